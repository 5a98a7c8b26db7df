package com.alrovel.cms.sdk.framework.factory;

import com.alrovel.cms.sdk.comm.CommException;
import com.alrovel.cms.sdk.comm.CommManager;
import com.alrovel.cms.sdk.comm.CommManagerIF;
import com.alrovel.cms.sdk.common.FileHandler;
import com.alrovel.cms.sdk.common.LoggerWrapper;
import com.alrovel.cms.sdk.common.MessageFormat;
import com.alrovel.cms.sdk.common.OrderedHashMap;
import com.alrovel.cms.sdk.common.RuleEngine;
import com.alrovel.cms.sdk.common.RuleEngineIF;
import com.alrovel.cms.sdk.common.TextFile;
import com.alrovel.cms.sdk.common.TextFileIF;
import com.alrovel.cms.sdk.common.Utils;
import com.alrovel.cms.sdk.common.UtilsWrapper;
import com.alrovel.cms.sdk.common.UtilsWrapperIF;
import com.alrovel.cms.sdk.configurator.ConfigurationData;
import com.alrovel.cms.sdk.configurator.Configurator;
import com.alrovel.cms.sdk.configurator.ConfiguratorException;
import com.alrovel.cms.sdk.configurator.ConfiguratorIF;
import com.alrovel.cms.sdk.converter.BatchConverter;
import com.alrovel.cms.sdk.converter.BatchConverterIF;
import com.alrovel.cms.sdk.converter.ConverterException;
import com.alrovel.cms.sdk.converter.Format;
import com.alrovel.cms.sdk.converter.OnlineConverter;
import com.alrovel.cms.sdk.converter.OnlineConverterIF;
import com.alrovel.cms.sdk.converter.OrbitalConverter;
import com.alrovel.cms.sdk.converter.OrbitalSchema;
import com.alrovel.cms.sdk.converter.RequestTemplate;
import com.alrovel.cms.sdk.converter.RequestType;
import com.alrovel.cms.sdk.converter.ResponseTemplate;
import com.alrovel.cms.sdk.filer.AESEncryptionProcessor;
import com.alrovel.cms.sdk.filer.AESEncryptionProcessorIF;
import com.alrovel.cms.sdk.filer.AESFiler;
import com.alrovel.cms.sdk.filer.BCPGPProcessor;
import com.alrovel.cms.sdk.filer.BufferedReaderIF;
import com.alrovel.cms.sdk.filer.BufferedReaderWrapper;
import com.alrovel.cms.sdk.filer.FileConverterIF;
import com.alrovel.cms.sdk.filer.FileHeader;
import com.alrovel.cms.sdk.filer.FileReader;
import com.alrovel.cms.sdk.filer.FileReaderIF;
import com.alrovel.cms.sdk.filer.FileWriter;
import com.alrovel.cms.sdk.filer.FileWriterIF;
import com.alrovel.cms.sdk.filer.FilerException;
import com.alrovel.cms.sdk.filer.FilerIF;
import com.alrovel.cms.sdk.filer.PGPEncryptionProcessor;
import com.alrovel.cms.sdk.filer.PGPFileConverter;
import com.alrovel.cms.sdk.filer.RandomAccessFileIF;
import com.alrovel.cms.sdk.filer.RandomAccessFileWrapper;
import com.alrovel.cms.sdk.filer.TextFileReader;
import com.alrovel.cms.sdk.filer.TextFileWriter;
import com.alrovel.cms.sdk.framework.CommModule;
import com.alrovel.cms.sdk.framework.batch.OrderWriter;
import com.alrovel.cms.sdk.framework.batch.OrderWriterIF;
import com.alrovel.cms.sdk.framework.batch.ResponseDescriptor;
import com.alrovel.cms.sdk.framework.batch.SubmissionDescriptor;
import com.alrovel.cms.sdk.framework.batch.SubmissionDescriptorImplIF;
import com.alrovel.cms.sdk.framework.core.BatchProcessorIF;
import com.alrovel.cms.sdk.framework.core.DocumentLoader;
import com.alrovel.cms.sdk.framework.core.FileWrapper;
import com.alrovel.cms.sdk.framework.core.FileWrapperIF;
import com.alrovel.cms.sdk.framework.core.OnlineProcessor;
import com.alrovel.cms.sdk.framework.core.OnlineProcessorIF;
import com.alrovel.cms.sdk.framework.core.OrbitalRequest;
import com.alrovel.cms.sdk.framework.core.Request;
import com.alrovel.cms.sdk.framework.core.RequestImplIF;
import com.alrovel.cms.sdk.framework.core.ResponseImplIF;
import com.alrovel.cms.sdk.framework.core.SFTPBatchProcessor;
import com.alrovel.cms.sdk.framework.core.TCPBatchProcessor;
import com.alrovel.cms.sdk.framework.core.TemplateInfo;
import com.alrovel.cms.sdk.framework.exceptions.DispatcherException;
import com.alrovel.cms.sdk.framework.exceptions.RequestException;
import com.alrovel.cms.sdk.framework.exceptions.SubmissionException;
import com.alrovel.cms.sdk.framework.interfaces.DispatcherIF;
import com.alrovel.cms.sdk.framework.interfaces.DocumentLoaderIF;
import com.alrovel.cms.sdk.framework.interfaces.RequestIF;
import com.alrovel.cms.sdk.framework.interfaces.ResponseDescriptorIF;
import com.alrovel.cms.sdk.framework.interfaces.ResponseIF;
import com.alrovel.cms.sdk.framework.interfaces.SubmissionDescriptorIF;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.parsers.DocumentBuilder;

import org.apache.logging.log4j.Logger;
import org.w3c.dom.Document;

/**
 * Creates the objects used by the Dispatcher class.
 */
public class DispatcherFactory implements DispatcherFactoryIF {

	/**
	 * Holds the interface to the configuration data.
	 */
	private static volatile ConfiguratorIF config = null;
	
	/**
	 * All instances of the {@link DispatcherFactory} use the same
	 * submissions Map so that submissions can be shared across multiple
	 * Dispatcher instances.
	 */
	private static OrderedHashMap<String, SubmissionDescriptorIF> submissions = new OrderedHashMap<>();
	
	/**
	 * All instances of the {@link DispatcherFactory} use the same
	 * templates Map so that the templates can be shared across multiple
	 * Dispatcher instances.
	 */
	private static Map<String,Document> templates = new ConcurrentHashMap<String,Document>();
	
	/**
	 * Make templates Map thread safe.
	 */
	private static Object templatesSync = new Object();
	
	/**
	 * Make configuration and CommManager initialization thread safe.
	 */
	private static Object configLock = new Object();
	/**
	 * Shared by makeBatchCommManager and makeOnlineCommManager.
	 */
	private static Object commLock = new Object();
	
	/**
	 * Shared CommManager instances and the flags marking an initialization
	 * in progress.
	 */
	private static volatile CommManagerIF onlineComm = null;
	private static volatile CommManagerIF batchComm = null;
	private static boolean configInProcess = false;
	private static boolean commInProcess = false;
	private static boolean batchInProcess = false;

	/**
	 * Holds the engine log logger.
	 */
	private static Logger engineLogger = null;
	
	/**
	 * Holds the detail log logger.
	 */
	private static Logger detailLogger = null;
	
	
	/**
	 * Clears the {@link #submissions} list, removing all {@link SubmissionDescriptorIF}
	 * objects.
	 */
	public static void clearAllSubmissions() {
		// The map is static, so this empties the submissions of every factory and Dispatcher
		// instance, not just this one.
		submissions.clear();
	}

	/**
	 * Default constructor
	 */
	public DispatcherFactory() {
	}
	
	
	/** 
	 * Creates the interface for reading configuration data.
	 * @return The interface for reading the configuration data.
	 * @throws DispatcherException Throws an exception if the configuration class
	 * throws an exception.
	 */
	@Override
	public ConfiguratorIF getConfigurator() throws DispatcherException {
		// A null home selects the default configuration location.
		return getConfigurator(null);
	}
	
	
	/**
	 * Creates the interface for reading configuration data.
	 * @param msdkHome Home directory where the config/MSDKConfig.xml file is stored.
	 * @return The interface for reading the configuration data.
	 * @throws DispatcherException Throws an exception if the configuration class
	 * throws an exception.
	 */
	@Override
	public ConfiguratorIF getConfigurator(String msdkHome) throws DispatcherException {
		// Check for the initialized value so that we don't have to synchronize
		// all requests.
		if (config == null || configInProcess) {
			// Callers take this lock only while no configuration exists or one is being built, so
			// the common path never synchronizes. A thread that sees the flag set waits here for
			// the first thread to finish instead of reading a half-set field.
			synchronized (configLock) {
				//<editor-fold defaultstate="collapsed" desc="Make sure that another thread did not already do the initialization">
				if (config != null) {  // There was a race condition and we are not the first thread through here.
					// Once a configuration exists, the msdkHome of every later call is ignored.
					// Only the home passed on the first successful call counts, so a later
					// validateAndSetMSDKHome with a different directory does not reload anything.
					return config;
				}
				//</editor-fold>
				
				// There was a race condition and we are the first thread here.
				configInProcess = true;  // Prevent other threads from initilizing the configuration.
				// If getInstance throws, config stays null and the flag stays set. Every later
				// call therefore comes back through the lock and tries the load again.
				try {
					// Both null and an empty string select the default instance, which is the same
					// path getConfigurator() takes.
					if (msdkHome == null || msdkHome.length() == 0) {
						config = Configurator.getInstance();
					} else {
						config = Configurator.getInstance(msdkHome);
					}
				} catch (ConfiguratorException ex) {
					throw new DispatcherException(ex);
				}
				configInProcess = false;
			}			
		}
		return config;
	}
	
	
	/**
	 * Returns the template specified by the calling object.
	 * @param templateName Name of the transaction template.
	 * @param isInclude True = this is a component of a larger template.
	 * @return The template for the specified object.
	 * @throws RequestException Throws an exception if loading the template failed.
	 */
	@Override
	public Document getTemplate(String templateName, boolean isInclude) throws RequestException {
		//<editor-fold defaultstate="collapsed" desc="Check for a version in memory">
		synchronized (templatesSync) {
			// Templates are parsed once and cached for all factories, since the map is static. The
			// whole lookup and load runs under templatesSync, so two threads asking for the same
			// name never both parse it.
			Document template = templates.get(templateName);
			if (template != null) {
				// Callers get a clone, so they can change the returned document without changing
				// the cached master that later callers copy.
				return Utils.cloneDocument(template);
			}
			// The cache key is the template name alone. The isInclude value of the first load
			// decides what is cached, and later calls with the other value get that same document.
			// A failing load throws before the put, so nothing is cached and the next call tries
			// again.
			template = getDocumentFromStream(templateName, isInclude);
			templates.put(templateName, template);
			return Utils.cloneDocument(template);
		}
		//</editor-fold>
	}
	
	
	/**
	 * Returns the converter used to translate between Response objects and the Batch format.
	 * The BatchConverter has no relation to the
	 * {@link #makeOnlineConverter(ConfigurationData, MessageFormat)} method.
	 * @param configData The ConfigurationData item needed to get rule handlers.
	 * @return The interface to the converter object
	 * @throws ConverterException Throws an exception if the request could not be
	 * converted to the specified format.
	 */
	@Override
	public BatchConverterIF makeBatchConverter(ConfigurationData configData) throws ConverterException {
		return new BatchConverter(configData);
	}

	
	/**
	 * Returns the converter used for online messages.  An Orbital converter is
	 * returned for the Orbital message format.
	 * @param configData The interface to the configuration data.
	 * @param messageType The message type for the outgoing transaction.
	 * @return The interface to the converter object
	 * @throws ConverterException Throws an exception if the request could not be
	 * converted to the specified format.
	 */
	@Override
	public OnlineConverterIF makeOnlineConverter(ConfigurationData configData, MessageFormat messageType) throws ConverterException {
		// Only the ORB format gets the Orbital converter, and that converter is built without
		// configData. Every other format, including a null messageType, gets the generic online
		// converter.
		if (messageType == MessageFormat.ORB) {
			return new OrbitalConverter();
		}
		return new OnlineConverter(configData);
	}
	
	
	/**
	 * Creates a Request object used by the application to interface with
	 * the communications module.
	 * @param transactionType The type of transaction being performed.
	 * @param configData Configuration data for specifying the CMS ID
	 * and user ID.
	 * @return The Request object on success.
	 * @throws RequestException Throws an exception if an error occurred.
	 */
	@Override
	public RequestImplIF makeRequest(String transactionType, ConfigurationData configData) throws RequestException {
		try {
			// The Orbital check is tried first. A transaction type the schema does not know, or a
			// schema that fails to load with a ConverterException, both fall through to a plain
			// Request.
			if (OrbitalSchema.getInstance().hasFormat(transactionType)) {
				return new OrbitalRequest(transactionType, configData, this);
			}
		} catch (ConverterException ex) {
		} // An exception means that this isn't the Orbital system.		
		return new Request(transactionType, configData, this);
	}	
	
	
	/**
	 * Creates a new SubmissionDescriptor.  To write data to the batch object, a
	 * BatchOrderImpl object must be created using this object as its container.
	 * @param filename Full path file name of the new submission.
	 * @param password Password for the submission.
	 * @param configData Configuration data for specifying the CMS ID
	 * and user ID.
	 * @return The SubmissionDescriptor object representing the batch.
	 * @throws DispatcherException Throws an exception if an error occurred.
	 */
	@Override
	public SubmissionDescriptorIF makeSubmission(String filename, String password, ConfigurationData configData) throws DispatcherException {
		try {
			return new SubmissionDescriptor(filename, password, configData, null, this);
		} catch (SubmissionException ex) {
			throw new DispatcherException(ex);
		}
	}
	
	
	/**
	 * Creates a new SubmissionDescriptor.  To write data to the batch object, a
	 * BatchOrderImpl object must be created using this object as its container.
	 * @param file The file to convert to a submission.
	 * @param password Password for the submission.
	 * @param configData Configuration data for specifying the CMS ID
	 * and user ID.
	 * @return The SubmissionDescriptor object representing the batch.
	 * @throws DispatcherException Throws an exception if an error occurred.
	 */
	@Override
	public SubmissionDescriptorIF makeSubmission(File file, String password, ConfigurationData configData) throws DispatcherException {
		// The absolute path is used, so a relative File resolves against the current working
		// directory.
		return makeSubmission(file.getAbsolutePath(), password, configData);
	}
	
	
	/**
	 * Creates and opens a new SubmissionDescriptor.  The new file must be sent to
	 * the server using the Dispatcher using the {@link com.alrovel.cms.sdk.framework.core.BatchProcessorIF}
	 * interface for processing to be complete.
	 * @param filename Full or relative path of the file that needs to be translated
	 * into a submission.
	 * @param password Password for the submission.
	 * @param configData Configuration data for specifying the CMS ID
	 * and user ID.
	 * @return The SubmissionDescriptor object representing the batch.
	 * @throws DispatcherException Throws an exception if an error occurred.
	 */
	@Override
	public SubmissionDescriptorIF openSubmission(String filename, String password, ConfigurationData configData) throws DispatcherException {
		SubmissionDescriptor sub = null;
		try {
			sub = new SubmissionDescriptor(filename, password, configData, null, this);
			// The new descriptor is registered only if its batch opens. An older entry with the
			// same name is dropped first only when its batch is closed. If the new batch then
			// fails to open, an old entry that is still open stays registered and a closed one is
			// gone. If the new batch opens, the put replaces whatever entry remains under that
			// name.
			SubmissionDescriptorIF tempSub = submissions.get(sub.getName());
			if (tempSub != null && tempSub.isBatchOpen() == false) {
				removeSubmission(sub.getName());
			}
			sub.openBatch();
			if (sub.isBatchOpen()) {
				addSubmission(sub.getName(), sub);
			}
			return sub;
		} catch (SubmissionException ex) {
			// sub is null when the constructor itself threw, so there is nothing to close.
			// Otherwise the half-opened descriptor is closed before the error is passed on.
			if (sub != null) {
				sub.close();
			}
			throw new DispatcherException(ex);
		}
	}
	
	
	/**
	 * Creates and opens a new SubmissionDescriptor.  The new file must be sent to
	 * the server using the Dispatcher using {@link com.alrovel.cms.sdk.framework.core.BatchProcessorIF}.
	 * @param file The file to convert to a submission.
	 * @param password Password for the submission.
	 * @param configData Configuration data for specifying the CMS ID
	 * and user ID.
	 * @return The SubmissionDescriptor object representing the batch.
	 * @throws DispatcherException Throws an exception if an error occurred.
	 */
	@Override
	public SubmissionDescriptorIF openSubmission(File file, String password, ConfigurationData configData) throws DispatcherException {
		SubmissionDescriptor sub = null;
		try {
			// The File object goes to the descriptor as well as its absolute path. The String
			// overload passes null in that position.
			sub = new SubmissionDescriptor(file.getAbsolutePath(), password, configData, file, this);
			SubmissionDescriptorIF tempSub = submissions.get(sub.getName());
			if (tempSub != null && tempSub.isBatchOpen() == false) {
				removeSubmission(sub.getName());
			}
			sub.openBatch();
			if (sub.isBatchOpen()) {
				addSubmission(sub.getName(), sub);
			}
			return sub;
		} catch (SubmissionException ex) {
			if (sub != null) {
				sub.close();
			}
			throw new DispatcherException(ex);
		}
	}
	
	
	/**
	 * Returns a ResponseDescriptor for the specified file.
	 * @param filename Name of the file being opened including the path.
	 * @param password Password for accessing the encrypted file.
	 * @param configData Configuration data for specifying the CMS ID
	 * and user ID.
	 * @return A response descriptor for the specified batch response file.
	 * @throws DispatcherException Throws an exception if the file could not be
	 * opened.
	 */
	@Override
	public ResponseDescriptorIF makeResponseDescriptor(String filename, String password, ConfigurationData configData) throws DispatcherException {
		try {
			return new ResponseDescriptor(filename, password, configData);
		} catch (SubmissionException ex) {
			throw new DispatcherException(ex);
		}
	}
	
	
	/**
	 * Returns a ResponseDescriptor for the specified file.
	 * @param file File object representing the batch response file.
	 * @param password Password for accessing the encrypted file.
	 * @param configData Configuration data for specifying the CMS ID
	 * and user ID.
	 * @return A Response Descriptor for the specified file.
	 * @throws DispatcherException Throws an exception if the file could not be
	 * opened.
	 */
	@Override
	public ResponseDescriptorIF makeResponseDescriptor(File file, String password, ConfigurationData configData) throws DispatcherException {
		try {
			return new ResponseDescriptor(file, password, configData);
		} catch (SubmissionException ex) {
			throw new DispatcherException(ex);
		}
	}
	
	
	/**
	 * Returns an object that can be used for finding and updating the file header.
	 * @param header The header of the file being modified.
	 * @return The filer object used to update the encrypted file.
	 * @throws DispatcherException Throws an exception if the filer could not be
	 * created.
	 */
	@Override
	public FilerIF makeFiler(FileHeader header) throws DispatcherException {
		try {
			return new AESFiler(header);
		} catch (FilerException ex) {
			throw new DispatcherException(ex);
		}
	}
	
	/**
	 * Returns an object that can be used for finding and updating the file header.
	 * @param filename Full path name of the file being modified.
	 * @return The filer object used to update the encrypted file.
	 * @throws DispatcherException Throws an exception if the filer could not be
	 * created.
	 */
	@Override
	public FilerIF makeFiler(String filename) throws DispatcherException {
		try {
			return new AESFiler(filename);
		} catch (FilerException ex) {
			throw new DispatcherException(ex);
		}
	}
	
	
	/**
	 * Returns an object that can be used for creating an encrypted batch file.
	 * @param writer Object used to write the XML data.
	 * @param converter Converter object that creates XML data from an OrderImplIF.
	 * @param password Password to use to encrypt the file if the converter does
	 * not create an encrypted file.  Leave blank for no encryption.
	 * @param factory Object that can provide the objects needed for the created
	 * OrderWriterIF.
	 * @return Order writer object on success.
	 * @throws DispatcherException Throws an exception if an error occurred.
	 */
	@Override
	public OrderWriterIF makeOrderWriter(FileWriterIF writer, BatchConverterIF converter, String password, DispatcherFactoryIF factory) throws DispatcherException {
		// Both loggers are fetched before the writer is built, so a logger failure reaches the
		// caller as a DispatcherException and no writer is created.
		return new OrderWriter(writer, converter, password, getEngineLogger(), getDetailLogger(), factory);
	}
	
	
	/**
	 * Sets the name of the file on the FTP Server.
	 * @param response Response object for the connection.
	 * @param filename Full path name of the file returned during the get operation.
	 */
	@Override
	public void setSFTPFileName(ResponseDescriptorIF response, String filename) {
		((ResponseDescriptor) response).setSFTPFilename(filename);
	}
	
	
	/**
	 * Returns a file converter capable of signing, encrypting and compressing
	 * files.
	 * @param configData The interface to the configuration data.
	 * @return The converter used to encrypt, decrypt, sign, verify, compress, and
	 * decompress file data.
	 * @throws DispatcherException Throws an exception if the converter could not
	 * be initialized.
	 */
	@Override
	public FileConverterIF makeFileConverter(ConfigurationData configData) throws DispatcherException {
		return new PGPFileConverter(configData, this);
	}
	
	
	/**
	 * Returns a file wrapper object ready to use.
	 * @param filename Full path name of the file to wrap.
	 * @param configData Configuration data used when no file name is given.
	 * @return The file wrapper object.
	 */
	@Override
	public FileWrapperIF makeFileWrapper(String filename, ConfigurationData configData) {
		// A null name builds the wrapper from configData instead of a file.
		if (filename == null) {
			return new FileWrapper(configData);
		}
		return new FileWrapper(filename);
	}
	
	
	/**
	 * Returns a file wrapper object ready to use.
	 * @param file File to wrap.
	 * @param configData Configuration data used when no file is given.
	 * @return The file wrapper object.
	 */
	@Override
	public FileWrapperIF makeFileWrapper(File file, ConfigurationData configData) {
		// Same rule as the String overload: a null file builds the wrapper from configData.
		if (file == null) {
			return new FileWrapper(configData);
		}
		return new FileWrapper(file);
	}
	
	
	/**
	 * Returns a file wrapper object ready to use.
	 * @param configData Configuration data for specifying the CMS ID and user.
	 * @return The file wrapper object.
	 * @throws DispatcherException Throws an exception if the wrapper cannot be made.
	 */
	@Override
	public FileWrapperIF makeFileWrapper(ConfigurationData configData) throws DispatcherException {
		return new FileWrapper(configData);
	}
	
	
	/**
	 * Returns an interface for outputting data to XML.  This should be used to
	 * ensure that a properly configured filer object is used so that output files
	 * are properly encrypted.
	 * @param configData The interface to the configuration data.
	 * @param commType Communications module being used to download the file.
	 * @return The file writer object on success.
	 * @throws DispatcherException Throws an exception if the writer could not be
	 * created.
	 */
	@Override
	public FileWriterIF makeFileWriter(ConfigurationData configData, CommModule commType) throws DispatcherException {
		try {
			// A fresh factory is handed to the writer rather than this one. Every cache and shared
			// object here is static, so it sees the same submissions, templates, configuration and
			// comm managers.
			return new FileWriter(configData, commType, new DispatcherFactory());
		} catch (FilerException ex) {
			throw new DispatcherException(ex);
		}
	}
	
	
	/**
	 * Returns a file reader object for a file represented by its full path
	 * name.
	 * @param filename File to load including full path.
	 * @param password The password used during submission.
	 * @param submissionName The name to assign to the file.  This is used to
	 * identify the file.  It does not have to match the file name.
	 * @return The reader for the file object on success.
	 * @throws DispatcherException Throws an exception if the file cannot be opened.
	 */
	@Override
	public FileReaderIF makeFileReader(String filename, String password, String submissionName) throws DispatcherException {
		// The path is wrapped in a File, so both overloads share the same construction and error
		// handling.
		return makeFileReader(new File(filename), password, submissionName);
	}
	
	
	/**
	 * Returns a file reader object for a file represented by its full path
	 * name.
	 * @param file File object to load including the full path 
	 * @param password The password used during submission.
	 * @param submissionName The name to assign to the file.  This is used to
	 * identify the file.  It does not have to match the file name.
	 * @return The reader for the file on success.
	 * @throws DispatcherException Throws an exception if the file cannot be opened.
	 */
	@Override
	public FileReaderIF makeFileReader(File file, String password, String submissionName) throws DispatcherException {
		try {
			return new FileReader(file, password, submissionName, this);
		} catch (FilerException ex) {
			throw new DispatcherException(ex);
		}
	}
	
	
	/**
	 * Returns a file reader object for a standard text file, such as a CSV file.
	 * @param file File to load.
	 * @param submissionName The name to assign to the file.  This is used to
	 * identify the file.  It does not have to match the file name.
	 * @return The text file reader object.
	 * @throws DispatcherException Throws an exception if the file cannot be opened.
	 */
	@Override
	public FileReaderIF makeTextFileReader(File file, String submissionName) throws DispatcherException {
		try {
			FileReaderIF reader = new TextFileReader(file, this);
			// The name is set after construction. It identifies the submission and need not match
			// the file name.
			reader.setSubmissionName(submissionName);
			return reader;
		} catch (FilerException ex) {
			throw new DispatcherException(ex);
		}
	}
	
	
	/**
	 * Returns a text writer object for text files.
	 * @param file The file to write.
	 * @param responseType RequestType associated with the response being created.
	 * @return The text file writer.
	 * @throws DispatcherException Throws an exception if the writer cannot be
	 * initialized.
	 */
	@Override
	public FileWriterIF makeTextFileWriter(File file, String responseType) throws DispatcherException {
		return new TextFileWriter(file, responseType, this);
	}
	
	
	/**
	 * Returns an object wrapping the static methods in the {@link Utils} class.
	 * @return The object wrapping the static methods in the {@link Utils} class.
	 */
	@Override
	public UtilsWrapperIF makeUtilsWrapper() {
		return new UtilsWrapper();
	}
	
	
	/**
	 * Returns an fully initialized {@link com.alrovel.cms.sdk.common.TextFile}
	 * object that is ready to use.
	 * @return The full TextFile implementation.
	 */
	@Override
	public TextFileIF makeTextFile() {
		return new TextFile();
	}
	
	
	/**
	 * Returns the interface for processing messages online.
	 * @return The online request handler.
	 * @throws DispatcherException Throws an exception if the online processor
	 * could not be created.
	 */
	@Override
	public OnlineProcessorIF makeOnlineProcessor() throws DispatcherException {
		return new OnlineProcessor(this);
	}
	
	
	/**
	 * Returns the processor for sending batch messages to the CMS servers.
	 * @param module Value from {@link CommModule} specifying the protocol that
	 * should be used to communicate with the server.
	 * @return The batch processor object.
	 * @throws DispatcherException Throws an exception if the object could not be
	 * initialized or the module was not a batch module.
	 */
	@Override
	public BatchProcessorIF makeBatchProcessor(CommModule module) throws DispatcherException {
		String msg = null;
		// Only the two batch modules produce a processor, and every other constant throws
		// INVALID_COMM_MODULE. Switching on a null module throws NullPointerException before any
		// case is checked.
		switch (module) {
			case TCPBatch :
				return new TCPBatchProcessor(this);
			case SFTPBatch :
				return new SFTPBatchProcessor(this);
			case TCPConnect :
			case PNSConnect :
			case PNSUpload :
			case HTTPSUpload :
			case HTTPSConnect :
			case Unknown :
				msg = "Invalid CommModule for a Batch operation. CommModule = " + module.name();
				throw new DispatcherException(DispatcherIF.Error.INVALID_COMM_MODULE, msg);
			// This catches any CommModule constant not listed above, so such a value is rejected
			// rather than falling out of the switch.
			default :
				msg = Utils.concat("The module \"", module.name(), "\" is invalid for this operation.");
				throw new DispatcherException(DispatcherIF.Error.INVALID_COMM_MODULE, msg);
		} // End switch block for command type.
	}
	
	
	/**
	 * Returns the high level logger for general logging.
	 * @return The logger object for general logging.
	 * @throws DispatcherException Throws an exception it the configuration data
	 * could not be used to configure the logger properties.
	 */
	@Override
	public Logger getEngineLogger() throws DispatcherException {
		// The logger is fetched lazily with no lock. Threads that race here may each call
		// LoggerWrapper, and whichever stores last is kept.
		if (engineLogger == null) {
			engineLogger = LoggerWrapper.getEngineLogger();
		}
		return engineLogger;
	}
	
	
	/**
	 * Returns the detail logger to be used for detailed logging.
	 * @return The logger object to use for detailed logging.
	 * @throws DispatcherException Throws an exception if the configuration data
	 * could not be used to configure the logger properties.
	 */
	@Override
	public Logger getDetailLogger() throws DispatcherException {
		if (detailLogger == null) {
			detailLogger = LoggerWrapper.getDetailLogger();
		}
		return detailLogger;
	}
	
	
	/**
	 * Returns an object for handling the batch file upload and download
	 * communications.
	 * @return The batch file upload and download communications handler.
	 * @throws DispatcherException Throws an exception if the CommManager could
	 * not be initialized.
	 */
	@Override
	public CommManagerIF getBatchCommManager() throws DispatcherException {
		// The null check runs without a lock. makeBatchCommManager checks again under commLock, so
		// threads that race here still end up with one shared instance.
		if (batchComm == null || batchInProcess) {
			makeBatchCommManager();
		}
		return batchComm;
	}
	
	
	/**
	 * Returns an object for handling the online communications.
	 * @return The online communications handler.
	 * @throws DispatcherException Throws an exception if the CommManager could
	 * not be initialized.
	 */
	@Override
	public CommManagerIF getCommManager() throws DispatcherException {
		// Same pattern as the batch manager. The online and batch managers are separate
		// CommManager objects, even though both are built under the same lock.
		if (onlineComm == null || commInProcess) {
			makeOnlineCommManager();
		}
		return onlineComm;
	}
	
	
	/**
	 * Determines if the communications manager has been loaded for use.
	 * @return True = the object exists and can be used.</br>
	 * False = the object does not yet exist.
	 */
	@Override
	public boolean isCommManagerLoaded() {
		// Only the online manager is checked here. A batch manager that is already built does not
		// make this return true.
		if (onlineComm == null) {
			return false;
		}
		return true;
	}
	
	
	/**
	 * Converts the specified ResponseIF object to a ResponseImplIF.
	 * @param response The object to convert to an impl.
	 * @return The ResponseImplIF if successful.
	 */
	@Override
	public ResponseImplIF responseToImpl(ResponseIF response) {
		// A plain cast. An object that does not implement ResponseImplIF throws
		// ClassCastException, and null passes through as null.
		return (ResponseImplIF) response;
	}
	
	
	/**
	 * Converts the specified RequestIF object to a RequestImplIF.
	 * @param request The object to convert to an impl.
	 * @return The RequestImplIF if successful.
	 */
	@Override
	public RequestImplIF requestToImpl(RequestIF request) {
		// Same cast rule as responseToImpl.
		return (RequestImplIF) request;
	}
	
	
	/**
	 * Converts the specified SubmissionDescriptorIF object to a SubmissionDescriptorImplIF.
	 * @param submission The object to convert to an impl.
	 * @return The SubmissionDescriptorImplIF if successful.
	 */
	@Override
	public SubmissionDescriptorImplIF submissionToImpl(SubmissionDescriptorIF submission) {
		// Same cast rule as responseToImpl.
		return (SubmissionDescriptorImplIF) submission;
	}
	
	
	/**
	 * Returns the MSDK home directory.
	 * @return The MSDK home directory as reported by the file handler.
	 */
	@Override
	public String getHomeDirectory() {
		return FileHandler.getSDKHomePath();
	}
	
	
	/**
	 * Returns the complete path name given a calling class, the file name, and an
	 * optional sub-directory.
	 * @param fileName Name of the file, including the extension.
	 * @param subDirectory Directory name.  This can be null to signify no sub-directory.
	 * @return The full path and file name or null if the path is invalid.
	 */
	@Override
	public String getFilePath(String fileName, String subDirectory) {
		return FileHandler.getFilePath(this, fileName, subDirectory);
	}
	
	
	/**
	 * Returns an InputStream based on the specified filename.
	 * @param filename The complete filename, using as much of the path
	 * as necessary so that the parent directory of the file does not need
	 * to match the home directory of the calling class.
	 * @return An InputStream on success or null on failure.
	 */
	@Override
	public InputStream getFileAsInputStream(String filename) {
		return FileHandler.getFileAsInputStream(this, filename); 
	}
	
	
	/**
	 * Sets the directory where the MSDK should look to find its configuration
	 * files.
	 * @param home Name of the home directory.
	 * @throws DispatcherException Throws an exception if the directory path
	 * is invalid.
	 */
	@Override
	public void validateAndSetMSDKHome(String home) throws DispatcherException {
		// A null home falls back to the default configuration. Otherwise the directory must
		// already hold config/MSDKConfig.xml. For example, "/opt/msdk" is checked as
		// "/opt/msdk/config/MSDKConfig.xml". The check only tests that the file exists, and if a
		// configuration is already loaded, the home has no effect.
		if (home != null) {
			String filename = home + "/config/MSDKConfig.xml";
			if (new File(filename).exists()) {
				getConfigurator(home);
			} else {
				String msg = "The MSDK Home directory you specified does not exist.";
				throw new DispatcherException(DispatcherIF.Error.INVALID_FILE_NAME, msg);
			}
		} else {
			getConfigurator(null);
		}
	}
	
	
	/**
	 * Returns a RuleEngine for use in validating the responses returned from
	 * the server.
	 * @param responseType The type of response to process.
	 * @return A properly initialized rule engine object.
	 * @throws Exception Throws an exception if the rule engine could not be
	 * created.
	 */
	@Override
	public RuleEngineIF makeRuleEngine(String responseType) throws Exception {
		return new RuleEngine(responseType);
	}
	
	
	/**
	 * Removes the specified submission from the Map.  The main
	 * Dispatcher close method must still be called.
	 * @param name The name of the submission descriptor to remove.
	 * @return The removed object if successful or null if the submission
	 * did not exist in the list.
	 */
	@Override
	public SubmissionDescriptorIF removeSubmission(String name) {
		return submissions.remove(name);
	}
	
	
	/**
	 * Returns the first submission in the list.  This list is ordered such that
	 * the first should be the first submitted.
	 * @return The first submission in the list or null if there are no submissions.
	 */
	@Override
	public SubmissionDescriptorIF getFirstSubmission() {
		return submissions.getFirstValue();
	}
	
	
	/**
	 * Returns the SubmissionDescriptor for the specified name.
	 * @param name Name of the submission to get.
	 * @return The submission if successful or null if there is no
	 * matching submission in the list.
	 */
	@Override
	public SubmissionDescriptorIF getSubmission(String name) {
		// A null name returns null without touching the map.
		if (name == null) {
			return null;
		}
		return submissions.get(name);
	}
	
	
	/**
	 * Adds the specified submission to the list.
	 * @param name Name of the submission to add.
	 * @param submission The submission item to add to the list.
	 */
	@Override
	public void addSubmission(String name, SubmissionDescriptorIF submission) {
		// The map is static, so a submission added here is visible to every factory and Dispatcher
		// instance.
		submissions.put(name, submission);
	}
	
	
	/**
	 * Returns the specified file as a File object.
	 * @param filename Name of the file to wrap.
	 * @return The file requested.
	 */
	@Override
	public File makeFile(String filename) {
		return new File(filename);
	}
	
	
	/**
	 * Gets a FileReader for the specified response.
	 * @param response Response object being processed.
	 * @return The FileReader assigned to the specified response.
	 */
	@Override
	public FileReaderIF getFileReader(ResponseDescriptorIF response) {
		return ((ResponseDescriptor) response).getFileReader();
	}
	
	
	/**
	 * Returns an object for loading XML templates.
	 * @return An object for loading XML templates.
	 */
	@Override
	public DocumentLoaderIF makeDocumentLoader() {
		return new DocumentLoader();
	}
	
	
	/**
	 * Gets a document from an InputStream or from a file saved on
	 * the file system.
	 * @param templateName Name of the file, with or without extension.
	 * @param isInclude True = this is to be treated as an included file.
	 * @return The document represented by file.
	 * @throws RequestException Throws an exception if the file could not be
	 * read or if there was an XML parsing error.
	 */
	private Document getDocumentFromStream(String templateName, boolean isInclude) throws RequestException {
		try {
			return makeDocumentLoader().loadFromStream(templateName, isInclude);
		} catch (Exception e) {
			// Every loader failure, whether I/O or parsing, is reported as INITIALIZATION_ERROR,
			// with the original exception kept as the cause.
			throw new RequestException(RequestIF.Error.INITIALIZATION_ERROR, e.getMessage(), e);
		}
	}
	
	
	/**
	 * Returns the interface for updating the TemplateInfo component.
	 * @return The interface for getting and setting the property information.
	 * @throws RequestException Throws an exception if the file could not be
	 * found or if there was a read/write failure.
	 */
	@Override
	public TemplateInfo getTemplateInfo() throws RequestException {
		return TemplateInfo.getInstance();
	}
	
	
	/**
	 * Returns a request object for the original transaction type given
	 * a reply.
	 * @param orbResponse XML object representing the server response.
	 * @param configData The interface for configuration data.
	 * @param transType The transaction type, given by the ResponseType
	 * enum of the response, for determining the original request
	 * @return The RequestImpl object representing the original request.
	 * @throws RequestException Throws an exception if the transaction type
	 * is invalid or if an initialization error occurs.
	 */
	@Override
	public RequestImplIF makeRequest(ResponseIF orbResponse, ConfigurationData configData, String transType) throws RequestException {
		return new Request(orbResponse, configData, transType, this);
	}
	
	
	/**
	 * Loads the XML from the specified file path into a document.
	 * @param fileName Name of the file to load.
	 * @return The document representing the XML.
	 * @throws Exception Throws an exception if the file could not be loaded or
	 * if there was a parsing error.
	 */
	@Override
	public Document loadXMLFile(String fileName) throws Exception {
		DocumentLoader loader = new DocumentLoader();
		return loader.loadFromStreamOrFile(fileName);
	}
	
	
	/**
	 * Returns the orbital schema.
	 * @return The administrative interface to the Orbital schema reader.
	 * @throws ConverterException Throws an exception if the schema could not
	 * be initialized.
	 */
	@Override
	public OrbitalSchema getOrbitalSchema() throws ConverterException {
		return OrbitalSchema.getInstance();
	}
	
	
	/**
	 * Returns the interface for using the specified format.
	 * @param formatName Name of the format (New Order, Void, etc...) being used.
	 * @param requestType Type of request to convert to or from.
	 * @return The Format object for the specified format or null if it is not
	 * valid for the specified RequestType.
	 */
	@Override
	public Format getFormat(String formatName, RequestType requestType) {
		try {
			// A template that cannot be loaded gives the same null result as a format that is not
			// valid for the request type, so callers cannot tell the two cases apart.
			RequestTemplate test = RequestTemplate.getInstance(requestType);
			return test.getFormat(formatName);
		} catch (ConverterException ex) {
			return null;
		}
	}
	
	
	/**
	 * Thread safe method for initializing the CommManager.
	 * @throws DispatcherException Thrown if an exception is thrown from
	 * the communications constructor.
	 */
	private void makeBatchCommManager() throws DispatcherException {
		// The same lock guards both managers, so building the online and batch managers never
		// overlaps. The null test inside the lock is what keeps a second thread from replacing an
		// instance the first thread just stored.
		synchronized (commLock) {
			if (batchComm == null) {
				try {
					// If the constructor throws, batchComm stays null, and the next call to
					// getBatchCommManager tries again.
					batchComm = new CommManager();
				} catch (CommException ex) {
					String msg = "Failed to initialize CommManager.";
					throw new DispatcherException(DispatcherIF.Error.INITIALIZATION_ERROR, msg, ex);
				}
			} // End check for CommManager still null.
		} // End sync block.
	}
	
	
	/**
	 * Thread safe method for initializing the CommManager.
	 * @throws DispatcherException Thrown if an exception is thrown from
	 * the communications constructor.
	 */
	private void makeOnlineCommManager() throws DispatcherException {
		synchronized (commLock) {
			if (onlineComm == null) {
				try {
					onlineComm = new CommManager();
				} catch (CommException ex) {
					String msg = "Failed to initialize CommManager.";
					throw new DispatcherException(DispatcherIF.Error.INITIALIZATION_ERROR, msg, ex);
				}
			} // End check for CommManager still null.
		} // End sync block.
	}
	
	
	/**
	 * Returns an generic OpenPGP encryption processor.
	 * @param logger The logger object.
	 * @param configData The configuration data interface.
	 * @return An OpenPGP encryption processor.
	 */
	@Override
	public PGPEncryptionProcessor makePGPEncryptionProcessor(Logger logger, ConfigurationData configData) {
		return new BCPGPProcessor(logger, configData);
	}
	
	
	/**
	 * Returns a FileOutputStream for the specified file object.
	 * This is used when generic file output is needed.
	 * @param file File to wrap.
	 * @return A new output stream on success.
	 * @throws FileNotFoundException Thrown if the file could not be opened.
	 */
	@Override
	public OutputStream makeFileOutputStream(File file) throws FileNotFoundException {
		return new FileOutputStream(file);
	}
	
	
	/**
	 * Returns a FileInputStream for the specified file.
	 * This is used when generic file input is needed.
	 * @param file File to open for reading.
	 * @return A new input stream.
	 * @throws FileNotFoundException Thrown if the file could not be opened.
	 */
	@Override
	public InputStream makeFileInputStream(File file) throws FileNotFoundException {
		return new FileInputStream(file);
	}
	
	
	/**
	 * Returns an InputStream wrapping a DataInputStream for the specified file.
	 * This is used when binary file input is needed.
	 * @param file File to open for reading.
	 * @return A new input stream.
	 * @throws FileNotFoundException Thrown if the file could not be opened.
	 */
	@Override
	public InputStream makeDataInputStream(File file) throws FileNotFoundException {
		// The DataInputStream owns the FileInputStream, so closing the returned stream closes the
		// file.
		return new DataInputStream(new FileInputStream(file));
	}
	
	
	/**
	 * Returns a new instance of the AES encryption processor.  This should only
	 * be done when an encryption module is needed.
	 * @return The AES processor object.
	 * @throws FilerException Throws an exception if the logger could not be loaded.
	 */
	@Override
	public AESEncryptionProcessorIF makeAESEncryptionProcessor() throws FilerException {
		// The logger comes straight from LoggerWrapper on each call, not from the cached
		// engineLogger field.
		return new AESEncryptionProcessor(LoggerWrapper.getEngineLogger());
	}
	
	
	/**
	 * Wraps the Java RandomAccess file so that it can be stubbed for testing and mocking.
	 * @param filename Name of the file to open including the full path.
	 * @param mode R or RW to open the file in ReadOnly or ReadWrite mode.
	 * @return A random access wrapper file object.
	 * @throws FileNotFoundException Throws an exception if the RandomAccessFile
	 * throws an exception.
	 */
	@Override
	public RandomAccessFileIF makeRandomAccessFile(String filename, String mode) throws FileNotFoundException {
		// RandomAccessFile accepts "r", "rw", "rws" and "rwd" as modes. Any other mode string
		// throws IllegalArgumentException.
		return new RandomAccessFileWrapper(new RandomAccessFile(filename, mode));
	}
	
	
	/**
	 * Wraps the Java RandomAccess file so that it can be stubbed for testing and mocking.
	 * @param file File to open.
	 * @param mode R or RW to open the file in ReadOnly or ReadWrite mode.
	 * @return A random access wrapper file object.
	 * @throws FileNotFoundException Throws an exception if the RandomAccessFile
	 * throws an exception.
	 */
	@Override
	public RandomAccessFileIF makeRandomAccessFile(File file, String mode) throws FileNotFoundException {
		return new RandomAccessFileWrapper(new RandomAccessFile(file, mode));
	}
	
	
	/**
	 * Returns a Buffered Reader Wrapper when in an object is needed in the calling
	 * class that can be stubbed for testing.
	 * @param stream InputStream to be wrapped.
	 * @return The wrapped object.
	 */
	@Override
	public BufferedReaderIF makeBufferedReader(InputStream stream) {
		return new BufferedReaderWrapper(stream);
	}
	
	
	/**
	 * Retrieves a file from any place within the classpath.
	 * @param filename The complete filename, using as much path as necessary
	 * so that the parent directory does not need to match the home directory
	 * of the calling class.
	 * @return The text contained in the InputStream or null if the read failed.
	 */
	@Override
	public String loadTextFromStream(String filename) {
		InputStream is = FileHandler.getFileAsInputStream(this, filename);
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();

		if (is != null) {
			try {
				// The stream is copied 50 bytes at a time until read returns -1. An empty resource
				// yields an empty string, not null.
				byte[] data = new byte[50];
				int bytesRead;
				while ((bytesRead = is.read(data, 0, data.length)) != -1) {
					buffer.write(data, 0, bytesRead);
				}
				buffer.flush();
				// toString() decodes the bytes with the platform default charset.
				return buffer.toString();
			} catch (Exception ex) {
				// Any read failure returns null, the same result as a missing resource. The
				// finally block still closes both streams.
				return null;
			} finally {
				try { is.close(); } catch (IOException ex) {}
				try { buffer.close(); } catch (IOException ex) {}
			}
		}
		return null;
	}
	
	
	/**
	 * Retrieves the document for the specified filename.
	 * @param fileName Name of the file to load.
	 * @return The parsed document.
	 * @throws Exception Throws an exception if the file could not be loaded for
	 * any reason.
	 */
	@Override
	public Document getEmbeddedDocument(String fileName) throws Exception {
		// The builder comes from Utils.getSafeDocumentBuilder, the same source the rest of the SDK
		// uses for parsing.
		DocumentBuilder builder = Utils.getSafeDocumentBuilder();
		// getFileAsInputStream returns null when the file is not found, and DocumentBuilder.parse
		// rejects a null stream with IllegalArgumentException, so a missing file surfaces as that
		// exception.
		InputStream xmlStr = FileHandler.getFileAsInputStream(this, fileName);
		try {
			return builder.parse(xmlStr);
		} finally {
			if (xmlStr != null) {
				xmlStr.close();
			}
		}
	}
	
	
	/**
	 * Gets a new instance of the request template for the specified type.
	 * @param requestType The type of request to get the template for.
	 * @return The template for the specified request type on success.
	 * @throws DispatcherException Throws an exception if the template could not be
	 * loaded.
	 */
	@Override
	public RequestTemplate getRequestTemplate(RequestType requestType) throws DispatcherException {
		try {
			return RequestTemplate.getInstance(requestType);
		} catch (ConverterException e) {
			throw new DispatcherException(e);
		}
	}
	
	
	/**
	 * Gets a new instance of the response template for the specified type.
	 * @param responseType The type of response to get the template for.
	 * @return The template for the specified request type on success.
	 * @throws DispatcherException Throws an exception if the template could not be
	 * loaded.
	 */
	@Override
	public ResponseTemplate getResponseTemplate(RequestType responseType) throws DispatcherException {
		try {
			return ResponseTemplate.getInstance(responseType);
		} catch (ConverterException e) {
			throw new DispatcherException(e);
		}
	}
	
	
}
