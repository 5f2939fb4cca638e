/*
 * A plain View that paints a divider bar. It draws either a single rectangle in color, or a
 * rectangle in strokeColor over the whole view with the fill drawn on top and inset by strokeSize
 * on two opposite sides, so the stroke shows as lines along those sides. Its XML attributes come
 * from the RoundCornerTextView styleable. The setters only store fields that onDraw reads and
 * don't call invalidate, so changes appear at the next redraw.
 */
package carbase.nortevia.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.zendavel.carbase.R;

public class DividerView extends View {

	/**
	 * HORIZONTAIL insets the fill at top and bottom; any other value, such as VERTICAL, insets it
	 * at left and right.
	 */
	public static final int HORIZONTAIL = 0;
	public static final int VERTICAL = 1;

	private int oritentation = HORIZONTAIL;
	private int color = 0xfff8f8f8;

	private int strokeColor = 0xffe5e5e5;
	private int strokeSize = 1;

	private boolean showStroke = true;
	private Paint paint = new Paint();

	public DividerView(Context context) {
		this(context, null);
	}

	public DividerView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public DividerView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		if (attrs != null) {
			TypedArray t = context.obtainStyledAttributes(attrs,
					R.styleable.RoundCornerTextView);
			// The defaults match the field initialisers, so a missing attribute keeps the same
			// value.
			color = t.getColor(R.styleable.RoundCornerTextView_mbgColor,
					0xfff8f8f8);
			strokeColor = t.getColor(
					R.styleable.RoundCornerTextView_mstrokeColor, 0xffe5e5e5);
			strokeSize = t.getInt(R.styleable.RoundCornerTextView_strokeSize, 1);
			showStroke = t.getBoolean(
					R.styleable.RoundCornerTextView_showStroke, true);
			// The TypedArray goes back to its pool here and must not be read afterwards.
			t.recycle();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (showStroke) {
			paint.setColor(strokeColor);
			// There are two passes: the stroke colour fills the whole view, then the fill covers
			// all but the edges. Example: height 10, strokeSize 1, HORIZONTAIL fills y 1 to 9,
			// leaving 1px stroke lines at the top and bottom.
			canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
			paint.setColor(color);

			if (oritentation == HORIZONTAIL) {
				canvas.drawRect(0, strokeSize, getWidth(), getHeight()
						- strokeSize, paint);
			} else {
				canvas.drawRect(strokeSize, 0, getWidth() - strokeSize,
						getHeight(), paint);
			}
		} else {
			paint.setColor(color);
			Rect rectOutline = new Rect(0, 0, getWidth(), getHeight());
			canvas.drawRect(rectOutline, paint);
		}
		super.onDraw(canvas);
	}

	/**
	 * @param oritentation
	 *            the oritentation to set
	 */
	public void setOritentation(int oritentation) {
		this.oritentation = oritentation;
	}

	/**
	 * @param color
	 *            the color to set
	 */
	public void setColor(int color) {
		this.color = color;
	}

	/**
	 * @param strokeColor
	 *            the strokeColor to set
	 */
	public void setStrokeColor(int strokeColor) {
		this.strokeColor = strokeColor;
	}

	/**
	 * @param strokeSize
	 *            the strokeSize to set
	 */
	public void setStrokeSize(int strokeSize) {
		this.strokeSize = strokeSize;
	}

	/**
	 * @param showStroke
	 *            the showStroke to set
	 */
	public void setShowStroke(boolean showStroke) {
		this.showStroke = showStroke;
	}

}
