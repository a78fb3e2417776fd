package com.miretra.utils.html;

/**
 * Builds a single td cell; its attributes appear only when they differ from the defaults.
 */
public class HtmlTableCell implements HtmlConstants
{
	protected int columnSpan = 1;
	protected String alignment = null;
	
	/**
	 * Allows specification of column span for a cell
	 * and no alignment
	 */
	public HtmlTableCell(int colSpan)
	{
		columnSpan = colSpan;
	}
	/**
	 * Allows specification of alignment of contents of cell
	 * but default colspan of 1
	 */
	public HtmlTableCell(String align)
	{
		this(1);
		alignment = align;
	}
	/**
	 * Default Constructor defaults to no alignment
	 * and a colspan of 1 (no repetition)
	 */
	public HtmlTableCell()
	{
		this(1);

	}
	/**
	 * set vertical alignment for the cell
	 */
	public void setAlignment(String align)
	{
		alignment = align;
	}
	/**
	 * set column span for the cell
	 */
	public void setColumnSpan(int colSpan)
	{
		columnSpan = colSpan;
	}
	/** 
	 * Returns a string of html with the given arguments
	 * 
	 * @return String
	 */
	public String toString(String content)
	{
		StringBuffer result = new StringBuffer();
		result.append("<td");
		// A span of 1 or less writes no colspan attribute, because a plain td already spans one
		// column.
		if (columnSpan > 1)
		{
			result.append(" colspan=\"");
			result.append(Integer.toString(columnSpan));
			result.append('"');
		}
		// Null means no valign attribute is written; any other value, even an empty one, is
		// written as given.
		if (alignment != null)
		{
			result.append(" valign=\"");
			result.append(alignment);
			result.append('"');
		}
		result.append('>');
		// Content is inserted unescaped.
		result.append(content);
		result.append("</td>");
		return result.toString();
	}
}
