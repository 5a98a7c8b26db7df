package com.alrovel.cms.sdk.proxy.translations;

import com.alrovel.cms.sdk.proxy.ConnectionInfo;
import com.alrovel.cms.sdk.proxy.MessageInfo;
import com.alrovel.cms.sdk.proxy.ProxyConfig;

/**
 * Saves the destination host to build into any records returned on the originating socket connection.
 * Checks the value first, if it is not a configured host an exception is thrown and the transaction stops.
 */
public class SetDestinationHost extends TransUtil implements TranslationIF {
    @Override
    public byte[] translate(Object connInfo, Object msgInfo, byte[] msg) throws Exception {
        ConnectionInfo cInfo = (ConnectionInfo)connInfo;
        MessageInfo mInfo = (MessageInfo)msgInfo;
        // The value is the message without its two-byte command code and its last byte.
        String value = getValueFromMsg(msg);
        // The host and targets are stored only after validation. An invalid host leaves the
        // connection unchanged and throws.
        if (ProxyConfig.isValidDestinationHost(value)) {
            cInfo.setNextDestHost(value);
            cInfo.setNextDestHostTypes(mInfo.getTargets());
            // The reply is the three-byte void form of the command.
            return emptyMsg(msg);
        } else {
            throw new Exception("Destination host: " + value +  " is not valid because it is not specified in the " +
                    "<SocketInterfaces> section of the proxy configuration " +
                    "file: proxyconfig.xml");
        }
    }
}
