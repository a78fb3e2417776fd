package com.miretra.utils.html;

public interface HtmlConstants
{
	final String HTML_SPACE = "&nbsp;"; // space character in HTML
	final String ALIGN_CENTRE = "<p align=center>"; //output string
	// common formatting parameters
	final String CELL_ALIGN_TOP = "top";
	final String TEXT_AREA = "textarea";
	/**
	 * The tag is left open so callers can append more attributes and must close it with ">"
	 * themselves.
	 */
	final String TABLE_STAG = "<table cellspacing=0 cellpadding=5"; //start tag
	final String TABLE_ETAG = "</table>"; //end tag
	final String ROW_STAG = "<tr>"; // start tag
	final String ROW_ETAG = "</tr>"; // end tag	
	final String COL_STAG = "<td>"; //start tag
	final String COL_ETAG = "</td>"; //end tag
	
	//html constants
	final String START_ROW = "<tr>";
	final String END_ROW = "</tr>";
	final String START_COLUMN = "<td>";
	final String END_COLUMN = "</td>";
}
