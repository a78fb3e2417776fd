/*
 * Types into an undoable text area with a robot and checks undo with Control+Z, redo with
 * Control+Y, refresh, and the find and replace dialog opened with Control+F. Key presses need the
 * area to own the focus, so the test waits for it first. The dialog part runs on the event thread,
 * filling the find and replace fields and clicking the dialog's buttons by their text.
 */
package com.miretra.utils.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.miretra.sdk.gui.FindAndReplaceDialog;

import java.awt.Robot;
import java.awt.event.KeyEvent;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JTextField;

import org.junit.Test;

public class UndoAbleJTextAreaTest {
	Robot robot;

	/**
	 * Presses all keys in order and releases them in reverse, so a modifier listed first stays
	 * held around the later key.
	 */
	void keys(int... codes) {
		for (int code : codes)
			robot.keyPress(code);
		for (int i = codes.length - 1; i >= 0; i--)
			robot.keyRelease(codes[i]);
		robot.waitForIdle();
	}

	String text(UndoAbleJTextArea area) throws Exception {
		return WindowDriver.edt(() -> area.getText());
	}

	@Test
	public void undoRedoRefreshAndFindAndReplace() throws Exception {
		robot = new Robot();
		JFrame frame = WindowDriver.edt(() -> new JFrame());
		UndoAbleJTextArea area = WindowDriver.edt(() -> {
			UndoAbleJTextArea a = new UndoAbleJTextArea("one two one", 5, 30);
			frame.add(a);
			frame.pack();
			frame.setVisible(true);
			a.requestFocus();
			return a;
		});
		// Key events go to the focus owner, so this waits up to about 2 seconds for the area to
		// get it.
		for (int i = 0; i < 100 && !WindowDriver.edt(area::isFocusOwner); i++)
			Thread.sleep(20);
		// Caret at 11, the end of "one two one", so typed letters are appended.
		WindowDriver.edt(() -> { area.setCaretPosition(11); return null; });
		assertFalse(area.isChanged());
		keys(KeyEvent.VK_A);
		keys(KeyEvent.VK_B);
		assertEquals("one two oneab", text(area));
		assertTrue(area.isChanged());
		// Undo removes only "b", so each keystroke is its own undoable edit.
		keys(KeyEvent.VK_CONTROL, KeyEvent.VK_Z);
		assertEquals("one two onea", text(area));
		keys(KeyEvent.VK_CONTROL, KeyEvent.VK_Y);
		assertEquals("one two oneab", text(area));
		// Refresh brings back the text the area was built with, dropping the typed and redone
		// letters.
		WindowDriver.edt(() -> { area.refresh(); return null; });
		assertEquals("one two one", text(area));

		keys(KeyEvent.VK_CONTROL, KeyEvent.VK_F);
		// The dialog is reached through a static accessor on the area class.
		FindAndReplaceDialog find = UndoAbleJTextArea.getFindAndReplaceDialog();
		assertTrue(WindowDriver.edt(find::isShowing));
		// Fields in container order: the first is the search text, the second the replacement.
		List<JTextField> fields = WindowDriver.all(find, JTextField.class);
		WindowDriver.edt(() -> {
			area.setCaretPosition(0);
			fields.get(0).setText("one");
			fields.get(1).setText("1");
			WindowDriver.button(find, "Find Next").doClick();
			assertEquals(0, area.getSelectionStart());
			WindowDriver.button(find, "Find Next").doClick();
			// In "one two one" the second match starts at 8.
			assertEquals(8, area.getSelectionStart());
			WindowDriver.button(find, "Find Next").doClick();
			// Searching past the last match wraps to the start of the text.
			assertEquals(0, area.getSelectionStart());
			// Replace swaps the selected match at 0 for "1" and selects the next match, the "one"
			// at the end.
			WindowDriver.button(find, "Replace").doClick();
			assertEquals("1 two one", area.getText());
			assertEquals("one", area.getSelectedText());
			fields.get(0).setText("o");
			fields.get(1).setText("0");
			WindowDriver.button(find, "Replace All").doClick();
			// Replace All changes every "o", giving "1 tw0 0ne".
			assertEquals("1 tw0 0ne", area.getText());
			find.dispose();
			frame.dispose();
			return null;
		});
	}
}
