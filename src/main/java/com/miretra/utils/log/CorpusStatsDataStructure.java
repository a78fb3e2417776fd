/*
 * Holds one category's statistics as plain mutable fields: a name, success and failure rates, a
 * total count and a table of inputs against frequencies. The getters and setters only read and
 * write these fields. The five-argument constructor passes each value through its setter, while
 * the empty constructor leaves the Java defaults, so the name and the table start null and the
 * numbers start at zero.
 */
package com.miretra.utils.log;

import java.util.Hashtable;

/**
 * Data Structure for Class statistics 
 * 
 *
 */
public class CorpusStatsDataStructure
 {
	private String categoryName;
	private float successRate;
	private float failureRate;
	private long total;
	/**
	 * The setter stores the caller's table reference without copying, so later changes the caller
	 * makes to that table show through the getter.
	 */
	private Hashtable inputsVsFrequency;
	
	public CorpusStatsDataStructure()
	{
	}
	
	public CorpusStatsDataStructure(String categoryName, float successRate, float failureRate,long total,Hashtable inputsVsFrequency) {
			setCategoryName(categoryName);
			setSuccessRate(successRate);
			setFailureRate(failureRate);
			setTotal(total);
			setInputsVsFrequency(inputsVsFrequency);
	}
	
	public String getCategoryName()
	{
		return categoryName;
	}

	
	public float getSuccessRate()
	{
		return successRate;
	}

	

	public float getFailureRate()
	{
		return failureRate;
	}
	
	public long getTotal()
	{
		return total;
	}
	
	public Hashtable	getInputsVsFrequency()
	{
		return inputsVsFrequency;
	}
	
	
	public void setCategoryName(String categoryName) 
	{
				this.categoryName = categoryName;
	}
		
	public void setSuccessRate(float successRate) 
	{
		this.successRate = successRate;
	}
	
	public void setFailureRate(float failureRate) 
	{
		this.failureRate = failureRate;
	}
	
	public void setTotal(long total) 
	{
		this.total = total;
	}

	public void setInputsVsFrequency(Hashtable inputsVsFrequency) 
	{
		this.inputsVsFrequency = inputsVsFrequency;
	}
}
