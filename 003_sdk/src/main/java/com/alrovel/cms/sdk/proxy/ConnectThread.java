/*
 * Opens a client TCP connection described by a ConnectionInfo, optionally completes an SSL
 * handshake on it, and then keeps it alive with periodic echo (heartbeat) messages. setLogger and
 * setInfo must be called before the thread is started, because run uses both. run calls
 * startConnection, then posts each echo as a virtual request to ProxyServer, wakes its selector
 * and waits on syncThread for the reply. The connectionID taken at connect time ties this thread
 * to one connection: once ConnectionInfo hands out a newer ID, the loop and the final status
 * update stop touching it.
 */
package com.alrovel.cms.sdk.proxy;

import com.alrovel.cms.sdk.comm.CommException;
import com.alrovel.cms.sdk.comm.CommUtils;
import com.alrovel.cms.sdk.comm.SSLSocketWrapper;
import com.alrovel.cms.sdk.comm.SocketChannelWrapper;
import com.alrovel.cms.sdk.comm.SocketTimeout;

import java.net.InetSocketAddress;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.nio.channels.AsynchronousCloseException;
import java.util.GregorianCalendar;
import java.util.TimeZone;
import java.util.Timer;

import org.apache.logging.log4j.Logger;

//Opens a client connection to a host and then keeps it alive with echo (heartbeat) messages
public class ConnectThread extends Thread {
	/**
	 * Connection settings and live state shared with ProxyServer; setInfo must set it before run,
	 * since run dereferences it without a null check.
	 */
	private ConnectionInfo info = null;
	/**
	 * valid turns false after a failed connect or a failed echo; connected is true from a
	 * successful connect until an echo gets no reply; established tells the selector side the
	 * connection may be used.
	 */
	private boolean valid = true;
	private boolean connected = false;
	private boolean established = false;
	/**
	 * Set from info.getNewConnectionID() when the connect succeeds; run compares it with
	 * info.getConnectionID(), so a later reconnect on the same info ends this thread's loop.
	 */
	private int connectionID = 0;

	public boolean isValid() { return valid; }
	public boolean isConnected() { return connected; }
	public boolean isEstablished() { return established; }

	/**
	 * Static, so one logger serves every ConnectThread; setLogger only fills it when empty, which
	 * means the first logger given wins for all threads.
	 */
	protected static Logger logger = null;

	/**
	 * Monitor for the timed waits in run; both waits have a timeout, so they also return when
	 * nobody notifies.
	 */
	public  Object syncThread = new Object();
	/**
	 * One daemon Timer runs the connect-timeout tasks of all threads.
	 */
	private static Timer timer = new Timer(true);

	protected ConnectThread() throws Exception
	{
		setDaemon(true);
	}

	public void setLogger(Logger log) {
		if (logger == null) {
			logger = log;
		}
	}

	/**
	 * Rejects a null info, a missing host, port 0, or an info that already holds an SSL socket,
	 * channel or server channel.
	 */
	public void setInfo(ConnectionInfo cInfo) throws Exception
	{
		if (cInfo == null) {
			throw new Exception("ConnectionInfo cannot be null");
		}
		else if (cInfo.getHost() == null || cInfo.getPort() == 0) {
			throw new Exception("ConnectionInfo must have destination host and port");
		}
		else if (cInfo.getSSLSocket() != null || cInfo.getChannel() != null || cInfo.getServerChannel() != null) {
			throw new Exception("ConnectionInfo must not be already connected");
		}
		else {
			info = cInfo;
		}
	}

	public void run() {
		boolean firstTime = true;
		logger.debug("Starting Connection Thread " + Thread.currentThread().getName());
		try {
			if (startConnection()) {
				info.setIsWriteDisabled(false);
				info.setIsDisabled(false);
	 			connected = true;
				// Without connect verification the connection counts as established at once; with
				// verification, established is set only after the first echo succeeds.
				if (!ProxyConfig.doConnectVerify() && !established) {
					established = true;
					logger.debug("Connection Thread Waking up Selector");
					ProxyServer.wakeupSelector();
				}
			}
			else {
				// A failed connect clears the channel and disables the info, so the echo loop
				// below is skipped.
				info.setChannel(null);
				info.setIsDisabled(true);
				valid = false;
			}
		}
		catch (Exception ex) {
			info.setChannel(null);
			info.setIsDisabled(true);
			valid = false;
			logger.debug("ConnectionThread generated exception: " + ex.getMessage());
		}
		//the echo loop also runs without an echo interval when the connection has to be verified
		if (connected && (info.getEchoIntervalSecs() > 0 || ProxyConfig.doConnectVerify())) {
			ConnectThread currT = (ConnectThread)Thread.currentThread();

			// Pseudo server-side info for the echo: the thread hash code stands in as port and the
			// thread name as host, info is the next destination, and this thread is recorded as
			// the source.
			ConnectionInfo echoInfo = new ConnectionInfo();
			echoInfo.setIsServerSide(true);
			int threadId = currT.hashCode(); 
			echoInfo.setPort(threadId);
			echoInfo.setHost(currT.getName());
			echoInfo.setNextDestConnection(info);
			echoInfo.setSourceThread(currT);
			echoInfo.setDoingVerify(ProxyConfig.doConnectVerify());
			echoInfo.setRetryCount(0);

			// Seconds to milliseconds, e.g. 30 gives 30000; it is 0 when only verification runs
			// the loop.
			long interval = info.getEchoIntervalSecs() * 1000;

			info.setLastSuccessfulReadTime(System.currentTimeMillis());
			// Runs while this thread's connection is still current and neither the info nor its
			// writes are disabled.
			while (connectionID == info.getConnectionID() && info.isDisabled() == false && !info.isWriteDisabled())
			{
				boolean okToSendEcho = true;
				// Skips the echo if a read happened recently, e.g. interval 30000 and last read
				// 5000 ms ago: last+30000 > now+1000, so no echo; the first verify echo is always
				// sent.
				if ((info.getEchoWhenIdleOnly() || firstTime) &&
					info.getLastSuccessfulReadTime() + interval > System.currentTimeMillis() + 1000) {
					if (!(ProxyConfig.doConnectVerify() && firstTime)) {
						okToSendEcho = false;
					}
				}
				if (okToSendEcho) {
					byte[] echo = buildEchoRequest();
					echoInfo.setVirtualRequest(echo);
					echoInfo.setVirtualResponse(null);
					ProxyServer.addVirtualRequest(echoInfo);
					logger.debug("Connection Thread Waking up Selector");
					ProxyServer.wakeupSelector();
					try {
						synchronized (currT.syncThread) {
							// Waits up to the response timeout, e.g. 10 s gives 10000 ms, for the
							// reply to land in echoInfo.
							currT.syncThread.wait(ProxyConfig.getResponseTimeoutSecs() * 1000);
						}
					}
					catch (InterruptedException e) {
						e.printStackTrace();
					}
					byte[] response = echoInfo.getVirtualResponse();
					// No reply within the wait counts as failure: connected and valid turn false
					// and the loop ends.
					if (response == null) {
			 			connected = false;
			 			valid = false;
			 			//FAIL
			 			if (firstTime && ProxyConfig.doConnectVerify()) {
							logger.warn("Echo (a.k.a. heartbeat) message verifying connection: " + info.connStr() + " has failed");
						}
						else {
							logger.warn("Echo (a.k.a. heartbeat) message using connection: " + info.connStr() + " has failed");
						}
			 			break;
					} else {
						if (firstTime && ProxyConfig.doConnectVerify()) {
							logger.info("Echo (a.k.a. heartbeat) message verifying connection: " + info.connStr() + " has succeeded");
						}
						else {
							logger.debug("Echo (a.k.a. heartbeat) using connection: " + info.connStr() + " succeeded");
						}
						// Clears the reply so the next round can tell a new response from this
						// one.
						echoInfo.setVirtualResponse(null);
						echoInfo.setTranslated(false);
					}
				}
				else {
					logger.debug("Skipping echo (a.k.a. heartbeat) for connection: " + info.connStr());
				}
				firstTime = false;
				// Only the first echo is a verify echo.
				echoInfo.setDoingVerify(false);
				long waittime = interval;
				// In idle-only mode the wait is shortened by the time since the last read, e.g.
				// interval 30000 and 12000 ms since the read gives 18000; past the interval it
				// becomes 0 and the next echo is due at once.
				if (info.getEchoWhenIdleOnly()) {
					long timeSinceLastRead = System.currentTimeMillis() - info.getLastSuccessfulReadTime();
					if (timeSinceLastRead < interval) {
						waittime = interval - timeSinceLastRead;
					}
					else {
						waittime = 0;
					}
				}
				if (info.getEchoIntervalSecs() == 0) {
					//no heartbeat configured, only the verify echo was needed
					break;
				}
				// With verification, reaching here means the first echo succeeded, so the selector
				// is told the connection is ready.
				if (!established) {
					established = true;
					logger.debug("Connection Thread Waking up Selector");
					ProxyServer.wakeupSelector();
				}

				logger.debug("Waiting " + waittime + " milliseconds to send next echo (a.k.a. heartbeat) message");

				if (info.getConnectThread() == null) {
					break;
				}
				else if (waittime > 0) {
					try {
						// Waits on the monitor of the thread registered in info, which may be a
						// different ConnectThread than this one.
						ConnectThread th = info.getConnectThread();
						synchronized (th.syncThread) {
							th.syncThread.wait(waittime);
						}
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}//end while
		}
		// Final status only touches info if no newer connection replaced it: success marks
		// established, failure disables writes, and the selector is woken in both cases.
		if (connectionID == info.getConnectionID()) {
			if (connected) {
				established = true;
			}
			else
			{
				logger.warn("Communication with: " + info.getHost() + ":" + info.getPort() + " has failed");
				info.setIsWriteDisabled(true);
			}
			ProxyServer.wakeupSelector();
		}

		logger.debug("Ending Connection Thread " + Thread.currentThread().getName());	
	}

	/**
	 * Returns true only when the TCP connect and, if encryption is on, the SSL handshake both
	 * succeed; on failure every opened socket is closed and info holds no channel or SSL socket.
	 */
	private boolean startConnection()
	{
		boolean isSuccess = false;
		SSLSocketWrapper sslSock = null;
		SocketChannelWrapper channel = null;
		long startTime = System.currentTimeMillis();
		SocketTimeout st = null;

		//create channel and connect, close channel if anything fails
		try {
			info.setChannel(null);
			channel = SocketChannelWrapper.getInstance();
			channel.open();
			channel.configureBlocking(ProxyConfig.isConnectBlocking());
			InetSocketAddress sockAddr = new InetSocketAddress(info.getHost(), info.getPort());
			// A blocking connect with a timeout schedules a SocketTimeout task; if cancel returns
			// false the task already ran, so the connect is treated as timed out.
			if (ProxyConfig.isConnectBlocking() && ProxyConfig.getConnectTimeoutSecs() > 0) {
				st = new SocketTimeout(channel);
        		timer.schedule(st, ProxyConfig.getConnectTimeoutSecs()*1000);
				channel.connect(sockAddr);
				if(!st.cancel()) {
	    			st = null;
       				throw new SocketTimeoutException("connect timeout to host: " + info.getHost() + " and remote port: " + info.getPort());
				}
			}
			else {
				channel.connect(sockAddr);
			}
			//wait for connection
			while (! channel.finishConnect() ) {
				CommUtils.checkTimeout(startTime, ProxyConfig.getConnectTimeoutSecs()*1000L, true);
				logger.debug( "finishing connect" );
				Thread.sleep(ProxyConfig.getFinishConnectWaitMSecs());
			}
			if (channel.finishConnect()) {
				isSuccess = true;
			}
		} 
		catch(AsynchronousCloseException ex) {
			//the connect timeout closed the channel
			logger.warn("connect timeout to host: " + info.getHost() + " and remote port: " + info.getPort());
		}
		catch( Exception ex ) {
			logger.warn( "Got exception: " + ex.getClass().getName() + " with message: " + ex.getMessage());
		}
		finally {
			// Closes a channel that was opened but did not connect.
			if (!isSuccess && channel != null) {
				try {
					channel.close();
				} catch (Exception ex) {
					logger.info( "While closing failed connection, got exception: " + ex.getClass().getName() + " with message: " + ex.getMessage());
				}
			}
		}
		// A fresh connection ID is taken before the channel is stored, so any older ConnectThread
		// on this info stops.
		if (isSuccess) {
			info.setIsDisabled(false);
			info.setIsWriteDisabled(false);
			connectionID = info.getNewConnectionID();
			info.setChannel(channel);
			info.setIsClientSide(true);
			try {
				if (channel != null) {
					info.setLocalPort(channel.getLocalPort());
				}
			}
			catch (CommException e) {
				logger.warn("Connection port should not be zero");
			}
			catch (Exception e) {
				logger.warn("Could not get local port");
			}
			logger.info("connect() succeeded, creating connection: " + info.connStr());
			try {
				if (channel != null) {
					channel.setSoLinger(true, info.getCloseLingerSecs());
				}
			} catch (Exception ex) {
				logger.info( "While calling setSoLinger(), got exception: " + ex.getClass().getName() + " with message: " + ex.getMessage());
			}
			try {
				if (channel != null) {
					channel.setTcpNoDelay(info.getTcpNoDelay());
				}
			} catch (Exception ex) {
				logger.info( "While calling setTcpNoDelay(), got exception: " + ex.getClass().getName() + " with message: " + ex.getMessage());
			}
			if (info.doEncrypt()) {
				try {
					logger.debug("Starting SSL Handshake");
					sslSock = CommUtils.doSSL(channel, info.getHost(), info.getPort(), info.getServerCN(), ProxyConfig.getReadTimeoutSecs(), true, info.getCiphers(), info.getProtocols());
					logger.debug("Ending SSL Handshake");
					if (sslSock != null && info.getTcpNoDelay() == false) {
						try {
							sslSock.setTcpNoDelay(false);
						} catch (SocketException ex) {
							logger.debug("Failed to set \"TcpNoDelay\" socket option", ex);
						}
					}
					// The wrapper's own channel, if it has one, replaces the plain channel in
					// info.
					if (sslSock != null) {
						if (sslSock.getChannelWrapper() != null) {
							info.setChannel(sslSock.getChannelWrapper());
						}
						info.setSSLSocket(sslSock);
						info.setMultiBuffered(true);
						isSuccess = true;
					}
					else {
						isSuccess = false;
					}
				}
				catch (Exception ex) {
					logger.warn("SSL Handshake Failure: " + ex.getMessage());
					isSuccess = false;
				}
				try {
					if (isSuccess && sslSock != null) {
						sslSock.setSoTimeout(1);
					}
				}
				catch (Exception ex) {
					logger.warn("Unable to set SSL Socket timeout value");
				}
			}
		}
		// After setup the channel is left in non-blocking mode, whatever mode the connect used.
		if (isSuccess) {
			try {
				if (channel != null) {
					channel.configureBlocking(false);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		else {
			// Close errors are ignored here, since the connection has already failed.
			if (sslSock != null)
			{
				try {
					sslSock.close();
				} catch (Exception e) {
					;
				}
			}
			if (channel != null) {
				try {
					channel.close();
				} catch (Exception e) {
					;
				}
			}
			info.setSSLSocket(null);
			info.setChannel(null);
			logger.warn("Failed to establish communication with: " + info.getHost() + ":" + info.getPort());
		}
		// Stamped on success and failure alike.
		info.setRequestSentTime(System.currentTimeMillis());
		return isSuccess;
	}

	/**
	 * Convenience method to create a calendar
	 */
	protected GregorianCalendar getCal() {
		TimeZone tz = null;
		GregorianCalendar retval = null;
		try {
			tz = TimeZone.getTimeZone("UTC");
		}
		catch (Throwable e) {
			//ignore, no calendar is returned
		}
		if (tz != null) {
			retval = new GregorianCalendar(tz);
		}
		return retval;
	}	

	/**
	 * Over-ride 
	 */
	protected byte[] buildEchoRequest() {
		return null;
	}

}
