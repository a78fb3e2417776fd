/*
 * Builds a results document from an XML string, prints it with the summary printer and then with
 * the detailed printer, and compares the drawn strings with expected lists. The print helper runs
 * each printer into a recording print job on one tall page. It checks the trailing header and page
 * label and the positions of the date and the first functional point row, then returns the strings
 * without those two trailing ones. The detailed printer's expected list is the summary list with a
 * detail section appended, so the second check extends the first list instead of rebuilding it.
 */
package com.miretra.utils.gui;

import static org.junit.Assert.assertEquals;

import java.awt.FontMetrics;
import java.io.StringReader;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import org.jdom.Document;
import org.jdom.input.SAXBuilder;
import org.junit.Test;

public class ResultsFilePrinterTest {
	/**
	 * Three inputs over two functional points: fpB has two, so the printer must use the plural
	 * case modifier for it and number its inputs 1 and 2 while fpA restarts at 1.
	 */
	static final String XML = "<Results dateSaved='1700000000000' count='3' successfulSamples='2' successRate='66'>"
			+ "<NetworkFile size='1234'>net.xml</NetworkFile><CaseFile size='99'>cases.csv</CaseFile>"
			+ "<FunctionalPoints><FunctionalPoint count='1' successRate='100'>fpA</FunctionalPoint>"
			+ "<FunctionalPoint count='2' successRate='50'>fpB</FunctionalPoint></FunctionalPoints><Input>"
			+ "<Input functionalPointName='fpA' inputName='in1' expectedResult='e1' actualResult='a1'/>"
			+ "<Input functionalPointName='fpB' inputName='in2' expectedResult='e2' actualResult='a2'/>"
			+ "<Input functionalPointName='fpB' inputName='in3' expectedResult='e3' actualResult='a3'/>"
			+ "</Input></Results>";

	/**
	 * Expected labels come from the printer's own resource bundle, so the test follows the bundle
	 * text instead of fixed words.
	 */
	static String r(String key) {
		return ResultsFilePrinter.corpusProcessorResources.getString(key);
	}

	/** Prints on one tall page; returns the drawn strings, checking where the positions matter. */
	static List<String> print(ResultsFilePrinter printer, String header) {
		// 3000 pixels of height keeps every string on page 1, which the "Page 1" check relies on.
		TestPrintJob job = new TestPrintJob(600, 3000);
		printer.getPrintDocument().print(job);
		printer.dispose();
		List<String> got = new ArrayList<>();
		for (TestPrintJob.Drawn d : job.drawn)
			got.add(d.s);
		// The header and page label are drawn after the body, so they are the last two strings;
		// they are checked here and cut off the returned list.
		assertEquals(Arrays.asList(header, "Page 1"), got.subList(got.size() - 2, got.size()));
		FontMetrics fm = job.getGraphics().getFontMetrics();
		TestPrintJob.Drawn version = job.drawn.get(0), date = job.drawn.get(1);
		// Version and date are the first two strings drawn; the date baseline is exactly one font
		// line below the version line.
		assertEquals(version.y + fm.getHeight(), date.y); // the date stamp under the version line
		// The date is centred in a 500 pixel width, for example a 200 pixel wide date is drawn at
		// x 150.
		assertEquals((500 - fm.stringWidth(date.s)) / 2, date.x);
		// Name and colon are drawn as two separate strings, one right after the other.
		TestPrintJob.Drawn name = job.drawn.get(got.indexOf("fpA")), colon = job.drawn.get(got.indexOf("fpA") + 1);
		assertEquals(50, name.x);
		assertEquals(50 + fm.stringWidth("fpA"), colon.x); // ":" follows the name
		// The value that follows the colon starts at x 200 whatever the name's width, so values
		// line up in one column.
		assertEquals(200, job.drawn.get(got.indexOf("fpA") + 2).x);
		return got.subList(0, got.size() - 2);
	}

	@Test
	public void printsTheResults() throws Exception {
		Document results = new SAXBuilder().build(new StringReader(XML));
		List<String> want = new ArrayList<>(Arrays.asList("Version 1.0.0",
				DateFormat.getDateTimeInstance().format(new Date(1700000000000L)),
				r("CP_PRINT_AGENT_TITLE") + ":", "net.xml", "1234 " + r("CP_PRINT_FILE_SIZE_INCREMENT"),
				r("CP_PRINT_CASE_TITLE") + ":", "cases.csv", "99 " + r("CP_PRINT_FILE_SIZE_INCREMENT"),
				r("CP_PRINT_TOTAL_CASES_TITLE") + ":", "3", "Successful Samples:", "2",
				r("CP_PRINT_SUCCESS_RATE_TITLE") + ":", "66%", r("CP_PRINT_FUNCTIONAL_POINTS_TITLE") + ":",
				"fpA", ":", "100% (1 " + r("CP_PRINT_CASE_MODIFIER") + ")",
				"fpB", ":", "50% (2 " + r("CP_PRINT_CASES_MODIFIER") + ")",
				r("CP_DETAILED_PRINT_INPUTLIST_TITLE"), "fpA:", "1. in1", "fpB:", "1. in2", "2. in3"));
		// The summary printer stops after the input list; nothing of expected or actual results is
		// drawn.
		assertEquals(want, print(new ResultsFilePrinter(results), r("CP_PRINT_HEADER")));

		// The detail section lists each input again under its point, with its expected and actual
		// result.
		want.addAll(Arrays.asList(r("CP_DETAILED_PRINT_DETAIL_TITLE"), "fpA:", "1. in1"));
		String ex = r("CP_DETAILED_PRINT_EXPECTED_OUTPUT"), ac = r("CP_DETAILED_PRINT_ACTUAL_OUTPUT");
		want.addAll(Arrays.asList(ex, "e1", ac, "a1", "fpB:", "1. in2", ex, "e2", ac, "a2", "2. in3", ex, "e3", ac, "a3"));
		// The same document goes to both printers, and only the header string differs besides the
		// added detail section.
		assertEquals(want, print(new DetailedResultsFilePrinter(results), r("CP_DETAILED_PRINT_HEADER")));
	}
}
