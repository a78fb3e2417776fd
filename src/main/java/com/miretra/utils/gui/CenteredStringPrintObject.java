package com.miretra.utils.gui;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.PrintGraphics;
import java.awt.PrintJob;

/**
 * A <code>CenteredStringPrintObject</code> is a print object that represents
 * a string that is centered when printed. The area in which it is centered is determined by 
 * the constructor arguments. Default is to center accross the entire current page.
 */
public class CenteredStringPrintObject extends PrintObject {

	/** 
	 * contains the string to be printed, centered.
	 */
	private String stringToPrint;

	/**
	 * contains the left margin value. 
	 */
	private int leftMargin;

	/**
	 * contains the right margin value. 
	 */
	private int rightMargin;

	/**
	* This constructor creates a new print object.
	* @param theStringToPrint contains the string to be output
	* @param left contains the left margin
	* @param right contains the right margin
	*/
	public CenteredStringPrintObject(
		String theStringToPrint,
		int left,
		int right) {
		super();
		stringToPrint = theStringToPrint;
		leftMargin = left;
		rightMargin = right;
	}

	/**
	* This constructor creates a new print object.
	* @param theStringToPrint contains the string to be output
	*/
	public CenteredStringPrintObject(String theStringToPrint) {
		super();
		stringToPrint = theStringToPrint;
		leftMargin = 0;
		rightMargin = 0;
	}

	/**
	* This method calculates the x position of a string that is centered
	* accross the current page
	* @param printGraphics provides a content to calculate this centered start x position
	* @param string contains the string to be centered
	* @return Returns the start x position of the string centered accross the current page
	*/
	private int calculateCenteredXValue(
		PrintGraphics printGraphics,
		String string) {
		PrintJob printJob = printGraphics.getPrintJob();
		Graphics context = (Graphics) printGraphics;

		Dimension dimension = printJob.getPageDimension();
		Double pageWidth = new Double(dimension.getWidth());
		int pageWidthInt = pageWidth.intValue();

		Font font = context.getFont();
		FontMetrics metrics = context.getFontMetrics(font);
		int stringWidth = metrics.stringWidth(string);
		// Centers within page width minus both margins. The result is not offset by leftMargin,
		// because PrintDocument already translates the page's graphics by it. Example: page 600,
		// margins 50 and 50, string 100 gives (600-100-100)/2 = 200.
		return (pageWidthInt - leftMargin - rightMargin - stringWidth) / 2;
	}
	/** 
	* This method implements the layouting of a print object, i.e. the drawing
	* on a printer connection
	* <p>{@inheritDoc }
	* @param graphics contains the graphical content that is the connection with
	* the output system
	* @param currentPosition describes the position on the graphics context where
	* the print object should collect output data. It also is the place to collect
	* information about the usage of the graphics (like the hight of the output).
	* Later on this can be used to decide about a page break, etc.
	* @param draw this argument tells the implentation of the layout method if 
	* it should only collect information about the print object or if it should 
	* put the real print data on the graphics context.
	* @return Returns the height of the print object 
	*/
	protected int layout(
		Graphics graphics,
		Point currentPosition,
		boolean draw) {

		// The graphics must be a PrintGraphics, or a ClassCastException is thrown.
		PrintGraphics printGraphics = (PrintGraphics) graphics;
		// claculate the start x position of the centered string
		int xPos = calculateCenteredXValue(printGraphics, stringToPrint);
		if (draw) {
			// The y position is the text baseline, not its top.
			graphics.drawString(stringToPrint, xPos, currentPosition.y);
		}
		int endX = xPos + graphics.getFontMetrics(graphics.getFont()).stringWidth(stringToPrint);
		// x moves to the string's right end; the returned height is what the caller uses to
		// advance y.
		currentPosition.x = endX;
		// here would be the place to reset the currentPosition.x value for a multi column layout
		return graphics.getFontMetrics(graphics.getFont()).getHeight();
	}
}
