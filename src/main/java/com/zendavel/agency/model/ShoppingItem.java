package com.zendavel.agency.model;

import carbase.nortevia.carbasedata.model.CarModel;

/**
 * One car of an order: its id and how many are ordered.
 */
public class ShoppingItem {
    public String id;
    public int number;

    public ShoppingItem(CarModel car) {
        id = car.getId();
        number = car.getNumber();
    }
}
