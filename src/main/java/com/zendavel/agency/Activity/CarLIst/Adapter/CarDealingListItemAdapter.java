/*
 * Backs a ListView with one car_off_item row per CarModel. Each row's CarInfoWidget is filled from
 * the car and this adapter's type, and each row nests a ListView driven by a new CarIdAdapter over
 * the car's ids. The nested list sits inside a scrolling row, so getView measures every nested row
 * and fixes the inner list's height to their sum plus dividers. The type set at construction goes
 * to both the widget and the nested adapter, so it decides which buttons the id rows show.
 */
package com.zendavel.agency.Activity.CarLIst.Adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import carbase.nortevia.carbasedata.model.CarModel;

import com.nortevia.carbase.Const.CarConsts;
import com.zendavel.agency.R;
import com.zendavel.agency.widget.Car.CarInfoWidget;

import java.util.List;

@SuppressLint({ "InflateParams", "DefaultLocale" })
public class CarDealingListItemAdapter extends BaseAdapter {

	private Context mContext;

	private List<CarModel> mListData;

	// Stays AD_STATUS_OFF when the two-argument constructor is used. It is passed unchanged to
	// CarInfoWidget.initView and CarIdAdapter.
	private int type = CarConsts.AD_STATUS_OFF;


	public CarDealingListItemAdapter(Context context, List<CarModel> listData) {
		mContext = context;
		mListData = listData;
	}
	
	public CarDealingListItemAdapter(Context context, List<CarModel> listData,int type) {
		mContext = context;
		mListData = listData;
		this.type = type;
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


	public View getView(int position, View convertView, ViewGroup parent) {
		final CarModel car = mListData.get(position);

		ViewHolder holder = null;

		if (convertView == null) {
			holder = new ViewHolder();

			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.car_off_item, null);

			holder.carinfo = (CarInfoWidget) convertView
					.findViewById(R.id.car_info);

			holder.listView = (ListView) convertView.findViewById(R.id.list);
			holder.addCarIdLayout = (RelativeLayout) convertView.findViewById(R.id.add_carId_layout);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.carinfo.initView(car,type);
		
		// A new nested adapter is built on every bind, because a recycled row may now show a
		// different car. The cast requires the context given to this adapter to be an Activity.
		CarIdAdapter carIdAdapter = new CarIdAdapter((Activity)mContext, car.getCarIds(),type);
		holder.listView.setAdapter(carIdAdapter);
		// The layout is shown but never hidden again, so a recycled row keeps whatever visibility
		// it had before for any type other than ORDER_STATUS_WAIT.
		if (type == CarConsts.ORDER_STATUS_WAIT) {
			holder.addCarIdLayout.setVisibility(View.VISIBLE);
		}
		int totalHeight = 0;

		// Size the nested list to the full height of its rows
		for (int i = 0; i < carIdAdapter.getCount(); i++) {
			// Each nested row is created with no convertView only to be measured; it is not the
			// view the nested list will display.
			View listItem = carIdAdapter.getView(i, null, holder.listView);
			// measure(0, 0) passes UNSPECIFIED specs, so each row reports its natural height.
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight();
		}

		ViewGroup.LayoutParams params = holder.listView.getLayoutParams();
		// Rows plus the gaps between them; for example, three id rows of 40px with a 1px divider
		// give 120 + 1*2 = 122.
		params.height = totalHeight+(holder.listView.getDividerHeight()*(carIdAdapter.getCount()-1));
		
		((ViewGroup.MarginLayoutParams) params).setMargins(10, 10, 10, 10);
		// Setting the params again makes the new height and the 10px margins take effect on the
		// next layout pass.
		holder.listView.setLayoutParams(params);
		
		return convertView;
	}

	// Cached in the row's tag, so a recycled convertView skips the findViewById calls.
	private class ViewHolder {

		CarInfoWidget carinfo;

		ListView listView;
		
		RelativeLayout addCarIdLayout;

	}

}
