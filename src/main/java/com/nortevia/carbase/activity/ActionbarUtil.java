/*
 * Builds and later adjusts a custom action bar for a BaseActivity from one inflated layout. init
 * must run first: it inflates the layout, installs it full size as the custom view, shows or hides
 * its parts by screen type, and wires the back, home and city clicks. The other setters look views
 * up again through getSupportActionBar().getCustomView(), so they act on whatever bar init last
 * installed for that activity. Two static fields are shared by every activity: the home click
 * listener and the settings image from the latest init.
 */
package com.nortevia.carbase.activity;

import android.annotation.SuppressLint;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendavel.carbase.R;

@SuppressLint({ "InlinedApi", "InflateParams" })
public class ActionbarUtil {
	// Shared by all activities; a home click calls it only when it is non-null, and each call to
	// setOnShouYeClickListener replaces it for every bar.
	public static OnShouYeClickListener mListener;
	// Holds the settings image from the most recent init call only, so it is null, and
	// setSettingListenr throws, until init has run once.
	private static ImageView imageSetting;

	public static void setOnShouYeClickListener(OnShouYeClickListener listener) {
		mListener = listener;
	}

	/**
	 * 首页
	 */
	public static final int HOME = 1;
	/**
	 * 车辆列表
	 */
	public static final int CAR_LIST = 2;
	/**
	 * 普通网页显示
	 */
	public static final int WEBVIEW = 3;
	/**
	 * 个人商店
	 */
	public static final int MY_STORE = 4;
	/**
	 * 车辆列表的时候显示的 没有选项
	 */
	public static final int C = 2;
	/**
	 * 车辆列表的时候显示的 没有选项
	 */
	public static final int FABU = 5;
	/**
	 * 登录界面
	 */
	public static final int LOGIN = 6;
	/**
	 * 搜索界面
	 */
	public static final int SEARCH = 7;
	/**
	 * 正常显示title的actionbar
	 */
	public static final int STANDARD = 8;
	/**
	 * 悬浮广告的时候显示的actionbar
	 */
	public static final int OVERLAY = 9;

	// type selects one switch branch; a value with no case, such as OVERLAY, leaves every view at
	// the visibility set in the layout file, while the back, home and city listeners below are
	// still attached. C equals CAR_LIST, so it takes that branch.
	public static void init(final BaseActivity activity, int type) {
		int newLayoutParams = ActionBar.LayoutParams.FILL_PARENT;// 设置全屏，除去回退与状态条
		// Showing only the custom view removes the default title and home parts, so the inflated
		// layout fills the bar alone.
		activity.getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);// 设置自定类型
		ColorDrawable colorDrawable = new ColorDrawable(activity.getResources().getColor(R.color.tab_bg));
		activity.getSupportActionBar().setBackgroundDrawable(colorDrawable);

		View view = LayoutInflater.from(activity).inflate(R.layout.actionbar_layout, null);
		TextView backTextView = (TextView) view.findViewById(R.id.click_back);
		LinearLayout cityTextLayout = (LinearLayout) view.findViewById(R.id.city_text_layout);
		TextView cityTextView = (TextView) view.findViewById(R.id.city_text);
		TextView tabBarRightTextView = (TextView) view.findViewById(R.id.tab_bar_right);// 发布
		RelativeLayout searchBox = (RelativeLayout) view.findViewById(R.id.search_box);
		// Assigning the static field here makes this bar's settings image the target of later
		// setSettingListenr calls, replacing the one from any earlier activity.
		imageSetting = (ImageView) view.findViewById(R.id.tab_bar_setting);
		TextView titleView = (TextView) view.findViewById(R.id.title);
		ImageView logoImage = (ImageView) view.findViewById(R.id.home_logo_text);

		ActionBar.LayoutParams params = new ActionBar.LayoutParams(newLayoutParams, newLayoutParams); // 全屏显示
		activity.getSupportActionBar().setCustomView(view, params);
		TextView shouye = (TextView) view.findViewById(R.id.shouye_left_bar);

		// The view was just inflated, so each branch sets every view it uses; searchBox is only
		// touched in SEARCH.
		switch (type) {
		case HOME:
			shouye.setVisibility(View.GONE);
			backTextView.setVisibility(View.GONE);
			cityTextLayout.setVisibility(View.VISIBLE);
			tabBarRightTextView.setVisibility(View.GONE);
			imageSetting.setVisibility(View.GONE);
			titleView.setVisibility(View.GONE);
			logoImage.setVisibility(View.VISIBLE);
			break;
		case CAR_LIST:
			shouye.setVisibility(View.GONE);
			backTextView.setVisibility(View.VISIBLE);
			cityTextLayout.setVisibility(View.GONE);
			tabBarRightTextView.setVisibility(View.VISIBLE);
			// This listener does nothing; setButtonRightListener can replace it after init.
			tabBarRightTextView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

				}
			});
			imageSetting.setVisibility(View.GONE);
			titleView.setVisibility(View.VISIBLE);
			logoImage.setVisibility(View.GONE);
			break;
		case WEBVIEW:
			shouye.setVisibility(View.GONE);
			backTextView.setVisibility(View.VISIBLE);
			cityTextLayout.setVisibility(View.GONE);
			tabBarRightTextView.setVisibility(View.GONE);
			imageSetting.setVisibility(View.GONE);
			titleView.setVisibility(View.VISIBLE);
			logoImage.setVisibility(View.GONE);
			break;
		// The only type in init that shows the settings image; its click handler comes later
		// through setSettingListenr.
		case MY_STORE:
			shouye.setVisibility(View.GONE);
			backTextView.setVisibility(View.GONE);
			cityTextLayout.setVisibility(View.VISIBLE);
			tabBarRightTextView.setVisibility(View.GONE);
			imageSetting.setVisibility(View.VISIBLE);
			titleView.setVisibility(View.VISIBLE);
			logoImage.setVisibility(View.GONE);
			break;
		case FABU:
			shouye.setVisibility(View.GONE);
			backTextView.setVisibility(View.GONE);
			cityTextLayout.setVisibility(View.GONE);
			tabBarRightTextView.setVisibility(View.GONE);
			imageSetting.setVisibility(View.GONE);
			titleView.setVisibility(View.VISIBLE);
			logoImage.setVisibility(View.GONE);
			break;
		// The only type that shows the home text on the left, whose click goes to mListener.
		case LOGIN:
			shouye.setVisibility(View.VISIBLE);
			backTextView.setVisibility(View.GONE);
			cityTextLayout.setVisibility(View.GONE);
			tabBarRightTextView.setVisibility(View.GONE);
			imageSetting.setVisibility(View.GONE);
			titleView.setVisibility(View.VISIBLE);
			logoImage.setVisibility(View.GONE);
			break;
		case SEARCH:

			shouye.setVisibility(View.GONE);
			backTextView.setVisibility(View.GONE);
			cityTextLayout.setVisibility(View.GONE);
			tabBarRightTextView.setVisibility(View.GONE);
			imageSetting.setVisibility(View.GONE);
			searchBox.setVisibility(View.VISIBLE);
			// This call overrides the GONE a few lines up, so in SEARCH the right button is shown,
			// gets the cancel text and closes the activity.
			tabBarRightTextView.setVisibility(View.VISIBLE);
			tabBarRightTextView.setText("取消");
			tabBarRightTextView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					activity.finish();

				}
			});

			titleView.setVisibility(View.GONE);
			logoImage.setVisibility(View.GONE);

			break;
		// Same as WEBVIEW except that the right text button is shown.
		case STANDARD:

			shouye.setVisibility(View.GONE);
			backTextView.setVisibility(View.VISIBLE);
			cityTextLayout.setVisibility(View.GONE);
			tabBarRightTextView.setVisibility(View.VISIBLE);
			imageSetting.setVisibility(View.GONE);
			titleView.setVisibility(View.VISIBLE);
			logoImage.setVisibility(View.GONE);
			break;
		}
		// Attached after the switch so that for every type, including those without a case, a back
		// click closes the activity.
		backTextView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				activity.finish();

			}
		});

		// The null check lets the bar work before any listener is registered; the field is read at
		// click time, so a listener registered after init still applies.
		shouye.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mListener != null)
					mListener.onShouyeClick(v);
			}
		});

		cityTextLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});

	}

	// Precondition: init has run at least once; this acts on the settings image of the bar built
	// last, which is not necessarily the calling activity's.
	public static void setSettingListenr(View.OnClickListener onClickListener) {
		imageSetting.setOnClickListener(onClickListener);
	}

	// init must already have installed the bar for this activity, and title must be non-null
	// because equals is called on it; if the layout has no title view the call does nothing.
	public static void setTitle(BaseActivity activity, String title) {
		TextView tv = (TextView) activity
				.getSupportActionBar()
				.getCustomView()
				.findViewById(R.id.title);
		if (tv != null) {
			ImageView logoImage = (ImageView) activity
					.getSupportActionBar()
					.getCustomView()
					.findViewById(R.id.home_logo_text);

			// Only this exact literal swaps the text for the logo; for example setTitle(activity,
			// "Cars") hides the logo and shows Cars as text.
			if (title.equals("示例商城")) {
				tv.setVisibility(View.GONE);
				logoImage.setVisibility(View.VISIBLE);

			} else {
				tv.setVisibility(View.VISIBLE);
				logoImage.setVisibility(View.GONE);
				tv.setText(title);
			}

		}
	}

	// Unlike setTitle there is no null check, so the lookup fails unless init has installed the
	// layout for this activity.
	public static void setCityName(BaseActivity activity, String city) {
		TextView cityTextView = (TextView) activity.getSupportActionBar()
				.getCustomView()
				.findViewById(R.id.city_text);
		cityTextView.setText(city);
	}

	// Changes only the text; the visibility chosen by init or setType stays as it is.
	public static void setButtonRightText(BaseActivity activity, String text) {
		TextView tabBarRightTextView = (TextView) activity.getSupportActionBar()
				.getCustomView()
				.findViewById(R.id.tab_bar_right);
		tabBarRightTextView.setText(text);
	}

	// Replaces whatever listener init attached, including the empty one from CAR_LIST and the one
	// from SEARCH that closes the activity.
	public static void setButtonRightListener(BaseActivity activity, View.OnClickListener onclickListener) {
		View tabBarRightTextView = activity.getSupportActionBar()
				.getCustomView()
				.findViewById(R.id.tab_bar_right);
		tabBarRightTextView.setOnClickListener(onclickListener);
	}

	// Changes only the five side views of the bar already installed, not the title or logo, and
	// attaches no listeners; only HOME, CAR_LIST, WEBVIEW, MY_STORE and FABU have cases (C counts
	// as CAR_LIST), so any other type leaves the bar unchanged.
	public static void setType(BaseActivity activity, int type) {

		switch (type) {
		case HOME:
			activity.getSupportActionBar()
					.getCustomView()
					.findViewById(R.id.shouye_left_bar)
					.setVisibility(View.GONE);
			activity.getSupportActionBar()
					.getCustomView()
					.findViewById(R.id.click_back)
					.setVisibility(View.GONE);
			activity.getSupportActionBar()
					.getCustomView()
					.findViewById(R.id.city_text_layout)
					.setVisibility(View.VISIBLE);
			activity.getSupportActionBar()
					.getCustomView()
					.findViewById(R.id.tab_bar_right)
					.setVisibility(View.GONE);
			activity.getSupportActionBar()
					.getCustomView()
					.findViewById(R.id.tab_bar_setting)
					.setVisibility(View.GONE);
			break;
		case CAR_LIST:
			activity.getSupportActionBar()
					.getCustomView()
					.findViewById(R.id.shouye_left_bar)
					.setVisibility(View.GONE);
			activity.getSupportActionBar()
					.getCustomView()
					.findViewById(R.id.click_back)
					.setVisibility(View.VISIBLE);
			activity.getSupportActionBar()
					.getCustomView()
					.findViewById(R.id.city_text_layout)
					.setVisibility(View.GONE);
			activity.getSupportActionBar()
					.getCustomView()
					.findViewById(R.id.tab_bar_right)
					.setVisibility(View.VISIBLE);
			activity.getSupportActionBar()
					.getCustomView()
					.findViewById(R.id.tab_bar_setting)
					.setVisibility(View.GONE);
			break;
		case WEBVIEW:
			activity.getSupportActionBar()
					.getCustomView()
					.findViewById(R.id.shouye_left_bar)
					.setVisibility(View.GONE);
			activity.getSupportActionBar()
					.getCustomView()
					.findViewById(R.id.click_back)
					.setVisibility(View.VISIBLE);
			activity.getSupportActionBar()
					.getCustomView()
					.findViewById(R.id.city_text_layout)
					.setVisibility(View.GONE);
			activity.getSupportActionBar()
					.getCustomView()
					.findViewById(R.id.tab_bar_right)
					.setVisibility(View.GONE);
			activity.getSupportActionBar()
					.getCustomView()
					.findViewById(R.id.tab_bar_setting)
					.setVisibility(View.GONE);
			break;
		// Unlike the MY_STORE branch in init, this one hides the city layout, so the two paths
		// give different bars for the same type.
		case MY_STORE:
			activity.getSupportActionBar()
					.getCustomView()
					.findViewById(R.id.shouye_left_bar)
					.setVisibility(View.GONE);
			activity.getSupportActionBar()
					.getCustomView()
					.findViewById(R.id.click_back)
					.setVisibility(View.GONE);
			activity.getSupportActionBar()
					.getCustomView()
					.findViewById(R.id.city_text_layout)
					.setVisibility(View.GONE);
			activity.getSupportActionBar()
					.getCustomView()
					.findViewById(R.id.tab_bar_right)
					.setVisibility(View.GONE);
			activity.getSupportActionBar()
					.getCustomView()
					.findViewById(R.id.tab_bar_setting)
					.setVisibility(View.VISIBLE);
			break;
		case FABU:
			activity.getSupportActionBar()
					.getCustomView()
					.findViewById(R.id.shouye_left_bar)
					.setVisibility(View.GONE);
			activity.getSupportActionBar()
					.getCustomView()
					.findViewById(R.id.click_back)
					.setVisibility(View.GONE);
			activity.getSupportActionBar()
					.getCustomView()
					.findViewById(R.id.city_text_layout)
					.setVisibility(View.GONE);
			activity.getSupportActionBar()
					.getCustomView()
					.findViewById(R.id.tab_bar_right)
					.setVisibility(View.GONE);
			activity.getSupportActionBar()
					.getCustomView()
					.findViewById(R.id.tab_bar_setting)
					.setVisibility(View.GONE);
			break;

		}
	}

	// Implemented by callers that want the home text's clicks; it is registered through
	// setOnShouYeClickListener and shared by all bars.
	public interface OnShouYeClickListener {
		public void onShouyeClick(View v);
	}
}
