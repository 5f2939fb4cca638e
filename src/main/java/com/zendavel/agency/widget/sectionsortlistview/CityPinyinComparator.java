package com.zendavel.agency.widget.sectionsortlistview;

import android.annotation.SuppressLint;

import com.nortevia.carbase.model.CityModel;

import java.util.Comparator;

/**
 * 城市列表按拼音排序
 */
@SuppressLint("DefaultLocale")
public class CityPinyinComparator implements Comparator<CityModel> {

    @Override
    public int compare(CityModel o1, CityModel o2) {
        // Orders cities by lower-cased englishName. The result starts at 1 and becomes -1 only
        // when o1 has the smaller character at the first position where the two differ. Equal
        // names give 0, and a name that is a prefix of the other comes first.
        int result=1;
        String str1=o1.englishName;
        String str2=o2.englishName;
        str1=str1.toLowerCase();
        str2=str2.toLowerCase();
        int len1=str1.length();
        int len2=str2.length();
        if(str1.startsWith(str2)||str2.startsWith(str1)){
            return len1-len2;
        }
        int num=0;
        for(int i=0;i<len1;i++){
            // Stop once o2 runs out of characters; the result then stays 1.
            if(num>=len2){
                break;
            }
            if(str1.charAt(i)>str2.charAt(num)){
                break;
            }
            if(str1.charAt(i)!=str2.charAt(num)){
                result=-1;
                break;
            }
            num++;
        }
        return result;
        
    }

}
