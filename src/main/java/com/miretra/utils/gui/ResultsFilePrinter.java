/*
 * Builds a printable results report from a JDOM document when constructed, and prints it on
 * request. The constructor fills a PrintDocument in a fixed order: header and version line, date
 * stamp, network file, case file, synopsis counts, per-point success rates, then the input list
 * grouped by point name. Each section reads attributes and children of the root element and
 * appends strings, tab stops and shared newline objects, so call order is print order. print only
 * hands the finished document over; nothing is re-read.
 */
package com.miretra.utils.gui;

import java.awt.Font;
import java.awt.Frame;
import java.text.DateFormat;
import java.util.Date;
import java.util.List;
import java.util.ResourceBundle;

import org.jdom.DataConversionException;
import org.jdom.Document;
import org.jdom.Element;

/**
 * The instance itself is passed to PrintDocument as its frame.
 */
public class ResultsFilePrinter extends Frame {
	private Document xmlDocument;
	/**
	 * Created in setupDocument; every add method appends to it, so they must run after
	 * setupDocument.
	 */
	protected PrintDocument printDocument;
	protected Element root;
	
	/**
	 * One shared newline instance is appended wherever a line break is needed.
	 */
	protected static final PrintObject NEW_LINE_PRINT_OBJECT = new NewLinePrintObject();
	/**
	 * Stops are in pixels, and a tab moves x right only when x is left of the stop. 50 indents
	 * rows, 100 places file values, and 150 and 200 align the synopsis and rate values.
	 */
	protected static final PrintObject TAB_PRINT_OBJECT_1 = new TabPrintObject(50);
	protected static final PrintObject TAB_PRINT_OBJECT_2 = new TabPrintObject(100);
	protected static final PrintObject TAB_PRINT_OBJECT_3 = new TabPrintObject(200);
	protected static final PrintObject TAB_PRINT_OBJECT_4 = new TabPrintObject(150);
	
	/**
	 * Both bundles load at class initialisation; if either is missing, getBundle throws
	 * MissingResourceException and the class fails to initialise.
	 */
	public static final ResourceBundle corpusProcessorResources = ResourceBundle.getBundle("com.miretra.resources." + "CorpusProcessorResourceBundle");
	public static final ResourceBundle versionResourceBundle = ResourceBundle.getBundle("com.miretra.resources." + "VersionResourceBundle");

	/**
	 * Method getPrintDocument.
	 * @return PrintDocument
	 */
	public PrintDocument getPrintDocument() {
		return printDocument;
	}

	public ResultsFilePrinter(Document myXMLDocument) {
		xmlDocument = myXMLDocument;
		root = xmlDocument.getRootElement();
		construct(this);
	}

	/**
	 * A DataConversionException from the date stamp skips every later section, leaving only the
	 * header, the version line and one newline.
	 */
	private void construct(Frame printFrame) {
		try {
			this.setupDocument(printFrame);
			
			this.addNewLine();
			this.addDateStamp();
			this.addNewLine();

			this.addNetworkFileInformation();
			this.addNewLine();
			
			this.addCaseFileInformation();
			this.addNewLine();

			this.addSynopsisInformation();
			this.addNewLine();
						
			this.addFunctionalPointsInformation();
			this.addNewLine();															

			this.addInputListInformation();
			this.addNewLine();													
			
		} catch (DataConversionException e) {
			e.printStackTrace();
		}
	}

	private void setupDocument(Frame printFrame) {
		printDocument = new PrintDocument(printFrame);
		printDocument.setPageNumbering(true);
		printDocument.setHeaderFont(new Font("MonoSpaced",Font.BOLD,16));
		printDocument.setHeader(corpusProcessorResources.getString("CP_PRINT_HEADER"));
		// Example: a label of "SDK " with parts 2, 1 and 0 gives "SDK 2.1.0".
		String versionString = new String();
		versionString += versionResourceBundle.getString("SDK_VERSION_LABEL");
		versionString += versionResourceBundle.getString("SDK_MAIN") + '.' + versionResourceBundle.getString("SDK_MINOR") + '.' + versionResourceBundle.getString("SDK_PATCH");
		printDocument.addObject(new CenteredStringPrintObject(versionString, printDocument.getLeftMargin(), printDocument.getRightMargin()));
	}

	private void addDateStamp()	throws DataConversionException {
		// The value is in milliseconds since the epoch; non-numeric text throws
		// DataConversionException, and a missing attribute gives null and a NullPointerException.
		long date = root.getAttribute("dateSaved").getLongValue();
		Date aDate = new Date(date);
		// Uses the default locale style, so the printed stamp depends on the machine's settings.
		DateFormat dateFormat = DateFormat.getDateTimeInstance();
		String formattedDate = dateFormat.format(aDate);
		printDocument.addObject(new CenteredStringPrintObject(formattedDate, printDocument.getLeftMargin(), printDocument.getRightMargin()));

		this.addNewLine();
	}

	/**
	 * Prints the label, the file text wrapped between the margins, and then the size with its unit
	 * on the next line at the 100 stop; the size is printed as stored, not converted.
	 */
	private void addNetworkFileInformation() throws DataConversionException {
		printDocument.addObject(new StringPrintObject(corpusProcessorResources.getString("CP_PRINT_AGENT_TITLE")+":"));
		printDocument.addObject(TAB_PRINT_OBJECT_2);
		Element networkFileElement = root.getChild("NetworkFile");
		printDocument.addObject(new WrappingStringPrintObject(
			networkFileElement.getText(), printDocument.getLeftMargin(), printDocument.getRightMargin()));
		this.addNewLine();
		
		printDocument.addObject(TAB_PRINT_OBJECT_2);
		
		String buffer = networkFileElement.getAttribute("size").getValue() + " " + corpusProcessorResources.getString("CP_PRINT_FILE_SIZE_INCREMENT");
		printDocument.addObject(new StringPrintObject(buffer));
		this.addNewLine();
		printDocument.addObject(TAB_PRINT_OBJECT_2);
		this.addNewLine();
	}

	/**
	 * Same layout as the network file block, read from the CaseFile child.
	 */
	private void addCaseFileInformation() throws DataConversionException {
		printDocument.addObject(new StringPrintObject(corpusProcessorResources.getString("CP_PRINT_CASE_TITLE")+":"));
		printDocument.addObject(TAB_PRINT_OBJECT_2);
		Element caseFileElement = root.getChild("CaseFile");
		printDocument.addObject(new WrappingStringPrintObject(
			caseFileElement.getText(), printDocument.getLeftMargin(), printDocument.getRightMargin()));
		this.addNewLine();
		
		printDocument.addObject(TAB_PRINT_OBJECT_2);
		
		String buffer = caseFileElement.getAttribute("size").getValue() + " " + corpusProcessorResources.getString("CP_PRINT_FILE_SIZE_INCREMENT");
		printDocument.addObject(new StringPrintObject(buffer));
		this.addNewLine();
		printDocument.addObject(TAB_PRINT_OBJECT_2);
		this.addNewLine();
	}

	/**
	 * Values are printed as stored text, so a successRate of "87.5" prints as "87.5%".
	 */
	private	void addSynopsisInformation() {
		printDocument.addObject(new StringPrintObject(corpusProcessorResources.getString("CP_PRINT_TOTAL_CASES_TITLE")+":"));
		printDocument.addObject(TAB_PRINT_OBJECT_4);
		printDocument.addObject(TAB_PRINT_OBJECT_4);		
		String countText = root.getAttribute("count").getValue();
		printDocument.addObject(new StringPrintObject(countText));
		this.addNewLine();

		printDocument.addObject(new StringPrintObject("Successful Samples:"));
		printDocument.addObject(TAB_PRINT_OBJECT_4);		
		String caseSuccessCount = root.getAttribute("successfulSamples").getValue();
		printDocument.addObject(new StringPrintObject(caseSuccessCount));
		this.addNewLine();

		printDocument.addObject(new StringPrintObject(corpusProcessorResources.getString("CP_PRINT_SUCCESS_RATE_TITLE")+":"));
		printDocument.addObject(TAB_PRINT_OBJECT_4);
		printDocument.addObject(TAB_PRINT_OBJECT_4);		
		String successRateText = root.getAttribute("successRate").getValue();
		printDocument.addObject(new StringPrintObject(successRateText + "%"));
		this.addNewLine();
	}

	private void addFunctionalPointsInformation() {
		Element functionalPointsElement = root.getChild("FunctionalPoints");
		List functionalPoints = functionalPointsElement.getChildren("FunctionalPoint");
		
		printDocument.addObject(new StringPrintObject(corpusProcessorResources.getString("CP_PRINT_FUNCTIONAL_POINTS_TITLE")+":"));
		this.addNewLine();
				
		for ( int i = 0; i < functionalPoints.size(); i++ ) {
			Element element = (Element)functionalPoints.get(i);
			String pointName = element.getText();
			String countString = element.getAttribute("count").getValue() ;
			String rateSuccess = element.getAttribute("successRate").getValue() ;

			printDocument.addObject(TAB_PRINT_OBJECT_1);
			printDocument.addObject(new StringPrintObject(pointName));
			printDocument.addObject(new StringPrintObject(":"));
			printDocument.addObject(TAB_PRINT_OBJECT_3);
			StringBuffer information = new StringBuffer();
			information.append(rateSuccess);
			information.append("% (");
			information.append(countString);
			// Only the exact text "1" takes the singular word; "0" or "01" take the plural. Rate
			// "75" and count "4" give "75% (4 " plus the plural word and ")".
			if ( countString.equals("1") ) {
				information.append(" ");
				information.append(corpusProcessorResources.getString("CP_PRINT_CASE_MODIFIER"));
				information.append(")");
			} else {
				information.append(" ");
				information.append(corpusProcessorResources.getString("CP_PRINT_CASES_MODIFIER"));
				information.append(")");
			}
			printDocument.addObject(new StringPrintObject(information.toString()));
			
			this.addNewLine();
		}
	}
	
	/**
	 * Numbers inputs within each group, restarting at 1 whenever functionalPointName differs from
	 * the previous input's.
	 */
	private void addInputListInformation() {
		Element inputElement = root.getChild("Input");
		List children = inputElement.getChildren("Input");
		
		printDocument.addObject(NEW_LINE_PRINT_OBJECT);
				
		printDocument.addObject(new CenteredStringPrintObject(
			corpusProcessorResources.getString("CP_DETAILED_PRINT_INPUTLIST_TITLE"),
			printDocument.getLeftMargin(),
			printDocument.getRightMargin()
		));
		
		printDocument.addObject(NEW_LINE_PRINT_OBJECT);

		// Empty at first, so the first input opens a group unless its own name is empty.
		String currentFPName = "";
		int inputIndex = 1;
		for ( int i = 0; i < children.size(); i++ ) {
			Element inputElement2 = (Element)children.get(i);
			
			// Only consecutive runs are grouped: names A, A, B, A print headers A, B, A, numbered
			// 1, 2, then 1, then 1.
			if ( !inputElement2.getAttribute("functionalPointName").getValue().equals(currentFPName) ) {
				printDocument.addObject(NEW_LINE_PRINT_OBJECT);
				printDocument.addObject(new StringPrintObject(
					inputElement2.getAttribute("functionalPointName").getValue() + ":"
				));
				inputIndex = 1;
			}
			
			printDocument.addObject(NEW_LINE_PRINT_OBJECT);
			printDocument.addObject(TAB_PRINT_OBJECT_1);
			
			printDocument.addObject(new StringPrintObject(
				inputIndex + ". " + inputElement2.getAttribute("inputName").getValue()
			));

			printDocument.addObject(NEW_LINE_PRINT_OBJECT);
			
			currentFPName = inputElement2.getAttribute("functionalPointName").getValue();
			inputIndex++;
		}

	}
	
	private void addNewLine() {
		printDocument.addObject(NEW_LINE_PRINT_OBJECT);
	}
	
	/**
	 * Hands the document built in the constructor to printIt; the XML is not read again.
	 */
	public void print() {
		getPrintDocument().printIt();
	}
}
