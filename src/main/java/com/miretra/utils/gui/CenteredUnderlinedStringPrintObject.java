package com.miretra.utils.gui;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.PrintGraphics;
import java.awt.PrintJob;

/**
 * A <code>CenteredUnderlinedStringPrintObject</code> is a print object that represents
 * a string that is centered when printed and then underlined. The area in which it is centered is determined by 
 * the constructor arguments. Default is to center accross the entire current page.
 */
public class CenteredUnderlinedStringPrintObject extends PrintObject {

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
	 * This constant holds the offset for the underlining in pixels.
	 */
	private static final int UNDERLINE_OFFSET = 2;

	/**
	* This constructor creates a new print object.
	* @param theStringToPrint contains the string to be output
	* @param left contains the left margin
	* @param right contains the right margin
	*/
	public CenteredUnderlinedStringPrintObject(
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
	public CenteredUnderlinedStringPrintObject(String theStringToPrint) {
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
		// Same as the plain centered variant: with page 600, no margins and a 100-wide string, x =
		// 250.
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
		
	  // Width is measured in the current font so the underline matches the drawn text.
	  int stringWidth = 
	  	graphics.getFontMetrics(graphics.getFont()).stringWidth(stringToPrint);
	  PrintGraphics printGraphics = (PrintGraphics)graphics;
	  // claculate the start x position of the centered string
	  int xPos = calculateCenteredXValue(printGraphics, stringToPrint);
	  if (draw) {
	  	graphics.drawString(stringToPrint, xPos, currentPosition.y);
	  	// The underline sits UNDERLINE_OFFSET pixels below the baseline, spanning exactly the
	  	// string's width.
	  	graphics.drawLine(xPos, 
	  					  currentPosition.y + UNDERLINE_OFFSET, 
	  					  xPos + stringWidth, 
	  					  currentPosition.y + UNDERLINE_OFFSET);
	  }
	  int endX = xPos + graphics.getFontMetrics(graphics.getFont()).stringWidth(stringToPrint);
	  currentPosition.x = endX;
      // here would be the place to reset the currentPosition.x value for a multi column layout
	  return graphics.getFontMetrics(graphics.getFont()).getHeight();
	}
}
