/*
 * Builds a printable detail section from a results XML document. After the base printer is
 * constructed, the header is replaced and each Input element is appended under a heading for its
 * functional point name. Inside each group the inputs are numbered, and each one is followed by
 * its expected and actual results.
 */
package com.miretra.utils.gui;

import java.util.List;

import org.jdom.Document;
import org.jdom.Element;

public class DetailedResultsFilePrinter extends ResultsFilePrinter {

	public DetailedResultsFilePrinter(Document pResultsFile) {
		super(pResultsFile);
		// Header and details are added only after the superclass constructor runs, because they
		// use the inherited printDocument, root and corpusProcessorResources.
		printDocument.setHeader(corpusProcessorResources.getString("CP_DETAILED_PRINT_HEADER"));
		addDetailedInputInformation();
	}

	private void addDetailedInputInformation() {	
		// Takes the Input elements nested inside the root's own Input child, in document order.
		List inputList = root.getChild("Input").getChildren("Input");
		
		//Add detail title
		printDocument.addObject(NEW_LINE_PRINT_OBJECT);
		printDocument.addObject(new CenteredStringPrintObject(corpusProcessorResources.getString("CP_DETAILED_PRINT_DETAIL_TITLE"), printDocument.getLeftMargin(), printDocument.getRightMargin()));
		printDocument.addObject(NEW_LINE_PRINT_OBJECT);
		
		String prev = "";
		int count = 1;
		for (int i = 0; i < inputList.size(); i++) {
			Element inputElement = ((Element)inputList.get(i));
			// A heading is printed only when the name differs from the previous element's, so
			// grouping depends on consecutive order: names A, A, B, A give headings A, B, A and
			// numbers 1, 2, 1, 1.
			if (!inputElement.getAttribute("functionalPointName").getValue().equals(prev)) {
				printDocument.addObject(NEW_LINE_PRINT_OBJECT);
				printDocument.addObject(new StringPrintObject(inputElement.getAttribute("functionalPointName").getValue() + ":"));
				count = 1;
			}
			// Each input is printed as a numbered name at the first tab level, with the expected
			// and actual labels and values on their own lines at the second.
			printDocument.addObject(NEW_LINE_PRINT_OBJECT);
			printDocument.addObject(TAB_PRINT_OBJECT_1);
			printDocument.addObject(new StringPrintObject(count + ". " + inputElement.getAttribute("inputName").getValue()));
			printDocument.addObject(NEW_LINE_PRINT_OBJECT);
			printDocument.addObject(TAB_PRINT_OBJECT_2);
			printDocument.addObject(new StringPrintObject(corpusProcessorResources.getString("CP_DETAILED_PRINT_EXPECTED_OUTPUT")));
			printDocument.addObject(NEW_LINE_PRINT_OBJECT);
			printDocument.addObject(TAB_PRINT_OBJECT_2);
			printDocument.addObject(new StringPrintObject(inputElement.getAttribute("expectedResult").getValue()));
			printDocument.addObject(NEW_LINE_PRINT_OBJECT);
			printDocument.addObject(TAB_PRINT_OBJECT_2);
			printDocument.addObject(new StringPrintObject(corpusProcessorResources.getString("CP_DETAILED_PRINT_ACTUAL_OUTPUT")));
			printDocument.addObject(NEW_LINE_PRINT_OBJECT);
			printDocument.addObject(TAB_PRINT_OBJECT_2);
			printDocument.addObject(new StringPrintObject(inputElement.getAttribute("actualResult").getValue()));
			// Updated after printing, so the next element is compared with this one.
			prev = inputElement.getAttribute("functionalPointName").getValue();
			count++;
		}
	}
}
