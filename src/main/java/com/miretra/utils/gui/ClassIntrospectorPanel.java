package com.miretra.utils.gui;

import com.miretra.core.converter.InitializableInterface;
import com.miretra.core.converter.ObjectIntrospector;
import com.miretra.core.converter.PropertyEditInfo;
import com.miretra.core.kernel.Agent;
import com.miretra.sdk.gui.AgentDisplayManager;
import com.miretra.utils.log.LogManager;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

/**
 * This panel is a utility used to allow one to select (or instantiate) a
 * class, edit it, and then assign as the value of a property.
 * 
 * @todo make default property editors non-modal and simplify
 * ClassIntrospectorPanel 
 */
public class ClassIntrospectorPanel extends javax.swing.JPanel implements
		java.awt.event.WindowListener, java.awt.event.ActionListener {

	ResourceBundle resourceBundle = ResourceBundle
			.getBundle("com.miretra.resources.ClassIntrospector");

	// flags
	boolean classPropertyNeedsToBeSaved = false;

	//owner and property
	String propertyName = "";
	Object owner = null;
	Object currentProperty = null;
	/**
	 * Read only in initialize, so setAllowClassChange must be called before initialize to hide the
	 * Change and Edit buttons.
	 */
	boolean allowClassChange = true; // allow the user to change the class of

	// the property -- can be disabled under
	// certain circumstances

	//logging
	private LogManager log = new LogManager(ClassIntrospectorPanel.class);

	private Class propertyClass;

	//Gui
	final static String CHANGE_CLASS_LABEL = "Change";
	final static String EDIT_CLASS_LABEL = "Edit";
	
	JButton changeClassButton = null;
	JButton editClassButton = null;
	JLabel currentPropertyLabel = null;

	private ObjectCreatorFrame newClassDialog = null;
	private ObjectEditorFrame editClassDialog = null;

	protected AgentDisplayManager agentDisplayManager;

	private static Border border = BorderFactory.createEtchedBorder();

	/**
	 * ClassIntrospectorPanel Constructor
	 */
	public ClassIntrospectorPanel(AgentDisplayManager adm) {

		agentDisplayManager = adm;

	}

	/**
	 * Accepts the owner, the class of the property and the name of the
	 * property to be edited.
	 */
	public void initialize(Object owner, Class propertyClass, String propertyName) {
		try {
			this.owner = owner;
			this.propertyClass = propertyClass;
			this.propertyName = propertyName;
			// The current value must be loaded before the labels and editor are built, because
			// both read currentProperty.
			initCurrentPropery();

			setLayout(new BorderLayout());
			setBorder(BorderFactory.createTitledBorder(border, PropertyEditInfo.convertPropertyNameToDisplayName(propertyName), TitledBorder.LEFT, TitledBorder.TOP));

			// create a panel to hold the property name label and edit field
			JPanel panel = new JPanel(new BorderLayout());

			// create a panel to hold the labels on the left
			FlowLayout layoutManager = new FlowLayout();
			layoutManager.setAlignment(FlowLayout.LEFT);
			JPanel labelHolder = new JPanel(layoutManager);
			// create the label (this is the property name in the owner that is
			// being edited)

			JLabel label = null;
			String labelText = resourceBundle.getString("className") + ": ";
			if(owner instanceof Agent){
				// For Agent owners, the shared label factory builds the label text from the
				// property name and current value.
				label = ObjectIntrospectorPanel.getLabel(propertyName, currentProperty, (Agent)owner, labelText);
			} else {
				label = new JLabel(labelText);
			}
			// add the label to the label holder
			labelHolder.add(label);
			
			//add current property label to the label holder
			labelHolder.add(getCurrentPropertyLabel());
			
			//Add the change and edit buttons to the buttons holder
			JPanel buttonsHolder = new JPanel(new FlowLayout());
			buttonsHolder.add(getChangeClassButton());
			buttonsHolder.add(getEditClassButton());
			
			
			JPanel formPanel = new JPanel(new BorderLayout());
			formPanel.add(labelHolder, BorderLayout.CENTER);
			if (allowClassChange){
				formPanel.add(buttonsHolder, BorderLayout.SOUTH);
			} 
			panel.add(formPanel);

			// add to this class
			add(panel, BorderLayout.NORTH);

			reload();

		} catch (Exception e) {
			// Any failure during setup shows a message dialog instead of propagating, which can
			// leave the panel partly built.
			new MessageDialog(propertyName, e.getMessage());
		}
	}

	private Component getCurrentPropertyLabel() {
		if(currentPropertyLabel == null){
			currentPropertyLabel = new JLabel();
			// The label must exist before initCurrentPropertyLabel, which dereferences it; reload
			// relies on initialize having created it first.
			initCurrentPropertyLabel();
		}
		return currentPropertyLabel;
		
	}

	private Component getEditClassButton() {
		if(editClassButton == null){
			editClassButton  = new JButton(EDIT_CLASS_LABEL);
			editClassButton.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent a){
					getEditClassDialog().setVisible(true);
				}
			});
		}
		return editClassButton;
	}

	private ObjectEditorFrame getEditClassDialog(){
			// Built lazily for the current value; when the value changes, the cached editor must
			// be cleared to null so it is rebuilt.
			if(editClassDialog == null){
				String type = null;
				if(currentProperty != null){
					type = currentProperty.getClass().getName();
				}
				editClassDialog = new ObjectEditorFrame(this,type, currentProperty, agentDisplayManager);
				editClassDialog.addWindowListener(this);
			}
		
		return editClassDialog;
	}
		
	private Component getChangeClassButton() {
		if(changeClassButton == null){
			changeClassButton = new JButton(CHANGE_CLASS_LABEL);
			changeClassButton.addActionListener(this);
		}
		return changeClassButton;
	}

	private ObjectCreatorFrame getNewClassDialog(){
		if(newClassDialog == null){
			// Created once, with the name and class given at initialize time.
			newClassDialog = new ObjectCreatorFrame(this, propertyName, propertyClass);
			newClassDialog.addWindowListener(this);
		}
		return newClassDialog;
	}
	public void reload(){
		// The re-read value may differ from the one the cached editor was built for.
		editClassDialog = null;
		classPropertyNeedsToBeSaved = false;
		initCurrentPropery();
		initCurrentPropertyLabel();
	}

	private void initCurrentPropery() {
		try {
			currentProperty = ObjectIntrospector.getProperty(owner, propertyName);
		} catch(java.lang.reflect.InvocationTargetException e){
			new MessageDialog(propertyName, e.getMessage());
		}		
	}

	private void initCurrentPropertyLabel() {
		if(currentProperty != null){
			currentPropertyLabel.setText(currentProperty.getClass().getName());
		} else {
			currentPropertyLabel.setText("(no assignment)");
		}
	}

	public void setAllowClassChange(boolean b) {
		this.allowClassChange = b;
	}

	/**
	 * Save the changes.
	 * 
	 * @return true if the save is successful, otherwise shows an error
	 *            message and returns false
	 */
	public boolean save() {
		if(!needsToBeSaved()){
			return true;
		}
		try{
			// The editor is saved before the new value is assigned to the owner, so edits made to
			// the new instance are kept.
			if (classPropertyNeedsToBeSaved){
				getEditClassDialog().save();
				ObjectIntrospector.setProperty(owner, propertyName, currentProperty);
				classPropertyNeedsToBeSaved = false;
			} else getEditClassDialog().save();
			return true;
		} catch(Exception e){
			new MessageDialog(propertyName, e.getMessage());
		}
		return false;
	}
	
	boolean needsToBeSaved(){
		// Editor state counts only if the editor has been opened, which avoids creating a dialog
		// just to ask.
		return classPropertyNeedsToBeSaved || (editClassDialog != null && editClassDialog.needsToBeSaved());
	}
	
	public Object getProperty() {
		return currentProperty;
	}
	
	public void setVisible(boolean visible){
		// Hiding the panel also hides the creator dialog.
		super.setVisible(visible);
		if(visible == false && newClassDialog != null){
			newClassDialog.setVisible(false);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.awt.event.WindowListener#windowOpened(java.awt.event.WindowEvent)
	 */
	public void windowOpened(WindowEvent e) {
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.awt.event.WindowListener#windowClosing(java.awt.event.WindowEvent)
	 */
	public void windowClosing(WindowEvent e) {
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.awt.event.WindowListener#windowClosed(java.awt.event.WindowEvent)
	 */
	public void windowClosed(WindowEvent e) {
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.awt.event.WindowListener#windowIconified(java.awt.event.WindowEvent)
	 */
	public void windowIconified(WindowEvent e) {
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.awt.event.WindowListener#windowDeiconified(java.awt.event.WindowEvent)
	 */
	public void windowDeiconified(WindowEvent e) {
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.awt.event.WindowListener#windowActivated(java.awt.event.WindowEvent)
	 */
	public void windowActivated(WindowEvent e) {
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.awt.event.WindowListener#windowDeactivated(java.awt.event.WindowEvent)
	 */
	public void windowDeactivated(WindowEvent e) {
		// Deactivation is used as the signal that a dialog has finished, so results are handled
		// here rather than on close.
		if (e.getSource() == editClassDialog) {
			if(editClassDialog.okButtonPressed()){
				if(editClassDialog.needsToBeSaved()){
					editClassDialog.save();
				}
				editClassDialog.reset();
			}
		} else if (e.getSource() == newClassDialog) {
			if (getNewClassDialog().okButtonPressed()){
				Object newInstance = getNewClassDialog().getNewClassInstance();
				// Lets the new instance copy state from the value it replaces.
				if (newInstance instanceof InitializableInterface) {
					((InitializableInterface) newInstance).initializeTo(currentProperty);
				}
				currentProperty = newInstance;
				initCurrentPropertyLabel();
				// reset runs after the instance is fetched so the next Change starts fresh.
				getNewClassDialog().reset();
				classPropertyNeedsToBeSaved = true;
				if(currentProperty != null){
					// The old editor is hidden and discarded, and a new one is opened for the new
					// instance.
					getEditClassDialog().setVisible(false);
					editClassDialog = null;					
					getEditClassDialog().setVisible(true);
				}
			}				
		}
	}
	/*
	 * (non-Javadoc)
	 * 
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent e) {
		// The panel listens to the creator dialog from its creation, once.
		getNewClassDialog().setVisible(true);
	}

	public String toString(){
		// Throws NullPointerException if called before initialize sets propertyClass and owner.
		return "panel to create an instance of " + this.propertyClass.getName() + " and assign it to " + propertyName + " property of " + owner.getClass().getName();
	}
}
