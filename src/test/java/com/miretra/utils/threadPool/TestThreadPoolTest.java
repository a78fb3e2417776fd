/*
 * Runs the Swing demo end to end. It opens the demo's window, clicks Add twice and checks the
 * shown count. It then clicks Print Stats until the pool's captured log4j messages report two
 * finished jobs. The appender, the log level and the frame are cleaned up even when an assertion
 * fails.
 */
package com.miretra.utils.threadPool;

import static org.junit.Assert.assertEquals;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.spi.LoggingEvent;
import org.junit.Test;

public class TestThreadPoolTest {
	/**
	 * Depth-first search for the first component of the given type. A non-null text is compared
	 * with the button's label through a cast, so callers that pass text must ask for a button
	 * type.
	 */
	private static <T> T find(Container c, Class<T> type, String text) {
		for (Component child : c.getComponents()) {
			if (type.isInstance(child) && (text == null || text.equals(((AbstractButton) child).getText()))) {
				return type.cast(child);
			}
			if (child instanceof Container) {
				T found = find((Container) child, type, text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	@Test
	public void addShowsTheCountAndPrintStatsLogsEachWorker() throws Exception {
		List<String> logged = new ArrayList<>();
		Logger logger = Logger.getLogger(ThreadPool.class.getName());
		AppenderSkeleton appender = new AppenderSkeleton() {
			protected void append(LoggingEvent e) {
				synchronized (logged) {
					logged.add(e.getRenderedMessage());
				}
			}
			public void close() {
			}
			public boolean requiresLayout() {
				return false;
			}
		};
		logger.addAppender(appender);
		logger.setLevel(Level.DEBUG);
		JFrame[] frame = new JFrame[1];
		try {
			// invokeAndWait returns only after main has run on the event thread, so the window
			// exists before the search below.
			SwingUtilities.invokeAndWait(() -> TestThreadPool.main(new String[0]));
			for (Window w : Window.getWindows()) {
				// If several showing frames are titled "Test", the last one found wins.
				if (w instanceof JFrame && "Test".equals(((JFrame) w).getTitle()) && w.isShowing()) {
					frame[0] = (JFrame) w;
				}
			}
			JTextField text = find(frame[0], JTextField.class, null);
			AbstractButton add = find(frame[0], AbstractButton.class, "Add ...");
			AbstractButton stats = find(frame[0], AbstractButton.class, "Print Stats ...");
			// Expected texts are relative to the starting count: with 5 before, the field should
			// read " 6" and then " 7".
			int before = TestThreadPool.count;
			SwingUtilities.invokeAndWait(add::doClick);
			assertEquals(" " + (before + 1), text.getText());
			SwingUtilities.invokeAndWait(add::doClick);
			assertEquals(" " + (before + 2), text.getText());

			// The jobs run on worker threads, so the stats are polled for up to 15 seconds.
			long end = System.currentTimeMillis() + 15000;
			String last;
			do {
				Thread.sleep(250);
				synchronized (logged) {
					// Cleared before each click so that only that click's messages are counted.
					logged.clear();
				}
				SwingUtilities.invokeAndWait(stats::doClick);
				synchronized (logged) {
					assertEquals(4, logged.size());
					last = String.join("\n", logged);
				}
			} while (ThreadPoolTest.jobsDone(last) < 2 && System.currentTimeMillis() < end);
			assertEquals(2, ThreadPoolTest.jobsDone(last));
		} finally {
			logger.removeAppender(appender);
			// A null level lets the logger inherit its level again.
			logger.setLevel(null);
			if (frame[0] != null) {
				SwingUtilities.invokeAndWait(frame[0]::dispose);
			}
		}
	}
}
