/*
 * Request body built from an OrderModel. Each car is wrapped in a ShoppingItem under the JSON key
 * cars, and whid comes from the application's global whid model. The constructor does not set
 * distributorid.
 */
package com.zendavel.agency.model;

import carbase.nortevia.carbasedata.model.CarModel;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.zendavel.agency.AgenceApplication;

import java.util.ArrayList;
import java.util.List;

public class ShoppingOrder {
	public ShoppingOrder(OrderModel om){
		for(CarModel car : om.getCars()){
			list.add(new ShoppingItem(car));
			// Read inside the loop, so an order with no cars leaves whid null.
			whid=AgenceApplication.whidModel.getWhid();
		}
	}
	
	public String getWhid() {
		return whid;
	}

	public void setWhid(String whid) {
		this.whid = whid;
	}

	public String getDistributorid() {
		return distributorid;
	}

	public void setDistributorid(String distributorid) {
		this.distributorid = distributorid;
	}

	public List<ShoppingItem> getList() {
		return list;
	}

	public void setList(List<ShoppingItem> list) {
		this.list = list;
	}

	String whid;
	String distributorid;
	
	@JsonProperty("cars")
	List<ShoppingItem> list=new ArrayList<ShoppingItem>();
}
