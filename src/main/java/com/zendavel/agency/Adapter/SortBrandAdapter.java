/*
 * Lists BrandModel rows by brand and, unless built as a second list, shows an uppercase pinyin
 * initial above the first row of each letter group. buildSectionMap clears map and refills it with
 * the index where each lowercased initial's run starts. getView and getPositionByChar read that
 * map. setSelectNum marks one row in blue with a leading dot.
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
import com.zendavel.agency.model.BrandModel;
import com.zendavel.agency.utils.PinYinUtil;

import java.util.HashMap;
import java.util.List;

@SuppressLint("DefaultLocale")
public class SortBrandAdapter extends BaseAdapter implements SectionIndexer{
	private List<BrandModel> list = null;
	private Context mContext;
	private int selectNum = -1;
	/**
	 * Lowercased pinyin initial of the brand to the index where its run starts.
	 */
	private HashMap<String, Integer> map = new HashMap<String, Integer>();
	/**
	 * When true, getView skips the map and every row's letter stays hidden.
	 */
	private Boolean isSecondList = false;

    public SortBrandAdapter(Context mContext, List<BrandModel> list) {
		this.mContext = mContext;
		this.list = list;
		buildSectionMap();
	}

    public SortBrandAdapter(Context mContext, List<BrandModel> list ,Boolean isSecondList) {
		this.mContext = mContext;
		this.list = list;
		buildSectionMap();
		this.isSecondList = isSecondList;
	}
    
    /**
     * The map is rebuilt after notify, dropping the keys of the earlier list.
     */
    public void setDataList(List<BrandModel> list) {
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
		final BrandModel mContent = list.get(position);
		if (view == null) {
			viewHolder = new ViewHolder();
			view = LayoutInflater.from(mContext).inflate(R.layout.sort_adapter_item, null);
			viewHolder.tvTitle = (TextView) view.findViewById(R.id.title);
			viewHolder.tvLetter = (TextView) view.findViewById(R.id.catalog);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
		// Hidden first because a recycled view may still show its previous row's letter.
		viewHolder.tvLetter.setVisibility(View.GONE);
		if (position == selectNum ) {
			viewHolder.tvTitle.setTextColor(mContext.getResources().getColor(R.color.main_tab_blue));
			viewHolder.tvTitle.setText("·"+mContent.getBrand());
		}else {
			viewHolder.tvTitle.setTextColor(mContext.getResources().getColor(R.color.middle_gray));
			viewHolder.tvTitle.setText(mContent.getBrand());
		}
		// Any non-null tag replaces the brand text, dot included, and keeps the color.
		if (mContent.tag != null) {
			viewHolder.tvTitle.setText(mContent.tag);
		}
		// The pinyin initial is not lowercased here; hanziToPinyin already gives lowercase, like the
		// map keys.
		char current = getSectionByPosition(position);
		if (!isSecondList) {
			// Needs this initial as a key in map; only the row at its recorded start shows the
			// letter, the brand's first pinyin character in uppercase.
			int recordPos = map.get(String.valueOf(current)).intValue();
			if(position == recordPos) {
				viewHolder.tvLetter.setVisibility(View.VISIBLE);
				viewHolder.tvLetter.setText(String.valueOf(PinYinUtil.hanziToPinyin(mContent.getBrand()).charAt(0)).toUpperCase());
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
		// Returns the first pinyin character as a char code, e.g. 'b' gives 98.
		return PinYinUtil.hanziToPinyin(list.get(position).getBrand()).charAt(0);
	}
	public char getSectionByPosition(int position) {
		return PinYinUtil.hanziToPinyin(list.get(position).getBrand()).charAt(0);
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
	 * Pinyin aodi, baoma, benchi gives a→0, b→1; a later run of a letter overwrites the earlier
	 * start, and each brand's pinyin must be non-empty or charAt(0) throws.
	 */
	public void buildSectionMap() {
		map.clear();
		char preChar = 0;
		for (int i = 0; i < getCount(); i++) {
			String sortStr = PinYinUtil.hanziToPinyin(list.get(i).getBrand());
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
