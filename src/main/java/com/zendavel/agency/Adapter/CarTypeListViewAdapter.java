/*
 * Lists CarType rows by name with an uppercase pinyin initial above the first row of each letter
 * group. buildSectionMap clears map and refills it with each initial's start index. getView and
 * getPositionByChar read that map, so it must match the current list before rows bind.
 * setSelectNum marks one row in blue with a leading dot.
 */
package com.zendavel.agency.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.zendavel.agency.R;
import com.nortevia.carbase.model.CarType;
import com.zendavel.agency.utils.PinYinUtil;

import java.util.HashMap;
import java.util.List;

public class CarTypeListViewAdapter extends BaseAdapter implements SectionIndexer{
	private List<CarType> list = null;
	private Context mContext;
	/**
	 * Lowercase pinyin initial to the index where its run starts.
	 */
	private HashMap<String, Integer> map = new HashMap<String, Integer>();
	private boolean isShowLetter = false;
	private int selectNum = -1;

    public CarTypeListViewAdapter(Context mContext, List<CarType> list, boolean showLetter) {
		this.mContext = mContext;
		this.list = list;
		buildSectionMap();
		isShowLetter = showLetter;
	}
    
    /**
     * The map is rebuilt after notify, dropping the old keys. If the views bind before the
     * rebuild, new initials can miss.
     */
    public void setDataList(List<CarType> list) {
		this.list = list;
		notifyDataSetChanged();
		
		buildSectionMap();
	}

    /**
     * A value outside the list, such as -1, marks no row.
     */
    public void setSelectNum(int num ) {
    	selectNum = num;
    	notifyDataSetChanged();
    }
	   /**
		 * 当ListView数据发生变化时,调用此方法来更新ListView
		 * @param list
		 */
		public void updateListView(List<CarType> list){
			// Rebuilds the map before notifying, so it already matches the new list when the
			// notify is issued.
			this.list = list;
			buildSectionMap();
			notifyDataSetChanged();
		}
	public int getCount() {
		return this.list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	public View getView(final int position, View view, ViewGroup parent) {
		ViewHolder viewHolder = null;
		final CarType mContent = list.get(position);
		if (view == null) {
			viewHolder = new ViewHolder();
			view = LayoutInflater.from(mContext).inflate(R.layout.sort_adapter_item, null);
			viewHolder.tvTitle = (TextView) view.findViewById(R.id.title);
			viewHolder.tvLetter = (TextView) view.findViewById(R.id.catalog);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
		// Hidden first because a recycled view may carry the previous row's letter.
		viewHolder.tvLetter.setVisibility(View.GONE);
		char current = getSectionByPosition(position);
		// Writes the initial to the error log on every bind.
		Log.e("crash", "zimu is "+current);
		if (position == selectNum ) {
			viewHolder.tvTitle.setTextColor(mContext.getResources().getColor(R.color.main_tab_blue));
			viewHolder.tvTitle.setText("·"+mContent.name);
		}else {
			viewHolder.tvTitle.setTextColor(mContext.getResources().getColor(R.color.middle_gray));
			viewHolder.tvTitle.setText(mContent.name);
		}
		// A tag containing one of the three listed words replaces the title text, dot included,
		// and keeps the color.
		if (mContent.tag != null &&
				(mContent.tag.contains("全部")||mContent.tag.contains("不限")||
						mContent.tag.contains("其他"))) {
			viewHolder.tvTitle.setText(mContent.tag);
		}
		// Needs this initial as a key, which holds once buildSectionMap has run over the current
		// list; only the row at the recorded start shows the letter, and only when isShowLetter is
		// set.
		int recordPos = map.get(String.valueOf(current)).intValue();
		if(position == recordPos) {
			if (isShowLetter) viewHolder.tvLetter.setVisibility(View.VISIBLE);
			else viewHolder.tvLetter.setVisibility(View.GONE);
			viewHolder.tvLetter.setText(String.valueOf(PinYinUtil.hanziToPinyin(mContent.name).charAt(0)).toUpperCase());
		}else {
			viewHolder.tvLetter.setVisibility(View.GONE);
		}
		return view;
	}

	static class ViewHolder {
		TextView tvLetter;
		TextView tvTitle;
	}
	
	public int getPositionByChar(char c) {
		if (map.containsKey(String.valueOf(c))) {
			return map.get(String.valueOf(c)).intValue();
		}else {
			return -1;
		}
	}
	
	@Override
	public int getSectionForPosition(int position) {
		// Returns the initial as a char code, so 'b' gives 98.
		return PinYinUtil.hanziToPinyin(list.get(position).name).toLowerCase().charAt(0);
	}
	public char getSectionByPosition(int position) {
		return PinYinUtil.hanziToPinyin(list.get(position).name).toLowerCase().charAt(0) ;
	}

	@Override
	public int getPositionForSection(int sectionIndex) {
		return 0;
	}

	@Override
	public Object[] getSections() {
		return null;
	}

	/**
	 * Records an index only where the initial changes from the previous row: pinyin aodi, baoma,
	 * benchi gives a→0, b→1; a later run of the same letter overwrites the earlier start, and each
	 * name's pinyin must be non-empty or charAt(0) throws.
	 */
	public void buildSectionMap() {
		map.clear();
		char preChar = 0;
		for (int i = 0; i < getCount(); i++) {
			String sortStr = PinYinUtil.hanziToPinyin(list.get(i).name);
			char tempChar = sortStr.toLowerCase().charAt(0); 
			if (i == 0) {
				preChar = tempChar;
				map.put(String.valueOf(tempChar), 0);
			}
			if (preChar != tempChar) {
				map.put(String.valueOf(tempChar), i);
				preChar = tempChar;
			}
		}
	}
	
    /**
     * Uppercased first character after trimming when it is A to Z, otherwise "#": " audi" gives
     * "A", "3er" gives "#".
     */
    private String getAlpha(String str) {
		String sortStr = str.trim().substring(0, 1).toUpperCase();
		if (sortStr.matches("[A-Z]")) {
			return sortStr;
		} else {
			return "#";
		}
	}
	
}
