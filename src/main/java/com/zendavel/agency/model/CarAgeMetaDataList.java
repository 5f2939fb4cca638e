/*
 * Lists fixed age filter options, built once when the class loads. Each value holds a lower and an
 * upper bound as strings, such as 2011 to 2014 for the 1-3年 label. The first entry holds a single
 * empty string, so check the array length before reading value[1].
 */
package com.zendavel.agency.model;

import java.util.ArrayList;
import java.util.List;

public class CarAgeMetaDataList
{
    public static List<ArrayValueMetaData> mDataList = new ArrayList<ArrayValueMetaData>();
    
    static
    {
        mDataList.add(new ArrayValueMetaData(new String[] { "" }, "不限"));
        mDataList.add(new ArrayValueMetaData(new String[] { "2014", "2014" }, "1年以下"));
        mDataList.add(new ArrayValueMetaData(new String[] { "2011", "2014" }, "1-3年"));
        mDataList.add(new ArrayValueMetaData(new String[] { "2009", "2011" }, "3-5年"));
        mDataList.add(new ArrayValueMetaData(new String[] { "2004", "2009" }, "5-10年"));
        mDataList.add(new ArrayValueMetaData(new String[] { "0", "2004" }, "10年以上"));
    }
}
