/*
 * Declares the factory through which the SDK gets its collaborators: configurators, converters,
 * requests, submission and response descriptors, file readers and writers, encryption processors,
 * loggers, comm managers and XML documents. Many builders take a ConfigurationData, so each object
 * they build is tied to one configuration. Many overloads accept either a file name String or a
 * java.io.File. The ToImpl methods map public interface types to their implementation interfaces.
 * The purge methods add, look up and remove submissions by file name. Failures are raised as
 * checked exceptions specific to each area, such as DispatcherException, RequestException,
 * ConverterException or FilerException.
 */
package com.alrovel.cms.sdk.framework.factory;

import com.alrovel.cms.sdk.comm.CommManagerIF;
import com.alrovel.cms.sdk.common.MessageFormat;
import com.alrovel.cms.sdk.common.RuleEngineIF;
import com.alrovel.cms.sdk.common.TextFileIF;
import com.alrovel.cms.sdk.common.UtilsWrapperIF;
import com.alrovel.cms.sdk.configurator.ConfigurationData;
import com.alrovel.cms.sdk.configurator.ConfiguratorIF;
import com.alrovel.cms.sdk.converter.BatchConverterIF;
import com.alrovel.cms.sdk.converter.ConverterException;
import com.alrovel.cms.sdk.converter.Format;
import com.alrovel.cms.sdk.converter.OnlineConverterIF;
import com.alrovel.cms.sdk.converter.OrbitalSchema;
import com.alrovel.cms.sdk.converter.RequestTemplate;
import com.alrovel.cms.sdk.converter.RequestType;
import com.alrovel.cms.sdk.converter.ResponseTemplate;
import com.alrovel.cms.sdk.filer.AESEncryptionProcessorIF;
import com.alrovel.cms.sdk.filer.BufferedReaderIF;
import com.alrovel.cms.sdk.filer.FileConverterIF;
import com.alrovel.cms.sdk.filer.FileHeader;
import com.alrovel.cms.sdk.filer.FileReaderIF;
import com.alrovel.cms.sdk.filer.FileWriterIF;
import com.alrovel.cms.sdk.filer.FilerException;
import com.alrovel.cms.sdk.filer.FilerIF;
import com.alrovel.cms.sdk.filer.PGPEncryptionProcessor;
import com.alrovel.cms.sdk.filer.RandomAccessFileIF;
import com.alrovel.cms.sdk.framework.CommModule;
import com.alrovel.cms.sdk.framework.batch.OrderWriterIF;
import com.alrovel.cms.sdk.framework.batch.SubmissionDescriptorImplIF;
import com.alrovel.cms.sdk.framework.core.BatchProcessorIF;
import com.alrovel.cms.sdk.framework.core.FileWrapperIF;
import com.alrovel.cms.sdk.framework.core.OnlineProcessorIF;
import com.alrovel.cms.sdk.framework.core.RequestImplIF;
import com.alrovel.cms.sdk.framework.core.ResponseImplIF;
import com.alrovel.cms.sdk.framework.core.TemplateInfo;
import com.alrovel.cms.sdk.framework.exceptions.DispatcherException;
import com.alrovel.cms.sdk.framework.exceptions.RequestException;
import com.alrovel.cms.sdk.framework.interfaces.DocumentLoaderIF;
import com.alrovel.cms.sdk.framework.interfaces.RequestIF;
import com.alrovel.cms.sdk.framework.interfaces.ResponseDescriptorIF;
import com.alrovel.cms.sdk.framework.interfaces.ResponseIF;
import com.alrovel.cms.sdk.framework.interfaces.SubmissionDescriptorIF;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.logging.log4j.Logger;
import org.w3c.dom.Document;

public interface DispatcherFactoryIF
{    
    /**
     * The no-argument form and the file-name form both yield a ConfiguratorIF; the second lets the
     * caller name the configuration file that backs it.
     */
    public ConfiguratorIF getConfigurator() throws DispatcherException;
    public ConfiguratorIF getConfigurator(String configFileName) throws DispatcherException;

    /**
     * Returns a service's template as a DOM Document, and reports failure as RequestException
     * rather than DispatcherException.
     */
    public Document getTemplate(String serviceName, boolean validate) throws RequestException;

    public BatchConverterIF makeBatchConverter(ConfigurationData config) throws ConverterException;


    public Document loadXMLFile(String filename) throws Exception;

    public OrbitalSchema getOrbitalSchema() throws ConverterException;


	/**
	 * Unlike the batch converter, the online converter also takes a MessageFormat next to the
	 * configuration.
	 */
	public OnlineConverterIF makeOnlineConverter(ConfigurationData config, MessageFormat newMessageFormat) throws ConverterException;

	public RequestImplIF makeRequest(String serviceName, ConfigurationData config) throws RequestException;

	/**
	 * Builds a request from an existing response; defaultMerchantResponse is passed as a plain
	 * String beside the configuration.
	 */
	public RequestImplIF makeRequest(ResponseIF anyResponse, ConfigurationData config, String defaultMerchantResponse) throws RequestException;
    
    /**
     * The make and open forms each accept either a name or a File, together with a customer ID and
     * a configuration.
     */
    public SubmissionDescriptorIF makeSubmission(String requestName, String customerID, ConfigurationData config) throws DispatcherException;

    public SubmissionDescriptorIF makeSubmission(File file, String customerID, ConfigurationData config) throws DispatcherException;

    public SubmissionDescriptorIF openSubmission(String fileName, String customerID, ConfigurationData config) throws DispatcherException;
    public SubmissionDescriptorIF openSubmission(File file, String customerID, ConfigurationData config) throws DispatcherException;
    

    public ResponseDescriptorIF makeResponseDescriptor(String serviceName, String customerID, ConfigurationData config) throws DispatcherException;
    public ResponseDescriptorIF makeResponseDescriptor(File filename, String customerID, ConfigurationData config) throws DispatcherException;


    public FilerIF makeFiler(FileHeader header) throws DispatcherException;
    public FilerIF makeFiler(String fileName) throws DispatcherException;

    /**
     * The writer is handed a DispatcherFactoryIF as an explicit argument, along with the file
     * writer and batch converter it is to use.
     */
    public OrderWriterIF makeOrderWriter(FileWriterIF writer, BatchConverterIF converter, String customerName, DispatcherFactoryIF dispatcherFactory) throws DispatcherException;


    /**
     * Returns nothing and declares no checked exception, unlike most of the builders here.
     */
    public void setSFTPFileName(ResponseDescriptorIF responseDescriptor, String fileName);

    public FileConverterIF makeFileConverter(ConfigurationData config)throws DispatcherException;
    public FileWrapperIF makeFileWrapper(String fileName, ConfigurationData config);
    public FileWrapperIF makeFileWrapper(File file, ConfigurationData config);
    public FileWrapperIF makeFileWrapper(ConfigurationData config)throws DispatcherException;
    
    public FileWriterIF makeTextFileWriter(File file, String versionName) throws DispatcherException; 
    public FileWriterIF makeFileWriter(ConfigurationData config) throws DispatcherException; 

    public FileReaderIF makeFileReader(File file, String delim, String versionName) throws DispatcherException;
    public FileReaderIF makeFileReader(String fileName, String delim, String versionName) throws DispatcherException;
    
    public FileReaderIF makeTextFileReader(File file, String versionName) throws DispatcherException; 
    
    public UtilsWrapperIF makeUtilsWrapper();
    
    public TextFileIF makeTextFile();
    
    public FileReaderIF getFileReader(ResponseDescriptorIF responseDescriptor);
    
    /// SDK modules
    public OnlineProcessorIF makeOnlineProcessor() throws DispatcherException;
    /**
     * The batch processor is built for a given CommModule, while the online processor takes no
     * arguments.
     */
    public BatchProcessorIF makeBatchProcessor(CommModule commModule) throws DispatcherException;
    
    /**
     * Both loggers are the log4j Logger imported from org.apache.logging.log4j, not the SDK's own
     * interfaces.Logger type.
     */
    public Logger getEngineLogger() throws DispatcherException;
    public Logger getDetailLogger() throws DispatcherException;
    
    public CommManagerIF getCommManager() throws DispatcherException;
    public CommManagerIF getBatchCommManager() throws DispatcherException;
    /**
     * It is the only member of the comm manager group that declares no checked exception.
     */
    public boolean isCommManagerLoaded();
    
	/**
	 * Converts the public RequestIF, ResponseIF and SubmissionDescriptorIF types to their Impl
	 * interfaces.
	 */
	public ResponseImplIF responseToImpl(ResponseIF response);
	public RequestImplIF requestToImpl(RequestIF request);	
	public SubmissionDescriptorImplIF submissionToImpl(SubmissionDescriptorIF sub);


	/**
	 * Declares DispatcherException for a home directory it rejects; getHomeDirectory returns the
	 * directory as a String.
	 */
	public void validateAndSetMSDKHome(String mSDKHome) throws DispatcherException;
	public String getHomeDirectory();


    public String getFilePath(String fileName, String filler);

    public InputStream getFileAsInputStream(String filename);
    

	public RuleEngineIF makeRuleEngine(String rosettaFile) throws Exception;

	////purge methods
	public SubmissionDescriptorIF removeSubmission(String fileName);
	/**
	 * getFirstSubmission takes no key, while the get, add and remove methods use the file name as
	 * the key.
	 */
	public SubmissionDescriptorIF getFirstSubmission();
	public SubmissionDescriptorIF getSubmission(String fileName);
	public void addSubmission(String fileName, SubmissionDescriptorIF submission);


	public File makeFile(String fileName);


	public DocumentLoaderIF makeDocumentLoader();
	

	//Resource Template
	public TemplateInfo getTemplateInfo() throws RequestException;	
	/**
	 * Has no public modifier, yet like every interface method it is implicitly public.
	 */
	Format getFormat(String dtd, RequestType requestId);

    /**
     * Takes the log4j Logger and a configuration; it declares no checked exception, whereas the
     * AES processor declares FilerException.
     */
    public PGPEncryptionProcessor makePGPEncryptionProcessor(Logger log, ConfigurationData config);

	/**
	 * Each stream factory declares FileNotFoundException, as opening a missing file in java.io
	 * does.
	 */
	public OutputStream makeFileOutputStream(File file) throws FileNotFoundException ;
	public InputStream makeFileInputStream(File file) throws FileNotFoundException ;
	public InputStream makeDataInputStream(File file) throws FileNotFoundException ;

    public AESEncryptionProcessorIF makeAESEncryptionProcessor() throws FilerException;
    public RandomAccessFileIF makeRandomAccessFile(String filename, String access) throws FileNotFoundException;
    public RandomAccessFileIF makeRandomAccessFile(File file, String access) throws FileNotFoundException;
    public BufferedReaderIF makeBufferedReader(InputStream inputStream);
    /**
     * Returns text as a String and declares no checked exception, unlike getEmbeddedDocument
     * below.
     */
    public String loadTextFromStream(String path);
    public Document getEmbeddedDocument(String resourcePath) throws Exception;
    
	/**
	 * Both template getters are implicitly public and are keyed by RequestType.
	 */
	RequestTemplate getRequestTemplate(RequestType requestType) throws DispatcherException;
	ResponseTemplate getResponseTemplate(RequestType requestType) throws DispatcherException;

}
