package com.zendavel.agency.model;

import android.text.TextUtils;

/**
 * Push payload handled as a BaseModel.
 */
public class PushMsg extends BaseModel{
	// short field names match the keys of the push payload
	public String c;
	public String k;
	public String s;
	public String t;
	
	/**
	 * Valid only when both t and c are non-empty; k and s are not checked.
	 */
	public Boolean isValide(){
		if(TextUtils.isEmpty(t)||TextUtils.isEmpty(c)){
			return false;
		}else{
			return true;
		}
	}
}
