/*
 * Builds a yes/no confirmation dialog on the generic two-button message dialog, with its labels,
 * message and title taken from a resource bundle. Callers show it and then ask answeredYes or
 * answeredNo which button was pressed.
 */
package com.miretra.utils.gui;

import java.awt.Frame;
import java.util.ResourceBundle;

public class AreYouSureDialog extends GenericInformationalMessageDialog {

	public static final ResourceBundle inputEditDialogResources = ResourceBundle.getBundle("com.miretra.resources.InputEditDialogResourceBundle");

	public AreYouSureDialog(Frame parentFrame, boolean modal) {
		super(parentFrame, modal);
		showTwoButtons();
		setVisible(false);
		// The first button carries yes and the second no; answeredYes and answeredNo rely on this
		// pairing.
		setSecondButtonLabel(inputEditDialogResources.getString("IEDR_NO"));
		setFirstButtonLabel(inputEditDialogResources.getString("IEDR_YES"));
		setMessageText(inputEditDialogResources.getString("IEDR_ARE_YOU_SURE"));
		setTitle(inputEditDialogResources.getString("IEDR_PLEASE_CONFIRM"));
	}
	
	/**
	 * @return      <code>true</code> if user answered YES 
	 */
	public boolean answeredYes(){
		return firstButtonPressed();
	}
	/**
	 * @return      <code>true</code> if user answered NO
	 */
	public boolean answeredNo(){
		return secondButtonPressed();
	}

	public AreYouSureDialog(Frame parent, String title, boolean modal) {
		 // Runs the full setup first, so the given title replaces the default confirmation title.
		 this(parent, modal);
		 setTitle(title);
	}
}
