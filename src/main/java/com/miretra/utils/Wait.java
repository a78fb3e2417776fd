package com.miretra.utils;

/**
 * Wait.java - A Simple class to sleep (defaults to 1 seconds)
 */
public class Wait {

	public static void main(String[] args) {
		int sleep = 1000;
		if (args.length == 1) {
			try {
				// The argument is in seconds, e.g. "3" gives 3000 ms; text that is not a number
				// keeps the 1-second default.
				sleep = (Integer.parseInt(args[0]) * 1000);
			} catch (NumberFormatException nfe) {
			}
		}
		try {
			Thread.sleep(sleep);
		} catch (InterruptedException ie) {
		}
	}

}
