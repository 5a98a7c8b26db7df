package com.alrovel.cms.sdk.filer;

import org.bouncycastle.openpgp.PGPException;

/**
 * The one-pass signature at the head of a signed message. The signed data goes through update,
 * then verify checks it against the signature that follows the data.
 */
public interface PGPOnePassSignatureIF {
	public long getKeyID();
	/**
	 * The provider name is kept for the callers; the lightweight Bouncy Castle API needs none.
	 */
	public void initVerify(PGPPublicKeyIF key, String provider) throws PGPException;
	public void update(byte b);
	public boolean verify(Object signatureList) throws PGPException;
}
