package com.alrovel.cms.sdk.stubs;

import com.alrovel.cms.sdk.proxy.translations.PNSAddMessageID;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * A stand-in for the gateway's PNS TCP host (the PNSConnect and PNSUpload comm modules, and the
 * proxy's PNS destination); the project has no simulator that speaks PNS framing. It listens on
 * localhost, serves each connection on its own thread, and answers every PNS-framed request (a
 * 2-byte big-endian length and 4 zero bytes, then the message) on the same connection, so an
 * upload's header, records and trailer share one. The answer is computed from the request as
 * PNSOnlineRes.xml reads it: the request's message header, a bit map with the request's bits that
 * the response template defines plus bit 39, those bits' data as the request sent it, and
 * Bit39.ResponseCode 00. A message ID the proxy put in front of the request comes back in front of
 * the answer.
 * Start: {@code java -cp "target/classes:target/lib/*" com.alrovel.cms.sdk.stubs.PNSHostStub [port]}
 * (port 15556 by default).
 */
public class PNSHostStub implements Runnable {
	private static final int HEADER_LENGTH = 26;
	private static final int BITMAP_LENGTH = 8;
	private static final String RESPONSE_CODE = "00";
	/** The request's bits (PNSOnlineReq.xml): a fixed data length, or -n for an n-digit length prefix. */
	private static final int[] REQUEST_BIT_LENGTHS = new int[65];
	/** The bits of the answer, as PNSOnlineRes.xml defines them: the request's, and 39. */
	private static final int[] RESPONSE_BITS = { 3, 4, 11, 39, 41, 42 };
	private static final int ID_LENGTH = PNSAddMessageID.idIndicator.length() + PNSAddMessageID.IDCounterStringSize;

	static {
		REQUEST_BIT_LENGTHS[2] = -2;
		REQUEST_BIT_LENGTHS[3] = 6;
		REQUEST_BIT_LENGTHS[4] = 12;
		REQUEST_BIT_LENGTHS[11] = 6;
		REQUEST_BIT_LENGTHS[41] = 8;
		REQUEST_BIT_LENGTHS[42] = 15;
		REQUEST_BIT_LENGTHS[62] = -3;
	}

	private final ServerSocket server;

	public PNSHostStub(int port) throws IOException {
		server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
	}

	public static void main(String[] args) throws IOException {
		PNSHostStub stub = new PNSHostStub(args.length > 0 ? Integer.parseInt(args[0]) : 15556);
		System.out.println("PNS host stand-in listening on localhost:" + stub.getPort());
		stub.run();
	}

	public int getPort() {
		return server.getLocalPort();
	}

	@Override
	public void run() {
		while (!server.isClosed()) {
			try {
				Socket socket = server.accept();
				new Thread(() -> serve(socket)).start();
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

	/** Answers requests until the client closes the connection. */
	private static void serve(Socket socket) {
		try (socket) {
			DataInputStream in = new DataInputStream(socket.getInputStream());
			DataOutputStream out = new DataOutputStream(socket.getOutputStream());
			while (true) {
				byte[] request = new byte[in.readUnsignedShort()];
				in.readInt();
				in.readFully(request);
				byte[] answer = respond(request);
				out.writeShort(answer.length);
				out.writeInt(0);
				out.write(answer);
				out.flush();
				System.out.println("Answered a " + request.length + "-byte request with " + answer.length + " bytes");
			}
		}
		catch (EOFException ex) {
			// the client closed the connection
		}
		catch (IOException ex) {
			System.out.println("Connection failed: " + ex);
		}
	}

	private static byte[] respond(byte[] request) {
		String message = new String(request, StandardCharsets.ISO_8859_1);
		String id = message.startsWith(PNSAddMessageID.idIndicator) ? message.substring(0, ID_LENGTH) : "";
		message = message.substring(id.length());
		byte[] requestBitmap = Arrays.copyOfRange(request, id.length() + HEADER_LENGTH, id.length() + HEADER_LENGTH + BITMAP_LENGTH);

		// the data of each bit the request carries, walked in bit order
		String[] bits = new String[65];
		int pos = HEADER_LENGTH + BITMAP_LENGTH;
		for (int bit = 2; bit <= 64; bit++) {
			if (isSet(requestBitmap, bit)) {
				int length = REQUEST_BIT_LENGTHS[bit];
				if (length < 0) {
					length = -length + Integer.parseInt(message.substring(pos, pos - length));
				}
				bits[bit] = message.substring(pos, pos + length);
				pos += length;
			}
		}
		bits[39] = RESPONSE_CODE;

		byte[] bitmap = new byte[BITMAP_LENGTH];
		StringBuilder data = new StringBuilder();
		for (int bit : RESPONSE_BITS) {
			if (bits[bit] != null) {
				bitmap[(bit - 1) / 8] |= 0x80 >> ((bit - 1) % 8);
				data.append(bits[bit]);
			}
		}
		ByteArrayOutputStream answer = new ByteArrayOutputStream();
		answer.writeBytes((id + message.substring(0, HEADER_LENGTH)).getBytes(StandardCharsets.ISO_8859_1));
		answer.writeBytes(bitmap);
		answer.writeBytes(data.toString().getBytes(StandardCharsets.ISO_8859_1));
		return answer.toByteArray();
	}

	private static boolean isSet(byte[] bitmap, int bit) {
		return (bitmap[(bit - 1) / 8] & (0x80 >> ((bit - 1) % 8))) != 0;
	}
}
