/*
 * Runs a modal dialog that edits the "Properties" child of a JDOM element and lets the user switch
 * the class it describes. The constructor builds the layout, then fills the class combo box with
 * names from ClassLocator. Those names are filtered by the given pattern and then narrowed against
 * the class named by the element's "Type" attribute. It preselects the current type and hands the
 * element to the properties panel. Picking another class builds a fresh element from a new
 * instance of that class. OK writes the panel's edits back and, if a new element was built, moves
 * its "Properties" child into the original element.
 */
package com.miretra.utils.gui;

import com.miretra.core.converter.OPALGenerator;
import com.miretra.utils.log.LogManager;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.lang.reflect.Constructor;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import org.jdom.Element;

public class ObjectPropertiesEditor extends JDialog {
  /**
   * The element passed to the constructor and the target OK writes into; it stays null until the
   * combo box is filled, which the item listener uses to ignore setup events.
   */
  Element parent = null;

  /**
   * The element the panel is showing: the same object as parent until another class is chosen,
   * then a new "params" element.
   */
  Element currentProperties;

  Frame parentFrame;

  protected static LogManager log = new LogManager(ObjectPropertiesEditor.class);

  JPanel jPanel4 = new JPanel();

  JPanel jPanel1 = new JPanel();

  JButton jcancelButton = new JButton();

  GridBagLayout gridBagLayout4 = new GridBagLayout();

  JPanel panel1 = new JPanel();

  GridBagLayout gridBagLayout2 = new GridBagLayout();

  GridBagLayout gridBagLayout1 = new GridBagLayout();

  JComboBox jClassName = new JComboBox();

  JButton jokButton = new JButton();

  JLabel jLabel1 = new JLabel();

  JPanel jPanel3 = new JPanel();

  XmlPropertiesPanel jPanel2 = new XmlPropertiesPanel();

  BorderLayout borderLayout1 = new BorderLayout();

  GridBagLayout gridBagLayout3 = new GridBagLayout();

  /**
   * Throws ClassNotFoundException when the element's Type attribute names no loadable class; the
   * constructor's catch then ends setup early.
   */
  protected void initClassNames(String classFilter, Element current)
      throws ClassNotFoundException {
    Vector classNames = ClassLocator.instance.filterNames(classFilter);
    Class baseClass = Class.forName(current.getAttributeValue("Type"));
    Vector col = ClassLocator.instance.filterInstances(classNames, baseClass);
    Iterator iter = col.iterator();
    while (iter.hasNext()) {
      // Items are stored as strings, so the constructor can select the current type by passing the
      // plain Type string.
      jClassName.addItem((iter.next()).toString());
    }
  }

  public ObjectPropertiesEditor(Frame frame, Element properties, String classFilter) {
    super(frame, "Properties Editor", true);
    try {
      jbInit();
      // The listener added in jbInit is already active, but parent is still null here, so the
      // selection events raised by filling and selecting return early.
      initClassNames(classFilter, properties);
      Element params = properties.getChild("Properties");
      // On a non-editable combo box, a Type that is not among the listed names leaves the
      // selection unchanged.
      jClassName.setSelectedItem(params.getAttributeValue("Type"));
      currentProperties = properties;
      // Both fields point at one element, so OK's reference comparison skips the copy-back until
      // the user picks another class.
      parent = properties;
      parentFrame = frame;
      jPanel2.initialize(properties, parentFrame);
      pack();
      // Centring runs after pack so the dialog's real size is known.
      GUIUtil.centreWindow(this, this.getSize(), null);
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  void jbInit() throws Exception {
    getContentPane().setLayout(borderLayout1);
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        this_windowClosing(e);
      }
    });
    jPanel4.setLayout(gridBagLayout3);
    jcancelButton.setText("Cancel");
    jcancelButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jcancelButton_actionPerformed(e);
      }
    });
    panel1.setLayout(gridBagLayout2);
    jClassName.addItemListener(new ItemListener() {
      public void itemStateChanged(ItemEvent e) {
        jClassName_itemStateChanged(e);
      }
    });
    jokButton.setText("OK");
    jokButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jokButton_actionPerformed(e);
      }
    });
    jLabel1.setMaximumSize(new Dimension(100, 17));
    jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel1.setHorizontalTextPosition(SwingConstants.RIGHT);
    jLabel1.setText("Class Name:");
    jPanel3.setLayout(gridBagLayout1);
    jPanel2.setLayout(gridBagLayout4);
    getContentPane().add(jPanel4, BorderLayout.CENTER);
    // Row 0 has weighty 1.0, so the properties panel takes all extra height; the padding sets its
    // minimum size.
    jPanel4.add(jPanel2, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
        GridBagConstraints.NORTH, GridBagConstraints.BOTH, new Insets(10, 6, 0, 0),
        474, 33));
    jPanel4.add(panel1, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0,
        GridBagConstraints.SOUTH, GridBagConstraints.BOTH, new Insets(5, 6, 6, 0), -1,
        -8));
    panel1.add(jcancelButton, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
        GridBagConstraints.SOUTH, GridBagConstraints.NONE, new Insets(6, 7, 7, 0), 72,
        0));
    panel1.add(jokButton, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
        GridBagConstraints.SOUTHWEST, GridBagConstraints.NONE, new Insets(6, 3, 7, 0), 94, 0));
    // jPanel1 holds no components; its weightx of 1.0 takes the spare width so OK and Cancel stay
    // at the left.
    panel1.add(jPanel1, new GridBagConstraints(2, 1, 1, 1, 1.0, 0.0,
        GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets(6, 6, 7, 36), 123,
        18));
    jPanel4.add(jPanel3, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0,
        GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 6, 0, 0), 29,
        0));
    jPanel3.add(jClassName, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 8, 4, 8),
        229, 5));
    jPanel3.add(jLabel1, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
        GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(3, 2, 4, 0), 0, 9));
  }

  void this_windowClosing(WindowEvent e) {
    this.dispose();
  }

  /**
   * updateProperties writes edits into whichever element the panel was last initialized with.
   */
  void jokButton_actionPerformed(ActionEvent e) {
    jPanel2.updateProperties();
    if (parent != currentProperties) {
      // The reference is taken before removal so the generated "Properties" child survives being
      // detached.
      Element params = currentProperties.getChild("Properties");
      // JDOM refuses to add an element that still has a parent, so it is detached here before
      // parent.addContent.
      currentProperties.removeChild("Properties");
      parent.removeChild("Properties");
      parent.addContent(params);
    }
    this.dispose();
  }

  void jcancelButton_actionPerformed(ActionEvent e) {
    this.dispose();
  }

  /**
   * Wraps the generated property element in a new "params" element. After this, currentProperties
   * differs from parent, so OK copies it back.
   */
  void showObjectProperties(Object object) throws Exception {
    currentProperties = new Element("params");
    currentProperties.addContent(OPALGenerator.propertyToXMLElement(object));
    jPanel2.initialize(currentProperties, parentFrame);
    jPanel2.doLayout();
    doLayout();
    repaint();
  }

  void jClassName_itemStateChanged(ItemEvent e) {
    // ignore selection changes made before the editor is fully initialized
    if (parent == null) {
      return;
    }
    String selected = jClassName.getSelectedItem().toString();
    try {
      // The combo text is used directly as a fully qualified class name.
      Class newClass = Class.forName(selected);
      Class[] noArgsClass = new Class[0];
      // Requires a public no-argument constructor; otherwise the exception is logged and the panel
      // keeps its previous content.
      Constructor defaultConstructor = newClass.getConstructor(noArgsClass);

      Object[] noArgs = new Object[0];
      Object instance = defaultConstructor.newInstance(noArgs);
      showObjectProperties(instance);
    } catch (Exception ex) {
      log.error("Error assigning new IO processor", ex);
    }
  }
}
