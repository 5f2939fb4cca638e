/*
 * A compound button that paints a blue rounded rectangle behind its content. Clicks are reported
 * through its own stored check-change listener, which receives whatever isChecked() returns when
 * the click listener runs.
 */
package com.zendavel.agency.widget;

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
	private OnCheckedChangeListener mCheckChangeListener;

	public RoundCornerTab(Context context) {
		this(context, null);
	}

	public RoundCornerTab(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RoundCornerTab(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// The tab registers itself as its click listener. If a caller later calls
		// setOnClickListener, this registration is replaced and the check-change callback stops.
		setOnClickListener(this);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The rectangle is centred and always height+20 wide. For example, width 100 and height 40
		// give differ 40, so the rectangle runs from 20 to 80. If the width is below height+20,
		// differ is negative and the rectangle extends past the edges.
		int differ = getWidth() - getHeight() - 20;
		paint.setColor(0xff177ff3);
		RectF roundRect = new RectF( differ / 2, 0, getWidth() - differ / 2,
				getHeight());
		canvas.drawRoundRect(roundRect, 9, 9, paint);
		super.onDraw(canvas);
	}

	@Override
	public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
		// Kept locally, not passed to the base class, because onClick calls it directly once per
		// click.
		mCheckChangeListener = listener;
	}

	@Override
	public void onClick(View v) {
		Log.i("log_ren", "post_tab click!");
		if (mCheckChangeListener != null) {
			mCheckChangeListener.onCheckedChanged(this, this.isChecked());
		}
	}
}
