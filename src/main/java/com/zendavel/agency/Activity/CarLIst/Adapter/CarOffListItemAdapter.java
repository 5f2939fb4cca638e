/*
 * Shows one car_off_item row per CarModel, each with a CarInfoWidget and a nested NoScrollListView
 * of that car's ids driven by a new CarIdAdapter. For types other than AD_STATUS_OFF and
 * ORDER_STATUS_WAIT, the action button toggles whether the id list is shown. The choice is stored
 * per car id in mExpanded and applied on every bind, so it survives row recycling. Each toggle
 * calls notifyDataSetChanged to rebind. Both constructors call setAnimation, which prepares the
 * two icons and two 500 ms slide animations whose listener also rebinds when they end.
 */
package com.zendavel.agency.Activity.CarLIst.Adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import carbase.nortevia.carbasedata.model.CarModel;

import com.nortevia.carbase.Const.CarConsts;
import com.zendavel.agency.R;
import com.zendavel.agency.widget.Car.CarInfoWidget;
import com.zendavel.agency.widget.NoScrollListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint({ "InflateParams", "DefaultLocale" })
public class CarOffListItemAdapter extends BaseAdapter {

	private Context mContext;

	private List<CarModel> mListData;

	private TranslateAnimation mShowAction;
	private TranslateAnimation mHiddenAction;

	// Shared by both animations; when either one ends, every row is rebound through
	// notifyDataSetChanged.
	Animation.AnimationListener animationListener = new Animation.AnimationListener() {
		@Override
		public void onAnimationStart(Animation animation) {

		}

		@Override
		public void onAnimationEnd(Animation animation) {

			notifyDataSetChanged();
		}

		@Override
		public void onAnimationRepeat(Animation animation) {

		}
	};

	private int type = CarConsts.AD_STATUS_OFF;

	// listData must not be null here; only the three-argument constructor swaps null for an empty
	// list.
	public CarOffListItemAdapter(Context context, List<CarModel> listData) {
		mContext = context;
		mListData = listData;
		setAnimation();
	}

	public CarOffListItemAdapter(Context context, List<CarModel> listData, int type) {
		mContext = context;
		if (listData != null) {
			mListData = listData;
		} else {
			mListData = new ArrayList<CarModel>();
		}
		this.type = type;
		setAnimation();
	}

	private Drawable drawableZhan;

	private Drawable drawableShou;

	// Keyed by CarModel.getId(), and a missing key means collapsed. It lives only as long as this
	// adapter, so the state starts empty whenever a new adapter is built, as
	// CarInsellListItemAdapter does on each bind.
	private Map<String, Boolean> mExpanded = new HashMap<String, Boolean>();

	public void setAnimation() {

		// getDrawable needs mContext, which is why both constructors call setAnimation only after
		// assigning it. Bounds are set to the minimum size because setCompoundDrawables, unlike
		// its WithIntrinsicBounds variant, draws nothing without bounds.
		drawableZhan = mContext.getResources().getDrawable(R.drawable.zhankai);
		drawableZhan.setBounds(0, 0, drawableZhan.getMinimumWidth(), drawableZhan.getMinimumHeight());

		drawableShou = mContext.getResources().getDrawable(R.drawable.shouqi);
		drawableShou.setBounds(0, 0, drawableShou.getMinimumWidth(), drawableShou.getMinimumHeight());

		// The show animation slides the view down from one of its own heights above (y = -1) into
		// place; the hide animation slides it from place to one height above.
		mShowAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, -1, Animation.RELATIVE_TO_SELF, 0);
		mShowAction.setDuration(500);
		mHiddenAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, -1);
		mHiddenAction.setDuration(500);

		mHiddenAction.setAnimationListener(animationListener);
		mShowAction.setAnimationListener(animationListener);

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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Log.v("tinglog", "getview middle");
		final CarModel car = mListData.get(position);

		ViewHolder holder = null;

		if (convertView == null) {
			holder = new ViewHolder();

			convertView = LayoutInflater.from(mContext).inflate(R.layout.car_off_item, null);

			holder.carinfo = (CarInfoWidget) convertView.findViewById(R.id.car_info);

			holder.listView = (NoScrollListView) convertView.findViewById(R.id.list);
			holder.actionButton = (TextView) convertView.findViewById(R.id.carId_layout_action);
			holder.addCarIdLayout = (RelativeLayout) convertView.findViewById(R.id.add_carId_layout);
			holder.carIdSureNumber = (TextView) convertView.findViewById(R.id.caId_sure_number);
			holder.buttonAdd = (TextView) convertView.findViewById(R.id.button_add);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.carinfo.initView(car, type);

		// A new id adapter is built per bind for the current car. The cast requires the context to
		// be an Activity.
		CarIdAdapter carIdAdapter = new CarIdAdapter((Activity) mContext, car.getCarIds(), type);
		holder.listView.setAdapter(carIdAdapter);

		// AD_STATUS_OFF hides only the action button. ORDER_STATUS_WAIT also hides the add layout
		// and the id list. Other types leave these views to the expand block below.
		switch (type) {
		case CarConsts.AD_STATUS_OFF:
			holder.actionButton.setVisibility(View.GONE);
			break;
		case CarConsts.ORDER_STATUS_WAIT:

			holder.actionButton.setVisibility(View.GONE);
			holder.addCarIdLayout.setVisibility(View.GONE);
			holder.listView.setVisibility(View.GONE);
			break;

		default:
			break;
		}

		// Expand and collapse only applies to types other than AD_STATUS_OFF and ORDER_STATUS_WAIT;
		// those types hide the action button above.
		if (type != CarConsts.ORDER_STATUS_WAIT && type != CarConsts.AD_STATUS_OFF) {
			Log.v("tinglog", "刷新data" + mExpanded.get(car.getId()));
			// Only cars with at least one id get the toggle. A car with none gets the other label
			// with no icon, no click handler and a hidden list.
			if (car.getCarIds().size() > 0) {
				// containsKey runs first so that a car never toggled does not unbox a null from
				// get.
				if (mExpanded.containsKey(car.getId()) && mExpanded.get(car.getId())) {
					// 需要展开
					holder.listView.setVisibility(View.VISIBLE);
					holder.actionButton.setText("收起车架号");
					holder.actionButton.setCompoundDrawables(drawableShou, null, null, null);
				} else {
					// 不需要展开
					holder.listView.setVisibility(View.GONE);
					holder.actionButton.setText("展开车架号");
					holder.actionButton.setCompoundDrawables(drawableZhan, null, null, null);
				}
				holder.actionButton.setTag(holder.listView);
				holder.actionButton.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The current state is read back from the button's label, so the text set
						// in the expanded branch must match this string exactly. The handler only
						// flips the map entry and rebinds; the next getView applies the new
						// visibility, label and icon.
						if (((TextView) v).getText().equals("收起车架号")) {
							mExpanded.put(car.getId(), false);
							notifyDataSetChanged();
						} else {
							mExpanded.put(car.getId(), true);
							notifyDataSetChanged();
						}
					}
				});

			} else {
				holder.actionButton.setText("未确认车架号");
				holder.actionButton.setCompoundDrawables(null, null, null, null);
				// The listener is cleared because a recycled row may still carry the toggle
				// listener of a car that had ids.
				holder.actionButton.setOnClickListener(null);
				holder.listView.setVisibility(View.GONE);
			}
		}

		return convertView;
	}

	private class ViewHolder {

		CarInfoWidget carinfo;

		NoScrollListView listView;

		TextView actionButton;

		TextView carIdSureNumber;

		TextView buttonAdd;

		RelativeLayout addCarIdLayout;

	}

}
