package com.zendavel.agency.model;

/**
 * A picture on the device, as an ImageItem refers to it.
 */
public class LocalImageModel extends BaseModel {
}
