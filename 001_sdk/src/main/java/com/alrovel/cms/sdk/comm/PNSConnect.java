/*
 * Sends one PNS message over a TCP connection from TCPBase and waits for its reply. It overrides
 * completeTransaction directly. The default-value overrides set getSendCloseOnNextReadDefault to
 * false, a close linger of 3 seconds and port 12000. A failed send or read, or a reply that stays
 * empty, closes the connection with close(false) before the error is thrown. A successful reply
 * leaves the connection marked not busy.
 */
package com.alrovel.cms.sdk.comm;

import com.alrovel.cms.sdk.common.MessageFormat;
import com.alrovel.cms.sdk.common.Utils;
import com.alrovel.cms.sdk.configurator.ConfigurationData;
import com.alrovel.cms.sdk.configurator.ConfiguratorException;

/**
 * Implements the CommIF interface for one-shot TCP (short session) communication.
 *
 */
public class PNSConnect extends TCPBase implements CommIF {

    /**
     * Class Constructor
     *
     * @param cdata A ConfigurationData object that contains communication configuration data.
     */
    public PNSConnect(ConfigurationData cdata)
            throws CommException, ConfiguratorException {

        super(cdata);

        getLogger().debug(Utils.getMethodReturnValues(this, "get"));

    }

    @Override
    protected boolean getSendCloseOnNextReadDefault() {
        return false;
    }

    @Override
    protected int getCloseLingerSecsDefault() {
        return 3;
    }

    @Override
    protected String getHostDefault() {
        return "xxxx";
    }

    @Override
    protected int getPortDefault() {
        return 12000;
    }

    @Override
    protected String getModuleName() {
        return "PNSConnect";
    }

    @Override
    protected MessageFormat getMessageType() {
        return MessageFormat.PNS;
    }

    /**
     * Complete the request/response cycle
     *
     * @param args A CommArgs object containing the data and information needed for the
     * transaction.
     * @return CommArgs A CommArgs object containing the data and information returned from the
     * transaction.
     *
     */
    @Override
    public CommArgs completeTransaction(CommArgs args)
            throws CommException {

        byte[] outstr = args.getData();
        ClientInfo cInfo = getConnection();

        CommArgs response = null;
        byte[] respBytes = null;

        if (cInfo != null) {
            getLogger().debug("writing " + outstr.length + " bytes to: " + cInfo.connStr());

            // For persistent connections with an idle timeout, a TCPConnectMonitor over clientList
            // is started. The lock on monitorStart keeps concurrent calls from starting two
            // monitors, and a monitor that has stopped is replaced.
            if (getPersistConnection() && getCloseIdleConnectionSecs() != 0) {
                synchronized (monitorStart) {
                    if (monitor == null || !monitor.isAlive()) {
                        monitor = new TCPConnectMonitor(getCloseIdleConnectionSecs(),
                                clientList, getLogger());
                        monitor.start();
                    }
                }

            }
            // The access time is stamped before the send and again after the reply is read.
            cInfo.setLastAccessTime(System.currentTimeMillis());

            try {
                sendMessage(cInfo, outstr, getWriteTimeoutSecs(), getWriteLoopWaitMSecs(),
                        getBlockingWrite());
            } catch (CommException ex) {
                close(false);
                throw ex;
            }

            try {
                // Keep reading while empty responses come back
                while (respBytes == null || respBytes.length == 0) {

                    respBytes = recvMessage(cInfo, getReadTimeoutSecs(),
                            getReadLoopWaitMSecs(), getBlockingRead());

                    if (respBytes == null) {
                        break;
                    }
                }
            } catch (CommException ex) {
                close(false);
                throw ex;
            }

            // A null or empty reply at this point means no usable response: the connection is
            // closed and RESPONSE_FAILURE is thrown.
            if (respBytes == null || respBytes.length == 0) {
                close(false);
                throw new CommException(CommIF.Error.RESPONSE_FAILURE, "Empty String returned");
            }

            getLogger().debug("read " + respBytes.length + " bytes from: "
                    + cInfo.connStr());

            cInfo.setLastAccessTime(System.currentTimeMillis());
            // Only a successful exchange clears the busy flag here; the failure paths go through
            // close(false) instead.
            cInfo.setBusy(false);

            response = new CommArgs(respBytes);

        } else {
            // getConnection returned null, which is reported as CONNECT_FAILURE.
            throw new CommException(CommIF.Error.CONNECT_FAILURE, "Failed to connect to server");
        }
        return response;
    }

}
