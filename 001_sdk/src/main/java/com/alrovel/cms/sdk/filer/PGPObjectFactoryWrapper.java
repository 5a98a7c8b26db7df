package com.alrovel.cms.sdk.filer;

import java.io.IOException;
import java.io.InputStream;
import java.security.NoSuchProviderException;
import java.util.Iterator;

import org.bouncycastle.bcpg.UnsupportedPacketVersionException;
import org.bouncycastle.openpgp.PGPCompressedData;
import org.bouncycastle.openpgp.PGPEncryptedDataList;
import org.bouncycastle.openpgp.PGPException;
import org.bouncycastle.openpgp.PGPLiteralData;
import org.bouncycastle.openpgp.PGPObjectFactory;
import org.bouncycastle.openpgp.PGPOnePassSignatureList;
import org.bouncycastle.openpgp.PGPPublicKeyEncryptedData;
import org.bouncycastle.openpgp.operator.bc.BcPublicKeyDataDecryptorFactory;

/**
 * Wraps a Bouncy Castle PGPObjectFactory. Each get method casts the object to the packet type
 * its name gives.
 */
public class PGPObjectFactoryWrapper implements PGPObjectFactoryIF {
	private PGPObjectFactory factory = null;

	public PGPObjectFactoryWrapper(PGPObjectFactory factory) {
		this.factory = factory;
	}

	/**
	 * Bouncy Castle reports some unreadable packet data with a runtime exception; it is passed
	 * on as the IOException the callers handle.
	 */
	@Override
	public Object nextObject() throws IOException {
		try {
			return factory.nextObject();
		} catch (UnsupportedPacketVersionException ex) {
			throw new IOException(ex.getMessage(), ex);
		}
	}

	@Override
	public boolean isCompressedData(Object obj) {
		return obj instanceof PGPCompressedData;
	}

	@Override
	public boolean isLiteralData(Object obj) {
		return obj instanceof PGPLiteralData;
	}

	@Override
	public boolean isEncryptedDataList(Object obj) {
		return obj instanceof PGPEncryptedDataList;
	}

	@Override
	public boolean isOnePassSignatureList(Object obj) {
		return obj instanceof PGPOnePassSignatureList;
	}

	@Override
	public InputStream getCompressedDataInputStream(Object obj) throws PGPException {
		return ((PGPCompressedData) obj).getDataStream();
	}

	@Override
	public InputStream getLiteralDataInputStream(Object obj) {
		return ((PGPLiteralData) obj).getInputStream();
	}

	@Override
	public Iterator<?> getIterator(Object obj) {
		return ((PGPEncryptedDataList) obj).getEncryptedDataObjects();
	}

	@Override
	public long getPublicDataKeyID(Object obj) {
		return ((PGPPublicKeyEncryptedData) obj).getKeyID();
	}

	/**
	 * Decrypts with the lightweight Bouncy Castle operators, so the provider name is not used.
	 */
	@Override
	public InputStream getDecryptDataStream(Object obj, PGPPrivateKeyIF key, String provider)
			throws PGPException, NoSuchProviderException {
		return ((PGPPublicKeyEncryptedData) obj).getDataStream(
				new BcPublicKeyDataDecryptorFactory(key.getPrivateKey()));
	}

	@Override
	public PGPOnePassSignatureIF getOnePassSignature(Object obj) {
		return new PGPOnePassSignatureWrapper(((PGPOnePassSignatureList) obj).get(0));
	}
}
