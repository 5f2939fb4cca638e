package com.zendavel.agency.Activity.CarLIst;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.nortevia.carbase.activity.ActionbarUtil;
import com.nortevia.carbase.activity.BaseActivity;
import com.zendavel.agency.R;

/**
 * Hosts a single SearchCarListFragment titled "all cars" inside the shared fragment_layout frame.
 */
public class CarListActivity extends BaseActivity {
    FragmentTransaction ft;
    private Fragment mCarListFragment;
    String title ="全部车辆";
    public static final String CAR_TYPE = "car_type";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_layout);
        ActionbarUtil.init(this, ActionbarUtil.WEBVIEW);
        ActionbarUtil.setTitle(this, title);
        ft = getSupportFragmentManager().beginTransaction();
        mCarListFragment = new SearchCarListFragment();
        // The host's extras ("car_type", and "car_stat" where it has one) are the fragment's arguments;
        // a start without extras gives an empty bundle, so the list takes its defaults.
        mCarListFragment.setArguments(getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle());
        ft.add(R.id.frame_content,mCarListFragment).show(mCarListFragment).commit();
    }
}
