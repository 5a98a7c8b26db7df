/*
 * Command-line tool that generates a 2048-bit RSA key pair and writes it as either PGP key files
 * through Bouncy Castle or SSH key files through JSch. main checks the operation word, reads the
 * identity (used as the output file prefix) and an optional passphrase, then calls
 * createPGPKeyFiles or createSSHKeyFiles. createPGPKeyFiles registers the Bouncy Castle provider,
 * derives a PGP user id from the path, opens both output files and passes them to exportKeyPair,
 * which encrypts and self-certifies the secret key before writing the public key.
 */
package com.alrovel.cms.sdk.keygen;

import com.jcraft.jsch.JSch;
import com.jcraft.jsch.KeyPair;
import com.alrovel.cms.sdk.configurator.Configurator;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.security.InvalidKeyException;
import java.security.KeyPairGenerator;
import java.security.NoSuchProviderException;
import java.security.Security;
import java.security.SignatureException;
import java.util.Date;

import org.bouncycastle.bcpg.ArmoredOutputStream;
import org.bouncycastle.bcpg.HashAlgorithmTags;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.openpgp.PGPEncryptedData;
import org.bouncycastle.openpgp.PGPException;
import org.bouncycastle.openpgp.PGPKeyPair;
import org.bouncycastle.openpgp.PGPPublicKey;
import org.bouncycastle.openpgp.PGPSecretKey;
import org.bouncycastle.openpgp.PGPSignature;
import org.bouncycastle.openpgp.PGPUtil;
import org.bouncycastle.openpgp.operator.PGPDigestCalculator;
import org.bouncycastle.openpgp.operator.bc.BcPGPDigestCalculatorProvider;
import org.bouncycastle.openpgp.operator.jcajce.JcaPGPContentSignerBuilder;
import org.bouncycastle.openpgp.operator.jcajce.JcaPGPKeyPair;
import org.bouncycastle.openpgp.operator.jcajce.JcePBESecretKeyEncryptorBuilder;

public class MSDKKeyPairGenerator {

   /////////////////////////////////////////////////////////////////////
   //                           exportKeyPair                         //
   /////////////////////////////////////////////////////////////////////
   private static void exportKeyPair( OutputStream secretOut,
                               OutputStream publicOut,
                               PGPKeyPair   keyPair,
                               String       identity,
                               char[]       passPhrase,
                               boolean      armor)
                        throws IOException,
                               InvalidKeyException,
                               NoSuchProviderException,
                               SignatureException,
                               PGPException
   {
      // With armor on, the secret stream is wrapped in ASCII armor; the caller's file stream stays
      // underneath and is also closed by the finally block in createPGPKeyFiles.
      if (armor)
      {
         secretOut = new ArmoredOutputStream(secretOut);
      }
      
      PGPDigestCalculator sha1Calc = new BcPGPDigestCalculatorProvider().get(HashAlgorithmTags.SHA1);
      // The secret key carries a SHA-1 self-certification for identity, made with the key's own
      // public-key algorithm, and its private part is protected with CAST5 under a key derived
      // from passPhrase; an empty passphrase still goes through this encryptor.
      PGPSecretKey secretKey = new PGPSecretKey(PGPSignature.DEFAULT_CERTIFICATION,
            keyPair,
            identity,
            sha1Calc,
            null,
            null,
            new JcaPGPContentSignerBuilder(keyPair.getPublicKey().getAlgorithm(), PGPUtil.SHA1),
            new JcePBESecretKeyEncryptorBuilder(
                  PGPEncryptedData.CAST5,
                  sha1Calc)
                  .setProvider("BC").build(passPhrase));

      secretKey.encode(secretOut);

      // Closing before the public key is written completes the secret output; for an armored
      // stream this is what writes the armor footer.
      secretOut.close();

      if (armor)
      {
         publicOut = new ArmoredOutputStream(publicOut);
      }
      
      // The public key is taken from secretKey rather than keyPair so that it includes the
      // self-certification made above.
      PGPPublicKey key = secretKey.getPublicKey();
      key.encode(publicOut);
      
      publicOut.close();
   }
   
   //////////////////////////////////////////////////////////////////////
   //                          createPGPKeyFiles                       //
   //////////////////////////////////////////////////////////////////////
   private static void createPGPKeyFiles(String filePath, String passPhrase, boolean armored) 
      throws Exception
   {
      // Registering the provider is required before the "BC" lookups below and in exportKeyPair;
      // without it they fail with NoSuchProviderException.
      Security.addProvider(new BouncyCastleProvider());
      String identity = filePath;
      // The user id is the path's last backslash-separated segment cut at its first dot:
      // "C:\keys\acme.key" gives "acme". Only backslashes are treated as separators.
      if (filePath.indexOf("\\") != -1)
         identity = filePath.substring(filePath.lastIndexOf("\\") + 1);
      if (identity.indexOf(".") != -1)
         identity = identity.substring(0, identity.indexOf(".")); 
      KeyPairGenerator    kpg = KeyPairGenerator.getInstance("RSA", "BC");
        
      kpg.initialize(2048);
        
      // The current time becomes the key's creation time, which is stored in the PGP key data.
      JcaPGPKeyPair signingKeyPair = new JcaPGPKeyPair(PGPPublicKey.RSA_GENERAL, kpg.generateKeyPair(),
    		              new Date());
      String ext = ".bpg";
      if (armored) ext = ".asc";
      // Output names append "priv" or "pub" and the extension directly to filePath, so
      // "C:\keys\acme" armored gives "C:\keys\acmepriv.asc" and "C:\keys\acmepub.asc".
      FileOutputStream privateStream = new FileOutputStream(filePath + "priv" + ext);
      FileOutputStream publicStream = new FileOutputStream(filePath + "pub" + ext);
      // The finally block closes both file streams even if key export throws; a null passPhrase
      // becomes an empty char array.
      try {
         if (passPhrase == null) {
             exportKeyPair(privateStream,
           		  publicStream,
           		  signingKeyPair,
           		  identity,
           		  new char[] {},
           		  armored);
         } else {
             exportKeyPair(privateStream,
           		  publicStream,
           		  signingKeyPair,
           		  identity,
           		  passPhrase.toCharArray(),
           		  armored);
         }
      } finally {
         privateStream.close();
         publicStream.close();
      }
   }
   
   //////////////////////////////////////////////////////////////////////
   //                          createSSHKeyFiles                       //
   //////////////////////////////////////////////////////////////////////
   private static void createSSHKeyFiles(String filePath, String passPhrase) 
      throws Exception
   {
      JSch jsch=new JSch(); 
      KeyPair kpair=KeyPair.genKeyPair(jsch, KeyPair.RSA, 2048);

      // With no passphrase, null is passed and the private key is written unencrypted; otherwise
      // the passphrase bytes use the platform default charset.
      kpair.writePrivateKey(filePath + "priv.ssh", passPhrase == null ? null : passPhrase.getBytes()); 
      // The public key file gets "MSDK" as its key comment.
      kpair.writePublicKey(filePath + "pub.ssh", "MSDK"); 

      kpair.dispose();
   }
   
   //////////////////////////////////////////////////////////////////////
   //                          printHelp                               //
   //////////////////////////////////////////////////////////////////////
   private static void printHelp(String msg)
   {
      // The message is framed by blank lines; an empty msg, as passed for the help operation,
      // prints one more blank line.
      System.out.println("");
      System.out.println(msg);
      System.out.println("Usage: MSDKKeyGen operation identity passphrase");
      System.out.println("where options include:");
      System.out.println("    operation\tEither PGP for a PGP public and private key files");
      System.out.println("             \tor RSA for an SSH key file.");
      System.out.println("    identity\tSpecifies the identity for PGP and the prefix of the file name.");
      System.out.println("    passphrase\tThe passphrase to encode the key with.");
      System.out.println("");
   }
   
   //////////////////////////////////////////////////////////////////////
   //                            main                                  //
   //////////////////////////////////////////////////////////////////////
   public static void main(String[] args) 
      throws Exception
   {
      String identity = null;
      String passPhrase = null;
      boolean armored = true;
      // The length check runs before the operation is examined, so "help" on its own is reported
      // as not enough arguments.
      if (args.length < 2)
      {
         printHelp("Not enough arguments.");
         return;
      }
      /* Set up our configuration environment */
      Configurator.getInstance();
      
      String operation = args[0];
      
      // Operation names are matched case-insensitively; anything other than pgp, rsa or help stops
      // here.
      if (!operation.equalsIgnoreCase("pgp") && 
            !operation.equalsIgnoreCase("rsa") &&
            !operation.equalsIgnoreCase("help"))
      {
         printHelp("Invalid operation name.");
         return;
      }
      
      // Every argument after the operation except "-a" fills identity first and then passPhrase,
      // so a later value overwrites an earlier one: "pgp C:\keys\acme one two" gives passphrase
      // "two". "-a" may appear in any position.
      for (int i = 1; i < args.length; i++)
      {
         if (args[i].equalsIgnoreCase("-a"))
         {
            armored = true;
         }
         else if (identity == null)
            identity = args[i];
         else
            passPhrase = args[i];
      }
      
      // "pgp" selects PGP key files, "rsa" SSH key generation, and "help" prints the usage.
      if (args[0].equalsIgnoreCase("pgp"))
         MSDKKeyPairGenerator.createPGPKeyFiles(identity, passPhrase, armored);
      else if (args[0].equalsIgnoreCase("rsa"))
         MSDKKeyPairGenerator.createSSHKeyFiles(identity, passPhrase);
      else
         printHelp("");
   }
}
