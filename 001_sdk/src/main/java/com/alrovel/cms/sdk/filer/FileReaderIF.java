package com.alrovel.cms.sdk.filer;

import com.alrovel.cms.sdk.configurator.ConfigurationData;

import java.io.File;
import java.io.FileDescriptor;

/**
 * Reader that hands out a file's records in order; FileReader reads AES filer files and
 * TextFileReader plain files.
 */
public interface FileReaderIF {
	public boolean hasNextRecord();
	/**
	 * Returns null when no record is left.
	 */
	public byte[] getNextRecord() throws FilerException;
	public void resetReader() throws FilerException;
	/**
	 * The last order separator of the file, with the running totals of the whole file.
	 */
	public OrderSeparator getOrderSeparator() throws FilerException;
	public FilerIF getFiler();
	public FileHeader getFileHeader();
	public File getFile();
	/**
	 * The name without the path.
	 */
	public String getFileName();
	public String getFilePath();
	public String getSubmissionName();
	public void setSubmissionName(String name);
	public ConfigurationData getConfig();
	public void setConfig(ConfigurationData config);
	/**
	 * True when the file name is also the name to give the file on the SFTP server.
	 */
	public boolean isSFTPFileNameSet();
	public void isSFTPFileNameSet(boolean set);
	public String getSFTPFilename();
	public void setSFTPFilename(String filename);
	public FileDescriptor getFD() throws FilerException;
	public boolean isOpen();
	public void close();
}
