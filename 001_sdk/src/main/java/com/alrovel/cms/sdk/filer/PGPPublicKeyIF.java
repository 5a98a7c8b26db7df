package com.alrovel.cms.sdk.filer;

import org.bouncycastle.openpgp.PGPPublicKey;

/**
 * A PGP public key as the processor hands it out.
 */
public interface PGPPublicKeyIF {
	public PGPPublicKey getPublicKey();
	public long getKeyID();
}
