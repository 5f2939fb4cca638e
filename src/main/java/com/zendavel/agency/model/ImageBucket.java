/*
 * A named group of image items with a count and a selection flag.
 */
package com.zendavel.agency.model;

import java.util.List;

public class ImageBucket extends BaseModel {
	private static final long serialVersionUID = 1243217497656113883L;
	public int count = 0;
	public String bucketName;
	public boolean selected = false;
	public List<ImageItem> imageList;

}
