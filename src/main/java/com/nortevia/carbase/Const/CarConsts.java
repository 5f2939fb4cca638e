/*
 * Holds shared keys and codes for the car screens: string keys for passing filter, car type and
 * car detail values between screens, and int codes for car operations, order statuses, ad
 * statuses, handler messages and car source. Nothing here computes anything; a value only has
 * meaning where some other code reads it back, so changing one means changing every reader of it
 * too.
 */
package com.nortevia.carbase.Const;

public class CarConsts {
	
	/**
	 * 筛选条件
	 */
	public static final String FILTER_PRICE = "filter_price";// 传递的参数选择价格范围
	public static final String FILTER_AGE = "filter_age";// 传递的参数，用于展示车龄
	public static String hasFilter = "hasFilter";// 用于是否筛选了条件
	public static final String FILTER_KEY = "filter_key";// 用于传递上一次筛选条件选择的key
	public static final String FILTER_TITLE ="filter_title";
	public static final String FILTER_TYPE = "filter_type";// 传递的参数，提供根据原筛选分类中是否存在“6”确定是汽车车龄
	public static final String FILTER_OBJECT = "filter_object";// object对象
	public static final String FILTER_OBJECT_SECOND = "filter_object_second";// 传递上个界面的分类的id
	
	/**
	 * 车辆类型。广告列表接口调用时，作为状态参数传递
	 */
	public static final String CAR_TYPE = "car_type"; // key
	/**
	 * Both car type values travel under the CAR_TYPE key as the status parameter of the ad list
	 * call, so the receiving side compares against these exact strings.
	 */
	public static final String CAR_TYPE_NORMAL = "car_type_normal"; // 在售车
	public static final String CAR_TYPE_PHASE = "car_type_phase"; // 订金车
	public static final String DATA_TYPE = "data_type";//数据类型（手机服务的
	public static final String CAR_STAT = "car_stat";//车辆状态（手机服务的
	
	/**
	 * 车辆详情
	 */
	public static final String CAR_DETAIL = "car_detail";
	public static final String CAR_DETAIL_ID = "car_detail_id";
	
	
	/**
	 * The operator codes form one block from 3000 to 3003, apart from the order codes in the 2000s
	 * and the ad codes in the 1000s.
	 */
	public static final int CAR_OPERATOR_DETAIL = 3000;	// 车辆编辑
	public static final int CAR_OPERATOR_DELETE = 3001;	// 车辆删除
	public static final int CAR_OPERATOR_SHELVES = 3002;// 车辆下架	
	public static final int CAR_OPERATOR_UPDATE = 3003;// 车辆刷新	
	public static final String SHOP_SELECT_ITEMS = "shop_select_items";// 店铺刷新编辑主题栏、编辑主题栏已存在的精选所在的下标
	/**
	 * These reuse 3002 and 3001, the same numbers as the shelf and delete operators above, so a
	 * receiver can only tell the two sets apart by the context in which the number arrives.
	 */
	public static final int IDS_REST = 3002;// 车辆ADVID数组重设	
	public static final int IDS_SELECT = 3001;// 车辆ADVID数组传递	
	
	
	/**
	 * Order statuses cover 2000 to 2005 but are declared out of numeric order; the number, not the
	 * line position, identifies each state.
	 */
	public static final int ORDER_STATUS_FAILED = 2003;//审核失败
	public static final int ORDER_STATUS_YFH = 2002;//已发货
	public static final int ORDER_STATUS_DFH = 2001;//待发货
	public static final int ORDER_STATUS_WAIT = 2000;//待付款
	public static final int ORDER_STATUS_CANCELED = 2004;//已取消
	public static final int ORDER_STATUS_FINISHED = 2005;//已完成
	
	
	/** // 广告状态（手机服务）
	  *  1000：全部
		1001：在售
		1003：下架
		1004：待审核
		1006：订单&订金车
	 */
	public static final int AD_STATUS_ALL = 1000;//全部
	public static final int AD_STATUS_INSELL = 1001;//在售
	public static final int AD_STATUS_DEALING = 1002;//成交
	public static final int AD_STATUS_OFF = 1003;//下架
	public static final int AD_STATUS_PENDING = 1004;//待审核
	/**
	 * The PHASE variants 1005 to 1007 repeat the labels of 1001, 1003 and 1004 under separate
	 * numbers, so one label maps to two codes.
	 */
	public static final int AD_STATUS_INSELL_PHASE = 1005;//在售
	public static final int AD_STATUS_OFF_PHASE = 1006;//下架
	public static final int AD_STATUS_PENDING_PHASE = 1007;//待审核
	public static final int AD_STATUS_ALL_ABOARD = 1008;
	
	/**
	 * Handler的标识
	 */
	public static final int MSG_BRAND = 0;// 设置品牌布局的属性
	public static final int MSG_AREA = 1;// 设置地区布局的标识
	public static final int MSG_SORT = 2;// 设置布局的标识
	public static final int MSG_PRICE = 3;// 设置价格布局的属性
	public static final int MSG_KEY = 4;// 关键筛选布局的属性
	public static final int MSG_ACCURATE = 5;// 搜索结果是否精准
	public static final int MSG_BRAND_LAYOUT_SET = 6;// title点击后，加载完毕后，设置布局
	public static final int MSG_SELECT_LAYOUT_SET = 7;// 品牌详情筛选title布局设置
	public static final int MSG_AREA_SELECT = 8;// 选择地区跳转界面标识
	public static final int MSG_DELETE_PURCHASE = 9;// 删除采购信息
	public static final int MSG_LOAD_FINISHED = 10;// 设置布局
	public static final int MSG_LOAD_START = 11;// 设置布局
	public static final int MSG_PROVINCE = 12;// 首页地区
	
	/**
	 * Kept at 100, well past the 0 to 12 run above, so an error message never shares a what code
	 * with a layout message.
	 */
	public static final int MSG_ERROR = 100;// 失败的状态标识
	
	/**
	 * 车源类型  4001：全部  4002：海外 
	 */
	public static final int ALL_CAR = 4001;
	public static final int ABROAD_CAR = 4002;
	
}
