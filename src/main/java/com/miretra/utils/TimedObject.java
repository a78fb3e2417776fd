package com.miretra.utils;

/**
 * Represents an object with a lifetime
 *
 */
public class TimedObject {
	protected long time;
	protected Object obj;

	/**
	 * Creates a new TimedObject object.
	 *
	 * @param obj reference object
	 */
	TimedObject(Object obj) {
		// The timestamp is set once at construction and never renewed, so the lifetime counts from
		// creation.
		this.obj = obj;
		time = System.currentTimeMillis();
	}

	/**
	 * Get object reference.
	 *
	 * @return Object reference
	 */
	public Object getObject() {
		return obj;
	}

	/**
	 * Get the time this object was created.
	 *
	 * @return creation time, milliseconds
	 */
	public long getTime() {
		return time;
	}

	
}
