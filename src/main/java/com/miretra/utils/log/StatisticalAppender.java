package com.miretra.utils.log;

import java.util.Vector;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.helpers.BoundedFIFO;
import org.apache.log4j.helpers.LogLog;
import org.apache.log4j.spi.LoggingEvent;

/**
 * This class is an Appender of Category class. It passes the log information to a queue
 * of a BoundedFIFO for later use by its dedicated instance of StatisticsManager. Properties of
 * this appender includes the String Tag and the String Location which determine which Java class
 * to instantiate for evaluation of Statistics and Bufferzie for maxSize of BoundedFIFO.
 */
public class StatisticalAppender extends AppenderSkeleton {
	
	public static final String BUFFER_SIZE_OPTION  = "BufferSize";
	public static final int DEFAULT_BUFFER_SIZE = 128;
	/**
	 * Static like tag and location: an option set on one appender applies to all appenders created
	 * after it.
	 */
	protected static int bufferSize = DEFAULT_BUFFER_SIZE;
	public static final String LOGGING_TYPE_TAG = "Tag";
	protected static String tag = "";
	public static final String CALCULATION_ENGINE_LOCATION = "Location";
	protected static String location = "com.miretra.utils.log";
	/**
	 * Starts at the default size; the constructor resizes it to the last configured bufferSize.
	 */
	BoundedFIFO boundedFIFO = new BoundedFIFO(DEFAULT_BUFFER_SIZE);
  protected static Vector tagXLocation = new Vector();
	
  protected static Vector locationVector = new Vector();
  protected static Vector tagVector = new Vector();
  
	StatisticsManager statsManager;
	static	StatisticsManager statsManagerForStats = new StatisticsManager();
 
 	boolean interruptedWarningMessage = false;

	public StatisticalAppender() {
		setBufferSize(bufferSize);
		statsManager = new StatisticsManager(boundedFIFO, getTag(), getLocation());
		cleanUpTagXLocationVector();
		// An appender with no tag gets no dispatcher thread, so events put into its FIFO are never
		// consumed by run.
		if(!getTag().equals(""))
			statsManager.start();
  	}

	/**
	 * Called by log4j's configurators after the options are set: hands the configured tag and
	 * location to tagXLocation and to the dispatcher, and starts it if the constructor did not.
	 */
	public void activateOptions() {
		statsManager.setTag(getTag());
		statsManager.setLocation(getLocation());
		cleanUpTagXLocationVector();
		if(!getTag().equals("") && !statsManager.isAlive())
			statsManager.start();
	}

	/**
	 * Rebuilds tagXLocation as flat [tag, location] pairs so that each tag appears once, mapped to
	 * the location recorded for its last occurrence.
	 */
	private void  cleanUpTagXLocationVector(){
		int k = 0;
		String tagFetched = null;
    String locationFetched = null;
		while(k < tagVector.size()){
			tagFetched = (String)tagVector.elementAt(k);
			for(int i = k; i < tagVector.size();i++){
				if(tagFetched.equals(tagVector.elementAt(i))){
					locationFetched = (String)locationVector.elementAt(i);
					for(int m = 0; m < tagXLocation.size(); m++){
						if(tagFetched.equals(tagXLocation.elementAt(m))){
							// The second remove takes the location that shifted into the same
							// index.
							tagXLocation.remove(m);
							tagXLocation.remove(m);
						}
					}
				}
			}
			tagXLocation.addElement(tagFetched);
    	tagXLocation.addElement(locationFetched);
			k++;
		}
	}

	/**
	 * This static method is used to get statistics of objects specified by the given String
	 * tag
	 * 
	 * @return String Statistics values of the said tag, or an empty string if a null value was
	 * 			met while fetching them.
	 */
	public static String getStatistics(String tag) {
		String locationName = null;
		for(int k = 0; k < tagXLocation.size();k++){
			if(tag.equals(tagXLocation.elementAt(k)))
				locationName = (String)tagXLocation.elementAt(k+1);
		}
		// A tag that no appender configured has no statistics; the manager's tag stays as it is.
		if(locationName == null)
			return "";
		String statisticsMethodResult = new String();
		try{
			// Throws NullPointerException if no StatisticalAppender has created the shared FIFO,
			// giving an empty result.
			statisticsMethodResult = statsManagerForStats.parseBoundedInfo(tag, locationName);
	    }
    catch(NullPointerException npe){
			LogLog.warn("Null value retrieved while fetching statistics. Check properties file whether StatisticalAppender is attached");
    }
    return(statisticsMethodResult);
	}
	/**
	 * This method indiates to the StatisticsManager that the current Category instance has been killed
	 * It also informs the StatisticsManger not to accept any more messages into the queue for statistics
	 * evaluation for the current tag.
	 */
	public void close() {
		synchronized (this) {
      		// Closing twice is a no-op; the flag is checked and set under the lock.
      		if (this.closed) return;
      		this.closed = true;
    	}
    	statsManager.close();
		try {
			statsManager.join();
    	}
    	catch (InterruptedException e) {
      		LogLog.error("Got an InterruptedException while waiting for the dispatcher to finish.", e);
    	}
    	statsManager = null;
    	boundedFIFO = null;
  	}

	
	/**
	 * Overide method to indicate that the layout is not required
	 */
	public boolean requiresLayout(){
		return(false);
	}

	/**
   	*
   	* @param event The current log Event is put in the buffer
   	*/
	public void append(LoggingEvent event) {
		// Called after close, this throws because the FIFO is nulled.
		synchronized (boundedFIFO) {
			boundedFIFO.put(event);
		}
  	}

	/**
	 * This is a getter method.
	 *
	 * @return Current <code>tag</code> value.
	 */
	public String getTag() {
		return tag;
	}

	/**
	 * This is a getter method.
	 *
	 * @return Current <code>location</code> value.
	 */
	public String getLocation() {
		return location;
	}

	/**
	 * This is a getter method.
	 *
	 * @return Current <code>bufferSize</code> value.
	 */
	public int getBufferSize() {
		return boundedFIFO.getMaxSize();
	}


	/**
	 * This is a setter method.
	 *
	 * @param newTag The value to be set.
	 */
	public void setTag(String newTag) {
		this.tag = newTag;
		tagVector.addElement(this.tag);
	}

	/**
	 * This is a setter method.
	 *
	 * @param newLocation The value to be set.
	 */
	public void setLocation(String newLocation) {
		if(newLocation.length() > 0)
			this.location = newLocation;
        locationVector.addElement(this.location);
	}

	/**
	 * This is a setter method.
	 *
	 * @param newBufferSize The value to be set.
	 */
	public void setBufferSize(int newBufferSize) {
		// Writes the static field through this, so it becomes the default for later appenders.
		this.bufferSize = newBufferSize;
		boundedFIFO.resize(this.bufferSize);
	}
}
