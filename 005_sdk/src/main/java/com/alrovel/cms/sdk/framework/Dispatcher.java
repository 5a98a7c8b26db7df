package com.alrovel.cms.sdk.framework;

import com.alrovel.cms.sdk.comm.CommManagerIF;
import com.alrovel.cms.sdk.common.FileHandler;
import com.alrovel.cms.sdk.common.FileName;
import com.alrovel.cms.sdk.common.MessageFormat;
import com.alrovel.cms.sdk.common.TextFileIF;
import com.alrovel.cms.sdk.common.Utils;
import com.alrovel.cms.sdk.configurator.ConfigurationData;
import com.alrovel.cms.sdk.configurator.Configurator;
import com.alrovel.cms.sdk.configurator.ConfiguratorException;
import com.alrovel.cms.sdk.converter.BatchConverterIF;
import com.alrovel.cms.sdk.converter.ConverterArgs;
import com.alrovel.cms.sdk.converter.ConverterException;
import com.alrovel.cms.sdk.converter.OnlineConverterIF;
import com.alrovel.cms.sdk.filer.FileConverterIF;
import com.alrovel.cms.sdk.filer.FileReaderIF;
import com.alrovel.cms.sdk.filer.FilerException;
import com.alrovel.cms.sdk.framework.batch.SubmissionDescriptorImplIF;
import com.alrovel.cms.sdk.framework.core.BatchProcessorIF;
import com.alrovel.cms.sdk.framework.core.DispatcherBase;
import com.alrovel.cms.sdk.framework.core.FileWrapperIF;
import com.alrovel.cms.sdk.framework.core.OnlineProcessorIF;
import com.alrovel.cms.sdk.framework.core.RequestImplIF;
import com.alrovel.cms.sdk.framework.core.TransactionControlValues;
import com.alrovel.cms.sdk.framework.exceptions.DispatcherException;
import com.alrovel.cms.sdk.framework.exceptions.RequestException;
import com.alrovel.cms.sdk.framework.exceptions.ResponseException;
import com.alrovel.cms.sdk.framework.factory.DispatcherFactory;
import com.alrovel.cms.sdk.framework.factory.DispatcherFactoryIF;
import com.alrovel.cms.sdk.framework.interfaces.DispatcherIF;
import com.alrovel.cms.sdk.framework.interfaces.RequestIF;
import com.alrovel.cms.sdk.framework.interfaces.ResponseDescriptorIF;
import com.alrovel.cms.sdk.framework.interfaces.ResponseIF;
import com.alrovel.cms.sdk.framework.interfaces.SubmissionDescriptorIF;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Controls operations for both online and batch.
 * 
 * @see com.alrovel.cms.sdk.framework.interfaces.DispatcherIF
 */
public class Dispatcher extends DispatcherBase implements DispatcherIF {

	/**
	 * Shared by all instances. It starts at 0, so the first generated heartbeat sequence is
	 * "00000001".
	 */
	private static int heartbeatSequenceNumber = 0;

	private static String lock = "DispatcherLock";

	/** allow for only one upload to start per mid/tid pair.
	 *  dispose() clears this static List pnsUploads
	 */
	private static List<String> pnsUploads = new ArrayList<String>();
	private static String pnsUploadsLock = "PNSUploadLock";

	/** mode is the method of transport(internet or intranet) */
	protected CommMode mode = CommMode.None;

	/** Constructs the Dispatcher using the default DispatcherFactory. */
	public Dispatcher() throws DispatcherException {

		initialize(null, CommMode.None, new DispatcherFactory());
	}
	
	/** 
	 * Constructs the Dispatcher using the given home path to SDK. 
	 */
	public Dispatcher(String sdkHomePath) throws DispatcherException {

		initialize(sdkHomePath, CommMode.None, new DispatcherFactory());
	}
	
	/** Constructs the Dispatcher using the given home path to SDK and the given factory. */
	public Dispatcher(String sdkHomePath, DispatcherFactoryIF factory) throws DispatcherException {

		initialize(sdkHomePath, CommMode.None, factory);
	}
	
	/**
	 * Initializes the Dispatcher using the given home path, mode and factory.
	 */	
	private void initialize(String sdkHomePath, CommMode mode, DispatcherFactoryIF factory) throws DispatcherException {

		// The factory must be set first, because validateAndSetMSDKHome and reload both use it.
		this.factory = factory;

		this.mode = (mode == null) ? CommMode.None : mode;

		// get and validate the merchant sdk home path:
		factory.validateAndSetMSDKHome(sdkHomePath);

		// do NOT reset the current sdk properties.
		reload(false);

		debug("Using the CommMode \"",this.mode.name(),"\"");

		//set the static sdk home for later use with properties files:
		if(sdkHomePath != null){
			FileHandler.setSDKHome(sdkHomePath);
		}
	}

	/**
	 * Starts a PNS upload for the MID/TID pair of the request and processes the upload Header. Only one upload may be
	 * started per MID/TID pair.
	 *
	 * @param incomingReq The Request must have a MessageType of 1500.
	 * @return A Response object
	 * @throws DispatcherException Indicates this method failed, with error information being in message.
	 */
	@Override
	public ResponseIF startPNSUpload(RequestIF incomingReq)
															throws DispatcherException {

		String key = null;
		RequestImplIF request = factory.requestToImpl(incomingReq);

		try{
			// The key is the MID followed directly by the TID, with no separator. For example,
			// "123" and "45" give "12345"; for HTTPSUpload both are zero-padded first. A null part
			// is formatted as the text "null" (padded as "" for HTTPSUpload). As a side
			// effect, AuthMid and AuthTid are copied into the transaction control values when both
			// parts are present.
			key = buildPNSUploadKey(request);
			validatePNSUploadMessageType(request, "Headers", key);

			ResponseIF response;

			//allow only one thread to start an upload
			synchronized (pnsUploadsLock) {

				// A second start for a pair that is already running does more than fail. It also
				// closes that pair's connection and removes the key, so the running upload is
				// ended and the next start for the pair can succeed.
				if( pnsUploads.contains(key)){

					String msg = String.format("An upload has already been started for this thread. MID=%s, TID=%s",
															request.getField( "Bit42.CardAcquirerId"),
															request.getField( "Bit41.CardAcquirerTerminalId"));

					ConfigurationData cdata = request.getConfig();
					comm.close(key, cdata);//close the upload connection as well as the entry in the upload Map

					pnsUploads.remove(key);
					engineLogger.error( msg);
					throw new DispatcherException(Error.INVALID_REQUEST, msg);

				} else {

					// This flag lets validatePNSUpload accept the header's message type of 1500.
					// Without it, any message type of 1500 or more is rejected.
					request.getTransactionControlValues().setValue("isPNSBatchHeader", "true");

					//begin the start of a new upload for this mid/tid pair
					pnsUploads.add(key);

					engineLogger.info(String.format("*** Starting a PNS Upload [%s]", key));

					// processPNSUpload synchronizes on the same pnsUploadsLock. Java monitors are
					// reentrant, so the nested lock does not deadlock, and the header round trip
					// runs while this thread still holds the lock.
					response = processPNSUpload(request);

					//close upload if this bounces
					validatePNSResponseCode(response, key, request);
				}
			}
			return response;

		}catch( RequestException ex){
			throw new DispatcherException( ex);
		}catch( DispatcherException ex){
			throw ex;
		}
	}

	/**
	 * Sends a PNS upload Request for processing. The upload for the MID/TID pair of the request must have been started
	 * with startPNSUpload(), otherwise this method throws a DispatcherException. If the response code is not 0, the upload
	 * connection is closed.
	 *
	 * @param incomingReq The PNS upload Request.
	 * @return A Response object
	 * @throws DispatcherException Indicates this method failed, with error information being in message.
	 */
	@Override
	public ResponseIF processPNSUpload(RequestIF incomingReq) throws DispatcherException{

		String key = null;
		RequestImplIF request = factory.requestToImpl(incomingReq);

		try{
			ResponseIF response;

			//allow only one thread to start an upload
			synchronized (pnsUploadsLock) {

				key = buildPNSUploadKey(request);

				if( !pnsUploads.contains( key)){

					String msg = String.format(
								"No upload has been started on this thread for MID: %s, and TID: %s. Call startPNSUpload first.",
								request.getField("Bit42.CardAcquirerId"),
								request.getField("Bit41.CardAcquirerTerminalId"));

					engineLogger.error(msg);
					throw new DispatcherException(Error.INVALID_OPERATION, msg);
				}

				// Every upload request goes through processRequest while pnsUploadsLock is held.
				// Upload sends for all MID/TID pairs, across all Dispatcher instances, therefore
				// go out one network round trip at a time.
				response = processRequest(request);

				//close upload if this bounces
				validatePNSResponseCode(response, key, request);
			}
			return response;

		} catch (RequestException ex) {
			throw new DispatcherException(ex);
		} catch (DispatcherException ex){
			throw ex;
		} catch (Exception ex) {

			String msg = "Error while executing processPNSUpload: " + ex.toString();
			engineLogger.error(msg, ex);
			throw new DispatcherException(Error.REQUEST_ERROR, msg, ex);
		}
	}

	/**
	 * Ends a PNS upload by processing the upload Trailer. The MID/TID pair of the request is removed from the started
	 * uploads whether or not the Trailer succeeds.
	 *
	 * @param incomingReq The Request must have a MessageType of 1500.
	 * @return A Response object
	 * @throws DispatcherException Indicates this method failed, with error information being in message.
	 */
	@Override
	public ResponseIF endPNSUpload(  RequestIF incomingReq) throws DispatcherException{
		
		String key = null;

		//allow only one thread to start or end an upload
		ResponseIF response;
		// The lock is held for the whole trailer round trip. No other thread can start, send or
		// end an upload until it completes.
		synchronized (pnsUploadsLock) {

			RequestImplIF request = factory.requestToImpl(incomingReq);
			try {

				key = buildPNSUploadKey(request);
				validatePNSUploadMessageType( request, "Trailers", key);

				// Marks the request as a trailer so that validatePNSUpload accepts its message
				// type of 1500.
				request.getTransactionControlValues().setValue("isPNSBatchTrailer", "true");

				response = processPNSUpload(request);

				//close upload if this bounces
				validatePNSResponseCode( response, key, request);

				return response;
			} catch(RequestException ex) {
				throw new DispatcherException(ex);
			}finally {

				//we need to remove the mid/tid pair from the list when completing the upload either
				//	successfully or not
				pnsUploads.remove(key);
			}
		}
	}
	
	/**
	 * Closes the upload connection for the given MID/TID pair and removes the pair from the started uploads.
	 */
	@Override
	public void cancelPNSUpload(String mid, String tid, ConfigurationData configData) throws DispatcherException {
	
		// The key is built as in buildPNSUploadKey, so the pair is found and removed from the list.
		String key = buildPNSUploadKey(mid, tid, configData);
		
		try{
			CommManagerIF comm = factory.getCommManager();
			comm.close(key, configData);
			
		} catch(DispatcherException e) {
			engineLogger.error("Exception occurred while trying to close the upload connection.", e);
			throw e;
		}finally {

			//we need to remove the mid/tid pair from the list when completing the upload either
			//	successfully or not
			synchronized (pnsUploadsLock) {
				pnsUploads.remove(key);
			}
		}
	}

	/**
	 * Closes the upload connection and removes the mid/tid pair from the started uploads if the response code (Bit39)
	 * is not 0.
	 */
	private void validatePNSResponseCode( ResponseIF incomingResponse, String key, RequestIF request) throws DispatcherException {

		try{
			String respCode = incomingResponse.getField( "Bit39.ResponseCode");
	
			// The fallback is -1, which is nonzero, so a missing or unparsable Bit39 counts as a
			// failure. "00" parses to 0 and counts as success.
			int resp = Utils.stringToInt( respCode, -1);
			if( resp != 0 ){
				
				String msg = String.format( "The request returned a response code of %s. Closing batch.", respCode);
				engineLogger.error( msg);

				ConfigurationData cdata = request.getConfig();
				comm.close(key, cdata);//close the upload connection as well as the entry in the upload Map

				pnsUploads.remove(key);
			}
			
		}catch( ResponseException ex){
			throw new DispatcherException( ex);
		}
	}

	private String buildPNSUploadKey( RequestImplIF request) throws RequestException, DispatcherException {

		String requestMID = request.getField( "Bit42.CardAcquirerId");
		String requestTID = request.getField( "Bit41.CardAcquirerTerminalId");
		if( requestMID != null && requestTID != null){
			request.getTransactionControlValues().setValue("AuthMid", requestMID);
			request.getTransactionControlValues().setValue("AuthTid", requestTID);
		}
		return buildPNSUploadKey(requestMID, requestTID, request.getConfig());
	}

	// HTTPSUpload keeps an upload under the MID and TID zero-padded to 12 and 3 digits (as
	// OnlineProcessor.validateAuthMID sends them), so its key is padded the same way.
	private String buildPNSUploadKey( String mid, String tid, ConfigurationData config) {

		if( config.getProtocol() == CommModule.HTTPSUpload){
			mid = Utils.padLeft( mid, '0', 12);
			tid = Utils.padLeft( tid, '0', 3);
		}
		return String.format("%s%s", mid, tid);
	}

	private void validatePNSUploadMessageType( RequestImplIF request, String type, String key) throws DispatcherException {

		try{
			// The match is exact on the string "1500", so a value such as "01500" is rejected.
			if( !request.getField( "MessageHeader.MessageType").equals("1500")){
				String msg = String.format("Invalid MessageType. The MessageType for Upload %s must be 1500.", type);

				ConfigurationData cdata = request.getConfig();
				// Closes the connection but does not touch the list. In startPNSUpload the key has
				// not been added yet, and in endPNSUpload the finally block removes it.
				comm.close(key, cdata);

				engineLogger.error( msg);
				throw new DispatcherException(Error.INVALID_FIELD, msg);
			}

		}catch( RequestException ex){
			throw new DispatcherException( ex);
		}
	}

	/**
	 * Creates a request object for the given transaction type and configuration name.
	 * 
	 * @param transactionType Name of the transaction.
	 * @param configName Name of the configuration record to use.
	 * 
	 * @return A RequestIF object to use when building transactions to send to the platform over transport protocol specified in configuration record. 	          
	 */
   @Override
   public RequestIF createRequest(String transactionType, String configName) throws DispatcherException {

		try {
			
			return createRequest( transactionType, getConfigurator().getProtocolConfig(configName));
			
		} catch(ConfiguratorException e) {

			engineLogger.error(e.getMessage(), e);
			
			throw new DispatcherException( e);
		}
   }
	
   /**
    * Creates a request object for the given transaction type.
    * 
    * @param transactionType Name of the transaction.
    * @param configData Configuration record to use.
    * 
    * @return A RequestIF object to use when building transactions to send to the platform over transport protocol specified in configuration record. 
    */
	@Override
	public RequestIF createRequest(String transactionType, ConfigurationData configData) throws DispatcherException {

		if(transactionType == null) {

			engineLogger.error("The transaction type is null.");
			throw new DispatcherException(Error.INVALID_PARAMETER,"The transaction type is null.");
		}

		try {

			return factory.makeRequest(transactionType,configData);

		} catch(RequestException ex) {
			throw new DispatcherException(ex);
		}
	}

	/**
	 * Sends the Request for processing. The CommModule must not be a batch module or unknown, PNS upload modules only
	 * accept PNS upload messages, and the required ConfigurationData fields are validated. The Request is then sent to the
	 * online processor.
	 * 
	 * @param incomingReq The Request to process.
	 * 
	 * @return A Response object 
	 * 
	 * @throws Various DispatchErrors, with error messages.
	 */
	@Override
	public ResponseIF processRequest(RequestIF incomingReq) throws DispatcherException {

		RequestImplIF request = factory.requestToImpl(incomingReq);

		testForNull(request,Error.INVALID_REQUEST,"Request");

		//batch or unknown modules are not valid for online requests
		validateConnectMode( request.getConfig().getProtocol());

		validatePNSUpload( request, request.getConfig().getProtocol());

		try {

			validateConfigData(request.getConfig(), true, null, request.getMessageType());

			OnlineProcessorIF processor = factory.makeOnlineProcessor();

			return processor.processRequest(request);

		} catch (DispatcherException ex) { // these were tested already, so
			throw ex; // pass them up

		} catch (Exception ex) {

			engineLogger.error(ex.getMessage(), ex);
			throw new DispatcherException(Error.UNKNOWN_ERROR,ex.getMessage(), ex);
		}
	}
	
	/**
	 * Builds the Request message without sending the message. Creates the converter object, sets the default field values and
	 * uses the converter to build the message. 
	 */
	@Override
	public byte[] buildMessage(RequestIF incomingReq) throws DispatcherException {

		RequestImplIF request = factory.requestToImpl(incomingReq);

		// Batch modules are converted by the batch converter without a message type. All other
		// modules use the online converter chosen by message type.
		if((request.getConfig().getProtocol() == CommModule.SFTPBatch)
			|| (request.getConfig().getProtocol() == CommModule.TCPBatch)){

			try{
				// Defaults are applied before conversion, so they appear in the built bytes.
				request.setDefaultValues();
	
				BatchConverterIF converter = factory.makeBatchConverter(request.getConfig());
	
				ConverterArgs args = converter.convertRequest(request);
	
				return args.getReqByteArray();
	
			}catch( ConverterException e){
	
				throw new DispatcherException( e);
	
			}catch (RequestException e) {
	
				throw new DispatcherException( e);
			}
		}

		try{
			request.setDefaultValues();

			OnlineConverterIF converter = factory.makeOnlineConverter(request.getConfig(),
																		request.getMessageType());
			
			ConverterArgs args = converter.convertRequest(request);
	
			return args.getReqByteArray();

		} catch (ConverterException e) {

			throw new DispatcherException( e);

		} catch (RequestException e) {

			throw new DispatcherException( e);
		}
	}

	/**
	 * Sends a heartbeat to the server. Validations - (1) CommModule is TCPConnect, (2) Request is not null, and (3) Request
	 * type is HeartBeat. If these validations pass, this method sets the time and sequence number fields when they are empty.
	 * The CommModule.TCPConnect is used to send the request.
	 * 
	 * @param req The Request message, of type "HeartBeat".
	 * 
	 * @return Response, with no errors.
	 * 
	 * @throws Various DispatchErrors, with error messages.
	 */
	@Override
	public ResponseIF sendHeartbeat(RequestIF req) throws DispatcherException {

		CommModule module = null;

		RequestImplIF request = factory.requestToImpl(req);

		if(request != null)
			module = request.getConfig().getProtocol();

		// The module is checked before the request type, so a non-TCPConnect request fails with
		// INVALID_COMM_MODULE even when it is a heartbeat. A null request fails the type check.
		if(request != null && module != CommModule.TCPConnect) {

			StringBuffer msg = new StringBuffer("The specified comm module \"");
			msg.append(module.name());
			msg.append("\" is not allowed for sendHeartBeat. ");
			msg.append("This method only applies to \"TCPConnect.\"");

			engineLogger.error(msg.toString());
			throw new DispatcherException(Error.INVALID_COMM_MODULE,msg.toString());
		}

		if((request == null) || !(request.getType().equals("HeartBeat"))) {

			engineLogger.debug("The heartbeat request must have a type of HeartBeat.");
			throw new DispatcherException(Error.INVALID_HEARTBEAT,"The heartbeat request must have a type of HeartBeat.");
		}

		try {

			String timeField = null;
			try {

				// A RequestException here means the field cannot be read. It is treated like an
				// empty field, and a value is filled in below.
				timeField = request.getField("CurrentGMTTime");

			} catch(RequestException ex) {
			    // ignored; an empty field is set below
			}

			// A time the caller already set is kept unchanged. Only a null or empty value is
			// replaced with the current GMT time.
			if(timeField == null || timeField.length() == 0)  {

				setRequestField(request,"CurrentGMTTime",Utils.getCurrentGMTTimeString(),
				    "Exception setting the Time field for a heartbeat.");
			}

			String sequenceField = null;
			try {

				sequenceField = request.getField("SequenceNumber");

			} catch(RequestException ex) {
			    // ignored; an empty field is set below
			}

			if(sequenceField == null || sequenceField.length() == 0) {

				// The counter is static, so all Dispatcher instances share one sequence. It
				// advances only when the caller left SequenceNumber empty.
				String sequence;
				synchronized (lock) {
					heartbeatSequenceNumber++;
					sequence = Integer.toString(heartbeatSequenceNumber);
				}
				// Left-pads the counter to eight digits. For example, 42 becomes "00000042".
				sequence = "00000000".substring(0,8 - sequence.length()) + sequence;

				setRequestField(request,"SequenceNumber",sequence, "Exception setting the SequenceNumber field for a heartbeat.");
			}

			// Sent through processRequest, so the TCPConnect request also passes
			// validateConnectMode and validateConfigData.
			return processRequest(request);

		} catch(DispatcherException ex) {

			throw ex;

		} catch(Exception ex) {

			engineLogger.error(ex.getMessage(),ex);
			throw new DispatcherException(Error.UNKNOWN_ERROR,ex.getMessage(),ex);
		}
	}

	/**
	 * Gets an existing submission file with the specified name. If the file does not exist, it creates a new submission file
	 * with the specified name. <br/> <br/>
	 * <b>The ConfigurationData usually takes the configName of either SFTPBatch or TCPBatch, depending on the intended CommModule</b> <br/> <br/>
	 * 
	 * @param fileName Submission file name to get.
	 * @param password Password for the file. It must match the password of an existing file, unless it is null.
	 * @param configName Configuration Name specifying the Protocol to use.
	 * 
	 * @return A SubmissionDescriptorIF object for dealing with the file.
	 */
	@Override
	public SubmissionDescriptorIF getSubmission(String fileName, String password, String configName) throws DispatcherException {

		try {
			return getSubmission( fileName, password, getConfigurator().getProtocolConfig(configName));
			
		} catch(ConfiguratorException e) {
			throw new DispatcherException( e);
		}
	}

	/**
	 * Gets an existing submission file with the specified name. If the file does not exist, it creates a new submission file
	 * with the specified name. <br/> <br/>
	 * <b>The ConfigurationData usually takes the configName of either SFTPBatch or TCPBatch, depending on the intended CommModule.</b>
	 * <br/> <br/>
	 * 
	 * @param fileName Submission file name to get.
	 * @param password Password for the file. It must match the password of an existing file, unless it is null.
	 * @param configData Configuration Record to use.
	 * 
	 * @return A SubmissionDescriptorIF object for dealing with the file.
	 * 
	 * @throws Various DispatchErrors, with error messages.
	 */
	@Override
	public SubmissionDescriptorIF getSubmission(String fileName, String password, ConfigurationData configData) throws DispatcherException {

		if(fileName == null) {

			engineLogger.error("The filename is null.");
			throw new DispatcherException(Error.INVALID_FILE_NAME,"The filename is null.");
		}

		// The lookup, the password check and the creation all happen under one static lock. Two
		// threads asking for the same name therefore cannot both create a submission.
		synchronized(lock) {

			try {
				
				// get real filename. 
				String name = FileName.getName(fileName);

				SubmissionDescriptorIF sub = factory.getSubmission(name);
				if(sub != null) {

					// An existing submission is checked against its own configuration, not the
					// configData argument. A null password is accepted here.
					return validateSubmission( sub, fileName, password, sub.getConfig());
				}

				// A password is required only when a new submission has to be created.
				if(password == null) {

					engineLogger.error("The password is null.");
					throw new DispatcherException(Error.INVALID_PARAMETER,"The password is null.");
				}

				verifyResponseFileDoesNotExist(fileName,configData);
				return makeNewSubmission(fileName, password, configData);

			} catch(DispatcherException ex) {
				throw ex;

			} catch(Exception ex) {

				engineLogger.error(ex.getMessage(),ex);
				throw new DispatcherException(Error.UNKNOWN_ERROR, ex.getMessage(), ex);
			}
		}
	}

	private SubmissionDescriptorIF makeNewSubmission(String fileName,
													 String password,
													 ConfigurationData configData) throws DispatcherException {

		verifyCanResolveBatchDir("outgoing", fileName);

		String path = fileName;
		// Absolute paths are used as given. Relative names are resolved through the
		// configuration's directory property.
		if(!Utils.isAbsolutePath(path)) {
			FileWrapperIF wrapper = factory.makeFileWrapper(configData);
			path = wrapper.getPathFromDirProperty(fileName, 2);
		}

		FileWrapperIF file = factory.makeFileWrapper(path,configData);
		// Refuses to overwrite an existing file, even one that is not registered as a submission.
		if(file.exists() == true) {

			String msg = "The file \"" + path + "\" already exists. Choose a different name.";

			engineLogger.error(msg);
			throw new DispatcherException(Error.FILE_EXISTS,msg);
		}

		SubmissionDescriptorIF sub = factory.makeSubmission(path,password,configData);
		factory.addSubmission(sub.getName(),sub);
		return sub;
    }

    private SubmissionDescriptorIF validateSubmission( SubmissionDescriptorIF sub,
    												   String fileName,
    												   String password,
    												   ConfigurationData configData) throws DispatcherException {

    	// A null password skips this check, so an existing submission can be fetched without
    	// knowing its password.
    	if(password != null && password.equals(sub.getPassword()) == false) {

    		String msg = "Submission file with the same name already exists with a different password.";

    		engineLogger.error(msg);
    		throw new DispatcherException(Error.FILE_EXISTS,msg);
    	}

         // check for invalid batch, close it, and then make a new one.
         if(sub.isBatchClosed() == true) {

		 	factory.removeSubmission(sub.getName()); // remove the closed batch so we can make a new one.
		 	// The caller already holds lock, so creating the replacement here cannot race another
		 	// lookup.
		 	return makeNewSubmission( fileName, password, configData); // call this from another synchronized method...
    	}

    	//existing file is good to go
    	return sub;
    }

	/**
	 * Gets an existing submission file with the specified name, if it exists and is open (not closed).
	 * 
	 * @param name The name of the file to get.
	 * @return A SubmissionDescriptorIF object, or null if the file does not exist or is closed.
	 */
	@Override
	public SubmissionDescriptorIF getSubmission(String name) {

		synchronized(lock) {

			String realName = FileName.getName(name);

			SubmissionDescriptorIF sub = factory.getSubmission(realName);

			if(sub == null) {
				return null;
			}

			if(isBatchOpen( sub)) {

				return sub;
			}

			// A lookup that finds a closed submission also evicts it from the registry, so a later
			// getSubmission call with a password creates a new one.
			factory.removeSubmission(realName); // To make a new batch, need to remove the closed one.

			return null;
		}
    }
	
	/**
	 * Opens an existing submission file with the specified name. If no configuration name is given, it is chosen from the
	 * CommMode ("SFTPBatch" for Internet, "TCPBatch" for Intranet). </br> </br>
	 * 
	 * @param fileName File name to get.
	 * @param password File password.
	 * @param configName Configuration Name specifying the protocol to use.
	 * 
	 * @return A SubmissionDescriptorIF object for dealing with the file.
	 * 
	 * @throws Various DispatchErrors, with error messages.
	 */
	@Override
	public SubmissionDescriptorIF openSubmission(String fileName, String password, String configName) throws DispatcherException {

		// Internet maps to "SFTPBatch" and Intranet to "TCPBatch". None, or any other mode,
		// throws, because a configuration name cannot be chosen.
		if(configName == null) {
			switch (mode) {
				default: {
					String msg = "No Configuration Name was specified.";

					engineLogger.error(msg);
					throw new DispatcherException(Error.INVALID_CONFIGURATION,msg);
				}

				case Internet:{
					 configName = "SFTPBatch";
					 break;
				}
				case Intranet:{
					 configName = "TCPBatch";
					 break;
				}
			}
		}

		try {
			return openSubmission(fileName, password, getConfigurator().getProtocolConfig(configName));

		} catch(ConfiguratorException e) {
			throw new DispatcherException( e);
		}
	}

	/**
	 * Opens an existing submission file with the specified name. <br/> <p>
	 * The file name is resolved against the outgoing directory; if it cannot be resolved, it is used as given. If the
	 * file does not exist, this method throws an exception.
	 * </p> <br/> <br/>
	 * 
	 * @param fileName File name to get.
	 * @param password File password.
	 * @param configData Configuration Data to use when opening the file.
	 * 
	 * @return A SubmissionDescriptorIF object for dealing with the file.
	 * 
	 * @throws Various DispatchErrors, with error messages.
	 */
	@Override
	public SubmissionDescriptorIF openSubmission(String fileName, String password, ConfigurationData configData) throws DispatcherException {

		if(fileName == null) {

			engineLogger.error("File name is null.");
			throw new DispatcherException(Error.INVALID_FILE_NAME,"File name is null.");
		}

		if(password == null) {

			engineLogger.error("Password is null.");
			throw new DispatcherException(Error.INVALID_PARAMETER,"Password is null.");
		}

		try {

			// validate and find the file:
			FileWrapperIF file = factory.makeFileWrapper(configData);

			String path = file.getPathFromDirProperty(fileName, 2);
			// If the name cannot be resolved through the directory property, it is used as given.
			// The existence check below still applies.
			if(path == null) {
				path = fileName;
			}

			file = factory.makeFileWrapper(path,configData);
			if(file.exists() == false) {

				StringBuffer msg = new StringBuffer("The file \"");
				msg.append(path);
				msg.append("\" could not be found.");

				engineLogger.error(msg.toString());
				throw new DispatcherException(Error.FILE_NOT_FOUND,msg.toString());
			}

			return factory.openSubmission(path,password,configData);

		} catch(DispatcherException ex) {

			throw ex;

		} catch(Exception ex) {

			engineLogger.error(ex.getMessage(),ex);
			throw new DispatcherException(Error.UNKNOWN_ERROR,ex.getMessage(),ex);
		}
	}

	/**
	 * Opens an existing, non-empty submission file.
	 */
	private SubmissionDescriptorIF openSubmission(File file, String password, ConfigurationData configData) throws DispatcherException {

		if(password == null) {

			engineLogger.error("Password is null.");
			throw new DispatcherException(Error.INVALID_PARAMETER,"Password is null.");
		}

		// The file must exist and be non-empty (false means "must not be empty").
		validateFileExists(file, false);

		try {

			return factory.openSubmission(file,password,configData);

		} catch(DispatcherException ex) {

			throw ex;

		} catch(Exception ex) {

			engineLogger.error(ex.getMessage(),ex);
			throw new DispatcherException(Error.UNKNOWN_ERROR,ex.getMessage(),ex);
		}
	}

	/**
	 * Sends a previously open submission to the platform using the CommModule defined in the Config Table.
	 * The submission should have been created using openSubmission() or getSubmission(), and then adding transactions to it manually using the batch API. 
	 * This method closes the batch for writing before sending it.
	 * 
	 * @param submission A submission object that was previously obtained by calling openSubmission or getSubmission.
	 * 
	 * @throws Various DispatchErrors, with error messages.
	 */
	@Override
	public void sendSubmission(SubmissionDescriptorIF submission) throws DispatcherException {

		try {

			shipSubmission(	(SubmissionDescriptorImplIF)submission, null);
			
		} catch(DispatcherException ex) {
			throw ex;

		} catch(Exception ex) {

			engineLogger.error(ex.getMessage(),ex);
			throw new DispatcherException(Error.UNKNOWN_ERROR,ex.getMessage(),ex);

		}
	}
	
	/**
	 * Sends either a PGP submission file (when clearSubmissionFilePath is null) or a clear submission file, which is
	 * opened with the SubmissionFilePassword of the configuration, closed and then shipped.
	 *
	 * @param clearSubmissionFilePath
	 * @param pgpFilePath
	 * @param configData
	 * @throws DispatcherException
	 */
	private void sendSubmission( File clearSubmissionFilePath, File pgpFilePath, ConfigurationData configData) throws DispatcherException{
		
		try {

			CommModule module = configData.getProtocol();			
			
			// A null clear file means the PGP file is sent as is. Otherwise the clear file is
			// opened with the configuration's SubmissionFilePassword, not a caller-supplied one.
			if( clearSubmissionFilePath == null){
				
				BatchProcessorIF processor = factory.makeBatchProcessor(module);				
				processor.sendSubmission( pgpFilePath, configData);				

			}else {
				
				SubmissionDescriptorIF submission = openSubmission(	clearSubmissionFilePath, 
																							configData.getField( "SubmissionFilePassword"),
																							configData);
				submission.close();
				shipSubmission( (SubmissionDescriptorImplIF) submission, pgpFilePath);
			}
			
		} catch(DispatcherException ex) {
			throw ex;

		} catch(Exception ex) {

			engineLogger.error(ex.getMessage(),ex);
			throw new DispatcherException(Error.UNKNOWN_ERROR,ex.getMessage(),ex);			
		}
	}
	
	/**
	 * Sends a file to the platform using the CommModule defined in the ConfigData.
	 * The file can be a PGP encrypted file, or a clear text file.
	 * 
	 * @param fileName The name of the file to send.
	 * @param configData The ConfigurationData to use when sending the file.
	 * 
	 * @throws Various DispatchErrors, with error messages.
	 */
	@Override
	public void sendSubmission(String fileName, ConfigurationData configData) throws DispatcherException {

		testForNull(fileName,Error.INVALID_FILE_NAME,"file name");
		testForNull(configData,Error.INVALID_CONFIG_DATA,"ConfigurationData");
		
		// The PID check is skipped for internet modules. For other modules, the PID must be
		// present and an integer.
		assertValidPID(configData);
		assertFileExists(fileName);
		
		File file = factory.makeFile(fileName);
		
		// PGP is detected from the file content, not from the file name or extension.
		if(isSubmissionPGP( fileName)){
			
			sendSubmission( null, file, configData);

		}else{

			sendSubmission( file, null, configData);
		}		
    }


	private boolean isSubmissionPGP( String fileName) throws DispatcherException { 

		String data = null;
		try {
			
			TextFileIF file = factory.makeTextFile();
			file.open(fileName,"r");

			// Only the first 128 characters are read. A "BEGIN PGP MESSAGE" marker that appears
			// later is missed, and the file is then sent as clear text.
			try { data = file.read( 128);//first 128 chars should contain PGP signature 
			}  finally {
				file.close();
			}

		} catch(IOException ex) {

			String msg = Utils.concat("The submission \"", fileName, "\" is in use.");
			engineLogger.error(msg, ex);
			throw new DispatcherException(Error.BATCH_NOT_CLOSED, msg, ex);
		}

		if( data != null && data.indexOf("BEGIN PGP MESSAGE") != -1) return true;
		
		return false;
	}


	private void assertFileExists(String fileName) throws DispatcherException {
		
		FileWrapperIF file = factory.makeFileWrapper(fileName,null);

		if( !file.exists()) {	 

			String msg = "The file \"" + fileName + "\" does not exist.";

			engineLogger.error(msg);
			throw new DispatcherException(Error.FILE_NOT_FOUND,msg);
		}
	}

	private void assertValidPID(ConfigurationData configData) throws DispatcherException {
		
		if( Utils.isInternet(configData.getProtocol())) return;
		
		String pid = configData.getField( "PID");
		testForNull(pid,Error.INVALID_PID,"PID in the ConfigurationData");

		if( !Utils.isInteger(pid)) {

			engineLogger.error("The PID is not numeric.");
			throw new DispatcherException(Error.INVALID_PID,"The PID is not numeric.");
		}
	}

	/**
	 * Sets the password in the configuration of the request and receives the response file.
	 * 
	 * @param request Previous request object that was sent.
	 * @param password Password to use when opening the file. 
	 * 
	 * @return Opened response file. It is LOCKED for writing.
	 */
	@Override
	public ResponseDescriptorIF receiveResponse(RequestIF request, String password)
		throws DispatcherException {

		testForNull(request,Error.INVALID_REQUEST,"Request");

		try {
			
			// Stores the password in the request's configuration, because the single-argument
			// receiveResponse reads it from there.
			request.getConfig().setField("SubmissionFilePassword", password);
			
		} catch(ConfiguratorException e) {
			throw new DispatcherException( e);
		}
		return receiveResponse(request);
	}

	/**
	 * Gets the response file for the given request. Only the TCPBatch module is supported, and the SubmissionFilePassword of
	 * the request's configuration must be set.
	 * 
	 * @param req Previous request object that was sent.
	 * 
	 * @return Opened response file. It is LOCKED for writing.
	 */
	@Override
	public ResponseDescriptorIF receiveResponse(RequestIF req) throws DispatcherException {

		if(req == null) {
			engineLogger.error("The Request object is null.");
			throw new DispatcherException(Error.INVALID_REQUEST,"The Request object is null.");
		}
		
		RequestImplIF request = factory.requestToImpl(req);
		
		long startTime = System.currentTimeMillis();

		boolean error = false;
		ResponseDescriptorIF response = null;

		ConfigurationData configData = request.getConfig();
		CommModule module = configData.getProtocol();
		
		// Read from the configuration before any validation. A null or empty value is rejected
		// below, after the module check.
		String password = req.getConfig().getField( "SubmissionFilePassword");

		//user may have created request.
		try{
			RequestImplIF impl = factory.requestToImpl(request);
			// CreationDate is overwritten only when the request defines that field. A failure is
			// only logged and does not stop the receive.
			if( impl.hasField("CreationDate") ){
				impl.setField( "CreationDate", getCurrentDateString(), true);
			}
		}catch( RequestException ex){			
			engineLogger.warn("Error setting CreationDate");
		}

		try {
			
			request.setDefaultValues();

			// Only TCPBatch is accepted here. Other modules receive files through
			// receiveResponse(String, ConfigurationData).
			if(module != CommModule.TCPBatch ) {

				String msg = "This module is not supported for " + module.name();

				engineLogger.error(msg);
				throw new DispatcherException(Error.INVALID_COMM_MODULE,msg);
			}

			if(password == null || password.length() == 0) {

				engineLogger.error("The password is null or empty.");
				throw new DispatcherException(Error.INVALID_PARAMETER,"The password is null or empty.");
			}

			configData.setField("SubmissionFilePassword", password, false);

			try {
				BatchProcessorIF processor = factory.makeBatchProcessor(module);

				verifyCanResolveBatchDir("incoming", null);

				response = processor.receiveResponse( factory.requestToImpl( request), password);
				
				return response;

			} catch(DispatcherException ex) {

				throw ex;

			} catch(Exception ex) {

				engineLogger.error(ex.getMessage(),ex);
				throw new DispatcherException(Error.UNKNOWN_ERROR,ex.getMessage(),ex);
			}

		} catch( DispatcherException e) {
			
			// This flag selects the failure message in the finally block. The elapsed time is
			// logged on every path.
			error = true;
			throw e;

		}catch (RequestException e) {
			
			error = true;
			throw new DispatcherException(e);
		
		} finally {

			long end = System.currentTimeMillis();

			String msg = null;

			if( error) {

				msg = "Attempt to receive the response failed, elapsed time: ";

			} else if (response != null) {

				String name = response.getName();

				if (name == null) {

					msg = "Finished receiving the response file=" + response.getFileName() + ", elapsed time: ";

				} else {

					msg = "Finished receiving the response for submission \"" + name + "\", file=" + response.getFileName() + ", elapsed time: ";
				}

			} else {

				msg = "Attempt to receive file complete, elapsed time: ";
			}

			info(Utils.concat(msg,Utils.elapsedTime(startTime,end)));
		}
	}

	/**
	 * Receives a response file of the response type "Response".
	 * 
	 * @deprecated
	 */
	@Override
	@Deprecated
	public ResponseDescriptorIF receiveResponse(ConfigurationData configData) throws DispatcherException {

		return receiveResponse("Response", configData);
    }

	/**
	 * Receives the response file of the given response type, opens it, and returns the response file.
	 * </br>This method requires ConfigurationData's PGPMerchantPrivateKey field for SFTP Batch.
	 * 
	 * @param responseType Type of response records contained in file.
	 * @param configData Configuration Data to use to retrieve the file.
	 * 
	 * @return Opened response file. It is LOCKED for writing.
	 */
	@Override
	public ResponseDescriptorIF receiveResponse( String responseType, ConfigurationData configData) throws DispatcherException {

		long startTime = System.currentTimeMillis();

		try {

			try {
				// Validation runs with receive set to true and no AES password. A missing
				// SubmissionFilePassword therefore cannot be filled in and is reported.
				validateConfigData(configData, true, null, MessageFormat.SLM);
				
			} catch(ConfiguratorException e) {
				throw new DispatcherException(e);
			}

			verifyCanResolveBatchDir("incoming", null);

			try {
				// This call is only a probe. Its result is discarded, and any exception is
				// reported as INVALID_RESPONSE_TYPE.
				factory.makeBatchConverter(configData).getResponseRecordInfo(null, responseType);

			} catch(Exception ex) {

				String msg = Utils.concat("The Response Type \"", responseType, "\" is not valid for this operation.");
				engineLogger.error(msg, ex);
				throw new DispatcherException(Error.INVALID_RESPONSE_TYPE, msg, ex);
			}

			try {

				BatchProcessorIF processor = factory.makeBatchProcessor(configData.getProtocol());
				return processor.receiveResponse( responseType, configData);

			} catch(DispatcherException ex) {

				throw ex;

			} catch(Exception ex) {

				engineLogger.error(ex.getMessage(), ex);
				throw new DispatcherException(Error.UNKNOWN_ERROR, ex.getMessage(), ex);
			}

		} finally {

			long end = System.currentTimeMillis();
			info(Utils.concat("Finished receiving the response, elapsed time: ", Utils.elapsedTime(startTime, end)));
		}
	}

	/**
	 * Opens a response file that was obtained outside of the SDK, using the given PGP file and the empty AES file.
	 *
	 * @param responseType Type of Response records contained in file.
	 * @param configData Configuration Data to use to retrieve the file.
	 * @param pgpFile		The PGP file to open.
	 * @param aesFile 		The AES File of the response file.
	 * @return 				Opened response file. It is LOCKED for writing.
	 * @deprecated
	 */
	@Deprecated
	@Override
	public ResponseDescriptorIF receiveResponse(String responseType, ConfigurationData configData, File pgpFile, File aesFile)
						throws DispatcherException{
		
		long startTime = System.currentTimeMillis();

		try {

			if(configData == null){

				String msg = "The ConfigurationData is null.";

				engineLogger.error(msg);
				throw new DispatcherException(Error.INVALID_CONFIGURATION,msg);
			}

			validateFileExists( pgpFile, true);
			validateFileExists( aesFile, true);

			if(configData.getField( "PGPMerchantPassPhrase") == null) {

				String msg = "PGPMerchantPassPhrase is missing.";

				engineLogger.error(msg);
				throw new DispatcherException(Error.INVALID_FIELD,msg);
			}

			if(configData.getField( "SubmissionFilePassword") == null) {

				String msg = "AESPassword is missing.";

				engineLogger.error(msg);
				throw new DispatcherException(Error.INVALID_FIELD,msg);
			}

			if(configData.getField( "PGPMerchantPrivateKey") == null) {

				String msg = "PGPMerchantPrivateKey is missing.";

				engineLogger.error(msg);
				throw new DispatcherException(Error.INVALID_FIELD,msg);
			}

			try {

				BatchProcessorIF processor = factory.makeBatchProcessor(configData.getProtocol());

				FileWrapperIF pgpWrapper = factory.makeFileWrapper(pgpFile, configData);
				FileWrapperIF aesWrapper = factory.makeFileWrapper(aesFile, configData);
				return processor.receiveResponse( responseType, pgpWrapper, aesWrapper, configData);

			} catch(DispatcherException ex) {

				throw ex;

			} catch(Exception ex) {

				engineLogger.error(ex.getMessage(), ex);
				throw new DispatcherException(Error.UNKNOWN_ERROR, ex.getMessage(), ex);
			}

		} finally {

			long end = System.currentTimeMillis();
			info(Utils.concat("Finished receiving the response, elapsed time: ", Utils.elapsedTime(startTime, end)));
		}
    }

	/**
	 * When the response files are manually downloaded, this method creates/opens the response file and the AES descriptor
	 * file in the incoming directory, then returns the response descriptor.
	 * 
	 * @param filename The File to be created, and have a response descriptor created for.
	 * @param configName Configuration Name to use to resolve path, etc.
	 * 
	 * @return Opened ResponseDescriptorIF object for the newly created response.
	 */
	@Override
	public ResponseDescriptorIF createResponseDescriptor(String filename, String configName) throws DispatcherException {

		try {
			
			return createResponseDescriptor( filename, getConfigurator().getProtocolConfig(configName));
			
		} catch(ConfiguratorException ex) {
			
			throw new DispatcherException( ex);
		}
    }

	/**
	 * When the response files are manually downloaded, this method creates/opens the response file and the AES descriptor
	 * file in the incoming directory, then returns the response descriptor.
	 * 
	 * @param filename The File to be created, and have a response descriptor created for.
	 * @param configData Configuration Data to use to resolve path, etc.
	 * 
	 * @return Opened ResponseDescriptorIF object for the newly created response.
	 * 
	 * @throws Various DispatchErrors, with error messages.
	 */
	@Override
	public ResponseDescriptorIF createResponseDescriptor(String filename, ConfigurationData configData) throws DispatcherException {

		try {

			validateConfigData(configData, true, null, MessageFormat.SLM);

			// A null path means the name could not be resolved in the incoming directory.
			String path = factory.getFilePath(filename, "incoming");

			if(path == null) {

				StringBuffer msg = new StringBuffer("The file \"");
				msg.append(filename);
				msg.append("\" could not be found.");

				engineLogger.error(msg.toString());
				throw new DispatcherException(Error.FILE_NOT_FOUND,msg.toString());
			}

			File responseFile = factory.makeFile(path);
			// createNewFile leaves an existing file untouched. A newly created, empty response
			// file then fails the non-empty check in createResponseDescriptor.
			factory.makeFileWrapper(responseFile, configData).createNewFile(); // touch file

			// The companion file is the response path plus ".response". For example, "resp.pgp"
			// becomes "resp.pgp.response". It must be empty when checked.
			File aesFile = factory.makeFile(path + ".response");
			factory.makeFileWrapper(aesFile, configData).createNewFile(); // touch file			

			ResponseDescriptorIF resp = createResponseDescriptor(responseFile, aesFile,	configData);

			// we have to close and open with a password. Thus, set the password and re-open it.
			String batchName = null;

			// The name is read before close so that it can be passed to the reopened descriptor.
			batchName = resp.getName();
			resp.close();
			
			// Reopens the file using the configuration's SubmissionFilePassword.
			return buildResponseDescriptor( resp.getFileName(), resp.getSFTPFilename(), configData.getField( "SubmissionFilePassword"),
											resp.getResponseType(), batchName, configData);
		
		} catch(DispatcherException ex) {
			throw ex;

		} catch(Exception ex) {

			engineLogger.error(ex.getMessage(), ex);
			throw new DispatcherException(Error.UNKNOWN_ERROR, ex.getMessage(), ex);
		}
    }

	/**
	 * @param configData must not be null and must have PGPMerchantPrivateKey set.
	 */
	private ResponseDescriptorIF createResponseDescriptor( File responseFile,
														   File aesFile,
														   ConfigurationData configData) throws DispatcherException {

		if(configData == null){
			
			String msg = "The ConfigurationData parameter is null.";

			engineLogger.error(msg);
			throw new DispatcherException(Error.INVALID_CONFIGURATION,msg);
		}
		if(configData.getField( "PGPMerchantPrivateKey") == null) {

			String msg = Utils.concat("The following fields are null and ", "must be filled in: PGPMerchantPrivateKey");

			engineLogger.error(msg);
			throw new DispatcherException(Error.INVALID_FIELD,msg);
		}

		// The response file must be non-empty and the AES file must be empty.
		validateFileExists(responseFile, false);
		validateFileExists(aesFile, true);

		try {
			CommModule module = configData.getProtocol();			
			BatchProcessorIF processor = factory.makeBatchProcessor(module);
			
			return processor.createResponseDescriptor(responseFile, aesFile, configData);
						
		} catch(DispatcherException ex) {
		    throw ex;

		} catch (Exception ex) {

			engineLogger.error(ex.getMessage(), ex);
			throw new DispatcherException(Error.UNKNOWN_ERROR, ex.getMessage(), ex);
		}
	}     

	/**
	 * Creates a net connect error response for the given PGP file. Only valid for SFTP Batch.
	 * 
	 * @param filename The name of the PGP File.
	 * @param configData Configuration Data to use to resolve path, etc.
	 * 
	 * @return ResponseIF object for the newly created net connect error response.
	 * 
	 * @throws Various DispatchErrors, with error messages.
	 */
	@Override
	public ResponseIF createNetConnectError( String filename, ConfigurationData configData) throws DispatcherException {

		File pgpFile = factory.makeFile( filename);

		return createNetConnectError( pgpFile, configData, false);
    }

	/**
	 * Creates a net connect error response for the given PGP file. Only valid for SFTP Batch.
	 * 
	 * @param filename The name of the PGP File.
	 * @param configName Configuration Name to use to resolve path, etc.
	 * 
	 * @return ResponseIF object for the newly created net connect error response.
	 * 
	 * @throws Various DispatchErrors, with error messages.
	 */
	@Override
	public ResponseIF createNetConnectError( String filename, String configName) throws DispatcherException {

		try {
			return createNetConnectError( factory.makeFile( filename), getConfigurator().getProtocolConfig( configName), false);

		} catch(ConfiguratorException ex) {
			throw new DispatcherException( ex);
		}
    }

	/**
	 * Creates a net connect error response for the given PGP file. Only valid for SFTP Batch.
	 * 
	 * @param pgpFile The PGP File, which must exist and not be empty.
	 * @param configData Configuration Data to use to resolve path, etc.
	 * 
	 * @return ResponseIF object for the newly created net connect error response.
	 * 
	 * @throws Various DispatchErrors, with error messages.
	 */
	private ResponseIF createNetConnectError( File pgpFile, ConfigurationData configData, boolean deleteFile)
													throws DispatcherException {
    	
		CommModule module = configData.getProtocol();
	
		if(module != CommModule.SFTPBatch ) {

			String msg = Utils.concat("The comm module \"", module.toString(), "\" is invalid for this operation.");

			engineLogger.error(msg);
			throw new DispatcherException(Error.INVALID_COMM_MODULE,msg);
		}	

		if(pgpFile == null) {

			String msg = "The PGP File parameter is null.";

			engineLogger.error(msg);
			throw new DispatcherException(Error.INVALID_PARAMETER,msg);
		}

		if(configData.getField( "PGPMerchantPrivateKey") == null) {

			String msg = Utils.concat("The following fields are null and ", "must be filled in: PGPMerchantPrivateKey");

			engineLogger.error(msg);
			throw new DispatcherException(Error.INVALID_FIELD,msg);
		}

		validateFileExists(pgpFile, false);
		try {
			
			BatchProcessorIF processor = factory.makeBatchProcessor(module);
			
			return processor.createNetConnectError( configData, pgpFile, false);
	
		} catch(DispatcherException ex) {
			throw ex;
	
		} catch(Exception ex) {
	
			engineLogger.error(ex.getMessage(),ex);
			throw new DispatcherException(Error.UNKNOWN_ERROR,ex.getMessage(),ex);
		}
    }
	

	   /**
     * Creates a net connect error response using the SFTP Batch configuration. Not valid for the Intranet CommMode.
     */
    public ResponseIF createNetConnectError( String filename) throws DispatcherException {

        CommModule module = CommModule.SFTPBatch;
        // A null mode, None and Internet are allowed. Only other modes, such as Intranet, are
        // rejected.
        if( mode != null && mode != CommMode.None && mode != CommMode.Internet){
            
			String msg = "This method is not valid for the selected CommMode.";
            
			engineLogger.error( msg);
            throw new DispatcherException(Error.INVALID_OPERATION, msg);
        }
        try {            
            
			ConfigurationData configData = getConfigurator().getProtocolConfig( module);                       
            
            return createNetConnectError( filename, configData);
            
        } catch(ConfiguratorException ex) {
            throw new DispatcherException( ex);
        }
    }
	

	/**
	 * Receives a response file from the server, opens it, and returns the response file.
	 *  
	 * @param responseType Type of the Response Records contained in the file.
	 * @param password Password to use when opening the file.
	 * @param configName The Configuration Name to use to retrieve the file.
	 * 
	 * @return Opened response file. It is LOCKED for writing.
	 */
	@Override
	public ResponseDescriptorIF receiveResponse( String responseType, String password, String configName)
		throws DispatcherException {

		try {
			ConfigurationData configData = getConfigurator().getProtocolConfig(configName);
			configData.setField("SubmissionFilePassword", password);
			
			return receiveResponse( responseType, configData);
			
		} catch(ConfiguratorException ex) {
			throw new DispatcherException( ex);
		}		
    }

    /**
     * <p>
     * Opens the given response file.
     * </p>
     *
     * @param fileName 	The File name to open.
     * @param password		The Password to use when opening the file.
     * @param configName 	The Configuration Name to use when opening the file.
     *
     * @return ResponseDescriptorIF Object for accessing the file.
     *
     * @throws Various DispatchErrors, with error messages
     */
    @Override
    public ResponseDescriptorIF openDescriptor( String fileName,
                                                    String password,
                                                    String configName) throws DispatcherException {

        try {
            return openDescriptor( fileName, password, getConfigurator().getProtocolConfig( configName) );
        } catch (ConfiguratorException ex) {
            throw new DispatcherException(ex);
        }
    }

    /**
     * <p>
     * Opens the given response file.
     * </p>
     *
     * @param fileName 	The name of the file.
     * @param password  The password to use when opening the file.
     * @param configData The Configuration Data to use when opening the file.
     *
     * @return ResponseDescriptorIF Object for accessing the file.
     *
     * @throws Various DispatchErrors, with error messages.
     */
    @Override
    public ResponseDescriptorIF openDescriptor( String fileName,
                                                    String password,
                                                    ConfigurationData configData) throws DispatcherException {

        if ( fileName == null ) {
            String msg = "File name is null.";
            engineLogger.error(msg);
            throw new DispatcherException( Error.INVALID_FILE_NAME,msg);
        }

        if ( password == null ) {
            String msg =  "Password is null.";
            engineLogger.error(msg);
            throw new DispatcherException( Error.INVALID_PARAMETER,msg);
        }

        try {
            return super.openDescriptor( fileName, password, configData );

        } catch(DispatcherException ex) {
            throw ex;
        
        } catch(Exception ex) {
        
            engineLogger.error(ex.getMessage(),ex);
            throw new DispatcherException(Error.UNKNOWN_ERROR,ex.getMessage(),ex);
        }
    }	

	/**
	 * Closes the comm manager and clears the started PNS uploads. Call this ONLY when the application is finished.
	 */
	   @Override
	   public void dispose() {

   		// pnsUploads is static, so clearing it forgets started uploads for every Dispatcher
   		// instance in the JVM.
   		if(comm != null) {
   			
   			comm.close();
   		}
   		synchronized (pnsUploadsLock) {
   			pnsUploads.clear();
   		}
   	}	

	/**
	 * Decrypts the given file into a file with the extension "clear". If the file cannot be found as given, it is looked up
	 * in the sdkHome directory.
	 * 
	 * @param filename The name of the file to decode.
	 * @param password Password of the file.
	 * @param sdkHome The directory to look in if the file is not found. If null, the SDK home directory is used.
	 * 
	 * @return The name of the decrypted file, or null if writing it failed.
	 */
	public String decryptFile(String filename, String password, String sdkHome) throws DispatcherException {

		if(filename == null) {

			String msg = "Filename is null.";

			engineLogger.error(msg);
			throw new DispatcherException(Error.INVALID_FILE_NAME,msg);
		}

		if(sdkHome == null) {
			sdkHome = factory.getHomeDirectory();
		}

		FileWrapperIF file = factory.makeFileWrapper(filename,null);

		if(file.exists() == false) {

			// The fallback path is sdkHome, then sep, then the name as given. The file is looked
			// up there only after the name fails to resolve as given.
			filename = Utils.concat(sdkHome, sep, filename);
			file = factory.makeFileWrapper(filename,null);

			if(file.exists() == false) {

				String msg = "File does not exist.";

				engineLogger.error(msg);
				throw new DispatcherException(Error.FILE_NOT_FOUND,msg);
			}
		}

		// open encoded file
		FileReaderIF encrypted = factory.makeFileReader(filename,password,null);

		// get clear filename (use FileName)
		FileName source = new FileName(filename);
		// The decrypted copy sits beside the source, with its extension replaced by "clear".
		source.setExtension("clear");
		String clearFilename = source.toString();

		// create a text file to open it in
		TextFileIF dest = null;
		try {
			dest = factory.makeTextFile();
			dest.open(clearFilename,"w");

			while(encrypted.hasNextRecord()) {
				byte[] record = encrypted.getNextRecord();
				// Each record is decoded with the platform default charset.
				String line = new String(record);
				dest.write(line);
			}

			dest.close();

		} catch(Exception ex) {

			// Any failure while writing gives null instead of an exception. The reader is still
			// closed by the finally block.
			if(dest != null) {
				try {
					dest.close();
				} catch(Exception closeEx) {
					// ignored; null is returned below
				}
			}
			return null;

		} finally {
			encrypted.close();
		}

		return dest.getFileName();
	}

	/********************************************************************************************************/
	/******************************************* Batch And Submission Descriptor Methods ******************************************/
	/********************************************************************************************************/

	/**
	 * Encrypts the given text file to the specified destination, using the PGP server public key found in the config
	 * directory of the SDK home.
	 *
	 * @param sourceFile 	The file to encrypt.
	 * @param destFile 	The name of the encrypted file to create.
	 * @param configData The Configuration Data for the operation.
	 *
	 */
	public void encryptFileToPGP(String sourceFile, String destFile, ConfigurationData configData) throws DispatcherException {

		try {

			FileConverterIF converter = factory.makeFileConverter(configData);
			FileReaderIF reader = factory.makeTextFileReader(new File(sourceFile), null);

			File pgpFile = new File(destFile);
			// The key path is the home directory, then "config", then the PGPServerPublicKey
			// field. For example, "/opt/sdk" and "server.asc" give "/opt/sdk/config/server.asc".
			File keyFile = new File(getHomeDirectory() + sep + "config" + sep
			                                    + configData.getField( "PGPServerPublicKey"));

            converter.convertTextFileTo(reader, pgpFile, keyFile);

		} catch(FilerException ex) {

			engineLogger.error(ex.getMessage(), ex);
			throw new DispatcherException( ex);
		}
	}

	/**
	 * Deletes a file on the SFTP server.
	 * 
	 * @param filename The name of the file to delete.
	 * @param configData The Configuration Data to use to connect.
	 * 
	 * @return <b>true</b> if successful, <b>false</b> if failed.
	 */
	@Override
	public boolean deleteServerFile(String filename, ConfigurationData configData) throws DispatcherException {

		if(filename == null) {

			String msg = "The filename is null.";

			engineLogger.error(msg);
			throw new DispatcherException(Error.INVALID_FILE_NAME, msg);
        }

		testForNull(configData,Error.INVALID_CONFIG_DATA,"ConfigurationData");

		CommModule module = configData.getProtocol();

		if(module != CommModule.SFTPBatch) {

			String msg = "This method only supports SFTP Batch.";

			engineLogger.error(msg);
			throw new DispatcherException(Error.INVALID_COMM_MODULE,msg);
		}

		try {

			BatchProcessorIF processor = factory.makeBatchProcessor(module);
            return processor.deleteServerFile(filename, configData);

        } catch(DispatcherException ex) {
            throw ex;

        } catch(Exception ex) {

			engineLogger.error(ex.getMessage(), ex);
			throw new DispatcherException(Error.UNKNOWN_ERROR, ex.getMessage(), ex);
		}
	}

	/**
	 * Same as createPGPSubmissionFile().
	 *
	 * @param submission
	 * @return
	 * @throws DispatcherException
	 */
	@Deprecated
	@Override
	public String getFileToSendManually(SubmissionDescriptorIF submission) throws DispatcherException{

		return createPGPSubmissionFile( submission);
	}
	
	/**
	 * Creates and returns the PGP file to manually transfer to the SFTP platform. The submission must be closed and use
	 * SFTP Batch.
	 * 
	 * @param submission SubmissionDescriptor of the Outgoing Batch to send.
	 * 
	 * @return The PGP file to send the SFTP platform.
	 */
	@Override
	public String createPGPSubmissionFile(SubmissionDescriptorIF submission) throws DispatcherException {

		testForNull(submission,Error.INVALID_PARAMETER,"SubmissionDescriptorIF");
		ConfigurationData configData = submission.getConfig();

		if(configData == null){
			
			String msg = "The ConfigurationData is null.";

			engineLogger.error(msg);
			throw new DispatcherException(Error.INVALID_CONFIGURATION,msg);
		}
		
		CommModule module = configData.getProtocol();

		if(configData.getField( "PGPServerPublicKey") == null) {

			String msg = "The PGP Server Public Key is null.";

			engineLogger.error(msg);
			throw new DispatcherException(Error.INVALID_CONFIGURATION,msg);
		}

		if(module != CommModule.SFTPBatch) {

			String msg = "This method only supports SFTP Batch.";

			engineLogger.error(msg);
			throw new DispatcherException(Error.INVALID_COMM_MODULE, msg);
		}

		// Only a closed submission can be turned into a PGP file for manual transfer.
		if(submission.isBatchOpen()) {

			String msg = "The submission must be closed first.";

			engineLogger.error(msg);
			throw new DispatcherException(Error.BATCH_NOT_CLOSED, msg);
		}

		try {

			BatchProcessorIF processor = factory.makeBatchProcessor(module);
           return processor.getFileToSendManually(submission);

       } catch(DispatcherException ex){
           throw ex;
           
       } catch(Exception ex) {

			engineLogger.error(ex.getMessage(), ex);
			throw new DispatcherException(Error.UNKNOWN_ERROR, ex.getMessage(), ex);
       }
	}

	/**
	 * Returns the SDK home directory.
	 */
	@Override
	public String getHomeDirectory() {

		return factory.getHomeDirectory();
    }

	/**
	 * Returns the configuration named after the given module.
	 */
	@Override
	public ConfigurationData getConfig( CommModule module) throws DispatcherException{

		return getConfig(module.name());
	}

	/**
	 * Returns the configuration with the given name.
	 */
	@Override
	public ConfigurationData getConfig( String configName) throws DispatcherException {

		try {return getConfigurator().getProtocolConfig( configName);
		
		}catch(ConfiguratorException ex) {
			engineLogger.error(ex.getMessage(), ex);
			throw new DispatcherException( ex);
		}
	}
	
	/********************************************************************************************************/
	/******************************************* Support Methods ********************************************/
	/********************************************************************************************************/

	private void shipSubmission( SubmissionDescriptorImplIF submission, File pgpFile) throws DispatcherException {
		
		if(submission == null) {

			String msg = "The SubmissionDescriptor is null.";

			engineLogger.error(msg);
			throw new DispatcherException(Error.INVALID_PARAMETER,msg);
		}

		ConfigurationData configData = submission.getConfig();

		long sendSubmissionStartTime = System.currentTimeMillis();
		info("Starting to send the batch.");

		try {
			// The submission's password is copied into the configuration before validation, so the
			// SubmissionFilePassword check passes when the submission has one.
			configData.setField( "SubmissionFilePassword", submission.getPassword(), false);
			// receive is false, so for SFTPBatch the PGPServerPublicKey is required instead of the
			// merchant private key.
			validateConfigData(submission.getConfig(),false,submission.getPassword(), MessageFormat.SLM);

			if(submission.isBatchCreated() == false) {

				String msg = Utils.concat("The submission has not been created yet.",
												"Call SubmissionDescriptorIF.createBatch() first.");

				engineLogger.error(msg);
				throw new DispatcherException(Error.BATCH_NOT_OPEN,msg);
			}

			// An open batch is closed here, so callers do not need to close it before sending.
			if(submission.isBatchOpen() == true) {
				submission.closeSubmission();
			}

			// This check runs after the close, immediately before handing the submission to the
			// batch processor.
			verifyResponseFileDoesNotExist(submission);
						
			BatchProcessorIF processor = factory.makeBatchProcessor(submission.getConfig().getProtocol());
			processor.sendSubmission( submission, pgpFile);
			
		} catch(DispatcherException ex) {						
			throw ex;

		} catch(Exception ex) {

			engineLogger.error(ex.getMessage(),ex);
			throw new DispatcherException(Error.UNKNOWN_ERROR,ex.getMessage(),ex);
			
		} finally {

			long end = System.currentTimeMillis();
			info(Utils.concat("Finished sending the submission, elapsed time: ", Utils.elapsedTime(	sendSubmissionStartTime, end)));
		}		
	}	

	/**
	 * Throws an exception if the module is a batch module or unknown.
	 *
	 * @param module
	 * @throws DispatcherException
	 */
	private void validateConnectMode( CommModule module) throws DispatcherException {

		if(module == CommModule.SFTPBatch ||
	   	   module == CommModule.TCPBatch  ||
	   	   module == CommModule.Unknown) {

			String msg = "The OnlineCommunicationMode was not set in MSDKConfig.xml.";

			engineLogger.error(msg);
			throw new DispatcherException(Error.INVALID_COMM_MODULE,msg);
		}
	}

	private void reload(boolean doReset) throws DispatcherException {

		comm = factory.getCommManager();

		// The constructors pass false, so the shared Configurator state is kept when a Dispatcher
		// is created.
		if(doReset == true) {
			Configurator.reset();
		}

		engineLogger = factory.getEngineLogger();
	}

	private void setRequestField(RequestIF request, String name, String value, String errorMessage) throws DispatcherException {

		try {
			
			request.setField(name, value);

		} catch(RequestException ex) {
			
			engineLogger.error(ex.getMessage(), ex);
			throw new DispatcherException(Error.INVALID_HEARTBEAT, ex.getMessage(), ex);

		}
	}

	private void validateConfigData(	ConfigurationData config,
										boolean receive,
										String aesPassword,
										MessageFormat messageType) throws DispatcherException, ConfiguratorException {

		if(config == null){
			
			String msg = "The ConfigurationData is null.";

			engineLogger.error(msg);
			throw new DispatcherException(Error.INVALID_CONFIGURATION,msg);
		}
		
		boolean isError = false;

		StringBuffer msg = new StringBuffer("The following fields are null and must be set in the ConfigurationData:");

		if(config.getProtocol() == CommModule.SFTPBatch && receive) {

			String value = config.getField( "PGPMerchantPrivateKey");
			isError = testForNull(value, "PGPMerchantPrivateKey",
			    isError, msg);

			value = config.getField( "PGPMerchantPassPhrase");

			value = config.getField( "SubmissionFilePassword");
			// Only a null password is filled from aesPassword (testForNull alone returns the
			// accumulated flag, true after any earlier failure). It is then tested again with a
			// null msg, so the name is not listed twice.
			if(value == null && testForNull(value, "SubmissionFilePassword", isError, msg)) {

				config.setField( "SubmissionFilePassword", aesPassword, false);
				value = config.getField( "SubmissionFilePassword");
				isError = testForNull(value, "SubmissionFilePassword", isError, null);
			}

		} else if(config.getProtocol() == CommModule.SFTPBatch && receive == false) {

			String value = config.getField( "PGPServerPublicKey");
			isError = testForNull(value, "PGPServerPublicKey", isError, msg);

			value = config.getField( "SubmissionFilePassword");
			if(testForNull(value, "SubmissionFilePassword", isError,
                    msg)) {
				config.setField( "SubmissionFilePassword", aesPassword, false);
				value = config.getField( "SubmissionFilePassword");
				isError = testForNull(value, "SubmissionFilePassword", isError, null);
			}

		} else if(config.getProtocol() == CommModule.TCPBatch) {

			String value = config.getField( "SubmissionFilePassword");

			if(testForNull(value, "SubmissionFilePassword", isError, msg)) {
				config.setField( "SubmissionFilePassword", aesPassword, false);
				value = config.getField( "SubmissionFilePassword");
				isError = testForNull(value, "SubmissionFilePassword", isError, null);
			}

		}else if(	config.getProtocol() == CommModule.HTTPSConnect &&
					messageType != MessageFormat.ORB){

			String value = config.getField( "UserName");
			isError = testForNull(value, "UserName", isError, msg);

			value = config.getField("UserPassword");
			isError = testForNull(value, "UserPassword", isError, msg);
		}

		if(isError == true) {

			engineLogger.error(msg.toString());
			throw new DispatcherException(Error.INVALID_FIELD,msg.toString());
		}
	}

	/**
	 * Returns the running error flag rather than the state of this one field: the result is true
	 * if this value is null or if an earlier field already failed. A missing name is appended to
	 * msg with ", " before it only when an earlier field already failed. For example, two missing
	 * fields give "...ConfigurationData:PGPServerPublicKey, SubmissionFilePassword".
	 */
	private boolean testForNull(String value, String name, boolean isError, StringBuffer msg) {

		if(value == null) {

			if(isError == true && msg != null) {
				msg.append(", ");
			}

			if(msg != null){	
				msg.append(name);
			}

			isError = true;
        }

        return isError;
	}

	private void testForNull(Object testObject, Error error, String name) throws DispatcherException {

		if(testObject == null) {

			String msg = Utils.concat("The ", name, " is null.");

			engineLogger.error(msg);
			throw new DispatcherException(error,msg);
		}
	}

	// true if the submission exists and its batch is not closed
	private boolean isBatchOpen( SubmissionDescriptorIF sub) {

		synchronized(lock) {
			// A null submission counts as not open.
			if(sub == null || sub.isBatchClosed() == true) {
				return false;
			}

			return true;
        }
    }

	private void verifyCanResolveBatchDir(String dir, String filename) throws DispatcherException {

		if(filename != null && Utils.isAbsolutePath(filename)) {return;}
	}

	private void validateFileExists(File file, boolean verifyIsEmpty) throws DispatcherException {

		if( file == null) {

			String msg = "File object is null.";

			engineLogger.error(msg);
			throw new DispatcherException( Error.INVALID_PARAMETER, msg);
		}
		
		String filePath = file.getAbsolutePath();

		if( !file.exists()) {

			String msg = Utils.concat("The file \"", filePath, "\" could not be found.");

			engineLogger.error(msg);
			throw new DispatcherException( Error.FILE_NOT_FOUND, msg);
		}

		// A verifyIsEmpty of false requires the file to have content, and true requires it to be
		// empty. A missing file fails in both cases.
		if( verifyIsEmpty == false && file.length() == 0) {

			String msg = Utils.concat("The file \"", filePath, "\" is empty.");

			engineLogger.error(msg);

			throw new DispatcherException( Error.INVALID_PARAMETER, msg);

		} else if( verifyIsEmpty == true && file.length() != 0) {
			String msg = Utils.concat("The file \"", filePath, "\" is not empty.");

			engineLogger.error( msg);
			throw new DispatcherException( Error.INVALID_PARAMETER, msg);
		}
	}

	/**
	 * For upload modules, the message type must be at least 1300, and message types of 1500 and above must be an upload
	 * header or trailer.
	 */
	private void validatePNSUpload(RequestImplIF request, CommModule module)throws DispatcherException {

		//check for upload header or trailer
		if(module == CommModule.PNSUpload || module == CommModule.HTTPSUpload ){

			// The flags checked here are set only by startPNSUpload and endPNSUpload. Requests
			// sent through processPNSUpload with a type of 1500 or more are therefore rejected.
			TransactionControlValues ctrl = factory.requestToImpl(request).getTransactionControlValues();//check for upload header or trailer
			boolean isHeaderTrailer = ctrl.getBoolValue( "isPNSBatchHeader")
					|| ctrl.getBoolValue( "isPNSBatchTrailer");

			int msgType = 0;
			
			try{

				String type = request.getField( "MessageHeader.MessageType");
				msgType = Utils.stringToInt( type, 0);
				
			} catch( RequestException e){
				//eat it. type will be 0
			}
			
			// For upload modules, a missing or unparsable message type counts as 0 and is rejected
			// here. For example, 1400 passes without any flag, while 1500 or more also needs the
			// header or trailer flag.
			if( msgType < 1300 ){
			
				String msg = "This method is for PNS uploads only";

				engineLogger.error(msg);
				throw new DispatcherException(Error.INVALID_REQUEST, msg);
			}

			if( msgType >= 1500 && isHeaderTrailer == false ){
			
				String msg = "Message Type: " + msgType + " must be a upload header or trailer.";

				engineLogger.error(msg);
				throw new DispatcherException(Error.INVALID_REQUEST, msg);
			}
		}
	}
}
