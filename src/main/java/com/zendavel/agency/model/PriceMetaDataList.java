/*
 * Lists fixed price filter options, each value a lower and an upper bound as strings, e.g. 3 to 5
 * for the 3-5万 label. The first entry holds a single empty string, and the last, 100 with an empty
 * upper bound, is open-ended. Neighbouring ranges share their boundary, as 5 ends one range and
 * starts the next.
 */
package com.zendavel.agency.model;

import java.util.ArrayList;
import java.util.List;

public class PriceMetaDataList
{
    public static List<ArrayValueMetaData> mDataList = new ArrayList<ArrayValueMetaData>();
    static
    {
        mDataList.add(new ArrayValueMetaData(new String[] { "" }, "不限"));
        mDataList.add(new ArrayValueMetaData(new String[] { "0", "3" }, "3万以下"));
        mDataList.add(new ArrayValueMetaData(new String[] { "3", "5" }, "3-5万"));
        mDataList.add(new ArrayValueMetaData(new String[] { "5", "10" }, "5-10万"));
        mDataList.add(new ArrayValueMetaData(new String[] { "10", "20" }, "10-20万"));
        mDataList.add(new ArrayValueMetaData(new String[] { "20", "30" }, "20-30万"));
        mDataList.add(new ArrayValueMetaData(new String[] { "30", "50" }, "30-50万"));
        mDataList.add(new ArrayValueMetaData(new String[] { "50", "100" }, "50-100万"));
        mDataList.add(new ArrayValueMetaData(new String[] { "100", "" }, "100万以上"));
    }
}
