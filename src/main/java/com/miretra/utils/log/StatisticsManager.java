package com.miretra.utils.log;

import com.miretra.utils.XML;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.Hashtable;

import org.apache.log4j.helpers.BoundedFIFO;
import org.apache.log4j.spi.LoggingEvent;

/**
 * This class is a thread used to accept information from the Default StatisticalAppender's
 * BoundedFIFO to evaluate statistics. It also has a small API to be used to
 * fetch information on its status to be used by fellow consumers. Properties of
 * this class include the String Tag and the String Location which determine which Java class
 * to instantiate for evaluation of Statistics.
 */
public class StatisticsManager extends Thread {
  /**
   * Static: the most recently created manager's FIFO replaces the one every instance reads,
   * including the stats-fetching instance.
   */
  public static BoundedFIFO boundedFIFO;
  public static Hashtable corpusHashTable; 

  /**
   * Static, so setTag on any instance, including parseBoundedInfo, changes the tag all running
   * managers filter on.
   */
  private static String tag     = "";
  private static String location = "";

  volatile boolean interrupted = false;
  protected static final String concatName = "Engine";
  protected static final String packageNameSeparator = ".";

  protected static LogManager errLog = new LogManager(StatisticsManager.class);

  static Class calcEngine = null;
  static Constructor calcEngineConstructor = null;
  static Class[] constructorArgTypes = null;
  static Object[] constructorArgsName = null;

  /** 
   * Constructor to be used for fetching Stats.
   */
  public StatisticsManager() {}


  /**
   * Constructor for the dispatching thread of an appender.
   */
  public StatisticsManager(BoundedFIFO bd, String tag, String location) {

    this.boundedFIFO = bd;

    // Lowest priority so statistics work yields to application threads.
    setPriority(Thread.MIN_PRIORITY);
    setName("StatisticsManager " + getName());

    setTag(tag);
    setLocation(location);
  }

  /**
   * Continuous dispatching of the messages held in boundedFIFO for the purpose of evaluation of Statistics
   */
  public void run() {
    while(!interrupted) {
      // Returns null when the FIFO is empty; a null event is dropped by parseMessage. The FIFO is
      // locked because appenders and getStatistics use it from other threads.
      LoggingEvent event;
      synchronized (boundedFIFO) {
        event = boundedFIFO.get();
      }
      synchronized (StatisticsManager.class) {
        parseMessage(event);
      }
      try {
        // The pause throttles dispatch; interruption ends the loop.
        sleep(20);
      }
      catch (InterruptedException e) {
        // The processing should not be interrupted so we report this as an
        // error.
        if (errLog.isErrorEnabled()) {
          errLog.error("The processing should not be interrupted.");
        }
        break;
      }
    }
  }
  /**
   * Parses messages from the cache into the Parsing Mechanism
   *
   * @param tag tag to indicate the event. This and the task of initializing the class from name is only used if the
   * StatisticsManager is called for retrieving stats.
   * @param location path to the required class. This is only used if method is used for retrieving stats.
   *
   * @return String Statistics requested for by the method.
   */

  public String parseBoundedInfo(String tag, String location) {
    // The length is read once so only events already queued are drained; later arrivals stay for
    // the dispatcher.
    int sizeOfBoundedObjects = boundedFIFO.length();

    BoundedFIFO bd = boundedFIFO;
    LoggingEvent l;
    int i = 0;

    // Overwrites the static tag and location shared with running dispatchers.
    this.setLocation(location);
    this.setTag(tag);
    // Locked on the class as the dispatchers' parsing is, because the engines keep their counts in
    // static fields.
    synchronized (StatisticsManager.class) {
      while(i < sizeOfBoundedObjects){
        synchronized (bd) {
          l = bd.get();
        }
        parseMessage(l);
        i++;
      }

      return(constructMethodForStatsRetrieval());
    }

  }

  private String constructMethodForStatsRetrieval(){
		String stringReturnedByCustomisedFunction = new String();

		try{
      Class[] parameterTypes = new Class[0];

      StringBuffer stb = new StringBuffer();
      stb.append(this.getLocation());
      stb.append(packageNameSeparator);
      stb.append(this.getTag());
      stb.append(concatName);
      // The engine class name is location + "." + tag + "Engine", e.g. "com.miretra.utils.log" and
      // "Query" give com.miretra.utils.log.QueryEngine.
      Class calcEngine1 = Class.forName(stb.toString());
      Constructor calcEngineConstructor1 = calcEngine1.getConstructor(parameterTypes);
      Object[] argsName1 = new Object[0];
      Object calEngineInstance = calcEngineConstructor1.newInstance(argsName1);
      Class[] methodParameterTypes = new Class[0];
      Method methodToBeExecuted = calcEngine1.getMethod("fetchStatistics", methodParameterTypes);
      // Returns an empty string on any failure, including a non-String result.
      stringReturnedByCustomisedFunction = (String) methodToBeExecuted.invoke(calEngineInstance, methodParameterTypes);
    }
		catch (Exception e) {
			if (errLog.isErrorEnabled()) {
				errLog.error("<Error>" + e.getMessage() + "</Error>");
			}
		}
      return(stringReturnedByCustomisedFunction);
	}
  /**
   * Parses the given log event.
   *
   * @param theEvent the event containing the log messages as the 'message' parameter.
   * 
   */
  private synchronized void parseMessage(LoggingEvent theEvent){
    String textMessage = null;
    try{
      textMessage = theEvent.getMessage().toString();
    }
    catch(NullPointerException npe){
      return; // Events without a message are dropped.
    }
    try{
      // Only events whose message parses as XML with a root element named after the tag reach an
      // engine.
      if (XML.convertStringToElement(textMessage).getName().equals(this.getTag())) {
              createCalculationEngine(theEvent);
      }
    }
    catch(Exception e){
      if(errLog.isErrorEnabled())
        errLog.error("<Error>" + e.getMessage() + "</Error>");
    }
  }
  private void createCalculationEngine(LoggingEvent theEvent){
    try{
      constructorArgTypes = new Class[1];
      constructorArgTypes[0] = LoggingEvent.class;

      StringBuffer stb = new StringBuffer();
      stb.append(this.getLocation());
      stb.append(packageNameSeparator);
      stb.append(this.getTag());
      stb.append(concatName);
      try{
        // The engine class and constructor are cached statically from the first use, so a later
        // tag or location change does not load a different engine.
        calcEngine.getClass(); // The engine class is loaded only on first use.
      }
      catch(NullPointerException npe){
        calcEngine = Class.forName(stb.toString());
        calcEngineConstructor = calcEngine.getConstructor(constructorArgTypes);
      }
      constructorArgsName = new Object[1];
      constructorArgsName[0] = (theEvent);
      // Each matching event creates a new engine instance taking the event; the instance is not
      // kept here.
      calcEngineConstructor.newInstance(constructorArgsName);
    }
    catch(Exception e){
      if(errLog.isErrorEnabled())
        errLog.error("<Error>" + e.getMessage() + "</Error>");
    }
  }
  /**
   * Indicates that the current pipe has been killed.
   */
  public void close() {
    // Notifying on the FIFO monitor wakes a dispatcher blocked waiting on an empty queue so it can
    // see the flag.
    synchronized (boundedFIFO) {
      this.interrupted = true;

      if (boundedFIFO.length() == 0)
        boundedFIFO.notify();
    }
  }

  public String getTag() {
    return tag;
  }
  public String getLocation() {
    return location;
  }
  /**
	 * This is a setter method.
	 *
	 * @param newTag The value to be set.
	 */
	public void setTag(String newTag) {
		this.tag = newTag;
	}

	/**
	 * This is a setter method.
	 *
	 * @param newLocation The value to be set.
	 */
	public void setLocation(String newLocation) {
		this.location = newLocation;
	}

}
