package com.miretra.utils.gui;

import static org.junit.Assert.assertArrayEquals;

import java.awt.Frame;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import org.junit.Test;

public class ShiftAndControlEnabledListTest {
	/** Toggles the row as AWT's multiple-mode list does on a click, then hands the release to the list. */
	static int[] click(ShiftAndControlEnabledList list, int row, int modifiers) {
		int[] before = list.currentSelectedIndexes;
		if (list.isIndexSelected(row))
			list.deselect(row);
		else
			list.select(row);
		list.currentSelectedIndexes = before;
		list.mouseReleased(new MouseEvent(list, MouseEvent.MOUSE_RELEASED, 0, modifiers, 5, 5, 1, false));
		return list.getSelectedIndexes();
	}

	@Test
	public void clickShiftClickAndControlClick() throws Exception {
		WindowDriver.edt(() -> {
			Frame frame = new Frame();
			ShiftAndControlEnabledList list = new ShiftAndControlEnabledList(6);
			for (String item : new String[] { "a", "b", "c", "d", "e", "f" })
				list.add(item);
			frame.add(list);
			frame.pack();
			frame.setVisible(true);
			assertArrayEquals(new int[] { 0 }, list.getSelectedIndexes());
			assertArrayEquals(new int[] { 2 }, click(list, 2, 0));
			assertArrayEquals(new int[] { 2, 3, 4, 5 }, click(list, 5, InputEvent.SHIFT_DOWN_MASK));
			assertArrayEquals(new int[] { 0, 1, 2 }, click(list, 0, InputEvent.SHIFT_DOWN_MASK));
			assertArrayEquals(new int[] { 0, 2 }, click(list, 1, InputEvent.CTRL_DOWN_MASK));
			assertArrayEquals(new int[] { 0, 2, 4 }, click(list, 4, InputEvent.CTRL_DOWN_MASK));
			assertArrayEquals(new int[] { 2 }, click(list, 2, 0));
			frame.dispose();
			return null;
		});
	}
}
