/*
 * Switches the Graphics font for the objects that follow. When y is at or below 0 it moves to the
 * new font's line height, for example from 0 to 14, and that change is returned; otherwise it
 * returns 0.
 */
package com.miretra.utils.gui;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.Point;

public class SetFontPrintObject extends PrintObject {
	private Font currentFont;
	
	public SetFontPrintObject(Font font) {
		currentFont = font;
	}

	protected int layout(Graphics aGraphic, Point point, boolean shouldDraw) {
		int heightOfNewLine = 0;
		aGraphic.setFont(currentFont);

		if ( point.y <= 0 ) {
			int currentYPos = point.y;
			point.y = aGraphic.getFontMetrics(currentFont).getHeight();
			heightOfNewLine = point.y - currentYPos;
		}	
		
		return heightOfNewLine;
	}
}
