/*
 * Accepts names ending in .scn in any letter case, such as RUN.SCN; the directory argument is not
 * used.
 */
package com.miretra.utils.gui;

import java.io.File;
import java.io.FilenameFilter;

public class SCNFileFilter implements FilenameFilter {

	/**
	 * Constructor for SCNFileFilter.
	 */
	public SCNFileFilter() {
		super();
	}

	/**
	 * @see FilenameFilter#accept(File, String)
	 */
	public boolean accept(File dir, String name) {
		return name.toLowerCase().endsWith(".scn");
	}
}
