/*
 * Accepts names ending in .smp in any letter case, such as RUN.SMP; the directory argument is not
 * used.
 */
package com.miretra.utils.gui;

import java.io.File;
import java.io.FilenameFilter;

public class SMPFileFilter implements FilenameFilter {

	/**
	 * Constructor for SMPFileFilter.
	 */
	public SMPFileFilter() {
		super();
	}

	/**
	 * @see FilenameFilter#accept(File, String)
	 */
	public boolean accept(File dir, String name) {
		return name.toLowerCase().endsWith(".smp");
	}
}
