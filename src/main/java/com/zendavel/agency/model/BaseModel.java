/*
 * Gives every model a JSON string form by serializing it with Jackson in toString.
 */
package com.zendavel.agency.model;

import com.zendavel.agency.utils.JacksonUtil;

import java.io.Serializable;

public class BaseModel implements Serializable{

	public String toString(){
		return JacksonUtil.obj2Json(this);
	}
}
