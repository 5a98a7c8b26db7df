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
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.NoSuchProviderException;
import java.security.SignatureException;
import java.util.Iterator;

import org.apache.logging.log4j.Logger;
import org.bouncycastle.openpgp.PGPException;

/**
 * A utility class used to convert AES encrypted files to PGP and
 * PGP encrypted files to AES.
 * 
 */
public class PGPFileConverter implements FileConverterIF {
	private ConfigurationData configData = null;
	private DispatcherFactoryIF factory = null;
	private CommModule mod = null;
	private Logger logger = null;
	private boolean verifySignature = false;
	// The output kind convertFrom was asked for; writeCompressedData writes the same kind.
	private boolean isAES = true;
	private PGPEncryptionProcessor processor = null;
	private boolean logRawData = false;
	/**
	 * Read size, in bytes, for error files.
	 */
	private final int MAX_ERROR_FILE_SIZE = 1024;

	/**
	 * A small class used to store the arguments to the prepToDecrypt()
	 * method.
	 *
	 */
	private class DecryptArgs {
		public File pgpFile = null;
		public File aesFile = null;
		public File keyFile = null;
		public String aesPassword = null;
		public String passPhrase = null;
		public int lineLength = 0;
		public int bufferSize = 0;
		/**
		 * False leaves failures in prepToDecrypt unlogged; they are still thrown.
		 */
		public boolean logErrors = false;
	}

	/**
	 * Constructor.
	 * 
	 * @param configData
	 *            Config data for the current module.
	 * @param factory
	 *            Needed for logging and to create other objects.
	 * @throws DispatcherException
	 *             If the factory fails.
	 */
	public PGPFileConverter(ConfigurationData configData, DispatcherFactoryIF factory) throws DispatcherException {
		mod = configData.getProtocol();
		this.configData = configData;
		this.factory = factory;
		logger = factory.getEngineLogger();
		processor = factory.makePGPEncryptionProcessor(logger, configData);
		// Both flags are read once here. Later changes to the configuration are not seen by this
		// instance.
		verifySignature = configData.getBooleanField("VerifyPGPSignature");
		logRawData = configData.getBooleanField("LogRawData");
	}

	/**
	 * Converts an AES encrypted file to a PGP File. The public key
	 * used to encrypt the data is taken from the processor for the
	 * current module.
	 * 
	 * @param filerReader
	 *            Used to read the merchant's file
	 * @param pgpFileFilepath
	 *            The filepath of the resulting PGP file
	 * @exception FilerException
	 *                Thrown if anything goes wrong in the process
	 */
	@Override
	public void convertTo(FileReaderIF filerReader, String pgpFileFilepath) throws FilerException {
		convertTo(filerReader, new File(pgpFileFilepath), null);
	}

	/**
	 * Converts an AES encrypted file to a PGP File. If no key file is
	 * given, the public key used to encrypt the data is taken from the
	 * processor for the current module.
	 * 
	 * @param filerReader
	 *            The reader used to read the AES encrypted file.
	 * @param pgpFile
	 *            The location to write the PGP file to.
	 * @param keyFile
	 *            If not null this is the public key file used to encrypt
	 *            the data. If null the key is fetched from the processor.
	 * @exception FilerException
	 *                Thrown if anything goes wrong in the process
	 */
	@Override
	public void convertTo(FileReaderIF filerReader, File pgpFile, File keyFile) throws FilerException {
		// Fails with EncryptionError when PGPServerPublicKey is unset, even if keyFile is given.
		validateKeyConfig(configData, false);

		FilerException exception = null;
		try {
			PGPPublicKeyIF key = null;
			if (keyFile == null)
				key = processor.getPublicKey(mod);
			else
				key = readPublicKey(keyFile);
			// Without a file header the whole file length serves as the line length; with one, the
			// header's record length is used. The buffer is one byte longer, so a 120-byte line
			// gets a 121-byte buffer.
			int lineLength = (int) filerReader.getFile().length();
			if (filerReader.getFileHeader() != null)
				lineLength = filerReader.getFileHeader().getLineLength();
			byte[] buffer = new byte[lineLength + 1];
			OutputStream pgpOutStream = processor.makePGPOutputStream(pgpFile, key, 'b',
					filerReader.getFile(), buffer);
			// Write the records from the AES file to the PGP encrypted stream
			while (filerReader.hasNextRecord()) {
				StringBuilder line = new StringBuilder(new String(filerReader.getNextRecord()));

				// Each record is terminated with a newline
				line.append('\n');
				byte[] lineBytes = line.toString().getBytes();
				pgpOutStream.write(lineBytes, 0, lineBytes.length);
			}
		} catch (FilerException ex) {
			// A FilerException keeps its own error code; anything else becomes EncryptionError.
			exception = ex;
		} catch (Exception ex) {
			logger.error("Failed to encrypt file to PGP.", ex);
			exception = new FilerException(FilerError.EncryptionError, "Failed to encrypt file to PGP.", ex);
		} finally {
			// The PGP streams are closed before any held exception is rethrown, so they are closed
			// on both paths.
			processor.closePGPStreams();
			if (exception != null) {
				throw exception;
			}
		}
	}

	private PGPPublicKeyIF readPublicKey(File keyFile) throws FilerException {
		PGPPublicKeyIF key = null;
		try {
			key = processor.readPublicKey(keyFile);
		} catch (java.io.FileNotFoundException ex) {
			logger.error("Public key file not found.", ex);
			throw new FilerException(FilerError.EncryptionError, "Public key file not found.", ex);
		}
		return key;
	}

	/**
	 * Converts a PGP encrypted file to an AES file. The secret key
	 * used to decrypt the data is named by the ConfigurationData field
	 * "PGPMerchantPrivateKey" and is looked up in the "config" path.
	 * 
	 * @param pgpFileFilepath
	 *            Filepath of the PGP file
	 * @param aesFileFilepath
	 *            Filepath of the resulting AES file
	 * @exception FilerException
	 *                Thrown if anything goes wrong during the process
	 * @exception DispatcherException
	 *                Thrown if the factory fails
	 */
	@Override
	public void convertFrom(String pgpFileFilepath, String aesFileFilepath)
			throws FilerException, DispatcherException {
		convertFrom(new File(pgpFileFilepath), new File(aesFileFilepath), null);
	}

	/**
	 * Writes compressed or signed PGP data to the AES file, or as text when convertFrom was
	 * asked for text.
	 * @param object The PGP object to write
	 * @param aesFile Filepath of the resulting AES file
	 * @param lineLength The length of each "record" (including
	 *                   carriage return character)
	 * @param aesPassword  The password used to encrypt the AES file.
	 * @param bufferSize The buffer size.
	 * @param fact The current factory
	 * @throws FilerException thrown if an error occurs
	 * @throws DispatcherException thrown if an error occurs
	 */
	public void writeCompressedData(Object object,
			File aesFile,
			int lineLength,
			String aesPassword,
			int bufferSize,
			PGPObjectFactoryIF fact) throws FilerException, DispatcherException {
		FileWriterIF writer = null;
		Object obj = object;
		PGPObjectFactoryIF comFact = fact;
		FilerException exception = null;
		try {
			writer = isAES ? factory.makeFileWriter(configData) : factory.makeTextFileWriter(aesFile, "Response");
			// The file is created with its header before the content is known, so it exists even
			// if decoding then fails.
			writer.createFile(aesFile, aesPassword, createFileHeader(lineLength));
			// Unwraps one level of compression. Literal data inside is written at once, while a
			// one-pass signature list inside falls through to the check below.
			if (comFact.isCompressedData(obj)) {
				comFact = processor.makeObjectFactory(comFact.getCompressedDataInputStream(obj));
				obj = comFact.nextObject();
				if (comFact.isLiteralData(obj)) {
					writePGPToAES(obj, comFact, bufferSize, writer, lineLength, false);
				}
			}
			// Also reached directly when convertFrom passes an uncompressed one-pass signature
			// list. An object that is neither leaves a file holding only its header.
			if (comFact.isOnePassSignatureList(obj)) {
				writeOnePassSignatureFile(obj, comFact, writer, bufferSize, lineLength);
			}
		} catch (FilerException ex) {
			exception = ex;
		} catch (Exception ex) {
			logger.error("Failed to write compressed data to the file.", ex);
			exception = new FilerException(FilerError.DecryptionError,"Failed to write compressed data to the file.", ex);
		} finally {
			if (writer != null) {
				writer.close();
			}
			if (exception != null) {
				throw exception;
			}
		}
	}

	private void writeOnePassSignatureFile(Object obj,
			PGPObjectFactoryIF comFact,
			FileWriterIF writer,
			int bufferSize,
			int lineLength)
	throws FilerException, IOException, PGPException, NoSuchProviderException, SignatureException {
		// Without signature verification the literal data is written directly
		if (writeWithoutVerifying(comFact, bufferSize, writer, lineLength)) {
			return;
		}

		PGPOnePassSignatureIF ops = comFact.getOnePassSignature(obj);
		Object literalObj = comFact.nextObject();
		InputStream dIn = comFact.getLiteralDataInputStream(literalObj);
		InputStream pubKey = safelyGetPublicKey(dIn);
		try {
			PGPPublicKeyIF key = processor.getPublicKey(pubKey, ops.getKeyID());
			// The key read from PGPServerPublicKey must carry the same key ID as the one-pass
			// signature. Otherwise the file is refused before any data is read.
			if (key == null || key.getKeyID() != ops.getKeyID()) {
				logger.error("Failed to verify the signature");
				throw new FilerException(FilerError.DecryptionError,"Failed to verify the signature");
			}

			// "BC" names the Bouncy Castle provider, which must be registered for initVerify to
			// succeed.
			ops.initVerify(key, "BC");
			StringBuilder buff = new StringBuilder(bufferSize);
			writeTheRecord(dIn, buff, ops, bufferSize, writer);
			// Writes the final partial chunk before the terminator is appended.
			if (buff.length() > 0) {
				writer.writeRecord(new String(buff).getBytes(StandardCharsets.ISO_8859_1));
				buff.delete(0, buff.length());
			}
			if (writer.getRecordTerminator() != null) {
				writer.writeRecord(writer.getRecordTerminator());
			}
			Object sigList = comFact.nextObject();
			// The signature list follows the literal data in the stream. It can only be read and
			// checked after every byte has been passed to ops.update.
			if (!ops.verify(sigList)) {
				logger.error("Failed to verify the signature");
				throw new FilerException(FilerError.DecryptionError,"Failed to verify the signature");
			}
		} finally {
			dIn.close();
			if (pubKey != null)
				pubKey.close();
		}
	}

	private boolean writeWithoutVerifying(PGPObjectFactoryIF comFact,
			int bufferSize,
			FileWriterIF writer,
			int lineLength) throws IOException, FilerException {
		if (!verifySignature) {
			Object nextObj = comFact.nextObject();
			if (comFact.isLiteralData(nextObj)) {
				writePGPToAES(nextObj, comFact, bufferSize, writer, lineLength, false);
				return true;
			}
			// The writer is closed before throwing; writeCompressedData closes it again in its
			// finally block.
			writer.close();
			logger.error("Unexpected PGP data format withing the signed data");
			throw new FilerException(FilerError.DecryptionError,"Unexpected PGP data format withing the signed data");
		}
		return false;
	}

	private void writeTheRecord(InputStream dIn,
			StringBuilder buff,
			PGPOnePassSignatureIF ops,
			int bufferSize,
			FileWriterIF writer) throws SignatureException, IOException, FilerException {
		int ch;
		// Each byte becomes one char, so buff.length() counts bytes. Records here are cut at
		// bufferSize, not at lineLength.
		while ((ch = dIn.read()) >= 0) {
			buff.append((char) ch);
			ops.update((byte)ch);
			if (buff.length() == bufferSize) {
				writer.writeRecord(new String(buff).getBytes(StandardCharsets.ISO_8859_1));
				buff.delete(0, buff.length());
			}
		}
	}

	private InputStream safelyGetPublicKey(InputStream dIn) throws IOException, FilerException {
		try {
			// Passing null means the key named by PGPServerPublicKey is used.
			return getPublicKey(null);
		} catch (FilerException ex) {
			try {
				dIn.close();
			} catch (Exception e) {}
			logger.error("Failed to verify the signature");
			// getPublicKey reports EncryptionError, and on this decryption path the error is
			// retagged as DecryptionError. dIn is closed first, and a failure while closing it is
			// ignored.
			ex.setError(FilerError.DecryptionError);
			throw ex;
		}
	}

	private PGPObjectFactoryIF prepToDecrypt(DecryptArgs decArgs) throws DispatcherException, FilerException {
		PGPObjectFactoryIF keyFactory = processor.makeObjectFactory(decArgs.pgpFile);
		PGPObjectFactoryIF plainFact = null;
		FilerException exception = null;
		try {
			Object o = keyFactory.nextObject();
			// If the first object is compressed data, the file is not encrypted. It is written to
			// aesFile at once and null is returned, which callers must take to mean the output is
			// already done.
			if (keyFactory.isCompressedData(o)) {
				writeCompressedData(o,
						decArgs.aesFile,
						decArgs.lineLength,
						decArgs.aesPassword,
						decArgs.bufferSize,
						keyFactory);
				return null;
			}
			// If the first object is not the encrypted data list, one object is skipped and the
			// next is used.
			if (!keyFactory.isEncryptedDataList(o)) {
				o = keyFactory.nextObject();
			}
			// Only a missing object is reported as InvalidFileType.
			if (o == null) {
				if (decArgs.logErrors) {
					logger.error("The file is not PGP encrypted.");
				}
				throw new FilerException(FilerError.InvalidFileType,"The file is not PGP encrypted.");
			}
			Iterator<?> it = keyFactory.getIterator(o);
			PGPPrivateKeyIF sKey = null;
			Object pbe = null;
			// Tries each encrypted-data object until one names a key ID found in the private key
			// ring. The key source is reopened on every pass because findSecretKey reads the
			// stream it is given.
			while (sKey == null && it.hasNext()) {
				InputStream keyIn = getPrivateKey(decArgs.keyFile);
				try {
					pbe = it.next();
					sKey = findSecretKey(
							keyIn,
							keyFactory.getPublicDataKeyID(pbe),
							decArgs.passPhrase);
				} finally {
					keyIn.close();
				}
			}
			if (sKey == null) {
				if (decArgs.logErrors) {
					logger.error("Failed to find the secret key. Make sure PGP private key/passphrase is accurate");
				}
				throw new FilerException(FilerError.DecryptionError,"Failed to find the secret key. Make sure PGP private key/passphrase is accurate");
			}

			// pbe is the object whose key ID matched, so it is the one decrypted with sKey.
			InputStream clear = keyFactory.getDecryptDataStream(pbe, sKey, "BC");
			plainFact = processor.makeObjectFactory(clear);
		} catch (FilerException ex) {
			exception = ex;
		} catch (Exception ex) {
			// logErrors is false for error files, so their decryption failures are thrown without
			// being logged.
			if (decArgs.logErrors) {
				logger.error("Failed to decrypt the file.", ex);
			}
			exception = new FilerException(FilerError.DecryptionError,"Failed to decrypt the file.", ex);
		} finally {
			if (exception != null) {
				throw exception;
			}
		}
		return plainFact;
	}

	/**
	 * Converts a PGP encrypted file to an AES file. The secret key
	 * used is passed in() as well.
	 * 
	 * @param pgpFile
	 *            Filepath of the PGP file
	 * @param aesFile
	 *            Filepath of the resulting AES file
	 * @param keyFile
	 *            This is the private key used to decrypt the data. If
	 *            null, the data is fetched from the config object.
	 * @exception FilerException
	 *                Thrown if anything goes wrong during the process
	 * @exception DispatcherException
	 *                Thrown if the factory fails
	 */
	@Override
	public void convertFrom(File pgpFile, File aesFile, File keyFile) throws FilerException, DispatcherException {
		convertFrom(pgpFile, aesFile, keyFile, true);
	}

	/**
	 * Converts a PGP encrypted file to an AES file. The secret key
	 * used is passed in() as well. If the data is to be written
	 * as general text data (to a local file) use the TextFileWriter.
	 * 
	 * @param pgpFile
	 *            Filepath of the PGP file
	 * @param aesFile
	 *            Filepath of the resulting AES file
	 * @param keyFile
	 *            This is the private key used to decrypt the data. If
	 *            null, the data is fetched from the config object.
	 * @param isAES True if this is an AES file.
	 * @exception FilerException
	 *                Thrown if anything goes wrong during the process
	 * @exception DispatcherException
	 *                Thrown if the factory fails
	 */
	@Override
	public void convertFrom(File pgpFile, File aesFile, File keyFile, boolean isAES) throws FilerException, DispatcherException {
		this.isAES = isAES;
		String aesPassword = configData.getField("SubmissionFilePassword");
		String passPhrase = configData.getField("PGPMerchantPassPhrase");
		int lineLength = getLineLength();
		// Reads 64 KiB at a time; records are still cut at lineLength.
		int bufferSize = 65536;
		PGPObjectFactoryIF plainFact = null;

		FilerException exception = null;
		try {
			DecryptArgs args = new DecryptArgs();
			args.pgpFile = pgpFile;
			args.aesFile = aesFile;
			args.keyFile = keyFile;
			args.aesPassword = aesPassword;
			args.passPhrase = passPhrase;
			args.lineLength = lineLength;
			args.bufferSize = bufferSize;
			// Decryption failures are logged on this path; convertErrorFrom leaves logErrors
			// false.
			args.logErrors = true;
			plainFact = prepToDecrypt(args);
			// Null means prepToDecrypt found unencrypted compressed data and has already written
			// aesFile.
			if (plainFact == null) return;

			Object message = plainFact.nextObject();
			FileWriterIF writer = null;
			if (isAES) {
				writer = factory.makeFileWriter(configData);
			} else {
				writer = factory.makeTextFileWriter(aesFile, "Response");
			}
			writer.createFile(aesFile, aesPassword, createFileHeader(lineLength));
			// Compressed data and one-pass signature lists both go to writeCompressedData, which
			// handles either.
			if (plainFact.isLiteralData(message)) {
				writeLiteralData(message, plainFact, bufferSize, writer, lineLength);
			} else if (plainFact.isCompressedData(message)) {
				writer.close();
				writeCompressedData(message, aesFile, lineLength, aesPassword, bufferSize, plainFact);
			} else if (plainFact.isOnePassSignatureList(message)) {
				writer.close();
				writeCompressedData(message, aesFile, lineLength, aesPassword, bufferSize, plainFact);
			} else {
				writer.close();
				String msg = "message is not a simple encrypted file - type unknown.";
				logger.error(msg);
				throw new FilerException(FilerError.DecryptionError, msg);
			}
		} catch (FilerException ex) {
			exception = ex;
		} catch (IOException ex) {
			logger.error("Failed to convert the file.", ex);
			exception = new FilerException(FilerError.DecryptionError, "Failed to convert the file.", ex);
		} finally {
			// Runs on success and failure, and before any held exception is rethrown.
			processor.closePGPStreams();
			if (exception != null)
				throw exception;
		}
	}

	private void writeLiteralData(Object message, PGPObjectFactoryIF plainFact, int bufferSize, FileWriterIF writer, int lineLength) throws FilerException {
		FilerException exception = null;
		try {
			writePGPToAES(message, plainFact, bufferSize, writer, lineLength, false);
		} catch (FilerException ex) {
			exception = ex;
		} catch (Exception ex) {
			logger.error("Failed to write the error file.", ex);
			exception = new FilerException(FilerError.DecryptionError, "Failed to write the error file.", ex);
		} finally {
			try {
				writer.close();
			} catch (Exception e) {
			}
			if (exception != null) {
				throw exception;
			}
		}
	}

	private int getLineLength() throws FilerException {
		BatchConverterIF converter = null;
		try {
			converter = factory.makeBatchConverter(configData);
			// The batch record length is used as lineLength, terminator included.
			return converter.getBatchRecordLength();
		} catch (ConverterException ex) {
			logger.error("Failed to create converter.", ex);
			throw new FilerException(FilerError.InitializationFailure,"Failed to create converter.", ex);
		}
	}

	/**
	 * Converts a PGP header error file to a String. If the bytes to be
	 * converted cannot be decrypted a FilerException will be thrown.
	 * 
	 * @param pgpFileFilepath
	 *            Filepath of the PGP error file.
	 * @return The plaintext of the converted file. This can be null if
	 *         nothing was written from the decrypted data. The caller
	 *         must handle null return values.
	 * @exception FilerException
	 *                Thrown if anything goes wrong during the decryption
	 *                process
	 * @exception DispatcherException
	 *                Thrown if the factory fails.
	 */
	@Override
	public String convertErrorFrom(String pgpFileFilepath) throws FilerException, DispatcherException {
		return convertErrorFrom(new File(pgpFileFilepath), null);
	}

	/**
	 * Converts a PGP header error file to a String. If the bytes to be
	 * converted cannot be decrypted a FilerException will be thrown.
	 * 
	 * @param pgpFile
	 *            The underlying pgpFile file.
	 * @param keyFile If not null this is the private key used to decrypt
	 *                the data.
	 * @return The plaintext of the converted file. This can be null if
	 *         nothing was written from the decrypted data. The caller
	 *         must handle null return values.
	 * @exception FilerException
	 *                Thrown if anything goes wrong during the decryption
	 *                process
	 * @exception DispatcherException
	 *                Thrown if the factory fails.
	 */
	@Override
	public String convertErrorFrom(File pgpFile, File keyFile) throws FilerException, DispatcherException {
		// Fails with DecryptionError when PGPMerchantPrivateKey is unset, even if keyFile is
		// given.
		validateKeyConfig(configData, true);

		String aesPassword = configData.getField("SubmissionFilePassword");
		String passPhrase = configData.getField("PGPMerchantPassPhrase");
		int lineLength = getLineLength();
		// Error files are read 1024 bytes at a time.
		int bufferSize = MAX_ERROR_FILE_SIZE;
		PGPObjectFactoryIF plainFact = null;
		BufferFileWriter writer = null;

		try {
			DecryptArgs args = new DecryptArgs();
			args.pgpFile = pgpFile;
			// aesFile stays null; the plaintext goes to a BufferFileWriter instead.
			args.keyFile = keyFile;
			args.aesPassword = aesPassword;
			args.passPhrase = passPhrase;
			args.lineLength = lineLength;
			args.bufferSize = bufferSize;
			plainFact = prepToDecrypt(args);
			if (plainFact == null)
				throw new FilerException(FilerError.DecryptionError, "encrypted message contains compressed data - not literal data.");
			writer = new BufferFileWriter();
			Object message = plainFact.nextObject();
			boolean processedMessage = false;
			String exceptionMsg = null;
			// Objects that are not literal data are skipped. The first literal data object is
			// written and the loop stops.
			while (message != null) {
				if (plainFact.isLiteralData(message)) {
					processedMessage = true;
					writeLiteralErrorData(message, plainFact, bufferSize, writer, lineLength);
					break;
				} else if (plainFact.isOnePassSignatureList(message)) {
					exceptionMsg = "encrypted message contains a signed message - not literal data.";
					logger.debug(exceptionMsg);
				} else {
					exceptionMsg = "message is not a simple encrypted file - type unknown.";
					logger.debug(exceptionMsg);
				}
				message = plainFact.nextObject();
			}
			// If no literal data was found, the message of the last skipped object is used. A
			// plaintext with no objects gives an exception with a null message.
			if (!processedMessage) {
				logger.debug(exceptionMsg);
				throw new FilerException(FilerError.DecryptionError,exceptionMsg);
			}
			// An empty result is returned as null, as the method contract states.
			if (writer.toString().equals("")) {
				return null;
			}
			return writer.toString();
		} catch (IOException ex) {
			logger.debug("Failed to convert the error file", ex);
			throw new FilerException(FilerError.DecryptionError,"Failed to convert the error file", ex);
		} finally {
			processor.closePGPStreams();
		}
	}

	private void writeLiteralErrorData(Object message, PGPObjectFactoryIF plainFact, int bufferSize, FileWriterIF writer, int lineLength) throws FilerException {
		try {
			writePGPToAES(message, plainFact, bufferSize, writer, lineLength, true);
		} catch (FilerException ex) {
			writer.close();
			throw ex;
		} catch (Exception ex) {
			writer.close();
			logger.debug("Failed to write the error file.", ex);
			throw new FilerException(FilerError.DecryptionError, "Failed to write the error file.", ex);
		}
	}

	private FileHeader createFileHeader(int lineLength) {
		FileHeader fh = new FileHeader();
		// Every output file is marked batch-closed and carries the record length it is written
		// with.
		fh.setBatchClosed(true);
		fh.setLineLength(lineLength);
		return fh;
	}

	/**
	 * Makes sure that the key needed for the operation is set: the
	 * private key of the client for decryption, otherwise the public
	 * key of the server.
	 * @param configData The ConfigurationData used.
	 * @param decrypt If true the private key is checked otherwise
	 *                it checks the public key.
	 * @throws FilerException thrown if the key field is not set.
	 */
	private void validateKeyConfig(ConfigurationData configData, boolean decrypt) throws FilerException {
		boolean isError = false;
		StringBuilder msg = new StringBuilder("The following fields are null and must be set in the ConfigurationData: ");
		if (decrypt) {
			// Only checks that the field is set, not that the key it names can be found.
			if (configData.getField("PGPMerchantPrivateKey") == null) {
				isError = true;
				msg.append("PGPMerchantPrivateKey");
			}
			if (isError) {
				logger.error(msg.toString());
				throw new FilerException(FilerError.DecryptionError,msg.toString());
			}
		} else {
			if (configData.getField("PGPServerPublicKey") == null) {
				isError = true;
				msg.append("PGPServerPublicKey");
			}
			if (isError) {
				logger.error(msg.toString());
				throw new FilerException(FilerError.EncryptionError,msg.toString());
			}
		}
	}

	private InputStream getPrivateKey(File keyFile) throws FilerException {
		InputStream in = null;

		try {
			in = getPrivateKeyFromFile(keyFile);
			if (in != null) {
				return in;
			}
			String keyName = configData.getField("PGPMerchantPrivateKey");
			String path = factory.getFilePath(keyName, "config");
			if (path == null) {
				String msg = "The private key could not be found for [" + mod.toString() + "]";
				logger.error(msg);
				throw new FilerException(FilerError.FileNotFound,msg);
			}
			UtilsWrapperIF utils = factory.makeUtilsWrapper();
			in = utils.getKeyInputStream(path);
			if (in != null) {
				return in;
			}
			return processor.createInputStream(new File(path));
		} catch (FilerException ex) {
			throw ex;
		} catch (DispatcherException ex) {
			// Factory failures while locating the key are reported as DecryptionError.
			String msg = "Private key file not found for [" + mod.toString() + "]";
			logger.error(msg, ex);
			throw new FilerException(FilerError.DecryptionError,msg, ex);
		}
	}

	private InputStream getPrivateKeyFromFile(File keyFile) {
		InputStream in = null;
		if (keyFile != null) {
			try {
				in = processor.createInputStream(keyFile);
				return in;
			} catch (FilerException ex) {
				return null;
			}
		}
		return in;
	}

	private InputStream getPublicKey(File keyFile) throws FilerException {
		InputStream in = null;

		try {
			in = getPublicKeyFromFile(keyFile);
			if (in != null) {
				return in;
			}
			String keyName = configData.getField("PGPServerPublicKey");
			String path = factory.getFilePath(keyName, "config");
			if (path == null) {
				String msg = "The CPS PGP public key could not be found for [" + mod.toString() + "]";
				logger.error(msg);
				throw new FilerException(FilerError.EncryptionError,msg);
			}
			in = factory.getFileAsInputStream(path);
			if (in != null) {
				return in;
			}
			return factory.makeFileInputStream(new File(path));
		} catch (FileNotFoundException ex) {
			String msg = "The CPS PGP public key could not be found for [" + mod.toString() + "]";
			logger.error(msg, ex);
			throw new FilerException(FilerError.EncryptionError,msg, ex);
		}
	}

	private InputStream getPublicKeyFromFile(File keyFile) {
		InputStream in = null;
		if (keyFile != null) {
			try {
				in = factory.makeFileInputStream(keyFile);
				return in;
			} catch (FileNotFoundException ex) {
				return null;
			}
		}
		return in;
	}

	/**
	 * <p>
	 * Search a secret key ring collection for a secret key corresponding to keyID if it exists.
	 * <p>
	 *
	 * @param keyIn Input stream containing the private key
	 * @param keyID keyID We are looking for
	 * @param passphrase Passphrase of the private key, or null for none
	 * @return The private key found by the processor
	 * @exception FilerException thrown if the processor fails
	 */
	private PGPPrivateKeyIF findSecretKey(InputStream keyIn, long keyID, String passphrase) throws FilerException {
		char[] pass = null;
		// A null passphrase is passed on as an empty array.
		if (passphrase == null) {
			pass = new char[0];
		} else {
			pass = passphrase.toCharArray();
		}
		return processor.findSecretKey(keyIn, keyID, pass);
	}

	private void writePGPToAES(Object message,
			PGPObjectFactoryIF pgpFactory,
			int bufferSize,
			FileWriterIF writer,
			int lineLength,
			boolean isErrorFile) throws IOException, FilerException {

		InputStream pgpInputStream = pgpFactory.getLiteralDataInputStream(message);
		String buff = "";
		InputStream unc = null;
		FilerException exception = null;
		try {
			unc = processor.makeBufferedInputStream(pgpInputStream, bufferSize);
			int bytesRead = 0;
			byte[] buffer = new byte[bufferSize];
			StringBuilder total = new StringBuilder("");
			while ((bytesRead = unc.read(buffer)) != -1) {
				// Only the first bytesRead characters are kept, because the rest of buffer can
				// still hold data from an earlier, longer read.
				buff = Utils.concat(buff, new String(buffer, 0, bytesRead, StandardCharsets.ISO_8859_1));
				String line = "";
				boolean start = true;
				// Cuts the decoded text into records of lineLength - 1 characters, since
				// lineLength counts the record terminator. A shorter remainder stays in buff and
				// is joined to the next read. With lineLength 121 and a 300-character read, two
				// 120-character records are written and 60 characters carry over.
				while (buff.length() >= (lineLength - 1)) {
					line = buff.substring(0, lineLength - 1);

					// An error file must start with a "Batch Sequence Number" header.
					// If it does not, stop without writing anything further.
					if (start && isErrorFile && !line.startsWith("Batch Sequence Number")) {
						// Returning here skips the leftover write, the terminator and
						// writer.close(). The finally block still closes unc.
						return;
					} else {
						start = false;
					}
					// "\r\n" is replaced before "\n". In the other order "A\r\nB\n" would become
					// "A\r\rB\r" instead of "A\rB\r". Records therefore only ever end lines with
					// "\r".
					line = line.replace("\r\n", "\r");
					line = line.replace("\n", "\r");
					buff = buff.substring(lineLength - 1);
					writer.writeRecord(line.getBytes(StandardCharsets.ISO_8859_1));
					if (logRawData && logger.isDebugEnabled()) {
						total.append(line);
					}
				}
			}
			// The raw-data dump needs both LogRawData and debug logging. total only collects
			// records when both hold.
			if (logRawData && logger.isDebugEnabled()) {
				String nl = System.getProperty("line.separator");
				String mess = nl + "Raw Data:" + nl + Utils.bytesToHexString(total.toString().getBytes()) + nl;
				logger.debug(mess);
			}
		} catch (Exception ex) {
			// Error-file failures are not logged here, but they are still thrown as
			// DecryptionError.
			if (!isErrorFile) {
				logger.error("Failed to convert PGP to AES.", ex);
			}
			exception = new FilerException(FilerError.DecryptionError, "Failed to convert PGP to AES.", ex);
		} finally {
			if (unc != null) {
				unc.close();
			}
			if (exception != null) {
				throw exception;
			}
		}
		// What is left after the last read is shorter than a full record. It is written as a final
		// short record, with the same line-ending rewrite.
		if (buff.length() > 0) {
			String line = new String(buff.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.ISO_8859_1);
			line = line.replace("\r\n", "\r");
			line = line.replace("\n", "\r");
			writer.writeRecord(line.getBytes(StandardCharsets.ISO_8859_1));
		}
		// Only TCP batch output gets the writer's record terminator appended after the data.
		if ((writer.getRecordTerminator() != null) && (configData.getProtocol() == CommModule.TCPBatch)) {

			// TCP batch output ends with the writer's record terminator
			writer.writeRecord(writer.getRecordTerminator());
		}
		// The writer is closed here on the normal path, so callers must not write to it
		// afterwards.
		writer.close();
	}

	/**
	 * Convert a Text file to an encrypted file.
	 * @param inFile The reader used to read the data.
	 * @param pgpFile The location to write the PGP file to.
	 * @param keyFile If not null this is the key used to encrypt
	 *                the data.
	 * @exception FilerException thrown if an error occurs in the filer.
	 */
	@Override
	public void convertTextFileTo(FileReaderIF inFile, File pgpFile, File keyFile) throws FilerException {
		validateKeyConfig(configData, false);

		try {
			PGPPublicKeyIF key = null;
			if (keyFile == null) {
				key = processor.getPublicKey(mod);
			} else {
				key = readPublicKey(keyFile);
			}
			// Text input uses a fixed 128-byte line length, giving a 129-byte buffer.
			int lineLength = 128;
			byte[] buffer = new byte[lineLength + 1];
			OutputStream armoredOut = processor.makePGPOutputStream(pgpFile, key, 'b', inFile.getFile(), buffer);
			writeTextFile(armoredOut, inFile);
		} finally {
			processor.closePGPStreams();
		}
	}

	private void writeTextFile(OutputStream out, FileReaderIF inFile) throws FilerException {
		FilerException exception = null;
		try {
			// Records are written as read, with no newline appended, unlike convertTo.
			while (inFile.hasNextRecord()) {
				StringBuilder line = new StringBuilder(new String(inFile.getNextRecord()));
				byte[] lineBytes = line.toString().getBytes();
				out.write(lineBytes, 0, lineBytes.length);
			}
		} catch (FilerException ex) {
			logger.error("Failed to write the text file.", ex);
			exception = ex;
		} catch (Exception ex) {
			logger.error("Failed to convert text file.", ex);
			exception = new FilerException(FilerError.EncryptionError, "Failed to convert text file.", ex);
		} finally {
			// The reader is closed on success as well as on failure.
			inFile.close();
			if (exception != null) {
				throw exception;
			}
		}
	}
}
