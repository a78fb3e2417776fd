package com.miretra.utils.html;

/**
 * Wraps content in a font tag of the given size, with an optional bold tag inside it.
 */
public class HtmlString
{
	protected String fontSize; //font size for a title
	protected boolean bold; //bold flag for a title
	
	/**
	 * Constructor allows specification of each of the parameters
	 */
	public HtmlString(String size,boolean bbold)
	{
		fontSize = size;
		bold = bbold;
	}
	
	/**
	 * Constructor allows specification of font size
	 * but default bold setting is not to be bolded
	 */
	public HtmlString(String size)
	{
		this(size,false);
	}
	
	/**
	 * Default Constructor sets size to 1 and no bold
	 */
	public HtmlString()
	{
		this("1",false);
	}
	
	/** 
	 * Returns a string of html with the given arguments
	 * 
	 * @return String
	 */
	public String toString(String content)
	{
		StringBuffer result = new StringBuffer();
		result.append("<font size=\"");
		result.append(fontSize);
		result.append("\">");
		// Bold is tested twice so that the closing b tag always pairs with the opening one inside
		// the font tag.
		if (bold)
		{
			result.append("<b>");
		}
		result.append(content);
		if (bold)
		{
			result.append("</b>");
		}
		result.append("</font>");
		return result.toString();
	}
	
	public void setFontSize(String _fontSize)
	{
		fontSize = _fontSize; 
	}
}
