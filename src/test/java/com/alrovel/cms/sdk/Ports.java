package com.alrovel.cms.sdk;

import java.net.ConnectException;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * Local ports for the programs the tests start in-process or in a new JVM.
 */
public final class Ports {

	private Ports() {
	}

	/** A port nothing listens on now. */
	public static int free() throws Exception {
		try (ServerSocket socket = new ServerSocket(0)) {
			return socket.getLocalPort();
		}
	}

	/** Waits until a program started in the background listens on the port. */
	public static void awaitListener(int port) throws Exception {
		for (int i = 0; i < 100; i++) {
			try (Socket socket = new Socket("localhost", port)) {
				return;
			} catch (ConnectException ex) {
				Thread.sleep(100);
			}
		}
		throw new IllegalStateException("Nothing listens on port " + port);
	}
}
