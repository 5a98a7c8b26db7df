/*
 * Holds messages that need resending and hands them back to the proxy server once the retry
 * interval has passed. Senders call addRetry, which stamps the entry and wakes the daemon thread
 * when the list becomes non-empty. The run loop waits on syncThread and checks for a usable
 * client-side destination. It then collects due and disabled entries through getDueRetries,
 * removes them, and passes the due ones to ProxyServer. The lists, interval, logger and thread
 * reference are static and shared by all callers.
 */
package com.alrovel.cms.sdk.proxy;

import java.util.ArrayList;
import java.util.List;

import org.apache.logging.log4j.Logger;

public class RetryThread extends Thread {
private static List<ConnectionInfo> retryList = new ArrayList<ConnectionInfo>();
private static List<ConnectionInfo> destinationList = new ArrayList<ConnectionInfo>();
private static long retryIntervalMSecs = 0L;
private static RetryThread retryThread = null;
private static Logger logger = null;
private static final int TIMER_RESOLUTION = 100;
private static boolean notifyFlag = false;

public Object syncThread = new Object();

/**
 * Copies the client-side definitions in up to four attempts with a 10 ms pause; a failed attempt
 * clears any partial copy, and an empty result throws.
 */
public RetryThread(Logger logging) throws Exception {
	super();
	logger = logging;
	setDaemon(true);

	retryIntervalMSecs = ProxyConfig.getRetryIntervalSecs() * 1000;
	// copy client destination list for retries 
	for (int i = 0; i < 4; i++)
		try {
			for (ConnectionInfo info : ProxyConfig.getClientSideDefs())
				destinationList.add(info);
			break;
		} catch (Exception e) {
			logger.warn("Retry thread got exception: " + e.getClass().getName() + " with message: " + e.getMessage() + " while copying destinations");
			destinationList.clear();
			Thread.sleep(10);
		}
	if (destinationList.size() == 0)
		 throw new Exception("No Clients Defined for Retry Thread");

	logger.info("Retry thread sees " + destinationList.size() + " possible destinations");

}

/**
 * Needs a constructed thread for the logger and a started run loop for retryThread. Only the
 * change from empty to one entry notifies, because a non-empty list already keeps the loop on a
 * timed wait.
 */
public static void addRetry(ConnectionInfo info, byte[] msg) {
	logger.debug("Putting message on retry list");
	int newSize;
	synchronized (retryList) {
		info.setRequestSentTime(System.currentTimeMillis());
		info.setVirtualRequest(msg);
		retryList.add(info);
		newSize = retryList.size();
	}
	if ((newSize==1) && (retryThread!=Thread.currentThread())){
		logger.info("Notifying retry thread");
		synchronized (retryThread.syncThread) {
			// Records the notify in case the thread is not yet waiting, so the signal is not lost.
			notifyFlag = true;
			retryThread.syncThread.notify();
		}
	}
}

private static void removeRetries(List<ConnectionInfo> list){
	logger.debug("Removing "+list.size()+" entries from retry list");
	synchronized (retryList) {
		for (ConnectionInfo info : list){
			retryList.remove(info);
		}
	}
	
}

private void retryTransactions(List<ConnectionInfo> list){
	logger.info("Retrying "+list.size()+" transactions");
	for (ConnectionInfo info : list){
		ProxyServer.addVirtualRequest(info);
	}
}

@Override
public void run() {
	logger.info("Starting Retry Thread");
	long waitMSecs = 0L;
	boolean goodOne = false;
	retryThread = (RetryThread)Thread.currentThread();
	List<ConnectionInfo> currList = new ArrayList<ConnectionInfo>();
	List<ConnectionInfo> badList = new ArrayList<ConnectionInfo>();
	
	while (true) {
		try {
			// A wait of 0 blocks until notified; a pending notify turns it into one full interval
			// so the new entry can age first.
			synchronized (retryThread.syncThread) {
				if((waitMSecs==0)&&(notifyFlag))
					waitMSecs = retryIntervalMSecs;  // wait the full interval for a new one to age
				if (waitMSecs > 0)
				     logger.debug("Retry thread waiting " + waitMSecs + " milliseconds for retry activity");
				else
					logger.info("Retry thread sleeping until needed");
				retryThread.syncThread.wait(waitMSecs);
				notifyFlag = false;
			}

			// check to be sure we have a non-busy connection
			goodOne = false;
			// Usable means enabled for writing, not mid-connect, and holding a plain channel or,
			// when encrypting, an SSL socket.
			for (ConnectionInfo each : destinationList) {
				if ((!each.isDisabled()) && (!each.isWriteDisabled())) {
					if (each.getConnectThread() == null) {
						if ((each.getChannel()!=null)||((each.doEncrypt())&&(each.getSSLSocket()!=null))) {
							logger.debug("Retry thread has found a good destination");
							goodOne = true;
							break;
						}
					}
				}
			}

			if (retryList.size()>0)
			    waitMSecs = getDueRetries(currList, badList, goodOne);
			else 
				waitMSecs = 0;
			
			// remove retried and disabled connections from the list, then resend the retried ones
			removeRetries(badList);
			badList.clear();
			if (currList.size()>0){
				logger.debug( "Retry list now has "+retryList.size()+" members");
				removeRetries(currList);
				retryTransactions(currList);
				logger.debug("Retry Thread Waking up Selector");
				ProxyServer.wakeupSelector();
				currList.clear();
			}
			// Keeps the wait timed while entries remain, since no notify will come for them.
			if ((retryList.size()>0)&&(waitMSecs==0L))
				waitMSecs = retryIntervalMSecs;
		} catch (Exception e) {
			logger.warn("Main loop in retry thread got exception: " + e.getClass().getName() + " with message: " + e.getMessage());
			e.printStackTrace();
		}
	}
}

/**
 * Returns the shortest time until the next entry is due, or 0 if none is pending. An entry counts
 * as due up to TIMER_RESOLUTION ms early: with interval 5000, sent at 1000 and now 5950, 6000 <=
 * 6050.
 */
private static long getDueRetries(List<ConnectionInfo> currList, List<ConnectionInfo> badList, boolean goodDestination) {
	long currTime = System.currentTimeMillis();
	long sentTime = 0;
	long remainingTime = 0;
	long waitMSecsLocal = 0;

	logger.debug("Looking for transactions due for a retry");
	
	try {
	synchronized (retryList) {
		for (ConnectionInfo each : retryList) {
			if (each.isDisabled()){
				badList.add(each);
			}
			else{
				sentTime = each.getRequestSentTime();
				boolean timeExpired = (sentTime + retryIntervalMSecs) <= (currTime + TIMER_RESOLUTION) ? true : false;
				if (timeExpired) {
					logger.debug("Found a transaction due for retry");
					// With no usable destination, only entries whose retry count is below 2 are
					// resent; either way the entry restarts its interval and loses one retry.
					if (goodDestination || (each.getRetryCount()<2)) {
						currList.add(each);
						logger.debug("Adding transaction to retry list");
					} else {
						logger.debug("Not retrying, just decrementing retry count");
						if (waitMSecsLocal == 0L)
							waitMSecsLocal = retryIntervalMSecs;
					}
					each.setRequestSentTime(currTime);
					each.decrementRetryCount();
					logger.debug("RetryCount is now: " + each.getRetryCount());
				} else {
					logger.debug("Found a transaction NOT due for retry");
					// Example: interval 5000, sent at 1000 and now 3000 leave 3000 ms, and the
					// smallest such value becomes the wait.
					remainingTime = retryIntervalMSecs - (currTime - sentTime);
					if ((waitMSecsLocal == 0L) || (waitMSecsLocal > remainingTime)) {
						if (remainingTime > 0){
							waitMSecsLocal = remainingTime;
						}
						logger.debug("Updating retry thread wait time to: " + waitMSecsLocal);
					} 
				}
			}
		}
	}
	}
	catch(Exception ex){
		logger.warn("RetryThread:getDueRetries() got exception: " + ex.getClass().getName() + " with message: " + ex.getMessage());
		ex.printStackTrace();
	}
	return waitMSecsLocal;
}
}
