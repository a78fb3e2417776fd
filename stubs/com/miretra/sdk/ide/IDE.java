package com.miretra.sdk.ide;

import javax.swing.JFrame;

/**
 * Stand-in for the IDE that hosts this library (not rebuilt here): it gives the IDE's main
 * window, on which the editors centre themselves.
 */
public class IDE {
	public static IDE instance = new IDE();

	private JFrame adminGUI;

	public synchronized JFrame getAdminGUI() {
		if (adminGUI == null) {
			adminGUI = new JFrame("IDE");
			adminGUI.setBounds(0, 0, 800, 600);
		}
		return adminGUI;
	}
}
