/*
 * Drives a multi-step upload through one worker thread per upload key, so Start, Next and End
 * calls from different caller threads reach the dispatcher through the same worker. Start creates
 * and registers the worker. Each later step looks the worker up by key, hands it a request and
 * wakes it on its monitor. It then blocks until the worker reports completion, and returns the
 * worker's response or rethrows its dispatcher exception.
 */
package com.alrovel.cms.sdk.adapters;

import com.alrovel.cms.sdk.framework.exceptions.DispatcherException;
import com.alrovel.cms.sdk.framework.interfaces.DispatcherIF;
import com.alrovel.cms.sdk.framework.interfaces.RequestIF;
import com.alrovel.cms.sdk.framework.interfaces.ResponseIF;

public class NVPAdapterMultithreaded extends NVPAdapter {
	
    public NVPAdapterMultithreaded() throws DispatcherException { }

	public NVPAdapterMultithreaded(DispatcherIF dispatcher) throws DispatcherException {
		super(dispatcher);
	}

	public ResponseIF processPNSUpload(RequestIF request, TransactionType transType, String uploadKey) throws DispatcherException, InterruptedException, AdapterException {

		ResponseIF response = null;
		PNSUploadThread thread = null;
		Object monitor = null;

		if (logger.isDebugEnabled()) logger.debug(String.format("%s processPNSUpload transType=%s", getThreadID(), transType));

		try {
			switch (transType) {
			case Start:
				thread = new PNSUploadThread(dispatcher, logger);
				if (logger.isDebugEnabled()) logger.debug(String.format("%s doPNSUpload creating PNSUploadThread[%s]", getThreadID(), thread.getId()));

				// setTransaction must come before start, because run switches on the transaction
				// type as soon as it begins.
				thread.setTransaction(transType, request);
				// thread calls notify() when process is complete
				monitor = thread.getMonitor();
				uploadThreads.put(uploadKey, thread);
				thread.start();
				
				// The loop checks isCompleted before each wait, so a worker that finished and
				// notified before this block was entered does not leave the caller waiting
				// forever.
				synchronized(monitor) {
        			if (logger.isDebugEnabled()) logger.debug(String.format("%s doPNSUpload calling wait()", getThreadID()));
        		
        			while (!thread.isCompleted()) monitor.wait();
        			
        			if (logger.isDebugEnabled()) logger.debug(String.format("%s doPNSUpload waking up", getThreadID()));
        			if (thread.getException() != null) {
        				uploadThreads.remove(uploadKey);
        				// The worker is parked waiting for its next transaction, and the interrupt
        				// makes it end its loop and exit.
        				thread.interrupt();
        				throw thread.getException();
        			}
        			response = thread.getResponse();
				}
				if (logger.isDebugEnabled()) logger.debug(String.format("%s doPNSUpload finished startPNSUpload", getThreadID()));
				break;

			case Next:
			case End:
				thread = uploadThreads.get(uploadKey);
				if (thread == null) {
					throw new AdapterException(String.format("Adapter could not find upload thread for mid/tid=%s", uploadKey));
				}
				thread.setTransaction(transType, request);

				monitor = thread.getMonitor();
				synchronized(monitor) {
					if (logger.isDebugEnabled()) logger.debug(String.format("%s doPNSUpload calling notify()", getThreadID()));
					// Wakes the worker parked in its wait for a non-null transaction. The worker
					// cannot proceed until this thread releases the monitor inside the wait below.
					monitor.notify();

					if (logger.isDebugEnabled()) logger.debug(String.format("%s doPNSUpload calling wait()", getThreadID()));					
					while (!thread.isCompleted()) monitor.wait();

					if (logger.isDebugEnabled()) logger.debug(String.format("%s doPNSUpload waking up", getThreadID()));

					if (thread.getException() != null) {
						// A failed Next leaves the worker registered and parked, so the same key
						// can be used again.
						if (transType == TransactionType.End) {
							uploadThreads.remove(uploadKey);
							thread.interrupt();
						}
						throw thread.getException();
					}
					response = thread.getResponse();

					if (thread.getException() != null) throw thread.getException();
				}

				if (logger.isDebugEnabled()) logger.debug(String.format("%s doPNSUpload finished %s", getThreadID(), transType));
				if (transType == TransactionType.End) {
					// Only End removes the registration. A key whose End threw is removed before the throw.
					uploadThreads.remove(uploadKey);
					if (logger.isDebugEnabled()) logger.debug(String.format("%s active PNSUploadThreads: %s", getThreadID(), uploadThreads.size()));
				}
				break;
			}
		} catch (InterruptedException ex) {
			// The new exception's message carries the caller thread ID, the transaction type and
			// the original exception's text.
			String msg = String.format("%s %s interrupted%s%s", getThreadID(), transType, NEWLINE, ex.toString());
			logger.error(msg);
			throw new InterruptedException(msg);
		}

		return response;
	}

}
