/*
 * Builds one editor row per read/write property of an object and keeps the editors and their
 * declared types in insertion-ordered maps keyed by property name. The edited set holds the names
 * of editors the user has touched. initialize must come first; it ends by calling reload, which
 * fills the editors from the object and clears edited so that loading does not count as a change.
 * save writes back only the names in edited, converting text through convert, and calls save on
 * every nested ClassIntrospectorPanel, whose needsToBeSaved is also checked. An exception from a
 * getter, setter or conversion is shown in a MessageDialog for that property instead of being
 * thrown.
 */
package com.miretra.utils.gui;

import com.miretra.core.converter.ObjectIntrospector;
import com.miretra.core.kernel.Agent;
import com.miretra.sdk.gui.AgentDisplayManager;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyDescriptor;
import java.lang.invoke.MethodType;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Edits an object's read/write bean properties: a check box for a boolean, a text field for the
 * other known classes and a ClassIntrospectorPanel for any other type.
 */
public class ObjectIntrospectorPanel extends JPanel {
	/**
	 * Handed on to each nested ClassIntrospectorPanel that initialize creates.
	 */
	protected AgentDisplayManager agentDisplayManager;
	private Object object;
	private JPanel rowsPanel = new JPanel(new GridBagLayout());
	private Map editors = new LinkedHashMap(); // property name --> JCheckBox, JTextField or ClassIntrospectorPanel
	private Map types = new LinkedHashMap(); // property name --> Class
	/**
	 * Holds the names of the check boxes and text fields changed since the last reload. save
	 * removes a name only after its setter succeeds.
	 */
	private Set edited = new HashSet();

	public ObjectIntrospectorPanel(AgentDisplayManager adm) {
		super(new BorderLayout());
		agentDisplayManager = adm;
	}

	public void initialize(Object obj) {
		object = obj;
		// Calling initialize again first drops the old rows and map entries. edited is left as it
		// is here, but the reload at the end clears it.
		rowsPanel.removeAll();
		editors.clear();
		types.clear();
		add(rowsPanel, BorderLayout.NORTH);
		int row = 0;
		Iterator it = ObjectIntrospector.getReadWriteProperties(obj.getClass()).iterator();
		while (it.hasNext()) {
			PropertyDescriptor descriptor = (PropertyDescriptor) it.next();
			final String name = descriptor.getName();
			Class type = descriptor.getPropertyType();
			String tooltip = ObjectDisplayUtil.getPropertyTooltip(obj.getClass(), name);
			JComponent editor;
			// A boolean gets a check box that carries its own label, so its row has nothing in
			// column 0. Every click marks it edited, even a click that puts it back to the
			// original value.
			if (type == boolean.class || type == Boolean.class) {
				JCheckBox box = new JCheckBox(ObjectDisplayUtil.getPropertyDisplayName(obj.getClass(), name));
				box.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						edited.add(name);
					}
				});
				editor = box;
			} else if (ObjectIntrospector.isKnownClass(type)) {
				JLabel label = new JLabel(ObjectDisplayUtil.getPropertyDisplayName(obj.getClass(), name) + ":");
				label.setToolTipText(tooltip);
				rowsPanel.add(label, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.EAST,
						GridBagConstraints.NONE, new Insets(3, 2, 4, 0), 0, 0));
				JTextField field = new JTextField();
				// The listener also fires on the setText calls in reload, which is why reload
				// clears edited only after filling every field.
				field.getDocument().addDocumentListener(new DocumentListener() {
					public void insertUpdate(DocumentEvent e) {
						edited.add(name);
					}
					public void removeUpdate(DocumentEvent e) {
						edited.add(name);
					}
					public void changedUpdate(DocumentEvent e) {
						edited.add(name);
					}
				});
				editor = field;
			} else {
				ClassIntrospectorPanel panel = new ClassIntrospectorPanel(agentDisplayManager);
				panel.initialize(obj, type, name);
				editor = panel;
			}
			editor.setToolTipText(tooltip);
			// row is incremented only after the editor is placed, so the label added above and its
			// editor share one grid row.
			rowsPanel.add(editor, new GridBagConstraints(1, row++, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
					GridBagConstraints.HORIZONTAL, new Insets(3, 8, 4, 8), 0, 0));
			editors.put(name, editor);
			types.put(name, type);
		}
		reload();
	}

	public int getPropertiesCount() {
		return editors.size();
	}

	/**
	 * Puts the object's current values back, dropping edits.
	 */
	public void reload() {
		Iterator it = editors.keySet().iterator();
		while (it.hasNext()) {
			String name = (String) it.next();
			Object editor = editors.get(name);
			// Nested panels reload themselves and keep their own change state, separate from
			// edited.
			if (editor instanceof ClassIntrospectorPanel) {
				((ClassIntrospectorPanel) editor).reload();
				continue;
			}
			Object value = null;
			try {
				// If the getter throws, value stays null, so the check box ends up unchecked or
				// the text field empty.
				value = ObjectIntrospector.getProperty(object, name);
			} catch (InvocationTargetException e) {
				new MessageDialog(name, e.getTargetException().toString());
			}
			// Boolean.TRUE.equals also covers a null value. A List is joined with commas, so [a,
			// b] shows as "a,b", which convert splits back into the same list.
			if (editor instanceof JCheckBox) {
				((JCheckBox) editor).setSelected(Boolean.TRUE.equals(value));
			} else if (value instanceof List) {
				((JTextField) editor).setText(toCommaList((List) value));
			} else {
				((JTextField) editor).setText(value == null ? "" : value.toString());
			}
		}
		// Comes after all the setText calls, whose document events have just put every text field
		// name into edited.
		edited.clear();
	}

	private static String toCommaList(List list) {
		StringBuffer sb = new StringBuffer();
		for (Iterator it = list.iterator(); it.hasNext();) {
			sb.append(it.next());
			if (it.hasNext())
				sb.append(',');
		}
		return sb.toString();
	}

	/**
	 * Own edits are checked first, so the loop over nested panels runs only when none of this
	 * panel's editors were touched.
	 */
	public boolean needsToBeSaved() {
		if (!edited.isEmpty()) {
			return true;
		}
		Iterator it = editors.values().iterator();
		while (it.hasNext()) {
			Object editor = it.next();
			if (editor instanceof ClassIntrospectorPanel && ((ClassIntrospectorPanel) editor).needsToBeSaved()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Sets each edited property, converted to its type, then saves the ClassIntrospectorPanels.
	 */
	public void save() {
		Iterator it = editors.keySet().iterator();
		while (it.hasNext()) {
			String name = (String) it.next();
			Object editor = editors.get(name);
			try {
				// Nested panels are saved on every call, whether or not anything in them was
				// touched.
				if (editor instanceof ClassIntrospectorPanel) {
					((ClassIntrospectorPanel) editor).save();
				} else if (edited.contains(name)) {
					Object value;
					if (editor instanceof JCheckBox) {
						value = Boolean.valueOf(((JCheckBox) editor).isSelected());
					} else {
						// If conversion fails, the setter is not called and the name stays in
						// edited, so needsToBeSaved still reports a change.
						value = convert(((JTextField) editor).getText(), (Class) types.get(name));
					}
					ObjectIntrospector.setProperty(object, name, value);
					// Removed only after the setter returns, so a property whose setter threw is
					// tried again on the next save.
					edited.remove(name);
				}
			} catch (InvocationTargetException e) {
				new MessageDialog(name, e.getTargetException().toString());
			} catch (Exception e) {
				new MessageDialog(name, e.toString());
			}
		}
	}

	/**
	 * Converts an edited text to a known class: String as it is, ArrayList from a comma-separated
	 * list, char from its first character, the others through their wrapper's valueOf.
	 */
	static Object convert(String text, Class type) throws Exception {
		if (type == String.class) {
			return text;
		}
		if (type == ArrayList.class) {
			ArrayList list = new ArrayList();
			// StringTokenizer skips empty fields, and blank tokens are dropped after trimming, so
			// " a, ,b " gives [a, b].
			StringTokenizer st = new StringTokenizer(text, ",");
			while (st.hasMoreTokens()) {
				String token = st.nextToken().trim();
				if (token.length() > 0)
					list.add(token);
			}
			return list;
		}
		// wrap maps a primitive class to its wrapper and leaves any other class unchanged:
		// int.class gives Integer.class, and Integer.class stays Integer.class.
		Class wrapper = MethodType.methodType(type).wrap().returnType();
		if (wrapper == Character.class) {
			// Uses the first character without trimming, so "x y" gives 'x' and empty text throws
			// StringIndexOutOfBoundsException, which save reports.
			return Character.valueOf(text.charAt(0));
		}
		// The text is trimmed first, so " 42 " gives 42. Boolean.valueOf gives false for any text
		// other than "true" in any case.
		return wrapper.getMethod("valueOf", new Class[] { String.class }).invoke(null, new Object[] { text.trim() });
	}

	public Object getObject() {
		return object;
	}

	public String toString() {
		return "panel to edit the properties of " + (object == null ? "nothing" : object.getClass().getName());
	}

	/**
	 * The label shown for a property of an Agent: labelText, with the property's tooltip for the
	 * agent's class.
	 */
	public static JLabel getLabel(String propertyName, Object currentValue, Agent agent, String labelText) {
		JLabel label = new JLabel(labelText);
		label.setToolTipText(ObjectDisplayUtil.getPropertyTooltip(agent.getClass(), propertyName));
		return label;
	}
}
