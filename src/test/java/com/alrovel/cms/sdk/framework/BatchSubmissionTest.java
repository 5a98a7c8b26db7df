/*
 * Tests batch submission files on the TCPBatch config and the round trip of a batch to the TCP
 * batch host stub. Each test builds its config through config(), which reads the stub's port and
 * this test's temp directory, so the stub must be running and dir injected first. openBatch writes
 * a header and two orders and leaves the file open. A test can then reopen it with openSubmission,
 * append, close it with totals, decrypt it with decryptFile and check each record. A last test
 * gives a RuleEngine one inline rule and checks when an end of read is accepted.
 */
package com.alrovel.cms.sdk.framework;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alrovel.cms.sdk.common.RuleEngine;
import com.alrovel.cms.sdk.common.Utils;
import com.alrovel.cms.sdk.configurator.ConfigurationData;
import com.alrovel.cms.sdk.framework.factory.DispatcherFactory;
import com.alrovel.cms.sdk.framework.exceptions.DispatcherException;
import com.alrovel.cms.sdk.framework.interfaces.RequestIF;
import com.alrovel.cms.sdk.framework.interfaces.ResponseDescriptorIF;
import com.alrovel.cms.sdk.framework.interfaces.ResponseIF;
import com.alrovel.cms.sdk.framework.interfaces.SubmissionDescriptorIF;
import com.alrovel.cms.sdk.stubs.TCPBatchHostStub;

import java.io.File;
import java.io.StringReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Document;
import org.xml.sax.InputSource;

/**
 * Batch submissions on the TCPBatch config: create, add, reopen, append, close and decrypt;
 * and the TCP batch: send, and receive the response file from the TCP batch host stand-in
 * started in-process on a free port. The batch files go to temp directories.
 */
public class BatchSubmissionTest {
	/**
	 * Password for every batch file here; reopen, decrypt and receive all pass this same value.
	 */
	private static final String PASSWORD = "secret";
	/**
	 * One Dispatcher on sdkhome serves every test, and the host stub runs for the whole class
	 * until stop() closes it once.
	 */
	private static Dispatcher dispatcher;
	private static TCPBatchHostStub host;

	/**
	 * A new temp directory per test, so each test's batch and response files stay apart.
	 */
	@TempDir
	File dir;

	@BeforeAll
	static void start() throws Exception {
		dispatcher = new Dispatcher("sdkhome");
		// Port 0 lets the stub take a free port, which config() reads back through getPort.
		host = new TCPBatchHostStub(0);
		// The stub serves on its own thread, so the sends in the tests can connect to it from the
		// test thread.
		new Thread(host).start();
	}

	@AfterAll
	static void stop() throws Exception {
		host.close();
	}

	/**
	 * Call this only inside a test, because dir is injected per test; both the incoming and
	 * outgoing batch directories point at the same temp directory.
	 */
	private ConfigurationData config() throws Exception {
		ConfigurationData config = dispatcher.getConfig("TCPBatch");
		config.setField("Port", String.valueOf(host.getPort()));
		config.setField("IncomingBatchDirectory", dir.getAbsolutePath());
		config.setField("OutgoingBatchDirectory", dir.getAbsolutePath());
		return config;
	}

	/** Header, trailer and the response requests carry the same credentials. */
	private static RequestIF credentials(String type, ConfigurationData config) throws Exception {
		RequestIF request = dispatcher.createRequest(type, config);
		request.setField(SLM.SubmissionHeader.PID, "123456");
		request.setField(SLM.SubmissionHeader.PIDPassword, "pidpass");
		request.setField(SLM.SubmissionHeader.SID, "123456");
		request.setField(SLM.SubmissionHeader.SIDPassword, "sidpass");
		return request;
	}

	private static void addOrder(SubmissionDescriptorIF sub, String orderNumber, String actionCode, String amount)
			throws Exception {
		RequestIF order = dispatcher.createRequest("SubmissionOrder", sub.getConfig());
		order.setField(SLM.SubmissionOrder.MerchantOrderNumber, orderNumber);
		order.setField(SLM.SubmissionOrder.ActionCode, actionCode);
		order.setField(SLM.SubmissionOrder.MethodOfPayment, "VI");
		order.setField(SLM.SubmissionOrder.AccountNumber, "4111111111111111");
		order.setField(SLM.SubmissionOrder.ExpirationDate, "1230");
		order.setField(SLM.SubmissionOrder.Amount, amount);
		sub.add(order);
	}

	/** A batch of two orders, left open (closed without totals) for a later reopen. */
	private SubmissionDescriptorIF openBatch(String fileName, ConfigurationData config) throws Exception {
		SubmissionDescriptorIF sub = dispatcher.getSubmission(fileName, PASSWORD, config);
		// createBatch writes the header from the shared credentials and has to succeed before any
		// order is added.
		assertTrue(sub.createBatch(credentials("SubmissionHeader", config)));
		addOrder(sub, "ORD1", "AU", "100");
		addOrder(sub, "ORD2", "AU", "200");
		sub.close();
		return sub;
	}

	@Test
	void createReopenAppendCloseAndDecrypt() throws Exception {
		ConfigurationData config = config();
		openBatch("l8batch.dat", config);

		// Reopening with the same password finds the two orders openBatch wrote.
		SubmissionDescriptorIF sub = dispatcher.openSubmission("l8batch.dat", PASSWORD, config);
		assertEquals(2, sub.getOrderCount());
		addOrder(sub, "ORD3", "RF", "50");
		// closeBatch adds the totals and trailer records that the decrypted file is checked for
		// below.
		sub.closeBatch();
		assertTrue(sub.isBatchClosed());

		String clear = dispatcher.decryptFile(new File(dir, "l8batch.dat").getPath(), PASSWORD, null);
		List<String> records = Files.readAllLines(Path.of(clear));
		// The first two characters of each record give its type: the header, three orders, then
		// BT, FT and TR.
		assertEquals(List.of("HD", "OR", "OR", "OR", "BT", "FT", "TR"), records.stream().map(r -> r.substring(0, 2)).toList());
		assertTrue(records.get(0).contains("l8batch.dat"), records.get(0));
		assertTrue(records.get(3).startsWith("OR0000000000ORD3"), records.get(3));
		// record count, order count, amount total, sales, refunds
		assertEquals("0000000003" + "00000000000350" + "00000000000300" + "00000000000050", records.get(4).substring(12, 64));
		// Worked totals: 350 is 100 + 200 + 50 over all three orders, 300 is the two AU orders and
		// 50 the one RF order; BT and FT carry the same figures in this one-batch file.
		assertEquals("0000000003" + "00000000000350" + "00000000000300" + "00000000000050", records.get(5).substring(12, 64));
		// The trailer repeats the credentials, with each password space-padded to eight characters
		// ("pidpass" plus one space).
		assertTrue(records.get(6).startsWith("TR123456pidpass 123456sidpass "), records.get(6));
	}

	@Test
	void wrongPasswordIsRefusedOnReopen() throws Exception {
		ConfigurationData config = config();
		openBatch("pwbatch.dat", config);
		// The wrong password raises DispatcherException, and the next line shows the refused
		// attempt left the file readable with its two orders.
		assertThrows(DispatcherException.class, () -> dispatcher.openSubmission("pwbatch.dat", "wrong", config));
		assertEquals(2, dispatcher.openSubmission("pwbatch.dat", PASSWORD, config).getOrderCount());
	}

	@Test
	void sendAndReceiveResponses() throws Exception {
		ConfigurationData config = config();
		SubmissionDescriptorIF sub = dispatcher.getSubmission("l9batch.dat", PASSWORD, config);
		sub.createBatch(credentials("SubmissionHeader", config));
		addOrder(sub, "ORD1", "AU", "100");
		addOrder(sub, "ORD2", "RF", "25");
		// The batch is sent while still open, with no closeBatch; the per-order replies are
		// fetched by the receive below.
		dispatcher.sendSubmission(sub);

		// Receiving uses a SubmissionResponse request with the header's credentials, and the file
		// lands in the temp directory as l9batch.response.
		ResponseDescriptorIF response = dispatcher.receiveResponse(credentials("SubmissionResponse", config), PASSWORD);
		assertEquals(new File(dir, "l9batch.response").getPath(), response.getFileName());
		assertEquals("l9batch", response.getName());
		assertEquals("Response", response.getResponseType());
		// Replies come back in the order the orders were added, each with reason code 100.
		for (String orderNumber : new String[] { "ORD1", "ORD2" }) {
			ResponseIF order = response.getNext();
			assertEquals(orderNumber, order.getField("MerchantOrderNumber").trim());
			assertEquals("100", order.getField("ResponseReasonCode"));
		}
		assertFalse(response.hasNext());
		// Batch and file totals both count the two orders, zero-padded to ten digits.
		assertEquals("0000000002", response.getBatchTotals().getField("BatchOrderCount"));
		assertEquals("0000000002", response.getTotals().getField("FileOrderCount"));
		assertEquals("123456", response.getTrailer().getField("PID"));
		response.close();
	}

	@Test
	void anEndReadRuleWaitsItsMinimumTimeFromTheMatch() throws Exception {
		// The engine reads its rules from an inline XML document: one rule, End, matching two
		// carriage returns, marked endRead, with a minTime of 150 ms.
		RuleEngine engine = new RuleEngine("Slow", new DispatcherFactory() {
			@Override
			public Document getEmbeddedDocument(String fileName) throws Exception {
				return Utils.getSafeDocumentBuilder().parse(new InputSource(new StringReader("<RuleEngine><Engine name='Slow'>"
						+ "<Rule name='End' method='match' pattern='\\r\\r' endRead='true' minTime='150'/></Engine></RuleEngine>")));
			}
		});
		// Sleeping past minTime before any data means that a wait counted from the engine's
		// creation has already elapsed, so the false check below can only come from a wait counted
		// from the match.
		Thread.sleep(300);
		engine.addData("FT0001\r\r".getBytes());
		engine.setEndRead();
		// The match has just been made, less than 150 ms ago, so the end of read is not yet
		// accepted.
		assertFalse(engine.isSatisfied());
		// After 300 more ms the 150 ms minimum since the match has passed, and the same end read
		// is accepted.
		Thread.sleep(300);
		engine.setEndRead();
		assertTrue(engine.isSatisfied());
	}
}
