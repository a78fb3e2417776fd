/*
 * Covers the XML helpers built on JDOM elements: parsing strings and files, serialising back,
 * comparing two documents, adding CDATA, and building or finding child elements. Parsing is also
 * checked not to pull the contents of an external entity into the tree. A JUnit temporary folder
 * holds the files.
 */
package com.miretra.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.jdom.Element;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class XMLTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void parsesStringsAndFilesWithoutExternalEntities() throws Exception {
		File secret = tmp.newFile("secret.txt");
		Files.writeString(secret.toPath(), "SECRET");
		// The DOCTYPE declares an external entity that points at the temporary file. Parsing must
		// succeed without the file's text reaching the element.
		String doc = "<!DOCTYPE r [<!ENTITY e SYSTEM \"" + secret.toURI() + "\">]><r a=\"1\"><c>x&e;</c></r>";
		Element fromString = XML.convertStringToElement(doc);
		assertEquals("1", fromString.getAttributeValue("a"));
		assertFalse(XML.getStringFromElement(fromString).contains("SECRET"));

		File file = tmp.newFile("doc.xml");
		Files.writeString(file.toPath(), doc);
		Element fromFile = XML.convertFileToElement(file.getPath());
		// Only the first character is checked, since what the unresolved entity leaves after x is
		// not fixed here.
		assertEquals("x", fromFile.getChildText("c").substring(0, 1));
		assertFalse(XML.getStringFromElement(fromFile).contains("SECRET"));
		// A null string or path gives null instead of an exception.
		assertNull(XML.convertStringToElement(null));
		assertNull(XML.convertFileToElement(null));
	}

	@Test
	public void elementsAreEqualIgnoresOrderAndHonoursDontCare() {
		// Attribute and child order do not count, and the text dontCare matches any text.
		assertTrue(XML.elementsAreEqual("<r a=\"1\" b=\"2\"><x>1</x><y/></r>", "<r b=\"2\" a=\"1\"><y/><x>1</x></r>"));
		assertTrue(XML.elementsAreEqual("<r><x>dontCare</x></r>", "<r><x>anything</x></r>"));
		// Children are matched one for one, so two x elements do not match an x and a y.
		assertFalse(XML.elementsAreEqual("<r><x/><x/></r>", "<r><x/><y/></r>"));
		assertFalse(XML.elementsAreEqual("<r a=\"1\"/>", "<r a=\"2\"/>"));
		assertFalse(XML.elementsAreEqual("<r/>", "<s/>"));
		assertFalse(XML.elementsAreEqual("<r>1</r>", "<r>2</r>"));
		assertFalse(XML.elementsAreEqual("<r><x/></r>", "<r/>"));
		// Input that does not parse compares unequal.
		assertFalse(XML.elementsAreEqual("<r>", "<r/>"));
	}

	@Test
	public void cdataHelpersAndCreateXML() throws Exception {
		Element root = new Element("root");
		XML.addStringAsCDATAToElement("a<b", root);
		// An empty string adds no CDATA section, as the serialised form shows.
		XML.addStringAsCDATAToElement("", root);
		assertEquals("<root><![CDATA[a<b]]></root>", XML.getStringFromElement(root));
		assertEquals("<![CDATA[x]]>", XML.wrapCDATA("x"));

		Element made = XML.createXML(root, "item", "text", "id", "7");
		// Given only a name, createXML adds an empty child. Given text and an attribute name and
		// value, it sets those too.
		XML.createXML(root, "empty");
		assertSame(made, XML.getChildElementNamed("item", root));
		// Asking for an absent child creates one named more and attaches it to root, as the
		// comparison and the parent check show.
		Element added = XML.getChildElementNamed("more", root);
		assertTrue(XML.elementsAreEqual(XML.getElementFromString(
				"<root><![CDATA[a<b]]><item id=\"7\">text</item><empty/><more/></root>"), root));
		assertSame(root, added.getParent());
	}
}
