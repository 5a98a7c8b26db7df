package com.alrovel.cms.sdk.proxy.translations;

import com.alrovel.cms.sdk.proxy.ConnectionInfo;
import com.alrovel.cms.sdk.proxy.MessageInfo;
import com.alrovel.cms.sdk.proxy.ProxyConfig;

/**
 * Saves the destination port to build into any records returned on the originating socket connection.
 * Checks the value first, if it is not a configured port an exception is thrown and the transaction stops.
 */
public class SetDestinationPort extends TransUtil implements TranslationIF {
    @Override
    public byte[] translate(Object connInfo, Object msgInfo, byte[] msg) throws Exception {
        ConnectionInfo cInfo = (ConnectionInfo)connInfo;
        MessageInfo mInfo = (MessageInfo)msgInfo;
        // The value is the message without its two-byte command code and its last byte.
        String value = getValueFromMsg(msg);
        // The port and targets are stored only after validation. An invalid port leaves the
        // connection unchanged and throws.
        if (ProxyConfig.isValidDestinationPort(value)) {
            cInfo.setNextDestPort(value);
            cInfo.setNextDestPortTypes(mInfo.getTargets());
            // The reply is the three-byte void form of the command.
            return emptyMsg(msg);
        } else {
            throw new Exception("Destination port: " + value +  " is not valid because it is not specified in the " +
                    "<SocketInterfaces> section of the proxy configuration " +
                    "file: proxyconfig.xml");
        }
    }
}
