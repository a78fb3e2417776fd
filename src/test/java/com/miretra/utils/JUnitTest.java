/*
 * Checks that JUnit.assertHashtablesAreEqual accepts equal tables built in different orders, with
 * String keys and with Integer keys. It must throw AssertionFailedError for a differing value, a
 * differing key, or a missing entry.
 */
package com.miretra.utils;

import static org.junit.Assert.fail;

import java.util.Hashtable;
import java.util.Map;

import junit.framework.AssertionFailedError;

import org.junit.Test;

public class JUnitTest {
	@Test
	public void assertHashtablesAreEqualComparesKeysAndValues() {
		JUnit.assertHashtablesAreEqual(new Hashtable(Map.of("a", 1, "b", 2)), new Hashtable(Map.of("b", 2, "a", 1)));
		JUnit.assertHashtablesAreEqual(new Hashtable(Map.of(1, "a", 2, "b")), new Hashtable(Map.of(2, "b", 1, "a")));
		Hashtable[][] unequal = {{new Hashtable(Map.of("a", 1)), new Hashtable(Map.of("a", 2))},
				{new Hashtable(Map.of(1, "a")), new Hashtable(Map.of(2, "a"))},
				{new Hashtable(Map.of("a", 1)), new Hashtable()}};
		for (Hashtable[] pair : unequal) {
			try {
				JUnit.assertHashtablesAreEqual(pair[0], pair[1]);
				// org.junit.Assert.fail throws a plain AssertionError, not
				// junit.framework.AssertionFailedError. It is not caught below, so the test fails
				// if a pair is wrongly accepted.
				fail();
			} catch (AssertionFailedError expected) {
			}
		}
	}
}
