/*
 * Checks BusyFlag ownership across two threads. The main thread holds the flag while a second
 * thread first frees it and then asks for it. The test expects the second thread to wait until the
 * owner frees the flag.
 */
package com.miretra.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class BusyFlagTest {
	@Test
	public void secondThreadWaitsUntilTheOwnerFreesTheFlag() throws Exception {
		BusyFlag flag = new BusyFlag();
		flag.getBusyFlag();
		CountDownLatch got = new CountDownLatch(1);
		Thread other = new Thread(() -> {
			// Called by a thread that does not hold the flag; the 400 ms wait below expects the
			// main thread's hold to survive it.
			flag.freeBusyFlag();
			flag.getBusyFlag();
			got.countDown();
		});
		other.start();
		assertFalse(got.await(400, TimeUnit.MILLISECONDS));
		flag.freeBusyFlag();
		assertTrue(got.await(5, TimeUnit.SECONDS));
		// The main thread frees the flag while the other thread holds it, and the test expects
		// that thread to remain the recorded owner.
		flag.freeBusyFlag();
		assertSame(other, flag.busyFlag);
	}
}
