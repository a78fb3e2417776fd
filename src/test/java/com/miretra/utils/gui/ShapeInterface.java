/*
 * Declares a shape with a readable and writable size, a bean whose properties cover an int, a
 * String, a boolean, a raw list and a nested shape, and two concrete shapes that share a base
 * class holding the size. The bean is the input for property-to-XML tests, and the shapes give
 * distinct default sizes to tell them apart.
 */
package com.miretra.utils.gui;

import com.miretra.core.converter.InitializableInterface;

import java.util.ArrayList;
import java.util.List;

/** Types for the tests; the implementations are top-level so ClassLocator lists them. */
public interface ShapeInterface {
	int getSize();
	void setSize(int size);

	/**
	 * Defaults: size 3, name "a", inactive, items x and y, and a CircleShape as the nested shape.
	 */
	public static class Bean implements ShapeInterface {
		int size = 3;
		String name = "a";
		boolean active;
		/**
		 * List.of gives an unmodifiable list, so it is copied into a mutable ArrayList that
		 * setters and tests can change.
		 */
		ArrayList items = new ArrayList(List.of("x", "y"));
		ShapeInterface shape = new CircleShape();

		public int getSize() { return size; }
		public void setSize(int size) { this.size = size; }
		public String getName() { return name; }
		public void setName(String name) { this.name = name; }
		public boolean isActive() { return active; }
		public void setActive(boolean active) { this.active = active; }
		public ArrayList getItems() { return items; }
		public void setItems(ArrayList items) { this.items = items; }
		public ShapeInterface getShape() { return shape; }
		public void setShape(ShapeInterface shape) { this.shape = shape; }
	}
}

/**
 * Holds the size for both concrete shapes; it starts at 1 unless a subclass constructor sets
 * another value.
 */
abstract class AbstractShape implements ShapeInterface {
	int size = 1;
	public int getSize() { return size; }
	public void setSize(int size) { this.size = size; }
}

class CircleShape extends AbstractShape {
	public CircleShape() {}
}

/**
 * Starts at size 4 so it can be told from CircleShape, and keeps whatever object initializeTo
 * receives.
 */
class SquareShape extends AbstractShape implements InitializableInterface {
	Object previous;
	public SquareShape() { size = 4; }
	public void initializeTo(Object previous) { this.previous = previous; }
}
