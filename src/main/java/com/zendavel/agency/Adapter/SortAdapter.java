/*
 * Lists CityModel rows and, unless built as a second list, shows an uppercase englishName letter
 * above the first row of each letter group. buildSectionMap maps each lowercase englishName
 * initial to the index where its run starts. getView and getPositionByChar read that map. Titles
 * come from name, or from tag when one is set.
 */
package com.zendavel.agency.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.zendavel.agency.R;
import com.nortevia.carbase.model.CityModel;

import java.util.HashMap;
import java.util.List;

@SuppressLint("DefaultLocale")
public class SortAdapter extends BaseAdapter implements SectionIndexer{
	private List<CityModel> list = null;
	private Context mContext;
	private int selectNum = -1;
	private HashMap<String, Integer> map = new HashMap<String, Integer>();
	/**
	 * When true, getView skips the map and every row's letter stays hidden.
	 */
	private Boolean isSecondList = false;
    public SortAdapter(Context mContext, List<CityModel> list) {
		this.mContext = mContext;
		this.list = list;
		buildSectionMap();
	}

    public SortAdapter(Context mContext, List<CityModel> list ,Boolean isSecondList) {
		this.mContext = mContext;
		this.list = list;
		buildSectionMap();
		this.isSecondList = isSecondList;
	}
    
    /**
     * Notifies before rebuilding the map, whereas updateListView rebuilds first.
     */
    public void setDataList(List<CityModel> list) {
		this.list = list;
		notifyDataSetChanged();
		
		buildSectionMap();
	}

    public void setSelectNum(int num ) {
    	selectNum = num;
    	notifyDataSetChanged();
    }
    /**
	 * 当ListView数据发生变化时,调用此方法来更新ListView
	 * @param list
	 */
	public void updateListView(List<CityModel> list){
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
		final CityModel mContent = list.get(position);
		if (view == null) {
			viewHolder = new ViewHolder();
			view = LayoutInflater.from(mContext).inflate(R.layout.sort_adapter_item, null);
			viewHolder.tvTitle = (TextView) view.findViewById(R.id.title);
			viewHolder.tvLetter = (TextView) view.findViewById(R.id.catalog);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
		// Hidden first because a recycled view may hold the letter of its previous row.
		viewHolder.tvLetter.setVisibility(View.GONE);
		if (position == selectNum ) {
			viewHolder.tvTitle.setTextColor(mContext.getResources().getColor(R.color.main_tab_blue));
			viewHolder.tvTitle.setText("·"+mContent.name);
		}else {
			viewHolder.tvTitle.setTextColor(mContext.getResources().getColor(R.color.middle_gray));
			viewHolder.tvTitle.setText(mContent.name);
		}
		// Any non-null tag replaces the title text, dot included, while the color set above stays.
		if (mContent.tag != null) {
			viewHolder.tvTitle.setText(mContent.tag);
		}
		// This key is lowercased like the map keys, so a name starting with an uppercase letter
		// still finds its initial.
		char current = getSectionByPosition(position);
		if (!isSecondList) {
			// Needs this initial as a key, which holds once buildSectionMap has run over the
			// current list; with b→2, row 2 shows the letter and row 3 does not.
			int recordPos = map.get(String.valueOf(current)).intValue();
			if(position == recordPos) {
				viewHolder.tvLetter.setVisibility(View.VISIBLE);
				// The header is the first englishName character in uppercase, so "beijing" shows
				// "B".
				viewHolder.tvLetter.setText(String.valueOf(mContent.englishName.charAt(0)).toUpperCase());
			}else {
				viewHolder.tvLetter.setVisibility(View.GONE);
			}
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
		// Keeps the case, so 'B' gives 66 and 'b' gives 98, unlike getSectionByPosition.
		return list.get(position).englishName.charAt(0);
	}
	public char getSectionByPosition(int position) {
		return list.get(position).englishName.toLowerCase().charAt(0) ;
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
	 * The keys are lowercased here. Lookups that use the raw first char must already be lowercase
	 * to match. Keys of an earlier list are dropped first.
	 */
	public void buildSectionMap() {
		map.clear();
		char preChar = 0;
		// englishName anshan, beijing, baoding gives a→0, b→1; a later run of a letter overwrites
		// the earlier start, and every englishName must be non-empty or charAt(0) throws.
		for (int i = 0; i < getCount(); i++) {
			String sortStr = list.get(i).englishName;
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
     * Uppercased first character after trimming when it is A to Z, otherwise "#": " beijing" gives
     * "B", "3rd" gives "#".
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
