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

/**
 * This utility class handles encryption and decryption of text.
 */
public class AESEncryptionProcessor implements AESEncryptionProcessorIF {

   /**
    * The constant characters allowed in the salt text.
    */
   private static final char[] SALT_CHARS =
            "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789./".toCharArray();

   /**
    * The Key factory object used to generate the key used for encryption and decryption.
    */
   private SecretKeyFactory keyFac = null;

   /**
    * The logger.
    */
   private Logger logger = null;

   /**
    * Flag for logging the AES provider the first time it is used.
    */
   private static boolean loggedProvider = false;

   /**
    * Create a new AES encryption processor.
    * @param logger The logger.
    * @throws FilerException if unable to initialize the key factory.
    */
   public AESEncryptionProcessor(Logger logger) throws FilerException {
      this.logger = logger;
      try {
         // The factory is built here, so an unknown algorithm name or an unregistered "BC"
         // provider fails at construction as an EncryptionError rather than on first use.
         keyFac = SecretKeyFactory.getInstance(getProvider(), "BC");
      } catch (Exception e) {
         logger.error(e.getMessage(), e);
         throw new FilerException(FilerError.EncryptionError, e.getMessage(), e);
      }
   }

   /**
    * Encrypts the input data when given the key.
    * @param data The data to be encrypted.
    * @param password The password used for seeding the encryption key.
    * @param header The file header holding the salt and iteration count.
    * @return The encrypted data.
    * @throws FilerException if there is a problem with the encryption.
    */
   @Override
   public byte[] encrypt(byte[] data, String password, FileHeader header) throws FilerException {
      try {
         // The salt must exist before the parameter spec is built. An existing salt is kept, so
         // every record encrypted under one header shares the salt stored in that header.
         this.makeRandomSalt(header);
         // Salt
         PBEParameterSpec pbeParamSpec = new PBEParameterSpec(header.getSalt(), header.getIterationCount());
         // Password
         PBEKeySpec pbeKeySpec = new PBEKeySpec(password.toCharArray());
         // Decryption succeeds only with the same password, salt and iteration count, which is why
         // the salt and count are carried in the header.
         SecretKey pbeKey = keyFac.generateSecret(pbeKeySpec);
         String provider = getProvider();
         Cipher pbeCipher = Cipher.getInstance(provider, "BC");
         // The flag is static, so the provider is logged once per class load, not once per
         // instance.
         if (!loggedProvider) {
            logger.debug("Using AES Provider: " + provider);
            loggedProvider = true;
         }
         pbeCipher.init(Cipher.ENCRYPT_MODE, pbeKey, pbeParamSpec);
         byte[] cleartext = data;
         byte[] ciphertext = pbeCipher.doFinal(cleartext);
         return ciphertext;
      } catch (Exception e) {
         logger.error(e.getMessage(), e);
         throw new FilerException(FilerError.EncryptionError, e.getMessage(), e);
      }
   }

   /**
    * Decrypts the input data when given the key.
    * @param data The data to be decrypted.
    * @param password The password used for seeding the encryption key.
    * @param header The file header holding the salt and iteration count.
    * @return The decrypted data.
    * @throws FilerException if there is a problem with the decryption.
    */
   @Override
   public String decrypt(byte[] data, String password, FileHeader header) throws FilerException {
      try {
         String provider = getProvider();
         if (!loggedProvider) {
            logger.debug("Using AES Provider: " + provider);
            loggedProvider = true;
         }
         // Salt
         PBEParameterSpec pbeParamSpec = new PBEParameterSpec(header.getSalt(), header.getIterationCount());

         // Password
         PBEKeySpec pbeKeySpec = new PBEKeySpec(password.toCharArray());
         // The key factory is rebuilt from the current configuration on every call, replacing the
         // one made in the constructor.
         keyFac = SecretKeyFactory.getInstance(provider, "BC");

         // Decrypt
         SecretKey pbeKey = keyFac.generateSecret(pbeKeySpec);
         Cipher pbeCipher = Cipher.getInstance(provider, "BC");
         pbeCipher.init(Cipher.DECRYPT_MODE, pbeKey, pbeParamSpec);
         byte[] plaintext = pbeCipher.doFinal(data);
         // The plaintext is turned into a String with the platform default charset. This matches
         // the default-charset getBytes used when records are encrypted.
         return new String(plaintext);
      } catch (Exception e) {
         logger.error(e.getMessage(), e);
         throw new FilerException(FilerError.DecryptionError, e.getMessage(), e);
      }
   }

   /**
    * Creates a random series of characters to be used as the salt for encryption and stores it in the header, unless
    * the header already has a salt.
    * @param header The file header to receive the salt.
    */
   @Override
   public void makeRandomSalt(FileHeader header) {
      // Only a null salt triggers generation, so a header read back from a file keeps its stored
      // salt.
      if (header.getSalt() == null) {
         SecureRandom randomGenerator = new SecureRandom();
         int numSaltChars = SALT_CHARS.length;
         byte[] salt = new byte[20];
         for (int i = 0; i < 20; i++) {
            // Each byte is the character code of one of the 64 alphabet symbols, so the 20-byte
            // salt is always printable ASCII.
            salt[i] = (byte) SALT_CHARS[randomGenerator.nextInt(numSaltChars)];
         }
         header.setSalt(salt);
      }
   }

   /**
    * Gets the AES encryption algorithm provider to use when encrypting/decrypting the files. Inspects the
    * "FileEncryptionAlgorithm" field in the configuration file and falls back to PBEWITHSHA256AND256BITAES-CBC-BC.
    * @return The AES provider.
    */
   private String getProvider() {
      String provider = null;
      try {
         // A missing field and a ConfiguratorException both fall back to the default name. The
         // same name is used for both the key factory and the cipher.
         provider = Configurator.getInstance().getMainConfig().getField("FileEncryptionAlgorithm");
      } catch (ConfiguratorException e) {
         // Okay.
      }
      if (provider == null) {
         provider = "PBEWITHSHA256AND256BITAES-CBC-BC";
      }
      return provider;
   }
}
