/*
 * Collects written records into an in-memory string instead of a file. Only writeRecord, toString
 * and size act on that text. The open, close, seek and header methods do nothing, and the getters
 * return fixed zero, false or null values, while isOpen always reports true.
 */
package com.alrovel.cms.sdk.filer;

import com.alrovel.cms.sdk.configurator.ConfigurationData;

import java.io.File;
import java.io.FileDescriptor;

public class BufferFileWriter implements FileWriterIF {
	/**
	 * Accumulates every record written, with no separator between records.
	 */
	private StringBuilder builder = new StringBuilder();

	@Override
	public void createFile(String filename, String password, FileHeader fileHeader) {
	}

	@Override
	public void createFile(File file, String password, FileHeader fileHeader) {
	}

	@Override
	public boolean isOpen() {
		return true;
	}

	@Override
	public boolean hasNoData() {
		return false;
	}

	@Override
	public int getOrderCount() {
		return 0;
	}

	/**
	 * Delegates to the three-argument form, which does nothing.
	 */
	@Override
	public void openFile(String filename, String password) {
		openFile(filename, password, false);
	}

	@Override
	public void openFile(String filename, String password, boolean doRandomRead) {
	}

	@Override
	public void openFile(FilerIF filer, String password) throws FilerException {
	}

	@Override
	public void openFile(File file, String password, boolean doRandomRead) {
	}

	/**
	 * Bytes are decoded with the platform default charset and appended as is, so records must
	 * carry their own terminators; for example, writing "AB" then "C" gives a toString of "ABC".
	 */
	@Override
	public boolean writeRecord(byte[] record) {
		String line = new String(record);
		this.builder.append(line);
		return true;
	}

	/**
	 * The flag is ignored, so this behaves exactly like the single-argument form.
	 */
	@Override
	public boolean writeRecord(byte[] record, boolean b) {
		return writeRecord(record);
	}

	@Override
	public String toString() {
		return builder.toString();
	}

	@Override
	public void close() {
	}

	@Override
	public void close(boolean b) {
	}

	@Override
	public boolean exists() {
		return false;
	}

	@Override
	public void seekToEnd() {
	}

	@Override
	public File getFile() {
		return null;
	}

	@Override
	public long getPosition() {
		return 0;
	}

	@Override
	public void seek(long offset) {
	}

	@Override
	public ConfigurationData getConfig() {
		return null;
	}

	@Override
	public byte[] getFileTerminator() {
		return null;
	}

	@Override
	public FileHeader getFileHeader() {
		return null;
	}

	@Override
	public String getFileName() {
		return null;
	}

	@Override
	public String getFormatName() {
		return null;
	}

	@Override
	public long getStartPosition() {
		return 0;
	}

	@Override
	public byte[] getRecordTerminator() {
		return null;
	}

	@Override
	public boolean isEOF() {
		return false;
	}

	@Override
	public void setConfig(ConfigurationData configData) {
	}

	@Override
	public int getMinBytesToRead() {
		return 0;
	}

	/**
	 * Counts characters in the buffer, not encoded bytes, so multi-byte text reports fewer than
	 * its byte length; after "AB" and "C" this returns 3.
	 */
	@Override
	public long size() {
		return builder.length();
	}

	@Override
	public void write(int num) {
	}

	@Override
	public FileDescriptor getFD() throws FilerException {
		return null;
	}

	@Override
	public String getResponseType() {
		return null;
	}

	@Override
	public String getSFTPFilename() {
		return null;
	}

	@Override
	public void setSFTPFilename(String name) {
	}

	public int getRecordSize() {
		return 0;
	}

	public OrderSeparator getOrderSeparator() {
		return null;
	}

	@Override
	public void setFile(File dataFile) {
		return;
	}

	@Override
	public File getFile(boolean nonColdFail) throws FilerException {
		return null;
	}
}
