/*
 * Supplies a ListView with BrandModel rows. Each row's title is the brand, name or car description
 * chosen by type, and for type 1 an uppercase pinyin initial sits above the first row of each
 * letter group. buildSectionMap fills map with the index where each initial's run starts. getView
 * reads the map to decide which row carries the letter and adds any initial it lacks, so
 * getPositionByChar depends on what has been built and bound so far.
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

public class BrandModelListViewAdapter extends BaseAdapter implements SectionIndexer{
	private List<BrandModel> list = null;
	private Context mContext;
    
	/**
	 * Lowercase pinyin initial to the list index where its run starts.
	 */
	private HashMap<String, Integer> map = new HashMap<String, Integer>();
	private boolean isShowLetter = false;
	/**
	 * Row index drawn in blue with a leading dot; -1 matches no row.
	 */
	private int selectNum = -1;
	private int type = 1; //1 brand 2:model 3:carmodel

    public BrandModelListViewAdapter(Context mContext, List<BrandModel> list, boolean showLetter ,int type) {
		this.mContext = mContext;
		this.list = list;
		// buildSectionMap reads only the list and each model's current content, so storing the
		// flags after it does not change the map.
		buildSectionMap();
		isShowLetter = showLetter;
		this.type = type;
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
		// Copies the field picked by type into content, which the title, the initial and the
		// section methods all read; any other type keeps the model's existing content.
		switch (type) {
		case 1:
			mContent.setContent(mContent.getBrand());
			break;
		case 2:
			mContent.setContent(mContent.getName());
			break;
		case 3:
			mContent.setContent(mContent.getCardesc());
			break;

		default:
			break;
		}
		if (view == null) {
			viewHolder = new ViewHolder();
			view = LayoutInflater.from(mContext).inflate(R.layout.sort_adapter_item, null);
			viewHolder.tvTitle = (TextView) view.findViewById(R.id.title);
			viewHolder.tvLetter = (TextView) view.findViewById(R.id.catalog);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
		// Hidden first because a recycled view may still show the letter of the row it held
		// before.
		viewHolder.tvLetter.setVisibility(View.GONE);
		if (position == selectNum ) {
			viewHolder.tvTitle.setTextColor(mContext.getResources().getColor(R.color.main_tab_blue));
			viewHolder.tvTitle.setText("·"+mContent.getContent());
		}else {
			viewHolder.tvTitle.setTextColor(mContext.getResources().getColor(R.color.middle_gray));
			viewHolder.tvTitle.setText(mContent.getContent());
		}
		// A tag containing one of the three listed words replaces the title text, dot included,
		// while the color set above stays.
		if (mContent.tag != null &&
				(mContent.tag.contains("全部")||mContent.tag.contains("不限")||
						mContent.tag.contains("其他"))) {
			viewHolder.tvTitle.setText(mContent.tag);
		}
		if (type == 1) {
			char current = getSectionByPosition(position);
			// With a→0 and b→2 in the map, row 2 shows "B" only if isShowLetter, and row 3 hides
			// it; an initial not yet in the map shows its letter regardless of isShowLetter and
			// records this row as its start.
			if (map.containsKey(String.valueOf(current))) {
				int recordPos = map.get(String.valueOf(current)).intValue();
				if(position == recordPos) {
					if (isShowLetter) viewHolder.tvLetter.setVisibility(View.VISIBLE);
					else viewHolder.tvLetter.setVisibility(View.GONE);
					viewHolder.tvLetter.setText(String.valueOf(PinYinUtil.hanziToPinyin(mContent.getContent()).charAt(0)).toUpperCase());
				}else {
					viewHolder.tvLetter.setVisibility(View.GONE);
				}
			}else {
				viewHolder.tvLetter.setVisibility(View.VISIBLE);
				viewHolder.tvLetter.setText(String.valueOf(PinYinUtil.hanziToPinyin(mContent.getContent()).charAt(0)).toUpperCase());
				map.put(String.valueOf(current), position);
			}
		}
		return view;
	}

	static class ViewHolder {
		TextView tvLetter;
		TextView tvTitle;
	}
	
	/**
	 * Start index recorded for a lowercase letter, or -1 when none is.
	 */
	public int getPositionByChar(char c) {
		if (map.containsKey(String.valueOf(c))) {
			return map.get(String.valueOf(c)).intValue();
		}else {
			return -1;
		}
	}
	
	@Override
	public int getSectionForPosition(int position) {
		// Returns the char code of the first pinyin letter, not a section index.
		return PinYinUtil.hanziToPinyin(list.get(position).getContent()).toLowerCase().charAt(0);
	}
	public char getSectionByPosition(int position) {
		return PinYinUtil.hanziToPinyin(list.get(position).getContent()).toLowerCase().charAt(0);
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
	 * Records an index only where the initial differs from the previous row, so pinyin aodi, anqi,
	 * baoma gives a→0, b→2; a later run of a letter overwrites the earlier start, and earlier
	 * entries stay since the map is not cleared.
	 */
	public void buildSectionMap() {
		char preChar = 0;
		for (int i = 0; i < getCount(); i++) {
			String sortStr = PinYinUtil.hanziToPinyin(list.get(i).getContent());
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
