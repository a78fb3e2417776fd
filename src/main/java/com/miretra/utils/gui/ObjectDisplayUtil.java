/*
 * Finds readable labels and tooltips for object properties in one resource bundle, which a static
 * initializer loads once and every lookup shares. Keys take the form class name + "." + property
 * name + "#displayName" or + "#tooltip". When no label entry exists, the label is derived from the
 * property name instead.
 */
package com.miretra.utils.gui;

import com.miretra.core.converter.PropertyEditInfo;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class ObjectDisplayUtil {
	private static ResourceBundle propertiesResourceBundle;
	static { // static initializer
		try {
			// Tries the locale-specific bundle first, then a base name spelled with a capital
			// letter; if both are missing, the exception escapes and class initialization fails.
			propertiesResourceBundle = ResourceBundle.getBundle("com.miretra.resources.objectDisplay", Locale.getDefault());
		}
		catch (MissingResourceException mre) {
			propertiesResourceBundle = ResourceBundle.getBundle("com.miretra.resources.ObjectDisplay");
		}
	}
	
	public static String getPropertyDisplayName(String className, String propName) {
		String displayName = "";
		try {
			displayName = propertiesResourceBundle.getString(className + "." + propName + "#" + "displayName");
		}
		catch (MissingResourceException mre){
			displayName = PropertyEditInfo.convertPropertyNameToDisplayName(propName);
		}
		return displayName;
	}
	
	public static String getPropertyDisplayName(Class clazz, String propName) {
		String displayName = "";
		// walks up the class hierarchy until a class has an entry
		while (clazz != null && displayName.length() == 0) {
			String className = clazz.getName();
			try {
				displayName = propertiesResourceBundle.getString(className + "." + propName + "#" + "displayName");
			}
			catch (MissingResourceException mre){
			}
			clazz = clazz.getSuperclass();
		}
		if (displayName.length() == 0) {
			displayName = PropertyEditInfo.convertPropertyNameToDisplayName(propName);
		}
		return displayName;
	}
	
	/**
	 * Looks only at the exact class, with no superclass walk, and returns an empty string when
	 * clazz is null or no entry exists.
	 */
	public static String getPropertyTooltip(Class clazz, String propName) {
		String tooltip = "";
		if (clazz != null) {
			String className = clazz.getName();
			try {
				tooltip = propertiesResourceBundle.getString(className + "." + propName + "#" + "tooltip");
			}
			catch (MissingResourceException mre){
			}
		}
		return tooltip;
	}
}
