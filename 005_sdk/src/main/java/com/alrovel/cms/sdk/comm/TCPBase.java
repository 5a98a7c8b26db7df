/*
 * Manages TCP connections for console clients. The constructor reads every socket, timeout,
 * failover and TLS setting from configuration, falls back to overridable default methods, and
 * rejects a missing host or port. getConnection keeps one ClientInfo per calling thread in a
 * concurrent map. It reuses that entry while its channel is open and otherwise calls doConnect,
 * optionally under a shared lock. doConnect opens a channel, applies explicitly configured socket
 * options, tries the primary host and then the failover host, and performs an SSL handshake when
 * encryption is on. close removes and closes only the calling thread's connection, and the send
 * and receive helpers pass the subclass's message format to CommUtils.
 */
package com.alrovel.cms.sdk.comm;

import com.alrovel.cms.sdk.common.MessageFormat;
import com.alrovel.cms.sdk.common.Utils;
import com.alrovel.cms.sdk.configurator.ConfigurationData;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Base class for console communication. Provides common methods to allow connection and communication over TCP sockets.
 */
public abstract class TCPBase extends CommBase {

   // maintain the clients in a concurrent map, one connection per calling thread
   protected Map<Thread, ClientInfo> clientList = new ConcurrentHashMap<Thread, ClientInfo>();
   protected TCPConnectMonitor monitor = null;
   protected Object monitorStart = new Object();
   // lock used when connects must be serialized
   protected Object syncConnect = new Object();

   /**
    * Each setting is looked up by its configuration key, with the matching get...Default method
    * supplying the fallback, so a subclass changes a default by overriding that method rather than
    * editing configuration. These overrides run from this constructor, before any subclass field
    * initializers, so they must return constants and not read subclass instance state.
    */
   public TCPBase(ConfigurationData cdata) throws CommException {
      super(cdata);

      // set the logger in CommUtils
      CommUtils.setLogger(this.getLogger());
      // set the logger in Utils
      Utils.setLogger(getLogger());

      // The field initializers declared further down run after super(cdata) and before this
      // statement, so every assignment made here replaces the initializer value rather than being
      // overwritten by it.
      this.connectFailRetries = cdata.getInteger("ConnectFailRetries", this.getConnectFailRetriesDefault());
      this.verifyHost = cdata.getBoolean("VerifyHost", this.getVerifyHostDefault());
      this.maxConnections = cdata.getInteger("MaxConnections", this.getMaxConnectionsDefault());
      this.closeLingerSecs = cdata.getInteger("CloseLingerSecs", this.getCloseLingerSecsDefault());
      this.closeIdleConnectionSecs = cdata.getInteger("CloseIdleConnectionSecs", this.getCloseIdleConnectionSecsDefault());
      this.failoverDurationSecs = cdata.getInteger("FailoverDurationSecs", this.getFailoverDurationSecsDefault());
      this.socketTimeoutSecs = cdata.getInteger("SocketTimeoutSecs", this.getSocketTimeoutSecsDefault());
      this.socketReceiveBufferSize = cdata.getInteger("SocketReceiveBufferSize", this.getSocketReceiveBufferSizeDefault());
      this.socketSendBufferSize = cdata.getInteger("SocketSendBufferSize", this.getSocketSendBufferSizeDefault());
      this.connectTimeoutSecs = cdata.getInteger("ConnectTimeoutSecs", this.getConnectTimeoutSecsDefault());
      this.readTimeoutSecs = cdata.getInteger("ReadTimeoutSecs", this.getReadTimeoutSecsDefault());
      this.writeTimeoutSecs = cdata.getInteger("WriteTimeoutSecs", this.getWriteTimeoutSecsDefault());
      this.connectLoopWaitMSecs = cdata.getInteger("ConnectLoopWaitMSecs", this.getConnectLoopWaitMSecsDefault());
      this.readLoopWaitMSecs = cdata.getInteger("ReadLoopWaitMSecs", this.getReadLoopWaitMSecsDefault());
      this.writeLoopWaitMSecs = cdata.getInteger("WriteLoopWaitMSecs", this.getWriteLoopWaitMSecsDefault());
      this.connectResourceRetryWaitMSecs = cdata.getInteger("ConnectResourceRetryWaitMSecs", this.getConnectResourceRetryWaitMSecsDefault());
      this.blockingConnect = cdata.getBoolean("BlockingConnect", this.getBlockingConnectDefault());
      this.blockingRead = cdata.getBoolean("BlockingRead", this.getBlockingReadDefault());
      this.blockingWrite = cdata.getBoolean("BlockingWrite", this.getBlockingWriteDefault());
      this.socketReuseAddress = cdata.getBoolean("SocketReuseAddress", this.getSocketReuseAddressDefault());
      this.socketKeepAlive = cdata.getBoolean("SocketKeepAlive", this.getSocketKeepAliveDefault());
      this.socketTcpNoDelay = cdata.getBoolean("SocketTcpNoDelay", this.getSocketTcpNoDelayDefault());
      this.encrypt = cdata.getBoolean("Encrypt", this.getEncryptDefault());
      this.synchronizeSSLConnect = cdata.getBoolean("SynchronizeSSLConnect", this.getSynchronizeSSLConnectDefault());
      this.synchronizeConnect = cdata.getBoolean("SynchronizeConnect", this.getSynchronizeConnectDefault());
      this.sendCloseOnNextRead = cdata.getBoolean("SendCloseOnNextRead", this.getSendCloseOnNextReadDefault());
      this.persistConnection = cdata.getBoolean("PersistConnection", this.getPersistConnectionDefault());
      this.getHost= cdata.getBoolean("GetHost", this.getGetHostDefault());
      this.getPort= cdata.getBoolean("GetPort", this.getGetPortDefault());
      this.port = cdata.getInteger("Port", this.getPortDefault());
      this.host = cdata.getString("Host", this.getHostDefault());
      this.failoverPort = cdata.getInteger("FailoverPort", this.getFailoverPortDefault());
      this.failoverHost = cdata.getString("FailoverHost", this.getFailoverHostDefault());
      // Unlike the other settings, the fallback here is the field's own current value, which is
      // still its initializer false at this point, not a Default method.
      this.logRawData = cdata.getBoolean("LogRawData", getLogRawData());
      this.serverCN = cdata.getString("ServerCN", null);
      this.failoverServerCN = cdata.getString("FailoverServerCN", null);
      this.trustStorePath = cdata.getString("TrustStorePath", null);
      // Ciphers and Protocols come in as single strings and are split into arrays. getCiphers and
      // getProtocols later turn a null result into an empty array.
      String value = cdata.getString("Ciphers", null);
      ciphers = cdata.stringToStringArray(value);
      value = cdata.getString("Protocols", null);
      protocols = cdata.stringToStringArray(value);

      // A port of 0 or a null host means that value was not configured, because those are the base
      // defaults. For example, a config with Host but no Port leaves port at 0 and ends in
      // INITIALIZATION_FAILURE. With the base getModuleName returning null, that message reads
      // "config/nullConfig.xml".
      if (getPort() != 0 && getHost() != null) {
         // if we are going to use encryption, make sure that the
         // trust store is available
         if (this.getEncrypt() == true) {
            try {
               // The trust store is checked only when encryption is enabled. A
               // FileNotFoundException from that check turns construction into an
               // INITIALIZATION_FAILURE.
               Utils.specifyTrustStore(getTrustStorePath(), null, "config");
            } catch (FileNotFoundException ex) {
               // The path reported in the error prefers the javax.net.ssl.trustStore system
               // property, then the configured TrustStorePath, and finally the literal text "null"
               // when neither is set.
               String path = System.getProperty("javax.net.ssl.trustStore");
               if (path == null) {
                  path = getTrustStorePath();
               }
               if (path == null) {
                  path = "null";
               }
               throw new CommException(CommIF.Error.INITIALIZATION_FAILURE,
                     "Trust Store File: " + path + " not found");
            }
         }
      } else {
         throw new CommException(CommIF.Error.INITIALIZATION_FAILURE,
               "Host and Port must be specified in config/"
                     + getModuleName() + "Config.xml");
      }
   }

   /**
    * The methods from here to getFailoverHostDefault hold the fallback values used by the
    * constructor when a key is absent. Socket option defaults only matter if the option's key
    * exists, because setSocketOptions skips any option whose key is absent.
    */
   protected int getConnectFailRetriesDefault() {
      return 3;
   }
   protected boolean getVerifyHostDefault() {
      return true;
   }
   protected int getMaxConnectionsDefault() {
      return 100;
   }
   protected int getCloseLingerSecsDefault() {
      // With the default of 0, close() takes the non-linger branch of CommUtils.closeConnection.
      return 0;
   }
   protected int getCloseIdleConnectionSecsDefault() {
      return 600;
   }
   protected int getFailoverDurationSecsDefault() {
      return 0;
   }
   protected int getSocketTimeoutSecsDefault() {
      return 0;
   }
   protected int getSocketReceiveBufferSizeDefault() {
      // This buffer default is never pushed to the socket on its own. setSocketOptions only sets
      // the receive buffer when SocketReceiveBufferSize appears in configuration, and otherwise
      // logs the system value.
      return 1024;
   }
   protected int getSocketSendBufferSizeDefault() {
      return 1024;
   }
   protected int getConnectTimeoutSecsDefault() {
      return 60;
   }
   protected int getReadTimeoutSecsDefault() {
      return 60;
   }
   protected int getWriteTimeoutSecsDefault() {
      return 60;
   }
   protected int getConnectLoopWaitMSecsDefault() {
      return 10;
   }
   protected int getReadLoopWaitMSecsDefault() {
      return 10;
   }
   protected int getWriteLoopWaitMSecsDefault() {
      // Write waits default to 1000 ms per loop, while the connect and read loops default to 10
      // ms.
      return 1000;
   }
   protected int getConnectResourceRetryWaitMSecsDefault() {
      return 10;
   }
   protected boolean getBlockingConnectDefault() {
      return true;
   }
   protected boolean getBlockingReadDefault() {
      return true;
   }
   protected boolean getBlockingWriteDefault() {
      return true;
   }
   protected boolean getSocketReuseAddressDefault() {
      return false;
   }
   protected boolean getSocketKeepAliveDefault() {
      return false;
   }
   protected boolean getSocketTcpNoDelayDefault() {
      return true;
   }
   protected boolean getEncryptDefault() {
      return false;
   }
   protected boolean getSynchronizeSSLConnectDefault() {
      return false;
   }
   protected boolean getSynchronizeConnectDefault() {
      return false;
   }
   protected boolean getSendCloseOnNextReadDefault() {
      return false;
   }
   protected boolean getPersistConnectionDefault() {
      return false;
   }
   protected boolean getGetHostDefault() {
      return false;
   }
   protected boolean getGetPortDefault() {
      return false;
   }
   /**
    * A null host and a port of 0 make the constructor throw unless a subclass overrides these or
    * the configuration supplies both.
    */
   protected String getHostDefault() {
      return null;
   }
   protected int getPortDefault() {
      return 0;
   }
   protected int getFailoverPortDefault() {
      return 0;
   }
   protected String getFailoverHostDefault() {
      return null;
   }
   /**
    * The returned name is only used here to build the configuration file name in the constructor's
    * error message. The base class returns null.
    */
   @Override
   protected String getModuleName() {
      return null;
   }
   
   private int port = 0;
   protected int getPort() {
      return port;
   }
   private String host = null;
   protected String getHost() {
      return host;
   }
   private int connectFailRetries = 0;
   protected int getConnectFailRetries() {
      return connectFailRetries;
   }
   private String failoverHost = null;
   protected String getFailoverHost() {
      return failoverHost;
   }
   private boolean verifyHost = false;
   protected boolean getVerifyHost() {
      return verifyHost;
   }
   private int maxConnections = 0;
   protected int getMaxConnections() {
      return maxConnections;
   }
   private int closeLingerSecs = 0;
   private int closeIdleConnectionSecs;
   protected int getCloseLingerSecs() {
      return closeLingerSecs;
   }
   protected int getCloseIdleConnectionSecs() {
      return closeIdleConnectionSecs;
   }
   private int failoverPort = 0;

   protected int getFailoverPort() {
      return failoverPort;
   }
   private int failoverDurationSecs = 0;
   protected int getFailoverDurationSecs() {
      return failoverDurationSecs;
   }
   private int socketReceiveBufferSize = 0;
   protected int getSocketReceiveBufferSize() {
      return socketReceiveBufferSize;
   }
   private int socketSendBufferSize = 0;
   protected int getSocketSendBufferSize() {
      return socketSendBufferSize;
   }
   private int socketTimeoutSecs = 0;
   protected int getSocketTimeoutSecs() {
      return socketTimeoutSecs;
   }   
   private boolean blockingConnect = true;
   protected boolean getBlockingConnect() {
      return blockingConnect;
   }   
   private int connectLoopWaitMSecs = 0;
   protected int getConnectLoopWaitMSecs() {
      return connectLoopWaitMSecs;
   }
   private int connectTimeoutSecs = 0;
   protected int getConnectTimeoutSecs() {
      return connectTimeoutSecs;
   }
   private int connectResourceRetryWaitMSecs = 0;
   protected int getConnectResourceRetryWaitMSecs() {
      return connectResourceRetryWaitMSecs;
   }
   private boolean socketReuseAddress = false;
   protected boolean getSocketReuseAddress() {
      return socketReuseAddress;
   }
   private boolean socketKeepAlive = false;
   protected boolean getSocketKeepAlive() {
      return socketKeepAlive;
   }
   private boolean socketTcpNoDelay = true;
   protected boolean getSocketTcpNoDelay() {
      return socketTcpNoDelay;
   }
   private boolean encrypt = false;
   protected boolean getEncrypt() {
      return encrypt;
   }
   private boolean synchronizeSSLConnect = false;
   protected boolean getSynchronizeSSLConnect() {
      return synchronizeSSLConnect;
   }
   private boolean synchronizeConnect = false;
   protected boolean getSynchronizeConnect() {
      return synchronizeConnect;
   }
   private boolean sendCloseOnNextRead = false;
   protected boolean getSendCloseOnNextRead() {
      return sendCloseOnNextRead;
   }
   private String serverCN = null;
   protected String getServerCN() {
      return serverCN;
   }
   private String failoverServerCN = null;
   protected String getFailoverServerCN() {
      return failoverServerCN;
   }
   private String trustStorePath = null;
   protected String getTrustStorePath() {
      return trustStorePath;
   }
   /**
    * getCiphers() replaces a null array with an empty one on first call, so doConnect always hands
    * doSSL a non-null array.
    */
   private String[] ciphers = null;
   protected String[] getCiphers() {
      if (ciphers == null) {
         ciphers = new String[0];
      }
      return ciphers;
   }
   private String[] protocols = null;
   /**
    * getProtocols() substitutes an empty array for null in the same way as getCiphers, and the
    * result is cached in the field.
    */
   protected String[] getProtocols() {
      if (protocols == null) {
         protocols = new String[0];
      }
      return protocols;
   }
   private boolean blockingRead = true;
   protected boolean getBlockingRead() {
      return blockingRead;
   }
   private int readLoopWaitMSecs = 0;
   protected int getReadLoopWaitMSecs() {
      return readLoopWaitMSecs;
   }
   private int readTimeoutSecs = 0;
   protected int getReadTimeoutSecs() {
      return readTimeoutSecs;
   }
   private boolean blockingWrite = true;
   protected boolean getBlockingWrite() {
      return blockingWrite;
   }
   private int writeLoopWaitMSecs = 0;
   protected int getWriteLoopWaitMSecs() {
      return writeLoopWaitMSecs;
   }
   private int writeTimeoutSecs = 0;
   protected int getWriteTimeoutSecs() {
      return writeTimeoutSecs;
   }   
   /**
    * The initializer true never takes effect, because the constructor always assigns this field.
    * The effective default is false, from getPersistConnectionDefault.
    */
   private boolean persistConnection = true;
   protected boolean getPersistConnection() {
      return persistConnection;
   }
   /**
    * This boolean flag is separate from the host string returned by getHost(). Its initializer
    * true is likewise replaced by the constructor's value, which defaults to false.
    */
   private boolean getHost = true;
   protected boolean getGetHost() {
      return getHost;
   }
   private boolean getPort = true;
   protected boolean getGetPort() {
      return getPort;
   }
   private boolean logRawData = false;
   protected boolean getLogRawData() {
      return logRawData;
   }

   /**
    * Gets the connection of the calling thread if it is still open. Else
    * performs a connect call and returns the new connection.
    * 
    * @return the connection info for the calling thread
    * @throws CommException
    */
   protected ClientInfo getConnection() throws CommException {
      ClientInfo retval = null;

      // get current thread
      Thread thread = Thread.currentThread();
      // The map is keyed by Thread. Entries are only added or removed for the current thread here
      // and in close, and for every thread in finalize, so a thread only ever reuses its own
      // connection.
      retval = clientList.get(thread);
      if (retval != null) {
         // set busy true
         retval.setBusy(true);
         // Check if channel is good
         try {
            // A null channel, a closed channel, or any exception while checking counts as a dead
            // connection. The entry is dropped and a fresh connect follows below.
            if (retval.getChannel() == null || retval.getChannel().isOpen() == false ) {
               // if we get here, the channel is bad
               clientList.remove(thread);
               retval = null;
            }
         } catch (Exception ex) {
            // if we get here, the channel is bad
            clientList.remove(thread);
            retval = null;
         }
      }

      if (retval == null) {
         // check the number of connections
         if (clientList.size() >= this.getMaxConnections()) {
            throw new CommException( CommIF.Error.MAX_THREADS_EXCEEDED,
                  "Maximum allowable threads/connections exceeded");
         }

         // time to make a new connection
         boolean doSync = false;
         // Only one flag applies, chosen by whether encryption is on. An encrypted client with
         // SynchronizeConnect=true but SynchronizeSSLConnect=false connects without the lock.
         if (this.getEncrypt()) {
            if (this.getSynchronizeSSLConnect()) {
               doSync = true;
            }
         } else {
            if (this.getSynchronizeConnect()) {
               doSync = true;
            }
         }

         if (doSync) {
            // The syncConnect lock serializes doConnect across all threads of this instance, so
            // only one connect or handshake runs at a time.
            synchronized (syncConnect) {
               try {
                  retval = doConnect();
               } catch (Exception ex) {
                  // Every exception from doConnect, including its own CommException, is rewrapped
                  // as CONNECT_FAILURE. The message names the primary host and port even when the
                  // failover host was the one tried.
                  throw new CommException(CommIF.Error.CONNECT_FAILURE,
                        "Could not connect to host " + getHost()
                              + ":" + getPort(), ex);
               }
            }
         } else {
            try {
                  retval = doConnect();
            } catch (Exception ex) {
               throw new CommException(CommIF.Error.CONNECT_FAILURE,
                     "Could not connect to host " + getHost() + ":"
                           + getPort(), ex);
            }
         }
         // doConnect can return null without throwing when the SSL step yields no socket. In that
         // case nothing is stored and null goes back to the caller.
         if (retval != null) {
            retval.setThread(thread);
            // set busy true
            retval.setBusy(true);
            // add item to the client map
            clientList.put(thread, retval);
         }
      }

      return retval;
   }

   @Override
   public void close() {
      try {
         // This overload passes stillValid true and only prints a CommException's stack trace
         // instead of propagating it.
         close(true);
      } catch (CommException e) {
         e.printStackTrace();
      }
   }

   /**
    * This affects only the calling thread's connection. The map entry is removed before closing,
    * so this thread's next getConnection always builds a new connection, even if the close below
    * fails.
    */
   public void close(boolean stillValid) throws CommException {
      Thread thread = Thread.currentThread();
      ClientInfo cInfo = clientList.get(thread);
      clientList.remove(thread);

      if (cInfo != null) {
         // mark the connection busy while it is being closed
         cInfo.setBusy(true);
         cInfo.setLastAccessTime(System.currentTimeMillis());
         // The close-on-next-read exchange happens only when SendCloseOnNextRead is set, the
         // caller says the connection is still valid, PersistConnection is off and encryption is
         // on. All four must hold.
         if (this.getSendCloseOnNextRead() && stillValid
               && !this.getPersistConnection()
               && this.getEncrypt()) {
            sendCloseOnNextReadEvent(cInfo);
         }
         // A CloseLingerSecs of 0 selects closeConnection(cInfo, false). Any other value,
         // including a negative one, selects the linger variant.
         if (this.getCloseLingerSecs() == 0) {
            CommUtils.closeConnection(cInfo, false);
         } else {
            CommUtils.closeConnection(cInfo, true);
         }
      }
   }

   /**
    * The base format is MessageFormat.None. Overriding it changes the framing CommUtils uses for
    * both sendMessage and recvMessage, because both pass this same value.
    */
   protected MessageFormat getMessageType() {
      return MessageFormat.None;
   }

   protected void sendMessage(ClientInfo cInfo, byte[] data,
         int timeout, int loopwait, boolean blocking) throws CommException {
      CommUtils.sendMessage(cInfo, data, timeout, loopwait, blocking, getMessageType());
   }

   protected byte[] recvMessage(ClientInfo cInfo, int timeout,
         int loopwait, boolean blocking) throws CommException {
      return CommUtils.recvMessage(cInfo, timeout, loopwait, blocking, getMessageType());
   }

   /**
    * Sends the three-character request and expects the peer to echo it exactly. Every failure is
    * only logged at info level, so close() always goes on to close the socket afterwards.
    */
   private void sendCloseOnNextReadEvent(ClientInfo info) {

      String outstr = "!c\r";
      byte[] respBytes = null;

      try {
         // The write uses the configured write timeout, loop wait and blocking mode, just like
         // normal traffic. A send failure does not skip the read that follows.
         this.sendMessage(info, outstr.getBytes(), this.getWriteTimeoutSecs(), this.getWriteLoopWaitMSecs(), this.getBlockingWrite());
      } catch (Exception ex) {
         getLogger().info("Sending of CloseOnNextReadEvent failed");
      }

      try {
         respBytes = this.recvMessage(info, this.getReadTimeoutSecs(), this.getReadLoopWaitMSecs(), this.getBlockingRead());
         if (respBytes == null || respBytes.length == 0) {
            getLogger().info("Empty Response Unexpected for: CloseOnNextReadEvent command");
         } else {
            String respString = new String(respBytes);
            // The comparison is exact, including the trailing carriage return. An echo without
            // "\r" is logged as unexpected.
            if (!respString.equals(outstr)) {
               getLogger().info("Response: " + respString + " Unexpected for: " + "CloseOnNextReadEvent command" );
            }
         }
      } catch (Exception ex) {
         getLogger().info("Receiving response for CloseOnNextReadEvent failed");
      }
   } 

   /**
    * On finalization every remaining connection is closed, whichever thread owns it. Keys are
    * collected first and removed in a second pass, so the map is emptied only after all closes
    * have been attempted.
    */
   @Override
   protected void finalize() throws Throwable {
      super.finalize();
      // close all open channels before exit
      List<Thread> marked = new ArrayList<Thread>();
      for (Map.Entry<Thread, ClientInfo> entry : clientList.entrySet()) {
         ClientInfo cInfo = entry.getValue();
         CommUtils.closeConnection(cInfo, false);
         marked.add(entry.getKey());
      }

      // remove marked items from the client map
      for (Thread thread : marked) {
         clientList.remove(thread);
      }
   }
   
   
   protected ClientInfo doConnect() throws 
   CommException, InstantiationException, IllegalAccessException, ClassNotFoundException {

      ClientInfo retval = null;

      SocketChannelWrapper channel = null;
      String connectStr = "Connection to: " + getHost() + ":"
            + getPort();
      // This local starts as the primary server CN and is switched to FailoverServerCN when the
      // failover host is used. Host verification then checks the CN of whichever host actually
      // connected.
      String serverCN = this.getServerCN();
      
      try {
         // A failure to create or open the channel aborts immediately with CONNECT_FAILURE, and
         // failover is not attempted.
         channel = SocketChannelWrapper.getInstance();
         channel.open();
      } catch (Exception e) {
         throw new CommException(CommIF.Error.CONNECT_FAILURE,
               e.getMessage());
      }
            
      // Options are applied before connecting, so buffer sizes and the other settings are in place
      // for the connect itself.
      setSocketOptions(channel);

      SocketChannelWrapper retChan = null;
      boolean isConnected = false;
      try {
         // Exceptions from the primary attempt are only logged, leaving retChan null so the
         // failover branch below can run.
         retChan =
            CommUtils.establishConnection(channel, getHost(),
                  getPort(), getConnectFailRetries(),
                  getConnectLoopWaitMSecs(), getConnectTimeoutSecs(),
                  getConnectResourceRetryWaitMSecs(), 
                  getBlockingConnect(),
                  getCloseLingerSecs());
         if (retChan != null) {
            isConnected = retChan.isConnected();
         }
      } catch (Exception ex) {
         getLogger().warn("Failed to connect to: " + getHost() + ":" + getPort());
      }

      // Failover runs only when a FailoverHost is configured and the primary produced no channel
      // or an unconnected one. Unlike the primary attempt, exceptions from the failover
      // establishConnection are not caught and propagate to getConnection.
      if  (this.getFailoverHost() != null && 
            (retChan == null || !isConnected) ) {

         getLogger().warn("Failing over to host: " + this.getFailoverHost() 
               + ":" + this.getFailoverPort());

         // use the failover host
         connectStr = "Connection to: " + this.getFailoverHost() + ":"
               + this.getFailoverPort();

         try {
            channel = SocketChannelWrapper.getInstance();
            channel.open();
         } catch (Exception e) {
            throw new CommException(CommIF.Error.CONNECT_FAILURE,
                  e.getMessage());
         }
         setSocketOptions(channel);
         serverCN = this.getFailoverServerCN();
         retChan =
            CommUtils.establishConnection(channel, this.getFailoverHost(),
                  this.getFailoverPort(), this.getConnectFailRetries(),
                  this.getConnectLoopWaitMSecs(), this.getConnectTimeoutSecs(),
                  this.getConnectResourceRetryWaitMSecs(),
                  this.getBlockingConnect(), getCloseLingerSecs());
      }
      // Connection info is saved only for a connected channel. If saving throws, retval becomes
      // null, which leads to the CONNECT_FAILURE below naming whichever host was tried last.
      try {
         if (retChan != null) {
            if (retChan.isConnected()) { 
               retval = CommUtils.saveInfo(retChan, this.getCloseLingerSecs());
            }
         }
      } catch (Exception ex) {
         retval = null;
      }
      // if we connected successfully, try to
      // do SSL handshake
      if (retval != null ) {

         // save encrypt info in class instance
         if (this.getEncrypt()) {
            // The "SSL " prefix marks the log line for encrypted connections, and setEncrypt
            // records on the ClientInfo that this connection uses encryption.
            connectStr = "SSL " + connectStr;
            retval.setEncrypt(true);
         }

         getLogger().debug(connectStr + " Succeeded");

         //============================
         // Now do SSL
         //============================
         if (this.getEncrypt()) {

            String outstr = "SSL Handshake to: " + getHost() + ":" + getPort();
            boolean success = false;

            CommException saveEx = null;
            try {
               // The expected server CN is passed only when VerifyHost is true. Otherwise null
               // goes to doSSL, and the configured ciphers and protocols are passed as arrays that
               // may be empty.
               SSLSocketWrapper sslSock = CommUtils.doSSL(retval.getChannel(), 
                     retval.getHost(),
                     retval.getLocalPort(),
                     this.getVerifyHost() ? serverCN : null, 
                     this.getConnectTimeoutSecs(), true,
                           this.getCiphers(), this.getProtocols());
               // save the info and return
               if (sslSock != null) {
                  // After the handshake, TcpNoDelay is reapplied to the SSL socket only when it is
                  // explicitly configured as false. A configured true is not reapplied here.
                  if (this.getConfig().getField("SocketTcpNoDelay") != null) {
                     if (getSocketTcpNoDelay() == false) {
                        try {
                           sslSock.setTcpNoDelay(false);
                        } catch (Exception ex) {
                           getLogger().debug("Failed to set \"TcpNoDelay\" socket option", ex);
                        }
                     }
                  }
                  success = true;
                  retval.setSSLSocket(sslSock);
                  // for SSL, channel is unchanged except if we were 
                  // handed a socketchannel wrapper at this point..
                  try {
                     // The channel is swapped only when the SSL socket exposes its own channel
                     // wrapper. If that lookup throws, the handshake is treated as failed.
                     if (sslSock.getChannelWrapper() != null) {
                        retval.setChannel(sslSock.getChannelWrapper());
                     }
                  } catch (Exception e) {
                     success = false;
                  }
               }
            } catch (CommException ex) {
               saveEx = ex;
            } finally {
               // On any unsuccessful handshake, whether from an exception, a null socket or a
               // failed channel swap, the connection is closed and retval is nulled. Only a
               // CommException is rethrown below, so a null socket ends with this method returning
               // null.
               if (success) {
                  getLogger().debug(outstr + " succeeded.");
               } else {
                  CommUtils.closeConnection(retval);
                  getLogger().error(outstr + " failed.");
                  retval = null;
               }
            }
            if (saveEx != null) {
               throw saveEx;
            }
         }
      } else {
         throw new CommException(CommIF.Error.CONNECT_FAILURE,
               connectStr + " failed.");
      }

      return retval;
   }
   
   /**
    * Each option is applied only when its key is present in configuration, so the Default method
    * values for these options never reach the socket on their own. Failures to set an option are
    * logged at debug level and never abort the connect.
    */
   private void setSocketOptions(SocketChannelWrapper channel) throws CommException {
      ConfigurationData config = this.getConfig();
      // set various socket options
      if (config.getField("SocketReuseAddress") != null) {
         try {
            channel.setReuseAddress(this.getSocketReuseAddress());
         } catch (Exception ex) {
            this.getLogger().debug(
                  "Failed to set \"ReuseAddress\" socket option", ex);
         }
      }
      if (config.getField("SocketReceiveBufferSize") != null) {
         try {
            channel.setReceiveBufferSize(this.getSocketReceiveBufferSize());
         } catch (Exception ex) {
            this.getLogger().debug(
                  "Failed to set \"ReceiveBufferSize\" socket option", ex);
         }
      } else {
         // Without a configured size, the channel's current receive buffer size is logged for
         // diagnosis, and any error while reading it is ignored.
         try {
            this.getLogger().debug("System default SocketReceiveBufferSize is: " +  channel.getReceiveBufferSize());
         } catch (Exception ex) {
         }
      }
      if (config.getField("SocketSendBufferSize") != null) {
         try {
            channel.setSendBufferSize(this.getSocketSendBufferSize());
         } catch (Exception ex) {
            this.getLogger().debug(
                  "Failed to set \"SendBufferSize\" socket option", ex);
         }
      } else {
         try {
            this.getLogger().debug("System default SocketSendBufferSize is: " +  channel.getSendBufferSize());
         } catch (Exception ex) {
         }
      }
      if (config.getField("SocketKeepAlive") != null) {
         try {
            channel.setKeepAlive(this.getSocketKeepAlive());
         } catch (Exception ex) {
            this.getLogger().debug(
                  "Failed to set \"KeepAlive\" socket option", ex);
         }
      }
      if (config.getField("SocketTcpNoDelay") != null) {
         try {
            channel.setTcpNoDelay(this.getSocketTcpNoDelay());
         } catch (Exception ex) {
            this.getLogger().debug(
                  "Failed to set \"TcpNoDelay\" socket option", ex);
         }
      }
      if (config.getField("SocketTimeoutSecs") != null) {
         try {
            // The setting is in seconds but the socket takes milliseconds, so SocketTimeoutSecs=5
            // becomes 5000.
            channel.setSoTimeout(this.getSocketTimeoutSecs() * 1000);
         } catch (Exception ex) {
            this.getLogger().debug(
                  "Failed to set \"Timeout\" socket option", ex);
         }
      }
   }
   
}
