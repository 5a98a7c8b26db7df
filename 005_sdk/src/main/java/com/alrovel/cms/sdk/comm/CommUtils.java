/*
 * Provides static helpers for a TCP client link: connecting with retries and timeouts, framing and
 * sending messages, reading framed replies, optional SSL through SSLSocketWrapper, and closing. A
 * ClientInfo comes from establishConnection, which passes the connected channel to saveInfo; doSSL
 * can then set up encryption, after which sendMessage and recvMessage exchange framed messages.
 * Sending runs sendPNSMessage or sendSLMMessage, writeMinimum, writeBuffer and doWrite; receiving
 * runs getMessageSize, a format-specific size reader, readMinimum, readBuffer and doRead. Timeouts
 * share one static Timer and one static logger, and many failure paths close the connection before
 * a CommException is thrown.
 */
package com.alrovel.cms.sdk.comm;

import com.alrovel.cms.sdk.common.LoggerWrapper;
import com.alrovel.cms.sdk.common.MessageFormat;
import com.alrovel.cms.sdk.common.Utils;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketTimeoutException;
import java.nio.ByteBuffer;
import java.util.Set;
import java.util.Timer;

import javax.net.ssl.SSLException;
import javax.net.ssl.SSLHandshakeException;

import org.apache.logging.log4j.Logger;

public class CommUtils {
	
	public static final int INTSIZE = 4;
	public static final int SHORTSIZE = 2;
	/**
	 * Six-byte PNS header: a two-byte big-endian length followed by a four-byte reserved field
	 * that must be zero.
	 */
	public static final int PNS_HEADER_LEN = SHORTSIZE + INTSIZE;
	
	
	/**
	 * One daemon Timer thread shared by every call here; blocking connects, reads and writes
	 * schedule a SocketTimeout on it and cancel it afterwards. A cancel() that returns false means
	 * the task already ran, which callers report as a timeout. Being a daemon thread, it does not
	 * keep the JVM alive.
	 */
	private static Timer timer = new Timer(true);
	
	private CommUtils() {
		
	}
	
	private static Logger logger = LoggerWrapper.getEngineLogger();
	
	/**
	 * Replaces the logger used by all static methods of this class, for every caller at once.
	 */
	public static void setLogger(Logger log) {
		logger = log;
	}

	/**
	 * Passes a null channel, so the core overload opens a new one; once connected, saveInfo wraps
	 * it in a ClientInfo and sets linger and blocking mode. Returns null if the channel is not
	 * connected afterwards.
	 */
	public static ClientInfo establishConnection(String host, int port, 
			int failRetry, int connectLoopWaitMSecs,
			int connectTimeOutSecs, int connectResourceRetryWait, 
			boolean isBlocking, int closeLingerSecs)
				throws CommException, Exception {

		SocketChannelWrapper channel = null;
		ClientInfo retval = null;
		
		channel = establishConnection(null, host, port,
				failRetry,connectLoopWaitMSecs,
				connectTimeOutSecs,connectResourceRetryWait,
				isBlocking, closeLingerSecs);
		if (channel != null && channel.isConnected()) {
			retval = saveInfo(channel, closeLingerSecs);
		}
		
		return retval;
	}

	/**
	 * Connects channel, or a newly opened one when null, to host:port and retries on IOException.
	 * failRetry counts extra attempts, connectLoopWaitMSecs is the finishConnect polling interval
	 * and connectResourceRetryWait the pause after a BindException. The returned channel may be a
	 * different object from the one passed in, since each retry opens a new channel.
	 */
	public static SocketChannelWrapper establishConnection(SocketChannelWrapper channel,
			String	host, int port,	int	failRetry, 
			int connectLoopWaitMSecs, 
			int connectTimeOutSecs, int connectResourceRetryWait,
			boolean	isBlocking, int	closeLingerSecs)
				throws CommException {

		long startTime = System.currentTimeMillis();
		long elapsedTime = 0;
		// Seconds converted to ms; a value of 0 or less disables every timeout check in this
		// method.
		long timeOut = connectTimeOutSecs * 1000;
		long remainingTime = timeOut;
		boolean timeOutFailure = false;

		if (channel == null) {	

			try {
				channel = SocketChannelWrapper.getInstance();
				channel.open();
			}
			catch (Exception ex) {
				throw new	CommException(CommIF.Error.CONNECT_FAILURE, 
						"Could not create socket", ex);
			}
		}

		while (true) {	
			
			SocketTimeout st = null;

			try	{

				// Set on every attempt because a retry works on a freshly opened channel.
				channel.configureBlocking(isBlocking);
				if (isBlocking && (timeOut > 0)) { //doesn't apply to non-blocking
					// In blocking mode each attempt gets the full timeout through the timer; if
					// the task fires before connect returns, cancel() below returns false.
					st = new SocketTimeout(channel);
					timer.schedule(st, timeOut);
				
					channel.connect(new InetSocketAddress(host, port));
					
					if (!st.cancel()) {
						// Cleared so the finally block skips the cancel; the CommException handler
						// below then closes the channel and rethrows.
						st = null;
						throw new CommException(CommIF.Error.CONNECT_TIMEOUT, 
								"connect timeout to host: " + host + " and port: "
								+ port);
					}
				}
				else {
					channel.connect(new InetSocketAddress(host, port));
				}
				
				

				// A non-blocking connect returns before the handshake completes, so finishConnect
				// is polled until it succeeds or the time since entry, counted across all retries,
				// exceeds the timeout.
				while (!channel.finishConnect()) {
					// Calculate the remaining time
					if (timeOut > 0) {
						elapsedTime = System.currentTimeMillis() - startTime;
						remainingTime = timeOut - elapsedTime;
						if (remainingTime <= 0) {
							timeOutFailure = true;
							// Leaves the polling loop; the outer break follows and the timeout is
							// raised after the loop.
							break;
						}
					}

					try	{
						Thread.sleep(connectLoopWaitMSecs);
					}
					catch (InterruptedException	e) {
					}
					logger.debug("finishing connect");
				}
				
				break;
			}
			catch (CommException ex) {
				closeConnection(channel);
				throw ex;
			}
			catch (IOException ex) {
				logger.warn("Exception class is: " + ex.getClass().getName());
				logger.warn("local message is: " + ex.getLocalizedMessage());
				Throwable cs = ex.getCause();
				if (cs != null) {
					System.out.println("Inner exception class name is: " + cs.getClass().getName());
				}
				// If the timer already fired, the failure is reported as CONNECT_TIMEOUT and no
				// retry is made.
				if ((st != null) && (!st.cancel())) 
					throw new CommException(CommIF.Error.CONNECT_TIMEOUT, 
							"connect timeout to host: " + host + " and port: "
							+ port);
				// Closed with a reset (linger 0, no shutdown handshake) before deciding whether to
				// retry.
				closeConnection(channel, false);
				
				// Post-decrement tests the old value: failRetry = 0 allows one attempt, failRetry
				// = 2 allows three, and the third failure throws.
				if (failRetry-- <= 0) {
					throw new CommException(CommIF.Error.CONNECT_FAILURE, 
							"Connect failure", ex);
				}

				// A BindException means a local address or port could not be bound, so it waits
				// connectResourceRetryWait ms first; other IOExceptions retry at once.
				if (ex instanceof BindException) {
					try {
						Thread.sleep(connectResourceRetryWait);
					}
					catch (InterruptedException e) {
					}
				}
				logger.warn("Connection attempt to: " + host + ":" + port
						+ " has failed, " + "retrying . . .");
				
				// A new channel is needed because the previous one was closed above.
				try {
					channel = SocketChannelWrapper.getInstance();
					channel.open();
				}
				catch (Exception ex2) {
					throw new	CommException(CommIF.Error.CONNECT_FAILURE, 
							"Connect failure", ex2);
				}
			}
			catch (Exception ex) {
				// Any other exception ends the attempt without retry: the channel is closed and
				// the error wrapped as CONNECT_FAILURE.
				logger.warn("Exception Class is: " + ex.getClass().getName()
						+ " local message is: " + ex.getLocalizedMessage());
				Throwable cs = ex.getCause();
				if (cs != null) {
					logger.warn("Inner exception class is: " + cs.getClass().getName());
				}
				closeConnection(channel);
				throw new	CommException(CommIF.Error.CONNECT_FAILURE, 
						"Connect failure", ex);
			}
			finally {
				// Cancelling in finally keeps a pending task from firing later on a connection
				// that succeeded or was already handled; after a completed task it has no effect.
				if (st != null) 
					st.cancel();
			}
		}

		if (timeOutFailure) {
			closeConnection(channel);
			throw new CommException(CommIF.Error.CONNECT_TIMEOUT, 
					"connect timeout");
		}

		return channel;
	}

	/**
	 * Writes data to fname, appending or truncating as append says; I/O errors are logged rather
	 * than thrown, and the stream is closed whether or not the write succeeded.
	 */
	public static void dumpToFile(String fname, byte [] data, boolean append)	{
		
		FileOutputStream ostream = null;
		File outf = new File(fname);
		
		try {		
			ostream = new FileOutputStream(outf, append);
			ostream.write(data);
		}
		catch (FileNotFoundException ex) {
			logger.warn("Could not find file: " + fname);
			logger.error(ex.toString());
		}
		catch (IOException ex) {
			logger.warn("Error writing to file: " + fname);
			logger.error(ex.toString());
		}
		finally {
			if (ostream != null) {
				try	{
					ostream.close();
				}
				catch (IOException ex) {}
			}
		}	
	}

	/**
	 * Makes one write attempt of outbuf's remaining bytes. The timer is used when the channel is
	 * blocking or the link is encrypted, since the SSL path writes in blocking mode.
	 * CommExceptions and unexpected errors close the channel; an IOException after the timer fired
	 * is reported as WRITE_TIMEOUT directly.
	 */
	public static void writeBuffer(ClientInfo info, ByteBuffer outbuf, 
			int writeTimeOutSecs) throws CommException  {
		int retval = 0;
		int writeGoal = outbuf.remaining();
		SocketChannelWrapper channel = info.getChannel();
		SocketTimeout st = null;

		try	{
			// If input on this socket has been shut down, the write is refused and the channel
			// closed.
			if (channel.isInputShutdown()) {
				closeConnection(channel);
				throw new CommException(CommIF.Error.WRITE_FAILURE, 
						"Socket closed");
			}
			if ((writeTimeOutSecs > 0) && ((channel.isBlocking()) || 
					info.doEncrypt())) {
				st = new SocketTimeout(channel);
				timer.schedule(st, writeTimeOutSecs * 1000);

				retval = doWrite(channel, info.getSSLSocket(), outbuf, 
						info.doEncrypt(), writeTimeOutSecs);

				// A false cancel() means the timer ran during the write, so it is reported as
				// timed out even if the write finished.
				if (!st.cancel())
					throw new CommException(CommIF.Error.WRITE_TIMEOUT, 
							"write timeout");
			}
			else {
				retval = doWrite(channel, info.getSSLSocket(), outbuf, 
						info.doEncrypt(), writeTimeOutSecs);
			}

			// Only a blocking channel must finish in one call; a partial non-blocking write
			// returns normally so writeMinimum can try again.
			if ((outbuf.remaining() != 0) && (channel.isBlocking())) {
				logger.debug(" bytes written: " + retval	
						+ " write goal: " + writeGoal);
				throw new CommException(CommIF.Error.WRITE_FAILURE, 
						"Partial write to socket");
			}
		}
		catch (CommException ex) {
			closeConnection(channel);
			throw ex;
		}
		catch (IOException ex) {
			if ((st != null) && (!st.cancel())) {
				throw new CommException(CommIF.Error.WRITE_TIMEOUT, 
						"write timeout");
			}
			closeConnection(channel);
			throw new CommException(CommIF.Error.WRITE_FAILURE, 
					"write to socket failed.", ex);
		}
		catch (Exception ex) {
			closeConnection(channel);
			throw new	CommException(CommIF.Error.WRITE_FAILURE, 
					"write to socket failed.", ex);
		}
		finally {
			if (st != null)
				st.cancel();
		}	
	}

	public static void sendMessage(ClientInfo cInfo, byte [] message, 
			int timeoutSecs, int writeLoopWaitMSecs, boolean isBlocking, 
			MessageFormat msgType) throws CommException {
		// Dispatches by msgType; any format other than PNS or SLM is an ARGUMENT_MISMATCH.
		if (msgType == MessageFormat.PNS)
			sendPNSMessage(cInfo, message, timeoutSecs, 
					writeLoopWaitMSecs, isBlocking);
		else if (msgType == MessageFormat.SLM)
			sendSLMMessage(cInfo, message, timeoutSecs, 
					writeLoopWaitMSecs, isBlocking);	
		else 
			throw new CommException(CommIF.Error.ARGUMENT_MISMATCH, 
					"Cannot send message of message type: " + msgType.toString());
	}
	
	/**
	 * Frames message with the six-byte PNS header and writes it whole. Example: a 300-byte message
	 * becomes 306 bytes starting 0x01 0x2C 0x00 0x00 0x00 0x00. The short cast keeps only the low
	 * 16 bits of the length, so the header carries lengths up to 65535, the range
	 * getPNSMessageSize decodes.
	 */
	public static void sendPNSMessage(ClientInfo cInfo, byte[] message, 
			int timeoutSecs, int writeLoopWaitMSecs, boolean isBlocking) 
			throws CommException { 

		final int newbufLen = message.length + PNS_HEADER_LEN;
		SocketChannelWrapper channel = cInfo.getChannel();
		ByteBuffer buf = ByteBuffer.allocate(newbufLen);
		
		try {
			// The channel is switched to the caller's mode before writing; if switching fails the
			// connection is closed.
			if (channel.isBlocking() != isBlocking) {
				channel.configureBlocking(isBlocking);
			}
		}
		catch (Exception ex) {
			closeConnection(cInfo);
			throw new CommException(CommIF.Error.INITIALIZATION_FAILURE, 
					"Unable to change blocking mode", ex);
		}
		buf.putShort((short)message.length);
		int magic = 0;
		buf.putInt(magic);
		buf.put(message);
		// flip sets the limit to the bytes written and the position to 0, so writeMinimum sends
		// exactly the frame.
		buf.flip();
		writeMinimum(cInfo, buf, timeoutSecs, writeLoopWaitMSecs);
	}

	/**
	 * Frames message with a four-byte big-endian length. Example: a 10-byte message becomes 14
	 * bytes starting 0x00 0x00 0x00 0x0A. getSLMMessageSize rejects headers whose first two bytes
	 * are non-zero, so lengths of 65536 or more are refused on receipt.
	 */
	public static void sendSLMMessage(ClientInfo cInfo, byte[] message, 
			int timeoutSecs, int writeLoopWaitMSecs, boolean isBlocking) 
			throws CommException { 

		final int newbufLen = message.length + INTSIZE;
		SocketChannelWrapper channel = cInfo.getChannel();
		ByteBuffer buf = ByteBuffer.allocate(newbufLen);
		
		try {
			if (channel.isBlocking() != isBlocking) {
				channel.configureBlocking(isBlocking);
			}
		}
		catch (Exception ex) {
			closeConnection(cInfo);
			throw new CommException(CommIF.Error.INITIALIZATION_FAILURE, 
					"Unable to change blocking mode", ex);
		}
		buf.putInt(message.length);
		buf.put(message);
		buf.flip();
		writeMinimum(cInfo, buf, timeoutSecs, writeLoopWaitMSecs);
	}

	/**
	 * Reads one framed message: the header first to learn the body length, then exactly that many
	 * bytes. A body length of 0 is a heartbeat and yields an empty array. Leftover data recorded
	 * on cInfo is treated as a protocol error and closes the connection.
	 */
	public static byte [] recvMessage(ClientInfo cInfo, int timeoutSecs, 
			int readLoopWaitMSecs, boolean isBlocking, MessageFormat msgType) 
			throws CommException	{
		byte	[] retval = null;
		ByteBuffer inbuf = null;
		SocketChannelWrapper channel = cInfo.getChannel();
		int bufLength = 0;

		if (cInfo.getExtraData() != null) {
			closeConnection(cInfo);
			throw new CommException(CommIF.Error.ARGUMENT_MISMATCH, 
					"extra data left on socket");
		}

		try {
			if (channel.isBlocking() != isBlocking) {
				channel.configureBlocking(isBlocking);
			}
		}
		catch (Exception ex) {
			closeConnection(cInfo);
			throw new CommException(CommIF.Error.INITIALIZATION_FAILURE, 
					"Unable to change blocking mode", ex);
		}
		
		try {
			
			bufLength = getMessageSize(cInfo, timeoutSecs, readLoopWaitMSecs, msgType);
		
			if (bufLength == 0) {
				logger.debug("We got a heartbeat message from server");
				return new byte[0];
			}
		}
		catch (CommException ex) {
			// Timeouts, read failures and format mismatches pass through unchanged; any other
			// CommException is logged as a possible SSL versus plain-text mismatch with the peer
			// and becomes READ_FAILURE.
			if ((ex.error == CommIF.Error.READ_TIMEOUT) ||
					(ex.error == CommIF.Error.READ_FAILURE) ||
					(ex.error == CommIF.Error.ARGUMENT_MISMATCH))
				throw ex;
			else {
				String sslmsg = "SSL";
				if (cInfo.doEncrypt()) sslmsg = "non-" + sslmsg;
				logger.warn("Either a non-EXAMPLECO peer or an " + sslmsg + 
						" configured EXAMPLECO peer has tried to send a message from: " +
						cInfo.getHost() + ":" + cInfo.getPort() + 
						" through port: " + cInfo.getLocalPort());
				throw new CommException(CommIF.Error.READ_FAILURE, 
						"Failure to read message size", ex);
			}
		}
		catch (Exception ex) {
			closeConnection(cInfo);
			throw new CommException(CommIF.Error.UNKNOWN_FAILURE, 
					ex.getMessage());
		}

		// Sized to the body alone, so readMinimum stops exactly at the frame boundary.
		inbuf = ByteBuffer.allocate(bufLength);

		try {
			readMinimum(cInfo, inbuf, timeoutSecs, readLoopWaitMSecs);
		}
		catch (Exception ex) {
			closeConnection(cInfo);
			throw new CommException(CommIF.Error.READ_FAILURE, 
					"Failure to read message", ex);
		}

		// The backing array is the whole message because the buffer was allocated to bufLength and
		// readMinimum filled it completely.
		retval = inbuf.array();

		return retval;
	}

	/**
	 * 
	 * @param info
	 * @param timeOutSecs
	 * @param readLoopWaitMSecs
	 * @param msgType 
	 * @return	Size of the message, not including the message
	 * length header.
	 */
	public static int getMessageSize(ClientInfo info, int timeOutSecs, 
			int readLoopWaitMSecs, MessageFormat msgType) 
			throws Exception {
		int bufLength = 0;
		try {
			if (msgType == MessageFormat.PNS)
				bufLength = getPNSMessageSize(info, timeOutSecs, readLoopWaitMSecs);
			else if (msgType == MessageFormat.SLM)
				bufLength = getSLMMessageSize(info, timeOutSecs, readLoopWaitMSecs);
			else
				throw new CommException(CommIF.Error.ARGUMENT_MISMATCH, 
						"Message Type: " + msgType + " not supported");
		}
		catch (CommException ex) {
			// Same classification as in recvMessage: timeouts, read failures and format mismatches
			// pass through, any other CommException is logged and becomes READ_FAILURE.
			if ((ex.error == CommIF.Error.READ_TIMEOUT) ||
					(ex.error == CommIF.Error.READ_FAILURE) ||
					(ex.error == CommIF.Error.ARGUMENT_MISMATCH))
				throw ex;
			else {
				String sslmsg = "SSL";
				if (info.doEncrypt()) sslmsg = "non-" + sslmsg;
				logger.warn("Either a non-EXAMPLECO peer or an " + sslmsg + 
						" configured EXAMPLECO peer has tried to send a message from: " +
						info.getHost() + ":" + info.getPort() + 
						" through port: " + info.getLocalPort());
				throw new CommException(CommIF.Error.READ_FAILURE, 
						"Failure to read message size", ex);
			}
		}
		catch (Exception ex) {
			// Non-CommException errors close the connection and propagate unchanged.
			closeConnection(info);
			throw ex;
		}
		return bufLength;
	}
	
	/**
	 * Reads exactly four header bytes and decodes them big-endian through DataInputStream. The two
	 * high bytes must be zero, which also catches a little-endian sender: length 10 sent
	 * little-endian arrives as 0x0A 0x00 0x00 0x00 and is rejected. The accepted range is
	 * therefore 0 to 65535.
	 */
	public static int getSLMMessageSize(ClientInfo info, int timeOutSecs, 
			int readLoopWaitMSecs) throws CommException	{

		ByteBuffer buff = ByteBuffer.allocate(INTSIZE);
		readMinimum(info, buff, timeOutSecs, readLoopWaitMSecs);
		byte[] bytes = buff.array();
		if (bytes[0] != 0 || bytes[1] !=0) {
			closeConnection(info);
			throw new CommException(CommIF.Error.ARGUMENT_MISMATCH,
					"4 byte length at start of message is missing or is little-endian");
		}
		ByteArrayInputStream bstream = new ByteArrayInputStream(bytes);
		DataInputStream istream = new DataInputStream(bstream);
		
		int retval = 0;
		
		try {
			retval = istream.readInt();
		}
		catch (IOException ex) {
			closeConnection(info);
			throw new CommException(CommIF.Error.ARGUMENT_MISMATCH, 
					"could not read length");
		}

		return retval;
	}

	/**
	 * Reads the six-byte PNS header, requires reserved bytes 2 to 5 to be zero, and returns bytes
	 * 0 and 1 as an unsigned big-endian value.
	 */
	public static int getPNSMessageSize(ClientInfo info, int timeOutSecs, 
			int readLoopWaitMSecs) throws CommException {
		int retval = 0;
		ByteBuffer buff = ByteBuffer.allocate(PNS_HEADER_LEN);
		readMinimum(info, buff, timeOutSecs, readLoopWaitMSecs);
		byte[] bytes = buff.array();
		if (bytes.length != PNS_HEADER_LEN) {
			closeConnection(info);
			throw new CommException(CommIF.Error.ARGUMENT_MISMATCH, 
					"6 byte header at start of message is missing");
		}
		if ((bytes[2] != 0) || (bytes[3] != 0) || (bytes[4] != 0) || (bytes[5] != 0)) {
			closeConnection(info);
			throw new CommException(CommIF.Error.ARGUMENT_MISMATCH, 
					"PNS message header does not have a zero reserved field");
		}
		
		// Builds the unsigned length: for bytes 0x01 0x2C, bytes[0] sign-extends to 1, the mask
		// keeps 0x01, the shift gives 256 and OR with 0x2C gives 300. For a high byte of 0x80 the
		// mask strips the sign extension of -128 so it counts as 128.
		retval |= bytes[0];
		retval &= 0xFF;
		retval <<= 8;
		retval |= (0xFF & (int)bytes[1]);
		return retval;
	}

	/**
	 * Calls readBuffer until inbuf has no space left, sleeping loopWaitMSec ms between partial
	 * reads. Each readBuffer call has its own timeoutSecs limit, and checkTimeout also caps the
	 * total time since entry at timeoutSecs; 0 disables that cap.
	 */
	public static void readMinimum(ClientInfo info, ByteBuffer inbuf, 
			int timeoutSecs, int loopWaitMSec) throws CommException {

		long startTime = System.currentTimeMillis();
		
		while (true) {
			
			// At end of stream readBuffer closes the channel without throwing, so the next pass
			// fails with "no longer connected".
			readBuffer(info, inbuf, timeoutSecs);

			if (inbuf.remaining() == 0) return;

			// Multiplying by 1000L keeps the conversion in long arithmetic.
			checkTimeout(startTime, timeoutSecs * 1000L, true);

			try { Thread.sleep(loopWaitMSec); } //data not available
			catch (Exception ex) {}
		}
	}

	/**
	 * Write counterpart of readMinimum: calls writeBuffer until outbuf is drained, with the same
	 * per-call and total timeouts and the same sleep between attempts.
	 */
	public static void writeMinimum(ClientInfo info, ByteBuffer outbuf, 
			int timeoutSecs, int loopWaitMSec) throws CommException	{

		long startTime = System.currentTimeMillis();

		while (true) {

			writeBuffer(info, outbuf, timeoutSecs);

			if (outbuf.remaining() == 0) {
				return;
			}

			checkTimeout(startTime, timeoutSecs * 1000L, false);

			try { Thread.sleep(loopWaitMSec); } //data not available
			catch (Exception ex) {}
		}
	}

	/**
	 * Makes one read attempt into inbuf and returns doRead's count: bytes read, 0 when nothing was
	 * available, or -1 at end of stream. The timer is used only for blocking plain-text reads;
	 * encrypted reads rely on the SO timeout set in readStream. End of stream closes the channel
	 * but still returns normally.
	 */
	public static int readBuffer(ClientInfo info, ByteBuffer inbuf, 
			int timeoutSecs) throws CommException 
	{
		int readStat = 0;

		SocketChannelWrapper channel = info.getChannel();

		SocketTimeout st = null;

		try	{
			if (!channel.isOpen()) {
				throw new CommException(CommIF.Error.READ_FAILURE, 
						"no longer connected.");
			}
			if ((timeoutSecs > 0) && (channel.isBlocking()) && (!info.doEncrypt())) {
				st = new SocketTimeout(channel);
				timer.schedule(st, timeoutSecs * 1000);
				readStat = doRead(channel, info.getSSLSocket(), inbuf, info.getEncrypt(),
						timeoutSecs);

				if (!st.cancel())
					throw new CommException(CommIF.Error.READ_TIMEOUT, 
							"read timeout");
			}
			else {
				readStat = doRead(channel, info.getSSLSocket(), inbuf, info.doEncrypt(),
						timeoutSecs);
			}

			if (readStat < 0) {
				closeConnection(channel);
			}

		}
		catch (CommException ex) {
			closeConnection(info);
			throw ex;
		}
		catch (Exception ex) {
			// A failure after part of the frame arrived is logged with the number of bytes
			// received so far.
			if (inbuf.position() > 0) {
				logger.warn(ex.getMessage() + " length is: " + inbuf.position() + 
						" only part of message read. Message was from: " +
						info.getHost() + ":" +info.getPort() + 
						" through port: " + info.getLocalPort());
			}
			// If the timer already fired, the error is reported as READ_TIMEOUT without closing
			// here.
			if ((st != null) && (!st.cancel()))
				throw new CommException(CommIF.Error.READ_TIMEOUT, 
						"read timeout");
			closeConnection(info);
			throw new CommException(CommIF.Error.READ_FAILURE, 
					"read failure.", ex);
		}
		finally {
			if (st != null) 
				st.cancel();
		}

		return readStat;
	}
	
	/**
	 * Writes all remaining bytes of outbuf through the SSL socket in one call, making a
	 * non-blocking channel blocking for the call and restoring it afterwards if still connected.
	 * On success the position moves to the limit and the byte count is returned; a
	 * SocketTimeoutException returns 0 and leaves the position unchanged. Other errors are saved
	 * and thrown from finally after the mode is restored.
	 */
	private static int writeStream(SocketChannelWrapper channel,
			SSLSocketWrapper sslSocket, ByteBuffer outbuf, 
			int timeoutSecs) throws IOException, CommException {
		
		int pos = outbuf.position();
		int retval = 0;
		boolean success = false;
		boolean restoreNonBlocking = false;
		CommException saveEx = null;
		
		try {
			if (!channel.isBlocking()) {
				channel.configureBlocking(true);
				restoreNonBlocking = true;
			}
			sslSocket.write(outbuf.array(), outbuf.position(), outbuf.remaining());
			success = true;
			sslSocket.flush();
		}
		catch (SocketTimeoutException ex) {
			success = false;
		}
		catch (Exception ex) {
			saveEx = new CommException(CommIF.Error.WRITE_FAILURE, 
					"Failure writing to stream", ex);
		}
		finally {
			try {
				if (restoreNonBlocking && channel != null && channel.isConnected()) {
					channel.configureBlocking(false);
				}
					
			}
			catch (Exception ex) {
				logger.warn("While restoring blocking mode, got exception: " + 
						ex.getClass().getName() + " with message: " + ex.getMessage());
			}
			if (saveEx != null) {
				throw saveEx;
			}
			
		}
		if (success) {
			retval = outbuf.remaining();
			// sslSocket.write reads the backing array without moving the buffer, so the position
			// is advanced by hand; pos + retval equals the limit.
			outbuf.position(pos + retval);
		}
		
		return retval;
	}
	
	/**
	 * Reads into buff through the SSL socket. On a blocking channel the SO timeout is timeoutSecs;
	 * on a non-blocking one the channel is made blocking with a 1 ms SO timeout, so the read acts
	 * as a short poll, and the mode is restored afterwards. A timeout counts as 0 bytes read.
	 */
	private static int readStream(SocketChannelWrapper channel, 
			SSLSocketWrapper sslSocket, ByteBuffer buff,
			int timeoutSecs)
				throws IOException, CommException
	
	{
		int len = 0;
		boolean restoreNonBlocking = false;
		CommException saveEx = null;
	
		try {
			if (channel.isBlocking()) {
				sslSocket.setSoTimeout(timeoutSecs * 1000);
			}
			else {
				channel.configureBlocking(true);
				sslSocket.setSoTimeout(1);
				restoreNonBlocking = true;
			}
			len = sslSocket.read(buff.array(), buff.position(), buff.remaining());
		}
		catch (SocketTimeoutException ex) {
			len = 0;
		}
		catch (Exception ex) {
			saveEx = new CommException(CommIF.Error.READ_FAILURE, 
					"Failure reading from stream", ex);
		}
		finally {
			try {
				if (restoreNonBlocking && channel != null && channel.isConnected()) {
					channel.configureBlocking(false);
				}
					
			}
			catch (Exception ex) {
				logger.warn("While restoring blocking mode, got exception: " + 
						ex.getClass().getName() + " with message: " + ex.getMessage());
			}
			if (saveEx != null) {
				throw saveEx;
			}
			
		}
		if (len > 0) {
			// The read fills the backing array directly, so the position is advanced by the count;
			// 0 or -1 leave it unchanged.
			buff.position(buff.position() + len);
			
		}
		return len;
	}
	
	/**
	 * Routes an encrypted write to writeStream, using the SSL socket's own channel wrapper when it
	 * has one and the passed channel otherwise; plain writes use the channel's write. Returns the
	 * number of bytes written.
	 */
	private static int doWrite(SocketChannelWrapper channel, 
			SSLSocketWrapper socket, ByteBuffer outbuf,
			boolean doEncrypt, int timeoutSecs)
				throws IOException, CommException,
				InstantiationException, IllegalAccessException, 
				ClassNotFoundException, Exception {

		int retval = 0;
		
		if (doEncrypt) {
			if (socket.getChannelWrapper() != null) {
				retval = writeStream(socket.getChannelWrapper(), socket, outbuf, timeoutSecs);
			}
			else {
				retval = writeStream(channel, socket, outbuf, timeoutSecs);
			}
		}	
		else {
			retval = channel.write(outbuf);
		}

		return retval;
	}


	/**
	 * Read counterpart of doWrite with the same routing; the result is the byte count, 0, or -1 as
	 * the underlying read reports.
	 */
	private static int doRead(SocketChannelWrapper channel, 
			SSLSocketWrapper socket, ByteBuffer inbuf,
				boolean doEncrypt, int timeoutSecs)
					throws IOException, CommException,
					InstantiationException, IllegalAccessException, 
					ClassNotFoundException, Exception {
		
		int retval = -1;

		if (doEncrypt) {
			if (socket.getChannelWrapper() != null) {
				retval = readStream(socket.getChannelWrapper(), socket, inbuf, timeoutSecs);
			}
			else {
				retval = readStream(channel, socket, inbuf, timeoutSecs);
			}
		}
		else {
			retval = channel.read(inbuf);
		}

		return retval;
	}

	public static void closeConnection(ClientInfo cInfo) 
	throws CommException {
		// Default close performs the shutdown handshake rather than a reset.
		closeConnection(cInfo, true);
	}

	/**
	 * For encrypted links the channel is made blocking before closing. A null cInfo is ignored;
	 * otherwise the ClientInfo's channel is set to null even when closing fails, and a failed
	 * close is only logged.
	 */
	public static void closeConnection(ClientInfo cInfo, boolean causeHandshake) 
	throws CommException {
		if (cInfo == null) return;
		SocketChannelWrapper channel = cInfo.getChannel();
		if (cInfo.doEncrypt()) {
			try {
				if (channel.isBlocking() == false) {
					channel.configureBlocking(true);
				}
			}
			catch (Exception ex) {
				logger.warn("Failed to set channel to non-blocking");
			}
		}
		if (cInfo != null) {
			if (!closeConnection(channel, causeHandshake)) {
				logger.info("Failure to close connection: " + 
						cInfo.getHost() + ":" + cInfo.getPort() + " and local port: " +
						cInfo.getLocalPort());
			}
			cInfo.setChannel(null);
		}
	}

	public static boolean closeConnection(SocketChannelWrapper channel) {	
		return closeConnection(channel, true);
	}
	
	public static boolean closeConnection(SocketChannelWrapper channel, boolean causeHandshake) {
		return closeConnection((SelectableChannelWrapperIF)channel, causeHandshake);
	}

	/**
	 * Returns false only when close() itself throws. With causeHandshake and a positive SO linger,
	 * input and output are shut down before closing; with causeHandshake false, SO linger is set
	 * to 0 so the close resets the connection. A null, already closed, or unreadable channel
	 * returns true at once.
	 */
	public static boolean closeConnection(SelectableChannelWrapperIF channel, boolean causeHandshake) {
		boolean retval = true;

		try	{
			if ((channel != null) && channel.isOpen()) {
				try {
					int lingerSecs = channel.getSoLinger();
					if (causeHandshake) {
						if (lingerSecs > 0) {
							channel.shutdownInput();
							channel.shutdownOutput();
						}
						logger.debug("Closing socket with SoLinger: " + lingerSecs);
					}
					else {
						channel.setSoLinger(true, 0);
						logger.debug("Closing socket with reset");
					}
				}
				catch (Exception e) {
					logger.debug("raw socket shutdown failed");
				}
			}
			else { //already closed
				return retval;
			}
		}
		catch (Exception e1) { //already closed
			return retval;
		}

		try	{
			channel.close();
		}
		catch (Exception ex) {
			// This message is not logged, but the close still counts as failed.
			if (!"Transport endpoint is not connected".equals(ex.getMessage())) {
				logger.info("While closing connection, Got exception: " + 
						ex.getClass().toString() + " with message: " + ex.getMessage());
			}
			retval = false;
		}

		return retval;
	}


	public static boolean bytesEqual(byte[] suspect, byte[] testb) {
		return bytesEqual(suspect, 0, testb);
	}
	
	/**
	 * True only if suspect from index to its end has exactly testb's length and content. Example:
	 * a 10-byte suspect with index 4 and a 6-byte testb compares suspect[4..9] with testb[0..5]; a
	 * 5-byte testb returns false without comparing.
	 */
	public static boolean bytesEqual(byte[] suspect, int index, byte[] testb) {

		boolean retval = false;

		if ((suspect.length - index) == testb.length)	{

			retval = true;

			int i = 0;
			for (int j = index; j < suspect.length; j++)	{
				if (suspect[j] != testb[i++]) {
					retval = false;
					break;
				}
			}
		}
		return retval;
	}

	/**
	 * Copies bytes 0 to position-1 of the backing array, i.e. what has been put so far without
	 * flipping; returns null when nothing was put.
	 */
	public static byte[] extractBytes(ByteBuffer buf) {
		byte [] retval = null;
		if (buf.position() > 0) {
			byte [] src = buf.array();
			retval = new byte[buf.position()];
			for (int i = 0; i < buf.position(); i++) {
				retval[i] = src[i];
			}
		}
		return retval;
	}
	
	public static boolean isReadData(SelectorWrapper sel, SelectionKeyWrapper key) 
		throws Exception {
		return isReadData(sel, key, 0);
	}

	/**
	 * A timeoutMSecs of 0 polls with selectNow, otherwise select waits up to timeoutMSecs. Returns
	 * true only if ready keys were found and key is among them; select exceptions are logged and
	 * treated as no data.
	 */
	public static boolean isReadData(SelectorWrapper sel, SelectionKeyWrapper key, int timeoutMSecs) 
		throws Exception {
		Set<SelectionKeyWrapper> keys = null;
		boolean isSuccess = false;
		boolean inputPresent = false;

		try	{

			if (timeoutMSecs == 0) {
				if (sel.selectNow() != 0) {
					inputPresent = true;
					keys = sel.selectedKeys();
				}
			}
			else if (sel.select(timeoutMSecs) != 0) {
				inputPresent = true;
				keys = sel.selectedKeys();
			}
		}
		catch (Exception ex) {
			logger.warn("While in select, Got exception: " + 
					ex.getClass().toString() + " with message: " + ex.getMessage());
		}
		if (inputPresent) {
			if ((keys != null) && (key.isInside(keys))) {
				isSuccess = true;
			}
			else {
				logger.warn("select() returned invalid SelectKey");
			}
		}
		return isSuccess;
	}

	/**
	 * Blocks in select until a key is ready and returns true if key is among the selected keys.
	 * With a null key no select is made and the result is false.
	 */
	public static boolean waitForData(SocketChannelWrapper channel, SelectionKeyWrapper key, 
			SelectorWrapper sel) throws Exception {
		Set<SelectionKeyWrapper> keys = null;
		boolean dataPresent = false;
		boolean retval = false;
		
		if (key != null) {
			try	{
				//wait forever or this may return immediately
				if (sel.select(0) != 0) {	
					keys = sel.selectedKeys();
					dataPresent = true;
				}
			}
			catch (Exception ex) {
				logger.warn("While in select, Got exception: " + 
					ex.getClass().toString() + 
					" with message: " + ex.getMessage());
			}
		}

		if (dataPresent) {
			if ((keys != null) && ((key == null) || (key.isInside(keys)))) {
				retval = true;
			}
			else {
				logger.warn("select() returned invalid SelectKey");
			}
		}
		return	retval;
	}

	/**
	 * Throws READ_TIMEOUT or WRITE_TIMEOUT once timeout ms have passed since startTime; 0 or less
	 * never expires. Example: timeout 5000 checked at startTime + 5000 leaves 0 remaining and
	 * throws.
	 */
	public static void checkTimeout(long startTime, long timeout, boolean isRead) 
		throws CommException {
		
		if (timeout > 0) {
			// Calculate the elapsed time
			long elapsedTime = System.currentTimeMillis() - startTime;
			long remainingTime = timeout - elapsedTime;
			if (remainingTime <= 0) {
				if (isRead)
					throw new CommException(CommIF.Error.READ_TIMEOUT, "read timeout");
				else
					throw new CommException(CommIF.Error.WRITE_TIMEOUT, "write timeout");
			}
		}
	}

	/**
	 * Wraps channel in a ClientInfo with the peer address and port, sets SO linger to
	 * closeLingerSecs and switches to blocking mode. Address and linger failures are ignored; a
	 * blocking-mode failure closes the channel and throws. A null channel gives null.
	 */
	public static ClientInfo saveInfo(SocketChannelWrapper channel, int closeLingerSecs) throws CommException {
		ClientInfo cInfo = null;
		if (channel != null) {
			cInfo = new ClientInfo(channel);
			InetAddress addr = null;
			try {
				addr = channel.getInetAddress();
				cInfo.setPort(channel.getRemotePort());
			}
			catch (Exception ex) {
				//catch here since this getting the address should not
				//cause the connection to get closed.
			}
			if (addr != null) {
				cInfo.setHost(addr.getHostAddress());
			}
			try {
				channel.setSoLinger(true, closeLingerSecs);
			}
			catch (Exception ex) {
				//catch here since failing to set the linger should not
				//cause the connection to get closed.
			}
			
			try {
				channel.configureBlocking(true);
			} 
			catch (Exception ex) {
				closeConnection(channel);
				throw new CommException(CommIF.Error.CONNECT_FAILURE, 
						"Failed to set blocking I/O mode", ex);
			}
		}
		return cInfo;
	}
	
	/**
	 * Returns the text after the first "CN=" up to the first comma that is neither escaped with a
	 * backslash nor at the value's first position, or null if there is no "CN=". Example:
	 * "CN=a\,b,O=x" gives "a\,b" with the escape kept; with no later comma the rest of the string
	 * is returned.
	 */
	public static String getCN(String dn) {
		int i = dn.indexOf("CN=");
		if (i == -1)	return null;
		
		dn = dn.substring(i + 3);
		char[] dncs = dn.toCharArray();
		
		// stop at the first unescaped comma that is not the first character
		for (i = 0; i < dncs.length; i++) {
			if (dncs[i] == ',') {
				if ((i == 0) || (dncs[i-1] == '\\'))	{
					continue;
				}
				break;
			}
		}
		return dn.substring(0, i);
	}
	
	/**
	 * Builds an SSLSocketWrapper over channel, sets client or server mode, SO timeout, and cipher
	 * suites and protocols when given, then runs the handshake. A client with a non-empty serverCN
	 * then requires the peer subject CN to match, ignoring case. The channel is blocking for the
	 * duration and made non-blocking again in finally if it was so before and is still connected.
	 * Failures close the SSL socket and surface as CommException; other exception types become
	 * TRUST_FAILURE.
	 */
	public static SSLSocketWrapper doSSL(SocketChannelWrapper channel,
			String host, int port, String serverCN, 
			int timeoutSecs, boolean isClient, String [] ciphers, String [] protos)
		throws CommException
	{
		SSLSocketWrapper sslSocket = null;
		boolean restoreNonBlocking = false;
		CommException saveEx = null;
		try {
			if (!channel.isBlocking()) {
				channel.configureBlocking(true);
				restoreNonBlocking = true;
			}
			sslSocket = SSLSocketWrapper.getInstance();
			sslSocket.init(channel, host, port);

			sslSocket.setTcpNoDelay(true);
			
			InetSocketAddress raddr = null;
			// Fetched only with debug logging on, so error messages otherwise name the remote side
			// "peer".
			if (logger.isDebugEnabled()) {
				raddr = channel.getRemoteSocketAddress();
			}
			if (isClient)
				sslSocket.setUseClientMode(true);
			else
				sslSocket.setUseClientMode(false);
			
			if (timeoutSecs > 0)
				sslSocket.setSoTimeout(timeoutSecs * 1000);
			
			if ((ciphers != null) && (ciphers.length > 0))	{

				// Suite lists are logged before and after replacement for a client at info level,
				// or for either side at debug level.
				if ((logger.isInfoEnabled() && isClient) || logger.isDebugEnabled())	{
					String [] currCiphers = sslSocket.getEnabledCipherSuites();
					if (currCiphers != null) {
						StringBuffer outstr = new StringBuffer();
						for (int i = 0; i < currCiphers.length; i++) {
							outstr.append("\n" + currCiphers[i]);
						}
						logger.info("Default ciphers suites are: " + outstr.toString());
					}
				}

				sslSocket.setEnabledCipherSuites(ciphers);

				if ((logger.isInfoEnabled() && isClient) || logger.isDebugEnabled())	{
					String [] currCiphers = sslSocket.getEnabledCipherSuites();
					if (currCiphers != null) {
						StringBuffer outstr = new StringBuffer();
						for (int i = 0; i < currCiphers.length; i++) {
							outstr.append("\n" + currCiphers[i]);
						}
						logger.info("Enabled ciphers suites have been changed to: " + outstr.toString());
					}
				}
			}

			if ((protos != null) && (protos.length > 0)) {
				sslSocket.setEnabledProtocols(protos);
			}

			try {
				sslSocket.startHandshake();
			}
			catch (SocketTimeoutException ex1) {
				logger.error("Peer is not responding to SSL handshake.  Is peer configured for SSL encryption?");
				throw ex1;
			}
			catch (SSLHandshakeException ex1) {
				// The hint names the trust store for a client and the key store for a server,
				// taken from the standard system property, else Utils.getCacertsPath(), else
				// "<default>".
				String store = null;
				String path = null;
				if (isClient) {
					store = "javax.net.ssl.trustStore";
				}	else {
					store = "javax.net.ssl.keyStore";
				}	
				if (store != null) {
					path = System.getProperty(store);
				}
				if (path == null) {
					path = Utils.getCacertsPath();
				}
				if (path == null) {
					path = "<default>";
				}
				String rhost = "peer";
				if (raddr != null) {
					rhost = raddr.getHostName() + ":" + raddr.getPort();
				}
				
				if (isClient) {
					logger.error("SSL Handshake with " + rhost + " has failed.\n" +
							"Check to make sure trust store: " + path + " has remote server's certificate.");	
				}
				else {
					logger.error("SSL Handshake with " + rhost + " has failed.\n" +
							"Check to make sure key store: " + path + " has a valid server certificate." +
							"\nAlso check whether the trust store for client " + rhost + " has the signer certificate that is in " +
							path);
				}

				throw ex1;
			}
			catch (SSLException ex1) {
				String rhost = "peer";
				if (raddr != null) {
					rhost = raddr.getHostName() + ":" + raddr.getPort();
				}
				logger.error("An SSL connection could not be established.\n" +
						"Check to be sure the remote peer: " + rhost + 
						" is set up to do SSL connections");
				throw ex1;
			}
			catch (Exception ex1) {
				throw ex1;
			}

			if (isClient && (serverCN != null) && (serverCN.length() > 0)) {
				String dn = sslSocket.getSubjectDN();
				String cn = getCN(dn);
				// A dn without CN yields a null cn, which equalsIgnoreCase rejects, so the check
				// fails.
				if (!serverCN.equalsIgnoreCase(cn)) {
					String outstr = "SSL Server Common Name (CN) invalid: " +
						"expected '" + serverCN + "', received '" + cn + "'";
					logger.warn(outstr);
					throw new CommException(CommIF.Error.TRUST_FAILURE, outstr);
				}
				logger.debug("Server CN: " + cn + " is as expected");
			}
		} catch (CommException ex) {
			if (sslSocket != null) {
				try {
					sslSocket.close();
				}
				catch (Exception ex1) {
				}
			}
			saveEx = ex;
		}
		catch (Exception ex1) {

			if (sslSocket != null) {
				try {
					sslSocket.close();
				}
				catch (Exception ex) {
				}
			}
			logger.debug("Got exception " + ex1.getClass().getName() +
					" with message: " + ex1.getMessage());

			saveEx = new CommException(CommIF.Error.TRUST_FAILURE, 
					"Handshake to SSL peer failed. " + ex1.getMessage(), ex1);
		}
		finally {
			try {
				if (channel != null && channel.isConnected()) {
					if (restoreNonBlocking) {
						channel.configureBlocking(false);
					}
				}

			}
			catch (Exception ex1) {
				logger.warn("While restoring blocking mode, got exception: " + 
						ex1.getClass().getName() + " with message: " + ex1.getMessage());
			}
			// Throwing from finally lets the blocking mode be restored on failure paths as well.
			if (saveEx != null) {
				throw saveEx;
			}

		}
		return sslSocket;
	}
	
	/**
	 * Puts as much of src into dest as fits and returns the part that did not fit, or null when
	 * all fit. Example: dest with 3 bytes free and a 5-byte src takes src[0..2] and returns a
	 * 2-byte array holding src[3..4].
	 */
	public static byte[] appendBytes(ByteBuffer dest, byte[] src) {
		
		byte[] extra = null;
		if (dest.remaining() >= src.length) {
			dest.put(src);
		}
		else {
			int numExtras = src.length - dest.remaining();
			extra = new byte[numExtras];
			int i = 0;
			int numThatFit = dest.remaining(); 
			dest.put(src, 0, numThatFit);
			for (int j = numThatFit; i < numExtras; i++, j++) {
				extra[i] = src[j];
			}
		}
		return extra;
	}
}
