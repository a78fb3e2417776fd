package com.miretra.utils.gui;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.PrintJob;
import java.util.Properties;
import java.util.Vector;

/**
 * The PrintDocument represents a collection of PrintObject objects which are to be sent to
 * a printer or to a print preview window.
 * A PrintObject is an object like a String or an Image which knows how to render itself nicely
 * in a Graphics object.
 */
public class PrintDocument extends Canvas {
    private Frame frame;
    private PrintJob printJob;
    private Point point;
    private Font font;
    private int pageNumber;
    private Vector printObjects;

    /**
     * The default width for a page in case the user has cancelled a printjob and there is no actual PrintJob
     */
    public static final int DEFAULT_PAGE_WIDTH = 620;

    /**
     * The default height for a page in case the user has cancelled a printjob and there is no actual PrintJob
     */
    public static final int DEFAULT_PAGE_HEIGHT = 790;

    /**
     * The margins for the top of the page. The amount of white space at the top of the paper sheet
     */
    public static final int TOP_MARGIN = 50;

    /**
     * The margins for the right of the page. The amount of white space at the right of the paper sheet
     */
    public static final int RIGHT_MARGIN = 50;

    /**
     * The margins for the bottom of the page. The amount of white space at the bottom of the paper sheet
     */
    public static final int BOTTOM_MARGIN = 50;

    /**
     * The margins for the left side of the page. The amount of white space at the left of the paper sheet
     */
    public static final int LEFT_MARGIN = 50;

    /**
     * The font size we start with as default
     */
    private static final int DEFAULT_FONT_SIZE = 10;

    /**
     * The text which will be printed at the top of the page.
     * For example, &quot;My Company Report&quot;
     */
    private String header;


    /**
     * The Font to be used for displaying the header
     */
    private Font headerFont;


    /**
     * The text which will be printed at the bottom of the page.
     * For example, &quot;My Company Confidental - Not for Public Disclosure&quot;
     */
    private String footer;

    /**
     * The Font to be used for displaying the footer
     */
    private Font footerFont;

    /**
     * Specifies whether pages should be numbered and the page number
     * printed in a footer at the bottom of the page
     */
    private boolean pageNumbering;

    /**
     * The name of the print job.  This string will be used to identify print jobs in the system print queue
     */
    private String printJobName = "Miretra Print Job";

    /**
     * Get the number of pixels to figure as the top margin
     *
     * @return The number of pixels to figure as the top margin
     * @see #TOP_MARGIN
     */
    public int getTopMargin() {
        return TOP_MARGIN;
    }

    /**
     * Get the number of pixels to figure as the left margin
     *
     * @return The number of pixels to figure as the left margin
     * @see #LEFT_MARGIN
     */
    public int getLeftMargin() {
        return LEFT_MARGIN;
    }

    /**
     * Get the number of pixels to figure as the right margin
     *
     * @return The number of pixels to figure as the right margin
     * @see #RIGHT_MARGIN
     */
    public int getRightMargin() {
        return RIGHT_MARGIN;
    }

    /**
     * Get the number of pixels to figure as the bottom margin
     *
     * @return The number of pixels to figure as the bottom margin
     * @see #BOTTOM_MARGIN
     */
    public int getBottomMargin() {
        return BOTTOM_MARGIN;
    }


    /**
     * Get the text which will be printed at the top of the page.
     * For example, &quot;My Company Report&quot;
     *
     * @return The text which will be printed at the top of the page.
     */
    public String getHeader() {
        return header;
    }


    /**
     * Set the text which will be placed at the top of the page
     *
     * @param header The header to set
     */
    public void setHeader(String header) {
        this.header = header;
    }


    /**
     * Get the Font to be used for displaying the header
     *
     * @return The Font to be used for displaying the header
     */
    public Font getHeaderFont() {
        return headerFont;
    }


    /**
     * Set the Font to be used for displaying the header
     *
     * @param font The Font to be used for displaying the header
     */
    public void setHeaderFont(Font font) {
        headerFont = font;
    }


    /**
     * Get the text which will be printed at the bottom of the page.
     * For example, &quot;My Company Confidental - Not for Public Disclosure&quot;
     *
     * @return The text which will be printed at the bottom of the page.
     */
    public String getFooter() {
        return footer;
    }


    /**
     * Set the text which will be placed at the bottom of the page
     *
     * @param footer The footer to set
     */
    public void setFooter(String footer) {
        this.footer = footer;
    }


    /**
     * Get the Font to be used for displaying the footer
     *
     * @return The Font to be used for displaying the footer
     */
    public Font getFooterFont() {
        return footerFont;
    }


    /**
     * Set the Font to be used for displaying the footer
     *
     * @param font The Font to be used for displaying the footer
     */
    public void setFooterFont(Font font) {
        footerFont = font;
    }

    /**
     * Get the pageNumbering
     *
     * @return The pageNumbering
     */
    public boolean getPageNumbering() {
        return pageNumbering;
    }

    /**
     * Sets the pageNumbering
     *
     * @param pageNumbering The pageNumbering to set
     */
    public void setPageNumbering(boolean pageNumbering) {
        this.pageNumbering = pageNumbering;
    }


    /**
     * Get the print job name
     *
     * @return The print job name
     */
    public String getPrintJobName() {
        return printJobName;
    }


    /**
     * Sets the print job name
     *
     * @param printJobName The print job name to set
     */
    public void setPrintJobName(String printJobName) {
        this.printJobName = printJobName;
    }


    /**
     * The canvas is added to the frame but kept hidden. The header and footer start as empty
     * strings so closeThePage can always measure and draw them.
     */
    public PrintDocument(Frame frame) {
        this.frame = frame;
        this.frame.add(this);
        this.setVisible(false);

        // point is the running cursor, and its y is reset to TOP_MARGIN on every new page.
        this.point = new Point(0, TOP_MARGIN);
        printObjects = new Vector();
        font = new Font("MonoSpaced", Font.PLAIN, DEFAULT_FONT_SIZE);

        setHeader("");
        setHeaderFont(this.font);
        setFooter("");
        setFooterFont(this.font);

        pageNumber = 0;
    } // end of PrintDocument(Frame)


    /**
     * Objects print in the order added. Font changes carry forward to later objects and across
     * pages.
     */
    public void addObject(PrintObject object) {
        printObjects.add(object);
    } // end of addObject(PrintObject)


    public void print(PrintJob job) {
        printJob = job;
        // each print starts at the top of page 1
        point.move(0, TOP_MARGIN);
        pageNumber = 0;

        Dimension dimension = job.getPageDimension();
        dimension.setSize(dimension.getWidth() - this.getLeftMargin() - this.getRightMargin(),
                dimension.getHeight() - this.getTopMargin() - this.getBottomMargin());

        // Each page gets its own Graphics from the job, already translated by the margins, so
        // content is drawn relative to the top-left margin corner.
        Graphics graphics = job.getGraphics();

        graphics.setColor(Color.black);

        graphics.translate(LEFT_MARGIN, TOP_MARGIN);

        // let's save the default font for this frame to return the screen
        // back to it's original state at the end
        Font defaultFont = frame.getFont();
        frame.setFont(this.font);

        for (int i = 0; i < printObjects.size(); i++) {
            PrintObject object = (PrintObject) printObjects.elementAt(i);

            // Measures without painting, before deciding whether a page break is needed.
            int height = object.getHeight(graphics, new Point(0, 0));
            // do most of the page bounds-checking here
            if (!printObjectCanFit(point.y, height)) {

                // we need to allow PrintObject's which take more than one page to print themselves
                if (object instanceof StringPrintObject) {

                    // first, we're not guaranteed to have the font we think we have.
                    // the last printObject was not necessarily a SetFontPrintObject
                    // so we need to make sure we have the print "font context" correct
                    do {
                        if (!printObjectCanFit(point.y, graphics.getFontMetrics(this.font).getHeight())) {
                            closeThePage(graphics);
                            graphics = job.getGraphics();
                            graphics.setColor(Color.black);
                            graphics.translate(LEFT_MARGIN, TOP_MARGIN);
                            // Graphics for a new page start with the default font, so the tracked
                            // font is reapplied.
                            graphics.setFont(this.font);
                            point.move(point.x, TOP_MARGIN);
                        }
                    } while (((StringPrintObject) object).drawLine(graphics, point, true));

                } else {

                    // first, let's "pageBreak": start a fresh page
                    closeThePage(graphics);
                    graphics = job.getGraphics();
                    graphics.setColor(Color.black);
                    graphics.translate(LEFT_MARGIN, TOP_MARGIN);
                    graphics.setFont(this.font);
                    point.move(point.x, TOP_MARGIN);

                    // "draw" the new printObject that will be entirely on the new page
                    object.draw(graphics, point);
                }

            } else {
                object.draw(graphics, point);
            }

            // let's update our little font-tracker
            this.font = graphics.getFont();

        }
        // The last page is always closed, so an empty document still produces one page with header
        // and footer.
        closeThePage(graphics);

        // let's return the screen font to its former glory
        frame.setFont(defaultFont);
    }


    public void printIt() {
        // getPrintJob returns null when the user cancels the print dialog. Then nothing is printed
        // and pageSize falls back to the defaults.
        printJob = getToolkit().getPrintJob(frame, printJobName, new Properties());

        if (printJob != null)
            print(printJob);

        if (printJob != null)
            printJob.end();
    }


    /**
     * Fits only if the bottom stays strictly inside the body. Example: default height 790 leaves
     * 790-50-50=690, so y=680 with height 10 reaches 690 and does not fit.
     */
    private boolean printObjectCanFit(int currentHeight, int objectHeight) {
        boolean retVal = true;

        if ((pageSize().getHeight() - this.getTopMargin() - this.getBottomMargin())
                <= (currentHeight + objectHeight))
            retVal = false;

        return retVal;
    }


    public Dimension pageSize() {
        Dimension retVal = null;

        if (printJob == null)
            retVal = new Dimension(DEFAULT_PAGE_WIDTH, DEFAULT_PAGE_HEIGHT);
        else
            retVal = printJob.getPageDimension();

        return retVal;
    }


    /**
     * Uses the printJob field, which print sets to the job it is given. The footer
     * text is printed on every page, followed by "Page n" when page numbering is on.
     */
    private void closeThePage(Graphics graphics) {

        pageNumber++;
        String footerText = getFooter();
        if (pageNumbering)
            footerText = (footerText.length() > 0 ? footerText + " - " : "") + "Page " + pageNumber;


        Font oldFont = graphics.getFont();
        graphics.setFont(getHeaderFont());

        // All right, here's how we compute the header y:
        // start with all the space at the top. subtract the size
        // of the text we want to put there. Then divide by two
        // to split the difference between the top and bottom of the text
        int y = (getTopMargin() - graphics.getFontMetrics(graphics.getFont()).getHeight()) / 2;

        // find the width of the page we're on.
        int pageWidth = new Double(printJob.getPageDimension().getWidth()).intValue();

        // find the width of the string we want to write.
        int textWidth = graphics.getFontMetrics(graphics.getFont()).stringWidth(getHeader());

        // center the text left-to-right. take the available space, subtract space for the text, split what's left in two.
        // that should give us the x to start the drawString
        int x = (pageWidth - getLeftMargin() - getRightMargin() - textWidth) / 2;

        graphics.drawString(getHeader(), x, -1 * y);
        graphics.setFont(oldFont);

        oldFont = graphics.getFont();
        graphics.setFont(getFooterFont());

        // All right, here's how we compute footer y.
        // grab the size of the page.
        // start with all the space at the bottom. subtract the size
        // of the text we want to put there. Then divide by two.
        // to split the difference between the top and bottom of the text
        // then subtract that value from the page height. this should put us evenly
        // below the body. subtract the bottom margin to account for the fact that
        // the y value passed to drawString is relative to the margin
        y = new Double(printJob.getPageDimension().getHeight()).intValue()
                - ((getBottomMargin() - graphics.getFontMetrics(graphics.getFont()).getHeight()) / 2)
                - getTopMargin();

        // find the width of the string we want to write. this is same procedure as header, because we're centering the footer, too.
        textWidth = graphics.getFontMetrics(graphics.getFont()).stringWidth(footerText);

        // center the text left-to-right. same as header.
        x = (pageWidth - getLeftMargin() - getRightMargin() - textWidth) / 2;
        graphics.drawString(footerText, x, y);

        // pop the font back
        // we don't really care what the graphics context was
        // on the way in. we still have our little font tracker.
        graphics.setFont(oldFont);

        // Disposing a PrintJob graphics is what sends the finished page to the printer.
        graphics.dispose();
    }
} // end of class PrintDocument
