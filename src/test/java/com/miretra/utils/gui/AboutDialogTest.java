/*
 * Opens AboutDialog over an 800 by 600 frame on the event thread. It paints the dialog into a
 * DebugGraphics subclass that records each drawn string in paint order. The first string must fit
 * within the dialog's width, and the full list of lines must match exactly.
 */
package com.miretra.utils.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DebugGraphics;

import org.junit.Test;

public class AboutDialogTest {
	@Test
	public void showsNameAndVersionWithinTheDialogAndTheStandInsLicenceLine() throws Exception {
		List<String> drawn = new ArrayList<>();
		WindowDriver.edt(() -> {
			Frame parent = new Frame();
			parent.setBounds(0, 0, 800, 600);
			AboutDialog about = new AboutDialog(parent, "About it", false);
			about.setVisible(true);
			BufferedImage image = new BufferedImage(600, 200, BufferedImage.TYPE_INT_RGB);
			// Painting into an offscreen image through this override captures the text without
			// reading pixels from the screen.
			about.paint(new DebugGraphics(image.getGraphics()) {
				public void drawString(String s, int x, int y) {
					if (drawn.isEmpty())
						assertTrue(s, x + about.getFontMetrics(getFont()).stringWidth(s) <= about.getWidth());
					drawn.add(s);
				}
			});
			assertEquals("About it", about.getTitle());
			about.dispose();
			parent.dispose();
			return null;
		});
		// no licensee after the label, and no expiry line
		assertEquals(List.of("Miretra 1.0.0", "Build 1 ", "Registered to: "), drawn);
	}
}
