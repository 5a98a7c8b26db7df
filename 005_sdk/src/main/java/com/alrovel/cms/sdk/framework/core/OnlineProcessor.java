/*
 * Sends one online transaction and returns the converted response. processRequest drives the flow:
 * it uses a converter from the factory to build the request bytes, fills control values such as
 * AuthMid, then sends them either through completeHTTPTransaction or through
 * completeTCPTransaction. After converting the reply it checks that the reply format and the SLM
 * order number match the request, then may query the proxy for host and port. The proxy is driven
 * by short CR-terminated commands: "!H"/"!P" set the host and port before sending, "!h"/"!p" read
 * them back afterwards, and replies starting with "!e" become errors. All paths share the comm
 * manager, factory and engineLogger held by DispatcherBase.
 */
package com.alrovel.cms.sdk.framework.core;

import com.alrovel.cms.sdk.comm.CommArgs;
import com.alrovel.cms.sdk.comm.CommException;
import com.alrovel.cms.sdk.comm.CommManagerIF;
import com.alrovel.cms.sdk.common.MessageFormat;
import com.alrovel.cms.sdk.common.Utils;
import com.alrovel.cms.sdk.configurator.ConfigurationData;
import com.alrovel.cms.sdk.converter.ConverterArgs;
import com.alrovel.cms.sdk.converter.ConverterException;
import com.alrovel.cms.sdk.converter.OnlineConverterIF;
import com.alrovel.cms.sdk.framework.CommModule;
import com.alrovel.cms.sdk.framework.exceptions.DispatcherException;
import com.alrovel.cms.sdk.framework.exceptions.RequestException;
import com.alrovel.cms.sdk.framework.exceptions.ResponseException;
import com.alrovel.cms.sdk.framework.factory.DispatcherFactoryIF;
import com.alrovel.cms.sdk.framework.interfaces.DispatcherIF;
import com.alrovel.cms.sdk.framework.interfaces.RequestIF;
import com.alrovel.cms.sdk.framework.interfaces.ResponseIF;

import org.apache.logging.log4j.Logger;

public class OnlineProcessor extends DispatcherBase implements OnlineProcessorIF {
    
    /**
     * Checked first in getHost; while it is false, no get-host or get-port query is sent to the
     * proxy.
     */
    private boolean isGetHostEnabled = true;

    /**
     * Takes both the engine logger and the comm manager from the factory.
     */
    public OnlineProcessor(DispatcherFactoryIF factory) throws DispatcherException {
        this.factory = factory;
        engineLogger = factory.getEngineLogger();
        comm = factory.getCommManager();
    }

    public OnlineProcessor(CommManagerIF comm, DispatcherFactoryIF factory) throws DispatcherException {
        this.factory = factory;
        engineLogger = factory.getEngineLogger();
        // The field is assigned through the class name, so the given comm manager replaces the one
        // shared by every DispatcherBase instance.
        DispatcherBase.comm = comm;

    }

    // returns the order number of an SLM new transaction, or null when no check applies
    private String getRequestOrderNumber(RequestIF req) {
        RequestImplIF request = factory.requestToImpl(req);
        // Formats other than SLM return null, which tells checkForRequestResponseConsistency to
        // skip the check.
        if (!request.getConfig().getMessageFormat().equals("SLM"))
            return null;
        try {
            if (!request.getTransactionType().equals("NewTransaction"))
                return null;
            String requestOrderNumber = request.getField("MerchantOrderNumber");
            // A missing order number becomes "", so the response must then carry no order number,
            // or a blank one.
            if (requestOrderNumber == null)
                requestOrderNumber = "";
            return requestOrderNumber;
        } catch (Exception ex) {
            // Any failure while reading the type or the field disables the check instead of
            // failing the transaction.
            return null;
        }
    }

    // close the connection and fail if the response order number differs from the request's
    private void checkForRequestResponseConsistency(String requestOrderNumber, ResponseIF response)
            throws DispatcherException {
        if (requestOrderNumber == null)
            return;
        String responseOrderNumber = null;
        try {
            responseOrderNumber = response.getField("MerchantOrderNumber");
            if (responseOrderNumber == null)
                responseOrderNumber = "";
        } catch (ResponseException ex) {
            // An unreadable response field is treated as a mismatch, because null never passes the
            // comparison below.
            responseOrderNumber = null;
        }
        // Both sides are trimmed, so a request value "123 " matches a response value " 123".
        if (responseOrderNumber != null && requestOrderNumber.trim().equals(responseOrderNumber.trim()))
            return;
        // The connection is closed before TRANSACTION_INCONSISTENCY is thrown, so the mismatched
        // reply is not left on it.
        comm.close();
        String msg = "Request/Response inconsistency.";
        engineLogger.error(msg.toString());
        throw new DispatcherException(DispatcherIF.Error.TRANSACTION_INCONSISTENCY, msg.toString());
    }

    /**
     * Using the plugin interface, create the appropriate online plugin and
     * process the transaction request.
     * 
     * @param transactionRequest
     *            The transaction request parameters.
     * @return The transaction response fields.
     */
    @Override
    public ResponseIF processRequest(RequestIF transactionRequest) throws DispatcherException {
        boolean isHTTPS;
        byte[] responsePayload = null;
        CommArgs commArgs = null;
        try {
            RequestImplIF request = factory.requestToImpl(transactionRequest);
            // Defaults are applied first, so the message type, host and fields read below already
            // include them.
            request.setDefaultValues();
            MessageFormat messageFormat = request.getMessageType();
            boolean isPNS = messageFormat == MessageFormat.PNS;
            // Sends the proxy host/port commands over the same comm manager before the transaction
            // itself.
            setHost(request);

            // Make a converter using the information passed to the plugin
            // and the message format and version.
            OnlineConverterIF converter = factory.makeOnlineConverter(request.getConfig(), request.getMessageType());

            // set the content type as required by O/LLZ
            if (messageFormat == MessageFormat.ORB)
                request.getTransactionControlValues().setValue("ContentType",
                        "application/" + factory.getOrbitalSchema().getPTIVersion());

            // create the request
            ConverterArgs args = converter.convertRequest(request);

            // Captured before sending; it stays null unless this is an SLM NewTransaction.
            String requestOrderNumber = getRequestOrderNumber(request);
            logRequestAndPayload(request, args);

            // send the request
            ConverterArgs respArgs = null;
            // Must run before the send, because it writes AuthMid (and for PNS, AuthTid) into the
            // control values that travel with the request.
            validateAuthMID(request, isPNS);
            // The protocol name picks the path: HTTPSConnect and HTTPSUpload contain "HTTPS" and
            // use the HTTP path, and every other protocol uses TCP.
            isHTTPS = request.getConfig().getProtocol().name().contains("HTTPS");
            if (isHTTPS) {
                commArgs = completeHTTPTransaction(args.getReqByteArray(), request.getTransactionControlValues(),
                        request.getConfig(),request.getMetrics());
                respArgs = converter.convertResponse(commArgs.getData(), isPNS);
            } else {
                // The request is passed so its control values go into the CommArgs; a reply
                // starting with "!e" throws instead of returning.
                responsePayload = completeTCPTransaction(args.getReqByteArray(), request, request.getConfig());
                respArgs = converter.convertResponse(responsePayload, isPNS);
            }

            // tell the user what invalid fields are not being sent
            request.getConfig().logInvalidFieldUse(engineLogger);

            // confirm that the response matches the request
            if (!isPNS)
                validateResponse(args.getFormat(), respArgs.getFormat(), converter);

            ResponseIF response = respArgs.getResponseData();
            logResponseAndPayload(respArgs);
            // Only the HTTPS path produces MIME headers to copy onto the response.
            if (isHTTPS && commArgs != null) {
                ((ResponseImplIF) response).setMIMEHeaders(commArgs.getMimeHeaders());
            }
            // for SLM new transactions, confirm that the response Order Number matches the
            // request order number
            checkForRequestResponseConsistency(requestOrderNumber, response);

            // The proxy host/port query runs only after all consistency checks have passed.
            getHost(response, request.getConfig());
            closePersistentConnection(request);
            return response;
        } catch (DispatcherException ex) {
            // DispatcherException is rethrown unchanged so its specific error code survives.
            throw ex;
        } catch (ConverterException ex) {
            throw new DispatcherException(ex);
        } catch (Exception ex) {
            engineLogger.error(ex.getMessage(), ex);
            // Any other failure is logged and reported as UNKNOWN_ERROR, with the original
            // exception kept as the cause.
            throw new DispatcherException(DispatcherIF.Error.UNKNOWN_ERROR, ex.getMessage(), ex);
        }
    }

    // close the TCP connection if PersistConnection is not enabled
    private void closePersistentConnection(RequestIF request) throws DispatcherException {
        // check if on Internet
        if (Utils.isInternet(request.getConfig().getProtocol())) {
            // Internet protocols are left open here regardless of PersistConnection.
            return;
        }
        // When PersistConnection is false the connection is closed, but only if the factory
        // reports that a comm manager was loaded.
        if (!request.getConfig().getBooleanField(("PersistConnection"))) {
            // must check if Comm manager has been instantiated or not
            if (factory.isCommManagerLoaded())
                comm.close();
        }
    }

    // set the AuthMid (and for PNS the AuthTid) control values for HTTPS Connect/Upload
    private void validateAuthMID(RequestImplIF request, boolean isPNS) throws DispatcherException {
        String authMid = null;
        String authTid = null;
        // DivisionNumber is padded to 10 characters; the PNS path switches this to 12 for
        // Bit42.CardAcquirerId.
        int padLength = 10;
        // skip Orbital requests
        if (request.getMessageType() == MessageFormat.ORB)
            return;
        // proceed only for httpsConnect/upload
        if (request.getConfig().getProtocol() != CommModule.HTTPSConnect
                && request.getConfig().getProtocol() != CommModule.HTTPSUpload)
            return;

        boolean skip = false;
        String authMidName = "DivisionNumber";
        try {
            if (isPNS) {
                authMid = request.getField("Bit42.CardAcquirerId");
                authTid = request.getField("Bit41.CardAcquirerTerminalId");
                authMidName = "Bit42.CardAcquirerId";
                padLength = 12;
                // must set dummy authMid and authTid for any POS network management section
                // skip if field "MessageHeader.MessageType" is '1800'
                skip = request.getField("MessageHeader.MessageType").equals("1800");
                // For network-management messages (type 1800), missing values become "", so they
                // pass the checks below and are still padded and sent.
                if (skip) {
                    authMid = authMid == null ? "" : authMid;
                    authTid = authTid == null ? "" : authTid;
                }
            } else {
                authMid = request.getField("DivisionNumber");
            }
        } catch (RequestException ex) {
            // A failure to read a field aborts the send as a DispatcherException.
            throw new DispatcherException(ex);
        }
        if (authMid == null && !skip) {
            engineLogger.error(authMidName + " must be set in the Request.");
            throw new DispatcherException(DispatcherIF.Error.INVALID_FIELD,
                    authMidName + " must be set in the Request.");
        }
        if (isPNS && authTid == null && !skip) {
            String msg = "Bit41.CardAcquirerTerminalId must be set in the Request.";
            engineLogger.error(msg);
            throw new DispatcherException(DispatcherIF.Error.INVALID_FIELD, msg);
        }
        // By this point authMid is non-null. It is left-padded with '0' to padLength and stored as
        // the AuthMid control value.
        authMid = Utils.padLeft(authMid, '0', padLength);
        request.getTransactionControlValues().setValue("AuthMid", authMid);

        if (isPNS) {
            // The terminal id is padded to 3 characters, whatever the length of AuthMid.
            authTid = Utils.padLeft(authTid, '0', 3);
            request.getTransactionControlValues().setValue("AuthTid", authTid);
        }
    }

    // communicate with 2nd Gen Spectrum proxy (!H and !P are the set commands)
    private void setHost(RequestImplIF request) throws DispatcherException {
        // check if on Internet
        if (Utils.isInternet(request.getConfig().getProtocol())) {
            // Internet protocols have no proxy to configure.
            return;
        }
        String host = request.getHost();
        // Upload configurations skip the proxy commands.
        if (request.getConfig().getBooleanField("IsUpload"))
            return;

        if (host != null) {
            // Sends "!H" followed by the host and a carriage return.
            setCommParameter("host", "!H", host, request.getConfig());
        }
        String port = request.getPort();
        if (port == null) {
            // The port is optional; with no port, only the host command (if any) is sent.
            return;
        }
        setCommParameter("port", "!P", port, request.getConfig());
    }

    // communicate with 2nd Gen Spectrum proxy (!h is the get command)
    private String getCommParameter(String name, String payload, ConfigurationData configData)
            throws DispatcherException {
        String receive = null;
        try {
            // Passing no request means no transaction control values are attached to the proxy
            // query.
            receive = new String(completeTCPTransaction(payload.getBytes(), null, configData));
        } catch (DispatcherException ex) {
            // the communicator already processed the exception, now process the
            // information.
            // since this method is only used by get parameters,
            // return null in case of communication exception
            engineLogger.error("Communication exception was caught while sending get " + name + " request.");
            // A failed query yields null, which getHost then stores as the host or port on the
            // response.
            return null;
        }

        // A reply beginning "T1" is reported as a configuration error, since GetHost and GetPort
        // need the proxy.
        if (receive.startsWith("T1")) {
            throw new DispatcherException(DispatcherIF.Error.PROXY_EXCEPTION,
                    "MSDK is not configured to use the Proxy. GetHost and GetPort only work with the proxy. Disable GetHost and GetPort in the configuration file.");
        }
        // Any reply other than "!h" or "!p" is only warned about here; the next check decides
        // whether it is rejected.
        if (!receive.startsWith("!h") && !receive.startsWith("!p")) {
            warn("Unexpected response from the proxy while trying to get the " + name);
            warn("Response was: " + receive);
        }
        // Only replies starting with "!" are accepted.
        if (!receive.startsWith("!")) {
            String failureMessage = "GetHost returned an invalid value. Set GetHost and GetPort only when using the MSDK Proxy.";
            engineLogger.error(failureMessage);
            throw new DispatcherException(DispatcherIF.Error.INVALID_OPERATION, failureMessage);
        }
        // Drops the two-character prefix, so a reply "!hmyhost\r" yields "myhost".
        return receive.substring(2).trim();
    }

    // communicate with 2nd Gen Spectrum proxy
    private void setCommParameter(String name, String message, String value, ConfigurationData configData)
            throws DispatcherException {
        // Builds command, value and CR, so setting port 4000 sends "!P4000\r".
        StringBuffer payload = new StringBuffer();
        payload.append(message);
        payload.append(value);
        payload.append("\r");
        String receive = null;
        StringBuffer msg = new StringBuffer("Setting the comm parameter: ");
        msg.append(payload.toString());
        engineLogger.debug(msg.toString());
        receive = new String(completeTCPTransaction(payload.toString().getBytes(), null, configData));

        // A "T1" reply returns quietly, with no acknowledgement check.
        if (receive.startsWith("T1")) {
            // already handled by comm class
            return;
        }
        // A good acknowledgement echoes the command prefix; any other reply is only logged at info
        // level and does not stop the transaction.
        if (!receive.startsWith(message)) {
            msg = new StringBuffer("Bad response for set ");
            msg.append(name);
            msg.append(" ");
            msg.append(receive);
            engineLogger.info(msg.toString());
        }
    }

    // process the byte array in the TCP comm manager
    private byte[] completeTCPTransaction(byte[] payload, RequestImplIF request, ConfigurationData configData)
            throws DispatcherException {

        CommArgs args = null;
        // Proxy commands pass a null request, so their CommArgs carry no control values.
        if (request != null)
            args = new CommArgs(payload, configData, request.getTransactionControlValues());
        else
            args = new CommArgs(payload, configData, null);
        try {
            CommArgs result = comm.completeTransaction(args);
            String response = new String(result.getData());
            // handleProxyException always throws, so the data below is returned only when the
            // reply does not start with "!e".
            if (response.startsWith("!e")) {
                handleProxyException(response);
            }
            return result.getData();
        } catch (CommException ex) {
            engineLogger.error(ex.getMessage(), ex);
            // Communication failures are logged and wrapped, so callers only handle
            // DispatcherException.
            throw new DispatcherException(ex);
        }
    }

    /**
     * Sends the payload with its control values through the comm manager and returns the raw
     * CommArgs, whose data and MIME headers processRequest reads.
     */
    @Override
    public CommArgs completeHTTPTransaction(byte[] payload, TransactionControlValues controls, ConfigurationData configData,Metrics metrics)
            throws DispatcherException {
    	// When metrics are given, a control set is created if needed so that the Base64
    	// "Interface-Version" value is always sent.
    	if(metrics!=null){
    		if(controls==null){
    			controls = new TransactionControlValues();
    		}
    		controls.setValue("Interface-Version", metrics.toBase64());
    	}
    	if (controls != null && engineLogger.isDebugEnabled())
            engineLogger.debug(controls.dumpFieldValues());
        CommArgs args = new CommArgs(payload, configData, controls);
        try {
            return comm.completeTransaction(args);
        } catch (CommException ex) {
            engineLogger.error(ex.getMessage(), ex);
            throw new DispatcherException(ex);
        }
    }

    // Parse the Proxy Exception into standard MSDK Exception
    private void handleProxyException(String payload) throws DispatcherException {
        // The connection is closed before the error is built and thrown.
        comm.close();
        // After "!e", CR-separated fields hold the error name, message, host and port;
        // "!eProxyRequestTimeout\r\rhostA\r4000" yields the host "hostA" and the port "4000".
        String[] params = payload.substring(2).split("\r");
        String hostName = "UNKNOWN";
        String port = null;
        if (params.length > 2)
            hostName = params[2];
        if (params.length > 3)
            port = params[3];

        DispatcherIF.Error error = DispatcherIF.Error.PROXY_EXCEPTION;
        String errorMsg = null;
        // For that example the error is SPECTRUM_PROXY_TIMEOUT and the message reads: The MSDK
        // Proxy failed to receive a response from host "hostA and port 4000".
        if (params[0].equals("ProxyRequestTimeout")) {
            error = DispatcherIF.Error.SPECTRUM_PROXY_TIMEOUT;
            StringBuffer msg = new StringBuffer("The MSDK Proxy ");
            msg.append("failed to receive a response from host \"");
            msg.append(hostName);
            if (port != null) {
                msg.append(" and port ");
                msg.append(port);
            }
            msg.append("\".");
            errorMsg = msg.toString();
        }
        // Other errors use the proxy's own message, or a generic one when that field is absent or
        // empty.
        if (errorMsg == null) {
            if (params.length < 2 || params[1].length() == 0)
                errorMsg = "An unknown exception was thrown by the proxy.";
            else
                errorMsg = params[1];
        }
        // The placeholder is turned back into null so the exception does not report a host name
        // that was never received.
        if (hostName.equals("UNKNOWN"))
            hostName = null;
        engineLogger.error(errorMsg);
        throw new DispatcherException(error, errorMsg, hostName, port);
    }

    // log the request and payload
    private void logRequestAndPayload(RequestIF request, ConverterArgs args) throws DispatcherException {
        // check if debug is enabled
        Logger detailLogger = factory.getDetailLogger();
        // Masking and dumping the request are skipped entirely unless detail debug logging is on.
        if (!detailLogger.isDebugEnabled())
            return;
        try {
            detailLogger.debug("Request: [" + args.getMaskedRequest() + "]");
            detailLogger.debug("[" + request.dumpMaskedFieldValues() + "]");
        } catch (Exception ex) {
            // A failure to build the masked text only warns and never stops the transaction.
            engineLogger.warn("Failed to convert the masked request.", ex);
        }
    }

    // query the proxy for the host and port and store them in the response
    private void getHost(ResponseIF response, ConfigurationData configData) throws DispatcherException {
        CommModule module = configData.getProtocol();
        if (!isGetHostEnabled) {
            return;
        }
        // Only TCPConnect and PNSConnect query the proxy; GetHost and GetPort are each optional
        // and sent as separate "!h" and "!p" commands.
        if (module == CommModule.TCPConnect || module == CommModule.PNSConnect) {
            if (configData.getBooleanField("GetHost")) {
                String host = getCommParameter("host", "!h\r", configData);
                factory.responseToImpl(response).setHost(host);
            }
            if (configData.getBooleanField("GetPort")) {
                String port = getCommParameter("port", "!p\r", configData);
                factory.responseToImpl(response).setPort(port);
            }
        }
    }

    // ensure that the request message type is compatible with the response type
    private void validateResponse(String sendFormat, String receiveFormat, OnlineConverterIF converter)
            throws DispatcherException {
        // The converter decides whether the reply format answers the sent format.
        if (converter.messageMatches(sendFormat, receiveFormat))
            return;
        // On a mismatch the connection is closed and NO_RESPONSE_RECEIVED_ERROR is thrown, because
        // the outcome of the request is unknown.
        comm.close();
        String msg = "No response was received. The request may or may not have succeeded.";
        engineLogger.error(msg);
        throw new DispatcherException(DispatcherIF.Error.NO_RESPONSE_RECEIVED_ERROR, msg);
    }

}
