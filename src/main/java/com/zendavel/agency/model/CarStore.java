package com.zendavel.agency.model;

/**
 * A dealer's car store, as a profile holds it.
 */
public class CarStore extends BaseModel {
}
