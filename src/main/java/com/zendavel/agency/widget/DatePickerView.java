/*
 * Lets the user pick a year from 1977 to 2020 and a month from 1 to 12 on two StringDataPicker
 * wheels, starting at 2005 and 7. The year and month fields follow every wheel change. The confirm
 * button sends them as one message to the Handler from setHandler, with what 0, arg1 the year and
 * arg2 the month. setHandler has to be called before confirm is tapped.
 */
package com.zendavel.agency.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendavel.agency.R;
import carbase.nortevia.widget.StringDataPicker;

import java.util.ArrayList;
import java.util.List;

public class DatePickerView extends LinearLayout {

    private final TextView titleView;
    private final StringDataPicker mYearPicker;
    private final StringDataPicker mMonthPicker;
    private final TextView confirmButton;
    private final View mWholeView;
    /**
     * These lists only supply bounds: their first and last entries become each wheel's minimum and
     * maximum.
     */
    private final List<Integer> YEARLIST = new ArrayList<>();
    private final List<Integer> MONTHLIST = new ArrayList<>();
    /**
     * Initial values; they are sent unchanged if the user confirms without moving either wheel.
     */
    private int year = 2005;
    private int month = 7;
    private boolean isPurchase = false;
    private Handler handler;
    private Context mContext;

    public DatePickerView(Context context) {
        this(context, null);
    }

    public DatePickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DatePickerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.setGravity(Gravity.CENTER);
        this.setPadding(15, 15, 15, 15);
        this.setBackgroundColor(Color.WHITE);
        mContext = context;
        mWholeView = LayoutInflater.from(context).inflate(R.layout.date_picker_layout, this);
        titleView = (TextView) mWholeView.findViewById(R.id.text_select_color);
        mYearPicker = (StringDataPicker) findViewById(R.id.year_picker);
        mMonthPicker = (StringDataPicker) findViewById(R.id.month_picker);
        confirmButton = (TextView) findViewById(R.id.button_confirm);
        initData();
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    private void initData() {
        for (int i = 1977; i <= 2020; i++) {
            YEARLIST.add(i);
        }
        for (int i = 1; i <= 12; i++) {
            MONTHLIST.add(i);
        }
        //设置年份选择器
        mYearPicker.setFormatter(new StringDataPicker.Formatter() {
            @Override
            public String format(int value) {
                // Shows 2005 as "2005年".
                return value + "年";
            }
        });
        // The range is 1977..2020, and the default 2005 lies inside it.
        mYearPicker.setMaxValue(YEARLIST.get(YEARLIST.size() - 1));
        mYearPicker.setValue(year);
        mYearPicker.setMinValue(YEARLIST.get(0));
        mYearPicker.setFocusable(true);
        mYearPicker.setFocusableInTouchMode(true);
        mYearPicker.setOnValueChangedListener(new StringDataPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(StringDataPicker picker, int oldVal,
                                      int newVal) {
                // Keeps year in step with the wheel, so confirm never has to read the picker back.
                year = newVal;
            }
        });

        //设置月份选择器
        mMonthPicker.setFormatter(new StringDataPicker.Formatter() {
            @Override
            public String format(int value) {
                // Shows 7 as "7月".
                return value + "月";
            }
        });
        mMonthPicker.setMaxValue(MONTHLIST.get(MONTHLIST.size() - 1));
        mMonthPicker.setValue(month);
        mMonthPicker.setMinValue(MONTHLIST.get(0));
        mMonthPicker.setFocusable(true);
        mMonthPicker.setFocusableInTouchMode(true);
        mMonthPicker.setOnValueChangedListener(new StringDataPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(StringDataPicker picker, int oldVal,
                                      int newVal) {
                month = newVal;
            }
        });

        confirmButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // obtainMessage(what, arg1, arg2) carries both ints directly, so 2012 and March
                // arrive as arg1 2012 and arg2 3.
                handler.sendMessage(handler.obtainMessage(0, year, month));
            }
        });
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
