/*
 * A white, centred year-and-month picker that inflates its layout into itself. initData gives the
 * two StringDataPicker wheels fixed ranges and suffix formatters, and their change listeners keep
 * the year and month fields current. The confirm button posts those two values as arg1 and arg2 of
 * a message with what 0 to the Handler given to setHandler. setHandler must be called before the
 * button is pressed, because the click handler dereferences the handler.
 */
package carbase.nortevia.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import com.zendavel.carbase.R;

public class DatePickerView extends LinearLayout {

    private Context mContext;
    /**
     * Inflating with root this attaches the layout and returns this view itself, so finding views
     * through mWholeView or through this searches the same tree.
     */
    private final View mWholeView;
    private final TextView titleView;
    
    private final StringDataPicker mYearPicker;
    private final StringDataPicker mMonthPicker;
    private final TextView confirmButton;

    private final List<Integer> YEARLIST = new ArrayList<Integer>();
    private final List<Integer> MONTHLIST = new ArrayList<Integer>();

    // default value
    private int year = 2005;
    /**
     * year and month are the wheels' starting selection and the values sent if the user confirms
     * without scrolling; the value-change listeners overwrite them.
     */
    private int month = 7;
    private Handler handler;
    
    public DatePickerView(Context context) {
        this(context, null);
    }

    public DatePickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private boolean isPurchase = false;// 是否是购买日期的选择

    public DatePickerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setGravity(Gravity.CENTER);
        setPadding(15, 15, 15, 15);
        setBackgroundColor(Color.WHITE);
        mContext = context;
        mWholeView = LayoutInflater.from(context).inflate(R.layout.date_picker_layout, this);
        titleView = (TextView) mWholeView.findViewById(R.id.text_select_color);

        mYearPicker = (StringDataPicker) findViewById(R.id.year_picker);// 年
        mMonthPicker = (StringDataPicker) findViewById(R.id.month_picker);// 月
        confirmButton = (TextView) findViewById(R.id.button_confirm);// 确定

        initData();
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }
    
    private void initData() {
        // Only the first and last entries of each list are read, as wheel bounds: years 1977 to
        // 2020 and months 1 to 12.
        for (int i = 1977; i <= 2020; i++) {
            YEARLIST.add(i);
        }

        for (int i = 1; i <= 12; i++) {
            MONTHLIST.add(i);
        }

        mYearPicker.setFormatter(new StringDataPicker.Formatter() {
            @Override
            public String format(int value) {
                return value + "年";
            }
        });
        // The year wheel spans YEARLIST's last entry down to its first, 2020 to 1977, and starts
        // at year.
        mYearPicker.setMaxValue(YEARLIST.get(YEARLIST.size() - 1));
        mYearPicker.setValue(year);
        mYearPicker.setMinValue(YEARLIST.get(0));
        mYearPicker.setFocusable(true);
        mYearPicker.setFocusableInTouchMode(true);
        mYearPicker.setOnValueChangedListener(new StringDataPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(StringDataPicker picker, int oldVal, int newVal) {
                // Keeps year in step with the wheel, so the confirm click needs no read-back from
                // the picker.
                year = newVal;
            }

        });

        mMonthPicker.setFormatter(new StringDataPicker.Formatter() {
            @Override
            public String format(int value) {
                return value + "月";
            }
        });
        // Months run from 1 to 12, so the month sent is 1-based, as shown on the wheel.
        mMonthPicker.setMaxValue(MONTHLIST.get(MONTHLIST.size() - 1));
        mMonthPicker.setValue(month);
        mMonthPicker.setMinValue(MONTHLIST.get(0));
        mMonthPicker.setFocusable(true);
        mMonthPicker.setFocusableInTouchMode(true);
        mMonthPicker.setOnValueChangedListener(new StringDataPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(StringDataPicker picker, int oldVal, int newVal) {
                month = newVal;
            }

        });

        confirmButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // With untouched wheels this sends arg1 2005 and arg2 7.
                handler.sendMessage(handler.obtainMessage(0, year, month));
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
