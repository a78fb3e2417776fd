package com.miretra.core.converter;

import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Reads and writes bean properties through their getters and setters.
 */
public class ObjectIntrospector {
	/**
	 * Wrappers, String and ArrayList count as single text values; primitives are matched by
	 * isPrimitive instead.
	 */
	private static final List KNOWN_CLASSES = Arrays.asList(new Class[] { Integer.class, Long.class,
			Short.class, Byte.class, Character.class, Float.class, Double.class, Boolean.class,
			String.class, ArrayList.class });

	/**
	 * The properties of the class that have both a getter and a setter.
	 */
	public static List getReadWriteProperties(Class clazz) {
		// Keeps the order Introspector gives; read-only and write-only properties are left out.
		List result = new ArrayList();
		try {
			PropertyDescriptor[] descriptors = Introspector.getBeanInfo(clazz).getPropertyDescriptors();
			for (int i = 0; i < descriptors.length; i++) {
				if (descriptors[i].getReadMethod() != null && descriptors[i].getWriteMethod() != null) {
					result.add(descriptors[i]);
				}
			}
		} catch (IntrospectionException e) {
			// A failed introspection becomes an unchecked exception, so callers declare nothing.
			throw new IllegalArgumentException(e.getMessage());
		}
		return result;
	}

	/**
	 * A match may be any property, not only a read/write one. An unknown name throws
	 * IllegalArgumentException naming the owner's class.
	 */
	private static PropertyDescriptor getDescriptor(Object owner, String name) {
		try {
			PropertyDescriptor[] descriptors = Introspector.getBeanInfo(owner.getClass()).getPropertyDescriptors();
			for (int i = 0; i < descriptors.length; i++) {
				if (descriptors[i].getName().equals(name)) {
					return descriptors[i];
				}
			}
		} catch (IntrospectionException e) {
			throw new IllegalArgumentException(e.getMessage());
		}
		throw new IllegalArgumentException("No property " + name + " in " + owner.getClass().getName());
	}

	/**
	 * Calls the property's getter; an exception thrown by the getter comes as an
	 * InvocationTargetException.
	 */
	public static Object getProperty(Object owner, String name) throws InvocationTargetException {
		try {
			return getDescriptor(owner, name).getReadMethod().invoke(owner, new Object[0]);
		} catch (IllegalAccessException e) {
			// Access errors become unchecked here, while setProperty passes IllegalAccessException
			// on.
			throw new IllegalArgumentException(e.getMessage());
		}
	}

	/**
	 * Calls the property's setter.
	 */
	public static void setProperty(Object owner, String name, Object value) throws InvocationTargetException,
			IllegalAccessException {
		// The value must already be of the setter's parameter type; no conversion happens here.
		getDescriptor(owner, name).getWriteMethod().invoke(owner, new Object[] { value });
	}

	/**
	 * The class of a primitive type name, null for any other name.
	 */
	public static Class getPrimitiveClass(String typeName) {
		// Only the eight primitive names match, so "void" or a wrapper name gives null.
		Class[] primitives = { int.class, long.class, short.class, byte.class, char.class, float.class,
				double.class, boolean.class };
		for (int i = 0; i < primitives.length; i++) {
			if (primitives[i].getName().equals(typeName)) {
				return primitives[i];
			}
		}
		return null;
	}

	/**
	 * True for the classes edited as one text value: primitives, their wrappers, String and
	 * ArrayList.
	 */
	public static boolean isKnownClass(Class cls) {
		return cls.isPrimitive() || KNOWN_CLASSES.contains(cls);
	}
}
