package com.alrovel.cms.sdk.proxy;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.alrovel.cms.sdk.Ports;
import com.alrovel.cms.sdk.configurator.ConfigurationData;
import com.alrovel.cms.sdk.framework.Dispatcher;
import com.alrovel.cms.sdk.framework.PNS;
import com.alrovel.cms.sdk.framework.PNSResp;
import com.alrovel.cms.sdk.framework.exceptions.DispatcherException;
import com.alrovel.cms.sdk.framework.interfaces.RequestIF;
import com.alrovel.cms.sdk.framework.interfaces.ResponseIF;
import com.alrovel.cms.sdk.simulator.TCPConnectServerSim;
import com.alrovel.cms.sdk.stubs.PNSHostStub;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The proxy and the TCP simulator, each started through its main on free ports, the simulator
 * with the entries of sdkhome/config/TCPSimConfig.xml. Requests are framed as the SDK frames SLM
 * messages: a 4-byte big-endian length, then the record. A PNSNewTransaction goes through the
 * proxy's PNS origination to the PNS host stand-in.
 */
public class ProxyServerTest {
	private static final String ORDER = "ORDER-0000000000000042";
	private static final String NEW_TRANSACTION = "P1  " + ORDER + "0000000001VI4111111111111111   1230000000001000840  \r";

	@TempDir
	static Path home;

	private static int simPort;
	private static int proxyPort;
	private static int pnsProxyPort;
	private static PNSHostStub pnsHost;

	@BeforeAll
	static void startProgrammes() throws Exception {
		simPort = Ports.free();
		proxyPort = Ports.free();
		pnsProxyPort = Ports.free();
		pnsHost = new PNSHostStub(0);
		start(pnsHost);

		String simConfig = Files.readString(Path.of("sdkhome/config/TCPSimConfig.xml"))
				.replace("<Port>15555</Port>", "<Port>" + simPort + "</Port>");
		Path simFile = home.resolve("TCPSimConfig.xml");
		Files.writeString(simFile, simConfig);
		start(() -> TCPConnectServerSim.main(new String[] { simFile.toString() }));
		Ports.awaitListener(simPort);

		Files.createDirectories(home.resolve("config"));
		Files.writeString(home.resolve("config/proxyconfig.xml"), "<xml><SocketInterfaces>"
				+ "<Origination><Host>localhost</Host><Port>" + proxyPort + "</Port><HeaderType>SLM</HeaderType></Origination>"
				+ "<Destination><Host>localhost</Host><Port>" + simPort + "</Port><HeaderType>SLM</HeaderType></Destination>"
				+ "<Origination><Host>localhost</Host><Port>" + pnsProxyPort + "</Port><HeaderType>PNS</HeaderType></Origination>"
				+ "<Destination><Host>localhost</Host><Port>" + pnsHost.getPort() + "</Port><HeaderType>PNS</HeaderType></Destination>"
				+ "</SocketInterfaces></xml>");
		start(() -> ProxyServer.main(new String[] { home.toString() }));
		Ports.awaitListener(proxyPort);
		awaitSimulatorConnection();
	}

	@Test
	void routingCommandsAreAnswered() throws Exception {
		try (Socket socket = new Socket("localhost", proxyPort)) {
			assertEquals("!H\r", send(socket, "!Hlocalhost\r"));
			assertEquals("!P\r", send(socket, "!P" + simPort + "\r"));
			assertEquals("R1  " + ORDER + "100123456\r", send(socket, NEW_TRANSACTION));
			assertEquals("!hlocalhost\r", send(socket, "!h\r"));
			assertEquals("!p" + simPort + "\r", send(socket, "!p\r"));
			assertEquals("!c\r", send(socket, "!c\r"));
		}
	}

	@Test
	void pnsNewTransactionThroughTheProxy() throws Exception {
		Dispatcher dispatcher = new Dispatcher("sdkhome");
		ConfigurationData config = dispatcher.getConfig("PNSConnect");
		config.setField("Port", String.valueOf(pnsProxyPort));
		RequestIF request = dispatcher.createRequest("PNSNewTransaction", config);
		request.setField(PNS.MessageHeader.MessageType, "0100");
		request.setField(PNS.Bit2.PrimaryAccountNumber, "4111111111111111");
		request.setField(PNS.Bit4.TransactionAmount, "1000");
		request.setField(PNS.Bit41.CardAcquirerTerminalId, "1");
		request.setField(PNS.Bit42.CardAcquirerId, "123456");
		// the proxy connects to its PNS destination in the background after it starts listening
		ResponseIF response = null;
		for (int i = 0; response == null; i++) {
			try {
				response = dispatcher.processRequest(request);
			} catch (DispatcherException ex) {
				if (i == 100) {
					throw ex;
				}
				Thread.sleep(100);
			}
		}
		assertEquals("0100", response.getField(PNSResp.MessageHeader.MessageType));
		assertEquals("00", response.getField(PNSResp.Bit39.ResponseCode));
		assertEquals("000000001000", response.getField(PNSResp.Bit4.TransactionAmount));
	}

	private static String send(Socket socket, String message) throws Exception {
		socket.setSoTimeout(15000);
		byte[] body = message.getBytes(StandardCharsets.ISO_8859_1);
		DataOutputStream out = new DataOutputStream(socket.getOutputStream());
		out.writeInt(body.length);
		out.write(body);
		out.flush();
		DataInputStream in = new DataInputStream(socket.getInputStream());
		byte[] answer = new byte[in.readInt()];
		in.readFully(answer);
		return new String(answer, StandardCharsets.ISO_8859_1);
	}

	/** Both mains block for the life of the program, so each runs on a daemon thread. */
	private static void start(Runnable main) {
		Thread thread = new Thread(main);
		thread.setDaemon(true);
		thread.start();
	}

	/** The proxy connects to its destinations in the background after it starts listening. */
	private static void awaitSimulatorConnection() throws Exception {
		for (int i = 0; i < 100; i++) {
			try (Socket socket = new Socket("localhost", proxyPort)) {
				if (send(socket, NEW_TRANSACTION).startsWith("R1")) {
					return;
				}
			}
			Thread.sleep(100);
		}
		throw new IllegalStateException("The proxy did not connect to the simulator");
	}
}
