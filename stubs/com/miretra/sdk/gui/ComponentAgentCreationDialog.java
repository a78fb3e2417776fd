package com.miretra.sdk.gui;

import java.util.ResourceBundle;

/**
 * Stand-in for the IDE's component creation dialog (not rebuilt here): the bundle of its labels.
 */
public class ComponentAgentCreationDialog {
	public static final ResourceBundle componentResources = ResourceBundle
			.getBundle("com.miretra.resources.ComponentAgentCreationResourceBundle");
}
