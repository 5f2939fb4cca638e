/*
 * String constants used as keys for four detail-information items; each value is the lowercase
 * form of its constant name.
 */
package com.nortevia.carbase.utils;

public class CarMoreDetailInforList {
    public  static  final  String GOUCHEFAPIAO="gouchefapiao";
    public  static  final  String WEIXIUJILU="weixiujilu";
    public  static  final  String XINGSHIZHENG="xingshizheng";
    public  static  final  String DENGJIZHENG="dengjizheng";
}
