/*
 * Dispatches enum events to registered EventHandler objects, kept in a plain list in the order
 * they were added. raiseEvent calls every handler whose event equals the raised one and passes it
 * the arguments, then logs whether any handler matched. The list is not synchronised, and a
 * handler that adds or removes handlers inside handle would make the ArrayList iterator throw
 * ConcurrentModificationException.
 */
package com.zendavel.agency.utils;

import com.nortevia.carbase.utils.Logger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class EventController {

	private String mTag = "EventController(default)";
	private List<EventHandler> mHandlerList = new ArrayList<EventHandler>();

	public EventController(String tag) {
		mTag = tag;
	}

	public void addEventHandler(EventHandler handler) {

		// Duplicates are kept, so a handler added twice runs twice per event.
		mHandlerList.add(handler);
		Logger.debug(mTag, handler.mEvent + " added handler " + handler);
	}

	public void removeEventHandler(EventHandler handler) {

		// Removes only the first occurrence of the handler.
		mHandlerList.remove(handler);
		Logger.error(mTag, handler.mEvent + " removed handler " + handler);
	}

	/**
	 * Removes every handler bound to the event, using iterator.remove so the list is not changed
	 * mid-loop.
	 */
	public void removeEventHandler(Enum event) {

		Iterator<EventHandler> iterator = mHandlerList.iterator();
		while (iterator.hasNext()) {
			EventHandler handler = iterator.next();
			if (event.equals(handler.mEvent)) {
				iterator.remove();
			}
		}
		Logger.debug(mTag, " removed handle :" + event);
	}

	public void raiseEvent(Enum event, Object... eventArgs) {

		boolean handled = false;
		for (EventHandler handler : mHandlerList) {
			// The event must not be null, because equals is called on it.
			if (event.equals(handler.mEvent)) {
				handler.handle(eventArgs);
				Logger.debug(mTag, event + " handled by " + handler);
				handled = true;
			}
		}
		if (!handled)
			Logger.debug(mTag, event + " didn't be handled");
	}

}
