/*
 * Runs one upload's start, process and end dispatcher calls on a single worker thread, selected by
 * AdapterMethod instead of TransactionType. It keeps private copies of the parent's state, with
 * method in place of transType, and overrides run and every getter, so its own methods never touch
 * the inherited fields. Each step runs the same way: the caller sets a method and wakes the
 * monitor, and the worker calls the dispatcher, records the response or exception, notifies and
 * parks.
 */
package com.alrovel.cms.sdk.adapters;

import com.alrovel.cms.sdk.framework.exceptions.DispatcherException;
import com.alrovel.cms.sdk.framework.interfaces.DispatcherIF;
import com.alrovel.cms.sdk.framework.interfaces.RequestIF;
import com.alrovel.cms.sdk.framework.interfaces.ResponseIF;

import org.apache.logging.log4j.Logger;

///CHECKSTYLE:OFF
public class PNSUploadThreadOldAPI extends PNSUploadThread {
    private DispatcherIF dispatcher = null;
    private AdapterMethod method = null;
    private RequestIF request = null;
    private ResponseIF response = null;
    private Logger logger = null;
    private DispatcherException exception = null;
    private boolean endThread = false;
    private long threadID = 0;
    private boolean processComplete = false;
    private Object monitor = null;

    public PNSUploadThreadOldAPI(DispatcherIF dispatcher, Logger logger) {
        // The parent constructor also creates a monitor, but getMonitor here returns only the one
        // created below.
        super(dispatcher, logger);
        this.dispatcher = dispatcher;
        this.logger = logger;
        this.monitor = new Object();
    }


    public void run() {

        threadID = Thread.currentThread().getId();
        if (logger.isDebugEnabled()) logger.debug(String.format("PNSUploadThread[%s] starting", threadID));
        do {
            try {
                // setTransaction must be called before start, since the first pass switches on
                // method at once. A method with no case below makes no dispatcher call and keeps
                // the previous response.
                if (logger.isDebugEnabled()) logger.debug(String.format("PNSUploadThread[%d] processing %s", threadID, method));

                // process request
                switch (method) {
                    case StartPNSUpload:
                        response = dispatcher.startPNSUpload(request);
                        break;

                    case ProcessPNSUpload:
                        response = dispatcher.processPNSUpload(request);
                        break;

                    case EndPNSUpload:
                        response = dispatcher.endPNSUpload(request);
                        // Only a successful end call stops the loop. A failed one leaves the
                        // worker parked, ready for another method.
                        endThread = true;
                        break;
                }

                if (logger.isDebugEnabled()) logger.debug(String.format("PNSUploadThread[%d] finished processing %s", threadID, method));

            } catch (DispatcherException ex) {
                logger.error(String.format("Exception in PNSUploadThread[%d]: %s", threadID, ex.toString()));
                exception = ex;

            } finally {
                // synchronized transactions are unblocked or canceled
                method = null;
                // Clearing method makes the wait below block until a caller supplies the next one.
                // processComplete tells the waiting caller that the result is ready.
                request = null;
                processComplete = true;
                synchronized (monitor) {
                    if (logger.isDebugEnabled()) logger.debug(String.format("PNSUploadThread[%d] calling notify()", threadID));

                    monitor.notify();

                    // After a successful end the worker leaves without waiting. An interrupt while
                    // parked also sets endThread and ends the thread.
                    if (!endThread) {
                        if (logger.isDebugEnabled()) logger.debug(String.format("PNSUploadThread[%d] calling wait()", threadID));
                        // thread blocks here until Next or End request processed, or thread cancelled by system
                        try {
                            while (method == null) monitor.wait();
                        } catch (InterruptedException e) { endThread = true; }

                        if (logger.isDebugEnabled()) logger.debug(String.format("PNSUploadThread[%d] interrupted", threadID));
                    }
                }
            }

        } while (!endThread);

        if (logger.isDebugEnabled()) logger.debug(String.format("PNSUploadThread[%d] ending", threadID));

    }
    /**
     * This overloads, not overrides, the parent's setTransaction, and run reads only method. It
     * also clears the previous exception and the completion flag before the worker is woken.
     */
    public void setTransaction(AdapterMethod transType, RequestIF request) {
        this.method = transType;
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
///CHECKSTYLE:ON
