/*
 * Reuses the stock-car detail screen for forward cars, giving it its own title and default status,
 * and adds the arrival-date row to what the base screen shows.
 */
package com.zendavel.agency.Activity;

import android.view.View;
import android.widget.TextView;

import carbase.nortevia.carbasedata.model.CarModel;

import com.nortevia.carbase.Const.CarConsts;
import com.zendavel.agency.R;

/**
 * One forward car (期车): the detail screen with its origin and arrival date.
 */
public class CarAbroadDetailActivity extends CarDetailActivity {

    @Override
    protected String getScreenTitle() {
        return "期车详情";
    }

    @Override
    protected int getDefaultStat() {
        return CarConsts.AD_STATUS_ALL_ABOARD;
    }

    @Override
    protected void showCar(CarModel car) {
        // The base fills the shared rows first; only then is the arrival row made visible and
        // filled.
        super.showCar(car);
        findViewById(R.id.layout_arrive_date).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.arrive_date)).setText(car.getArrivedate());
    }
}
