/*
 * Shows a two-level city picker: a province list with a hot-city header and a letter side bar, and
 * a second panel listing the cities of a tapped province. Data is loaded from Store at
 * construction, and each hot city name is linked to its province through hotCityProvinceMap. Picks
 * are reported to the Handler given to setHandler as MSG_PROVINCE messages carrying a province or
 * null, then a final MSG_AREA message carrying the chosen CityModel. With no handler set, nothing
 * is sent.
 */
package com.zendavel.agency.widget;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nortevia.carbase.Const.CarConsts;
import com.zendavel.agency.Adapter.SortAdapter;
import com.zendavel.agency.R;
import com.zendavel.agency.Store;
import com.nortevia.carbase.model.CityModel;
import com.zendavel.agency.widget.sectionsortlistview.SideBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class CitySelectWidget extends FrameLayout {

    private Context mContext;
    private SideBar sideBar;
    private TextView dialog;
    private SortAdapter adapter;
    private ListView sortListView;
    /**
     * Fixed-size list of hot city names; getHotCityLinkProvince matches each province's child
     * cities against it by name.
     */
    public static final List<String> listHotCity = Arrays.asList("上海", "北京", "深圳", "宁波",
            "常州", "苏州", "福州");

    private List<CityModel> mAllCityList = new ArrayList<CityModel>();
    private List<CityModel> mHotCityList = new ArrayList<CityModel>();
    private List<CityModel> mSecondCityList = new ArrayList<CityModel>();
    private Handler mHandler;
    private View secondListLayout;
    private CityListChoiceHeaderWidget mHotCityHeader;
    private SortAdapter adapterSecond;
    private ListView secondListView;
    private CityModel outCity;
    /**
     * When true, set through setFilter, the second panel opens with a "不限" copy of the tapped
     * province ahead of its cities.
     */
    private boolean isFilter = false;

    public CitySelectWidget(Context context) {
        super(context);
        mContext = context;

        // Passing this as root attaches the inflated layout directly into the FrameLayout.
        View view = LayoutInflater.from(mContext).inflate(R.layout.listview_selection, this);

        sideBar = (SideBar) view.findViewById(R.id.sidrbar);
        dialog = (TextView) view.findViewById(R.id.dialog);
        sideBar.setTextView(dialog);

        sortListView = (ListView) view.findViewById(R.id.first_list_view);

        secondListView = (ListView) view.findViewById(R.id.list_second);
        secondListLayout = view.findViewById(R.id.second_list_view);
        // The second adapter wraps mSecondCityList itself, so the item click handler refills this
        // same list and then only calls notifyDataSetChanged.
        adapterSecond = new SortAdapter(mContext, mSecondCityList, true);
        secondListView.setAdapter(adapterSecond);


        mHotCityHeader = new CityListChoiceHeaderWidget(mContext);
        // The header is added before setAdapter and becomes list row 0, so every data row sits one
        // position below its index in mAllCityList.
        sortListView.addHeaderView(mHotCityHeader);
        adapter = new SortAdapter(mContext, mAllCityList);
        sortListView.setAdapter(adapter);
        initListener();
        initData();
    }

    /**
     * Turns on the "不限" entry for provinces tapped after this call and asks the header to show its
     * country entry; a panel that is already open keeps its contents.
     */
    public void setFilter() {
        isFilter = true;
        mHotCityHeader.setCountryVisable();
    }

    private void initListener() {
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {

                //该字母首次出现的位置
                int position = adapter.getPositionByChar(s.toLowerCase().charAt(0));
                if (position != -1) {
                    sortListView.setSelection(position +1);
                }

            }
        });
        mHotCityHeader.setOnLocalCityClickListener(new CityListChoiceHeaderWidget.OnLocalCityClickListener() {
            @Override
            public void onLocalCityClick(View v) {
                CityModel city = Store.getLocation();
                if (city.id == null) {
                    // A null province goes out first so the receiver drops any earlier province
                    // before the linked one, if there is one, arrives.
                    sendProvince(null);
                    outCity = city;
                    if (hotCityProvinceMap.get(outCity.getName()) != null) {
                        sendProvince(hotCityProvinceMap.get(outCity.getName()));
                    }
                    goFinish();
                }
            }
        });
        mHotCityHeader.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                sendProvince(null);

                // The clicked view's tag is read as the chosen CityModel; its province is sent
                // only when the name has an entry in hotCityProvinceMap.
                outCity = (CityModel) v.getTag();
                if (hotCityProvinceMap.get(outCity.getName()) != null) {
                    sendProvince(hotCityProvinceMap.get(outCity.getName()));
                }
                goFinish();
            }
        });
        sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Row 0 is the hot-city header and is ignored here.
                if (position != 0) {
                    sendProvince(null);

                    //列表首项为头部视图，数据位置需减一
                    CityModel province = mAllCityList.get(position-1);
                    // A province with no child list is itself the final choice.
                    if (province.cities == null) {
                        outCity = province;
                        goFinish();
                    } else {
                        mSecondCityList.clear();
                        if (isFilter) {
                            // The copy keeps the province's data, and the "不限" tag marks it as the
                            // whole-province entry at index 0 of the panel.
                            CityModel noLimitCity = province.copy();
                            noLimitCity.tag = "不限";
                            mSecondCityList.add(noLimitCity);
                        }
                        for (CityModel city : province.cities) {
                            mSecondCityList.add(city);
                        }
                        // The province message goes out as soon as the panel opens, so the
                        // receiver knows the province even if no city is picked.
                        sendProvince(province);
                        secondListLayout.setVisibility(VISIBLE);
                        // setSelectNum takes the data index, so the header offset is subtracted
                        // here as well.
                        adapter.setSelectNum(position-1);
                        adapterSecond.notifyDataSetChanged();
                    }
                }
            }
        });
        secondListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The second list has no header, so position indexes mSecondCityList directly;
                // with the filter on, position 0 is the "不限" province copy.
                outCity = mSecondCityList.get(position);
                goFinish();
            }
        });
    }

    /**
     * Version passed with the "hotCity" key to Store.isUpdate; the cached lists are used only when
     * that check passes.
     */
    public final int hotCityVersion = 1;

    private void initData() {
        List<CityModel> tempHotCity = Store.getPopCity();
        List<CityModel> tempAllCities = Store.getAllCity();
        // Cached data is used only when both lists exist and Store.isUpdate accepts this version;
        // otherwise control goes to getDataOnline.
        if (tempHotCity != null && tempAllCities != null && Store.isUpdate("hotCity", hotCityVersion)) {
            mHotCityList = tempHotCity;
            mHotCityHeader.setHotCityList(mHotCityList);
            // mAllCityList now refers to the Store list, and initCityList hands that same list to
            // the adapter, so click positions and adapter rows index one list.
            mAllCityList = tempAllCities;
            getHotCityLinkProvince();
            initCityList();

        } else {
            getDataOnline();
        }
    }


    public void initCityList() {
        adapter.setDataList(mAllCityList);
    }




    /**
     * Maps a hot city name to its province; filled by getHotCityLinkProvince and read by both
     * click handlers.
     */
    public HashMap<String, CityModel> hotCityProvinceMap = new HashMap<>();

    /**
     * Walks every province's child cities and maps each name found in listHotCity to that
     * province. Provinces with null children are skipped, and if a name occurs under two provinces
     * the later one overwrites the earlier.
     */
    public void getHotCityLinkProvince() {
        for (CityModel cityOut : mAllCityList) {
            if (cityOut.cities != null) {
                for (CityModel city : cityOut.cities) {
                    if (listHotCity.contains(city.name)) {
                        hotCityProvinceMap.put(city.getName(), cityOut);
                    }
                }
            }
        }

    }

    public void getDataOnline() {

    }

    public void setHandler(Handler handler) {
        mHandler = handler;
    }

    /**
     * Sends MSG_PROVINCE with the province as obj; null is a valid payload meaning no province.
     */
    private void sendProvince(CityModel city) {
        if (mHandler != null) {
            mHandler.sendMessage(mHandler.obtainMessage(CarConsts.MSG_PROVINCE, city));
        }
    }

    /**
     * Reports outCity as the final pick with MSG_AREA; the widget itself stays on screen.
     */
    private void goFinish() {
        if (mHandler != null) {

            mHandler.sendMessage(mHandler.obtainMessage(CarConsts.MSG_AREA, outCity));
        }

    }

}
