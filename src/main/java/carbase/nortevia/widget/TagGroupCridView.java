/*
 * Grid of tags that grows to show all of its rows instead of scrolling, with centered cells, a
 * transparent selector and 15-pixel padding. onMeasure measures the grid under a near-unbounded
 * AT_MOST height so that every row counts toward its size, then keeps any EXACTLY dimension from
 * the incoming specs. Callers can fix the column count with setmColNumber, or set an explicit
 * height from a row height and a row count with setHeight.
 */
package carbase.nortevia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

public class TagGroupCridView extends GridView {

	private Context mContext;
	/**
	 * AUTO_FIT lets GridView choose the column count from the available width.
	 */
	private int mColNumber = AUTO_FIT;

	private int mRowNum = 1;

	public TagGroupCridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		this.setGravity(Gravity.CENTER);
		this.setmColNumber(AUTO_FIT);
		this.setSelector(android.R.color.transparent);
		this.setPadding(15, 15, 15, 15);
	}

	public TagGroupCridView(Context context) {
		this(context, null);
	}

	public TagGroupCridView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * Stores the count and passes it straight to setNumColumns; AUTO_FIT and an explicit count end
	 * up in the same call.
	 */
	public void setmColNumber(int colNumber) {
		this.mColNumber = colNumber;
		if (mColNumber == AUTO_FIT) {
			setNumColumns(AUTO_FIT);
		} else {
			setNumColumns(mColNumber);
		}
	}

	public void setmRowNumber(int row) {
		mRowNum = row;
	}

	/**
	 * 获得当前列数
	 * 
	 * @return 列数
	 */
	public int getmColNumber() {
		return this.mColNumber;
	}

	/**
	 * 设置GridView高度
	 * 
	 * @param rowHeight
	 *            行项高度
	 * @param rowNum
	 *            总行数
	 */
	public void setHeight(int rowHeight, int rowNum) {
		// Adds 20 per gap: rowHeight 100 with rowNum 2 gives 2*100 + 3*20 = 260.
		int height = rowHeight * rowNum + (rowNum + 1) * 20;
		Log.i("log_ren", "setHeight:" + height);

		// Changes the existing LayoutParams in place, so the view must already have LayoutParams
		// and a parent, or these calls throw NullPointerException.
		ViewGroup.LayoutParams params = this.getLayoutParams();
		Log.i("log_ren", "origin height:" + params.height);

		params.height = height;
		// The new height only takes effect once the parent lays out again.
		this.getParent().requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		// MeasureSpec keeps the mode in the top two bits, so the size is shifted right by two to
		// fit. AT_MOST with this size lets GridView take the full height of all its rows, as it
		// would inside a ScrollView.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
		        MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
		// 获得列数
		int colNum = getNumColumns();
		if (colNum > 0) {
			int cCount = getCount();
			int width = MeasureSpec.getSize(widthMeasureSpec);
			int height = MeasureSpec.getSize(heightMeasureSpec);
			int widthMode = MeasureSpec.getMode(widthMeasureSpec);
			int heightMode = MeasureSpec.getMode(heightMeasureSpec);
			int itemWidth = width / colNum;
			// Rounds up: 7 items over 3 columns give (6 / 3) + 1 = 3 rows; with 0 items, -1 / 3
			// truncates to 0, which gives 1 row that reads no items.
			int rowNum = ((cCount - 1) / colNum) + 1;
			for (int k = 0; k < rowNum; k++) {
				String lineMaxHeightStirng = "";
				// left is the number of items after row k; when it is not positive, this is the
				// last row, and it holds only the remainder, e.g. 7 - 2 * 3 = 1 item for row 2.
				int left = cCount - (k + 1) * colNum;
				int limit = 0;
				if (left > 0) {
					limit = colNum;
				} else {
					limit = (cCount - k * colNum);
				}
				for (int j = 0; j < limit; j++) {
					// Adapter items must be Strings; any other type fails this cast.
					String item = (String) getItemAtPosition(k * colNum + j);
					if (lineMaxHeightStirng.length() <= item.length()) {
						lineMaxHeightStirng = item;
					}
				}
			}

			if (widthMode == MeasureSpec.EXACTLY) {
			} else {
				width = getMeasuredWidth();
			}

			if (heightMode == MeasureSpec.EXACTLY) {
			} else {
				height = getMeasuredHeight();
			}

			// Non-EXACTLY dimensions keep the result of the expanded super.onMeasure.
			setMeasuredDimension(width, height);
		}
	}

	/**
	 * 计算字符串高度
	 * 
	 * @param context
	 *            上下文
	 * @param text
	 *            字符串
	 * @param textSize
	 *            字符串大小
	 * @param width
	 *            TextView宽度
	 * @param padding
	 *            TextView填充宽度
	 * @return 字符串高度
	 */
	private int getTextViewHeight(Context context, String text, int textSize,
	        int width, int padding) {
		// Measures a detached TextView with an exact width and an unbounded height, so the result
		// is the height of the wrapped text plus the top and bottom padding.
		TextView textView = new TextView(context);
		textView.setPadding(padding, padding, padding, padding);
		textView.setText(text);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);

		int widthMeasureSpec = MeasureSpec.makeMeasureSpec(width,
		        MeasureSpec.EXACTLY);
		int heightMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		textView.measure(widthMeasureSpec, heightMeasureSpec);

		return textView.getMeasuredHeight();
	}

}
