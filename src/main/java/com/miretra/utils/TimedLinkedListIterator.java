package com.miretra.utils;

import java.util.Iterator;

/**
 * Iterates a TimedLinkedList, giving each stored object unwrapped from its TimedObject.
 */
public class TimedLinkedListIterator implements Iterator {
	private Iterator iterator;

	/**
	 * Wraps the list's own iterator, whose elements must all be TimedObjects.
	 */
	TimedLinkedListIterator(Iterator iterator) {
		this.iterator = iterator;
	}

	public boolean hasNext() {
		return iterator.hasNext();
	}

	public Object next() {
		return ((TimedObject) iterator.next()).getObject();
	}

	/**
	 * Removes from the underlying list.
	 */
	public void remove() {
		iterator.remove();
	}
}
