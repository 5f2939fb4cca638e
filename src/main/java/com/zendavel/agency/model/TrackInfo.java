/*
 * Process-wide event log that Store persists after every addition. Once it holds more than 50
 * events, the whole object plus a fresh ClientInfo is sent to TrackUtil as JSON, and the list is
 * cleared.
 */
package com.zendavel.agency.model;

import android.util.Log;

import com.zendavel.agency.Store;
import com.zendavel.agency.utils.TrackUtil;

import java.util.ArrayList;
import java.util.List;

public class TrackInfo extends BaseModel{
	private static TrackInfo mTrackInfo = null;
	public static TrackInfo getInstance(){
		if(mTrackInfo == null){
			mTrackInfo = new TrackInfo();
		}
		return mTrackInfo;
	}
	
	private TrackInfo(){
		// The events field initializer runs before this body, so a null from Store.getTrackInfo is
		// replaced here with an empty list.
		if(events == null){
			events = new ArrayList<EventInfo>();
		}
	}
	
	public void addEvent(EventInfo event){
		events.add(event);
		Log.v("tinglog", "events size: " + events.size() + "|action: " + event.action + "|key: " + (event.key == null? event.pushKey : event.key));
		Store.saveTrackInfo(events);
		if(events.size() > 50){
			uploadData();
		}
	}
	
	private void uploadData(){
		clientInfo = new ClientInfo();
		if(events.size() > 0){
			// Serialize before clearing, or the payload would hold no events.
			String paramData = toString();
			events.clear();
			Store.saveTrackInfo(events);
			TrackUtil.uploadData(paramData);
		}
	}
	
	public ClientInfo clientInfo;
	public List<EventInfo> events = Store.getTrackInfo();
}
