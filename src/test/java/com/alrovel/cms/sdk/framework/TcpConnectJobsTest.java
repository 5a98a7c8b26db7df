package com.alrovel.cms.sdk.framework;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.alrovel.cms.sdk.Ports;
import com.alrovel.cms.sdk.configurator.ConfigurationData;
import com.alrovel.cms.sdk.framework.exceptions.DispatcherException;
import com.alrovel.cms.sdk.framework.interfaces.DispatcherIF;
import com.alrovel.cms.sdk.framework.interfaces.RequestIF;
import com.alrovel.cms.sdk.framework.interfaces.ResponseIF;
import com.alrovel.cms.sdk.proxy.ProxyServer;
import com.alrovel.cms.sdk.simulator.TCPConnectServerSim;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;
import org.junit.jupiter.api.io.TempDir;

/**
 * Online SLM over TCPConnect and the heartbeat against the TCP simulator, directly and
 * through the proxy. The simulator serves one connection at a time and keeps its listener in static
 * fields (one per JVM), and the proxy holds a connection to it while it runs, so the direct jobs and
 * the proxy each get a simulator of their own, and the simulators and the proxy run in their own JVMs
 * on free ports: the simulators with sdkhome/config/TCPSimConfig.xml, the proxy with a proxyconfig.xml
 * whose destinations are one simulator and a port nothing listens on.
 */
public class TcpConnectJobsTest {
	@TempDir
	static Path home;

	private static final List<Process> programmes = new ArrayList<>();
	private static Dispatcher dispatcher;
	private static int simPort;
	private static int proxySimPort;
	private static int deadPort;
	private static int proxyPort;

	@BeforeAll
	static void start() throws Exception {
		simPort = startSimulator();
		proxySimPort = startSimulator();
		deadPort = Ports.free();
		proxyPort = Ports.free();
		Files.createDirectories(home.resolve("config"));
		Files.writeString(home.resolve("config/proxyconfig.xml"), "<xml><SocketInterfaces>"
				+ "<Origination><Host>localhost</Host><Port>" + proxyPort + "</Port><HeaderType>SLM</HeaderType></Origination>"
				+ "<Destination><Host>localhost</Host><Port>" + proxySimPort + "</Port><HeaderType>SLM</HeaderType></Destination>"
				+ "<Destination><Host>localhost</Host><Port>" + deadPort + "</Port><HeaderType>SLM</HeaderType></Destination>"
				+ "</SocketInterfaces></xml>");
		start("proxy", ProxyServer.class, home.toString());
		Ports.awaitListener(proxyPort);
		dispatcher = new Dispatcher("sdkhome");
		awaitProxyConnection();
	}

	@AfterAll
	static void stop() {
		programmes.forEach(Process::destroy);
	}

	private static int startSimulator() throws Exception {
		int port = Ports.free();
		Path config = home.resolve("TCPSimConfig" + port + ".xml");
		Files.writeString(config, Files.readString(Path.of("sdkhome/config/TCPSimConfig.xml"))
				.replace("<Port>15555</Port>", "<Port>" + port + "</Port>"));
		start("sim" + port, TCPConnectServerSim.class, config.toString());
		Ports.awaitListener(port);
		return port;
	}

	private static ConfigurationData config(int port) throws Exception {
		ConfigurationData config = dispatcher.getConfig("TCPConnect");
		config.setField("Port", String.valueOf(port));
		return config;
	}

	private static RequestIF newTransaction(ConfigurationData config) throws Exception {
		RequestIF request = dispatcher.createRequest("NewTransaction", config);
		request.setField(SLM.NewTransaction.MerchantOrderNumber, "ORD1");
		request.setField(SLM.NewTransaction.MethodOfPayment, "VI");
		request.setField(SLM.NewTransaction.AccountNumber, "4111111111111111");
		request.setField(SLM.NewTransaction.ExpirationDate, "1230");
		request.setField(SLM.NewTransaction.Amount, "1234");
		return request;
	}

	// SLMResp names no online response field; the R1 record's fields are read by their names in
	// SLMOnlineRes.xml, the ones the request shares through the SLM constants.
	@Test
	void newTransactionDirect() throws Exception {
		ResponseIF response = dispatcher.processRequest(newTransaction(config(simPort)));
		assertEquals("ORD1", response.getField(SLM.NewTransaction.MerchantOrderNumber));
		assertEquals("100", response.getField("ResponseReasonCode"));
		assertEquals("123456", response.getField("AuthVerCode"));
	}

	@Test
	void replyInTwoParts() throws Exception {
		try (ServerSocket host = new ServerSocket(0)) {
			new Thread(() -> {
				try (Socket socket = host.accept()) {
					DataInputStream in = new DataInputStream(socket.getInputStream());
					in.readFully(new byte[in.readInt()]);
					byte[] reply = String.format("R1  %-22s100123456", "ORD1").getBytes(StandardCharsets.US_ASCII);
					DataOutputStream out = new DataOutputStream(socket.getOutputStream());
					out.writeInt(reply.length);
					out.write(reply, 0, 10);
					out.flush();
					Thread.sleep(300);
					out.write(reply, 10, reply.length - 10);
					out.flush();
				} catch (Exception ex) {
					throw new IllegalStateException(ex);
				}
			}).start();
			ResponseIF response = dispatcher.processRequest(newTransaction(config(host.getLocalPort())));
			assertEquals("100", response.getField("ResponseReasonCode"));
			assertEquals("123456", response.getField("AuthVerCode"));
		}
	}

	@Test
	void heartbeat() throws Exception {
		RequestIF request = dispatcher.createRequest("HeartBeat", config(simPort));
		request.setField(SLM.HeartBeat.SequenceNumber, "00000007");
		ResponseIF response = dispatcher.sendHeartbeat(request);
		assertEquals("00000007", response.getField(SLM.HeartBeat.SequenceNumber));
		assertEquals(14, response.getField(SLM.HeartBeat.CurrentGMTTime).length());
	}

	@Test
	void newTransactionThroughTheProxy() throws Exception {
		ConfigurationData config = config(proxyPort);
		config.setField("GetHost", "true");
		config.setField("GetPort", "true");
		RequestIF request = newTransaction(config);
		request.setHost("localhost");
		request.setPort(String.valueOf(proxySimPort));
		ResponseIF response = dispatcher.processRequest(request);
		assertEquals("ORD1", response.getField(SLM.NewTransaction.MerchantOrderNumber));
		assertEquals("100", response.getField("ResponseReasonCode"));
		assertEquals("localhost", response.getHost());
		assertEquals(String.valueOf(proxySimPort), response.getPort());
	}

	@Test
	void mistakesEndInDispatcherExceptions() throws Exception {
		ConfigurationData noHost = config(simPort);
		noHost.setField("Host", null);
		assertError(DispatcherIF.Error.INITIALIZATION_FAILURE, () -> dispatcher.processRequest(newTransaction(noHost)));

		RequestIF noAmount = dispatcher.createRequest("NewTransaction", config(simPort));
		noAmount.setField(SLM.NewTransaction.MerchantOrderNumber, "ORD1");
		assertError(DispatcherIF.Error.REQUIRED_FIELD_NOT_SET, () -> dispatcher.processRequest(noAmount));

		RequestIF unreachable = newTransaction(config(proxyPort));
		unreachable.setPort(String.valueOf(deadPort));
		assertError(DispatcherIF.Error.PROXY_EXCEPTION, () -> dispatcher.processRequest(unreachable));

		assertError(DispatcherIF.Error.INVALID_REQUEST, () -> dispatcher.processRequest(null));
		assertError(DispatcherIF.Error.INVALID_HEARTBEAT, () -> dispatcher.sendHeartbeat(null));

		// request errors are also found by their display names
		assertEquals(RequestIF.Error.XML_LOAD_ERROR, RequestIF.Error.getError("XMLLoadError"));
		assertEquals(RequestIF.Error.FORMAT_DOES_NOT_EXISTS, RequestIF.Error.getError("FormatDoesNotExist"));
	}

	private static void assertError(DispatcherIF.Error error, Executable job) {
		assertEquals(error, assertThrows(DispatcherException.class, job).getError());
	}

	/** Runs a programme's main in a new JVM on the test class path, its output in the temp dir. */
	private static void start(String name, Class<?> main, String arg) throws Exception {
		String java = Path.of(System.getProperty("java.home"), "bin", "java").toString();
		File log = home.resolve(name + ".log").toFile();
		programmes.add(new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"), main.getName(), arg)
				.redirectErrorStream(true).redirectOutput(log).start());
	}

	/** The proxy connects to its destinations in the background after it starts listening. */
	private static void awaitProxyConnection() throws Exception {
		for (int i = 0;; i++) {
			try {
				dispatcher.sendHeartbeat(dispatcher.createRequest("HeartBeat", config(proxyPort)));
				return;
			} catch (DispatcherException ex) {
				if (i == 100) {
					throw ex;
				}
				Thread.sleep(100);
			}
		}
	}
}
