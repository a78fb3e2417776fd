package com.miretra.utils.gui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;

/**
 * Lets the user pick or type a class name and creates an instance through its no-argument
 * constructor; read the result with getNewClassInstance() after okButtonPressed() is true.
 */
public class ObjectCreatorFrame
    extends JFrame
    implements ComponentListener, ActionListener {

    Class classProperty;
    private JPanel buttonsPanel = null;
    private JButton okButton = null;
    private JButton cancelButton = null;
    private JPanel topPanel = null;
    private JPanel classEntryPanel = null;
    private JLabel classNameLabel = null;

    /**
     * Left as it was when creation fails, because actionPerformed returns before assigning.
     */
    Object newClassInstance = null; //null indicates errors have occured for creating a new instance
    boolean okButtonPressed = false; //false by default

    private static Border border = BorderFactory.createEmptyBorder();
    Vector classNames;
    private JComboBox classesComboBox = null;
    private Frame parentFrame = null;

  /**
   * Creates a new frame with the given title.
   * @param title java.lang.String
   */
  public ObjectCreatorFrame(Component parent, String title, Class classProperty) {
      super(title);
      this.classProperty = classProperty;
      initialize();
      GUIUtil.initFrameIcon(this, "/resources/icon_agent_developer.gif");
      if (parent != null) {
          this.parentFrame = GUIUtil.getParentFrame(parent);
          // Listens on the parent so hiding the parent also resets and hides this frame.
          parentFrame.addComponentListener(this);
          GUIUtil.setCascadeLocation(this, parentFrame);
      }
      // Set after pack(), so this fixed size replaces the packed one.
      this.setSize(new Dimension(400, 160));
  }

    private void initialize() {
        this.getContentPane().add(getTopPanel());
        pack();
    }

    /**
     * Returns the topPanel
     *
     * @return JPanel
     */
    private JPanel getTopPanel() {
        if (topPanel == null) {
            topPanel = new JPanel();
            topPanel.setLayout(new BorderLayout());
            topPanel.setBorder(BorderFactory.createTitledBorder(border));
            topPanel.add(this.getClassEntryPanel(), BorderLayout.NORTH);
            topPanel.add(this.getButtonsPanel(), BorderLayout.SOUTH);
        }
        return topPanel;
    }

    /**
     * Returns the classEntryPanel
     *
     * @return JPanel
     */
    private JPanel getClassEntryPanel() {
        if (classEntryPanel == null) {
            classEntryPanel = new JPanel();
            classEntryPanel.setLayout(new BorderLayout(0, 8));
            classEntryPanel.setBorder(BorderFactory.createTitledBorder(border));
            classEntryPanel.add(getClassNameLabel(), BorderLayout.CENTER);
            classEntryPanel.add(getClassesComboBox(), BorderLayout.SOUTH);
        }
        return classEntryPanel;
    }

    /**
     * Returns the classNameLabel
     *
     * @return JLabel
     */
    private JLabel getClassNameLabel() {
        if (classNameLabel == null) {
            classNameLabel = new JLabel("Class name: ");
        }
        return classNameLabel;
    }

    /**
     * Returns the buttonsPanel
     *
     * @return JPanel
     */
    private JPanel getButtonsPanel() {
        if (buttonsPanel == null) {
            buttonsPanel = new JPanel();
            buttonsPanel.setLayout(new FlowLayout(FlowLayout.CENTER));
            buttonsPanel.setBorder(BorderFactory.createTitledBorder(border));
            // The recursive call is safe because buttonsPanel is already assigned, so it returns
            // at once.
            getButtonsPanel().add(getOKButton());
            getButtonsPanel().add(getCancelButton());
        }
        return buttonsPanel;
    }

    /**
     * Returns the cancelButton
     *
     * @return JButton
     */
    private JButton getCancelButton() {
        if (cancelButton == null) {
            cancelButton = new JButton();
            cancelButton.setText("Cancel");
            cancelButton.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent e) {
                    // Hides without reset(), so a previous result stays until reset() is called.
                    ObjectCreatorFrame.this.setVisible(false);
                }
            });

        }
        return cancelButton;
    }

    /**
     * Returns the okButton
     *
     * @return JButton
     */
    private JButton getOKButton() {
        if (okButton == null) {
            okButton = new JButton();
            okButton.setText("Ok");
            okButton.addActionListener(this);
        }
        return okButton;
    }

    /**
     * Loads the named class and creates an instance of it.
     *
     * @param className
     * @return the new instance, or null if no class name was given
     * @throws ClassNotFoundException
     * @throws InstantiationException
     * @throws IllegalAccessException
     */
    private Object createAnInstance(String className) throws java.lang.NoClassDefFoundError, ClassNotFoundException, InstantiationException, IllegalAccessException {
        // Sanity check - ensure className
        if (className == null || className.length() == 0) {
            // An empty or null name gives a null instance with no error, and OK still counts as
            // pressed.
            return null;
        }

        // Load the class and create an instance of it
        // If this fails an exception will be thrown
        Class propertyClass = Class.forName(className);

        // If the creation was successful, add this class name top of list
        // and refresh the combo box
        if (!classNames.contains(className)) {
            // Added to the list before newInstance(), so a class that loads but cannot be created
            // still joins the choices.
            classNames.add(0, className);
            classesComboBox.setModel(new javax.swing.DefaultComboBoxModel(classNames));
        }

        // Requires a public no-argument constructor.
        return propertyClass.newInstance();

    }

    /**
     * Returns the classesComboBox
     *
     * @return JComboBox
     */
    private JComboBox getClassesComboBox() {
        if (classesComboBox == null) {
            classNames = new Vector();
            if (classProperty != null) {
                String classSuffix = this.createClassSuffix(classProperty.getName());
                // Names are matched by the short suffix, then filtered by type; either step may
                // give null, handled below.
                classNames = ClassLocator.instance.filterNames(classSuffix);
                classNames = ClassLocator.instance.filterInstances(this.classNames, classProperty);
            }
            if (this.classNames == null) {
                classNames = new Vector();
            }
            classesComboBox = new javax.swing.JComboBox(this.classNames);
            // Editable, so getSelectedItem() can be any typed text, not just a listed name.
            classesComboBox.setEditable(true);
        }
        return classesComboBox;
    }

    /**
     * Strips the package and a trailing "Interface" from a class name.
     *
     * @param className
     * @return the shortened class name
     */
    private String createClassSuffix(String className) {
        String classSuffix = className;
        if (className.indexOf(".") != -1) {
            classSuffix = classSuffix.substring(classSuffix.lastIndexOf(".") + 1);
        }

        if (classSuffix.endsWith("Interface")) {
            // Example: "com.x.FooInterface" gives "Foo".
            classSuffix = classSuffix.substring(0, classSuffix.lastIndexOf("Interface"));
        }
        return classSuffix;
    }

    /**
     * Creates an instance of the class selected in the combo box.
     *
     * @param evt
     */
    public void actionPerformed(ActionEvent evt) {
        // try and create an instance of the class typed in the combo box
        // by default, we will assume that the typed class name is correct

        Object selectedComboItem = classesComboBox.getSelectedItem();
        try {
            // A null selection makes toString() throw, and the catch below reports it as an error.
            newClassInstance = this.createAnInstance(selectedComboItem.toString());

        }
        catch (Throwable e) {
            // MessageDialog is modal and shows itself, so this waits until the error is dismissed.
            new MessageDialog("Error instantiating class", e.getMessage());
            return;
        }

        okButtonPressed = true;
        this.setVisible(false);

    }

    //----------------------------------------
    // getters
    //----------------------------------------


    /**
     * Returns the newlyCreatedClassInstance
     *
     * @return Object
     */
    public Object getNewClassInstance() {
        return newClassInstance;
    }

    /**
     * Returns the okButtonPressed
     *
     * @return boolean
     */
    public boolean okButtonPressed() {
        return okButtonPressed;
    }

    /**
     * Clears the pressed flag and the created instance.
     */
    public void reset() {
        okButtonPressed = false;
        newClassInstance = null;
    }

    //----------------------------------------------------------
    // Component listener on the parent frame
    //----------------------------------------------------------
    public void componentResized(ComponentEvent event) {
    }

    public void componentMoved(ComponentEvent event) {
    }

    public void componentShown(ComponentEvent event) {
    }

    /**
     * Resets and hides this frame when the parent is hidden.
     *
     * @param event
     */
    public void componentHidden(ComponentEvent event) {
        // Clears the result so a stale instance is not read after the parent is hidden.
        this.reset();
        this.setVisible(false);
    }
}
