package com.nortevia.carbase.widget;

import android.annotation.SuppressLint;

import com.nortevia.carbase.model.CityModel;

import java.util.Comparator;

/**
 * Lowercase conversion uses the default locale, which is why the lint warning is suppressed.
 */
@SuppressLint("DefaultLocale")
public class CityPinyinComparator implements Comparator<CityModel> {
	// 相等返回0，一方是另一方的前缀时短者在前；否则第一个不同的字符中o1较小时返回-1，较大时返回1
	@Override
	public int compare(CityModel o1, CityModel o2) {
		// Equal names give 0 and a name that is a prefix of another sorts first, so the result
		// is the opposite when the two are swapped.
		int result = 1;
		String str1 = o1.englishName;
		String str2 = o2.englishName;

		// Comparison ignores case; a null englishName throws here.
		str1 = str1.toLowerCase();
		str2 = str2.toLowerCase();

		int length1 = str1.length();
		int length2 = str2.length();
		if (str1.startsWith(str2) || str2.startsWith(str1)) {
			return length1 - length2;
		}
		for (int index1 = 0, index2 = 0; index1 < length1 && index2 < length2
				&& str1.charAt(index1) <= str2.charAt(index2); index1++, index2++) {
			if (str1.charAt(index1) != str2.charAt(index2)) {
				result = -1;
				break;
			}
		}

		return result;
	}
}
