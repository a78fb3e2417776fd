package com.miretra.utils;

import java.text.CharacterIterator;
import java.text.StringCharacterIterator;
import java.util.Locale;

/**
 * StringUtil.java - The string utility class
 */
public class StringUtil {

	
	public static final String NEW_LINE = "\n";
	public static final String UNDERSCORE = "_";
	public static final String EMPTY_STRING = "";
	public static final String DOUBLE_QUOTES = "\"";
	public static final String SINGLE_QUOTES = "'";
	public static final String DASH = "-";
	public static final String DOT = ".";
	public static final String SPACE = " ";
	public static final String HASH = "#";
	public static final String COMMA = ",";
	public static final String COMMA_SEP = ", ";
	public static final String S_STRING = "s";
	public static final String ES_STRING = "es";
	public static final String SS_STRING = "ss";
	public static final String CH_STRING = "ch";
	public static final String X_STRING = "x";
	public static final String Y_STRING = "y";
	public static final String IES_STRING = "ies";
	public static final String E_STRING = "e";
	public static final String D_STRING = "d";
	public static final String P_STRING = "p";
	public static final String ED_STRING = "ed";
	public static final String UT_STRING = "ut";
	public static final String CT_STRING = "ct";
	public static final String IED_STRING = "ied";
	public static final String SET_STRING = "Set";
	public static final String MAKE_STRING = "make";
	public static final String MADE_STRING = "Made";
	public static final String FIND_STRING = "find";
	public static final String FOUND_STRING = "Found";
	public static final String WORD_BOUNDARY_START = ".*\\b";
	public static final String WORD_BOUNDARY_END = "\\b.*";
	public static final String REG_EX_MATCH_ANY = ".*";
	public static final String WORD_BOUNDARY = "\\b";
	
	
	/**
	 * Capitalize first letter of a String
	 * @param str
	 * @return String
	 */
	public static String capitalizeFirstLetter(String str) {
		String capitalisedStr = str;
		if(str != null && str.length() > 0) {
			StringBuffer strBuff = new StringBuffer(str);
			char firstChar = strBuff.charAt(0);
			// Only ASCII a-z is changed; accented or other non-ASCII first letters are left as
			// they are.
			if('a' <= firstChar && firstChar <= 'z') { //checking if it is an english alphabet from a-z
				// Subtracting the distance between 'a' and 'A' (32) maps the letter to upper case,
				// e.g. 'b' (98) becomes 'B' (66).
				strBuff.setCharAt(0, (char)(firstChar - ('a' - 'A')));
			}
			capitalisedStr = strBuff.toString();
		}
		return capitalisedStr;
	}
	
	
	/**
	 * Returns a plural string. It is heavily dependent on the English language semantics to get a decent returned string.
	 * @param str String
	 * @return String
	 */
	public static String getPlural(String str) {
		
		// With any default locale other than English the input is returned unchanged, including
		// null.
		if(!Locale.getDefault().getLanguage().equals(Locale.ENGLISH.toString()))
			return str;
		
		if(str == null)
			return EMPTY_STRING;
		
		// The suffix tests use the trimmed lower-case form, while the result keeps the original
		// case apart from a capitalised first letter.
		String lowerCaseStr = str.toLowerCase().trim();
		String firstCapitalisedStr = capitalizeFirstLetter(str).trim();

		// convert 'y' -> 'ies' if present
		if(lowerCaseStr.length() > 2 && !isVowel(lowerCaseStr.charAt(lowerCaseStr.length() - 2)) && lowerCaseStr.endsWith(Y_STRING))
			return (firstCapitalisedStr.substring(0, (firstCapitalisedStr.length() - 1))) + IES_STRING;
	
		// convert 'ch' -> 'ches' if present
		// convert 'x' -> 'xes' if present
		// convert 'ss' -> 'sses' if present
		// convert vowel + 's' -> vowel + 'ses' if present
		if(lowerCaseStr.endsWith(CH_STRING) || lowerCaseStr.endsWith(X_STRING) || lowerCaseStr.endsWith(SS_STRING) || lowerCaseStr.endsWith(CH_STRING) || (lowerCaseStr.length() > 2 && isVowel(lowerCaseStr.charAt(lowerCaseStr.length() - 2)) && lowerCaseStr.endsWith(S_STRING)))
			return firstCapitalisedStr + ES_STRING;
		
		// Words that already end in 's' and match none of the rules above are returned without a
		// suffix.
		if(!lowerCaseStr.endsWith(S_STRING))
			return firstCapitalisedStr + S_STRING;
		
		return firstCapitalisedStr;
	}

	/**
	 * Returns true if the char is a vowel
	 * @param c
	 * @return boolean
	 */
	public static boolean isVowel(char c) {
		// Only lower-case vowels are recognised, so callers must pass lower-case characters.
		return c == 'a' || c == 'e' || c == 'i' || c == 'o' || c == 'u';
	}	
	

	/**
	 * Returns past tense of a verb
	 * Again, this is very naive, supporting only english grammar
	 * @param str String
	 * @return String
	 */
	public static String getPastTense(String str) {
			
		// As with getPlural, non-English locales return the input untouched.
		if(!Locale.getDefault().getLanguage().equals(Locale.ENGLISH.toString()))
			return str;
		
		if(str == null)
			return EMPTY_STRING;
		
		String lowerCaseStr = str.toLowerCase().trim();
		String firstCapitalisedStr = capitalizeFirstLetter(str).trim();
		
		// 'set' --> 'Set'
		if(lowerCaseStr.equalsIgnoreCase(SET_STRING))
			return SET_STRING;
		
		// 'make' --> 'Made', 'remake' --> 'Remade'
		if(lowerCaseStr.endsWith(MAKE_STRING))
			return capitalizeFirstLetter(firstCapitalisedStr.substring(0, firstCapitalisedStr.length() - MAKE_STRING.length()) + MADE_STRING.toLowerCase());
		
		// 'find' --> 'Found', 'refind' --> 'Refound'
		if(lowerCaseStr.endsWith(FIND_STRING))
			return capitalizeFirstLetter(firstCapitalisedStr.substring(0, firstCapitalisedStr.length() - FIND_STRING.length()) + FOUND_STRING.toLowerCase());
		
		// put --> put
		// shut --> shut
		if(lowerCaseStr.length() > 2 && lowerCaseStr.endsWith(UT_STRING))
			return firstCapitalisedStr;
		
		
		// crate --> crated
		if(lowerCaseStr.length() > 1 && lowerCaseStr.endsWith(E_STRING))
			return firstCapitalisedStr + D_STRING;
		
		// worry --> worried
		if(lowerCaseStr.length() > 2 && !isVowel(lowerCaseStr.charAt(lowerCaseStr.length() - 2)) && lowerCaseStr.endsWith(Y_STRING))
			return (firstCapitalisedStr.substring(0, (firstCapitalisedStr.length() - 1))) + IED_STRING;
		

		// clap --> clapped
		if(lowerCaseStr.length() > 2 && isVowel(lowerCaseStr.charAt(lowerCaseStr.length() - 2)) && lowerCaseStr.charAt(lowerCaseStr.length() - 2) != 'u' && lowerCaseStr.endsWith(P_STRING))
			return firstCapitalisedStr + P_STRING + ED_STRING;
		
		// talk --> talked
		return firstCapitalisedStr + ED_STRING;
	}

	/**
	 * Prefixes each regex metacharacter with a backslash, e.g. "a.b*" becomes "a\.b\*"; a null
	 * argument throws from the iterator constructor.
	 */
	public static String escapeRegex(String str) { 

		StringBuffer result = new StringBuffer(); 
		// For an empty string current() returns DONE at once, so the result is empty.
		final StringCharacterIterator it = new StringCharacterIterator(str);

		char ch=it.current(); 
		while (ch != CharacterIterator.DONE){   

			if (ch == '.')     result.append("\\.");
			else if (ch == '\\')     result.append("\\\\");
			else if (ch == '|')     result.append("\\|");
			else if (ch == '?')     result.append("\\?");
			else if (ch == '*')     result.append("\\*");
			else if (ch == '+')     result.append("\\+");
			else if (ch == '&')     result.append("\\&");
			else if (ch == ':')     result.append("\\:");
			else if (ch == '{')     result.append("\\{");
			else if (ch == '}')     result.append("\\}");
			else if (ch == '[')     result.append("\\[");
			else if (ch == ']')     result.append("\\]");
			else if (ch == '(')     result.append("\\(");
			else if (ch == ')')     result.append("\\)");
			else if (ch == '^')     result.append("\\^");
			else if (ch == '$')     result.append("\\$");
			else result.append(ch);
			
			ch=it.next();    
		}
		return result.toString(); 
	}
	
}
