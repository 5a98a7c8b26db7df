package com.alrovel.cms.sdk.filer;

import com.alrovel.cms.sdk.configurator.ConfigurationData;
import com.alrovel.cms.sdk.framework.exceptions.DispatcherException;
import com.alrovel.cms.sdk.framework.factory.DispatcherFactoryIF;

import java.io.File;
import java.io.FileDescriptor;

/**
 * Reads an AES filer file, as FileWriter writes it, and hands out its records in clear. The order
 * separators between the records of Batch and Response files are skipped. The filer stays open
 * for reading and writing, so records can be appended to the file through getFiler.
 */
public class FileReader implements FileReaderIF {
	/** OrderSeparator.toString pads every separator to this length. */
	private static final int SEPARATOR_LENGTH = 128;

	private File file = null;
	private String password = null;
	private String submissionName = null;
	private ConfigurationData configData = null;
	private FilerIF filer = null;
	/** Batch and Response files hold fixed-length records with order separators between them. */
	private boolean fixedLength = false;
	/** The record read ahead by hasNextRecord. */
	private byte[] nextRecord = null;
	/** A failure of the read ahead, thrown by the next getNextRecord. */
	private FilerException readError = null;
	private boolean sftpFileNameSet = false;
	private String sftpFilename = null;

	/**
	 * Opens the file and reads its first record, so a wrong password is refused here.
	 *
	 * @param file Specifies the AES file to read.
	 * @param password Specifies the password the records were encrypted with.
	 * @param submissionName Specifies the name of the submission the file holds.
	 * @param factory Specifies the factory for the instances and mocks.
	 *
	 * @throws FilerException A filer exception is thrown when the file cannot be opened or the
	 * first record cannot be decrypted.
	 */
	public FileReader(File file, String password, String submissionName, DispatcherFactoryIF factory)
		throws FilerException
	{
		this.file = file;
		this.password = password;
		this.submissionName = submissionName;
		try {
			filer = factory.makeFiler(file.getAbsolutePath());
		}
		catch (DispatcherException ex) {
			throw new FilerException(FilerError.InitializationFailure,
					"Failed to initialize the file reader.", ex);
		}
		// Reads the header. A Batch or Response file is also cut after its last order separator.
		filer.openFile(file);
		String fileType = filer.getFileHeader().getFileType();
		fixedLength = fileType.equals("Batch") || fileType.equals("Response");

		hasNextRecord();
		if (readError != null) {
			close();
			throw readError;
		}
	}

	/**
	 * Reads and decrypts the next record, skipping order separators.
	 *
	 * @return the clear record, or null at the end of the file.
	 */
	private byte[] readRecord() throws FilerException {
		while (!filer.isEOF()) {
			byte[] record = filer.readRecord();
			// Null means that only part of a record is left.
			if (record == null) {
				return null;
			}
			// Separators are written in clear, so they are told apart by their prefix.
			if (fixedLength && new String(record).startsWith(OrderSeparator.PREFIX)) {
				continue;
			}
			return filer.decrypt(record, password).getBytes();
		}
		return null;
	}

	/**
	 * A read failure also reports true, so that the next getNextRecord throws it.
	 */
	@Override
	public boolean hasNextRecord() {
		if (nextRecord == null && readError == null) {
			try {
				nextRecord = readRecord();
			}
			catch (FilerException ex) {
				readError = ex;
			}
		}
		return nextRecord != null || readError != null;
	}

	@Override
	public byte[] getNextRecord() throws FilerException {
		hasNextRecord();
		if (readError != null) {
			FilerException ex = readError;
			readError = null;
			throw ex;
		}
		byte[] record = nextRecord;
		nextRecord = null;
		return record;
	}

	@Override
	public void resetReader() throws FilerException {
		filer.seek(filer.getStartPosition());
		nextRecord = null;
		readError = null;
	}

	/**
	 * Reads the separator at the end of the file and restores the read position.
	 *
	 * @return the last separator, or an empty separator when the file does not end with one.
	 */
	@Override
	public OrderSeparator getOrderSeparator() throws FilerException {
		long position = filer.seek(filer.getEndOfFilePosition() - SEPARATOR_LENGTH);
		String text = new String(filer.read(SEPARATOR_LENGTH));
		filer.seek(position);
		if (text.startsWith(OrderSeparator.PREFIX)) {
			return new OrderSeparator(text);
		}
		return new OrderSeparator();
	}

	@Override
	public FilerIF getFiler() {
		return filer;
	}

	@Override
	public FileHeader getFileHeader() {
		return filer.getFileHeader();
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

	@Override
	public FileDescriptor getFD() throws FilerException {
		return filer.getFD();
	}

	@Override
	public boolean isOpen() {
		return filer.isOpen();
	}

	@Override
	public void close() {
		try {
			filer.closeFile();
		}
		catch (FilerException ex) {
			// The filer has logged the failure.
		}
	}
}
