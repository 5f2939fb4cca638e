/*
 * Shows a six-column GridView of color-name cells, backed by an inner adapter that reads the names
 * from PostCarListString.mYanSeListString and tracks one selected position. The view's public
 * methods forward to that adapter. Clicking a cell outlines it, records its position and sends
 * message 0 to an optional Handler. In purchase mode the adapter appends one extra "不限" cell after
 * the shared list.
 */
package com.nortevia.carbase.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;

import carbase.nortevia.widget.RoundCornerTextView;

import com.nortevia.carbase.utils.PostCarListString;

import java.util.ArrayList;

/**
 * 颜色选择控件
 *
 */
public class ColorSelectView extends GridView {
	private Context mContext;

	/** 是否处于购车选颜色模式 */
	private boolean isPurchase = false;

	private ColorGridViewAdapter mAdapter;

	public ColorSelectView(Context context) {
		this(context, null);
	}

	public ColorSelectView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * Padding and spacing are raw pixel values; onMeasure tightens them when the width is narrow.
	 */
	public ColorSelectView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setGravity(Gravity.CENTER);
		setSelector(android.R.color.transparent);
		setPadding(15, 15, 15, 15);
		setHorizontalSpacing(30);
		setVerticalSpacing(30);
		setBackgroundColor(0xFFFFFFFF);
		setNumColumns(6);

		mContext = context;
		mAdapter = new ColorGridViewAdapter(context);
		this.setAdapter(mAdapter);
	}

	/**
	 * isPurchase must be set before setSelectedPos, because the clamp there uses getCount: with 17
	 * names getCount is 18, so position 17 survives and selects the "不限" cell, whereas setting the
	 * flag afterwards would clamp it to 16.
	 */
	public void setToPurchaseMode() {
		isPurchase = true;
		mAdapter.setSelectedPos(mAdapter.mTitles.size());
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * Once a cell has been bound or clicked, selecting the "不限" cell makes this return null,
	 * because that cell's position equals the list size.
	 */
	public String getSelectColor() {
		return mAdapter.getSelectedColor();
	}

	public void setSelectedColor(String color) {
		mAdapter.setSelectedColorWithName(color);
	}

	public void setSelectionChangeHandler(Handler handler) {
		mAdapter.setSelectionChangeHandler(handler);
	}

	public void setToDefaultColor() {
		mAdapter.setToDefaultColor();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int w = MeasureSpec.getSize(widthMeasureSpec);
		// Below 560 pixels of width the tighter padding and spacing replace the constructor's
		// values, and nothing here restores the wider ones.
		if (w < 560) {
			setPadding(5, 5, 5, 5);
			setHorizontalSpacing(15);
			setVerticalSpacing(15);
		}
	}

	private class ColorGridViewAdapter extends BaseAdapter {
		/**
		 * Shares the static list rather than copying it.
		 */
		private ArrayList<String> mTitles = (ArrayList<String>) PostCarListString.mYanSeListString;
		/**
		 * Index-aligned with mTitles; the last entry also colors the "不限" cell.
		 */
		private int[] mTextColors = { 0xFFFFFFFF, 0xFFFFFFFF, 0xFFFFFFFF,
				0xFF666666, 0xFFFFFFFF, 0xFFFFFFFF, 0xFFFFFFFF, 0xFFFFFFFF,
				0xFFFFFFFF, 0xFFFFFFFF, 0xFFFFFFFF, 0xFFFFFFFF, 0xFFFFFFFF,
				0xFF666666, 0xFF666666, 0xFFFFFFFF, 0xFF666666 };

		private RoundCornerTextView mLastSelectedView = null;

		public ColorGridViewAdapter(Context context) {
			super();
			mLastSelectedPos = mTitles.size() - 1;
		}

		@Override
		public int getCount() {
			if (mTitles == null) {
				return 0;
			} else {
				if (!isPurchase) {
					return mTitles.size();
				} else {
					return mTitles.size() + 1;
				}
			}
		}

		@Override
		public Object getItem(int position) {
			if (position >= 0 && position < mTitles.size()) {
				return mTitles.get(position);
			}
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Field initializers run before the constructor body, so this -1 is replaced there by the
		 * last index; -1 comes back only through setSelectedColorWithName with an unknown name,
		 * and then no cell is outlined on the next bind.
		 */
		private int mLastSelectedPos = -1;

		public String getSelectedColor() {
			if (mLastSelectedView == null) { // 尚未选中任何项时返回最后一项
				return mTitles.get(mTitles.size() - 1);
			} else if (mLastSelectedPos != -1
					&& mLastSelectedPos < mTitles.size()) {
				return mTitles.get(mLastSelectedPos);
			}
			return null;
		}

		public void setSelectedColorWithName(String color) {
			// indexOf gives -1 for a name not in the list, which leaves no cell matching; "不限" is
			// not in mTitles, so this method cannot select the purchase-mode cell.
			mLastSelectedPos = mTitles.indexOf(color);
			notifyDataSetChanged();
		}

		public void setSelectedPos(int pos) {
			// Clamps into 0..getCount()-1, so -3 becomes 0 and, outside purchase mode, 40 becomes
			// 16; it does not refresh the grid, so the caller must.
			mLastSelectedPos = pos < 0 ? 0 : pos;
			mLastSelectedPos = mLastSelectedPos < getCount() - 1 ? mLastSelectedPos
					: getCount() - 1;
		}

		public void setToDefaultColor() {
			mLastSelectedPos = mTitles.size() - 1;
			notifyDataSetChanged();
		}

		/** 标记选中的颜色项 */
		private void setSelectedColor(RoundCornerTextView tv, int pos) {
			// Un-outlines the previous view before marking the new one, so at most one cell is
			// outlined at a time.
			if (mLastSelectedView != null) {
				mLastSelectedView.setDrawOutLine(false);
				mLastSelectedView.invalidate();
			}
			mLastSelectedView = tv;
			mLastSelectedPos = pos;
			tv.setDrawOutLine(true);
			tv.invalidate();
		}

		@Override
		public View getView(final int pos, View v, ViewGroup viewGroup) {
			// Only a cell at the selected position is marked here; a recycled view at any other
			// position loses the outline of an earlier bind.
			if (v == null) {
				v = new RoundCornerTextView(mContext);
			}
			final RoundCornerTextView tv = (RoundCornerTextView) v;
			if (pos < mTitles.size()) {
				tv.setText(mTitles.get(pos));
				tv.setTextColor(mTextColors[pos]);

			} else {
				tv.setText("不限");
				tv.setTextColor(mTextColors[mTextColors.length - 1]);
			}

			if (pos == mLastSelectedPos) {
				setSelectedColor(tv, pos);
			} else {
				tv.setDrawOutLine(false);
			}
			tv.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The click marks the cell directly, without notifyDataSetChanged, and uses
					// the position captured when this view was last bound.
					setSelectedColor(tv, pos);
					if (selectionChangeHandler != null) {
						selectionChangeHandler.sendEmptyMessage(0);
					}
				}
			});

			return v;
		}

		private Handler selectionChangeHandler;

		public void setSelectionChangeHandler(Handler handler) {
			selectionChangeHandler = handler;
		}
	}
}
