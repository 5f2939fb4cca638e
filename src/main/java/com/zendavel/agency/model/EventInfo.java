/*
 * A tracked event stamped with the current time and the stored location id. The two initializers
 * differ only in where the key goes: initPushInfo stores it in pushKey and initInfo in key.
 * Nothing here sets from.
 */
package com.zendavel.agency.model;

import com.zendavel.agency.Store;

import java.io.Serializable;

public class EventInfo implements Serializable{
	public void initPushInfo(String action, String key, String network){
		time = System.currentTimeMillis();
		area = Store.getLocation().getId();
		this.action = action;
		this.pushKey = key;
		this.network = network;
	}
	
	public void initInfo(String action, String key, String network){
		time = System.currentTimeMillis();
		area = Store.getLocation().getId();
		this.action = action;
		this.key = key;
		this.network = network;
	}
	
	public Long time;
	public String area;
	public String action;
	public String from;
	public String key;
	public String network;
	public String pushKey;
}
