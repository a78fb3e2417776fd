/*
 * A three-button dialog that offers save, discard or cancel for unsaved changes. Callers find the
 * user's choice through the button-pressed queries.
 */
package com.miretra.utils.gui;

import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ResourceBundle;

public class DirtyDialog extends GenericInformationalMessageDialog{
	
	/**
	 * Loaded once when the class initializes and shared by every dialog.
	 */
	public static final ResourceBundle dirtyDialogResources = ResourceBundle.getBundle("com.miretra.resources.ClaimFrameResourceBundle");
	
	/**Returns true if save was pressed*/
	public boolean savePressed() {
		return firstButtonPressed();
	}
	
	public boolean discardPressed() {
		return secondButtonPressed();
	}
	
	public boolean cancelPressed() {
		return thirdButtonPressed();
	}

	public DirtyDialog(Frame parent, boolean modal) {
		super(parent, modal);
		
		showThreeButtons();
		// The dialog stays hidden until the caller shows it.
		setVisible(false);

		//set texts
		setFirstButtonLabel(dirtyDialogResources.getString("DD_SAVE"));
		setSecondButtonLabel(dirtyDialogResources.getString("DD_DISCARD"));
		setThirdButtonLabel(dirtyDialogResources.getString("DD_CANCEL"));
		setMessageText(dirtyDialogResources.getString("DD_UNSAVED_CHANGES"));
		setTitle(dirtyDialogResources.getString("DD_CLOSING"));
		
		// When the window opens, focus goes to the first (save) button.
		addWindowListener(new WindowAdapter() {
			public void windowOpened(WindowEvent e) {
				getFirstButton().requestFocus();
			}
		});
	}

	public DirtyDialog(Frame parent, String title, boolean modal) {
		this(parent, modal);
		// Runs after the delegated constructor, so this title replaces the one from the bundle.
		setTitle(title);
	}
	
}
