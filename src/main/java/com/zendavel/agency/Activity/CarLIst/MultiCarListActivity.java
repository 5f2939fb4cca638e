/*
 * Two-page car list screen: forward cars and in-stock cars, both SearchCarListFragment instances
 * that differ only in their "car_type" and "car_stat" arguments. onCreate builds the pager and its
 * adapter, fills the fragments list in page order, then binds and styles the PagerSlidingTabStrip.
 * MyViewPagerAdapter serves pages by position from fragments, and takes its count and titles from
 * tabLists, so both must keep the same length and order. A page listener keeps the action bar
 * title on the selected tab's name. onCreate also requests platform info and stores its customer
 * phone number on AgenceApplication.
 */
package com.zendavel.agency.Activity.CarLIst;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;

import com.jalsaria.network.ErrorInfo;
import com.nortevia.carbase.Const.CarConsts;
import com.nortevia.carbase.activity.ActionbarUtil;
import com.nortevia.carbase.activity.BaseActivity;
import com.zendavel.agency.Activity.SettingActivity;
import com.zendavel.agency.AgenceApplication;
import com.zendavel.agency.R;
import com.zendavel.agency.connection.Api.ApiProfile;
import com.zendavel.agency.utils.DisplayUtil;
import com.zendavel.agency.widget.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MultiCarListActivity extends BaseActivity {
    /**
     * Index 0 is the forward-car page and index 1 the in-stock page, matching tabLists.
     */
    List<Fragment> fragments = new ArrayList<>();
    private ViewPager viewPager;
    /**
     * Used for the tab labels and the action bar title; each index must match the fragment at the
     * same index.
     */
    public String[] tabLists = new String[]{
            "期车", "现车"
    };
    //当前账户的权限状态
    public static int BUYER = 0;
    public static int SELLER = 1;
    public static int CurrentType = 2000;
    public static String USER_TYPE = "user_type";

    private BaseActivity activity;
    private PagerSlidingTabStrip tabs;
    private int type;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multi_carlist);
        ActionbarUtil.init(this, ActionbarUtil.MY_STORE);
        ActionbarUtil.setType(this, ActionbarUtil.MY_STORE);
        ActionbarUtil.setSettingListenr(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, SettingActivity.class);
                activity.startActivity(intent);
            }
        });
        // The pager opens on page 0, so the first title is set up front; the page listener takes
        // over after that.
        ActionbarUtil.setTitle(this, tabLists[0]);
        // Assigned after the settings listener is registered; this works because that listener
        // reads activity only when clicked, after onCreate.
        activity = this;
        type = getIntent().getIntExtra("data_type", 2000);

        viewPager = (ViewPager) findViewById(R.id.pager);
        // With only two pages, a limit of 1 keeps both fragments alive while either one is shown.
        viewPager.setOffscreenPageLimit(1);
        // getCount comes from tabLists (2), so fragments must hold two entries by the time the
        // pager asks for pages; both are added below.
        MyViewPagerAdapter mMyViewPagerAdapter = new MyViewPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(mMyViewPagerAdapter);
        tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        //无论期车还是现车列表都进一个fragment只需要传入列表类型就可以了
        //第一个是期车，第二个是现车
        //期车
        Fragment mAbroadCarListFragment = new SearchCarListFragment();
        Bundle abroadArgs = new Bundle();
        abroadArgs.putInt("car_type", CarConsts.ABROAD_CAR);
        abroadArgs.putInt("car_stat", CarConsts.AD_STATUS_ALL_ABOARD);
        mAbroadCarListFragment.setArguments(abroadArgs);
        fragments.add(mAbroadCarListFragment);
        Fragment mCarListFragment = new SearchCarListFragment();

        //将需要的参数，放在bundel里面存起来，再在fragment里面取出参数，供fragment使用
        Bundle inStockArgs = new Bundle();
        inStockArgs.putInt("car_type", CarConsts.ALL_CAR);
        inStockArgs.putInt("car_stat", CarConsts.AD_STATUS_ALL);
        mCarListFragment.setArguments(inStockArgs);
        fragments.add(mCarListFragment);


        tabs.setViewPager(viewPager);
        tabs.setTextSize(DisplayUtil.dip2px(mContext, 20));
        tabs.setTabPaddingTopBottom(DisplayUtil.dip2px(mContext, 15));

        // Screen metrics whose x exceeds 1080 get 34 dp of side padding, others get 30 dp; exactly
        // 1080 gets 30.
        if (DisplayUtil.getScreenMetrics(mContext).x > 1080) {
            tabs.setTabPaddingLeftRight(DisplayUtil.dip2px(mContext, 34));
        } else {
            tabs.setTabPaddingLeftRight(DisplayUtil.dip2px(mContext, 30));
        }


        tabs.setBackgroundResource(R.color.transparent);
        tabs.setTypeface(null, Typeface.BOLD);
        tabs.setTextColorResource(R.color.slow_gray);
        tabs.setSelectedTextColorResource(R.color.login_orange);
        tabs.setDividerColorResource(R.color.color_hint);
        tabs.setDividerPadding(DisplayUtil.dip2px(mContext, 12));
        // 设置Tab是自动填充满屏幕的
        tabs.setShouldExpand(true);
        tabs.setBackgroundColor(getResources().getColor(R.color.transparent));
        tabs.setIndicatorColor(getResources().getColor(R.color.login_orange));
        tabs.setIndicatorHeight(DisplayUtil.dip2px(mContext, 3));
        tabs.setUnderlineHeight(DisplayUtil.dip2px(mContext, 1));
        // PageListener is an inner class of the strip, hence the tabs.new syntax; calling super
        // keeps the strip's own handling of page selection.
        viewPager.setOnPageChangeListener(tabs.new PageListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // For example, selecting position 1 sets the title to "现车".
                ActionbarUtil.setTitle(activity, tabLists[position]);
            }
        });
        ApiProfile.getPlatInfo().enqueue(new com.jalsaria.network.internal.Callback<Map>() {
            @Override
            public void success(@NonNull Map result) {
                // The value is cast to String; a missing key stores null. The error callback does
                // nothing, so any previously stored number stays.
                AgenceApplication.setKefuTel((String) result.get("cusphonenum"));
            }

            @Override
            public void error(ErrorInfo error) {

            }
        });
        super.onResume();
    }

    /**
     * Viewpager适配器
     */
    public class MyViewPagerAdapter extends FragmentPagerAdapter {

        public MyViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return tabLists.length;
        }

        @Override
        public Fragment getItem(int position) {
            Log.v("tinlog", "position:" + position);
            // Returns the prebuilt instance; FragmentPagerAdapter calls getItem only when that
            // page's fragment is not already held by the FragmentManager.
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabLists[position];
        }

    }
}
