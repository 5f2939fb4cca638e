/*
 * Inflates a car detail layout into this LinearLayout and keeps fifteen of its value TextViews in
 * fields. The constructor is the only code that touches them: it assigns each field once from the
 * inflated view, and no method in the class sets their text.
 */
package com.zendavel.agency.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendavel.agency.R;

public class CarMoreInforWidget extends LinearLayout{
    private TextView mCarColorTextView;
    private TextView mPailiangTextView;
    private TextView mBiansuxiangTextView;
    private TextView mXingshizhengTextView;
    private TextView mDengjizhengTextView;
    private TextView mFapiaoTextView;
    private TextView mWeixiuTextView;
    private TextView mHeavyStoryTextView;
    private TextView mYongtuTextView;
    private TextView mGuohuTextView;
    private TextView mAnjieTextView;
    private TextView mJibieTextView;
    private TextView mRanyouTextView;
    private TextView mPaifangTextView;
    private TextView mGouzhiTextView;
    /**
     * Inflating with this as the root attaches the layout and returns this widget, so each
     * findViewById below searches only the widget's own children. Each lookup must match an id in
     * car_more_detail_infor_layout, or its field stays null.
     */
    public CarMoreInforWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        View view = LayoutInflater.from(context).inflate(R.layout.car_more_detail_infor_layout, this);
        mCarColorTextView = (TextView) view.findViewById(R.id.car_more_value_color);
        mPailiangTextView = (TextView) view.findViewById(R.id.car_more_shit_value);
        mBiansuxiangTextView = (TextView) view.findViewById(R.id.car_more_biansu_value);
        mXingshizhengTextView = (TextView) view.findViewById(R.id.car_more_xinshizheng_value);
        mDengjizhengTextView = (TextView) view.findViewById(R.id.car_more_dengjizheng_value);
        mFapiaoTextView = (TextView) view.findViewById(R.id.car_more_buy_ticket_value);
        mWeixiuTextView = (TextView) view.findViewById(R.id.car_more_fix_value);
        mHeavyStoryTextView = (TextView) view.findViewById(R.id.car_more_heavy_story_value);
        mYongtuTextView = (TextView) view.findViewById(R.id.car_more_yongtu_value);
        mGuohuTextView = (TextView) view.findViewById(R.id.car_more_canguohu_value);
        mAnjieTextView = (TextView) view.findViewById(R.id.car_more_anjie_value);
        mJibieTextView = (TextView) view.findViewById(R.id.car_more_jibie_value);
        mRanyouTextView = (TextView) view.findViewById(R.id.car_more_ranyou_leixin_value);
        mPaifangTextView = (TextView) view.findViewById(R.id.car_more_xiaolv_value);
        mGouzhiTextView = (TextView) view.findViewById(R.id.car_more_gouzhi_value);
    }
}
