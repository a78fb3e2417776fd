package com.miretra.core.nlp.text.action;

/**
 * An error reported while processing, kept with its message.
 */
public class ErrorActuation {
	private String message;

	public ErrorActuation(String message) {
		this.message = message;
	}

	/**
	 * The message alone is the text shown; a null message gives null.
	 */
	public String toString() {
		return message;
	}
}
