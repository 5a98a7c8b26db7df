/*
 * Holds the state of one client connection: the channel wrapper and optional SSL wrapper, the
 * encrypt flag, an owning thread, an extra data buffer, the remote host and port, the cached local
 * host and port, the last-access time, a busy flag and a first-access countdown. Each object
 * setter returns the value it replaced. The local host and port are looked up on first request and
 * reused after that. connStr combines both ends into one label for log lines.
 */
package com.alrovel.cms.sdk.comm;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;

public class ClientInfo {
	
	/*++++++++++++++++++++++++++++
	Thread
	++++++++++++++++++++++++++++++*/
	private Thread thread;
	
	/*++++++++++++++++++++++++++++
	Extra Data
	++++++++++++++++++++++++++++++*/
	private ByteBuffer extraData;
	
	/*++++++++++++++++++++++++++++
	Socket
	++++++++++++++++++++++++++++++*/
	private SocketChannelWrapper channel;
	
	/*++++++++++++++++++++++++++++++++
	The Host
	+++++++++++++++++++++++++++++++++*/
	private String host;
	
	/*++++++++++++++++++++++++++++++++
	The port
	+++++++++++++++++++++++++++++++++*/
	private int    port;
	
	/*+++++++++++++++++++++++++++++++++
	The time of the last access (milliseconds)
	+++++++++++++++++++++++++++++++++++*/
	private long lastAccessTime = 0;
	/*+++++++++++++++++++++++++++++++++
	Flags to prevent first timer from being closed
	+++++++++++++++++++++++++++++++++++*/
	private boolean firstAccess = true;
	/**
	 * Countdown used by firstAccessFalse: firstAccess stays true until this reaches 0 and one more
	 * call is made.
	 */
	private int accessCounter = 10;
	/*++++++++++++++++++++++++++++
	The local Port
	++++++++++++++++++++++++++++++*/
	private int localPort = 0;
    
	private String localHost = null;
	
	private boolean encrypt = false;
	
	private SSLSocketWrapper sslSocket = null;
	
	/**
	 * busy is declared further down with a default of false, and only setBusy changes it.
	 */
	public boolean isBusy() {
		return busy;
	}

	public void setBusy(boolean busy) {
		this.busy = busy;
	}

	/*==========================
	 * setLastAccessTime
	 *=========================*/
	public void setLastAccessTime(long lastAccessTime) {
		this.lastAccessTime = lastAccessTime;
	}

	/*==========================
	 * getLastAccessTime
	 *=========================*/
	public long getLastAccessTime() {
		return lastAccessTime;
	}
	/*==========================
	 * firstAccess
	 *=========================*/
	public boolean firstAccess() {
		return firstAccess;
	}

	/*==========================
	 * firstAccessFalse
	 *=========================*/
	public void firstAccessFalse() {
		// The counter counts down before the flag is cleared. Starting at 10, calls one to ten
		// take the counter to 0, and the eleventh call sets firstAccess to false. Later calls
		// change nothing.
		if (accessCounter == 0) {
			firstAccess = false;
		}
		else {
			accessCounter--;
		}
	}
	private boolean busy = false;
    
    
    /*+++++++++++++++++++++++++++++++
     * ClientInfo Constructor
     ++++++++++++++++++++++++++++++++*/
    public ClientInfo(ByteBuffer extraData, SocketChannelWrapper channel) {
		this.extraData = extraData;
		this.channel = channel;
	}
    
    /*+++++++++++++++++++++++++++++++
     * ClientInfo Constructor
     ++++++++++++++++++++++++++++++++*/
    public ClientInfo() {
		// No channel is set here, so getLocalPort returns 0 until setChannel supplies an open
		// channel.
		this(null, null);
	}
    
    /*+++++++++++++++++++++++++++++++
     * ClientInfo Constructor
     ++++++++++++++++++++++++++++++++*/
    public ClientInfo(ByteBuffer extraData) {
		this(extraData, null);
	}
    
    /*+++++++++++++++++++++++++++++++
     * ClientInfo Constructor
     ++++++++++++++++++++++++++++++++*/
    public ClientInfo(SocketChannelWrapper channel) {
		this(null, channel);
	}
	
	/*===========================
	isAlive
	===========================*/
	public boolean isAlive() {
		boolean retval = false;
		// With no thread assigned, the client is reported as not alive.
		if (thread != null) {
		    retval = thread.isAlive();
		}
		return retval;
	} 

	/*===========================
	getThread
	===========================*/
	public Thread getThread() {
		return thread;
	}
	
	/*===========================
	getExtraData
	===========================*/
	public ByteBuffer getExtraData() {
		return extraData;
	}
	
	/*===========================
	getChannel
	===========================*/
	public SocketChannelWrapper getChannel() {
		return channel;
	}
	
	/*===========================
	setThread
	===========================*/
	public Thread setThread(Thread thread) {
		// Returns the replaced thread, which may be null, so the caller can still reach the
		// previous one.
		Thread prev = this.thread;
		this.thread = thread;
		return prev;
	}
	
	/*===========================
	setExtraData
	===========================*/
	public ByteBuffer setExtraData(ByteBuffer extraData) {
		ByteBuffer prev = this.extraData;
		this.extraData = extraData;
		return prev;
	}
	
	/*===========================
	setChannel
	===========================*/
	public SocketChannelWrapper setChannel(SocketChannelWrapper channel) {
		SocketChannelWrapper prev = this.channel;
		this.channel = channel;
		return prev;
	}
	
	/*===========================
	getHost
	===========================*/
	public String getHost() {
		return host;
	}
	
	/*===========================
	getPort
	===========================*/
	public int getPort() {
		return port;
	}
	
	/*===========================
	getLocalPort
	===========================*/
	public int getLocalPort() throws CommException {
		// 0 means the port has not been read yet. If the channel is null or closed, or the lookup
		// throws, 0 is returned and the lookup is tried again on the next call. A non-zero result
		// is cached.
		if (localPort == 0) {
			try {
				if ((channel != null) && (channel.isOpen())) {
					localPort = channel.getLocalPort();
				}
			} catch (Exception ex) {
				
			}
		}
		return localPort;
	}
	
	/*===========================
	getLocalHost
	===========================*/
	public String getLocalHost() {
		
		// If the lookup fails, the "localhost" fallback is returned but not cached, so the next
		// call tries the lookup again.
		String retval = "localhost";
		
		if (localHost == null) {
			try {
				localHost = InetAddress.getLocalHost().getHostAddress();
				retval = localHost;
			} catch (UnknownHostException e) {
				e.printStackTrace();
			}
		}
		else {
			retval = localHost;
		}
		
		return retval;
	}

	/*===========================
	setHost
	===========================*/
	public String setHost(String host) {
		String prev = this.host;
		this.host = host;
		return prev;
	}
	
	/*===========================
	setPort
	===========================*/
	public int setPort(int port) {
		int prev = this.port;
		this.port = port;
		return prev;
	} 
	
	/*===========================
	setEncrypt
	===========================*/
	public void setEncrypt(boolean value) {
		encrypt = value;
	}
	
	/*===========================
	setSSLSocket
	===========================*/
	public void setSSLSocket(SSLSocketWrapper value) {
		sslSocket = value;
	}
	
	
	/*===========================
	getSSLSocket
	===========================*/
	public SSLSocketWrapper getSSLSocket() {
		return sslSocket;
	}
	
	/*===========================
	getEncrypt
	===========================*/
	public boolean getEncrypt() {
		return encrypt;
	}
	
	/*===========================
	doEncrypt
	===========================*/
	public boolean doEncrypt() {
		// Gives the same result as getEncrypt.
		return getEncrypt();
	}
	
	
	
	public String connStr() throws CommException {
		String retval = this.getHost()+":"+this.getPort();
		
		// Local end first, then remote. For example, local host L on port 40000 and remote host R
		// on port 443 give "L:40000 <--> R:443". May throw CommException through getLocalPort.
		retval = this.getLocalHost()+":"+this.getLocalPort() + " <--> "+retval;
		
		return retval;
	}
}
