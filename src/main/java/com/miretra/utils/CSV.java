package com.miretra.utils;

import com.miretra.utils.csvParser.LineParser;
import com.miretra.utils.log.LogManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.Hashtable;
import java.util.Vector;

public class CSV {
  public static final String QUOTE = "\"";
  
  public static final LogManager log = new LogManager(CSV.class.getName());
  
  public static Vector csvToHashtables(String fileAsAString,
                                       Hashtable headersMap)
        throws IOException
  {
    Vector v = new Vector();
    boolean useFirstLineHeaders = (headersMap == null);

    BufferedReader br = new BufferedReader(new StringReader(fileAsAString));
    Vector headers = null;

    // get the header data. find the first line with data
    String line = null;
    // Headers come from the first non-blank line; if the text is empty or all blank, headers stays
    // null.
    while (headers == null && (line = br.readLine()) != null) {
      if (line.trim().length() > 0) {
        headers = parseOutItems(line);
      }
    }

    // find the first line with data
    while((line = br.readLine()) != null && line.trim().length() == 0)
      ;

    if (headers != null && log.isDebugEnabled()) {
      StringBuffer buf = new StringBuffer();

      for (int i = 0; i < headers.size(); i++) {
        buf.append(headers.get(i));
        if (i < headers.size() - 1) {
          buf.append(", ");
        }
      }
      log.debug("headers =  " + buf);
    }

    // Data rows are read until end of input or the first empty line after a row, so a blank line
    // ends the data.
    if (line != null) {
      do {
        line = line.trim();

        // a quoted value may span several lines; join them until the quotes balance
        while (line.charAt(line.length() - 1) != '\"' && quoteCountIsOdd(line)) {
          String nextLine = br.readLine();
          if (nextLine == null) {
            break;
          }
          line = (line + "\r\n" + nextLine).trim();
        }

        log.debug("Working on this line:\r\n" + line + "+++++++++++++");
        Vector data = parseOutItems(line);

        if (log.isDebugEnabled()) {
          StringBuffer buf = new StringBuffer();

          for (int i = 0; i < data.size(); i++) {
            buf.append(data.get(i));
            if (i < data.size() - 1) {
              buf.append(", ");
            }
          }
          log.debug("data =  " + buf);
        }

        // Rows whose item count differs from the header count are dropped without notice.
        if (headers.size() == data.size()) {
          Hashtable individual = new Hashtable();

          for (int i = 0; i < headers.size(); i++) {
            String value = (String) data.elementAt(i);

            // remove leading and trailing whitespace for non-blank data
            if (value != null && value.trim().length() > 0) {
              value = value.trim();
            }

            String header = (String) headers.elementAt(i);
            if (useFirstLineHeaders) {
              individual.put(header, value);
            } else {
              // looks in the headersMap to map the first line headers
              // to key strings.
              String hashKey = (String) headersMap.get(header);

              if (hashKey == null) {
                // no mapping, so use the header from the first line as the key
                individual.put(header, value);
              } else {
                // key = the mapped string from the first line to a key word/phrase defined in the headersMap hashtable.
                // value = the data on this line associated with this header
                individual.put(hashKey, value);
              }
            }
          }
          v.addElement(individual);
        }
      } while ((line = br.readLine()) != null && line.trim().length() > 0);
    }
    return v;
  }

  public static Vector parseOutItems(String data) {
    return new Vector(LineParser.parseLine(data));	// return a vector version of the list
  }
    
  /**
   * Counts every double quote, escaped pairs included; for example a"b""c has four quotes, so the
   * count is even.
   */
  protected static boolean quoteCountIsOdd(String line){
    int quoteCount = 0;
    int quotePosition = line.indexOf(QUOTE);

    while (quotePosition != -1){
      quoteCount++;
      quotePosition = line.indexOf(QUOTE, quotePosition+1);
    }
    return quoteCount % 2 == 1;
  }
}
