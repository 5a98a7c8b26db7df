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

/**
 * Processes a payload through network connect and returns the response.
 */
public class MessageProcessor {

	private String terminalID                            = null;
	private String merchantID                            = null;
    private String captureMode                           = null;
    private String messageType                           = null;
    private DispatcherFactoryIF factory                  = null;
    /**
     * Starts as an empty array, not null, so the getter never returns null before the first call.
     */
    private Header[] responseMimeHeaders                 = new Header[0];
	private Metrics metrics                              = null;
    
    /**
     * Constructor
     */
    public MessageProcessor() {
        // With no factory given, a new DispatcherFactory supplies the logger, configurator and
        // online processor.
        this(new DispatcherFactory());
    }
    
    /**
     * Constructor
     *
     * @param The factory to use for creating system instances.
     */
    public MessageProcessor(DispatcherFactoryIF factory) {
        this.factory = factory;
        makeMetrics();
    }

    /**
     * Process the payload.
     *
     * @param The payload to process.
     * @param The configuration data for the tool.
     * @return The completed payload.
     */
    public String process(String data, ConfigurationData config) throws DispatcherException {
        // The text form is Base64 on both sides: the input is decoded, processed as bytes, and the
        // reply is encoded again.
        return new String(Base64.encodeBase64(process(Base64.decodeBase64(data), config)));
    }

    /**
     * Process the payload.
     *
     * @param The payload to process.
     * @param The configuration data for the tool.
     * @return The completed payload.
     */
    public byte[] process(byte[] data, ConfigurationData config) throws DispatcherException {
        TransactionControlValues mime = new TransactionControlValues();
        // Defaults go in first, so configuration defaults exist before MessageType and
        // HostProcessingSystem are read, and the control values set below come after them.
        setDefaultValues(mime, config);
        // A value given through a setter wins over the configuration field.
        String msgType = (messageType != null) ? messageType : config.getField("MessageType");
        String capture = (captureMode != null) ? captureMode : config.getField("HostProcessingSystem");
        if (msgType==null) {
            String msg = "The required field MessageType is not set.";
            factory.getEngineLogger().error(msg);
            throw new DispatcherException(DispatcherIF.Error.REQUIRED_FIELD_NOT_SET, msg);
        }
        if (capture==null) {
            String msg = "The HostProcessingSystem is not set for a passthrough operation.";
            factory.getEngineLogger().error(msg);
            throw new DispatcherException(DispatcherIF.Error.REQUIRED_FIELD_NOT_SET, msg);
        }
        // Both parts are required and joined by a slash; for example, type "A" and system "B" give
        // "A/B".
        mime.setValue("ContentType", msgType +"/"+ capture);
        mime.setValue("StatelessTransaction", "true");
        // The terminal and merchant IDs are passed as they are, null when no setter has been
        // called.
        mime.setValue("AuthTid", terminalID);
        mime.setValue("AuthMid", merchantID);
        // The metrics go with every request; setMetrics can replace the ones built in the
        // constructor.
        mime.setValue("Interface-Version", metrics.toBase64());
        OnlineProcessorIF processor = factory.makeOnlineProcessor();
        CommArgs args = processor.completeHTTPTransaction(data, mime, config, null);
        // These headers are instance state, so each call replaces the ones kept from the previous
        // reply.
        responseMimeHeaders = args.getMimeHeaders();
        return args.getData();
    }

    /**
     * Marks requests from this class as API dispatcher traffic entering through NetConnect in
     * Internet mode, with a local origin.
     */
    private void makeMetrics() {
    	metrics = new Metrics(Metrics.Service.Dispatcher, Metrics.ServiceFormat.API);
    	metrics.setPointOfEntry(Metrics.PointOfEntry.NetConnect);
    	metrics.setCommMode(CommMode.Internet);
    	metrics.setMessageOrigin(Metrics.MessageOrigin.Local);
    }

    /**
     * The destination of each default decides where it is applied; any other destination is
     * ignored. A null list means there is nothing to apply.
     */
    private void setDefaultValues(TransactionControlValues controlValues, ConfigurationData configData) throws DispatcherException {
        DefaultValue[] defaults = factory.getConfigurator().getDefaultValues(configData);
        if (defaults == null) {
            return;
        }
        for (int i=0; i<defaults.length; i++) {
            if (defaults[i].destination.equals("TransactionControlValues")) {
                controlValues.setValue(defaults[i].name, defaults[i].value);
            }
            if (defaults[i].destination.equals("ConfigurationData")) {
                setConfigDataDefaultValue(defaults, i, configData);
            }
        }
    }

    /**
     * A default fills a configuration field only when the caller has not already modified it. A
     * configurator failure is rethrown as a DispatcherException.
     */
    private void setConfigDataDefaultValue(DefaultValue[] defaults, int index, ConfigurationData configData) throws DispatcherException {
        boolean isModified = false;
        for (String modField : configData.getAllModifiedFieldList()) {
            if (modField.equals(defaults[index].name)) {
                isModified = true;
                break;
            }
        }
        try {
            if (!isModified) {
                configData.setField(defaults[index].name, defaults[index].value);
            }
        } catch (ConfiguratorException ce) {
            throw new DispatcherException(ce);
        }
    }

	/**
	 * Set the terminal ID.
	 *
	 * @param String The terminal ID to set.
	 */
	public void setTerminalID(String id) {
		this.terminalID = id;
	}

	/**
	 * Set the merchant ID.
	 *
	 * @param String The merchant ID to set.
	 */
	public void setMerchantID(String id) {
		this.merchantID = id;
	}

	/**
	 * Set the capture mode.
	 *
	 * @param String The capture mode to set.
	 */
	public void setCaptureMode(String mode) {
		this.captureMode = mode;
	}

    /**
     * Set the message type.
     *
     * @param String The message type to set.
     */
    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    /**
     * Set the Metrics.
     *
     * @param Metrics The Metrics to set.
     */
    public void setMetrics(Metrics metrics) {
        this.metrics = metrics;
    }

	/**
	 * Get the terminal ID.
	 *
	 * @return String The terminal ID to get.
	 */
	public String getTerminalID() {
		return terminalID;
	}

	/**
	 * Get the merchant ID.
	 *
	 * @return String The merchant ID to get.
	 */
	public String getMerchantID() {
		return merchantID;
	}

	/**
	 * Get the capture mode.
	 *
	 * @return String The capture mode to get.
	 */
	public String getCaptureMode() {
		return captureMode;
	}

	/**
	 * Get the message type.
	 *
	 * @return String The message type to get.
	 */
	public String getMessageType() {
		return messageType;
	}

    /**
	 * Get the Metrics.
	 *
	 * @return Metrics The Metric to get.
	 */
	public Metrics getMetrics() {
		return metrics;
	}

    /**
     * Get the original MIME headers from the response.
     *
     * @return Header[] The original headers.
     */
    public Header[] getResponseMimeHeaders() {
        return this.responseMimeHeaders;
    }
}
