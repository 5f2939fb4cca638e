/*
 * Shows one status list of the user's cars, chosen by the "car_type" argument. onCreateView takes
 * the host's loading dialog, reads the type, wires the list and adapter in initView and then calls
 * getCars. onResume calls getCars again. getCars asks ApiCar.getCarList for that type and refills
 * the data list that the adapter wraps. Tapping a row opens CarDetailActivity with that car's id.
 */
package com.zendavel.agency.Activity.CarLIst;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import carbase.nortevia.carbasedata.model.CarListModel;
import carbase.nortevia.carbasedata.model.CarModel;

import com.jalsaria.network.ErrorInfo;
import com.jalsaria.network.internal.Callback;
import com.nortevia.carbase.Const.CarConsts;
import com.nortevia.carbase.activity.BaseActivity;
import com.zendavel.agency.Activity.CarDetailActivity;
import com.zendavel.agency.Activity.CarLIst.Adapter.CarListItemAdapter;
import com.zendavel.agency.Activity.CarLIst.Adapter.CarOffListItemAdapter;
import com.zendavel.agency.R;
import com.zendavel.agency.connection.Api.ApiCar;

import java.util.ArrayList;
import java.util.List;

public class ComCarListFragment extends Fragment {
    private Dialog dialog;
    private ListView listView;
    private BaseAdapter adapter;
    /**
     * The same list object is handed to the adapter, so it is refilled in place; assigning a new
     * list would leave the adapter showing the old one.
     */
    private List<CarModel> data = new ArrayList<CarModel>();
    private int type;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the layout_* attributes on the layout's root are not
        // resolved against the container.
        View view = inflater.inflate(R.layout.list_fragment_layout, null);
        //获取数据时使用的等待框
        dialog = ((BaseActivity) getActivity()).mLoadingDialog;
        // getArguments must be set before this runs; a missing "car_type" key reads as 0, which
        // gets no adapter in initView.
        type = getArguments().getInt("car_type");
        Log.v("tinglog", "type:" + type);
        //列表显示部分
        initView(view);
        //获取数据部分
        getCars();
        return view;
    }
    @Override
    public void onResume() {
        // Reloads on every return to the fragment, before super.onResume; it shows the same shared
        // dialog as the call in onCreateView.
        getCars();
        super.onResume();
    }

    private void initView(View container) {
        listView = (ListView) container.findViewById(R.id.list);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), CarDetailActivity.class);
                // The row position indexes data directly, with no header offset.
                intent.putExtra("car_detail_id", data.get(position).getId());
                startActivity(intent);
            }
        });
        // Only AD_STATUS_INSELL and AD_STATUS_OFF get an adapter; any other type leaves adapter null
        // and the success callback would fail on notifyDataSetChanged.
        switch (type) {
            case CarConsts.AD_STATUS_INSELL:
                adapter = new CarListItemAdapter(getActivity(), data, CarConsts.AD_STATUS_INSELL);
                listView.setAdapter(adapter);
                break;
            case CarConsts.AD_STATUS_OFF:
                adapter = new CarOffListItemAdapter(getActivity(), data);
                listView.setAdapter(adapter);
                break;
        }
    }

    public void getCars() {
        // dialog must already be set by onCreateView; this is the host's shared loading dialog.
        dialog.show();
        // The dialog is dismissed when the request ends, in success or in error.
        ApiCar.getCarList(type).enqueue(new Callback<CarListModel>() {
            @Override
            public void success(@NonNull CarListModel result) {
                // Clears before adding so each reload replaces the list instead of appending
                // duplicates; a result without cars leaves the list empty.
                data.clear();
                if (result.getCars() != null) {
                    data.addAll(result.getCars());
                }
                adapter.notifyDataSetChanged();
                dialog.dismiss();
            }

            @Override
            public void error(ErrorInfo error) {
                dialog.dismiss();
            }
        });
    }
}
