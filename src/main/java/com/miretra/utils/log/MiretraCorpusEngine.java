package com.miretra.utils.log;

import com.miretra.utils.XML;

import java.text.NumberFormat;
import java.util.Enumeration;
import java.util.Hashtable;

import org.apache.log4j.Level;
import org.apache.log4j.spi.LoggingEvent;
import org.jdom.Element;
import org.jdom.output.XMLOutputter;

/**
 * This class computes the failure and success rates for Corpus Based Agents.
 * 
 */
public class MiretraCorpusEngine implements EngineInterface
{
	/**
	 * Keyed by logger (class) name, with CorpusStatsDataStructure values; shared by every instance
	 * and created lazily.
	 */
	private LoggingEvent event;
	public static Hashtable corpusHashTable;
	// XML Tags for formatting the given event string.
	private static final String CLASS_NAME = "Class";
	private static final String NAME = "Name";
	private static final String CORPUS_STATISTICS = "CorpusStatistics";
	private static final String FAILURE_RATE = "FailureRate";
	private static final String SUCCESS_RATE = "SuccessRate";
	private static final String TOTAL = "Total";
	private static final String CORPUS = "Corpus";
	private static final String FREQUENCY = "Frequency";
	private static final String INPUT = "Input";
	/**
	 * Error log
	 */
	protected static LogManager errLog = new LogManager(MiretraCorpusEngine.class);
	
	/**
	 * Statistics of the class currently being processed.
	 */
	static CorpusStatsDataStructure corpusStatsDataStruct = new CorpusStatsDataStructure();
	
	public MiretraCorpusEngine ()
	{
	}
	
	/**
	 * Constructor for the class; parses the given event.
	 */
	public MiretraCorpusEngine(LoggingEvent ev)
	{
		setEvent(ev);
		parseMessage(getEvent());
		
	}
	
	/**
	 * The given input string is parsed to retreive 
	 * relevant info.
	 */
	public void parseMessage(LoggingEvent ev)
	{
		// Only INFO events carry the XML payload; other levels are ignored.
		if (ev.getLevel().equals (Level.INFO))
		{
			try
			{
				// Any parse or field error is logged and the event is dropped.
				Element el = XML.convertStringToElement (ev.getMessage().toString().trim());
				computeStatistics(ev.getLoggerName(),el.getChildText("Input"),el.getChildText("Output"),el.getChildText("State"),el.getChildText("UserName"));
			}
			catch(Exception e)
			{
		    // LOG4J
		    if (errLog.isErrorEnabled())
		    {
		      errLog.error(e.getMessage());
		    }
			}
		}
	}
	
	/**
	 * Updates the success/failure rates, the total count and the
	 * input frequency of the given class with one more query.
	 */
	public void computeStatistics(String className,String input, String output, String state,String userName)
	{
		float successRate = 0 ;
		float failureRate = 0 ;
		long total=0;
		int frequency = 1;
		Hashtable inputsVsFrequency = new Hashtable();
		
		try
		{
			// An empty try is used only to detect a null table and create it on first use.
			if(corpusHashTable.isEmpty())
			{
				
			}
		}
		catch(NullPointerException npe)
		{
			corpusHashTable = new Hashtable();
			
		}
		
		// When the table is empty, the first event is seeded with 0/100 rates. A class not yet in
		// a non-empty table keeps total 0 and is set by the total==1 branch below.
		if(corpusHashTable.size() != 0)
		{
			if (corpusHashTable.containsKey(className)) 
			{
				corpusStatsDataStruct = (CorpusStatsDataStructure)corpusHashTable.get (className);
				total = corpusStatsDataStruct.getTotal();
				
				// A null state throws NullPointerException here; any state other than "failure"
				// counts as success.
				if (state.equalsIgnoreCase(LogCorpus.FAILURE))
				{
					// Increments the failure rate.
					failureRate = calcRate(corpusStatsDataStruct.getFailureRate(), total, true);
					// Recomputes the success rate accordingly.
					successRate = calcRate(corpusStatsDataStruct.getSuccessRate(), total, false);
						
				}
				else 
				{
					failureRate = calcRate(corpusStatsDataStruct.getFailureRate(), total, false);
					successRate = calcRate(corpusStatsDataStruct.getSuccessRate(), total, true);
				}
				
				// The stored table is updated in place and also passed to the new holder.
				inputsVsFrequency = corpusStatsDataStruct.getInputsVsFrequency();
				if(inputsVsFrequency.containsKey(input))
				{
					frequency = ((Integer)(corpusStatsDataStruct.getInputsVsFrequency().get(input)) ).intValue() + 1;
				}
			}
		}
		else
		{
			if (state.equalsIgnoreCase(LogCorpus.FAILURE)) 
			{
				failureRate = 100;
				successRate = 0;
			}
			else 
			{
				failureRate = 0;
				successRate = 100;
			}
		}
		// Increment the Total count
		total++;
		inputsVsFrequency.put(input,new Integer(frequency));
		// The first query for a class sets its rates outright, for example one failure gives
		// 100/0.
		if (total == 1)
		{
			if (state.equalsIgnoreCase(LogCorpus.FAILURE)) 
			{
				failureRate = 100;
				successRate = 0;
			}
			else 
			{
				failureRate = 0;
				successRate = 100;
			}
		}
		// The entry is replaced with a new holder and not changed in place.
		corpusHashTable.put (className,new CorpusStatsDataStructure(className, successRate, failureRate, total,inputsVsFrequency));
	}
	
	
	
	/**
	 * This method creates the output string in XML to be 
	 * returned to the application.
	 */
	public String fetchStatistics()
	{
		Enumeration e = null;
		Element el = new Element (CORPUS_STATISTICS);
		long total = 0;
		Element corpusElement,parentEl;  
		NumberFormat nf=null;
		nf=NumberFormat.getInstance();
		nf.setMaximumFractionDigits(2);
		
		// Keys come from a Hashtable, so class order in the output is not fixed.
		e = corpusHashTable.keys();
		Long classTotal = null;
		while (e.hasMoreElements()) 
		{
			Object k = e.nextElement();
			corpusStatsDataStruct = (CorpusStatsDataStructure)corpusHashTable.get(k);
			parentEl = XML.createXML (el,CLASS_NAME);
			XML.createXML(parentEl,NAME,corpusStatsDataStruct.getCategoryName());
			XML.createXML(parentEl,FAILURE_RATE,nf.format(corpusStatsDataStruct.getFailureRate()));
			XML.createXML(parentEl,SUCCESS_RATE,nf.format(corpusStatsDataStruct.getSuccessRate()));
			classTotal = new Long(corpusStatsDataStruct.getTotal());
			XML.createXML(parentEl,TOTAL,classTotal.toString());
			corpusElement = XML.createXML(parentEl,CORPUS);
			
			Enumeration keys = corpusStatsDataStruct.getInputsVsFrequency().keys();
			Object ky;
			while(keys.hasMoreElements()){
				ky = keys.nextElement();
				XML.createXML(corpusElement,INPUT,(String)ky,FREQUENCY,corpusStatsDataStruct.getInputsVsFrequency().get(ky).toString());
			}
			
			// The root Total attribute is rewritten on each pass, so it ends as the sum over all
			// classes.
			total = total + classTotal;
			el.setAttribute(TOTAL,new Long(total).toString());
			
			
		}	
		XMLOutputter out = new XMLOutputter();
		return out.outputString (el);
	}
	
	/**
	 *  This method returns the rate recomputed for one more query, counting
	 *  the new query towards the rate when countThisQuery is true.
	 */
	private float calcRate (float _rate, long _total,boolean countThisQuery) {
		float rate = 0,lTotal= new Long(_total).floatValue();
		float lRate = (_rate*lTotal)/100;
		if (countThisQuery)
		{
			rate = ((lRate + 1)*100)/(lTotal + 1);
		}
		else
		{
			rate = (lRate*100)/(lTotal + 1);
		}
		
		return rate;
		
	}

	/**
	 * Class accessors
	 */
	public LoggingEvent getEvent()
	{
		return event;
	}

	public void setEvent(LoggingEvent event)
	{
		this.event = event;
	}

}
