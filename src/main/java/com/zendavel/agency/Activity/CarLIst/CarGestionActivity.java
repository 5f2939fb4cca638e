/*
 * Hosts three management lists behind a three-tab widget: on-sale and off-shelf car lists
 * (ComCarListFragment) and an in-deal order list (OrderListFragment). onCreate builds each
 * fragment once with its status argument, finds the tab widget and then calls changeFrag with the
 * status from the intent. Tab clicks are mapped to a status constant and go through the same
 * changeFrag, which selects the matching tab and swaps that fragment into frame_content. The tab
 * labels are filled from the counts in mProfile.
 */
package com.zendavel.agency.Activity.CarLIst;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.nortevia.carbase.Const.CarConsts;
import com.nortevia.carbase.activity.ActionbarUtil;
import com.nortevia.carbase.activity.BaseActivity;
import com.zendavel.agency.Activity.MainActivity;
import com.zendavel.agency.Activity.OrderList.OrderListFragment;
import com.zendavel.agency.R;
import carbase.nortevia.widget.UserTabWidget;

import java.util.HashMap;

public class CarGestionActivity extends BaseActivity {
    private UserTabWidget tabWidget;
    private ComCarListFragment mSaleFrag;
    private ComCarListFragment mOffFrag;
    private OrderListFragment mDealingFrag;
    /**
     * Holds the most recent transaction only; changeFrag begins and commits a fresh one on every
     * switch, so no earlier value is reused.
     */
    FragmentTransaction ft;
    /**
     * Starting status read from the intent; it is used only for the first changeFrag call in
     * onCreate.
     */
    private int type;
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(mContext, MainActivity.class);
            mContext.startActivity(intent);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The starting tab comes from the "car_type" extra and falls back to the on-sale list
        // (AD_STATUS_INSELL) when the extra is absent.
        type = getIntent().getIntExtra("car_type", CarConsts.AD_STATUS_INSELL);
        setContentView(R.layout.fragment_layout);
        //将需要开启的fragment实例化
        mSaleFrag = new ComCarListFragment();
        // ComCarListFragment reads "car_type" in onCreateView to choose its adapter and the status
        // it requests, so the key must match.
        Bundle saleArgs = new Bundle();
        saleArgs.putInt("car_type", CarConsts.AD_STATUS_INSELL);
        mSaleFrag.setArguments(saleArgs);
        mOffFrag = new ComCarListFragment();
        Bundle offArgs = new Bundle();
        offArgs.putInt("car_type", CarConsts.AD_STATUS_OFF);
        mOffFrag.setArguments(offArgs);
        //订单频道, 设置这个订单列表的基本频道
        mDealingFrag = new OrderListFragment();
        // The order list takes its status under "data_type", not "car_type".
        Bundle dealingArgs = new Bundle();
        dealingArgs.putInt("data_type", CarConsts.AD_STATUS_DEALING);
        mDealingFrag.setArguments(dealingArgs);
        //初始化顶部的切换按钮
        tabWidget = (UserTabWidget) findViewById(R.id.user_store_tab);
        ActionbarUtil.init(this, ActionbarUtil.WEBVIEW);
        ActionbarUtil.setTitle(this, "管理车辆");
        tabWidget.setVisibility(View.VISIBLE);
        // Must run after tabWidget is found, because changeFrag calls setTabSelected; a type that
        // matches none of the three statuses selects no tab and leaves the frame empty.
        changeFrag(type);
        tabWidget.setOnTabChangeListener(new UserTabWidget.OnTabClickListener() {
            @Override
            public void onTabClick(int tabType) {
                // Left, middle and right tabs map to in-sell, dealing and off; changeFrag uses the
                // reverse mapping, so a click also re-selects the clicked tab.
                switch (tabType) {
                    case UserTabWidget.TAB_LEFT:
                        changeFrag(CarConsts.AD_STATUS_INSELL);
                        break;
                    case UserTabWidget.TAB_MIDDLE:
                        changeFrag(CarConsts.AD_STATUS_DEALING);
                        break;
                    case UserTabWidget.TAB_RIGHT:
                        changeFrag(CarConsts.AD_STATUS_OFF);
                        break;
                }
            }
        });
        //用本地保存的用户资料中的数量设置各个tab按钮的名称
        setTabName();

    }
    /**
     * Each label is a fixed name plus a count in parentheses, e.g. an off count of 3 gives
     * "已下架(3)"; the labels show the counts as they are when this runs from onCreate.
     */
    public void setTabName() {
        tabWidget.setTabName(UserTabWidget.TAB_RIGHT, "已下架(" + mProfile.getOffCount() + ")");
        tabWidget.setTabName(UserTabWidget.TAB_LEFT, "出售中(" + mProfile.getInsellCount() + ")");
        tabWidget.setTabName(UserTabWidget.TAB_MIDDLE, "交易中(" + mProfile.getDealingCount() + ")");
    }
    /**
     * replace removes whatever fragment is in frame_content, and the same three instances are
     * reused, so returning to a tab re-attaches the earlier fragment object. commit is
     * asynchronous, so the swap happens after this returns.
     */
    public void changeFrag(int type) {
        switch (type) {
            case CarConsts.AD_STATUS_INSELL:
                tabWidget.setTabSelected(UserTabWidget.TAB_LEFT);
                ft = getSupportFragmentManager().beginTransaction();
                ft.replace(R.id.frame_content, mSaleFrag).commit();
                break;
            case CarConsts.AD_STATUS_DEALING:
                tabWidget.setTabSelected(UserTabWidget.TAB_MIDDLE);
                ft = getSupportFragmentManager().beginTransaction();
                ft.replace(R.id.frame_content, mDealingFrag).commit();
                break;
            case CarConsts.AD_STATUS_OFF:
                tabWidget.setTabSelected(UserTabWidget.TAB_RIGHT);
                ft = getSupportFragmentManager().beginTransaction();
                ft.replace(R.id.frame_content, mOffFrag).commit();
                break;
        }
    }
    public void initTabbarWidget(String userId){
        HashMap<String, Object> filters = new HashMap<String, Object>();
        filters.put("user_id", userId);
        filters.put("stat", "1001");
        filters.put("stat", "1003");
        filters.put("stat", "1002");
    }

}
