/*
 * Wraps content in an anchor whose href is the given link, written without escaping; the inherited
 * font size and bold settings style the link text.
 */
package com.miretra.utils.html;

public class HtmlLink extends HtmlString
{

	public HtmlLink(String size, boolean bold)
	{
		super(size, bold);
	}

	public HtmlLink(String size)
	{
		super(size);
	}

	public HtmlLink()
	{
		super();
	}

	public String toString(String link, String content)
	{
		StringBuffer result = new StringBuffer("<a href=\"");
		result.append(link);
		result.append("\">");
		result.append(super.toString(content));
		result.append("</a>");
		return result.toString();
	}
}
