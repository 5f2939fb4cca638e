/*
 * Configures a RoundCornerTextView from attributes of the RoundCornerTextView styleable, so layout
 * files can set its fill, stroke, radius, square shape and alignment. Every constructor leads into
 * the three-argument one, which reads the attributes once and applies them through the parent's
 * setters.
 */
package carbase.nortevia.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;

import com.zendavel.carbase.R;

public class StyleableRCTextView extends RoundCornerTextView {

	public StyleableRCTextView(Context context) {
		this(context, null);
	}

	public StyleableRCTextView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public StyleableRCTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray a = context.obtainStyledAttributes(attrs,
		        R.styleable.RoundCornerTextView);

		// If these attributes are not set, both the fill and the stroke fall back to white.
		this.setBackgroundColor(a.getColor(
		        R.styleable.RoundCornerTextView_mbgColor, Color.WHITE));
		this.setStrokeColor(a.getColor(
		        R.styleable.RoundCornerTextView_mstrokeColor, Color.WHITE));
		this.setDrawOutLine(a
		        .getBoolean(R.styleable.RoundCornerTextView_showStroke, true));
		// Defaults: corner radius 15, stroke 6, outline shown, not square.
		this.setRadius(a.getFloat(R.styleable.RoundCornerTextView_radio, 15.0F));
		this.setStrokeWidth(a.getInt(R.styleable.RoundCornerTextView_strokeSize,
		        6));
		this.setSquare(a.getBoolean(R.styleable.RoundCornerTextView_isSquare,
		        false));

		// Gravity changes only when isCenter is explicitly false; otherwise the gravity from the
		// parent class or the layout stays.
		if (!a.getBoolean(R.styleable.RoundCornerTextView_isCenter, true)) {
			this.setGravity(Gravity.LEFT);
		}
		// Recycling returns the TypedArray to the framework, so it must come after the last read.
		a.recycle();
	}

	/**
	 * Adds nothing to the parent's measuring.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

	}

}
