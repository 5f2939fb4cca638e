package com.zendavel.agency.widget;

import android.annotation.SuppressLint;

import com.nortevia.carbase.model.CarType;
import com.zendavel.agency.utils.PinYinUtil;

import java.util.Comparator;

/**
 * 按名称的拼音对 CarType 进行排序
 *
 */

public class CarTypeComparator implements Comparator<CarType> {

	/**
	 * Names are compared by their lowercased pinyin, one character at a time.
	 */
	@SuppressLint("DefaultLocale")
	@Override
	public int compare(CarType lhs, CarType rhs) {
		String lhsPinyin = PinYinUtil.hanziToPinyin(lhs.name);
		String rhsPinyin = PinYinUtil.hanziToPinyin(rhs.name);
		
		lhsPinyin = lhsPinyin.toLowerCase();
		rhsPinyin = rhsPinyin.toLowerCase();

		int len1 = lhsPinyin.length();
		int len2 = rhsPinyin.length();

		// Equal names give 0 and a name that is a prefix of the other comes first; otherwise the
		// first differing character decides.
		if (lhsPinyin.startsWith(rhsPinyin) || rhsPinyin.startsWith(lhsPinyin)) {
			return len1 - len2;
		}
		int resultCode = 1;// -1: 第一个不同字符 lhs < rhs; 否则 1
		for (int i = 0, j = 0; i < len1 && j < len2; i++, j++) {
			char lhsChar = lhsPinyin.charAt(i);
			char rhsChar = rhsPinyin.charAt(j);
			if (lhsChar != rhsChar) {
				resultCode = lhsChar > rhsChar ? 1 : -1;
				break;
			}
		}
		return resultCode;

	}

}
