/*
 * Checks LineParser.parseLine. Fields are split on commas and leading blanks are dropped. Quoted
 * fields lose their quotes, doubled quotes become one, and blanks after the closing quote are
 * dropped. Trailing blanks of unquoted fields are kept, and empty or null input gives an empty
 * list.
 */
package com.miretra.utils.csvParser;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.Test;

public class LineParserTest {
	@Test
	public void parseLineSplitsFieldsAndUnquotes() {
		assertEquals(List.of("a", "b c", "x,y", "q\"q", "", "t "), LineParser.parseLine("a, b c,\"x,y\" ,\"q\"\"q\",,t "));
		assertEquals(List.of("", "z", ""), LineParser.parseLine(",\"z\","));
		assertEquals(List.of(), LineParser.parseLine(""));
		assertEquals(List.of(), LineParser.parseLine(null));
	}
}
