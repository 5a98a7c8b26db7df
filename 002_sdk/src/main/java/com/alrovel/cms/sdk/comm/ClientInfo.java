/*
 * Holds the state of one client connection: the channel wrapper, an optional SSL socket wrapper,
 * extra buffered data, an assigned thread, the remote and local endpoints, and flags for busy
 * status, last access time and a first-access countdown. Callers fill these in through setters,
 * most of which return the value they replaced. The local host and port are looked up lazily and
 * cached, and connStr joins them with the remote host and port into one readable line.
 */
package com.alrovel.cms.sdk.comm;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;

public class ClientInfo {
        private ByteBuffer extraData;
        private SocketChannelWrapper channel;
        private Thread thread;
        private String host;
        private int port;
        private long lastAccessTime = 0;
        private boolean firstAccess = true;
        /**
         * Number of further firstAccessFalse calls that are absorbed before firstAccess turns
         * false.
         */
        private int accessCounter = 10;
        private boolean busy = false;
        private int localPort = 0;
        private String localHost = null;
        private boolean encrypt = false;
        private SSLSocketWrapper sslSocket = null;
        
    	public boolean isBusy() {
    		return busy;
    	}
    	public void setBusy(boolean busy) {
    		this.busy = busy;
    	}
        public void setLastAccessTime(long lastAccessTime) {
    		this.lastAccessTime = lastAccessTime;
    	}
    	public long getLastAccessTime() {
    		return lastAccessTime ;
    	}
    	public boolean firstAccess() {
    		return firstAccess;
    	}
    	/**
    	 * firstAccess is cleared only by the call that finds accessCounter already at zero;
    	 * starting from 10, calls one to ten count it down and the eleventh call sets firstAccess
    	 * to false.
    	 */
    	public void firstAccessFalse() {
    		if (accessCounter == 0)
    			firstAccess = false;
    		else
    			accessCounter--;
    	}
    	public ClientInfo(ByteBuffer extraData, SocketChannelWrapper channel) {
        	this.extraData = extraData;
        	this.channel = channel;
        }
        public ClientInfo() {
			this(null, null);
		}
        public ClientInfo(ByteBuffer extraData) {
			this(extraData, null);
		}
        public ClientInfo(SocketChannelWrapper channel) {
			this(null, channel);
		}
        /**
         * Reports false when no thread has been assigned, so it never throws on a fresh object.
         */
        public boolean isAlive() {
        	boolean retval = false;
        	if (thread != null)
        		retval = thread.isAlive();
        	return retval;
        }
        public Thread getThread() {
			return thread;
		}
		public ByteBuffer getExtraData() {
			return extraData;
		}
		public SocketChannelWrapper getChannel() {
			return channel;
		}
		public Thread setThread(Thread thread) {
			Thread prev = this.thread;
			this.thread = thread;
			return prev;
		}
		public ByteBuffer setExtraData(ByteBuffer extraData) {
			ByteBuffer prev = this.extraData;
			this.extraData = extraData;
			return prev;
		}
		public SocketChannelWrapper setChannel(SocketChannelWrapper channel) {
			SocketChannelWrapper prev = this.channel;
			this.channel = channel;
			return prev;
		}
		public String getHost() {
			return host;
		}
		public int getPort() {
			return port;
		}
		/**
		 * Caches the first nonzero port read from an open channel; any exception while asking is
		 * swallowed, so a null or closed channel yields 0 and the next call tries again.
		 */
		public int getLocalPort() throws CommException {
			if (localPort == 0)
				try {
					if (channel != null &&
							channel.isOpen())
						localPort = channel.getLocalPort();
				}
				catch (Exception e) {};
			return localPort;
		}
		/**
		 * Resolves the machine address once and caches it; if resolution fails the stack trace is
		 * printed, the cache stays null and "localhost" is returned, so a later call retries the
		 * lookup.
		 */
		public String getLocalHost() {
			String retval = "localhost";
			if (localHost == null)
				try {
					localHost = InetAddress.getLocalHost().getHostAddress();
					retval = localHost;
				} catch (UnknownHostException e) {
					e.printStackTrace();
				}
			else
				retval = localHost;
			return retval;
		}
		public String setHost(String host) {
			String prev = this.host;
			this.host = host;
			return prev;
		}
		public int setPort(int port) {
			int prev = this.port;
			this.port = port;
			return prev;
		}
		public void setEncrypt(boolean value) {
			this.encrypt = value; 
		}
		public void setSSLSocket(SSLSocketWrapper value) {
			this.sslSocket = value;
		}
		public SSLSocketWrapper getSSLSocket() {
			return sslSocket;
		}
		public boolean getEncrypt() {
			return this.encrypt;
		}
		/**
		 * Same result as getEncrypt.
		 */
		public boolean doEncrypt() {
			return getEncrypt();
		}
		public String connStr() throws CommException {
			String retval = getHost() + ":" + getPort();
			retval = getLocalHost() + ":" + getLocalPort() + " <--> " + retval;
			return retval;
		}
	}
