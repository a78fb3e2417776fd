/*
 * Checks the text helpers of StringUtil: first-letter capitalisation, English plurals, past tenses
 * and regex escaping. Each test sets the default locale to US English and puts the old one back
 * afterwards, because the plural and past-tense helpers change words only under an English locale,
 * as the French and German checks show.
 */
package com.miretra.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Locale;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class StringUtilTest {
	/**
	 * Default locale from before the test. restore puts it back so that a locale switched inside a
	 * test does not reach later tests.
	 */
	private Locale old;

	@Before
	public void english() {
		old = Locale.getDefault();
		Locale.setDefault(Locale.US);
	}

	@After
	public void restore() {
		Locale.setDefault(old);
	}

	@Test
	public void capitalizeFirstLetterOnlyChangesAsciiLowerCase() {
		assertEquals("Word", StringUtil.capitalizeFirstLetter("word"));
		// Only an ASCII lower-case first letter is raised, so é passes through unchanged.
		assertEquals("\u00e9t\u00e9", StringUtil.capitalizeFirstLetter("\u00e9t\u00e9"));
		assertEquals("", StringUtil.capitalizeFirstLetter(""));
	}

	@Test
	public void pluralRules() {
		String[][] cases = {{"city", "Cities"}, {"day", "Days"}, {"box", "Boxes"}, {"church", "Churches"},
				{"class", "Classes"}, {"bus", "Buses"}, {"cat", "Cats"}, {"cats", "Cats"}, {null, ""}};
		for (String[] c : cases) {
			// Results come back capitalised, a word already ending in s gets no extra ending, and
			// null gives an empty string.
			assertEquals(c[1], StringUtil.getPlural(c[0]));
		}
		// Under a non-English default the word comes back exactly as given, not even capitalised.
		Locale.setDefault(Locale.FRENCH);
		assertEquals("chat", StringUtil.getPlural("chat"));
	}

	@Test
	public void pastTenseRules() {
		String[][] cases = {{"set", "Set"}, {"make", "Made"}, {"find", "Found"}, {"put", "Put"},
				{"create", "Created"}, {"worry", "Worried"}, {"play", "Played"}, {"clap", "Clapped"},
				{"jump", "Jumped"}, {"talk", "Talked"}, {null, ""}};
		for (String[] c : cases) {
			assertEquals(c[1], StringUtil.getPastTense(c[0]));
		}
		Locale.setDefault(Locale.GERMAN);
		assertEquals("talk", StringUtil.getPastTense("talk"));
	}

	@Test
	public void escapeRegexMatchesTheTextLiterally() {
		String text = "a.b\\c|d?*+&:{}[]()^$";
		// Matching the escaped pattern against the raw text shows that every metacharacter in it
		// was quoted.
		assertTrue(Pattern.matches(StringUtil.escapeRegex(text), text));
		assertEquals("1\\.5\\*", StringUtil.escapeRegex("1.5*"));
	}
}
