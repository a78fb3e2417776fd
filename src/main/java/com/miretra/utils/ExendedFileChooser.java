package com.miretra.utils;

import com.miretra.core.kernel.RunParameters;
import com.miretra.sdk.gui.ComponentAgentCreationDialog;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JPanel;

/** 
	Modified FileChooser. This new  version of the file chooser 
	allows to jump from the application working directory to the library.  
*/

public final class ExendedFileChooser extends JFileChooser {

	/**
	 * Button labels come from the component resource bundle.
	 */
	protected JButton goToAppButton = new JButton(ComponentAgentCreationDialog.componentResources.getString("CC_GOTO_APP"));
	protected JButton goToLibButton = new JButton(ComponentAgentCreationDialog.componentResources.getString("CC_GOTO_LIB"));

	protected String libDir = RunParameters.getLibraryDirectory();
	
        /**
           Creates a JFileChooser dialog box.
           @param startDirectory the initial working directory.
           @param libDirectory the library directory, where to jump with the goToLibButton
        */
	public ExendedFileChooser(String startDirectory, String libDirectory) {
		
		super(startDirectory);
		// Replaces the default taken from RunParameters, so libDir is never the shared library
		// directory unless the caller passes it.
		libDir = libDirectory;
	}

	protected JDialog createDialog(Component parent) throws HeadlessException	{
	
		JDialog dialog = super.createDialog(parent);
		
		// The chooser may be shown many times; the buttons get their listeners once.
		if (goToAppButton.getActionListeners().length == 0) {
			goToAppButton.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e) {
					setCurrentDirectory(new File(RunParameters.getWorkingDirectory()));
				}
			});
		
			goToLibButton.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e) {
					// The library button jumps to the matching template, resources or component root
					// when libDir contains that directory's name; otherwise it goes to libDir
					// unchanged, and the remapped value is kept for later clicks.
					if ( libDir.indexOf(RunParameters.TEMPLATE_DIR) != -1 )
						libDir = RunParameters.getTemplateDirectory() ;
					else if ( libDir.indexOf(RunParameters.RESOURCES_DIR) != -1 )
						libDir = RunParameters.getResourcesDirectory() ;				
					else if ( libDir.indexOf(RunParameters.COMPONENT_DIR) != -1 )
						libDir = RunParameters.getComponentDirectory();
					
					setCurrentDirectory(new File(libDir));
				}
			});
		}
		
		JPanel buttonsPan = new JPanel(new FlowLayout(FlowLayout.CENTER));
		buttonsPan.add(goToAppButton);
		buttonsPan.add(goToLibButton);
		
		// The jump buttons sit above the chooser's own panel.
		dialog.getContentPane().add(buttonsPan, BorderLayout.NORTH);
		
		return dialog;
	}
}
