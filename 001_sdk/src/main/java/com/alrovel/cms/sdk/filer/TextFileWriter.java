package com.alrovel.cms.sdk.filer;

import com.alrovel.cms.sdk.configurator.ConfigurationData;
import com.alrovel.cms.sdk.framework.factory.DispatcherFactoryIF;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes raw bytes to a plain file, such as a received PGP file, with no header, encryption or
 * record terminators. The file is opened, and emptied, only when the first bytes are written or
 * its descriptor is asked for; openFile only names a file that already exists.
 */
public class TextFileWriter implements FileWriterIF {
	private File file = null;
	private FileOutputStream stream = null;
	private String responseType = null;
	private ConfigurationData configData = null;
	private String sftpFilename = null;

	/**
	 * The stream is made here rather than by the factory, because its descriptor is handed out.
	 *
	 * @param file Specifies the file to write.
	 * @param responseType Specifies the type of the response the file receives.
	 * @param factory Specifies the factory for the instances and mocks; not used.
	 */
	public TextFileWriter(File file, String responseType, DispatcherFactoryIF factory) {
		this.file = file;
		this.responseType = responseType;
	}

	/**
	 * Opens the output stream on first use.
	 */
	private FileOutputStream getStream() throws FilerException {
		if (stream == null) {
			try {
				stream = new FileOutputStream(file);
			}
			catch (FileNotFoundException ex) {
				throw new FilerException(FilerError.FileNotFound, "File not found " + file.getAbsolutePath(), ex);
			}
		}
		return stream;
	}

	@Override
	public void createFile(String filename, String password, FileHeader header) throws FilerException {
		createFile(new File(filename), password, header);
	}

	/**
	 * The password and header are not used; the file is written in clear.
	 */
	@Override
	public void createFile(File file, String password, FileHeader header) throws FilerException {
		this.file = file;
		getStream();
	}

	@Override
	public void openFile(String filename, String password) {
		openFile(filename, password, false);
	}

	@Override
	public void openFile(String filename, String password, boolean forWriting) {
		openFile(new File(filename), password, forWriting);
	}

	@Override
	public void openFile(File file, String password, boolean forWriting) {
		this.file = file;
	}

	@Override
	public void openFile(FilerIF filer, String password) throws FilerException {
		throw new FilerException(FilerError.NotSupported, "A text file cannot be opened through a filer.");
	}

	@Override
	public boolean writeRecord(byte[] record) throws FilerException {
		try {
			getStream().write(record);
		}
		catch (IOException ex) {
			throw new FilerException(FilerError.FileWriteError, "Failed to write to " + file.getAbsolutePath(), ex);
		}
		return true;
	}

	@Override
	public boolean writeRecord(byte[] record, boolean encrypt) throws FilerException {
		// Nothing is encrypted here.
		return writeRecord(record);
	}

	@Override
	public void close() throws FilerException {
		if (stream != null) {
			try {
				stream.close();
			}
			catch (IOException ex) {
				throw new FilerException(FilerError.UnknownFileError, "Error while closing the file.", ex);
			}
			stream = null;
		}
	}

	@Override
	public void close(boolean closeBatch) throws FilerException {
		close();
	}

	/**
	 * The descriptor of the output stream, into which a download can be written.
	 */
	@Override
	public FileDescriptor getFD() throws FilerException {
		try {
			return getStream().getFD();
		}
		catch (IOException ex) {
			throw new FilerException(FilerError.UnknownFileError, "Failure getting the file descriptor.", ex);
		}
	}

	@Override
	public long size() {
		return file.length();
	}

	@Override
	public boolean isOpen() {
		return stream != null;
	}

	@Override
	public boolean exists() {
		return file.exists();
	}

	@Override
	public File getFile() {
		return file;
	}

	@Override
	public File getFile(boolean noCheck) {
		return file;
	}

	@Override
	public void setFile(File file) {
		this.file = file;
	}

	@Override
	public String getFileName() {
		return file.getAbsolutePath();
	}

	@Override
	public String getResponseType() {
		return responseType;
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
	public String getSFTPFilename() {
		return sftpFilename;
	}

	@Override
	public void setSFTPFilename(String filename) {
		sftpFilename = filename;
	}

	@Override
	public byte[] getFileTerminator() {
		return null;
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
	public boolean hasNoData() {
		return false;
	}

	@Override
	public String getFormatName() {
		return null;
	}

	@Override
	public FileHeader getFileHeader() {
		return null;
	}

	@Override
	public int getOrderCount() {
		return 0;
	}

	@Override
	public int getMinBytesToRead() {
		return 0;
	}

	@Override
	public long getStartPosition() {
		return 0;
	}

	@Override
	public long getPosition() {
		return 0;
	}

	@Override
	public void seek(long pos) {
	}

	@Override
	public void seekToEnd() {
	}

	@Override
	public void write(int num) {
	}
}
