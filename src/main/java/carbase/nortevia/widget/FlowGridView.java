/*
 * An AdapterView that creates one child per adapter item and lays the children out as a flow,
 * wrapping them into rows by width, or as a grid of numColumns equal-width columns. setAdapter
 * builds all children at once and registers a DataSetObserver whose onChanged rebuilds them by
 * calling setAdapter again. onMeasure picks grid or flow measurement by isGridView, but onLayout
 * always places children by wrapping on width. It records the rows in mAllViews and mLineHeight,
 * which getSelectedView reads afterwards. The setters only store values, so they take effect at
 * the next measure and layout.
 */
package carbase.nortevia.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.List;

/**
 * 支持流式和网格两种排列方式的布局
 */
public class FlowGridView extends AdapterView<Adapter> {

	// 单元格行间距
	private int rowSpace = 10;
	// 单元格列间距
	private int colSpace = 10;

	private Adapter mAdapter;

	private boolean isSameColWidth = false;
	private boolean isGridView = false;
	private int colWidthMeasureSpec;
	private int numColumns;
	public static int AUTO_FIT = -1;

	/**
	 * Set by onInvalidated; while it is true, onLayout rebinds each child through the adapter and
	 * then clears it.
	 */
	private boolean mDataChanged = false;
	private AdapterDataSetObserver mDataSetObserver = new FlowGridView.AdapterDataSetObserver();

	/**
	 * Rows from the last onLayout: each inner list holds one row's children in order, and
	 * mLineHeight holds that row's tallest child height at the same index.
	 */
	private List<List<View>> mAllViews = new ArrayList<List<View>>();
	private List<Integer> mLineHeight = new ArrayList<Integer>();

	/**
	 * This single WRAP_CONTENT params object is shared by every child.
	 */
	private ViewGroup.LayoutParams layoutParams = new LayoutParams(
			ViewGroup.LayoutParams.WRAP_CONTENT,
			ViewGroup.LayoutParams.WRAP_CONTENT);

	/**
	 * The child index stored by setSelection, counted across rows in child order; it defaults to
	 * 0.
	 */
	private int mSelectedPos;

	public FlowGridView(Context context) {
		this(context, null);
	}

	public FlowGridView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public FlowGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setIsGridView(boolean isGridView) {
		this.isGridView = isGridView;
	}

	public void setColSpace(int colSpace) {
		this.colSpace = colSpace;
	}

	public void setNumColumns(int colNum) {
		this.numColumns = colNum;
	}

	public void setRowSpace(int rowSpace) {
		this.rowSpace = rowSpace;
	}

	public void setIsSameColWidth(boolean isSameColWidth) {
		this.isSameColWidth = isSameColWidth;
	}

	@Override
	public Adapter getAdapter() {
		return mAdapter;
	}

	@Override
	public void setAdapter(Adapter adapter) {
		// The old adapter is unregistered first so it stops driving this view; adapter must be
		// non-null, since it is registered and iterated right away.
		if (null != mAdapter) {
			mAdapter.unregisterDataSetObserver(mDataSetObserver);
		}
		mAdapter = adapter;
		mAdapter.registerDataSetObserver(mDataSetObserver);
		// Old children are dropped without reuse and each item gets a fresh view, with convertView
		// null. addViewInLayout avoids a layout request for every child, and the single
		// requestLayout at the end starts measure and layout.
		detachAllViewsFromParent();
		for (int index = 0; index < adapter.getCount(); index++) {
			View itemView = adapter.getView(index, null, this);
			// Each view gets its own listener holding its index, so a click reports that position.
			itemView.setOnClickListener(new ItemClickListener(index));
			addViewInLayout(itemView, index, layoutParams);
		}
		requestLayout();
	}

	@Override
	public View getSelectedView() {
		// end counts the children in rows 0 through i. Example: rows of 3 and 2 with mSelectedPos
		// 4 give end 3, which is below 5, then end 5, which reaches 5, so the result is index 1 of
		// the second row. A position past the last child returns null.
		int end = 0;
		for (int i = 0; i < mAllViews.size(); i++) {
			List<View> lineViews = mAllViews.get(i);
			end += lineViews.size();
			if (end >= mSelectedPos + 1) {
				// 选中位置减去本行起始位置即为行内下标
				return lineViews.get(mSelectedPos - (end - lineViews.size()));
			}
		}
		return null;
	}

	@Override
	public void setSelection(int position) {
		mSelectedPos = position;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Rows are rebuilt from scratch on each pass, so stale rows never reach getSelectedView.
		mAllViews.clear();
		mLineHeight.clear();

		int lineWidth = 0;
		int lineHeight = 0;

		int width = getWidth(); // 获取当前ViewGroup的总宽度
		List<View> lineViews = new ArrayList<View>(); // 保存当前行view
		int cCount = getChildCount();
		Log.i("log_ren", "FlowGridView:childCount:"+cCount);
		// 遍历所有children
		for (int index = 0; index < cCount; index++) {
			View child = getChildAt(index);
			if (mDataChanged) {
				// After an invalidation each child is rebound through the adapter, reusing the
				// existing view; the returned view is only used for this pass, not reattached.
				child = getAdapter().getView(index, child, this);
			}
			int childWidth = child.getMeasuredWidth();
			int childHeight = child.getMeasuredHeight();

			// lineWidth counts the gap placement adds after each child, so a row wraps before a
			// child would pass the right edge.
			if (childWidth + lineWidth > width) {
				mLineHeight.add(lineHeight);
				mAllViews.add(lineViews);
				lineWidth = 0;
				lineHeight = 0;
				lineViews = new ArrayList<View>();
			}
			lineWidth += childWidth + colSpace;
			lineHeight = Math.max(lineHeight, childHeight);
			lineViews.add(child);
		}
		// The last row is always added, so with no children mAllViews holds one empty row.
		mLineHeight.add(lineHeight);
		mAllViews.add(lineViews);

		// Children are placed left to right with colSpace between them, and each row starts below
		// the previous row's tallest child plus rowSpace. Example: heights 40 and 30 in row 0 with
		// rowSpace 10 start row 1 at top 50.
		int left = 0;
		int top = 0;
		int lineNums = mAllViews.size();
		for (int index = 0; index < lineNums; index++) {
			List<View> rowViews = mAllViews.get(index);
			lineHeight = mLineHeight.get(index);

			for (int j = 0; j < rowViews.size(); j++) {
				View child = rowViews.get(j);
				// GONE children still counted toward the row width above, but they get no position
				// and no x advance here.
				if (child.getVisibility() == View.GONE) {
					continue;
				}
				int childLeft = left;
				int childTop = top;

				int childRight = childLeft + child.getMeasuredWidth();
				int childBottom = childTop + child.getMeasuredHeight();
				child.layout(childLeft, childTop, childRight, childBottom);
				left += child.getMeasuredWidth() + colSpace;
			}
			left = 0;
			top += rowSpace + lineHeight;
			mDataChanged = false;
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// If grid mode has numColumns of 0 or less, measureInGridMode returns without action and
		// the size from super.onMeasure stands, with the children unmeasured.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		if (isGridView) {
			measureInGridMode(widthMeasureSpec, heightMeasureSpec);
		} else {
			measureInFlowMode(widthMeasureSpec, heightMeasureSpec);
		}

	}

	/**
	 * A gap is reserved after every column. Example: width 330, 3 columns and colSpace 10 give
	 * (330-30)/3 = 100, and each child is measured exactly 100 wide with unbounded height. Because
	 * each child is then 100 wide, onLayout's width wrapping puts numColumns children in a row.
	 */
	private void measureInGridMode(int widthMeasureSpec, int heightMeasureSpec) {
		if (numColumns > 0) {
			int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
			int size = MeasureSpec.getSize(heightMeasureSpec);
			int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
			int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
			int width = 0;
			int height = 0;
			int cCount = getChildCount();
			int itemWidth = (sizeWidth - numColumns * colSpace) / numColumns;
			int childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(itemWidth,
					MeasureSpec.EXACTLY);
			int childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(0,
					MeasureSpec.UNSPECIFIED);
			// The loop runs ceil(cCount/numColumns) rows, and left is the count remaining after
			// row i. Example: 7 children in 3 columns give left 4, then 1, then -2, so the rows
			// hold 3, 3 and 3-2 = 1. With no children, (-1)/n truncates to 0, so one empty row
			// adds only rowSpace.
			for (int i = 0; i < (cCount - 1) / numColumns + 1; i++) {
				int _height = 0;
				int left = cCount - (i + 1) * numColumns;
				int leftCount;
				if (left > 0) {
					leftCount = numColumns;
				} else {
					leftCount = numColumns + left;
				}
				for (int j = 0; j < leftCount; j++) {
					View childView = getChildAt(i * numColumns + j);
					childView.measure(childWidthMeasureSpec,
							childHeightMeasureSpec);
					childView.setMinimumWidth(itemWidth);

					//GridView以行为单位，合并n列得到的一行最大值作为一行的高度。
					if (_height <= childView.getMeasuredHeight()) {
						_height = childView.getMeasuredHeight();
					}
				}
				// Each row adds its tallest child plus rowSpace, and the last row does too.
				height += _height + rowSpace;
			}

			// 列宽按父宽度分配，所以 EXACTLY 和 AT_MOST 都占满父宽度
			if (modeWidth != MeasureSpec.UNSPECIFIED) {
				width = sizeWidth;
			}

			// Under UNSPECIFIED the width stays 0, and only an EXACTLY height replaces the summed
			// height.
			if (modeHeight == MeasureSpec.EXACTLY) {
				height = size;
			}

			setMeasuredDimension(width, height);
		}
	}
	
	/**
	 * Each child's size is padded by colSpace and rowSpace before wrapping, so the reported size
	 * includes one trailing gap per item. Example: sizeWidth 200 and children 90 wide become 100
	 * each; two fill 200, the third wraps, and the width is 200.
	 */
	private void measureInFlowMode(int widthMeasureSpec, int heightMeasureSpec) {
		
		int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
		int size = MeasureSpec.getSize(heightMeasureSpec);
		int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
		int modeHeight = MeasureSpec.getMode(heightMeasureSpec);

		int width = 0;
		int height = 0;

		int lineWidth = 0;
		int lineHeight = 0;

		int cCount = getChildCount();

		// 遍历子view
		for (int i = 0; i < cCount; i++) {
			View child = getChildAt(i);
            // measureChild applies the parent spec, less padding, against each child's
            // WRAP_CONTENT params.
            measureChild(child, widthMeasureSpec, heightMeasureSpec);

			int childWidth = child.getMeasuredWidth() + colSpace;
			int childHeight = child.getMeasuredHeight() + rowSpace;
			// 数据行宽度如果比parents宽度要大，就增加一行，并累加行高和最大行宽。
			if (lineWidth + childWidth > sizeWidth) {
				width = Math.max(width, lineWidth);
				lineWidth = childWidth;
				height += lineHeight;
				lineHeight = childHeight;
			} else {
				lineWidth += childWidth;
				lineHeight = Math.max(lineHeight, childHeight);
			}

			// 最后一个控件
			if (i == cCount - 1) {
				width = Math.max(width, lineWidth);
				height += lineHeight;
			}
			
		}
		// Under AT_MOST the widest row is reported, which exceeds sizeWidth only when a single
		// child is wider by itself.
		if (modeWidth == MeasureSpec.EXACTLY) {
			width = sizeWidth;
		}

		if (modeHeight == MeasureSpec.EXACTLY) {
			height = size;
		}

		setMeasuredDimension(width, height);
	}

	/**
	 * A grid measure that reserves only numColumns-1 gaps: width 330, 3 columns and colSpace 10
	 * give (330-20)/3 = 103. It keeps the column spec in colWidthMeasureSpec and always reports
	 * sizeWidth as the width. numColumns must be positive because it is a divisor.
	 */
	private void measureGridMode(int widthMeasureSpec, int heightMeasureSpec) {
		int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
		int size = MeasureSpec.getSize(heightMeasureSpec);
		int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
		int height = 0;
		// 规定列宽（单元格宽度相同时的模式）
		int itemWidth = (sizeWidth - colSpace * (numColumns - 1)) / numColumns;
		colWidthMeasureSpec = MeasureSpec.makeMeasureSpec(itemWidth,
				MeasureSpec.EXACTLY);
		int cCount = getChildCount();
		for (int i = 0; i < (cCount - 1) / numColumns + 1; i++) {
			int _height = 0;
			int left = cCount - (i + 1) * numColumns;

			int leftCount;
			if (left > 0) {
				leftCount = numColumns;
			} else {
				leftCount = numColumns + left;
			}

			for (int j = 0; j < leftCount; j++) {
				View childView = getChildAt(i * numColumns + j);
				// Combined with the child's WRAP_CONTENT params, this spec bounds the child at
				// itemWidth rather than forcing it; setMinimumWidth takes effect only at a later
				// measure.
				measureChild(childView, colWidthMeasureSpec, heightMeasureSpec);
				childView.setMinimumWidth(itemWidth);
				if (_height <= childView.getMeasuredHeight()) {
					_height = childView.getMeasuredHeight();
				}
			}
			height += _height + rowSpace;
		}
		if (modeHeight == MeasureSpec.EXACTLY) {
			height = size;
		}
		setMeasuredDimension(sizeWidth, height);
	}

	
	/**
	 * pos is fixed when setAdapter creates the view, and every data change rebuilds all views, so
	 * positions stay matched to the adapter.
	 */
	private class ItemClickListener implements OnClickListener {
		private int pos = 0;

		ItemClickListener(int position) {
			pos = position;
		}

		@Override
		public void onClick(View view) {
			// The view's id goes in the item id argument, not the adapter's getItemId.
			performItemClick(view, pos, view.getId());
		}

	}

	/**
	 * notifyDataSetChanged arrives at onChanged, which rebuilds every child.
	 * notifyDataSetInvalidated arrives at onInvalidated, which only flags rebinding for the next
	 * layout and, for adapters with stable ids, saves the view state.
	 */
	class AdapterDataSetObserver extends DataSetObserver {

		private Parcelable mInstanceState = null;

		@Override
		public void onChanged() {
			// 数据变化后按适配器重建子视图，增删和替换的item都会显示
			setAdapter(getAdapter());
			// The state saved by onInvalidated is restored once and then dropped, so a later
			// change does not restore it again.
			if (getAdapter().hasStableIds() && mInstanceState != null) {
				// Make sure we have an adapter and saved state, then we can
				// restore
				onRestoreInstanceState(mInstanceState);
				mInstanceState = null;
			}
			FlowGridView.this.requestLayout();
			FlowGridView.this.invalidate();
		}

		@Override
		public void onInvalidated() {
			mDataChanged = true;
			if (getAdapter().hasStableIds()) {
				// Remember the current state
				mInstanceState = onSaveInstanceState();
			}

			// Data is invalid, we can't use the layout
			FlowGridView.this.requestLayout();
		}

		public void clearSavedState() {
			mInstanceState = null;
		}
	}
}
