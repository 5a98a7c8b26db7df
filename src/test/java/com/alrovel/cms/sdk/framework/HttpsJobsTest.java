/*
 * Tests the HTTPS jobs against the in-process HTTP simulator: ORB and SLM requests through
 * processRequest, raw bytes through MessageProcessor, and PNS uploads through HTTPSUpload.
 * config(name) works only after start(), because it reads the bound port from the running
 * simulator. A second simulator answers with an error, so the test can check how a 412 maps to a
 * DispatcherException. A raw HttpURLConnection checks the answer to a POST that no script matches.
 * The upload tests follow the start, records, end order and show that a record is refused once the
 * upload has ended or been cancelled.
 */
package com.alrovel.cms.sdk.framework;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alrovel.cms.sdk.TestKeys;
import com.alrovel.cms.sdk.comm.CommManager;
import com.alrovel.cms.sdk.comm.HTTPSUpload;
import com.alrovel.cms.sdk.configurator.ConfigurationData;
import com.alrovel.cms.sdk.framework.exceptions.DispatcherException;
import com.alrovel.cms.sdk.framework.factory.DispatcherFactory;
import com.alrovel.cms.sdk.framework.interfaces.DispatcherIF;
import com.alrovel.cms.sdk.framework.interfaces.RequestIF;
import com.alrovel.cms.sdk.framework.interfaces.ResponseIF;
import com.alrovel.cms.sdk.simulator.HttpServerSim;
import com.alrovel.cms.sdk.simulator.SimData;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The HTTP simulator, started in-process from sdkhome's config on a free port, answers the
 * HTTPS jobs: ORB and SLM over HTTPSConnect and the pass-through, and a PNS upload over
 * HTTPSUpload. A second simulator answers 412 with the gateway's error headers.
 */
public class HttpsJobsTest {
	/**
	 * Both simulators are Jetty servers, started once for the class and stopped after all tests.
	 */
	private static Server simulator;
	private static Server errorSimulator;
	private static Dispatcher dispatcher;

	@BeforeAll
	static void start() throws Exception {
		// The main simulator takes its script from sdkhome's HttpSimConfig.xml; initPort(0) asks
		// for a free port, and the TestKeys keystore serves its HTTPS.
		SimData simData = new SimData(new String[] { "sdkhome/config/HttpSimConfig.xml" });
		simData.initPort(0);
		simData.initKeyStorePath(TestKeys.keyStore().getPath());
		simulator = HttpServerSim.start(simData);
		// The error simulator takes its own config file, with no port or keystore override.
		errorSimulator = HttpServerSim.start(new SimData(new String[] { "HttpSimGatewayError.xml" }));
		dispatcher = new Dispatcher("sdkhome");
	}

	@AfterAll
	static void stop() throws Exception {
		simulator.stop();
		errorSimulator.stop();
	}

	/**
	 * Reads the port actually bound from the server's first connector, which is needed because
	 * port 0 was asked for.
	 */
	private static String port(Server server) {
		return String.valueOf(((ServerConnector) server.getConnectors()[0]).getLocalPort());
	}

	/**
	 * Points the named config at the main simulator's port; the error test sets its own port
	 * instead.
	 */
	private static ConfigurationData config(String name) throws Exception {
		ConfigurationData config = dispatcher.getConfig(name);
		config.setField("Port", port(simulator));
		return config;
	}

	/**
	 * All fields except the order number are fixed, so the order number is what a test can tell
	 * apart in the reply.
	 */
	private static RequestIF slmNewTransaction(ConfigurationData config, String orderNumber) throws Exception {
		RequestIF request = dispatcher.createRequest("NewTransaction", config);
		request.setField(SLM.NewTransaction.MerchantOrderNumber, orderNumber);
		request.setField(SLM.NewTransaction.DivisionNumber, "123");
		request.setField(SLM.NewTransaction.MethodOfPayment, "VI");
		request.setField(SLM.NewTransaction.AccountNumber, "4111111111111111");
		request.setField(SLM.NewTransaction.ExpirationDate, "1230");
		request.setField(SLM.NewTransaction.Amount, "1234");
		return request;
	}

	private static RequestIF upload(ConfigurationData config, String messageType) throws Exception {
		RequestIF request = dispatcher.createRequest("PNSNewTransaction", config);
		request.setField(PNS.MessageHeader.MessageType, messageType);
		request.setField(PNS.Bit41.CardAcquirerTerminalId, "1");
		request.setField(PNS.Bit42.CardAcquirerId, "123456");
		// A 1500 message carries only the MID and TID; any other type also carries the card number
		// and an amount of 1000.
		if (!messageType.equals("1500")) {
			request.setField(PNS.Bit2.PrimaryAccountNumber, "4111111111111111");
			request.setField(PNS.Bit4.TransactionAmount, "1000");
		}
		return request;
	}

	@Test
	void orbNewOrder() throws Exception {
		RequestIF request = dispatcher.createRequest("NewOrder", config("HTTPSConnect"));
		request.setField(ORB.NewOrder.IndustryType, "EC");
		request.setField(ORB.NewOrder.MessageType, "AC");
		request.setField(ORB.NewOrder.BIN, "000001");
		request.setField(ORB.NewOrder.MerchantID, "700213");
		request.setField(ORB.NewOrder.TerminalID, "002");
		request.setField(ORB.NewOrder.AccountNum, "4111111111111111");
		request.setField(ORB.NewOrder.Exp, "1230");
		request.setField(ORB.NewOrder.OrderID, "ZK4471");
		request.setField(ORB.NewOrder.Amount, "1000");
		// an optional field set empty is sent empty
		request.setField(ORB.NewOrder.CurrencyCode, "");
		// buildMessage returns the XML bytes without sending, so the empty element can be checked
		// before processRequest sends the same request.
		String xml = new String(dispatcher.buildMessage(request), StandardCharsets.UTF_8);
		assertTrue(xml.contains("<CurrencyCode></CurrencyCode>"), xml);
		ResponseIF response = dispatcher.processRequest(request);
		// The simulator echoes the order, merchant and terminal back and answers with approval
		// status 1 and response code 00.
		assertEquals("ZK4471", response.getField(ORBResp.NewOrderResp.OrderID));
		assertEquals("700213", response.getField(ORBResp.NewOrderResp.MerchantID));
		assertEquals("002", response.getField(ORBResp.NewOrderResp.TerminalID));
		assertEquals("1", response.getField(ORBResp.NewOrderResp.ApprovalStatus));
		assertEquals("00", response.getField(ORBResp.NewOrderResp.RespCode));
	}

	@Test
	void slmNewTransaction() throws Exception {
		ResponseIF response = dispatcher.processRequest(slmNewTransaction(config("HTTPSConnect"), "HX-55012"));
		// The order number comes back padded, hence the trim.
		assertEquals("HX-55012", response.getField("MerchantOrderNumber").trim());
		assertEquals("100", response.getField("ResponseReasonCode"));
	}

	@Test
	void passThroughReturnsTheSimulatorsBytes() throws Exception {
		ConfigurationData config = config("HTTPSConnect");
		MessageProcessor processor = new MessageProcessor();
		processor.setMessageType("SLM");
		processor.setCaptureMode("SLM");
		// process takes already built bytes and the config and returns the simulator's reply bytes
		// unparsed.
		byte[] reply = processor.process(dispatcher.buildMessage(slmNewTransaction(config, "HX-55013")), config);
		// The reply is a single fixed-width record with the order number in it, ending in a
		// carriage return.
		assertArrayEquals("R1  HX-55013              100123456\r".getBytes(StandardCharsets.US_ASCII), reply);
	}

	@Test
	void gatewayErrorFrom412() throws Exception {
		// Only this config is pointed at the error simulator, and Encrypt is turned off for this
		// call.
		ConfigurationData config = dispatcher.getConfig("HTTPSConnect");
		config.setField("Port", port(errorSimulator));
		config.setField("Encrypt", "false");
		DispatcherException ex = assertThrows(DispatcherException.class,
				() -> dispatcher.processRequest(slmNewTransaction(config, "HX-55014")));
		// The 412 maps to GATEWAY_FAILURE, and the message carries the code and the text from the
		// error headers.
		assertEquals(DispatcherIF.Error.GATEWAY_FAILURE, ex.getError());
		assertTrue(ex.getMessage().contains("Gateway error code 302: Merchant not set up"), ex.getMessage());
	}

	@Test
	void unmatchedPostIsRefused() throws Exception {
		// A raw HTTPS POST that goes around the dispatcher; the body XX matches no script entry,
		// so the simulator answers 404.
		HttpURLConnection connection = (HttpURLConnection) new URL(
				"https://localhost:" + port(simulator) + "/NetConnect/controller").openConnection();
		connection.setRequestMethod("POST");
		connection.setDoOutput(true);
		connection.getOutputStream().write("XX".getBytes(StandardCharsets.US_ASCII));
		assertEquals(404, connection.getResponseCode());
	}

	@Test
	void uploadStartRecordsEnd() throws Exception {
		ConfigurationData config = config("HTTPSUpload");
		// the simulator's script echoes each request's message header, so every reply is built anew
		ResponseIF start = dispatcher.startPNSUpload(upload(config, "1500"));
		assertEquals("00", start.getField(PNSResp.Bit39.ResponseCode));
		for (int i = 0; i < 2; i++) {
			// Two records inside the upload, each answered with its type 1300 and code 00.
			ResponseIF record = dispatcher.processPNSUpload(upload(config, "1300"));
			assertEquals("1300", record.getField(PNSResp.MessageHeader.MessageType));
			assertEquals("00", record.getField(PNSResp.Bit39.ResponseCode));
		}
		ResponseIF end = dispatcher.endPNSUpload(upload(config, "1500"));
		assertEquals("1500", end.getField(PNSResp.MessageHeader.MessageType));
		assertEquals("00", end.getField(PNSResp.Bit39.ResponseCode));
		// After the end call the upload is closed, so a further record is refused.
		assertThrows(DispatcherException.class, () -> dispatcher.processPNSUpload(upload(config, "1300")));
	}

	@Test
	void cancelUpload() throws Exception {
		ConfigurationData config = config("HTTPSUpload");
		// The comm manager is cast to reach getCommObject; the checks below pass only because it
		// hands back the same module the dispatcher uses.
		CommManager comm = (CommManager) new DispatcherFactory().getCommManager();
		// HTTPSUpload keeps the upload under the zero-padded MID and TID and the thread id
		String uploadID = "000000123456" + "001" + Thread.currentThread().getId();

		dispatcher.startPNSUpload(upload(config, "1500"));
		HTTPSUpload module = (HTTPSUpload) comm.getCommObject(config, false);
		assertTrue(module.isActiveUpload(uploadID));
		// cancelPNSUpload takes the plain MID and TID, drops this thread's upload, and any later
		// record is refused as if none had started.
		dispatcher.cancelPNSUpload("123456", "1", config);
		assertFalse(module.isActiveUpload(uploadID));
		assertThrows(DispatcherException.class, () -> dispatcher.processPNSUpload(upload(config, "1300")));

		// closing the module with an upload open leaves its connection pool usable
		dispatcher.startPNSUpload(upload(config, "1500"));
		// The module is closed while an upload is still open; the cancel and the fresh start
		// answering 00 after it show the module keeps working.
		comm.close(config);
		dispatcher.cancelPNSUpload("123456", "1", config);
		assertEquals("00", dispatcher.startPNSUpload(upload(config, "1500")).getField(PNSResp.Bit39.ResponseCode));
		// The last cancel leaves no upload open on this thread for the other tests.
		dispatcher.cancelPNSUpload("123456", "1", config);
	}
}
