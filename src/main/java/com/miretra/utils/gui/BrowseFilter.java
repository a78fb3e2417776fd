package com.miretra.utils.gui;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Accepts folders and the files whose name ends in "." + extension.
 */
public class BrowseFilter extends FileFilter {
	private String extension;

	public BrowseFilter(String extension) {
		this.extension = extension;
	}

	public boolean accept(File f) {
		// The extension match is case-sensitive. Folders always pass so the chooser can still
		// browse into them.
		return f.isDirectory() || f.getName().endsWith("." + extension);
	}

	public String getDescription() {
		return "*." + extension;
	}
}
