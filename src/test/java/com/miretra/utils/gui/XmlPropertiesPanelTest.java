package com.miretra.utils.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.miretra.core.converter.OPALGenerator;

import java.awt.GridBagLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.jdom.Element;
import org.junit.Test;

public class XmlPropertiesPanelTest {
	public static class Bean {
		private int count = 3;
		private boolean active;
		private String name = "a & b";
		private ArrayList items = new ArrayList(List.of("x", "y"));

		public int getCount() { return count; }
		public void setCount(int count) { this.count = count; }
		public boolean isActive() { return active; }
		public void setActive(boolean active) { this.active = active; }
		public String getName() { return name; }
		public void setName(String name) { this.name = name; }
		public ArrayList getItems() { return items; }
		public void setItems(ArrayList items) { this.items = items; }
	}

	@Test
	public void editsTheGeneratedPropertiesAndWritesThemBack() throws Exception {
		Element parent = new Element("params");
		parent.addContent(OPALGenerator.propertyToXMLElement(new Bean()));
		Element properties = parent.getChild("Properties");
		assertEquals(Bean.class.getName(), properties.getAttributeValue("Type"));
		assertEquals("int", properties.getChild("count").getAttributeValue("Type"));
		assertEquals("3", properties.getChild("count").getText());
		assertEquals("a & b", properties.getChild("name").getText());

		XmlPropertiesPanel panel = new XmlPropertiesPanel();
		SwingUtilities.invokeAndWait(() -> {
			panel.setLayout(new GridBagLayout());
			panel.initialize(parent, null);
			assertEquals(4, panel.fields.size());
			assertEquals("3", ((JTextField) panel.fields.get("count")).getText());
			assertEquals("x,y", ((JTextField) panel.fields.get("items")).getText());
			((JTextField) panel.fields.get("count")).setText("7");
			((JTextField) panel.fields.get("name")).setText("new name");
			((JTextField) panel.fields.get("items")).setText("p, q ,, r");
			JCheckBox box = (JCheckBox) panel.fields.get("active");
			box.setSelected(true);
			assertTrue(panel.changed);
			panel.updateProperties();
		});
		assertEquals("7", properties.getChild("count").getText());
		assertEquals("true", properties.getChild("active").getText());
		assertEquals("new name", properties.getChild("name").getText());
		assertEquals("p,q,r", XmlPropertiesPanel.arrayListToString(properties.getChild("items")));
	}
}
