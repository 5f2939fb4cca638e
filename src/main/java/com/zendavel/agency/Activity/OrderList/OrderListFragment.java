/*
 * Loads one status's orders page by page from ApiOrder.getOrderList into a list shared with the
 * row adapter, and shows them in a pull-to-refresh list. The pull and load-more listeners only set
 * refreshType and the offsets, then call initData. initData reads refreshType once to pick the
 * offset and whether to keep the rows shown, then resets it to REFRESH_TYPE_NEW. FROM_START and
 * FROM_END mark the window held in the list and are updated when a request succeeds. A load runs
 * on every onResume and every setOrderType call, with a loading dialog shown until the callback
 * returns.
 */
package com.zendavel.agency.Activity.OrderList;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;

import carbase.nortevia.carbasedata.model.User;

import com.jalsaria.network.ErrorInfo;
import com.nortevia.carbase.Const.CarConsts;
import com.nortevia.carbase.widget.PullToRefreshListView;
import com.zendavel.agency.Activity.CarLIst.Adapter.CarInsellListItemAdapter;
import com.zendavel.agency.AgenceApplication;
import com.zendavel.agency.R;
import com.zendavel.agency.connection.Api.ApiOrder;
import com.zendavel.agency.connection.CommonCallback;
import com.zendavel.agency.model.OrderModel;
import carbase.nortevia.widget.LoadingDialog;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class OrderListFragment extends Fragment {
    /**
     * listview每次请求返回最大条数
     */
    public static final int MAX_ITEM_NUMBER = 200;
    /**
     * handler消息：自动关闭
     */
    public static final int HANDLER_AUTO_DISMISS = 0x000000b;

    /**
     * 刷新的模式
     */
    public static final int REFRESH_TYPE_NEW = 0x1;
    /**
     * initData tells only REFRESH_TYPE_NEXT_PAGE apart from the rest, and any other mode replaces
     * the list with a page from FROM_START.
     */
    public static final int REFRESH_TYPE_NEXT_PAGE = 0x2;
    public static final int REFRESH_TYPE_SORT = 0x3;
    public static final int REFRESH_TYPE_PREVIOUS = 0x4;
    private int refreshType = REFRESH_TYPE_NEW;


    /**
     * 刷新相关
     */
    private BaseAdapter mAdapter;
    private PullToRefreshListView mRefreshListView;

    /**
     * 列表数据
     */
    private LinkedList<OrderModel> mListData = new LinkedList<OrderModel>();


    private PopupWindow countPopWindow;
    //搜索字段
    public static String searchKey;
    //用户profiile
    private User profile;
    private String dataType;

    private View selectLayoutView;
    private View selectClearView;
    private TextView selectTextView;
    private LoadingDialog mLoadingDialog;

    //参数设置map
    private HashMap<String, Object> paramMap = new HashMap<>();

    //筛选参数设置map
    private HashMap<String, Object> filterMap = new HashMap<>();
    //userId
    private String userId;
    //userType
    private int userType;

    /**
     * FROM_END is the offset just past the last order held, which is FROM_START plus the list
     * size. With FROM_START 0 and 20 orders loaded, the next page is asked for from 20.
     */
    private int FROM_END = 0;
    private int FROM_START = 0;
    /**
     * Number of orders asked for in each request.
     */
    private int SIZE = 20;
    private boolean requestLock = false;
    /**
     * 0 means unset, and onCreateView then takes the value from the "data_type" argument.
     */
    private int type;


    /**
     * 加载更多
     */
    private PullToRefreshListView.OnLoadDataListener mLoadDataListener = new PullToRefreshListView.OnLoadDataListener() {
        @Override
        public void onLoadData() {
            // With nothing loaded yet, FROM_END is 0, so a full load from FROM_START is done
            // instead of a next page.
            if (FROM_END != 0) {
                refreshType = REFRESH_TYPE_NEXT_PAGE;
            } else {
                refreshType = REFRESH_TYPE_NEW;
            }
            Log.i("log_ren", "OnLoadDataListener:initData");
            initData(type);
        }
    };


    /**
     * 刷新
     */
    private PullToRefreshListView.OnRefreshDataListener mRefreshListener = new PullToRefreshListView.OnRefreshDataListener() {
        @Override
        public void onRefreshData() {
            refreshType = REFRESH_TYPE_NEW;
            // Pulling down while the window does not start at 0 moves it back one page, clamped at
            // 0. For example, FROM_START 30 becomes 10 and 15 becomes 0, and initData then clears
            // the list and loads from there.
            if (FROM_START != 0) {
                FROM_START = (FROM_START - SIZE) >= 0 ? FROM_START - SIZE : 0;
                refreshType = REFRESH_TYPE_PREVIOUS;
            }
            Log.i("log_ren", "OnRefreshDataListener:initData");
            initData(type);
        }
    };
    /**
     * 滚动
     */
    private AbsListView.OnScrollListener mScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView absListView, int scrollState) {
            // Passes each scroll event on to the list view's own handlers.
            mRefreshListView.onScrollStateChanged(absListView, scrollState);
        }

        @Override
        public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            mRefreshListView.onScroll(absListView, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    };

    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.v("tinglog", "order fragment type" + getArguments().toString());
        // Defaults to ORDER_STATUS_WAIT when the argument is missing. getArguments() must not be
        // null here, since the line above already dereferences it. A view rebuilt after
        // setOrderType keeps the type chosen there.
        if (type == 0) {
            type = getArguments().getInt("data_type", CarConsts.ORDER_STATUS_WAIT);
        }
        Log.v("tinglog", "order fragment type" + type);
        View mView = inflater.inflate(R.layout.car_list_layout, null);
        // The shared car list layout's tab bar, clear button and filter row are all hidden, so
        // this page uses only the list.
        mView.findViewById(R.id.tab_bar).setVisibility(View.GONE);
        profile = AgenceApplication.loadCurrentCustomer();
        mRefreshListView = (PullToRefreshListView) mView.findViewById(R.id.personal_car_list);
        selectLayoutView = mView.findViewById(R.id.select_layout);
        selectTextView = (TextView) mView.findViewById(R.id.select_content);
        selectClearView = mView.findViewById(R.id.select_clear);
        selectClearView.setVisibility(View.GONE);
        // Type AD_STATUS_DEALING reuses the car-in-sale adapter. Every order type uses the order
        // adapter, and only that adapter gets updated by setOrderType.
        if (type == CarConsts.AD_STATUS_DEALING) {
            mAdapter = new CarInsellListItemAdapter(getActivity(), mListData, type);
        } else {
            mAdapter = new OrderListItemAdapter(getActivity(), mListData, type);
        }

        mRefreshListView.setAdapter(mAdapter);
        mRefreshListView.setOnScrollListener(mScrollListener);
        mRefreshListView.setOnRefreshDataListener(mRefreshListener);
        mRefreshListView.setOnLoadDataListener(mLoadDataListener);

        selectLayoutView.setVisibility(View.GONE);

        // The dialog is shown by initData and dismissed by its callbacks and in onDestroy.
        mLoadingDialog = LoadingDialog.getInstance(getActivity());
        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    /**
     * Called by the activity's tab widget on the first page's fragment, and also sets the static
     * OrderListActivity.CurrentType. It reloads with whatever refreshType holds, which is normally
     * REFRESH_TYPE_NEW because initData resets it after each read.
     */
    public void setOrderType(int type) {
        this.type = type;
        OrderListActivity.CurrentType = type;
        // Only the order adapter has changeType, and the car adapter keeps the type it was built
        // with.
        if (mAdapter instanceof OrderListItemAdapter) {
            ((OrderListItemAdapter) mAdapter).changeType(type);
        }
        initData(type);
        Log.v("tinglog", "type" + type);
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.v("tinglog", "type" + type);
        Log.v("tinglog", "isHidden:" + isHidden());
        // Each resume starts a fresh load from FROM_START that replaces the rows shown.
        initData(type);
    }

    private void initData(int type) {
        if (mLoadingDialog != null) {
            mLoadingDialog.show();
        }
        // A next page follows the orders shown; any other load starts again from the first page.
        final boolean nextPage = refreshType == REFRESH_TYPE_NEXT_PAGE;
        // Reset before the request, so a later call made without a listener setting the mode does
        // a full reload.
        refreshType = REFRESH_TYPE_NEW;
        // For example, after two pages of 20 from offset 0, a next page asks for offset 40 and
        // size 20.
        ApiOrder.getOrderList(type, nextPage ? FROM_END : FROM_START, SIZE).enqueue(new CommonCallback<Map<String, List<OrderModel>>>() {
            @Override
            public void success(Map<String, List<OrderModel>> result) {
                if (!nextPage) {
                    mListData.clear();
                }
                // The orders come under the "orders" key of the result map.
                mListData.addAll(result.get("orders"));
                // Recomputed from the whole list rather than the page, so FROM_START 10 with 20
                // rows returned gives FROM_END 30.
                FROM_END = FROM_START + mListData.size();
                mAdapter.notifyDataSetChanged();
                mLoadingDialog.dismiss();
            }

            @Override
            public void error(ErrorInfo error) {
                // On failure the rows stay as they were, and the dialog is closed before
                // CommonCallback's own error handling runs.
                mAdapter.notifyDataSetChanged();
                mLoadingDialog.dismiss();
                super.error(error);
            }
        });
    }

    /**
     * Moves the window back to offset 0 and empties the list before a full load, so the list is
     * empty while the request runs.
     */
    public void refreshData() {
        mLoadingDialog.show();
        FROM_START = FROM_END = 0;
        mListData.clear();
        Log.i("log_ren", "refreshData:initData");
        initData(type);
    }

    public Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case HANDLER_AUTO_DISMISS:
                    break;
            }
        }
    };

    @Override
    public void onDestroy() {
        // Closed here so the dialog is not left showing once the fragment is destroyed.
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
        super.onDestroy();
    }
}
