package com.zendavel.agency.Const;

import java.util.Arrays;
import java.util.List;

/**
 * Options of the car list's filter bar.
 */
public class FilterConsts {
    /**
     * The sort menu's rows; the bar reports the chosen row's position.
     */
    public static List<String> sortList = Arrays.asList("默认排序", "价格最低", "价格最高", "最新发布");
}
