/*
 * Configures a statistical appender on two log categories through log4j properties, logs corpus
 * records to them and checks the statistics that LogManager returns for the appender's tag. The
 * byClass helper turns the statistics XML into a sorted map of class name to total, failure rate,
 * success rate and input frequencies, so a whole result can be compared as one string. The second
 * part logs 300 more records from another thread while the main thread keeps asking for
 * statistics, and checks the total shows each record exactly once.
 */
package com.miretra.utils.log;

import static org.junit.Assert.assertEquals;

import com.miretra.utils.XML;

import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

import org.apache.log4j.PropertyConfigurator;
import org.jdom.Element;
import org.junit.Test;

public class StatisticalAppenderTest {
	/** Per class: total, failure rate, success rate and input frequencies. */
	static Map<String, String> byClass(String statistics) throws Exception {
		Element root = XML.convertStringToElement(statistics);
		Map<String, String> got = new TreeMap<>();
		got.put("Total", root.getAttributeValue("Total"));
		for (Object o : root.getChildren("Class")) {
			Element c = (Element) o;
			Map<String, String> inputs = new TreeMap<>();
			for (Object i : c.getChild("Corpus").getChildren("Input"))
				inputs.put(((Element) i).getText(), ((Element) i).getAttributeValue("Frequency"));
			got.put(c.getChildText("Name"), c.getChildText("Total") + " " + c.getChildText("FailureRate") + " "
					+ c.getChildText("SuccessRate") + " " + inputs);
		}
		return got;
	}

	@Test
	public void configuredAppenderGivesCorpusStatistics() throws Exception {
		// Clears the engine's static table so records from other tests are not counted.
		MiretraCorpusEngine.corpusHashTable = null;
		Properties p = new Properties();
		p.setProperty("log4j.appender.STATS", StatisticalAppender.class.getName());
		p.setProperty("log4j.appender.STATS.Tag", "MiretraCorpus");
		p.setProperty("log4j.appender.STATS.Location", "com.miretra.utils.log");
		// A buffer of 4 is smaller than the 8 records sent, so records must pass through the
		// buffer more than once.
		p.setProperty("log4j.appender.STATS.BufferSize", "4");
		p.setProperty("log4j.category.corpus.A", "INFO, STATS");
		p.setProperty("log4j.category.corpus.B", "INFO, STATS");
		PropertyConfigurator.configure(p);
		// Before any record is logged the statistics are an empty string.
		assertEquals("", LogManager.getStatistics("MiretraCorpus"));

		// Eight records, more than BufferSize, at a steady pace; after the sixth, a tag no appender has.
		String[] records = { "A hello Unable to interpret", "A hello Hi there", "B order Done", "B order Done",
				"B stop Session refused: busy", "B order Done", "B order Done", "B order Done" };
		for (int n = 0; n < records.length; n++) {
			if (n == 6)
				assertEquals("", LogManager.getStatistics("OtherCorpus"));
			String[] f = records[n].split(" ", 3);
			LogCorpus c = new LogCorpus("Agent");
			c.start();
			c.set(LogCorpus.INPUT, f[1]);
			c.set(LogCorpus.OUTPUT, f[2]);
			c.set(LogCorpus.USERNAME, "ann");
			c.end();
			new LogManager("corpus." + f[0]).info(c);
			Thread.sleep(100);
		}
		// Waits up to about 5 seconds for the shared buffer to empty before reading the counts.
		for (int i = 0; i < 100 && StatisticsManager.boundedFIFO.length() > 0; i++)
			Thread.sleep(50);
		// corpus.A has 2 records with 1 failure, 50 and 50; corpus.B has 6 with one refused
		// session, 1 in 6 giving 16.67 and 83.33.
		assertEquals("{Total=8, corpus.A=2 50 50 {hello=2}, corpus.B=6 16.67 83.33 {order=5, stop=1}}",
				byClass(LogManager.getStatistics("MiretraCorpus")).toString());

		// 300 more records from another thread while getStatistics is called: each is counted once.
		LogCorpus c = new LogCorpus("Agent");
		c.set(LogCorpus.OUTPUT, "Done");
		Thread t = new Thread(() -> {
			for (int n = 0; n < 300; n++) {
				// Holds the producer back while more than 2 records are queued, keeping the queue
				// under the buffer size of 4.
				while (StatisticsManager.boundedFIFO.length() > 2)
					Thread.yield();
				new LogManager("corpus.B").info(c);
			}
		});
		t.start();
		// Reads the statistics over and over while the other thread logs, so reading and counting
		// overlap.
		while (t.isAlive())
			LogManager.getStatistics("MiretraCorpus");
		for (int i = 0; i < 100 && StatisticsManager.boundedFIFO.length() > 0; i++)
			Thread.sleep(50);
		Thread.sleep(200);
		// 8 earlier records plus 300 new ones.
		assertEquals("308", byClass(LogManager.getStatistics("MiretraCorpus")).get("Total"));
	}
}
