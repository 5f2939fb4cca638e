/*
 * One image with its id, thumbnail and source paths, an optional local image and a selection flag.
 */
package com.zendavel.agency.model;

public class ImageItem extends BaseModel {

	private static final long serialVersionUID = -7188270558443739436L;
	public String imageId;
	public String thumbnailPath;
	public String sourcePath;
	public LocalImageModel localImage;
	public boolean isSelected = false;
}
