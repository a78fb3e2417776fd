package com.miretra.utils.gui;

public class ATFFileFilter implements java.io.FilenameFilter {
	/**
	 * Returns <code>true</code> if the name ends with <code>.atf</code>.
	 * Otherwise returns <code>false</code>.
	 * 
	 * @see java.io.FilenameFilter#accept(java.io.File, java.lang.String)
	 */
	public boolean accept(java.io.File file, String s) {
		// Matching is case-insensitive, so "X.ATF" is accepted too; a null name throws
		// NullPointerException.
		return s.toLowerCase().endsWith(".atf");
	}
}
