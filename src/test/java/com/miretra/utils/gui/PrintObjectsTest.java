/*
 * Checks the print objects one at a time against a 300 by 250 TestPrintJob. Its graphics log each
 * string with its page and position and paint into page images. The instance fields give every
 * test a fresh job and graphics set to MonoSpaced 12, with lh the line height and cw the width of
 * W. Expected positions are therefore computed from font metrics rather than fixed pixels. Layout
 * and draw calls move the Point passed in, and the tests check both that point and what was logged
 * or inked.
 */
package com.miretra.utils.gui;

import static org.junit.Assert.assertEquals;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Point;
import java.awt.image.BufferedImage;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;
import org.junit.Test;

/** The print objects on a 300-wide page in MonoSpaced 12, margins 50 and 50. */
public class PrintObjectsTest {
	static final Font MONO = PrintDocumentTest.MONO;
	final FontMetrics fm = TestPrintJob.metrics(MONO);
	/**
	 * In a monospaced font every character has width cw, so n characters span n * cw.
	 */
	final int lh = fm.getHeight(), cw = fm.charWidth('W');
	final TestPrintJob job = new TestPrintJob(300, 250);
	final TestPrintJob.PG g = job.getGraphics();
	/**
	 * The first page image, whose pixels ink reads.
	 */
	final BufferedImage page = job.pages.get(0);

	{
		g.setFont(MONO);
	}

	@Test
	public void centresAndUnderlines() {
		Point pt = new Point(5, 40);
		// Returns one line height and leaves the point at the end of the text on the same y; x is
		// (200 - 2 * cw) / 2, centred in the 200 left after the two 50 margins and measured from
		// 0.
		assertEquals(lh, new CenteredUnderlinedStringPrintObject("Hi", 50, 50).layout(g, pt, true));
		int x = (200 - 2 * cw) / 2;
		assertEquals(new Point(x + 2 * cw, 40), pt);
		pt = new Point(10, 80);
		new UnderlinedStringPrintObject("Hi").draw(g, pt);
		assertEquals(new Point(10 + 2 * cw, 80), pt);
		assertEquals(Arrays.asList("1:Hi@" + x + ",40", "1:Hi@10,80"), job.log());
		// underlines 2 below the baseline, as wide as the text
		assertEquals(Arrays.asList(false, true, true, false), ink(x - 1, x, x + 2 * cw, x + 2 * cw + 1, 42));
		assertEquals(Arrays.asList(false, true, true, false), ink(9, 10, 10 + 2 * cw, 11 + 2 * cw, 82));
	}

	@Test
	public void wrapsAtTheMargin() {
		// from x 20, room for 9 characters
		Point pt = new Point(20, 30);
		// The right margin is 280 - 9 * cw, so from x 20 the room is 300 - 20 - (280 - 9 * cw) = 9
		// * cw. "aaaa bbbb" fills it and cccc goes to the next line.
		WrappingStringPrintObject wrap = new WrappingStringPrintObject("aaaa bbbb cccc dd", 0, 280 - 9 * cw);
		assertEquals(2 * lh, wrap.layout(g, pt, true));
		assertEquals(Arrays.asList("1:aaaa bbbb@20,30", "1:cccc dd@20," + (30 + lh)), job.log());
		// The point ends after "cccc dd", 7 characters along the second line.
		assertEquals(new Point(20 + 7 * cw, 30 + lh), pt);
	}

	@Test
	public void tabsNewLinesAndFonts() {
		Point pt = new Point(10, 0);
		new TabPrintObject(50).draw(g, pt);
		assertEquals(50, pt.x);
		pt.x = 80;
		new TabPrintObject(50).draw(g, pt); // only moves right
		assertEquals(80, pt.x);
		pt.x = 0;
		// With a font given, the stop counts characters of that font: 5 widths of W at size 24.
		new TabPrintObject(new Font("MonoSpaced", Font.PLAIN, 24), 5).draw(g, pt);
		assertEquals(5 * TestPrintJob.metrics(new Font("MonoSpaced", Font.PLAIN, 24)).charWidth('W'), pt.x);

		assertEquals(lh, new NewLinePrintObject().layout(g, pt, true));
		assertEquals(new Point(0, lh), pt);
		// An explicit height of 7 moves y by 7 instead of by the font's line height.
		assertEquals(7, new NewLinePrintObject(7).layout(g, pt, true));
		assertEquals(lh + 7, pt.y);

		// set-font moves y down one line of the new font only at the top of a page
		Font big = new Font("MonoSpaced", Font.BOLD, 24);
		int bh = TestPrintJob.metrics(big).getHeight();
		// At y lh + 7 the point is not at the top of a page, so the font changes but y stays.
		assertEquals(0, new SetFontPrintObject(big).layout(g, pt, true));
		assertEquals(lh + 7, pt.y);
		pt.y = 0;
		assertEquals(bh, new SetFontPrintObject(big).layout(g, pt, true));
		assertEquals(bh, pt.y);
		assertEquals(big, g.getFont());
	}

	@Test
	public void separatorSpansThePageInItsColour() {
		Point pt = new Point(30, 20);
		// Returns one line, sends x back to 0 and y down a line, and restores black; red ink runs
		// from x 10 to 180 on row 20.
		assertEquals(lh, new SeparatorPrintObject(50, 50, 10, 20, Color.red).layout(g, pt, true));
		assertEquals(new Point(0, 20 + lh), pt);
		assertEquals(Color.black, g.getColor());
		assertEquals(Color.red.getRGB(), page.getRGB(10, 20));
		assertEquals(Color.red.getRGB(), page.getRGB(180, 20));
		assertEquals(Arrays.asList(false, false), ink(9, 181, 20));
	}

	@Test
	public void sectionHeightAndSplit() {
		SectionPrintObject section = new SectionPrintObject();
		section.addObject(new CenteredStringPrintObject("x"));
		section.addObject(new NewLinePrintObject());
		section.addObject(new UnderlinedStringPrintObject("y"));
		// getHeight draws nothing; the log stays empty until draw below.
		assertEquals(2 * lh, section.getHeight(g, new Point()));
		section.draw(g, new Point(0, 40));
		// Made without margins, x is centred across the full 300 width.
		assertEquals(Arrays.asList("1:x@" + (300 - cw) / 2 + ",40", "1:y@0," + (40 + lh)), job.log());

		// two wrapped lines then L1..L6 on lines of their own; only new lines and tabs take height
		section = new SectionPrintObject();
		section.addObject(new WrappingStringPrintObject("aaaa bbbb cccc dd", 0, 300 - 9 * cw));
		for (int i = 1; i <= 6; i++) {
			section.addObject(new NewLinePrintObject());
			section.addObject(new StringPrintObject("L" + i));
		}
		// The first part has 3.5 line heights of room and each later part 2.5; want lists the
		// strings each part draws.
		Vector parts = section.split(g, new Point(0, 60), lh * 7 / 2, lh * 5 / 2);
		String[][] want = { { "aaaa bbbb", "cccc dd", "L1", "L2" }, { "L3", "L4" }, { "L5", "L6" } };
		assertEquals(want.length, parts.size());
		for (int i = 0; i < want.length; i++) {
			// Cleared for each part so its log starts empty; only the strings are compared, not
			// their positions.
			job.drawn.clear();
			((SectionPrintObject) parts.get(i)).draw(g, new Point());
			List<String> got = new Vector<>();
			for (TestPrintJob.Drawn d : job.drawn)
				got.add(d.s);
			assertEquals(Arrays.asList(want[i]), got);
		}
	}

	/** Whether each x (the last argument is y) is inked black on the page. */
	private List<Boolean> ink(int... xy) {
		List<Boolean> l = new Vector<>();
		for (int i = 0; i < xy.length - 1; i++)
			l.add(page.getRGB(xy[i], xy[xy.length - 1]) != Color.white.getRGB());
		return l;
	}
}
