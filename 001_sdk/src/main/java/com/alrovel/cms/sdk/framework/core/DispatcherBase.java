package com.alrovel.cms.sdk.framework.core;

import com.alrovel.cms.sdk.comm.CommArgs;
import com.alrovel.cms.sdk.comm.CommException;
import com.alrovel.cms.sdk.comm.CommManagerIF;
import com.alrovel.cms.sdk.common.FileName;
import com.alrovel.cms.sdk.common.Utils;
import com.alrovel.cms.sdk.common.UtilsWrapperIF;
import com.alrovel.cms.sdk.configurator.ConfigurationData;
import com.alrovel.cms.sdk.configurator.ConfiguratorException;
import com.alrovel.cms.sdk.configurator.ConfiguratorIF;
import com.alrovel.cms.sdk.converter.ConverterArgs;
import com.alrovel.cms.sdk.filer.FileWriterIF;
import com.alrovel.cms.sdk.filer.FilerException;
import com.alrovel.cms.sdk.framework.CommModule;
import com.alrovel.cms.sdk.framework.exceptions.DispatcherException;
import com.alrovel.cms.sdk.framework.exceptions.SubmissionException;
import com.alrovel.cms.sdk.framework.factory.DispatcherFactoryIF;
import com.alrovel.cms.sdk.framework.interfaces.DispatcherIF;
import com.alrovel.cms.sdk.framework.interfaces.ResponseDescriptorIF;
import com.alrovel.cms.sdk.framework.interfaces.ResponseIF;
import com.alrovel.cms.sdk.framework.interfaces.SubmissionDescriptorIF;

import java.io.File;
import java.text.FieldPosition;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.logging.log4j.Logger;

public class DispatcherBase {

	/** <code>newline</code> is the new line character */
	protected static String newline = System.getProperty("line.separator");

	/** <code>factory</code> is a reference to the dispatcher factory. */
	protected DispatcherFactoryIF factory = null;

	/** <code>engineLogger</code> is used to log messages from the dispatcher. */
	protected Logger engineLogger = null;

	/** <code>utils</code> is a reference to the utilities. */
	protected UtilsWrapperIF utils = null;

	/** <code>comm</code> is the comm manager. */
	protected static CommManagerIF comm = null;

	protected String sep = System.getProperty("file.separator");

	/** set this to true to log diagnostic messages when entering and leaving method calls */
	private static final boolean LOG_ENTERING_LEAVING = false;

// =========================================================================================================
// III.  PROTECTED METHODS
// =========================================================================================================

	/**
	 * <code>receiveFile</code> will attempt to get the response file
	 * 
	 * @param writer      The file writer to write the data with
	 * @param rfr         The request to send
	 * @param configData  The config data with the processing settings
	 * @return            true if a file was received
	 * @throws            DispatcherException 
	 */
	protected boolean receiveFile(FileWriterIF writer, byte[] rfr, ConfigurationData configData)
			throws DispatcherException {

		// The writer is closed in the finally block on every path, and an error from closing it
		// is reported when no earlier error occurred.
		info("Receiving new file.");
		DispatcherException exception = null;
		boolean retVal = false;
		try {
			CommArgs args = new CommArgs(writer, rfr, configData);
			// When DebugReceiveFile is set, a local file is copied instead of contacting the
			// server.
			if (configData.getField("DebugReceiveFile") == null) {
				// The file counts as received only when the transaction returns a non-null result.
				retVal = factory.getBatchCommManager().completeTransaction(args) != null;
			} else {
				retVal = getDebugResponseFile(args);
			}
		} catch (CommException ex) {
			// This branch returns, but the finally block then rethrows the wrapped exception. A
			// comm failure therefore reaches the caller as a DispatcherException, not as false.
			exception = new DispatcherException(ex);
			engineLogger.error("Failed to receive the file.", ex);
			return retVal;
		} finally {
			try {
				writer.close();
			} catch (FilerException ex) {
				if (exception == null) {
					exception = new DispatcherException(ex);
					engineLogger.error("Failed to close the received file.", ex);
				}
			}

			if (exception != null) {
				throw exception;
			}
		}

		return retVal;
	}

	/**
	 * <code>getDebugResponseFile</code> copies the file named by the DebugReceiveFile setting
	 * instead of receiving the batch response file from the server
	 * 
	 * @param args  The comm arguments
	 * @return      true if a file was copied
	 */
	private boolean getDebugResponseFile(CommArgs args) {

		// Returns false without throwing when the source file is missing or the copy fails. Copy
		// failures are only logged.
		String filename = args.getConfigData().getField("DebugReceiveFile");

		debug("Using DebugReceiveFile. Receiving from " + filename);
		File sourceFile = new File(filename);
		if (!sourceFile.exists()) {
			return false;
		}

		File destFile = null;
		try {
			destFile = args.getFileWriter().getFile();
			Utils.copyFile(sourceFile, destFile);
		} catch (Exception ex) {
			String dest = (destFile != null ? destFile.getAbsolutePath() : "UNKNOWN");
			error("Failed to copy the file \"" + sourceFile.getAbsolutePath() + "\" to \"" + dest + "\".");
			return false;
		}
		return true;
	}

	/**
	 * Renames the received temporary file to its response name and opens it. Each failed rename
	 * rebuilds the name and tries again. After 1001 failed attempts the descriptor is opened under
	 * the temporary name instead. Either way the server file name is recorded on the descriptor.
	 */
	protected ResponseDescriptorIF buildResponseDescriptor(String filename, String serverFilename, String password,
			String responseType, String batchName, ConfigurationData configData) throws DispatcherException {
		String destinationFilename = buildResponseFileName(filename, password, responseType, batchName, configData);

		FileWrapperIF wrapper = factory.makeFileWrapper(configData);
		// No rename is needed when the built name already matches the current one.
		if (!filename.equals(destinationFilename)) {

			// prevent an infinite loop.
			int tries = 0;
			while (!wrapper.renameFile(filename, destinationFilename)) {
				if (tries >= 1000) {
					StringBuilder msg = new StringBuilder("The file ");
					msg.append(destinationFilename);
					msg.append(" already exists. This descriptor will use its ");
					msg.append("temporary file name.");
					debug(msg.toString());

					ResponseDescriptorIF desc = openDescriptor(filename, password, configData);
					factory.setSFTPFileName(desc, serverFilename);
					return desc;
				}
				tries += 1;
				// Timestamped names change only once the clock reaches a new second. Names built
				// from a "Response" batch name stay the same between attempts.
				destinationFilename = buildResponseFileName(filename, password, responseType, batchName, configData);
			}
		}

		ResponseDescriptorIF desc = openDescriptor(destinationFilename, password, configData);
		factory.setSFTPFileName(desc, serverFilename);
		return desc;
	}

	/**
	 * Builds the full response path from the response type. "Response" uses the batch name,
	 * "DelimitedFileReport" uses fields from the first record, and any other type uses the type
	 * plus a timestamp. ".response" is always appended.
	 */
	private String buildResponseFileName(String filename, String password, String responseType, String batchName,
			ConfigurationData configData) throws DispatcherException {

		String destinationFilename = null;
		if (responseType.equals("Response")) {
			if (batchName == null) {
				destinationFilename = getBatchName(filename, password, configData);
			} else {
				destinationFilename = batchName;
			}
		} else if (responseType.equals("DelimitedFileReport")) {
			// "hh" is the 12-hour clock field and the pattern has no AM/PM marker. The space
			// becomes an underscore, giving MM-dd-yy_hh.mm.ss.
			String dateTime = Utils.getCustomDateString("MM-dd-yy hh.mm.ss");
			String tempfilename = responseType + "_" + dateTime;
			tempfilename = Utils.replace(tempfilename, " ", "_");

			ResponseDescriptorIF response = null;
			ResponseIF resp = null;
			try {
				// open the file descriptor to get the listbatch information to use in the name
				response = factory.makeResponseDescriptor(filename, password, configData);
				resp = response.getNext();

				// get the info from the response
				String pid = resp.getField("PID");
				String entType = resp.getField("EntityType");
				String entNum = resp.getField("EntityNumber");
				String frq = resp.getField("Frequency");

				// Gives
				// DelimitedFileReport_<PID>_<EntityType>_<EntityNumber>_<Frequency>_MM-dd-yy_hh.mm.ss.
				// Only the timestamp has its space replaced.
				destinationFilename = responseType + "_" + pid + "_" + entType + "_" + entNum + "_" + frq + "_"
						+ Utils.replace(dateTime, " ", "_");

				response.close();
			} catch (Exception ex) {
				// Any failure here, including a missing first record, falls back to the
				// type-plus-timestamp name.
				if (response != null) {
					response.close();
				}

				getLogger().warn("Error while renaming the delimited report", ex);
				destinationFilename = tempfilename;
			}
		} else {
			// build a filename based on the response type and the current date
			destinationFilename = (responseType + "_" + Utils.getCustomDateString("MM-dd-yy hh.mm.ss"));
			destinationFilename = Utils.replace(destinationFilename, " ", "_");
		}

		// build the full response file path with the ".response" extension
		FileWrapperIF wrapper = factory.makeFileWrapper(configData);
		StringBuilder dest = new StringBuilder(wrapper.getPathFromDirProperty(destinationFilename, 1));
		dest.append(".response");
		destinationFilename = dest.toString();
		return destinationFilename;
	}

	/**
	 * <code>getBatchName</code> will attempt to open the descriptor and retrieve the batch name
	 * 
	 * @param filename            The filename to open
	 * @param password            the password
	 * @param configData          The config data
	 * @return                    The batch name or null
	 * @throws DispatcherException 
	 */
	protected String getBatchName(String filename, String password, ConfigurationData configData)
			throws DispatcherException {
		// attempt to open the descriptor to get a filename
		ResponseDescriptorIF descriptor = factory.makeResponseDescriptor(filename, password, configData);
		// The descriptor is closed even when reading the name fails. Other errors are wrapped as
		// DispatcherException and rethrown after closing.
		DispatcherException exception = null;

		String name = null;
		try {
			name = descriptor.getName();
		} catch (Exception ex) {
			exception = ((ex instanceof DispatcherException) ? (DispatcherException) ex
					: new DispatcherException(ex));
		} finally {
			descriptor.close();
			if (exception != null) {
				throw exception;
			}
		}
		return name;
	}

	/**
	 * <code>openDescriptor</code> will open the response descriptor. This method is used so that it will
	 * support multi-batch submissions.
	 *
	 * @param fileName                  The file name
	 * @param password                  The password
	 * @param configData                The config data
	 * @return                          The opened response descriptor
	 * @throws DispatcherException
	 */
	protected ResponseDescriptorIF openDescriptor(String fileName, String password, ConfigurationData configData)
			throws DispatcherException {

		// A relative name is resolved against the home directory. If that file does not exist,
		// home/incoming/name is tried instead. Absolute names are used as given.
		String name = fileName;
		String homeDir = factory.getHomeDirectory();

		if (!Utils.isAbsolutePath(fileName) && (homeDir != null)) {
			fileName = Utils.concat(homeDir, sep, fileName);
		}

		// if the file is not found, then try looking in <home>/incoming
		FileWrapperIF file = factory.makeFileWrapper(fileName, configData);
		if (!file.exists() && !Utils.isAbsolutePath(name)) {
			fileName = Utils.concat(homeDir, sep, "incoming", sep, name);
		}

		// try opening the descriptor by reading a key
		ResponseDescriptorIF resp = factory.makeResponseDescriptor(fileName, password, configData);

		try {
			// Reading one record shows the file opens with this password. The reader is then reset
			// so the caller starts at the first record.
			resp.getNextRecord();
			resp.resetReader();
			return resp;
		} catch (SubmissionException ex) {
			// Only SubmissionException is translated here. The descriptor is closed before
			// INVALID_PARAMETER is raised.
			resp.close();
			String msg = "Failed to open the descriptor. Verify that the password is correct.";
			throw new DispatcherException(DispatcherIF.Error.INVALID_PARAMETER, msg, ex);
		}
	}

	/**
	 * <code>verifyResponseFileDoesNotExist</code> will verify that the response file does not exist
	 * 
	 * @param submission     The submission
	 * @throws DispatcherException 
	 */
	protected void verifyResponseFileDoesNotExist(SubmissionDescriptorIF submission) throws DispatcherException {

		String name = FileName.getName(submission.getFileName());
		verifyResponseFileDoesNotExist(name, submission.getConfig());
	}

	/**
	 * <code>verifyResponseFileDoesNotExist</code> will verify that the response file does not exist
	 * 
	 * @param name           The submission file name
	 * @param configData     The config data
	 * @throws DispatcherException 
	 */
	protected void verifyResponseFileDoesNotExist(String name, ConfigurationData configData)
			throws DispatcherException {

		// look for a file named <submission file name>.response in the incoming batch directory
		FileName fname = new FileName();
		fname.setFilename(name);
		fname.setExtension("response");
		// The directory is the home directory joined with the IncomingBatchDirectory setting.
		fname.setPath(factory.getHomeDirectory() + sep + configData.getField("IncomingBatchDirectory"));

		FileWrapperIF wrapper = factory.makeFileWrapper(fname.toString(), configData);

		// The caller must remove the existing response file before this submission can be sent.
		if (wrapper.exists()) {
			StringBuffer msg = new StringBuffer("The Response file ");
			msg.append(name);
			msg.append(" already exists in the incoming directory. ");
			msg.append("The file must be deleted before sending this ");
			msg.append("submission.");
			throw new DispatcherException(DispatcherIF.Error.FILE_EXISTS, msg.toString());
		}
	}

	/**
	 * Deletes file.
	 *
	 * @param file     The file to delete
	 * @param filename The filename to delete if "file" is null
	 */
	protected void deleteFile(File file, String filename) {
		// if the submission has an open file
		// reference, delete it using the File
		// class. This allows the file handle to be
		// closed
		FileWrapperIF wrapper = null;
		// Neither delete reports a failure back to the caller.
		if (file == null) {
			wrapper = factory.makeFileWrapper(filename, null);
			wrapper.delete();
		} else {
			file.delete();
		}
	}

// ===========================================================================================================
// XI. PROTECTED ACCESSORS
// ==========================================================================================================

	protected Logger getLogger() {
		// The logger is fetched lazily from the factory. If that fails, the current logger,
		// possibly null, is kept and the error is not reported.
		try {
			if (engineLogger == null) {
				engineLogger = factory.getEngineLogger();
			}
		} catch (DispatcherException ignored) {
		} // keep the current logger

		return engineLogger;
	}

	protected void debug(String one, Throwable cause) {
		getLogger().debug(one, cause);
	}

	protected void entering(String method) {
		// Does nothing while LOG_ENTERING_LEAVING is false.
		if (LOG_ENTERING_LEAVING) {
			debug("ENTERING " + method + ".");
		}
	}

	protected void leaving(String method) {
		if (LOG_ENTERING_LEAVING) {
			debug("LEAVING " + method + ".");
		}
	}

	/**
	 * Parts are joined with no separator, so debug("a", "b") logs "ab". The same holds for info,
	 * warn and error.
	 */
	protected void debug(String... message) {
		String msg = "";
		for (String txt : message) {
			msg += txt;
		}
		getLogger().debug(msg);
	}

	protected void info(String... message) {
		String msg = "";
		for (String txt : message) {
			msg += txt;
		}
		getLogger().info(msg);
	}

	protected void warn(String... message) {
		String msg = "";
		for (String txt : message) {
			msg += txt;
		}
		getLogger().warn(msg);
	}

	protected void error(String... message) {
		String msg = "";
		for (String txt : message) {
			msg += txt;
		}
		getLogger().error(msg);
	}

	public ConfiguratorIF getConfigurator() throws DispatcherException {
		return factory.getConfigurator();
	}

	/**
	 * Returns an exception used to signify that the method is not supported.
	 * 
	 * @param methodName      The name of the unsupported method
	 * @param module          The comm mode
	 * @return                The exception
	 */
	protected DispatcherException notSupported(String methodName, CommModule module) {
		// The exception is logged here and returned, not thrown; the caller must throw it.
		StringBuffer msg = new StringBuffer("Method ");
		msg.append(methodName);
		msg.append(" not supported for the comm mode \"");
		msg.append(module.toString());
		msg.append("\".");

		engineLogger.error(msg.toString());

		return new DispatcherException(DispatcherIF.Error.INVALID_COMM_MODULE, msg.toString());
	}

	/**
	 * Logs the masked response XML and fields at the DEBUG level
	 * 
	 * @param args  The converter arguments holding the response
	 */
	protected void logResponseAndPayload(ConverterArgs args) throws DispatcherException {
		// Logs only through the detail logger and only when its debug level is on, so the masked
		// XML is not built otherwise.
		Logger detailLogger = factory.getDetailLogger();

		// if disabled, return
		if (!detailLogger.isDebugEnabled()) {
			return;
		}

		try {
			detailLogger.debug("Logging Response XML:");
			detailLogger.debug("[" + args.getResponseData().getMaskedXML() + "]");
			detailLogger.debug("Logging Response fields:");
			detailLogger.debug("[" + args.getResponseData().dumpMaskedFieldValues() + "]");
		} catch (Exception ex) {
			// A failure while logging is reported as a warning and never interrupts processing.
			engineLogger.warn("Failed to log the masked response.", ex);
		}
	}

	protected boolean isEmpty(String text) {
		// Whitespace-only text counts as empty.
		return ((text == null) || (text.trim().length() == 0));
	}

	/**
	 * <code>getCurrentDateString</code> returns a string of the current date in the format YYMMDD
	 * 
	 * @return The current date string
	 */
	protected String getCurrentDateString() {
		// Always six digits in yyMMdd order, using the JVM default time zone.
		Date date = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("yyMMdd");
		FieldPosition pos = new FieldPosition(0);
		StringBuffer empty = new StringBuffer();
		StringBuffer dateStr = sdf.format(date, empty, pos);
		return dateStr.toString();
	}

	/**
	 * <code>setKeyFilePath</code> will attempt to set the paths to the key files
	 * 
	 * @param name                The name of the field holding the key
	 * @param configData          The config data
	 * @return                    true if the RSA merchant private key was modified
	 * @throws                    DispatcherException
	 */
	protected boolean setKeyFilePath(String name, ConfigurationData configData) throws DispatcherException {
		boolean isRSAPrivateKeyModified = false;
		FileWrapperIF wrapper = factory.makeFileWrapper(configData);
		String key = configData.getField(name);
		// A field that is not set leaves the configuration untouched and returns false.
		if (key == null) {
			return false;
		}
		// result[0] is the resolved path, which is stored back into the field. result[1] is read
		// only for RSAMerchantPrivateKey, where "true" marks the key as modified.
		String[] result = wrapper.getPathFromInputStream(key, this);

		if (name.equals("RSAMerchantPrivateKey")) {
			isRSAPrivateKeyModified = result[1].equals("true");
		}

		try {
			configData.setField(name, result[0], false);
		} catch (ConfiguratorException ex) {
			throw new DispatcherException(ex);
		}

		return isRSAPrivateKeyModified;

	}

}
