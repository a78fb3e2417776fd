package com.miretra.utils.gui;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The entries for these classes are in the test copy of the objectDisplay bundle. */
public class ObjectDisplayUtilTest {
	/**
	 * The bundle has an entry for Car but none for Truck, so Truck must fall back to Vehicle's
	 * entry.
	 */
	public static class Vehicle {}
	public static class Car extends Vehicle {}
	public static class Truck extends Vehicle {}

	@Test
	public void namesAndTooltipsFromTheBundleOrTheProperty() {
		assertEquals("Top speed", ObjectDisplayUtil.getPropertyDisplayName(Vehicle.class.getName(), "maxSpeed"));
		// Without an entry, the property name is split at its capital and capitalised: maxSpeed
		// becomes "Max Speed".
		assertEquals("Max Speed", ObjectDisplayUtil.getPropertyDisplayName("x.Other", "maxSpeed"));
		assertEquals("Top speed", ObjectDisplayUtil.getPropertyDisplayName(Vehicle.class, "maxSpeed"));
		// the nearest class with an entry wins; a class without one takes its superclass's
		assertEquals("Car speed", ObjectDisplayUtil.getPropertyDisplayName(Car.class, "maxSpeed"));
		assertEquals("Top speed", ObjectDisplayUtil.getPropertyDisplayName(Truck.class, "maxSpeed"));
		assertEquals("Load Weight", ObjectDisplayUtil.getPropertyDisplayName(Truck.class, "loadWeight"));
		assertEquals("How fast it may go", ObjectDisplayUtil.getPropertyTooltip(Vehicle.class, "maxSpeed"));
		// A missing tooltip gives an empty string, never null, and the same holds for a null
		// class.
		assertEquals("", ObjectDisplayUtil.getPropertyTooltip(Vehicle.class, "loadWeight"));
		assertEquals("", ObjectDisplayUtil.getPropertyTooltip(null, "maxSpeed"));
	}
}
