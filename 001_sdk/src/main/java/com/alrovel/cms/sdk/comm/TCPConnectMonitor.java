package com.alrovel.cms.sdk.comm;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.logging.log4j.Logger;

/**
 * Our thread to close client connections that have gone stale or idle for an
 * extended period of time.
 */
public class TCPConnectMonitor extends Thread {
    /**
     * Number of seconds to close a connection.
     */
    private int closeIdleConnectionSecs;
    
    /**
     * Client list
     */
    private Map <Thread, ClientInfo> clientList;

    /**
     * Our logger.
     */
    private Logger logger;
    
    /**
     * Constructor to set up our data used
     * @param closeIdleConnectionSecsVal
     * @param clientListVal
     * @param loggerVal
     */
    TCPConnectMonitor(int closeIdleConnectionSecsVal, Map <Thread, ClientInfo> clientListVal,
            Logger loggerVal) {
        this.closeIdleConnectionSecs = closeIdleConnectionSecsVal;
        this.clientList = clientListVal;
        this.logger = loggerVal;
        // As a daemon thread it never keeps the JVM alive.
        this.setDaemon(true);
    } // TCPConnectMonitor

    /**
     * Remove idle clients that haven't been accessed for a specific period of time.
     * @param closeIdleMSecs Maximum time a client can be idle till it is closed.
     * @return Longest time a remaining idle client has been idle.
     */
    private long removeIdle(long closeIdleMSecs) {
        long largestElapsedMSecs;
        // The scan and the removals hold the client map's lock. Keys are collected first and
        // removed after the loop, so the map is never changed while it is being iterated.
        synchronized(clientList) {
            List <Thread> marked = new ArrayList<>();
            largestElapsedMSecs = 0;
            for(Map.Entry<Thread, ClientInfo> entry : clientList.entrySet()) {
                ClientInfo cInfo = entry.getValue();
                // Busy clients are never closed and do not count toward the next wake-up time.
                if(cInfo.isBusy()) {
                    // exclude busy threads.
                    continue;
                }
                long itemAccessMSecs = cInfo.getLastAccessTime();
                long elapsedMSecs = System.currentTimeMillis() - itemAccessMSecs;
                long remaining =  closeIdleMSecs - elapsedMSecs;
                // Clients within a second of the limit are closed now rather than on a later pass.
                // With a 60000 ms limit, a client idle for 59500 ms is closed at once.
                if(remaining < 1000) {
                    // Mark this entry to be removed.
                    marked.add(entry.getKey());
                } else {
                    // Only kept clients count toward the largest idle time. It sets how long run()
                    // sleeps.
                    if(elapsedMSecs > largestElapsedMSecs) {
                        largestElapsedMSecs = elapsedMSecs;
                    }
                }
            }
            // Now remove the information on these items from the list
            for(Thread key : marked) {
                try {
                    ClientInfo entry = clientList.get(key);
                    clientList.remove(key);
                    logger.debug("TCPConnectMonitor closing connection with " + 
                            entry.getHost());
                    CommUtils.closeConnection(entry);
                } catch (Exception ex) {
                    logger.warn("While closing an idle socket got exception: " +
                            ex.getClass().getName() + " with message: " + ex.getMessage());
                }
            } // for
        }
        return largestElapsedMSecs;
    } // removeIdle()

    /**
     * Process this thread
     */
    @Override
    public void run() {
        long closeIdleMSecs =  this.closeIdleConnectionSecs  * 1000L;
        logger.debug("TCPConnectMonitor() starting");
        // The size is checked without the lock. The thread ends once no clients remain, and
        // TCPConnect starts a new one when needed.
        while(clientList.size() > 0) {          // do as long as we have a list of nodes to maintain.
            long largestElapsedMSecs = this.removeIdle(closeIdleMSecs);
            try {
                // This sleeps until the longest-idle client reaches the limit. With a 60000 ms
                // limit and 45000 ms idle, that is 15000 ms. With no kept clients it sleeps the
                // full limit.
                long shortestWait = closeIdleMSecs - largestElapsedMSecs; 
                if(shortestWait <= 0) {
                    // If this node were to be accessed the second that
                    // it was idle the next node could plan on sleeping
                    // for the designated close time.
                    shortestWait = closeIdleMSecs;
                }
                Thread.sleep(shortestWait);
            } catch (InterruptedException ex) {
                // An interrupt only cuts the sleep short. The loop continues.
                logger.warn("While sleeping got exception: " +
                        ex.getClass().getName() + " with message: " + ex.getMessage());
            } // catch
        } // while there is someone to maintain
        logger.debug("TCPConnectMonitor thread is ending");
    } // run()
} // TCPConnectMonitor
