/*
 * Holds one shared EventController and the MainEvent kinds sent through it; initial builds the
 * controller only when none exists and never reads its context.
 */
package com.zendavel.agency;

import android.content.Context;

import com.zendavel.agency.utils.EventController;

public class MainContext {

	public static EventController sController;
	public enum MainEvent {
		LOGIN,
		LOGOUT,
		PROFILE_REFRESH,
		PRODUCT_REFRESH,
		CITY_CHANGE,
		INIT_DATA_FINISH,
		EXIT,
		INIT_RONGYUN,
		PROFILE_PERSONAL_INFOR
	}

	public static void initial(Context context){
		
		if (sController == null) {
			sController = new EventController("EventController(Main)");
        }
	}
}
