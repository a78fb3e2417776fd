/*
 * Tests TimedLinkedList, a list whose entries a background reaper thread removes once they are
 * older than a lifetime. The constructor takes the lifetime and the reaper's interval in
 * milliseconds and starts the thread, and calling finalize directly stops it. The tests cover
 * iteration and removal through the iterator, reaping that keeps the order, the thread ending once
 * the list is unreachable, and a clear racing the reaper's size check.
 */
package com.miretra.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;

public class TimedLinkedListTest {
	@Test
	public void iteratorGivesTheStoredObjectsAndRemovesEntries() {
		// A one-minute lifetime and interval keep the reaper out of this test.
		TimedLinkedList list = new TimedLinkedList(60000, 60000);
		try {
			list.addFirst("c");
			list.addFirst("b");
			list.addFirst("a");
			List seen = new ArrayList();
			// addFirst puts each item at the front, so iteration gives a, b, c, and next yields
			// the stored objects themselves.
			for (Iterator it = list.iterator(); it.hasNext();) {
				Object o = it.next();
				seen.add(o);
				if (o.equals("b")) {
					it.remove();
				}
			}
			assertEquals(List.of("a", "b", "c"), seen);
			assertEquals(2, list.size());
			Iterator it = list.iterator();
			assertEquals("a", it.next());
			assertEquals("c", it.next());
			assertFalse(it.hasNext());
		} finally {
			list.finalize();
		}
	}

	@Test
	public void reaperDropsExpiredEntriesAndKeepsTheOrder() throws Exception {
		// old passes the 1000 ms lifetime during the 1100 ms sleep while a and b stay young, and
		// the reaper looks every 20 ms.
		TimedLinkedList list = new TimedLinkedList(1000, 20);
		try {
			list.addFirst("old");
			Thread.sleep(1100);
			list.addFirst("b");
			list.addFirst("a");
			long end = System.currentTimeMillis() + 800;
			// Polls up to 800 ms for the reaper to drop old, then stops the thread and joins it so
			// the iteration below cannot race it.
			while (list.size() > 2 && System.currentTimeMillis() < end) {
				Thread.sleep(10);
			}
			list.finalize();
			Thread reaper = list.reaperThread;
			reaper.join(5000);
			List seen = new ArrayList();
			list.iterator().forEachRemaining(seen::add);
			assertEquals(List.of("a", "b"), seen);
		} finally {
			list.finalize();
		}
	}

	@Test
	public void reaperEndsOnceTheListIsDropped() throws Exception {
		// Only the thread is kept, not the list, so the list becomes unreachable. Collection is
		// requested up to 50 times, after which the thread must have ended on its own.
		Thread reaper = new TimedLinkedList(60000, 10).reaperThread;
		for (int i = 0; i < 50 && reaper.isAlive(); i++) {
			System.gc();
			reaper.join(100);
		}
		assertFalse(reaper.isAlive());
	}

	@Test
	public void reaperSurvivesAClearAfterItsSizeCheck() throws Exception {
		CountDownLatch checked = new CountDownLatch(1);
		CountDownLatch cleared = new CountDownLatch(1);
		// The overridden size blocks the reaper the first time it sees a non-empty list. This lets
		// the test clear the list between the reaper's size check and its next step.
		TimedLinkedList list = new TimedLinkedList(60000, 10) {
			public int size() {
				int n = super.size();
				if (n > 0 && Thread.currentThread() == reaperThread && checked.getCount() > 0) {
					checked.countDown();
					try {
						cleared.await();
					} catch (InterruptedException e) {
					}
				}
				return n;
			}
		};
		try {
			list.addFirst("a");
			checked.await();
			list.clear();
			cleared.countDown();
			Thread.sleep(200);
			// The reaper must still be running after finding the list emptied under it.
			assertTrue(((Thread) list.reaperThread).isAlive());
		} finally {
			list.finalize();
		}
	}
}
