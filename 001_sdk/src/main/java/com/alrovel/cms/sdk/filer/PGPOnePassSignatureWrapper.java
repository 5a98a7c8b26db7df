package com.alrovel.cms.sdk.filer;

import org.bouncycastle.openpgp.PGPException;
import org.bouncycastle.openpgp.PGPOnePassSignature;
import org.bouncycastle.openpgp.PGPSignatureList;
import org.bouncycastle.openpgp.operator.bc.BcPGPContentVerifierBuilderProvider;

/**
 * Checks a one-pass signature with the Bouncy Castle lightweight operators.
 */
public class PGPOnePassSignatureWrapper implements PGPOnePassSignatureIF {
	private PGPOnePassSignature signature = null;

	public PGPOnePassSignatureWrapper(PGPOnePassSignature signature) {
		this.signature = signature;
	}

	@Override
	public long getKeyID() {
		return signature.getKeyID();
	}

	@Override
	public void initVerify(PGPPublicKeyIF key, String provider) throws PGPException {
		signature.init(new BcPGPContentVerifierBuilderProvider(), key.getPublicKey());
	}

	@Override
	public void update(byte b) {
		signature.update(b);
	}

	/**
	 * signatureList is the object that follows the literal data, a PGPSignatureList; its first
	 * signature is the one checked.
	 */
	@Override
	public boolean verify(Object signatureList) throws PGPException {
		return signature.verify(((PGPSignatureList) signatureList).get(0));
	}
}
