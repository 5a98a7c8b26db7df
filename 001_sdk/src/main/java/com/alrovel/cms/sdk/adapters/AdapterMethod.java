package com.alrovel.cms.sdk.adapters;

/**
 * This enum lists methods that an adapter may perform on behalf of the framework.
 * 
 *
 * Not all methods are valid for all Dispatchers. If an item
 * calls for a method that is not valid for the Dispatcher, it is ignored
 * by the Dispatcher.
 */
public enum AdapterMethod {
	/**
	 * if an item that is called an action wants to take no
	 *  action, any specified action is ignored by the framework.
	 *  It must have a value for documentation, but does nothing.
	 */
	None,
	/**
	 * No description is given here. Like every entry, it is ignored by a Dispatcher for which it
	 * is not valid.
	 */
	ProcessRequest,

    /**
     * sends a HeartBeat message to Spectrum
     */
    SendHeartbeat,	/** 
	 * creates a new Submission in the Dispatcher.
	 * After making this call, each Transaction of that
	 * type can call the addOrder() method, to add each
	 * transaction of that type.
	 */
	CreateSubmission,
	/** 
	 * retrieves an existing submission from the Dispatcher.
	 */
	GetSubmission,
		
	/** 
	 * add an order to the submission identified by the DispatcherState
	 * of the  deployment descriptor
	 */
	AddOrder,
	
	/**
	 * for ProcessUpload processing, sends an HTTP POST that uploads all orders in the current submission.
	 */
	SendSubmission,
           
	/**
	 * prepares a file for writing orders sent for later Download processing.
	 */
	OpenFileForWrite,
	
	/**
	 * prepares a file for reading orders to download.
	 */
	OpenFileForRead,

	/**
	 * aborts processing of this order file, and removes the file.
	 */
	DeleteServerFile,
	/**
	 * signals that the file has been completely written or read.
	 */
	CloseBatch,
	
	/**
	 * closes all file handles held by the API and frees all internal resources
	 */
	Close,
	
	/**
	 * These three entries have no description here. They follow the same rule: a Dispatcher that
	 * does not support them ignores them.
	 */
	StartPNSUpload,
	ProcessPNSUpload,
	EndPNSUpload,
	
	/** 
	 * initiates a download request which returns a group of processed transactions passed earlier from an online batch.
	 */
	ReceiveResponse,
	
	/**
	 * Retrieves the next order from the order list
	 */
	GetNextOrder,
	
	/**
	 * Retrieves the previous order from the order list
	 */
	GetPreviousOrder,
	
	/**
	 * Retrieves the last order from the order list
	 */
	GetLastOrder,
	
	GetNextParsedRecord,
	
	/**
	 * The Process entries from here on carry no description. Each is a separate constant and is
	 * handled or ignored per Dispatcher, like the rest.
	 */
	ProcessAccountUpdater,	
	ProcessInquiry,
	ProcessNewOrder,
	ProcessEndOfDay,
	ProcessFlexCache,
	ProcessProfile,
	ProcessReversal,
	ProcessMarkForCapture,
	ProcessSafetechFraudAnalysis,
	ProcessNetConnect
}
