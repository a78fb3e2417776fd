package com.miretra.utils;

import com.miretra.utils.log.LogManager;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.util.Iterator;
import java.util.List;

import org.jdom.Attribute;
import org.jdom.CDATA;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.jdom.output.XMLOutputter;
import org.xml.sax.InputSource;

/**
 * Static utility methods for common XML manipulations
 */
public class XML
{
    protected static final LogManager log = new LogManager(XML.class);

    /**
     * used in tests to signify that any content can be used in this part of
     * the doc
     */
    public static final String DONT_CARE_CONTENT = "dontCare";

    /**
     * Creates a new XML instance.
     */
    public XML()
    {
    }

    /**
     * Parses strXML into a detached root element; a null string yields null rather than an
     * exception. Malformed input surfaces as JDOMException.
     */
    public static Element convertStringToElement(String strXML)
        throws JDOMException, IOException
    {
        Element root = null;

        if (strXML != null) {
            SAXBuilder sb = new SAXBuilder();
            //do not resolve external entities
            sb.setFeature("http://xml.org/sax/features/external-general-entities", false);
            // SAXBuilder sets the general entity feature back from its own expansion setting, so
            // the resolver also hands back empty text for every external entity; a document cannot
            // pull in local files or remote resources while it is parsed.
            sb.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            sb.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
            Document doc = sb.build(new StringReader(strXML));

            root = doc.getRootElement();
        }
        return root;
    }

    /**
     * Same as convertStringToElement but reads from a file path; a null name returns null, a
     * missing file surfaces as IOException or JDOMException.
     */
    public static Element convertFileToElement(String fileName)
        throws JDOMException, IOException
    {
        Element root = null;

        if (fileName != null) {
            SAXBuilder sb = new SAXBuilder();
            //do not resolve external entities
            sb.setFeature("http://xml.org/sax/features/external-general-entities", false);
            sb.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            sb.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
            Document doc = sb.build(new File(fileName));

            root = doc.getRootElement();
        }
        return root;
    }

    /**
     * Convenience method that just converts a string in to an XML object.
     *
     * @param xmlString xml string to parse
     * @return an XML Element
     */
    public static Element getElementFromString(String xmlString)
        throws JDOMException, IOException
    {
        return convertStringToElement(xmlString);
    }

    /**
     * Method to see if two attributes are equal.  Note that according to the
     * XML spec, ordering of attributes is not important so that is not checked.
     *
     * @param a1 Attribute
     * @param a2 Attribute
     * @return boolean
     */
    public static boolean attributesAreEqual(Attribute a1, Attribute a2)
    {
        boolean areEqual = false;

        // Neither attribute may be null; names are compared without namespace, so two attributes
        // differing only in namespace compare equal.
        String a1Name = a1.getName();
        String a2Name = a2.getName();
        String a1Value = a1.getValue();
        String a2Value = a2.getValue();

        if (a1Name.equals(a2Name) && a1Value.equals(a2Value)) {
            areEqual = true;
        }
        return areEqual;
    }

    /**
     * Method to see if two elements have the same attributes
     *
     * @param e1 Element
     * @param e2 Element
     * @return boolean
     */
    public static boolean elementsHaveSameAttributes(Element e1, Element e2)
    {
        boolean areEqual = false;

        if (e1 == e2) {
            areEqual = true;
        } else if ((e1 != null) && (e2 != null)) {
            boolean isDifferent = false;
            // Attribute order is ignored: each attribute of e1 is searched for anywhere in e2.
            // Because sizes must match first, duplicates cannot hide an extra attribute, as names
            // are unique per element.
            List attributes1 = e1.getAttributes();
            List attributes2 = e2.getAttributes();
            int maxAttributes = attributes1.size();

            if (maxAttributes != attributes2.size()) {
                isDifferent = true;
            }

            //TODO: this should really be a while loop
            if (isDifferent == false) {
                for (int i = 0; i < maxAttributes; i++) {

                    //assume no matching attribute is found
                    boolean isDiff = true;
                    Attribute a1 = (Attribute)attributes1.get(i);
                    Iterator attribIterator = attributes2.iterator();

                    while (attribIterator.hasNext() && (isDiff == true)) {
                        Attribute a2 = (Attribute)attribIterator.next();

                        if (XML.attributesAreEqual(a1, a2)) {
                            isDiff = false;
                        }
                    }
                    if (isDiff == true) {
                        isDifferent = true;
                        //exit out of outer for loop
                        i = maxAttributes - 1;
                    }
                }
            }
            if (isDifferent == false) {
                areEqual = true;
            }
        } else {
            areEqual = false;
        }
        // When exactly one element is null this logging dereferences it, so callers are expected
        // to pass two non-null elements or the same reference.
        if (areEqual == false) {
            log.debug("Bad attributes: " + e1.getName() + " and " +
                             e2.getName());
        }
        return areEqual;
    }

    /**
     * Method to see if two elements have the same name
     *
     * @param e1 Element
     * @param e2 Element
     * @return boolean
     */
    public static boolean elementsHaveSameName(Element e1, Element e2)
    {
        boolean areEqual = false;

        if (e1 == e2) {
            areEqual = true;
        } else if ((e1 != null) && (e2 != null)) {
            String e1Name = e1.getName();
            String e2Name = e2.getName();

            if (e1Name.equals(e2Name)) {
                areEqual = true;
            }
        } else {
            areEqual = false;
        }
        if (areEqual == false) {
            log.debug("Different names:" + e1.getName() + ":" +
                             e2.getName());
        }
        return areEqual;
    }

    /**
     * Method to see if two elements have the same text
     *
     * @param e1 Element
     * @param e2 Element
     * @return boolean
     */
    public static boolean elementsHaveSameText(Element e1, Element e2)
    {
        boolean areEqual = false;

        if (e1 == e2) {
            areEqual = true;
        } else if ((e1 != null) && (e2 != null)) {
            // getText returns the direct text only, untrimmed, so whitespace differences count as
            // different text.
            String e1Text = e1.getText();
            String e2Text = e2.getText();

            if ((e1Text == null) && (e2Text == null)) {
                areEqual = true;
            } else if ((e1Text != null) && (e2Text != null)) {

                // Either side holding exactly DONT_CARE_CONTENT matches any text, letting test
                // fixtures leave a value unspecified.
                areEqual = e1Text.equals(DONT_CARE_CONTENT) ||
                    e2Text.equals(DONT_CARE_CONTENT) ||
                    e1Text.equals(e2Text);
            }

        } else {
            areEqual = false;
        }
        if (areEqual == false) {
            log.debug("Different text:" + e1.getName() + ":" +
                             e2.getName());
        }
        return areEqual;
    }

    /**
     * Method to see if two elements have the same children.
     *
     * @param e1 Element
     * @param e2 Element
     * @return boolean
     */
    public static boolean elementsHaveSameChildren(Element e1, Element e2)
    {
        boolean areEqual = false;

        if (e1 == e2) {
            areEqual = true;
        } else if ((e1 != null) && (e2 != null)) {
            boolean isDifferent = false;
            // The clone is consumed by the matching below, so e2 itself is never modified.
            Element e2Clone = (Element) e2.clone();
            List children1 = e1.getChildren();
            List children2 = e2Clone.getChildren();
            int maxChildren = children1.size();

            if (maxChildren != children2.size()) {
                log.debug("different number of children: "  +
                                 e1.getName() + " " + e2.getName());
                isDifferent = true;
            }

            if (isDifferent == false) {
                //TODO: This should be a while loop
                for (int i = 0; i < maxChildren; i++) {
                    //assume no matching child is found
                    boolean isDiff = true;
                    Element e1Child = (Element)children1.get(i);
                    Iterator elementIterator = children2.iterator();

                    while (elementIterator.hasNext() && (isDiff == true)) {
                        Element e2Child = (Element)elementIterator.next();

                        // Children are matched regardless of order, recursively through
                        // elementsAreEqual. Each match is removed so one child of e2 cannot
                        // satisfy two identical children of e1; for example, e1 with two a
                        // children and e2 with a and b fails.
                        if (XML.elementsAreEqual(e1Child, e2Child)) {
                            //it is true that e2 contains its corresponding element
                            //in e1.
                            isDiff = false;
                            //once a matching element is found, it must be removed from
                            //the list so that it cannot be matched by another child of e1.

                            //the iterator has to be recreated after the list is modified.
                            children2.remove(e2Child);
                            // Removing through the list invalidates the old iterator; a fresh one
                            // avoids ConcurrentModificationException. The loop then exits because
                            // isDiff is false.
                            elementIterator = children2.iterator();
                        }

                    }
                    if (isDiff == true) {
                        isDifferent = true;
                        //exit out of outer for loop
                        i = maxChildren - 1;
                    }
                }
                if (isDifferent == false) {
                    areEqual = true;
                }
            }
        } else {
            areEqual = false;
        }
        if (areEqual == false) {
            log.debug("Bad children: " + e1.getName() + " and " +
                             e2.getName());
        }
        return areEqual;
    }

    /**
     * This method makes Element objects out of the strings passed in and
     * compares them.
     *
     * If an exception is thrown by the conversion, then adequate indication is
     * given that the strings are not equal
     */
    public static boolean elementsAreEqual(String el1, String el2)
    {
        boolean areEqual = false;
        Element elem1 = null;
        Element elem2 = null;

        // Any parse failure, including a null result dereferenced later, is reported as not equal
        // rather than thrown.
        try {
            elem1 = getElementFromString(el1);
            elem2 = getElementFromString(el2);
            areEqual = XML.elementsAreEqual(elem1, elem2);
        } catch (Exception e) {
            log.debug("Malformed elements are not equal");
            return false;
        }

        return areEqual;
    }

    /**
     * Method to see if two elements are semantically equal.  This means
     * that two elements are equal even if the order of the attributes is
     * different.
     *
     * @param e1 Element
     * @param e2 Element
     * @return boolean
     */
    public static boolean elementsAreEqual(Element e1, Element e2)
    {
        boolean areEqual = false;

        if (e1 == e2) {
            areEqual = true;
        } else if ((e1 != null) && (e2 != null)) {
            // Checks run cheapest first and stop at the first mismatch, so the recursive child
            // comparison only runs when name, text and attributes agree.
            if (XML.elementsHaveSameName(e1, e2)) {
                if (XML.elementsHaveSameText(e1, e2)) {
                    if (XML.elementsHaveSameAttributes(e1, e2))
                    {
                        if (XML.elementsHaveSameChildren(e1, e2)) {
                            areEqual = true;
                        } else {
                            areEqual = false;
                        }
                    } else {
                        areEqual = false;
                    }
                } else {
                    areEqual = false;
                }
            } else {
                areEqual = false;
            }
        } else {
            areEqual = false;
        }

        return areEqual;
    }

    public static void addStringAsCDATAToElement(String content, Element root)
    {
        // Null or empty content adds nothing, so no empty CDATA section appears in the output.
        if (content != null && content.length() > 0) {
            CDATA cdata = new CDATA(content);

            root.addContent(cdata);
        }
    }

    public static String getStringFromElement(Element root)
    {
        XMLOutputter xmlOutputter = new XMLOutputter();
        return xmlOutputter.outputString(root);
    }

    /**
     * Content is not escaped; content containing the end marker would close the section early.
     */
    public static String wrapCDATA(String content)
    {
        StringBuffer wrappedCDATA = new StringBuffer();

        wrappedCDATA.append("<![CDATA[");
        wrappedCDATA.append(content);
        wrappedCDATA.append("]]>");

        return wrappedCDATA.toString();
    }

    public static Element getChildElementNamed(String name, Element parent)
    {
        // Returns the first existing child of that name, otherwise creates and attaches one, so
        // repeated calls never add duplicates.
        Element child = parent.getChild(name);

        if (child == null) {
            child = new Element(name);

            parent.addContent(child);
        }
        return child;
    }

    public static Element createXML(Element root, String labelTag,
                                    String content, String attName,
                                    String attValue)
    {
        Element newElement = new Element(labelTag);
        if (content != null) {
            newElement.setText(content);
        }
        // attValue is only used when attName is given; a null value with a name is passed straight
        // to setAttribute.
        if (attName != null) {
            newElement.setAttribute(attName, attValue);
        }
        root.addContent(newElement);
        return newElement;
    }

    public static Element createXML(Element root, String labelTag, String content)
    {
        return createXML(root, labelTag, content, null, null);
    }

    public static Element createXML(Element root, String labelTag)
    {
        return createXML(
            root, labelTag, null, null, null);
    }

}
