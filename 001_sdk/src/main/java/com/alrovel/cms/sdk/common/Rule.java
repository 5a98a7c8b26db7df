package com.alrovel.cms.sdk.common;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Represent a rule to be satisfied
 */
public class Rule
{
	/**
	 * satisfied, patternMatched and endRead are separate flags; nothing in this class sets one
	 * from another.
	 */
	private boolean satisfied = false;
	
	private String name = null;
	private String method = null;
	private String pattern = null;
	
	/** Are other rules needed */
	private ArrayList<String> depends = new ArrayList<String>();
	
	/** end the read if we have all dependencies */
	private boolean endRead = false;
	
	/** Was this pattern matched at least once? */
	private boolean patternMatched = false;
	
	/** Miniumum time between start and stop in milli seconds */
	private long minMilliSeconds = 50000;
	
	/** Time we start trying to match the pattern */
	private Date timeMatched = null;
	
	/**
	 * Constructor
	 */
	public Rule(String name, String method, String pattern)
	{
		this.name = name;
		this.method = method;
		this.pattern = pattern;
		
		// timeMatched starts at construction time; RuleEngine replaces it at the first match.
		Calendar cal = Calendar.getInstance();
		this.timeMatched = cal.getTime();
	}
	
	/**
	 * Get name
	 * @return
	 */
	public String getName()
	{
		return name;
	}
	
	/**
	 * Set name
	 * @param name
	 */
	public void setName(String name)
	{
		this.name = name;
	}
	
	/**
	 * Should the read end when this constraint is satisfied?
	 * 
	 * @return
	 */
	public boolean isEndReadRequired()
	{
		return endRead;
	}
	
	/**
	 * @param endRead the endRead to set
	 */
	public void setEndReadRequired(boolean endRead)
	{
		this.endRead = endRead;
	}
	
	/**
	 * Has the pattern been matched
	 * @return the patternMatched
	 */
	public boolean isPatternMatched()
	{
		return patternMatched;
	}
	
	/**
	 * @param patternMatched the patternMatched to set
	 */
	public void setPatternMatched(boolean patternMatched)
	{
		this.patternMatched = patternMatched;
	}
	
	/**
	 * @return the timeMatched
	 */
	public Date getTimeMatched()
	{
		return timeMatched;
	}

	
	/**
	 * @param timeMatched the timeMatched to set
	 */
	public void setTimeMatched(Date timeMatched)
	{
		this.timeMatched = timeMatched;
	}

	/**
	 * @return the minMilliSeconds
	 */
	public long getMinMilliSeconds()
	{
		// Defaults to 50000 ms, that is 50 seconds.
		return minMilliSeconds;
	}
	
	/**
	 * @param minMilliSeconds the minMilliSeconds to set
	 */
	public void setMinMilliSeconds(long minMilliSeconds)
	{
		this.minMilliSeconds = minMilliSeconds;
	}
	
	/**
	 * Get method
	 * @return
	 */
	public String getMethod()
	{
		return method;
	}
	
	/**
	 * Set method
	 * @param method
	 */
	public void setMethod(String method)
	{
		this.method = method;
	}
	
	/**
	 * Get pattern
	 * @return
	 */
	public String getPattern()
	{
		return pattern;
	}
	
	/**
	 * Set pattern
	 * @param pattern
	 */
	public void setPattern(String pattern)
	{
		this.pattern = pattern;
	}
	
	/**
	 * Return whether rule is satisfied 
	 * @return true if satified, false otherwise
	 */
	public boolean isSatisfied()
	{
		return satisfied;
	}
	
	/**
	 * Satified or not
	 * @param satisfied set to true or false
	 */
	public void setSatisfied(boolean satisfied)
	{
		this.satisfied = satisfied;
	}
	
	/**
	 * The list of dependencies
	 * @return dependencies
	 */
	public ArrayList<String> getDependencies()
	{
		// Returns the list itself, so changes made through it change this rule's dependencies.
		return depends;
	}
	
}
