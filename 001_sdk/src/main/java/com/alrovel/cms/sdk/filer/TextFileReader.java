package com.alrovel.cms.sdk.filer;

import com.alrovel.cms.sdk.configurator.ConfigurationData;
import com.alrovel.cms.sdk.framework.exceptions.DispatcherException;
import com.alrovel.cms.sdk.framework.factory.DispatcherFactoryIF;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Arrays;

import org.apache.logging.log4j.Logger;

/**
 * Reads a plain file, such as a PGP file, in raw chunks of bytes exactly as they stand in the
 * file. The file has no header, no filer and no order separators.
 */
public class TextFileReader implements FileReaderIF {
	/** The size of each chunk handed out as a record. */
	private static final int RECORD_SIZE = 8192;

	private Logger logger = null;
	private File file = null;
	private RandomAccessFileIF fileStream = null;
	private boolean open = false;
	private String submissionName = null;
	private ConfigurationData configData = null;
	private boolean sftpFileNameSet = false;
	private String sftpFilename = null;

	/**
	 * Opens the file for reading.
	 *
	 * @param file Specifies the file to read.
	 * @param factory Specifies the factory for the instances and mocks.
	 *
	 * @throws FilerException A filer exception is thrown when the file cannot be opened.
	 */
	public TextFileReader(File file, DispatcherFactoryIF factory) throws FilerException {
		this.file = file;
		try {
			logger = factory.getEngineLogger();
			fileStream = factory.makeRandomAccessFile(file, "r");
		}
		catch (DispatcherException ex) {
			throw new FilerException(FilerError.InitializationFailure, "Failed to initialize logging.", ex);
		}
		catch (FileNotFoundException ex) {
			logger.error("File not found " + file.getAbsolutePath(), ex);
			throw new FilerException(FilerError.FileNotFound, "File not found " + file.getAbsolutePath(), ex);
		}
		open = true;
	}

	@Override
	public boolean hasNextRecord() {
		try {
			return fileStream.getFilePointer() < fileStream.length();
		}
		catch (IOException ex) {
			logger.error("Failed to read the file position.", ex);
			return false;
		}
	}

	/**
	 * The last chunk holds whatever is left, so it can be shorter.
	 */
	@Override
	public byte[] getNextRecord() throws FilerException {
		try {
			byte[] buffer = new byte[RECORD_SIZE];
			int count = fileStream.read(buffer);
			if (count < 0) {
				return null;
			}
			return Arrays.copyOf(buffer, count);
		}
		catch (IOException ex) {
			logger.error("Failed to read the file.", ex);
			throw new FilerException(FilerError.FileReadError, "Failed to read the file.", ex);
		}
	}

	@Override
	public void resetReader() throws FilerException {
		try {
			fileStream.seek(0);
		}
		catch (IOException ex) {
			logger.error("Failure seeking the file position.", ex);
			throw new FilerException(FilerError.UnknownFileError, "Failure seeking the file position.", ex);
		}
	}

	/**
	 * A plain file has no separators; this returns an empty one.
	 */
	@Override
	public OrderSeparator getOrderSeparator() {
		return new OrderSeparator();
	}

	@Override
	public FilerIF getFiler() {
		return null;
	}

	@Override
	public FileHeader getFileHeader() {
		return null;
	}

	@Override
	public File getFile() {
		return file;
	}

	@Override
	public String getFileName() {
		return file.getName();
	}

	@Override
	public String getFilePath() {
		return file.getAbsolutePath();
	}

	@Override
	public String getSubmissionName() {
		return submissionName;
	}

	@Override
	public void setSubmissionName(String name) {
		submissionName = name;
	}

	@Override
	public ConfigurationData getConfig() {
		return configData;
	}

	@Override
	public void setConfig(ConfigurationData configData) {
		this.configData = configData;
	}

	@Override
	public boolean isSFTPFileNameSet() {
		return sftpFileNameSet;
	}

	@Override
	public void isSFTPFileNameSet(boolean set) {
		sftpFileNameSet = set;
	}

	@Override
	public String getSFTPFilename() {
		return sftpFilename;
	}

	@Override
	public void setSFTPFilename(String filename) {
		sftpFilename = filename;
	}

	/**
	 * The descriptor reads from the current position, which is the start of the file until
	 * records are read.
	 */
	@Override
	public FileDescriptor getFD() throws FilerException {
		try {
			return fileStream.getFD();
		}
		catch (IOException ex) {
			logger.error("Failure getting the file descriptor.", ex);
			throw new FilerException(FilerError.UnknownFileError, "Failure getting the file descriptor.", ex);
		}
	}

	@Override
	public boolean isOpen() {
		return open;
	}

	@Override
	public void close() {
		try {
			fileStream.close();
		}
		catch (IOException ex) {
			logger.warn("Error while closing the file.", ex);
		}
		open = false;
	}
}
