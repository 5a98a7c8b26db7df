/*
 * Sends one stateless request to an online processor over HTTP and returns the response body. Each
 * call applies configurator defaults to a fresh set of transaction control values and to the
 * config. It then resolves message type and capture mode, preferring values set on this instance
 * over config fields, and fails if either is missing. The resolved values, terminal and merchant
 * IDs and encoded metrics go out as control values, and the response headers stay on the instance
 * until the next call.
 */
package com.alrovel.cms.sdk.framework;

import com.alrovel.cms.sdk.comm.CommArgs;
import com.alrovel.cms.sdk.configurator.ConfigurationData;
import com.alrovel.cms.sdk.configurator.ConfiguratorException;
import com.alrovel.cms.sdk.configurator.DefaultValue;
import com.alrovel.cms.sdk.framework.core.Metrics;
import com.alrovel.cms.sdk.framework.core.OnlineProcessorIF;
import com.alrovel.cms.sdk.framework.core.TransactionControlValues;
import com.alrovel.cms.sdk.framework.exceptions.DispatcherException;
import com.alrovel.cms.sdk.framework.factory.DispatcherFactory;
import com.alrovel.cms.sdk.framework.factory.DispatcherFactoryIF;
import com.alrovel.cms.sdk.framework.interfaces.DispatcherIF;

import org.apache.commons.codec.binary.Base64;
import org.apache.http.Header;

public class MessageProcessor {

    private String terminalID = null;
    private String merchantID = null;
    private String captureMode = null;
    private String messageType = null;
    private DispatcherFactoryIF factory = null;
    /**
     * Starts empty so the getter returns no headers, not null, before the first call; each call
     * replaces it with its own response headers.
     */
    private Header[] responseMimeHeaders = new Header[0];
    /**
     * Built by the constructor and sent Base64-encoded as the Interface-Version control value on
     * every request; setMetrics replaces it.
     */
    private Metrics metrics = null;

    public MessageProcessor() {
        this(new DispatcherFactory());
    }

    public MessageProcessor(DispatcherFactoryIF factory) {
        this.factory = factory;
        makeMetrics();
    }


    /**
     * Process the Request using the ConfigurationData object.
     */
    public String process(String data, ConfigurationData config) throws DispatcherException {
        // Text variant: the Base64 input is decoded, handled by the byte version, and the response
        // bytes are encoded back to Base64.
        return new String(Base64.encodeBase64(process(Base64.decodeBase64(data), config)));
    }

    /**
     * Process the Request using the ConfigurationData object.
     */
    public byte[] process(byte[] data, ConfigurationData config) throws DispatcherException {
        TransactionControlValues mime = new TransactionControlValues();

        // Runs before the lookups below so config defaults written here are already visible to
        // getField.
        setDefaultValues(mime, config);

        //if our class's fields are set, the defaults shouldn't overwrite them
        //the field's we'd like to use either are in the config or class attribs
        String msgType = (messageType != null) ? messageType : config.getField("MessageType");
        String capture = (captureMode != null) ? captureMode : config.getField("HostProcessingSystem");

        // Both checks log through the engine logger before throwing, and nothing has been sent
        // when they fail.
        if (msgType == null) {
            String msg = "The required field MessageType is not set.";
            factory.getEngineLogger().error(msg);
            throw new DispatcherException(DispatcherIF.Error.REQUIRED_FIELD_NOT_SET, msg);
        }
        if (capture == null) {
            String msg = "The HostProcessingSystem is not set for a passthrough operation.";
            factory.getEngineLogger().error(msg);
            throw new DispatcherException(DispatcherIF.Error.REQUIRED_FIELD_NOT_SET, msg);
        }

        // Joins the resolved values with a slash, e.g. message type "X" and capture mode "Y" give
        // "X/Y".
        mime.setValue("ContentType", msgType + "/" + capture);
        mime.setValue("StatelessTransaction", "true");
        mime.setValue("AuthTid", terminalID);
        mime.setValue("AuthMid", merchantID);
        mime.setValue("Interface-Version", metrics.toBase64());

        // A new online processor is obtained from the factory for every call.
        OnlineProcessorIF processor = factory.makeOnlineProcessor();
        CommArgs args = processor.completeHTTPTransaction(data, mime, config, null);
        responseMimeHeaders = args.getMimeHeaders();

        return args.getData();
    }

    private void makeMetrics() {
        metrics = new Metrics(Metrics.Service.Dispatcher, Metrics.ServiceFormat.API);
        metrics.setPointOfEntry(Metrics.PointOfEntry.NetConnect);
        metrics.setCommMode(CommMode.Internet);
        metrics.setMessageOrigin(Metrics.MessageOrigin.Local);
    }

    private void setDefaultValues(TransactionControlValues controlValues, ConfigurationData configData)
            throws DispatcherException {
        // Only the destinations "TransactionControlValues" and "ConfigurationData" are handled; a
        // default with any other destination is ignored.
        DefaultValue[] defaults = factory.getConfigurator().getDefaultValues(configData);

        if (defaults == null) {
            return;
        }

        for (int i = 0; i < defaults.length; i++) {

            if (defaults[i].destination.equals("TransactionControlValues")) {
                controlValues.setValue(defaults[i].name, defaults[i].value);
            }

            if (defaults[i].destination.equals("ConfigurationData")) {

                // fields the caller already set keep their values
                boolean isModified = false;

                // A default matching a field the caller already modified is skipped, so defaults
                // only fill fields not set explicitly.
                for (String modField : configData.getModifiedFieldList()) {
                    if (modField.equals(defaults[i].name)) {
                        isModified = true;
                        break;
                    }
                }

                try {
                    if (!isModified) {
                        configData.setField(defaults[i].name, defaults[i].value);
                    }
                } catch (ConfiguratorException e) {
                    // Configurator failures surface as DispatcherException, the only checked
                    // exception process declares.
                    throw new DispatcherException(e);
                }
            }
        }
    }

    //getters and setters
    public void setTerminalID(String id) {
        terminalID = id;
    }

    public void setMerchantID(String id) {
        merchantID = id;
    }

    public void setCaptureMode(String mode) {
        captureMode = mode;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public void setMetrics(Metrics metrics) {
        this.metrics = metrics;
    }

    public String getTerminalID() {
        return terminalID;
    }

    public String getMerchantID() {
        return merchantID;
    }

    public String getCaptureMode() {
        return captureMode;
    }

    public String getMessageType() {
        return messageType;
    }

    public Metrics getMetrics() {
        return metrics;
    }

    public Header[] getResponseMimeHeaders() {
        return responseMimeHeaders;
    }
}
