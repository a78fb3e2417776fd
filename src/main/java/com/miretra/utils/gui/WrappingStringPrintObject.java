package com.miretra.utils.gui;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.PrintGraphics;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Implements box wrapping for printed text.
 */
public class WrappingStringPrintObject extends PrintObject {
  private String stringToPrint;
  private int leftMargin;
  private int rightMargin;

  public WrappingStringPrintObject (String stringToPrint) {
    this.stringToPrint = stringToPrint;
    leftMargin = 0;
    rightMargin = 0;
  }

  public WrappingStringPrintObject (String stringToPrint, int leftMargin, int rightMargin) {
    this.stringToPrint = stringToPrint;
    this.leftMargin = leftMargin;
    this.rightMargin = rightMargin;
  }


  /**
   * Tests to see whether the next word, hypothetically printed at this position, would fit within
   * the specified width.
   *
   * @param   g       graphic context
   * @param   maxWidth     the right margin to fit to
   * @param   line         the portion of text that is already on the line
   * @param   word         the next word to print
   * @return  boolean
   */
  private boolean wordFits (Graphics g, int maxWidth, String line, String word) {
    FontMetrics fm = g.getFontMetrics(g.getFont());

    // A word fits when the line width plus the word width is at most maxWidth; a single word wider
    // than maxWidth still goes on a line of its own.
    if (maxWidth < (fm.stringWidth(line) + fm.stringWidth(word)))
      return (false);
    return (true);
  }

  /**
   * Performs layout for Print Objects.  Calculates size, lays out sub-objects.
   *
   * @param  g            graphic context
   * @param  startPoint (i/o)  starting location for string.  This method moves this point down for
   *                           each wrapped line and to the end of the last line.
   * @param  draw         if true, actually draws, otherwise just lays out
   * @return  total height of the laid out lines
   */
  protected int layout (Graphics g, Point startPoint, boolean draw) {
    int height = 0;       /* height of all the lines */

    // An empty string takes no height and leaves startPoint unchanged.
    if (stringToPrint.length() == 0)
      return(height);

    int left = startPoint.x;
    Font  curFont = g.getFont();
    FontMetrics fm = g.getFontMetrics(curFont);
    int lineHeight = fm.getHeight();
    // Height starts at one line, since any text draws at least the residual line.
    height = lineHeight; // return height of lines

    // try to wrap to end of page

    double pageWidth = ((PrintGraphics) g).getPrintJob().
        getPageDimension().
        getWidth();
    // The cast requires a PrintGraphics context. Example: page width 612, start x 72, margins 36
    // and 36 give maxWidth 468.
    int maxWidth = new Double(pageWidth).intValue() - left - leftMargin - rightMargin;

    // Delimiters come back as tokens, so spaces are kept between words and a "\n" token can force
    // a break.
    StringTokenizer    st = new StringTokenizer(stringToPrint, " \t\n\r", true);
    StringBuffer       line = new StringBuffer();
    boolean            front = true;    // at left boundary of box

    while (st.hasMoreTokens() == true) {
      String word = st.nextToken();

      if (front == true) {    // Get rid of leading white space
        if (word.trim().length() == 0)
          continue;
        front = false;
      }

      // The line is flushed either on overflow or on an explicit newline; a whitespace token that
      // caused it is dropped rather than starting the next line.
      if ((line.length() > 0 && wordFits(g, maxWidth, line.toString(), word) == false) || word.equals("\n")) {
        if (draw == true)        // draw the line
          g.drawString(line.toString(), left, startPoint.y);
        startPoint.y += lineHeight;
        height += lineHeight;
        line = new StringBuffer();      // prepare for next line
        front = true;
        if (word.trim().length() == 0)
          continue;      // get rid of leading white space
        front = false;
      }
      // Newline and carriage return tokens are never added to the text, only used to break lines.
      if ((word.equals("\n") == false) && (word.equals("\r") == false)) {

      /*
       * Since leading whitespace can be meaningful,
       * get rid of it if we are getting ready for new line only
       */
        line.append(word);
      }
    }
    if (draw == true)        // write the residual line
      g.drawString(line.toString(), left, startPoint.y);
    // startPoint ends at the right end of the last line so following objects continue on it.
    startPoint.x = left + fm.stringWidth(line.toString());
    return(height);
  }

  public Vector getLines (Graphics g, Point startPoint) {
    Vector lines = new Vector();

    int left = startPoint.x;
    Font  curFont = g.getFont();
    FontMetrics fm = g.getFontMetrics(curFont);
    int lineHeight = fm.getHeight();
    double pageWidth = ((PrintGraphics) g).getPrintJob().
        getPageDimension().
        getWidth();
    int maxWidth = new Double(pageWidth).intValue() - left - leftMargin - rightMargin;
    StringTokenizer    st = new StringTokenizer(stringToPrint, " \t\n\r", true);
    StringBuffer       line = new StringBuffer();
    boolean            front = true;    // at left boundary of box

    while (st.hasMoreTokens() == true) {
      String word = st.nextToken();

      if (front == true) {    // Get rid of leading white space
        if (word.trim().length() == 0)
          continue;
        front = false;
      }

      // Each break adds a string, a new line and a tab back to the start x, mirroring layout
      // without drawing.
      if ((line.length() > 0 && wordFits(g, maxWidth, line.toString(), word) == false) || word.equals("\n")) {
        lines.addElement(new StringPrintObject(line.toString()));
        lines.addElement(new NewLinePrintObject());
        lines.addElement(new TabPrintObject(left));
        line = new StringBuffer();      // prepare for next line
        front = true;
        if (word.trim().length() == 0)
          continue;      // get rid of leading white space
        front = false;
      }
      if ((word.equals("\n") == false) && (word.equals("\r") == false)) {

      /*
       * Since leading whitespace can be meaningful,
       * get rid of it if we are getting ready for new line only
       */
        line.append(word);
      }
    }
    // The last line is always added, even when empty.
    lines.addElement(new StringPrintObject(line.toString()));
    return(lines);
  }

}
