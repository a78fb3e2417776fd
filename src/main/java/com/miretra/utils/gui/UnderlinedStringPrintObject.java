/*
 * Draws a string with its baseline at the point and a line two pixels below the baseline across
 * the string's width, then moves x past the string. y is unchanged, and the returned value is the
 * current font's line height.
 */
package com.miretra.utils.gui;

import java.awt.Graphics;
import java.awt.Point;

public class UnderlinedStringPrintObject extends PrintObject {
	private String stringToPrint;
	private static final int UNDERLINE_OFFSET = 2;
	
	public UnderlinedStringPrintObject(String aStringToPrint) {
		stringToPrint = aStringToPrint;
	}

	protected int layout(Graphics aGraphic, Point point, boolean shouldDraw) {
		int lineWidth = aGraphic.getFontMetrics(aGraphic.getFont()).stringWidth(stringToPrint);
		
		int xPos = point.x, yPos = point.y;
		if ( shouldDraw ) {
			aGraphic.drawString(stringToPrint, xPos, yPos);
			aGraphic.drawLine(xPos, yPos+UNDERLINE_OFFSET, xPos+lineWidth, yPos+UNDERLINE_OFFSET);
		}
		
		point.x += lineWidth;
		
		return aGraphic.getFontMetrics(aGraphic.getFont()).getHeight();
	}
}
