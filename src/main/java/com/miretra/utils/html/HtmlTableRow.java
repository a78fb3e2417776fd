package com.miretra.utils.html;

public class HtmlTableRow implements HtmlConstants
{
	/** 
	 * Returns a string of html with the given arguments
	 * 
	 * @return String
	 */
	public String toString(String columns)
	{
		// Columns are wrapped as given, so the caller supplies complete td markup.
		return ROW_STAG+columns+ROW_ETAG;
	}
}
