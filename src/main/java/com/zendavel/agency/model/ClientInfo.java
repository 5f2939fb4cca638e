/*
 * Records, at construction, the device's Android release, its model name and element 1 of the
 * app's version info.
 */
package com.zendavel.agency.model;

import android.os.Build;

import com.zendavel.agency.AgenceApplication;

public class ClientInfo extends BaseModel{
	public ClientInfo(){
		os = "Android " + Build.VERSION.RELEASE;
		device = Build.MODEL;
		version = AgenceApplication.getVersionInfo()[1];
	}
	
	public String os;
	public String device;
	public String version;
}
