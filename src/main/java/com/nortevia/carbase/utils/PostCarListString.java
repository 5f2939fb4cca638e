/*
 * Holds the fixed option data for posting a car in public static collections, filled once by the
 * class's static initializer. There are ordered display lists for gearbox, vehicle class and
 * color, a map from each display string to the value that goes into a post, and a map from color
 * name to an opaque ARGB color int. ColorSelectView depends on the color list's order, since it
 * indexes its own text-color array by positions in mYanSeListString. Every field is public,
 * non-final and mutable, so a change made by any code is seen by all readers.
 */
package com.nortevia.carbase.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PostCarListString {
	
	
	public static List<String> mBianSuXiangListString;
	/**
	 * The list order is the grid order in ColorSelectView, which pairs index i with its 17-entry
	 * text-color array and treats the last entry, "其他", as the default, so inserting or reordering
	 * here shifts those pairings.
	 */
	public static List<String> mYanSeListString;
	public static List<String> mJiBieListString;
	/**
	 * The values are Strings even though the map is typed Object: gearbox and color names map to
	 * themselves, and class names map to the codes below.
	 */
	public static HashMap<String, Object> mPostCarHashMap;
	public static HashMap<String, Integer> mPostCarColorHashMap;
	
	static{
		// Runs once, when the class is first used, so every collection is filled before any field
		// can be read.
		mBianSuXiangListString = new ArrayList<String>();
		mBianSuXiangListString.add("自动");
		mBianSuXiangListString.add("手动");
		mBianSuXiangListString.add("手自一体");
		
		mJiBieListString = new ArrayList<String>();
		mJiBieListString.add("小型车");
		mJiBieListString.add("中型车");
		mJiBieListString.add("豪华车");
		mJiBieListString.add("跑车");
		mJiBieListString.add("SUV/越野车");
		mJiBieListString.add("MPV/商务车");
		mJiBieListString.add("其他车型");
		
		// ColorSelectView casts this list to ArrayList, so replacing it with another List type
		// would fail there with a ClassCastException.
		mYanSeListString = new ArrayList<String>();
		mYanSeListString.add("红");
		mYanSeListString.add("黄");
		mYanSeListString.add("黑");
		mYanSeListString.add("白");
		mYanSeListString.add("蓝");
		mYanSeListString.add("绿");
		mYanSeListString.add("灰");
		mYanSeListString.add("紫");
		mYanSeListString.add("金");
		mYanSeListString.add("橙");
		mYanSeListString.add("棕");
		mYanSeListString.add("青");
		mYanSeListString.add("栗");
		mYanSeListString.add("米");
		mYanSeListString.add("银");	
		mYanSeListString.add("褐");	
		mYanSeListString.add("其他");	
		
		mPostCarHashMap = new HashMap<String, Object>();
		
		//变速箱
		mPostCarHashMap.put("自动", "自动");
		mPostCarHashMap.put("手动", "手动");
		mPostCarHashMap.put("手自一体", "手自一体");
		//级别
		mPostCarHashMap.put("小型车", "m177925");
		mPostCarHashMap.put("中型车", "m177926");
		mPostCarHashMap.put("豪华车", "m177927");
		mPostCarHashMap.put("跑车", "m177928");
		mPostCarHashMap.put("SUV/越野车", "m177929");
		mPostCarHashMap.put("MPV/商务车", "m177930");
		mPostCarHashMap.put("其他车型", "m177931");
		
		//颜色
		mPostCarHashMap.put("白", "白");
		mPostCarHashMap.put("黑", "黑");
		mPostCarHashMap.put("红", "红");
		mPostCarHashMap.put("黄", "黄");
		mPostCarHashMap.put("蓝", "蓝");
		mPostCarHashMap.put("绿", "绿");
		mPostCarHashMap.put("灰", "灰");
		mPostCarHashMap.put("紫", "紫");
		mPostCarHashMap.put("金", "金");
		mPostCarHashMap.put("橙", "橙");
		mPostCarHashMap.put("棕", "棕");
		mPostCarHashMap.put("青", "青");
		mPostCarHashMap.put("栗", "栗");
		mPostCarHashMap.put("米", "米");
		mPostCarHashMap.put("银", "银");
		mPostCarHashMap.put("褐", "褐");
		mPostCarHashMap.put("其他", "其他");
		
		mPostCarColorHashMap = new HashMap<String, Integer>();
		mPostCarColorHashMap.put("红", 0xFFFF2526);
		mPostCarColorHashMap.put("黄", 0xFFFFDD02);
		mPostCarColorHashMap.put("黑", 0xFF020202);
		mPostCarColorHashMap.put("白", 0xFFFEFEFE);
		mPostCarColorHashMap.put("蓝", 0xFF1F8AFC);
		mPostCarColorHashMap.put("绿", 0xFF0CCE6E);
		mPostCarColorHashMap.put("灰", 0xFFB5B5B5);
		mPostCarColorHashMap.put("紫", 0xFFD63C9C);
		mPostCarColorHashMap.put("金", 0xFFD7BF5D);
		mPostCarColorHashMap.put("橙", 0xFFFF6300);
		mPostCarColorHashMap.put("棕", 0xFF986700);
		mPostCarColorHashMap.put("青", 0xFF66CDC9);
		mPostCarColorHashMap.put("栗", 0xFF672F00);
		mPostCarColorHashMap.put("米", 0xFFFFF7AF);
		mPostCarColorHashMap.put("银", 0xFFEAEAEA);
		mPostCarColorHashMap.put("褐", 0xFFCF662F);
		mPostCarColorHashMap.put("其他", 0xFFFFFFFF);
		// "不限" is not in mYanSeListString; it is the text ColorSelectView shows in the extra cell
		// it adds in purchase mode, and it gets the same opaque white as "其他".
		mPostCarColorHashMap.put("不限", 0xFFFFFFFF);
	}
}
