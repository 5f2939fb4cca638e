/*
 * Builds the header of a city picker: a located-city label, an optional nationwide entry and a row
 * of hot cities. Each city view stores its CityModel as its tag and shares the one click listener
 * stored by setOnClickListener. That listener is read when the views are set up, so it must be set
 * before setCountryVisable or setHotCityList. Taps on the located city go to a separate
 * OnLocalCityClickListener instead.
 */
package com.zendavel.agency.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendavel.agency.R;
import com.nortevia.carbase.model.CityModel;

import java.util.List;

@SuppressLint("InflateParams")
public class CityListChoiceHeaderWidget extends LinearLayout {

    private Context mContext;
    private TextView mLocatedCity;
    private LinearLayout mHotCitylistLayout;
    private OnLocalCityClickListener mListener;

    private View.OnClickListener onClickListener;
    private View mCountry;

    /**
     * Shows the nationwide entry and tags it with a new fixed CityModel (id m0), so the shared
     * listener can read it like any hot city.
     */
    public void setCountryVisable(){
    	mCountry.setVisibility(View.VISIBLE);
		CityModel model = new CityModel();
		model.setId("m0");
		model.setName("全国");
		model.setEnglishName("quanguo");
        mCountry.setTag(model);
        if (onClickListener != null) {
            mCountry.setOnClickListener(onClickListener);
		}
	}
    
    public CityListChoiceHeaderWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    public CityListChoiceHeaderWidget(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.city_choice_header, this);
        mCountry = view.findViewById(R.id.country_layout);
        mHotCitylistLayout = (LinearLayout) view.findViewById(R.id.hot_city_list_layout);
        mLocatedCity = (TextView) view.findViewById(R.id.city_located);
        mLocatedCity.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // The listener is read at click time, so it may be set before or after initView.
                if (mListener != null) {
                    mListener.onLocalCityClick(v);
                }

            }
        });
    }

    public void setOnLocalCityClickListener(OnLocalCityClickListener listener) {
        this.mListener = listener;
    }

    public void setLocationCity(String city) {
        mLocatedCity.setText(city);
    }

    /**
     * Overrides View.setOnClickListener only to store the listener for the city views; the header
     * itself gets no listener, and views set up earlier keep what they had.
     */
    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Appends one inflated row per city to the hot-city layout, and a null or empty list adds
     * nothing. Rows are never removed, so a second call adds duplicates.
     */
    public void setHotCityList(List<CityModel> hotCityList) {
        if (hotCityList != null && hotCityList.size() > 0) {
            for (CityModel model : hotCityList) {
                View view = LayoutInflater.from(mContext).inflate(R.layout.hot_city_list_item_layout, null);
                TextView cityName = (TextView) view.findViewById(R.id.hot_city_name);
                cityName.setText(model.name);
                mHotCitylistLayout.addView(view);
                view.setTag(model);
                if (onClickListener != null) 
                view.setOnClickListener(onClickListener);

            }
        }
    }

    public interface OnLocalCityClickListener {
        public void onLocalCityClick(View v);
    }
}
