/*
 * Stands in for a printer: each call for graphics adds a new page image and returns a graphics
 * wrapper that records every string drawn with its page, position and font before drawing it.
 * Tests print into it and then read the recorded strings, or the log form of them, to check text
 * and layout. The page size is set at construction and reported at 72 dots per inch.
 */
package com.miretra.utils.gui;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.PrintGraphics;
import java.awt.PrintJob;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;
import javax.swing.DebugGraphics;

/** A PrintJob whose pages draw into images and record each drawString. */
class TestPrintJob extends PrintJob {
	final Dimension page;
	/**
	 * One image per getGraphics call, in order, so page numbers follow this list.
	 */
	final List<BufferedImage> pages = new ArrayList<>();
	final List<Drawn> drawn = new ArrayList<>();

	static class Drawn {
		final int page, x, y;
		final String s;
		final Font font;
		Drawn(int page, String s, int x, int y, Font font) {
			this.page = page; this.s = s; this.x = x; this.y = y; this.font = font;
		}
		public String toString() { return page + ":" + s + "@" + x + "," + y; }
	}

	TestPrintJob(int width, int height) {
		page = new Dimension(width, height);
	}

	/** A fresh page's graphics, drawing in black on white. */
	public PG getGraphics() {
		BufferedImage image = new BufferedImage(page.width, page.height, BufferedImage.TYPE_INT_RGB);
		pages.add(image);
		Graphics g = image.createGraphics();
		// Fills the whole page before switching to black so text lands on a filled background.
		g.fillRect(0, 0, page.width, page.height);
		g.setColor(java.awt.Color.black);
		// Page numbers start at 1, since the image was added just before the size is read.
		return new PG(g, pages.size());
	}

	/**
	 * DebugGraphics forwards drawing to the wrapped graphics, and PrintGraphics lets printing code
	 * reach this job from the graphics.
	 */
	class PG extends DebugGraphics implements PrintGraphics {
		final int pageNo;
		PG(Graphics g, int pageNo) { super(g); this.pageNo = pageNo; }
		public PrintJob getPrintJob() { return TestPrintJob.this; }
		public void drawString(String s, int x, int y) {
			// Recorded before drawing, with the current font, so tests can check font choices as
			// well as positions.
			drawn.add(new Drawn(pageNo, s, x, y, getFont()));
			super.drawString(s, x, y);
		}
	}

	/**
	 * Measures a font on a scratch image, without creating a page.
	 */
	static FontMetrics metrics(Font font) {
		return new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB).createGraphics().getFontMetrics(font);
	}

	/** The strings drawn, in order, as "page:string@x,y". */
	List<String> log() {
		List<String> l = new ArrayList<>();
		for (Drawn d : drawn) l.add(d.toString());
		return l;
	}

	/**
	 * Returns a copy, so a caller changing it does not change the page size.
	 */
	public Dimension getPageDimension() { return new Dimension(page); }
	public int getPageResolution() { return 72; }
	public boolean lastPageFirst() { return false; }
	public void end() { }
}
