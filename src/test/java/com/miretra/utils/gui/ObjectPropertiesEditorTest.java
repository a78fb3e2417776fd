/*
 * Tests the XML properties editor on an element named shape with Type ShapeInterface, which holds
 * the properties of a default Bean made by OPALGenerator.propertyToXMLElement. The editor is shown
 * through later and waited for with window. Fields in jPanel2 are changed by setText or by typed
 * key events. jokButton writes them back into the element's Properties child, where the tests read
 * them. Choosing another class replaces the properties with that class's defaults.
 */
package com.miretra.utils.gui;

import static com.miretra.utils.gui.WindowDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.miretra.core.converter.OPALGenerator;

import java.awt.event.KeyEvent;

import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JTextField;

import org.jdom.Element;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class ObjectPropertiesEditorTest {
	JFrame frame;
	Element element = new Element("shape");
	ObjectPropertiesEditor editor;

	@Before
	public void open() throws Exception {
		element.setAttribute("Type", ShapeInterface.class.getName());
		// The Properties child added here is what property() reads and what Ok rewrites.
		element.addContent(OPALGenerator.propertyToXMLElement(new ShapeInterface.Bean()));
		edt(() -> {
			frame = new JFrame();
			editor = new ObjectPropertiesEditor(frame, element, "Shape");
		});
		// Shown with later so this thread is free to wait for the editor with window.
		later(() -> editor.setVisible(true));
		window(ObjectPropertiesEditor.class, d -> d == editor);
	}

	@After
	public void close() throws Exception {
		edt(() -> frame.dispose());
	}

	Element property(String name) {
		return element.getChild("Properties").getChild(name);
	}

	/** A text field of the panel, by its row: items, name, size. */
	static JTextField field(ObjectPropertiesEditor editor, int row) {
		return all(editor.jPanel2, JTextField.class).get(row);
	}

	/** Types c at the end of the field. */
	static void type(JTextField field, char c) {
		field.setCaretPosition(field.getText().length());
		// A KEY_TYPED event inserts c at the caret as real typing does and reaches any key
		// listener on the field, which setText would not.
		field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, c));
	}

	@Test
	public void okWritesTheFieldsBackIntoTheElement() throws Exception {
		edt(() -> {
			field(editor, 0).setText("p, q");
			type(field(editor, 1), 'b');
			all(editor.jPanel2, JCheckBox.class).get(0).setSelected(true);
			editor.jokButton.doClick();
			assertFalse(editor.isVisible());
		});
		// Items was set to "p, q" and reads back as p,q.
		assertEquals("p,q", XmlPropertiesPanel.arrayListToString(property("items")));
		assertEquals("ab", property("name").getText());
		assertEquals("true", property("active").getText());
		// Size was not touched and keeps its default of 3.
		assertEquals("3", property("size").getText());
	}

	@Test
	public void anotherClassReplacesThePropertiesWithItsDefaults() throws Exception {
		edt(() -> {
			editor.jClassName.setSelectedItem(SquareShape.class.getName());
			editor.jokButton.doClick();
		});
		Element properties = element.getChild("Properties");
		assertEquals(SquareShape.class.getName(), properties.getAttributeValue("Type"));
		// Only the square's single property remains: size, with its default of 4.
		assertEquals(1, properties.getChildren().size());
		assertEquals("4", property("size").getText());
	}

	@Test
	public void editButtonOpensANestedEditor() throws Exception {
		// The button labelled with the property name shape opens a nested editor; later keeps this
		// thread free to wait for it.
		later(() -> button(editor.jPanel2, "shape").doClick());
		ObjectPropertiesEditor nested = window(ObjectPropertiesEditor.class, d -> d != editor);
		edt(() -> {
			type(field(nested, 0), '5');
			nested.jokButton.doClick();
		});
		edt(() -> editor.jokButton.doClick());
		Element shape = property("shape").getChild("Properties");
		assertEquals(CircleShape.class.getName(), shape.getAttributeValue("Type"));
		// The nested size started at 1, and typing 5 at its end gives 15, which is saved once both
		// Ok buttons are pressed.
		assertEquals("15", shape.getChild("size").getText());
	}
}
