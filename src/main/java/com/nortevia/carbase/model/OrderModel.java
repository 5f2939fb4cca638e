/*
 * Serializable bean for one client order: its id, amounts, order time, car list, status, cancel
 * reason and contact fields. Amounts are kept as raw doubles, and the show methods render them
 * divided by 10000 as two-decimal strings for display. trans2OrderStatDesc turns the status code
 * into a display label and passes unknown codes through. Nothing here derives one field from
 * another, so total must be set by the caller like every other field.
 */
package com.nortevia.carbase.model;

import carbase.nortevia.carbasedata.model.CarModel;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.List;

/**
 * 客户端订单信息model
 *
 */
public class OrderModel implements Serializable{

	private String orderId; // 订单id
	private double transportation;// 运费
	private double priceCar;// 价格
	private String orderTime; // 订单时间
	private List<CarModel> cars;
	private double total; //  车辆价格，运费合计
	private String reason; // 取消原因
	private String orderStat; // 订单状态
	private String address; // 收货地址
	private String paystatus; //  支付状态
	private String tel; //联系电话

	public OrderModel(){}

	public double getTransportation() {
		return transportation;
	}

	public String showTransportation(){
		// "0.00" always prints two decimals, e.g. 125000 becomes "12.50" and 8000 becomes "0.80";
		// the pattern has no grouping, and the decimal separator follows the default locale.
		DecimalFormat df = new DecimalFormat("0.00");
		return df.format(transportation / 10000); // 转换为万元
	}

	public void setTransportation(double transportation) {
		this.transportation = transportation;
	}

	public double getPriceCar() {
		return priceCar;
	}

	public String showPriceCar(){
		// Same scaling and format as showTransportation.
		DecimalFormat df = new DecimalFormat("0.00");
		return df.format(priceCar / 10000); // 转换为万元
	}

	public void setPriceCar(double priceCar) {
		this.priceCar = priceCar;
	}

	public String getOrderTime() {
		return orderTime;
	}

	public void setOrderTime(String orderTime) {
		this.orderTime = orderTime;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public List<CarModel> getCars() {
		return cars;
	}

	public void setCars(List<CarModel> cars) {
		this.cars = cars;
	}

	public double getTotal() {
		return total;
	}

	public String showTotal(){
		// total is printed as stored; it is not recomputed from priceCar and transportation.
		DecimalFormat df = new DecimalFormat("0.00");
		return df.format(total/10000); // 转换为万元
	}

	public void setTotal(double total) {
		this.total = total;
	}

	public String getOrderStat() {
		return orderStat;
	}

	public String trans2OrderStatDesc() {
		// orderStat must be set before this is called, since equals is invoked on it; the
		// comparisons are case-sensitive.
		if(orderStat.equals("created")) { //已创建
			return "待成交";
		} else if(orderStat.equals("delivered")) { //已发货
			return "已发货";
		}else if(orderStat.equals("delivering") || orderStat.equals("accepted")) {
			return "待发货";
		} else if(orderStat.equals("canceled")) { // 已取消
			return "已取消";
		} else if(orderStat.equals("complete")) { // 已完成
			return "已完成";
		} else if(orderStat.equals("cusservice") || orderStat.equals("customer")) { //客服介入
			return "客服介入";
		}
		// Any other code is returned unchanged, so an unrecognised status shows as its raw code.
		return orderStat;
	}

	public void setOrderStat(String orderStat) {
		this.orderStat = orderStat;
	}



	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getPaystatus() {
		return paystatus;
	}

	public void setPaystatus(String paystatus) {
		this.paystatus = paystatus;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}
}
