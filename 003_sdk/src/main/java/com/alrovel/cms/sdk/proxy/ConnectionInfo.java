/*
 * Holds the settings and runtime state of one proxied connection: its endpoint, priority, TLS
 * options, message-framing layout, partial-I/O buffers, routing links to a next destination and
 * its connect threads. Configuration usually arrives as text, so most fields have a String setter
 * that parses the text and delegates to a typed setter. Empty or null text leaves the current
 * value, which is the field default on a new object. getLocalPort and getLocalHost fill in local
 * endpoint details lazily, and connStr and dump format the state for logging. getNewConnectionID
 * is the only method that takes a lock.
 */
package com.alrovel.cms.sdk.proxy;

import com.alrovel.cms.sdk.comm.CommException;
import com.alrovel.cms.sdk.comm.CommIF;
import com.alrovel.cms.sdk.comm.SSLSocketWrapper;
import com.alrovel.cms.sdk.comm.SelectableChannelWrapperIF;
import com.alrovel.cms.sdk.comm.SelectionKeyWrapper;
import com.alrovel.cms.sdk.comm.ServerSocketChannelWrapper;

import java.io.PrintStream;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.util.List;

import org.apache.commons.codec.binary.Base64;

public class ConnectionInfo
{

	private String host = null;
	private int port = 0;
	private int localPort = 0;
	/**
	 * Static, so one cached local address is shared by every instance; getLocalHost fills it on
	 * its first successful lookup.
	 */
	private static String localHost = null;
	private int priority = 1;
	private SelectableChannelWrapperIF channel = null;
	private ServerSocketChannelWrapper serverChannel = null;
	/**
	 * Partial read, header and write buffers are only stored here; this class never fills or
	 * drains them.
	 */
	private ByteBuffer leftOverRead = null;
	private ByteBuffer leftOverHdr = null;
	private ByteBuffer leftOverWrite = null;
	private int outstanding = 0;
	private boolean isAcceptor = false;
	private long requestSentTime = 0;
	private long lastSuccessfulReadTime = 0;
	private boolean isClientSide = false;
	private boolean isServerSide = false;
	private String lastDestHost = null;
	private String lastDestPort = null;
	private String nextDestHost = null;
	private String nextDestPort = null;
	/**
	 * Links this connection to another ConnectionInfo that serves as the next destination; the
	 * link is stored as given.
	 */
	private ConnectionInfo nextDestConnection = null;
	private List<String> nextDestPortTypes = null;
	private List<String> nextDestHostTypes = null;
	private boolean isWriteDisabled = false;
	/**
	 * A new connection starts disabled and stays so until setIsDisabled(false) is called.
	 */
	private boolean isDisabled = true;
	private boolean encrypt = false;
	private SSLSocketWrapper sslSocket = null;
	private String serverCN = null;
	private SelectionKeyWrapper selectionKey = null;
	private boolean closeOnNextReadEvent = false;
	private int closeLingerSecs = 5; // 5 second default close linger
	private boolean tcpNoDelay = true;
	private ConnectThread connectThread = null;
	private boolean connectPending = false;
	private Class<?> connectThreadClass = null;
	private ConnectThread sourceThread = null;
	/**
	 * Read through both getMultiBuffered and isMultiBuffered, which return the same value.
	 */
	private boolean multiBuffered = false;
	private int echoIntervalSecs = 0;
	private boolean echoWhenIdleOnly = true;
	private byte[] virtualRequest = null;
	private byte[] virtualResponse = null;
	private int retryCount = 0;
	private boolean translated = false;
	private int connectionID = 0;
	private boolean doingVerify = false;
	private String[] ciphers = null;
	private String[] protocols = null;
	private String headerType = null;
	/**
	 * Default framing is a 2-byte length field at offset 5 with the message body also starting at
	 * offset 5, unless the length and position setters override it.
	 */
	private int lengthSize = 2;
	private int lengthPosition = 5;

	/**
	 * Byte order of the length field; setLengthEndian(String) maps the names "big" and "little",
	 * in any letter case, onto these constants.
	 */
	enum EndianType
	{
		big,
		little
	};

	private EndianType lengthEndian = EndianType.big;
	private int messageStartPosition = 5;
	private boolean verifyMagic = false;
	private int magicPosition = 0;
	/**
	 * Replaced as a whole by setMagicValue; it stays null until a non-empty value is given.
	 */
	private byte[] magicValue = null;

	public ConnectionInfo( String name, String port, String priority, String encrypt, String serverCN,
	                       String closeLingerSecs, String tcpNoDelay, String echoIntervalSecs,
	                       String echoWhenIdleOnly, String[] ciphers, String[] protos,
	                       String headerType ) throws NumberFormatException, CommException
	{

		// Null or empty strings leave the field defaults (priority 1, linger 5, tcpNoDelay true,
		// echoWhenIdleOnly true). Non-numeric port, priority, linger or echo text throws
		// NumberFormatException before construction ends. headerType must not be null, because
		// setHeaderType trims it.
		setHost( name );
		setPort( port );
		setPriority( priority );
		setEncrypt( encrypt );
		setServerCN( serverCN );
		setCloseLingerSecs( closeLingerSecs );
		setTcpNoDelay( tcpNoDelay );
		setEchoIntervalSecs( echoIntervalSecs );
		setEchoWhenIdleOnly( echoWhenIdleOnly );
		setCiphers( ciphers );
		setProtocols( protos );
		setHeaderType( headerType );
	}

	/**
	 * Sets priority directly from the argument. The shorter constructors pass 0, so they end with
	 * priority 0, not the field default of 1.
	 */
	public ConnectionInfo( String name, int port, int priority ) throws NumberFormatException
	{

		setHost( name );
		setPort( port );
		setPriority( priority );
	}

	public ConnectionInfo( String name, int port ) throws NumberFormatException
	{

		this( name, port, 0 );
	}

	public ConnectionInfo( String name )
	{

		this( name, 0, 0 );
	}

	public ConnectionInfo()
	{

		this( null, 0, 0 );
	}

	// /////// setters start ////////////////////

	public void setEncrypt( boolean value )
	{

		encrypt = value;
	}

	public void setEncrypt( String value )
	{

		// Only "true" or "false" after trimming, in any case, change the flag. For example, " TRUE
		// " sets it, while "yes" or an empty string leaves the previous value without error.
		if (value != null && value.length() > 0)
		{
			value = value.trim();

			if (value.equalsIgnoreCase( "true" ))
				setEncrypt( true );
			else
				if (value.equalsIgnoreCase( "false" ))
					setEncrypt( false );
		}
	}

	public void setMultiBuffered( boolean value )
	{

		multiBuffered = value;
	}

	public void setMultiBuffered( String value )
	{

		// Parsed like setEncrypt: text other than true or false is silently ignored.
		if (value != null && value.length() > 0)
		{
			value = value.trim();

			if (value.equalsIgnoreCase( "true" ))
				setMultiBuffered( true );
			else
				if (value.equalsIgnoreCase( "false" ))
					setMultiBuffered( false );
		}
	}

	public void setSSLSocket( SSLSocketWrapper value )
	{

		sslSocket = value;
	}

	public void setServerCN( String value )
	{

		serverCN = value;
	}

	public void setSelectionKey( SelectionKeyWrapper value )
	{

		selectionKey = value;
	}

	public void setNextDestPortTypes( List<String> types )
	{

		nextDestPortTypes = types;
	}

	public void setNextDestHostTypes( List<String> types )
	{

		nextDestHostTypes = types;
	}

	public void setNextDestHost( String host )
	{

		nextDestHost = host;
	}

	public void setNextDestPort( String port )
	{

		nextDestPort = port;
	}

	public void setNextDestConnection( ConnectionInfo info )
	{

		nextDestConnection = info;
	}

	public void setLastDestHost( String host )
	{

		lastDestHost = host;
	}

	public void setLastDestPort( String port )
	{

		lastDestPort = port;
	}

	public void setRequestSentTime( long requestSentTime )
	{

		this.requestSentTime = requestSentTime;
	}

	public void setLastSuccessfulReadTime( long requestReadTime )
	{

		lastSuccessfulReadTime = requestReadTime;
	}

	public void setIsAcceptor( boolean isAcceptor )
	{

		this.isAcceptor = isAcceptor;
	}

	public void setIsClientSide( boolean isClientSide )
	{

		this.isClientSide = isClientSide;
	}

	public void setIsServerSide( boolean isServerSide )
	{

		this.isServerSide = isServerSide;
	}

	public void setIsWriteDisabled( boolean isWriteDisabled )
	{

		this.isWriteDisabled = isWriteDisabled;
	}

	public void setIsDisabled( boolean isDisabled )
	{

		this.isDisabled = isDisabled;
	}

	public void setHost( String name )
	{

		host = name;
	}

	public void setPort( String value ) throws NumberFormatException
	{

		// Integer.parseInt does not trim, so " 443" throws NumberFormatException while "443" sets
		// port 443; empty or null text keeps the current port.
		if (value != null && value.length() > 0)
			port = Integer.parseInt( value );
	}

	public void setPort( int port )
	{

		this.port = port;
	}

	public void setLocalPort( String value ) throws NumberFormatException
	{

		// A value set here is what getLocalPort returns; leaving it at 0 lets getLocalPort read
		// the port from the channel instead.
		if (value != null && value.length() > 0)
			localPort = Integer.parseInt( value );
	}

	public void setLocalPort( int port )
	{

		this.localPort = port;
	}

	public void setOutstanding( int outstanding )
	{

		this.outstanding = outstanding;
	}

	public void setPriority( String value ) throws NumberFormatException
	{

		if (value != null && value.length() > 0)
			priority = Integer.parseInt( value );
	}

	public void setPriority( int priority )
	{

		this.priority = priority;
	}

	public void setChannel( SelectableChannelWrapperIF channel )
	{

		this.channel = channel;
	}

	public void setServerChannel( ServerSocketChannelWrapper serverChannel )
	{

		this.serverChannel = serverChannel;
		// The server channel is also stored as the general channel, so getChannel and getLocalPort
		// work on the listening socket for acceptors.
		setChannel( serverChannel );
	}

	public void setLeftOverHdr( ByteBuffer hdrbuf )
	{

		leftOverHdr = hdrbuf;
	}

	public void setLeftOverWrite( ByteBuffer buf )
	{

		leftOverWrite = buf;
	}

	public void setCloseOnNextReadEvent( boolean value )
	{

		closeOnNextReadEvent = value;
	}

	public void setTcpNoDelay( boolean value )
	{

		tcpNoDelay = value;
	}

	public void setHeaderType( String value )
	{

		// Normalizes the value so that " abc " is stored as "ABC". A null value throws
		// NullPointerException because trim runs first.
		headerType = value.trim().toUpperCase();
	}

	public void setLengthSize( String value ) throws NumberFormatException
	{

		if (value != null && value.length() > 0)
			setLengthSize( Integer.parseInt( value ) );
	}

	public void setLengthSize( int value )
	{

		lengthSize = value;
	}

	public void setLengthPosition( String value ) throws NumberFormatException
	{

		if (value != null && value.length() > 0)
			setLengthPosition( Integer.parseInt( value ) );
	}

	public void setLengthPosition( int value )
	{

		lengthPosition = value;
	}

	public void setLengthEndian( String value ) throws CommException
	{

		// Null leaves the current order unchanged. Unlike the boolean text setters, an
		// unrecognized name is rejected with a CommException carrying ARGUMENT_MISMATCH instead of
		// being ignored.
		if (value != null)
			if (value.equalsIgnoreCase( "big" ))
				setLengthEndian( EndianType.big );
			else
				if (value.equalsIgnoreCase( "little" ))
					setLengthEndian( EndianType.little );
				else
					throw new CommException( CommIF.Error.ARGUMENT_MISMATCH, "Message length endian type: " + value + " not supported." );
	}

	public void setLengthEndian( EndianType value )
	{

		lengthEndian = value;
	}

	public void setMessageStartPosition( String value ) throws NumberFormatException
	{

		if (value != null && value.length() > 0)
			setMessageStartPosition( Integer.parseInt( value ) );
	}

	public void setMessageStartPosition( int value )
	{

		messageStartPosition = value;
	}

	public void setVerifyMagic( String value )
	{

		if (value != null && value.length() > 0)
		{
			value = value.trim();

			// Same parsing rule as the other boolean text setters; only true or false take effect.
			if (value.equalsIgnoreCase( "true" ))
				setVerifyMagic( true );
			else
				if (value.equalsIgnoreCase( "false" ))
					setVerifyMagic( false );
		}
	}

	public void setVerifyMagic( boolean value )
	{

		verifyMagic = value;
	}

	public void setMagicPosition( String value ) throws NumberFormatException
	{

		if (value != null && value.length() > 0)
			setMagicPosition( Integer.parseInt( value ) );
	}

	public void setMagicPosition( int value )
	{

		magicPosition = value;
	}

	/**
	 * The value is decoded from Base64 and replaces the whole array, so the array length follows
	 * the decoded data.
	 */
	public void setMagicValue( String value ) throws NumberFormatException
	{

		// Null or empty text keeps the previous magic bytes; any other text replaces them with its
		// decoded bytes.
		if (value != null && value.length() > 0)
			setMagicValue( Base64.decodeBase64( value ) );
	}

	public void setMagicValue( byte[] value )
	{

		magicValue = value;
	}

	public void setTcpNoDelay( String value )
	{

		if (value != null && value.length() > 0)
		{
			value = value.trim();

			// Only a trimmed "true" or "false", in any case, changes tcpNoDelay; anything else
			// leaves the default of true or the last value.
			if (value.equalsIgnoreCase( "true" ))
				setTcpNoDelay( true );
			else
				if (value.equalsIgnoreCase( "false" ))
					setTcpNoDelay( false );
		}
	}

	public void setEchoWhenIdleOnly( boolean value )
	{

		echoWhenIdleOnly = value;
	}

	public void setCiphers( String[] value )
	{

		ciphers = value;
	}

	public void setProtocols( String[] value )
	{

		protocols = value;
	}

	public void setEchoWhenIdleOnly( String value )
	{

		if (value != null && value.length() > 0)
		{
			value = value.trim();

			// Unrecognized text keeps the current setting, which starts as true.
			if (value.equalsIgnoreCase( "true" ))
				setEchoWhenIdleOnly( true );
			else
				if (value.equalsIgnoreCase( "false" ))
					setEchoWhenIdleOnly( false );
		}
	}

	public void setConnectThread( ConnectThread th )
	{

		connectThread = th;
	}

	public boolean isConnectPending()
	{

		return connectPending;
	}

	public void setConnectPending( boolean val )
	{

		connectPending = val;
	}

	public void setConnectThreadClass( Class<?> th )
	{

		connectThreadClass = th;
	}

	public void setSourceThread( ConnectThread th )
	{

		sourceThread = th;
	}

	public void setCloseLingerSecs( int value )
	{

		closeLingerSecs = value;
	}

	public void setCloseLingerSecs( String value ) throws NumberFormatException
	{

		// Empty or null text keeps the 5-second default; text that is not a number throws
		// NumberFormatException.
		if (value != null && value.length() > 0)
			closeLingerSecs = Integer.parseInt( value );
	}

	public void setEchoIntervalSecs( int value )
	{

		echoIntervalSecs = value;
	}

	public void setEchoIntervalSecs( String value ) throws NumberFormatException
	{

		// Empty or null text keeps the current interval, which starts at 0.
		if (value != null && value.length() > 0)
			echoIntervalSecs = Integer.parseInt( value );
	}

	public void setLeftOverRead( ByteBuffer leftOverBuf )
	{

		leftOverRead = leftOverBuf;
	}

	public void setVirtualRequest( byte[] message )
	{

		virtualRequest = message;
	}

	public void setVirtualResponse( byte[] message )
	{

		virtualResponse = message;
	}

	public void setRetryCount( int count )
	{

		retryCount = count;
	}

	public void decrementRetryCount()
	{

		// Stops at zero, so repeated calls from 2 give 1, 0, 0. setRetryCount itself stores any
		// value, including a negative one.
		if (retryCount > 0)
			--retryCount;
	}

	// /// setters end /////////////////////////
	// /////// getters start ////////////////////
	public byte[] getVirtualRequest()
	{

		return virtualRequest;
	}

	public byte[] getVirtualResponse()
	{

		return virtualResponse;
	}

	public SelectionKeyWrapper getSelectionKey()
	{

		return selectionKey;
	}

	public SSLSocketWrapper getSSLSocket()
	{

		return sslSocket;
	}
	
	public String getServerCN()
	{
		return serverCN;
	}

	public boolean getEncrypt()
	{
		return encrypt;
	}

	public boolean getMultiBuffered()
	{
		return multiBuffered;
	}

	public List<String> getNextDestPortTypes()
	{
		return nextDestPortTypes;
	}

	public List<String> getNextDestHostTypes()
	{
		return nextDestHostTypes;
	}

	public String getNextDestHost()
	{
		return nextDestHost;
	}

	public String getNextDestPort()
	{
		return nextDestPort;
	}

	public ConnectionInfo getNextDestConnection()
	{
		return nextDestConnection;
	}

	public String getLastDestHost()
	{
		return lastDestHost;
	}

	public String getLastDestPort()
	{
		return lastDestPort;
	}

	public long getRequestSentTime()
	{
		return requestSentTime;
	}

	public long getLastSuccessfulReadTime()
	{
		return lastSuccessfulReadTime;
	}

	public int getOutstanding()
	{
		return outstanding;
	}

	public String getHost()
	{
		return host;
	}

	public int getPort()
	{
		return port;
	}

	public int getLocalPort()
	{
		// Only a zero port triggers a lookup, and a found port is cached in localPort so later
		// calls skip the channel. If there is no open channel, or the query throws, the method
		// returns 0 and tries again on the next call.
		if (localPort == 0)
		{
			try
			{
				if (channel != null && channel.isOpen() == true)
					localPort = channel.getLocalPort();
			}
			catch ( Exception e )
			{
				localPort = 0;
			}
		}
		return localPort;
	}

	public static String getLocalHost()
	{
		// This fallback is returned when the address lookup fails. Because localHost then stays
		// null, the next call repeats the lookup.
		String retval = "localhost";

		if (localHost == null)
			try
			{
				// The numeric host address, not the host name, is cached and returned by every
				// later call.
				localHost = InetAddress.getLocalHost().getHostAddress();
				retval = localHost;
			}
			catch ( UnknownHostException e )
			{
				e.printStackTrace();
			}
		else
			retval = localHost;

		return retval;
	}

	public int getPriority()
	{
		return priority;
	}

	public SelectableChannelWrapperIF getChannel()
	{
		return channel;
	}

	public ServerSocketChannelWrapper getServerChannel()
	{
		return serverChannel;
	}

	public ByteBuffer getLeftOverHdr()
	{
		return leftOverHdr;
	}

	public ByteBuffer getLeftOverRead()
	{
		return leftOverRead;
	}

	public ByteBuffer getLeftOverWrite()
	{
		return leftOverWrite;
	}

	public boolean getCloseOnNextReadEvent()
	{
		return closeOnNextReadEvent;
	}

	public int getCloseLingerSecs()
	{
		return closeLingerSecs;
	}

	public boolean getTcpNoDelay()
	{
		return tcpNoDelay;
	}

	public int getEchoIntervalSecs()
	{
		return echoIntervalSecs;
	}

	public boolean getEchoWhenIdleOnly()
	{
		return echoWhenIdleOnly;
	}

	public String[] getCiphers()
	{
		return ciphers;
	}

	public String[] getProtocols()
	{
		return protocols;
	}

	public EndianType getLengthEndian()
	{
		return lengthEndian;
	}

	public int getLengthSize()
	{
		return lengthSize;
	}

	public int getLengthPosition()
	{
		return lengthPosition;
	}

	public int getMessageStartPosition()
	{
		return messageStartPosition;
	}

	public boolean getVerifyMagic()
	{
		return verifyMagic;
	}

	public int getMagicPosition()
	{
		return magicPosition;
	}

	public byte[] getMagicValue()
	{
		return magicValue;
	}

	// /// getters end /////////////////////////

	public String getHeaderType()
	{
		return headerType;
	}

	public ConnectThread getConnectThread()
	{
		return connectThread;
	}

	public Class<?> getConnectThreadClass()
	{
		return connectThreadClass;
	}

	public ConnectThread getSourceThread()
	{
		return sourceThread;
	}

	public boolean doEncrypt()
	{
		// Alias of getEncrypt.
		return getEncrypt();
	}

	public boolean isMultiBuffered()
	{
		// Alias of getMultiBuffered.
		return getMultiBuffered();
	}

	public boolean isAcceptor()
	{
		return isAcceptor;
	}

	public boolean isClientSide()
	{
		return isClientSide;
	}

	public boolean isServerSide()
	{
		return isServerSide;
	}

	public boolean isWriteDisabled()
	{
		return isWriteDisabled;
	}

	public boolean isDisabled()
	{
		return isDisabled;
	}

	public int getRetryCount()
	{
		return retryCount;
	}

	public boolean isTranslated()
	{
		return translated;
	}

	public void setTranslated( boolean value )
	{
		translated = value;
	}

	public int getConnectionID()
	{
		return connectionID;
	}

	/**
	 * Returns the next ID for this instance, starting at 1 on the first call.
	 */
	public int getNewConnectionID()
	{
		int retval = 0;

		// The increment, wrap check and read happen under the instance lock, so concurrent callers
		// each get a distinct value.
		synchronized (this)
		{
			++connectionID;

			// When the counter passes Integer.MAX_VALUE it becomes negative and is reset here, so
			// the ID after MAX_VALUE is 0 and numbering restarts from there.
			if (connectionID < 0)
				connectionID = 0;

			retval = connectionID;
		}
		return retval;
	}

	public boolean isDoingVerify()
	{
		return doingVerify;
	}

	public void setDoingVerify( boolean value )
	{
		doingVerify = value;
	}

	public void dump( PrintStream out )
	{
		// Prints only the endpoint, TLS, linger, echo, retry and translation settings plus the
		// channel; framing and routing fields are not shown.
		out.println( "----------------------------" );
		out.println( "host: " + getHost() );
		out.println( "port: " + getPort() );
		out.println( "encrypt: " + getEncrypt() );
		out.println( "serverCN: " + getServerCN() );
		out.println( "closeLingerSecs: " + getCloseLingerSecs() );
		out.println( "tcpNoDelay: " + getTcpNoDelay() );
		out.println( "echoIntervalSecs: " + getEchoIntervalSecs() );
		out.println( "echoWhenIdleOnly: " + getEchoWhenIdleOnly() );
		out.println( "retryCount: " + getRetryCount() );
		out.println( "translated: " + isTranslated() );
		out.println( "socket: " + (channel == null ? "null" : channel.toString()) );
	}

	public String connStr()
	{
		// The remote side is formatted as host:port, with "null" printed for a missing host.
		String retval = getHost() + ":" + getPort();
		// With no source thread, the local endpoint is prefixed. For example, host "server", port
		// 443 and local port 5000 give localAddr:5000 <--> server:443, where localAddr comes from
		// getLocalHost. getLocalPort may query the channel at this point.
		if (getSourceThread() == null)
			retval = getLocalHost() + ":" + getLocalPort() + " <--> " + retval;

		return retval;
	}

}
