/*
 * In-memory cart of CarModel entries, matched by id. addCar merges quantities for a repeated id,
 * and removeCar and afterBuy drop entries by id. trans2OrderModels splits the cart into one
 * OrderModel per supplier.
 */
package com.zendavel.agency.model;

import carbase.nortevia.carbasedata.model.CarModel;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ShoppingCart {
	List<CarModel> carModelList = new ArrayList<CarModel>();

	public List<CarModel> getCarModelList() {
		return carModelList;
	}

	public void setCarModelList(List<CarModel> carModelList) {
		this.carModelList = carModelList;
	}
	
	//加入购物车
	public void addCar(CarModel carModel){
		// A car whose id is already present adds its number to the existing entry, e.g. 2 in the
		// cart plus 3 gives 5, and the passed object itself is not stored.
		for (CarModel inCart : carModelList) {
			if (inCart.getId().equals(carModel.getId())) {
				inCart.setNumber(inCart.getNumber()+carModel.getNumber());
				return;
			}
		}
		carModelList.add(carModel);
	}
	
	//从购物车删除车
	public void removeCar(CarModel carModel){
		for (CarModel inCart : carModelList) {
			if (inCart.getId().equals(carModel.getId())) {
				carModelList.remove(inCart);
				// Stopping right after remove is needed, since continuing a for-each over a list
				// just changed throws ConcurrentModificationException.
				break;
			}
		}
	}

	//支付后遍历订单，删除车
	public void afterBuy(List<OrderModel> list){
		for (OrderModel orderModel : list) {
			
			// Each order's cars must be non-null. Matching is by id only, so the whole entry is
			// removed whatever its number.
			for (CarModel carModel : orderModel.getCars()) {
				
				removeCar(carModel);
				
			}
			
		}
	}
	
	public List<OrderModel> trans2OrderModels(){
		return trans2OrderModels(null);
	}
	/**
	 * One order per supplier, holding that supplier's cars in the order they were added. A null
	 * selectCars means all cars.
	 */
	public List<OrderModel> trans2OrderModels(ArrayList<String> selectCars){
		// LinkedHashMap keeps suppliers in first-seen order: cars A(s1), B(s2), C(s1) yield orders
		// [s1: A, C] and [s2: B].
		Map<String, OrderModel> ordersBySupplier = new LinkedHashMap<String, OrderModel>();
		for (CarModel carModel : carModelList) {
			
			if (selectCars!=null&&!selectCars.contains(carModel.getId())) {
				continue;
			}
			OrderModel orderModel = ordersBySupplier.get(carModel.getSupplier());
			if (orderModel == null) {
				orderModel = new OrderModel();
				orderModel.setCompanyinfo(carModel.getSupplier());
				orderModel.setCars(new ArrayList<CarModel>());
				ordersBySupplier.put(carModel.getSupplier(), orderModel);
			}
			orderModel.getCars().add(carModel);
		}
		return new ArrayList<OrderModel>(ordersBySupplier.values());
	}

	//购物车中所有车的id
	public List<String> getSelectCarList() {
		List<String> carIds = new ArrayList<String>();

		for (CarModel carModel : carModelList) {
			carIds.add(carModel.getId());
		}

		return carIds;
	}
}
