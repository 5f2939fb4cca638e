/*
 * Base for event callbacks: binds to one Enum event, read directly by EventController, and returns
 * its tag from toString for logs.
 */
package com.zendavel.agency.utils;

public abstract class EventHandler {

	private String mTag = "EventHandler(default)";
	Enum mEvent = null;

	protected EventHandler(Enum event, String tag) {
		mEvent = event;
		mTag = tag;
	}

	public abstract void handle(Object... eventArgs);

	@Override
	public String toString() {
		return mTag;
	}
}
