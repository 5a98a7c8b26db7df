package com.alrovel.cms.sdk.framework;

/**
 * Unknown marks an unset module; the other constants fall into the three groups marked below.
 */
public enum CommModule {

	///
	/// Communications Modules
	///

	/** Not defined */
	Unknown, 

	/** TCPConnect */
	TCPConnect,

	/** HTTPSConnect */
	HTTPSConnect,

	/** PNS Connect */
	PNSConnect,

	///
	/// Batch Upload Modules
	///

	/** TCP Batch */
	TCPBatch,

	/** SFTP Batch */
	SFTPBatch,

	///
	/// Batch Manager Upload Modules
	///

	/** HTTPS Upload */
	HTTPSUpload,

	/** PNS Upload */
	PNSUpload
};
