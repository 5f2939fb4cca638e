/*
 * A dual-thumb slider over 0 to 100, with a row of tick labels above it and a floating hint that
 * follows the dragged thumb. The type fixed at construction selects the labels, how a raw position
 * maps to a value, and which unit the result carries. Each thumb change is turned by getSelection
 * into an ArrayValueMetaData of bounds and a display label, which is posted to the selection
 * handler. Price positions go through a piecewise mapping, and the other types through a linear
 * one from 1 to 10.
 */
package com.nortevia.carbase.widget.price;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nortevia.carbase.model.ArrayValueMetaData;
import com.nortevia.carbase.widget.RangeSeekBar;
import com.zendavel.carbase.R;

public class RangeSelectView extends FrameLayout {

    public static final int PRICE = 0;
    public static final int YEAR = 1;
    public static final int DISTANCE = 2;


    /**
     * The attribute-based constructors keep this default, so a view inflated from XML behaves as
     * YEAR.
     */
    private int mtype = YEAR;

    private RangeSeekBar<Integer> mRangeSeekBar;

    private TextView hint;

    private Handler selectionChangeHandler;

    public RangeSelectView(Context context, int type) {
        super(context);
        mtype = type;
        generateViews(context);
    }

    public RangeSelectView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        generateViews(context);
    }

    @SuppressLint("NewApi")
    public RangeSelectView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        generateViews(context);
    }

    @SuppressLint("NewApi")
    private void generateViews(Context context) {
        LinearLayout container = new LinearLayout(context);
        FrameLayout.LayoutParams fparams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        container.setLayoutParams(fparams);
        container.setOrientation(LinearLayout.VERTICAL);

        LinearLayout labelContainer = new LinearLayout(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        labelContainer.setLayoutParams(params);
        labelContainer.setOrientation(LinearLayout.HORIZONTAL);
        labelContainer.setPadding(30, 30, 30, 5);

        String[] labels;
        if (mtype == PRICE) {
            labels = getResources().getStringArray(R.array.price_range_label);
        } else if(mtype == YEAR){
            // Ten labels for ten steps, matching the 1 to 10 output of the linear mapping.
            labels = new String[]{"1年","2年","3年","4年","5年","6年","7年","8年","9年","10年"};
        } else {
            labels = new String[]{"1万","2万","3万","4万","5万","6万","7万","8万","9万","10万"};
        }
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
                0,
                LayoutParams.WRAP_CONTENT, 1f);

        for (String label : labels) {
            TextView tv = new TextView(context);
            tv.setText(label);
            tv.setTextSize(8);
            tv.setLayoutParams(params1);
            tv.setGravity(Gravity.CENTER);
            labelContainer.addView(tv);
        }

        container.addView(labelContainer);

        // Thumb positions are integers from 0 to 100, and getSelection treats 0 and 100 as open
        // ends.
        mRangeSeekBar = new RangeSeekBar<Integer>(0, 100, context);

        mRangeSeekBar.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener<Integer>() {

            @Override
            public void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar,
                                                    Integer minValue, Integer maxValue) {

                if (selectionChangeHandler != null) {
                    // The message code tells the listener which type changed: 1 for price, 2 for
                    // distance, 3 for year. PriceSelectWidget handles code 1.
                    int what = 1;// price
                    if (mtype == DISTANCE) {
                        what = 2;// distance
                    } else if (mtype == YEAR) {
                        what = 3;// year
                    }
                    selectionChangeHandler.obtainMessage(what,
                            getSelection()).sendToTarget();
                }

            }
        });

        mRangeSeekBar.setmOnThumbDragListener(new RangeSeekBar.OnThumbDragListener() {

            @SuppressLint("NewApi")
            @Override
            public void onDrag(float x) {
                // Centres the hint over the thumb's x position. The hint shows the mapped value,
                // not the raw position.
                hint.setX(x - hint.getWidth() / 2);
                if (mtype == PRICE) {

                    hint.setText(""
                            + mapPriceValue(mRangeSeekBar
                            .getCurrentSelectedValue()));
                } else {
                    // For example, a raw position of 50 gives round(50 / 11.1 + 1) = round(5.5) =
                    // 6.
                    hint.setText(""
                            + (int) Math.round(mRangeSeekBar
                            .getCurrentSelectedValue() / 11.1 + 1));

                }
            }

            @Override
            public void onDragEnd() {
                hint.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onDragStart() {
                hint.setVisibility(View.VISIBLE);

            }
        });

        container.addView(mRangeSeekBar);
        addView(container);

        // Added after the container, the hint draws on top of the bar. It stays invisible except
        // between drag start and drag end.
        hint = new TextView(context);
        hint.setBackgroundResource(R.drawable.seekbar_hint_bg);

        hint.setVisibility(View.INVISIBLE);
        // Fixed 40 by 50 pixel size, and setY(10) keeps it near the top of the frame.
        FrameLayout.LayoutParams fparams1 = new FrameLayout.LayoutParams(40,
                50);
        hint.setLayoutParams(fparams1);
        hint.setTextSize(10);
        hint.setPadding(0, 0, 0, 5);
        hint.setTextColor(Color.WHITE);
        hint.setY(10);
        hint.setGravity(Gravity.CENTER);

        addView(hint);

    }

    public ArrayValueMetaData getSelection() {
        int min, max;
        if (mtype == PRICE) {

            // 价格需要转换成阶梯相关的数值，而不是0-100的数
            min = mapPriceValue(mRangeSeekBar.getSelectedMinValue());
            max = mapPriceValue(mRangeSeekBar.getSelectedMaxValue());
        } else {
            min = (int) Math.round(mRangeSeekBar.getSelectedMinValue() / 11.1 + 1);
            max = (int) Math.round(mRangeSeekBar.getSelectedMaxValue() / 11.1 + 1);
        }
        String danwei = null;
        if (mtype == YEAR) {
            danwei = "年";
        } else if (mtype == DISTANCE) {
            danwei = "万公里";
        } else {
            danwei = "万";
        }
        // Open ends are decided on the raw positions, not the mapped values. So a price thumb at
        // raw 1, which maps to 0, still counts as a lower bound.
        int originMin = mRangeSeekBar.getSelectedMinValue();
        int originMax = mRangeSeekBar.getSelectedMaxValue();

        ArrayValueMetaData data;
        if (originMin == 0 && originMax == 100) {
            // Both thumbs at the ends give an empty bounds array and the unlimited label.
            data = new ArrayValueMetaData(new String[] {}, "不限");
        } else if (originMin == 0) {
            data = new ArrayValueMetaData(new String[] { "0", String.valueOf(max) }, max + danwei + "以下");
        } else if (originMax == 100) {
            // An open top is sent as the unlimited text in place of a number, e.g. {"5", "不限"}
            // with the label 5年以上 for a year bar.
            data = new ArrayValueMetaData(new String[] { String.valueOf(min), "不限" }, min + danwei + "以上");
        } else {
            String label = null;
            // When both thumbs map to one value, the label holds a single number. For example,
            // year positions 40 and 45 both round to 5, giving 5年.
            if (min == max) {
                label = "" + max;
            } else {
                label = min + "-" + max;
            }
            label += danwei;
            data = new ArrayValueMetaData(new String[] { String.valueOf(min), String.valueOf(max) }, label);
        }

        return data;
    }

    // 把SeekBar上的值（0-100）映射为分段的价格值
    private int mapPriceValue(float origin) {
        // Nine bands of about 11.1 each. Each band starts at a fixed price and adds steps of its
        // own size. Raw 30 falls in the third band: 8 + round((30 - 22.2) / 5.5) = 8 + 1 = 9. Raw
        // 100 gives 70 + round(11.2 / 0.37) = 70 + 30 = 100.
        int result;
        if (origin < 11.1) {
            result = (int) (Math.round(origin / 2.8));
        } else if (origin < 22.2) {
            result = (int) (5 + Math.round((origin - 11.1) / 3.7));
        } else if (origin < 33.3) {
            result = (int) (8 + Math.round((origin - 22.2) / 5.5));
        } else if (origin < 44.4) {
            result = (int) (10 + Math.round((origin - 33.3) / 2.2));
        } else if (origin < 55.5) {
            result = (int) (15 + Math.round((origin - 44.4) / 2.2));
        } else if (origin < 66.6) {
            result = (int) (20 + Math.round((origin - 55.5) / 1.11));
        } else if (origin < 77.7) {
            result = (int) (30 + Math.round((origin - 66.6) / 0.55));
        } else if (origin < 88.8) {
            result = (int) (50 + Math.round((origin - 77.7) / 0.55));
        } else {
            result = (int) (70 + Math.round((origin - 88.8) / 0.37));
        }
        return result;
    }

    /**
     * Delegates to the bar. No message is posted from here.
     */
    public void clearSelection() {
        mRangeSeekBar.clearSelection();
    }

    public void setSelectionChangeHandler(Handler selectionChangeHandler) {
        this.selectionChangeHandler = selectionChangeHandler;
    }
}
