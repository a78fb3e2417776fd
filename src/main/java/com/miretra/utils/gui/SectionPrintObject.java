/*
 * Holds an ordered list of print objects that are drawn together, measured by rows, and split into
 * page-sized sections. split first expands wrapping strings into their separate lines within this
 * list. It then hands objects out to a sequence of new sections, starting another section whenever
 * the next object no longer fits the room left.
 */
package com.miretra.utils.gui;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.Point;
import java.util.Vector;

public class SectionPrintObject extends PrintObject {
	
	private Vector printObjects = new Vector();
	Font currentFont;
	
	public void addObject(PrintObject obj) {
		printObjects.addElement(obj);
	}

	/**
	 * @see com.miretra.utils.gui.PrintObject#getHeight(Graphics, Point)
	 */
	public int getHeight(Graphics g, Point pt) {
		int totalHeight=0,
			tempHeight=0;

		currentFont = g.getFont();
		
		// Walks backwards, keeping the tallest height seen in the current row; each
		// NewLinePrintObject closes that row. Example: heights A 10, newline 12, B 14 give 14 for
		// the row closed by the newline and 10 left open, for a total of 24.
		for ( int i=printObjects.size()-1; i>=0; i-- ) {
			PrintObject obj = (PrintObject)printObjects.elementAt(i);		
			int h = obj.getHeight(g, pt);
			
			if ( h > tempHeight )
				tempHeight = h;
				
			if ( obj instanceof NewLinePrintObject ) {
				totalHeight += tempHeight;
				tempHeight = 0;
			}
		}

		return totalHeight + tempHeight;
	}

	/**
	 * @see com.miretra.utils.gui.PrintObject#draw(Graphics, Point)
	 */
	public void draw(Graphics aGraphic, Point point) {
		for ( int i=0; i<printObjects.size(); i++ ) {
			((PrintObject)printObjects.elementAt(i)).draw(aGraphic, point);
		}
	}

	/**
	 * @see com.miretra.utils.gui.PrintObject#layout(Graphics, Point, boolean)
	 */
	protected int layout(Graphics aGraphic, Point point, boolean shouldDraw) {
		return 0;
	}

	/**
	 * totalY is the room on the first page and croppedY the room on each later one. An object that
	 * does not fit closes the current section, even an empty one, and opens a new section with
	 * croppedY. An object taller than croppedY is still placed there, and the next object starts
	 * another section.
	 */
	public Vector split(Graphics g, Point startPos, int totalY, int croppedY) {
		Vector sectionDestination = new Vector();
		Point pt = new Point(startPos);
		SectionPrintObject mySection = new SectionPrintObject();
		
		// Replace each WrappingStringPrintObject with its separate lines
		for ( int i=0; i<printObjects.size(); i++ ) {
			PrintObject obj = (PrintObject)printObjects.elementAt(i);
					
			if ( printObjects.get(i) instanceof WrappingStringPrintObject ) {
				WrappingStringPrintObject wsObj = (WrappingStringPrintObject)obj;

				// Changes this section's own list; the loop then continues over the inserted
				// lines.
				printObjects.remove(i);
				printObjects.addAll(i, wsObj.getLines(g, pt));
				
				obj = (PrintObject)printObjects.elementAt(i);
			}
			
			obj.getHeight(g, pt);
		}

		pt = new Point (startPos);
		int remainingHeight = totalY;
		for ( int i=0; i<printObjects.size(); i++ ) {
			PrintObject obj = (PrintObject)printObjects.elementAt(i);
			// Measured from y 0, so pt.y ends at how far the object moves down.
			pt.y = 0;
			if ( !printObjectCanFit(g, pt, obj, remainingHeight) ) {
				sectionDestination.addElement(mySection);
				mySection = new SectionPrintObject();
				
				remainingHeight = croppedY;
			}
			mySection.addObject(obj);
			remainingHeight -= pt.y;
		}
		sectionDestination.addElement(mySection);
		
		return sectionDestination;
	}
	
	private boolean printObjectCanFit(Graphics g, Point pt, PrintObject aPrintObject, int remainingHeight) {
		int objectHeight = aPrintObject.getHeight(g, pt);
		boolean fits = true;

		// The test is strict: 20 remaining with a height of 20 does not fit.
		if ( remainingHeight <= objectHeight )
			fits = false;

		return (fits);
	}
}
