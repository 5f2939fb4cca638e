/*
 * Tab bar of up to four radio buttons (left, middle, right and an optional add tab), inflated from
 * a layout into this RadioGroup. Each button's click listener forwards a TAB_* constant to the
 * single OnTabClickListener, if one is set, while the radio checking handles selection. Button
 * labels come from XML attributes at construction and can be changed later with setTabName.
 * setTabSelected and getRadioButton map the same TAB_* constants to buttons.
 */
package carbase.nortevia.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.zendavel.carbase.R;

public class UserTabWidget extends RadioGroup {
	private RadioButton tabLeft;
	private RadioButton tabMiddle;
	private RadioButton tabRight;
	private RadioButton tabAdd;
	/**
	 * Tab ids run from 1 to 4; onTabClick receives these ids, not child indexes or view ids.
	 */
	public static final int TAB_LEFT = 1;
	public static final int TAB_MIDDLE = 2;
	public static final int TAB_RIGHT = 3;
	public static final int TAB_ADD = 4;
	private RadioGroup mRadioGroup;
	private OnTabClickListener mListener;
	private OnCheckedChangeListener mCheckedChangeListener = new OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {

		}
	};

	/**
	 * Called on every click of a tab, including a click on the tab that is already checked.
	 */
	public interface OnTabClickListener {
		public void onTabClick(int position);
	}

	/**
	 * Only one listener is kept: a later call replaces the earlier one, and null stops forwarding.
	 */
	public void setOnTabChangeListener(OnTabClickListener listener) {
		this.mListener = listener;
	}

	public UserTabWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Inflating with this as root returns this widget, so view and the RadioGroup cast further
		// down both refer to the group itself.
		View view = LayoutInflater.from(context).inflate(
		        R.layout.user_store_tab_layout, this);
		mRadioGroup = (RadioGroup) view.findViewById(R.id.radio_group);
		tabLeft = (RadioButton) view.findViewById(R.id.tag_left);
		tabMiddle = (RadioButton) view.findViewById(R.id.tag_middle);
		tabRight = (RadioButton) view.findViewById(R.id.tag_right);
		tabAdd = (RadioButton) view.findViewById(R.id.tag_add);
		// Click listeners, not the checked-change listener, drive onTabClick, so checking a tab
		// through setTabSelected does not notify the OnTabClickListener.
		tabLeft.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mListener != null) {
					mListener.onTabClick(UserTabWidget.TAB_LEFT);
				}
			}
		});
		tabMiddle.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.e("in_sale", "in_sale");
				if (mListener != null) {
					mListener.onTabClick(UserTabWidget.TAB_MIDDLE);
				}
			}
		});
		tabRight.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.e("colle", "main_sale");
				if (mListener != null) {
					mListener.onTabClick(UserTabWidget.TAB_RIGHT);
				}
			}
		});
		tabAdd.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Log.e("colle", "main_sale");
				if (mListener != null) {
					mListener.onTabClick(UserTabWidget.TAB_ADD);
				}
			}
		});
		((RadioGroup)view).setOnCheckedChangeListener(mCheckedChangeListener);

		
		TypedArray a = context.obtainStyledAttributes(attrs,
		        R.styleable.UserTabWidget);
		String text = a.getString(R.styleable.UserTabWidget_tabLeft);
		// An empty or missing attribute keeps the text from the layout file.
		if (!TextUtils.isEmpty(text)) {
			tabLeft.setText(text);
		}
		text = a.getString(R.styleable.UserTabWidget_tabMiddle);
		if (!TextUtils.isEmpty(text)) {
			tabMiddle.setText(text);
		}
		text = a.getString(R.styleable.UserTabWidget_tabRight);
		if (!TextUtils.isEmpty(text)) {
			tabRight.setText(text);
		}
		text = a.getString(R.styleable.UserTabWidget_tabAdd);
		// The add tab is made visible only when its label attribute is given; otherwise its
		// visibility from the layout stays.
		if (!TextUtils.isEmpty(text)) {
			tabAdd.setText(text);
			tabAdd.setVisibility(View.VISIBLE);
		}
		a.recycle();
	}

	public void setTabType(int type) {
	}

	/**
	 * Any value outside 1 to 4 falls back to the left tab rather than returning null.
	 */
	public RadioButton getRadioButton(int order) {
		switch (order) {
		case TAB_LEFT:
			return tabLeft;

		case TAB_MIDDLE:
			return tabMiddle;

		case TAB_RIGHT:
			return tabRight;

		case TAB_ADD:
			return tabAdd;

		default:
			return tabLeft;
		}
	}

	/**
	 * Values of pos outside 1 to 4 are ignored.
	 */
	public void setTabName(int pos, String name) {
		switch (pos) {

		case TAB_LEFT:
			tabLeft.setText(name);
			break;

		case TAB_MIDDLE:
			tabMiddle.setText(name);
			break;

		case TAB_RIGHT:
			tabRight.setText(name);
			break;

		case TAB_ADD:
			tabAdd.setText(name);
			break;

		default:
			break;
		}
	}

	/**
	 * Values outside 1 to 4 change nothing, and checking a tab here triggers no OnTabClickListener
	 * call.
	 */
	public void setTabSelected(int tab) {
		switch (tab) {
		case TAB_LEFT:
			tabLeft.setChecked(true);
			break;

		case TAB_MIDDLE:
			tabMiddle.setChecked(true);
			break;

		case TAB_RIGHT:
			tabRight.setChecked(true);
			break;

		case TAB_ADD:
			tabAdd.setChecked(true);
			break;

		default:
			break;
		}
	}

}
