package com.alrovel.cms.sdk.framework.core;

import com.alrovel.cms.sdk.comm.CommArgs;
import com.alrovel.cms.sdk.comm.CommException;
import com.alrovel.cms.sdk.common.FileName;
import com.alrovel.cms.sdk.common.Utils;
import com.alrovel.cms.sdk.configurator.ConfigurationData;
import com.alrovel.cms.sdk.converter.BatchConverterIF;
import com.alrovel.cms.sdk.converter.ConverterException;
import com.alrovel.cms.sdk.converter.DataElement;
import com.alrovel.cms.sdk.filer.FileConverterIF;
import com.alrovel.cms.sdk.filer.FileReaderIF;
import com.alrovel.cms.sdk.filer.FileWriterIF;
import com.alrovel.cms.sdk.filer.FilerException;
import com.alrovel.cms.sdk.framework.CommModule;
import com.alrovel.cms.sdk.framework.batch.ResponseDescriptor;
import com.alrovel.cms.sdk.framework.batch.SubmissionDescriptorImplIF;
import com.alrovel.cms.sdk.framework.exceptions.DispatcherException;
import com.alrovel.cms.sdk.framework.factory.DispatcherFactory;
import com.alrovel.cms.sdk.framework.factory.DispatcherFactoryIF;
import com.alrovel.cms.sdk.framework.interfaces.DispatcherIF;
import com.alrovel.cms.sdk.framework.interfaces.ResponseDescriptorIF;
import com.alrovel.cms.sdk.framework.interfaces.ResponseIF;
import com.alrovel.cms.sdk.framework.interfaces.SubmissionDescriptorIF;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * This class serves as an intermediary between the client component and the
 * SFTP Batch communication network. It is used to transmit and receive SFTP
 * Batch data files and to do certain file management operations on the SFTP
 * Batch server. Data conversions are handled transparently.
 * <p>
 * Configuration data for submissions is contained in the {@code ConfigurationData}
 * object passed with every request.
 */
public class SFTPBatchProcessor extends DispatcherBase implements BatchProcessorIF {

    private static final CommModule MODULE = CommModule.SFTPBatch;

    /**
     * Cleared by the polling receiveResponse so the four-argument overload skips its own info log.
     * It is set back to true only when a response is returned.
     */
    private boolean logReceive = true;
    /**
     * Holds the result of the latest setKeyFilePath call for the RSA key. deleteTempKeyFile
     * deletes the key file only while this is true, so a key path that was not rewritten is left
     * alone.
     */
    private boolean isRSAPrivateKeyModified = false;

    /**
     * Constructs the SFTPBatchProcessor object.
     */
    public SFTPBatchProcessor() throws DispatcherException {
        this(new DispatcherFactory());
    }

    /**
     * Constructs the SFTPBatchProcessor object with a reference to the factory
     * to use.
     */
    public SFTPBatchProcessor(DispatcherFactoryIF factory) throws DispatcherException {
        // The factory is assigned first because the logger and the utils wrapper both come from
        // it.
        this.factory = factory;
        engineLogger = factory.getEngineLogger();
        utils = factory.makeUtilsWrapper();
    }

    /**
     * Not supported for SFTP.
     */
    @Override
    public ResponseDescriptorIF receiveResponse(RequestImplIF request, String password) throws DispatcherException {
        // Both receiveResponse overloads that take a request always throw for this module.
        throw notSupported("receiveResponse", MODULE);
    }

    /**
     * Not supported for SFTP.
     */
    @Override
    public ResponseDescriptorIF receiveResponse(RequestImplIF request, String password, File file) throws DispatcherException {
        throw notSupported("receiveResponse", MODULE);
    }

    /**
     * Sends prepared files for submission. This is an alternative method of
     * sending when the file has already been password protected and encrypted.
     *
     * @param pgpFile File to be sent for submission.
     * @param configData ConfigurationData object containing configuration data.
     * @throws DispatcherException
     */
    @Override
    public synchronized void sendSubmission(File pgpFile, ConfigurationData configData) throws DispatcherException {
        FileWrapperIF file = factory.makeFileWrapper(pgpFile, configData);
        info("Sending submission file: \"", file.getAbsolutePath(), "\".");
        // Only the RSA result is kept. The PGP key path is set here but is never removed by
        // deleteTempKeyFile.
        isRSAPrivateKeyModified = setKeyFilePath("RSAMerchantPrivateKey", configData);
        setKeyFilePath("PGPMerchantPrivateKey", configData);

        FileReaderIF reader;
        CommArgs args;
        DispatcherException exception = null;
        try {
            reader = factory.makeTextFileReader(file.getFile(), FileName.getNameAndExtension(file.getName()));
            reader.setConfig(configData);
            reader.isSFTPFileNameSet(true);

            try {
                args = new CommArgs(reader, configData);
                factory.getBatchCommManager().completeTransaction(args);
                info("Submission sent without error.");
                info("File sent: ", file.getAbsolutePath());

            } catch (CommException ex) {
                engineLogger.error(ex.getMessage(), ex);
                exception = new DispatcherException(ex);
            } finally {
                reader.close();
                if (exception != null) {
                    // Throwing here still runs the outer finally, which removes the temp key file
                    // and throws the same stored exception again, so that exception is the one the
                    // caller sees.
                    throw exception;
                }
            }
        } finally {
            deleteTempKeyFile(configData.getField("RSAMerchantPrivateKey"));
            configData.logInvalidFieldUse(engineLogger);
            if (exception != null) {
                throw exception;
            }
        }
    }

    /**
     * Sends return files for submission (SFTP Batch). This is the method normally
     * used to submit records to the SFTP server.
     *
     * @param submission A SubmissionDescriptor containing data for the file
     * @param pgpFile A PGP file to upload. Pass in null for this parameter to
     * create a password protected and encrypted file from the {@code submission}
     * object.
     * @throws DispatcherException
     */
    @Override
    public synchronized void sendSubmission(SubmissionDescriptorIF submission, File pgpFile) throws DispatcherException {
        if (submission == null) {
            String msg = "This method is not valid for this submission. do not pass a SubmissionDescriptor.";
            engineLogger.error(msg);
            throw new DispatcherException(DispatcherIF.Error.INVALID_SUBMISSION_REQUEST, msg);
        }

        ConfigurationData configData = submission.getConfig();
        info("Sending submission file: \"", submission.getFileName(), "\".");
        // The submission is closed before its file is read back through a reader below.
        submission.close();
        // This runs before any key path is set or PGP file is named, so a failure here leaves
        // nothing to clean up.
        verifyResponseFileDoesNotExist(submission);

        boolean deletePGPFile = false;
        // Without a caller file, a PGP file named after the submission with a "pgp" extension is
        // created here and deleted after sending. A file passed in is never deleted.
        if (pgpFile == null) {
            FileName name = new FileName(submission.getFileName());
            name.setExtension("pgp");
            pgpFile = new File(name.toString());
            deletePGPFile = true;
        }

        FileReaderIF reader;
        FileReaderIF pgp;
        CommArgs args;
        isRSAPrivateKeyModified = setKeyFilePath("RSAMerchantPrivateKey", configData);

        DispatcherException exception = null;
        try {
            // Puts the submission password into the configuration object that the conversion and
            // the send below are given.
            configData.setField("SubmissionFilePassword", submission.getPassword(), false);
            SubmissionDescriptorImplIF sub = factory.submissionToImpl(submission);

            reader = factory.makeFileReader(sub.getFile(), sub.getPassword(), sub.getName());
            pgp = prepForSendingSFTPBatch(reader, sub, pgpFile);

            try {
                String filename = reader.getFileName();
                args = new CommArgs(pgp, submission.getConfig());
                factory.getBatchCommManager().completeTransaction(args);
                info("Submission sent without error. Submission = ", filename);
                info("File sent: " + reader.getFilePath() + ", SFTP Filename: " + pgp.getSFTPFilename());
            } catch (CommException ex) {
                engineLogger.error(ex.getMessage(), ex);
                exception = new DispatcherException(ex);
            } finally {
                // Runs even when the send failed, so the submission always carries the SFTP name
                // the PGP reader reports.
                sub.setSFTPFileName(pgp.getSFTPFilename());
                pgp.close();
                if (deletePGPFile) {
                    FileWrapperIF file = factory.makeFileWrapper(pgpFile, configData);
                    if (!file.delete()) {
                        debug("Failed to delete \"" + file.getAbsolutePath() + "\" PGP file.");
                    }
                }
                if (exception != null) {
                    throw exception;
                }
            }
        } finally {
            deleteTempKeyFile(configData.getField("RSAMerchantPrivateKey"));
            submission.getConfig().logInvalidFieldUse(engineLogger);
            if (exception != null) {
                throw exception;
            }
        }
    }

    /**
     * Receives return files for submission. Uses the passed-in ConfigurationData
     * object to determine the username, password, and other fields. This is the
     * method normally used to poll for records from the SFTP server.
     *
     * @param responseType
     * @param configData ConfigurationData object containing configuration data.
     * @return If there's a result ResponseDescriptor object that is loaded with
     * the new data; otherwise null.
     * @throws DispatcherException
     */
    @Override
    public synchronized ResponseDescriptorIF receiveResponse(String responseType, ConfigurationData configData) throws DispatcherException {
        // Both fields are checked before any temp file is created, so a missing field throws
        // without side effects.
        if (configData.getField("PGPMerchantPrivateKey") == null) {
            String msg = Utils.concat("The following field is null and ",
                    "must be filled in: PGPMerchantPrivateKey for " + configData.getProtocol().toString());
            engineLogger.error(msg);
            throw new DispatcherException(DispatcherIF.Error.INVALID_FIELD, msg);
        }
        if (configData.getField("SubmissionFilePassword") == null) {
            String msg = Utils.concat("The following field is null and ",
                    "must be filled in: getAESPassword for " + configData.getProtocol().toString());
            engineLogger.error(msg);
            throw new DispatcherException(DispatcherIF.Error.INVALID_FIELD, msg);
        }

        ResponseDescriptorIF response = null;
        FileWrapperIF fileMgr = factory.makeFileWrapper(configData);
        String path = fileMgr.createTempFileName("rec", ".response", 1);
        FileWrapperIF pgpFile = null;
        FileWrapperIF aesFile = null;
        DispatcherException exception = null;
        try {
            // The encrypted download goes to the temp path with ".pgp" appended, and any leftover
            // file with that name is deleted first.
            pgpFile = factory.makeFileWrapper(path + ".pgp", configData);
            pgpFile.delete();
            aesFile = factory.makeFileWrapper(path, configData);
            // Created empty as the target the PGP download is decrypted into.
            aesFile.createNewFile();
            // Suppresses the inner overload's log line, since this method logs after rebuilding
            // the descriptor.
            logReceive = false;
            response = receiveResponse(responseType, pgpFile, aesFile, configData);
        } catch (DispatcherException ex) {
            aesFile.delete();
            pgpFile.delete();
            exception = ex;
        } catch (Exception ex) {
            if (aesFile != null) {
                aesFile.delete();
            }
            String msg = "Failed to create file.";
            engineLogger.error(msg, ex);
            throw new DispatcherException(DispatcherIF.Error.UNKNOWN_ERROR, msg, ex);
        } finally {
            // The PGP file is removed on every path. Only the decrypted response file outlives
            // this method, and only when a response is returned.
            if ((pgpFile != null) && (!pgpFile.delete())) {
                engineLogger.warn("Failed to delete the PGP file \"" + pgpFile.getAbsolutePath() + "\"");
            }
            deleteTempKeyFile(configData.getField("RSAMerchantPrivateKey"));

            if (exception != null) {
                throw exception;
            }
        }
        // With no response, the empty decryption target is removed and null is returned.
        if ((response == null) && (aesFile != null)) {
            aesFile.delete();
        }
        if (response == null) {
            return null;
        }

        // The name is read before close because a non-error response is replaced by a rebuilt
        // descriptor below.
        String batchName = response.getName();
        response.close();
        if (response.getErrorResponse() == null) {
            // Only non-error responses are rebuilt from the decrypted file and the submission
            // password. An error response is returned as received.
            response = buildResponseDescriptor(response.getFileName(), response.getSFTPFilename(),
                    configData.getField("SubmissionFilePassword"), response.getResponseType(), batchName, configData);
            info("The response file has been received. Filename = ", response.getFileName(), " [SFTP Name=", response.getSFTPFilename() + "]");
        } else {
            info("An error response file has been received. Filename = ", response.getFileName(), " [SFTP Name=", response.getSFTPFilename() + "]");
        }
        logReceive = true;
        return response;
    }

    /**
     * Receives files for submission with the PGP file and AES files specified by
     * the passed parameters. Uses the passed-in ConfigurationData object to
     * determine the username, password, and other fields. This is an alternative
     * method of receiving records. The input PGP file is decrypted and returned
     * in the AES file. This allows a temp file to be passed in.
     *
     * @param responseType
     * @param pgpFile The received PGP file.
     * @param aesFile The received AES file.
     * @param configData ConfigurationData object containing configuration data.
     * @return If there's a result, a ResponseDescriptor object that is loaded with
     * the new data; otherwise null.
     * @throws DispatcherException
     */
    @Override
    public synchronized ResponseDescriptorIF receiveResponse(String responseType, FileWrapperIF pgpFile, FileWrapperIF aesFile, ConfigurationData configData) throws DispatcherException {
        isRSAPrivateKeyModified = setKeyFilePath("RSAMerchantPrivateKey", configData);
        FileWriterIF writer = factory.makeTextFileWriter(pgpFile.getFile(), responseType);
        writer.setConfig(configData);
        ResponseDescriptorIF response = null;
        DispatcherException exception = null;
        try {
            debug("Receiving response to \"", writer.getFileName(), "\".");
            // False means nothing was received. Null is returned, and the finally block still
            // closes the writer and removes the temp key file.
            if (receiveFile(writer, null, configData) == false) {
                return null;
            }
            // Rewrapped around the file the writer actually wrote, which is the file decrypted
            // below.
            pgpFile = factory.makeFileWrapper(writer.getFile(true), configData);

            // Error files are checked first. Only a file that is not an error response is
            // decrypted as a normal response.
            ResponseIF errorResponse = createNetConnectError(configData, writer, false);
            if (errorResponse != null) {
                response = new ResponseDescriptor(errorResponse, writer.getSFTPFilename(), factory);
                // The delete result is stored on the error response as a DeleteSFTPFile data
                // element. A new list is built and set back rather than adding to the list
                // returned by getDataElements.
                boolean deleteSuccessful = autoDeleteServerFile(writer.getSFTPFilename(), configData);

                // record whether the server file was deleted on the error response
                ResponseImplIF impl = factory.responseToImpl(errorResponse);
                DataElement elem = new DataElement("DeleteSFTPFile", Boolean.toString(deleteSuccessful), impl);
                List<DataElement> list = new ArrayList<DataElement>(impl.getDataElements());
                list.add(elem);
                impl.setDataElements(list);

                return response;
            } else {
                response = createResponseDescriptor(pgpFile.getFile(), aesFile.getFile(), configData);
                factory.setSFTPFileName(response, writer.getSFTPFilename());

                if (logReceive) {
                    info("The response file has been received. Filename = ", response.getFileName(), " [SFTP Name=", response.getSFTPFilename() + "]");
                }
                // For normal responses the delete result is not kept.
                autoDeleteServerFile(writer.getSFTPFilename(), configData);
                return response;
            }
        } catch (DispatcherException ex) {
            exception = ex;
            // Only for INVALID_RESPONSE_TYPE is the response type appended to the message and
            // logged. Other dispatcher errors pass through unchanged.
            if (ex.getError().equals(DispatcherIF.Error.INVALID_RESPONSE_TYPE)) {
                String msg = Utils.concat(ex.getMessage(), ", Response Type: ", responseType);
                this.getLogger().error(msg, ex);
                exception = new DispatcherException(ex.getError(), msg, ex);
            }
            // This return value is never seen when an exception was stored, because the finally
            // block throws it, so callers get the exception rather than null.
            return null;
        } catch (Exception ex) {
            engineLogger.error(ex.getMessage(), ex);
            exception = new DispatcherException(DispatcherIF.Error.UNKNOWN_ERROR, ex.getMessage(), ex);
            return null;
        } finally {
            // Close failures are ignored so they cannot replace the stored exception or the
            // returned response.
            try {
                writer.close();
            } catch (FilerException ex) {
                //Ignore this
            }
            deleteTempKeyFile(configData.getField("RSAMerchantPrivateKey"));
            if (exception != null) {
                throw exception;
            }
        }
    }

    /**
     * Automatically deletes the server file associated with filename according to the flags.
     *
     * @param filename The file to delete on sftp server.
     * @param configData ConfigurationData object containing the
     * DeleteSFTPFile boolean field.
     * @return true if file was deleted; false otherwise.
     * @throws DispatcherException
     */
    private boolean autoDeleteServerFile(String filename, ConfigurationData configData) throws DispatcherException {
        boolean deleteSuccessful = false;
        // The server file is deleted only when DeleteSFTPFile is true and DebugReceiveFile is
        // unset. In every other case this returns false without contacting the server.
        if (configData.getBooleanField("DeleteSFTPFile")) {
            if (configData.getField("DebugReceiveFile") == null) {
                deleteSuccessful = deleteServerFile(filename, configData);
            }
        }
        return deleteSuccessful;
    }

    /**
     * Creates a ResponseDescriptor from the specified received PGP file,
     * decrypting it into the specified AES file.
     *
     * @param responseFile The received PGP file.
     * @param aesFile The AES file.
     * @param configData ConfigurationData object containing configuration data.
     * @return A new ResponseDescriptor object that was created from the PGP and
     * AES files specified by the parameters passed.
     * @throws DispatcherException
     */
    @Override
    public ResponseDescriptorIF createResponseDescriptor(File responseFile, File aesFile, ConfigurationData configData) throws DispatcherException {
        // The key path is set before the field is read, so the converter gets the path
        // setKeyFilePath leaves in the configuration.
        setKeyFilePath("PGPMerchantPrivateKey", configData);
        String keyFileName = configData.getField("PGPMerchantPrivateKey");
        try {
            FileConverterIF fileConverter = factory.makeFileConverter(configData);

            engineLogger.debug("Decrypting the response file \"" + responseFile.getAbsolutePath() + "\".");
            File keyFile = new File(keyFileName);
            fileConverter.convertFrom(responseFile, aesFile, keyFile);
        } catch (FilerException ex) {
            throw new DispatcherException(ex);
        }
        engineLogger.debug("The encrypted file is \"" + aesFile.getAbsolutePath() + "\".");

        String password = configData.getField("SubmissionFilePassword");

        return factory.makeResponseDescriptor(aesFile, password, configData);
    }

    /**
     * Reads the passed-in PGP file to see if it is an error response. If it is,
     * then it returns a ResponseIF object populated with the error details.
     *
     * @param configData ConfigurationData object containing configuration data.
     * @param pgpFile The received PGP file.
     * @return The ResponseIF object that was populated with the error data or
     * null.
     */
    @Override
    public ResponseIF createNetConnectError(ConfigurationData configData, File pgpFile) throws DispatcherException {
        // Passes true for deleteFile, which the private overload does not use.
        return createNetConnectError(configData, pgpFile, true);
    }

    @Override
    public ResponseIF createNetConnectError(ConfigurationData configData, File pgpFile, boolean deleteFile) throws DispatcherException {
        FileWriterIF writer = factory.makeTextFileWriter(pgpFile, "Error");
        try {
            // Opens the local file only. An open failure is ignored and the error check below
            // still runs.
            writer.openFile(pgpFile, null, false);     //no remote connection
        } catch (FilerException ex) {
            //we are not going to the server in this case
        }

        return createNetConnectError(configData, writer, deleteFile);
    }

    /**
     * Deletes a file from the SFTP server.
     *
     * @param filename Specifies a submission or response file name.
     * @param configData ConfigurationData object containing configuration data.
     * @return True if the file was deleted successfully; otherwise, False.
     * @throws DispatcherException
     */
    @Override
    public boolean deleteServerFile(String filename, ConfigurationData configData) throws DispatcherException {
        // Rejected before any key path is set, so no temp key cleanup is needed on this path.
        if (filename == null) {
            String msg = "The file name is null.";
            engineLogger.error(msg);

            throw new DispatcherException(DispatcherIF.Error.INVALID_FILE_NAME, msg);
        }
        boolean success;

        isRSAPrivateKeyModified = setKeyFilePath("RSAMerchantPrivateKey", configData);
        setKeyFilePath("PGPMerchantPrivateKey", configData);

        try {
            CommArgs args = new CommArgs(filename, configData);
            try {
                // A non-null transaction result counts as deleted. A CommException is logged as a
                // warning and reported as false instead of being thrown.
                success = factory.getBatchCommManager().completeTransaction(args) != null;
            } catch (CommException ex) {
                warn("Failed to delete file from server (", ex.getMessage(), ")");
                success = false;
            }
        } finally {
            deleteTempKeyFile(configData.getField("RSAMerchantPrivateKey"));
        }
        return success;
    }

    /**
     * Retrieves a file to send manually to the SFTP server. This method will
     * encrypt the file and username/password protect it as well.
     *
     * @param submission The submission descriptor for the file.
     * @return The name of the created PGP file.
     */
    @Override
    public String getFileToSendManually(SubmissionDescriptorIF submission) throws DispatcherException {
        ConfigurationData configData = submission.getConfig();
        String filename = submission.getFileName();
        String name = submission.getName();
        FileReaderIF reader = factory.makeFileReader(filename, submission.getPassword(), name);
        reader.setConfig(configData);

        DispatcherException exception = null;
        String pgpFilename = null;
        try {
            // Null means no unique server filename could be built from the PID and the submission
            // name.
            pgpFilename = Utils.getUniqueFileName(getConfigurator(), configData.getField("PID"), name);
            if (pgpFilename == null) {
                StringBuffer msg = new StringBuffer("getFileToSendManually failed to create a unique server filename. ");
                msg.append("Verify that your PID is correctly configured in SFTPBatchConfig.xml or your ConfigurationData ");
                msg.append("(PID=");
                msg.append(configData.getField("PID"));
                msg.append(").");
                engineLogger.error(msg.toString());
                throw new DispatcherException(DispatcherIF.Error.FILE_CREATION_FAILURE, msg.toString());
            }
            String path = FileName.getPath(filename);
            // The PGP file is placed in the source file's directory when the source name has a
            // directory part.
            if ((path != null) && (path.length() > 0)) {
                pgpFilename = Utils.concat(path, sep, pgpFilename);
            }
            try {
                FileConverterIF converter = factory.makeFileConverter(configData);
                converter.convertTo(reader, pgpFilename);
            } catch (FilerException ex) {
                String msg = "File conversion failed. "
                        + "Make sure that your passwords and keys are correct in your ConfigurationData";
                throw new DispatcherException(DispatcherIF.Error.UNKNOWN_ERROR, msg, ex);
            }
        } catch (DispatcherException ex) {
            exception = ex;
        } finally {
            // The reader is closed on every path before any stored exception is rethrown.
            reader.close();
            if (exception != null) {
                throw exception;
            }
        }
        return pgpFilename;
    }

    /**
     * Internal method that reads the PGP file held by the writer to see if it is
     * an error response. If it is, then it returns a {@link ResponseIF} object
     * populated with the error details.
     *
     * @param configData ConfigurationData object containing configuration data.
     * @param writer File data wrapper object for the un-processed response file.
     * @param deleteFile Not used by this implementation.
     * @return The ResponseIF object that was populated with the error data or
     * null.
     */
    private ResponseIF createNetConnectError(ConfigurationData configData, FileWriterIF writer, boolean deleteFile) throws DispatcherException {
        debug("Processing CreateNetConnectError");
        setKeyFilePath("PGPMerchantPrivateKey", configData);
        String keyFile = configData.getField("PGPMerchantPrivateKey");
        writer.setConfig(configData);

        BatchConverterIF converter = null;
        try {
            // Without a batch converter no error response can be built, so the file is treated as
            // a normal response.
            converter = factory.makeBatchConverter(configData);
        } catch (ConverterException ex) {
            // no batch converter available, so no error response can be built
            return null;
        }

        debug("Received PGP error file \"", writer.getFileName(), "\".");

        String clearFilename = null;
        String clearText = null;

        FileConverterIF fileConverter = factory.makeFileConverter(configData);
        try {
            // Null clear text or a conversion failure both mean the file is not an error response.
            clearText = fileConverter.convertErrorFrom(writer.getFile(), new File(keyFile));
        } catch (FilerException ex) {
            return (null);
        }
        if (clearText == null) {
            debug("File " + writer.getFileName() + " is not an error file.");
            return null;
        }
        debug("Decrypted file: \"", clearFilename, "\".");

        String sftpFilename = writer.getSFTPFilename();
        if (sftpFilename == null) {
            sftpFilename = clearFilename;
        }

        // Decrypted text without this marker is not treated as an error file.
        if (clearText.contains("Batch Sequence Number:") == false) {
            return (null);   // not an error file
        }

        ResponseIF response = null;
        try {
            // A parse failure also yields null, so the caller then handles the file as a normal
            // response.
            response = converter.convertSFTPErrorResponse(clearText, sftpFilename);
            return response;
        } catch (ConverterException ex) {
            return (null);
        }
    }

    /**
     * Converts a submission file to a PGP file and opens a reader on it.
     *
     * @param reader The reader for the submission file to be converted.
     * @param submission The submission descriptor for the submission file.
     * @param pgpFile The PGP file to write.
     * @return A reader for the new PGP file.
     */
    private FileReaderIF prepForSendingSFTPBatch(FileReaderIF reader, SubmissionDescriptorImplIF submission, File pgpFile) throws DispatcherException {

        ConfigurationData configData = submission.getConfig();

        DispatcherException exception = null;
        try {
            FileConverterIF converter = factory.makeFileConverter(configData);
            // The source reader is closed whether or not conversion succeeds, before the PGP file
            // is reopened for sending.
            converter.convertTo(reader, pgpFile, null);
        } catch (FilerException ex) {
            exception = new DispatcherException(ex);
        } finally {
            reader.close();
            if (exception != null) {
                throw exception;
            }
        }
        setKeyFilePath("PGPMerchantPrivateKey", configData);
        // The returned reader is open, and the caller is responsible for closing it.
        FileReaderIF newReader = factory.makeTextFileReader(pgpFile, submission.getName());
        newReader.setConfig(configData);
        return newReader;
    }

    /**
     * Deletes the private key file that was specified by the passed temp file
     * parameter.
     *
     * @param temp The temp file path.
     */
    private void deleteTempKeyFile(String temp) {
        if (!isRSAPrivateKeyModified) {
            return;
        }
        // Failures are logged and never thrown, so cleanup inside a finally block cannot replace
        // an exception already being raised.
        try {
            FileWrapperIF file = factory.makeFileWrapper(temp, null);
            if (file.exists()) {
                file.delete();
            }
        } catch (Exception ex) {
            warn("Failed to delete temp file \"", temp, "\".");
        }
    }
}
