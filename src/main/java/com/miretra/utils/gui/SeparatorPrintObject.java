/*
 * Draws a horizontal rule across the printed page and moves down one line of the current font. The
 * right end comes from the print job's page width, so the Graphics passed to layout must be a
 * PrintGraphics.
 */
package com.miretra.utils.gui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.PrintGraphics;
import java.awt.PrintJob;

public class SeparatorPrintObject extends PrintObject {

	private int leftMargin, rightMargin, leftIndent, rightIndent;
	private Color lineColor = null;
	
	public SeparatorPrintObject(int left, int right) {
		leftMargin = left;
		rightMargin = right;
		
		leftIndent = 0;
		rightIndent = 0;
	}

	public SeparatorPrintObject(int left, int right, Color lineColor) {
		leftMargin = left;
		rightMargin = right;
		
		leftIndent = 0;
		rightIndent = 0;
		
		this.lineColor = lineColor;
	}
	
	public SeparatorPrintObject(int left, int right, int indentLeft, int indentRight) {
		leftMargin = left;
		rightMargin = right;
		
		leftIndent = indentLeft;
		rightIndent = indentRight;
	}

	public SeparatorPrintObject(int left, int right, int indentLeft, int indentRight, Color lineColor) {
		leftMargin = left;
		rightMargin = right;
		
		leftIndent = indentLeft;
		rightIndent = indentRight;
		
		this.lineColor = lineColor;
	}
	
	protected int layout(Graphics aGraphic, Point point, boolean shouldDraw) {
		point.x = 0;
		
		PrintJob printJob = ((PrintGraphics)aGraphic).getPrintJob();
		Dimension printDimensions = printJob.getPageDimension();
		// Example: a 612-wide page with margins of 72 and 72 and no right indent gives x 468; the
		// line runs from leftIndent to that x.
		int width = new Double(printDimensions.getWidth()).intValue() - leftMargin - rightMargin - rightIndent;
		
		Color oldColor;
		oldColor = aGraphic.getColor();
		// A null lineColor draws in the current colour; otherwise the colour is set only for the
		// line and restored afterwards.
		if ( lineColor != null )
			aGraphic.setColor(lineColor);
		
		if ( shouldDraw )
			aGraphic.drawLine(point.x + leftIndent, point.y, width, point.y);
			
		if ( lineColor != null )
			aGraphic.setColor(oldColor);

		int heightOfNewLine = aGraphic.getFontMetrics(aGraphic.getFont()).getHeight();
		point.y += heightOfNewLine;
		return heightOfNewLine;
	}
}
