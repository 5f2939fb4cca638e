/*
 * A GridView that sizes its height to fit every row of text tags instead of scrolling. onMeasure
 * first lets GridView measure with a very large AT_MOST height. Then, once a positive column count
 * is known, it rebuilds the height row by row: the longest string in each row is measured in a
 * throwaway TextView at the column width, and 2 * getPixels(10) is added per row. Items are cast
 * to String, so the adapter's getItem must return strings.
 */
package com.zendavel.agency.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.zendavel.agency.utils.ViewUtils;

public class TagGroupCridView extends GridView {
	private Context mContext;
    private int mColNumber   =   AUTO_FIT;
    private int mRowNum        =   1;

	public TagGroupCridView(Context context) {
		this(context, null);
	}

	public TagGroupCridView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * Starts with an automatic column count, no selector highlight, centered gravity and 15 px
	 * padding on each side.
	 */
	public TagGroupCridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
        mContext = context;
        setGravity(Gravity.CENTER);
        setmColNumber(AUTO_FIT);
        setSelector(android.R.color.transparent);
        setPadding(15, 15, 15, 15);
	}
	
	public void setmColNumber(int colNumber) {
	    this.mColNumber = colNumber;
        if(mColNumber == AUTO_FIT){
            setNumColumns(AUTO_FIT);
        }else{
            setNumColumns(mColNumber);
        }
	}
	
	public void setmRowNumber(int row) {
        this.mRowNum = row;
    }

    public int getmColNumber(){
	    return mColNumber;
	}
    
    /**
     * Needs layout params and a parent to exist already, since it changes lp.height in place and
     * asks the parent to lay out again.
     */
    public void setHeight(int rowHeight, int rowNum){
        // Adds 20 px per row plus one; for example rowHeight 100 and rowNum 2 gives
        // 2 * 100 + 3 * 20 = 260.
        int height  = rowHeight * rowNum + (rowNum + 1) * 20;
        Log.i("log_ren", "setHeight:" + height);
        ViewGroup.LayoutParams lp = getLayoutParams();
        Log.i("log_ren", "origin height:" + lp.height);
        lp.height = height;
        getParent().requestLayout();
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A very large AT_MOST height lets GridView measure all rows as if it had unlimited room.
        int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
        // 重新计算控件的宽高
        super.onMeasure(widthMeasureSpec, expandSpec);
        if (getNumColumns() > 0) {
            int realWidth = 0;
            int realHeight = 0;

            int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
            int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);

            int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
            int modeHeight = MeasureSpec.getMode(heightMeasureSpec);

            int itemCount = getCount();

            int columns = getNumColumns();
            int eachContentWidth = (sizeWidth - getPaddingLeft() - getPaddingRight()) / columns;
            // Rounds up: 7 items in 3 columns give (7 - 1) / 3 + 1 = 3 rows.
            int rowNum = (itemCount - 1) / columns + 1;
            for (int row = 0; row < rowNum; row++) {
                String lineMaxHeightStirng    =   "";
                int endIndex;
                // A negative left shortens the last row. For 7 items in 3 columns, row 2 has left
                // = 7 - 9 = -2, so endIndex = 1 and only item 6 is read.
                int left  =   itemCount - ((row + 1) * columns);
                if(left > 0){
                    endIndex    =   columns;
                }else{
                    endIndex    =   columns + left;
                }
                // the longest text in the row decides the row height
                for (int col = 0; col < endIndex; col++) {
                    String str = (String) getItemAtPosition(row * columns + col);
                    // Character length stands in for height, and <= lets the later of two equally
                    // long strings win.
                    if(lineMaxHeightStirng.length() <= str.length()){
                        lineMaxHeightStirng = str;
                    }
                }
                int lineMaxHeight  =   getTextViewHeight(mContext, lineMaxHeightStirng, 14, eachContentWidth, ViewUtils.getPixels(15, mContext));
                //得到行的宽／高
                realHeight += (lineMaxHeight + 2 * ViewUtils.getPixels(10, mContext));
            }

            // Unless the width is EXACTLY, the width from super.onMeasure stands.
            realWidth = (modeWidth == MeasureSpec.EXACTLY) ? sizeWidth : getMeasuredWidth();
            // An EXACTLY height wins; otherwise the computed sum replaces GridView's own
            // measurement, even under AT_MOST.
            realHeight = (modeHeight == MeasureSpec.EXACTLY) ? sizeHeight : realHeight;

            setMeasuredDimension(realWidth, realHeight);
        }
    }
    
    //通过TextView获取字体高度
    private int getTextViewHeight(Context context,String text,  int fontSize, int width, int padding)
    {
        // An exact width with an unspecified height lets the text wrap at the column width, so the
        // result counts every wrapped line plus the top and bottom padding.
        TextView textView=new TextView(context);
        textView.setPadding(padding, padding, padding,padding);
        textView.setText(text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
        int widthMeasureSpec=MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int heightMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        textView.measure(widthMeasureSpec, heightMeasureSpec);
        return textView.getMeasuredHeight();
    }
}
