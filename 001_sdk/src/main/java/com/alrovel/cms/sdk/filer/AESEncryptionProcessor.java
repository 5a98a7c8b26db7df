/*
 * Encrypts and decrypts bytes with password-based encryption from the Bouncy Castle ("BC")
 * provider, taking the salt and iteration count from a FileHeader. The algorithm name comes from
 * the main configuration and falls back to a built-in default; that one name picks both the key
 * factory and the cipher. encrypt first gives the header a random salt if it lacks one, so a later
 * decrypt with the same header and password uses the same salt and count. Failures are logged and
 * rethrown as FilerException.
 */
package com.alrovel.cms.sdk.filer;

import com.alrovel.cms.sdk.configurator.Configurator;
import com.alrovel.cms.sdk.configurator.ConfiguratorException;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;

import org.apache.logging.log4j.Logger;

public class AESEncryptionProcessor implements AESEncryptionProcessorIF {
	/**
	 * These are 64 printable characters, and each salt byte is one of them, so the salt stays
	 * readable text in the header.
	 */
	private static final char [] SALT_CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789./".toCharArray();
	private SecretKeyFactory keyFac = null;
	private Logger logger = null;
	/**
	 * This flag is static, so the algorithm debug line is logged once per class load across all
	 * instances, by whichever of encrypt or decrypt runs first.
	 */
	private static boolean loggedProvider = false;
	
	public AESEncryptionProcessor(Logger logger) throws FilerException{
		this.logger = logger;
		try {
			// Any failure here, such as an unknown algorithm name or a missing BC provider, fails
			// construction with EncryptionError.
			keyFac = SecretKeyFactory.getInstance(getProvider(), "BC");
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
			throw new FilerException(FilerError.EncryptionError, e.getMessage(), e);
		}
	}
	
	@Override
	public byte[] encrypt(byte[] data, String password, FileHeader header) throws FilerException {
		try {
			// The salt is filled only when the header has none, so a salt already in the header is
			// kept and reused.
			makeRandomSalt(header);
			PBEParameterSpec pbeParamSpec = new PBEParameterSpec(header.getSalt(), header.getIterationCount());
		    PBEKeySpec pbeKeySpec = new PBEKeySpec(password.toCharArray());
		    SecretKey pbeKey = keyFac.generateSecret(pbeKeySpec);
			String provider = getProvider();
		    Cipher pbeCipher = Cipher.getInstance(provider, "BC");
		    if(!loggedProvider) {
		    	logger.debug("Using AES Provider: " + provider);
		    	loggedProvider = true;
		    }
	        pbeCipher.init(Cipher.ENCRYPT_MODE, pbeKey, pbeParamSpec);
	    	byte[] cleartext = data;
	        return pbeCipher.doFinal(cleartext);
			
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
			throw new FilerException(FilerError.EncryptionError, e.getMessage(), e);
		}
	}

	@Override
	public String decrypt(byte[] data, String password, FileHeader header) throws FilerException {
		try
		{
			String provider = getProvider();
			if(!loggedProvider) {
		    	logger.debug("Using AES Provider: " + provider);
		    	loggedProvider = true;
		    }
			PBEParameterSpec pbeParamSpec = new PBEParameterSpec(header.getSalt(), header.getIterationCount());
		    PBEKeySpec pbeKeySpec = new PBEKeySpec(password.toCharArray());
			// This replaces the key factory made in the constructor, so a changed configured
			// algorithm takes effect for decryption.
			keyFac = SecretKeyFactory.getInstance(provider, "BC");
		    SecretKey pbeKey = keyFac.generateSecret(pbeKeySpec);
		    Cipher pbeCipher = Cipher.getInstance(provider, "BC");
		    pbeCipher.init(Cipher.DECRYPT_MODE, pbeKey, pbeParamSpec);
	        byte[] plaintext = pbeCipher.doFinal(data);
			// The plaintext is decoded with the platform default charset.
			return new String(plaintext);
		} catch (Exception ex) {
			logger.error(ex.getMessage(), ex);
			throw new FilerException(FilerError.DecryptionError, ex.getMessage(), ex);
		}
	}

	@Override
	public void makeRandomSalt(FileHeader header)
	{
		if(header.getSalt() == null)
		{
			SecureRandom randomGenerator = new SecureRandom();
			int numSaltChars = SALT_CHARS.length;
			byte salt[] = new byte[20];
			
			for(int i= 0; i < 20; i++)
				salt[i] = (byte)(SALT_CHARS[randomGenerator.nextInt(numSaltChars)]);
			header.setSalt(salt);
		}
	}
	
	private String getProvider() {
		String provider = null;
		try {
			provider = Configurator.getInstance().getMainConfig().getField("FileEncryptionAlgorithm");
		} catch (ConfiguratorException e) {
			// Fall back to the default algorithm below.
		}
		if(provider == null) {
			provider = "PBEWITHSHA256AND256BITAES-CBC-BC";
		}
		return provider;
	}
}
