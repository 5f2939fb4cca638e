/*
 * A pull-to-refresh list whose rows can be dragged left by up to extraMenuWidth pixels to reveal a
 * menu, then snap open or closed. dispatchTouchEvent records the touched row and decides whether
 * the gesture is a horizontal slide. onTouchEvent then moves that row with the finger and, on
 * release, starts a Scroller animation. computeScroll drives the animation and reports the final
 * direction to the RemoveListener. The touched row, the velocity tracker and the slide flag are
 * shared across these calls, and a slide is only detected after setScrollMenuEnable(true).
 */
package com.nortevia.carbase.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Scroller;

public class SlideCutListView extends PullToRefreshListView {

	/**
	 * LEFT is set by scrollHold, which opens the menu. RIGHT is set by scrollBack, which closes
	 * the row.
	 */
	public enum RemoveDirection{RIGHT, LEFT};
	private RemoveDirection removeDirection;
	
	public interface RemoveListener {
		public void scrollItem(RemoveDirection direction, View itemView, int position);
	}
	
	
	private boolean isSlide = false;
	/**
	 * Pixel width the row may scroll left. With the default 0, the clamp in onTouchEvent keeps
	 * every drag step at 0.
	 */
	private int extraMenuWidth = 0;
	
	
	private int downX;
	private int downY;
	private int slidePosition;
	
	
	/**
	 * Horizontal speed in pixels per second, since the tracker is computed in 1000 ms units. Above
	 * this speed, a release snaps by direction rather than by distance.
	 */
	private static final int SNAP_VELOCITY = 600;
	private VelocityTracker velocityTracker;
	private RemoveListener mRemoveListener;
	private int screenWidth;
	
	private View itemView;
	private Scroller scroller;
	private int mTouchSlop;
	
	
	private boolean scrollMenuEnable = false;
	/**
	 * When set, only the child with this id inside the row is scrolled, instead of the whole row.
	 */
	private int scrollItemId = View.NO_ID;


	public SlideCutListView(Context context) {
		this(context, null);
	}

	public SlideCutListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		screenWidth = windowManager.getDefaultDisplay().getWidth();
		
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
		mRemoveListener = removeListener;
	}


	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		
		if(scrollMenuEnable) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN: {
				addVelocityTracker(event);

				// While a snap animation is still running, the down is passed on without picking a
				// new row, so computeScroll keeps animating the same itemView.
				if (!scroller.isFinished()) {
					return super.dispatchTouchEvent(event);
				}

				downX = (int) event.getX();
				downY = (int) event.getY();
				
				// Touching a different row scrolls the previously tracked view back to 0, so a
				// menu left open on the old row closes.
				int pos = slidePosition;
				slidePosition = pointToPosition(downX, downY);
				if(pos != slidePosition) {
					if(itemView != null) {
						itemView.scrollTo(0, 0);
					}
				}

				if (slidePosition == AdapterView.INVALID_POSITION) {
					return super.dispatchTouchEvent(event);
				}

				if(scrollItemId != View.NO_ID) {
					// getChildAt takes an index among visible children, hence the subtraction. For
					// example, adapter position 12 with first visible position 10 is child 2.
					itemView = getChildAt(slidePosition - getFirstVisiblePosition()).findViewById(scrollItemId);
				} else {
					itemView = getChildAt(slidePosition - getFirstVisiblePosition());
				}

				break;
			}

			case MotionEvent.ACTION_MOVE: {
				addVelocityTracker(event);
				// A slide starts on a fast fling, or when the finger moves more than the touch
				// slop sideways while staying within it vertically.
				if (Math.abs(getScrollVelocity()) > SNAP_VELOCITY
						|| (Math.abs(event.getX() - downX) > mTouchSlop && Math.abs(event.getY() - downY) < mTouchSlop)) {
					isSlide = true;
				}
				break;
			}

			case MotionEvent.ACTION_UP: {
				// onTouchEvent reads the fling velocity from the tracker first; it is released after.
				boolean handled = super.dispatchTouchEvent(event);
				recycleVelocityTracker();
				return handled;
			}
			}
		}

		return super.dispatchTouchEvent(event);
	}

	private void scrollBack() {
		removeDirection = RemoveDirection.RIGHT;
		final int delta = -itemView.getScrollX();
		// The duration in milliseconds equals the distance in pixels, so a row open by 120 px
		// takes 120 ms to close.
		scroller.startScroll(itemView.getScrollX(), 0, delta, 0, Math.abs(delta));
		postInvalidate(); 
	}

	private void scrollHold() {
		removeDirection = RemoveDirection.LEFT;
		final int delta = extraMenuWidth - itemView.getScrollX();
		scroller.startScroll(itemView.getScrollX(), 0, delta, 0, Math.abs(delta));
		postInvalidate();
	}

	private void scrollByDistanceX() {

		// Because drags are clamped at extraMenuWidth, only a fully open row holds. With a width
		// of 200, a row at 199 snaps back to 0.
		if (itemView.getScrollX() >= extraMenuWidth) {
			scrollHold();
		} else  {
			scrollBack();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (isSlide && slidePosition != AdapterView.INVALID_POSITION) {
			requestDisallowInterceptTouchEvent(true);
			addVelocityTracker(ev);
			
			final int action = ev.getAction();
			final int x = (int) ev.getX();

			switch (action) {
			case MotionEvent.ACTION_MOVE:
				// A copy of the event goes back through onTouchEvent as a cancel. It matches
				// neither case of the switch, so it reaches super.onTouchEvent and the list drops
				// its own press or scroll handling.
				MotionEvent cancelEvent = MotionEvent.obtain(ev);  
                cancelEvent.setAction(MotionEvent.ACTION_CANCEL | (ev.getActionIndex()  
                << MotionEvent.ACTION_POINTER_INDEX_SHIFT));  
                onTouchEvent(cancelEvent);
                cancelEvent.recycle();
				
				// downX advances on every move, so deltaX is the step since the last event. A
				// finger moving left gives a positive delta and scrolls the row content left.
				int deltaX = downX - x;
				downX = x;
				
				// The row stays between closed (scrollX 0) and the menu fully shown (extraMenuWidth).
				deltaX = Math.max(-itemView.getScrollX(), Math.min(extraMenuWidth - itemView.getScrollX(), deltaX));
				// Example: with extraMenuWidth 200, scrollX 150 and deltaX 80, the clamp cuts the
				// step to 50 and the row ends at 200.
				if(itemView.getScrollX() >= (-extraMenuWidth) && itemView.getScrollX() >= 0) {
					itemView.scrollBy(deltaX, 0);
				}
				
				return true; 
			
			case MotionEvent.ACTION_UP:
				
				// A positive velocity is a rightward fling, which closes the row, and a leftward
				// one opens it. Anything slower than 600 px/s is decided by how far the row is
				// open.
				int velocityX = getScrollVelocity();
				
				if(velocityX > SNAP_VELOCITY) {
					scrollBack(); 
				} else if(velocityX < -SNAP_VELOCITY) {
					scrollHold();
				} else {
					scrollByDistanceX();
				}
				

				recycleVelocityTracker();
				
				isSlide = false;

				break;
			}
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void computeScroll() {
		
		// The base class's own scroll work runs only when the menu feature is on. The row
		// animation below runs either way.
		if(scrollMenuEnable) {
			super.computeScroll();
		}
		
		
		// computeScrollOffset returns true on every running frame and once more on the frame that
		// ends the animation, so the listener fires exactly when isFinished turns true.
		if (scroller.computeScrollOffset()) {

			itemView.scrollTo(scroller.getCurrX(), scroller.getCurrY());
			
			postInvalidate();
			if(scroller.isFinished()) {
				if(mRemoveListener != null) {
					// Header rows are subtracted, so the listener gets the adapter's data
					// position.
					int pos = slidePosition - getHeaderViewsCount();
					mRemoveListener.scrollItem(removeDirection, itemView, pos);
				}
			}
		}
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

	private int getScrollVelocity() {
		velocityTracker.computeCurrentVelocity(1000);
		return (int) velocityTracker.getXVelocity();
	}
}
