/*
 * Shows a list of eight items in a frame and clicks rows with a robot, alone or with Shift or
 * Control held, checking the selected indexes after each click. Row positions are computed on the
 * event thread from the list's font metrics, and each click waits for the event queue before
 * reading the selection. The sequence checks that Shift selects a range from the last plain click,
 * that Control toggles single rows, and that clicks below the last item neither change the
 * selection nor throw, even when nothing is selected.
 */
package com.miretra.utils.gui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;

import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Robot;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import org.junit.Test;

public class ShiftAndControlEnabledListTest {
	Robot robot;
	ShiftAndControlEnabledList list;

	/** Clicks the row with the mouse while the key (0: none) is held, and gives the selection after. */
	int[] click(int row, int key) throws Exception {
		Point p = WindowDriver.edt(() -> {
			FontMetrics fm = list.getFontMetrics(list.getFont());
			// Estimated row height: font height minus leading plus 2, for example height 15 and
			// leading 1 give 16, so row 2 is centred 2 + 32 + 8 = 42 pixels below the list's top.
			int rowHeight = fm.getHeight() - fm.getLeading() + 2;
			Point at = list.getLocationOnScreen();
			// 20 pixels in from the left edge lands inside the item text column.
			return new Point(at.x + 20, at.y + 2 + row * rowHeight + rowHeight / 2);
		});
		robot.mouseMove(p.x, p.y);
		// The modifier goes down before the press and up after the release, so the whole click
		// happens with it held.
		if (key != 0)
			robot.keyPress(key);
		robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
		robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
		if (key != 0)
			robot.keyRelease(key);
		// Waits for the event queue, then pauses, so the list has handled the click before its
		// selection is read.
		robot.waitForIdle();
		robot.delay(200);
		return WindowDriver.edt(() -> list.getSelectedIndexes());
	}

	@Test
	public void clickShiftClickAndControlClick() throws Exception {
		robot = new Robot();
		Frame frame = WindowDriver.edt(() -> {
			Frame f = new Frame();
			list = new ShiftAndControlEnabledList(8);
			for (String item : new String[] { "a", "b", "c", "d", "e", "f", "g", "h" })
				list.add(item);
			f.add(list);
			f.setBounds(100, 100, 200, 300);
			f.setVisible(true);
			return f;
		});
		robot.waitForIdle();
		robot.delay(500);
		// The list starts with item 0 selected.
		assertArrayEquals(new int[] { 0 }, WindowDriver.edt(() -> list.getSelectedIndexes()));
		assertArrayEquals(new int[] { 2 }, click(2, 0));
		// Shift extends from the last plain click at row 2 to row 5.
		assertArrayEquals(new int[] { 2, 3, 4, 5 }, click(5, KeyEvent.VK_SHIFT));
		// The range is again measured from row 2, not from row 5, so rows 3 to 5 are dropped and 0
		// to 2 remain.
		assertArrayEquals(new int[] { 0, 1, 2 }, click(0, KeyEvent.VK_SHIFT));
		// Control toggles row 1 off and keeps the rest.
		assertArrayEquals(new int[] { 0, 2 }, click(1, KeyEvent.VK_CONTROL));
		assertArrayEquals(new int[] { 0, 2, 4 }, click(4, KeyEvent.VK_CONTROL));
		assertArrayEquals(new int[] { 2 }, click(2, 0));
		// A click below the items changes nothing, also with nothing selected.
		Throwable[] thrown = new Throwable[1];
		// Exceptions thrown on other threads, such as the event thread, would not fail the test,
		// so they are caught here and checked at the end.
		Thread.setDefaultUncaughtExceptionHandler((t, x) -> thrown[0] = x);
		assertArrayEquals(new int[] { 2, 4 }, click(4, KeyEvent.VK_CONTROL));
		// Row 11 lies below the eight items.
		assertArrayEquals(new int[] { 2, 4 }, click(11, 0));
		click(2, KeyEvent.VK_CONTROL);
		// Control-clicking rows 2 and 4 toggles both off, leaving an empty selection for the next
		// click below the items.
		assertArrayEquals(new int[0], click(4, KeyEvent.VK_CONTROL));
		assertArrayEquals(new int[0], click(11, 0));
		Thread.setDefaultUncaughtExceptionHandler(null);
		assertNull(thrown[0]);
		WindowDriver.edt(() -> frame.dispose());
	}
}
