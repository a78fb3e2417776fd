package com.miretra.utils.gui;

import static org.junit.Assert.assertEquals;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;

public class PrintDocumentTest {
	static final Font MONO = new Font("MonoSpaced", Font.PLAIN, 12);

	/** Body 200 x 150 from y 50 on a 300 x 250 page, printed through print(job). */
	@Test
	public void printsInOrderAndBreaksPages() {
		TestPrintJob job = new TestPrintJob(300, 250);
		FontMetrics fm = TestPrintJob.metrics(MONO);
		int lh = fm.getHeight(), w = fm.charWidth('A');
		PrintDocument doc = new PrintDocument(new Frame());
		doc.setHeader("Head");
		doc.setPageNumbering(true);
		doc.addObject(new SetFontPrintObject(MONO));
		doc.addObject(new StringPrintObject("A"));
		doc.addObject(new StringPrintObject("B"));
		// After A and B at y 50, this new line leaves y at 150 - lh.
		doc.addObject(new NewLinePrintObject(150 - 50 - lh));
		// At y 150 - lh, y + lh reaches 150, so C starts page 2.
		doc.addObject(new CenteredStringPrintObject("C", 50, 50)); // does not fit
		doc.addObject(new NewLinePrintObject());
		doc.addObject(new StringPrintObject("l1\nl2\nl3\nl4\nl5\nl6\nl7\nl8"));
		doc.print(job);

		List<String> want = new ArrayList<>(Arrays.asList("1:A@0,50", "1:B@" + w + ",50"));
		close(want, 1, doc);
		// C is centred in the 200 between the margins: x = (200 - w) / 2.
		want.add("2:C@" + (200 - w) / 2 + ",50");
		int p = 2, y = 50 + lh;
		for (int i = 1; i <= 8; i++, y += lh) {
			// A line whose bottom would reach 150 moves to a new page at y 50. This happens once
			// for l1..l8, so p ends at 3.
			if (y + lh >= 150) {
				close(want, p++, doc);
				y = 50;
			}
			want.add(p + ":l" + i + "@0," + y);
		}
		close(want, p, doc);
		assertEquals(3, p);
		assertEquals(want, job.log());
		// the font set on page 1 carries over to the last page
		assertEquals(MONO, job.drawn.get(job.drawn.size() - 3).font);
	}

	/** The caller's footer on every page, numbered once numbering is on; a second print starts afresh. */
	@Test
	public void keepsTheFooterAndPrintsAgainFromTheTop() {
		PrintDocument doc = new PrintDocument(new Frame());
		doc.setFooter("Conf");
		doc.addObject(new StringPrintObject("A"));
		doc.addObject(new NewLinePrintObject());
		TestPrintJob first = new TestPrintJob(300, 250), second = new TestPrintJob(300, 250);
		doc.print(first);
		doc.setPageNumbering(true);
		doc.print(second);
		FontMetrics fm = TestPrintJob.metrics(doc.getFooterFont());
		// The footer sits at 200 - (50 - h) / 2, centred in the bottom margin.
		String y = "," + (200 - (50 - fm.getHeight()) / 2);
		assertEquals("1:Conf@" + (200 - fm.stringWidth("Conf")) / 2 + y, first.log().get(2));
		// The second print restarts at page 1 and appends " - Page 1" to the caller's footer.
		assertEquals(Arrays.asList("1:A@0,50", first.log().get(1),
				"1:Conf - Page 1@" + (200 - fm.stringWidth("Conf - Page 1")) / 2 + y), second.log());
	}

	/** The header centred above the body, the footer "Page n" centred below it. */
	private static void close(List<String> want, int p, PrintDocument doc) {
		FontMetrics hm = TestPrintJob.metrics(doc.getHeaderFont());
		int y = (50 - hm.getHeight()) / 2;
		// The header is drawn at a negative y, centred in the 50 above the body.
		want.add(p + ":Head@" + (200 - hm.stringWidth("Head")) / 2 + "," + -y);
		want.add(p + ":Page " + p + "@" + (200 - hm.stringWidth("Page " + p)) / 2 + "," + (200 - y));
	}
}
