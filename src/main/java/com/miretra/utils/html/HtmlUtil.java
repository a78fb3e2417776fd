package com.miretra.utils.html;

/**
 * This class consists of utility methods for tweaking up the HTML file.
 * 
 */
public class HtmlUtil implements HtmlConstants
{
	
	/**
	 * This method creates a start table tag
	 */
	public static String createTable(int border)
	{
		StringBuffer tblTag = new StringBuffer(TABLE_STAG);
		// With no width given, the table fills its container.
		tblTag.append(" width=100%");
		tblTag.append(" border=").append(Integer.toString(border));
		tblTag.append(">");
		return tblTag.toString();
	}

	/**
	 * This method creates a start table tag with a specified width
	 */
	public static String createTable(int border, int width)
	{
		String tableTag = "";
		// A width of zero or less falls back to the full-width table.
		if(0 < width)
		{
			StringBuffer tblTag = new StringBuffer(TABLE_STAG);
			tblTag.append(" width=").append(Integer.toString(width));
			tblTag.append(" border=").append(Integer.toString(border));
			tblTag.append(">");
			tableTag = tblTag.toString();
		}
		else
		{
			tableTag = createTable(border);
		}
		return tableTag;
	}

	/**
	 * This method append a column tag to the given string
	 */
	public static String addColumn(String colStr, String prop)
	{
		// prop is placed right after "<td>", so it is written as cell content and not as a td
		// attribute.
		StringBuffer colString = new StringBuffer(COL_STAG+prop);
		// Null, empty or single-space text becomes a non-breaking space, so the cell still renders
		// with its borders.
		if(null == colStr || colStr.length() == 0)
			colString.append(HTML_SPACE);
		else if(colStr.equals(" "))
			colString.append(HTML_SPACE);
		else
			colString.append(colStr);
		colString.append(COL_ETAG);
		return colString.toString();
	}
	
	/**
	 * This is the method listed above with a more default prop append string.
	 */
	public static String addColumn(String colStr)
	{
		return addColumn(colStr,"");
	}
	
	/**
	 * This method returns a text input box
	 */
	public static String getEditBox(String size, String title, String value)
	{
		StringBuffer result = new StringBuffer("<input size=\"");
		result.append(escape(size));
		result.append("\" name=\"");
		result.append(escape(title));
		result.append("\" type=\"text\" value=\"");
		result.append(escape(value));
		result.append("\">");
		return result.toString();
	}

	/**
	 * This method returns a hidden text input box
	 */
	public static String getHiddenInput(String size, String title, String value)
	{
		StringBuffer result = new StringBuffer("<input size=\"");
		result.append(escape(size));
		result.append("\" name=\"");
		result.append(escape(title));
		result.append("\" type=\"hidden\" value=\"");
		result.append(escape(value));
		result.append("\">");
		return result.toString();
	}
	
	/**
	 * This method returns a text area box
	 */
	public static String getTextArea(String xsize, String ysize, String title, String value)
	{
		StringBuffer result = new StringBuffer("<textarea cols=\"");
		result.append(escape(xsize));
		result.append("\" rows=\"");
		result.append(escape(ysize));
		result.append("\" name=\"");
		result.append(escape(title));
		result.append("\">");
		result.append(escape(value));
		// The closing tag is spelled in mixed case, which HTML accepts because tag names are
		// case-insensitive.
		result.append("</textArea>");
		return result.toString();
	}	
	
	/**
	 * This method returns a submit button
	 */
	public static String getButton(String text, String title)
	{
		StringBuffer result = new StringBuffer("<input value=\"");
		result.append(escape(text));
		result.append("\" name=\"");
		result.append(escape(title));
		result.append("\" type=\"submit\">");
		return result.toString();
	}

	/**
	 * This method returns a checkbox button
	 */
	public static String getCheckBox(String bul, String attr)
	{
		StringBuffer result = new StringBuffer();
		// Only the exact lowercase string "true" checks the box; a null bul throws
		// NullPointerException.
		if (bul.equals("true"))
		{
			// The submitted value is " true " with spaces around it, so whoever reads the form
			// must trim or compare it as is.
			result.append("<input type=\"checkbox\" name=\"" + escape(attr) + "\" value=\" true \" checked>");
		}
		else
		{
			result.append("<input type=\"checkbox\" name=\"" + escape(attr) + "\" value=\" true \">");
		}
		return result.toString();
	}

	/**
	 * This method returns a radio button
	 */
	public static String getRadioButton(String title, String attr, boolean checked)
	{
		StringBuffer result = new StringBuffer();
		if (checked)
		{
			result.append("<input type=\"radio\" name=\"" + escape(attr) + "\" value=\"" + escape(title) + "\" checked>");
		}
		else
		{
			result.append("<input type=\"radio\" name=\"" + escape(attr) + "\" value=\"" + escape(title) + "\">");
		}
		return result.toString();
	}

	/**
	 * This method returns a pick list
	 */
	public static String getPickList(String sel, String attr, String[] list)
	{
		StringBuffer result = new StringBuffer();
		result.append("<select name=\"");
		result.append(escape(attr));
		result.append("\">");
		result.append("\n");
		for (int i = 0; i < list.length; i++)
		{
			result.append("<option ");
			// Every option equal to sel is marked selected, and a null sel throws
			// NullPointerException.
			if (sel.equals(list[i]))
				result.append("selected ");
			result.append("value=\"");
			result.append(escape(list[i]));
			result.append("\">");
			result.append(escape(list[i]));
			result.append("</option>");
			result.append("\n");
		}
		result.append("</select>");
		result.append("\n");
		return result.toString();
	}		
	
	/**
	 * This method returns a list item
	 */
	public static String getBullet(String bullet)
   {
   	// Content is inserted unescaped.
   	return "<li>"+bullet+"</li>";   
	}
	   
	/**
	 * This method returns a horizontal rule
	 */
	public static String getLine(int size)
	{
		return "<hr size=\""+size+"\">";
	}	

	/**
	 * Encodes the HTML special characters of a text value
	 */
	private static String escape(String text)
	{
		if (text == null)
			return null;
		StringBuffer sb = new StringBuffer(text.length());
		for (int i = 0; i < text.length(); i++)
		{
			char c = text.charAt(i);
			switch (c)
			{
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}


}
