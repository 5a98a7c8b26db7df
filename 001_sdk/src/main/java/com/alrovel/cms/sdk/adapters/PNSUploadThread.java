package com.alrovel.cms.sdk.adapters;

import com.alrovel.cms.sdk.framework.exceptions.DispatcherException;
import com.alrovel.cms.sdk.framework.interfaces.DispatcherIF;
import com.alrovel.cms.sdk.framework.interfaces.RequestIF;
import com.alrovel.cms.sdk.framework.interfaces.ResponseIF;

import org.apache.logging.log4j.Logger;

/****
 * 
 * PNSUploadThread provides multithreaded calls to dispatcher.startPNSUpload(); processPNSUpload() and endPNSUpload()
 * 
 * This Thread is started by the Adapter, which holds references to each currently active thread. When NVPAdapterMultithreaded.processPNSUpload()
 * is called by the calling application, it signals startPNSUpload, processPNSUpload and endPNSUpload by calling notify().
 * This unblocks the current thread and causes it to make the call passed in TransactionType to the Dispatcher object.
 * The current thread then returns the response to the Adapter.
 * 
 * Exceptions are captured and returned to the Adapter for throwing to the calling application.
 *
 */
public class PNSUploadThread extends Thread {
	private DispatcherIF dispatcher = null;
	private TransactionType transType = null;
	private RequestIF request = null;
	private ResponseIF response = null;
	private Logger logger = null;
	private DispatcherException exception = null;
	private boolean endThread = false;
	private long threadID = 0;
	private boolean processComplete = false;
	private Object monitor = null;

	public PNSUploadThread(DispatcherIF dispatcher, Logger logger) {
		this.dispatcher = dispatcher; 
		this.logger = logger;
		this.monitor = new Object();
	}


	/**
	 * Loops once per transaction. It makes the dispatcher call named by transType, records the
	 * response or DispatcherException, marks completion, and notifies the caller. It then parks
	 * until setTransaction supplies the next type, and stops after End.
	 */
	public void run() {

		threadID = Thread.currentThread().getId();
		if (logger.isDebugEnabled()) logger.debug(String.format("PNSUploadThread[%s] starting", threadID));
		do {
			try {
				if (logger.isDebugEnabled()) logger.debug(String.format("PNSUploadThread[%d] processing %s", threadID, transType));

				// process request
				switch (transType) {
				case Start:
					response = dispatcher.startPNSUpload(request);
					break;

				case Next:
					response = dispatcher.processPNSUpload(request);
					break;

				case End:
					response = dispatcher.endPNSUpload(request);
					// Ends the loop after this notify, so End must be the last transaction sent to
					// this thread.
					endThread = true;
					break;
				}

				if (logger.isDebugEnabled()) logger.debug(String.format("PNSUploadThread[%d] finished processing %s", threadID, transType));

			} catch (DispatcherException ex) {
				logger.error(String.format("Exception in PNSUploadThread[%d]: %s", threadID, ex.toString()));
				exception = ex;

			} finally {
				// synchronized transactions are unblocked or canceled
				transType = null;
				request = null;
				// Completion is flagged before notify so that a caller waking in its isCompleted()
				// loop sees it.
				processComplete = true;
				synchronized (monitor) {
					if (logger.isDebugEnabled()) logger.debug(String.format("PNSUploadThread[%d] calling notify()", threadID));

					// Releases the caller blocked in processPNSUpload. The null check on transType
					// below keeps this thread waiting until the next setTransaction.
					monitor.notify();

					if (!endThread) {
						if (logger.isDebugEnabled()) logger.debug(String.format("PNSUploadThread[%d] calling wait()", threadID));
						// thread blocks here until Next or End request processed, or thread cancelled by system
						try {
							while (transType == null) monitor.wait();
						} catch (InterruptedException e) {
							// An interrupt cancels the upload: the loop ends instead of resuming with no transaction.
							endThread = true;
						}

						// Reached when the wait returns, whether by notify or by interrupt.
						if (logger.isDebugEnabled()) logger.debug(String.format("PNSUploadThread[%d] interrupted", threadID));
					}
				}
			}

		} while (!endThread);

		if (logger.isDebugEnabled()) logger.debug(String.format("PNSUploadThread[%d] ending", threadID));

	}

	/**
	 * Called by the adapter before it notifies. Clears the previous exception and the completion
	 * flag so the caller's wait loop blocks until this transaction finishes.
	 */
	public void setTransaction(TransactionType transType, RequestIF request) {
		this.transType = transType;
		this.request = request;
		this.exception = null;
		this.processComplete = false;
	}

	public boolean isCompleted() {
		return processComplete;
	}

	public ResponseIF getResponse() {
		return response;
	}

	public DispatcherException getException() {
		return exception;
	}

	public Object getMonitor() {
		return monitor;
	}


}
