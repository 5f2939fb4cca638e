/*
 * A full-screen, focusable popup whose content is inflated from a layout that subclasses name
 * through getContentViewResId. The Context constructor stores the child view named by
 * getAnimatedRootViewId in ll_popup. The other constructor passes its view and size straight to
 * PopupWindow and leaves ll_popup null. A listener for the ends of the in and out animations can
 * be stored with setOnAnimateEndListener.
 */
package carbase.nortevia.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public abstract class BottomPopupWindow extends PopupWindow {
	private ViewGroup ll_popup;

	public BottomPopupWindow(View contentView, int width, int height, boolean focusable) {
		super(contentView, width, height, focusable);
	}

	public BottomPopupWindow(Context context) {
		super();
		// Both abstract getters run during the base constructor, before a subclass's own fields
		// are initialised, so they should return constants.
		View view = View.inflate(context, getContentViewResId(), null);
		ll_popup = (ViewGroup) view.findViewById(getAnimatedRootViewId());
		// MATCH_PARENT in both directions makes the window span the whole parent area.
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setOutsideTouchable(true);
		this.setTouchable(true);
		this.setFocusable(true);
		this.setContentView(view);
		update();
	}

	@Override
	public void dismiss() {
		super.dismiss();
	}

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
    }

	public void setOnAnimateEndListener(OnAnimateEndListener l) {
		this.animateEndListener = l;
	}

	private OnAnimateEndListener animateEndListener;

	public abstract int getContentViewResId();

	public interface OnAnimateEndListener {
		public void onInAnimationEnd();

		public void onOutAnimationEnd();
	}

	public abstract int getAnimatedRootViewId();

}
