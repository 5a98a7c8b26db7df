/*
 * Runs a simulated server. The constructor reads the configuration file named by the first
 * command-line argument, sets up logging and optional SSL, and binds a blocking listener.
 * processLoop then accepts one client at a time and hands it to handleConnection. handleConnection
 * waits for readable data, reads a request with receiveMessage, looks up a configured entry in
 * simData, optionally loads a response file or runs a script, and sends what translateData builds
 * through sendData. Timing settings, the listener channel, the selector and the response counters
 * are static, so every instance shares them, while port, buffer size and key store come from
 * simData, which must exist before those getters are used.
 */
package com.alrovel.cms.sdk.simulator;

import com.alrovel.cms.sdk.comm.ClientInfo;
import com.alrovel.cms.sdk.comm.CommException;
import com.alrovel.cms.sdk.comm.CommIF;
import com.alrovel.cms.sdk.comm.CommUtils;
import com.alrovel.cms.sdk.comm.SSLSocketWrapper;
import com.alrovel.cms.sdk.comm.SelectionKeyWrapper;
import com.alrovel.cms.sdk.comm.SelectorWrapper;
import com.alrovel.cms.sdk.comm.ServerSocketChannelWrapper;
import com.alrovel.cms.sdk.comm.SocketChannelWrapper;
import com.alrovel.cms.sdk.common.Utils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.SocketTimeoutException;
import java.nio.ByteBuffer;
import java.nio.channels.SelectionKey;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.script.ScriptEngine;
import javax.script.ScriptEngineManager;
import javax.script.ScriptException;

import org.apache.logging.log4j.Logger;
import org.w3c.dom.Document;

/**
 * Base class for simulator servers; Main() instantiates the derived class
 * given to it.
 */
public abstract class SimServerBase
{
    /**
     * Returns the byte length of the next framed request, and receiveMessage calls it when
     * useMsgLen is true. The base returns 0, which receiveMessage treats as no message: it logs
     * "No Data in Message" and returns null, so handleConnection goes back to waitForData.
     */
    protected int getMessageSize(ClientInfo info, int readTimeout, int readLoopWaitMSecs) throws CommException, IOException
    {
        return 0;
    }
    /**
     * Builds the reply buffer from the matched entry and the request. handleConnection calls it
     * only after storing the final response bytes on the entry with setResponseData, so an
     * implementation reading the entry sees file contents or script output.
     */
    protected abstract ByteBuffer translateData(SimData.ConfigEntry entry, ByteBuffer buf);

    /**
     * Seconds passed to CommUtils.saveInfo for each accepted channel.
     */
    private static int     closeLingerSecs = 10;
    /**
     * Pause between reads in readRecord, also handed to getMessageSize and CommUtils.readMinimum.
     */
    private static int     readLoopWaitMSecs = 1000;
    /**
     * Timeout in seconds for framed reads, also used as the SSL handshake timeout in
     * newConnection.
     */
    private static int     readTimeoutSecs = 20;
    /**
     * Pause between partial plain writes in sendData; with writeTimeoutSecs of 20, this gives
     * about 20 retries before "Write Timeout".
     */
    private static int     writeLoopWaitMSecs = 1000;
    private static int     writeTimeoutSecs = 20;
    /**
     * Poll interval of waitClose; at 10 ms against closeTimeoutSecs of 30, the wait checks roughly
     * 3000 times before giving up.
     */
    private static int     closeLoopWaitMSecs = 10;
    private static int     closeTimeoutSecs = 30;

    /**
     * Listening channel stored by startListener and used by newConnection to accept clients.
     */
    private static ServerSocketChannelWrapper   serverChannel = null;
    /**
     * Chooses the SSL path in accept, reads and writes; set from configuration through
     * initEncrypt.
     */
    private static boolean encrypt = false;
    /**
     * Read by reportTransPerSec for the rate; processLoop resets it to 0 before accepting.
     */
    private static long    responseCount = 0;
    /**
     * Milliseconds at the first request handled; 0 means none yet, which reportTransPerSec reports
     * as no transactions.
     */
    private static long    startTime = 0;
    /**
     * Selector shared by waitForData and waitClose; it is created on first use and set back to
     * null when cleaning it fails, so the next caller opens a new one.
     */
    private static SelectorWrapper      selector = null;
    /**
     * Filled from SimData.getLogger in the constructor and then given to CommUtils and Utils; the
     * static methods here log through it, so they expect the constructor to have run.
     */
    protected static Logger   logger = null;
    /**
     * Command-line arguments; the first is the configuration file the constructor loads.
     */
    protected static String[] args = null;

    protected static void setArgs(String[] value)
    {
        args = value;
    }

    /**
     * Entry point for derived classes. With no argument, usage prints the syntax and exits with
     * status 1; otherwise the derived class's no-argument constructor runs, which loads
     * configuration and binds the listener. A constructor failure is printed with its stack trace,
     * and the process then waits for Enter.
     */
    protected static void Main(Class<?> derivedClass, String[] main_args)
    {
        setArgs(main_args);
        if (main_args.length < 1) {
            usage(derivedClass.getName());
        }
        try {
            derivedClass.newInstance();
        } catch (Exception ex) {
            ex.printStackTrace(System.out);
            System.out.print("Press Enter to Quit");
            System.out.flush();
            try {
                System.in.read();
            } catch (Exception e) {
            }
        }
    }
    /**
     * Configuration parsed from the command-line arguments; port, buffer size, key store and
     * response delay delegate to it, and handleConnection looks up entries in it.
     */
    protected SimData simData = null;


    /**
     * The order matters here. simData is built from the arguments before anything calls getPort or
     * getKeyStorePath, the PropertyList values are applied before getEncrypt is checked, and the
     * logger is set before startListener logs. The constructor ends with the listener bound but no
     * client accepted; newConnection, called from processLoop, does the accepting.
     */
    protected SimServerBase() throws FileNotFoundException, Exception
    {
            Document doc = null;
            String configFile;
            configFile = getArgs()[0];
            if (simData == null) {
                simData = new SimData(getArgs());
            }


            try
            {
                doc = SimData.getDocument(configFile);
                // Applies the values under /xml/PropertyList/ to this object with the "init"
                // prefix. Each public static init method below ignores null, so a property that is
                // not given keeps the default in its field.
                Utils.fillDataClassWithDefaults(this,
                        "init", "/xml/PropertyList/", doc, true);
            } catch (FileNotFoundException ex) {
                // A missing configuration file is reported with the working directory, through the
                // logger if SimData has one yet and otherwise on standard output, and is then
                // rethrown so Main prints it.
                String val;
                if (logger == null) {
                    logger = SimData.getLogger();
                }
                val = "Cannot find the file: " + configFile +
                        " in directory: " +  System.getProperty("user.dir");
                if (logger != null) {
                    logger.warn(val);
                } else {
                    System.out.println(val);
                }
                throw ex;
            }
            if (logger == null) {
                logger = SimData.getLogger();
            }
            CommUtils.setLogger(logger);
            Utils.setLogger(logger);

            // SSL needs a key store path; without one the constructor fails before binding. The
            // security providers named in the document are loaded before the key store is
            // specified.
            if (getEncrypt())
            {
                if (getKeyStorePath() == null) {
                    throw new Exception("SSL Encryption requires a key store " +
                            "specification <KeyStorePath>");
                }
                Utils.loadSecurityProviderClasses(doc);
                Utils.specifyKeyStore(getKeyStorePath(), getKeyStorePassword());
            }
            logger.info("Response Delay is: "+  getResponseDelayMSecs());

            startListener();
    }
    /**
     * Binds to the configured port with a backlog of 1 in blocking mode, so the accept in
     * newConnection waits until a client arrives. A bind failure is logged with the port and
     * rethrown, which aborts the constructor.
     */
    protected void startListener() throws Exception
    {
            try
            {
                ServerSocketChannelWrapper serverChannel;
                serverChannel = ServerSocketChannelWrapper.getInstance();
                serverChannel.open();
                serverChannel.bind(new InetSocketAddress(getPort()), 1);
                serverChannel.configureBlocking(true);
                setServerChannel(serverChannel);
            } catch (Exception ex) {
                logger.error("Failed to bind to port: " + getPort());
                logger.error("While doing bind(), Got exception: " +
                        ex.getClass().getName() +
                            " with message: " + ex.getMessage());
                throw ex;
            }
            if (getEncrypt())
            {
                logger.info("Listening for SSL connections on port: " +
                        getPort());
            } else {
                logger.info("Listening for connections on port: " +
                        getPort());
            }
    }

    /**
     * Blocks in accept, records the channel through CommUtils.saveInfo with the linger time and,
     * when encryption is on, runs the SSL handshake with the read timeout. An accept failure is
     * logged and rethrown to processLoop.
     */
    protected ClientInfo newConnection() throws Exception
    {
        SocketChannelWrapper channel = null;
        ClientInfo     info;
        SSLSocketWrapper sslSock = null;

            // Accept a connection when one is made
            try {
                channel = getServerChannel().accept();
            } catch (Exception e) {
                logger.error("Got an exception waiting on accept()");
                logger.error("Exception is: " + e.getMessage());
                throw e;
            }
            info = CommUtils.saveInfo(channel, getCloseLingerSecs());
            if (getEncrypt())
            {
                    sslSock = CommUtils.doSSL(info.getChannel(), info.getHost(), info.getLocalPort(),
                                null,getReadTimeoutSecs(), false, null, null);
                    // When the handshake yields a socket, info switches to the SSL socket's
                    // channel wrapper if it has one. The socket timeout is then set to 0, so the
                    // handshake timeout no longer applies; receiveMessage and readRecord set their
                    // own timeouts before reading.
                    if (sslSock != null) {
                        info.setSSLSocket(sslSock);
                        if (sslSock.getChannelWrapper() != null) {
                            info.setChannel(sslSock.getChannelWrapper());
                        }
                        sslSock.setSoTimeout(0);
                        info.setEncrypt(true);
                    }
            }

            logger.info("Received connection");
        return info;
    }

    /**
     * Writes everything between position and limit in one call and flushes, then moves position to
     * limit and returns the count, as a channel write would report it. It indexes the backing
     * array by position, which lines up for buffers made by ByteBuffer.allocate.
     */
    private static int writeStream(SSLSocketWrapper sock,
                            ByteBuffer outbuf) throws IOException, CommException, Exception
    {
        int    pos = outbuf.position();
        int    retval = 0;

        sock.write(outbuf.array(), outbuf.position(), outbuf.remaining());
        sock.flush();
        retval = outbuf.remaining();
        outbuf.position(pos + retval);
        return(retval);
    }
    /**
     * Reads into the free space after position and advances position by the bytes read; a zero or
     * negative result is returned unchanged and leaves position where it was.
     */
    private static int readStream(SSLSocketWrapper sock, ByteBuffer buff)
                            throws IOException, CommException, Exception
    {
        int    len = 0;

        len = sock.read(buff.array(), buff.position(), buff.remaining());
        if (len > 0) {
            buff.position(buff.position() + len);
        }
        return(len);
    }
    /**
     * Returns the request with its position at the end of the data, or null when nothing arrived;
     * handleConnection treats null or position 0 as empty. With useMsgLen true, the size comes
     * from getMessageSize; otherwise up to getReadBufferSize bytes are read.
     */
    protected ByteBuffer receiveMessage(ClientInfo info, boolean useMsgLen) throws Exception
    {
        ByteBuffer       retval = null;
        int              msgLen = 0;

            if (useMsgLen) {
                msgLen = getMessageSize(info, getReadTimeoutSecs(),
                                        getReadLoopWaitMSecs());
            } else {
                msgLen = getReadBufferSize();
            }
            if (msgLen > 0)
            {
                if (getEncrypt())
                {
                        int    total = 0;
                        int    currlen = 1;

                            retval = ByteBuffer.allocate(msgLen);
                            SSLSocketWrapper sock = info.getSSLSocket();

                            // On the SSL path, reads use a 1 second socket timeout until msgLen
                            // bytes are in or a read gives nothing; a timeout counts as a zero
                            // read and ends the loop. For example, a 100 byte message that stalls
                            // after 60 bytes returns a 100 byte buffer positioned at 60.
                            sock.setSoTimeout(
                                    1000);
                            while ((total < msgLen) && (currlen > 0))
                            {
                                    try {
                                        currlen = readStream(sock, retval);
                                    } catch (SocketTimeoutException ex) {
                                        currlen = 0;
                                    }
                                    if (currlen > 0) {
                                        total += currlen;
                                    }
                            }

                } else {
                        // On the plain path, the data is read into a buffer of msgLen bytes and
                        // only the bytes received are copied into an exactly sized buffer. For
                        // example, with msgLen 4096 and 300 bytes read, the result has capacity
                        // 300 and position 300.
                        ByteBuffer inbuf = ByteBuffer.allocate(msgLen);

                        // A framed message is read whole, even when it arrives in pieces.
                        if (useMsgLen) {
                            CommUtils.readMinimum(info, inbuf, getReadTimeoutSecs(), getReadLoopWaitMSecs());
                        } else {
                            CommUtils.readBuffer(info, inbuf, 0);
                        }
                        if (inbuf.position() > 0)
                        {
                            retval = ByteBuffer.allocate(inbuf.position());
                            inbuf.flip();
                            retval.put(inbuf);
                        }
                    }
                    if (retval != null) {
                        logger.debug("Receiving data: " + 
                                new String(retval.array()));
                    }
            } else {
                logger.debug("No Data in Message");
            }
        return retval;
    }

    /**
     * Cancels every key of the selector while holding its lock, then runs selectNow, which in NIO
     * is what removes cancelled keys. Until then the channel stays registered and cannot return to
     * blocking mode. Errors are logged and rethrown so waitForData can discard the selector.
     */
    protected static void cleanSelector(SelectorWrapper sel) throws Exception
    {
        try {
            if (sel != null) {
                synchronized(sel)
                {
                    for (SelectionKeyWrapper key : sel.keys()) {
                        key.cancel();
                    }
                }
                sel.selectNow();
            }
        }
        catch (Exception ex)
        {
            logger.error("Got exception during selector recycling: " +
                    ex.getClass().toString() + " with message: " + ex.getMessage());
            throw ex;
        }

    }

    /**
     * Waits until the channel has data to read: switches it to non-blocking, registers it for
     * reads on the shared selector (opening one if none exists) and selects with 0. Exceptions
     * inside are logged rather than thrown, so callers go on to their next read. The finally block
     * deregisters the channel, or closes and drops the selector if that fails, and then restores
     * blocking mode for the reads that follow.
     */
    protected void waitForData(SocketChannelWrapper channel) throws Exception
    {
        SelectorWrapper  sel;
        sel = getSelector();
        try {
            channel.configureBlocking(false);
            if (sel == null) {
                sel = SelectorWrapper.getInstance();
                sel.open();
                setSelector(sel);
            }
            SelectionKeyWrapper key = channel.register(sel, SelectionKey.OP_READ);
            if (key != null) {
                sel.select(0);
            } else {
                logger.error("Register of key failed!!");
            }
        } catch (Exception ex) {
            logger.error("Got exception: " + ex.getClass().getName() +
                    " with message: " + ex.getMessage());
        } finally {
            try  {
                cleanSelector(sel);
            } catch (Exception ex) {
                // When cleaning fails, the selector is closed and the shared reference is cleared,
                // so the next wait opens a new one.
                if (sel != null) {
                        try  {
                            sel.close();
                        } catch (IOException ignore) {
                        }
                        setSelector(null);
                }
            }
            channel.configureBlocking(true);
        }

    }

    /**
     * Encrypted replies go out in one SSL write. Plain replies loop on channel.write, sleeping
     * writeLoopWaitMSecs after each partial write and failing with "Write Timeout" once
     * writeTimeoutSecs have passed; a negative write count fails at once. The buffer must be ready
     * to read, since what lies between position and limit is what gets written.
     */
    protected void sendData(ClientInfo info, SimData.ConfigEntry entry,
                                    ByteBuffer buf) throws Exception
    {
        SocketChannelWrapper channel = info.getChannel();
        long                            endTime = System.currentTimeMillis() +
                                        getWriteTimeoutSecs()*1000;
        int                             retval = 0;

            logger.debug("Returning data: " + 
                    new String(buf.array()));
            logger.debug("Writing: " + buf.remaining() + " bytes");
            if (getEncrypt())
            {
                writeStream( info.getSSLSocket(), buf);
            } else {
                do {
                        retval = channel.write(buf);
                        if (retval < 0)
                        {
                            logger.error("Write failure.");
                            throw new Exception("Write Failure");
                        }
                        if (buf.remaining() > 0)
                        {
                            Thread.sleep(getWriteLoopWaitMSecs());
                            if (System.currentTimeMillis() > endTime) {
                                throw new Exception("Write Timeout");
                            }
                        }
                    } while (buf.remaining() != 0)  ;
            }
    }
    /**
     * Reads up to length bytes for a caller that knows the record size. On a CommException, a
     * buffer with no data becomes null and any partial data is returned as it is. The result's
     * position marks the end of the data, and it is not flipped.
     */
    protected ByteBuffer readRecord(ClientInfo info, int length,
                                        int timeoutMSecs) throws Exception
    {
        long                            endTime =
                                            System.currentTimeMillis() +
                                                timeoutMSecs;

        ByteBuffer inbuf = ByteBuffer.allocate(length);
        // With timeoutMSecs > 0, reads until the buffer is full or the deadline passes, sleeping
        // readLoopWaitMSecs between reads. For example, 5000 ms with the 1000 ms default gives
        // about five reads. With timeoutMSecs <= 0, reads until full with no deadline. A read of 0
        // bytes, or end of stream, ends the loop at once either way.
        while (true)
        {
            try {
                    int                             numbytes = 0;
                    if (getEncrypt())
                    {
                        SSLSocketWrapper sock = info.getSSLSocket();
                        // On SSL, the socket timeout is set to the whole timeoutMSecs for each
                        // read, so a single read may wait that long before the loop's own deadline
                        // is checked.
                        if (timeoutMSecs > 0) {
                            sock.setSoTimeout(timeoutMSecs);
                        }
                        numbytes = readStream( sock, inbuf);
                    }
                    else {
                        numbytes = CommUtils.readBuffer(info, inbuf, 0);
                    }
                    if (numbytes <= 0)  {
                        break;
                    }
            } catch (CommException ex)
            {
                if (inbuf.position() == 0) {
                    logger.warn("While reading, Got exception: \"" + ex.getClass().getName() +
                        "\" with message: " + ex.getMessage());
                    inbuf = null;
                }

                return(inbuf);
            }
            if (timeoutMSecs > 0)
            {
                if (inbuf.remaining() > 0)
                {
                    try   {
                        Thread.sleep(getReadLoopWaitMSecs());
                    } catch (Exception ignore) {
                    }
                    if (System.currentTimeMillis() > endTime)
                    {
                        break;
                    }
                } else {
                    break;
                }
            } else if (inbuf.remaining() == 0) {
                break;
            }
        }
        return(inbuf);
    }

    /**
     * Prints the command syntax, waits for Enter and ends the process with status 1, so Main never
     * reaches the constructor without an argument.
     */
    public static void usage(String className)
    {
        System.out.println("Usage: java " + className + " <config file name>");
        System.out.print("Press Return to Quit");
        System.out.flush();
        try
        {
            System.in.read();
        } catch (Exception ex) {
        }
        System.exit(1);
    }

    /**
     * Gives the client up to closeTimeoutSecs to close first. The channel goes non-blocking, is
     * registered for reads on the shared selector, and is polled through CommUtils.isReadData
     * every closeLoopWaitMSecs until it reports data or the deadline passes. With the defaults, 30
     * s at 10 ms ends after about 3000 polls. A channel that is not connected goes straight to
     * closeConnection.
     */
    protected void waitClose(ClientInfo info) throws Exception
    {
        SocketChannelWrapper channel = info.getChannel();
        if (channel.isConnected())
        {
                long seconds = getCloseTimeoutSecs()*1000;
                long endTime = System.currentTimeMillis() + seconds;
                SelectorWrapper sel;
                sel = getSelector();
                if (sel == null) {
                    sel = SelectorWrapper.getInstance();
                    sel.open();
                    setSelector(sel);
                }
                channel.configureBlocking(false);
                boolean          keepWaiting = true;
                SelectionKeyWrapper     key = null;

                try {
                    key = channel.register(sel, SelectionKey.OP_READ);
                }    catch (Exception ex) {
                        logger.warn("While registering a select key, " +
                            "Got exception: " + ex.getClass().toString() +
                                " with message: " + ex.getMessage());
                }
                try {
                        while (keepWaiting)
                        {
                                if (CommUtils.isReadData(sel, key))  {
                                    keepWaiting = false;
                                } else {
                                    logger.info("Waiting for client to close connection");
                                    Thread.sleep(getCloseLoopWaitMSecs());
                                    if (System.currentTimeMillis()  > endTime)
                                    {
                                        logger.warn("Timed Out waiting for client to close!!");
                                        keepWaiting = false;
                                    }
                                }
                        }
                } catch (IOException ex) {
                    logger.error("Waiting for close got: " + ex.getMessage());
                }
                // On plain channels, a one byte read separates leftover data, which is logged as a
                // warning, from a peer that has closed; an IOException here is taken as a normal
                // close. SSL connections skip this check.
                ByteBuffer dummybuf = ByteBuffer.allocate(1);
                try
                {
                    if ((! getEncrypt()) && (channel.read(dummybuf) > 0))
                    {
                        logger.warn("Detected data to read when closing socket!!!");
                    }
                }    catch (IOException ex) {
                        logger.info("Receiver correctly noticed end of transmission and closed connection");
                }
        }
        logger.info("Now closing connection");
        CommUtils.closeConnection(channel);
    }

    /**
     * Streams the entry's response file to the client. A file found in simData's file cache is
     * replayed chunk by chunk; otherwise the file is read in chunks of getReadBufferSize bytes,
     * each sent at once and kept in a new list. Any failure is rethrown after the stream, if it
     * was opened, is closed; with no file configured, it throws at once.
     */
    protected void returnFile(ClientInfo info, SimData.ConfigEntry entry) throws Exception
    {
        InputStream inFile = null;
        String fileName = entry.getResponseFile();
        List<byte[]> cache = null;
        Exception saveEx = null;

        if (fileName != null)
        {
                Map<String, List<byte[]>> fileCache = simData.getFileCache();
                // The map is locked only for the lookup, and the chunks are sent outside the lock.
                synchronized(fileCache)
                {
                    cache = fileCache.get(fileName);
                }
                if (cache != null) {
                    for (byte[] next : cache) {
                        ByteBuffer outbuf = ByteBuffer.allocate(next.length);
                        outbuf.put(next, 0, next.length);
                        outbuf.flip();
                        sendData(info, entry, outbuf);
                    }
                } else {
                    cache = new CopyOnWriteArrayList<byte[]>();
                    try
                    {
                        int len = 0;
                        byte[] bytebuf = null;
                        try
                        {
                            File f = new File(fileName);
                            if (! f.exists()) {
                                throw new Exception("File does not exist");
                            }
                            inFile =  Utils.getFileStream(fileName);
                        } catch (Exception ex) {
                            logger.info("Trying to open " + fileName + " got Exception: " +
                                    ex.getClass().getName() + " with message: " + ex.getMessage());
                            throw ex;
                        }
                        if (inFile != null)
                        {
                            logger.info("Returning file: " + fileName);
                            bytebuf = new byte[getReadBufferSize()];
                            while ((len = inFile.read(bytebuf, 0, bytebuf.length)) > 0)
                            {
                                // Each chunk gets its own exactly sized buffer, so its backing
                                // array holds just that chunk and can be cached directly after
                                // sending. For example, a 10 000 byte file with a 4096 byte read
                                // buffer is sent and cached as 4096, 4096 and 1808 bytes, if each
                                // read fills the buffer.
                                ByteBuffer outbuf = ByteBuffer.allocate(len);

                                outbuf.put(bytebuf, 0, len);
                                outbuf.flip();
                                sendData(info, entry, outbuf);
                                cache.add(outbuf.array());
                            }
                        } else {
                            throw new Exception("Faiure to open file");
                        }
                    } catch (Exception ex) {
                        saveEx = ex;
                    } finally {
                        // The cache is stored only when the file was opened and sent without
                        // error, at least one chunk was read, and the entry has cacheFile set. If
                        // two threads miss at once, both read the file and the later put wins.
                        if (inFile != null) {
                            if ((cache.size() > 0) && (saveEx == null)) {
                                Map<String, List<byte[]>> fileCache1 = simData.getFileCache();
                                if (entry.getCacheFile()) {
                                    synchronized(fileCache1)
                                    {
                                        fileCache1.put(fileName,  cache);
                                    }
                                }
                            }
                            try
                            {
                                inFile.close();
                            } catch (Exception ignore) {
                            }
                        }
                        if (saveEx != null) {
                            throw saveEx;
                        }
                    }
                }
        } else {
            throw new Exception("No specified response file");
        }
    }
    /**
     * Logs throughput since the first request as responseCount times 1000 divided by the elapsed
     * milliseconds; a start time of 0 means no request was handled.
     */
    protected static void reportTransPerSec()
    {
        long start = getStartTime();

        if (start != 0)
        {
            long end = System.currentTimeMillis();
            long duration = end - start;
            float trans = 0;

            // Whole seconds, truncated, for the log: 12 500 ms gives 12. The rate uses the
            // milliseconds, so 300 responses then report 24.0 per second.
            duration = duration/1000;
            
            logger.debug("Number of seconds elapsed: " + duration + 
                " responseCount: " + getResponseCount());
            trans = (float)getResponseCount()*1000/(end - start);
            logger.debug("Transactions/sec = " + trans);
        } else {
            logger.debug("No transactions processed");
        }
        
    }
    /**
     * Closes the channel and then any SSL socket, ignoring errors from each, and clears the SSL
     * reference. A null info, as when accept itself failed, returns at once.
     */
    private static void closeClient(ClientInfo info)
    {
        if (info == null) {
            return;
        }
        try {
            info.getChannel().close();
        } catch (Exception ignore) {
        }
        SSLSocketWrapper sslSocket = info.getSSLSocket();
        if (sslSocket != null) {
            try {
                sslSocket.close();
            } catch (Exception ignore) {
            }
            info.setSSLSocket(null);
        }
    }
    /**
     * Accepts and serves one client at a time until an error that is not a client disconnect. An
     * IOException, or a CommException with READ_FAILURE or a cause whose simple class name is
     * exactly "IOException", counts as the client leaving: the client is closed and the next
     * accept follows. Any other exception prints its stack trace and ends the loop, after which
     * the rate is logged. The count and start time reset before the first accept.
     */
    protected void processLoop() throws Exception
    {
        boolean     failed = false;

        ClientInfo  info = null;

        setResponseCount(0);
        setStartTime(0);
        while (! failed)
        {
            failed = false;
            info = null;

            try
            {
                info = newConnection();
                handleConnection(info);
            } catch (IOException ex) {
                logger.debug("Remote host has closed connection: " + ex.getMessage());
                closeClient(info);
            } catch (CommException ex)
            {
                Exception inner = (Exception)ex.getCause();

                if (ex.getError().equals(CommIF.Error.READ_FAILURE) ||
                            ((inner != null) &&
                         inner.getClass().getSimpleName().equals("IOException")))
                {
                    String message = ex.getMessage();

                    if (inner != null) {
                        message = message + ": " + inner.getMessage();
                    }
                    logger.debug("Remote host has closed connection: " + message);
                    closeClient(info);
                } else {
                    ex.printStackTrace(System.out);
                    failed = true;
                }
            } catch (Exception ex)
            {
                ex.printStackTrace(System.out);
                failed = true;
            }
        }
        reportTransPerSec();
    }
    /**
     * Serves requests on one connection for as long as the channel reports connected. Each pass
     * reads a framed request, and an empty read waits for more data. A matched entry yields
     * response bytes from the entry itself, a response file or a script, and translateData turns
     * them into the reply. An unmatched request is logged without a reply, and the loop reads
     * again.
     */
    protected void handleConnection(ClientInfo info) throws CommException, Exception
    {
        SocketChannelWrapper channel = info.getChannel();

            // A client may connect long before its first request (the proxy does), so wait for
            // data as between requests rather than let the read time out.
            waitForData(channel);
            while (channel.isConnected())
            {
                // The clock for reportTransPerSec starts at the first request of the first
                // connection and is not reset between connections.
                if (getStartTime() == 0) {
                    setStartTime(System.currentTimeMillis());
                }
                ByteBuffer inbuf = receiveMessage(info, true);

                if ((inbuf == null) ||
                    (inbuf.position() == 0))
                {
                    waitForData(info.getChannel());
                } else {
                    byte[]                       out = null;
                    SimData.ConfigEntry  entry = simData.getEntry(inbuf);

                        if (entry == null)
                        {
                            logger.warn("Could not find configured " +
                                "response for message:\n" + new String(CommUtils.extractBytes(inbuf)));
                        } else
                        {
                            out = entry.getResponseData();
                            // With cacheFile set, the file is read only once. The response file is
                            // cleared here and its bytes are stored on the entry by
                            // setResponseData below, so later requests use responseData without
                            // opening the file; for a script entry, the restored script is those
                            // same bytes.
                            if (entry.getResponseFile() != null) {
                                logger.warn("File: " + entry.getResponseFile() +
                                        " is configured for response");
                                out = simData.getSmallFile(entry);
                                if (entry.getCacheFile()) {
                                    entry.setResponseFile(null);
                                }
                            }

                            // Keeps the bytes from before the script runs, so a script entry can
                            // be put back after translateData and run again on the next request.
                            byte[] script = out;
                            if (entry.getExecute() != null) {
                                // Runs the response bytes as a script in the engine named by
                                // execute, using a new ScriptEngineManager for each request. The
                                // script sees the request buffer as Request, positioned at the end
                                // of the data, and must leave a byte[] in Response, which becomes
                                // the reply data.
                                ScriptEngineManager factory =
                                                new ScriptEngineManager();
                                ScriptEngine engine =
                                    factory.getEngineByName(entry.getExecute());
                                try {
                                    if (engine == null)
                                        throw new ScriptException("No script engine for: " + entry.getExecute());
                                    engine.put("Response", null);
                                    engine.put("Request", inbuf);
                                    engine.eval(new String(out));
                                    out = (byte[])engine.get("Response");
                                } catch (ScriptException e) {
                                    // No reply is sent: processLoop closes this client and
                                    // accepts the next one.
                                    logger.error("Script failed: " + e.getMessage());
                                    throw new IOException("Script failed: " + e.getMessage(), e);
                                }
                            }
                            // Stores the final bytes on the entry before translateData builds the
                            // reply; a script entry gets its script source back afterwards.
                            entry.setResponseData(out);

                            ByteBuffer outbuf = translateData(entry, inbuf);
                            if (entry.getExecute() != null) {
                                entry.setResponseData(script);
                            }

                            sendData(info, entry, outbuf);
                            // Waits for the next request; if waiting throws, the channel and any
                            // SSL socket are closed, which ends the connection.
                            try {
                                waitForData(info.getChannel());
                            } catch (Exception ex) {
                                logger.debug("Waiting for more data, got exception: " + ex.getMessage());
                                channel.close();
                                SSLSocketWrapper sslSocket = info.getSSLSocket();
                                if (sslSocket != null) {
                                    sslSocket.close();
                                    info.setSSLSocket(null);
                                }
                            }
                        }
                }
            }
    }
    /**
     * Adds one to the count that reportTransPerSec divides by the elapsed time.
     */
    protected static void incrementResponseCount()
    {
        responseCount = responseCount + 1;
    }
    /**
     * Instance setter for the static selector, so every instance shares whichever selector was set
     * last.
     */
    protected void setSelector(SelectorWrapper value)
    {
        selector = value;
    }
    protected static void setResponseCount(long value)
    {
        responseCount = value;
    }
    protected static void setStartTime(long value)
    {
        startTime = value;
    }
    protected static void setServerChannel(ServerSocketChannelWrapper value)
    {
        serverChannel = value;
    }
    protected void setResponseDelayMSecs(int value)
    {
        simData.setResponseDelayMSecs(value);
    }
    /**
     * Delegates to simData; the constructor logs this value once at start-up.
     */
    protected int getResponseDelayMSecs()
    {
        return(simData.getResponseDelayMSecs());
    }
    protected static void setCloseLingerSecs(int value)
    {
        closeLingerSecs = value;
    }
    protected static void setEncrypt(boolean value)
    {
        encrypt = value;
    }
    protected static void setReadLoopWaitMSecs(int value)
    {
        readLoopWaitMSecs = value;
    }
    protected static void setWriteLoopWaitMSecs(int value)
    {
        writeLoopWaitMSecs = value;
    }
    protected static void setCloseLoopWaitMSecs(int value)
    {
        closeLoopWaitMSecs = value;
    }
    protected static void setReadTimeoutSecs(int value)
    {
        readTimeoutSecs = value;
    }
    protected static void setWriteTimeoutSecs(int value)
    {
        writeTimeoutSecs = value;
    }
    protected static void setCloseTimeoutSecs(int value)
    {
        closeTimeoutSecs = value;
    }
    protected static long getResponseCount()
    {
        return(responseCount);
    }
    protected static long getStartTime()
    {
        return(startTime);
    }
    protected SelectorWrapper getSelector()
    {
        return(selector);
    }
    protected int getConfigCount()
    {
        return(simData.getConfigCount());
    }
    protected SimData.ConfigEntry newConfigEntry()
    {
        return(simData.newConfigEntry());
    }
    protected static ServerSocketChannelWrapper getServerChannel()
    {
        return(serverChannel);
    }
    protected int getReadBufferSize()
    {
        return(simData.getReadBufferSize());
    }
    protected static int getCloseLingerSecs()
    {
        return(closeLingerSecs);
    }
    protected static boolean getEncrypt()
    {
        return(encrypt);
    }
    /**
     * The port comes from simData, so it is available only after the constructor has built
     * simData.
     */
    protected int getPort()
    {
        return(simData.getPort());
    }
    protected static int getReadLoopWaitMSecs()
    {
        return(readLoopWaitMSecs);
    }
    protected static int getWriteLoopWaitMSecs()
    {
        return(writeLoopWaitMSecs);
    }
    protected static int getCloseLoopWaitMSecs()
    {
        return(closeLoopWaitMSecs);
    }
    protected static int getReadTimeoutSecs()
    {
        return(readTimeoutSecs);
    }
    protected static int getWriteTimeoutSecs()
    {
        return(writeTimeoutSecs);
    }
    protected static int getCloseTimeoutSecs()
    {
        return(closeTimeoutSecs);
    }
    protected static String[] getArgs()
    {
        return(args);
    }
    protected static String getDefaultLogConfigFile()
    {
        return (SimData.getDefaultLogConfigFile());
    }
    protected static long getWatchLogConfigDelaySecs()
    {
        return(SimData.getWatchLogConfigDelaySecs());
    }
    protected String getKeyStorePath()
    {
        return(simData.getKeyStorePath());
    }
    protected String getKeyStorePassword()
    {
        return(simData.getKeyStorePassword());
    }
    /**
     * A null value leaves the current default; the other Integer init methods below follow the
     * same rule.
     */
    public static void initCloseLingerSecs(Integer value)
    {
        if (value != null) {
            closeLingerSecs = value;
        }
    }

    /**
     * Only "true" or "false", in any letter case, change the setting; any other text, or null,
     * keeps the current value, which is false by default.
     */
    public static void initEncrypt(String value)
    {
        if (value != null)
        {
            if (value.equalsIgnoreCase("true"))
            {
                encrypt = true;
            } else if (value.equalsIgnoreCase("false")) {
                encrypt = false;
            }
        }
    }
    public static void initReadLoopWaitMSecs(Integer value)
    {
        if (value != null) {
            readLoopWaitMSecs = value;
        }
    }

    public static void initWriteLoopWaitMSecs(Integer value)
    {
        if (value != null) {
            writeLoopWaitMSecs = value;
        }
    }
    public static void initCloseLoopWaitMSecs(Integer value)
    {
        if (value != null) {
            closeLoopWaitMSecs = value;
        }
    }

    public static void initReadTimeoutSecs(Integer value)
    {
        if (value != null) {
            readTimeoutSecs = value;
        }
    }
    public static void initWriteTimeoutSecs(Integer value)
    {
        if (value != null) {
            writeTimeoutSecs = value;
        }
    }
    public static void initCloseTimeoutSecs(Integer value)
    {
        if (value != null) {
            closeTimeoutSecs = value;
        }
    }
}
