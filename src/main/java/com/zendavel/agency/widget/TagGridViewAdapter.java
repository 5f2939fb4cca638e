/*
 * Backs a grid of text tags: each cell is a TextView showing the label of one ArrayValueMetaData,
 * and at most one cell looks selected at a time. The adapter stores the selected TextView and its
 * position as a pair. A click restyles the old and new views, stores the pair, and sends an empty
 * message to an optional Handler, whose receiver can then read the choice through getSelectedTag.
 * The background, text size and padding setters use -1 as "not set" and only affect views inflated
 * after they are called.
 */
package com.zendavel.agency.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zendavel.agency.R;
import com.zendavel.agency.model.ArrayValueMetaData;

import java.util.ArrayList;
import java.util.List;

public class TagGridViewAdapter extends BaseAdapter {
	public static final int SELECTED_TEXT_COLOR     =   Color.argb(0xff, 0xff, 0xff, 0xff);
	public static final int DEFAULT_TEXT_COLOR      =   Color.argb(0xff, 0x66, 0x66, 0x66);
	private LayoutInflater mInflater;
	private List<ArrayValueMetaData> mTitles        =   null;
	private TextView mLastSelectedView              =   null;
	private int mLastSelectedPos                    =   -1;
    private int tagBgImg                            =   -1;
    private int textSize                            =   -1;
    private int padding                             =   -1;
    private Handler selectionChangeHandler;

    public TagGridViewAdapter(Context context, List<ArrayValueMetaData> titles) {
        mInflater = LayoutInflater.from(context);
        mTitles = titles;
    }
    
	/**
	 * Wraps each string as an ArrayValueMetaData with null as its first argument, so n strings
	 * give n tags in the same order.
	 */
	public TagGridViewAdapter(Context context, String[] titles) {
		mTitles = new ArrayList<ArrayValueMetaData>();
		for (int i = 0; i < titles.length; i++) {
            mTitles.add(new ArrayValueMetaData(null, titles[i]));
        }
		mInflater = LayoutInflater.from(context);
	}
    public void setTagBgImg(int resId){
        this.tagBgImg = resId;
    }
    
    public void setTextSize(int textSize){
        this.textSize = textSize;
    }
    
    public void setPadding(int padding){
        this.padding =  padding;
    }

	@Override
	public int getCount() {
		int result = 0;
		if(mTitles != null){
			Log.i("log_ren", "TagGroupAdapter:getCount:" + mTitles.size());
			result = mTitles.size();
		}
		return result;
	}

	@Override
	public Object getItem(int position) {
		// Returns the label, not the whole item. A position outside 0..size-1 gives null instead
		// of throwing.
		return (position < 0 || position >= mTitles.size())?null:mTitles.get(position).label;
	}

    @Override
    public long getItemId(int position) {
        return position;
    }
    
	/**
	 * Both halves of the selection pair must be set, and clearSelection resets both, so null here
	 * means nothing is selected.
	 */
	public ArrayValueMetaData getSelectedTag(){
		return (mLastSelectedView == null || mLastSelectedPos == -1 )?null:mTitles.get(mLastSelectedPos);
	}
	
	public void clearSelection(){
		if(mLastSelectedView != null){
			mLastSelectedView.setBackgroundResource(tagBgImg != -1 ? tagBgImg : R.drawable.tag_bg_normal);
			mLastSelectedView.setTextColor(DEFAULT_TEXT_COLOR);
		}
		mLastSelectedView = null;
		mLastSelectedPos = -1;				
	}
	
	/**
	 * Restores the previously selected view to the normal look before styling tv, which keeps a
	 * single selected cell. With a custom background set, tv gets that same background and keeps
	 * its text color; otherwise it gets tag_bg_selected and white text.
	 */
	private void setSelectedView(TextView tv , int pos){		
		if(mLastSelectedView != null){			
			if(tagBgImg != -1){
				mLastSelectedView.setBackgroundResource(tagBgImg);
			} else {				
				mLastSelectedView.setBackgroundResource(R.drawable.tag_bg_normal);
			}
			mLastSelectedView.setTextColor(DEFAULT_TEXT_COLOR);
		}
        if (tagBgImg != -1) {
            tv.setBackgroundResource(tagBgImg);
        } else {
            tv.setBackgroundResource(R.drawable.tag_bg_selected);
            tv.setTextColor(SELECTED_TEXT_COLOR);
        }
		mLastSelectedView = tv;
		mLastSelectedPos = pos;
	}

	@Override
	public View getView(final int pos, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Style setters are applied only on inflation; a recycled convertView keeps the styling it
		// was first built with.
		if(convertView == null){
			convertView = mInflater.inflate(R.layout.tag_gridview_item_layout, null);
			holder = new ViewHolder();
			holder.title = (TextView)convertView.findViewById(R.id.title);
			if(tagBgImg != -1){
				holder.title.setBackgroundResource(tagBgImg);
			}
			if(textSize != -1){
				holder.title.setTextSize(textSize);
			}
			if(padding != -1){
				convertView.setPadding(padding,padding,padding,padding);
			}
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		final TextView tv = holder.title;
        tv.setText(mTitles.get(pos).label);
		// Views are recycled, so the selected look is reapplied when the selected position is
		// bound again, and cleared from a view that now shows another position.
		if(pos == mLastSelectedPos){
			setSelectedView(tv , pos);
		}else{
			tv.setBackgroundResource(tagBgImg != -1 ? tagBgImg : R.drawable.tag_bg_normal);
			tv.setTextColor(DEFAULT_TEXT_COLOR);
		}
		// The listener is replaced on every bind, so it captures the position this view shows now.
		// The message carries only what = 0 and no position.
		tv.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				setSelectedView(tv, pos);
				if(selectionChangeHandler != null){
				    selectionChangeHandler.sendEmptyMessage(0);
				}
			}			
		});
		return convertView;
	}

	private class ViewHolder{
	    public TextView title;
	}

    public void setSelectionChangeHandler(Handler selectionHandler){
		this.selectionChangeHandler = selectionHandler;
	}
}
