package com.alrovel.cms.sdk;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

/**
 * TLS key material made at test time with keytool, as the README's step makes it under sdkhome: a
 * PKCS12 key store for a server on localhost and a JKS trust store holding its certificate, which
 * the JVM's default SSL context (the SDK's HTTPS modules) trusts.
 */
public final class TestKeys {
	public static final String PASSWORD = "changeit";
	private static final File DIR = new File("target/test-keys");

	private TestKeys() {
	}

	/** The server key store; made, and set as the JVM trust store, on first use. */
	public static synchronized File keyStore() throws Exception {
		File keyStore = new File(DIR, "server.p12");
		File trustStore = new File(DIR, "truststore.jks");
		if (!trustStore.exists()) {
			DIR.mkdirs();
			File cert = new File(DIR, "server.cer");
			keytool("-genkeypair", "-alias", "localhost", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
					"-dname", "CN=localhost", "-ext", "SAN=dns:localhost", "-storetype", "PKCS12",
					"-keystore", keyStore.getPath(), "-storepass", PASSWORD);
			keytool("-exportcert", "-alias", "localhost", "-keystore", keyStore.getPath(), "-storepass", PASSWORD,
					"-file", cert.getPath());
			keytool("-importcert", "-noprompt", "-alias", "localhost", "-file", cert.getPath(), "-storetype", "JKS",
					"-keystore", trustStore.getPath(), "-storepass", PASSWORD);
		}
		System.setProperty("javax.net.ssl.trustStore", trustStore.getAbsolutePath());
		System.setProperty("javax.net.ssl.trustStorePassword", PASSWORD);
		return keyStore;
	}

	private static void keytool(String... args) throws Exception {
		List<String> command = new ArrayList<>(List.of(Path.of(System.getProperty("java.home"), "bin", "keytool").toString()));
		command.addAll(List.of(args));
		Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
		String output = new String(process.getInputStream().readAllBytes());
		assertEquals(0, process.waitFor(), output);
	}
}
