/*
 * Wraps a single carstore value in a BaseModel so it serializes to JSON.
 */
package com.zendavel.agency.model;

public class ProfilePortInfor extends BaseModel {

	private static final long serialVersionUID = 8787316623933266553L;
	
	public CarStore carstore;
}
