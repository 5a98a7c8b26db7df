package com.alrovel.cms.sdk.simulator;

import org.apache.logging.log4j.Logger;

/**
 * A simulator servlet: the launcher hands it the logger and the simulator data, and reads the
 * count of responses it wrote.
 */
public interface ServletSimIF {

	public void setLogger(Logger log);

	public void setSimData(SimData data);

	public int getResponseCount();
}
