/*
 * Exercises TimedHashtable, a map whose entries expire a set number of milliseconds after their
 * time stamp. The tests show expired entries leaving on lookup, on put through rehash, through
 * reaper and through a background cleanup thread. They also show that the separate time table
 * stays as large as the map, including after clone, after copying from a map and after insertions
 * through inherited Map default methods.
 */
package com.miretra.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Map;

import org.junit.Test;

public class TimedHashtableTest {
	@Test
	public void expiredEntriesAreDroppedOnGetAndContainsKey() throws Exception {
		// Capacity 11 and a 200 ms lifetime. The 400 ms sleep below is twice that, so both entries
		// have surely expired.
		TimedHashtable t = new TimedHashtable(11, 200L);
		t.put("a", "1");
		t.put("b", "2");
		assertEquals("1", t.get("a"));
		Thread.sleep(400);
		assertNull(t.get("a"));
		assertFalse(t.containsKey("b"));
		assertEquals(0, t.size());
		// Each lookup removed the stale key it hit, and the time table lost both stamps along with
		// the entries.
		assertEquals(0, t.getTimeTableSize());
	}

	@Test
	public void readsRenewTheTimeStampOnlyWhenRenewalIsOn() throws Exception {
		// A one-minute lifetime keeps anything from expiring. The third argument decides whether
		// reads refresh an entry's stamp.
		TimedHashtable renewing = new TimedHashtable(11, 60000L, true);
		TimedHashtable fixed = new TimedHashtable(11, 60000L, false);
		renewing.put("k", "v");
		fixed.put("k", "v");
		long r0 = renewing.getTimeStamp("k");
		long f0 = fixed.getTimeStamp("k");
		Thread.sleep(30);
		assertTrue(renewing.containsKey("k"));
		assertEquals("v", fixed.get("k"));
		// After the 30 ms pause, the renewing table moved its stamp forward on containsKey. The
		// fixed table kept its stamp through a get.
		assertTrue(renewing.getTimeStamp("k") > r0);
		assertEquals(f0, fixed.getTimeStamp("k"));
	}

	@Test
	public void reaperAndRehashDropExpiredEntries() throws Exception {
		// Capacity 10 with load factor 0.75 gives a threshold of 7, which the seven stale entries
		// reach.
		TimedHashtable t = new TimedHashtable(10, 0.75f, 200L);
		for (int i = 0; i < 7; i++) {
			t.put("k" + i, "v");
		}
		Thread.sleep(400);
		t.put("fresh", "v");
		assertEquals(1, t.size());
		assertEquals(1, t.getTimeTableSize());
		// Putting fresh hit the threshold, but the expired entries were dropped instead of the
		// table growing, so the capacity stays 10.
		assertEquals(10, t.getCapacity());

		t.put("old", "v");
		Thread.sleep(400);
		t.put("new", "v");
		// reaper removes only entries past their lifetime. old goes, while new, put after the
		// sleep, stays.
		t.reaper();
		assertEquals(Map.of("new", "v"), Map.copyOf(t));

		for (int i = 0; i < 10; i++) {
			t.put("g" + i, "v");
		}
		// Eleven live entries pass the threshold with nothing stale to drop, so the table grows to
		// 2 × 10 + 1 = 21.
		assertEquals(21, t.getCapacity());
		assertEquals(11, t.size());
	}

	@Test
	public void cleanupThreadReapsInTheBackground() throws Exception {
		TimedHashtable t = new TimedHashtable(11, 200L);
		// Cleanup runs every 20 ms. The loop polls for up to five seconds instead of sleeping a
		// fixed time, and the finally stops the thread even when an assertion fails.
		t.startCleanupThread(20);
		try {
			t.put("a", "1");
			long end = System.currentTimeMillis() + 5000;
			while (t.size() > 0 && System.currentTimeMillis() < end) {
				Thread.sleep(20);
			}
			assertEquals(0, t.getTimeTableSize());
			assertEquals(0, t.size());
		} finally {
			t.stopCleanupThread();
		}
	}

	@Test
	public void cloneAndMapConstructorKeepTimeStamps() throws Exception {
		// Copying from a map stamps every entry, giving one stamp per key.
		TimedHashtable t = new TimedHashtable(Map.of("a", "1", "b", "2"));
		assertEquals(Map.of("a", "1", "b", "2"), Map.copyOf(t));
		assertEquals(2, t.getTimeTableSize());
		// The clone has its own time table, so removing from the copy leaves the original's entry
		// and stamp in place.
		TimedHashtable c = (TimedHashtable) t.clone();
		c.remove("a");
		assertEquals("1", t.get("a"));
		assertEquals(2, t.getTimeTableSize());
		assertEquals(1, c.getTimeTableSize());
	}

	@Test
	public void entriesAddedByInheritedMapMethodsAreTimed() throws Exception {
		TimedHashtable t = new TimedHashtable(11, 200L);
		// Each inherited default method must stamp what it adds. Otherwise the time table would
		// not reach 3, and the reaper below could not empty the map.
		assertNull(t.putIfAbsent("a", "1"));
		assertEquals("1", t.putIfAbsent("a", "2"));
		assertEquals("1", t.computeIfAbsent("b", k -> "1"));
		assertEquals("2", t.merge("b", "2", (x, y) -> y));
		assertEquals("1", t.compute("c", (k, v) -> "1"));
		assertEquals(3, t.getTimeTableSize());
		assertEquals("1", t.get("a"));
		t.toString();
		Thread.sleep(400);
		t.reaper();
		assertEquals(0, t.size());
	}
}
