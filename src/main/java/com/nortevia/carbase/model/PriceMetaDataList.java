/*
 * Fixed list of price brackets, built once when the class loads, in ascending order with the
 * unrestricted entry first. Each value array holds a lower and upper bound as strings for
 * setPiceParam, and an empty string leaves that side open, as in the last entry. The
 * single-element first entry means no price filter at all.
 */
package com.nortevia.carbase.model;

import java.util.ArrayList;
import java.util.List;

public class PriceMetaDataList {

    public static List<ArrayValueMetaData> mDataList = new ArrayList<ArrayValueMetaData>();
    static {
        mDataList.add(new ArrayValueMetaData(new String[]{""}, "不限"));
        mDataList.add(new ArrayValueMetaData(new String[]{"0", "3"}, "3万以下"));
        mDataList.add(new ArrayValueMetaData(new String[]{"3", "5"}, "3-5万"));
        mDataList.add(new ArrayValueMetaData(new String[]{"5", "10"}, "5-10万"));
        mDataList.add(new ArrayValueMetaData(new String[]{"10", "20"}, "10-20万"));
        mDataList.add(new ArrayValueMetaData(new String[]{"20", "30"}, "20-30万"));
        mDataList.add(new ArrayValueMetaData(new String[]{"30", "50"}, "30-50万"));
        mDataList.add(new ArrayValueMetaData(new String[]{"50", "100"}, "50-100万"));
        mDataList.add(new ArrayValueMetaData(new String[]{"100", ""}, "100万以上"));
    }
}
