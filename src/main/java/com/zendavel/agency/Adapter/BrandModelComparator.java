package com.zendavel.agency.Adapter;

import android.annotation.SuppressLint;

import com.zendavel.agency.model.BrandModel;
import com.zendavel.agency.utils.PinYinUtil;

import java.util.Comparator;

/**
 * Orders brands by the lowercased pinyin of their brand name. Equal names give 0, and a name that
 * is a prefix of another sorts first.
 */
public class BrandModelComparator  implements Comparator<BrandModel>{
    @SuppressLint("DefaultLocale")
	@Override
    public int compare(BrandModel s1, BrandModel s2) {
    	String str1 = PinYinUtil.hanziToPinyin(s1.getBrand());
    	String str2 = PinYinUtil.hanziToPinyin(s2.getBrand());
    	str1 = str1.toLowerCase();
    	str2 = str2.toLowerCase();
        int len1 = str1.length();
        int len2 = str2.length();
        if (str1.startsWith(str2) || str2.startsWith(str1)) {
            return len1 - len2;
        }
        // Past the prefix check the names differ somewhere: -1 when the first differing pinyin
        // character of the first brand is smaller, otherwise 1
        int retVal = 1;
        // The loop stops at the first position where the first string's character is greater,
        // leaving 1. It sets -1 only where it is strictly smaller, so "ab" against "ac" yields -1.
        for (int i = 0, j = 0; (i < len1) && (j < len2) && (str1.charAt(i) <= str2.charAt(j)) ; i++, j++) {
        	if (str1.charAt(i) != str2.charAt(j)) {
        		retVal = -1;
        		break;
        	}
        }
		return retVal;
}
}
