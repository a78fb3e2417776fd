package com.miretra.utils.log;

import org.apache.log4j.spi.LoggingEvent;

/**
 * EngineInterface
 * 
 * This is the interface for log appender functionality. 
 *
 */

public interface EngineInterface
{
	/*
	* Parse's the given message
	*/
	public void parseMessage(LoggingEvent ev);
	/**
	* Computes the required statistics.
	*/
	public void computeStatistics(String className,String input, String output, String state,String userName);
	/**
	* Returns statistics of input. 
	*/
	public String fetchStatistics();
}
