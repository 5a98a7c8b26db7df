/*
 * Tests sending, receiving and deleting SFTP batch files against SFTPHostStub, whose file root is
 * the shared temp directory root, and tests the PGP file tools. start() generates the key files
 * first, because the host stub and every config() read them. config() points an SFTPBatch config
 * at the stub and the keys. response() writes a fixed-width response file and encrypts it to a
 * chosen public key, playing the gateway's part, and serverReads decrypts with the server's
 * private key as the gateway would. Because root is shared, emptyRoot clears it before each test.
 */
package com.alrovel.cms.sdk.framework;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alrovel.cms.sdk.configurator.ConfigurationData;
import com.alrovel.cms.sdk.framework.exceptions.DispatcherException;
import com.alrovel.cms.sdk.framework.factory.DispatcherFactory;
import com.alrovel.cms.sdk.framework.interfaces.RequestIF;
import com.alrovel.cms.sdk.framework.interfaces.ResponseDescriptorIF;
import com.alrovel.cms.sdk.framework.interfaces.ResponseIF;
import com.alrovel.cms.sdk.framework.interfaces.SubmissionDescriptorIF;
import com.alrovel.cms.sdk.keygen.MSDKKeyPairGenerator;
import com.alrovel.cms.sdk.stubs.SFTPHostStub;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.AccessDeniedException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.BasicFileAttributeView;
import java.nio.file.attribute.FileTime;
import java.util.Date;
import java.util.List;

import org.apache.sshd.sftp.server.SftpFileSystemAccessor;
import org.apache.sshd.sftp.server.SftpSubsystemFactory;
import org.apache.sshd.sftp.server.SftpSubsystemProxy;
import org.bouncycastle.bcpg.CompressionAlgorithmTags;
import org.bouncycastle.openpgp.PGPCompressedDataGenerator;
import org.bouncycastle.openpgp.PGPEncryptedData;
import org.bouncycastle.openpgp.PGPEncryptedDataGenerator;
import org.bouncycastle.openpgp.PGPLiteralData;
import org.bouncycastle.openpgp.PGPLiteralDataGenerator;
import org.bouncycastle.openpgp.PGPPublicKey;
import org.bouncycastle.openpgp.PGPPublicKeyRing;
import org.bouncycastle.openpgp.PGPUtil;
import org.bouncycastle.openpgp.bc.BcPGPPublicKeyRingCollection;
import org.bouncycastle.openpgp.operator.bc.BcPGPDataEncryptorBuilder;
import org.bouncycastle.openpgp.operator.bc.BcPublicKeyKeyEncryptionMethodGenerator;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The SFTP batch: send, receive and delete against the SFTP stand-in started in-process on a
 * free port; and the PGP file tools. The keys are made at test time by MSDKKeyPairGenerator:
 * PGP pairs for the merchant, the server and a stranger, the merchant's SSH pair for the login.
 */
public class SftpBatchJobsTest {
	private static final String PASSWORD = "secret";
	/**
	 * A fixed folder outside the temp directories, because the configs name the keys by a path
	 * relative to sdkhome/config.
	 */
	private static final File KEYS = new File("target/sftp-test-keys");
	private static Dispatcher dispatcher;
	private static SFTPHostStub host;

	/**
	 * The SFTP server's file root, one for the whole class, unlike dir, which is new for each
	 * test.
	 */
	@TempDir
	static Path root;

	@TempDir
	File dir;

	@BeforeAll
	static void start() throws Exception {
		dispatcher = new Dispatcher("sdkhome");
		KEYS.mkdirs();
		// Each generator run writes its key files under KEYS: PGP pairs for all three names, then
		// an SSH pair for the merchant.
		for (String name : new String[] { "merchant", "server", "stranger" }) {
			MSDKKeyPairGenerator.main(new String[] { "pgp", new File(KEYS, name).getPath(), PASSWORD });
		}
		MSDKKeyPairGenerator.main(new String[] { "rsa", new File(KEYS, "merchant").getPath(), PASSWORD });
		// The stub logs the merchant in by the public SSH key, and the fingerprint it reports
		// through getFingerPrint is what config() sets for both servers.
		host = new SFTPHostStub(0, root, new File(KEYS, "merchantpub.ssh").toPath(), new File(KEYS, "sftphost.key").toPath());
	}

	@AfterAll
	static void stop() throws Exception {
		host.close();
	}

	@BeforeEach
	void emptyRoot() throws Exception {
		try (var files = Files.list(root)) {
			for (Path file : files.toList()) {
				Files.delete(file);
			}
		}
	}

	/**
	 * A key file name as the config holds it. encryptFileToPGP reads PGPServerPublicKey under
	 * sdkhome/config, so the names are relative to that folder.
	 */
	private static String key(String file) {
		// Worked example: serverpub.asc becomes ../../target/sftp-test-keys/serverpub.asc, which
		// climbs from sdkhome/config back to the working directory.
		return "../../" + KEYS.getPath() + "/" + file;
	}

	private ConfigurationData config() throws Exception {
		ConfigurationData config = dispatcher.getConfig("SFTPBatch");
		config.setField("Port", String.valueOf(host.getPort()));
		// The primary and failover servers are both the one stub, with the same fingerprint.
		config.setField("FailoverPort", String.valueOf(host.getPort()));
		config.setField("PrimaryFingerPrint", host.getFingerPrint());
		config.setField("SecondaryFingerPrint", host.getFingerPrint());
		config.setField("RSAMerchantPrivateKey", key("merchantpriv.ssh"));
		config.setField("PGPServerPublicKey", key("serverpub.asc"));
		config.setField("PGPMerchantPrivateKey", key("merchantpriv.asc"));
		config.setField("IncomingBatchDirectory", dir.getAbsolutePath());
		config.setField("OutgoingBatchDirectory", dir.getAbsolutePath());
		return config;
	}

	/** A closed submission of one order. */
	private static SubmissionDescriptorIF submission(String name, ConfigurationData config) throws Exception {
		SubmissionDescriptorIF sub = dispatcher.getSubmission(name, PASSWORD, config);
		RequestIF header = dispatcher.createRequest("SubmissionHeader", config);
		header.setField(SLM.SubmissionHeader.PID, "123456");
		header.setField(SLM.SubmissionHeader.PIDPassword, "pidpass");
		header.setField(SLM.SubmissionHeader.SID, "123456");
		header.setField(SLM.SubmissionHeader.SIDPassword, "sidpass");
		sub.createBatch(header);
		RequestIF order = dispatcher.createRequest("SubmissionOrder", config);
		order.setField(SLM.SubmissionOrder.MerchantOrderNumber, "ORD1");
		order.setField(SLM.SubmissionOrder.ActionCode, "AU");
		order.setField(SLM.SubmissionOrder.MethodOfPayment, "VI");
		order.setField(SLM.SubmissionOrder.AccountNumber, "4111111111111111");
		order.setField(SLM.SubmissionOrder.ExpirationDate, "1230");
		order.setField(SLM.SubmissionOrder.Amount, "100");
		sub.add(order);
		sub.closeBatch();
		return sub;
	}

	/** The gateway's side: a PGP file decrypted with the server's private key. */
	private String serverReads(File pgp) throws Exception {
		// convertErrorFrom decrypts the file with the given private key and returns its text.
		return new DispatcherFactory().makeFileConverter(config()).convertErrorFrom(pgp, new File(KEYS, "serverpriv.asc"));
	}

	/** A response file of batch {@code name}, PGP-encrypted to the public key {@code publicKey}. */
	private File response(String name, String publicKey, File pgp) throws Exception {
		File clear = new File(dir, name + ".txt");
		// Each record is padded to 120 characters and ends in CR LF; reason 100 and code A1B2C3 in
		// the order record are what assertOneOrder checks.
		Files.writeString(clear.toPath(), String.format("%-120s\r\n", "HD123456pidpass 123456sidpass 010125" + name)
				+ String.format("%-120s\r\n", "OR0000000000ORD1                  AUVI4111111111111111   1230000000000100   100010125A1B2C3")
				+ String.format("%-120s\r\n", "BT000000000100000000010000000000010000000000000100")
				+ String.format("%-120s\r\n", "FT000000000100000000010000000000010000000000000100")
				+ String.format("%-120s\r\n", "TR123456pidpass 123456sidpass 010125"));
		// The public key chosen decides who can read the file: merchantpub.asc for the responses
		// meant to be received, strangerpub.asc for the refusal test.
		return encrypt(clear, publicKey, pgp);
	}

	private File encrypt(File clear, String publicKey, File pgp) throws Exception {
		ConfigurationData config = config();
		// encryptFileToPGP takes its key from PGPServerPublicKey, so that field is set to the
		// chosen key on a fresh config for this call only.
		config.setField("PGPServerPublicKey", key(publicKey));
		dispatcher.encryptFileToPGP(clear.getPath(), pgp.getPath(), config);
		return pgp;
	}

	private static void assertOneOrder(ResponseDescriptorIF response) throws Exception {
		ResponseIF order = response.getNext();
		assertEquals("ORD1", order.getField("MerchantOrderNumber").trim());
		assertEquals("100", order.getField("ResponseReasonCode"));
		assertEquals("A1B2C3", order.getField("AuthVerCode"));
		assertFalse(response.hasNext());
		assertEquals("123456", response.getTrailer().getField("PID"));
	}

	@Test
	void sendUploadsTheSubmissionEncryptedToTheServer() throws Exception {
		SubmissionDescriptorIF sub = submission("sftpsend", config());
		dispatcher.sendSubmission(sub);
		// Worked name: PID 123456, then SDK and the batch name, then nine digits and .asc.
		assertTrue(sub.getSFTPFileName().matches("123456\\.SDKsftpsend\\d{9}\\.asc"), sub.getSFTPFileName());
		// The uploaded file is read from the server's root and decrypted with the server's private
		// key.
		String clear = serverReads(root.resolve(sub.getSFTPFileName()).toFile());
		assertTrue(clear.startsWith("HD123456pidpass 123456sidpass "), clear);
		assertTrue(clear.contains("OR0000000000ORD1 "), clear);
	}

	@Test
	void receiveDownloadsTheNewestResponse() throws Exception {
		ConfigurationData config = config();
		File older = response("older", "merchantpub.asc", root.resolve("123456.older.pgp").toFile());
		FileTime hourAgo = FileTime.fromMillis(System.currentTimeMillis() - 3600_000);
		// setTimes(lastModified, lastAccess, null) moves the older file an hour back, and the null
		// leaves its creation time unchanged; this way newer is the newest however fast the two
		// writes run.
		Files.getFileAttributeView(older.toPath(), BasicFileAttributeView.class).setTimes(hourAgo, hourAgo, null);
		response("newer", "merchantpub.asc", root.resolve("123456.newer.pgp").toFile());

		// Receive needs the password for the decrypted response file it writes locally.
		config.setField("SubmissionFilePassword", PASSWORD);
		ResponseDescriptorIF response = dispatcher.receiveResponse("Response", config);
		assertEquals(new File(dir, "newer.response").getPath(), response.getFileName());
		assertEquals("123456.newer.pgp", response.getSFTPFilename());
		assertOneOrder(response);
		response.close();
	}

	@Test
	void aResponseEncryptedToAnotherKeyIsRefused() throws Exception {
		ConfigurationData config = config();
		response("stranger", "strangerpub.asc", root.resolve("123456.stranger.pgp").toFile());
		config.setField("SubmissionFilePassword", PASSWORD);
		// The merchant's private key cannot open a file encrypted to the stranger's key, so
		// receive throws.
		assertThrows(DispatcherException.class, () -> dispatcher.receiveResponse("Response", config));
	}

	@Test
	void aRefusedReceiveKeepsThePassword() throws Exception {
		ConfigurationData config = config();
		// With no merchant private key the receive is refused; the check after it shows the
		// password is still on the config.
		config.setField("PGPMerchantPrivateKey", null);
		config.setField("SubmissionFilePassword", PASSWORD);
		assertThrows(DispatcherException.class, () -> dispatcher.receiveResponse("Response", config));
		assertEquals(PASSWORD, config.getField("SubmissionFilePassword"));
	}

	@Test
	void deleteRemovesTheServerFileAndReportsAFailure() throws Exception {
		Path file = Files.writeString(root.resolve("123456.done.pgp"), "x");
		assertTrue(dispatcher.deleteServerFile("123456.done.pgp", config()));
		assertFalse(Files.exists(file));

		Files.writeString(file, "x");
		// The stub's first subsystem factory is cast as its SFTP one; swapping its accessor makes
		// every remove fail with AccessDeniedException.
		SftpSubsystemFactory sftp = (SftpSubsystemFactory) host.getServer().getSubsystemFactories().get(0);
		sftp.setFileSystemAccessor(new SftpFileSystemAccessor() {
			@Override
			public void removeFile(SftpSubsystemProxy subsystem, Path path, boolean isDirectory) throws IOException {
				throw new AccessDeniedException(path.toString());
			}
		});
		try {
			// The failure is reported as false rather than thrown, and the file is still there.
			assertFalse(dispatcher.deleteServerFile("123456.done.pgp", config()));
			assertTrue(Files.exists(file));
		}
		finally {
			// Restoring the default accessor in finally keeps the shared host deleting normally
			// for later tests, even when an assertion above fails.
			sftp.setFileSystemAccessor(SftpFileSystemAccessor.DEFAULT);
		}
	}

	@Test
	void encryptFileToPGP() throws Exception {
		File clear = new File(dir, "note.txt");
		Files.writeString(clear.toPath(), "a text for the gateway\r");
		// The text, trailing carriage return included, comes back unchanged after encryption to
		// the server key and decryption with its private key.
		assertEquals("a text for the gateway\r", serverReads(encrypt(clear, "serverpub.asc", new File(dir, "note.pgp"))));
		// characters of more than one byte reach the gateway whole
		Files.writeString(clear.toPath(), "Gr\u00fc\u00dfe aus K\u00f6ln\r");
		assertEquals("Gr\u00fc\u00dfe aus K\u00f6ln\r", serverReads(encrypt(clear, "serverpub.asc", new File(dir, "gruss.pgp"))));
	}

	@Test
	void convertFromCompressedPGPToText() throws Exception {
		File pgp = new File(dir, "zipped.pgp");
		// The loop keeps the public key of the last ring read from the file.
		PGPPublicKey key = null;
		try (InputStream in = PGPUtil.getDecoderStream(new FileInputStream(new File(KEYS, "merchantpub.asc")))) {
			for (PGPPublicKeyRing ring : new BcPGPPublicKeyRingCollection(in)) {
				key = ring.getPublicKey();
			}
		}
		// compressed data inside the encryption, as PGP tools write by default
		PGPEncryptedDataGenerator encryptor = new PGPEncryptedDataGenerator(new BcPGPDataEncryptorBuilder(PGPEncryptedData.AES_128));
		// Encrypted to the merchant's public key, so the merchant's private key can open it below.
		encryptor.addMethod(new BcPublicKeyKeyEncryptionMethodGenerator(key));
		byte[] text = "Zeile eins\r\nZeile zwei\r\n".getBytes(StandardCharsets.US_ASCII);
		// The streams nest out, encrypted, compressed, literal; try-with-resources closes them in
		// reverse, so each inner packet is finished before the layer around it.
		try (OutputStream out = new FileOutputStream(pgp); OutputStream encrypted = encryptor.open(out, new byte[4096]);
				OutputStream compressed = new PGPCompressedDataGenerator(CompressionAlgorithmTags.ZIP).open(encrypted);
				OutputStream literal = new PGPLiteralDataGenerator().open(compressed, PGPLiteralData.BINARY, "r.txt", text.length, new Date())) {
			literal.write(text);
		}
		ConfigurationData config = config();
		config.setField("SubmissionFilePassword", PASSWORD);
		File clear = new File(dir, "zipped.txt");
		// readAllLines drops the CR LF endings, hence the bare lines in the check.
		new DispatcherFactory().makeFileConverter(config).convertFrom(pgp, clear, new File(KEYS, "merchantpriv.asc"), false);
		assertEquals(List.of("Zeile eins", "Zeile zwei"), Files.readAllLines(clear.toPath()));
	}

	@Test
	void createPGPSubmissionFileAndGetFileToSendManually() throws Exception {
		SubmissionDescriptorIF sub = submission("sftpman", config());
		// Both calls give a PGP file of the closed submission, and each is checked the same way.
		for (String pgp : new String[] { dispatcher.createPGPSubmissionFile(sub), dispatcher.getFileToSendManually(sub) }) {
			assertTrue(new File(pgp).getName().matches("123456\\.SDKsftpman\\d{9}\\.asc"), pgp);
			// Both files are written into the test's own directory.
			assertEquals(dir.getPath(), new File(pgp).getParent());
			// Decrypted, it holds one line per record (HD, OR, BT, FT, TR) and no empty line.
			List<String> lines = serverReads(new File(pgp)).lines().toList();
			assertEquals(5, lines.size(), lines.toString());
			assertTrue(lines.get(1).startsWith("OR0000000000ORD1 "), lines.get(1));
		}
	}

	@Test
	void createResponseDescriptorAndOpenDescriptor() throws Exception {
		ConfigurationData config = config();
		config.setField("SubmissionFilePassword", PASSWORD);
		// The response PGP is written under sdkhome/incoming, because createResponseDescriptor is
		// given only its file name.
		File pgp = response("manual", "merchantpub.asc", new File("sdkhome/incoming/sftp-test-manual.pgp"));
		try {
			ResponseDescriptorIF response = dispatcher.createResponseDescriptor(pgp.getName(), config);
			// The decrypted descriptor file lands in the test's directory as manual.response.
			assertEquals(new File(dir, "manual.response").getPath(), response.getFileName());
			assertOneOrder(response);
			response.close();
		}
		finally {
			// The decrypted companion, <name>.response, was renamed into the incoming directory.
			Files.delete(pgp.toPath());
			Files.deleteIfExists(Path.of(pgp.getPath() + ".response"));
		}

		// openDescriptor reopens that decrypted file by path and password, with no PGP step, and
		// reads the same order again.
		ResponseDescriptorIF opened = dispatcher.openDescriptor(new File(dir, "manual.response").getPath(), PASSWORD, config);
		assertEquals("manual", opened.getName());
		assertOneOrder(opened);
		opened.close();
	}

	@Test
	void createNetConnectError() throws Exception {
		File clear = new File(dir, "error.txt");
		// Each line is a label and a bracketed value: Batch Sequence Number becomes the field
		// Batch_Sequence_Number, and the line labelled 1001 gives Error_Code 1001 with its text as
		// Error_Description.
		Files.writeString(clear.toPath(), "Batch Sequence Number:[4711]\nRecord Count:[5]\n1001:[Invalid record]\n");
		// Encrypted to the merchant's public key, matching the PGPMerchantPrivateKey that config()
		// sets.
		File pgp = encrypt(clear, "merchantpub.asc", new File(dir, "error.pgp"));
		ResponseIF error = dispatcher.createNetConnectError(pgp.getPath(), config());
		assertEquals("4711", error.getField("Batch_Sequence_Number"));
		assertEquals("1001", error.getField("Error_Code"));
		assertEquals("Invalid record", error.getField("Error_Description"));
	}
}
