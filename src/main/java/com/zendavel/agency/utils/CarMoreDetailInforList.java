/*
 * String keys for kinds of vehicle documents, each value being its constant name in lower case.
 */
package com.zendavel.agency.utils;

public class CarMoreDetailInforList {
    public static final String DENGJIZHENG = "dengjizheng";//登记证
    public static final String GOUCHEFAPIAO = "gouchefapiao";//购车发票
    public static final String WEIXIUJILU = "weixiujilu";//维修纪录
    public static final String XINGSHIZHENG = "xingshizheng";//行驶证
}
