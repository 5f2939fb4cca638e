/*
 * Holds string keys for Intent extras about image lists, image deletion, prices and list limits,
 * plus one int request code. A value only arrives if the sender and the receiver use the same
 * constant.
 */
package com.nortevia.carbase.Const;

public class IntentConstants {

	public static final String EXTRA_IMAGE_LIST = "image_list";
	public static final String EXTRA_CAN_ADD_IMAGE_SIZE = "can_add_image_size";
	public static final String EXTRA_CURRENT_IMG_POSITION = "current_img_position";
	public static final String EXTRA_BUCKET_NAME = "buck_name";
	public static final String EXTRA_DELETE_IGM_ID = "delete_img_id";
	/**
	 * Unlike the string keys around it, this is an int request code, not an extra key.
	 */
	public static final int EXTRA_DELETE_IGM_REQUESTCODE = 9;
	
	// 足迹页面删除跳转的表示
	public static final String INTENT_DELETE = "intent_delete";// 删除的Intent意图属性
	public static final String INTENT_KEY = "intent_key";// 任务属性
	public static final String INTENT_PRICE = "intent_price";// 价格的属性
	public static final String INTENT_OTHER = "intent_other";// 其他类型的属性
	public static final String INTENT_FROM = "intent_from";// 哪个界面跳转
	public static final String INTENT_LIST_LIMIT = "intent_list_limit";// 列表信息的个数
	public static final String INTENT_LIST_SELECT = "intent_list_select";// 可选择的内容

}
