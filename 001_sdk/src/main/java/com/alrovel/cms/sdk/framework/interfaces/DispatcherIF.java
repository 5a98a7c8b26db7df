/*
 * Declares the client-facing dispatcher, which sends heartbeats and requests, builds, opens and
 * sends batch submissions, receives response descriptors, runs the PNS upload calls and deletes
 * server files. Many operations come in overloads that find their configuration either from name
 * and comboID strings or from a ConfigurationData already in hand. Most methods declare
 * DispatcherException. The nested Error class is a closed set of named codes, each given an
 * ordinal by its declaration order.
 */
package com.alrovel.cms.sdk.framework.interfaces;

import com.alrovel.cms.sdk.configurator.ConfigurationData;
import com.alrovel.cms.sdk.framework.CommModule;
import com.alrovel.cms.sdk.framework.exceptions.DispatcherException;

import java.io.File;

public interface DispatcherIF
{
	public ResponseIF sendHeartbeat(RequestIF request) throws DispatcherException;	
	
	
    /**
     * The string form resolves the configuration by configName; the one-argument form looks up by
     * comboID alone and declares no checked exception.
     */
    public SubmissionDescriptorIF getSubmission(String serviceName, String comboID, String configName) throws DispatcherException;
    public SubmissionDescriptorIF getSubmission(String serviceName, String comboID, ConfigurationData config) throws DispatcherException;
    public SubmissionDescriptorIF getSubmission(String comboID);

    
    public SubmissionDescriptorIF openSubmission(String serviceName, String comboID, String configName) throws DispatcherException;
    
    public SubmissionDescriptorIF openSubmission(String serviceName, String comboID, ConfigurationData config) throws DispatcherException;

    

	/**
	 * This overload sends a descriptor; the overload further down sends by error file name and
	 * configuration.
	 */
	public void sendSubmission(SubmissionDescriptorIF sub) throws DispatcherException;

    /**
     * destinationDir is given beside the file name; the customer name form and the
     * ConfigurationData form differ only in how the configuration is found.
     */
    public ResponseDescriptorIF openDescriptor(String fileName, String destinationDir, String customerName) throws DispatcherException;
    public ResponseDescriptorIF openDescriptor(String fileName, String destinationDir, ConfigurationData config) throws DispatcherException;

    
    
    public RequestIF createRequest(String comboID, String requestName) throws DispatcherException;
    public RequestIF createRequest(String requestName, ConfigurationData config) throws DispatcherException;

    
    //----------Convenience methods-------------//  
    public ResponseIF processRequest(RequestIF request) throws DispatcherException;
    

    /**
     * Declares no checked exception.
     */
    public void dispose();
    

    public ResponseDescriptorIF receiveResponse(ConfigurationData config) throws DispatcherException;

    public ResponseDescriptorIF receiveResponse(String destinationDirectory, String labID, String configName) throws DispatcherException;

    public ResponseDescriptorIF receiveResponse(String destinationDirectory, ConfigurationData config) throws DispatcherException;
    
    /**
     * Besides the destination directory and configuration, this overload takes two File arguments.
     */
    public ResponseDescriptorIF receiveResponse(String destinationDirectory, ConfigurationData config, File file1, File file2) throws DispatcherException;

    /**
     * Reports its outcome as a boolean, and raises DispatcherException as well.
     */
    public boolean deleteServerFile(String filename, ConfigurationData config) throws DispatcherException;
    public String getFileToSendManually(SubmissionDescriptorIF sub) throws DispatcherException;
    
    /**
     * Both return a String from a submission descriptor.
     */
    public String createPGPSubmissionFile(SubmissionDescriptorIF sub) throws DispatcherException;

    public ResponseDescriptorIF createResponseDescriptor(String customerName, String comboID) throws DispatcherException;
    public ResponseDescriptorIF createResponseDescriptor(String customerName, ConfigurationData config) throws DispatcherException;

    /**
     * Returns a ResponseIF built for the given uid, with the configuration resolved from comboID
     * or passed in.
     */
    public ResponseIF createNetConnectError(String uid, String comboID) throws DispatcherException;
    public ResponseIF createNetConnectError(String uid, ConfigurationData config) throws DispatcherException;

    public ResponseDescriptorIF receiveResponse(RequestIF request, String version) throws DispatcherException;
    public ResponseDescriptorIF receiveResponse(RequestIF request) throws DispatcherException;  
    /**
     * Start, process and end each take a RequestIF and return a ResponseIF; cancel instead takes
     * the customer name, uid and configuration and returns nothing.
     */
    public ResponseIF startPNSUpload(RequestIF request) throws DispatcherException;
    public ResponseIF processPNSUpload(RequestIF request) throws DispatcherException;
    public ResponseIF endPNSUpload(RequestIF request) throws DispatcherException;
    public void cancelPNSUpload(String customerName, String uid, ConfigurationData config) throws DispatcherException;
	public ConfigurationData getConfig(String configName) throws DispatcherException;
	public ConfigurationData getConfig(CommModule batchId) throws DispatcherException;
	public void sendSubmission(String errorFileName, ConfigurationData config) throws DispatcherException;
	/**
	 * Returns the message for a request as raw bytes.
	 */
	public byte[] buildMessage(RequestIF request) throws DispatcherException;	


    public String getHomeDirectory();

    /**
     * The constructor is private, so the static constants below are the only instances of this
     * enumeration of error codes. Each instance pairs a display name with an ordinal.
     */
    public static class Error  
    {  
        private final String name;
        /**
         * Shared counter that is advanced only while the constants below are initialized, since
         * they are the only callers of the private constructor.
         */
        private static int nextOrdinal = 0;  
        /**
         * Ordinals follow declaration order: NO_ERROR gets 0, UNKNOWN_ERROR 1, CONVERTER_ERROR 2,
         * and so on. Inserting a constant mid-list shifts every later ordinal and so changes
         * compareTo results and hash codes.
         */
        private final int ordinal = nextOrdinal++;     
      
        private Error(String name) {   
            this.name = name;   
        }   
      
        /**
         * Returns the name given at construction, which areSynonyms also compares against.
         */
        public String toString() { return this.name;   }  
      
        /**
         * Returns the ordinal difference, so a negative result means this constant was declared
         * earlier; e.g. NO_ERROR.compareTo(UNKNOWN_ERROR) is 0 - 1 = -1. The cast throws
         * ClassCastException for an argument that is not an Error.
         */
        public int compareTo(Object o) {
            return this.ordinal - ((Error)o).ordinal;  
        }
        
        /**
         * Equal when the ordinals match, or when both are in the proxy-timeout synonym pair. So
         * PROXY_TIMEOUT_TO_STRATUS.equals(SPECTRUM_PROXY_TIMEOUT) is true, yet compareTo between
         * them is -1. An argument that is not an Error is never equal.
         */
        public boolean equals(Object o) {
			if (!(o instanceof Error)) {
				return false;
			}
			// Ordinals are unique per instance, so a zero difference means the same constant.
			if (this.compareTo(o) == 0) {
				return true;
			}
			
			boolean result = false;
			// Both this name and the argument's name must be one of the two strings for result to
			// become true.
			result |= this.areSynonyms((Error) o, "ProxyTimeoutToStratus", "SpectrumProxyTimeout");
			return result;
        }
        
        /**
         * The synonym pair shares the hash of the string "ProxyTimeoutToStratus", so the two
         * equal-but-distinct constants hash alike and keep the equals/hashCode contract for
         * hashing collections. Every other Error hashes to its ordinal.
         */
        public int hashCode() {
        	if (this.areSynonyms(this, "ProxyTimeoutToStratus", "SpectrumProxyTimeout")) {
        		return "ProxyTimeoutToStratus".hashCode();
        	}
        	return this.ordinal;
        }
        
        /**
         * Compares names as strings, not ordinals. E.g. this SpectrumProxyTimeout with error
         * ProxyTimeoutToStratus passes both checks and gives true; if either name is outside the
         * pair, the result is false. Two identical names in the pair also give true, which is why
         * hashCode can pass this as the argument.
         */
        private boolean areSynonyms(Error error, String firstName, String secondName) {
        	String errorName = error.toString();
        	if (!this.name.equals(firstName) && !this.name.equals(secondName)) {
        		return false;
        	}
        	
        	if (!errorName.equals(firstName) && !errorName.equals(secondName)) {
        		return false;
        	}
        	
        	return true;
        }
        
 
        
        /**
         * Zero-based position of the constant in declaration order.
         */
        public int getOrdinal() {
        	return this.ordinal;
        }
        
        
       
    	/**
    	 * First constant, hence ordinal 0.
    	 */
    	public static final Error NO_ERROR = new Error("NoError");
    	public static final Error UNKNOWN_ERROR = new Error("UnknownError");
		public static final Error CONVERTER_ERROR = new Error("ConverterError");
		public static final Error CONVERTER_NOT_FOUND = new Error("ConverterNotFound");
		public static final Error INVALID_HEARTBEAT = new Error("InvalidHeartbeat");
		public static final Error NO_RESPONSE_RECEIVED_ERROR = new Error("NoResponseReceived");
		public static final Error INVALID_REQUEST = new Error("InvalidRequest");
		public static final Error INVALID_COMM_MODULE = new Error("InvalidCommModule");
		public static final Error TEMPLATE_LIBRARY_MISMATCH = new Error("TemplateLibraryMismatch");
    	public static final Error INITIALIZATION_ERROR = new Error("InitializationError");

		public static final Error BATCH_NOT_OPEN = new Error("BatchNotOpen");
		public static final Error BATCH_NOT_CLOSED = new Error("BatchNotClosed");
		public static final Error REQUEST_ERROR = new Error("RequestError");
		public static final Error CONVERSION_ERROR = new Error("ConversionError");
		public static final Error INVALID_HEADER = new Error("InvalidHeader");		
		public static final Error CREATE_RESPONSE_ERROR = new Error("CreateResponseError");
		public static final Error INVALID_FILE_NAME = new Error("InvalidFileName"); 
		public static final Error INVALID_RECORD_LENGTH = new Error("InvalidRecordLength");
		public static final Error NO_MORE_ORDERS = new Error("NoMoreOrders");
		public static final Error READ_ONLY_ERROR = new Error("ReadOnlyError");
		public static final Error INVALID_AMOUNT = new Error("InvalidAmount");
		public static final Error INVALID_SUBMISSION_REQUEST = new Error("InvalidSubmissionRequest"); 
		public static final Error INVALID_FILE_TYPE = new Error("InvalidFileType");
		public static final Error FILE_ALREADY_OPEN = new Error("FileAlreadyOpen");
		public static final Error FILE_NOT_OPEN = new Error("FileNotOpen");
		public static final Error FILE_WRITE_ERROR = new Error("FileWriteError");
		public static final Error FILE_WRITE_INCOMPLETE = new Error("FileWriteIncomplete");
		public static final Error INCOMPLETE_RESPONSE = new Error("IncompleteResponse");
		public static final Error INVALID_FILE_POSITION = new Error("InvalidFilePosition");
		public static final Error INVALID_ORDER_SEPARATOR = new Error("InvalidOrderSeparator");
		public static final Error INVALID_RESPONSE_TYPE = new Error("InvalidResponseType");
    	public static final Error INVALID_PID = new Error("InvalidPID");
    	public static final Error NOT_SUPPORTED = new Error("NotSupported");
    	public static final Error RULE_ENGINE_INIT_FAILED = new Error("RuleEngineInitFailed");
		public static final Error SFTP_SECURITY_MGR_MISSING  = new Error("SFTPSecurityManagerMissing");
		public static final Error TCP_SECURITY_MGR_MISSING  = new Error("TCPSecurityManagerMissing");
		public static final Error HTTPS_SECURITY_MGR_MISSING  = new Error("HTTPSSecurityManagerMissing");
		public static final Error TEMPLATE_NOT_FOUND = new Error("TemplateNotFound");
		public static final Error FIELD_NOT_FOUND = new Error("FieldNotFound");
		public static final Error FIELD_MISSING = new Error("FieldMissing");
		public static final Error TEMPLATE_NOT_LOADED = new Error("TemplateNotLoaded");
		public static final Error INVALID_FIELD = new Error("InvalidField");
		public static final Error FORMAT_ALREADY_EXISTS = new Error("FormatAlreadyExists");
		public static final Error INTERNAL_ERROR = new Error("InternalError");
		public static final Error XML_LOAD_ERROR = new Error("XMLLoadError");
		public static final Error INVALID_OPERATION = new Error("InvalidOperation");
		public static final Error INVALID_TEMPLATE = new Error("InvalidTemplate");
		public static final Error FORMAT_DOES_NOT_EXISTS = new Error("FormatDoesNotExist");
    	public static final Error FORMAT_VALIDATION_ERROR = new Error("FormatValidationError");
    	public static final Error REMOVED_FROM_TEMPLATE = new Error("RemovedFromTemplate");
    	public static final Error READ_ONLY_FIELD = new Error("ReadOnlyField");

		
		
		
		public static final Error FATAL_CONFIG_ERROR = new Error("FatalConfigurationError"); 
		public static final Error FILE_CREATION_FAILURE = new Error("FileCreationFailure"); 
		public static final Error FILE_NOT_FOUND = new Error("FileNotFound");
		public static final Error FILE_READ_ERROR = new Error("FileReadError");
		public static final Error FILE_EXISTS = new Error("FileExists");
		public static final Error CONNECT_FAILURE = new Error("ConnectFailure"); 		
		public static final Error HTTPS_FAILURE = new Error("HTTPSFailure"); 		
		public static final Error WRITE_FAILURE = new Error("WriteFailure"); 			
		public static final Error READ_FAILURE = new Error("ReadFailure"); 			
		public static final Error MODULE_UNAVAILABLE = new Error("ModuleUnavailable"); 			
		public static final Error INITIALIZATION_FAILURE = new Error("InitFailure");	
		public static final Error SELECT_FAILURE = new Error("SelectFailure");
		public static final Error CLOSE_FAILURE = new Error("CloseFailure");
		public static final Error ARGUMENT_MISMATCH = new Error("ArgumentMismatch");
		public static final Error MAX_THREADS_EXCEEDED = new Error("MaxThreadsExceeded");
		public static final Error RESPONSE_FAILURE = new Error("ResponseFailure");
		public static final Error INVALID_CONFIGURATION = new Error("InvalidConfiguration");
		public static final Error INVALID_PARAMETER = new Error("InvalidParameter");
    	public static final Error PROPERTY_NOT_FOUND = new Error("PropertyNotFound");
    	public static final Error PROXY_EXCEPTION = new Error("ProxyException");
    	/**
    	 * With SPECTRUM_PROXY_TIMEOUT below, this forms the only pair that equals and hashCode
    	 * treat as one, and they match them by these exact name strings. Renaming either string
    	 * ends the pairing.
    	 */
    	public static final Error PROXY_TIMEOUT_TO_STRATUS = new Error("ProxyTimeoutToStratus");
    	public static final Error SPECTRUM_PROXY_TIMEOUT = new Error("SpectrumProxyTimeout");
    	public static final Error DECRYPTION_FAILURE = new Error("DecryptionFailure");   	
    	public static final Error ENCRYPTION_FAILURE = new Error("EncryptionFailure");
    	public static final Error INVALID_DELIMITER = new Error("InvalidDelimiter");
		public static final Error TRANSACTION_INCONSISTENCY = new Error("TransactionInconsistency");
		public static final Error DELETE_FAILURE = new Error("DeleteFailure");
		public static final Error GATEWAY_FAILURE =  new Error("GatewayFailure");
		public static final Error UNKNOWN_SFTP_DIRECTROY = new Error("UnknownSFTPDirectory");
		public static final Error UNKNOWN_SFTP_FILENAME =  new Error("UnknownSFTPFilename");
    	public static final Error CONNECT_TIMEOUT = new Error("ConnectTimeout");
    	public static final Error READ_TIMEOUT = new Error("ReadTimeout");
    	public static final Error WRITE_TIMEOUT = new Error("WriteTimeout");
    	public static final Error TRUST_FAILURE = new Error("TrustFailure");
    	
    	public static final Error BAD_REQUEST_DATA = new Error("BadRequestData");
    	public static final Error REQUEST_FORMAT_NOT_FOUND = new Error("RequestFormatNotFound");
		public static final Error MISSING_REQUEST_ATTR = new Error("MissingRequestAttr");
		public static final Error UNKNOWN_VERSION = new Error("UnknownVersion");
		public static final Error XML_PARSER_ERROR = new Error("XMLParserError");
		public static final Error XML_CREATION_ERROR = new Error("XMLCreationError");
		
    	public static final Error BAD_RESPONSE_DATA = new Error("BadResponseData");
    	public static final Error RESPONSE_FORMAT_NOT_FOUND = new Error("ResponseFormatNotFound");
    	
    	public static final Error LENGTH_ERROR = new Error("LengthError");
    	public static final Error FIELD_NOT_NUMERIC = new Error("FieldNotNumeric");
    	public static final Error REQUIRED_FIELD_NOT_SET = new Error("RequiredFieldNotSet");
    	
    	public static final Error PNS_UID_IN_USE = new Error("PNSUIDInUse");
    	public static final Error PNS_INVALID_UID = new Error("PNSInvalidUID");

    	/**
    	 * Last constant; appending new codes after it leaves every existing ordinal unchanged.
    	 */
    	public static final Error INVALID_CONFIG_DATA = new Error("InvalidConfigurationData");

    }
    
    
}
