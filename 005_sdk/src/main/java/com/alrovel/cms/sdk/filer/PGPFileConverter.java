/*
 * Converts between record files and PGP files through a PGPEncryptionProcessor obtained from the
 * dispatcher factory. For encryption, convertTo and convertTextFileTo pick a public key from a
 * given file or the module's configuration, open a PGP output stream, and copy the reader's
 * records into it. For decryption, convertFrom and convertErrorFrom call prepToDecrypt, which
 * finds a secret key matching one of the encrypted data packets and returns an object factory over
 * the clear data. The literal, compressed or one-pass-signed objects read from that factory are
 * then cut into records by writePGPToAES or writeCompressedData. The isAES flag set by convertFrom
 * and the processor's open streams are shared state, and every public conversion ends by calling
 * closePGPStreams.
 */
package com.alrovel.cms.sdk.filer;

import com.alrovel.cms.sdk.common.Utils;
import com.alrovel.cms.sdk.common.UtilsWrapperIF;
import com.alrovel.cms.sdk.configurator.ConfigurationData;
import com.alrovel.cms.sdk.converter.BatchConverterIF;
import com.alrovel.cms.sdk.converter.ConverterException;
import com.alrovel.cms.sdk.framework.CommModule;
import com.alrovel.cms.sdk.framework.exceptions.DispatcherException;
import com.alrovel.cms.sdk.framework.factory.DispatcherFactoryIF;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.NoSuchProviderException;
import java.util.Iterator;

import org.apache.logging.log4j.Logger;
import org.bouncycastle.openpgp.PGPException;

/**
 * Each instance holds one processor and one mutable isAES flag that every conversion call reuses,
 * so a call sees the flag left by the last convertFrom.
 */
public class PGPFileConverter implements FileConverterIF
{
    private ConfigurationData configData = null;
    private DispatcherFactoryIF factory = null;
    private CommModule mod = null;
    private Logger logger = null;
    /**
     * Read once from the VerifyPGPSignature field. When set, unsigned literal messages are
     * rejected, and one-pass signatures are checked against the configured server public key.
     */
    private boolean verifySignature = false;
    // The output kind convertFrom was asked for; writeCompressedData writes the same kind.
    private boolean isAES = true;
    /**
     * Performs key lookup, stream creation and decryption for every method here; its streams are
     * released by closePGPStreams at the end of each conversion.
     */
    private PGPEncryptionProcessor processor = null;



    /**
     * Constructor to set the initial values for these instance variables
     *
     * @param configData  ConfigurationData instance containing the initial parameters
     * @param factory     DispatcherFactoryIF instance that returns the factory used to create objects used by this utility
     */
    public PGPFileConverter(ConfigurationData configData, DispatcherFactoryIF factory) throws DispatcherException
    {
        // The protocol module is later used to look up the default public key and to name the
        // module in key-not-found messages.
        this.mod = configData.getProtocol();
        this.configData = configData;
        this.factory = factory;
        // The logger must be fetched first because the processor is built with it on the next
        // line.
        this.logger = factory.getEngineLogger();
        this.processor = factory.makePGPEncryptionProcessor(logger, configData);
        verifySignature = configData.getBooleanField("VerifyPGPSignature");
    }

    /**
     * Converts an unencrypted file to a PGP encrypted file
     *
     * @param reader       instance of FileReaderIF containing the AES encrypted file to convert to PGP
     * @param filename     name of the PGP file
     *
     * @exception FilerException
     */
    @Override
    public void convertTo(FileReaderIF reader, String filename) throws FilerException
    {
        // A null key file makes the three-argument overload use the public key configured for the
        // module.
        convertTo(reader, new File(filename), null);
    }

    /**
     * Converts an unencrypted file to PGP Encrypt the file
     *
     * @param reader       instance of FileReaderIF containing the AES encrypted file to convert
     * @param pgpFile      instance of File object that contains PGP Encrypted data
     * @param keyFile      instance of File object containing the PGP public key to encrypt the file with
     *
     * @exception FilerException
     */
    @Override
    public void convertTo(FileReaderIF reader, File pgpFile, File keyFile) throws FilerException
    {
        // Fails early with EncryptionError when PGPServerPublicKey is not set, even when a key
        // file is supplied.
        validateKeyConfig(configData, false);
        FilerException exception = null;
        try {
            PGPPublicKeyIF key = null;
            // With no key file, the key comes from the processor for the module. Otherwise it is
            // read from the file, and a missing file becomes an EncryptionError; any other failure
            // lands in the generic catch below.
            if (keyFile == null)
                key = processor.getPublicKey(mod);
            else {
                try {
                    key = processor.readPublicKey(keyFile);
                } catch (java.io.FileNotFoundException ex) {
                    logger.error("Public key file not found.", ex);
                    throw new FilerException(FilerError.EncryptionError, "Public key file not found.", ex);
                }
            }

            // Without a file header, the whole file length is the line length. A header replaces
            // it with its own record length, so a header length of 250 gives a 251-byte buffer
            // below.
            int lineLength = (int)reader.getFile().length();
            if (reader.getFileHeader() != null)
                lineLength = reader.getFileHeader().getLineLength();

            byte[] buffer = new byte[lineLength + 1];
            OutputStream pgpOutStream = processor.makePGPOutputStream(pgpFile, key, 'b', reader.getFile(), buffer);

            // Records are copied in reader order until hasNextRecord is false; an empty reader
            // yields a PGP file with no records.
            while(reader.hasNextRecord())       //  write from the original file to the PGP file
            {
                // Each record ends in CR; the newline ends each line of the PGP output in CR LF.
                StringBuffer line = new StringBuffer(new String(reader.getNextRecord()));
                line.append('\n');
                pgpOutStream.write(line.toString().getBytes());
            }
        }
        catch (FilerException ex) {
            // A FilerException is kept unchanged; any other failure is logged and wrapped as
            // EncryptionError. It is thrown only after the streams are closed in finally.
            exception = ex;
        }
        catch (Exception ex) {
            logger.error("Failed to encrypt file to PGP.", ex);
            exception = new FilerException(FilerError.EncryptionError, "Failed to encrypt file to PGP.", ex);
        }
        finally {
            // Runs on success and on failure, so the PGP output is closed before any stored
            // exception leaves the method.
            processor.closePGPStreams();
            if (exception != null)
                throw exception;
        }

    }

    /**
     * Convert file from PGP to AES format
     *
     * @param pgpFile       String path of the file to convert to AES
     * @param aesFile       String path of the converted AES file
     *
     * @exception FilerException
     * @exception DispatcherException
     */
    @Override
    public void convertFrom(String pgpFile, String aesFile) throws FilerException, DispatcherException
    {
        // A null key file makes decryption use the private key configured in
        // PGPMerchantPrivateKey, and the three-argument overload requests AES output.
        convertFrom(new File(pgpFile), new File(aesFile), null);
    }

    /**
     * Writes decrypted content to aesFile through a new SFTPBatch writer, or a text writer when
     * convertFrom was asked for text. It handles compressed data, a one-pass signed message, or a
     * signed message inside compressed data. Any other object writes nothing beyond the created
     * file.
     */
    public void writeCompressedData(Object o, File aesFile, int lineLength, String aesPassword, int bufferSize, PGPObjectFactoryIF fact) throws FilerException, DispatcherException
    {
        FileWriterIF writer = null;
        // obj and comFact are reassigned when the method steps into compressed data, so the
        // signature check below sees the inner object rather than the outer one.
        Object obj = o;
        PGPObjectFactoryIF comFact = fact;
        FilerException exception = null;
        try {
            // The writer opens aesFile with the submission password and a closed-batch header of
            // lineLength. Any branch that does not write still leaves this created file behind.
            writer = isAES ? factory.makeFileWriter(configData, CommModule.SFTPBatch) : factory.makeTextFileWriter(aesFile, "Response");
            writer.createFile(aesFile, aesPassword, createFileHeader(lineLength));

            // Compressed data gets a new object factory over its decompressed stream, and the
            // first inner object is read. If that object is a one-pass signature list, control
            // falls through to the signed branch below.
            if (comFact.isCompressedData(obj))
            {
                comFact = processor.makeObjectFactory(comFact.getCompressedDataInputStream(obj));
                obj = comFact.nextObject();
                if (comFact.isLiteralData(obj))
                {
                    // An unsigned literal is refused when verification is required, before any
                    // record is written.
                    if (verifySignature)
                    {
                        logger.error("The PGP message is not signed");
                        throw new FilerException(FilerError.DecryptionError, "The PGP message is not signed");
                    }
                    // After this call obj is literal data, so the signed-message check below does
                    // not match and the method finishes.
                    writePGPToAES(obj, comFact, bufferSize, writer, aesPassword, lineLength, false);
                }
            }

            // check if it's a One Pass Signature list
            if (comFact.isOnePassSignatureList(obj))
            {
                // message is signed.

                if (verifySignature)
                {
                    // The packets are read in OpenPGP one-pass order: the signature header has
                    // already been read, then the literal data, and after the content the trailing
                    // signature list consumed by verify.
                    PGPOnePassSignatureIF ops = comFact.getOnePassSignature(obj);
                    Object literalData = comFact.nextObject();
                    InputStream dIn = comFact.getLiteralDataInputStream(literalData);
                    InputStream pubKey = null;
                    try {
                        // getPublicKey(null) opens the configured PGPServerPublicKey. A failure
                        // there is retyped as DecryptionError, because this path decrypts, and the
                        // literal stream is closed first.
                        pubKey = getPublicKey(null);
                    }
                    catch (FilerException ex)
                    {
                        dIn.close();
                        logger.error("Failed to verify the signature");
                        ex.setError(FilerError.DecryptionError);
                        throw ex;
                    }
                    try {
                        // The verification key is selected by the key id carried in the one-pass
                        // signature; a missing key or a different id stops the conversion.
                        PGPPublicKeyIF key = processor.getPublicKey(pubKey, ops.getKeyID());

                        // the signing key must be found and match the signature's key id
                        if (key == null || key.getKeyID() != ops.getKeyID()) {
                            logger.error("Failed to verify the signature");
                            throw new FilerException(FilerError.DecryptionError, "Failed to verify the signature");
                        }

                        // "BC" names the Bouncy Castle provider used for the signature
                        // computation.
                        ops.initVerify(key, "BC");
                        int ch;
                        StringBuffer buff = new StringBuffer(bufferSize);

                        // Every byte is fed to the signature and stored as one char. ISO-8859-1
                        // maps chars 0 to 255 back to the same bytes, so records equal the signed
                        // bytes. With bufferSize 65536, 150000 bytes give records of 65536, 65536
                        // and 18928.
                        while ((ch = dIn.read()) >= 0 )
                        {
                            buff.append((char)ch);
                            ops.update((byte)ch);

                            if (buff.length() == bufferSize)
                            {
                                writer.writeRecord(new String(buff).getBytes(StandardCharsets.ISO_8859_1));
                                buff.delete(0, buff.length());
                            }
                        }

                        // Writes the final partial chunk so content shorter than bufferSize, or
                        // its tail, is not lost.
                        if (buff.length() > 0) {
                            writer.writeRecord(new String(buff).getBytes(StandardCharsets.ISO_8859_1));
                            buff.delete(0, buff.length());
                        }

                        if (writer.getRecordTerminator() != null)
                            writer.writeRecord(writer.getRecordTerminator());

                        // The signature can only be checked after the whole literal stream has
                        // been read, so by this point the records have already been written to
                        // aesFile before any mismatch is thrown.
                        if (ops.verify(comFact.nextObject()) == false)
                        {
                            logger.error("Failed to verify the signature");
                            throw new FilerException(FilerError.DecryptionError, "Failed to verify the signature");
                        }
                    } finally {
                        // Both the literal stream and the key stream are closed whether
                        // verification passes, fails or throws.
                        dIn.close();
                        if (pubKey != null)
                            pubKey.close();
                    }
                }
                else
                {
                    // Without verification the signature is not checked. The object after the
                    // signature header must be literal data; anything else closes the writer and
                    // throws DecryptionError.
                    Object nextObj = comFact.nextObject();

                    if (comFact.isLiteralData(nextObj))
                        writePGPToAES(nextObj, comFact, bufferSize, writer, aesPassword, lineLength, false);
                    else {
                        writer.close();
                        logger.error("Unexpected PGP data format withing the signed data");
                        throw new FilerException(FilerError.DecryptionError, "Unexpected PGP data format withing the signed data");
                    }
                }
            }

        }
        catch (FilerException ex)
        {
            // A FilerException passes through unchanged; any other exception is logged and wrapped
            // as DecryptionError.
            exception = ex;
        }
        catch (Exception ex)
        {
            logger.error("Failed to write compressed data to the file.", ex);
            exception = new FilerException(FilerError.DecryptionError, "Failed to write compressed data to the file.", ex);
        }
        finally
        {
            // When writePGPToAES has run it already closed the writer, so on those paths this is a
            // second close.
            if (writer != null)
                writer.close();
            if (exception != null)
                throw exception;
        }

    }

    private PGPObjectFactoryIF prepToDecrypt(File pgpFile, File aesFile, File keyFile, String aesPassword, String passPhrase, int lineLength, int bufferSize, boolean logErrors) throws DispatcherException, FilerException
    {
        PGPObjectFactoryIF plainFact = null;
        // The first factory reads the raw file; prepToDecrypt returns a second factory over the
        // decrypted stream.
        PGPObjectFactoryIF keyFactory = processor.makeObjectFactory(pgpFile);
        FilerException exception = null;
        try {
            Object o = keyFactory.nextObject();
            // Top-level compressed data carries no encryption. It is written out at once, and the
            // null return tells the caller the work is already done.
            if (keyFactory.isCompressedData(o)) {
                writeCompressedData(o, aesFile, lineLength, aesPassword, bufferSize, keyFactory);
                return null;
            }
            // If the first object is not an encrypted data list, one object is skipped and the
            // next one is taken. A file with nothing there yields null and is reported as not PGP
            // encrypted.
            if (! keyFactory.isEncryptedDataList(o)) {
                o = keyFactory.nextObject();
            }
            if (o == null) {
                if (logErrors)
                    logger.error("The file is not PGP encrypted.");
                throw new FilerException(FilerError.InvalidFileType, "The file is not PGP encrypted.");
            }
            // Each encrypted data object is tried in turn until a secret key matches its key id.
            // pbe keeps the matching object for decryption below.
            Iterator<?> it = keyFactory.getIterator(o);
            PGPPrivateKeyIF sKey = null;
            Object pbe = null;

            while (sKey == null && it.hasNext())
            {
                // The private key stream is reopened for every attempt because findSecretKey reads
                // it, and it is closed after each one.
                InputStream keyIn = getPrivateKey(keyFile);
                try {
                    pbe = it.next();
                    sKey = findSecretKey(keyIn, keyFactory.getPublicDataKeyID(pbe), passPhrase);
                } finally {
                    keyIn.close();
                }
            }
            if (sKey == null) {
                if (logErrors)
                    logger.error("Failed to find the secret key. Make sure PGP private key/passphrase is accurate");
                throw new FilerException(FilerError.DecryptionError, "Failed to find the secret key. Make sure PGP private key/passphrase is accurate");
            }

            // The matching object is decrypted with the Bouncy Castle provider, and the clear
            // stream becomes the factory that is returned.
            InputStream clear = keyFactory.getDecryptDataStream(pbe, sKey, "BC");
            plainFact = processor.makeObjectFactory(clear);
        }
        catch (PGPException ex) {
            // PGP, I/O and provider failures all become DecryptionError. logErrors is false for
            // the error-file path, which keeps those failures out of the error log.
            if (logErrors)
                logger.error("Failed to decrypt the file.", ex);
            exception = new FilerException(FilerError.DecryptionError, "Failed to decrypt the file.", ex);
        }
        catch (IOException ex) {
            if (logErrors)
                logger.error("Failed to decrypt the file.", ex);
            exception = new FilerException(FilerError.DecryptionError, "Failed to decrypt the file.", ex);
        }
        catch (NoSuchProviderException ex) {
            if (logErrors)
                logger.error("Failed to decrypt the file.", ex);
            exception = new FilerException(FilerError.DecryptionError, "Failed to decrypt the file.", ex);
        }
        catch (FilerException ex) {
            exception = ex;
        }
        finally {
            if (exception != null)
                throw exception;
        }
        // Null is returned only on the top-level compressed path; every other outcome is a factory
        // or an exception.
        return plainFact;
    }


    @Override
    public void convertFrom(File pgpFile, File aesFile, File keyFile) throws FilerException, DispatcherException
    {
        // Defaults to AES output, so writeCompressedData also uses the SFTPBatch writer.
        convertFrom(pgpFile, aesFile, keyFile, true);
    }

    /**
     * Convert from PGP data to AES
     *
     * @param pgpFile       instance of File containing the PGP to be converted
     * @param aesFile       instance of File to put the converted AES data
     * @param keyFile       instance of File containing the PGP private key to use to decrypt the PGP
     *
     * @exception FilerException
     * @exception DispatcherException
     */
    @Override
    public void convertFrom(File pgpFile, File aesFile, File keyFile, boolean isAES) throws FilerException, DispatcherException
    {

        // Stored on the instance because writeCompressedData, reached from here or from
        // prepToDecrypt, reads the flag rather than a parameter.
        this.isAES = isAES;
        // The submission password protects the written output file, and the merchant passphrase
        // unlocks the PGP secret key.
        String aesPassword   = configData.getField("SubmissionFilePassword");
        String passPhrase    = configData.getField("PGPMerchantPassPhrase");
        // The record length comes from the configured batch converter, so the output records match
        // the batch format.
        int lineLength       = getLineLength();
        // 65536 chars sets both the read chunk in writePGPToAES and the record size on the signed
        // path.
        int bufferSize       = 65536;
        PGPObjectFactoryIF plainFact = null;
        FilerException exception = null;
        try {
            plainFact = prepToDecrypt(pgpFile, aesFile, keyFile, aesPassword, passPhrase, lineLength, bufferSize, true);
            if (plainFact == null)      // file was compressed and has already been decrypted
                return;
            Object message = plainFact.nextObject();
            FileWriterIF writer = null;

            // The writer is created before the message type is known. The compressed and signed
            // branches close it and let writeCompressedData create aesFile again with its own
            // writer.
            if (isAES)
                writer = factory.makeFileWriter(configData, CommModule.SFTPBatch);
            else
                writer = factory.makeTextFileWriter(aesFile, "Response");

            writer.createFile(aesFile, aesPassword, createFileHeader(lineLength));

            // check if it's a simple PGP data packet
            if (plainFact.isLiteralData(message))
            {
                try {
                    // With verification on, a plain literal message is rejected because it carries
                    // no signature.
                    if (verifySignature)
                    {
                        logger.error("The PGP message is not signed");
                        throw new FilerException(FilerError.DecryptionError, "The PGP message is not signed");
                    }
                    writePGPToAES(message, plainFact, bufferSize, writer, aesPassword, lineLength, false);
                } catch (FilerException ex) {
                    // On success writePGPToAES closes the writer itself, so it is closed here only
                    // on failure.
                    writer.close();
                    exception = ex;
                } catch (Exception ex) {
                    writer.close();
                    logger.error("Failed to write the error file.", ex);
                    exception = new FilerException(FilerError.DecryptionError, "Failed to write the error file.", ex);
                } finally {
                    if (exception != null)
                        throw exception;
                }
            }
            else if (plainFact.isCompressedData(message)) {
                writer.close();
                writeCompressedData(message, aesFile, lineLength, aesPassword, bufferSize, plainFact);
            }
            else if (plainFact.isOnePassSignatureList(message)) {
                writer.close();
                writeCompressedData(message, aesFile, lineLength, aesPassword, bufferSize, plainFact);
            }
            else {
                writer.close();
                String msg = "message is not a simple encrypted file - type unknown.";
                logger.error(msg);
                throw new FilerException(FilerError.DecryptionError, msg);
            }
        }
        catch (IOException ex)
        {
            // I/O failures become DecryptionError. A DispatcherException is not caught and
            // propagates, though the finally block still closes the PGP streams.
            logger.error("Failed to convert the file.", ex);
            exception = new FilerException(FilerError.DecryptionError, "Failed to convert the file.", ex);
        }
        catch (FilerException ex)
        {
            exception = ex;
        }
        finally
        {
            processor.closePGPStreams();
            if (exception != null)
                throw exception;
        }
    }

    private int getLineLength() throws FilerException
    {
        BatchConverterIF converter = null;
        try {
            // A ConverterException while building the converter is reported as
            // InitializationFailure, so a bad batch configuration stops the conversion before any
            // file is read.
            converter = factory.makeBatchConverter(configData);
            return converter.getBatchRecordLength();
        } catch (ConverterException ex) {
            logger.error("Failed to create converter.", ex);
            throw new FilerException(FilerError.InitializationFailure, "Failed to create converter.", ex);
        }
    }

    /**
     * Convert a PGP error response file and write errors to a text file
     *
     * @param pgpFile        String path of the PGP error file
     *
     * @exception FilerException
     * @exception DispatcherException
     */
    @Override
    public String convertErrorFrom(String pgpFile) throws FilerException, DispatcherException
    {
        // A null key file makes decryption use the private key configured in
        // PGPMerchantPrivateKey.
        return convertErrorFrom(new File(pgpFile), null);
    }

    /**
     * Convert a PGP error response file and write errors to a text file
     *
     * @param pgpFile        instance of File containing the PGP data
     * @param keyFile        instance of File containing the private key needed to decrypt
     *
     * @exception FilerException
     * @exception DispatcherException
     */
    @Override
    public String convertErrorFrom(File pgpFile, File keyFile) throws FilerException, DispatcherException
    {
        String exceptionMsg = null;
        // Requires PGPMerchantPrivateKey to be configured even when a key file is passed, and
        // throws DecryptionError otherwise.
        validateKeyConfig(configData, true);
        String aesPassword   = configData.getField("SubmissionFilePassword");
        String passPhrase    = configData.getField("PGPMerchantPassPhrase");
        int lineLength       = getLineLength();
        int bufferSize       = 65536;
        PGPObjectFactoryIF plainFact = null;

        try {
            boolean processedMessage = false;
            // No output file is given and logErrors is false, so failures here are logged at debug
            // level by this method. A null return means top-level compressed data, which is
            // rejected.
            plainFact = prepToDecrypt(pgpFile, null, keyFile, aesPassword, passPhrase, lineLength, bufferSize, false);
            if (plainFact == null) {
                logger.debug("encrypted message contains compressed data - not literal data.");
                throw new FilerException(FilerError.DecryptionError, "encrypted message contains compressed data - not literal data.");
            }
            // Collects the records in memory so the decrypted text can be returned as a string
            // instead of written to disk.
            FileWriterIF writer = new BufferFileWriter();

            Object message = plainFact.nextObject();
            // Objects are scanned until the first literal packet, which is converted before the
            // loop breaks. Each non-literal object records why it was skipped, and the next one is
            // read.
            while (message != null) {

                if (plainFact.isLiteralData(message))
                {
                    processedMessage = true;
                    try {
                        // Passing true keeps writePGPToAES from logging failures at error level.
                        writePGPToAES(message, plainFact, bufferSize, writer, aesPassword, lineLength, true);
                    } catch (FilerException ex) {
                        writer.close();
                        throw ex;
                    } catch (Exception ex) {
                        writer.close();
                        logger.debug("Failed to write the error file.", ex);
                        throw new FilerException(FilerError.DecryptionError, "Failed to write the error file.", ex);
                    }
                    break;
                }

                if (plainFact.isOnePassSignatureList(message))
                    exceptionMsg = "encrypted message contains a signed message - not literal data.";
                else
                    exceptionMsg = "message is not a simple encrypted file - type unknown.";

                logger.debug(exceptionMsg);
                message = plainFact.nextObject();
            }

            // With no literal packet, the last recorded reason is thrown. If the stream held no
            // objects at all, exceptionMsg is still null and the exception has no message.
            if (! processedMessage)
            {
                logger.debug(exceptionMsg);
                throw new FilerException(FilerError.DecryptionError, exceptionMsg);
            }

            // An empty result is returned as null rather than as an empty string.
            if (writer.toString().equals(""))
                return null;
            return writer.toString();
        }
        catch (IOException ex)
        {
            logger.debug("Failed to convert the error file", ex);
            throw new FilerException(FilerError.DecryptionError, "Failed to convert the error file", ex);
        }
        finally
        {
            processor.closePGPStreams();
        }
    }

    private FileHeader createFileHeader(int lineLength)
    {
        FileHeader header = new FileHeader();
        // Marks the batch as closed and carries the record length that the writers use when
        // creating the output file.
        header.setBatchClosed(true);
        header.setLineLength(lineLength);
        return header;
    }

    private void validateKeyConfig(ConfigurationData configData, boolean decrypt) throws FilerException
    {
        boolean isError = false;
        StringBuffer msg = new StringBuffer("The following fields are null and must be set in the ConfigurationData: ");
        // Decryption requires PGPMerchantPrivateKey and reports DecryptionError; encryption
        // requires PGPServerPublicKey and reports EncryptionError. Only a null field counts as
        // missing, and the message names that one field after the prefix.
        if (decrypt) {
            if (configData.getField("PGPMerchantPrivateKey") == null)
            {
                msg.append("PGPMerchantPrivateKey");
                isError = true;
            }
            if (isError) {
                logger.error(msg.toString());
                throw new FilerException(FilerError.DecryptionError, msg.toString());
            }
        } else {
            if (configData.getField("PGPServerPublicKey") == null)
            {
                msg.append("PGPServerPublicKey");
                isError = true;
            }
            if (isError) {
                logger.error(msg.toString());
                throw new FilerException(FilerError.EncryptionError, msg.toString());
            }
        }
    }

    private InputStream getPrivateKey(File keyFile) throws FilerException
    {
        try {
            // A given key file is tried first. If the processor cannot open it, the FilerException
            // is swallowed and the configured key is used instead.
            if (keyFile != null) {
                try {
                    return processor.createInputStream(keyFile);
                } catch (com.alrovel.cms.sdk.filer.FilerException ex) {
                    // can't read the given file - fall back to the configured key
                }
            }
            String keyName = configData.getField("PGPMerchantPrivateKey");
            // The configured key name is resolved to a path in the "config" location; a null path
            // throws FileNotFound naming the module.
            String path = factory.getFilePath(keyName, "config");
            if (path == null)
            {
                String msg = "The private key could not be found for [" + mod.toString() + "]";
                logger.error(msg);
                throw new FilerException(FilerError.FileNotFound, msg);
            }
            UtilsWrapperIF utils = factory.makeUtilsWrapper();
            // The utilities wrapper is asked for the key stream first, and a null result falls
            // back to opening the path as a plain file.
            InputStream in = utils.getKeyInputStream(path);

            if (in == null)
                return processor.createInputStream(new File(path));
            return in;
        }
        catch (FilerException ex)
        {
            throw ex;
        }
        catch (DispatcherException ex)
        {
            // Dispatcher failures while resolving or opening the key become DecryptionError,
            // keeping the module name in the message.
            String msg = "Private key file not found for [" + mod.toString() + "]";
            logger.error(msg, ex);
            throw new FilerException(FilerError.DecryptionError, msg, ex);
        }
    }

    private InputStream getPublicKey(File keyFile) throws FilerException
    {
       try {
            // Same fallback as getPrivateKey: an unreadable given file is ignored in favour of the
            // configured PGPServerPublicKey.
            if (keyFile != null) {
                try {
                    return factory.makeFileInputStream(keyFile);
                } catch (FileNotFoundException ex) {
                    // can't read the given file - fall back to the configured key
                }
            }
            String keyName = configData.getField("PGPServerPublicKey");
            String path = factory.getFilePath(keyName, "config");
            if (path == null)
            {
                String msg = "The CPS PGP public key could not be found for [" + mod.toString() + "]";
                logger.error(msg);
                throw new FilerException(FilerError.EncryptionError, msg);
            }
            // The factory's stream for the path is preferred, with a direct file stream used when
            // it returns null.
            InputStream in = factory.getFileAsInputStream(path);

            if (in == null)
                return factory.makeFileInputStream(new File(path));

            return in;
        }
        catch (FileNotFoundException ex)
        {
            // Every failure here is EncryptionError, so callers on the decryption path retype it
            // themselves.
            String msg = "The CPS PGP public key could not be found for [" + mod.toString() + "]";
            logger.error(msg, ex);
            throw new FilerException(FilerError.EncryptionError, msg, ex);
        }
    }

    private PGPPrivateKeyIF findSecretKey(InputStream keyIn, long keyID, String passphrase) throws FilerException
    {
        char[] pass = null;
        // A null passphrase is passed on as an empty char array, so keys without a passphrase can
        // still be unlocked.
        if (passphrase == null)
            pass = new char[0];
        else
            pass = passphrase.toCharArray();

        return processor.findSecretKey(keyIn, keyID, pass);
    }

    private void writePGPToAES(Object message, PGPObjectFactoryIF pgpFactory, int bufferSize,
        FileWriterIF writer, String aesPassword, int lineLength, boolean isErrorFile) throws IOException, FilerException
    {
        InputStream pgpInputStream = pgpFactory.getLiteralDataInputStream(message);
        String buff = "";
        InputStream unc = null;
        FilerException exception = null;

        try {
            // The literal stream is buffered, then decoded to chars with the platform default
            // charset.
            unc = processor.makeBufferedInputStream(pgpInputStream, bufferSize);
            InputStreamReader reader = new InputStreamReader(unc);

            int bytesRead = 0;
            char[] buffer = new char[bufferSize];
            // Chars read are appended to buff, and chunks of lineLength - 1 chars are cut off
            // while enough remain. With lineLength 251, reading 600 chars writes two 250-char
            // records and carries 100 chars forward.
            while ((bytesRead = reader.read(buffer)) != -1) {
                buff = Utils.concat(buff, new String(buffer, 0, bytesRead));
                String line = "";

                while (buff.length() >= lineLength - 1)
                {
                    line = buff.substring(0, lineLength - 1);
                    // Each CR LF inside a chunk becomes a single CR, so such a record is one char
                    // shorter per pair. A pair split across two chunks is not joined.
                    line = line.replace("\r\n", "\r");
                    buff = buff.substring(lineLength - 1);
                    writer.writeRecord(line.getBytes());
                }
            }

        } catch (Exception ex) {
            if (! isErrorFile)
                logger.error("Failed to convert PGP to AES.", ex);
            exception = new FilerException(FilerError.DecryptionError, "Failed to convert PGP to AES.", ex);
        } finally {
            if (unc != null)
                unc.close();
            if (exception != null)
                throw exception;
        }

        // The remaining chars, shorter than a full chunk, are written as one last record without
        // the CR LF replacement.
        if (buff.length() > 0)
            writer.writeRecord(buff.getBytes());
        if (writer.getRecordTerminator() != null)
            writer.writeRecord(writer.getRecordTerminator());
        // The writer is closed here, so callers that close it again on their own paths close it a
        // second time.
        writer.close();
    }

    @Override
    public void convertTextFileTo(FileReaderIF inFile, File pgpFile, File keyFile) throws FilerException {
        // Requires PGPServerPublicKey in the configuration and selects the key the same way
        // convertTo does.
        validateKeyConfig(configData, false);
        try {
            PGPPublicKeyIF key = null;
            if (keyFile == null)
                key = processor.getPublicKey(mod);
            else {
                try {
                    key = processor.readPublicKey(keyFile);
                } catch (java.io.FileNotFoundException ex) {
                    String msg = "Public key file not found.";
                    logger.error(msg, ex);
                    throw new FilerException(FilerError.EncryptionError, msg, ex);
                }
            }

            // Only sizes the 129-byte buffer passed to the output stream; the text records are
            // written at their own length.
            int lineLength = 128;   // an arbitrary length

            byte[] buffer = new byte[lineLength + 1];
            OutputStream armoredOut = processor.makePGPOutputStream(pgpFile, key, 'b', inFile.getFile(), buffer);
            writeTextFile(armoredOut, inFile);
        }
        catch (FilerException ex) {
            // A FilerException is rethrown unchanged, and the PGP streams are closed in finally
            // either way.
            throw ex;
        }
        finally
        {
            processor.closePGPStreams();
        }
    }


    private void writeTextFile(OutputStream out, FileReaderIF inFile) throws FilerException {
        FilerException exception = null;

        try {
            // Unlike convertTo, no newline is added, so records are written exactly as the reader
            // returns them, encoded with the platform default charset.
            while(inFile.hasNextRecord())       //  write from the text file to the PGP file
            {
                StringBuilder line = new StringBuilder(new String(inFile.getNextRecord()));
                out.write(line.toString().getBytes());
            }
        }
        catch (FilerException ex) {
            // Reader FilerExceptions are logged and rethrown unchanged; other failures become
            // EncryptionError.
            logger.error("Failed to write the text file.", ex);
            exception = ex;
        }
        catch (Exception ex) {
            logger.error("Failed to convert text file.", ex);
            exception = new FilerException(FilerError.EncryptionError, "Failed to convert text file.", ex);
        }
        finally
        {
            // The input reader is closed on every path. The output stream is left open here, and
            // convertTextFileTo calls closePGPStreams after this method returns.
            inFile.close();
            if (exception != null)
                throw exception;
        }
    }
}
