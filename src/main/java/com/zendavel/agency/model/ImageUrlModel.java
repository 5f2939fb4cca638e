/*
 * ORMLite table row that holds several image strings and uses path as its id column.
 * createOrUpdate through DBCache therefore replaces the row with the same path, and
 * DBCache.getUserImage reads all rows back.
 */
package com.zendavel.agency.model;

import com.j256.ormlite.field.DatabaseField;

public class ImageUrlModel extends BaseModel {

	private static final long serialVersionUID = 5441187061745589985L;

	@DatabaseField(id = true)
	public String path;
	@DatabaseField
	public String square_180;
	@DatabaseField
	public String square;
	@DatabaseField
	public String big;
	@DatabaseField
	public String small;

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getSquare_180() {
		return square_180;
	}

	public void setSquare_180(String square_180) {
		this.square_180 = square_180;
	}

	public String getSquare() {
		return square;
	}

	public void setSquare(String square) {
		this.square = square;
	}

	public String getBig() {
		return big;
	}

	public void setBig(String big) {
		this.big = big;
	}

	public String getSmall() {
		return small;
	}

	public void setSmall(String small) {
		this.small = small;
	}

}
