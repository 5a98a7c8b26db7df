/*
 * Wraps Bouncy Castle OpenPGP for the filer: it loads public keys from configuration or files,
 * builds an armored encrypting output stream, opens PGP input for reading through object factories
 * and extracts private keys. Encryption keeps state across calls. makePGPOutputStream stores each
 * layer of its stream chain in fields, and closePGPStreams must be called afterwards to close them
 * innermost first. Raw file streams opened by makeObjectFactory(File) are held in a list and also
 * closed by closePGPStreams. A second makePGPOutputStream call before closing replaces the stored
 * streams.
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

public class BCPGPProcessor implements PGPEncryptionProcessor
{
	private Logger						logger			= null;
	private ConfigurationData			configData		= null;
	/**
	 * These fields hold the stream chain from the latest makePGPOutputStream call, from the outer
	 * file stream inward, and closePGPStreams closes them in reverse order.
	 */
	private OutputStream				pgpOutFile		= null;
	private ArmoredOutputStream			armoredOut		= null;
	private PGPEncryptedDataGenerator	dataGen			= null;
	private PGPLiteralDataGenerator		literalData		= null;
	private OutputStream				pgpEncodedOut	= null;
	private OutputStream				cOut			= null;

	/**
	 * Holds the raw file streams opened by makeObjectFactory(File) so that closePGPStreams can
	 * close them.
	 */
	private List<InputStream>			objectFactories	= null;

	public BCPGPProcessor(Logger logger, ConfigurationData configData)
	{
		this.logger = logger;
		this.configData = configData;
		objectFactories = new ArrayList<>();
	}

	/**
	 * Reads the key file name from the configuration field PGPServerPublicKey and resolves it in
	 * the config area, then returns the first encryption key in that file. The module is used only
	 * in error messages.
	 */
	@Override
	public PGPPublicKeyIF getPublicKey(CommModule mod) throws FilerException
	{
		try
		{
			String keyName = configData.getField("PGPServerPublicKey");
			String path = FileHandler.getFilePath(this, keyName, "config");
			if (path == null)
			{
				String message = "The public key could not be found for [" + mod.toString() + "]";
				logger.error(message);
				throw new FilerException(FilerError.FileNotFound, message);
			}
			else
			{
				InputStream in = null;
				if (path != null)
				{
					in = FileHandler.getFileAsInputStream(this, path);
				}
				// When FileHandler yields no stream for the resolved path, the path is opened
				// directly as a plain file.
				if (in == null)
				{
					in = new FileInputStream(path);
				}
				// The key stream is closed whether parsing returns a key or throws.
				try
				{
					return readPublicKey(in);
				}
				finally
				{
					closeKeyStream(in);
				}
			}
		}
		catch (FileNotFoundException ex)
		{
			// A missing key file raises EncryptionError here, while an unresolved path above
			// raises FileNotFound.
			String message = "Public key file not found for [" + mod.toString() + "]";
			logger.error(message, ex);
			throw new FilerException(FilerError.EncryptionError, message, ex);
		}
	}

	/**
	 * A missing file surfaces as FileNotFoundException to the caller before any key parsing
	 * starts.
	 */
	@Override
	public PGPPublicKeyIF readPublicKey(File file) throws FilerException, FileNotFoundException
	{
		InputStream in = new FileInputStream(file);
		try
		{
			return readPublicKey(in);
		}
		finally
		{
			closeKeyStream(in);
		}
	}

	/**
	 * Parses one public key ring, armored or binary, because getDecoderStream detects which. It
	 * returns the first key flagged for encryption, so a ring with a signing master key and an
	 * encryption subkey yields the subkey. A ring with no encryption key throws EncryptionError.
	 */
	private PGPPublicKeyIF readPublicKey(InputStream in) throws FilerException
	{
		try
		{
			PGPPublicKeyRing pgpPub = new PGPPublicKeyRing(PGPUtil.getDecoderStream(in), new BcKeyFingerprintCalculator());
			Iterator<?> it = pgpPub.getPublicKeys();
			while (it.hasNext())
			{
				PGPPublicKeyIF key = new PGPPublicKeyWrapper((PGPPublicKey) it.next());
				if (key.getPublicKey().isEncryptionKey())
				{
					return key;
				}
			}
		}
		catch (IOException io)
		{
			logger.error("Failed to read public key file.", io);
			throw new FilerException(FilerError.EncryptionError, "Failed to read public key file.", io);
		}
		logger.error("Could not find an encryption key in the key file.");
		throw new FilerException(FilerError.EncryptionError, "Could not find an encryption key in the key file.");
	}

	/**
	 * A close failure is only logged as a warning, so it cannot replace the key or the exception
	 * from the read.
	 */
	private void closeKeyStream(InputStream in)
	{
		try
		{
			in.close();
		}
		catch (IOException ex)
		{
			logger.warn("Failed to close public key file.", ex);
		}
	}

	/**
	 * Chains file, ASCII armor, public-key encryption and literal data, and returns the innermost
	 * stream. The caller writes plaintext to it and must then call closePGPStreams to finish the
	 * packets.
	 */
	@Override
	public OutputStream makePGPOutputStream(File outputFile, PGPPublicKeyIF key, char fileType, File inputFile, byte[] buffer) throws FilerException
	{
		// Cleared first so that a failed open leaves no file stream from an earlier call in
		// pgpOutFile.
		pgpOutFile = null;
		try
		{
			pgpOutFile = new FileOutputStream(outputFile);
		}
		catch (FileNotFoundException ex)
		{
			logger.error("Output file could not be created", ex);
			throw new FilerException(FilerError.EncryptionError, "Output file could not be created", ex);
		}

		try
		{
			armoredOut = new ArmoredOutputStream(pgpOutFile);
			dataGen = new PGPEncryptedDataGenerator(new BcPGPDataEncryptorBuilder(3));
			dataGen.addMethod(new BcPublicKeyKeyEncryptionMethodGenerator(key.getPublicKey()));
			// Opening with a buffer writes the encrypted packet in partial chunks of up to 65536
			// bytes, so the total length need not be known in advance.
			cOut = dataGen.open(armoredOut, new byte[1 << 16]);
			literalData = new PGPLiteralDataGenerator();
			// The literal packet records the input file's name and modification time. The caller's
			// buffer also makes this a chunked stream sized by the buffer's length.
			pgpEncodedOut = literalData.open(cOut, fileType, inputFile.getName(), new Date(inputFile.lastModified()), buffer);
			return pgpEncodedOut;
		}
		catch (Exception ex)
		{
			logger.error("Failed to encrypt file to PGP.", ex);
			throw new FilerException(FilerError.EncryptionError, "Failed to encrypt file to PGP.", ex);
		}
	}

	@Override
	public void closePGPStreams() throws FilerException
	{
		try
		{
			// Main PGP streams:
			if (pgpEncodedOut != null) pgpEncodedOut.close();
			// Innermost first: the literal packet is finished, then the encrypted packet, then the
			// armor trailer is written, and only then is the file closed. Closing an outer stream
			// earlier would cut off the data still waiting in the inner ones.
			if (literalData != null) literalData.close();
			if (cOut != null) cOut.close();
			if (dataGen != null) dataGen.close();
			if (armoredOut != null) armoredOut.close();
			if (pgpOutFile != null) pgpOutFile.close();

			// Object factories, if any:
			for (InputStream stream : objectFactories)
				stream.close();
		}
		catch (IOException e)
		{
			// An IOException from any close skips the closes after it and is rethrown as
			// EncryptionError.
			logger.error("Exception caught while closing streams", e);
			throw new FilerException(FilerError.EncryptionError, "Exception caught while closing streams", e);
		}
	}

	/**
	 * Opens the file and records the raw stream for closePGPStreams, then wraps it like any other
	 * input.
	 */
	@Override
	public PGPObjectFactoryIF makeObjectFactory(File pgpFile) throws FilerException
	{
		InputStream stream = createInputStream(pgpFile);
		objectFactories.add(stream);
		return makeObjectFactory(stream);
	}

	/**
	 * The decoder stream accepts both armored and binary PGP data. A stream passed in here is not
	 * tracked, so the caller closes it.
	 */
	@Override
	public PGPObjectFactoryIF makeObjectFactory(InputStream stream) throws FilerException
	{
		try
		{
			stream = PGPUtil.getDecoderStream(stream);
		}
		catch (IOException ex)
		{
			logger.error("Failed to create input stream.", ex);
			throw new FilerException(FilerError.DecryptionError, "Failed to create input stream.", ex);
		}
		return new PGPObjectFactoryWrapper(new PGPObjectFactory(stream, new BcKeyFingerprintCalculator()));
	}

	/**
	 * A missing file becomes FileNotFound with its absolute path. Unlike most methods here, this
	 * one does not log it.
	 */
	@Override
	public InputStream createInputStream(File file) throws FilerException
	{
		InputStream stream;
		try
		{
			stream = new FileInputStream(file);
		}
		catch (FileNotFoundException ex)
		{
			StringBuffer msg = new StringBuffer("The file ");
			msg.append(file.getAbsolutePath());
			msg.append(" could not be found.");
			throw new FilerException(FilerError.FileNotFound, msg.toString(), ex);
		}
		return stream;
	}

	/**
	 * Searches every secret key ring for keyID and returns null rather than throwing when none has
	 * it. Otherwise the key is unlocked with the passphrase, and any failure, including a wrong
	 * passphrase, becomes DecryptionError.
	 */
	@Override
	public PGPPrivateKeyIF findSecretKey(InputStream keyIn, long keyID, char[] passphrase) throws FilerException
	{
		try
		{
			PGPSecretKeyRingCollection pgpSec = new PGPSecretKeyRingCollection(PGPUtil.getDecoderStream(keyIn), new BcKeyFingerprintCalculator());
			PGPSecretKey pgpSecKey = pgpSec.getSecretKey(keyID);
			if (pgpSecKey == null)
			{
				return null;
			}
			else
			{
				BcPBESecretKeyDecryptorBuilder decBuilder = new BcPBESecretKeyDecryptorBuilder(new BcPGPDigestCalculatorProvider());
				PBESecretKeyDecryptor decryptor = decBuilder.build(passphrase);
				return new PGPPrivateKeyWrapper(pgpSecKey.extractPrivateKey(decryptor));
			}
		}
		catch (Exception ex)
		{
			logger.error("Failed to find the private key.");
			throw new FilerException(FilerError.DecryptionError, "Failed to find the secret key.", ex);
		}
	}

	/**
	 * If no ring holds keyID, the library returns null and the wrapper is built around that null.
	 * IO and PGP exceptions propagate unwrapped, unlike in the other methods.
	 */
	@Override
	public PGPPublicKeyIF getPublicKey(InputStream pubKey, long keyID) throws IOException, PGPException
	{
		PGPPublicKeyRingCollection pgpRing = new PGPPublicKeyRingCollection(PGPUtil.getDecoderStream(pubKey), new BcKeyFingerprintCalculator());
		PGPPublicKey key = pgpRing.getPublicKey(keyID);
		
		return new PGPPublicKeyWrapper(key);
	}

	@Override
	public InputStream makeBufferedInputStream(InputStream pgpInputStream, int bufferSize)
	{
		return new BufferedInputStream(pgpInputStream, bufferSize);
	}

}
