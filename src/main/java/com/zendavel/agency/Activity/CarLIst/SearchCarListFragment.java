/*
 * Refreshable car search list that builds on AllCarListFragment. After the base view is built,
 * onCreateView installs a CarListItemAdapter over the base's mListData, using the "car_stat"
 * argument, and handles row taps by opening a detail screen chosen by type. initData runs
 * ApiCar.searchCar with the given key and type, refills mListData, hides the loading dialog, calls
 * onLoad and redraws the adapter.
 */
package com.zendavel.agency.Activity.CarLIst;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import carbase.nortevia.carbasedata.model.CarListModel;
import carbase.nortevia.carbasedata.model.CarModel;

import com.nortevia.carbase.Const.CarConsts;
import com.nortevia.carbase.fragment.AllCarListFragment;
import com.zendavel.agency.Activity.CarAbroadDetailActivity;
import com.zendavel.agency.Activity.CarDetailActivity;
import com.zendavel.agency.Activity.CarLIst.Adapter.CarListItemAdapter;
import com.zendavel.agency.connection.Api.ApiCar;
import com.zendavel.agency.connection.CommonCallback;

public class SearchCarListFragment extends AllCarListFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base call must come first because it creates the mRefreshListView and mListData used
        // below.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        //从上一个页面传过来的参数中得到这个stat
        mAdapter = new CarListItemAdapter(getActivity(), mListData, getArguments().getInt("car_stat"));
        //需要在这种刷线listview对象中设置adapter
        mRefreshListView.setAdapter(mAdapter);
        mRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Header rows count in position, so they are subtracted before indexing mListData;
                // with one header, tapping position 3 opens item 2.
                int pos = position - mRefreshListView.getHeaderViewsCount();
                Intent intent;
                // Forward cars (ABROAD_CAR) open the abroad detail screen with stat
                // AD_STATUS_ALL_ABOARD; every other type opens the normal detail screen with stat
                // AD_STATUS_ALL.
                if (type != CarConsts.ABROAD_CAR) {
                    intent = new Intent(getActivity(), CarDetailActivity.class);
                    intent.putExtra("car_stat", CarConsts.AD_STATUS_ALL);
                } else {
                    intent = new Intent(getActivity(), CarAbroadDetailActivity.class);
                    intent.putExtra("car_stat", CarConsts.AD_STATUS_ALL_ABOARD);
                }
                // Passes the whole car object; CarModel is Serializable.
                intent.putExtra("car_detail", mListData.get(pos));
                startActivity(intent);
            }
        });
        return view;
    }

    @Override
    protected void initData(String key) {
        ApiCar.searchCar(key, type).enqueue(new CommonCallback<CarListModel>() {
            @Override
            public void success(@NonNull CarListModel result) {
                // Cleared first so each search replaces the shown results instead of adding to
                // them.
                mListData.clear();
                // A result without cars leaves the list empty; the dialog, the refresh state and
                // the adapter are finished the same way either way.
                if (result.getCars() != null) {
                    for (CarModel oneCar : result.getCars()) {
                        mListData.add(oneCar);
                    }
                }
                // The dialog may be null or already hidden, so it is dismissed only when present
                // and showing.
                if (null != mLoadingDialog && mLoadingDialog.isShowing()) {
                    mLoadingDialog.dismiss();
                }
                onLoad();
                mAdapter.notifyDataSetChanged();
            }
        });
    }
}
