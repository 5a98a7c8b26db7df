/*
 * Hands a private key to PGPObjectFactoryWrapper.getDecryptDataStream, which reads it through
 * getPrivateKey to build the decryptor.
 */
package com.alrovel.cms.sdk.filer;

import org.bouncycastle.openpgp.PGPPrivateKey;

/**
 * Holds a Bouncy Castle private key.
 */
public class PGPPrivateKeyWrapper implements PGPPrivateKeyIF {
	private PGPPrivateKey key = null;

	public PGPPrivateKeyWrapper(PGPPrivateKey key) {
		this.key = key;
	}

	@Override
	public PGPPrivateKey getPrivateKey() {
		return key;
	}
}
