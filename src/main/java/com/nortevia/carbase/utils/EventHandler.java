/*
 * Base class for event callbacks. The constructor fixes the enum event that the handler answers,
 * which EventController reads directly within the package. The tag is returned by toString, so it
 * names the handler in log lines.
 */
package com.nortevia.carbase.utils;

public abstract class EventHandler {
	private String mTag = "EventHandler(default)";
	Enum mEvent;

	protected EventHandler(Enum event, String tag) {
		this.mEvent = event;
		this.mTag = tag;
	}

	public abstract void handle(Object... eventArgs);

	@Override
	public String toString() {
		return mTag;
	}
}
