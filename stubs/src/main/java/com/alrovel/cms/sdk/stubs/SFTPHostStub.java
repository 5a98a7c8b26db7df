package com.alrovel.cms.sdk.stubs;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyPair;
import java.util.List;

import org.apache.sshd.common.config.keys.KeyUtils;
import org.apache.sshd.common.digest.BuiltinDigests;
import org.apache.sshd.common.file.virtualfs.VirtualFileSystemFactory;
import org.apache.sshd.server.SshServer;
import org.apache.sshd.server.config.keys.AuthorizedKeysAuthenticator;
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider;
import org.apache.sshd.sftp.server.SftpSubsystemFactory;

/**
 * A stand-in for the gateway's SFTP batch host (the SFTPBatch comm module); the project has no SFTP
 * simulator. Apache MINA SSHD serves SFTP on localhost:
 * <ul>
 * <li>login by public key only: any user name, with a key listed in the authorized keys file (the
 * {@code pub.ssh} file that MSDKKeyPairGenerator {@code rsa} writes);</li>
 * <li>the root folder is the user's home: uploaded submissions stay there, and response files put
 * there are listed, downloaded and deleted;</li>
 * <li>the host key is made on the first start and kept in its file; the SDK accepts the host only
 * when the key's MD5 fingerprint, printed at start, is in PrimaryFingerPrint or
 * SecondaryFingerPrint of SFTPBatchConfig.xml.</li>
 * </ul>
 * Start: {@code java -cp "target/classes:target/lib/*" com.alrovel.cms.sdk.stubs.SFTPHostStub
 * [port [root [authorizedKeys [hostKey]]]]} (by default 15022, sdkhome/sftp,
 * sdkhome/config/merchantpub.ssh and sdkhome/config/sftphost.key).
 */
public class SFTPHostStub {
	private final SshServer server;

	public SFTPHostStub(int port, Path root, Path authorizedKeys, Path hostKey) throws IOException {
		Files.createDirectories(root);
		server = SshServer.setUpDefaultServer();
		server.setHost("localhost");
		server.setPort(port);
		server.setKeyPairProvider(new SimpleGeneratorHostKeyProvider(hostKey));
		server.setPublickeyAuthenticator(new AuthorizedKeysAuthenticator(authorizedKeys));
		server.setFileSystemFactory(new VirtualFileSystemFactory(root.toAbsolutePath()));
		server.setSubsystemFactories(List.of(new SftpSubsystemFactory()));
		server.start();
	}

	public static void main(String[] args) throws Exception {
		SFTPHostStub stub = new SFTPHostStub(args.length > 0 ? Integer.parseInt(args[0]) : 15022,
				Paths.get(args.length > 1 ? args[1] : "sdkhome/sftp"),
				Paths.get(args.length > 2 ? args[2] : "sdkhome/config/merchantpub.ssh"),
				Paths.get(args.length > 3 ? args[3] : "sdkhome/config/sftphost.key"));
		System.out.println("SFTP host stand-in listening on localhost:" + stub.getPort());
		System.out.println("Host key fingerprint: " + stub.getFingerPrint());
		Thread.currentThread().join();
	}

	public SshServer getServer() {
		return server;
	}

	public int getPort() {
		return server.getPort();
	}

	/** The host key's MD5 fingerprint in the form the SDK's fingerprint fields hold, aa:bb:…:pp. */
	public String getFingerPrint() throws Exception {
		KeyPair key = server.getKeyPairProvider().loadKeys(null).iterator().next();
		return KeyUtils.getFingerPrint(BuiltinDigests.md5, key.getPublic()).substring("MD5:".length());
	}

	public void close() throws IOException {
		server.stop();
	}
}
