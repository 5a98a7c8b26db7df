/*
 * Runs each test against three local listeners set up once in start: a TCP simulator run in a
 * daemon thread from an edited copy of the simulator config, and the TCP batch and PNS host stubs,
 * each in its own thread. start must finish before any test, since the request maps carry ports it
 * chose and the Dispatcher it makes loads the configuration. newTransaction and upload build the
 * name/value maps the adapters take, and stop closes both stubs after the last test.
 */
package com.alrovel.cms.sdk.adapters;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alrovel.cms.sdk.Ports;
import com.alrovel.cms.sdk.framework.Dispatcher;
import com.alrovel.cms.sdk.framework.core.Metrics;
import com.alrovel.cms.sdk.simulator.TCPConnectServerSim;
import com.alrovel.cms.sdk.stubs.PNSHostStub;
import com.alrovel.cms.sdk.stubs.TCPBatchHostStub;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.EnumSource;

/**
 * The adapters on sdkhome's configs: SLM NewTransactions to the TCP simulator, started
 * in-process from sdkhome/config/TCPSimConfig.xml on a free port; a TCPBatch upload to the TCP
 * batch host stand-in and a PNS upload to the PNS host stand-in, both in-process on free ports.
 * Each call points its config at the port with control.Port. The adapters are made without a
 * Dispatcher, as AdapterFactory() makes them; their Dispatchers share the configuration loaded here.
 */
public class AdaptersTest {
	/**
	 * One temporary directory serves the whole class; it holds the edited simulator config and the
	 * batch submission file that tcpBatchUpload names.
	 */
	@TempDir
	static Path dir;

	/**
	 * Set in start and copied into each newTransaction map as control.Port, so it is read only
	 * after start has run.
	 */
	private static int simPort;
	/**
	 * Made with port 0 in start; tests read the listening port back through getPort.
	 */
	private static TCPBatchHostStub batchHost;
	private static PNSHostStub pnsHost;

	@BeforeAll
	static void start() throws Exception {
		// The probe socket is closed before returning, so the simulator binds this port later.
		simPort = Ports.free();
		Path simFile = dir.resolve("TCPSimConfig.xml");
		// Only the literal <Port>15555</Port> is replaced; a config without it keeps its own port,
		// and awaitListener on simPort then gives up after 100 tries 100 ms apart, about 10
		// seconds.
		Files.writeString(simFile, Files.readString(Path.of("sdkhome/config/TCPSimConfig.xml"))
				.replace("<Port>15555</Port>", "<Port>" + simPort + "</Port>"));
		Thread sim = new Thread(() -> TCPConnectServerSim.main(new String[] { simFile.toString() }));
		// The simulator's main keeps running, so a daemon thread lets the test JVM exit when the
		// tests end.
		sim.setDaemon(true);
		sim.start();
		batchHost = new TCPBatchHostStub(0);
		new Thread(batchHost).start();
		pnsHost = new PNSHostStub(0);
		new Thread(pnsHost).start();
		// Blocks until the simulator accepts a connection, so the first transaction does not meet
		// a refused port.
		Ports.awaitListener(simPort);
		// Made last, after the listeners start; the adapters made later without a Dispatcher rely
		// on the configuration this loads.
		new Dispatcher("sdkhome");
	}

	@AfterAll
	static void stop() throws Exception {
		batchHost.close();
		pnsHost.close();
	}

	/**
	 * A fresh mutable map per call, so a test can remove control.Action or add control.Method
	 * without changing other tests' requests.
	 */
	private static Map<String, String> newTransaction(String orderNumber) {
		Map<String, String> map = new HashMap<>();
		map.put("control.Action", "ProcessTransaction");
		map.put("control.ConfigName", "TCPConnect");
		map.put("control.Port", String.valueOf(simPort));
		map.put("MerchantOrderNumber", orderNumber);
		map.put("MethodOfPayment", "VI");
		map.put("AccountNumber", "4111111111111111");
		map.put("ExpirationDate", "1230");
		map.put("Amount", "1234");
		return map;
	}

	/**
	 * Reply names carry the response record's name as a prefix, here NewTransactionResponse.
	 */
	private static void assertApproved(String orderNumber, Map<String, String> reply) {
		assertEquals(orderNumber, reply.get("NewTransactionResponse.MerchantOrderNumber"), reply.toString());
		assertEquals("100", reply.get("NewTransactionResponse.ResponseReasonCode"));
		assertEquals("123456", reply.get("NewTransactionResponse.AuthVerCode"));
	}

	/**
	 * fields is read as name/value pairs: upload("End", "control.BatchID", "B1") gives three
	 * entries, the two control ones and control.BatchID=B1.
	 */
	private static Map<String, String> upload(String transactionType, String... fields) {
		Map<String, String> map = new HashMap<>();
		map.put("control.Action", "ProcessUpload");
		map.put("control.TransactionType", transactionType);
		for (int i = 0; i < fields.length; i += 2) {
			map.put(fields[i], fields[i + 1]);
		}
		return map;
	}

	@Test
	void nvpAdapterNewTransaction() throws Exception {
		Map<String, String> reply = new NVPAdapter().sendToCore(newTransaction("ORD1"));
		assertEquals("true", reply.get("TransactionCompleted"), reply.toString());
		assertApproved("ORD1", reply);
	}

	@Test
	void oldApiNewTransaction() throws Exception {
		Map<String, String> request = newTransaction("ORD2");
		request.remove("control.Action");
		request.put("control.Method", "ProcessRequest");
		assertApproved("ORD2", new NVPAdapterOldAPI().mapToCore(request));
	}

	@Test
	void tcpBatchUpload() throws Exception {
		NVPAdapter adapter = new NVPAdapter();
		Map<String, String> start = upload("Start", "PID", "123456", "PIDPassword", "pidpass", "SID", "123456",
				"SIDPassword", "sidpass");
		// putAll adds the TCPBatch settings to the Start map; control.SubmissionName puts the
		// submission file in the temporary directory.
		start.putAll(Map.of("control.ConfigName", "TCPBatch", "control.BatchID", "B1", "control.Port",
				String.valueOf(batchHost.getPort()), "control.SubmissionFilePassword", "secret",
				"control.SubmissionName", dir.resolve("adbatch.dat").toString()));
		Map<String, String> reply = adapter.sendToCore(start);
		// The reply names the submission without directory or extension, so dir/adbatch.dat
		// becomes adbatch.
		assertEquals("adbatch", reply.get("SubmissionName"), reply.toString());

		String[][] orders = { { "ORD1", "AU", "100" }, { "ORD2", "RF", "25" } };
		// Each Next call sends one order under batch B1: ORD1 as action AU for 100, ORD2 as RF for
		// 25.
		for (String[] order : orders) {
			reply = adapter.sendToCore(upload("Next", "control.BatchID", "B1", "MerchantOrderNumber", order[0],
					"ActionCode", order[1], "MethodOfPayment", "VI", "AccountNumber", "4111111111111111",
					"ExpirationDate", "1230", "Amount", order[2]));
			assertEquals("true", reply.get("TransactionCompleted"), reply.toString());
		}

		reply = adapter.sendToCore(upload("End", "control.BatchID", "B1"));
		assertEquals("true", reply.get("TransactionCompleted"), reply.toString());
		// The two orders above give the totals: 100 + 25 = 125 overall, the AU order's 100 as
		// sales and the RF order's 25 as refunds.
		assertEquals("2", reply.get("OrderCount"));
		assertEquals("125", reply.get("TotalAmounts"));
		assertEquals("100", reply.get("TotalSalesAmounts"));
		assertEquals("25", reply.get("TotalRefundAmounts"));
	}

	@Test
	void pnsUpload() throws Exception {
		NVPAdapterMultithreaded adapter = new NVPAdapterMultithreaded();
		// The same acquirer ids go into the Start, Next and End maps.
		String[] ids = { "Bit42.CardAcquirerId", "654321", "Bit41.CardAcquirerTerminalId", "7" };
		Map<String, String> start = upload("Start", ids);
		start.putAll(Map.of("control.ConfigName", "PNSUpload", "control.Port", String.valueOf(pnsHost.getPort()),
				"MessageHeader.MessageType", "1500"));
		Map<String, String> reply = adapter.sendToCore(start);
		assertEquals("1500", reply.get("MessageHeader.MessageType"), reply.toString());
		assertEquals("00", reply.get("Bit39.ResponseCode"));

		Map<String, String> record = upload("Next", ids);
		record.putAll(Map.of("MessageHeader.MessageType", "1300", "Bit2.PrimaryAccountNumber", "4111111111111111",
				"Bit4.TransactionAmount", "1000"));
		reply = adapter.sendToCore(record);
		assertEquals("1300", reply.get("MessageHeader.MessageType"), reply.toString());
		// The amount 1000 comes back zero-padded to twelve digits, and the acquirer id is trimmed
		// because it comes back padded.
		assertEquals("000000001000", reply.get("Bit4.TransactionAmount"));
		assertEquals("654321", reply.get("Bit42.CardAcquirerId").trim());

		Map<String, String> end = upload("End", ids);
		end.put("MessageHeader.MessageType", "1500");
		reply = adapter.sendToCore(end);
		assertEquals("00", reply.get("Bit39.ResponseCode"), reply.toString());
	}

	/** The body is written and the reply read back by the adapter's own converters. */
	@ParameterizedTest
	@EnumSource(names = { "XML", "XML_RPC", "JSON_RPC", "CSV", "URL_ENCODED" })
	void formatAdapterNewTransaction(ContentType type) throws Exception {
		AdapterIF adapter = new AdapterFactory().getInstance(type);
		// The ordinal gives each format its own order number, such as ORD-0 for XML, so the echoed
		// number shows which request the reply answers.
		Map<String, String> request = newTransaction("ORD-" + type.ordinal());
		if (type == ContentType.XML_RPC) {
			// XML-RPC's methodName is the old API's control.Method
			request.remove("control.Action");
			request.put("control.Method", "ProcessRequest");
		}
		// The map goes through a full round trip: the adapter writes the request body, the core
		// answers, and the same adapter parses the reply back into a map.
		String reply = adapter.sendToCore(adapter.mapToRequestString(request), new Metrics());
		assertApproved("ORD-" + type.ordinal(), adapter.stringToMap(reply));
	}

	@Test
	void refusedBodiesGetErrorReplies() throws Exception {
		AdapterFactory factory = new AdapterFactory();
		String reply = factory.getInstance(ContentType.JSON_RPC).sendToCore(
				"{\"jsonrpc\":\"2.0\",\"method\":\"ProcessRequest\",\"params\":{\"control.Action\":\"ProcessTransaction\"}}",
				new Metrics());
		// The first body has no id, so the error reply carries a null id.
		assertTrue(reply.contains("\"id\":null") && reply.contains("Request does not contain a valid JSON-RPC id"), reply);
		// a JsonServletException takes the DispatcherException reply, which has no result member
		assertFalse(reply.contains("\"result\""), reply);
		// a request with an id that fails a later check echoes the id and the check's code
		reply = factory.getInstance(ContentType.JSON_RPC).sendToCore(
				"{\"jsonrpc\":\"2.0\",\"id\":\"41\",\"params\":{\"control.Action\":\"ProcessTransaction\"}}",
				new Metrics());
		// This body has an id but no method; its id 41 is echoed with -32601, the JSON-RPC code
		// for a method that is not found.
		assertTrue(reply.contains("\"id\":\"41\"") && reply.contains("\"code\":\"-32601\""), reply);

		Map<String, String> noAction = newTransaction("ORD3");
		noAction.remove("control.Action");
		// With no control.Action, the NVP adapter gives an error map with TransactionCompleted
		// false rather than throwing.
		Map<String, String> map = new NVPAdapter().sendToCore(noAction);
		assertEquals("false", map.get("TransactionCompleted"));
		assertTrue(map.get("error").contains("control.Action is required"), map.toString());

		AdapterIF xml = factory.getInstance(ContentType.XML);
		map = xml.stringToMap(xml.sendToCore(xml.mapToRequestString(noAction), new Metrics()));
		assertEquals("false", map.get("TransactionCompleted"));
		assertEquals("control.Action is required", map.get("error"));
		// The XML reply also names the error's type: a DispatcherException with InvalidParameter.
		assertEquals("DispatcherException.InvalidParameter", map.get("errorType"));

		AdapterIF csv = factory.getInstance(ContentType.CSV);
		// The CSV body ends on the name Amount with no value after it, so the error quotes the
		// last name it read.
		map = csv.stringToMap(csv.sendToCore("control.Action,ProcessTransaction,Amount\r\n", new Metrics()));
		assertEquals("false", map.get("TransactionCompleted"));
		assertTrue(map.get("error").contains("The last read CSV name was \"Amount\""), map.toString());

		reply = factory.getInstance(ContentType.XML_RPC).sendToCore(
				"<methodCall><methodName>Refund</methodName><params/></methodCall>", new Metrics());
		// An XML-RPC call to an unknown methodName gets a fault reply naming the method.
		assertTrue(reply.contains("<fault>") && reply.contains("Unknown method: Refund"), reply);

		// Unlike the other adapters, the old API throws an AdapterException for a request without
		// control.Method.
		assertThrows(AdapterException.class, () -> new NVPAdapterOldAPI().mapToCore(noAction));
	}
}
