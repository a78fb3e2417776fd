package com.miretra.core.converter;

/**
 * Display information of bean properties.
 */
public class PropertyEditInfo {
	/**
	 * A bean property name as a label: "maxCount" gives "Max Count".
	 */
	public static String convertPropertyNameToDisplayName(String name) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < name.length(); i++) {
			char c = name.charAt(i);
			if (i == 0) {
				c = Character.toUpperCase(c);
			} else if (Character.isUpperCase(c) && !Character.isUpperCase(name.charAt(i - 1))) {
				sb.append(' ');
			}
			sb.append(c);
		}
		return sb.toString();
	}
}
