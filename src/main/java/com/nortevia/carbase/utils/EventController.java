/*
 * Dispatches enum-keyed events to registered EventHandler objects. Each handler carries the event
 * it answers. raiseEvent calls every handler whose event matches, in the order they were added,
 * with the same arguments, and logs when nothing handled the event.
 */
package com.nortevia.carbase.utils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class EventController {
	private String mTag = "EventController(default)";
	private List<EventHandler> mHandlerList = new ArrayList<EventHandler>();

	public EventController(String tag) {
		this.mTag = tag;
	}

	/**
	 * Duplicates are allowed: adding the same handler twice makes it run twice for each event.
	 */
	public void addEventHandler(EventHandler handler) {
		mHandlerList.add(handler);

		Logger.debug(mTag, handler.mEvent + " added handler " + handler);
	}

	/**
	 * List.remove drops only the first occurrence of the handler.
	 */
	public void removeEventHandler(EventHandler handler) {
		mHandlerList.remove(handler);

		Logger.error(mTag, handler.mEvent + " removed handler " + handler);
	}

	public void removeEventHandler(Enum event) {
		// Removing through the iterator is what lets entries be deleted while the list is being
		// traversed.
		Iterator<EventHandler> iterator = mHandlerList.iterator();
		while (iterator.hasNext()) {
			EventHandler h = iterator.next();
			if (event.equals(h.mEvent)) {
				iterator.remove();
			}
		}
		Logger.debug(mTag, " removed handle :" + event);
	}

	public void raiseEvent(Enum event, Object... eventArgs) {
		boolean handled = false;
		// Handlers must not add or remove handlers from inside handle, because this for-each loop
		// would then throw ConcurrentModificationException.
		for (EventHandler h : mHandlerList) {
			if (event.equals(h.mEvent)) {
				h.handle(eventArgs);
				Logger.debug(mTag, event + " handled by " + h);
				handled = true;
			}
		}
		if (!handled)
			Logger.debug(mTag, event + " didn't be handled");
	}
}
