package com.alrovel.cms.sdk.comm;

import com.alrovel.cms.sdk.common.MessageFormat;
import com.alrovel.cms.sdk.configurator.ConfigurationData;
import com.alrovel.cms.sdk.configurator.ConfiguratorException;

/**
 * Our TCP <code>CONNECT:DIRECT!</code> transaction.
 * 
 */
public class TCPConnect extends TCPBase implements CommIF{
	public TCPConnect(ConfigurationData cdata)
	throws CommException, ConfiguratorException {
		super(cdata);

	}
	
    /**
     * Send a Close connection on each transaction by default.
     * @return boolean
     */
    @Override
    protected boolean getSendCloseOnNextReadDefault() {
        return true;
    }
    /**
     * Get the name of our module.
     * @return String
     */
    @Override
    protected String getModuleName() {
        return "TCPConnect";
    }
    
    /**
     * This is SLM requests.
     */
    @Override
    protected MessageFormat getMessageType() {
        return MessageFormat.SLM;
    }

	/**
	 * Send and receive a message from the gateway server that is
	 * configured either as a proxy or to directly connect to the 
	 * Paymentech server.
	 * @param args CommArgs holding the bytes to send
	 * @return CommArgs response
	 * @throws CommException
	 */
    @Override
    public CommArgs completeTransaction(CommArgs args)
    throws CommException {
        byte [] outstr = args.getData();
        ClientInfo cInfo = this.getConnection();
        if(cInfo == null) {
            throw new CommException(Error.CONNECT_FAILURE, "could not connect to host: " + 
                    this.getHost() + " port: " + this.getPort());
        }

        CommArgs response = null;
        byte [] respBytes = null;

        getLogger().debug("writing " + outstr.length + " bytes to: " + cInfo.connStr());

        /*
         * Start the monitor thread for this if needed
         */
        if(this.getPersistConnection() && this.getCloseIdleConnectionSecs() != 0) {
            // The monitor exits once the client list is empty, so a dead or missing monitor is
            // replaced here. Idle closing needs both a persistent connection and a nonzero idle
            // limit.
            synchronized(monitorStart) {
                if(monitor == null || !monitor.isAlive()) {
                    monitor = new TCPConnectMonitor(this.getCloseIdleConnectionSecs(), 
                            clientList, getLogger());
                    monitor.start();
                } // if
            } // syncronized
        }
        
        // The access time is refreshed before the exchange, so the idle clock starts from this
        // transaction.
        cInfo.setLastAccessTime(System.currentTimeMillis());

        try {
            sendMessage(cInfo, outstr, this.getWriteTimeoutSecs(), this.getWriteLoopWaitMSecs(), this.getBlockingWrite());
        } catch (CommException ex) {
            // Any send or receive failure closes the connection instead of leaving it for reuse.
            this.close(false);
            throw ex;
        }
        
        // read the response
        try {
            respBytes = this.recvMessage(cInfo, this.getReadTimeoutSecs(), 
                    this.getReadLoopWaitMSecs(), this.getBlockingRead());
        } catch (CommException ex) {
            this.close(false);
            throw ex;
        }

        if(respBytes == null || respBytes.length == 0) {
            this.close(false);
            throw new CommException(Error.RESPONSE_FAILURE, "Empty String returned from proxy");
        }
        
        getLogger().debug("read " + respBytes.length + " bytes from: " + cInfo.connStr());

            /*
         * Now make ourselves as no longer being busy so we
         * can be cleared from the client list if the monitor
         * is trying to close us.
         */
        cInfo.setLastAccessTime(System.currentTimeMillis());
        // The client is marked not busy only after a non-empty response. Until then the monitor
        // skips it.
        cInfo.setBusy(false);

        response = new CommArgs(respBytes);

        return response;
    }
}
