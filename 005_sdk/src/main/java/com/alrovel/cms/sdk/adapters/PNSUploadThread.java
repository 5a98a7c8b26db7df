/*
 * Runs PNS upload dispatcher calls on a dedicated worker thread, one transaction at a time. A
 * caller stores a transaction type and request with setTransaction. The run loop then sends Start,
 * Next or End to the matching dispatcher method and records the response or DispatcherException.
 * It marks the work complete, notifies the shared monitor, and waits on that same monitor until a
 * new transaction type appears. End, or an interrupt while idle, ends the loop, and results are
 * read back through isCompleted, getResponse and getException.
 */
package com.alrovel.cms.sdk.adapters;

import com.alrovel.cms.sdk.framework.exceptions.DispatcherException;
import com.alrovel.cms.sdk.framework.interfaces.DispatcherIF;
import com.alrovel.cms.sdk.framework.interfaces.RequestIF;
import com.alrovel.cms.sdk.framework.interfaces.ResponseIF;

import org.apache.logging.log4j.Logger;

public class PNSUploadThread extends Thread
{
	private DispatcherIF			dispatcher	= null;
	private TransactionType		transType	= null;
	private RequestIF				request		= null;
	private ResponseIF			response		= null;
	private Logger					logger		= null;
	/**
	 * Holds the failure from the latest dispatch; setTransaction clears it so a stale error is not
	 * reported for the next transaction.
	 */
	private DispatcherException	exception	= null;
	private boolean				endThread	= false;
	private long					threadID		= 0L;
	/**
	 * Set true after each dispatch, success or failure, and reset to false by setTransaction.
	 */
	private boolean				processComplete	= false;
	/**
	 * Lock that both the worker and the caller use for the notify/wait handshake; getMonitor
	 * exposes it.
	 */
	private Object					monitor			= null;

	public PNSUploadThread(DispatcherIF dispatcher, Logger logger)
	{
		this.dispatcher = dispatcher;
		this.logger = logger;
		monitor = new Object();
	}

	public void run()
	{
		threadID = Thread.currentThread().getId();
		if (logger.isDebugEnabled())
		{
			logger.debug(String.format("PNSUploadThread[%s] starting", threadID));
		}
		while (true)
		{
			try
			{
				if (logger.isDebugEnabled())
				{
					logger.debug(String.format("PNSUploadThread[%d] processing %s", threadID, transType));
				}
				// The first pass runs without waiting, so setTransaction must be called before
				// start().
				switch (transType)
				{
				case Start:
					response = dispatcher.startPNSUpload(request);
					break;
				case Next:
					response = dispatcher.processPNSUpload(request);
					break;
				case End:
					response = dispatcher.endPNSUpload(request);
					// Marks this as the last pass: after notifying, the thread skips the wait and
					// leaves the loop.
					endThread = true;
					break;
				}
				if (logger.isDebugEnabled())
				{
					logger.debug(String.format("PNSUploadThread[%d] finished processing %s", threadID, transType));
				}
			}
			catch (DispatcherException ex)
			{
				logger.error(String.format("Exception in PNSUploadThread[%d]: %s", threadID, ex.toString()));
				exception = ex;
			}
			finally
			{
				// Clearing transType makes the wait loop below block until setTransaction supplies
				// a new one; response is kept so the caller can still read it.
				transType = null;
				request = null;
				processComplete = true;
				synchronized(monitor)
				{
					if (logger.isDebugEnabled())
					{
						logger.debug(String.format("PNSUploadThread[%d] calling notify()", threadID));
					}
					// Wakes a thread waiting on the monitor for this result, before this thread
					// goes idle itself.
					monitor.notify();
					if (!endThread)
					{
						if (logger.isDebugEnabled())
						{
							logger.debug(String.format("PNSUploadThread[%d] calling wait()", threadID));
						}
						// Block until the next transaction is set
						try
						{
							// Rechecks after each wake-up, so a spurious wake or a notify without
							// a new transaction keeps the thread waiting.
							while (transType == null)
							{
								monitor.wait();
							}
						}
						catch (InterruptedException ex)
						{
							endThread = true;
						}
						if (logger.isDebugEnabled())
						{
							logger.debug(String.format("PNSUploadThread[%d] interrupted", threadID));
						}
					}
				}
			}
			if (endThread)
			{
				break;
			}
		}
		if (logger.isDebugEnabled())
		{
			logger.debug(String.format("PNSUploadThread[%d] ending", threadID));
		}
	}

	/**
	 * After this, an idle thread resumes only when someone calls notify on getMonitor().
	 */
	public void setTransaction(TransactionType transType, RequestIF request)
	{
		this.transType = transType;
		this.request = request;
		this.exception = null;
		this.processComplete = false;
	}
	
	public boolean isCompleted()
	{
		return processComplete;
	}

	public ResponseIF getResponse()
	{
		return response;
	}

	public DispatcherException getException()
	{
		return exception;
	}
	
	public Object getMonitor()
	{
		return monitor;
	}
}
