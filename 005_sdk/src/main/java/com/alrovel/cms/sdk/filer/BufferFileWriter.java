/*
 * Collects written records in memory instead of a file: each record's bytes are appended as text
 * to one StringBuffer. toString returns the accumulated text and size reports its length in
 * characters. Almost every other operation does nothing or returns a fixed default such as null,
 * 0, false or true, so no file is created, opened or positioned.
 */
package com.alrovel.cms.sdk.filer;

import com.alrovel.cms.sdk.configurator.ConfigurationData;

import java.io.File;
import java.io.FileDescriptor;

/**
 * FileWriterIF that collects written records in memory.
 */
public class BufferFileWriter implements FileWriterIF
{

	/**
	 * Public, so callers can read or reset it directly. It holds every record in write order with
	 * no separator added.
	 */
	public StringBuffer	builder	= new StringBuffer();

	@Override
	public boolean isEOF()
	{
		return false;
	}

	public int getRecordSize()
	{
		return 0;
	}

	@Override
	public void seekToEnd()
	{
		// Does nothing in the buffer file writer.
	}

	public OrderSeparator getOrderSeparator()
	{
		return null;
	}

	@Override
	public String getFileName()
	{
		return null;
	}

	@Override
	public String getFormatName()
	{
		return null;
	}

	@Override
	public FileHeader getFileHeader()
	{
		return null;
	}

	@Override
	public long getStartPosition()
	{
		return 0;
	}

	@Override
	public long getPosition()
	{
		return 0;
	}

	@Override
	public void seek(long value)
	{

	}

	/**
	 * Single bytes are dropped; only writeRecord stores data.
	 */
	@Override
	public void write(int b)
	{

	}

	/**
	 * Reports open even though openFile does nothing, so callers that check before writing go on
	 * to write.
	 */
	@Override
	public boolean isOpen()
	{
		return true;
	}

	@Override
	public boolean hasNoData()
	{
		return false;
	}

	@Override
	public int getOrderCount()
	{
		return 0;
	}

	@Override
	public void createFile(String filename, String mode, FileHeader header)
	{
	}

	@Override
	public void createFile(File file, String mode, FileHeader header)
	{

	}

	/**
	 * Delegates to the three-argument form, which also does nothing.
	 */
	@Override
	public void openFile(String filename, String mode)
	{
		openFile(filename, mode, false);
	}

	@Override
	public void openFile(String filename, String mode, boolean isSDKFile)
	{
	}

	@Override
	public void openFile(FilerIF filer, String mode) throws FilerException
	{
	}

	@Override
	public void openFile(File file, String mode, boolean isSDKFile)
	{
	}

	/**
	 * Decodes the bytes with the platform default charset and appends them without a terminator,
	 * so the records "AB" and "CD" give "ABCD". It always returns true.
	 */
	@Override
	public boolean writeRecord(byte[] record)
	{
		String line = new String(record);
		builder.append(line);
		return true;
	}

	/**
	 * The encryption flag is ignored, and the bytes are stored as given.
	 */
	@Override
	public boolean writeRecord(byte[] record, boolean isEncrypted)
	{
		return writeRecord(record);
	}

	@Override
	public String toString()
	{
		return builder.toString();
	}

	@Override
	public void close()
	{

	}

	@Override
	public void close(boolean isModExit)
	{

	}

	@Override
	public boolean exists()
	{
		return false;
	}

	@Override
	public File getFile()
	{
		return null;
	}

	@Override
	public ConfigurationData getConfig()
	{
		return null;
	}

	@Override
	public void setConfig(ConfigurationData configData)
	{

	}

	@Override
	public byte[] getFileTerminator()
	{

		return null;
	}

	@Override
	public byte[] getRecordTerminator()
	{

		return null;
	}

	@Override
	public int getMinBytesToRead()
	{

		return 0;
	}

	@Override
	public String getResponseType()
	{

		return null;
	}

	/**
	 * Counts characters rather than bytes, so with a multi-byte default charset it can differ from
	 * the number of bytes written.
	 */
	@Override
	public long size()
	{
		return builder.length();
	}

	/**
	 * Returns null because BufferFileWriter is not a file.
	 * 
	 * @throws FilerException
	 */
	@Override
	public FileDescriptor getFD() throws FilerException
	{
		return null;
	}

	@Override
	public String getSFTPFilename()
	{
		return null;
	}

	@Override
	public void setSFTPFilename(String sftpFilename)
	{
	}

	@Override
	public void setFile(File file)
	{

	}

	@Override
	public File getFile(boolean isSDKManaged) throws FilerException
	{
		return null;
	}

}
