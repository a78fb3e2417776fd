/*
 * Shows one object in an introspection panel inside a frame with Ok and Cancel buttons, and
 * records how the frame was closed. The constructor builds the content, sizes the frame, cascades
 * it over the parent's frame and listens to that frame. Ok sets okButtonPressed and hides the
 * frame. Cancel, or the parent frame being hidden, reloads the panel and hides the frame. Callers
 * then check okButtonPressed(), use needsToBeSaved()/save()/getObject(), and call reset() before
 * the frame is shown again.
 */
package com.miretra.utils.gui;

import com.miretra.sdk.gui.AgentDisplayManager;
import com.miretra.sdk.gui.agenteditor.AgentEditor;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class ObjectEditorFrame extends JFrame implements ComponentListener, ActionListener {
  private JPanel buttonsPanel = null;
  private JButton okButton = null;
  private JButton cancelButton = null;
  private JPanel topPanel = null;
  boolean okButtonPressed = false;
  private Frame parentFrame = null;
  ObjectIntrospectorPanel propertiesPanel = null;
  private JLabel noPropertiesLabel = null;
  protected AgentDisplayManager agentDisplayManager;

  public ObjectEditorFrame(Component parent, String frameTitle, Object obj, AgentDisplayManager agentDisplayManager) {
    super(frameTitle);
    this.agentDisplayManager = agentDisplayManager;
    
    // This must run before anything reads propertiesPanel directly, because getPropertiesPanel()
    // here is what creates it.
    initialize(obj);
    GUIUtil.initFrameIcon(this, "/resources/icon_agent_developer.gif");
    parentFrame = GUIUtil.getParentFrame(parent);
    // Registering lets componentHidden close this editor whenever the parent frame is hidden.
    parentFrame.addComponentListener(this);

    this.setSize(new Dimension(AgentEditor.WIDTH-25, AgentEditor.HEIGHT-20));
    GUIUtil.setCascadeLocation(this, parentFrame);
  }
  
  public void initialize(Object obj) {
    getPropertiesPanel().initialize(obj);
    Container contentPane = getContentPane();
    contentPane.add(getTopScrollPane());

    // With zero properties, a placeholder label fills the panel's centre; otherwise the label is
    // removed, which Swing ignores if the label was never added.
    if (getPropertiesPanel().getPropertiesCount() == 0) {
    	getPropertiesPanel().add(getNoPropertiesLabel(), BorderLayout.CENTER);
    }
    else {
    	getPropertiesPanel().remove(getNoPropertiesLabel());
    }
  }

  public JScrollPane getTopScrollPane() {
    return new JScrollPane(getTopPanel());
  }
    
  private ObjectIntrospectorPanel getPropertiesPanel() {
    if (propertiesPanel == null) {
      propertiesPanel = new ObjectIntrospectorPanel(agentDisplayManager);
    }
    return propertiesPanel;
  }  

  private JLabel getNoPropertiesLabel() {
    if (noPropertiesLabel == null) {
      noPropertiesLabel = new JLabel("This class has no properties.");
    }
    return noPropertiesLabel;
  }  

  private JPanel getTopPanel() {
    if (topPanel == null) {
      topPanel = new JPanel();
      topPanel.setLayout(new BorderLayout());
      // This uses the field rather than getPropertiesPanel(), so it relies on initialize having
      // already created the panel.
      topPanel.add(propertiesPanel, BorderLayout.CENTER);  
      topPanel.add(getButtonsPanel(), BorderLayout.SOUTH);
    }
    return topPanel;
  }

  private JPanel getButtonsPanel() {
    if (buttonsPanel == null) {
      buttonsPanel = new JPanel();
      buttonsPanel.setLayout(new FlowLayout(FlowLayout.CENTER));
      getButtonsPanel().add(getOKButton());
      getButtonsPanel().add(getCancelButton());
    }
    return buttonsPanel;
  }

  private JButton getCancelButton() {
    if (cancelButton == null) {
      cancelButton = new JButton();
      cancelButton.setText("Cancel");
      cancelButton.addActionListener(
        new ActionListener() {
          public void actionPerformed(ActionEvent e) {
              // The panel is reloaded before hiding, and okButtonPressed is left as it is.
              propertiesPanel.reload();
              setVisible(false);
          }
      });
    }
    return cancelButton;
  }

  private JButton getOKButton() {
    if (okButton == null) {
      okButton = new JButton();
      okButton.setText("Ok");
      okButton.addActionListener(this);
    }
    return okButton;
  }
  
  public void actionPerformed(ActionEvent event) {
	  // The flag stays true until reset() is called, so a later Cancel does not clear it.
	  okButtonPressed = true;
	  this.setVisible(false);
  }
  
  /**
   * These delegates assume the constructor has run initialize, since propertiesPanel is otherwise
   * null.
   */
  public boolean needsToBeSaved() {
	  return propertiesPanel.needsToBeSaved();
  }
  
  public void save() {
	  propertiesPanel.save();
  }
  
  public Object getObject() {
	  return propertiesPanel.getObject();
  }
  
  public boolean okButtonPressed() {
	  return okButtonPressed;
  }
  
  public void reset() {
	  okButtonPressed = false;
  }

  public String toString() {
    return "frame around " + propertiesPanel.toString();
  }

  public void componentResized(ComponentEvent e) {}
  
  public void componentMoved(ComponentEvent e) {}
  
  public void componentShown(ComponentEvent e) {}
  
  public void componentHidden(ComponentEvent e) {
      // When the parent frame is hidden, this editor reloads its panel, clears the Ok flag and
      // hides, so it behaves as if cancelled.
      propertiesPanel.reload();
      reset();
      setVisible(false);
  }
}
