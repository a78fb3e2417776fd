/*
 * Shows a one-button informational dialog whose message, title and button label come from a
 * resource bundle loaded when the class is initialized.
 */
package com.miretra.utils.gui;

import java.awt.Frame;
import java.util.ResourceBundle;

public class ReadOnlyFileDialog extends com.miretra.utils.gui.GenericInformationalMessageDialog {

    public static final ResourceBundle readOnlyResources = ResourceBundle.getBundle("com.miretra.resources.ReadOnlyDialogResourceBundle");

    /**
     * Creates a new instance of ReadOnlyFileDialog
     */
    public ReadOnlyFileDialog(Frame parent, boolean modal) {
        super(parent, modal);
        showOneButton();
        setMessageText(readOnlyResources.getString("ROD_MESSAGE"));
        setTitle(readOnlyResources.getString("ROD_TITLE"));
        setButtonLabel(readOnlyResources.getString("ROD_OK"));
    }

}
