/*
 * Opens an ObjectCreatorFrame for a type over a fresh parent JFrame, types a class name into the
 * combo box's editable field and presses Ok, then checks whether an instance was made. For
 * ShapeInterface the combo lists exactly the two shape classes. A name that cannot be loaded or
 * instantiated brings up a MessageDialog, and the frame stays open with no instance. Both windows
 * are disposed after each test.
 */
package com.miretra.utils.gui;

import static com.miretra.utils.gui.WindowDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Set;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Test;

public class ObjectCreatorFrameTest {
	JFrame parent;
	ObjectCreatorFrame creator;

	@After
	public void close() throws Exception {
		edt(() -> {
			creator.dispose();
			parent.dispose();
		});
	}

	void open(Class type) throws Exception {
		edt(() -> {
			parent = new JFrame("parent");
			parent.setVisible(true);
			// The type passed here is the one whose classes fill the combo; the error test passes
			// null.
			creator = new ObjectCreatorFrame(parent.getContentPane(), "shape", type);
			creator.setVisible(true);
		});
	}

	/** Types the name in the combo's editor, presses Enter, then OK. */
	void typeAndOk(String name) {
		JTextField editor = all(creator.getContentPane(), JTextField.class).get(0);
		editor.setText(name);
		// The action event commits the typed name to the combo before Ok reads it.
		editor.postActionEvent();
		button(creator.getContentPane(), "Ok").doClick();
	}

	@Test
	public void typedClassNameGivesANewInstance() throws Exception {
		open(ShapeInterface.class);
		edt(() -> {
			JComboBox combo = all(creator.getContentPane(), JComboBox.class).get(0);
			// The two names are compared as a set, so their order in the combo does not matter.
			assertEquals(Set.of(CircleShape.class.getName(), SquareShape.class.getName()),
					Set.of(combo.getItemAt(0), combo.getItemAt(1)));
			assertEquals(2, combo.getItemCount());
			typeAndOk(SquareShape.class.getName());
			assertTrue(creator.okButtonPressed());
			assertEquals(SquareShape.class, creator.getNewClassInstance().getClass());
			assertFalse(creator.isVisible());
		});
	}

	@Test
	public void unknownOrAbstractClassShowsTheErrorAndGivesNoInstance() throws Exception {
		open(null);
		// Number is abstract: its InstantiationException has no message.
		for (String name : new String[] { "no.such.Shape", "java.lang.Number" }) {
			// Queued with later so this thread can go on to wait for the error dialog with window.
			later(() -> typeAndOk(name));
			MessageDialog dialog = window(MessageDialog.class, d -> true);
			String[] shown = new String[1];
			edt(() -> {
				shown[0] = all(dialog.getContentPane(), JTextArea.class).get(0).getText();
				button(dialog.getContentPane(), "OK").doClick();
			});
			// An unknown name shows up as its own message; the abstract class gives an empty text.
			assertEquals(name.startsWith("no") ? name : "", shown[0]);
			edt(() -> {
				assertFalse(creator.okButtonPressed());
				assertNull(creator.getNewClassInstance());
				assertTrue(creator.isVisible());
			});
		}
	}
}
