package com.alrovel.cms.sdk.filer;

import java.io.IOException;
import java.io.InputStream;
import java.security.NoSuchProviderException;
import java.util.Iterator;

import org.bouncycastle.openpgp.PGPException;

/**
 * Walks the packets of a PGP stream. The objects it returns are tested and opened through the
 * is and get methods, so callers need no Bouncy Castle types.
 */
public interface PGPObjectFactoryIF {
	/**
	 * Returns null at the end of the stream.
	 */
	public Object nextObject() throws IOException;

	public boolean isCompressedData(Object obj);
	public boolean isLiteralData(Object obj);
	public boolean isEncryptedDataList(Object obj);
	public boolean isOnePassSignatureList(Object obj);

	public InputStream getCompressedDataInputStream(Object obj) throws PGPException;
	public InputStream getLiteralDataInputStream(Object obj);
	/**
	 * Iterates the encrypted-data entries of an encrypted data list.
	 */
	public Iterator<?> getIterator(Object obj);
	/**
	 * The ID of the key a public-key encrypted entry was encrypted to.
	 */
	public long getPublicDataKeyID(Object obj);
	public InputStream getDecryptDataStream(Object obj, PGPPrivateKeyIF key, String provider)
			throws PGPException, NoSuchProviderException;
	/**
	 * The first one-pass signature of a one-pass signature list.
	 */
	public PGPOnePassSignatureIF getOnePassSignature(Object obj);
}
