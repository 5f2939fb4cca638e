/*
 * A CompoundButton that paints a blue rounded rectangle behind its usual content and is its own
 * click listener. Each click is forwarded to a check listener kept in this class, together with
 * the current checked state.
 */
package carbase.nortevia.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;

public class RoundCornerTab extends CompoundButton implements View.OnClickListener {
	private Paint paint = new Paint();

	public RoundCornerTab(Context context) {
		this(context, null);
	}

	public RoundCornerTab(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RoundCornerTab(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setOnClickListener(this);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Half of the width beyond height+20 is trimmed from each side, so the shape is height+20
		// wide and centred. Example: 200x40 gives padding 140 and x 70 to 130, 60 wide. A view
		// narrower than height+20 gives negative padding, and the rectangle then extends past the
		// edges.
		int padding = getWidth() - getHeight() - 20;
		paint.setColor(0xff177ff3);
		RectF rect = new RectF(0 + padding / 2, 0, getWidth() - padding / 2,
				getHeight());
		canvas.drawRoundRect(rect, 9, 9, paint);
		// The background is drawn before super.onDraw, so the button's text lands on top of it.
		super.onDraw(canvas);
	}

	private OnCheckedChangeListener mCheckChangeListener;

	@Override
	public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
		// Kept here only, not passed to the base class, so that onClick reports each click once.
		mCheckChangeListener = listener;
	}

	@Override
	public void onClick(View view) {
		Log.i("log_ren", "post_tab click!");
		if (mCheckChangeListener != null) {
			// CompoundButton.performClick toggles before calling the click listener, so isChecked
			// here gives the state after the toggle.
			mCheckChangeListener.onCheckedChanged(this, isChecked());
		}
	}

}
