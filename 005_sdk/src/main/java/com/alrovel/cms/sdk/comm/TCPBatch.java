/*
 * Moves batch files between local files and a remote server over TCP, with connection, socket and
 * timing settings taken from TCPBase and the configuration. completeTransaction runs the upload
 * first when a file reader is given, then the download when a file writer is given. The upload
 * (sendFile) streams records through a fixed-size ByteBuffer cache in chunks and ends with a fixed
 * trailer record. The download (receiveFile) opens its connection through sendRFR, which writes
 * the request bytes, then reads chunks into the file writer until the writer reports EOF. Both
 * paths close the file and the connection in a finally block before rethrowing any saved
 * CommException, and each connect can be serialized across all instances by a static lock.
 */
package com.alrovel.cms.sdk.comm;

import com.alrovel.cms.sdk.common.Utils;
import com.alrovel.cms.sdk.configurator.ConfigurationData;
import com.alrovel.cms.sdk.configurator.ConfiguratorException;
import com.alrovel.cms.sdk.filer.FileReaderIF;
import com.alrovel.cms.sdk.filer.FileWriterIF;
import com.alrovel.cms.sdk.filer.FilerException;

import java.nio.ByteBuffer;

import org.apache.commons.codec.binary.Hex;

public class TCPBatch extends TCPBase implements CommIF
{
    /**
     * Fixed trailer written after the last data record, following a ResetWaitMSecs pause; the
     * bytes are sent exactly as listed.
     */
    private static final byte trailerRec [] = new byte [] {69, 79, 70, 69, 79, 70, 69, 79, 70, 13, 13};

    /**
     * Lower bound on the send cache: sendFile uses the larger of SendBufferSize and this value, so
     * 484 gives 484 and 100 gives 121.
     */
    private static final int MINIMUM_CACHE_SIZE = 121;

    /**
     * Shared by every TCPBatch instance, so when connect synchronization is configured only one
     * doConnect runs at a time across all of them.
     */
    private static Object syncConnect = new Object ();
    /**
     * Batch-specific default values, one per protected hook, for the corresponding connection and
     * socket settings.
     */
    protected int getMaxConnectionsDefault ()
    {
        return 5;
    }
    protected int getCloseLingerSecsDefault ()
    {
        return 60;
    }
    protected boolean getVerifyHostDefault ()
    {
        return true;
    }
    protected int getConnectLoopWaitMSecsDefault ()
    {
        return 1000;
    }
    protected int getSocketTimeoutSecsDefault ()
    {
        return 0;
    }
    protected int getSocketReceiveBufferSizeDefault ()
    {
        return 1024;
    }
    protected int getSocketSendBufferSizeDefault ()
    {
        return 484;
    }
    protected int getConnectTimeoutSecsDefault ()
    {
        return 60;
    }
    protected int getReadLoopWaitMSecsDefault ()
    {
        return 100;
    }
    protected int getReadTimeoutSecsDefault ()
    {
        return 60;
    }
    protected int getWriteLoopWaitMSecsDefault ()
    {
        return 1000;
    }
    protected int getWriteTimeoutSecsDefault ()
    {
        return 60;
    }
    protected boolean getBlockingConnectDefault ()
    {
        return true;
    }
    protected boolean getSocketTcpNoDelayDefault ()
    {
        return true;
    }
    protected boolean getSendCloseOnNextReadDefault ()
    {
        return false;
    }

    /**
     * Reads are non-blocking by default, so in receiveFile a READ_TIMEOUT is fatal rather than
     * tolerated.
     */
    protected boolean getBlockingReadDefault () {
        return false;
    }

    /**
     * Writes are blocking by default; both sendFile and sendRFR connect in this mode.
     */
    protected boolean getBlockingWriteDefault () {
        return true;
    }

    protected String getModuleName ()
    {
        return "TCPBatch";
    }

    public TCPBatch (ConfigurationData cdata) throws CommException, ConfiguratorException
    {
        super (cdata);
        // needed for debugging
        fileReadDebugTriggerMSecs = cdata.getInteger ("FileReadDebugTriggerMSecs", 100);
        // These millisecond thresholds, like the file-read one above, are only compared when debug
        // logging is on; a step that takes longer is logged as unusually long and nothing else
        // changes.
        fileWriteDebugTriggerMSecs = cdata.getInteger ("FileWriteDebugTriggerMSecs", 100);
        commWriteDebugTriggerMSecs = cdata.getInteger ("CommWriteDebugTriggerMSecs", 100);
        commReadDebugTriggerMSecs = cdata.getInteger ("CommReadDebugTriggerMSecs", 100);
        // specific to routine: TCPBatch
        fileSendDelaySecs = cdata.getInteger ("FileSendDelaySecs", 10);
        // Pause taken in sendFile after the last data chunk and before the trailer is written.
        resetWaitMSecs = cdata.getInteger ("ResetWaitMSecs", 100);
        // Sizes the send cache, raised to MINIMUM_CACHE_SIZE if smaller; it is separate from the
        // SocketSendBufferSize socket option.
        sendBufferSize = cdata.getInteger ("SendBufferSize", 484);
        // Allocation size for each read in receiveFile once the writer's minimum byte count has
        // been received.
        receiveBufferSize = cdata.getInteger ("ReceiveBufferSize", 1024);

        // Runs last so that the debug log shows what the get-prefixed accessors return after every
        // setting above has been read.
        getLogger ().debug (Utils.getMethodReturnValues (this, "get"));
    }

    private int fileReadDebugTriggerMSecs = 0;
    private int getFileReadDebugTriggerMSecs ()
    {
        return fileReadDebugTriggerMSecs;
    }

    // needed for debugging
    private int fileWriteDebugTriggerMSecs = 0;
    private int getFileWriteDebugTriggerMSecs ()
    {
        return fileWriteDebugTriggerMSecs;
    }

    private int commWriteDebugTriggerMSecs = 0;
    private int getCommWriteDebugTriggerMSecs ()
    {
        return commWriteDebugTriggerMSecs;
    }

    private int commReadDebugTriggerMSecs = 0;
    private int getCommReadDebugTriggerMSecs ()
    {
        return commReadDebugTriggerMSecs;
    }

    // specific to routine: TCPBatch
    private int fileSendDelaySecs = 0;
    private int getFileSendDelaySecs ()
    {
        return fileSendDelaySecs;
    }

    private int resetWaitMSecs = 0;
    private int getResetWaitMSecs ()
    {
        return resetWaitMSecs;
    }

    private int sendBufferSize = 0;
    private int getSendBufferSize ()
    {
        return sendBufferSize;
    }

    private int receiveBufferSize = 0;
    private int getReceiveBufferSize ()
    {
        return receiveBufferSize;
    }

    /**
     * Never returns normally: it always throws WRITE_FAILURE or READ_FAILURE with a
     * rejected-connection hint, so a caller's following throw is reached only when the caller's
     * condition was false. numbytes only goes into the message.
     */
    private void firstTimeFailure (int numbytes, boolean isWrite) throws CommException
    {
        String msg = "There was a failure while " + (isWrite ? "writing " : "reading ") + numbytes + " bytes.  The Paymentech server may have rejected the "
        + "connection,\n make sure IP address is registered with the server and all identity data is correct.";
        throw new CommException ((isWrite ? CommIF.Error.WRITE_FAILURE : CommIF.Error.READ_FAILURE), msg);
    }

    /**
     * Connects, optionally waits FileSendDelaySecs, then flushes the cache each time it fills or
     * the last record has been read, and finally writes the trailer. The file and connection are
     * closed on every exit, and a CommException is rethrown only after both are closed.
     */
    private void sendFile (FileReaderIF ofile) throws CommException
    {
        int writeCount;
        boolean isEOF;

        ClientInfo cInfo = null;
        CommException saveEx = null;
        try
        {
            cInfo = batchConnect (getBlockingWrite ());
            if (cInfo == null || cInfo.getChannel () == null)
            {
                throw new CommException (CommIF.Error.CONNECT_FAILURE, "Could not connect to batch server: " + getHost () + ":" + getPort ());
            }
            byte [] inbuf = null;
            byte [] extraBytes = null;
            // Example: SendBufferSize 484 gives a 484-byte cache; a configured 64 is raised to
            // 121.
            int cacheSize = getSendBufferSize () > MINIMUM_CACHE_SIZE ? getSendBufferSize () : MINIMUM_CACHE_SIZE;
            ByteBuffer byteCache = ByteBuffer.allocate (cacheSize);

            // Checked before the loop, so an empty file skips the loop entirely and only the
            // trailer is sent.
            isEOF = !ofile.hasNextRecord ();
            long startFileReadTime = 0, startCommWriteTime = 0, duration = 0;
            writeCount = 0;
            int sendBufSize = 0;
            try
            {
                // The socket's send buffer size feeds the first-failure test below; if the query
                // throws, it stays 0.
                sendBufSize = cInfo.getChannel ().getSendBufferSize ();
            }
            catch (Exception ex){}
            // Gives the server time to see the connection before data arrives; an interrupted
            // sleep is ignored and sending goes ahead.
            if (getFileSendDelaySecs () > 0)
            {
                getLogger ().debug ("Waiting " + getFileSendDelaySecs ()
                + " seconds for server to recognize the connection . . .");
                try
                {
                    Thread.sleep (getFileSendDelaySecs () * 1000);
                }
                catch (java.lang.InterruptedException e)
                {
                }
                getLogger ().debug ("Now sending the file.");
            }
            while (!isEOF)
            {
                if (getLogger ().isDebugEnabled ())
                {
                    startFileReadTime = System.currentTimeMillis ();
                }
                try
                {
                    inbuf = ofile.getNextRecord ();
                }
                catch (FilerException e)
                {
                    throw new CommException (CommIF.Error.READ_FAILURE, e.getMessage (), e);
                }
                if (getLogger ().isDebugEnabled ())
                {
                    duration = System.currentTimeMillis () - startFileReadTime;
                    if (duration > getFileReadDebugTriggerMSecs ())
                    {
                        getLogger ().debug ("Unusually long file record access of " + duration + " milliseconds");
                    }
                }
                // Looking ahead here tells this iteration whether the record just read is the last
                // one, so the final partial cache is flushed in the same pass.
                isEOF = !ofile.hasNextRecord ();
                // A null record adds nothing to the cache but can still trigger the final flush
                // when it is the last.
                if (inbuf != null)
                {
                    // Bytes handed back here are held in extraBytes and moved to the start of the
                    // cache after the next flush.
                    extraBytes = CommUtils.appendBytes (byteCache, inbuf);
                }
                // Example: with a 484-byte cache and 121-byte records, the cache is flushed after
                // every fourth record, plus once more after the last record.
                if (byteCache.remaining () == 0 || isEOF)
                {
                    // flip sets the limit to the filled length and the position to 0, so
                    // writeMinimum sends only the bytes appended since the last clear.
                    byteCache.flip ();
                    if (getLogger ().isDebugEnabled ())
                    {
                        startCommWriteTime = System.currentTimeMillis ();
                    }
                    // writeMinimum advances the position, so position minus start is the number of
                    // bytes actually sent, even when it throws partway.
                    int start = byteCache.position ();
                    try
                    {
                        CommUtils.writeMinimum (cInfo, byteCache, getWriteTimeoutSecs (), getWriteLoopWaitMSecs ());
                        writeCount += (byteCache.position () - start);
                    }
                    catch (CommException ex)
                    {
                        writeCount += (byteCache.position () - start);
                        // A failure before more than the socket's send buffer has gone out, or
                        // after exactly one full cache with TCP no-delay on, is reported through
                        // firstTimeFailure as a likely rejected connection. Example: sendBufSize
                        // 484 and a failure after 0 bytes gives 0 <= 484.
                        if (writeCount <= sendBufSize || (writeCount == cacheSize && getSocketTcpNoDelay ()))
                        {
                            firstTimeFailure (byteCache.capacity (), true);
                        }
                        throw ex;
                    }
                    if (getLogger ().isDebugEnabled ())
                    {
                        duration = System.currentTimeMillis () - startCommWriteTime;
                        if (duration > getCommWriteDebugTriggerMSecs ())
                        {
                            getLogger ().debug ("Unusually long TCP write of " + duration + " milliseconds on " + cInfo.connStr ());
                        }
                    }
                    // The cache is emptied so the next records, led by any overflow bytes, fill it
                    // from the start.
                    byteCache.clear ();
                    if (extraBytes != null)
                    {
                        byteCache.put (extraBytes);
                        extraBytes = null;
                        // After the last record the loop will not run again, so the overflow bytes
                        // are sent at once; an exception here goes straight to the outer catch.
                        if (isEOF)
                        {
                            byteCache.flip ();
                            CommUtils.writeMinimum (cInfo, byteCache, getWriteTimeoutSecs (), getWriteLoopWaitMSecs ());
                            byteCache.clear ();
                        }
                    }
                }
            }
            // wrap starts at position 0, so after a failed write the position shows how much of
            // the trailer went out.
            ByteBuffer outbuf = ByteBuffer.wrap (trailerRec);

            try
            {
                Thread.sleep (getResetWaitMSecs ());
            }
            catch (InterruptedException ex){}
            try
            {
                CommUtils.writeMinimum (cInfo, outbuf, getWriteTimeoutSecs (), getWriteLoopWaitMSecs ());
            }
            catch (CommException ex)
            {
                // Counts the part of the trailer that was sent before applying the same
                // first-failure test as the data writes.
                writeCount += outbuf.position ();
                if (writeCount <= sendBufSize || (writeCount == cacheSize && getSocketTcpNoDelay ()))
                {
                    firstTimeFailure (writeCount, true);
                }
                throw ex;
            }

        }
        catch (CommException ex)
        {
            // Saved rather than thrown so the finally block can close the file and connection
            // first.
            saveEx = ex;
        }
        finally
        {
            ofile.close ();
            CommUtils.closeConnection (cInfo);
            if (saveEx != null)
            {
                throw saveEx;
            }
        }
    }

    /**
     * Sends the request, then reads until the file writer reports EOF or the server ends the
     * stream. Returns the number of reads that delivered data; throws READ_FAILURE if there were
     * none and RESPONSE_FAILURE if the writer never reached EOF.
     */
    private int receiveFile (FileWriterIF ifile, byte [] reqMessage)
    throws CommException, FilerException
    {
        int readCount = 0;

        ClientInfo cInfo = null;
        ByteBuffer inbuf = null;
        int numBytes = 0;
        long totalBytes = 0;
        SocketChannelWrapper channel = null;
        CommException saveEx = null;

        String nl = System.getProperty ("line.separator");
        try
        {
            // Connects in write mode and writes the request; a failed write throws there, after
            // sendRFR has closed that connection.
            cInfo = sendRFR (reqMessage);
            // The first read asks for exactly the writer's minimum byte count; later reads ask
            // only for what is still missing of that minimum.
            inbuf = ByteBuffer.allocate (ifile.getMinBytesToRead ());
            channel = cInfo.getChannel ();
            try
            {
                // Any exception from the connection check is converted to CONNECT_FAILURE so the
                // caller sees a single error type.
                if (channel == null || !channel.isConnected ())
                {
                    throw new CommException (CommIF.Error.CONNECT_FAILURE, "Faile to connect");
                }
            }
            catch (Exception ex)
            {
                if (ex instanceof CommException)
                {
                    throw (CommException) ex;
                }
                else
                {
                    throw new CommException (CommIF.Error.CONNECT_FAILURE, "Faile to connect", ex);
                }
            }
            try
            {
                // The connection was opened with the write blocking mode; it is switched here to
                // the read mode before reading begins.
                channel.configureBlocking (getBlockingRead ());
            }
            catch (Exception ex)
            {
                throw new CommException (CommIF.Error.READ_FAILURE, "Could not set non-blocking I/O mode", ex);
            }

            // Reset whenever data arrives, so the idle timeout below counts from the last data and
            // not from the start.
            long startTime = System.currentTimeMillis ();
            // Passed to the writer on iterations that bring no data.
            byte [] nullArray = new byte [0];

            boolean isBlockingTimeOut = false;
            int readTimeOutSecs = getReadTimeoutSecs ();
            long startFileWriteTime = 0, startCommReadTime = 0, duration = 0;
            boolean firstTime = true, firstBytes = true;
            while (true)
            {
                if (ifile.isEOF ())
                {
                    break;
                }
                if (getLogger ().isDebugEnabled ())
                {
                    startCommReadTime = System.currentTimeMillis ();
                }
                try
                {
                    numBytes = CommUtils.readBuffer (cInfo, inbuf, readTimeOutSecs);
                    // Checked only on the first read that returns data: a leading zero byte is
                    // rejected with RESPONSE_FAILURE as a server port misconfiguration.
                    if (firstBytes && numBytes > 0)
                    {
                        if (inbuf.get (0) == 0)
                        {
                            throw new CommException (CommIF.Error.RESPONSE_FAILURE,"Incorrect Server Configuration for Batch. Online length detected at start of batch. Remove 'L' from <port>L from server configuration");
                        }
                        else
                        {
                            firstBytes = false;
                        }
                    }
                    // Cleared after any read call that returns, even one with zero bytes, so later
                    // failures skip the rejected-connection message.
                    firstTime = false;
                }
                catch (CommException ex)
                {
                    // Errors other than a timeout are fatal, and so is a timeout in non-blocking
                    // mode. Only a timeout in blocking mode continues, keeping the bytes already
                    // in the buffer.
                    if (ex.error != CommIF.Error.READ_TIMEOUT)
                    {
                        if (firstTime)
                        {
                            firstTimeFailure (inbuf.limit (), false);
                        }
                        throw ex;
                    }
                    if (!getBlockingRead ())
                    {
                        if (firstTime)
                        {
                            firstTimeFailure (inbuf.limit (), false);
                        }
                        throw ex;
                    }
                    isBlockingTimeOut = true;
                    // In blocking mode the bytes gathered before the timeout are still written
                    // out, then the READ_TIMEOUT is thrown below unless that write brought the
                    // writer to EOF.
                    numBytes = inbuf.position ();
                }
                if (getLogger ().isDebugEnabled ())
                {
                    duration = System.currentTimeMillis () - startCommReadTime;
                    if (duration > getCommReadDebugTriggerMSecs ())
                    {
                        getLogger ().debug ("Unusually long network read of " + duration + " milliseconds on " + cInfo.connStr ());
                    }
                }
                // A negative count ends the loop without an error here; the readCount and EOF
                // checks after the finally block decide the outcome.
                if (numBytes < 0)
                {
                    break;
                }
                byte [] sbuf = null;
                if (numBytes > 0)
                {
                    totalBytes += numBytes;
                    startTime = System.currentTimeMillis ();
                    readCount++;
                    // Copies only bytes 0 to position-1 out of the backing array, so the unfilled
                    // tail of the buffer is not written.
                    sbuf = extractBytes (inbuf);
                    if (getLogger ().isDebugEnabled ())
                    {
                        startFileWriteTime = System.currentTimeMillis ();
                        // A hex dump of each chunk is logged only when both debug logging and
                        // raw-data logging are on.
                        if (getLogRawData ())
                        {
                            byte [] hbuf = Hex.encodeHexString (sbuf).getBytes ();
                            byte [] fbuf = Utils.insertBytes (hbuf, 2, new byte [] {32});
                            getLogger ().debug (nl + "Raw Data:" + nl + new String (fbuf) + nl);
                        }
                    }
                    ifile.writeRecord (sbuf);
                    if (getLogger ().isDebugEnabled ())
                    {
                        duration = System.currentTimeMillis () - startFileWriteTime;
                        if (duration > getFileWriteDebugTriggerMSecs ())
                        {
                            getLogger ().debug ("Unusually long write to file of " + duration + " milliseconds");
                        }
                    }
                }
                else
                {
                    // With no data, a non-blocking read checks the idle time against
                    // ReadTimeoutSecs since the last data. The writer is still given an empty
                    // record, and the loop sleeps ReadLoopWaitMSecs only while the writer is not
                    // at EOF.
                    if (!isBlockingTimeOut)
                    {
                        CommUtils.checkTimeout (startTime, (getReadTimeoutSecs ()) * 1000L, true);
                    }
                    ifile.writeRecord (nullArray);
                    if (!ifile.isEOF ())
                    {
                        try
                        {
                            Thread.sleep (getReadLoopWaitMSecs ());
                        }
                        catch (Exception ex)
                        {
                        }
                    }
                }
                if (isBlockingTimeOut && !ifile.isEOF ())
                {
                    throw new CommException (CommIF.Error.READ_TIMEOUT, "Read timed out");
                }
                // Example: with a minimum of 120 bytes and 50 received, the next buffer holds 70;
                // once 120 or more have arrived, each read uses ReceiveBufferSize, 1024 by
                // default.
                int len = (int) (ifile.getMinBytesToRead () - totalBytes);
                if (len > 0)
                {
                    inbuf = ByteBuffer.allocate (len);
                }
                else
                {
                    inbuf = ByteBuffer.allocate (getReceiveBufferSize ());
                }
            }
        }
        catch (CommException ex)
        {
            saveEx = ex;
        }
        finally
        {
            ifile.close ();
            CommUtils.closeConnection (cInfo);
            if (saveEx != null)
            {
                throw saveEx;
            }
        }

        // Also reached when the loop ended at once because the writer was already at EOF or the
        // stream ended without data.
        if (readCount == 0)
        {
            String msg = "Failed to read any data from server. The Paymentech server may have rejected the connection,\n make sure IP address is registered with the server and all identity data is correct.";
            throw new CommException (CommIF.Error.READ_FAILURE, msg);
        }
        if (!ifile.isEOF ())
        {
            throw new CommException (CommIF.Error.RESPONSE_FAILURE, "End of File not reached");
        }
        return readCount;
    }

    /**
     * Returns null when the buffer's position is 0. It reads the backing array from index 0, which
     * matches buffers made by ByteBuffer.allocate.
     */
    private byte [] extractBytes (ByteBuffer buf)
    {
        byte [] retval = null;
        int pos = buf.position ();
        if (pos > 0)
        {
            byte [] src = buf.array ();
            retval = new byte [pos];
            for (int i = 0; i < pos; i++)
            {
                retval [i] = src [i];
            }
        }
        return retval;
    }

    /**
     * Connects with the write blocking mode and writes the whole request. On failure the
     * connection is closed and firstTimeFailure throws, so a return means writeMinimum completed.
     */
    private ClientInfo sendRFR (byte [] reqMessage) throws CommException
    {
        ClientInfo cInfo = batchConnect (getBlockingWrite ());
        ByteBuffer outbuf = ByteBuffer.allocate (reqMessage.length);
        outbuf.put (reqMessage);
        outbuf.flip ();
        try
        {
            CommUtils.writeMinimum (cInfo, outbuf, getWriteTimeoutSecs (), getWriteLoopWaitMSecs ());
        }
        catch (CommException ex)
        {
            CommUtils.closeConnection (cInfo);
            firstTimeFailure (reqMessage.length, true);
        }
        return cInfo;
    }

    /**
     * The lock is used when encryption is on and SynchronizeSSLConnect is set, or when encryption
     * is off and SynchronizeConnect is set. Any exception from doConnect becomes CONNECT_FAILURE.
     * A null result is returned unchanged, and only a non-null connection gets its blocking mode
     * set and its buffer settings logged.
     */
    private ClientInfo batchConnect (boolean blocking) throws CommException
    {
        ClientInfo retval = null;

        boolean doSync = false;
        if (getEncrypt ())
        {
            if (getSynchronizeSSLConnect ())
            {
                doSync = true;
            }
        }
        else
        {
            if (getSynchronizeConnect ())
            {
                doSync = true;
            }
        }
        if (doSync)
        {
            synchronized (syncConnect)
            {
                try
                {
                    retval = doConnect ();
                }
                catch (Exception ex)
                {
                    throw new CommException (CommIF.Error.CONNECT_FAILURE, "Connect Failure.", ex);
                }
            }
        }
        else
        {
            try
            {
                retval = doConnect ();
            }
            catch (Exception ex)
            {
                throw new CommException (CommIF.Error.CONNECT_FAILURE, "Connect Failure.", ex);
            }
        }

        if (retval != null)
        {
            try
            {
                retval.getChannel ().configureBlocking (blocking);
            }
            catch (Exception ex)
            {
                throw new CommException (CommIF.Error.INITIALIZATION_FAILURE, "Could not set blocking I/O mode", ex);
            }
            getLogger ().debug ("SocketTcpNoDelay: " + getSocketTcpNoDelay ());
            getLogger ().debug ("SocketReceiveBufferSize: " + getSocketReceiveBufferSize ());
            getLogger ().debug ("SocketSendBufferSize: " + getSocketSendBufferSize ());
            getLogger ().debug ("ReceiveBufferSize: " + getReceiveBufferSize ());
            getLogger ().debug ("SendBufferSize: " + getSendBufferSize ());
        }
        return retval;
    }

    /**
     * Uploads first when a reader is given, then downloads when a writer is given; an upload
     * failure stops the download from starting. Returns args only after a successful download,
     * since receiveFile throws rather than return 0, and returns null for an upload-only call.
     * FilerException from the download becomes RESPONSE_FAILURE.
     */
    public CommArgs completeTransaction (CommArgs args) throws CommException
    {
        CommArgs retval = null;
        if (args.getFileReader () != null)
        {
            sendFile (args.getFileReader ());
        }
        if (args.getFileWriter () != null)
        {
            try
            {
                if (receiveFile (args.getFileWriter (), args.getData ()) > 0)
                {
                    retval = args;
                }
            }
            catch (FilerException ex)
            {
                throw new CommException (CommIF.Error.RESPONSE_FAILURE, "Failure trying to receive a batch file", ex);
            }
        }
        return retval;
    }
}
