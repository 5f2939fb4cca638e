/*
 * A centred TextView that paints its own rounded background, inset by padding, instead of using
 * the view background; setBackgroundColor only stores the fill color that onDraw reads. With
 * drawOutline on, a strokeColor rectangle covering the whole view is drawn first, so the band of
 * width padding shows as a border. Otherwise a light rim is drawn only for the two white fills. By
 * default the view measures itself square from the width spec.
 */
package carbase.nortevia.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class RoundCornerTextView extends TextView {

	private int strokeColor = 0xff0c79cd;
	private int color;

	/**
	 * padding is also the border thickness, and setStrokeWidth writes it.
	 */
	private int padding = 5;

	private float radius = 6;
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private boolean drawOutline = false;
	private boolean isSquare = true;

	public RoundCornerTextView(Context context) {
		this(context, null);
	}

	public RoundCornerTextView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RoundCornerTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setGravity(Gravity.CENTER);
		color = Color.argb(0xff, 0x0c, 0x79, 0xcd);
	}

	@Override
	public void setBackgroundColor(int color) {
		this.color = color;
	}

	public void setDrawOutLine(boolean drawOutline) {
		this.drawOutline = drawOutline;
	}

	public void setStrokeColor(int color) {
		strokeColor = color;
	}

	public void setStrokeWidth(int strokeWidth) {
		padding = strokeWidth;
	}

	public void setRadius(float radius) {
		this.radius = radius;
	}

	public void setSquare(boolean isSquare) {
		this.isSquare = isSquare;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (drawOutline) {
			paint.setColor(strokeColor);
			RectF rectOutline = new RectF(0, 0, getWidth(), getHeight());
			// The outer radius is radius+2 so the border's corners stay rounded around the inner
			// shape.
			canvas.drawRoundRect(rectOutline, radius + 2, radius + 2, paint);
		} else {
			// Only these two exact values get the rim, which extends 2px past the fill on every
			// side. Example: 100x40 with padding 5 draws the rim over 3 to 97 by 3 to 37 and the
			// fill over 5 to 95 by 5 to 35.
			if (color == 0xfffefefe || color == 0xffffffff) {
				paint.setColor(0xffdfdfef);
				RectF rectOutline = new RectF(0 + padding - 2, 0 + padding - 2,
						getWidth() - padding + 2, getHeight() - padding + 2);
				canvas.drawRoundRect(rectOutline, radius, radius, paint);
			}
		}
		paint.setColor(color);
		RectF rect = new RectF(0 + padding, 0 + padding, getWidth() - padding,
				getHeight() - padding);
		canvas.drawRoundRect(rect, radius, radius, paint);
		super.onDraw(canvas);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (isSquare) {
			// The width spec is passed as the height spec too, so both sides take the same
			// constraint and the view comes out square when both resolve to that size.
			super.onMeasure(widthMeasureSpec, widthMeasureSpec);
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

}
