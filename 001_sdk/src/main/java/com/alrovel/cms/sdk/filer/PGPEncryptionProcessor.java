package com.alrovel.cms.sdk.filer;

import com.alrovel.cms.sdk.framework.CommModule;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.bouncycastle.openpgp.PGPException;

/**
 * The PGP operations PGPFileConverter needs: keys, the encrypting output chain and the decoding
 * object factories.
 */
public interface PGPEncryptionProcessor {
	public PGPPublicKeyIF getPublicKey(CommModule mod) throws FilerException;
	public PGPPublicKeyIF readPublicKey(File file) throws FilerException, FileNotFoundException;
	/**
	 * Looks the key up by ID in a key ring collection, for checking a signature.
	 */
	public PGPPublicKeyIF getPublicKey(InputStream pubKey, long keyID) throws IOException, PGPException;
	public OutputStream makePGPOutputStream(File outputFile, PGPPublicKeyIF key, char fileType,
			File inputFile, byte[] buffer) throws FilerException;
	public void closePGPStreams() throws FilerException;
	public PGPObjectFactoryIF makeObjectFactory(File pgpFile) throws FilerException;
	public PGPObjectFactoryIF makeObjectFactory(InputStream stream) throws FilerException;
	public InputStream createInputStream(File file) throws FilerException;
	public PGPPrivateKeyIF findSecretKey(InputStream keyIn, long keyID, char[] passphrase) throws FilerException;
	public InputStream makeBufferedInputStream(InputStream in, int bufferSize);
}
