package com.miretra.utils;

import java.io.PrintWriter;
import java.io.StringWriter;

public class ThrowableUtil {

	/**
	 * Returns the stack trace for a Throwable.
	 * @param t
	 * @return String
	 */
	public static String getStackTrace(Throwable t) {
		final StringWriter result = new StringWriter();
		final PrintWriter printWriter = new PrintWriter(
				result);
		// The trace is written into the StringWriter in memory, and flush makes sure all of it is
		// there before the text is read.
		t.printStackTrace(printWriter);
		printWriter.flush();
		return result.toString();
	}	
}
