/*
 * Builds an editing form from the children of a "Properties" XML element and writes the edited
 * values back into that same element. initialize creates one row per child: a checkbox for the
 * "boolean" type, a labelled text field for other types ObjectIntrospector knows, and an edit
 * button with a type label for anything else. Key and change listeners only set the changed flag.
 * updateProperties must be called afterwards to copy the component values into the child elements,
 * and it does nothing if no edit was seen.
 */
package com.miretra.utils.gui;

import com.miretra.core.converter.ObjectIntrospector;
import com.miretra.core.io.XMLUtility;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.HashMap;
import java.util.Iterator;
import java.util.StringTokenizer;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;

import org.jdom.CDATA;
import org.jdom.Element;

public class XmlPropertiesPanel extends JPanel {
  protected Frame parentFrame;
  protected Element propertiesElement;
  /**
   * Entries are JCheckBox, JTextField or, for nested objects, JLabel. updateProperties and
   * editButton_actionPerformed look them up by child element name.
   */
  protected HashMap fields = new HashMap(10);  // String name --> Component
  protected boolean changed = false;


  public XmlPropertiesPanel() {
  }

  /**
   * @param propertiesParent Element the parent of the "Properties" XML Element.
   * @param parentFrame Frame the Frame of the parent.
   */
  public void initialize(Element propertiesParent, Frame parentFrame) {
    this.parentFrame = parentFrame;
    // Without a "Properties" child the panel keeps its previous fields, contents and element.
    Element properties = propertiesParent.getChild("Properties");
    if (properties != null) {
      propertiesElement = properties;
      removeAll();
      changed = false;
      fields.clear();
      // i is the grid row. A text-field row puts its label in column 0 and the field in column 1
      // of the same row, so i advances only on the second add.
      int i = 0;
      Iterator it = propertiesElement.getChildren().iterator();
      while (it.hasNext()) {
        Element child = (Element) it.next();
        try {
          String key = child.getName();
          String type = child.getAttributeValue("Type");
          // Type names such as "int" resolve through getPrimitiveClass, and other names through
          // Class.forName. A name that cannot be loaded throws ClassNotFoundException and the
          // child is skipped without using a row.
          Class clazz = ObjectIntrospector.getPrimitiveClass(type);
          if (null == clazz) {
            clazz = Class.forName(type);
          }
          String text = child.getText();
          if (ObjectIntrospector.isKnownClass(clazz)) {
            if (type.equals("boolean")) {
              JCheckBox box = new JCheckBox(key);
              box.setSelected(Boolean.valueOf(text).booleanValue());
              add(box, new GridBagConstraints(1, i++, 1, 1, 1.0, 0.0,
                  GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                  new Insets(3, 8, 4, 8), 298, 5));
              box.addChangeListener(new javax.swing.event.ChangeListener() {
                public void stateChanged(ChangeEvent e) {
                  setChanged();
                }
              });
              fields.put(key, box);
            }
            else {
              // A list is shown as one comma-joined string, and updateProperties splits it again
              // through arrayListToElement.
              if (type.equals("java.util.ArrayList")) text = arrayListToString(child);
              JTextField field = new JTextField(text);
              add(new JLabel(key + ':'),
                  new GridBagConstraints(0, i , 1, 1, 0.0, 0.0,
                      GridBagConstraints.EAST, GridBagConstraints.NONE,
                      new Insets(3, 2, 4, 0), 0, 9));
              field.addKeyListener(new KeyListener() {
                public void keyTyped(KeyEvent e) {
                  setChanged();
                }
                public void keyPressed(KeyEvent e) {
                  ;
                }
                public void keyReleased(KeyEvent e) {
                  ;
                }
              });
              add(field, new GridBagConstraints(1, i++, 1, 1, 1.0, 0.0,
                  GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                  new Insets(3, 8, 4, 8), 20, 5));
              fields.put(key, field);
            }
          }
          else {
            // A child of an unknown type is expected to hold its own "Properties" element, whose
            // Type attribute is shown as the label text.
            String objectType = child.getChild("Properties").getAttributeValue("Type");
            JLabel jLabel = new JLabel(objectType);
            add(jLabel,
                new GridBagConstraints(1, i, 1, 1, 1.0, 0.0,
                    GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL,
                    new Insets(3, 8, 4, 8), 20, 5));
            // The button text is the key, which becomes its action command, and
            // editButton_actionPerformed uses it to find the child element.
            JButton editButton = new JButton(key);
            editButton.addActionListener(new java.awt.event.ActionListener() {
              public void actionPerformed(ActionEvent e) {
                editButton_actionPerformed(e);
              }
            });
            add(editButton,
                new GridBagConstraints(0, i++, 1, 1, 0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE,
                    new Insets(3, 8, 4, 8), 0, 0));
            // The label, not the button, is stored, so the label can be refreshed after editing
            // and updateProperties skips this entry.
            fields.put(key, jLabel);
          }
        }
        catch (ClassNotFoundException ex) {
          //Ignore
        }
      }
    }
  }

  /**
   * After setVisible returns, the label is reread from the nested Properties element, and this
   * path never sets the changed flag.
   */
  void editButton_actionPerformed(ActionEvent e) {
    String key = e.getActionCommand();
    Element el = propertiesElement.getChild(key);
    ObjectPropertiesEditor ope = new ObjectPropertiesEditor(parentFrame, el, key);
    ope.setVisible(true);
    ((JLabel) fields.get(key)).setText(el.getChild("Properties").getAttributeValue("Type"));
  }

  void setChanged() {
    changed = true;
  }

  /**
   * Joins the text of each child of el's Properties element with commas and no trailing comma, for
   * example values a and b give "a,b", and no children give "".
   */
  public static String arrayListToString(Element el) {
    StringBuffer sb = new StringBuffer();
    Iterator it = el.getChild("Properties").getChildren().iterator();
    while (it.hasNext()) {
      sb.append(((Element) it.next()).getText());
      if (it.hasNext())
        sb.append(',');
    }
    return sb.toString();
  }

  /**
   * Replaces every child of Properties with one String-typed Value per non-blank trimmed token,
   * for example "a, ,b" gives the values a and b.
   */
  public static void arrayListToElement(Element el, String s) {
    Element props = el.getChild("Properties");
    props.getChildren().clear();
    StringTokenizer st = new StringTokenizer(s, ",");
    while (st.hasMoreTokens()) {
      String token = st.nextToken().trim();
      if (token.length() > 0) {
        Element value = new Element("Value");
        value.setAttribute("Type", "java.lang.String");
        value.addContent(new CDATA(XMLUtility.xmlEscape(token)));
        props.addContent(value);
      }
    }
  }


  /**
   * Checkboxes are written as "true" or "false", list fields are rebuilt as Value elements, and
   * text fields become the child's text.
   */
  public void updateProperties() {
    if (changed) {
      Iterator it = fields.keySet().iterator();
      while (it.hasNext()) {
        String key = (String) it.next();
        Object component = fields.get(key);
        Element child = propertiesElement.getChild(key);
        if (component instanceof JCheckBox) {
          child.setText(((JCheckBox) component).isSelected() ? "true" : "false");
        }
        else if (component instanceof JTextField) {
          if (child.getAttributeValue("Type")
              .equals("java.util.ArrayList"))
            arrayListToElement(child, ((JTextField) component).getText());
          else
            child.setText(((JTextField) component).getText());
        }
      }
    }
  }

}
