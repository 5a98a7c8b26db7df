package com.alrovel.cms.sdk.filer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Reads lines from a stream in the platform default charset.
 */
public class BufferedReaderWrapper implements BufferedReaderIF {
	private BufferedReader reader = null;

	public BufferedReaderWrapper(InputStream stream) {
		reader = new BufferedReader(new InputStreamReader(stream));
	}

	@Override
	public void close() throws IOException {
		// Closes the wrapped stream as well.
		reader.close();
	}

	@Override
	public String readLine() throws IOException {
		return reader.readLine();
	}
}
