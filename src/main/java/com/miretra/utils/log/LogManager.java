package com.miretra.utils.log;

import com.miretra.core.nlp.text.action.ErrorActuation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.ResourceBundle;

import org.apache.log4j.Category;
import org.apache.log4j.Level;
import org.apache.log4j.Priority;

/**
 * This class is a wrapper for a Category object. The Category is looked up by the class name
 * or the name string passed into the constructor. Errors logged through this class are also
 * collected as ErrorActuation objects.
 */
public class LogManager {
  private Category category;
  /**
   * Static, so only the first LogManager built in the JVM runs LogSetUp; later instances never
   * reconfigure, whatever env mode or port they pass.
   */
  private static boolean logManagerInstFlag = false;
  private static final int MINUS_ONE = -1;
  private int port = MINUS_ONE;
  private String envMode = null;
  private static final String DISTRIBUTED = "DISTRIBUTED";
	private static final String LOCAL = "LOCAL";
  /**
   * Shared by every instance and never trimmed; it grows with each error call until clearErrors
   * runs.
   */
  private static List errors = Collections.synchronizedList(new ArrayList());

  public static synchronized void clearErrors() {
    errors.clear();
  }
  public static synchronized List getErrors() {
    // Returns a copy so callers can iterate while other threads keep logging errors.
    return new ArrayList(errors);
  }
  protected LogManager() {}

  /**
   * This is a wrapper constructor
   *
   * @param className  A java Class name
   *
   */
  public LogManager(Class className) {
    this(className, LOCAL, MINUS_ONE);
  }
  
  /**
   * This is a wrapper constructor
   *
   * @param logName  A Java object name string
   *
   */
  public LogManager(String logName) {
    this(logName,LOCAL, MINUS_ONE);
  }

  /**
   * This is a wrapper constructor
   *
   * @param className  A java Class name
   * @param envMode Environment mode. Value can either be LOCAL or DISTRIBUTED. If value specified, is not
   *				LOCAL or DISTRIBUTED, it defaults to LOCAL
   */
  public LogManager(Class className, String envMode) {
    // Passes port 0 rather than MINUS_ONE: in DISTRIBUTED mode LogSetUp treats 0 as "read the port
    // from the properties file".
    this(className, envMode, 0);
  }

  /**
   * This is a wrapper constructor
   *
   * @param className  A java Class name
   * @param port port at which log4j log server is working
   *
   */
  public LogManager(Class className, int port) {
    this(className, DISTRIBUTED, port);
  }
  
  /**
   * This is a wrapper constructor
   *
   * @param logName  A java object name
   * @param envMode Environment mode. Value can either be LOCAL or DISTRIBUTED. If value specified, is not
   *				LOCAL or DISTRIBUTED, it defaults to LOCAL
   *
   */
  public LogManager(String logName, String envMode) {
    this(logName, envMode, 0);
  }
  
  /**
   * This is a wrapper constructor
   *
   * @param logName  A java object name
   * @param port port at which log4j log server is working
   *
   */
  public LogManager(String logName, int port) {
    this(logName, DISTRIBUTED, port);
  }

  /**
   * This is a wrapper constructor
   *
   * @param className  A java Class name
   * @param envMode Environment mode. Value can either be LOCAL or DISTRIBUTED. If value specified, is not
   *				LOCAL or DISTRIBUTED, it defaults to LOCAL
   * @param port port at which log4j log server is working
   *
   */
  public LogManager(Class className, String envMode, int port) {
    this(className.getName(), envMode, port);
  }

  /**
   * This is a wrapper constructor
   *
   * @param logName  A java object name
   * @param envMode Environment mode. Value can either be LOCAL or DISTRIBUTED. If value specified, is not
   *				LOCAL or DISTRIBUTED, it defaults to LOCAL
   * @param port port at which log4j log server is working
   */
  public LogManager(String logName, String envMode, int port) {
    // Env mode and port must be set before doSetUp, which hands them to LogSetUp on first
    // construction.
    setEnvMode(envMode);
	  setPort(port);
    doSetUp();
    // The category is looked up after setup, so the first instance gets the configuration LogSetUp
    // loaded.
    category = Category.getInstance(logName);
  }
  
  /**
   * Sets up logging through LogSetUp the first time a LogManager is created.
   *
   */
  private void doSetUp() {
    // The check and set are not synchronized, so two threads constructing the first instances at
    // once can both run LogSetUp.
    if (!logManagerInstFlag) {
      // The flag is set before LogSetUp runs; if LogSetUp throws, setup is not attempted again.
      new LogManager();
      logManagerInstFlag = true;
      new LogSetUp(getEnvMode(), getPort());
    }
  }
  
  
  /**
	 * This is a setter method.
	 *
	 * @param newPort The value to be set.
	 */
	public void setPort(int newPort) {
		this.port = newPort;
	}


	/**
	 * This is a setter method.
	 *
	 * @param newEnvMode The value to be set.
	 */
	public void setEnvMode(String newEnvMode) {
		this.envMode = newEnvMode;
	}

	/**
	 * This is a getter method.
	 *
	 * @return Current <code>port</code> value.
	 */
	public int getPort() {
		return port;
	}

	/**
	 * This is a getter method.
	 *
	 * @return Current <code>envMode</code> value.
	 */
	public String getEnvMode() {
		return envMode;
	}

  public void debug(Object obj) {
    category.debug(obj);
  }

  public void debug(Object obj, Throwable throwable) {
    category.debug(obj, throwable);
  }

  public void warn(Object obj) {
    category.warn(obj);
  }

  public void warn(Object obj, Throwable throwable) {
    category.warn(obj, throwable);
  }

  public void info(Object obj) {
    category.info(obj);
  }

  public void info(Object obj, Throwable throwable) {
    category.info(obj, throwable);
  }

  public void error(Object obj) {
    category.error(obj);
    // Unlike the (Object, ErrorActuation) form, this adds a new entry every time, so repeated
    // messages accumulate.
    errors.add(new ErrorActuation(obj.toString()));
  }

  public void error(Object obj, ErrorActuation errActuation) {
    category.error(obj);
    // Duplicates are skipped by equals, so the same actuation passed twice is collected once.
    synchronized (errors) {
      if(!errors.contains(errActuation))
        errors.add(errActuation);
    }
  }
  
  public void error(Throwable throwable) {
    category.error(throwable);
    errors.add(new ErrorActuation(throwable.toString()));
  }

  public void error(Object obj, Throwable throwable) {
    // The collected text has a space between the parts.
    category.error(obj, throwable);
    errors.add(new ErrorActuation(obj.toString() + " " + throwable.toString()));
  }

  public void fatal(Object obj) {
    category.fatal(obj);
  }

  public void fatal(Object obj, Throwable throwable) {
    category.fatal(obj, throwable);
  }

  public boolean isDebugEnabled() {
    return category.isDebugEnabled();
  }

  public boolean isInfoEnabled() {
    return category.isInfoEnabled();
  }

  public boolean isWarnEnabled() {
    return category.isEnabledFor(Priority.WARN);
  }

  public boolean isErrorEnabled() {
    return category.isEnabledFor(Priority.ERROR);
  }

  public boolean isFatalEnabled() {
    return category.isEnabledFor(Priority.FATAL);
  }
  
  public static String getStatistics(String tag) {
		return StatisticalAppender.getStatistics(tag);	
	}

  /**
   *  Logs the current stack trace at debug level, which helps in identifying which calls are being made
   */
  public void logStackTrace() {
    if (isDebugEnabled()) {
      try {
        // Throwing and catching captures the current call stack in the exception so the debug call
        // can print it.
        throw new Exception("Stack Trace");
      } catch (Exception ex) {
        debug("Stack Trace", ex);
      }
    }
  }

  public ResourceBundle getResourceBundle() {
    return category.getResourceBundle();
  }
  
  
  public void setLogLevel(Level l) {
    // Changes the root category, so it affects every logger, not just this one.
    org.apache.log4j.Category.getRoot().setLevel(l);
  }
  
}
