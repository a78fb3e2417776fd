/*
 * Prints text as one or more baseline-positioned lines, with tabs turned into three spaces and
 * long lines cut into pieces ending in " -". layout runs drawLine until the lines run out, either
 * drawing them or only advancing the point.
 */
package com.miretra.utils.gui;

import java.awt.Graphics;
import java.awt.Point;
import java.util.ArrayList;

public class StringPrintObject extends PrintObject {
	private String stringToPrint;
	private ArrayList formattedStrings;
	private int currentStr;
	
	private static int DEFAULT_MAX_STR_LENGTH = 72;
		
	public StringPrintObject(String aStringToPrint) {
		this(aStringToPrint, DEFAULT_MAX_STR_LENGTH);
	}
	
	public StringPrintObject(String aStringToPrint, int aMaxStringSize) {
		stringToPrint = aStringToPrint.replaceAll("\t", "   ");
		formattedStrings = new ArrayList();
		currentStr = 0;
		
		String[] lines = stringToPrint.split("\n");
		// Text made only of newlines splits to an empty array, leaving no lines to print.
		if ( lines.length == 0 )
			return;

		for ( int j=0; j<lines.length; j++ ) {
			String remainingString = lines[j];
			String newString = null;
			do {
				newString = null;
				
				// aMaxStringSize must exceed 2 for a cut to shorten the remainder. With 72, a
				// 100-character line becomes 70 characters plus " -", followed by the remaining
				// 30.
				if ( remainingString.length() > aMaxStringSize ) {
					newString = remainingString.substring(aMaxStringSize-2);
					remainingString = remainingString.substring(0, aMaxStringSize-2) + " -";
				}
				
				formattedStrings.add(remainingString);
				if ( newString != null )
					remainingString = newString;
			} while ( newString != null );
		}
	}

	protected int layout(Graphics aGraphic, Point point, boolean shouldDraw) {
		currentStr = 0;
		while ( drawLine(aGraphic, point, shouldDraw) );

		// Returns the final y position rather than the distance moved.
		return point.y;
	}
	
	protected boolean drawLine(Graphics g, Point pt, boolean drawing) {
		int xPos = pt.x,
			yPos = pt.y;
		
		// Resetting here lets the next layout call start from the first line.
		if ( currentStr >= formattedStrings.size() ) {
			currentStr = 0;
			return false;
		}
		if ( drawing )
			g.drawString((String)formattedStrings.get(currentStr), xPos, yPos);
		currentStr++;
		
		// A single-line string leaves y where it is and moves x to its end; strings of two or more
		// lines move y down, by one line height after each line.
		if ( formattedStrings.size() > 1 ) {
			pt.y += g.getFontMetrics(g.getFont()).getHeight();
		} else
			pt.x += g.getFontMetrics(g.getFont()).stringWidth((String)formattedStrings.get(0));
		
		return true;
	}
	
}
