/*
 * Runs Wait.main with "2" and checks, on the monotonic nanosecond clock, that at least 2000 ms
 * went by.
 */
package com.miretra.utils;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class WaitTest {
	@Test
	public void sleepsTheGivenSeconds() {
		long start = System.nanoTime();
		Wait.main(new String[] {"2"});
		long ms = (System.nanoTime() - start) / 1000000;
		assertTrue(ms + " ms", ms >= 2000);
	}
}
