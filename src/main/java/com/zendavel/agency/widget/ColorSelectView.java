/*
 * Shows a six-column grid of car colour swatches, with at most one outlined as selected. Names
 * come from PostCarListString.mYanSeListString, fills from mPostCarColorHashMap, and text colours
 * from mTextColors by position. In purchase mode the grid gains one extra "不限" cell after the
 * named colours, and getSelectColor yields null for that cell. Each tap moves the outline and,
 * when a Handler is set, sends it an empty message with what 0.
 */
package com.zendavel.agency.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.nortevia.carbase.utils.PostCarListString;

import java.util.ArrayList;

public class ColorSelectView extends GridView {

    private ColorGridViewAdapter mAdapter;
    private Context mContext;
    private boolean isPurchase = false;

    public ColorSelectView(Context context) {
        this(context, null);
    }

    public ColorSelectView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorSelectView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.setGravity(Gravity.CENTER);
        this.setSelector(android.R.color.transparent);       //点击背景色设为透明
        this.setPadding(15, 15, 15, 15);
        this.setHorizontalSpacing(30);
        this.setVerticalSpacing(30);
        this.setBackgroundColor(Color.WHITE);
        this.setNumColumns(6);
        mContext = context;
        mAdapter = new ColorGridViewAdapter(context);
        this.setAdapter(mAdapter);
    }

    /**
     * isPurchase must be set first because it makes getCount one larger, which lets the clamp in
     * setSelectedPos reach the extra cell; with 17 names the count is 18, and position 17, the
     * "不限" cell, becomes selected.
     */
    public void setToPurchaseMode() {
        isPurchase = true;
        mAdapter.setSelectedPos(mAdapter.mTitles.size());
        mAdapter.notifyDataSetChanged();
    }

    public String getSelectColor() {
        return mAdapter.getSelectedColor();
    }

    public void setSelectedColor(String selectedColorName) {
        mAdapter.setSelectedColorWithName(selectedColorName);
    }

    private class ColorGridViewAdapter extends BaseAdapter {

        private Handler selectionChangeHandler;
        /**
         * The shared name list from PostCarListString is referenced directly, so its order fixes
         * every cell's position.
         */
        private ArrayList<String> mTitles = (ArrayList<String>) PostCarListString.mYanSeListString;
        /**
         * Text colour per position, indexed the same way as mTitles; the last entry also serves
         * the "不限" cell.
         */
        private int mTextColors[] = new int[]{Color.WHITE, Color.WHITE, Color.WHITE, 0xFF666666, Color.WHITE, Color.WHITE,
                Color.WHITE, Color.WHITE, Color.WHITE ,Color.WHITE, Color.WHITE, Color.WHITE, Color.WHITE, 0xFF666666, 0xFF666666,
                Color.WHITE, 0xFF666666};
        /**
         * View currently drawn with the outline; null until a cell at mLastSelectedPos has been
         * bound or tapped.
         */
        private RoundCornerTextView mLastSelectedView = null;
        private int mLastSelectedPos = -1;

        public ColorGridViewAdapter(Context context) {
            // The last colour name is the default selection.
            mLastSelectedPos = mTitles.size() - 1;
        }

        @Override
        public int getCount() {
            // One cell more than there are names in purchase mode; zero when there is no name
            // list.
            return mTitles == null ? 0 : !isPurchase ? mTitles.size() : mTitles.size() + 1;
        }

        @Override
        public Object getItem(int i) {
            return i >= 0 && i < mTitles.size() ? mTitles.get(i) : null;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        public String getSelectedColor() {
            // Before any cell has been outlined this returns the last name, whatever the position.
            // Afterwards, a position of -1 (a name setSelectedColorWithName did not find) or the
            // "不限" position gives null.
            return mLastSelectedView == null ? mTitles.get(mTitles.size() - 1) :
                    (mLastSelectedPos == -1 || mLastSelectedPos >= mTitles.size()) ? null : mTitles.get(mLastSelectedPos);
        }

        public void setSelectedColorWithName(String name) {
            mLastSelectedPos = mTitles.indexOf(name);
            notifyDataSetChanged();
        }

        public void setSelectedPos(int pos) {
            // Clamps into 0..getCount()-1, so -3 becomes 0, and 20 with a count of 18 becomes 17;
            // nothing is redrawn here, so callers notify afterwards.
            mLastSelectedPos = pos >= 0 ? pos : 0;
            mLastSelectedPos = mLastSelectedPos < getCount() - 1 ? mLastSelectedPos : getCount() - 1;
        }

        public void setToDefaultColor() {
            mLastSelectedPos = mTitles.size() - 1;
            notifyDataSetChanged();
        }

        private void setSelectedColor(RoundCornerTextView tv, int pos) {
            // Keeps a single outline: the previous view's outline is cleared and redrawn before
            // the new view is marked.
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
        public View getView(final int pos, View view, ViewGroup viewGroup) {
            if(view == null) {
                view = new RoundCornerTextView(mContext);
            }
            final RoundCornerTextView tv = (RoundCornerTextView) view;
            // Positions past the names belong to the extra "不限" cell, which borrows the last
            // name's fill colour.
            if (pos < mTitles.size()) {
                tv.setText(mTitles.get(pos));
                tv.setTextColor(mTextColors[pos]);
                tv.setBackgroundColor(PostCarListString.mPostCarColorHashMap.get(mTitles.get(pos)));
            } else {
                tv.setText("不限");
                tv.setTextColor(mTextColors[mTextColors.length - 1]);
                tv.setBackgroundColor(PostCarListString.mPostCarColorHashMap.get(mTitles.get(mTitles.size() - 1)));
            }
            // Cells are recycled, so the outline is redrawn on the cell at the selected position.
            // Other reused cells lose the outline of an earlier bind.
            if (pos == mLastSelectedPos) {
                setSelectedColor(tv, pos);
            } else {
                tv.setDrawOutLine(false);
            }
            // pos and tv are captured as finals, so a recycled cell's new listener selects its
            // current position.
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {    //设置颜色随着点击变化
                    setSelectedColor(tv,pos);
                    if (selectionChangeHandler != null) {
                        selectionChangeHandler.sendEmptyMessage(0);
                    }
                }
            });
            return view;
        }

        public void setSelectionChangeHandler(Handler selectionChangeHandler) {
            this.selectionChangeHandler = selectionChangeHandler;
        }
    }

    public void setSelectionChangeHandler(Handler selectionChangeHandler) {
        mAdapter.setSelectionChangeHandler(selectionChangeHandler);
    }

    public void setToDefaultColor() {
        mAdapter.setToDefaultColor();
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int preferredWidth = View.MeasureSpec.getSize(widthMeasureSpec);  //得到宽度
        // Below 560 pixels of width the padding and spacing switch to the compact values; a wider
        // measure leaves whatever values are already set.
        if (preferredWidth < 560) {
            setPadding(5, 5, 5, 5);
            setHorizontalSpacing(15);
            setVerticalSpacing(15);
        }
    }
}
