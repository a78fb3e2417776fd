/*
 * Exercises the editor frame on a ShapeInterface.Bean. open builds a visible parent and an editor
 * over the bean, and close disposes every window left. Edits typed into the fields of
 * propertiesPanel reach the bean only when save is called after Ok; Cancel or hiding the parent
 * drops them. The nested-value tests press Edit or Change on the ClassIntrospectorPanel row and
 * find the new windows with WindowDriver.window. They then notify the panel by calling
 * windowDeactivated directly.
 */
package com.miretra.utils.gui;

import static com.miretra.utils.gui.WindowDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.miretra.utils.gui.ShapeInterface.Bean;

import java.awt.Window;
import java.awt.event.WindowEvent;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class ObjectEditorFrameTest {
	JFrame parent;
	/**
	 * A new bean for each test; the assertions show it starts with items x,y, name a and size 3.
	 */
	Bean bean = new Bean();
	ObjectEditorFrame editor;

	@Before
	public void open() throws Exception {
		edt(() -> {
			parent = new JFrame("parent");
			parent.setVisible(true);
			editor = new ObjectEditorFrame(parent.getContentPane(), "bean", bean, null);
			editor.setVisible(true);
		});
	}

	@After
	public void close() throws Exception {
		edt(() -> {
			// Disposes every window, including the nested editors and creators a test opened.
			for (Window w : Window.getWindows())
				w.dispose();
		});
	}

	/** The text fields of items, name and size, in the order of the rows. */
	List<JTextField> fields() {
		return all(editor.propertiesPanel, JTextField.class);
	}

	@Test
	public void okThenSaveSetsTheEditedProperties() throws Exception {
		edt(() -> {
			// Five properties: one boolean shown as a check box and one object value shown as a
			// ClassIntrospectorPanel.
			assertEquals(5, editor.propertiesPanel.getPropertiesCount());
			assertEquals(1, all(editor.propertiesPanel, JCheckBox.class).size());
			assertEquals(1, all(editor.propertiesPanel, ClassIntrospectorPanel.class).size());
			assertEquals("x,y", fields().get(0).getText());
			// Items is edited as comma-separated text; "p, q" is saved as the list [p, q], without
			// the space.
			fields().get(0).setText("p, q");
			fields().get(1).setText("b");
			fields().get(2).setText("7");
			all(editor.propertiesPanel, JCheckBox.class).get(0).doClick();
			button(editor.getContentPane(), "Ok").doClick();
			assertTrue(editor.okButtonPressed());
			assertFalse(editor.isVisible());
			// save after Ok writes the fields into the bean; the bean is checked after this block.
			editor.save();
		});
		assertEquals(List.of("p", "q"), bean.getItems());
		assertEquals("b", bean.getName());
		assertEquals(7, bean.getSize());
		assertTrue(bean.isActive());
	}

	@Test
	public void badNumberShowsTheErrorAndKeepsTheProperty() throws Exception {
		edt(() -> fields().get(2).setText("seven"));
		// save is queued with later because it opens an error dialog; window then waits for the
		// dialog titled with the property name.
		later(editor::save);
		MessageDialog dialog = window(MessageDialog.class, d -> d.getTitle().equals("size"));
		edt(() -> {
			assertTrue(all(dialog.getContentPane(), JTextArea.class).get(0).getText().contains("seven"));
			dialog.dispose();
			// A failed conversion leaves the editor marked as needing a save, and the bean keeps
			// size 3.
			assertTrue(editor.needsToBeSaved());
		});
		assertEquals(3, bean.getSize());
	}

	@Test
	public void cancelOrHidingTheParentDropsTheEdits() throws Exception {
		edt(() -> {
			fields().get(1).setText("b");
			// Cancel puts the field back to the bean's value a.
			button(editor.getContentPane(), "Cancel").doClick();
			assertEquals("a", fields().get(1).getText());
			editor.setVisible(true);
			fields().get(1).setText("c");
			// Hiding the parent must hide the editor and revert its fields; the next edt block
			// checks this after those events are handled.
			parent.setVisible(false);
		});
		edt(() -> {
			assertEquals("a", fields().get(1).getText());
			assertFalse(editor.isVisible() || editor.needsToBeSaved());
			// With no pending edits, save leaves the name as a.
			editor.save();
		});
		assertEquals("a", bean.getName());
	}

	@Test
	public void classWithoutPropertiesSaysSo() throws Exception {
		edt(() -> {
			// new Object() has no properties, so the frame shows this one label instead of rows.
			ObjectEditorFrame empty = new ObjectEditorFrame(parent.getContentPane(), "o", new Object(), null);
			assertEquals(1, all(empty.getContentPane(), JLabel.class).stream()
					.filter(l -> l.getText().equals("This class has no properties.")).count());
		});
	}

	/** Changes the shape to a SquareShape and gives the editor that opens for it. */
	ObjectEditorFrame changeToSquare(ClassIntrospectorPanel panel) throws Exception {
		edt(() -> button(editor.getContentPane(), "Change").doClick());
		ObjectCreatorFrame creator = window(ObjectCreatorFrame.class, f -> true);
		edt(() -> {
			JTextField typed = all(creator.getContentPane(), JTextField.class).get(0);
			typed.setText(SquareShape.class.getName());
			typed.postActionEvent();
			button(creator.getContentPane(), "Ok").doClick();
			// The result is taken when the hidden window stops being active; without a window
			// manager the focus may never have reached it, so the panel is told here (a second
			// notice finds the OK flag reset and does nothing).
			panel.windowDeactivated(new WindowEvent(creator, WindowEvent.WINDOW_DEACTIVATED));
		});
		// Ok on the creator opens an editor on the new object, found as the window whose object is
		// a SquareShape.
		return window(ObjectEditorFrame.class, f -> f.getObject() instanceof SquareShape);
	}

	@Test
	public void changeReplacesTheValueOnSaveAndEditOpensItsEditor() throws Exception {
		ShapeInterface circle = bean.getShape();
		edt(() -> button(editor.getContentPane(), "Edit").doClick());
		ObjectEditorFrame valueEditor = window(ObjectEditorFrame.class, f -> f != editor);
		assertSame(circle, valueEditor.getObject());
		ClassIntrospectorPanel panel = all(editor.propertiesPanel, ClassIntrospectorPanel.class).get(0);
		ObjectEditorFrame squareEditor = changeToSquare(panel);
		SquareShape square = (SquareShape) squareEditor.getObject();
		// The square keeps a reference to the value it replaces, and the bean does not change
		// until save.
		assertSame(circle, square.previous);
		assertSame(circle, bean.getShape());
		edt(() -> {
			all(squareEditor.getContentPane(), JTextField.class).get(0).setText("9");
			button(squareEditor.getContentPane(), "Ok").doClick();
			// As in changeToSquare, the panel is told directly that the value editor closed, so it
			// takes the edited square.
			panel.windowDeactivated(new WindowEvent(squareEditor, WindowEvent.WINDOW_DEACTIVATED));
		});
		edt(() -> {
			assertTrue(editor.needsToBeSaved());
			editor.save();
		});
		assertSame(square, bean.getShape());
		assertEquals(9, square.getSize());
	}

	@Test
	public void cancelAfterChangeEditsTheOriginalValue() throws Exception {
		ShapeInterface circle = bean.getShape();
		ClassIntrospectorPanel panel = all(editor.propertiesPanel, ClassIntrospectorPanel.class).get(0);
		changeToSquare(panel);
		edt(() -> {
			// Cancel drops the pending change, so Edit afterwards opens an editor on the original
			// circle.
			button(editor.getContentPane(), "Cancel").doClick();
			editor.setVisible(true);
			button(editor.getContentPane(), "Edit").doClick();
		});
		ObjectEditorFrame circleEditor = window(ObjectEditorFrame.class, f -> f.getObject() == circle);
		edt(() -> {
			all(circleEditor.getContentPane(), JTextField.class).get(0).setText("5");
			button(circleEditor.getContentPane(), "Ok").doClick();
			panel.windowDeactivated(new WindowEvent(circleEditor, WindowEvent.WINDOW_DEACTIVATED));
			editor.save();
		});
		assertSame(circle, bean.getShape());
		assertEquals(5, circle.getSize());
	}
}
