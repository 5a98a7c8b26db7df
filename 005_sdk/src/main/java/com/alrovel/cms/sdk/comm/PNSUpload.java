/*
 * Uploads a PNS batch over a single TCP connection per batch, built on TCPBase's connect, send and
 * receive. A message flagged as batch header opens the connection and stores it in uploadList
 * under the batch UID joined to the calling thread's id. Later messages on that thread reuse the
 * stored connection. The trailer, an empty response, or any send or receive failure closes the
 * connection and removes its entry. CommManager's batch close builds the same key, so it must be
 * called on the thread that sent the header.
 */
package com.alrovel.cms.sdk.comm;

import com.alrovel.cms.sdk.common.MessageFormat;
import com.alrovel.cms.sdk.common.Utils;
import com.alrovel.cms.sdk.configurator.ConfigurationData;
import com.alrovel.cms.sdk.configurator.ConfiguratorException;
import com.alrovel.cms.sdk.framework.core.TransactionControlValues;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PNSUpload extends TCPBase implements CommIF {
	private Map<String, ClientInfo> uploadList = new ConcurrentHashMap<String, ClientInfo>();
	
	/*===============================================
	 * Constructor
	 * @param  cdata: configuration data for this module
	 *             
	 * @throws CommException
	 ==============================================*/
	public PNSUpload(ConfigurationData cdata) throws CommException, ConfiguratorException {
		super(cdata);
		getLogger().debug(Utils.getMethodReturnValues(this,"get"));
	}

	/*===========================
	 * getModuleName
	 * 
	 * @return String module name
	 *=========================*/
	@Override
	protected String getModuleName() {
		return "PNSUpload";
	}

	/*===============================================
	 * getFailoverDurationSecsDefault
	 ==============================================*/
	@Override
	protected int getFailoverDurationSecsDefault() {
		// These overrides supply this module's defaults to TCPBase: 120 s failover, 100
		// connections, 3 s close linger, 600 s idle close, no connect synchronisation, and PNS
		// message format.
		return 120;
	}

	@Override
	protected int getMaxConnectionsDefault() {
		return 100;
	}

	/*===============================================
	 * getCloseLingerSecsDefault
	 ==============================================*/
	@Override
	protected int getCloseLingerSecsDefault() {
		return 3;
	}

	/*===============================================
	 * getCloseIdleConnectionSecsDefault
	 ==============================================*/
	@Override
	protected int getCloseIdleConnectionSecsDefault() {
		return 600;
	}

	/*===========================
	* getSynchronizeSSLConnectDefault
	*=========================*/
	@Override
	protected boolean getSynchronizeSSLConnectDefault() {
		return false;
	}

	/*===================================
	 * getSynchronizeConnectDefault
	 ==================================*/
	@Override
	protected boolean getSynchronizeConnectDefault() {
		return false;
	}

	/*===================================
	 * getSendCloseOnNextReadDefault
	 ==================================*/
	@Override
	protected boolean getSendCloseOnNextReadDefault() {
		return false;
	}
	
	@Override
	protected MessageFormat getMessageType() {
		return MessageFormat.PNS;
	}

	
	/*============================================
	 * completeTransaction - single long connection
	 * for batch
	 * @param  CommArgs
	 * @return CommArgs
	 * @throws CommException
	============================================*/
    @Override
	public CommArgs completeTransaction(CommArgs args) throws CommException {
		byte[]      outstr = args.getData();
		ClientInfo	cInfo = null;
		
		TransactionControlValues control = args.getControlValues();
		// The thread id is appended to the UID, so the same batch UID used on two threads gives
		// two separate connections. For example, UID "B" on thread 7 gives the key "B7".
		String      batchID = control.getPNSBatchUID() + Thread.currentThread().getId();
		CommArgs    response = null;
		byte[]      respBytes = null;
		
		if (control.getBoolValue("isPNSBatchHeader")) {
			try {
				// The original connect exception is not kept; only host and port appear in the
				// CONNECT_FAILURE message.
				cInfo = doConnect();
			} catch(Exception e) {
    			throw new CommException(Error.CONNECT_FAILURE,"Could not connect to host "+getHost()+":"+getPort());
			}
			uploadList.put(batchID, cInfo);
		} else {
			// Null here means no header was seen for this key, or the batch was already closed,
			// which leads to the error at the end.
			cInfo = uploadList.get(batchID);
		}
		
		if (cInfo != null) {
	        getLogger().debug("writing " + outstr.length + " bytes to: " + cInfo.connStr());
			try {
				sendMessage(cInfo,outstr,getWriteTimeoutSecs(),this.getWriteLoopWaitMSecs(),this.getBlockingWrite());
			}
			catch(CommException ex) {
				// The batch is closed before rethrowing, so a failed connection is not reused by
				// the next message of the batch.
				close(batchID);
				if (ex.error == Error.READ_FAILURE){
					// A READ_FAILURE on an encrypted connection is reported as a failed encrypted
					// setup rather than a remote close.
					if (cInfo.doEncrypt()) {
						throw new CommException(Error.ARGUMENT_MISMATCH, "Failed to establish an encrypted connection");
					} else {
					 throw new CommException(Error.ARGUMENT_MISMATCH, ex.getMessage() + ", during write, upload socket was closed by remote server.");
					}
				} else {
					throw(ex);
				}
			}
			try {
				respBytes = recvMessage(cInfo, getReadTimeoutSecs(), getReadLoopWaitMSecs(), getBlockingRead());
			}
			catch(CommException ex) {
				close(batchID);
				if (ex.error == Error.READ_FAILURE) {
					throw new CommException(Error.ARGUMENT_MISMATCH, ex.getMessage() + ", during read, upload socket was closed by remote server.");
				} else {
					throw(ex);
				}
			}
			
			// A null or zero-length reply counts as a failure and ends the batch. For a trailer,
			// the reply is still returned after the connection is closed.
			if ((respBytes != null) && (respBytes.length != 0)) {
		        getLogger().debug("read " + respBytes.length + " bytes from: " + cInfo.connStr());
				response = new CommArgs(respBytes);
				if (control.getBoolValue("isPNSBatchTrailer")) {
					close(batchID);
				}
			} else {
				close(batchID);
				throw new CommException(Error.RESPONSE_FAILURE, "Empty String returned from PNS server");
			}
		} else {
			close(batchID);
			throw new CommException(Error.ARGUMENT_MISMATCH, "No upload currently in progress for MID/TID" + control.getValue("AuthMid") + "/" + control.getValue("AuthTid"));			
		}
		return response;
	}
    
	/*============================================
	 * close - connection of a single batch
	============================================*/
	protected void close(String batchID) throws CommException {
		// The entry is removed even when it is null, so an unknown batchID does nothing.
		// closeConnection's second argument is false only when the close linger setting is 0.
		ClientInfo cInfo = uploadList.get(batchID);
		uploadList.remove(batchID);
		
		if (cInfo != null) {
			if (this.getCloseLingerSecs() == 0) {
				CommUtils.closeConnection(cInfo, false);
			}
			else {
				CommUtils.closeConnection(cInfo, true);
			}
		}
	}
    
	/*============================================
	 * close (CommIF)
	============================================*/
	@Override
	public void close() {
		ClientInfo cInfo = null;
		
		for (Map.Entry<String, ClientInfo> entry : uploadList.entrySet()) {
			cInfo = entry.getValue();
			if (cInfo != null) {
				try {
					// Errors are ignored for each connection, so one failed close does not stop
					// the rest from being closed before the list is cleared.
					if (this.getCloseLingerSecs() == 0) {
						CommUtils.closeConnection(cInfo, false);
					}
					else {
						CommUtils.closeConnection(cInfo, true);
					}
				}
				catch(CommException ex) {  
				}
			}
	    }
		uploadList.clear();
	}
	
	/*============================================
	 * isActiveBatch
	============================================*/
	public boolean isActiveBatch(String batchID) {
		// True only between a header and the trailer or failure on the same key.
		return (uploadList.get(batchID) != null);
	}
}
