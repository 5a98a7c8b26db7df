/*
 * Turns a flat name/value map into dispatcher calls for online transactions, batch files and net
 * connect messages, and returns the results as another flat map. nvpToCore reads control.Method,
 * classifies it with methodToOperation, and routes it to processOnline, processBatch or
 * processNetConnect. Batch and PNS upload work is split across separate calls, tied together by
 * control.BatchID or by MID plus TID. Between calls, submissions, response descriptors and PNS
 * configs are held in the inherited caches, and live PNS uploads in a static map of worker
 * threads. Control keys are removed from the caller's map as they are read, so the order of reads
 * decides which component sees each key.
 */
package com.alrovel.cms.sdk.adapters;

import com.alrovel.cms.sdk.common.MessageFormat;
import com.alrovel.cms.sdk.common.Operation;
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
import java.io.PrintWriter;
import java.io.StringWriter;
import java.security.Provider;
import java.security.Security;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * The PNS thread map is static, so an upload started through one instance can be continued through
 * another.
 */
public class NVPAdapterOldAPI extends NVPAdapterStaticCache implements NVPAdapterIF
{
	/**
	 * Live PNS upload workers, keyed by MID followed by TID. An entry is added on StartPNSUpload
	 * and dropped when End succeeds or when Start or End fails. The concurrent map lets calls for
	 * different uploads on different threads use it without outside locking.
	 */
	private   static Map<String, PNSUploadThreadOldAPI> uploadThreads = new ConcurrentHashMap<>();
	protected static final Logger logger      = LogManager.getLogger("MSDKEngineLogger");
	protected static final String NEWLINE     = System.getProperty("line.separator");
	public    static final String EMPTY_STRING = "";
	/**
	 * Passed as isRequired to the cache lookups: REQUIRED makes a missing batch ID throw, and
	 * NOT_REQUIRED returns null instead.
	 */
	public    static final boolean REQUIRED    = true;
	public    static final boolean NOT_REQUIRED= false;

	/**
	 * Batch methods for which processBatch demands control.ConfigName. ProcessPNSUpload and
	 * EndPNSUpload are absent because they reuse the config cached at StartPNSUpload.
	 * SendSubmission is absent because it rejects a config name outright.
	 */
	public static List<AdapterMethod> needsConfigName = Arrays.asList(new AdapterMethod[]
    {AdapterMethod.CreateSubmission,
     AdapterMethod.DeleteServerFile,
     AdapterMethod.OpenFileForRead,
     AdapterMethod.OpenFileForWrite,
     AdapterMethod.ReceiveResponse,
     AdapterMethod.StartPNSUpload
	});

	/**
	 * Batch methods for which processBatch demands control.BatchID, the key under which
	 * submissions and response descriptors are cached between calls. DeleteServerFile and the PNS
	 * methods are not listed and get a null batchID.
	 */
	public static List<AdapterMethod> needsBatchID = Arrays.asList(new AdapterMethod[]
	{
	 AdapterMethod.CreateSubmission,
	 AdapterMethod.GetSubmission,
     AdapterMethod.AddOrder,
     AdapterMethod.SendSubmission,
     AdapterMethod.ReceiveResponse,
     AdapterMethod.GetNextOrder,
     AdapterMethod.GetPreviousOrder,
     AdapterMethod.GetLastOrder,
     AdapterMethod.CloseBatch,
     AdapterMethod.Close,
     AdapterMethod.OpenFileForWrite,
     AdapterMethod.OpenFileForRead,
     AdapterMethod.GetNextParsedRecord
	});

	/**
	 * Protocols accepted by processOnline; the check runs against the config after caller
	 * overrides have been applied.
	 */
	public static List<CommModule> onlineCommModules = Arrays.asList(new CommModule[]
	{
		CommModule.TCPConnect,
		CommModule.HTTPSConnect,
		CommModule.PNSConnect
	});
	
	/**
	 * Protocols accepted by CreateSubmission, AddOrder and SendSubmission. ReceiveResponse narrows
	 * this further to SFTPBatch and TCPBatch.
	 */
	public static List<CommModule> batchCommModules = Arrays.asList(new CommModule[]
	{
	    CommModule.TCPBatch,
	    CommModule.HTTPSUpload,
	    CommModule.PNSUpload,
	    CommModule.SFTPBatch
	});
	
	// valid values for control.ResponseType
    public static List<String> responseTypes = Arrays.asList(new String[]
    {
        "Response",
        "RFS",
        "HBCBIN",
        "CHNBIN",
        "USMCAccountUpdater",
        "USVIAccountUpdater",
        "EUMCAccountUpdater",
        "EUVIAccountUpdater",
        "USDIAccountUpdater",
        "DelimitedFileReport",
        "CommercialBIN",
        "PinlessDebitBIN",
        "PinDebitBIN"
    });
    
    /**
     * Comma-separated copy of responseTypes, built once by the static block below for the
     * ReceiveResponse error message.
     */
    public static String responseTypesString = null;
	
	static
	{
	    // Each entry is followed by a comma and a space, and the last two characters are then
	    // deleted. For the list Response, RFS this yields "Response, RFS, " and then "Response,
	    // RFS". The two deletions need the list to be non-empty.
	    StringBuffer sb = new StringBuffer();
	    for (String rt : responseTypes)
	        sb.append(rt).append(", ");
	    sb.deleteCharAt(sb.length()-1);
	    sb.deleteCharAt(sb.length()-1);
	    responseTypesString = sb.toString();
	}
	
	/**
	 * Maps an online method to its core transaction type. A null value behaves the same as a
	 * missing entry for get, and processOnline rejects both. processBatch never reads this map;
	 * its handlers pass their own request types, such as SubmissionOrder, to the dispatcher.
	 */
	public static Map<AdapterMethod, String> methodToTransType;
	static
	{
	    // maps online methods to core transaction types
	    // transaction types for batch methods are supplied where needed 
	    methodToTransType = new HashMap<AdapterMethod, String>();
	    methodToTransType.put(AdapterMethod.AddOrder                   , "SubmissionOrder");
	    methodToTransType.put(AdapterMethod.Close                      , null);
	    methodToTransType.put(AdapterMethod.CloseBatch                 , null);
	    methodToTransType.put(AdapterMethod.CreateSubmission           , "SubmissionHeader");
	    methodToTransType.put(AdapterMethod.DeleteServerFile           , null);
	    methodToTransType.put(AdapterMethod.EndPNSUpload               , null);
	    methodToTransType.put(AdapterMethod.GetLastOrder               , null);
	    methodToTransType.put(AdapterMethod.GetNextOrder               , null);
	    methodToTransType.put(AdapterMethod.GetNextParsedRecord        , null);
	    methodToTransType.put(AdapterMethod.GetPreviousOrder           , null);
	    methodToTransType.put(AdapterMethod.GetSubmission              , null);
	    // ProcessRequest and ProcessNewOrder get different core types here. processOnline replaces
	    // either one with PNSNewTransaction when the config's MessageFormat is PNS.
	    methodToTransType.put(AdapterMethod.ProcessRequest             , "NewTransaction");
	    methodToTransType.put(AdapterMethod.OpenFileForRead            , null);
	    methodToTransType.put(AdapterMethod.OpenFileForWrite           , null);
	    methodToTransType.put(AdapterMethod.ProcessAccountUpdater      , "AccountUpdater");
	    methodToTransType.put(AdapterMethod.ProcessEndOfDay            , "EndOfDay");
	    methodToTransType.put(AdapterMethod.ProcessFlexCache           , "FlexCache");
	    methodToTransType.put(AdapterMethod.ProcessInquiry             , "Inquiry");
	    methodToTransType.put(AdapterMethod.ProcessMarkForCapture      , "MarkForCapture");
	    methodToTransType.put(AdapterMethod.ProcessNetConnect          , null);
	    methodToTransType.put(AdapterMethod.ProcessNewOrder            , "NewOrder");
	    methodToTransType.put(AdapterMethod.ProcessPNSUpload           , null);
	    methodToTransType.put(AdapterMethod.ProcessProfile             , "Profile");
	    methodToTransType.put(AdapterMethod.ProcessReversal            , "Reversal");
	    methodToTransType.put(AdapterMethod.ProcessSafetechFraudAnalysis, "SafetechFraudAnalysis");
	    methodToTransType.put(AdapterMethod.ReceiveResponse            , null);
	    methodToTransType.put(AdapterMethod.SendHeartbeat              , "HeartBeat");
	    methodToTransType.put(AdapterMethod.SendSubmission             , null);
	    methodToTransType.put(AdapterMethod.StartPNSUpload             , null);
	}
	
	/**
	 * Delegates with a null dispatcher, so it reuses an existing dispatcher or creates one.
	 */
	public NVPAdapterOldAPI() throws DispatcherException
	{
		this(null);
	}

	/**
	 * A null dispatcher keeps the shared one; a new Dispatcher is made only when none exists yet.
	 */
	public NVPAdapterOldAPI(DispatcherIF disp) throws DispatcherException
	{
		// A supplied dispatcher replaces whatever the field held, including one made by an earlier
		// constructor call.
		if (disp != null)
			dispatcher = disp;
		// The second check inside the class lock stops two threads that both saw null from each
		// creating a Dispatcher. The unlocked first check skips the lock once a dispatcher exists.
		if (dispatcher == null)
		{
			synchronized(NVPAdapterStaticCache.class)
			{
				if (dispatcher == null)
					dispatcher = new Dispatcher();
			}
		}
		// The thread ID prefix, for example [12], lets log lines from concurrent callers be told
		// apart.
		logger.info(String.format("%s Creating instance of %s", getThreadID(), this.getClass().getName()));
	}

	/**
	 * Renames caller keys before processing: each key present in nameMap is replaced by its mapped
	 * name, and other keys pass through. For args {amt=100, x=1} and nameMap {amt=Amount}, the
	 * core sees {Amount=100, x=1}. If two source keys map to one name, the value that survives
	 * depends on the iteration order of args. With a null nameMap, the caller's own map is passed
	 * on and is changed as keys are consumed later.
	 */
	public Map<String, String> mapToCore(Map<String, String> args, Map<String, String> nameMap) 
	        throws DispatcherException, RequestException, ResponseException, SubmissionException, ClassNotFoundException, InstantiationException, IllegalAccessException, ConfiguratorException, InterruptedException, AdapterException
	{
	    if (nameMap != null)
	    {
	        Map<String, String> newMap = new HashMap<String, String>();
	        
	        for(Map.Entry<String, String> each : args.entrySet())
	        {
	            if (nameMap.containsKey(each.getKey()))
	            {
	                newMap.put(nameMap.get(each.getKey()), each.getValue());
                }
	            else
	                newMap.put(each.getKey(), each.getValue());
	        }
	        
	        args = newMap;
	    }
	    
	    return mapToCore(args);

	}
	
	public Map<String, String> mapToCore(Map<String, String> args)
	        throws DispatcherException, RequestException, ResponseException, SubmissionException, ClassNotFoundException, InstantiationException, IllegalAccessException, ConfiguratorException, InterruptedException, AdapterException
	{
	    // A new Metrics object tagged with the NVP service and format is made for each call and
	    // filled in along the processing path.
	    return nvpToCore(args, new Metrics(Metrics.Service.NVPAdapter, Metrics.ServiceFormat.NVP));
	}
	
	/**
	 * Entry point for every call: it consumes the reset flag, the SystemType alias and the
	 * TransactionID, then routes on control.Method. The args map is changed in place, and most
	 * control keys are gone by the time processing returns.
	 */
	@Override
	public Map<String, String> nvpToCore(Map<String, String> args, Metrics metrics) 
	        throws DispatcherException, RequestException, ResponseException, SubmissionException, ClassNotFoundException, InstantiationException, IllegalAccessException, ConfiguratorException, InterruptedException, AdapterException
	{
	    logger.warn("WARNING: Transaction is using the deprecated UMPIRE API.  Support for this will be terminated in the near future.  Please begin coding to the updated UMPIRE API");

	    AdapterMethod   method = AdapterMethod.None;
	    String holder = null;
	    Map<String, String> retval = null;
	    String transID = null;
	    
	    // ResetBatch is handled before anything else, so one request can clear all cached batch
	    // state and still carry out its method.
	    if (getBooleanParam(args, "control.ResetBatch"))
	        resetBatch();
	    
	    // check for 'control.SystemType' as alias for 'control.HostProcessingSystem'
	    String sysType =args.get("control.SystemType");
	    // The alias moves its value to control.HostProcessingSystem and overwrites any value
	    // already there. For {control.SystemType=X}, the map afterwards holds
	    // {control.HostProcessingSystem=X}.
	    if (sysType != null)
	    {
	        args.put("control.HostProcessingSystem", sysType);
	        args.remove("control.SystemType");
	    }
	    
	    // get optional trans id      
	    transID =getParam(args, "control.TransactionID");
	    // getParam removes the ID from args, so the override step does not turn it into a config
	    // field; it is echoed back on the result after processing.
	    if (transID != null)
	        logger.info(String.format("%s processing TransactionID %s", getThreadID(), transID));

        // add the BouncyCastle security provider
        Class<?> providerClass = null;
        // The provider is loaded by name, so the library only has to be present at run time; a
        // missing class surfaces as ClassNotFoundException. Security.addProvider returns -1 and
        // changes nothing when a provider of the same name is already installed, so repeating this
        // on every call does not stack providers.
        providerClass =Class.forName("org.bouncycastle.jce.provider.BouncyCastleProvider");
        Security.addProvider((Provider)providerClass.newInstance());
        
        holder = getParam(args, "control.Method");
        if (holder != null)
        {
            try
            {
                // valueOf needs an exact, case-sensitive enum constant name. A value such as
                // "processrequest" fails here and is wrapped in an AdapterException that names the
                // bad value.
                method = AdapterMethod.valueOf(holder);
            }
            catch(IllegalArgumentException ex)
            {
                throw new AdapterException("Unknown method: " + holder, ex);
            }

            // For enum values it does not classify, such as None, methodToOperation throws
            // IllegalArgumentException rather than AdapterException.
            Operation operation = methodToOperation(method);
            switch(operation)
            {
                case Online:
                    retval = processOnline    (method, args, metrics);
                    break;
                    
                case Batch:
                    retval = processBatch     (method, args, metrics);
                    break;

                case NetConnect:
                    retval = processNetConnect(method, args, metrics);
                    break;

                default:
                    throw new AdapterException("operation: " + operation.toString() + " is not implemented");
            }
            
            // set TransactionID if needed
            if (transID != null)
                retval.put("TransactionID", transID);
            
            return retval;
        }
        else
            throw new AdapterException("control.Method is required");
        

	}
	
	/**
	 * Runs one online transaction: it resolves the config and core type, applies overrides, builds
	 * the request, sends it and flattens the response. Order matters because getParam and
	 * setConfigOverrideOptions both remove keys from args. A control key not read before the
	 * override step becomes a config field instead.
	 */
	protected Map<String, String> processOnline(AdapterMethod method, Map<String, String> args, Metrics metrics) throws DispatcherException, RequestException, ResponseException, SubmissionException, ConfiguratorException, AdapterException
	{
        RequestImplIF request = null;
        ResponseIF         resp = null;
        Map<String, String> retval = new HashMap<String, String>();

        String configName = getParam(args, "control.ConfigName");
        // configName is required
        if (configName == null)
        	throw new AdapterException("control.ConfigName is required");

        // ProcessInquiry, for example, maps to Inquiry and passes this check. The method switch
        // below accepts only ProcessRequest, ProcessNewOrder and SendHeartbeat, so such a method
        // fails there after the request has been built.
        String transactionType = methodToTransType.get(method);
        
        // make sure we know how to convert the method to a transaction type
        if (transactionType == null)
            throw new AdapterException(String.format("TransactionType not found for action %s", method.name()));
        
        ConfigurationData configData = dispatcher.getConfig(configName);
        
        // some old transaction formats are switched based on MessageFormat
        String mf = configData.getMessageFormat();
        if (mf == null)
            throw new AdapterException("MessageFormat element not found in configuration file");
        // valueOf throws IllegalArgumentException when the configured name is not a MessageFormat
        // constant. The null case is caught just above with a clearer message.
        MessageFormat msgFormat = MessageFormat.valueOf(configData.getMessageFormat());
        // A PNS config uses one dedicated core transaction type, whichever online method was
        // called.
        if (msgFormat == MessageFormat.PNS)
            transactionType = "PNSNewTransaction";
        
        // extract the trace number, set on ORB requests below
        String  tracenum = getParam(args, "control.TraceNumber");
        
        // set config options prior to creating request
        setConfigOverrideOptions(args, configData);
        
        // create orbital request        
        request = (RequestImplIF)dispatcher.createRequest(transactionType, configData);
        
        // copy data from caller to core request
        copyRequestData(args, request);
        
        // update metrics object
        metrics.setPointOfEntry(configData.getMessageFormat());
        // The metrics record the message format and protocol of the config as it stands after the
        // override step.
        metrics.setCommMode(configData.getProtocol());
        request.setMetrics(metrics);
        
        // make sure config file specifies one of the online protocols
        if (!onlineCommModules.contains(configData.getProtocol()))
            throw new AdapterException(String.format("Protocol %s not valid for method %s", configData.getProtocol().name(), method.name()));
        
        boolean dumpFields = getBooleanParam(args, "control.DumpFieldValues");
        
        // set traceNum on the core request
        if (tracenum != null && msgFormat == MessageFormat.ORB)
            request.setControlField("TraceNumber", tracenum); 
        
        if (dumpFields)
            dumpFieldValues(request);
        
        // process transaction with central core
        switch(method)
        {
            // ProcessRequest and ProcessNewOrder share one dispatcher call; they differ only in
            // the core transaction type chosen above.
            case ProcessRequest:
            case ProcessNewOrder:
                resp = dispatcher.processRequest(request);
                break;
                
            case SendHeartbeat:
                resp = dispatcher.sendHeartbeat(request);
                break;
                
            // Reached by online methods that have a transaction type but no dispatcher call here,
            // for instance ProcessReversal; the request already built is dropped.
            default:
                throw new AdapterException("method: " + method.toString() + " not supported");
        }

        // copy results to caller
        copyResponseFields(resp, retval, null);
        
        // response properties are not returned for ORB
        if (msgFormat != MessageFormat.ORB)
            copyResponseProperties(resp, retval, null);
        
        // place retry host/port info on response for SLM over TCPConnect
        if (msgFormat == MessageFormat.SLM && configData.getProtocol() == CommModule.TCPConnect)
        {
            // Retry host and port are added only for SLM over TCPConnect, and only when each value
            // is present and non-empty.
            copyRetryHostPort(resp, retval);
        }
        
        if (dumpFields)
            dumpFieldValues(resp);
        
        // The result holds the response fields under their own names. Unless the format is ORB, it
        // also holds the five response properties, such as ErrorDescription.
        return retval;
	}

	/**
	 * Passes one raw message to a MessageProcessor instead of building a core request. Unlike the
	 * online path, its override step sends four control keys to the processor itself. Every other
	 * control key, destination host and port included, goes to the config.
	 */
	protected Map<String, String> processNetConnect(AdapterMethod method, Map<String, String> args, Metrics metrics)
	        throws AdapterException, DispatcherException, ConfiguratorException
	{
        Map<String, String> retval = new HashMap<String, String>();
        
        // The point of entry is set before validation, so it is recorded even when the call then
        // fails.
        metrics.setPointOfEntry(Metrics.PointOfEntry.NetConnect);

        String configName = getParam(args, "control.ConfigName");

        // configName is required
        if (configName == null)
        	throw new AdapterException("control.ConfigName is required");
        
        String message = getParam(args, "Message");
        
        // A message of only whitespace is rejected in the same way as a missing one.
        if (message == null || message.trim().length() == 0)
            throw new AdapterException("The Message element is required");
        
        // A new processor is made for each call, so its capture mode, merchant, message type and
        // terminal settings never carry over between calls.
        MessageProcessor mp = new MessageProcessor();
    	mp.setMetrics(metrics);
        ConfigurationData configData = dispatcher.getConfig(configName);
        
        // set config options prior to creating
        setNCConfigOptions(args, configData, mp);
        
        // The processor's reply is returned as one string under the Response key, not split into
        // fields.
        String respEncoded = mp.process(message, configData);
        retval.put("Response", respEncoded);

        return retval;
	}
	
	/**
	 * Checks the keys each method requires, then dispatches to the matching handler. Every handler
	 * writes into the same result map.
	 */
	protected Map<String, String> processBatch(AdapterMethod method, Map<String, String> args, Metrics metrics)
	        throws DispatcherException, SubmissionException, ConfiguratorException, RequestException, ResponseException, InterruptedException, AdapterException
	{

	    Map<String, String> retval = new HashMap<String, String>();
	    
	    String configName = null;
	    
        // For methods outside needsConfigName, configName stays null. Those methods work on a
        // cached descriptor or, for ProcessPNSUpload and EndPNSUpload, on the config stored by
        // StartPNSUpload.
        if (needsConfigName.contains(method))
        {
            configName = getParam(args, "control.ConfigName");
            
            // configName is required for these methods
            if (configName == null)
                throw new AdapterException("control.ConfigName is required for method: " + method.name());
        }
        
        String batchID    = null;
        
        // get control.BatchID
        if (needsBatchID.contains(method))
        {
            // For methods in needsBatchID, a missing control.BatchID is an error; for all other
            // methods, batchID stays null.
            batchID    = getParam(args, "control.BatchID");
    
            // BatchID is required unless it is for a request that doesnt need it
            if (batchID == null && needsBatchID.contains(method))
                throw new AdapterException("control.BatchID is required for method: " + method.name());
        }
        
	    switch(method)
        {
            case CreateSubmission:
                doCreateSubmission(args, batchID, configName, retval, metrics);
                break;
                
            case GetSubmission:
                doGetSubmission(args, batchID, retval, metrics);
                break;
                
            case AddOrder:
                doAddOrder        (args, batchID, configName);
                break;
                
            case SendSubmission:
                doSendSubmission  (args, batchID);
                break;
                
            case ReceiveResponse:
                doReceiveResponse (args, batchID, configName, retval);
                break;
                
            case GetNextOrder:
                doGetNextOrder    (args, batchID, retval);
                break;

            case GetPreviousOrder:
                doGetPreviousOrder(args, batchID, retval);
                break;
                
            case GetLastOrder:
                doGetLastOrder    (args, batchID, retval);
                break;
                
            case CloseBatch:
                doCloseBatch      (batchID, retval);
                break;
                
            case Close:
                doClose           (batchID);
                break;

            case OpenFileForWrite:
                doOpenFileForWrite(args, batchID, retval, configName, metrics);
                break;
                
            case OpenFileForRead:
                doOpenFileForRead (args, batchID, retval, configName);
                break;
                
            case DeleteServerFile:
                doDeleteServerFile(args, configName, retval);
                break;
                
            case GetNextParsedRecord:
                doGetNextParsedRecord(args, batchID, retval);
                break;
                
            // The three PNS steps share one handler, which decides what to do by method.
            case StartPNSUpload:
            case ProcessPNSUpload:
            case EndPNSUpload:
                doPNSUpload       (method, args, retval, configName, metrics);
                break;
                
            default:
                throw new AdapterException("method " + method.toString() + " not supported");
        }

	    // if there wasn't at least one value put on, put on a null ReturnValue to indicate the method was successflly called 
        if (retval.isEmpty())
            retval.put("ReturnValue", "null");

        // A call that wrote nothing, such as AddOrder, SendSubmission or Close, returns
        // {ReturnValue=null}, where null is the literal text and not a Java null.
        return retval;

	}

	/**
	 * Starts a new batch file. The batch ID must be free and a password is required. The name
	 * comes from control.SubmissionName or is generated from control.SubmissionNameRoot. The
	 * header request is written into the submission, and the descriptor is cached under the batch
	 * ID for AddOrder, CloseBatch and SendSubmission.
	 */
	public void doCreateSubmission(Map<String, String> args, String batchID, String configName, Map<String, String> retval, Metrics metrics) throws DispatcherException, SubmissionException, ConfiguratorException, RequestException, AdapterException
	{
	    // Checked before any file is touched, so a reused ID fails without creating anything.
	    verifyUniqueBatchID(batchID);
	    
        String passwd = getParam(args, "control.SubmissionFilePassword");
        
        if (passwd == null)
            throw new AdapterException("control.SubmissionFilePassword is required for method CreateSubmission");

        String submName = getParam(args, "control.SubmissionName");
        
        if (submName == null)
        {
            String root = getParam(args, "control.SubmissionNameRoot");
            
            if (root == null)
                throw new AdapterException("control.SubmissionName is required for method CreateSubmission");
        
            // The name is generated from the root and the config name. When control.SubmissionName
            // is present, the root key is never consumed, so it reaches the override step below
            // like any other control key.
            submName = Utils.getUniqueBatchName(root, configName);
        }
        
        // open (or create) submission descriptor from batch file
        SubmissionDescriptorImplIF subm = (SubmissionDescriptorImplIF)dispatcher.getSubmission(submName, passwd, configName);
        
        // set config overrides for create
        ConfigurationData configData = subm.getConfig(); 
        // Overrides are applied to the submission's own config before the protocol check and
        // before the header request is built from that config.
        setConfigOverrideOptions(args, configData);

        // make sure config file specifies one of the batch protocols
        if (!batchCommModules.contains(configData.getProtocol()))
            throw new AdapterException(String.format("Protocol %s not valid for method CreateSubmission", configData.getProtocol().name()));
        
        // create header request
        RequestIF headRequest = dispatcher.createRequest("SubmissionHeader", configData);
        
        // copy data from caller to core request
        copyRequestData(args, headRequest);
        
        // The descriptor is cached only after createBatch returns, so a failure up to this point
        // leaves nothing cached under the batch ID.
        subm.createBatch(headRequest);
        
        // update metrics object
        metrics.setPointOfEntry(configData.getMessageFormat());
        metrics.setCommMode(configData.getProtocol());
        subm.setMetrics(metrics);
        
        submissionCache.put(batchID, subm);

        // Returns the submission name actually used, which is the generated one when a root was
        // given.
        retval.put("SubmissionName", subm.getName());
        retval.put("FileName", subm.getFileName());

	}

	/**
	 * Reattaches to an existing submission by name alone, with no password or config name, and
	 * caches it under a new batch ID. No overrides are applied here, so any remaining control keys
	 * in args go unused.
	 */
	public void doGetSubmission(Map<String, String> args, String batchID, Map<String, String> retval, Metrics metrics) throws DispatcherException, SubmissionException, ConfiguratorException, RequestException, AdapterException
	{
	    verifyUniqueBatchID(batchID);
	    
        String submName = getParam(args, "control.SubmissionName");
        if (submName == null)
            throw new AdapterException("control.SubmissionName is required for method GetSubmission");

        // open submission descriptor from batch file
        SubmissionDescriptorImplIF subm = (SubmissionDescriptorImplIF)dispatcher.getSubmission(submName);
        
        if (subm == null)
            throw new AdapterException(String.format("Existing submission '%s' not found", submName));
        
        subm.setMetrics(metrics);
        
        submissionCache.put(batchID, subm);

        retval.put("SubmissionName", subm.getName());
        retval.put("FileName", subm.getFileName());

	}
	
	/**
	 * Appends one SubmissionOrder, built from the caller's fields, to the cached submission.
	 * Overrides are applied to the submission's config before the order is created from it.
	 */
	public void doAddOrder        (Map<String, String> args, String batchID, String configName) throws DispatcherException, RequestException, SubmissionException, ConfiguratorException, AdapterException
	{
        SubmissionDescriptorIF batchRequest = getSubmissionDescriptor(batchID, REQUIRED);
        // Read before the override step, which would otherwise consume this control key as a
        // config field.
        boolean dumpFields = getBooleanParam(args, "control.DumpFieldValues");   
        
        if (batchRequest == null)
            throw new AdapterException("CreateSubmission or GetSubmission method must be called before AddOrder");
        
        // set config overrides for this add order
        ConfigurationData configData = batchRequest.getConfig();
        setConfigOverrideOptions(args, configData);
        
        // make sure config file specifies one of the batch protocols
        if (!batchCommModules.contains(configData.getProtocol()))
            throw new AdapterException(String.format("Protocol %s not valid for this method", configData.getProtocol().name()));
        
        // create submission order
        RequestIF order = dispatcher.createRequest("SubmissionOrder", batchRequest.getConfig());
        
        // copy data from caller to core request
        copyRequestData(args, order);
        
        // add the order to the submission
        batchRequest.add(order);

        if (dumpFields)
            dumpFieldValues(order);
    }
    
    /**
     * Transmits a cached submission and then removes it from the cache, which frees its batch ID
     * for reuse. If sendSubmission throws, the removal is not reached and the entry stays cached,
     * so Close can still release it.
     */
    public void doSendSubmission  (Map<String, String> args, String batchID) throws DispatcherException, ConfiguratorException, AdapterException
    {
        // throw error if ConfigName was supplied.  ConfigName can only be set in createSubmission
	    if (args.get("control.ConfigName") != null)
	        throw new AdapterException("control.ConfigName is not valid for SendSubmission.  ConfigName can only be set during CreateSubmission.");

        // locate the submission request based on the batchID
        SubmissionDescriptorIF subDesc = getSubmissionDescriptor(batchID, REQUIRED);
        
        // set config overrides for send
        ConfigurationData configData = subDesc.getConfig();
        // The same override step as AddOrder. control.ConfigName was rejected above, so a config
        // name can never be pushed into the config here.
        setConfigOverrideOptions(args, configData);

        // make sure config file specifies one of the batch protocols
        if (!batchCommModules.contains(configData.getProtocol()))
            throw new AdapterException(String.format("Protocol %s not valid for this method", configData.getProtocol().name()));

        // send the submission to the host 
        dispatcher.sendSubmission(subDesc);
        
        // remove item from cache so clean up happens
        submissionCache.remove(batchID);
    }
    
    /**
     * Fetches a response file by protocol and caches the descriptor under the batch ID, so the ID
     * must be free beforehand. control.ResponseType must match one of responseTypes exactly, case
     * included.
     */
    public void doReceiveResponse (Map<String, String> args, String batchID, String configName, Map<String, String> retval) throws DispatcherException, ResponseException, SubmissionException, ConfiguratorException, RequestException, AdapterException
    {
        verifyUniqueBatchID(batchID);
        
	    // The config is fetched by name before any overrides. The SFTP path applies overrides to
	    // this object, while the TCP path builds a request by name and overrides that request's
	    // config.
	    ConfigurationData config = dispatcher.getConfig(configName);

	    // get the type of response we're requesting (required)        
        String respType = getParam(args, "control.ResponseType");
        
        if (respType == null)
        	throw new AdapterException("control.ResponseType is required for method ReceiveResponse");
        
        if (!responseTypes.contains(respType))
            throw new AdapterException(String.format("control.ResponseType valid values: %s", responseTypesString));
        
        // Only the two protocols that have a receive step are handled; HTTPSUpload and PNSUpload
        // configs are rejected here even though they are batch protocols.
        switch(config.getProtocol())
        {
            case SFTPBatch:
                receiveSFTPBatch(respType, batchID, args, config, retval);
                break;
            
            case TCPBatch:
                receiveTCPBatch(respType, batchID, args, configName, retval);
                break;
                
            default:
                throw new AdapterException(String.format("%s protocol not applicable for ReceiveResponse batch method",config.getProtocol()));
        }
    }
    
    /**
     * Asks the dispatcher for the next file of the given type. ResponseReceived is "true" or
     * "false". On true, either the net connect error fields are returned with nothing cached, or
     * the descriptor fields are returned and the descriptor is cached for GetNextOrder and similar
     * calls.
     */
    public void receiveSFTPBatch(String respType, String batchID, Map<String, String> args, ConfigurationData config, Map<String, String> retval) throws ConfiguratorException, ResponseException, SubmissionException, DispatcherException
    {
        setConfigOverrideOptions(args, config);
        ResponseDescriptorIF resp = dispatcher.receiveResponse(respType, config);
        
        if (resp != null)
        {
            retval.put("ResponseReceived", "true"); // lowercase 'true' is expected
            
            // An error response stands in for the whole descriptor: its fields are copied without
            // a prefix, and IsNetConnectError is set to true.
            ResponseIF err = resp.getErrorResponse();
            if (err != null)
            {
                // if we get an error response here it is a net connect error
                copyNetConnectErrorFields(err, retval);
            }
            else
            {                                
                // For Response and Batch types this already writes SFTPFileName when one is known.
                // The put below writes it for every type, possibly as a null value.
                copyResponseDescriptorFields(resp, retval);                
                
                // we need to put the sftpfilename on the reponse so that it can be deleted later
                retval.put("SFTPFileName", resp.getSFTPFilename());

                retval.put("FileName", resp.getFileName());                                
                retval.put("SubmissionName", resp.getName());                                
                retval.put("ResponseType", resp.getResponseType());
                // Reports whether an order follows, so callers can loop with GetNextOrder without
                // reading an order first.
                retval.put("HasNextOrder", Boolean.toString(resp.hasNext()));
                
                // cache the response in case user wants to loop through the orders;
                responseCache.put(batchID, resp);                                
            }
        }
        else
            retval.put("ResponseReceived", "false");
    }
    
    /**
     * Sends a status or response request to the host and returns what comes back. RFS builds a
     * SubmissionStatus request; every other valid type builds a SubmissionResponse request. The
     * password goes to the dispatcher as a separate argument, not as a request field.
     */
    public void receiveTCPBatch(String respType, String batchID, Map<String, String> args, String configName, Map<String, String> retval) throws DispatcherException, RequestException, ConfiguratorException, ResponseException, SubmissionException
    {
        RequestIF      rfrRequest = null;
        
    	String pword = getParam(args, "control.Password");
        
        // Because getParam removes control.Password, it is not among the keys the override step
        // later turns into config fields.
        if (pword == null)
        	throw new AdapterException("control.Password is required");

        // create the 'request for status' or 'request for responses' message to be sent to host 
        if (respType.equals("RFS"))
            rfrRequest  = dispatcher.createRequest("SubmissionStatus", configName);
        else
            rfrRequest  = dispatcher.createRequest("SubmissionResponse", configName);
       
        // copy data from caller to core request
        copyRequestData(args, rfrRequest);
        
        // set config overrides
        setConfigOverrideOptions(args, rfrRequest.getConfig());
        
        // call central core to get the response
        ResponseDescriptorIF resp = dispatcher.receiveResponse(rfrRequest, pword);
        
        if (resp != null)
        {
            retval.put("ResponseReceived", "true"); // lowercase 'true' is expected
            
            String batchRespType = resp.getResponseType();
            
            // Only a Response descriptor gets the header, totals and trailer fields plus
            // HasNextOrder. Other types, such as RFS or the account updater files, return
            // HasNextRecord, which pairs with GetNextParsedRecord.
            if (batchRespType.equals("Response"))
            {
                copyResponseDescriptorFields(resp, retval);                
                
                retval.put("FileName", resp.getFileName());                                
                retval.put("SubmissionName", resp.getName());                                
                retval.put("ResponseType", resp.getResponseType());
                retval.put("HasNextOrder", Boolean.toString(resp.hasNext()));
                
                // cache the response in case user wants to loop through the orders;
                responseCache.put(batchID, resp);                                
            }
            else // RFS, HBC and other account updater responses
            {
                retval.put("FileName", resp.getFileName());                                
                retval.put("ResponseType", resp.getResponseType());
                retval.put("HasNextRecord", Boolean.toString(resp.hasNext()));
                
                // Both branches cache the descriptor, so the batch ID stays in use until Close
                // removes it.
                responseCache.put(batchID, resp);                                
            }
        }
        else
            retval.put("ResponseReceived", "false");
    }

    /**
     * Advances the cached descriptor by one order and returns that order's fields and properties.
     * HasNextOrder then describes the position after the move. If getNext returns null, the copy
     * helpers add nothing and only HasNextOrder is returned.
     */
    public void doGetNextOrder    (Map<String, String> args, String batchID, Map<String, String> retval) throws SubmissionException, ResponseException, AdapterException
    {
        ResponseDescriptorIF response = getResponseDescriptor(batchID, REQUIRED);
        
        ResponseIF resp = response.getNext();
        if (getBooleanParam(args, "control.DumpFieldValues"))
        	dumpFieldValues(resp);
        
        copyResponseFields(resp, retval, null);
        copyResponseProperties(resp, retval, null);

        // figure out if there are more orders
        boolean hasNext = response.hasNext();
        
        retval.put("HasNextOrder", Boolean.toString(hasNext));
    }
    
    /**
     * Writes the trailer, closes the file and returns the totals as strings. The descriptor stays
     * cached, so CloseBatch can be followed by SendSubmission on the same batch ID.
     */
    public void doCloseBatch      (String batchID, Map<String, String> retval) throws SubmissionException, ConfiguratorException, AdapterException
    {
        SubmissionDescriptorIF subDesc = getSubmissionDescriptor(batchID, REQUIRED);

        subDesc.closeBatch();// add trailer 
        subDesc.close();     // close file
        
        // we need to close the submission here to make sure it gets flushed to disk (central core handle does buffered io)
        // get data from the submission descriptor so that the caller can do something with it, e.g. account updater validation
        retval.put("OrderCount", String.valueOf(subDesc.getOrderCount()));
        retval.put("TotalAmounts", String.valueOf(subDesc.getTotalAmounts()));
        retval.put("TotalRecords", String.valueOf(subDesc.getTotalRecords()));
        retval.put("TotalRefundAmounts", String.valueOf(subDesc.getTotalRefundAmounts()));
        retval.put("TotalSalesAmounts", String.valueOf(subDesc.getTotalSalesAmounts()));
    }
    
    /**
     * Releases whatever is cached under the batch ID, whether a submission, a response or both,
     * and frees the ID. An unknown ID is not an error: nothing happens and the result is
     * {ReturnValue=null}.
     */
    public void doClose           (String batchID) throws SubmissionException, ConfiguratorException, AdapterException
    {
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
    
	/**
	 * Opens a submission file by path and password and caches it as a submission. AddOrder,
	 * CloseBatch and SendSubmission can then work on it as on one made by CreateSubmission. No
	 * header is written here.
	 */
	public void doOpenFileForWrite(Map<String, String> args, String batchID, Map<String, String> retval, String configName, Metrics metrics) throws SubmissionException, DispatcherException, ConfiguratorException, AdapterException
	{
	    verifyUniqueBatchID(batchID);
        String filename = getParam(args, "control.FileName");
        
        if (filename == null)
            throw new AdapterException("control.FileName is required for OpenFileForWrite method.");
        
        String password = getParam(args, "control.SubmissionFilePassword");
        
        if (password == null)
            throw new AdapterException("control.SubmissionFilePassword is required for OpenFileForWrite method.");

        SubmissionDescriptorImplIF submission = (SubmissionDescriptorImplIF)dispatcher.openSubmission(filename, password, configName);
        
        // Overrides reach the submission's config only after the file is open, so they cannot
        // change how the file itself is opened.
        setConfigOverrideOptions(args, submission.getConfig());
        
        submission.setMetrics(metrics);
        
        submissionCache.put(batchID, submission);
        
        retval.put("SubmissionName", submission.getName());
        retval.put("FileName", submission.getFileName());
      
	}

	/**
	 * Opens a response file by path and password and caches the descriptor, which makes
	 * GetNextOrder, GetPreviousOrder, GetLastOrder and GetNextParsedRecord available on the batch
	 * ID. Header, totals and trailer fields are returned only when the file's response type is
	 * Response or Batch.
	 */
	public void doOpenFileForRead (Map<String, String> args, String batchID, Map<String, String> retval, String configName) throws DispatcherException, SubmissionException, ResponseException, ConfiguratorException, AdapterException
	{
	    verifyUniqueBatchID(batchID);
        ResponseDescriptorIF respDesc = null;
        String filename = getParam(args, "control.FileName");
        
        if (filename == null)
    	    throw new AdapterException("control.FileName is required for OpenFileForRead method.");
        
        String password = getParam(args, "control.SubmissionFilePassword");
        
        if (password == null)
    	    throw new AdapterException("control.SubmissionFilePassword is required for OpenFileForRead method.");

        respDesc = dispatcher.openDescriptor(filename, password, configName);

        setConfigOverrideOptions(args, respDesc.getConfig());
        
        // Cached before the field copy, so if that copy throws, the descriptor is still held under
        // the batch ID until Close.
        responseCache.put(batchID, respDesc);
        
        copyResponseDescriptorFields(respDesc, retval);

        retval.put("SubmissionName", respDesc.getName());
        retval.put("FileName", respDesc.getFileName());

	}
	
    /**
     * Deletes a server file named by control.SFTPFileName, the value ReceiveResponse returns as
     * SFTPFileName. No batch ID is involved. The dispatcher's boolean result is returned as "true"
     * or "false" under ReturnValue.
     */
    public void doDeleteServerFile (Map<String, String> args, String configName, Map<String, String> retval) throws DispatcherException, ConfiguratorException, AdapterException
    {
        String fname = getParam(args, "control.SFTPFileName");
        
        if (fname == null)
            throw new AdapterException("control.SFTPFileName is required for method DeleteServerFile");
        
        ConfigurationData config = dispatcher.getConfig(configName);
        
        setConfigOverrideOptions(args, config);

        boolean success = dispatcher.deleteServerFile(fname, config);
        retval.put("ReturnValue", Boolean.toString(success));
    }
    
    /**
     * The record counterpart of GetNextOrder for non-Response files: it returns HasNextRecord
     * instead of HasNextOrder, and dumps fields after copying them.
     */
    public void doGetNextParsedRecord(Map<String, String> args, String batchID, Map<String, String> retval) throws SubmissionException, ResponseException, AdapterException
    {
        ResponseDescriptorIF batchResponse = getResponseDescriptor(batchID, REQUIRED);
        
        ResponseIF resp = batchResponse.getNext();
        
        copyResponseFields(resp, retval, null);
        copyResponseProperties(resp, retval, null);
        
        if (getBooleanParam(args, "control.DumpFieldValues"))
            dumpFieldValues(resp);

        retval.put("HasNextRecord", Boolean.toString(batchResponse.hasNext()));
    }

    /**
     * Moves to the last order and returns it; unlike GetNextOrder, it returns no HasNextOrder key.
     */
    public void doGetLastOrder    (Map<String, String> args, String batchID, Map<String, String> retval) throws SubmissionException, ResponseException, AdapterException
    {
        ResponseDescriptorIF respDesc = getResponseDescriptor(batchID, REQUIRED);
        
        ResponseIF resp = respDesc.getLastOrder();

        copyResponseFields(resp, retval, null);
        copyResponseProperties(resp, retval, null);
        
        if (getBooleanParam(args, "control.DumpFieldValues"))
            dumpFieldValues(resp);
    }

    /**
     * Steps back one order; like GetLastOrder, it returns no position flag.
     */
    public void doGetPreviousOrder(Map<String, String> args, String batchID, Map<String, String> retval) throws SubmissionException, ResponseException, AdapterException
    {
        ResponseDescriptorIF respDesc = getResponseDescriptor(batchID, REQUIRED);
        
        ResponseIF resp = respDesc.getPreviousOrder();

        copyResponseFields(resp, retval, null);
        copyResponseProperties(resp, retval, null);
        
        if (getBooleanParam(args, "control.DumpFieldValues"))
          dumpFieldValues(resp);
    }

    
    /**
     * Runs one step of a PNS upload session identified by MID followed by TID. Start creates a
     * worker thread and caches the config, Process and End hand requests to that worker, and End
     * also drops the cached config. MID and TID are read with get, not getParam, so they stay in
     * args and are also copied onto the request.
     */
    public void doPNSUpload(AdapterMethod method, Map<String, String> args, Map<String, String> retval, String configName, Metrics metrics) throws DispatcherException, RequestException, ConfiguratorException, ResponseException, InterruptedException, AdapterException
    {
        String mid = args.get("Bit42.CardAcquirerId");
        
        if (mid == null)
        	throw new AdapterException("Bit42.CardAcquirerId (MID) is required for method " + method.name());

        String tid = args.get("Bit41.CardAcquirerTerminalId");
        
        if (tid == null)
        	throw new AdapterException("Bit41.CardAcquirerTerminalId (TID) is required for method " + method.name());
        
        // For MID 123 and TID 45 the key is "12345". Every later step of the same upload must send
        // the same pair to find its thread and config.
        String uploadKey = mid + tid;

        RequestIF request = createPNSUploadRequest(method, uploadKey, args, configName, metrics);

        boolean dumpFields = getBooleanParam(args, "control.DumpFieldValues");
        if (dumpFields)
        	dumpFieldValues(request);
        
        // Blocks until the worker has finished this request. A failure is thrown from here, and
        // for End the config removal below is then skipped.
        ResponseIF response = processPNSUploadMethod(request, method, uploadKey);
        
    	// copy results to caller
        copyResponseFields(response, retval, null);
        copyResponseProperties(response, retval, null);
        
        if (dumpFields)
        	dumpFieldValues(response);
        
        // clean up config cache if uploads have ended 
        if (method == AdapterMethod.EndPNSUpload)
            configCache.remove(uploadKey);
    }
    
    /**
     * Hands a PNS request to the worker thread for its upload key, then blocks on the worker's
     * monitor until the worker reports completion. Start makes and registers the thread, and
     * Process and End reuse the registered one. Any exception the worker recorded is rethrown in
     * the calling thread.
     */
    public ResponseIF processPNSUploadMethod(RequestIF request, AdapterMethod method, String uploadKey) throws DispatcherException, InterruptedException, AdapterException
    {
        PNSUploadThreadOldAPI thread = null;
    	ResponseIF response = null;
    	Object monitor = null;
    	
        if (logger.isDebugEnabled())
            logger.debug(String.format("%s processPNSUpload method=%s", getThreadID(), method));
        
        try
        {
            switch(method)
            {
                // The thread is registered before it starts. A second Start for a key that is
                // still registered replaces the map entry.
                case StartPNSUpload:
                    // create a new thread to keep this upload alive
                    thread = new PNSUploadThreadOldAPI(dispatcher, logger);
                    
                    if (logger.isDebugEnabled())
                         logger.debug(String.format("%s doPNSUpload creating PNSUploadThreadOldAPI[%s]", getThreadID(), thread.getId()));
                    
                    thread.setTransaction(method, request);                
                    // The monitor is taken before the thread starts. The wait below loops on
                    // isCompleted, so a worker that finishes before this thread reaches wait is
                    // not missed.
                    monitor = thread.getMonitor();
                    
                    // put thread in a map so we can use it on subsequent calls
                    uploadThreads.put(uploadKey, thread);
                    
                    // start the upload
                    thread.start();
    
                    // wait for response and signin to finish startPNSUpload transaction
                    synchronized (monitor)
                    {
                        if (logger.isDebugEnabled())
                            logger.debug(String.format("%s doPNSUpload calling wait()", getThreadID()));
                          
                        // The loop, rather than a single wait, also guards against wakeups that
                        // arrive before the worker is done.
                        while (thread.isCompleted() == false)
                            monitor.wait();
                        
                        if (logger.isDebugEnabled())
                            logger.debug(String.format("%s doPNSUpload waking up", getThreadID()));
                        
                        // if we got an error, drop and stop the thread, then throw it now.
                        if (thread.getException() != null)
                        {
                            // A failed Start leaves no registered thread, so a retry with the same
                            // MID and TID can run Start again.
                            uploadThreads.remove(uploadKey);
                            thread.interrupt();
                            throw thread.getException();
                        }
                        
                        // get the response out of the thread
                        response = thread.getResponse();
                    }
    
                    if (logger.isDebugEnabled())
                        logger.debug(String.format("%s doPNSUpload finished startPNSUpload", getThreadID()));
                    break;
                
                // Process and End need a thread registered by an earlier Start for the same key.
                case ProcessPNSUpload:
                case EndPNSUpload:
                    thread = uploadThreads.get(uploadKey);
                    
                    if (thread == null)
                        throw new AdapterException(String.format("Adapter could not find upload thread for mid/tid=%s", uploadKey));
                    
                    // add a new request for the thread to process
                    thread.setTransaction(method, request);
                    monitor = thread.getMonitor();
                    
                    // wake thread up to process transaction
                    synchronized (monitor)
                    {
                        // wake the thread
                        if (logger.isDebugEnabled())
                            logger.debug(String.format("%s doPNSUpload calling notify()", getThreadID()));
                        
                        // notify wakes one thread waiting on this monitor. The lock is held from
                        // here until wait releases it, and the loop rechecks isCompleted, so the
                        // caller does not miss completion.
                        monitor.notify();
                        
                        // wait for finish
                        if (logger.isDebugEnabled())
                            logger.debug(String.format("%s doPNSUpload calling wait()", getThreadID()));
                          
                        while (thread.isCompleted() == false)
                            monitor.wait();
                        
                        if (logger.isDebugEnabled())
                            logger.debug(String.format("%s doPNSUpload waking up", getThreadID()));
                        
                        // if we got an error, throw it now; a failed End drops and stops the thread.
                        if (thread.getException() != null)
                        {
                            // A failed Process leaves the thread registered, so later Process or
                            // End calls can continue. A failed End removes and interrupts it, as a
                            // failed Start does.
                            if (method == AdapterMethod.EndPNSUpload)
                            {
                                uploadThreads.remove(uploadKey);
                                thread.interrupt();
                            }
                            throw thread.getException();
                        }
                        
                        // get the response out of the thread
                        response = thread.getResponse();

                        // if we got an error, throw it now.
                        if (thread.getException() != null)
                            throw thread.getException();
                    }
    
                    if (logger.isDebugEnabled())
                        logger.debug(String.format("%s doPNSUpload finished %s", getThreadID(), method));
                    
                    // clean up thread if process ended
                    if (method == AdapterMethod.EndPNSUpload)
                    {
                        // A successful End unregisters the thread without interrupting it.
                        uploadThreads.remove(uploadKey);
                        
                        if (logger.isDebugEnabled())
                            logger.debug(String.format("%s active PNSUploadThreadOldAPIs: %s", getThreadID(), uploadThreads.size()));
                    }
                    break;

                // Any other method falls through with a null response, which the copy helpers in
                // doPNSUpload treat as empty.
                default:
                    break;
            }
            
        }
        catch (InterruptedException ex)
        {
            // The new exception carries the thread ID, the method and the original exception's
            // text in its message, not as a cause.
            String msg = String.format("%s %s interrupted%s%s", getThreadID(), method, NEWLINE, ex.toString()); 
            logger.error(msg);
            throw new InterruptedException(msg);
        }

        return response;
    }

    /**
     * Builds the PNSNewTransaction request for one upload step. Start resolves the config by name,
     * applies overrides and caches the config under the upload key. Later steps carry no config
     * name and rebuild the request from the cached config.
     */
    public RequestIF createPNSUploadRequest(AdapterMethod method, String uploadKey, Map<String, String> args, String configName, Metrics metrics) throws DispatcherException, RequestException, ConfiguratorException, AdapterException
    {
        RequestImplIF       request = null;
        ConfigurationData configData = null;
        
        // MessageType is consumed here and set back explicitly after copyRequestData, since
        // getParam has already removed it from args before the copy.
        String messageType = getParam(args, "MessageHeader.MessageType");
        
        if (messageType == null)
            throw new AdapterException("MessageHeader.MessageType is required for " + method.name() + " method.");
        
        if (method == AdapterMethod.StartPNSUpload)
        {
            request = (RequestImplIF)dispatcher.createRequest("PNSNewTransaction", configName);
            
            // This check runs before overrides. A value given as control.HostProcessingSystem, or
            // through the SystemType alias, therefore counts even though it is not yet written
            // into the config.
            configData = request.getConfig();
            
            // make sure we have a HostProcessingSystem if we made it this far
            if (configData.getField("HostProcessingSystem") == null && args.get("control.HostProcessingSystem") == null)
                throw new AdapterException("control.HostProcessingSystem is required");

            // set config options prior to creating
            setConfigOverrideOptions(args, configData);
            
            // cache the config so it's easily accessible to following calls since they don't supply the configName 
            configCache.put(uploadKey, configData);
        }
        else
        {
            // Process and End never apply overrides. Apart from destination host and port, any
            // control keys they send stay in args and are not copied to the request.
            configData = configCache.get(uploadKey);
        
            if (configData == null)
                throw new AdapterException("Couldn't find cached config data for mid/tid " + uploadKey);
            
            // use config in cache to create request data
            request = (RequestImplIF)dispatcher.createRequest("PNSNewTransaction", configData);
        }
        
        // copy data from caller to core request
        copyRequestData(args, request);
        
        // set MessageType
        request.setField("MessageHeader.MessageType", messageType);
        
        // update the metrics object
        metrics.setCommMode(configData.getProtocol());
        // The point of entry is fixed for PNS uploads, whatever the config's MessageFormat.
        metrics.setPointOfEntry(Metrics.PointOfEntry.Tandem);
        request.setMetrics(metrics);

        return request;
    }
    
	/**
	 * Classifies each handled method. The PNS upload steps count as Batch and so go through
	 * processBatch. Methods not listed, such as None, raise IllegalArgumentException.
	 */
	protected Operation methodToOperation(AdapterMethod method)
	{
		Operation retval = Operation.None;
		
		switch(method)
		{
			case ProcessRequest:
        	case ProcessNewOrder:
        	case SendHeartbeat:
        	case ProcessAccountUpdater:
        	case ProcessInquiry:
        	case ProcessEndOfDay:
        	case ProcessFlexCache:
        	case ProcessProfile:
        	case ProcessReversal:
        	case ProcessMarkForCapture:
        	case ProcessSafetechFraudAnalysis:
        		retval = Operation.Online;
        		break;
			
        	case CreateSubmission:
        	case GetSubmission:
        	case AddOrder:
        	case SendSubmission:
        	case ReceiveResponse:
        	case GetNextOrder:
        	case GetPreviousOrder:       	
        	case GetLastOrder:
        	case CloseBatch:
        	case Close:
        	case OpenFileForWrite:
        	case OpenFileForRead:
        	case DeleteServerFile:
        	case GetNextParsedRecord:
        	case StartPNSUpload:
        	case ProcessPNSUpload:
        	case EndPNSUpload:
        		retval = Operation.Batch;
        		break;
        		
        	case ProcessNetConnect:
        		retval = Operation.NetConnect;
        		break;
        		
        	default:
        		throw new IllegalArgumentException("method " + method.toString() + " not supported");

		}
		
		return retval;
	}
		
    /**
     * Creates a request by transaction type and config name. A dispatcher failure is wrapped in an
     * AdapterException that names the type and keeps the original exception as its cause.
     */
    public RequestImplIF createOrbitalRequest(String transType, String configName) throws AdapterException
    {
        RequestIF request = null;
        try
		{
			request = dispatcher.createRequest(transType, configName);
		}
		catch (DispatcherException ex)
		{
			throw new AdapterException(String.format(
					"Unable to create Orbital transaction. Verify that the TransactionType '%s' is correct.", transType), ex);
		}
        
        return (RequestImplIF)request;
    }
    
	/**
	 * Copies every field ID the response reports into retval, under the prefix plus a dot when a
	 * prefix is given. With prefix Header and field RespCode the key is Header.RespCode; with a
	 * null prefix it is RespCode. A null response adds nothing, and existing keys with the same
	 * name are overwritten.
	 */
	protected void copyResponseFields(ResponseIF resp, Map<String, String> retval, String prefix) throws ResponseException
    {
        String  name;
                
        if (resp != null)
        {
            if (prefix != null)
                prefix = prefix + ".";
            else
                prefix = "";
            
        	String[] elements = resp.getResponseFieldIDs();
            for (String key : elements)
            {
                name = key;
                retval.put(prefix + name, resp.getField(name));
            }
        }
        
    }
    
	/**
	 * Adds RetryHost and RetryPort when the response has non-empty values. Any exception from the
	 * getters is swallowed, so at worst the keys are missing and the transaction still completes.
	 */
	public void copyRetryHostPort(ResponseIF resp, Map<String, String> retval)
    {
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
            // don't need to do anything with exception
        }
    }

    /**
     * Flattens a Response or Batch descriptor into IsNetConnectError=false, an optional
     * SFTPFileName and OrderCount. It then adds the header, batch totals, totals and trailer
     * fields, each under its own prefix. Other response types return with nothing added.
     */
    protected void copyResponseDescriptorFields(ResponseDescriptorIF resp, Map<String, String> retval) throws ResponseException, SubmissionException
	{
		String respType = resp.getResponseType();
		
		// only response or batch response descriptors are handled here
		if (!respType.equals("Response") &&
			!respType.equals("Batch"))
			return;

		retval.put("IsNetConnectError", "false");
        
        // put the sftpfilename on the reponse so that it can be deleted by caller later
		String str = resp.getSFTPFilename();
		if (str != null)
			retval.put("SFTPFileName", str);
		
        int count = resp.getOrderCount();		
		retval.put("OrderCount", String.valueOf(count));
		
		ResponseIF holder = null;
		
		holder = resp.getHeader();
		if (holder != null)
		    copyResponseFields(holder, retval, "Header");
		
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
     * Adds five status properties under the optional prefix. LeftoverData and ErrorDescription are
     * stored as returned, so they may be null values in the map.
     */
    protected void copyResponseProperties(ResponseIF resp, Map<String, String> retval, String prefix)
    {
        if (resp != null)
        {
            if (prefix != null)
                prefix = prefix + ".";
            else
                prefix = "";

            // add response properties required by DE
            retval.put(prefix + "NumExtraFields",     String.valueOf(resp.getNumExtraFields()));
            retval.put(prefix + "IsConversionError",  String.valueOf(resp.isConversionError()));
            retval.put(prefix + "LeftoverData",       resp.getLeftoverData());
            retval.put(prefix + "ErrorDescription",   resp.getErrorDescription());
            retval.put(prefix + "HasExtraFields",     String.valueOf(resp.hasExtraFields()));
        }
    }

    /**
     * Copies the error response's fields without a prefix, so they sit beside
     * IsNetConnectError=true at the top level of the result.
     */
    protected void copyNetConnectErrorFields(ResponseIF ncError, Map<String, String> retval) throws ResponseException, SubmissionException
	{
		retval.put("IsNetConnectError", "true");
		String[] ids = ncError.getResponseFieldIDs();
		for (String name : ids)
		    retval.put(name, ncError.getField(name));
	}

    /**
     * Moves every control. key except DestinationHost and DestinationPort from args into the
     * config, using the name after the prefix. For control.MerchantID=X, the config gets
     * MerchantID=X and the key leaves args. Removal goes through the iterator, which is the
     * supported way to delete entries while iterating a map's entry set.
     */
    protected void setConfigOverrideOptions(Map<String, String> args, ConfigurationData configData) throws ConfiguratorException
	{
    	Iterator<Map.Entry<String, String>> i = args.entrySet().iterator();
    	while(i.hasNext())
    	{
    		Map.Entry<String, String> arg = i.next();
    		String key = arg.getKey();
    		
    		// get options that start with control.  
    		if (key != null && key.startsWith("control."))
    		{
                // destination host/port are core request fields, not options
    			// do not take action here
                if (!key.equals("control.DestinationHost") &&
                    !key.equals("control.DestinationPort"))
                {
        			// "control." is eight characters long, so the substring is the bare option
        			// name.
        			String fieldName = key.substring(8);
        			String  value = arg.getValue();
        			
        			if (fieldName != null)
        			{
        				configData.setField(fieldName, value);
        				i.remove();
        			}
                }
    		}
    	}
	}
    
    /**
     * Works like setConfigOverrideOptions but for net connect. CaptureMode, MerchantID,
     * MessageType and TerminalID go to the MessageProcessor, and every other control. key,
     * destination host and port included, goes to the config. All of them leave args.
     */
    protected void setNCConfigOptions(Map<String, String> args, ConfigurationData configData, MessageProcessor mp) throws ConfiguratorException
    {
        Iterator<Map.Entry<String, String>> i = args.entrySet().iterator();
        while(i.hasNext())
        {
            Map.Entry<String, String> arg = i.next();
            String key = arg.getKey();
            
            // get options that start with control.  
            if (key != null && key.startsWith("control."))
            {
                String fieldName = key.substring(8);
                String  value = arg.getValue();
                
                if (fieldName != null)
                {
                    if (fieldName.equals("CaptureMode"))
                    {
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
	 * Destination host and port are set on the request and consumed. Then every key outside
	 * control. is copied as a request field under its full name. Copied fields stay in args and
	 * leftover control. keys are skipped, so a control key has an effect only if it was read or
	 * overridden before this point.
	 */
	protected void copyRequestData(Map<String, String> args, RequestIF request) throws RequestException
	{
        // copy destination host/port to the core request.  These are not options.
	    String dhost = args.get("control.DestinationHost");
	    if (dhost != null)
	    {
	        request.setHost(dhost);
	        args.remove("control.DestinationHost");
	    }
	        
	    String dport = args.get("control.DestinationPort");
        if (dport != null)
        {
            request.setPort(dport);
            args.remove("control.DestinationPort");
        }
            
		// copy all fields outside the control namespace
		Iterator<Map.Entry<String, String>> i = args.entrySet().iterator();
		while(i.hasNext())
		{
			Map.Entry<String, String> each = i.next();
			if (!each.getKey().startsWith("control."))
				request.setField(each.getKey(), each.getValue());
		}
	}
     
    /**
     * Looks up the cached submission for a batch ID. With isRequired false a miss returns null;
     * with true it throws an error naming the ID.
     */
    protected SubmissionDescriptorIF getSubmissionDescriptor(String batchID, boolean isRequired) throws ConfiguratorException, AdapterException
    {
        SubmissionDescriptorIF subDesc = submissionCache.get(batchID);
        
        if (subDesc == null && isRequired)
            throw new AdapterException(String.format("control.BatchID: %s not found in cache", batchID));

        return subDesc;
    }
    
    /**
     * The response-cache counterpart of getSubmissionDescriptor, with the same miss rules.
     */
    protected ResponseDescriptorIF getResponseDescriptor(String batchID, boolean isRequired) throws AdapterException
    {
        ResponseDescriptorIF respDesc = responseCache.get(batchID);
        
        if (respDesc == null && isRequired)
            throw new AdapterException(String.format("control.BatchID: %s not found in cache", batchID));
        
        return respDesc;
    }
	
	/**
	 * A batch ID counts as in use if either cache holds it, so one ID never names both a
	 * submission and a response created through these methods.
	 */
	protected void verifyUniqueBatchID(String batchID) throws AdapterException
	{
		 if (submissionCache.get(batchID) != null ||
			 responseCache.get(batchID)   != null)
			 throw new AdapterException(String.format("control.BatchID: %s already in use", batchID));
	}
	
    /**
     * Renders the full stack trace of e, causes included, into a string.
     */
    public static String getStackTrace(Throwable e)
    {
        StringWriter writer = new StringWriter();  
        e.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }

    /**
     * Wraps the current thread's numeric ID in brackets, for example [12], for use as a log
     * prefix.
     */
    public static String getThreadID()
    {
         return "[" + Thread.currentThread().getId() + "]";
    }
    
    /**
     * Logs the request's field dump between markers at debug level. The dump text is built even
     * when debug logging is off.
     */
    public static void dumpFieldValues(RequestIF request)
	{
		logger.debug("--- Dump of Request Fields:");
		logger.debug(request.dumpFieldValues());
		logger.debug("--- End of Dump ---");
	}
	
	public static void dumpFieldValues(ResponseIF response)
	{
		logger.debug("--- Dump of Response Fields:");
		logger.debug(response.dumpFieldValues());
		logger.debug("--- End of Dump ---");
	}
    
	/**
	 * Returns the value and removes the key, so each control key can be read only once; a second
	 * read, or a missing key, returns null.
	 */
	public static String getParam(Map<String, String> args, String paramName)
	{
	    String value = args.get(paramName);
	    args.remove(paramName);
	    return value;
	}
	
	/**
	 * True only for "true" in any letter case: "TRUE" gives true, while "yes" or a missing key
	 * gives false. The key is consumed.
	 */
	public static boolean getBooleanParam(Map<String, String> args, String name)
	{
	    boolean retval = false;
	    String   str = getParam(args, name);
	    if (str != null)
	    	retval = str.toLowerCase().equals("true");
	    
	    return retval;
	}

	
	
	/**
	 * Discards all cached batch state and batch files. It closes and deletes every cached
	 * submission and response file, empties the outgoing and incoming batch directories, disposes
	 * the dispatcher and clears the config cache. The first config met in either cache supplies
	 * the directory names.
	 */
	public void resetBatch()
	{
	    DispatcherFactory fac = new DispatcherFactory();
	    String msdkHome = fac.getHomeDirectory() + System.getProperty("file.separator");
	    ConfigurationData configData = null;
	    
	    for(Map.Entry<String, SubmissionDescriptorIF> each : submissionCache.entrySet())
	    {
	        SubmissionDescriptorIF subm = each.getValue();
	        if (configData == null)
	            configData = subm.getConfig();
	        subm.close();
	        // The submission is dropped from the factory's registry by name before its file is
	        // deleted.
	        fac.removeSubmission(subm.getName());
	        File f = new File(subm.getFileName());
	        // File.delete returns false instead of throwing when a file cannot be removed, so a
	        // failed delete goes unreported.
	        f.delete();
	    }
	    
	    submissionCache.clear();
	    
        for(Map.Entry<String, ResponseDescriptorIF> each : responseCache.entrySet())
        {
            ResponseDescriptorIF resp = each.getValue();
            if (configData == null)
                configData = resp.getConfig();
            resp.close();
            File f = new File(resp.getFileName());
            f.delete();
        }
        
        responseCache.clear();
        
        // without any cached config, fall back to the default directories
        String outgoing =configData != null?  configData.getField("OutgoingBatchDirectory") : "outgoing";
        // With no cached config, the names default to outgoing and incoming. A config that lacks
        // either field yields null, and that directory is skipped.
        String incoming =configData != null?  configData.getField("IncomingBatchDirectory") : "incoming";
        
        try
        {
            if (outgoing != null)
            {
                // check to see if the outgoing path is absolute or relative
                if (!Utils.isAbsolutePath(outgoing))
                    outgoing = msdkHome + outgoing;
                
                // A relative name is resolved under the home directory; outgoing, for example,
                // becomes the home path, a separator, then outgoing. Only plain files are deleted,
                // and subdirectories are kept. listFiles returns null for a missing directory, and
                // the resulting exception is swallowed by the catch below.
                File dir = new File(outgoing);
                for(File file: dir.listFiles())
                {
                    if (!file.isDirectory())
                        file.delete();
                }
            }
        }
        catch (Exception ex)
        {
            // ignore
        }
        
        try
        {
            if (incoming != null)
            {
                // check to see if the incoming path is absolute or relative
                if (!Utils.isAbsolutePath(incoming))
                    incoming = msdkHome + incoming;
                
                File dir = new File(incoming);
                for(File file: dir.listFiles())
                {
                    if (!file.isDirectory())
                        file.delete();
                }
            }
        }
        catch (Exception ex)
        {
            // ignore
        }
        
        // Disposed only after every cached descriptor has been closed.
        dispatcher.dispose();
        
        // must clear static cached variables
        configCache.clear();
	}
}
