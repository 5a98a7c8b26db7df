package com.alrovel.cms.sdk.filer;

import org.bouncycastle.openpgp.PGPPublicKey;

/**
 * Holds a Bouncy Castle public key. The key may be null when a key ring has no key with the
 * wanted ID.
 */
public class PGPPublicKeyWrapper implements PGPPublicKeyIF {
	private PGPPublicKey key = null;

	public PGPPublicKeyWrapper(PGPPublicKey key) {
		this.key = key;
	}

	@Override
	public PGPPublicKey getPublicKey() {
		return key;
	}

	@Override
	public long getKeyID() {
		// A missing key reports 0, which matches no signature, so the check fails instead of
		// throwing.
		if (key == null) {
			return 0;
		}
		return key.getKeyID();
	}
}
