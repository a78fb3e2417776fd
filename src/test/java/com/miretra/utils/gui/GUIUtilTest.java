/*
 * Checks GUIUtil's window placement and measuring helpers on the event thread. Placement is tested
 * against a 400 by 300 parent at (100, 100) and against the screen size. Measuring is checked
 * against the font metrics of a frame using a 12-point Dialog font.
 */
package com.miretra.utils.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.awt.Button;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;

import org.junit.Test;

public class GUIUtilTest {
	@Test
	public void placesWindows() throws Exception {
		WindowDriver.edt(() -> {
			Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
			Frame parent = new Frame();
			parent.setBounds(100, 100, 400, 300);
			Window w = new Window(parent);
			// Sets the size and centres in the bounds: 100 + (400 - 200) / 2 = 200 and 100 + (300
			// - 100) / 2 = 200.
			GUIUtil.centreWindow(w, new Dimension(200, 100), parent.getBounds());
			assertEquals(new Rectangle(200, 200, 200, 100), w.getBounds());
			// Without bounds the window is centred on the screen.
			GUIUtil.centreWindow(w, new Dimension(200, 100), null);
			assertEquals(new Point((screen.width - 200) / 2, (screen.height - 100) / 2), w.getLocation());
			// Cascade places the window 30 right of and 25 below the parent's corner, giving (130,
			// 125).
			GUIUtil.setCascadeLocation(w, parent);
			assertEquals(new Point(130, 125), w.getLocation());
			GUIUtil.setCenterLocation(w, parent);
			assertEquals(new Point(200, 200), w.getLocation());
			// centred off the screen's left and top, or past its right: put at 0
			w.setSize(600, 500);
			GUIUtil.setCenterLocation(w, parent);
			assertEquals(new Point(0, 0), w.getLocation());
			// With the parent past the screen's right edge, the centred x would fall off the
			// screen and becomes 0, while y is 0 + (300 - 100) / 2 = 100.
			parent.setLocation(screen.width + 200, 0);
			w.setSize(200, 100);
			GUIUtil.setCenterLocation(w, parent);
			assertEquals(new Point(0, 100), w.getLocation());

			Panel inner = new Panel();
			Panel outer = new Panel();
			outer.add(inner);
			parent.add(outer);
			// The search climbs through nested panels to the enclosing frame. A frame itself has
			// no frame above it and gives null.
			assertSame(parent, GUIUtil.getParentFrame(inner));
			assertNull(GUIUtil.getParentFrame(parent));
			parent.dispose();
			return null;
		});
	}

	@Test
	public void measuresLabelsAndButtonPads() throws Exception {
		WindowDriver.edt(() -> {
			Frame base = new Frame();
			base.setFont(new Font("Dialog", Font.PLAIN, 12));
			FontMetrics fm = base.getFontMetrics(base.getFont());
			Label shortLabel = new Label("ab");
			Label longLabel = new Label("a longer label");
			int longWidth = fm.stringWidth("a longer label") + 2;
			// The longer label sets the width in either argument order. A label's width is its
			// text width plus 2.
			assertEquals(longWidth, GUIUtil.getRequiredLabelWidth(base, longLabel, shortLabel));
			assertEquals(longWidth, GUIUtil.getRequiredLabelWidth(base, shortLabel, longLabel));
			assertEquals(fm.stringWidth("ab") + 2, GUIUtil.getLabelWidth(base, shortLabel));
			// A bare label with no font, its own or a parent's, measures 0.
			assertEquals(0, GUIUtil.getStringWidth(new Label(), "ab"));

			// whole buttons until they cover text area and label: the pad is what is left over
			int label = fm.stringWidth("OK") + 2;
			// The result is the rounded-up total minus the area and label. For example, with label
			// width 20: 50 + 20 rounds up to 80 in steps of 40, so the pad is 80 - 70 = 10.
			assertEquals((50 + label + 39) / 40 * 40 - 50 - label, GUIUtil.calculateButtonXPad(base, new Button("OK"), 40, 50));
			int text = fm.getHeight();
			// The vertical pad follows the same rule with step 25 and the line height. For
			// example, a height of 15 gives 50 - 45 = 5.
			assertEquals((30 + text + 24) / 25 * 25 - 30 - text, GUIUtil.calculateButtonYPad(base, 25, 30));
			// With no font to measure, both pads are 0.
			assertEquals(0, GUIUtil.calculateButtonXPad(new Label(), new Button("OK"), 40, 50));
			assertEquals(0, GUIUtil.calculateButtonYPad(new Label(), 25, 30));
			return null;
		});
	}
}
