/*
 * Backs a list with one CarInfoWidget per CarModel, created in code rather than inflated and
 * reused through convertView. Each bind calls initView with the car and the adapter's type, which
 * defaults to AD_STATUS_ALL.
 */
package com.zendavel.agency.Activity.CarLIst.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import carbase.nortevia.carbasedata.model.CarModel;

import com.nortevia.carbase.Const.CarConsts;
import com.zendavel.agency.widget.Car.CarInfoWidget;

import java.util.List;

@SuppressLint({"InflateParams","DefaultLocale"})
public class CarListItemAdapter extends BaseAdapter {

	private Context mContext;
	
	private List<CarModel> mListData;
	
	// Passed to every initView call; with the two-argument constructor it stays AD_STATUS_ALL.
	private int type = CarConsts.AD_STATUS_ALL;
	
	public CarListItemAdapter(Context context, List<CarModel> listData){
		mContext = context;
		mListData = listData;
	}
	
public CarListItemAdapter(Context context, List<CarModel> listData,int type){
		mContext = context;
		mListData = listData;
		this.type=type;
	}

	public int getCount() {
		return mListData.size();
	}

	public Object getItem(int position) {
		return mListData.get(position);
	}

	public long getItemId(int position) {
		return position;
	}
	
	
	private String cutOutTitle(String title, int labelLength) {

		String showValue;
		int length = title.length();
		if (length <= (15-labelLength)) {
			showValue = title;
		} else if (length < 15) {
			showValue = title.substring(0, 15-labelLength-2) + " ...";
		} else {
			if(length>30){
				title= title.substring(0, 30);
			}
			showValue = title.substring(0, 15)
					+ cutOutTitle(title.substring(15),labelLength);
		}

		return showValue;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Rows are created here only, so a recycled convertView is a CarInfoWidget, which the
			// cast below relies on.
			convertView = new CarInfoWidget(mContext);
		}

		CarModel car = mListData.get(position);
		
		((CarInfoWidget)convertView).initView(car,type);

		return convertView;
	}

}
