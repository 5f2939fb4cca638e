/*
 * Order record holding amounts, status, address and the cars it contains. ShoppingCart builds one
 * per supplier and sets companyinfo to that supplier. The show methods format amounts to two
 * decimals, and trans2OrderStatDesc turns the status code into a display label.
 */
package com.zendavel.agency.model;

import carbase.nortevia.carbasedata.model.CarModel;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Order parsed from JSON, by Jackson or by Gson (the API client), both under the server's names.
 * The amounts default to 0 when absent.
 */
public class OrderModel extends BaseModel {

	@JsonProperty("ordernum")
	@SerializedName("ordernum")
	private String orderId;
	@JsonProperty("orderdate")
	@SerializedName("orderdate")
	private String orderTime;
	
	@JsonProperty("carprice")
	@SerializedName("carprice")
	private double priceCar=0;
	
	@JsonProperty("shipping")
	@SerializedName("shipping")
	private double transportation=0;


	//total carnb
	private double totalCarNb=0;
	
	@JsonProperty("status")
	@SerializedName("status")
	private String orderStat;

	/**
	 * Fields without annotations use their own names as JSON keys under both parsers. Gson maps
	 * fields by name, and Jackson's getter and setter names match them, as for companyinfo,
	 * paystatus and towhdate.
	 */
	private String reason;

	private String address;

	private String companyinfo;
	private String paystatus;

	/**
	 * When ShoppingCart builds an order, this list holds the cart's own CarModel objects, not
	 * copies.
	 */
	private List<CarModel> cars;

	/**
	 * showTotal formats whatever value is held here.
	 */
	private double total=0;
	

	private String tel;

	private String towhdate;
	
	
	private String distributorid;

	public String getOrderTime() {
		return orderTime;
	}

	public double getTransportation() {
		return transportation;
	}

	public void setTransportation(double transportation) {
		this.transportation = transportation;
	}

	public double getPriceCar() {
		return priceCar;
	}

	public void setPriceCar(double priceCar) {
		this.priceCar = priceCar;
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

	public void setTotal(double total) {
		this.total = total;
	}

	public String getOrderStat() {
		return orderStat;
	}

	/**
	 * Maps known status codes to display labels, and returns any other code unchanged. delivering
	 * and accepted share one label, and so do cusservice and customer. orderStat must be non-null,
	 * since equals is called on it.
	 */
	public String trans2OrderStatDesc() {
		if(orderStat.equals("created"))
			return "待完成";
		else if(orderStat.equals("delivered"))
			return  "已发货";
		else if(orderStat.equals("delivering")||orderStat.equals("accepted"))
			return "待发货";
		else if(orderStat.equals("cancelled"))
			return "已取消";
		else if(orderStat.equals("complete"))
			return "已完成";
		else if(orderStat.equals("cusservice")||orderStat.equals("customer"))
			return "客服介入";
			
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

	public String getCompanyinfo() {
		return companyinfo;
	}

	public void setCompanyinfo(String companyinfo) {
		this.companyinfo = companyinfo;
	}

	public String getPaystatus() {
		return paystatus;
	}

	public void setPaystatus(String paystatus) {
		this.paystatus = paystatus;
	}

	public String getTowhdate() {
		return towhdate;
	}

	public void setTowhdate(String towhdate) {
		this.towhdate = towhdate;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	/**
	 * Pattern 0.00 always gives two decimals and no grouping, so 1234.5 becomes 1234.50 and 0
	 * becomes 0.00 in a locale that uses a dot separator.
	 */
	public String showPriceCar(){
		DecimalFormat decimalFormat = new DecimalFormat("0.00");
		return decimalFormat.format(priceCar);
	}
	
	/**
	 * Uses the same two-decimal pattern as showPriceCar, applied to total.
	 */
	public String showTotal(){
		DecimalFormat decimalFormat = new DecimalFormat("0.00");
		return decimalFormat.format(total);
	}

	/**
	 * Uses the same two-decimal pattern as showPriceCar, applied to the shipping amount.
	 */
	public String showTransportation(){
		DecimalFormat decimalFormat = new DecimalFormat("0.00");
		return decimalFormat.format(transportation);
	}

	public double getTotalCarNb() {
		return totalCarNb;
	}

	public void setTotalCarNb(double totalCarNb) {
		this.totalCarNb = totalCarNb;
	}

	public String getDistributorid() {
		return distributorid;
	}

	public void setDistributorid(String distributorid) {
		this.distributorid = distributorid;
	}
}
