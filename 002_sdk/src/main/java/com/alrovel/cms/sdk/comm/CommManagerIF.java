package com.alrovel.cms.sdk.comm;

import com.alrovel.cms.sdk.configurator.ConfigurationData;

public interface CommManagerIF {
	// takes an input CommArgs object, containing an input message
	// 	whose protocol type is set to the type of object to 
	//  be retrieved
	// if the associated communications object does not exist, 
	// 	it is created automatically
	// after the communications object is retrieved, it is used 
	// 	to complete the outgoing communications defined in the 
	// 	input CommArgs object, and the reply is placed in the 
	// 	output CommArgs object
	CommArgs completeTransaction(CommArgs args)  throws CommException ;
	
	// close any open sockets whose lifespan is linked to the
	//  comm manager instance
	void close();
	
	/**
	 * Closes the module matching cdata; never creates one.
	 */
	void close(ConfigurationData cdata);
	/**
	 * A null batchUID closes the whole module; otherwise only the batch keyed by batchUID is
	 * closed.
	 */
	void close(String batchUID, ConfigurationData cdata);
}
