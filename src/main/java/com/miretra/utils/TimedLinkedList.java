package com.miretra.utils;

import com.miretra.utils.log.LogManager;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * TimedLinkedList implementation, supports objects with expirable lifetimes
 *
 */
public class TimedLinkedList {
	LinkedList linkList;
	protected ReaperThread reaperThread;
	protected long maxTime;
	
	private static LogManager log = new LogManager(TimedLinkedList.class);

	/**
	 * Creates a new TimedLinkedList object.
	 *
	 * @param maxTime maximum length of time of hold an object in the list
	 * @param reapPeriod length of time between checks for exired objects
	 */
	public TimedLinkedList(long maxTime, long reapPeriod) {
		linkList = new LinkedList();
		this.maxTime = maxTime;
		// The reaper starts inside the constructor, so every list owns a running thread until
		// setDone is called or the list is collected.
		reaperThread = new ReaperThread(this, reapPeriod);
		reaperThread.start();
	}

	/**
	 * Stops the reaper; the reaper holds this list weakly, so an unreferenced list is collected.
	 */
	public void finalize() {
		log.debug("finalizing...");
		reaperThread.setDone();
	}

	/**
	 * Puts an already wrapped TimedObject back into the list without resetting its timestamp.
	 */
	private synchronized void addFirstWrapped(Object o) {
		linkList.addFirst(o);
	}

	public synchronized boolean addFirst(Object o) {
		linkList.addFirst(new TimedObject(o));
		return true;
	}

	/**
	 * Throws NoSuchElementException when the list is empty.
	 */
	public synchronized TimedObject removeLast() {
		return (TimedObject) linkList.removeLast();
	}

	public synchronized boolean clear() {
		linkList.clear();
		return true;
	}

	public synchronized int size() {
		return linkList.size();
	}
	
	public synchronized Iterator iterator() {
		return (new TimedLinkedListIterator(linkList.iterator()));
	}
	
	/**
	 * Reaper thread object
	 */
	private static class ReaperThread extends Thread {
		protected volatile boolean done = false;
		protected long timeout = 0;
		protected WeakReference parent;

		/**
		 * Creates a new ReaperThread object.
		 *
		 * @param parent parent TimedLinkedList
		 * @param timeout period between checks for exired objects
		 */
		ReaperThread(TimedLinkedList parent, long timeout) {
			this.timeout = timeout;
			this.parent = new WeakReference(parent);
		}
		
		public void run() {
			int priority = getPriority();
			if (priority < Thread.MAX_PRIORITY) {
				setPriority(priority + 1);
			}
			while (!done) {
				try {
					sleep(timeout);
					TimedLinkedList parent = (TimedLinkedList) this.parent.get();
					if (parent == null) {
						return;
					}
					TimedObject firstKept = null;
					// Each pass rotates entries from the tail to the head and drops those older
					// than maxTime; it stops when the first object that was kept comes back
					// around.
					while (parent.size() > 0) {
						long time = System.currentTimeMillis();

						// Holding the list's lock makes the remove and the re-add one step with
						// respect to other synchronized callers.
						synchronized (parent) {
							// Another thread may have emptied the list since the size check.
							if (parent.linkList.isEmpty()) {
								break;
							}
							TimedObject obj = parent.removeLast();

							if (obj == firstKept) {
								// Full cycle done; put the first kept object back in place
								parent.linkList.addLast(obj);
								break;
							}
							// Expired objects are simply not put back, which is how they are
							// removed.
							if ((time - obj.getTime()) < parent.maxTime) {
								parent.addFirstWrapped(obj);

								if (firstKept == null) {
									firstKept = obj;
								}
							}
						}
					}
				} catch (InterruptedException ie) {
				}
			}
		}

		/**
		 * Close reaper thread
		 */
		public void setDone() {
			this.done = true;
			log.debug("done!");
		}
		
		
	}
}
