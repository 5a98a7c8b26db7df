package com.alrovel.cms.sdk.filer;

import org.bouncycastle.openpgp.PGPPrivateKey;

/**
 * A decrypted PGP private key as the processor hands it out.
 */
public interface PGPPrivateKeyIF {
	public PGPPrivateKey getPrivateKey();
}
