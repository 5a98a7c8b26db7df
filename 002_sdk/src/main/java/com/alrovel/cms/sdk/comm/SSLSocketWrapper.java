package com.alrovel.cms.sdk.comm;

import com.alrovel.cms.sdk.common.WrapperFactory;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.net.SocketException;
import java.nio.channels.SocketChannel;

import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.security.cert.X509Certificate;

/**
 * Objects with this class type act as wrappers around an SSL Socket allocated
 * by SSLSocketFactory.
 */
public class SSLSocketWrapper
{
	/**
	 * Reference to the actual, platform-specific service home
	 */
	private SSLSocket socket = null;

	/**
	 * Reference to the factory object used to create wrapper objects.
	 */
	private static WrapperFactory factory = new WrapperFactory(SSLSocketWrapper.class);
	
	/**
	 * Method used to set the class to be instantiated for every getInstance
	 * request. Allows application layers to register a stub class for use in 
	 * test scenarios.
	 *
	 * @param stubClass class to spawn as every generic object
	 * 
	 * @throws Exception if class indicated isn't an extension of this object's 
	 * class type
	 */
		public static void setStubClass(Class<? extends SSLSocketWrapper> stubClass) 
		 throws Exception
		{
			factory.setStubClass(stubClass);
		}

	/**
	 * Method used to retrieve and prepare an object of this class type.
	 *
	 * @return the next generic object
	 * 
	 * @throws InstantiationException if object wrapper construction fails
	 * @throws IllegalAccessException if class definition can't be accessed
	 * @throws ClassNotFoundException if class type is invalid
	 */
		public static SSLSocketWrapper getInstance() 
		 throws InstantiationException, IllegalAccessException, 
			 	ClassNotFoundException
		{
			// The cast holds because setStubClass only accepts subclasses of this class.
			return (SSLSocketWrapper)factory.getInstance();
		}
	
	/**
	 * Layers an SSL socket over the socket of the indicated channel, using the
	 * default SSL socket factory. The underlying socket is closed when the
	 * SSL socket is closed.
	 *
	 * @param channel channel wrapper for the socket to secure 
	 * @param host name/IP address of the target host
	 * @param port port ID on the target host
	 * 
	 * @throws CommException if the socket can't be retrieved from the channel
	 * @throws IOException if the SSL socket can't be created
	 */
		public void init(SocketChannelWrapper channel, String host, int port) 
		 throws CommException, IOException
		{
			// This socket must already be connected. The SSL layer wraps it, and host and port are
			// used only to identify the peer for the session, not to open a connection.
			Socket sock = channel.getSock(); // get the socket that the wrapper represents
			// This local shadows the static wrapper factory inside this method. The default SSL
			// factory uses the JVM-wide default context, so key and trust material come from the
			// JVM configuration.
			SSLSocketFactory factory = (SSLSocketFactory)SSLSocketFactory.getDefault();
			
				// autoClose is true, so closing the SSL socket also closes the socket of the
				// channel passed in.
				socket = (SSLSocket)factory.createSocket(sock, host, port, true);
		}
		
	/**
	 * Enable TCP_NO_DELAY mode
	 * 
	 * @param dontDelay mode to set (true to disable Nagle's algorithm)
	 * 
	 * @throws CommException if the socket isn't open
	 * @throws Exception if the value couldn't be set
	 */		
	public void setTcpNoDelay(boolean dontDelay) 
	 throws CommException, SocketException, Exception
	{
		// Configuration methods throw CommException before init. The status getters return false,
		// 0 or null instead.
		if (socket == null)
			throw new CommException(CommIF.Error.INITIALIZATION_FAILURE,
					"socket is not open");
			
		socket.setTcpNoDelay(dontDelay);
	}
	  
	/**
	 * Indicates whether the socket should assume client behavior in the SSL 
	 * handshake.
	 * 
	 * @param use true to enable, false to disable
	 * 
	 * @throws CommException if the socket isn't open
	 * @throws Exception if the socket can't be referenced
	 */
	public void setUseClientMode(boolean use) 
	 throws CommException, SocketException, Exception
	{
		if (socket == null)
			throw new CommException(CommIF.Error.INITIALIZATION_FAILURE,
					"socket is not open");
		// Must be set before the handshake begins. JSSE throws IllegalArgumentException if the
		// mode changes after the initial handshake.
		socket.setUseClientMode(use);
	}
	
	/**
	 * Indicates whether the socket is connected.
	 * 
	 * @return true if connected, false if not or if there is no socket
	 * 
	 * @throws Exception if the socket can't be referenced
	 */
	public boolean isConnected() 
	 throws Exception
	{
		boolean retval = false;
		
		if (socket != null)
			retval = socket.isConnected();
		
		return retval;
	}
	
	/**
	 * Indicates whether the socket has been closed.
	 * 
	 * @return true if the socket is closed, false if not or if there is no socket
	 * 
	 * @throws Exception if the socket can't be referenced
	 */
		public boolean isClosed() 
		 throws Exception
		{
			boolean retval = false;
			
			if (socket != null) 
				retval = socket.isClosed();
			
			return retval;
		}
	
	/**
	 * Indicates whether the output half of this socket has been shut down.
	 * 
	 * @return true if sending has stopped
	 * 
	 * @throws Exception if the socket can't be referenced
	 */
		public boolean isOutputShutdown() 
		 throws Exception
		{
			boolean retval = false;
			
			if (socket != null) 
				retval = socket.isOutputShutdown();
			
			return retval;
		}
	
	/**
	 * Enable/disable a socket read timeout
	 * 
	 * @param timeout set the timeout, in milliseconds. Use 0 to disable the timeout.
	 * 
	 * @throws SocketException if unable to do the operation
	 * @throws Exception if an unexpected error occurs
	 */
		public void setSoTimeout(int timeout) 
		 throws SocketException, Exception
		{
			// Unlike the other setters, this does nothing before init. A value of 0 means reads
			// wait without limit.
			if (socket != null)
				socket.setSoTimeout(timeout);
		}
	
	/**
	 * Indicates whether the input half of this socket has been shut down.
	 * 
	 * @return true if receiving has stopped
	 * 
	 * @throws Exception if the socket can't be referenced
	 */
		public boolean isInputShutdown() 
		 throws Exception
		{
			boolean retval = false;
			
			if (socket != null) 
				retval = socket.isInputShutdown();
			
			return retval;
		}
		
	/**
	 * Retrieves the size of the socket receive buffer
	 * 
	 * @return the buffer size, in bytes
	 * 
	 * @throws SocketException if unable to get the size
	 * @throws Exception if the socket can't be referenced
	 */
		public int getReceiveBufferSize() 
		 throws SocketException, Exception
		{
			// 0 here means there is no socket, not a zero-sized buffer.
			int retval = 0;
			
			if (socket != null)
				retval = socket.getReceiveBufferSize();
			
			return retval;
		}

	/**
	 * Retrieves the size of the socket send buffer
	 * 
	 * @return the buffer size, in bytes
	 * 
	 * @throws SocketException if unable to get the size
	 * @throws Exception if the socket can't be referenced
	 */
		public int getSendBufferSize() 
		 throws SocketException, Exception
		{
			int retval = 0;
			
			if (socket != null)
				retval = socket.getSendBufferSize();
			
			return retval;
		}
		
	/**
	 * Indicates whether TCP_NO_DELAY is enabled on the socket
	 * 
	 * @return true if TCP_NO_DELAY is enabled
	 * 
	 * @throws SocketException if unable to get the value
	 * @throws Exception if the socket can't be referenced
	 */
		public boolean getTcpNoDelay() 
		 throws SocketException, Exception
		{
			boolean retval = false;
			
			if (socket != null)
				retval = socket.getTcpNoDelay();
			
			return retval;
		}
		
	/**
	 * Indicates which remote host is connected to the socket
	 * 
	 * @return the remote host name, or null if not available
	 * 
	 * @throws Exception if the socket can't be referenced
	 */
		public String getRemoteHost() 
		 throws Exception
		{
			String retval = null;
			
			if (socket != null)
			{
				InetAddress addr = socket.getInetAddress();
				
				// getInetAddress is null while unconnected. getHostName may do a reverse DNS
				// lookup and block.
				if (addr != null)
					retval = addr.getHostName();
			}
			
			return retval;
		}
		
	/**
	 * Indicates which port on the remote host is associated with the socket
	 * 
	 * @return the remote port ID
	 * 
	 * @throws Exception if the socket can't be referenced
	 */
		public int getRemotePort() 
		 throws Exception
		{
			// 0 means there is no socket. A connected socket never reports remote port 0.
			int retval = 0;
			
			if (socket != null)
				retval = socket.getPort();
			
			return retval;
		}
			
	/**
	 * Returns a copy of the list of Enabled Protocols on this connection.
	 * 
	 * @return the list of supported protocol suites
	 * 
	 * @throws CommException if the socket isn't open
	 * @throws Exception if the value can't be retrieved
	 */
		public String[] getEnabledProtocols() 
		 throws CommException, Exception
		{
			if (socket == null)
				throw new CommException(CommIF.Error.INITIALIZATION_FAILURE,
						"socket is not open");
			
			return socket.getEnabledProtocols();
		}

	/**
	 * Sets the list of Enabled Protocols on this connection.
	 * 
	 * @param protos list of protocols to enable
	 * 
	 * @throws CommException if the socket isn't open
	 * @throws Exception if the value couldn't be set
	 */		
		public void setEnabledProtocols(String[] protos) 
		 throws CommException, Exception
		{
			if (socket == null)
				throw new CommException(CommIF.Error.INITIALIZATION_FAILURE,
						"socket is not open");
			
			// Takes effect for handshakes started afterwards. A name the socket doesn't support
			// throws IllegalArgumentException.
			socket.setEnabledProtocols(protos);
		}

	/**
	 * Returns a copy of the list of Enabled Cipher Suites on this connection.
	 * 
	 * @return the list of supported cipher suites
	 * 
	 * @throws CommException if the socket isn't open
	 * @throws Exception if the value can't be retrieved
	 */
		public String[] getEnabledCipherSuites() 
		 throws CommException, Exception
		{
			if (socket == null)
				throw new CommException(CommIF.Error.INITIALIZATION_FAILURE,
						"socket is not open");
			
			return socket.getEnabledCipherSuites();
		}
		
	/**
	 * Sets the list of Enabled Cipher Suites on this connection.
	 * 
	 * @param ciphers list of cipher suites to use
	 * 
	 * @throws CommException if the socket isn't open
	 * @throws Exception if the value couldn't be set
	 */
		public void setEnabledCipherSuites(String[] ciphers) 
		 throws CommException, Exception
		{
			if (socket == null)
				throw new CommException(CommIF.Error.INITIALIZATION_FAILURE,
						"socket is not open");
			
			// Like the protocols, this must be set before startHandshake to affect the first
			// session. Unsupported names throw IllegalArgumentException.
			socket.setEnabledCipherSuites(ciphers);
		}
		
	/**
	 * Initiates a secure handshake
	 * 
	 * @throws CommException if the socket isn't open
	 * @throws IOException if the handshake can't be done
	 * @throws Exception if an unexpected error occurs
	 */		
		public void startHandshake() 
				throws CommException, IOException, Exception
		{
			if (socket == null)
				throw new CommException(CommIF.Error.INITIALIZATION_FAILURE,
						"socket is not open");
			
			// A handshake also starts on the first read or write. Calling this first makes
			// handshake failures surface here instead.
			socket.startHandshake();
		}
		
	/**
	 * Returns the SubjectDN of the first certificate in the peer's chain
	 * 
	 * @return the distinguished name
	 * 
	 * @throws SSLPeerUnverifiedException if the peer's identity isn't verified
	 * @throws Exception if the socket can't be referenced
	 */		
		public String getSubjectDN() 
		 throws SSLPeerUnverifiedException, Exception
		{	
			// Requires init. getSession starts a handshake if none has run, and on failure returns
			// a session whose peer chain throws SSLPeerUnverifiedException.
			SSLSession session = socket.getSession();
			X509Certificate[] certs = session.getPeerCertificateChain();
			
			// Element 0 of the peer chain is the peer's own certificate; the issuers follow.
			return certs[0].getSubjectDN().getName();
		}

	/**
	 * Returns a wrapper around the channel of this secure socket.
	 * 
	 * @return a reference to a new wrapper using that channel
	 * 
	 * @throws CommException if the socket isn't open
	 * @throws ClassNotFoundException if the wrapper couldn't be created
	 * @throws IllegalAccessException if the wrapper couldn't be created
	 * @throws InstantiationException if the wrapper couldn't be created
	 * @throws Exception if the socket or wrapper weren't open
	 */		
		public SocketChannelWrapper getChannelWrapper() 
		 throws  CommException, InstantiationException, 
		 		IllegalAccessException, ClassNotFoundException, Exception
		{
			SocketChannelWrapper retval = null;
			SocketChannel holder = null;
			
			if (socket == null)
				throw new CommException(CommIF.Error.INITIALIZATION_FAILURE,
						"socket is not open");
			
			holder = socket.getChannel();
			retval = SocketChannelWrapper.getInstance(holder);
			
			return retval;
		}

	/**
	 * Receives data from a remote host over an established socket connection.
	 *
	 * @param buff byte array the received data is stored into
	 * @param offset position in the buffer at which to store the data
	 * @param len maximum number of bytes to read
	 * 
	 * @return number of bytes read, or -1 at end of stream
	 * 
	 * @throws IOException if the read fails
	 * @throws CommException if the socket or its input stream isn't open
	 * @throws Exception if the socket can't be referenced
	 */
		public int read(byte[] buff, int offset, int len) 
		  throws IOException, CommException, Exception
		{
			int retval = 0;
			InputStream stream = null;
			
			if (socket == null)
				throw new CommException(CommIF.Error.INITIALIZATION_FAILURE,
						"socket is not open");
			
			stream = socket.getInputStream();
			if (stream == null)
				throw new CommException(CommIF.Error.INITIALIZATION_FAILURE,
						"input stream is not open");
			
			// Blocks until at least one byte arrives, end of stream (-1), or the SoTimeout expires
			// (SocketTimeoutException). Fewer than len bytes may come back, so callers loop.
			retval = stream.read(buff, offset, len);

			return retval;
		}
		
	/**
	 * Sends data to a remote host over an established socket connection.
	 *
	 * @param buff byte array holding the data to send
	 * @param offset position in the buffer where the data starts
	 * @param len number of bytes to send
	 * 
	 * @return always 0
	 * 
	 * @throws IOException if the write fails
	 * @throws CommException if the socket or its output stream isn't open
	 * @throws Exception if the socket can't be referenced
	 */
		public long write(byte[] buff, int offset, int len) 
		  throws IOException, CommException, Exception
		{
			long retval = 0;
			OutputStream stream = null;
			
			if (socket == null)
				throw new CommException(CommIF.Error.INITIALIZATION_FAILURE,
						"socket is not open");
				
			stream = socket.getOutputStream();
			if (stream == null)
				throw new CommException(CommIF.Error.INITIALIZATION_FAILURE,
						"input stream is not open");
			
			// OutputStream.write sends all len bytes or throws. Success shows only as the absence
			// of an exception, and the returned 0 carries no count.
			stream.write(buff, offset, len);
			
			return retval;
		}

	/**
	 * Flushes the socket's output stream.
	 * 
	 * @throws CommException if the socket or its output stream isn't open
	 * @throws Exception if the socket can't be referenced
	 * @throws IOException if the stream can't be flushed
	 */
		public void flush() 
		 throws CommException, IOException, Exception
		{
			OutputStream stream = null;
			
			if (socket == null)
				throw new CommException(CommIF.Error.INITIALIZATION_FAILURE,
						"socket is not open");
				
			stream = socket.getOutputStream();
			if (stream == null)
				throw new CommException(CommIF.Error.INITIALIZATION_FAILURE,
						"input stream is not open");
			
			stream.flush();
		}

	/**
	 * Closes the socket, if there is one.
	 * 
	 * @throws IOException if the socket can't be closed
	 * @throws Exception if the value can't be referenced
	 */
		public void close() 
		 throws IOException, Exception
		{
			// Does nothing before init. Because autoClose was set in init, this also closes the
			// underlying plain socket.
			if (socket != null)
				socket.close();
		}
		
}
