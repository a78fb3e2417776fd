package com.miretra.utils;

import com.miretra.utils.log.LogManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX Handler for parsing OPAL files.
 */
public class OPALHandler extends DefaultHandler
{
	private static final LogManager log = new LogManager(OPALHandler.class);
	
	private static final String EMPTY = "";

	private List data = new ArrayList();
	private StringBuffer currentData = new StringBuffer();
	private String opalFileName = EMPTY;
	private String subDir = EMPTY;
	private List components = new ArrayList();
	private String currentDirectory;
	private List handledTemplates = new ArrayList();


	public OPALHandler(String directory)
	{
		currentDirectory = directory;
	}

	/**
	 * Get a list of the data referenced by the OPAL file.
	 * @return a list of the data referenced by the OPAL file.
	 */
	public List getData()
	{
		return data;
	}

	/**
	 * The characters method simply appends all the data for later processing...
	 */
	public void characters(char[] ch, int start, int length) throws SAXException
	{
		// SAX may deliver an element's text in several pieces; they are gathered here until
		// endElement.
		for (int i=0; i<length; i++)
			currentData.append(ch[start+i]);
	}

	/**
	 * The closing tag is where all the logic happens.  All the data in the file is basically contained
	 * in the body of the elements.
	 */
	public void endElement(String uri, String localName, String qName) throws SAXException
	{
		// Elements with no text, including parents whose children already cleared the buffer, are
		// skipped and leave the buffer as it is.
		if (currentData.length() == 0)
			return;
				
		String elementData = currentData.toString().trim();

		if (localName.equals("OpalFileName"))
		{
			opalFileName = elementData;
		}
		else if (localName.equals("SubDirectory"))
		{
			subDir = elementData;
		}
		else if (localName.equals("TemplateName"))
		{
			// Templates are handled separately from regular components.  We dreference everything
			// from the template and build the data listing from there.
			File file = new File(currentDirectory + elementData);
			// Each template is read at most once per handler, and only when the file exists under
			// currentDirectory.
			if (file.exists() && !handledTemplates.contains(elementData))
			{
				data.add(elementData);
				try
				{
					FileInputStream in = new FileInputStream(file);
					// available() is used as the file size and a single read fills the buffer; the
					// bytes are decoded with the platform default charset.
					byte[] b = new byte[in.available()];
					in.read(b);
					in.close();
					handlePolicyData(new String(b));
					handledTemplates.add(elementData);
				}
				catch(FileNotFoundException e)
				{
					log.warn("Template file " + elementData + " not found: " + e.getMessage());
				}
				catch(IOException e)
				{
					log.warn("Problem opening template file " + elementData + ": " + e.getMessage());
				}
			}

		}
		else if (localName.equals("Agent"))
		{
			// Closing an Agent discards a file name or subdirectory that was seen without its
			// partner.
			opalFileName = EMPTY;
			subDir = EMPTY;
		}
		else if (localName.equals("Policies"))
		{
			handlePolicyData(elementData);
		}
		else if (elementData.length() > 0 && !data.contains(elementData))
		{
			data.add(elementData);
		}
		
		currentData = new StringBuffer();
		
		// A component is recorded only once both the file name and subdirectory have been seen,
		// and each name is recorded only once.
		if (opalFileName.length() > 0 && subDir.length() > 0)
		{
			String name = subDir + "/" + opalFileName;
			if (!components.contains(name))
			{
				components.add(name);
			}
			opalFileName = subDir = EMPTY;
		}
	}
	
	/**
	 * Look through the policy data and file names.   These are noted by the single quotes surrounding them.
	 * @param elementData a given list of polices.
	 */
	private void handlePolicyData(String elementData)
	{
		// The text between single quotes becomes a reference; tokens spanning lines are skipped as
		// being outside the quotes.
		StringTokenizer st = new StringTokenizer(elementData, "'");
		while (st.hasMoreTokens())
		{
			String token = st.nextToken().trim();
			if (token.length() > 0 && token.indexOf("\n") == -1 && !data.contains(token))
			{
				data.add(token);
			}
		}
	}
	
	public List getComponents()
	{
		return components;
	}

}
