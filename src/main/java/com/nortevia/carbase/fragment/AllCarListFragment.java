/*
 * Abstract base fragment for a searchable car list. onCreateView wires a search box, a search
 * button and an XListView whose refresh and load-more callbacks come back to this class. Each
 * actual load is left to the subclass's initData, which receives the current search text held in
 * key on resume, refresh, load-more and search-button taps. Setter methods gather price, brand and
 * query filters into a private paramMap. The static searchKey keeps the last non-empty query
 * across instances until a view is destroyed.
 */
package com.nortevia.carbase.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import carbase.nortevia.carbasedata.model.CarModel;
import carbase.nortevia.widget.LoadingDialog;

import com.nortevia.carbase.Const.CarConsts;
import com.nortevia.carbase.model.ArrayValueMetaData;
import com.nortevia.carbase.model.CarType;
import com.nortevia.carbase.utils.CarInfoUtil;
import com.nortevia.carbase.widget.PullToRefreshListView;
import com.nortevia.carbase.widget.XList.XListView;
import com.zendavel.carbase.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Locale;

/**
 * "所有车"列表
 */
@SuppressLint("InflateParams")
public abstract class AllCarListFragment extends Fragment implements XListView.IXListViewListener {

    public static final String PERSONAL_CAR = "1";// 个人车
    public static final String HU_CAR = "2";// 沪车
    public static final String NATIONAL_CAR = "3";// 全国车
    public static final String FILTER_BRAND = "filter_brand";// 品牌过滤
    public static final String SELECT_CONTENT = "select_content";
    public static final int HANDLER_AUTO_DISMISS = 11;
    /**
     * Refresh kinds; refreshType holds one of these and starts as REFRESH_TYPE_NEW.
     */
    public static final int REFRESH_TYPE_NEW = 1;
    public static final int REFRESH_TYPE_NEXT_PAGE = 2;
    public static final int REFRESH_TYPE_SORT = 3;
    public static final int REFRESH_TYPE_PREVIOUS = 4;
    /**
     * Static, so it is shared by every instance of every subclass; setSearchKey sets it and
     * onDestroyView resets it to an empty string rather than null.
     */
    public static String searchKey;// 搜索关键字
    private int refreshType = REFRESH_TYPE_NEW;// 刷新类型，默认为新加载
    protected XListView mRefreshListView;// 列表显示数据
    protected BaseAdapter mAdapter;
    /**
     * Created once per fragment and never reassigned in this class, so subclasses work on this
     * same list object.
     */
    protected LinkedList<CarModel> mListData = new LinkedList<CarModel>();
    protected LoadingDialog mLoadingDialog;
    /**
     * Filter parameters: setPiceParam writes minprice and maxprice, setSearchKey writes query, and
     * setBrandParam passes this map to CarInfoUtil.
     */
    private HashMap<String, Object> paramMap = new HashMap<String, Object>();
    protected int type;

    private View selectLayoutView;
    private TextView selectTextView;
    private View selectClearView;
    private EditText searchBoxText;

    private PopupWindow countPopWindow;

    private int FROM_END = 0;// 分页加载（每页展示 FROM_END - FROM_END+SIZE条记录）
    private int FROM_START = 0;
    private int SIZE = 20;
    public static final int MAX_ITEM_NUMBER = 200;// 最多显示条数

    /**
     * Latest search text, updated on every edit of the search box and again on a search tap, so
     * refreshes and resumes use whatever is typed even if search was never tapped.
     */
    public String key="";
    /*
     * 分页加载
     */
    private PullToRefreshListView.OnLoadDataListener mLoadDataListener = new PullToRefreshListView.OnLoadDataListener() {
        @Override
        public void onLoadData() {
            if (FROM_END != 0) {
                refreshType = REFRESH_TYPE_NEXT_PAGE;
            } else {
                refreshType = REFRESH_TYPE_NEW;
            }
            initData("");
        }
    };

    private PullToRefreshListView.OnRefreshDataListener mRefreshListener = new PullToRefreshListView.OnRefreshDataListener() {
        @Override
        public void onRefreshData() {
            refreshType = REFRESH_TYPE_NEW;
            if (FROM_START != 0) {
                /*
                 * FROM_START - 20>=0判断，避免出现负数情况
                 */
                FROM_START = ((FROM_START - 20) >= 0) ? (FROM_START - 20)
                        : 0;
                refreshType = REFRESH_TYPE_PREVIOUS;
            }
            initData("");// 初始化数据
        }
    };

    private AbsListView.OnScrollListener mScrollListener = new AbsListView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem,
                             int visibleItemCount, int totalItemCount) {
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Falls back to ALL_CAR when the "car_type" argument is absent. getArguments() must not be
        // null here.
        type = getArguments().getInt("car_type", CarConsts.ALL_CAR);
        // A null root drops the layout root's own layout parameters, which is why the class
        // suppresses the InflateParams lint warning.
        View view = inflater.inflate(R.layout.all_car_list_layout, null);
        mRefreshListView = (XListView) view.findViewById(R.id.personal_car_list);
        selectLayoutView = view.findViewById(R.id.select_layout);
        selectTextView = (TextView) view.findViewById(R.id.select_content);
        searchBoxText=(EditText)view.findViewById(R.id.search_box_text);
        searchBoxText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                key=s.toString();
            }
        });
        view.findViewById(R.id.search_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                key = searchBoxText.getText().toString();
                initData(key);
            }
        });
        // Routes the list's callbacks to onRefresh and onLoadMore below, both of which reload with
        // the current key.
        mRefreshListView.setXListViewListener(AllCarListFragment.this);
        mRefreshListView.setOnScrollListener(mScrollListener);
        mRefreshListView.setPullRefreshEnable(true);
        // Only pull-to-refresh is enabled at creation; load-more stays off unless a subclass turns
        // it on.
        mRefreshListView.setPullLoadEnable(false);
        mRefreshListView.setRefreshTime(getTime());
        // The filter summary row starts hidden.
        selectLayoutView.setVisibility(View.GONE);
        mLoadingDialog = LoadingDialog.getInstance(getActivity());
        return view;
    }

    @Override
    public void onResume() {
        // Runs on every resume, including the first one after onCreateView, so the first load of
        // the list happens here.
        super.onResume();
        initData(key);
    }

    /**
     * Called with key from onResume, onRefresh, onLoadMore and the search button; subclasses do
     * the actual fetch.
     */
    protected abstract void initData(String key);

    /**
     * Protected so subclasses can call it after a load; it ends both refresh and load-more on the
     * list and updates the shown time from getTime.
     */
    protected void onLoad() {
        mRefreshListView.stopRefresh();
        mRefreshListView.stopLoadMore();
        mRefreshListView.setRefreshTime(getTime());
    }

    private String getTime() {
        // Builds a new formatter on each call; the label shows month, day, hour and minute, with
        // no year or seconds.
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm",
                Locale.CHINA);
        return format.format(new Date());
    }

    @Override
    public void onRefresh() {
        initData(key);
    }

    @Override
    public void onLoadMore() {
        initData(key);
    }

    /**
     * 价格区间参数
     *
     * @param price
     */
    public void setPiceParam(ArrayValueMetaData price) {
        // A missing array or a single element means no bounds; the unrestricted entry in
        // PriceMetaDataList is {""}, so both keys are removed.
        if (price.value == null || price.value.length <= 1) {
            paramMap.remove("minprice");
            paramMap.remove("maxprice");
        } else {
            // Each bound is set on its own, and an empty string drops only that side, e.g. {"100",
            // ""} leaves minprice 100.0 and no maxprice. Values are parsed as written, so "3" in a
            // bracket labelled in 万 becomes 3.0, and a non-numeric string throws
            // NumberFormatException.
            if (!TextUtils.isEmpty(price.value[0])) {
                paramMap.put("minprice", Double.parseDouble(price.value[0]));
            } else {
                paramMap.remove("minprice");
            }
            if (!TextUtils.isEmpty(price.value[1])) {
                paramMap.put("maxprice", Double.parseDouble(price.value[1]));
            } else {
                paramMap.remove("maxprice");
            }
        }
    }

    /**
     * 设置品牌参数
     */
    public void setBrandParam(CarType car) {
        // Hands over paramMap itself, not a copy.
        CarInfoUtil.setBrandParam(car, paramMap);
    }

    /**
     * 设置搜索关键字参数
     */
    public void setSearchKey(String key) {
        // A non-empty key first clears the whole map, dropping any price and brand filters, so a
        // keyword search runs with the query alone; an empty or null key removes only the query
        // and keeps the other filters.
        if (!TextUtils.isEmpty(key)) {
            paramMap.clear();
            searchKey = key;
            paramMap.put("query", searchKey);
        } else {
            searchKey = null;
            paramMap.remove("query");
        }
    }

    @Override
    public void onDestroy() {
        // The dialog is null if onCreateView never ran; dismissing it here keeps it from outliving
        // the fragment.
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * 将字符串按固定长度切割
     */
    private String cutStringIntoLines(String orign, int lineNumber,
                                      int lineNumberLength) {
        if (lineNumber <= 0) {
            return "";
        }
        if (TextUtils.isEmpty(orign) || orign.length() <= lineNumberLength)
            return orign;
        int ori_all_length = orign.length();
        if (ori_all_length > lineNumber * lineNumberLength) { // 只到lineNumber行
            orign = orign.substring(0, lineNumber * lineNumberLength);
        }
        int need_line = 0;// 需要新行数
        if (ori_all_length % lineNumberLength == 0) {
            need_line = ori_all_length / lineNumberLength;
        } else {
            need_line = ori_all_length / lineNumberLength + 1;
        }
        if (need_line > lineNumber) {
            need_line = lineNumber;
        }
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < need_line - 1; i++) {
            sb.append(orign.substring(i * lineNumberLength, (i + 1) * lineNumberLength));
            sb.append('\n');
        }
        sb.append(orign.substring((need_line - 1) * lineNumberLength));
        return sb.toString();
    }

    @Override
    public void onDestroyView() {
        // Clears the shared static query when this view goes away.
        searchKey = "";
        super.onDestroyView();
    }
}
