/*
 * Read-only list of a car's ids. Each car_id_show_item row shows the entry's vin and, only for the
 * AD_STATUS_ALL and AD_STATUS_ALL_ABOARD types, its showPrice text. CarIdAdapter extends it,
 * reusing its context, list and type fields and replacing getView with an interactive row.
 */
package com.zendavel.agency.Activity.CarLIst.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import carbase.nortevia.carbasedata.model.CarIdModel;

import com.nortevia.carbase.Const.CarConsts;
import com.zendavel.agency.R;

import java.util.ArrayList;
import java.util.List;

public class CarIdShowAdapter extends BaseAdapter {

	protected final Activity mContext;

	protected List<CarIdModel> mListData;
	
	/**
	 * Defaults to AD_STATUS_OFF, for which no price is written.
	 */
	protected int type = CarConsts.AD_STATUS_OFF;

	public CarIdShowAdapter(Activity context, List<CarIdModel> ListData) {
		mContext = context;
		// A null list becomes an empty one, so getCount returns 0 instead of throwing.
		if (ListData == null) {
			mListData = new ArrayList<CarIdModel>();
		} else {
			mListData = ListData;
		}
	}
	
	public CarIdShowAdapter(Activity context, List<CarIdModel> ListData,int type) {
		mContext = context;
		if (ListData == null) {
			mListData = new ArrayList<CarIdModel>();
		} else {
			mListData = ListData;
		}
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
		final String id = mListData.get(position).getVin();

		ViewHolder holder = null;

		if (convertView == null) {
			holder = new ViewHolder();

			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.car_id_show_item, null);

			holder.idView = (TextView) convertView.findViewById(R.id.car_id);
			holder.priceView = (TextView) convertView.findViewById(R.id.car_price);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.idView.setText(id);
		// The price is written only for the two types; for any other type the priceView is left
		// untouched.
		if(type == CarConsts.AD_STATUS_ALL){
			holder.priceView.setText(mListData.get(position).showPrice());
		}else if(type == CarConsts.AD_STATUS_ALL_ABOARD){
			holder.priceView.setText(mListData.get(position).showPrice());
		}

		return convertView;
	}

	private class ViewHolder {

		TextView idView;
		public TextView priceView;
		
	}

}
