/*
 * Turns an object into a JDOM tree: a "Properties" element typed by the object's runtime class,
 * with one child per read/write bean property. Each child is named after its property and typed by
 * the property's declared type. ArrayList values become a nested "Properties" list of CDATA
 * "Value" items. Known classes become plain text. Other non-null values are written by recursing
 * into them, and a null of such a type becomes an empty typed "Properties" element.
 */
package com.miretra.core.converter;

import com.miretra.core.io.XMLUtility;

import java.beans.PropertyDescriptor;
import java.util.Iterator;
import java.util.List;

import org.jdom.CDATA;
import org.jdom.Element;

/**
 * Writes an object's read/write bean properties as a "Properties" element.
 */
public class OPALGenerator {
	public static Element propertyToXMLElement(Object object) throws Exception {
		Element properties = new Element("Properties");
		properties.setAttribute("Type", object.getClass().getName());
		Iterator it = ObjectIntrospector.getReadWriteProperties(object.getClass()).iterator();
		while (it.hasNext()) {
			PropertyDescriptor descriptor = (PropertyDescriptor) it.next();
			Class type = descriptor.getPropertyType();
			Object value = descriptor.getReadMethod().invoke(object, new Object[0]);
			Element child = new Element(descriptor.getName());
			child.setAttribute("Type", type.getName());
			// The match is on the exact declared class, so a property declared as List or any
			// other collection type does not take this branch.
			if (type == java.util.ArrayList.class) {
				Element list = new Element("Properties");
				list.setAttribute("Type", type.getName());
				if (value != null) {
					Iterator items = ((List) value).iterator();
					while (items.hasNext()) {
						Element item = new Element("Value");
						item.setAttribute("Type", "java.lang.String");
						// Each item is written through String.valueOf, so a null item becomes the
						// text "null", and every item is labelled java.lang.String whatever its
						// class.
						item.addContent(new CDATA(XMLUtility.xmlEscape(String.valueOf(items.next()))));
						list.addContent(item);
					}
				}
				child.addContent(list);
			} else if (ObjectIntrospector.isKnownClass(type)) {
				child.setText(value == null ? "" : value.toString());
			} else if (value != null) {
				// The nested element's Type comes from the value's runtime class, so it can differ
				// from the declared type written on child just above.
				child.addContent(propertyToXMLElement(value));
			} else {
				Element empty = new Element("Properties");
				empty.setAttribute("Type", type.getName());
				child.addContent(empty);
			}
			properties.addContent(child);
		}
		return properties;
	}
}
