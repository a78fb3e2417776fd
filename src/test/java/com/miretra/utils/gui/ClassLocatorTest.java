package com.miretra.utils.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;

// Under surefire the class path reaches the JVM through a manifest-only jar, but java.class.path
// holds the real entries and the application class loader loads this code, as under java -cp.
public class ClassLocatorTest {
	ClassLocator locator = ClassLocator.instance;

	@Test
	public void findsTheClassesOfFoldersAndJarsButNotTheListedLibraries() {
		// The second pattern leaves out ClassLocatorTest, so only ClassLocator itself remains.
		assertEquals(List.of("com.miretra.utils.gui.ClassLocator"), locator.filterNames("gui.ClassLocator", "Test"));
		// Classes in library jars are found, but the listed libraries jdom, junit and log4j give
		// nothing.
		assertEquals(List.of("org.hamcrest.CoreMatchers"), locator.filterNames("org.hamcrest.CoreMatchers"));
		assertEquals(List.of(), locator.filterNames("org.jdom."));
		assertEquals(List.of(), locator.filterNames("org.junit."));
		assertEquals(List.of(), locator.filterNames("org.apache.log4j."));
	}

	@Test
	public void keepsTheConcreteClassesOfTheListAssignableToTheType() {
		// Only concrete classes assignable to the type are kept, so ShapeInterface itself drops
		// out.
		assertEquals(Set.of("com.miretra.utils.gui.CircleShape", "com.miretra.utils.gui.SquareShape"),
				new HashSet(locator.filterInstances(locator.filterNames("Shape"), ShapeInterface.class)));
		assertEquals(List.of("com.miretra.utils.gui.CircleShape"),
				locator.filterInstances(locator.filterNames("Circle"), ShapeInterface.class));
		List printObjects = locator.filterInstances(locator.filterNames("PrintObject"), PrintObject.class);
		// This count tracks the PrintObject classes on the class path, so adding or removing one
		// changes it.
		assertEquals(10, printObjects.size());
		assertTrue(printObjects.contains(StringPrintObject.class.getName()));
	}
}
