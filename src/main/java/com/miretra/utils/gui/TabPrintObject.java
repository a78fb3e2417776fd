/*
 * Moves x right to a tab stop, never left, and leaves y alone. The stop is either a fixed pixel
 * width or the width of "W" in tabFont times the character count, computed once on the first
 * layout, for example 10 × 8 = 80.
 */
package com.miretra.utils.gui;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.Point;

public class TabPrintObject extends PrintObject {

	private int tabWidth = 0, numberOfCharacters;
	private Font tabFont;
	
	public TabPrintObject(Font myWidthFont, int howManyCharacters) {
		tabFont = myWidthFont;
		numberOfCharacters = howManyCharacters;
	}
	
	public TabPrintObject(int width) {
		tabWidth = width;
	}
	
	protected int layout(Graphics aGraphic, Point point, boolean shouldDraw) {
		if ( tabWidth == 0 ) {
			if ( tabFont != null )
				tabWidth = aGraphic.getFontMetrics(tabFont).stringWidth("W")*numberOfCharacters;
		}
		
		if ( point.x < tabWidth )
			point.x = tabWidth;

		return aGraphic.getFontMetrics(aGraphic.getFont()).getHeight();
	}
}
