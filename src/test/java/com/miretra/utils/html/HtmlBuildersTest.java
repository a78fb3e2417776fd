/*
 * Checks the exact markup of the small HTML builder classes and the static HtmlUtil helpers,
 * including attribute order, default values and which characters get escaped in form values. Each
 * assertion compares a whole generated string, so any change in spacing, quotes or attribute order
 * breaks it.
 */
package com.miretra.utils.html;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class HtmlBuildersTest {
	@Test
	public void stringsLinksCellsHeadersAndRows() {
		// With no arguments the font size is 1 and the text is not bold.
		assertEquals("<font size=\"1\">x</font>", new HtmlString().toString("x"));
		assertEquals("<font size=\"3\"><b>x</b></font>", new HtmlString("3", true).toString("x"));
		assertEquals("<a href=\"u.html\"><font size=\"2\">go</font></a>", new HtmlLink("2").toString("u.html", "go"));
		assertEquals("<td>c</td>", new HtmlTableCell().toString("c"));
		HtmlTableCell cell = new HtmlTableCell(2);
		cell.setAlignment("top");
		// colspan is written before valign.
		assertEquals("<td colspan=\"2\" valign=\"top\">c</td>", cell.toString("c"));
		assertEquals("<table width=\"50\">", new HtmlTableHeader(50).toString());
		assertEquals("<table width=\"5\" border=\"1\" cellSpacing=\"2\" cellPadding=\"3\">",
				new HtmlTableHeader(5, 1, 2, 3).toString());
		// The row wraps ready-made cell markup without changing it.
		assertEquals("<tr><td>c</td></tr>", new HtmlTableRow().toString("<td>c</td>"));
	}

	@Test
	public void htmlUtilBuildsTablesColumnsAndEscapedInputs() {
		// The argument sets the border; the width defaults to 100%.
		assertEquals("<table cellspacing=0 cellpadding=5 width=100% border=1>", HtmlUtil.createTable(1));
		assertEquals("<table cellspacing=0 cellpadding=5 width=40 border=0>", HtmlUtil.createTable(0, 40));
		// A width of 0 gives the same table as leaving the width out.
		assertEquals(HtmlUtil.createTable(2), HtmlUtil.createTable(2, 0));
		// A null or blank column value becomes a non-breaking space.
		assertEquals("<td>&nbsp;</td><td>&nbsp;</td><td>a</td>",
				HtmlUtil.addColumn(null) + HtmlUtil.addColumn(" ") + HtmlUtil.addColumn("a"));
		// The value escapes &, " and <.
		assertEquals("<input size=\"5\" name=\"n\" type=\"text\" value=\"a&amp;&quot;&lt;\">",
				HtmlUtil.getEditBox("5", "n", "a&\"<"));
		// An apostrophe becomes a numeric entity.
		assertEquals("<input size=\"5\" name=\"n\" type=\"hidden\" value=\"&#39;\">", HtmlUtil.getHiddenInput("5", "n", "'"));
		assertEquals("<textarea cols=\"4\" rows=\"2\" name=\"t\">&gt;</textArea>", HtmlUtil.getTextArea("4", "2", "t", ">"));
		assertEquals("<input value=\"Go\" name=\"b\" type=\"submit\">", HtmlUtil.getButton("Go", "b"));
		// The box is checked only for "true"; its value is always " true " with the spaces.
		assertEquals("<input type=\"checkbox\" name=\"c\" value=\" true \" checked>", HtmlUtil.getCheckBox("true", "c"));
		assertEquals("<input type=\"checkbox\" name=\"c\" value=\" true \">", HtmlUtil.getCheckBox("no", "c"));
		assertEquals("<input type=\"radio\" name=\"r\" value=\"t\" checked>", HtmlUtil.getRadioButton("t", "r", true));
		// Only the option matching the first argument is marked selected; every line ends with a
		// newline.
		assertEquals("<select name=\"p\">\n<option value=\"a\">a</option>\n<option selected value=\"b\">b</option>\n</select>\n",
				HtmlUtil.getPickList("b", "p", new String[] {"a", "b"}));
		assertEquals("<li>x</li><hr size=\"2\">", HtmlUtil.getBullet("x") + HtmlUtil.getLine(2));
	}
}
