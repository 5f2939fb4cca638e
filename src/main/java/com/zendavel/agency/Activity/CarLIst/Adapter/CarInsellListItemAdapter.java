/*
 * Shows one row per OrderModel with its order id and status text. Each row nests a ListView of the
 * order's cars, driven by a new CarOffListItemAdapter that receives this adapter's type. getView
 * measures each nested car row and pins the inner list's height to their total, so the whole order
 * fits inside its outer row. The type defaults to ORDER_STATUS_WAIT.
 */
package com.zendavel.agency.Activity.CarLIst.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.nortevia.carbase.Const.CarConsts;
import com.zendavel.agency.R;
import com.zendavel.agency.model.OrderModel;

import java.util.ArrayList;
import java.util.List;

@SuppressLint({ "InflateParams", "DefaultLocale" })
public class CarInsellListItemAdapter extends BaseAdapter {

	private Context mContext;

	// Both constructors replace this empty list with listData directly, so the list passed in must
	// not be null.
	private List<OrderModel> mListData = new ArrayList<OrderModel>();

	private int type = CarConsts.ORDER_STATUS_WAIT;

	public CarInsellListItemAdapter(Context context, List<OrderModel> listData) {
		mContext = context;
		mListData = listData;
	}

	public CarInsellListItemAdapter(Context context, List<OrderModel> listData, int type) {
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

	private String cutOutTitle(String title, int labelLength) {

		String showValue;
		int length = title.length();
		if (length <= (15 - labelLength)) {
			showValue = title;
		} else if (length < 15) {
			showValue = title.substring(0, 15 - labelLength - 2) + " ...";
		} else {
			if (length > 30) {
				title = title.substring(0, 30);
			}
			showValue = title.substring(0, 15) + cutOutTitle(title.substring(15), labelLength);
		}

		return showValue;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		OrderModel orderModel = mListData.get(position);
		ViewHolder holder = null;

		if (convertView == null) {
			holder = new ViewHolder();

			convertView = LayoutInflater.from(mContext).inflate(R.layout.car_insell_item_layout, null);
			holder.orderId = (TextView) convertView.findViewById(R.id.order_id);
			holder.orderStat = (TextView) convertView.findViewById(R.id.order_stat);
			holder.listViewCarInfo = (ListView) convertView.findViewById(R.id.list_car_info);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.orderId.setText("订单编号："+orderModel.getOrderId());
		holder.orderStat.setText("订单状态："+orderModel.trans2OrderStatDesc());

		// A new adapter is built per bind, since a recycled row may hold a different order's cars.
		// The three-argument constructor turns a null car list into an empty one.
		CarOffListItemAdapter carOffListItemAdapter = new CarOffListItemAdapter(mContext, orderModel.getCars(), type);
		holder.listViewCarInfo.setAdapter(carOffListItemAdapter);
		
		Log.v("tinglog", "最外部重绘");

		// Size the nested list to the full height of its rows
		int totalHeight = 0;
		for (int i = 0; i < carOffListItemAdapter.getCount(); i++) {
			// Each car row is built with no convertView and measured with UNSPECIFIED specs to get
			// its natural height. This is a second getView call per car, on top of the nested
			// list's own calls.
			View listItem = carOffListItemAdapter.getView(i, null, holder.listViewCarInfo);
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight();
		}
		
		ViewGroup.LayoutParams params = holder.listViewCarInfo.getLayoutParams();
		// Rows plus the gaps between them, as in the dealing adapter; an order with no cars gets
		// a height of 0.
		params.height = totalHeight+(holder.listViewCarInfo.getDividerHeight()*Math.max(0, carOffListItemAdapter.getCount()-1));
		((ViewGroup.MarginLayoutParams) params).setMargins(10, 10, 10, 10);
		// The cast on the line above requires the list's layout params to be MarginLayoutParams.
		// The margins are 10 pixels on each side.
		holder.listViewCarInfo.setLayoutParams(params);

		return convertView;
	}

	// Cached in the row's tag, so a recycled row skips the view lookups.
	private class ViewHolder {

		TextView orderId;

		TextView orderStat;

		ListView listViewCarInfo;

	}

}
