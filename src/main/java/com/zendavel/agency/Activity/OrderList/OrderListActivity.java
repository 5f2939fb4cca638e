/*
 * Shows a user's orders in three swipeable pages: waiting, finished and canceled. Each page is an
 * OrderListFragment built here with its status under "data_type" and handed to the pager through
 * the shared fragments list. The intent's "data_type" picks the opening page and is copied into
 * the static CurrentType, which OrderListFragment.setOrderType also overwrites. A UserTabWidget
 * above the pager is shown only on the first page, and its tabs switch that page's fragment
 * between sub-statuses. The tab strip is styled here and follows the pager through its own page
 * listener.
 */
package com.zendavel.agency.Activity.OrderList;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;

import com.nortevia.carbase.Const.CarConsts;
import com.nortevia.carbase.activity.ActionbarUtil;
import com.nortevia.carbase.activity.BaseActivity;
import com.zendavel.agency.R;
import com.zendavel.agency.utils.DisplayUtil;
import com.zendavel.agency.widget.PagerSlidingTabStrip;
import carbase.nortevia.widget.UserTabWidget;

import java.util.ArrayList;

public class OrderListActivity extends BaseActivity {
    public static int BUYER = 0;
    public static int SELLER = 1;
    /**
     * Static, so it holds one value for the whole process: the status last chosen, written in
     * onCreate and by OrderListFragment.setOrderType.
     */
    public static int CurrentType = CarConsts.ORDER_STATUS_WAIT;
    public static String USER_TYPE = "user_type";
    private ViewPager viewPager;
    private PagerSlidingTabStrip tabs;
    private UserTabWidget tabWidget;
    private int type;
    /**
     * Indexed by page position: 0 waiting, 1 finished, 2 canceled, matching the adapter's titles
     * and the switch below.
     */
    ArrayList<OrderListFragment> fragments = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_list);
        ActionbarUtil.init(this, ActionbarUtil.WEBVIEW);
        ActionbarUtil.setTitle(this, "订单信息");

        // Falls back to ORDER_STATUS_WAIT when the intent carries no "data_type", so the first page
        // is shown by default.
        type = getIntent().getIntExtra("data_type", CarConsts.ORDER_STATUS_WAIT);
        viewPager = (ViewPager) findViewById(R.id.pager);
        // The adapter's getItem reads fragments by position, so all three must be in the list
        // before the pager asks for its pages.
        MyViewPagerAdapter mMyViewPagerAdapter = new MyViewPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(mMyViewPagerAdapter);
        tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);

        OrderListFragment orderListFragment = new OrderListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("data_type", CarConsts.ORDER_STATUS_WAIT);
        orderListFragment.setArguments(bundle);
        fragments.add(orderListFragment);

        OrderListFragment orderListFragment1 = new OrderListFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putInt("data_type", CarConsts.ORDER_STATUS_FINISHED);
        orderListFragment1.setArguments(bundle1);

        fragments.add(orderListFragment1);
        OrderListFragment orderListFragment2 = new OrderListFragment();

        Bundle bundle2 = new Bundle();
        bundle2.putInt("data_type", CarConsts.ORDER_STATUS_CANCELED);
        orderListFragment2.setArguments(bundle2);
        fragments.add(orderListFragment2);

        tabs.setViewPager(viewPager);
        tabs.setTextSize(DisplayUtil.dip2px(mContext, 20));
        tabs.setTabPaddingTopBottom(DisplayUtil.dip2px(mContext, 15));
        // Screens whose reported width exceeds 1080 px get 34 dp of side padding per tab, and
        // others get 30 dp.
        if (DisplayUtil.getScreenMetrics(mContext).x > 1080) {
            tabs.setTabPaddingLeftRight(DisplayUtil.dip2px(mContext, 34));
        } else {
            tabs.setTabPaddingLeftRight(DisplayUtil.dip2px(mContext, 30));
        }
        tabs.setBackgroundResource(R.color.transparent);
        tabs.setTypeface(null, Typeface.BOLD);
        tabs.setTextColorResource(R.color.slow_gray);
        tabs.setSelectedTextColorResource(R.color.text_blue);
        tabs.setDividerColorResource(R.color.color_hint);
        tabs.setDividerPadding(DisplayUtil.dip2px(mContext, 12));
        tabs.setShouldExpand(true);
        tabs.setBackgroundColor(getResources().getColor(R.color.transparent));
        tabs.setIndicatorColor(getResources().getColor(R.color.text_blue));
        tabs.setIndicatorHeight(DisplayUtil.dip2px(mContext, 3));
        tabs.setUnderlineHeight(DisplayUtil.dip2px(mContext, 1));
        tabWidget = (UserTabWidget) findViewById(R.id.user_store_tab);
        tabWidget.setVisibility(View.VISIBLE);
        Log.v("tinglog", "type" + type);
        CurrentType = type;
        // Only the waiting status also selects the widget's left tab. A type matching no case
        // leaves the pager on its default first page with the widget shown.
        switch (type) {
            case CarConsts.ORDER_STATUS_WAIT:
                viewPager.setCurrentItem(0);
                tabWidget.setTabSelected(UserTabWidget.TAB_LEFT);
                break;
            case CarConsts.ORDER_STATUS_FINISHED:
                viewPager.setCurrentItem(1);
                break;
            case CarConsts.ORDER_STATUS_CANCELED:
                viewPager.setCurrentItem(2);
                break;
        }
        // Every tab re-filters only the first page's fragment, and its setOrderType updates the
        // row adapter and starts a new load. The right tab passes 2003, the same literal the item
        // adapter has its own case for.
        tabWidget.setOnTabChangeListener(new UserTabWidget.OnTabClickListener() {
            @Override
            public void onTabClick(int pos) {
                switch (pos) {
                    case UserTabWidget.TAB_LEFT:
                        fragments.get(0).setOrderType(CarConsts.ORDER_STATUS_WAIT);
                        break;
                    case UserTabWidget.TAB_MIDDLE:
                        fragments.get(0).setOrderType(CarConsts.ORDER_STATUS_DFH);
                        break;
                    case UserTabWidget.TAB_RIGHT:
                        fragments.get(0).setOrderType(2003);
                        break;
                    case UserTabWidget.TAB_ADD:
                        fragments.get(0).setOrderType(CarConsts.ORDER_STATUS_YFH);
                        break;
                }
            }
        });
        // Opening on the finished or canceled page hides the widget at once, since the page
        // listener below reacts only to later page changes.
        if (type == CarConsts.ORDER_STATUS_FINISHED || type == CarConsts.ORDER_STATUS_CANCELED) {
            tabWidget.setVisibility(View.GONE);
        }
        // Subclasses the strip's own PageListener and calls super so the strip keeps following the
        // pager, while the widget shows only on page 0.
        viewPager.setOnPageChangeListener(tabs.new PageListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                if (position == 0) {
                    tabWidget.setVisibility(View.VISIBLE);
                } else {
                    tabWidget.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Serves the three prebuilt fragments with fixed titles, where positions 0 to 2 index both the
     * titles and the fragments list.
     */
    public class MyViewPagerAdapter extends FragmentPagerAdapter {
        String[] titles = {"交易中", "已完成", "已取消"};

        public MyViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // Fixed at 3, which must equal the sizes of titles and fragments, or getItem and
            // getPageTitle go out of range.
            return 3;
        }

        @Override
        public Fragment getItem(int position) {
            Log.v("tinlog", "position:" + position);
            // FragmentPagerAdapter calls this only when its FragmentManager holds no fragment for
            // the position yet, and otherwise reuses the one it has.
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }
}
