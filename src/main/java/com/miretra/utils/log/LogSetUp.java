package com.miretra.utils.log;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FilenameFilter;
import java.io.IOException;

import org.apache.log4j.Category;
import org.apache.log4j.PropertyConfigurator;
import org.apache.log4j.helpers.LogLog;
import org.apache.log4j.net.SimpleSocketServer;

/**
 * This class is used to set LogS. In a Local environment (LOCAL)
 * the class uses the Default_log4j.properties file. In a Distributed
 * (DISTRIBUTED) environment, it uses the log4j_server.properties file
 * and reads the port of a SimpleSocketServer from it. If no properties
 * file is found, a default one is written to the working directory.
 */

public class LogSetUp {
	/**
	 * Loading this class initialises log4j's category hierarchy before any configuration is read.
	 */
	private static Category cat = Category.getInstance(LogSetUp.class);
	private static final String CLASS_PATH = System.getProperty("java.class.path");
	private static final String PROPERTIES = "Default_log4j.properties"; 
  private static final String SERVER_PROPERTIES = "log4j_server.properties"; 
	private FilenameFilter CLASS_FILTER = new ClassFilenameFilter();
  /**
   * Static and assigned at each lookup, it is the name ClassFilenameFilter matches against, so it
   * must be set before listFiles runs.
   */
  private static String CLIENT_SERVER_PROPERTIES;
  private static final String DISTRIBUTED = "DISTRIBUTED";
	private static final String LOCAL = "LOCAL";
  private String envMode = null;
  private static String propFilePath = null;
  private static final int MINUS_ONE = -1;
  private static int socketPort = MINUS_ONE;
  private static final String PORT_NOT_FOUND =
    "Port could not be setup for LogSetUp. Logging is not enabled for remote environment. Specify port number and restart system.";
  private static final String LOGSETUP_PORT = "LOGSETUP_PORT";
  private static final String FILE_NOT_FOUND = "-1";
	
	public LogSetUp()
	{
		// Port 0 in LOCAL mode is stored as is; only DISTRIBUTED mode reads a port from file.
		this(LOCAL, 0);
	}

	public LogSetUp(String envMode)
	{
		this(envMode, 0);
	}

	public LogSetUp(String envMode, int port)
	{
		// Env mode must be set first because setPort checks it to decide whether to read the port
		// from file.
		setEnvMethod(envMode);
		setPort(port);
		setPropFilePath();
		configurePropertyConfigurator();
	}

	/**
	 * Sets up {@link PropertyConfigurator} class reading from the given
	 * property file and enabling PropertyConfigurator to watch porperty
	 * file as a separate thread.
	 */	
	private void configurePropertyConfigurator()
	{
		PropertyConfigurator.configureAndWatch(getPropFilePath());
		if (getEnvMethod().equals(DISTRIBUTED)) 
			configureDistributedEnvSetUpServer();
	}

	/**
	 * Sets up a {@link SimpleSocketServer} by running it in a separate 
	 * thread so that multiple instances of {@link LogManager} can connect
	 * to this server.
	 */	
	private void configureDistributedEnvSetUpServer()
	{
	  new Thread(new RunServerthread()).start();
	}

	/**
	 * Splits the class path on the platform's path separator.
	 */
	private String lookForPropFileInCP(String fileName) {
		File[] f = null;
		String foundPath = null;
		int end = 0;
		int iter = 0;
    CLIENT_SERVER_PROPERTIES = fileName;
    
		try
		{
			for (; iter < CLASS_PATH.length(); iter++)
			{
				// An entry ends at a separator or at the last character of the class path.
				if (CLASS_PATH.charAt(iter) == File.pathSeparatorChar || iter == CLASS_PATH.length() - 1)
				{
					// the last entry has no trailing separator, so its final character is kept
					String dirStr = CLASS_PATH.substring(end, CLASS_PATH.charAt(iter) == File.pathSeparatorChar ? iter : iter + 1);
					end = iter + 1;
					int len = stripSemiColon(dirStr);
					// Skips blank entries and archives or scripts, which cannot be listed as
					// directories.
					if (len > 0 && !checkDots(dirStr))
					{
						f = new File(dirStr).listFiles(CLASS_FILTER);
						if (f != null && f.length > 0)
						{
							// Only the first matching file of each directory is checked; the loop
							// stops at the first directory whose first match contains the name.
							foundPath = f[0].toString();
							if (foundPath.indexOf(fileName) != -1){
								break;
							}
						}
					}
				}
			}
			// FILE_NOT_FOUND is a marker that routes to writing a default file below.
			if (foundPath == null){
				foundPath = FILE_NOT_FOUND;
			}
		}
    catch (NullPointerException ne){
        LogLog.error("NullPointerException encountered while searching for the properties file.");
        foundPath = FILE_NOT_FOUND;
    }
    catch (Exception e){
      LogLog.error("Exception encountered while searching for the properties file. Details are: " + e.getMessage());
      foundPath = FILE_NOT_FOUND;
    }

		if (foundPath.equals(FILE_NOT_FOUND) ){
			// Creates the file in the working directory; if that fails, the previous propFilePath
			// (possibly null) is returned.
			foundPath = setDefaultPropertyFile(fileName);
      LogLog.warn(fileName + " could not be looked up. The path was " + foundPath + ". A default file is being set.");
    }

		return(foundPath);
	}

	private String getEnvMethod() {
    return envMode;
	}

	private void setEnvMethod(String envMode) {
		this.envMode = envMode;
	}

	private String getPropFilePath() {
		return propFilePath;
	}
	
	private void setPropFilePath() {
		if (getEnvMethod().equals(DISTRIBUTED)) 
      propFilePath = lookForPropFileInCP(SERVER_PROPERTIES);
    else
		  propFilePath = lookForPropFileInCP(PROPERTIES);
	}

	private void setPropFilePath(String newPropFilePath) {
		propFilePath = newPropFilePath;
	}
	
	private int getPort() {
		return socketPort;
	}
	
	private void setPort(int port) {
		// With port 0 in DISTRIBUTED mode the port comes from the server properties file; any
		// other port is used as given.
		if (port == 0 && getEnvMethod().equals(DISTRIBUTED))
			setPortFromEnvironment();
		else
			socketPort = port;
	}

	private void setPortFromEnvironment() {
		try{
			setPropFilePath();
			FileReader file1 = new FileReader(getPropFilePath());
			BufferedReader buffer1 = new BufferedReader(file1);
			String str = null;
			while((str = buffer1.readLine()) != null){
			  int index = str.indexOf(LOGSETUP_PORT);
          		  if (index != -1){
          		  	// Assumes the line starts with "LOGSETUP_PORT" followed by one separator
          		  	// character; for "LOGSETUP_PORT=4560" this yields "4560".
          		  	String portStr = str.substring(LOGSETUP_PORT.length() + 1, str.length());
          		  	try{
						// Set directly, so a port of 0 in the file does not read the file again.
						socketPort = new Integer(portStr).intValue();
          		  	}
          		  	catch(NumberFormatException ne) {
          		  		changeEnvMethodAndDisplayWarn();
          		  	}
          		  }
			}
			buffer1.close();
		}	catch(IOException ioe) {
			LogLog.error("Could not read port from " + getPropFilePath());
			changeEnvMethodAndDisplayWarn();		
		}
	}

	/**
	 * Falls back to LOCAL with port MINUS_ONE so no socket server is started.
	 */
	private void changeEnvMethodAndDisplayWarn() {
		LogLog.warn(PORT_NOT_FOUND);
		setEnvMethod(LOCAL);
		setPort(MINUS_ONE);
	}

	private String setDefaultPropertyFile(String propFileName) {
		try{
			String dirPath = System.getProperty("user.dir");
			propFileName = dirPath + File.separator + propFileName;
      File propFile = new File(propFileName);
      String propValue = createDefaultPropertiesFile();
      FileOutputStream fs = new FileOutputStream(propFile);
      try {
        BufferedOutputStream bf = new BufferedOutputStream(fs);
        bf.write(propValue.getBytes());
        bf.close();
      } finally {
        fs.close();
      }
			PropertyConfigurator.configureAndWatch(propFileName);
			setPropFilePath(propFileName);
		}
		catch(FileNotFoundException rfe){
			LogLog.error("Could not find the default file " + propFileName);
		}
		catch(Exception e){
			LogLog.error("Exception occured while trying to set the default "+ propFileName + " file.");
		}
		return (getPropFilePath());
   	}

  private String createDefaultPropertiesFile() {
    StringBuffer buf = new StringBuffer();
    buf.append(
      "log4j.rootCategory=DEBUG,RFA,RFAXML,CONSOLE\n");
    buf.append(
      "log4j.appender.CONSOLE=org.apache.log4j.ConsoleAppender\r\n");
    buf.append(
      "log4j.appender.CONSOLE.Threshold=ERROR\r\n");
    buf.append(
      "log4j.appender.CONSOLE.layout=org.apache.log4j.PatternLayout\r\n");
    buf.append(
      "log4j.appender.CONSOLE.layout.ConversionPattern=%d [%t] %-5p %c %x - %m%n\r\n");
    buf.append(
      "log4j.appender.RFAXML=org.apache.log4j.RollingFileAppender\n");
    buf.append(
      "log4j.appender.RFAXML.layout=org.apache.log4j.xml.XMLLayout\n");
    buf.append(
      "log4j.appender.RFAXML.File=DefaultXMLLog.log\r\n");
    buf.append(
      "log4j.appender.RFAXML.MaxFileSize=3000KB\r\n");
    buf.append(
      "log4j.appender.RFA=org.apache.log4j.RollingFileAppender\n");
    buf.append(
      "log4j.appender.RFA.layout=org.apache.log4j.PatternLayout\r\n");
    buf.append(
      "log4j.appender.RFA.layout.ConversionPattern=%d [%t] %-5p %c %x - %m%n\r\n");
    buf.append(
      "log4j.appender.RFA.File=DefaultLog.log\r\n");
    buf.append(
      "log4j.appender.RFA.MaxFileSize=3000KB\r\n");
      return (buf.toString());
   }

  /**
    * Accepts only files whose name contains the properties file name being looked up.
    *
    * @return  boolean
    */
   class ClassFilenameFilter implements FilenameFilter {
	public boolean accept(File dir, String name)
	{
		return (name.indexOf(CLIENT_SERVER_PROPERTIES) != -1);
	}
   }

  /**
   * Replaces semicolons in the given directory string and returns the trimmed length
   *
   * @return  int
   */
	private int stripSemiColon(String str)
	{
		return ((str.replace(';', ' ')).trim().length());
	}

  /**
   * Checks whether the given string contains an archive or script extension
   *
   * @return  boolean
   */
	private boolean checkDots(String str)
	{
		boolean sdots = false;
		if (str != null)
		{
			if (
					str.indexOf(".jar") > -1 || str.indexOf(".zip") > -1 || 
					str.indexOf(".lib") > -1 || str.indexOf(".bat") > -1 || 
					str.indexOf(".tar") > -1 || str.indexOf(".gzip") > -1 || str.indexOf(".gz") > -1
				)
			{
				sdots = true;
			}
		}
		return (sdots);
	}

	/**
	 * Sets up a {@link SimpleSocketServer} by running it in a separate 
	 * thread so that multiple instances of {@link LogManager} can connect
	 * to this server.
	 */	
	
	class RunServerthread implements Runnable{
		private final SimpleSocketServer sss = new SimpleSocketServer();
	  	/**
	  	 * Built when the Runnable is created, capturing the port and properties path at that
	  	 * moment.
	  	 */
	  	private final String[] argsForSimpleSocketServer = new String [] {(new Integer(getPort())).toString(), getPropFilePath()};

		public void run(){
			sss.main(argsForSimpleSocketServer);
		}
	}
}
