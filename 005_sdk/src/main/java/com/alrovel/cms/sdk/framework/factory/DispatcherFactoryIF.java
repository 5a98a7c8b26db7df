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

/**
 * DispatcherFactoryIF is an interface for the base factory. Subclasses extend
 * the base factory by adding description-specific methods. This interface
 * simplifies attaching extensions to the Dispatcher.
 * 
 */

public interface DispatcherFactoryIF {

	 /**
	  * Returns a reader for the response file described by responseDescriptor. Unlike
	  * makeFileReader, it declares no checked exception.
	  */
	 public FileReaderIF getFileReader(ResponseDescriptorIF responseDescriptor);
	 
	  ////////////////////////////////////////////////////////////////
    //                        getConfigurator                     //
    ////////////////////////////////////////////////////////////////
    /**
     * Returns the configurator.
     * 
     * @return The configurator.
     * 
     * @throws DispatcherException if the configurator could not be provided.
     */

	public ConfiguratorIF getConfigurator() throws DispatcherException;

	 ////////////////////////////////////////////////////////////////
    //                        getConfigurator                     //
    ////////////////////////////////////////////////////////////////
    /**
     * Returns the configurator for the given configuration name.
     * 
     * @param  configName   The name of the configuration to use.
     * 
     * @return The configurator.
     * 
     * @throws DispatcherException if the configurator could not be provided.
     */
    public ConfiguratorIF getConfigurator(String configName) throws DispatcherException;
   
    //////////////////////////////////////////////////////////////////////
    //                            getTemplate                            //
    //////////////////////////////////////////////////////////////////////
    /**
     * Loads an XML Document of the request template.
     * 
     * @param requestType  The type of the request.
     * @param online       Whether the online template is wanted.
     * 
     * @return the XML Document
     * 
     * @throws RequestException if the template could not be found or loaded.
     */
    public Document getTemplate(String requestType, boolean online) throws RequestException;

	 //////////////////////////////////////////////////////////////////////////
    //                              makeBatchConverter                      //
    //////////////////////////////////////////////////////////////////////////

    /**
     * Creates a batch converter using the provided configuration data.
     * 
     * @param configData        The configuration data.
     * 
     * @return the batch converter.
     * 
     * @throws ConverterException
     *             Invalid configuration data provided.
     */

    public BatchConverterIF makeBatchConverter(ConfigurationData configData) throws ConverterException;

    //////////////////////////////////////////////////////////////////////
    //                          loadXMLFile                              //
    //////////////////////////////////////////////////////////////////////
    /**
     * Loads an XML Document from an external file to form a template.
     *
     *@param    fileName    The file to load as a Document.
     * 
     * @return the XML Document
     * 
     * @throws Exception if the template could not be found or loaded.
     */
    public Document loadXMLFile(String fileName) throws Exception;

	 /**
	  * Returns the OrbitalSchema and throws ConverterException if it cannot be provided.
	  */
	 public OrbitalSchema getOrbitalSchema() throws ConverterException;

	 ////////////////////////////////////////////////////////////////////////////////////
    //                                    makeOnlineConverter                         //
    ////////////////////////////////////////////////////////////////////////////////////
    /**
     * Creates an Online Converter to handle dehydration and rehydration for
     * requests and responses of DMS_ONLINE messages.
     * 
     * @param configData   The configuration to use.
     * @param format       The message format to use.
     * 
     * @return The new OnlineConverterIF object.
     * 
     * @throws ConverterException
     *             if one occurs.
     */

	public OnlineConverterIF makeOnlineConverter(ConfigurationData configData, MessageFormat format) throws ConverterException;

	 //////////////////////////////////////////////////////////////////////
    //                            makeRequest                           //
    //////////////////////////////////////////////////////////////////////
    /**
     * Creates a new RequestIF object. This is only used to handle the Central
     * Settlement functions.
     * 
     * @param requestType
     * @param configData
     * 
     * @return The new RequestIF.
     * 
     * @throws RequestException
     *             if the request could not be generated.
     */

	public RequestImplIF makeRequest(String requestType, ConfigurationData configData) throws RequestException;

    ////////////////////////////////////////////////////////////////////////////////////
    //                                    makeRequest                                 //
    ////////////////////////////////////////////////////////////////////////////////////
    /**
     * Creates a new RequestIF object from a response object.
     * 
     * @param response     Response upon which to base the request
     * @param configData   The configuration data to be handed to the request
     * @param groupId      A groupId to be assigned to the request.
     * 
     * @return The new RequestIF object.
     * 
     * @throws RequestException If the object cannot be generated.
     *  
     */
    public RequestImplIF makeRequest(ResponseIF response,
    		                         ConfigurationData configData,
    		                         String groupId) throws RequestException;

    ////////////////////////////////////////////////////////////////
    //                        makeSubmission                      //
    ////////////////////////////////////////////////////////////////
    /**
     * Creates a new SubmissionDescriptorIF object.
     * 
     * @param fileName    The name of the file to be submitted.
     * @param batchName   The name of the request.
     * @param configData  The configuration data to use.
     * 
     * @return the new SubmissionDescriptorIF object.
     * 
     * @throws DispatcherException
     *             if this occurs.
     */

    public SubmissionDescriptorIF makeSubmission(String fileName, String batchName, ConfigurationData configData) throws DispatcherException;

	 ////////////////////////////////////////////////////////////////
    //                        makeSubmission                      //
    ////////////////////////////////////////////////////////////////
    /**
     * Creates a new SubmissionDescriptorIF object.
     * 
     * @param file        A File object for the file to be submitted.
     * @param batchName   The name of the request.
     * @param configData  The configuration data to use.
     * 
     * @return the new SubmissionDescriptorIF object.
     * 
     * @throws DispatcherException
     *             if this occurs.
     */
    public SubmissionDescriptorIF makeSubmission(File file, String batchName, ConfigurationData configData) throws DispatcherException;

	 ////////////////////////////////////////////////////////////////////////
    //                       openSubmission                               //
    ////////////////////////////////////////////////////////////////////////
    /**
     * Creates a new SubmissionDescriptorIF for a file that has
     * already been opened.
     * 
     * @param fileName    The name of the file to be submitted and to be opened
     * @param batchName   The name of the request.
     * @param configData  The configuration data.
     * 
     * @return the new SubmissionDescriptorIF object
     * 
     * @throws DispatcherException
     *             if the object could not be created
     */
    public SubmissionDescriptorIF openSubmission(String fileName, String batchName, ConfigurationData configData) throws DispatcherException;

	 ////////////////////////////////////////////////////////////////////////
    //                       openSubmission                               //
    ////////////////////////////////////////////////////////////////////////
    /**
     * Opens a file and creates a new SubmissionDescriptorIF for a file that has
     * already been opened.
     * 
     * @param file        The file to be submitted and to be opened
     * @param batchName   The name of the request.
     * @param configData  The configuration data.
     * 
     * @return the new SubmissionDescriptorIF object.
     * 
     * @throws DispatcherException
     *             if the object could not be created.
     */
    public SubmissionDescriptorIF openSubmission(File file, String batchName, ConfigurationData configData) throws DispatcherException;

	 //////////////////////////////////////////////////////////////////////
    //                      makeResponseDescriptor                      //
    //////////////////////////////////////////////////////////////////////

    /**
     * Creates a new response descriptor. A response descriptor is an object
     * which describes the response file that will be created as the result of a
     * request.
     * 
     * @param fileName     The file to be created.
     * @param batchName    The name of the request for which the response will
     *                     be created.
     * @param configData   The configuration data to use.
     * 
     * @return The new response descriptor.
     * 
     * @throws DispatcherException
     *             Invalid file name.
     */

    public ResponseDescriptorIF makeResponseDescriptor(String fileName, String batchName, ConfigurationData configData) throws DispatcherException;

	 //////////////////////////////////////////////////////////////////////
    //                      makeResponseDescriptor                      //
    //////////////////////////////////////////////////////////////////////

    /**
     * Creates a new response descriptor. A response descriptor is an object
     * which describes the response file that will be created as the result of a
     * request.
     * 
     * @param file         The File object for the response to be created.
     * @param batchName    The name of the request for which the response will
     *                     be created.
     * @param configData   The configuration data to use.
     * 
     * @return The new response descriptor.
     */

    public ResponseDescriptorIF makeResponseDescriptor(File file, String batchName, ConfigurationData configData) throws DispatcherException;

	 ///////////////////////////////////////////////////////////////////
    //                         makeFiler                             //
    ///////////////////////////////////////////////////////////////////
    /**
     * Creates a new FilerIF object based on the content of a file header.
     * 
     * @param fileHeader  A {@link FileHeader} object supplying the information.
     *                    about the file and its data.
     * 
     * @return The new FilerIF object.
     * 
     * @throws DispatcherException
     *             if one occurs.
     */
    public FilerIF makeFiler(FileHeader fileHeader) throws DispatcherException;

	 /////////////////////////////////////////////////////////////////////////////
    //                                makeFiler                                //
    /////////////////////////////////////////////////////////////////////////////
    /**
     * Creates a new Filer with all default values.
     * 
     * @param batchName  The name of the request.
     * 
     * @return the new Filer
     * 
     * @throws DispatcherException
     *             if one occurs
     */
	 public FilerIF makeFiler(String batchName) throws DispatcherException;

	 //////////////////////////////////////////////////////////////////////////
    //                              makeOrderWriter                         //
    //////////////////////////////////////////////////////////////////////////
    /**
     * Creates an order writer.
     * 
     * @param fileWriter        The file writer to be used.
     * @param batchConverter    The converter to be used.
     * @param batchName         The name of the request.
     * @param factory           The factory to use in creating content.
     * 
     * @return The new OrderWriterIF object.
     * 
     * @throws DispatcherException
     *             Invalid file name.
     */

    public OrderWriterIF makeOrderWriter(FileWriterIF fileWriter, BatchConverterIF batchConverter, String batchName, DispatcherFactoryIF factory) throws DispatcherException;

	  ////////////////////////////////////////////////////////////////////////
     //                    setSFTPFileName                                 //
     ////////////////////////////////////////////////////////////////////////
     /**
      * Sets the SFTP file name for the response. This should only be used for
      * responses using the SFTP variant of the Filer.
      * 
      * @param  responseDescriptor The object describing the response.
      * @param  fileName           The new file name for the file.
      */

	void setSFTPFileName(ResponseDescriptorIF responseDescriptor, String fileName);

	  //////////////////////////////////////////////////////////////////////
    //                            makeFileConverter                     //
    //////////////////////////////////////////////////////////////////////
    /** 
     * Creates a converter for converting between CMS and CMS II
     * 
     * @param configData    The ConfigurationData object to be used in this
     *                      conversion.
     * @return The file converter.
     */

	public FileConverterIF makeFileConverter(ConfigurationData configData)
			throws DispatcherException;

	 ////////////////////////////////////////////////////////////////////////
    //                       makeFileWrapper                              //
    ////////////////////////////////////////////////////////////////////////
    /**
     * Returns a file wrapper.
     * 
     * @param fileName     The absolute path of the file to be wrapped
     * @param configData   ConfigurationData to use in the operation
     * 
     * @return The file wrapper.
     */

	public FileWrapperIF makeFileWrapper(String fileName, ConfigurationData configData);

	  /////////////////////////////////////////////////////////////////////////
    //                        makeFileWrapper                              //
    /////////////////////////////////////////////////////////////////////////
    /**
     * Returns a file wrapper.
     * 
     * @param file         The file to be wrapped
     * @param configData   ConfigurationData to use
     * @return The file wrapper.
     */
    public FileWrapperIF makeFileWrapper(File file, ConfigurationData configData);

	  ////////////////////////////////////////////////////////////////////
    //                         makeFileWrapper                        //
    ////////////////////////////////////////////////////////////////////
    /**
     * Creates a new FileWrapperIF object.
     * 
     * @param configData  A {@link ConfigurationData} object supplying the
     *                    information about the file and its data.
     * 
     * @return The new FileWrapperIF object.
     * 
     * @throws DispatcherException
     *             if one occurs.
     */
	public FileWrapperIF makeFileWrapper(ConfigurationData configData) throws DispatcherException;

	 ////////////////////////////////////////////////////////////////////////
    //                       makeTextFileWriter                           //
    ////////////////////////////////////////////////////////////////////////
    /**
     * Returns a text file writer for the provided file.
     * 
     * @param file    File to be written
     * @param option  Open option - new or append
     * 
     * @return    The file writer
     */

	public FileWriterIF makeTextFileWriter(File file, String option)
			throws DispatcherException;

	  ////////////////////////////////////////////////////////////////////
    //                         makeFileWriter                         //
    ////////////////////////////////////////////////////////////////////

    /**
     * Creates a new FileWriterIF object..
     * 
     * @param configData     A {@link ConfigurationData} object supplying any
     *                       required control information.
     * @param encryption     The comm module to be used.
     * 
     * @return The new FileWriterIF object.
     * 
     * @throws DispatcherException
     *             if one occurs.
     */
    public FileWriterIF makeFileWriter(ConfigurationData configData, CommModule encryption) throws DispatcherException;

	 ////////////////////////////////////////////////////////////////////////
    //                       makeFileReader                               //
    ////////////////////////////////////////////////////////////////////////
    /**
     * Returns a file reader.
     * 
     * @param file          The file to be read
     * @param alternateId   The alternate id
     * @param configData    ConfigurationData for use
     * 
     * @return The FileReader.
     */
    public FileReaderIF makeFileReader(File file, String alternateId, String configData)
			throws DispatcherException;

	 ///////////////////////////////////////////////////////////////////////////////
    //                               makeFileReader                              //
    ///////////////////////////////////////////////////////////////////////////////
    /**
     * Returns a file reader.
     * 
     * @param fileName      Absolute path to the file to be read
     * @param alternateId   The alternate id for the file
     * @param configData    ConfigurationData for use in the operation
     * 
     * @return The FileReader.
     */

	public FileReaderIF makeFileReader(String fileName, String alternateId,
			String configData) throws DispatcherException;

	 /////////////////////////////////////////////////////////////////////
    //                       makeTextFileReader                        //
    /////////////////////////////////////////////////////////////////////

    public FileReaderIF makeTextFileReader(File file, String option)
			throws DispatcherException;

	 //////////////////////////////////////////////////////////////////////
    //                            makeUtilsWrapper                      //
    //////////////////////////////////////////////////////////////////////
    /**
     * Creates a new UtilsWrapperIF
     * 
     * @return The new wrapper.
     */

	public UtilsWrapperIF makeUtilsWrapper();

	 /////////////////////////////////////////////////////////////////////
    //                       makeTextFile                           //
    /////////////////////////////////////////////////////////////////////
    public TextFileIF makeTextFile();

    /////////////////////////////////////////////////////////////////////////////
    //                         makeOnlineProcessor                             //
    /////////////////////////////////////////////////////////////////////////////
    /**
     * Creates a new Online Processor.
     * 
     * @return The Online Processor.
     * 
     * @throws DispatcherException
     *             If one occurs.
     */
    public OnlineProcessorIF makeOnlineProcessor() throws DispatcherException;

    /////////////////////////////////////////////////////////////////////////////
    //                         makeBatchProcessor                              //
    /////////////////////////////////////////////////////////////////////////////
    /**
     * Creates a new Batch Processor.
     * 
     * @return The Batch Processor.
     * 
     * @throws DispatcherException
     *             If one occurs.
     */
    public BatchProcessorIF makeBatchProcessor(CommModule comm) throws DispatcherException;

    ////////////////////////////////////////////////////////////////////////
    //                      getEngineLogger                               //
    ////////////////////////////////////////////////////////////////////////
    /**
     * Returns the engine logger for the Framework instance.
     * 
     * @return the Log4j logger for the engine log.
     */

	Logger getEngineLogger() throws DispatcherException;

	  ////////////////////////////////////////////////////////////////////////
    //                      getDetailLogger                               //
    ////////////////////////////////////////////////////////////////////////
    /**
     * Returns the detail logger for the Framework instance.
     * 
     * @return the Log4j logger for the detail log.
     */

	Logger getDetailLogger() throws DispatcherException;

	  //////////////////////////////////////////////////////////////////////
    //                            getCommManager                        //
    //////////////////////////////////////////////////////////////////////
    /**
     * Returns the CommManager.
     * 
     * @return The associated CommManagerIF
     * 
     * @throws DispatcherException
     *             if the CommManagerIF cannot be provided.
     */

	CommManagerIF getCommManager() throws DispatcherException;

	  /////////////////////////////////////////////////////////////////////
    //                        getBatchCommManager                      //
    /////////////////////////////////////////////////////////////////////
    /**
     * Returns the batch variant CommManager.
     * 
     * @return The CommManagerIF for the batch engine.
     * 
     * @throws DispatcherException
     */
	CommManagerIF getBatchCommManager() throws DispatcherException;

	 /**
	  * Reports whether a CommManager is loaded. Unlike getCommManager, this declares no
	  * DispatcherException.
	  */
	 public boolean isCommManagerLoaded();

	 ////////////////////////////////////////////////////////////////////////////
    //                               responseToImpl                           //
    ////////////////////////////////////////////////////////////////////////////
    /**
     * Converts a response to an implementation response object.
     * 
     * @param response The response to convert.
     * 
     * @return The ResponseImplIF representation of response.
     */

	ResponseImplIF responseToImpl(ResponseIF response);

	 ////////////////////////////////////////////////////////////////////////////
    //                              requestToImpl                             //
    ////////////////////////////////////////////////////////////////////////////
    /**
     * Converts a request to an implementation request object.
     * 
     * @param request The request to convert.
     * 
     * @return The RequestImplIF representation of request.
     */

	RequestImplIF requestToImpl(RequestIF request);

	 ////////////////////////////////////////////////////////////////////////////
    //                            submissionToImpl                            //
    ////////////////////////////////////////////////////////////////////////////
    /**
     * Converts a submission descriptor to an implementation descriptor.
     * 
     * @param submission The descriptor to convert.
     * 
     * @return The SubmissionDescriptorImplIF representation of
     *         submission.
     */

	SubmissionDescriptorImplIF submissionToImpl(SubmissionDescriptorIF submission);

	 ////////////////////////////////////////////////////////////////////////////
    //                         validateAndSetMSDKHome                         //
    ////////////////////////////////////////////////////////////////////////////
    /**
     * Validates the given mSDK home directory and sets it.
     * 
     * @param mSDKHome The mSDK home directory.
     * 
     * @throws DispatcherException
     *             If one occurs.
     */

	 void validateAndSetMSDKHome(String mSDKHome) throws DispatcherException;
	
	 //////////////////////////////////////////////////////////////////////////
    //                          getHomeDirectory                            //
    //////////////////////////////////////////////////////////////////////////
    /**
     * Returns the mSDK home directory.
     * 
     * @return The current value.
     */

	 String getHomeDirectory();

	 ////////////////////////////////////////////////////////////////////////////////
    //                                getFilePath                                 //
    ////////////////////////////////////////////////////////////////////////////////
    /**
     * Returns a complete path to a file, in the subdirectory <i>fileType</i> and
     * having the name <i>fileName</i>
     * 
     * @param fileType The subdirectory of MSDK directory.
     * @param fileName The name of the file.
     * 
     * @return The absolute path to the file.
     */

	String getFilePath(String fileType, String fileName);

	////////////////////////////////////////////////////////////////
   //                        getFileAsInputStream                // 
   ////////////////////////////////////////////////////////////////
   /**
    * Returns an input stream for a given file specifier.
    * 
    * @param  fileName   The specifier of the file location.
    * 
    * @return An InputStream representing the file.
    */
   InputStream getFileAsInputStream(String fileName);

	//////////////////////////////////////////////////////////////////////
   //                                makeRuleEngine                    //
   //////////////////////////////////////////////////////////////////////
   /**
    * Constructs a new RuleEngineIF object with the rules of the specified
    * response type.
    *  
    * @param responseType   The response type whose engine is loaded.
    * 
    * @return The new RuleEngineIF object.
    *  
    * @throws Exception 
    */
   
   RuleEngineIF makeRuleEngine(String responseType) throws Exception;

	   		
	 /**
    * Removes a SubmissionDescriptorIF from the submission map
    * 
    * @param key The key used to store the Submision.
    * 
    * @return The SubmissionDescriptor
    */
   public  SubmissionDescriptorIF removeSubmission(String key);

	 /**
    * Returns the first SubmissionDescriptorIF from the map
    * 
    * @return The SubmissionDescriptorIF
    */
   public SubmissionDescriptorIF getFirstSubmission();

	 /**
    * Returns a SubmissionDescriptorIF based on a key
    * 
    * @param key
    * 
    * @return The SubmissionDescriptorIF for this key.
    */
	   public SubmissionDescriptorIF getSubmission(String key);

	 /**
    * Adds a SubmissionDescriptorIF to the map
    * 
    * @param key The key used
    * @param submission The SubmissionDescriptorIF
    */
   public void addSubmission(String key, SubmissionDescriptorIF submission);

	 ////////////////////////////////////////////////////////////////////////////
   //                             makeFile                                   //
   ////////////////////////////////////////////////////////////////////////////
	 public File makeFile(String fileName);

	  //////////////////////////////////////////////////////////////////////
   //                           makeDocumentLoader                     //
   //////////////////////////////////////////////////////////////////////
   /** 
    * Returns an object implementing DocumentLoaderIF. This may be
    * specialized. 
    * 
    * @return The document loader.
    */
   public DocumentLoaderIF makeDocumentLoader();

	 ////////////////////////////////////////////////////////////////////////////
    //                              getTemplateInfo                           //
    ////////////////////////////////////////////////////////////////////////////
    /**
     * Returns the TemplateInfo.
     * 
     * @return The TemplateInfo
     * 
     * @throws RequestException if one occurs.
     */
   public TemplateInfo getTemplateInfo() throws RequestException;

	 ////////////////////////////////////////////////////////////////////////////
    //                                    getFormat                           //
    ////////////////////////////////////////////////////////////////////////////
    /**
     * Returns a Format object for a given name.
     * 
     * @param formatName  The name of the Format
     * @param requestType The type of the request.
     * 
     * @return The Format for this name.
     */
	public Format getFormat(String formatName, RequestType requestType);
	
	 /**
	  * Returns the concrete PGPEncryptionProcessor, set up from the given logger and configuration
	  * data. It declares no checked exception.
	  */
	 public PGPEncryptionProcessor makePGPEncryptionProcessor(Logger log, ConfigurationData data);
	
	 ////////////////////////////////////////////////////////////////////////////
    //                             makeFileOutputStream                             //
    ////////////////////////////////////////////////////////////////////////////
    /**
     * Creates an OutputStream for the given file.    
     * @throws FileNotFoundException 
     */
	 public OutputStream makeFileOutputStream(File file) throws FileNotFoundException;
	 
	 ////////////////////////////////////////////////////////////////////////////
    //                             makeFileInputStream                             //
    ////////////////////////////////////////////////////////////////////////////
    /**
     * Creates an InputStream for the given file.    
     * @throws FileNotFoundException 
     */
	InputStream makeFileInputStream(File file) throws FileNotFoundException;
	
	 ////////////////////////////////////////////////////////////////////////////
   //                             makeDataInputStream                             //
   ////////////////////////////////////////////////////////////////////////////
   /**
    * Creates a data InputStream for the given file.    
    * @throws FileNotFoundException 
    */
	InputStream makeDataInputStream(File file) throws FileNotFoundException;
	
	 /**
	  * Creates an AES encryption processor and throws FilerException if one cannot be made.
	  */
	 public AESEncryptionProcessorIF makeAESEncryptionProcessor() throws FilerException;
	 
	 ////////////////////////////////////////////////////////////////////////////
   //                             makeRandomAccessFile                             //
   ////////////////////////////////////////////////////////////////////////////
   /**
    * Creates a RandomAccessFileIF for the given path.    
    * @throws FileNotFoundException 
    */
	 RandomAccessFileIF makeRandomAccessFile(String path, String method) throws FileNotFoundException;
	 
	  ////////////////////////////////////////////////////////////////////////////
    //                             makeRandomAccessFile                             //
    ////////////////////////////////////////////////////////////////////////////
    /**
     * Creates a RandomAccessFileIF for the given file.    
     * @throws FileNotFoundException 
     */
	 RandomAccessFileIF makeRandomAccessFile(File file, String method) throws FileNotFoundException;
		
 	
 	 //////////////////////////////////////////////////////////////////////////
    //                          makeBufferedReader                         //
    //////////////////////////////////////////////////////////////////////////
    /** 
     * Creates a BufferedReaderIF for the given stream. 
     * @param inputStream The stream to buffer.
     * 
     * @return BufferedReaderIF
     */
   public BufferedReaderIF makeBufferedReader(InputStream inputStream);
   
   /**
    * Returns the text read from the named resource. It declares no checked exception.
    */
   public String loadTextFromStream(String name);
   
   /**
    * Loads the named embedded document as an XML Document. Any failure surfaces as a general
    * Exception.
    */
   public Document getEmbeddedDocument(String embeddedDocumentName) throws Exception;

   //////////////////////////////////////////////////////////////////////
   //                        getRequestTemplate                        //
   //////////////////////////////////////////////////////////////////////
   /**
    * Returns the RequestTemplate for the given request type.
    * 
    * @param requestType    The type of the request.
    * 
    * @return The RequestTemplate object.
    * @throws DispatcherException 
    */
   public RequestTemplate getRequestTemplate(RequestType requestType) throws DispatcherException;
   
   
   /**
    * This is the response-side counterpart of getRequestTemplate and returns the ResponseTemplate
    * for requestType.
    */
   public ResponseTemplate getResponseTemplate(RequestType requestType) throws DispatcherException;

}
