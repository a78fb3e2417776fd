/*
 * Checks how CSV.csvToHashtables turns text into one table per data row, keyed by the headers of
 * the first non-empty line. It also checks that a headers map renames columns, and that empty or
 * blank input gives no rows.
 */
package com.miretra.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.junit.Test;

public class CSVTest {
	@Test
	public void firstLineHeadersQuotedValuesAndRowWidths() throws Exception {
		String csv = "\nname,city, note\n\n"
				+ "Ann, Paris , \"hi, there\"\n"
				+ "Bob, x ,\"say \"\"no\"\"\"\n"
				+ "short,row\n"
				+ "Cy,Rome,\"two\nlines\"\n"
				+ "\n"
				+ "Dan,Oslo,after the blank line\n";
		Vector rows = CSV.csvToHashtables(csv, null);
		// Expected: the leading blank line is skipped, the header " note" and unquoted values are
		// trimmed, and quoted commas are kept. A doubled quote becomes one quote, and a quoted
		// newline comes back as \r\n. The short row is dropped, and nothing after the blank line
		// is read, so Dan is absent.
		assertEquals(List.of(
				Map.of("name", "Ann", "city", "Paris", "note", "hi, there"),
				Map.of("name", "Bob", "city", "x", "note", "say \"no\""),
				Map.of("name", "Cy", "city", "Rome", "note", "two\r\nlines")), rows);
	}

	@Test
	public void headersMapRenamesMappedColumns() throws Exception {
		Hashtable map = new Hashtable(Map.of("name", "who"));
		Vector rows = CSV.csvToHashtables("name,age\nAnn,3\n   \nBob,4\n", map);
		// The whitespace-only line ends the data, so Bob is absent, and the unmapped "age" keeps
		// its own name.
		assertEquals(List.of(Map.of("who", "Ann", "age", "3")), rows);
	}

	@Test
	public void emptyOrBlankTextGivesNoRowsWithDebugLoggingOn() throws Exception {
		// The empty-input cases run with debug logging enabled, which this assertion requires of
		// the test setup.
		assertTrue(CSV.log.isDebugEnabled());
		assertEquals(List.of(), CSV.csvToHashtables("", null));
		assertEquals(List.of(), CSV.csvToHashtables("\n  \n", null));
	}
}
