/*
 * Reads PGP public and secret keys and builds the Bouncy Castle stream chains used to encrypt a
 * file and to start decoding one. Encryption is stateful: makePGPOutputStream stores each layer of
 * the chain (file, ASCII armor, CAST5 encrypted data, literal data) in fields. The caller writes
 * plaintext to the returned stream, and closePGPStreams must then close the layers innermost
 * first. File-based object factories register their input streams in a shared list, so the same
 * close call releases them too. Errors are logged and rethrown as FilerException with an
 * encryption, decryption or not-found code.
 */
package com.alrovel.cms.sdk.filer;

import com.alrovel.cms.sdk.common.FileHandler;
import com.alrovel.cms.sdk.configurator.ConfigurationData;
import com.alrovel.cms.sdk.framework.CommModule;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.apache.logging.log4j.Logger;
import org.bouncycastle.bcpg.ArmoredOutputStream;
import org.bouncycastle.openpgp.PGPEncryptedData;
import org.bouncycastle.openpgp.PGPEncryptedDataGenerator;
import org.bouncycastle.openpgp.PGPException;
import org.bouncycastle.openpgp.PGPLiteralDataGenerator;
import org.bouncycastle.openpgp.PGPObjectFactory;
import org.bouncycastle.openpgp.PGPPublicKey;
import org.bouncycastle.openpgp.PGPPublicKeyRing;
import org.bouncycastle.openpgp.PGPPublicKeyRingCollection;
import org.bouncycastle.openpgp.PGPSecretKey;
import org.bouncycastle.openpgp.PGPSecretKeyRingCollection;
import org.bouncycastle.openpgp.PGPUtil;
import org.bouncycastle.openpgp.operator.PBESecretKeyDecryptor;
import org.bouncycastle.openpgp.operator.bc.BcKeyFingerprintCalculator;
import org.bouncycastle.openpgp.operator.bc.BcPBESecretKeyDecryptorBuilder;
import org.bouncycastle.openpgp.operator.bc.BcPGPDataEncryptorBuilder;
import org.bouncycastle.openpgp.operator.bc.BcPGPDigestCalculatorProvider;
import org.bouncycastle.openpgp.operator.bc.BcPublicKeyKeyEncryptionMethodGenerator;

/**
 * The BCPGPProcessor class encapsulates all operations necessary for handling PGP files that use
 * the Bouncy Castle PGP library.
 */
public class BCPGPProcessor implements PGPEncryptionProcessor {

	private Logger logger = null;
	private ConfigurationData configData = null;

	// PGP encryption variables
	private OutputStream pgpOutFile = null;
	/**
	 * With pgpOutFile, these fields hold one encryption chain at a time; another
	 * makePGPOutputStream call overwrites them, so each chain must be closed before the next is
	 * made.
	 */
	private ArmoredOutputStream armoredOut = null;
	private PGPEncryptedDataGenerator dataGen = null;
	private PGPLiteralDataGenerator literalData = null;
	private OutputStream pgpEncodedOut = null;
	private OutputStream cOut = null;
	/**
	 * Input streams opened by makeObjectFactory(File); closePGPStreams closes every one of them.
	 */
	private List<InputStream> objectFactories = null;

	/**
	 * Constructor.
	 * @param logger Logger
	 * @param configData ConfigurationData
	 */
	public BCPGPProcessor(Logger logger, ConfigurationData configData) {
		this.logger = logger;
		this.configData = configData;
		objectFactories = new ArrayList<>();
	}

	@Override
	public PGPPublicKeyIF getPublicKey(CommModule mod) throws FilerException {
		try {
			String keyName = configData.getField("PGPServerPublicKey");

			// The key file name comes from the PGPServerPublicKey setting and is looked up first
			// under config, then under bin; a miss in both throws FileNotFound.
			String path = FileHandler.getFilePath(this, keyName, "config");

			// if the key wasn't in the config directory, maybe it's in the bin directory
			if (path == null) {
				path = FileHandler.getFilePath(this, keyName, "bin");

				if (path == null) {
					String message = "The public key could not be found for [ PGPServerPublicKey ]";
					logger.error(message);
					throw new FilerException(FilerError.FileNotFound, message);
				}
			}

			// A null stream from FileHandler falls back to opening the resolved path directly; a
			// missing file there is reported as EncryptionError below.
			InputStream in = FileHandler.getFileAsInputStream(this, path);
			if (in == null) {
				in = new FileInputStream(path);
			}

			return readPublicKey(in);
		} catch (FileNotFoundException ex) {
			String message = "Public key file not found for [ PGPServerPublicKey ]";
			logger.error(message, ex);
			throw new FilerException(FilerError.EncryptionError, message, ex);
		}
	}

	@Override
	public PGPPublicKeyIF readPublicKey(File file) throws FilerException, FileNotFoundException {
		InputStream in = new FileInputStream(file);

		return readPublicKey(in);
	}

	/**
	 * Extract the PGP public key from this file.
	 * @param in InputStream
	 * @return PGPPublicKey
	 * @throws FilerException
	 */
	@SuppressWarnings("unchecked")
	private PGPPublicKeyIF readPublicKey(InputStream in) throws FilerException {
		FilerException exception = null;
		InputStream istream = null;
		try {
			// The decoder stream accepts both ASCII-armored and binary key data.
			istream = PGPUtil.getDecoderStream(in);
			PGPPublicKeyRing pgpPub = new PGPPublicKeyRing(istream, new BcKeyFingerprintCalculator());

			// we now have a raw public key; now find the encryption key
	        Iterator<org.bouncycastle.openpgp.PGPPublicKey> it = pgpPub.getPublicKeys();
	        PGPPublicKeyIF key;
	        // Returns the first key in ring order that is flagged for encryption, so a ring whose
	        // primary key only signs still succeeds if one of its subkeys can encrypt.
	        while (it.hasNext()) {
	            key = new PGPPublicKeyWrapper(it.next());

	            if (key.getPublicKey().isEncryptionKey()) {
	            	// this is the one!
	            	return key;
	            }
	        }

	        logger.error("Could not find an encryption key in the key file.");
			throw new FilerException(FilerError.EncryptionError, "Could not find an encryption key in the key file.");
		} catch (IOException io) {
			logger.error("Failed to read public key file.", io);
			exception = new FilerException(FilerError.EncryptionError, "Failed to read public key file.", io);
		} catch (FilerException ex) {
			// The no-encryption-key error thrown above lands here so that, like an I/O error, it
			// is rethrown only after the stream has been closed.
			exception = ex;
		} finally {
			try {
				if (istream != null) {
					istream.close();
				}
			} catch (Exception e) {
				// NOP
			}

			if (exception != null) {
				throw exception;
			}
		}

		return null;
	}

	@Override
	public OutputStream makePGPOutputStream(File outputFile, PGPPublicKeyIF key, char fileType,
			File inputFile, byte[] buffer) throws FilerException {
		// Reset first so that a failed open leaves no stream from an earlier chain for
		// closePGPStreams to close.
		pgpOutFile = null;
		try {
			pgpOutFile = new FileOutputStream(outputFile);
		} catch (FileNotFoundException ex) {
			logger.error("Output file could not be created", ex);
			throw new FilerException(FilerError.EncryptionError, "Output file could not be created", ex);
		}

		try {
			// the PGP library will perform the encryption for us
			armoredOut = new ArmoredOutputStream(pgpOutFile);

			dataGen = new PGPEncryptedDataGenerator(new BcPGPDataEncryptorBuilder(PGPEncryptedData.CAST5));
			dataGen.addMethod(new BcPublicKeyKeyEncryptionMethodGenerator(key.getPublicKey()));
			// The 65536-byte buffer (1 << 16) makes the encrypted packet be written in
			// partial-length chunks, so the plaintext size need not be known in advance.
			cOut = dataGen.open(armoredOut, new byte[1 << 16]);

			literalData = new PGPLiteralDataGenerator();
			// The literal packet records the input file's name and last-modified time; fileType is
			// the PGP literal format character the caller passes.
			pgpEncodedOut = literalData.open(cOut, fileType, inputFile.getName(),
					new Date(inputFile.lastModified()), buffer);
		} catch (Exception ex) {
			logger.error("Failed to encrypt file to PGP.", ex);
			throw new FilerException(FilerError.EncryptionError, "Failed to encrypt file to PGP.", ex);
		}

		// Callers write plaintext to this stream and must then call closePGPStreams, which writes
		// the closing packets and the armor trailer.
		return pgpEncodedOut;
	}

	@Override
	public void closePGPStreams() throws FilerException {
		try {
			// Closing runs from innermost to outermost so each layer flushes its trailer into the
			// one beneath before that one closes; an IOException stops the sequence and leaves the
			// later streams open.
			if (pgpEncodedOut != null) {
				pgpEncodedOut.close();
			}

			if (literalData != null) {
				literalData.close();
			}

			if (cOut != null) {
				cOut.close();
			}

			if (dataGen != null) {
				dataGen.close();
			}

			if (armoredOut != null) {
				armoredOut.close();
			}

			if (pgpOutFile != null) {
				pgpOutFile.close();
			}

			// also close all the objectFactory files

			for (InputStream stream : objectFactories) {
				stream.close();
			}
		} catch (IOException e) {
			logger.error("Exception caught while closing streams", e);
			throw new FilerException(FilerError.EncryptionError, "Exception caught while closing streams", e);
		}
	}

	@Override
	public PGPObjectFactoryIF makeObjectFactory(File pgpFile) throws FilerException {
		InputStream stream = createInputStream(pgpFile);
		// Registered so closePGPStreams closes it; the InputStream overload leaves closing to its
		// caller.
		objectFactories.add(stream);

		return makeObjectFactory(stream);
	}

	@Override
	public PGPObjectFactoryIF makeObjectFactory(InputStream stream) throws FilerException {
		InputStream istream = stream;
		try {
			// pgp works by linking readers together rather than opening files directly
			// this decodes the PGP data
			istream = PGPUtil.getDecoderStream(stream);
		} catch (IOException ex) {
			logger.error("Failed to create input stream.", ex);
			throw new FilerException(FilerError.DecryptionError, "Failed to create input stream.", ex);
		}

		// this is the beginning of the decoding chain
		return new PGPObjectFactoryWrapper(new PGPObjectFactory(istream, new BcKeyFingerprintCalculator()));
	}

	@Override
	public InputStream createInputStream(File file) throws FilerException {
		try {
			return new FileInputStream(file);
		} catch (FileNotFoundException ex) {
			StringBuilder msg = new StringBuilder("The file ");
			msg.append(file.getAbsolutePath());
			msg.append(" could not be found.");

			throw new FilerException(FilerError.FileNotFound, msg.toString(), ex);
		}
	}

	@Override
	public PGPPrivateKeyIF findSecretKey(InputStream keyIn, long keyID, char[] passphrase)
			throws FilerException {
		// any failure is remembered and thrown from the finally block once the stream is closed
		FilerException exception = null;
		InputStream istream = null;
		try {
			istream = PGPUtil.getDecoderStream(keyIn);
			PGPSecretKeyRingCollection pgpSec = new PGPSecretKeyRingCollection(istream,
					new BcKeyFingerprintCalculator());

			// get the secret key
            PGPSecretKey pgpSecKey = pgpSec.getSecretKey(keyID);

            // An unknown key ID yields null rather than an error; the finally block still closes
            // the stream.
            if (pgpSecKey == null) {
                return null;
            }

            BcPBESecretKeyDecryptorBuilder decBuilder = new BcPBESecretKeyDecryptorBuilder(new BcPGPDigestCalculatorProvider());
            // The passphrase unlocks the secret key; a wrong one makes extractPrivateKey throw,
            // which is reported as DecryptionError.
            PBESecretKeyDecryptor decryptor = decBuilder.build(passphrase);

    		return new PGPPrivateKeyWrapper(pgpSecKey.extractPrivateKey(decryptor));
		} catch (Exception ex) {
			logger.error("Failed to find the private key.");
			exception = new FilerException(FilerError.DecryptionError, "Failed to find the secret key.", ex);
		} finally {
			try {
				if (istream != null) {
					istream.close();
				}
			} catch (Exception e) {
				// NOP
			}

			if (exception != null) {
				throw exception;
			}
		}

		return null;
	}

	@Override
	public PGPPublicKeyIF getPublicKey(InputStream pubKey, long keyID)
			throws IOException, PGPException {
		// Unlike the other readers, this neither closes pubKey nor wraps errors, so IOException
		// and PGPException reach the caller.
		PGPPublicKeyRingCollection pgpRing = new PGPPublicKeyRingCollection(PGPUtil.getDecoderStream(pubKey),
				new BcKeyFingerprintCalculator());

		PGPPublicKey key = pgpRing.getPublicKey(keyID);

		return new PGPPublicKeyWrapper(key);
	}

	@Override
	public InputStream makeBufferedInputStream(InputStream pgpInputStream, int bufferSize) {
		return new BufferedInputStream(pgpInputStream, bufferSize);
	}

}
