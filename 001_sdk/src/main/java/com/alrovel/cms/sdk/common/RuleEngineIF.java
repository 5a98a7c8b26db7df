/*
 * Contract for feeding bytes into a rule engine and querying which rules are satisfied.
 */
package com.alrovel.cms.sdk.common;

public interface RuleEngineIF {

	public String getName();

	public int getLength();

	public boolean isSatisfied();

	public Rule[] getRules();

	public Rule getRule(String name);

	public void addData(byte[] data);

	public void setEndRead();

}
