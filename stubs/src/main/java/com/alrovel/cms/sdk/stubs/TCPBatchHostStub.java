package com.alrovel.cms.sdk.stubs;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

/**
 * A stand-in for the gateway's TCP batch host (the TCPBatch comm module); the project has no TCP
 * batch simulator. It listens on localhost and serves one connection at a time:
 * <ul>
 * <li>an upload (the submission's records, then the file terminator) is kept;</li>
 * <li>a SubmissionResponse ("RR") or SubmissionStatus ("RS") request, ended by the file terminator,
 * is answered with a response file computed from the kept submission: its records in order, each
 * order record ("OR") with the response fields of SLMBatchRes.xml filled in, then the file
 * terminator. Nothing is sent when no submission was uploaded yet.</li>
 * </ul>
 * Start: {@code java -cp "target/classes:target/lib/*" com.alrovel.cms.sdk.stubs.TCPBatchHostStub [port]}
 * (port 15557 by default).
 */
public class TCPBatchHostStub implements Runnable {
	/** Ends an upload, a request and a response file. */
	public static final String FILE_TERMINATOR = "EOFEOFEOF\r\r";
	private static final String RECORD_DELIMITER = "\r";
	/** RecordType up to CurrencyCode of an order record. */
	private static final int ORDER_FIELDS_LENGTH = 76;
	private static final int RECORD_LENGTH = 120;

	private final ServerSocket server;
	/** The records of the last upload, with their delimiters. */
	private volatile String submission = null;

	public TCPBatchHostStub(int port) throws IOException {
		server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
	}

	public static void main(String[] args) throws IOException {
		TCPBatchHostStub stub = new TCPBatchHostStub(args.length > 0 ? Integer.parseInt(args[0]) : 15557);
		System.out.println("TCP batch host stand-in listening on localhost:" + stub.getPort());
		stub.run();
	}

	public int getPort() {
		return server.getLocalPort();
	}

	@Override
	public void run() {
		while (!server.isClosed()) {
			try (Socket socket = server.accept()) {
				serve(socket);
			}
			catch (IOException ex) {
				if (!server.isClosed()) {
					System.out.println("Connection failed: " + ex);
				}
			}
		}
	}

	public void close() throws IOException {
		server.close();
	}

	private void serve(Socket socket) throws IOException {
		String data = readUntilTerminator(socket.getInputStream());
		if (data.startsWith("RR") || data.startsWith("RS")) {
			String response = submission == null ? "" : respond(submission);
			socket.getOutputStream().write(response.getBytes(StandardCharsets.ISO_8859_1));
			System.out.println("Answered a " + data.substring(0, 2) + " request with " + response.length() + " bytes");
		}
		else {
			submission = data;
			System.out.println("Kept an upload of " + data.length() + " bytes");
		}
	}

	/** Reads until the file terminator or the end of the stream; returns the data without the terminator. */
	private static String readUntilTerminator(InputStream in) throws IOException {
		ByteArrayOutputStream data = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int count;
		while (!data.toString(StandardCharsets.ISO_8859_1).endsWith(FILE_TERMINATOR) && (count = in.read(buffer)) != -1) {
			data.write(buffer, 0, count);
		}
		String text = data.toString(StandardCharsets.ISO_8859_1);
		return text.endsWith(FILE_TERMINATOR) ? text.substring(0, text.length() - FILE_TERMINATOR.length()) : text;
	}

	/**
	 * Every record of the submission comes back; an order gets ResponseReasonCode 100, today's
	 * ResponseDate, an AuthVerCode and a blank AVSAAVRespCode.
	 */
	private static String respond(String submission) {
		String date = LocalDate.now().format(DateTimeFormatter.ofPattern("yyMMdd"));
		StringBuilder response = new StringBuilder();
		int orders = 0;
		for (String record : submission.split(RECORD_DELIMITER)) {
			if (record.startsWith("OR")) {
				orders++;
				record = String.format("%-" + ORDER_FIELDS_LENGTH + "." + ORDER_FIELDS_LENGTH + "s100%s%06d  ", record, date, orders);
			}
			response.append(String.format("%-" + RECORD_LENGTH + "s", record)).append(RECORD_DELIMITER);
		}
		return response.append(FILE_TERMINATOR).toString();
	}
}
