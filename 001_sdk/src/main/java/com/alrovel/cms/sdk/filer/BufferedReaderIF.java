/*
 * Minimal contract for reading text line by line and releasing the source.
 */
package com.alrovel.cms.sdk.filer;

import java.io.IOException;

public interface BufferedReaderIF {
	public void close() throws IOException;
	public String readLine() throws IOException;
}
