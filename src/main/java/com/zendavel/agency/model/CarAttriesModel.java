/*
 * Parsed form of a cartype row's attris JSON, with Jackson filling price, objectId, year, standard
 * and the equipment id array. CarInforDatabase.getCarAttris fills emmissionStandard and equipments
 * afterwards: it copies standard across and looks up the ids as names.
 */
package com.zendavel.agency.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class CarAttriesModel extends BaseModel {

	@JsonProperty("price")
	private String evalPrice;

	@JsonProperty("objectId")
	private String objectId;

	@JsonProperty("year")
	private String year;
	
	@JsonProperty("standard")
	public String standard;

	/**
	 * 排放标准
	 */
	private String emmissionStandard;
	
	@JsonProperty("equipment")
	public int[] equipmentIds;

	private String[] equipments;

	public String getEvalPrice() {
		return evalPrice;
	}

	public void setEvalPrice(String evalPrice) {
		this.evalPrice = evalPrice;
	}

	public String getEmmissionStandard() {
		return emmissionStandard;
	}

	public void setEmmissionStandard(String emmissionStandard) {
		this.emmissionStandard = emmissionStandard;
	}

	public String getObjectId() {
		return objectId;
	}

	public void setObjectId(String objectId) {
		this.objectId = objectId;
	}

	public String[] getEquipments() {
		return equipments;
	}
	
	public void setEquipments(String[] equipments) {
		this.equipments = equipments;
	}
}
