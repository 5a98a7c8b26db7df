package com.alrovel.cms.sdk.keygen;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alrovel.cms.sdk.JavaProgram;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The key generator writes the PGP and the SSH key pair files. */
public class MSDKKeyPairGeneratorTest {

	private static String read(File dir, String name) throws Exception {
		return Files.readString(new File(dir, name).toPath());
	}

	@Test
	void writesPgpAndSshKeyPairs(@TempDir File dir) throws Exception {
		String prefix = new File(dir, "merchant").getPath();
		JavaProgram.run(dir, MSDKKeyPairGenerator.class.getName(), "pgp", prefix, "secret");
		JavaProgram.run(dir, MSDKKeyPairGenerator.class.getName(), "rsa", prefix, "secret");
		assertTrue(read(dir, "merchantpriv.asc").startsWith("-----BEGIN PGP PRIVATE KEY BLOCK-----"));
		assertTrue(read(dir, "merchantpub.asc").startsWith("-----BEGIN PGP PUBLIC KEY BLOCK-----"));
		assertTrue(read(dir, "merchantpriv.ssh").startsWith("-----BEGIN RSA PRIVATE KEY-----"));
		assertTrue(read(dir, "merchantpub.ssh").startsWith("ssh-rsa "));
	}

	@Test
	void helpWritesNoKeys(@TempDir File dir) throws Exception {
		JavaProgram.run(dir, MSDKKeyPairGenerator.class.getName(), "help", new File(dir, "shop").getPath());
		assertFalse(new File(dir, "shoppriv.ssh").exists());
		assertFalse(new File(dir, "shoppub.ssh").exists());
	}
}
