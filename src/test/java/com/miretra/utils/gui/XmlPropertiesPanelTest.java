/*
 * Turns a bean into a Properties XML element, loads it into the properties panel, edits the
 * panel's fields and writes the values back into the same element. The first part checks the
 * generated XML: the bean's class name as Type, each property as a child with its own type and
 * text. The panel part runs on the event thread and checks which kind of field each property gets,
 * then that edits set the panel's changed flag and are written back, with list text split on
 * commas, trimmed and stripped of empty entries.
 */
package com.miretra.utils.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.miretra.core.converter.OPALGenerator;
import com.miretra.utils.gui.ShapeInterface.Bean;

import java.awt.GridBagLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.jdom.Element;
import org.junit.Test;

public class XmlPropertiesPanelTest {
	@Test
	public void editsTheGeneratedPropertiesAndWritesThemBack() throws Exception {
		Element parent = new Element("params");
		Bean bean = new Bean();
		// The first item holds "&" and "<" to check that list text survives XML escaping in both
		// directions.
		bean.items = new ArrayList(List.of("R&D <x>", "y"));
		parent.addContent(OPALGenerator.propertyToXMLElement(bean));
		Element properties = parent.getChild("Properties");
		assertEquals(Bean.class.getName(), properties.getAttributeValue("Type"));
		assertEquals("int", properties.getChild("size").getAttributeValue("Type"));
		assertEquals("3", properties.getChild("size").getText());
		assertEquals("a", properties.getChild("name").getText());

		XmlPropertiesPanel panel = new XmlPropertiesPanel();
		SwingUtilities.invokeAndWait(() -> {
			// The panel gets its layout before initialize adds the fields.
			panel.setLayout(new GridBagLayout());
			panel.initialize(parent, null);
			// One field for each of the bean's five properties.
			assertEquals(5, panel.fields.size());
			// The nested shape is shown as a label with its class name, not as an editable text
			// field.
			assertEquals(CircleShape.class.getName(), ((JLabel) panel.fields.get("shape")).getText());
			assertEquals("3", ((JTextField) panel.fields.get("size")).getText());
			// A list is shown as its items joined with commas.
			assertEquals("R&D <x>,y", ((JTextField) panel.fields.get("items")).getText());
			((JTextField) panel.fields.get("size")).setText("7");
			((JTextField) panel.fields.get("name")).setText("new name");
			((JTextField) panel.fields.get("items")).setText("R&D <x>, q ,, r");
			JCheckBox box = (JCheckBox) panel.fields.get("active");
			box.setSelected(true);
			assertTrue(panel.changed);
			// Writes into the same elements the test holds, so the checks below read the new
			// values from them.
			panel.updateProperties();
		});
		assertEquals("7", properties.getChild("size").getText());
		assertEquals("true", properties.getChild("active").getText());
		assertEquals("new name", properties.getChild("name").getText());
		assertEquals("R&D <x>,q,r", XmlPropertiesPanel.arrayListToString(properties.getChild("items")));
	}
}
