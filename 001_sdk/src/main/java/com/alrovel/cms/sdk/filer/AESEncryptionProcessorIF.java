/*
 * Declares password-based encryption of bytes, decryption to a String, and random salting of a
 * FileHeader.
 */
package com.alrovel.cms.sdk.filer;

public interface AESEncryptionProcessorIF {

	public abstract byte[] encrypt(byte[] data, String password, FileHeader header) throws FilerException;

	public abstract String decrypt(byte[] data, String password, FileHeader header) throws FilerException;

	public abstract void makeRandomSalt(FileHeader header);

}
