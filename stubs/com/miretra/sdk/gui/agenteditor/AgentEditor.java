package com.miretra.sdk.gui.agenteditor;

/**
 * Stand-in for the IDE's agent editor (not rebuilt here): the size of its window.
 */
public class AgentEditor {
	public static final int WIDTH = 640;
	public static final int HEIGHT = 480;
}
