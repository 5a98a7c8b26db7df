package com.alrovel.cms.sdk.adapters;

import com.alrovel.cms.sdk.common.MessageFormat;
import com.alrovel.cms.sdk.common.Utils;
import com.alrovel.cms.sdk.configurator.ConfigurationData;
import com.alrovel.cms.sdk.configurator.ConfiguratorException;
import com.alrovel.cms.sdk.framework.CommModule;
import com.alrovel.cms.sdk.framework.Dispatcher;
import com.alrovel.cms.sdk.framework.MessageProcessor;
import com.alrovel.cms.sdk.framework.batch.SubmissionDescriptorImplIF;
import com.alrovel.cms.sdk.framework.core.Metrics;
import com.alrovel.cms.sdk.framework.core.RequestImplIF;
import com.alrovel.cms.sdk.framework.exceptions.DispatcherException;
import com.alrovel.cms.sdk.framework.exceptions.RequestException;
import com.alrovel.cms.sdk.framework.exceptions.ResponseException;
import com.alrovel.cms.sdk.framework.exceptions.SubmissionException;
import com.alrovel.cms.sdk.framework.factory.DispatcherFactory;
import com.alrovel.cms.sdk.framework.interfaces.DispatcherIF;
import com.alrovel.cms.sdk.framework.interfaces.RequestIF;
import com.alrovel.cms.sdk.framework.interfaces.ResponseDescriptorIF;
import com.alrovel.cms.sdk.framework.interfaces.ResponseIF;
import com.alrovel.cms.sdk.framework.interfaces.SubmissionDescriptorIF;

import java.io.File;
import java.security.Provider;
import java.security.Security;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class NVPAdapter extends NVPAdapterStaticCache implements NVPAdapterIF
{
    /** Application logger. */
    protected static Logger logger = LogManager.getLogger("MSDKEngineLogger");

    protected static final String NEWLINE = System.getProperty("line.separator");

    public static final String EMPTY_STRING = "";
	public static final boolean REQUIRED = true;
	public static final boolean NOT_REQUIRED = false;

    // valid communication modules by action type
    public static List<CommModule> onlineCommModules = Arrays.asList(CommModule.TCPConnect, CommModule.HTTPSConnect, CommModule.PNSConnect);
    public static List<CommModule> batchCommModules = Arrays.asList(CommModule.TCPBatch, CommModule.HTTPSUpload, CommModule.PNSUpload, CommModule.SFTPBatch);
    public static List<String> responseTypes = Arrays.asList("Response", "HBCBIN", "CHNBIN", "USMCAccountUpdater", "USVIAccountUpdater",
            "EUMCAccountUpdater", "EUVIAccountUpdater", "USDIAccountUpdater", "DelimitedFileReport", "CommercialBIN", "PinlessDebitBIN", "PinDebitBIN");
    public static String responseTypesString = null;

    static
    {
        // Builds the list used in error messages, for example "Response, HBCBIN, ...,
        // PinDebitBIN".
        StringBuffer sb = new StringBuffer();
        for (String rt : responseTypes)
            sb.append(rt).append(", ");
        // The two deletes strip the trailing ", " (the space, then the comma) left by the last
        // append. This needs at least one entry in responseTypes; on an empty list the first
        // delete throws.
        sb.deleteCharAt(sb.length()-1);
        sb.deleteCharAt(sb.length()-1);
        responseTypesString = sb.toString();
    }

    /**
     * Constructor.  Uses the shared dispatcher, creating one if none exists yet.
     *
     * @throws DispatcherException
     */
    public NVPAdapter() throws DispatcherException
    {
        this((DispatcherIF)null);
    }

    /**
     * Create the NVPAdapter, using the Dispatcher passed.
     * If <code>dispatcher</code> is <code>null</code>, the shared one is kept, or a new one is
     * created when none exists yet.
     *
     * @param disp
     * @throws DispatcherException
     */
    public NVPAdapter(DispatcherIF disp) throws DispatcherException
    {
        // dispatcher is static (the static resetBatch uses it), so this assignment replaces the
        // dispatcher for every instance. A null argument keeps an existing dispatcher and creates
        // a new one only when none exists yet.
        if (disp != null)
            dispatcher = disp;
        if (dispatcher == null)
        {
            synchronized(NVPAdapterStaticCache.class)
            {
                // Double-check locking
                if (dispatcher == null)
                    dispatcher = new Dispatcher();
            }
        }
        logger.info(String.format("%s Creating instance of %s", getThreadID(), getClass().getName()));
    }

    /**
     * Main transaction handler.
     * @param args HashMap containing the name/value pair arguments for the transaction.
     * <br>
     * Control parameters are prefixed with "control." (note the trailing "dot"). They are
     * stripped out before the transaction fields are passed to the core.
     * <br>
     * Errors are not thrown; the exception text is returned under "error" and
     * "TransactionCompleted" is set to "false".
     *
     * @param args
     * @return
     * @throws DispatcherException
     * @throws RequestException
     * @throws ResponseException
     * @throws SubmissionException
     * @throws InterruptedException
     * @throws ClassNotFoundException
     * @throws InstantiationException
     * @throws IllegalAccessException
     * @throws ConfiguratorException
     * @throws AdapterException
     */
    public Map<String, String> sendToCore(Map<String, String> args)
    	throws DispatcherException, RequestException, ResponseException, SubmissionException, ClassNotFoundException, InstantiationException, IllegalAccessException, ConfiguratorException, InterruptedException, AdapterException
    {
        Map<String, String> retval = null;

        try
        {
            // Any failure is caught below, including runtime exceptions from deeper calls, so this
            // method returns normally. Callers must check TransactionCompleted rather than catch.
            retval = nvpToCore(args, new Metrics(Metrics.Service.NVPAdapter, Metrics.ServiceFormat.NVP));
            retval.put("TransactionCompleted", "true");
            return retval;
        }
        catch (Exception ex)  // catches AdapterException as well as all other errors
        {
            String errMsg = String.format("%s %s", getThreadID(), ex.toString());
            logger.error(errMsg);
            if (logger.isDebugEnabled())
                logger.debug(String.format("%s %s", getThreadID(), AdapterUtils.getStackTrace(ex)));
            // A fresh map is built, so results gathered before the failure are dropped; the reply
            // holds only "error" and TransactionCompleted.
            retval = new HashMap<String, String>();
            retval.put("error", ex.toString());
            retval.put("TransactionCompleted", "false");
            return retval;
        }
    }

    /**
     * Main transaction handler. Similar to sendToCore but the paramter names in the Map are
     * fully qualified (i.e. TransactionRequest.field). This method throws exceptions on all errors.
     * @param args
     * @return
     * @throws DispatcherException
     * @throws RequestException
     * @throws ResponseException
     * @throws SubmissionException
     * @throws InterruptedException
     * @throws ClassNotFoundException
     * @throws InstantiationException
     * @throws IllegalAccessException
     * @throws ConfiguratorException
     * @throws AdapterException
     */
    public Map<String, String> nvpToCore(Map<String, String> args)
		throws DispatcherException, RequestException, ResponseException, SubmissionException, ClassNotFoundException, InstantiationException, IllegalAccessException, ConfiguratorException, InterruptedException, AdapterException
    {
    	return(nvpToCore(args, new Metrics(Metrics.Service.NVPAdapter, Metrics.ServiceFormat.NVP)));
    }

    /**
     * Main transaction handler. Similar to sendToCore but the paramter names in the Map are
     * fully qualified (i.e. TransactionRequest.field). This method throws exceptions on all errors.
     * @param args
     * @param metrics
     * @return
     * @throws DispatcherException
     * @throws RequestException
     * @throws ResponseException
     * @throws SubmissionException
     * @throws ClassNotFoundException
     * @throws InstantiationException
     * @throws IllegalAccessException
     * @throws ConfiguratorException
     * @throws InterruptedException
     * @throws AdapterException
     */
    @Override
    public Map<String, String>nvpToCore(Map<String, String> args, Metrics metrics)
                        throws DispatcherException, RequestException, ResponseException, SubmissionException, ClassNotFoundException, InstantiationException, IllegalAccessException, ConfiguratorException, InterruptedException, AdapterException
    {
        String transID = null;
        AdapterAction action = null;
        Map<String, String> retval = new HashMap<String, String>();

        // Work on a copy, because getParam and the override helpers remove entries as they read
        // them; the caller's map is left as passed. Later steps rely on that removal: a control
        // key read with getParam never reaches setConfigOverrideOptions, so it never becomes a
        // config field.
        Map<String, String> args2 = new HashMap<String, String>(args);
        args = args2;

        // Reset and release run before the action is validated, so they take effect even when the
        // rest of the request is rejected.
        if (getBooleanParam(args, "control.ResetBatch"))
            resetBatch();

        if (args.containsKey("control.ReleaseBatchID"))
            releaseBatchID(getParam(args, "control.ReleaseBatchID"));

        transID = getParam(args, "control.TransactionID");
        if (transID != null)
            logger.info(String.format("%s processing TransactionID %s", getThreadID(), transID));

        // register the BouncyCastle security provider
        Class<?> providerClass = null;
        // This runs on every call, before the action is checked. If BouncyCastle is not on the
        // classpath, every request fails with ClassNotFoundException, which sendToCore returns as
        // an "error" entry.
        providerClass = Class.forName("org.bouncycastle.jce.provider.BouncyCastleProvider");
        // Security.addProvider returns -1 and changes nothing when a provider of the same name is
        // already installed, so repeated calls do not stack copies.
        Security.addProvider((Provider) providerClass.newInstance());
        
        String actionStr = getParam(args, "control.Action");
        if (actionStr == null)
            throw new AdapterException("control.Action is required");
        try
        {
            // valueOf matches the exact constant name, case included; any other text becomes an
            // AdapterException.
            action = AdapterAction.valueOf(actionStr);
        }
        catch (IllegalArgumentException ex)
        {
            throw new AdapterException(String.format("Action %s not supported", actionStr));
        }

        ConfigurationData config = null;
        // Read with get, not getParam, so the key stays in args. processOnline, processBatch and
        // processNetConnect each read and check it again.
        String configName = args.get("control.ConfigName");
        if (configName != null)
            config = dispatcher.getConfig(configName);
        else
            config = new ConfigurationData();

        // Without control.ConfigName the protocol comes from a default ConfigurationData. An
        // Unknown protocol combined with a MessageHeader.MessageType field is taken as a PNS
        // upload.
        CommModule protocol = config.getProtocol();
        if (protocol == CommModule.Unknown)
        {
            if (args.get("MessageHeader.MessageType") != null)
                protocol = CommModule.PNSUpload;
        }

        TransactionType transType = TransactionType.NONE;
        String transTypeStr = getParam(args, "control.TransactionType");
        if (transTypeStr != null)
        {
            try
            {
                transType = TransactionType.valueOf(transTypeStr);
            }
            catch (IllegalArgumentException ex)
            {
                throw new AdapterException(String.format("TransactionType %s not supported", transTypeStr));
            }
        }

        MessageFormat messageFormat = MessageFormat.None;
        // Read without removing. In processOnline the key is still present when
        // setConfigOverrideOptions runs, so it is passed to the config as field MessageFormat.
        String msgFormatStr = args.get("control.MessageFormat");
        if (msgFormatStr == null) {
            msgFormatStr = config.getMessageFormat();
        }
        if (msgFormatStr != null)
        {
            try
            {
                messageFormat = MessageFormat.valueOf(msgFormatStr);
            }
            catch (IllegalArgumentException ex)
            {
                throw new AdapterException(String.format("MessageFormat %s not supported", msgFormatStr));
            }
        }
        else
        {
            // without prodding, assume PNS message format
            if (args.get("MessageHeader.MessageType") != null ||
                args.get("Bit41.CardAcquirerTerminalId") != null ||
                args.get("Bit42.CardAcquirerId") != null)
                messageFormat = MessageFormat.PNS;
        }

        // these actions are outside the scope of an action~message format~trx type paradigm
        if (action == AdapterAction.ProcessTransaction && transType == TransactionType.Passthru)
            processNetConnect(args, retval, metrics);
        else
        {
            // Only ProcessTransaction, ProcessUpload, ProcessDownload and None are listed. Any
            // other action value falls through and returns an empty map.
            switch (action)
            {
                case ProcessTransaction: // SLM, PNS, or Orbital
                    processOnline(action, transType, messageFormat, args, retval, metrics);
                    break;
                case ProcessUpload:
                case ProcessDownload:
                    processBatch(action, transType, messageFormat, protocol, args, retval, metrics);
                    break;
                case None:
                    throw new AdapterException("Invalid action");
            }
        }

        return retval;
    }

    /**
     * Process an online transaction request.
     * @param action
     * @param transType
     * @param messageFormat
     * @param args
     * @param retval
     * @throws AdapterException
     */
    protected void processOnline(AdapterAction action, TransactionType transType, MessageFormat messageFormat, Map<String, String> args, Map<String, String> retval, Metrics metrics)
    	throws DispatcherException, RequestException, ResponseException, SubmissionException, ConfiguratorException, AdapterException
    {
        RequestImplIF request = null;
        ResponseIF resp = null;

        // These three keys are read with getParam before setConfigOverrideOptions, so they are not
        // pushed into the config as fields.
        boolean dumpFields = getBooleanParam(args, "control.DumpFieldValues");
        String tracenum = getParam(args, "control.TraceNumber");
        String configName = getParam(args, "control.ConfigName");
        if (configName == null)
            throw new AdapterException("control.ConfigName is required");
        ConfigurationData config = dispatcher.getConfig(configName);
        // Every control key still left in args is written into this config and removed from args,
        // except DestinationHost and DestinationPort.
        setConfigOverrideOptions(args, config);

        // create the request and put the fields in it
        String templateName = null;
        // Heartbeat takes priority over the message format. For ORB the template name is the
        // TransactionType constant name itself.
        if (transType == TransactionType.Heartbeat)
            templateName = "HeartBeat";
        else if (messageFormat == MessageFormat.SLM)
            templateName = "NewTransaction";
        else if (messageFormat == MessageFormat.PNS)
            templateName = "PNSNewTransaction";
        else if (messageFormat == MessageFormat.ORB)
        {
            if (transType == TransactionType.NONE)
                throw new AdapterException("control.TransactionType is required for Orbital transactions");
            templateName = transType.name();
        }

        request = (RequestImplIF)dispatcher.createRequest(templateName, config);
        // This runs after the overrides, so only non-control fields and the destination host and
        // port are left to copy into the request.
        copyRequestData(args, request);

        // trace number applies to Orbital only
        if (tracenum != null && messageFormat == MessageFormat.ORB)
            request.setControlField("TraceNumber", tracenum);

        // set metrics details
        metrics.setPointOfEntry(messageFormat);
        metrics.setCommMode(config.getProtocol());
        request.setMetrics(metrics);

        // The protocol is checked after the request is built but before anything is sent.
        if (!onlineCommModules.contains(config.getProtocol()))
            throw new AdapterException(String.format("Protocol %s not valid for action ProcessTransaction", config.getProtocol().name()));

        if (dumpFields)
            dumpFieldValues(request);

        if (transType == TransactionType.Heartbeat)
            resp = dispatcher.sendHeartbeat(request);
        else
            resp = dispatcher.processRequest(request);

        // Fields are copied without a prefix. ORB replies get no property entries, and only SLM
        // over TCPConnect reports a retry host and port.
        copyResponseFields(resp, retval, null);

        // properties
        if (messageFormat != MessageFormat.ORB)
            copyResponseProperties(resp, retval, null);

        // retry host/port if it's present
        if (messageFormat == MessageFormat.SLM && config.getProtocol() == CommModule.TCPConnect)
            copyRetryHostPort(resp, retval);

        if (dumpFields)
            dumpFieldValues(resp);
    }

    /**
     * Process a batch transaction.
     * @param action
     * @param transType
     * @param messageFormat
     * @param protocol
     * @param args
     * @param retval
     * @param metrics
     * @throws AdapterException
     * @throws ConfiguratorException
     * @throws DispatcherException
     * @throws RequestException
     * @throws ResponseException
     * @throws SubmissionException
     * @throws InterruptedException
     */
    protected void processBatch(AdapterAction action, TransactionType transType, MessageFormat messageFormat, CommModule protocol, Map<String, String> args, Map<String, String> retval, Metrics metrics)
    	throws AdapterException, ConfiguratorException, DispatcherException, SubmissionException, RequestException, ResponseException, InterruptedException
    {
        // getParam removes the key here, so no later setConfigOverrideOptions call writes
        // ConfigName into a config.
        String configName = getParam(args, "control.ConfigName");

        // ConfigName is required for the Start, Open and Delete transactions
        switch (transType)
        {
            case Start:
            case Open:
            case Delete:
                if (configName == null)
                    throw new AdapterException("control.ConfigName required for Start, Open, and Delete transactions");
                break;
        }
        // BatchID may be left out only for PNS, which keys uploads by MID and TID, or for Delete,
        // which works on a server file name.
        String batchID = getParam(args, "control.BatchID");
        if (batchID == null && messageFormat != MessageFormat.PNS && transType != TransactionType.Delete)
            throw new AdapterException("control.BatchID is required");

        switch (transType)
        {
            case Start:
            case Open:
            case Delete:
                break;
            // For transaction types other than Start, Open and Delete, the format stored with the
            // cached batch replaces the one derived from the request. A batch therefore keeps the
            // format it was started with.
            default:
                // for the other transactions the message format comes from the
                // config of the cached batch
                if (messageFormat != MessageFormat.PNS)
                {
                    String mf = null;
                    switch (action)
                    {
                        case ProcessUpload:
                            mf = getSubmissionDescriptor(batchID, REQUIRED).getConfig().getMessageFormat();
                            break;
                        case ProcessDownload:
                            mf = getResponseDescriptor(batchID, REQUIRED).getConfig().getMessageFormat();
                            break;
                    }
                    // This valueOf is not wrapped. A stored format that is not a MessageFormat
                    // constant surfaces as IllegalArgumentException, and a null one as
                    // NullPointerException, rather than as AdapterException.
                    messageFormat = MessageFormat.valueOf(mf);
                }
                break;
        }

        // Format None matches no case and returns with retval empty.
        switch (messageFormat)
        {
            case SLM:
                processSLMBatch(action, transType, messageFormat, batchID, configName, args, retval, metrics);
                break;
            case PNS:
                processPNSBatch(transType, configName, args, retval, metrics);
                break;
            case ORB:
                 throw new AdapterException(String.format("Batch transactions not supported for Orbital"));
        }
    }

    /**
     * Process a batch transaction request using the newer action/messageFormat/transactionType paradigm.
     * @param action
     * @param transType
     * @param messageFormat
     * @param batchID
     * @param configName
     * @param args
     * @param retval
     * @throws AdapterException
     */
    protected void processSLMBatch(AdapterAction action, TransactionType transType, MessageFormat messageFormat, String batchID, String configName, Map<String, String> args, Map<String, String> retval, Metrics metrics)
    	throws DispatcherException, SubmissionException, ConfiguratorException, RequestException, ResponseException, InterruptedException, AdapterException
    {
        if (transType == TransactionType.Start)
        {
            if (configName == null)
                throw new AdapterException("control.ConfigName is required for transaction type \"start\"");
        }
        else if (configName != null)
            logger.warn(String.format("control.ConfigName not required for transaction type %s, ignored", transType.name()));

        switch (action)
        {
            case ProcessUpload:
                switch (transType)
                {
                    case Start:     // create
                        doCreateSubmission(args, batchID, configName, retval, metrics);
                        break;
                    case Next:      // add order
                        doAddOrder(args, batchID, configName);
                        break;
                    case End:       // close and send
                        doSendSubmission(args, batchID, retval);
                        break;
                    case Cancel:
                        doCancelUpload(batchID);
                        break;
                    default:
                        throw new AdapterException(String.format("TransactionType %s not supported for action %s", transType.name(), action.name()));
                }
                break;
            case ProcessDownload:
                switch (transType)
                {
                    case Start:         // receive response
                        doReceiveResponse(args, batchID, configName, retval);
                        break;
                    case Open:          // open down file
                        doOpenFileForRead(args, batchID, retval, configName);
                        break;
                    case Delete:
                        doDeleteServerFile(args, configName, retval);
                        break;
                    case Next:          // get next
                        doGetNext(args, batchID, retval);
                        break;
                    // End and Cancel both just close and uncache the batch; nothing is sent.
                    case End:
                    case Cancel:
                        doClose(batchID);
                        break;
                    default:
                        throw new AdapterException(String.format("control.TransactionType %s not supported for action %s", transType.name(), action.name()));
                }
                break;

            // should never ever happen
            default:
                throw new AdapterException(String.format("Deprecated action \"%s\" got through to new API handler, something's fubar.", action.name()));
        }
    }

    /**
     * Process a NetConnect passthru transaction.
     * @param args
     * @param retval
     * @param metrics
     * @return
     * @throws AdapterException
     */
    protected Map<String, String> processNetConnect(Map<String, String> args, Map<String, String> retval, Metrics metrics)
    	throws AdapterException, DispatcherException, ConfiguratorException
    {
        // Metrics always record HTTPSConnect here, whatever protocol the config names.
        metrics.setPointOfEntry(Metrics.PointOfEntry.NetConnect);
        metrics.setCommMode(CommModule.HTTPSConnect);

        String configName = getParam(args, "control.ConfigName");
        if (configName == null)
            throw new AdapterException("control.ConfigName is required");

        String message = getParam(args, "Message");
        if (message == null || message.trim().length() == 0)
            throw new AdapterException("The Message element is required");

        ConfigurationData configData = dispatcher.getConfig(configName);
        // Read with get, so the key stays in args, and setNCConfigOptions also writes it into the
        // config as HostProcessingSystem.
        String hps = args.get("control.HostProcessingSystem");
        hps = hps == null ? configData.getField("HostProcessingSystem") : hps;
        if (hps == null)
            throw new AdapterException("control.HostProcessingSystem is required for all NCM transactions if it is not set in the config file or to override the config.");
        // The comparison is exact and case-sensitive.
        if (!(hps.equals("SLM") || hps.equals("TCS") || hps.equals("HCS")))
            throw new AdapterException("valid values for control.HostProcesingSystem: SLM, HCS, or TCS");

        MessageProcessor mp = new MessageProcessor();
        mp.setMetrics(metrics);

        // set override options and "control." MessageProcessor options
        setNCConfigOptions(args, configData, mp);

        // The reply is returned as one encoded string under "Response"; no fields are split out.
        String respEncoded = mp.process(message, configData);
        retval.put("Response", respEncoded);

        return retval;
    }

    /**
     * Create a submission. Each submission must have a unique batchID which
     * is placed in the submission cache.
     * @param args
     * @param batchID
     * @param configName
     * @param retval
     * @throws DispatcherException
     * @throws SubmissionException
     * @throws ConfiguratorException
     * @throws RequestException
     * @throws AdapterException
     */
    public void doCreateSubmission(Map<String, String> args, String batchID, String configName, Map<String, String> retval, Metrics metrics) throws DispatcherException, SubmissionException, ConfiguratorException, RequestException, AdapterException
    {
        // This is checked first, so nothing is created when the ID is already taken in either
        // cache.
        verifyUniqueBatchID(batchID);

        // Removed by getParam, so the password goes only to getSubmission and does not become a
        // config field.
        String passwd = getParam(args, "control.SubmissionFilePassword");
        if (passwd == null)
            throw new AdapterException("control.SubmissionFilePassword is required");

        // get the submission name, either supplied explicitly or generated
        // by the root name and seed file.
        //
        String submName = getParam(args, "control.SubmissionName");
        if (submName == null)
        {
            String root = getParam(args, "control.SubmissionNameRoot");
            if(root == null)
                throw new AdapterException("control.SubmissionName is required");
            // The name is built from the root and the config; control.SubmissionName wins when
            // both are given.
            submName = Utils.getUniqueBatchName(root, configName);
        }

        SubmissionDescriptorImplIF subm = (SubmissionDescriptorImplIF) dispatcher.getSubmission(submName, passwd, configName);
        ConfigurationData configData = subm.getConfig();
        // This call leaves DestinationHost and DestinationPort in args so that copyRequestData
        // below can set them on the header request.
        setConfigOverrideOptions(args, configData);

        if (!batchCommModules.contains(configData.getProtocol()))
            throw new AdapterException(String.format("Protocol %s not valid for this transaction", configData.getProtocol().name()));

        RequestIF headRequest = dispatcher.createRequest("SubmissionHeader", configData);
        copyRequestData(args, headRequest);
        subm.createBatch(headRequest);

        // The batch is cached only after createBatch succeeds, so a failure before that point
        // leaves batchID unused.
        metrics.setPointOfEntry(configData.getMessageFormat());
        metrics.setCommMode(configData.getProtocol());
        subm.setMetrics(metrics);

        // put in the cache
        submissionCache.put(batchID, subm);
        retval.put("SubmissionName", subm.getName());
        retval.put("FileName", subm.getFileName());
    }

    /**
     * Add an order to the submission.
     * @param args
     * @param batchID
     * @param configName
     * @throws DispatcherException
     * @throws SubmissionException
     * @throws RequestException
     * @throws ConfiguratorException
     * @throws AdapterException
     */
    public void doAddOrder(Map<String, String> args, String batchID, String configName) throws DispatcherException, RequestException, SubmissionException, ConfiguratorException, AdapterException
    {
        SubmissionDescriptorIF batchRequest = getSubmissionDescriptor(batchID, REQUIRED);
        boolean dumpFields = getBooleanParam(args, "control.DumpFieldValues");

        ConfigurationData configData = batchRequest.getConfig();
        setConfigOverrideOptions(args, configData);
        if (!batchCommModules.contains(configData.getProtocol()))
            throw new AdapterException(String.format("Protocol %s not valid for this transaction", configData.getProtocol().name()));

        RequestIF order = dispatcher.createRequest("SubmissionOrder", batchRequest.getConfig());
        copyRequestData(args, order);

        batchRequest.add(order);
        if (dumpFields)
            dumpFieldValues(order);
    }

    public void doSendSubmission(Map<String, String> args, String batchID, Map<String, String> retval) throws DispatcherException, ConfiguratorException, AdapterException, SubmissionException
    {
        if (args.get("control.ConfigName") != null)
            throw new AdapterException("control.ConfigName is not valid for transaction type End.  ConfigName can only be set during Start.");
        SubmissionDescriptorIF subDesc = getSubmissionDescriptor(batchID, REQUIRED);
        ConfigurationData configData = subDesc.getConfig();
        setConfigOverrideOptions(args, configData);
        if (!batchCommModules.contains(configData.getProtocol()))
            throw new AdapterException(String.format("Protocol %s not valid for this transaction", configData.getProtocol().name()));
        // Totals are read after closeBatch and before the send.
        subDesc.closeBatch();
        retval.put("OrderCount", String.valueOf(subDesc.getOrderCount()));
        retval.put("TotalAmounts", String.valueOf(subDesc.getTotalAmounts()));
        retval.put("TotalRecords", String.valueOf(subDesc.getTotalRecords()));
        retval.put("TotalRefundAmounts", String.valueOf(subDesc.getTotalRefundAmounts()));
        retval.put("TotalSalesAmounts", String.valueOf(subDesc.getTotalSalesAmounts()));
        dispatcher.sendSubmission(subDesc);
        // The batch is removed from the cache only after sendSubmission returns. If the send
        // throws, the closed batch stays cached under batchID until a Cancel, ReleaseBatchID or
        // ResetBatch.
        submissionCache.remove(batchID);
    }

    public void doCancelUpload(String batchID) throws AdapterException, ConfiguratorException
    {
        SubmissionDescriptorIF subm = getSubmissionDescriptor(batchID, REQUIRED);
        // Order: close, drop the name from the factory, uncache, then delete the file. The result
        // of delete is not checked, so a file that cannot be removed stays without notice.
        subm.close();

        DispatcherFactory fac = new DispatcherFactory();
        fac.removeSubmission(subm.getName());
        submissionCache.remove(batchID);

        File f = new File(subm.getFileName());
        f.delete();
    }

    public void doReceiveResponse(Map<String, String> args, String batchID, String configName, Map<String, String> retval)
                throws DispatcherException, ResponseException, SubmissionException, ConfiguratorException, RequestException, AdapterException
    {
        // Must come before receiving, so a download never replaces a batch already cached under
        // the same ID.
        verifyUniqueBatchID(batchID);

        ConfigurationData config = dispatcher.getConfig(configName);

        // Only SFTPBatch and TCPBatch can receive; every other protocol is rejected.
        switch (config.getProtocol())
        {
            case SFTPBatch:
                receiveSFTPBatch(batchID, args, config, retval);
                break;
            case TCPBatch:
                receiveTCPBatch(batchID, args, configName, retval);
                break;
            default:
                throw new AdapterException(String.format("%s protocol not applicable for this transaction", config.getProtocol()));
        }
    }

    public void receiveSFTPBatch(String batchID, Map<String, String> args, ConfigurationData config, Map<String, String> retval) throws ConfiguratorException, ResponseException, SubmissionException, DispatcherException
    {
        String respType = getParam(args, "control.ResponseType");
        if (respType == null)
            throw new AdapterException("control.ResponseType is required for the ProcessDownload/Start action");
        if (!responseTypes.contains(respType))
            throw new AdapterException(String.format("control.ResponseType valid values for SFTPBatch download: %s", responseTypesString));

        // Runs after ResponseType has been removed, so that key does not become a config field.
        setConfigOverrideOptions(args, config);

        ResponseDescriptorIF resp = dispatcher.receiveResponse(respType, config);
        if (resp != null)
        {
            retval.put("ResponseReceived", "true");

            // check for error condition
            ResponseIF err = resp.getErrorResponse();
            // Returns before caching, so after a transport error batchID is not kept and can be
            // reused.
            if (err != null) // means there was a network transport error
            {
                copyNetConnectErrorFields(err, retval);
                return;
            }

            // Descriptor fields go in first, so the explicit entries below overwrite any header
            // field with the same name.
            copyResponseDescriptorFields(resp, retval);

            retval.put("SFTPFileName", resp.getSFTPFilename());
            retval.put("FileName", resp.getFileName());
            retval.put("SubmissionName", resp.getName());
            retval.put("ResponseType", resp.getResponseType());
            retval.put("HasNext", Boolean.toString(resp.hasNext()));
            responseCache.put(batchID, resp);
        }
        else
            retval.put("ResponseReceived", "false");
    }

    public void receiveTCPBatch(String batchID, Map<String, String> args, String configName, Map<String, String> retval) throws DispatcherException, RequestException, ConfiguratorException, ResponseException, SubmissionException
    {
        RequestIF rfrRequest = null;

        String respType = getParam(args, "control.ResponseType");
        if (respType == null)
            throw new AdapterException("control.ResponseType is required for the ProcessDownload/Start action");
        if (!(respType.equals("Response") || respType.equals("RFS")))
            throw new AdapterException("control.ResponseType valid values for TCPBatch download: Response, RFS");

        // RFS uses the SubmissionStatus template; "Response" uses SubmissionResponse.
        if (respType.equals("RFS"))
            rfrRequest = dispatcher.createRequest("SubmissionStatus", configName);
        else
            rfrRequest = dispatcher.createRequest("SubmissionResponse", configName);
        // Runs before the overrides. It removes DestinationHost and DestinationPort and skips the
        // other control keys, which setConfigOverrideOptions then moves into the request's config.
        copyRequestData(args, rfrRequest);
        setConfigOverrideOptions(args, rfrRequest.getConfig());

        ResponseDescriptorIF resp = dispatcher.receiveResponse(rfrRequest);
        if (resp != null)
        {
            retval.put("ResponseReceived", "true");

            String batchRespType = resp.getResponseType();
            if (batchRespType.equals("Response"))
            {
                copyResponseDescriptorFields(resp, retval);
                retval.put("FileName", resp.getFileName());
                retval.put("SubmissionName", resp.getName());
                retval.put("ResponseType", resp.getResponseType());
                retval.put("HasNext", Boolean.toString(resp.hasNext()));
                responseCache.put(batchID, resp);
            }
            else // RFS
            {
                // Any reply type other than Response gets no descriptor fields and no
                // SubmissionName. It is still cached so that Next can read it.
                retval.put("FileName", resp.getFileName());
                retval.put("ResponseType", resp.getResponseType());
                retval.put("HasNext", Boolean.toString(resp.hasNext()));
                responseCache.put(batchID, resp);
            }
        }
        else
            retval.put("ResponseReceived", "false");
    }

    public void doGetNext(Map<String, String> args, String batchID, Map<String, String> retval) throws SubmissionException, ResponseException, AdapterException
    {
        ResponseDescriptorIF response = getResponseDescriptor(batchID, REQUIRED);
        // hasNext is read after getNext, so HasNext tells whether another record remains after
        // this one. The descriptor stays cached even when exhausted; End or Cancel releases it.
        ResponseIF resp = response.getNext();
        if (getBooleanParam(args, "control.DumpFieldValues"))
            dumpFieldValues(resp);
        copyResponseFields(resp, retval, null);
        copyResponseProperties(resp, retval, null);
        boolean hasNext = response.hasNext();
        retval.put("HasNext", Boolean.toString(hasNext));
    }

    public void doClose(String batchID) throws SubmissionException, ConfiguratorException, AdapterException
    {
        // Both lookups are optional, so closing an unknown ID is a silent no-op. Both caches are
        // checked because an ID may name either an upload or a download.
        SubmissionDescriptorIF batchRequest = getSubmissionDescriptor(batchID, NOT_REQUIRED);
        if (batchRequest != null)
        {
            batchRequest.close();
            submissionCache.remove(batchID);
        }
        ResponseDescriptorIF batchResponse = getResponseDescriptor(batchID, NOT_REQUIRED);
        if (batchResponse != null)
        {
            batchResponse.close();
            responseCache.remove(batchID);
        }
    }

    public void doOpenFileForRead(Map<String, String> args, String batchID, Map<String, String> retval, String configName) throws DispatcherException, SubmissionException, ResponseException, ConfiguratorException, AdapterException
    {
        verifyUniqueBatchID(batchID);
        ResponseDescriptorIF respDesc = null;
        String filename = getParam(args, "control.FileName");
        if (filename == null)
            throw new AdapterException("control.FileName is required for ProcessDownload/Open action.");
        String password = getParam(args, "control.SubmissionFilePassword");
        if (password == null)
            throw new AdapterException("control.SubmissionFilePassword is required for ProcessDownload/Open action.");
        respDesc = dispatcher.openDescriptor(filename, password, configName);
        // Overrides are applied to the descriptor's config only after it is opened, so they cannot
        // affect the open itself.
        setConfigOverrideOptions(args, respDesc.getConfig());
        // Cached before the fields are copied; if copying throws, the descriptor stays cached
        // under batchID.
        responseCache.put(batchID, respDesc);
        copyResponseDescriptorFields(respDesc, retval);
        retval.put("SubmissionName", respDesc.getName());
        retval.put("FileName", respDesc.getFileName());
    }

    public void doDeleteServerFile(Map<String, String> args, String configName, Map<String, String> retval) throws DispatcherException, ConfiguratorException, AdapterException
    {
        String fname = getParam(args, "control.SFTPFileName");
        if (fname == null)
            throw new AdapterException("control.SFTPFileName is required for Delete transaction");
        ConfigurationData config = dispatcher.getConfig(configName);
        setConfigOverrideOptions(args, config);
        // The pass phrase may come from the config file or from control.RSAMerchantPassPhrase,
        // which the override call above has just applied.
        if (config.getField("RSAMerchantPassPhrase") == null)
            throw new AdapterException("control.RSAMerchantPassPhrase is required for Delete transaction");
        boolean success = dispatcher.deleteServerFile(fname, config);
        retval.put("FileDeleted", Boolean.toString(success));
    }

    /**
     * Process a PNS upload request.
     * @param transType
     * @param configName
     * @param args
     * @param retval
     * @param metrics
     * @throws DispatcherException
     * @throws RequestException
     * @throws ConfiguratorException
     * @throws ResponseException
     * @throws InterruptedException
     * @throws AdapterException
     */
    public void processPNSBatch(TransactionType transType, String configName, Map<String, String> args, Map<String, String> retval, Metrics metrics)
    	throws DispatcherException, RequestException, ConfiguratorException, ResponseException, InterruptedException, AdapterException
    {
        if (configName == null && transType == TransactionType.Start)
            throw new AdapterException("control.ConfigName is required for transaction type Start");
        // MID and TID are read with get, not getParam, so they stay in args and are also copied
        // into the request as fields.
        String mid = args.get("Bit42.CardAcquirerId");
        if (mid == null)
            throw new AdapterException("Bit42.CardAcquirerId (MID) is required for PNS uploads");
        String tid = args.get("Bit41.CardAcquirerTerminalId");
        if (tid == null)
            throw new AdapterException("Bit41.CardAcquirerTerminalId (TID) is required for PNS uploads");
        // The key is a plain concatenation with no separator. For example, MID "123" with TID "45"
        // gives "12345", and so does MID "12" with TID "345".
        String uploadKey = mid + tid;

        boolean dumpFields = getBooleanParam(args, "control.DumpFieldValues");
        RequestIF request = null;
        ResponseIF response = null;

        // Cancel builds no request; it only drops the cached config and notifies the dispatcher.
        if (transType != TransactionType.Cancel)
        {
            // create the request and put the fields in it
            request = createPNSUploadRequest(transType, uploadKey, args, configName, metrics);

            if (dumpFields)
                dumpFieldValues(request);

            response = processPNSUpload(request, transType, uploadKey);
            copyResponseFields(response, retval, null);
            copyResponseProperties(response, retval, null);
            if (dumpFields)
                dumpFieldValues(response);
        }
        else
            doCancelPNSUpload(mid, tid);

        // the cached config is no longer needed once the upload has ended
        if (transType == TransactionType.End)
            configCache.remove(uploadKey);
    }

    /**
     * Helper method for processPNSBatch.
     * @param request
     * @param transType
     * @param uploadKey mid/tid concat
     * @return
     * @throws DispatcherException
     * @throws InterruptedException
     * @throws AdapterException
     */
    public ResponseIF processPNSUpload(RequestIF request, TransactionType transType, String uploadKey) throws DispatcherException, InterruptedException, AdapterException
    {
        ResponseIF response = null;
        // Only Start, Next and End send anything; any other type returns null.
        switch (transType)
        {
            case Start:
                response = dispatcher.startPNSUpload(request);
                break;
            case Next:
                response = dispatcher.processPNSUpload(request);
                break;
            case End:
                response = dispatcher.endPNSUpload(request);
                break;
        }

        return response;
    }

    /**
     * Helper method for processPNSBatch.
     * @param transType
     * @param uploadKey mid/tid concat
     * @param args
     * @param configName
     * @return
     * @throws DispatcherException
     * @throws RequestException
     * @throws ConfiguratorException
     * @throws AdapterException
     */
    public RequestIF createPNSUploadRequest(TransactionType transType, String uploadKey, Map<String, String> args, String configName, Metrics metrics)
    	throws DispatcherException, RequestException, ConfiguratorException, AdapterException
    {
        RequestImplIF request = null;
        ConfigurationData configData = null;
        // check for required params
        String messageType = getParam(args, "MessageHeader.MessageType");
        if (messageType == null)
            throw new AdapterException("MessageHeader.MessageType is required for PNS uploads");

        // either get the configData from the map, or from the cache
        if (transType == TransactionType.Start)
        {
            // On Start the config is loaded, overridden once and cached under uploadKey. This
            // happens before the HostProcessingSystem check, so a Start that fails that check
            // still leaves an entry. Next and End reuse the cached config, so control overrides
            // sent with them are not applied.
            configData = dispatcher.getConfig(configName);
            setConfigOverrideOptions(args, configData);
            // cache the configData
            configCache.put(uploadKey, configData);
            // HostProcessingSystem
            // must be either in the config file or in the control params for
            // start transactions.
            if (configData.getField("HostProcessingSystem") == null)
                throw new AdapterException("HostProcessingSystem must be set in the configuration file, or control.HostProcessingSystem is required in the transaction");
            request = (RequestImplIF)dispatcher.createRequest("PNSNewTransaction", configData);
        }
        else if (transType == TransactionType.Next || transType == TransactionType.End)
        {
            // Next and End need an earlier Start for the same MID and TID; without one nothing is
            // cached and the call throws.
            configData = configCache.get(uploadKey);
            if (configData == null)
                throw new AdapterException("Couldn't find cached config data for mid/tid " + uploadKey);
            request = (RequestImplIF)dispatcher.createRequest("PNSNewTransaction", configData);
        }
        else
            throw new AdapterException(String.format("TransactionType %s not supported for PNS Upload", transType.toString()));

        // copyRequestData skips control keys. On Start they were already moved into the config; on
        // Next and End they are left unused.
        copyRequestData(args, request);
        // MessageType was removed from args above, so set it explicitly
        request.setField("MessageHeader.MessageType", messageType);
        // The point of entry is always Tandem for PNS uploads.
        metrics.setCommMode(configData.getProtocol());
        metrics.setPointOfEntry(Metrics.PointOfEntry.Tandem);
        request.setMetrics(metrics);
        return request;
    }

    /**
     * Cancel a PNS upload.
     * @param mid
     * @param tid
     * @throws DispatcherException
     */
    public void doCancelPNSUpload(String mid, String tid) throws DispatcherException
    {
        String uploadKey = mid + tid;
        ConfigurationData configData = configCache.get(uploadKey);
        if (configData == null)
            throw new AdapterException(String.format("Upload cache for mid=%s, tid=%s not found", mid, tid));
        // The entry is removed before the dispatcher is told. Even if cancelPNSUpload throws, the
        // upload can no longer be continued or cancelled again.
        configCache.remove(uploadKey);
        dispatcher.cancelPNSUpload(mid, tid, configData);
    }

    /**
     * Create a new request for an Orbital transaction.
     * @param transType
     * @param configName
     * @return
     * @throws AdapterException
     */
    public RequestImplIF createOrbitalRequest(String transType, String configName) throws AdapterException
    {
        RequestIF request = null;
        try
        {
            // A DispatcherException is rethrown as AdapterException, with the original as cause
            // and naming the TransactionType to check.
            request = dispatcher.createRequest(transType, configName);
        }
        catch (DispatcherException ex)
        {
            throw new AdapterException(String.format("Unable to create Orbital transaction. Verify that the TransactionType '%s' is correct.", transType), ex);
        }
        return (RequestImplIF)request;
    }

    /**
     * Copies the response fields to a HashMap.
     * @param resp
     * @param retval
     * @param prefix
     * @throws ResponseException
     */
    protected static void copyResponseFields(ResponseIF resp, Map<String, String> retval, String prefix) throws ResponseException
    {
        // A null response adds nothing. With prefix "Totals", a field is stored as
        // "Totals.<name>"; with a null prefix the bare name is used. Reassigning prefix affects
        // only this call.
        if (resp != null)
        {
            // store the values in the HashMap
            if (prefix != null)
                prefix += ".";
            else
                prefix = "";
            String [] elements = resp.getResponseFieldIDs();
            for (String name : elements)
                retval.put(prefix + name, resp.getField(name));
        }
    }

    /**
     * Copy RetryHost and RetryPort to retval if they exist.
     * @param resp
     * @param retval
     */
    public static void copyRetryHostPort(ResponseIF resp, Map<String, String> retval)
    {
        // Empty values are skipped. Any exception, including one from a null resp, is swallowed,
        // so the keys are simply absent.
        try
        {
            String host = resp.getHost();
            if (host != null && host.length() > 0)
                retval.put("RetryHost", host);
            String port = resp.getPort();
            if (port != null && port.length() > 0)
                retval.put("RetryPort", port);
        }
        catch (Exception ex)
        {
            // ignore exceptions, means it doesn't exist
        }
    }

    /**
     * Put parameters from the response descriptor into the HashMap.
     * @param resp
     * @param retval
     * @throws ResponseException
     */
    protected static void copyResponseDescriptorFields(ResponseDescriptorIF resp, Map<String, String> retval) throws ResponseException, SubmissionException
    {
        String respType = resp.getResponseType();
        // Only descriptors of type Response or Batch are copied; for any other type nothing is
        // added.
        if (!(respType.equals("Response") || respType.equals("Batch")))
            return;

        // means no network transport error
        retval.put("IsNetConnectError", "false");

        // only put out the SFTP file name if there is one
        String str = resp.getSFTPFilename();
        if (str != null)
            retval.put("SFTPFileName", str);

        ResponseIF holder = null;
        // any of these sections may be absent, so check for nulls
        //
        holder = resp.getHeader();
        // Header fields are copied without a prefix and can overwrite keys already in retval. The
        // other sections are prefixed, for example "Trailer.<name>".
        if (holder != null)
            copyResponseFields(holder, retval, null);

        holder = resp.getBatchTotals();
        if (holder != null)
            copyResponseFields(holder, retval, "BatchTotals");

        holder = resp.getTotals();
        if (holder != null)
            copyResponseFields(holder, retval, "Totals");

        holder = resp.getTrailer();
        if (holder != null)
            copyResponseFields(holder, retval, "Trailer");
    }

    /**
     * Copy ResponseIF properties to the HashMap
     * @param resp
     * @param retval
     */
    protected static void copyResponseProperties(ResponseIF resp, Map<String, String> retval, String prefix)
    {
        if (resp != null)
        {
            if (prefix != null)
                prefix += ".";
            else
                prefix = "";
            // Uses the same prefix rule as copyResponseFields. All five keys are written for every
            // non-null response.
            retval.put(prefix + "NumExtraFields", String.valueOf(resp.getNumExtraFields()));
            retval.put(prefix + "IsConversionError", String.valueOf(resp.isConversionError()));
            retval.put(prefix + "LeftoverData", resp.getLeftoverData());
            retval.put(prefix + "ErrorDescription", resp.getErrorDescription());
            retval.put(prefix + "HasExtraFields", String.valueOf(resp.hasExtraFields()));
        }
    }

    /**
     * Called to pack a netconnect error.
     * @param ncError
     * @param retval
     * @throws ResponseException
     * @throws SubmissionException
     */
    protected static void copyNetConnectErrorFields(ResponseIF ncError, Map<String, String> retval) throws ResponseException, SubmissionException
    {
        // Marks the reply as a transport error; copyResponseDescriptorFields sets the same key to
        // "false" otherwise, so callers can branch on it.
        retval.put("IsNetConnectError", "true");
        for (String name : ncError.getResponseFieldIDs())
            retval.put(name, ncError.getField(name));
    }

    /**
     * Override configuration data values from the control parameters.
     * @param args
     * @param configData
     * @throws ConfiguratorException
     */
    protected static void setConfigOverrideOptions(Map<String, String> args, ConfigurationData configData) throws ConfiguratorException
    {
        // Entries are dropped through the iterator's remove, which avoids a
        // ConcurrentModificationException while iterating.
        Iterator<Map.Entry<String, String>> i = args.entrySet().iterator();
        while (i.hasNext())
        {
            Map.Entry<String, String> arg = i.next();
            String key = arg.getKey();
            if (key != null && key.startsWith("control."))
            {
                // destination host and port are handled by copyRequestData
                if ( !(key.equals("control.DestinationHost") || key.equals("control.DestinationPort")) )
                {
                    // 8 is the length of "control.", so "control.MerchantID" becomes config field
                    // "MerchantID".
                    String fieldName = key.substring(8);
                    String value = arg.getValue();
                    // doesn't seem possible
                    if (fieldName != null)
                    {
                        configData.setField(fieldName, value);
                        // The key is removed so that later steps, including copyRequestData, do
                        // not see it again.
                        i.remove();
                    }
                }
            }
        }
    }

    /**
     * Same as above, but for NetConnect; some options are set on the MessageProcessor directly.
     * @param args
     * @param configData
     * @param mp
     * @throws ConfiguratorException
     */
    protected static void setNCConfigOptions(Map<String, String> args, ConfigurationData configData, MessageProcessor mp) throws ConfiguratorException
    {
        // Unlike setConfigOverrideOptions, DestinationHost and DestinationPort are not excluded
        // here. Every control key ends up either on the MessageProcessor or in the config.
        Iterator<Map.Entry<String, String>> i = args.entrySet().iterator();
        while (i.hasNext())
        {
            Map.Entry<String, String> arg = i.next();
            String key = arg.getKey();
            if (key != null && key.startsWith("control."))
            {
                String fieldName = key.substring(8);
                String value = arg.getValue();
                // doesn't seem possible
                if (fieldName != null)
                {
                    // these can be set on the message processor directly
                    if (fieldName.equals("CaptureMode"))
                    {
                        // CaptureMode, MerchantID, MessageType and TerminalID go only to the
                        // MessageProcessor, never to the config.
                        mp.setCaptureMode(value);
                        i.remove();
                    }
                    else if (fieldName.equals("MerchantID"))
                    {
                        mp.setMerchantID(value);
                        i.remove();
                    }
                    else if (fieldName.equals("MessageType"))
                    {
                        mp.setMessageType(value);
                        i.remove();
                    }
                    else if (fieldName.equals("TerminalID"))
                    {
                        mp.setTerminalID(value);
                        i.remove();
                    }
                    else
                    {
                        configData.setField(fieldName, value);
                        i.remove();
                    }
                }
            }
        }
    }

    /**
     * Scan the HashMap for fields and control fields starting with "control." and
     * do the appropriate thing with them.
     * @param args
     * @param request
     * @throws RequestException
     */
    protected static void copyRequestData(Map<String, String> args, RequestIF request) throws RequestException
    {
        // Destination host and port are the only control keys this method consumes. They are
        // removed so that a later override pass does not put them into the config.
        String dhost = args.get("control.DestinationHost");
        if (dhost != null)
        {
            request.setHost(dhost);
            // remove from map so that it won't be used by
            // the adapter again.
            args.remove("control.DestinationHost");
        }

        String dport = args.get("control.DestinationPort");
        if (dport != null)
        {
            request.setPort(dport);
            args.remove("control.DestinationPort");
        }

        // Other control keys are skipped but left in args; only non-control entries become request
        // fields.
        for (Map.Entry<String,String> each : args.entrySet())
        {
            if (!each.getKey().startsWith("control."))
                request.setField(each.getKey(), each.getValue());
        }
    }

    /**
     * Retrieve the SubmissionDescriptor for the batch ID from the cache.
     * If missing and <code>isRequired</code> is <code>true</code>, then an
     * AdapterException is thrown.
     * @param batchID
     * @param isRequired flag whether a <code>null</code> value is a fatal exception
     * condition or not.
     * @return
     * @throws ConfiguratorException
     * @throws AdapterException
     */
    protected static SubmissionDescriptorIF getSubmissionDescriptor(String batchID, boolean isRequired) throws ConfiguratorException, AdapterException
    {
        SubmissionDescriptorIF subDesc = submissionCache.get(batchID);
        if (subDesc == null && isRequired)
            throw new AdapterException(String.format("control.BatchID: %s not found in cache", batchID));
        return subDesc;
    }

    /**
     * Retrieve the ResponseDescriptor for the batch ID from the cache.
     * If missing and <code>isRequired</code> is <code>true</code>, then an
     * AdapterException is thrown.
     * @param batchID
     * @param isRequired flag whether a <code>null</code> value is a fatal exception
     * condition or not.
     * @return
     * @throws AdapterException
     */
    protected static ResponseDescriptorIF getResponseDescriptor(String batchID, boolean isRequired) throws AdapterException
    {
        ResponseDescriptorIF respDesc = responseCache.get(batchID);
        if (respDesc == null && isRequired)
            throw new AdapterException(String.format("control.BatchID: %s not found in cache", batchID));
        return respDesc;
    }

    /**
     * Verify that the submission/download batch ID has not already been used.
     * Checks both submissionCache and responseCache.
     * @param batchID
     * @throws AdapterException
     */
    protected static void verifyUniqueBatchID(String batchID) throws AdapterException
    {
        // Upload and download IDs share one namespace: an ID held by either cache is rejected.
        if (submissionCache.get(batchID) != null || responseCache.get(batchID) != null)
		{
            String err = String.format("control.BatchID: %s already in use", batchID);
			throw new AdapterException(err);
		}
    }

    /**
     * For debug and tracing.
     * @return
     */
    public static String getThreadID()
    {
        // For example, thread id 17 gives "[17]"; this is prefixed to log lines to tell concurrent
        // calls apart.
        return "[" + Thread.currentThread().getId() + "]";
    }

    /**
     * Use for diagnostic dump of request fields. Only logged if debug
     * logging is on.
     * @param request
     */
    public static void dumpFieldValues(RequestIF request)
    {
        logger.debug("--- Dump of Request Fields:");
        // The dump string is built before debug() is called, so its cost is paid even when debug
        // logging is off.
        logger.debug(request.dumpFieldValues());
        logger.debug("--- End of Dump ---");
    }

    /**
     * Use for diagnostic dump of response fields. Only logged if debug
     * logging is on.
     * @param response
     */
    public static void dumpFieldValues(ResponseIF response)
    {
        logger.debug("--- Dump of Response Fields:");
        logger.debug(response.dumpFieldValues());
        logger.debug("--- End of Dump ---");
    }

    /**
     * Given name string, return value and remove from parameter map.
     * @param paramName
     * @param args
     * @return
     */
    public static String getParam(Map<String, String> args, String paramName)
    {
        // A second call for the same name returns null, because the first call removed it. An
        // absent key and a key mapped to null both give null.
        String value = args.get(paramName);
        args.remove(paramName);
        return(value);
    }

    /**
     * Get boolean parameter.  Returns <code>true</code> if "true" is supplied, else
     * <code>false</code>.
     * @param args
     * @param name
     * @return
     */
    public static boolean getBooleanParam(Map<String, String> args, String name)
    {
        String str = getParam(args, name);

        // Only "true", in any letter case, counts; "yes", "1" or an absent key give false.
        return (str != null ? str.toLowerCase().equals("true") : false);
    }

    /**
     * Clear both the submission and response caches, delete their files and
     * clean the outgoing and incoming batch directories. Call if there's an
     * unrecoverable error that won't go away on its own.
     */
    public static void resetBatch()
    {
        // Static, so it acts at once on the caches and dispatcher shared by all instances.
        DispatcherFactory fac = new DispatcherFactory();
        String msdkHome = fac.getHomeDirectory() + System.getProperty("file.separator");
        SubmissionDescriptorIF subm;
        ConfigurationData configData = null;

        // outgoing
        Iterator<Map.Entry<String, SubmissionDescriptorIF>> i = submissionCache.entrySet().iterator();
        Map.Entry<String, SubmissionDescriptorIF> each = null;
        while (i.hasNext())
        {
            each = i.next();
			subm = each.getValue();
            // Directory paths come from the first cached descriptor's config; the configs of other
            // batches are not consulted.
            if (configData == null)
                configData = subm.getConfig();
            subm.close();
            fac.removeSubmission(subm.getName());
            File f = new File(subm.getFileName());
            f.delete();
        }
        submissionCache.clear();

        // incoming
        Iterator<Map.Entry<String, ResponseDescriptorIF>> i2 = responseCache.entrySet().iterator();
        Map.Entry<String, ResponseDescriptorIF> each2 = null;
        while (i2.hasNext())
        {
            each2 = i2.next();
            ResponseDescriptorIF resp = each2.getValue();
            if (configData == null)
                configData = resp.getConfig();
            resp.close();
            File f = new File(resp.getFileName());
            f.delete();
        }
        responseCache.clear();
        
        // get file paths
        String outgoing = configData != null ? configData.getField("OutgoingBatchDirectory") : "outgoing";
        // With both caches empty the defaults "outgoing" and "incoming" are used. If a config
        // lacks the field, the value is null and that directory is not cleaned.
        String incoming = configData != null ? configData.getField("IncomingBatchDirectory") : "incoming";

        // clean the outbound file directory
        try
        {
		if (outgoing != null)
            {
                // A relative path is resolved against the home directory; for example, "outgoing"
                // becomes the home directory, a separator, then "outgoing".
                if (!Utils.isAbsolutePath(outgoing))
                    outgoing = msdkHome + outgoing;
                File dir = new File(outgoing);
                // listFiles returns null when the path is not a readable directory; the loop then
                // throws and the catch skips cleaning. Only files are deleted; subdirectories
                // stay.
                File [] files = dir.listFiles();
                for (File file : files)
                {
                    if (!file.isDirectory())
                        file.delete();
                }
            }
        }
        catch (Exception ex)
        {
            // ignore (directory doesn't exist)
        }

        // clean the inbound file directory
        try
        {
            if (incoming != null)
            {
                if (!Utils.isAbsolutePath(incoming))
                    incoming = msdkHome + incoming;
                File dir = new File(incoming);
                File [] files = dir.listFiles();
                for (File file : files)
                {
                    if (!file.isDirectory())
                        file.delete();
                }
            }
        }
        catch (Exception ex)
        {
            // ignore (directory doesn't exist)
        }

        // The dispatcher is disposed after the caches and files are handled, and the PNS config
        // cache is cleared last.
        dispatcher.dispose();

        configCache.clear();
    }

    /**
     * Release a batch from the caches.
     * @param id
     */
    public static void releaseBatchID(String id)
    {
        // Unlike doClose, descriptors are only dropped here, not closed, and their files stay in
        // place. The ID is also removed from configCache, whose keys are MID plus TID.
        submissionCache.remove(id);
        responseCache.remove(id);
        configCache.remove(id);
    }
}
