/*
 * Checks a single corpus record: how its output text decides success or failure, how response and
 * result times come from three timestamps, and how it serialises to XML. A second test feeds
 * records to the corpus engine and checks per-class totals, rates and input counts through the
 * shared statistics parser in StatisticalAppenderTest.
 */
package com.miretra.utils.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Date;

import org.junit.Test;

public class LogCorpusTest {
	@Test
	public void stateTimesAndXml() {
		LogCorpus c = new LogCorpus(new StringBuffer());
		// The four failure outputs are each checked on their own, and the assertion message names
		// the output that failed.
		String[][] outputs = { { "Unable to interpret", "failure" }, { "a <error> b", "failure" },
				{ "Session refused: full", "failure" }, { "No response", "failure" }, { "Hello", "success" } };
		for (String[] o : outputs) {
			c.set(LogCorpus.OUTPUT, o[0]);
			assertEquals(o[0], o[1], c.get(LogCorpus.STATE));
		}
		c.set(LogCorpus.CREATE_TIME, new Date(1000));
		c.set(LogCorpus.START_TIME, new Date(2000));
		c.set(LogCorpus.END_TIME, new Date(3500));
		// Response time is end minus create, 3.5 minus 1 second; result time is end minus start,
		// 3.5 minus 2 seconds.
		assertEquals("2.5 seconds", c.get(LogCorpus.RESPONSE_TIME));
		assertEquals("1.5 seconds", c.get(LogCorpus.RESULT_TIME));

		c.set(LogCorpus.INPUT, "a < b");
		// Output that is already XML is embedded as elements, while input text is wrapped in
		// CDATA.
		c.set(LogCorpus.OUTPUT, "<r><![CDATA[Say ]]><b><![CDATA[bold]]></b></r>");
		String xml = c.toString();
		assertTrue(xml, xml.startsWith("<MiretraCorpus><InterpretationFeedback /><State><![CDATA[success]]></State>"));
		assertTrue(xml, xml.contains("<Output><![CDATA[Say ]]><b><![CDATA[bold]]></b></Output><Input><![CDATA[a < b]]></Input>"));
		// The modality is the class name of the object passed to the constructor.
		assertTrue(xml, xml.endsWith("<Modality><![CDATA[java.lang.StringBuffer]]></Modality></MiretraCorpus>"));
	}

	@Test
	public void engineRatesOverSeveralRecords() throws Exception {
		// The engine keeps its table in a static field, so it is cleared before and after to keep
		// other tests' counts out.
		MiretraCorpusEngine.corpusHashTable = null;
		MiretraCorpusEngine e = new MiretraCorpusEngine();
		e.computeStatistics("A", "hi", "Hello", "success", "u");
		e.computeStatistics("B", "go", "No response", "failure", "u");
		e.computeStatistics("A", "hi", "No response", "failure", "u");
		e.computeStatistics("A", "bye", "Hello", "success", "u");
		e.computeStatistics("A", "hi", "Hello", "success", "u");
		e.computeStatistics("B", "go", "Hello", "success", "u");
		e.computeStatistics("B", "go", "Hello", "success", "u");
		// A has 4 records with 1 failure, so 25 failure and 75 success; B has 3 with 1 failure, so
		// 33.33 and 66.67 after rounding to two decimals.
		assertEquals("{A=4 25 75 {bye=1, hi=3}, B=3 33.33 66.67 {go=3}, Total=7}",
				StatisticalAppenderTest.byClass(e.fetchStatistics()).toString());
		MiretraCorpusEngine.corpusHashTable = null;
	}
}
