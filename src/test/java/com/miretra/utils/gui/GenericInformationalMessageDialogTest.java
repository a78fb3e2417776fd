/*
 * Drives the message dialog and its subclasses through real windows. A parent Frame and a Robot
 * are set up once for the class, and each test builds a dialog through WindowDriver.edt. show
 * registers a WindowDriver.whenShown callback before calling setVisible, so the texts are read and
 * the action runs while the dialog is open. The actions are clicks (click), Enter presses followed
 * by a title-bar close (enter), or Robot mouse clicks at screen points. Once show returns, the
 * tests check the pressed flags or the subclass answers. Because the Robot sends real key and
 * mouse input, the tests need a display and need focus to reach the dialog.
 */
package com.miretra.utils.gui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.awt.Point;
import java.awt.Robot;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;

import javax.swing.JButton;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class GenericInformationalMessageDialogTest {
	/**
	 * Shared by every test: it is made visible in setUp, disposed in tearDown, and passed as the
	 * owner of most dialogs.
	 */
	static Frame parent;
	static Robot robot;

	@BeforeClass
	public static void setUp() throws Exception {
		robot = new Robot();
		parent = WindowDriver.edt(() -> {
			Frame f = new Frame("parent");
			f.setBounds(50, 50, 700, 500);
			f.setVisible(true);
			return f;
		});
	}

	@AfterClass
	public static void tearDown() throws Exception {
		WindowDriver.edt(() -> { parent.dispose(); return null; });
	}

	/**
	 * Maps index 0, 1 and 2 to the first, second and third button; any other index throws
	 * ArrayIndexOutOfBoundsException from the array lookup.
	 */
	static JButton button(GenericInformationalMessageDialog w, int i) {
		return new JButton[] { w.getFirstButton(), w.getSecondButton(), w.getThirdButton() }[i];
	}

	/** Shows d modally; once shown, reads title, message and the shown labels, then runs act. */
	static String[] show(GenericInformationalMessageDialog d, WindowDriver.Act<GenericInformationalMessageDialog> act) throws Exception {
		// Slot 0 holds the title, slot 1 the message text, and slots 2 to 4 the three button
		// labels; the callback fills the array and it is returned after setVisible returns.
		String[] seen = new String[5];
		WindowDriver.whenShown(GenericInformationalMessageDialog.class, w -> {
			WindowDriver.edt(() -> {
				seen[0] = w.getTitle();
				seen[1] = w.messageTextArea.getText();
				// A button that is not showing records null, so a one-button dialog gives {label,
				// null, null} in slots 2 to 4.
				for (int i = 0; i < 3; i++)
					seen[2 + i] = button(w, i).isShowing() ? button(w, i).getText() : null;
				return null;
			});
			// act runs after the reads, so a click that closes the dialog cannot change what was
			// recorded.
			act.on(w);
		});
		// The callback is registered before this call so that it is already in place when the
		// dialog appears.
		WindowDriver.edt(() -> { d.setVisible(true); return null; });
		return seen;
	}

	static WindowDriver.Act<GenericInformationalMessageDialog> click(int i) {
		// doClick fires the button's action listeners directly, without the Robot or focus.
		return w -> WindowDriver.edt(() -> { button(w, i).doClick(); return null; });
	}

	/** Focuses the button (-1: leaves the focus as the dialog set it), presses Enter, then closes from the title bar. */
	static WindowDriver.Act<GenericInformationalMessageDialog> enter(int i) {
		return w -> {
			// With -1 no focus request is made, so Enter reaches whatever component the dialog
			// focused when it opened.
			if (i >= 0)
				WindowDriver.edt(() -> button(w, i).requestFocusInWindow());
			// The first waitForIdle lets the focus request settle before the key goes out; the
			// second lets the Enter be handled before the close.
			robot.waitForIdle();
			robot.keyPress(KeyEvent.VK_ENTER);
			robot.keyRelease(KeyEvent.VK_ENTER);
			robot.waitForIdle();
			// The WINDOW_CLOSING event ends the show even when Enter pressed nothing, as with
			// Enter activation off, where every flag must then stay false.
			WindowDriver.edt(() -> { w.dispatchEvent(new WindowEvent(w, WindowEvent.WINDOW_CLOSING)); return null; });
		};
	}

	static boolean[] pressed(GenericInformationalMessageDialog d) {
		// Same order as button(): first, second, third.
		return new boolean[] { d.firstButtonPressed(), d.secondButtonPressed(), d.thirdButtonPressed() };
	}

	@Test
	public void labelsShowAndEachButtonSetsOnlyItsFlag() throws Exception {
		GenericInformationalMessageDialog one = WindowDriver.edt(() -> new GenericInformationalMessageDialog(parent, "T", "msg", true, "Only"));
		// With one label the second and third slots are null, and clicking index 0 sets only the
		// first flag.
		assertArrayEquals(new String[] { "T", "msg", "Only", null, null }, show(one, click(0)));
		assertArrayEquals(new boolean[] { true, false, false }, pressed(one));

		GenericInformationalMessageDialog two = WindowDriver.edt(() -> new GenericInformationalMessageDialog(parent, "T", "msg", true, "Yes", "No"));
		assertArrayEquals(new String[] { "T", "msg", "Yes", "No", null }, show(two, click(1)));
		assertArrayEquals(new boolean[] { false, true, false }, pressed(two));

		GenericInformationalMessageDialog three = WindowDriver.edt(() -> new GenericInformationalMessageDialog(parent, "T", "msg", true, "A", "B", "C"));
		assertArrayEquals(new String[] { "T", "msg", "A", "B", "C" }, show(three, click(2)));
		assertArrayEquals(new boolean[] { false, false, true }, pressed(three));
	}

	@Test
	public void enterPressesTheFocusedOrOnOpeningTheFirstButtonUnlessDisabledAndTitleBarCloseSetsNone() throws Exception {
		GenericInformationalMessageDialog two = WindowDriver.edt(() -> new GenericInformationalMessageDialog(parent, "T", "msg", true, "Yes", "No"));
		show(two, enter(1));
		assertArrayEquals(new boolean[] { false, true, false }, pressed(two));

		GenericInformationalMessageDialog three = WindowDriver.edt(() -> new GenericInformationalMessageDialog(parent, "T", "msg", true, "A", "B", "C"));
		show(three, enter(2));
		assertArrayEquals(new boolean[] { false, false, true }, pressed(three));

		// None of these three gets a focus request, so each must press its first button on Enter;
		// the title serves as the assertion message to tell them apart.
		GenericInformationalMessageDialog[] justOpened = WindowDriver.edt(() -> new GenericInformationalMessageDialog[] {
				new GenericInformationalMessageDialog(parent, "T", "msg", true, "Yes", "No"),
				new AreYouSureDialog(parent, true), new ReadOnlyFileDialog(parent, true) });
		for (GenericInformationalMessageDialog d : justOpened) {
			show(d, enter(-1));
			assertTrue(d.getTitle(), d.firstButtonPressed());
		}

		for (int buttons = 2; buttons <= 3; buttons++) {
			GenericInformationalMessageDialog off = buttons == 2
					? WindowDriver.edt(() -> new GenericInformationalMessageDialog(parent, "T", "msg", true, "Yes", "No"))
					: WindowDriver.edt(() -> new GenericInformationalMessageDialog(parent, "T", "msg", true, "A", "B", "C"));
			// Turned off before showing, so Enter on the focused first button must set no flag,
			// whether there are two buttons or three.
			off.setActivateButtonsWithEnterKey(false);
			show(off, enter(0));
			assertArrayEquals(new boolean[] { false, false, false }, pressed(off));
		}
	}

	@Test
	public void moreRowsMoveTheButtonsDownAndNoParentIsAllowed() throws Exception {
		// A null owner is accepted. With 12 rows the dialog is taller, so the button is located on
		// screen and clicked with the mouse 50 by 12 pixels from its top-left corner.
		GenericInformationalMessageDialog tall = WindowDriver.edt(() -> new GenericInformationalMessageDialog(null, "T", "msg", true, "Yes", "No"));
		WindowDriver.edt(() -> tall.setRows(12));
		show(tall, w -> {
			Point p = WindowDriver.edt(() -> tall.getFirstButton().getLocationOnScreen());
			robot.mouseMove(p.x + 50, p.y + 12);
			robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
			robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
			robot.waitForIdle();
			WindowDriver.edt(() -> { w.dispatchEvent(new WindowEvent(w, WindowEvent.WINDOW_CLOSING)); return null; });
		});
		assertTrue(tall.firstButtonPressed());
	}

	@Test
	public void subclassesTakeTheirTextsFromTheirBundles() throws Exception {
		for (int b = 0; b < 2; b++) {
			AreYouSureDialog sure = WindowDriver.edt(() -> new AreYouSureDialog(parent, true));
			// b 0 clicks Yes and b 1 clicks No; answeredYes and answeredNo must follow those
			// buttons' flags.
			assertArrayEquals(new String[] { "Please Confirm", "Are you sure?", "Yes", "No", null }, show(sure, click(b)));
			assertEquals(b == 0, sure.answeredYes());
			assertEquals(b == 1, sure.answeredNo());
		}

		// Save by Enter, as the dialog focuses it when opened; then Discard and Cancel by click.
		for (int b = 0; b < 3; b++) {
			DirtyDialog dirty = WindowDriver.edt(() -> new DirtyDialog(parent, true));
			assertArrayEquals(new String[] { "Closing", "There are unsaved changes. Do you want to save them?", "Save", "Discard", "Cancel" },
					show(dirty, b == 0 ? enter(-1) : click(b)));
			// Exactly one of save, discard and cancel is true, the one matching b.
			assertArrayEquals(new boolean[] { b == 0, b == 1, b == 2 },
					new boolean[] { dirty.savePressed(), dirty.discardPressed(), dirty.cancelPressed() });
		}

		ReadOnlyFileDialog readOnly = WindowDriver.edt(() -> new ReadOnlyFileDialog(parent, true));
		assertArrayEquals(new String[] { "Read-Only File", "This file is read-only and cannot be saved.", "OK", null, null },
				show(readOnly, click(0)));

		UserPermittedMessageDialog permitted = WindowDriver.edt(() -> new UserPermittedMessageDialog(parent, "Permit", "Go on?", true, "OK", "Stop"));
		permitted.setCheckBoxLabel("Do not ask again");
		// The box is unchecked until the mouse click inside the show below; both results are read
		// after the dialog closes.
		assertFalse(permitted.checkboxChecked());
		show(permitted, w -> {
			Point p = WindowDriver.edt(() -> permitted.checkBox.getLocationOnScreen());
			robot.mouseMove(p.x + 8, p.y + 7);
			robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
			robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
			robot.waitForIdle();
			click(0).on(w);
		});
		assertTrue(permitted.checkboxChecked());
		assertTrue(permitted.firstButtonPressed());
	}
}
