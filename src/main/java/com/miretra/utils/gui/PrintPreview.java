/*
 * Demonstrates print output through a Frame that owns a PrintDocument. The document adds itself to
 * the frame and uses it as owner of the print dialog. main fills the document with sample font,
 * string, tab, newline and section objects, then calls printIt. If the user cancels the print
 * dialog, nothing is printed.
 */
package com.miretra.utils.gui;

import java.awt.Font;
import java.awt.Frame;

public class PrintPreview extends Frame {
    /**
     * One shared instance is added many times, to both the document and the section, since only
     * references are stored.
     */
    private static final PrintObject NEWLINE_PRINT_OBJECT = new NewLinePrintObject();
    private PrintDocument document;

    public PrintDocument getPrintDocument() {
        return document;
    }

    public PrintPreview() {
        super("PrintPreview Test");
        this.document = new PrintDocument(this);
    }


    private void construct() {
        // Each SetFontPrintObject changes the font used by the strings after it. PrintDocument
        // reads the graphics font back after every object.
        for (int i = 0; i < 3; i++) {
            document.addObject(new SetFontPrintObject(new Font("MonoSpaced", Font.ITALIC, 12)));
            document.addObject(new StringPrintObject(i + "."));
            document.addObject(new StringPrintObject("Hello Printer!"));
            document.addObject(NEWLINE_PRINT_OBJECT);
            document.addObject(new TabPrintObject(50));
            document.addObject(new SetFontPrintObject(new Font("MonoSpaced", Font.PLAIN, 12)));
            document.addObject(new StringPrintObject("Hello Printer!"));
            document.addObject(new SetFontPrintObject(new Font("MonoSpaced", Font.PLAIN, 24)));
            document.addObject(NEWLINE_PRINT_OBJECT);
            document.addObject(new TabPrintObject(new Font("MonoSpaced", Font.PLAIN, 24), 5));
            document.addObject(new StringPrintObject("Hello Again!"));
            document.addObject(new SetFontPrintObject(new Font("MonoSpaced", Font.ITALIC, 12)));
            document.addObject(new StringPrintObject("Hello Printer!"));
            document.addObject(NEWLINE_PRINT_OBJECT);
        }


        // here's the section stuff
        SectionPrintObject section = new SectionPrintObject();
        section.addObject(PrintPreview.NEWLINE_PRINT_OBJECT);

        for (int i = 0; i < 6; i++) {
            section.addObject(new StringPrintObject("This is a new section. L"));
            section.addObject(new StringPrintObject("ine " + (i + 1)));
            // The margins are passed so wrapping and centring can work out the usable column
            // width.
            section.addObject(new WrappingStringPrintObject("This is a very long bit of text.  Well, OK, so it's not that long.  But it is long enough to show that a String can be wrapped into a column appropriately.", document.getLeftMargin(), document.getRightMargin()));
            section.addObject(PrintPreview.NEWLINE_PRINT_OBJECT);
            section.addObject(new CenteredStringPrintObject("This line is centered.", document.getLeftMargin(), document.getRightMargin()));
            section.addObject(PrintPreview.NEWLINE_PRINT_OBJECT);
        }

        // The loop runs once, adding the whole section as a single object. Because it is not a
        // StringPrintObject, PrintDocument starts a new page before drawing it whenever it does
        // not fit.
        for (int i = 0; i < 1; i++) {
            document.addObject(section);
        }

    } // end of construct()


    public static void main(String[] args) {
        PrintPreview preview = new PrintPreview();
        preview.construct();
        preview.getPrintDocument().printIt();
        System.out.println("ending main()");
    } // end of main(String[])

} // end of class PrintPreview
