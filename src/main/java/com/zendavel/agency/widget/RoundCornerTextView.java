/*
 * A centred text view that paints its own rounded fill, inset by padding on each side. It can add
 * a full-size outline behind the fill, or a thin grey border when the fill is white or near-white.
 * By default it measures itself square.
 */
package com.zendavel.agency.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class RoundCornerTextView extends TextView {

	/**
	 * Overrides setBackgroundColor so the colour goes into this rounded fill rather than the
	 * view's background.
	 */
	private int color;
	private int strokeColor = Color.rgb(12, 121, 205);
	/**
	 * Inset of the fill rectangle. setStrokeWidth writes here, so it also sets how much of the
	 * outline shows around the fill.
	 */
	private int padding = 5;
	private float radius = 6;
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private boolean drawOutline = false;
	private boolean isSquare=true;

	public RoundCornerTextView(Context context) {
		this(context, null);
	}

	public RoundCornerTextView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RoundCornerTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setGravity(Gravity.CENTER);
		color = Color.argb(0xff, 0xc, 0x79, 0xcd);
		setTextSize(16);
	}


	@Override
	public void setBackgroundColor(int color) {
		this.color = color;
		invalidate();
	}

	/**
	 * This setter and the ones below do not call invalidate(), so their effect appears on the next
	 * redraw.
	 */
	public void setDrawOutLine(boolean drawOutline) {
		this.drawOutline = drawOutline;
	}

	public void setStrokeColor(int strokeColor) {
		this.strokeColor = strokeColor;
	}

	public void setStrokeWidth(int width) {
		this.padding = width;
	}
	
	public void setRadius(float radius){
		this.radius=radius;
	}
	
	public void setSquare(boolean isSquare){
		this.isSquare=isSquare;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The outline covers the full bounds with a slightly larger radius and is drawn first. The
		// fill drawn afterwards leaves only a padding-wide ring visible. Otherwise, a white fill
		// gets a grey rectangle 2px larger on each side.
		if (drawOutline) {
			paint.setColor(strokeColor);
			RectF outlineRect = new RectF(0, 0, getWidth(), getHeight());
			canvas.drawRoundRect(outlineRect, radius + 2, radius + 2, paint);
		} else if (color == 0xfffefefe || color == 0xffffffff) {
			paint.setColor(0xffdfdfef);
			RectF outlineRect = new RectF(padding - 2, padding - 2, getWidth()-padding+2,
					getHeight()-padding+2);
			canvas.drawRoundRect(outlineRect, radius, radius, paint);
		}
		paint.setColor(color);
		RectF rect = new RectF(padding, padding, getWidth() - padding,
				getHeight() - padding);
		canvas.drawRoundRect(rect, radius, radius, paint);
		super.onDraw(canvas);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Passing the width spec as the height spec makes the height follow the width's
		// constraints. For example, an exact width of 80 gives a height of 80.
		if(isSquare)
			super.onMeasure(widthMeasureSpec, widthMeasureSpec);
		else
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
