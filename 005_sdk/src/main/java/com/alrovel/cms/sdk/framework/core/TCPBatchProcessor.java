/*
 * Sends batch submissions and fetches batch responses over TCP; most other dispatcher operations
 * throw a not-supported error. The single-argument receiveResponse makes a temp file and hands it
 * to the file-based overload. That overload turns the request into a batch payload and passes it
 * to receiveFile through a writer. It returns null when nothing arrived; for the TCPPGP format it
 * decrypts into a second temp file through createResponseDescriptor. sendSubmission reads the
 * submission file and passes it to the batch comm manager. factory, engineLogger and utils are
 * inherited fields set by the constructor, and the send and receive methods synchronize on the
 * instance.
 */
package com.alrovel.cms.sdk.framework.core;

import com.alrovel.cms.sdk.comm.CommArgs;
import com.alrovel.cms.sdk.comm.CommException;
import com.alrovel.cms.sdk.configurator.ConfigurationData;
import com.alrovel.cms.sdk.converter.BatchConverterIF;
import com.alrovel.cms.sdk.converter.ConverterArgs;
import com.alrovel.cms.sdk.filer.FileConverterIF;
import com.alrovel.cms.sdk.filer.FileHeader;
import com.alrovel.cms.sdk.filer.FileReaderIF;
import com.alrovel.cms.sdk.filer.FileWriterIF;
import com.alrovel.cms.sdk.filer.FilerException;
import com.alrovel.cms.sdk.framework.CommModule;
import com.alrovel.cms.sdk.framework.batch.SubmissionDescriptorImplIF;
import com.alrovel.cms.sdk.framework.exceptions.DispatcherException;
import com.alrovel.cms.sdk.framework.factory.DispatcherFactory;
import com.alrovel.cms.sdk.framework.factory.DispatcherFactoryIF;
import com.alrovel.cms.sdk.framework.interfaces.DispatcherIF;
import com.alrovel.cms.sdk.framework.interfaces.ResponseDescriptorIF;
import com.alrovel.cms.sdk.framework.interfaces.ResponseIF;
import com.alrovel.cms.sdk.framework.interfaces.SubmissionDescriptorIF;

import java.io.File;

public class TCPBatchProcessor
    extends DispatcherBase
    implements BatchProcessorIF
{
    /**
     * Stays Unknown until the factory constructor sets TCPBatch; it labels not-supported errors
     * and selects the kind of file writer.
     */
    private CommModule batchModule = CommModule.Unknown;


    public TCPBatchProcessor()
        throws DispatcherException
    {
        // Delegates to the factory constructor with a new DispatcherFactory; the other constructor
        // lets a caller supply the factory.
        this(new DispatcherFactory());
    }


    public TCPBatchProcessor(DispatcherFactoryIF factory)
        throws DispatcherException
    {
        // factory must be assigned first because the logger and utils wrapper are both obtained
        // from it.
        this.factory = factory;
        this.engineLogger = factory.getEngineLogger();
        this.utils = factory.makeUtilsWrapper();
        this.batchModule = CommModule.TCPBatch;
    }


    @Override
    public ResponseIF createNetConnectError(ConfigurationData configData, File pgpFile)
        throws DispatcherException
    {
        // Net-connect error responses are not offered by this dispatcher; the call always throws.
        throw notSupported("createErrorResponse", batchModule);
    }


    @Override
    public ResponseIF createNetConnectError(ConfigurationData configData, File pgpFile, boolean deleteFile)
        throws DispatcherException
    {
        throw notSupported("createErrorResponse", batchModule);
    }


    @Override
    public ResponseDescriptorIF createResponseDescriptor(File responseFile, File aesFile, ConfigurationData configData)
        throws DispatcherException
    {
        //Decrypt the file
        String keyFileName = null;
        // setKeyFilePath runs before the field is read, so the next line sees whatever path it set
        // for PGPMerchantPrivateKey.
        setKeyFilePath("PGPMerchantPrivateKey", configData);
        keyFileName = configData.getField("PGPMerchantPrivateKey");
        FileConverterIF fileConverter = factory.makeFileConverter(configData);

        try
        {
            debug("Decrypting the response file \"", responseFile.getAbsolutePath(), "\".");
            // When no key name is configured, the converter is given a null key file instead of a
            // File.
            if (keyFileName != null)
            {
                File keyFile = new File(keyFileName);
                fileConverter.convertFrom(responseFile, aesFile, keyFile);
            }
            else
            {
                fileConverter.convertFrom(responseFile, aesFile, null);
            }
        }
        catch (FilerException ex)
        {
            // Filer failures during decryption surface to callers only as DispatcherException.
            throw new DispatcherException(ex);
        }

        debug("The encrypted file is \"", aesFile.getAbsolutePath(), "\".");
        // receiveResponse may have stored this password just before calling here, so the decrypted
        // file opens with the caller's password.
        String password = configData.getField("SubmissionFilePassword");
        return factory.makeResponseDescriptor(aesFile, password, configData);
    }


    @Override
    public boolean deleteServerFile(String filename, ConfigurationData configData)
        throws DispatcherException
    {
        // Server-side deletion is not available for TCP batch and always throws.
        throw notSupported("deleteServerFile", batchModule);
    }


    @Override
    public String getFileToSendManually(SubmissionDescriptorIF submission)
        throws DispatcherException
    {
        throw notSupported("getFileToSendManually", batchModule);
    }


    @Override
    public void sendSubmission(File pgpFile, ConfigurationData configData)
        throws DispatcherException
    {
        throw notSupported("receiveErrorResponse", batchModule);
    }


    @Override
    public ResponseDescriptorIF receiveResponse(String responseType, ConfigurationData configData)
        throws DispatcherException
    {
        throw notSupported("receiveResponse", batchModule);
    }


    @Override
    public ResponseDescriptorIF receiveResponse(String responseType, FileWrapperIF pgpFile,
        FileWrapperIF aesFile, ConfigurationData configData)
        throws DispatcherException
    {
        throw notSupported("receiveResponse", batchModule);
    }


    @Override
    public synchronized ResponseDescriptorIF receiveResponse(RequestImplIF request, String password)
        throws DispatcherException
    {
        FileWrapperIF fileMgr = factory.makeFileWrapper(request.getConfig());
        // A fresh temp file named with prefix "rec" and suffix ".response" receives the downloaded
        // batch.
        File file = fileMgr.createTempFile("rec", ".response", 1);
        ResponseDescriptorIF response = receiveResponse(request, password, file);
        // Null means the server had no file to download, so there is nothing to rebuild.
        if (response == null)
            return response;

        // The batch name is read before close, and the closed descriptor is then rebuilt from its
        // file name, response type and batch name.
        String batchName = response.getName();
        response.close();
        ResponseDescriptorIF resp = buildResponseDescriptor(response.getFileName(),
            null, password, response.getResponseType(), batchName, request.getConfig());
        request.getConfig().logInvalidFieldUse(engineLogger);
        return resp;
    }


    @Override
    public synchronized ResponseDescriptorIF receiveResponse(RequestImplIF request, String password, File file)
        throws DispatcherException
    {
        // The target's directory is checked before any conversion or network traffic; a missing
        // directory fails with INVALID_FILE_NAME.
        File parent = factory.makeFile(file.getParent());
        if (!parent.exists())
        {
            String msg = "The incoming directory does not exist, Directory=" + parent.getAbsolutePath();
            engineLogger.error(msg);
            throw new DispatcherException(DispatcherIF.Error.INVALID_FILE_NAME, msg);
        }
        String filename = null;
        File aesFile = null;
        FileWriterIF writer = null;

        try
        {
            // Build the request file.
            BatchConverterIF converter = factory.makeBatchConverter(request.getConfig());
            ConverterArgs rfrArgs = converter.convertRequest(request);
            FileHeader fileHeader = new FileHeader();
            // The header marks the batch open and takes its delimiters and format from the
            // converter and its line length from the batch record length.
            fileHeader.setBatchClosed(false);
            fileHeader.setRecordDelimiter(rfrArgs.getRecordDelimiter());
            fileHeader.setFormatName(rfrArgs.getFormat());
            fileHeader.setFieldDelimiter(rfrArgs.getFieldDelimiter());
            fileHeader.setLineLength(converter.getBatchRecordLength());
            StringBuffer payload = new StringBuffer(rfrArgs.getRequest());
            // Appending the converter's file terminator marks the end of the request payload.
            payload.append(rfrArgs.getFileTerminator());

            // Send the request and write the received response into the file.
            writer = factory.makeFileWriter(request.getConfig(), batchModule);
            writer.createFile(file, password, fileHeader);
            // getBytes() with no argument encodes the payload in the platform default charset.
            receiveFile(writer, payload.toString().getBytes(), request.getConfig());
            // An empty writer ends the call with null; the finally block still logs invalid field
            // use.
            if (writer.hasNoData())
            {
                engineLogger.info("No file is available for download.");
                return null;
            }

            // The writer is closed before its format name and file are used for the decision
            // below.
            writer.close();
            // Only TCPPGP responses are decrypted; any other format is described directly over the
            // file that was written.
            if (writer.getFormatName().equals("TCPPGP"))
            {
                try
                {
                    FileWrapperIF fileMgr = factory.makeFileWrapper(request.getConfig());
                    String path = fileMgr.createTempFileName("rec", ".response", 1);
                    aesFile = factory.makeFile(path);
                    // A second temp file is created empty to receive the decrypted output.
                    aesFile.createNewFile();
                    // Storing the password in SubmissionFilePassword is how
                    // createResponseDescriptor obtains it.
                    if (password != null)
                        request.getConfig().setField("SubmissionFilePassword",
                            password, false);

                    return createResponseDescriptor(writer.getFile(), aesFile, request.getConfig());
                }
                finally
                {
                    // The encrypted download is deleted whether decryption succeeds or throws.
                    if (writer != null)
                    {
                        deleteFile(null, writer.getFileName());
                    }
                }
            }

            return factory.makeResponseDescriptor(file, password, request.getConfig());
        }
        catch (DispatcherException ex)
        {
            // On failure the target file is deleted; DispatcherException is rethrown as is, while
            // any other exception is logged and wrapped as UNKNOWN_ERROR.
            deleteFile(file, filename);
            throw ex;
        }
        catch (Exception ex)
        {
            deleteFile(file, filename);
            engineLogger.error(ex.getMessage(), ex);
            throw new DispatcherException(DispatcherIF.Error.UNKNOWN_ERROR, ex.getMessage(), ex);
        }
        finally
        {
            request.getConfig().logInvalidFieldUse(engineLogger);
        }
    }


    @Override
    public synchronized void sendSubmission(SubmissionDescriptorIF submission, File file)
        throws DispatcherException
    {
        // The submission is closed first so its file is complete before a reader is opened on it.
        submission.close();
        SubmissionDescriptorImplIF sub = factory.submissionToImpl(submission);
        FileReaderIF reader = factory.makeFileReader(sub.getFile(), sub.getPassword(), sub.getName());
        DispatcherException exception = null;
        try
        {
            String filename = reader.getFileName();
            info("Sending batch submission \"", filename, "\".");
            CommArgs args = new CommArgs(reader, submission.getConfig());

            // Send the submission file.
            factory.getBatchCommManager().completeTransaction(args);
            info("Submission sent. Submission = ", filename);
            info("File sent: " + reader.getFilePath());
            submission.getConfig().logInvalidFieldUse(engineLogger);
        }
        catch (CommException ex)
        {
            engineLogger.error(ex.getMessage(), ex);
            exception = new DispatcherException(ex);
        }
        finally
        {
            debug("Leaving sendSubmission");
            reader.close();
            // The saved exception is thrown only after reader.close(), so the reader is closed on
            // both the success and failure paths.
            if (exception != null)
                throw exception;
        }
    }
}
