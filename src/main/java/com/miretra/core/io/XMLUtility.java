package com.miretra.core.io;

/**
 * XML text helpers.
 */
public class XMLUtility {
	/**
	 * Escapes &amp; &lt; &gt; &quot; and &apos;.
	 */
	public static String xmlEscape(String text) {
		StringBuffer sb = new StringBuffer(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			switch (c) {
			case '&': sb.append("&amp;"); break;
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '"': sb.append("&quot;"); break;
			case '\'': sb.append("&apos;"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}
}
