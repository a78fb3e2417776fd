/*
 * Defines how a caller hands its file-name field and library checkbox to a file editor.
 */
package com.miretra.utils.gui;

import com.miretra.sdk.gui.AgentDisplayManager;

import javax.swing.JCheckBox;
import javax.swing.JTextField;

public interface FilePropertyEditorInterface {
     public void initialize(JTextField textField, JCheckBox isLibrary, AgentDisplayManager agentDisplayManager);
}
