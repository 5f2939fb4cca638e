package com.nortevia.carbase.utils;

/**
 * 定义用户访问者类型
 * */
public class UserVisitType {
	
	/** 自己的店 并且是认证用户*/
	public static final int USER_STORE_ME_AUTHENTIC 		= 1;
	/** 自己的店，非认证用户*/
	public static final int USER_STORE_ME_NOT_AUTHENTIC 	= 2;
	/** 别人的仓库，并且是认证用户*/
	public static final int USER_STORE_OTHER_AUTHENTIC 		= 3;
	/** 别人的仓库，非认证用户*/
	public static final int USER_STORE_OTHER_NOT_AUTHENTIC 	= 4;
	
}
