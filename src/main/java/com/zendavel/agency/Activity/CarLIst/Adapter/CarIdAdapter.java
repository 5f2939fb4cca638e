/*
 * Lists a car's ids, one car_id_item row per CarIdModel showing its vin, and makes visible the
 * action button that matches the type inherited from CarIdShowAdapter. One shared listener handles
 * clicks on the id text and on the off, on and delete buttons. It picks a confirmation message and
 * an action from the clicked view's id and shows a confirm dialog from DialogUtil that only its
 * buttons can close. The positive button runs the action and then dismisses. The list, context and
 * type fields come from the superclass, which swaps a null list for an empty one.
 */
package com.zendavel.agency.Activity.CarLIst.Adapter;

import android.app.Activity;
import android.app.Dialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import carbase.nortevia.carbasedata.model.CarIdModel;

import com.zendavel.agency.R;
import com.nortevia.carbase.Const.CarConsts;
import com.nortevia.carbase.widget.DialogUtil;

import java.util.List;

public class CarIdAdapter extends CarIdShowAdapter {

	public CarIdAdapter(Activity context, List<CarIdModel> ListData) {
		super(context, ListData);
	}
	
	public CarIdAdapter(Activity context, List<CarIdModel> ListData, int type) {
		super(context, ListData,type);
	}

	public int getCount() {
		return mListData == null ? 0 : mListData.size();
	}

	public Object getItem(int position) {
		return mListData.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		Log.v("tinglog", "getview inner");
		
		// Reading the vin first means a position past the end of the list throws before any view
		// work is done.
		final String id = mListData.get(position).getVin();

		ViewHolder holder = null;

		if (convertView == null) {
			holder = new ViewHolder();

			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.car_id_item, null);

			holder.idView = (TextView) convertView.findViewById(R.id.car_id);
			holder.offButton = (TextView) convertView
					.findViewById(R.id.button_off);
			holder.onButton = (TextView) convertView
					.findViewById(R.id.button_on);
			holder.delButton = (TextView) convertView
					.findViewById(R.id.button_del);
			holder.cancelButton = (TextView) convertView
					.findViewById(R.id.button_cancel);
			holder.selectButton = (TextView) convertView
					.findViewById(R.id.button_select);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Listeners and visibility are set again on every bind, because a recycled row still holds
		// the state of the id it showed before.
		holder.idView.setOnClickListener(mClick);
		holder.offButton.setOnClickListener(mClick);
		holder.onButton.setOnClickListener(mClick);
		holder.delButton.setOnClickListener(mClick);

		// The three status buttons are hidden first, so only the one that matches type is turned
		// back on below.
		holder.offButton.setVisibility(View.GONE);
		holder.onButton.setVisibility(View.GONE);
		holder.delButton.setVisibility(View.GONE);

		holder.idView.setText(id);
		// type is fixed for the adapter's lifetime, so every row of one list shows the same
		// button. A type not listed here leaves the off, on and delete buttons hidden.
		switch (type) {
		case CarConsts.AD_STATUS_INSELL:
			holder.offButton.setVisibility(View.VISIBLE);
			break;
		case CarConsts.AD_STATUS_OFF:
			holder.onButton.setVisibility(View.VISIBLE);
			break;
		case CarConsts.ORDER_STATUS_WAIT:
			holder.delButton.setVisibility(View.VISIBLE);
			break;
		case 3001:
			holder.cancelButton.setVisibility(View.VISIBLE);
			break;
		case 3002:
			holder.selectButton.setVisibility(View.VISIBLE);
			break;
		default:
			
			break;
		}

		return convertView;
	}

	private class ViewHolder {

		TextView idView;

		TextView offButton;

		TextView onButton;

		TextView delButton;
		
		TextView cancelButton;
		
		TextView selectButton;
	}

	/**
	 * One listener instance serves every row and button; it tells them apart only by view id.
	 */
	private View.OnClickListener mClick = new View.OnClickListener() {

		@Override
		public void onClick(final View v) {

			String message  = "";
			// Declared final so the positive-button callback below can call the action that the
			// switch picked.
			final View.OnClickListener listener;
			// The off and on buttons each have their branch; the delete button and the id text
			// take the default one.
			switch (v.getId()) {
			case R.id.button_off:
				message = "确认把出售中的车辆下架";
				listener = new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
				}};
				break;
				
			case R.id.button_on:
				message = "确认把已下架的车辆上架";
				listener = new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
				}};
				break;

			default:
				message = "确认把出售中的车辆删除";
				listener = new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
				}};
				break;
			}
			// The dialog is built fresh for each click with a fixed title and button labels. The
			// two calls after it mean neither the back key nor an outside touch closes it; only
			// its buttons do.
			final Dialog dialog = DialogUtil.getConfirmDialog(mContext, "温馨提示", message, "取消", "确定");
			dialog.setCancelable(false);
			dialog.setCanceledOnTouchOutside(false);
			DialogUtil.setPositiveButton(new View.OnClickListener() {
				
				@Override
				public void onClick(View view) {
					// The chosen action receives the originally clicked view v, not the dialog's
					// button, and runs before the dialog is dismissed.
					listener.onClick(v);
					dialog.dismiss();
				}
			});
			DialogUtil.setNegativeButton(new View.OnClickListener() {
				
				@Override
				public void onClick(View view) {
					// Dismisses without running any action.
					dialog.dismiss();
				}
			});
			
			dialog.show();
			
			
		}
	};

}
