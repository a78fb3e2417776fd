package com.miretra.utils;

import java.util.Enumeration;
import java.util.Hashtable;

import junit.framework.TestCase;

/**
 * JUnit is an extension to the JUnit framework to test some non-standard data structures.
 */

public class JUnit extends TestCase {

	/**
	 * Creates a new JUnit Test.
	 * @param name the name of the test method that should be executed.
	 */
	public JUnit(String name) {
		super(name);
	}
                		
	/**
	 * Checks both directions so that each key and its value match on both sides.
	 */
	public static void assertHashtablesAreEqual(Hashtable h1, Hashtable h2)
	{
		assertEquals("Hashtables have different sizes",h1.size(), h2.size());
		
		Enumeration e = h1.keys();
		while (e.hasMoreElements()) {
			Object o = e.nextElement();
			assertTrue("Hashtables are not equal.  Key not found - " + o, h2.containsKey(o));
			assertEquals("Hashtables are not equal.  Values are different.", 
							h1.get(o), 
							h2.get(o));
		}
		
		Enumeration e2 = h2.keys();
		while (e2.hasMoreElements()) {
			Object o = e2.nextElement();
			assertTrue("Hashtables are not equal.  Key not found", h1.containsKey(o));
			assertEquals("Hashtables are not equal.  Values are different.", 
							h2.get(o), 
							h1.get(o));			
		}
	}	
	
}
