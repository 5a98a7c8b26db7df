/*
 * Puts a RandomAccessFile behind RandomAccessFileIF, the type TextFileReader reads through, so a
 * stub can stand in for the real file.
 */
package com.alrovel.cms.sdk.filer;

import java.io.FileDescriptor;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Passes every call to the wrapped RandomAccessFile unchanged.
 */
public class RandomAccessFileWrapper implements RandomAccessFileIF {
	/**
	 * Position and length live in this file, so a seek moves the pointer that later reads use.
	 */
	private RandomAccessFile file = null;

	public RandomAccessFileWrapper(RandomAccessFile file) {
		this.file = file;
	}

	@Override
	public long length() throws IOException {
		return file.length();
	}

	@Override
	public long getFilePointer() throws IOException {
		return file.getFilePointer();
	}

	@Override
	public void seek(long pos) throws IOException {
		file.seek(pos);
	}

	@Override
	public int read(byte[] buffer) throws IOException {
		// Returns -1 at end of file, which TextFileReader.getNextRecord turns into null; fewer
		// bytes than the buffer holds may come back.
		return file.read(buffer);
	}

	@Override
	public int read(byte[] buffer, int offset, int length) throws IOException {
		return file.read(buffer, offset, length);
	}

	@Override
	public void write(byte[] buffer) throws IOException {
		file.write(buffer);
	}

	@Override
	public void writeBytes(String text) throws IOException {
		// Writes the low byte of each character, as RandomAccessFile does.
		file.writeBytes(text);
	}

	@Override
	public void setLength(long newLength) throws IOException {
		// Shrinking cuts the file and moves the pointer back to the new end when it lay beyond it.
		file.setLength(newLength);
	}

	@Override
	public FileDescriptor getFD() throws IOException {
		return file.getFD();
	}

	@Override
	public void close() throws IOException {
		file.close();
	}
}
