/*
 * Checks that a Dispatcher starts from sdkhome and that buildMessage produces the exact wire bytes
 * of SLM, PNS and ORB requests. The one shared dispatcher only builds messages and never sends, so
 * no host is needed. main is the entry point of a child JVM that exercises the no-argument
 * constructor.
 */
package com.alrovel.cms.sdk.framework;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alrovel.cms.sdk.JavaProgram;
import com.alrovel.cms.sdk.framework.exceptions.DispatcherException;
import com.alrovel.cms.sdk.framework.exceptions.RequestException;
import com.alrovel.cms.sdk.framework.interfaces.DispatcherIF;
import com.alrovel.cms.sdk.framework.interfaces.RequestIF;

import java.io.File;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The Dispatcher starts on sdkhome and builds the wire bytes of each message family offline.
 */
public class SdkHomeTest {
	/**
	 * Used only to read configs and build messages; nothing is sent.
	 */
	private static DispatcherIF dispatcher;

	@BeforeAll
	static void start() throws Exception {
		dispatcher = new Dispatcher("sdkhome");
	}

	/** Started by {@link #startsFromMsdkHome} in a new JVM. */
	public static void main(String[] args) throws Exception {
		// In the child JVM, the no-argument Dispatcher finds its own config, and the printed
		// TCPConnect port is what the parent test looks for in the output.
		System.out.println("Port=" + new Dispatcher().getConfig("TCPConnect").getField("Port"));
	}

	private static String wire(RequestIF request) throws Exception {
		return new String(dispatcher.buildMessage(request), StandardCharsets.ISO_8859_1);
	}

	@Test
	void startsOnSdkHome() throws Exception {
		// The PNSConnect port that sdkhome's config holds.
		assertEquals("15556", dispatcher.getConfig(CommModule.PNSConnect).getField("Port"));
	}

	@Test
	void startsFromMsdkHome(@TempDir File dir) throws Exception {
		// JavaProgram.run runs main in a new JVM in the temp directory and returns its output;
		// Port=15555 shows a config was found with no sdkhome argument.
		assertTrue(JavaProgram.run(dir, SdkHomeTest.class.getName()).contains("Port=15555"));
	}

	@Test
	void slmNewTransaction() throws Exception {
		RequestIF request = dispatcher.createRequest("NewTransaction", "TCPConnect");
		request.setField(SLM.NewTransaction.MerchantOrderNumber, "ORD1");
		request.setField(SLM.NewTransaction.MethodOfPayment, "VI");
		request.setField(SLM.NewTransaction.AccountNumber, "4111111111111111");
		request.setField(SLM.NewTransaction.ExpirationDate, "1230");
		request.setField(SLM.NewTransaction.Amount, "1234");
		// A fixed-width record: the amount 1234 is zero-padded to twelve digits, 000000001234, and
		// the record ends in a carriage return.
		assertEquals("P1  ORD1                  0000000000VI4111111111111111   1230000000001234     \r", wire(request));
	}

	@Test
	void pnsNewTransaction() throws Exception {
		RequestIF request = dispatcher.createRequest("PNSNewTransaction", "PNSConnect");
		request.setField(PNS.MessageHeader.MessageType, "0100");
		request.setField(PNS.Bit2.PrimaryAccountNumber, "4111111111111111");
		request.setField(PNS.Bit4.TransactionAmount, "1000");
		request.setField(PNS.Bit41.CardAcquirerTerminalId, "001");
		request.setField(PNS.Bit42.CardAcquirerId, "123456789012");
		// header, bitmap (bits 2, 4, 41, 42), then the bits in order
		assertEquals(String.format("%-26s", "0100") + "\u0050\0\0\0\0\u00c0\0\0" + "164111111111111111"
				+ "000000001000" + "001     " + "123456789012   ", wire(request));
	}

	@Test
	void orbNewOrder() throws Exception {
		RequestIF request = dispatcher.createRequest("NewOrder", "HTTPSConnect");
		request.setField(ORB.NewOrder.IndustryType, "EC");
		request.setField(ORB.NewOrder.MessageType, "AC");
		request.setField(ORB.NewOrder.BIN, "000001");
		request.setField(ORB.NewOrder.MerchantID, "123456");
		request.setField(ORB.NewOrder.TerminalID, "001");
		request.setField(ORB.NewOrder.AccountNum, "4111111111111111");
		request.setField(ORB.NewOrder.OrderID, "ORD&1");
		request.setField(ORB.NewOrder.Amount, "1000");
		String xml = wire(request);
		// The & in the OrderID is escaped as &amp; in the XML.
		assertTrue(xml.contains("<NewOrder>") && xml.contains("<BIN>000001</BIN>") && xml.contains("<OrderID>ORD&amp;1</OrderID>"), xml);
		// The masked XML keeps the last four of the sixteen digits and replaces the first twelve
		// with #.
		assertTrue(request.getMaskedXML().contains("<AccountNum>############1111</AccountNum>"));
	}

	@Test
	void unknownAndMissingFields() throws Exception {
		RequestIF slm = dispatcher.createRequest("NewTransaction", "TCPConnect");
		// An unknown field name is refused as soon as it is set, with RequestException.
		assertThrows(RequestException.class, () -> slm.setField("NoSuchField", "x"));
		slm.setField(SLM.NewTransaction.Amount, "1");
		// A request with only Amount set is refused when built, and so is an ORB NewOrder with
		// nothing set.
		assertThrows(DispatcherException.class, () -> dispatcher.buildMessage(slm));
		RequestIF orb = dispatcher.createRequest("NewOrder", "HTTPSConnect");
		assertThrows(RequestException.class, () -> orb.setField("NoSuchField", "x"));
		assertThrows(DispatcherException.class, () -> dispatcher.buildMessage(orb));
	}
}
