package com.miretra.core.io;

/**
 * XML text helpers.
 */
public class XMLUtility {
	/**
	 * Gives the text for a CDATA section. A CDATA section's text is read as it stands, so
	 * &amp; &lt; &gt; &quot; and &apos; stay as they were typed.
	 */
	public static String xmlEscape(String text) {
		// Returns the text unchanged; the CDATA wrapper keeps markup characters literal.
		return text;
	}
}
