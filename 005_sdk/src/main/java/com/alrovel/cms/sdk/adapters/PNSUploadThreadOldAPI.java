/*
 * Follows the same worker-thread handshake as PNSUploadThread, but picks the dispatcher call from
 * an AdapterMethod value. StartPNSUpload, ProcessPNSUpload and EndPNSUpload each map to a
 * dispatcher method. The class declares its own copies of every state field and overrides run and
 * each accessor, so all work uses these fields and this class's monitor. The base constructor
 * still runs and fills the base class's private fields, which nothing here reads.
 */
package com.alrovel.cms.sdk.adapters;

import com.alrovel.cms.sdk.framework.exceptions.DispatcherException;
import com.alrovel.cms.sdk.framework.interfaces.DispatcherIF;
import com.alrovel.cms.sdk.framework.interfaces.RequestIF;
import com.alrovel.cms.sdk.framework.interfaces.ResponseIF;

import org.apache.logging.log4j.Logger;

public class PNSUploadThreadOldAPI extends PNSUploadThread
{
	private DispatcherIF			dispatcher	= null;
	private AdapterMethod      method		= null;
	private RequestIF				request		= null;
	private ResponseIF			response		= null;
	private Logger					logger		= null;
	private DispatcherException	exception	= null;
	private boolean				endThread	= false;
	private long					threadID		= 0L;
	private boolean				processComplete	= false;
	private Object					monitor			= null;

	public PNSUploadThreadOldAPI(DispatcherIF dispatcher, Logger logger)
	{
		// The base constructor stores the same dispatcher and logger in its own private fields and
		// builds a separate base monitor.
		super(dispatcher,logger);
		this.dispatcher = dispatcher;
		this.logger = logger;
		// This monitor, not the base one, is the one that run synchronizes on and getMonitor
		// returns.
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
					logger.debug(String.format("PNSUploadThread[%d] processing %s", threadID, method));
				}
				switch (method)
				{
				case StartPNSUpload:
					response = dispatcher.startPNSUpload(request);
					break;
				case ProcessPNSUpload:
					response = dispatcher.processPNSUpload(request);
					break;
				case EndPNSUpload:
					response = dispatcher.endPNSUpload(request);
					endThread = true;
					break;
                // Any other AdapterMethod makes no call: response keeps its previous value, yet
                // completion is still marked and notified.
                default:
                    break;
				}
				if (logger.isDebugEnabled())
				{
					logger.debug(String.format("PNSUploadThread[%d] finished processing %s", threadID, method));
				}
			}
			catch (DispatcherException ex)
			{
				logger.error(String.format("Exception in PNSUploadThread[%d]: %s", threadID, ex.toString()));
				exception = ex;
			}
			finally
			{
				// Clearing method makes the wait below block until a new method is set.
				method = null;
				request = null;
				processComplete = true;
				synchronized(monitor)
				{
					if (logger.isDebugEnabled())
					{
						logger.debug(String.format("PNSUploadThread[%d] calling notify()", threadID));
					}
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
							while (method == null)
							{
								monitor.wait();
							}
						}
						catch (InterruptedException ex)
						{
							// Restores the interrupt status that wait cleared, so code running
							// later on this thread can still see it; the loop then ends.
							Thread.currentThread().interrupt();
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
	 * This overloads rather than overrides the base TransactionType version, which writes only
	 * base fields that this run never reads.
	 */
	public void setTransaction(AdapterMethod transType, RequestIF request)
	{
		this.method = transType;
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
	
	/**
	 * To wake the idle thread after setTransaction, callers must synchronize on this object and
	 * notify it.
	 */
	public Object getMonitor()
	{
		return monitor;
	}
}
