/*
 * Implements the batch-processor interface for the TCP batch module, where most operations throw a
 * not-supported error and only response decryption, receiving a response for a request, and
 * sending a submission do real work. A response is received by converting the request into a
 * message, writing it through a file writer, and passing the writer to receiveFile. If the
 * writer's format is "TCPPGP", the written file is decrypted into a second temp file through
 * createResponseDescriptor; otherwise a descriptor is built directly over the written file.
 * Sending closes the submission, reopens it through a file reader and hands it to the batch comm
 * manager. The factory, logger and utils set in the constructor are used by every working method.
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
     * Names this module in the not-supported errors; it starts as Unknown and the constructor sets
     * it to TCPBatch.
     */
    private CommModule batchModule = CommModule.Unknown;

    public TCPBatchProcessor()   throws DispatcherException
    {
        // Delegates to the factory constructor with a new default DispatcherFactory.
        this(new DispatcherFactory());
    }

    /**
     * Stores the factory and takes the engine logger and utils wrapper from it; every working
     * method depends on these inherited fields being set here.
     */
    public TCPBatchProcessor(DispatcherFactoryIF factory) throws DispatcherException
    {
        this.factory = factory;
        engineLogger = factory.getEngineLogger();
        utils = factory.makeUtilsWrapper();
        batchModule = CommModule.TCPBatch;
    }

    @Override
    public ResponseIF createNetConnectError(ConfigurationData configData, File pgpFile)
            throws DispatcherException
    {
        // No network-connect error response is built for this module, with or without the
        // deleteFile flag.
        throw notSupported("createErrorResponse", batchModule);
    }

    @Override
    public ResponseIF createNetConnectError(ConfigurationData configData, File pgpFile, boolean deleteFile)
            throws DispatcherException
    {
        throw notSupported("createErrorResponse", batchModule);
    }
    
    /**
     * Decrypts responseFile into aesFile using the merchant private key named in the
     * configuration, then builds a descriptor over the decrypted file using the password stored as
     * SubmissionFilePassword.
     */
    @Override
    public ResponseDescriptorIF createResponseDescriptor(File responseFile, File aesFile, ConfigurationData configData)
            throws DispatcherException
    {
        String keyFileName = null;

        // setKeyFilePath runs before the field is read, so the key name read next is whatever
        // value it leaves in configData.
        setKeyFilePath("PGPMerchantPrivateKey", configData);
        keyFileName = configData.getField("PGPMerchantPrivateKey");

        FileConverterIF fileConverter = factory.makeFileConverter(configData);
        try
        {
            debug("Decrypting the response file \"", responseFile.getAbsolutePath(), "\".");
            if (keyFileName != null)
            {
                File keyFile = new File(keyFileName);
                fileConverter.convertFrom(responseFile, aesFile, keyFile);
            }
            else
            {
                // With no key name configured, a null key file is passed and the converter decides
                // how to proceed.
                fileConverter.convertFrom(responseFile, aesFile, null);
            }
        }
        catch (FilerException ex)
        {
            // Filer errors are wrapped so callers only ever see DispatcherException.
            throw new DispatcherException(ex);
        }
        debug("The encrypted file is \"", aesFile.getAbsolutePath(), "\".");
        // receiveResponse stores the caller's password under this field before calling here, so it
        // reaches the descriptor.
        String password = configData.getField("SubmissionFilePassword");
        return factory.makeResponseDescriptor(aesFile, password, configData);
    }

    @Override
   public boolean deleteServerFile(String filename, ConfigurationData configData)
   throws DispatcherException
   {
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
   public ResponseDescriptorIF receiveResponse(String responseType, FileWrapperIF pgpFile, FileWrapperIF aesFile,
                                               ConfigurationData configData)
   throws DispatcherException
   {
       throw notSupported("receiveResponse", batchModule);
   }

    @Override
    public synchronized ResponseDescriptorIF receiveResponse(RequestImplIF request, String password)
            throws DispatcherException
    {
        FileWrapperIF fileMgr = factory.makeFileWrapper(request.getConfig());
        // The response is written into a fresh temp file named with the "rec" prefix and
        // ".response" suffix.
        File file = fileMgr.createTempFile("rec", ".response", 1);
        ResponseDescriptorIF response = this.receiveResponse(request, password, file);
        // A null result means nothing was available to download and is passed straight back.
        if (response == null) return response;

        // The first descriptor is closed, and a second one is built by buildResponseDescriptor
        // from its file name, response type and batch name, so the caller gets a new descriptor
        // over the same file.
        String batchName = response.getName();
        response.close();

        ResponseDescriptorIF resp = buildResponseDescriptor(response.getFileName(), null, password, response.getResponseType(), batchName, request.getConfig());

        request.getConfig().logInvalidFieldUse(engineLogger);
        return resp;
    }
    
    @Override
    public synchronized ResponseDescriptorIF receiveResponse(RequestImplIF request, String password, File file)
    throws DispatcherException
    {
        // The target's parent directory must already exist; if it does not, the method fails with
        // INVALID_FILE_NAME before any conversion or writing.
        File parent = factory.makeFile(file.getParent());
        if (parent.exists()==false)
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
            // Convert the request into a message
            BatchConverterIF converter = factory.makeBatchConverter(request.getConfig());
            ConverterArgs rfrArgs = converter.convertRequest(request);

             // Build File Header
            FileHeader fileHeader = new FileHeader();
            fileHeader.setBatchClosed(false);
            fileHeader.setRecordDelimiter(rfrArgs.getRecordDelimiter());
            fileHeader.setFormatName(rfrArgs.getFormat());
            fileHeader.setFieldDelimiter(rfrArgs.getFieldDelimiter());
            fileHeader.setLineLength(converter.getBatchRecordLength());

            // The payload is the converted request text followed by the file terminator.
            StringBuilder payload = new StringBuilder(rfrArgs.getRequest());
            payload.append(rfrArgs.getFileTerminator());

            // Write the message to the response file
            writer = factory.makeFileWriter(request.getConfig());
            writer.createFile(file, password, fileHeader);
            // getBytes() uses the platform default charset; receiveFile gets the writer and these
            // bytes, and whatever it writes is what hasNoData checks next.
            this.receiveFile(writer, payload.toString().getBytes(), request.getConfig());

            // When nothing was written, null is returned without closing the writer; the finally
            // block still logs invalid field use.
            if (writer.hasNoData())
            {
                engineLogger.info("No file is available for download.");
                return null;
            }

            writer.close();
            // A "TCPPGP" file is encrypted, so it is decrypted into a new temp file and the
            // encrypted one is removed afterwards.
            if (writer.getFormatName().equals("TCPPGP"))
            {
                try
                {
                    FileWrapperIF fileMgr = factory.makeFileWrapper(request.getConfig());
                    String path = fileMgr.createTempFileName("rec", ".response", 1);

                    aesFile = factory.makeFile(path);
                    aesFile.createNewFile();

                    // The password is put into the configuration so createResponseDescriptor can
                    // read it as SubmissionFilePassword.
                    if (password!=null) request.getConfig().setField("SubmissionFilePassword", password, false);
                    return createResponseDescriptor(writer.getFile(), aesFile, request.getConfig());
                }
                finally
                {
                    // The encrypted intermediate file is deleted whether decryption succeeded or
                    // threw.
                    if (writer != null)
                        this.deleteFile(null, writer.getFileName());
                }
            }
            else
            {
                return factory.makeResponseDescriptor(file, password, request.getConfig());
            }
        }
        catch (DispatcherException ex)
        {
           // The output file is deleted and the original DispatcherException is rethrown
           // unchanged.
           deleteFile(file, filename);
           throw ex;
        }
        catch (Exception ex)
        {
           deleteFile(file, filename);
           // Any other exception is logged and wrapped as UNKNOWN_ERROR with its message and
           // cause.
           engineLogger.error(ex.getMessage(), ex);
           throw new DispatcherException(DispatcherIF.Error.UNKNOWN_ERROR, ex.getMessage(), ex);
        }
        finally
        {
            // Invalid field use is logged on every exit path, including the null return and
            // errors.
            request.getConfig().logInvalidFieldUse(engineLogger);
        }
    }

    @Override
    public synchronized void sendSubmission(SubmissionDescriptorIF submission, File file)
    throws DispatcherException
    {
        // The submission is closed before its file, password and name are taken from the
        // implementation view to open the reader.
        submission.close();
        SubmissionDescriptorImplIF sub = factory.submissionToImpl(submission);

        FileReaderIF reader = factory.makeFileReader(sub.getFile(), sub.getPassword(),
                                                     sub.getName());
        // A comm failure is held here and thrown from the finally block, so the reader is always
        // closed before the error reaches the caller.
        DispatcherException exception = null;
        try
        {
            String filename = reader.getFileName();
            info("Sending batch submission \"", filename, "\".");
            CommArgs args = new CommArgs(reader, submission.getConfig());
            // The comm manager performs the actual send using the reader and the submission's
            // configuration.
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
           if (exception != null) throw exception;
        }
    }
}
