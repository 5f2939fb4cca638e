/*
 * A list in which a horizontal swipe slides one row, or the child with scrollItemId, to the left
 * to reveal a menu extraMenuWidth wide. dispatchTouchEvent records the down point, picks itemView
 * and sets isSlide. onTouchEvent then drags the row and, on release, chooses to open or close it.
 * A Scroller animates the snap in computeScroll, and the listener is told when it ends. None of
 * this happens unless scrollMenuEnable is set.
 */
package com.zendavel.agency.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Scroller;

public class SlideCutListView extends NoScrollListView {

	public enum RemoveDirection {
		RIGHT, LEFT
	};

	private RemoveListener mRemoveListener;
	private VelocityTracker velocityTracker;
	private int downX, downY, screenWidth;
	private int slidePosition;
	private View itemView;
	private static final int SNAP_VELOCITY = 600;
	private boolean isSlide = false;
	private int mTouchSlop;
	private Scroller scroller;
	private int extraMenuWidth = 0;
	private boolean scrollMenuEnable = false;
	/**
	 * With NO_ID the whole row view slides; otherwise only its child with this id slides.
	 */
	private int scrollItemId = View.NO_ID;
	/**
	 * LEFT means the menu was snapped open, RIGHT means it was closed. The value is reported to
	 * the listener when the animation ends.
	 */
	private RemoveDirection removeDirection;

	
	public SlideCutListView(Context context) {
		this(context, null);
	}

	public SlideCutListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		screenWidth = wm.getDefaultDisplay().getWidth();
		scroller = new Scroller(context);
		mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
	}

	public void setScrollMenuEnable(boolean scrollMenuEnable) {
		this.scrollMenuEnable = scrollMenuEnable;
	}

	public void setExtraMenuWidth(int extraMenuWidth) {
		this.extraMenuWidth = extraMenuWidth;
	}

	public void setScrollItemId(int scrollItemId) {
		this.scrollItemId = scrollItemId;
	}

	public void setRemoveListener(RemoveListener removeListener) {
		this.mRemoveListener = removeListener;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (!scrollMenuEnable) {
			return super.dispatchTouchEvent(ev);
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN: {
			addVelocityTracker(ev);
			// A down event that arrives mid-animation is passed on, and slidePosition and itemView
			// are kept.
			if (!scroller.isFinished()) { // 如果scroller还没有完成，交给父类处理
				return super.dispatchTouchEvent(ev);
			}
			downX = (int) ev.getX();
			downY = (int) ev.getY();

			int lastPosition = slidePosition;

			slidePosition = pointToPosition(downX, downY);

			// Touching a different row jumps the previously slid row straight back to 0, with no
			// animation.
			if (lastPosition != slidePosition && itemView != null) {
				itemView.scrollTo(0, 0);
			}

			if (slidePosition == AdapterView.INVALID_POSITION) {
				return super.dispatchTouchEvent(ev);
			}

			if (scrollItemId != View.NO_ID) { // 得到滑动item的view,若scrollItemId为-1,则itemView为整个item.scrollItemId是在item(ll)中自己设置的
				// getChildAt takes an index among visible children, so the first visible position
				// is subtracted.
				itemView = getChildAt(slidePosition - getFirstVisiblePosition()).findViewById(scrollItemId);
			} else {
				itemView = getChildAt(slidePosition - getFirstVisiblePosition());
			}
		}
			break;
		case MotionEvent.ACTION_UP: {
			// onTouchEvent reads the fling velocity from the tracker first; it is released after.
			boolean handled = super.dispatchTouchEvent(ev);
			recycleVelocityTracker();
			return handled;
		}
		case MotionEvent.ACTION_MOVE: {
			addVelocityTracker(ev);
			int absGoX = Math.abs(getScrollVelocity());
			// && binds tighter than ||. A fling faster than SNAP_VELOCITY starts a slide by
			// itself. Otherwise the slide needs horizontal travel beyond the slop while vertical
			// travel stays inside it.
			if (absGoX > SNAP_VELOCITY || Math.abs(ev.getX() - downX) > mTouchSlop && Math.abs(ev.getY() - downY) < mTouchSlop) {
				isSlide = true;
			}
		}
			break;
		}
		return super.dispatchTouchEvent(ev);
	}

	private void scrollBack() {
		removeDirection = RemoveDirection.RIGHT;
		// Returns scrollX to 0. The duration in milliseconds equals the distance in pixels.
		int delta = -itemView.getScrollX();
		scroller.startScroll(itemView.getScrollX(), 0, delta, 0, Math.abs(delta));
		postInvalidate();
	}

	private void scrollHold() {
		removeDirection = RemoveDirection.LEFT;
		// 滚动到菜单完全显示的位置
		int delta = extraMenuWidth - itemView.getScrollX();
		scroller.startScroll(itemView.getScrollX(), 0, delta, 0, Math.abs(delta));
		postInvalidate();
	}

	private void scrollByDistanceX() {
		// Moves are clamped at extraMenuWidth, so a slow release opens the menu only if the row
		// was dragged all the way out.
		if (itemView.getScrollX() >= extraMenuWidth) {
			scrollHold();
		} else {
			scrollBack();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) /** 处理划出面板 **/
	{
		if (!isSlide || slidePosition == AdapterView.INVALID_POSITION) {
			return super.onTouchEvent(ev);
		}
		requestDisallowInterceptTouchEvent(true);
		addVelocityTracker(ev);

		final int action = ev.getAction(); // 得到动作
		int x = (int) ev.getX();
		switch (action) {
		case MotionEvent.ACTION_UP:
			int velocityX = getScrollVelocity();
			// Positive velocity means the finger moved right, which closes the row. A fast move
			// left opens it.
			if (velocityX > SNAP_VELOCITY) { // 向右快速滑动
				scrollBack();
			} else if (velocityX < -SNAP_VELOCITY) { // 向左快速滑动
				scrollHold();
			} else { // 缓慢滑动
				scrollByDistanceX();
			}
			recycleVelocityTracker();
			isSlide = false;
			break;
		case MotionEvent.ACTION_MOVE:
			// 给自身发送cancel事件，屏蔽列表的点击
			MotionEvent cancelEvent = MotionEvent.obtain(ev);
			cancelEvent.setAction(MotionEvent.ACTION_CANCEL | (ev.getActionIndex() << MotionEvent.ACTION_POINTER_INDEX_SHIFT));
			onTouchEvent(cancelEvent);
			cancelEvent.recycle();
			// Positive when the finger moves left, which raises scrollX. downX is reset so each
			// move applies only its own increment. For example, with scrollX 50, extraMenuWidth
			// 120 and a 100px move left, the clamp below cuts the increment to 70.
			int deltaX = downX - x;
			downX = x;
			// The item stays between closed (scrollX 0) and the menu fully shown (extraMenuWidth).
			deltaX = Math.max(-itemView.getScrollX(), Math.min(extraMenuWidth - itemView.getScrollX(), deltaX));
			if (itemView.getScrollX() < -extraMenuWidth || itemView.getScrollX() < 0) { 
				return true;
			}
			itemView.scrollBy(deltaX, 0); // 调用View的scrollBy来设置滚动的相对偏移,这里移动是参照手指一一对应的
			return true;
		}

		return super.onTouchEvent(ev);
	}

	/**
	 * 根据Scroller的进度更新item的滚动偏移,由postInvalidate()不断触发
	 */
	@Override
	public void computeScroll()
	{
		// The base computeScroll runs only when the feature is enabled, but the row's own Scroller
		// is advanced either way.
		if (scrollMenuEnable) {
			super.computeScroll();
		}
		// 判断Scroller是否执行完毕
		if (scroller.computeScrollOffset()) {
			itemView.scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
			// 滚动完后回调
			if (scroller.isFinished() && mRemoveListener != null) {
				int pos = slidePosition - getHeaderViewsCount(); // 去掉头结点影响的位置
				mRemoveListener.scrollItem(removeDirection, itemView, pos);
			}
		}
	}

	/*
	 * 滑动事件
	 */
	public interface RemoveListener {
		/**
		 * 滑动结束后的回调方法
		 * 
		 * @param direction
		 *            滑动的方向，LEFT为菜单展开，RIGHT为收回
		 * @param itemView
		 *            对应的view
		 * @param position
		 *            对应的在ListView中的位置
		 */
		void scrollItem(RemoveDirection direction, View itemView, int position);
	}

	private void addVelocityTracker(MotionEvent event) {
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);
	}

	private void recycleVelocityTracker() {
		if (velocityTracker != null) {
			velocityTracker.recycle();
			velocityTracker = null;
		}
	}

	/**
	 * 计算滑动的速度
	 */
	private int getScrollVelocity() {
		// Units of 1000 give pixels per second. The tracker must already exist, so this is only
		// called after addVelocityTracker.
		velocityTracker.computeCurrentVelocity(1000);
		return (int) velocityTracker.getXVelocity();
	}
}
