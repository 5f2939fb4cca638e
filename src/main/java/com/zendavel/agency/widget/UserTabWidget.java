/*
 * A RadioGroup of up to four tabs (left, middle, right, add) that reports the chosen tab to one
 * OnTabClickListener as a TAB_ constant from 1 to 4. Reports come from two paths: each button's
 * click listener, and a checked-change listener that maps button ids to the same constants, so
 * onTabClick can be called from both. Labels come from XML attributes or setTabName.
 * getRadioButton, setTabName and setTabSelected take the same constants.
 */
package com.zendavel.agency.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.zendavel.agency.R;

public class UserTabWidget extends RadioGroup {
	private RadioButton tabLeft,tabMiddle,tabRight,tabAdd;
	private RadioGroup mRadioGroup;
	/**
	 * Only one listener is kept: a new one replaces the old, and null silences reports.
	 */
	private OnTabClickListener mListener;
    public static final int TAB_LEFT    =   1;
    public static final int TAB_MIDDLE    =   2;
    public static final int TAB_RIGHT    =   3;
    public static final int TAB_ADD     =   4;
    
	public void setOnTabChangeListener(OnTabClickListener listener){
		mListener  = listener;
	}

	public UserTabWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
		// inflate with a root returns that root, so view is this widget. The cast below therefore
		// installs the checked-change listener on this group, not on mRadioGroup.
		View view = LayoutInflater.from(context).inflate(R.layout.user_store_tab_layout, this);
		mRadioGroup = (RadioGroup)view.findViewById(R.id.radio_group);
        tabLeft = (RadioButton) view.findViewById(R.id.tag_left);
        tabMiddle = (RadioButton) view.findViewById(R.id.tag_middle);
        tabRight = (RadioButton) view.findViewById(R.id.tag_right);
        tabAdd = (RadioButton) view.findViewById(R.id.tag_add);
        tabLeft.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if(mListener != null){
				    mListener.onTabClick(TAB_LEFT);
				}
			}
		});
        tabMiddle.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Log.e("in_sale", "in_sale");
				if(mListener != null){
					mListener.onTabClick(TAB_MIDDLE);
				}
			}
		});
        tabRight.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Log.e("colle", "main_sale");
				if(mListener != null){
					mListener.onTabClick(TAB_RIGHT);
				}
			}
		});
        tabAdd.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Log.e("colle", "main_sale");
				if(mListener != null){
					mListener.onTabClick(TAB_ADD);
				}
			}
		});
        ((RadioGroup) view).setOnCheckedChangeListener(mCheckedChangeListener);
		// An empty label keeps the one from the layout.
		TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.UserTabWidget);  
        
        String name = array.getString(R.styleable.UserTabWidget_tabLeft);
        
        if(!TextUtils.isEmpty(name)){
        	tabLeft.setText(name);
        }
        name = array.getString(R.styleable.UserTabWidget_tabMiddle);
        if(!TextUtils.isEmpty(name)){
            tabMiddle.setText(name);
        }
        name = array.getString(R.styleable.UserTabWidget_tabRight);
        if(!TextUtils.isEmpty(name)){
            tabRight.setText(name);
        }
        name = array.getString(R.styleable.UserTabWidget_tabAdd);
        if(!TextUtils.isEmpty(name)){
            tabAdd.setText(name);
            // Only the add tab is made visible here; the other three keep the visibility from the
            // layout.
            tabAdd.setVisibility(View.VISIBLE);
        }
        // The TypedArray goes back to the shared pool and must not be read after this.
        array.recycle();
	}
	
	/**
	 *
	 * @param type 1 shows the left tab, 2 hides it
	 */
	
	public void setTabType(int type){
		// Other values change nothing. When the left tab is hidden, the middle tab takes the
		// left_radio background so it looks like the first tab.
		if(type==1){
			tabLeft.setVisibility(View.VISIBLE);
			tabMiddle.setBackgroundResource(R.drawable.middle_radio);
		}
		else if(type == 2){
			tabLeft.setVisibility(View.GONE);
			tabMiddle.setBackgroundResource(R.drawable.left_radio);
		}
	}
	
	private  OnCheckedChangeListener mCheckedChangeListener = new OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// Ids other than the four tab buttons are ignored.
			switch (checkedId) {
			case R.id.tag_left:
				if(mListener != null){
				    mListener.onTabClick(TAB_LEFT);
				}
				break;
			case R.id.tag_middle:
				if(mListener != null){
					mListener.onTabClick(TAB_MIDDLE);
				}
				break;
            case R.id.tag_add:
                if(mListener != null){
                    mListener.onTabClick(TAB_ADD);
                }
                break;
			case R.id.tag_right:
				if(mListener != null){
					mListener.onTabClick(TAB_RIGHT);
				}
				break;
			}
		}
	};

	/**
	 * An unknown value falls back to the left tab instead of null.
	 */
	public RadioButton getRadioButton(int order){
		RadioButton tab;
		switch (order) {
		case TAB_LEFT:
			tab = tabLeft;
			break;
		case TAB_MIDDLE:
			tab = tabMiddle;
			break;
		case TAB_RIGHT:
			tab = tabRight;
			break;
		case TAB_ADD:
            tab = tabAdd;
            break;
		default:
			tab = tabLeft;
			break;
		}
		return tab;
	}

    public void setTabName(int pos, String tabName){
        // Unknown positions are ignored and no label changes.
        switch (pos) {
        case TAB_LEFT:
            tabLeft.setText(tabName);
            break;
        case TAB_MIDDLE:
            tabMiddle.setText(tabName);
            break;
        case TAB_RIGHT:
            tabRight.setText(tabName);
            break;
        case TAB_ADD:
            tabAdd.setText(tabName);
            break;
        default:
            break;
        }
    }
    
    /**
     * If the button sits in the group that holds mCheckedChangeListener, checking it also reports
     * the tab to mListener. Unknown values are ignored.
     */
    public void setTabSelected(int tab){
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
    
    public interface OnTabClickListener{
		void onTabClick(int tab);
	}
}
