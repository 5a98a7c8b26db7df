/*
 * Tests PNS messages over TCP against the in-process PNSHostStub: one authorization through
 * PNSConnect, and uploads through PNSUpload. request() builds every message; a null amount gives
 * the start or end form with only MID and TID. The upload tests follow the start, records, end or
 * cancel order, and check that a record outside an open upload is refused with INVALID_OPERATION.
 */
package com.alrovel.cms.sdk.framework;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alrovel.cms.sdk.comm.CommManager;
import com.alrovel.cms.sdk.comm.PNSUpload;
import com.alrovel.cms.sdk.configurator.ConfigurationData;
import com.alrovel.cms.sdk.framework.exceptions.DispatcherException;
import com.alrovel.cms.sdk.framework.factory.DispatcherFactory;
import com.alrovel.cms.sdk.framework.interfaces.DispatcherIF;
import com.alrovel.cms.sdk.framework.interfaces.RequestIF;
import com.alrovel.cms.sdk.framework.interfaces.ResponseIF;
import com.alrovel.cms.sdk.stubs.PNSHostStub;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The PNS host stand-in, started in-process on a free port, answers the PNS jobs over TCP: a
 * PNSNewTransaction over PNSConnect and a PNS upload over PNSUpload.
 */
public class PnsJobsTest {
	/**
	 * Shared by most tests; cancelUpload and recordWithNoUploadStarted use other MIDs, so their
	 * upload state never meets one left by another test on the same thread.
	 */
	private static final String MID = "123456";
	private static final String TID = "1";
	private static Dispatcher dispatcher;
	private static PNSHostStub host;

	@BeforeAll
	static void start() throws Exception {
		dispatcher = new Dispatcher("sdkhome");
		// Port 0 lets the stub take a free port, which config() reads back through getPort.
		host = new PNSHostStub(0);
		new Thread(host).start();
	}

	@AfterAll
	static void stop() throws Exception {
		host.close();
	}

	private static ConfigurationData config(String name) throws Exception {
		ConfigurationData config = dispatcher.getConfig(name);
		config.setField("Port", String.valueOf(host.getPort()));
		return config;
	}

	private static RequestIF request(ConfigurationData config, String messageType, String mid, String amount)
			throws Exception {
		RequestIF request = dispatcher.createRequest("PNSNewTransaction", config);
		request.setField(PNS.MessageHeader.MessageType, messageType);
		request.setField(PNS.Bit41.CardAcquirerTerminalId, TID);
		request.setField(PNS.Bit42.CardAcquirerId, mid);
		// A null amount leaves out the card number and amount, the form used for the 1500 start
		// and end calls.
		if (amount != null) {
			request.setField(PNS.Bit2.PrimaryAccountNumber, "4111111111111111");
			request.setField(PNS.Bit4.TransactionAmount, amount);
		}
		return request;
	}

	@Test
	void newTransaction() throws Exception {
		RequestIF request = request(config("PNSConnect"), "0100", MID, "1234");
		// The audit number 42 is sent unpadded and returns as six digits, 000042; the amount 1234
		// returns as twelve digits, 000000001234.
		request.setField(PNS.Bit11.SystemTraceAuditNumber, "42");
		ResponseIF response = dispatcher.processRequest(request);
		assertEquals("0100", response.getField(PNSResp.MessageHeader.MessageType));
		assertEquals("00", response.getField(PNSResp.Bit39.ResponseCode));
		assertEquals("000000001234", response.getField(PNSResp.Bit4.TransactionAmount));
		assertEquals("000042", response.getField(PNSResp.Bit11.SystemTraceAuditNumber));
		assertEquals(MID, response.getField(PNSResp.Bit42.CardAcquirerId));
	}

	@Test
	void uploadStartRecordsEnd() throws Exception {
		ConfigurationData config = config("PNSUpload");
		assertEquals("00", dispatcher.startPNSUpload(request(config, "1500", MID, null)).getField(PNSResp.Bit39.ResponseCode));
		// Amounts 1 to 3 each come back zero-padded to twelve digits; for example, i = 3 gives
		// 000000000003.
		for (int i = 1; i <= 3; i++) {
			ResponseIF record = dispatcher.processPNSUpload(request(config, "1300", MID, String.valueOf(i)));
			assertEquals("1300", record.getField(PNSResp.MessageHeader.MessageType));
			assertEquals("00", record.getField(PNSResp.Bit39.ResponseCode));
			assertEquals("00000000000" + i, record.getField(PNSResp.Bit4.TransactionAmount));
		}
		ResponseIF end = dispatcher.endPNSUpload(request(config, "1500", MID, null));
		assertEquals("1500", end.getField(PNSResp.MessageHeader.MessageType));
		assertEquals("00", end.getField(PNSResp.Bit39.ResponseCode));
		// After the end call the upload is closed, so a further record is refused.
		assertThrows(DispatcherException.class, () -> dispatcher.processPNSUpload(request(config, "1300", MID, "1")));
	}

	@Test
	void cancelUpload() throws Exception {
		ConfigurationData config = config("PNSUpload");
		// PNSUpload keeps the upload's connection under the MID, the TID and the thread id
		String uploadID = "654321" + TID + Thread.currentThread().getId();

		dispatcher.startPNSUpload(request(config, "1500", "654321", null));
		// Cast to reach the module that holds the upload, so its state can be checked before and
		// after the cancel.
		PNSUpload module = (PNSUpload) ((CommManager) new DispatcherFactory().getCommManager()).getCommObject(config, false);
		assertTrue(module.isActiveBatch(uploadID));
		dispatcher.cancelPNSUpload("654321", TID, config);
		assertFalse(module.isActiveBatch(uploadID));
		assertThrows(DispatcherException.class, () -> dispatcher.processPNSUpload(request(config, "1300", "654321", "1")));
	}

	@Test
	void recordWithNoUploadStarted() throws Exception {
		// No upload was started for MID 999999, so the record is refused before anything is sent.
		DispatcherException ex = assertThrows(DispatcherException.class,
				() -> dispatcher.processPNSUpload(request(config("PNSUpload"), "1300", "999999", "1")));
		assertEquals(DispatcherIF.Error.INVALID_OPERATION, ex.getError());
		assertTrue(ex.getMessage().contains("Call startPNSUpload first"), ex.getMessage());
	}
}
