package com.alrovel.cms.sdk.filer;

import java.io.FileDescriptor;
import java.io.IOException;

/**
 * The parts of java.io.RandomAccessFile that the filers use, so a file can be stubbed.
 */
public interface RandomAccessFileIF {
	public long length() throws IOException;
	public long getFilePointer() throws IOException;
	public void seek(long pos) throws IOException;
	public int read(byte[] buffer) throws IOException;
	public int read(byte[] buffer, int offset, int length) throws IOException;
	public void write(byte[] buffer) throws IOException;
	public void writeBytes(String text) throws IOException;
	public void setLength(long newLength) throws IOException;
	public FileDescriptor getFD() throws IOException;
	public void close() throws IOException;
}
