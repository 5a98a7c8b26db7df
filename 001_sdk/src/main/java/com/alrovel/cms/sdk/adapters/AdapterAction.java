package com.alrovel.cms.sdk.adapters;

/**
 * This enum lists actions that an adapter may perform on behalf of the framework.
 * 
 *
 */
public enum AdapterAction {
	/**
	 * if an item that is called an action wants to take no
	 *  action, any specified action is ignored by the framework.
	 *  It must have a value for documentation, but does nothing.
	 */
	None,
           
	/**
	 * The API acts as a pass-through for an online, or real-time
	 * connection for a single transaction. It processes each individual
	 * transaction as it is presented by the call method.
	 */
	ProcessTransaction,
	/** off-line processing, based on a "cammmit" method in the API.
	 * The call method(s) upload orders for processing by the endpoint, so
	 * those method must be accompanied by a close, or commit method call. 
	 * The client application should upload all orders for the batch, then 
	 * call the close, or commit method.
	 */
    ProcessUpload,
	/**
	 * off-line processing, based on a "cammmit" method in the API.
	 * The API downloads results of processing by the endpoint.
	 */
	ProcessDownload

}
