package com.miretra.core.nlp.text;

/**
 * Text settings of the application.
 */
public class ParserParameters {
	/** System property naming the encoding of the application's text files; UTF-8 by default. */
	public static final String FILE_ENCODING_PROPERTY = "miretra.fileEncoding";

	public static String getFileEncoding() {
		// Read at each call, so a property set later still takes effect.
		return System.getProperty(FILE_ENCODING_PROPERTY, "UTF-8");
	}
}
