/*
 * Checks the message dialog's title, its wrapping at fifty columns and its two buttons.
 * Construction alone shows the dialog, so each whenShown callback is registered first; it reads
 * the window or clicks a button. The test then checks the cancelled flag and that the window was
 * disposed.
 */
package com.miretra.utils.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.swing.JTextArea;

import org.junit.Test;

public class MessageDialogTest {
	@Test
	public void wrapsAtFiftyAndOkClosesAndCancelSetsCancelled() throws Exception {
		// Line one is 45 a, a space and bbbb (50 characters), then " cc", so it breaks after bbbb.
		// Line two has no space within its first 50 x, so it is cut there and the last 10 x keep
		// dd.
		String message = "a".repeat(45) + " bbbb cc\n" + "x".repeat(60) + " dd";
		String[] shown = new String[2];
		WindowDriver.whenShown(MessageDialog.class, w -> WindowDriver.edt(() -> {
			shown[0] = w.getTitle();
			shown[1] = WindowDriver.all(w, JTextArea.class).get(0).getText();
			w.cancelButton.doClick();
			return null;
		}));
		MessageDialog cancelled = WindowDriver.edt(() -> new MessageDialog("Title", message, true));
		assertEquals("Title", shown[0]);
		assertEquals("a".repeat(45) + " bbbb\ncc\n" + "x".repeat(50) + "\n" + "x".repeat(10) + " dd", shown[1]);
		assertTrue(cancelled.isCancelled());
		assertFalse(cancelled.isDisplayable());

		WindowDriver.whenShown(MessageDialog.class, w -> WindowDriver.edt(() -> { w.OKButton.doClick(); return null; }));
		MessageDialog ok = WindowDriver.edt(() -> new MessageDialog("T", "short"));
		assertFalse(ok.isCancelled());
		assertFalse(ok.isDisplayable());
		// a line of 49 or 50 with a space stays whole; a newline of the message is kept
		assertEquals("a".repeat(44) + " bbbb\n" + "c d", MessageDialog.myWordWrap("a".repeat(44) + " bbbb\n" + "c d", 50));
	}
}
