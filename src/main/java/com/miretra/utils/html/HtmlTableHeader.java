package com.miretra.utils.html;

/**
 * Builds only the opening table tag; the caller appends rows and the closing tag.
 */
public class HtmlTableHeader
{
	protected int cellSpacing = 0;
	protected int cellPadding = 0;
	protected int width = 0;
	protected int border = 0;
	
	/**
	 * Constructor allows specification of each of the
	 * parameters for setting up the table header
	 */
	public HtmlTableHeader(int width, int border, int cellSpacing, int cellPadding)
	{
		this.width = width;
		this.border = border;
		this.cellSpacing = cellSpacing;
		this.cellPadding = cellPadding;
	}
	
	/**
	 * Constructor allows specification of width, and other
	 * parameters are set to be 0
	 */
	public HtmlTableHeader(int width)
	{
		this (width, 0, 0, 0);
	}
	
	/**
	 * Creates the Table Header
	 * 
	 * @return String
	 */
	public String toString()
	{
		StringBuffer result = new StringBuffer();
		result.append("<table");
		// Zero or negative values leave the attribute out, so zero stands for "browser default"
		// and not for an explicit 0.
		if (width >0)
		{
			result.append(" width=\"");
			result.append(Integer.toString(width));
			result.append('"');
		}
		if (border > 0)
		{
			result.append(" border=\"");
			result.append(Integer.toString(border));
			result.append('"');
		}
		if (cellSpacing > 0)
		{
			result.append(" cellSpacing=\"");
			result.append(Integer.toString(cellSpacing));
			result.append('"');
		}
		if (cellPadding > 0)
		{
			result.append(" cellPadding=\"");
			result.append(Integer.toString(cellPadding));
			result.append('"');
		}
		result.append('>');
		return result.toString();
	}
}
