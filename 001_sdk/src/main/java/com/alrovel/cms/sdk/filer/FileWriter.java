/*
 * Receives response or batch data in chunks of any size, works out its kind from the first bytes,
 * and writes it as records through a filer that is created only once data arrives. Each
 * writeRecord call appends to a text buffer, and nothing is written until the converter names a
 * response type. After that, a rule engine watches for end of file. The buffer is then cut into
 * fixed-length or delimiter-ended records, or, for TCPPGP, passed raw to a separate text writer. A
 * header must be set by createFile or openFile before any write.
 */
package com.alrovel.cms.sdk.filer;

import com.alrovel.cms.sdk.common.RuleEngineIF;
import com.alrovel.cms.sdk.common.Utils;
import com.alrovel.cms.sdk.configurator.ConfigurationData;
import com.alrovel.cms.sdk.converter.BatchConverterIF;
import com.alrovel.cms.sdk.converter.ConverterArgs;
import com.alrovel.cms.sdk.converter.ConverterException;
import com.alrovel.cms.sdk.framework.core.FileWrapperIF;
import com.alrovel.cms.sdk.framework.exceptions.DispatcherException;
import com.alrovel.cms.sdk.framework.factory.DispatcherFactoryIF;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileDescriptor;

import org.apache.logging.log4j.Logger;

public class FileWriter implements FileWriterIF {

	/**
	 * Class-wide monitor, so temp-file and filer creation in createFiler are serialized across
	 * every FileWriter instance, not just within one.
	 */
	private static final Object lock = new Object();

	private Logger logger = null;

	private DispatcherFactoryIF factory = null;
	private File file = null;
	private String password = null;
	private FileHeader header = null;
	private FilerIF filer = null;
	private FileWriterIF txtFiler = null;
	/**
	 * orderPosition counts records in the current section and becomes the separator size;
	 * orderCount counts S records; recordCount counts every record written; nothing resets any of
	 * them.
	 */
	private int orderPosition = 0, orderCount = 0, recordCount = 0; //File will hold order separators for response files
	private BatchConverterIF converter = null;
	/**
	 * Decoded text not yet cut into records; a partial record stays here between writeRecord
	 * calls.
	 */
	private StringBuilder buffer = new StringBuilder();
	/**
	 * Original bytes, kept while the type is unknown or is TCPPGP, so that type reaches the text
	 * writer unchanged.
	 */
	private ByteArrayOutputStream rawBuffer = new ByteArrayOutputStream();
	private String delimiter = null;
	private int recordLength = 0;
	/**
	 * Separator for the current section; it is written only when the next section starts or at
	 * close, once its counts are final.
	 */
	private OrderSeparator separator = null;
	private String format = null;
	private boolean prevWasMrecord = false;
	private String fileTerminator = null;
	private ConfigurationData configData = null;
	private String sftpFileName = null;

	/**
	 * Null until detection succeeds or openFile(FilerIF) sets it; while null, writeRecord only
	 * buffers.
	 */
	private String responseType = null;
	private boolean fileOpen = false;
	private boolean doNotWriteFile = false;
	private boolean endOfFile = false;
	private RuleEngineIF ruleEngine = null;
	private String lastMRecord = null;

	/**
	 * Only the converter and logger are built here, and the filer waits until the data type is
	 * known. Any factory failure becomes InitializationFailure with the cause's message.
	 */
	public FileWriter(ConfigurationData configData, DispatcherFactoryIF factory) throws FilerException {
		this.factory = factory;
		this.configData = configData;

		try {
			this.converter = factory.makeBatchConverter(configData);
			this.logger = factory.getEngineLogger();
		} catch (Exception ex) {
			throw new FilerException(FilerError.InitializationFailure, ex.getMessage());
		}
	}

	@Override
	public void createFile(String filename, String password, FileHeader header) {
		createFile(factory.makeFile(filename), password, header);
	}

	@Override
	public void createFile(File file, String password, FileHeader header) {
		// No filer is made here; processBatch or createFiler builds it once data arrives.
		this.file = file;
		this.password = password;
		this.header = header;
		fileOpen = true;
	}

	@Override
	public boolean isEOF() {
		return endOfFile;
	}

	@Override
	public boolean hasNoData() {
		return doNotWriteFile;
	}

	@Override
	public void openFile(String filename, String password) throws FilerException {
		openFile(filename, password, false);
	}

	@Override
	public void openFile(File file, String password, boolean forWriting) throws FilerException {
		// Any earlier createFile, openFile or setFile leaves file set, so a second open throws.
		if (this.file != null)
			throw new FilerException(FilerError.InitializationFailure, "FileWriter is already initialized.");

		this.file = file;
		this.password = password;

		try {
			// The filer is made from whatever header is held at this point; the header read from
			// the opened file then replaces it.
			this.filer = factory.makeFiler(header);
		} catch (DispatcherException ex) {
			throw new FilerException(FilerError.InitializationFailure, ex.getMessage());
		}

		filer.openFile(file);
		header = filer.getFileHeader();
		if (header != null) {
			this.delimiter = header.getRecordDelimiter();
			this.format = header.getFormatName();
			this.recordLength = header.getLineLength();
		}

		fileOpen = true;
	}

	@Override
	public void openFile(FilerIF filer, String password) throws FilerException {
		// Adopts an existing filer; because responseType comes from its header, writeRecord skips
		// type detection.
		this.filer = filer;
		this.password = password;
		this.header = filer.getFileHeader();
		fileOpen = true;

		if (header != null) {
			this.responseType = header.getFileType();
			this.delimiter = header.getRecordDelimiter();
			this.format = header.getFormatName();
			this.recordLength = header.getLineLength();
		}
	}

	@Override
	public void openFile(String filename, String password, boolean forWriting) throws FilerException {
		openFile(new File(filename), password, forWriting);
	}

	@Override
	public void write(int num) throws FilerException {
		// Silently ignored until a filer exists.
		if (filer != null)
			filer.write(num);
	}

	@Override
	public boolean isOpen() {
		// Before a filer exists, the fileOpen flag set by createFile or openFile reports the
		// state.
		if ((filer != null) && filer.isOpen())
			return true;

		return fileOpen;
	}

	@Override
	public int getOrderCount() {
		return orderCount;
	}

	@Override
	public File getFile() {
		return file;
	}

	@Override
	public FileDescriptor getFD() throws FilerException {
		return filer.getFD();
	}

	@Override
	public String getFileName() {
		return file.getAbsolutePath();
	}

	@Override
	public String getFormatName() {
		return format;
	}

	@Override
	public FileHeader getFileHeader() {
		if (filer == null)
			return null;
		else
			return filer.getFileHeader();
	}

	@Override
	public long getStartPosition() {
		if (filer == null)
			return 0;
		else
			return filer.getStartPosition();
	}

	@Override
	public long getPosition() throws FilerException {
		if (filer == null)
			return 0;
		else
			return filer.getPosition();
	}

	@Override
	public void seek(long offset) throws FilerException {
		if (filer != null)
			filer.seek(offset);
	}

	@Override
	public void seekToEnd() throws FilerException {
		if (filer != null)
			filer.seek(filer.getEndOfFilePosition());
	}

	@Override
	public boolean writeRecord(byte[] record) throws FilerException {
		return writeRecord(record, true);
	}

	@Override
	public boolean writeRecord(byte[] bytes, boolean encrypt) throws FilerException {
		// Null input writes nothing; bytes are decoded with the platform default charset.
		if (bytes == null) {
			return false;
		}
		String record = new String(bytes);

		// Clear Batch lines beginning with Order skip buffering and go straight to the filer,
		// which is created first if needed.
		if (header.getFileType().equals("Batch") && record.startsWith("Order")
				&& encrypt == false) {
			if (filer == null)
				processBatch();
			filer.writeClearBytes(record.getBytes());
			recordCount++;
			return true;
		}

		// An empty chunk tells the rule engine that reading has ended.
		if ((ruleEngine != null) && (bytes.length == 0))
			ruleEngine.setEndRead();

		buffer.append(record);
		// Bytes are collected before detection too, so the TCPPGP writer later receives the bytes
		// used for detection as well.
		if ((responseType == null) || responseType.equals("TCPPGP"))
			rawBuffer.write(bytes, 0, bytes.length);
		if (!getFileStatus(bytes)) {
			return false;
		}
		// Still undetected means too few bytes so far; returning false keeps buffering.
		if ((responseType == null) || (doNotWriteFile == true))
			return false;

		// A detected Response type, or any type on a Batch header, is cut into recordLength-sized
		// records; other types are split on the delimiter.
		if (responseType.equals("TCPPGP")) {
			return writeTextRecord();
		} else if (responseType.equals("Response") || header.getFileType().equals("Batch")) {
			return writeFixedLengthRecord(encrypt);
		} else {
			return writeVariableLengthRecord(encrypt);
		}
	}

	private boolean getFileStatus(byte[] bytes) throws FilerException {
		// Returns false only when detection marks the data as not to be written. A
		// still-undetected type is tried again on the whole buffer; once known, only new bytes go
		// to the rule engine, so it sees each byte once.
		if (responseType == null) {
			getResponseType(buffer.toString());
			if (doNotWriteFile)
				return false;
		} else if (ruleEngine != null) {
			ruleEngine.addData(bytes);
			if (ruleEngine.isSatisfied())
				endOfFile = true;
		}
		return true;
	}

	@Override
	public void close() throws FilerException {
		// Does nothing when not open; otherwise closes and finalizes the batch.
		if (isOpen())
			close(true);
	}

	@Override
	public void close(boolean closeBatch) throws FilerException {
		// Leftover text is logged, not written, unless it is the terminator or the format is
		// NoData. The delimiter is prefixed before comparing, so with delimiter \n and terminator
		// \nEND a leftover END counts as the terminator.
		if (buffer.length() > 0) {
			String temp = delimiter + buffer.toString();

			if (temp == null || format == null || fileTerminator == null
					|| !(format.equals("NoData")
							|| temp.equals(fileTerminator))) {
				logger.info("SDK didn't write the following data to the aes file");
				logger.info("[" + buffer.toString() + "]");
			}
		}

		// TCPPGP data owns its own writer, so only that writer is closed and the filer branch is
		// skipped.
		if (txtFiler != null) {
			logger.debug("Received PGP encrypted/compressed file over TCP, temp file name is [" + file.getName() + "]");
			txtFiler.close();
		} else if (isOpen() && (filer != null)) {

			//Writes separator between responses
			if (closeBatch) {
				// Flushes the pending separator with final counts and no successor, then rewrites
				// the header with the batch-closed flag before closing.
				writeSeparator(null, false);
				filer.getFileHeader().setBatchClosed(true);
				filer.writeHeader();
			}

			filer.closeFile();
			fileOpen = false;
		}
	}

	@Override
	public boolean exists() {
		FileWrapperIF mgr = factory.makeFileWrapper(file.getAbsolutePath(), configData);
		return mgr.exists();
	}

	@Override
	public ConfigurationData getConfig() {
		return configData;
	}

	@Override
	public void setConfig(ConfigurationData config) {
		this.configData = config;
	}

	@Override
	public byte[] getFileTerminator() {
		if (fileTerminator == null) {
			return null;
		} else {
			return fileTerminator.getBytes();
		}
	}

	@Override
	public byte[] getRecordTerminator() {
		if (delimiter == null) {
			// Falls back to the filer header's delimiter when none was detected or read.
			if (filer != null) {
				return filer.getFileHeader().getRecordDelimiter().getBytes();
			} else {
				return null;
			}
		} else {
			return delimiter.getBytes();
		}
	}

	@Override
	public int getMinBytesToRead() {
		return converter.getMinBytesToRead();
	}

	@Override
	public String getResponseType() {
		// Reports the header's type, which createFiler sets to the detected type, not the
		// responseType field.
		return header.getFileType();
	}

	@Override
	public long size() {
		return filer.length();
	}

	@Override
	public String getSFTPFilename() {
		return sftpFileName;
	}

	@Override
	public void setSFTPFilename(String filename) {
		this.sftpFileName = filename;
	}

	/**
	 * Determines the ResponseType by passing the first minimum-bytes-to-read
	 * characters of the given data to the converter, and creates the filer once
	 * the type is known.
	 * 
	 * @param record
	 *            The front of the record.
	 * @throws FilerException
	 */
	private void getResponseType(String record) throws FilerException {
		String stringToTest;
		ConverterArgs args = null;

		// Batch headers need no detection, because processBatch takes everything from the header.
		if (processBatch())
			return;

		// Too little data: return with responseType still null, so the caller keeps buffering.
		if (record.length() < converter.getMinBytesToRead())
			return;

		// Example: with a minimum of 16 and 40 buffered characters, only the first 16 go to the
		// converter, with leading spaces trimmed.
		stringToTest = record;
		if (record.length() > converter.getMinBytesToRead())
			stringToTest = record.substring(0, converter.getMinBytesToRead());

		try {
			args = converter.getResponseRecordInfo(Utils.trimStart(' ', stringToTest), null);
		} catch (ConverterException ex) {
			String msg = Utils.concat("Call to GetResponseAttr failed. Response=", stringToTest);
			logger.error(msg, ex);
			throw new FilerException(FilerError.FileWriteError, msg);
		}

		responseType = args.getStrData();
		delimiter = args.getRecordDelimiter();
		recordLength = args.getIntData();
		fileTerminator = args.getFileTerminator();
		format = args.getFormat();

		// Fall back to the other line ending if the data doesn't contain the reported delimiter.
		if (!record.contains(delimiter)) {
			// Example: the converter reports \r but the data has only \n line ends, so \n is used;
			// any other reported delimiter falls back to \r.
			String delim = delimiter.equals("\r") ? "\n" : "\r";

			if (record.contains(delim))
				delimiter = delim;
		}

		if (responseType == null)
			throw new FilerException(FilerError.InvalidResponseType, "The ResponseType was not returned from the Converter.");

		try {
			ruleEngine = factory.makeRuleEngine(responseType);
		} catch (Exception ex) {
			throw new FilerException(FilerError.FileWriteError, ex.getMessage());
		}

		// The rule engine gets the whole buffer so far, not just the tested prefix.
		ruleEngine.addData(record.getBytes());
		if (ruleEngine.isSatisfied())
			endOfFile = true;

		// Skipped data gets no filer; doNotWriteFile makes later writes return false and hasNoData
		// report true.
		if (args.skipWrite()) {
			doNotWriteFile = true;
			return;
		}

		if (filer == null)
			createFiler(args);
	}

	private boolean processBatch() throws FilerException {
		// Runs for every clear Order line and at detection; the filer is created only the first
		// time, with the version set in the header beforehand.
		if (header.getFileType().equals("Batch")) {
			if (filer == null) {
				setVersionInHeader();

				try {
					filer = factory.makeFiler(header);
				} catch (DispatcherException ex) {
					throw new FilerException(FilerError.FileWriteError, ex.getMessage());
				}

				filer.createFile(file);
				fileOpen = true;
			}

			responseType = "Batch";
			delimiter = header.getRecordDelimiter();
			recordLength = header.getLineLength();
			return true;
		}

		return false;
	}

	private void createFiler(ConverterArgs args) throws FilerException {
		// TCPPGP data goes to a new .pgp temp file through a text writer, and no filer is created
		// on this path.
		if (responseType.equals("TCPPGP")) {
			try {
				FileWrapperIF fileMgr = factory.makeFileWrapper(configData);
				file = fileMgr.createTempFile("rec", ".pgp", 1);
				txtFiler = factory.makeTextFileWriter(file, responseType);
				logger.debug("Receiving PGP encrypted/compressed file over TCP, temp file name is [" + file.getName() + "]");
			} catch (DispatcherException ex) {
				throw new FilerException(FilerError.FileWriteError, ex.getMessage());
			}
		} else {
			// Not a text file, so we need a filer.
			this.header.setRecordDelimiter(this.delimiter);
			this.header.setFieldDelimiter(args.getFieldDelimiter());
			this.header.setLineLength(recordLength);
			this.header.setFileType(responseType);
			this.header.setFormatName(args.getFormat());
			setVersionInHeader();

			synchronized (lock) {
				// If a temp file was not provided, create one
				try {
					if (file == null) {
						FileWrapperIF fileMgr = factory.makeFileWrapper(configData);
						// The lower-cased response type is passed as the temp-file suffix.
						String ext = responseType.toLowerCase();
						file = fileMgr.createTempFile("rec", ext, 1);
					}

					filer = factory.makeFiler(header);
				} catch (DispatcherException ex) {
					throw new FilerException(FilerError.FileWriteError, ex.getMessage());
				}

				filer.createFile(file);
			}
		}
	}

	/**
	 * A version lookup failure is only logged and leaves the header's version unchanged.
	 */
	private void setVersionInHeader() {
		try {
			String version = factory.getConfigurator().getSDKVersion();
			header.setVersion(version);
		} catch (DispatcherException ex) {
			logger.warn("Failed to get the verions string.", ex);
		}
	}

	private OrderSeparator createSeparator(byte[] record) {
		String line = new String(record);
		OrderSeparator sep = new OrderSeparator();

		// Sp marks sections opened by PID, B-space or T-space records; all others keep the default
		// Or type.
		if (line.startsWith("PID") || line.startsWith("B ") || line.startsWith("T ")) {
			sep.setType("Sp");
		}

		return sep;
	}

	/**
	 * Writes the current separator containing the record counts and sizes, then
	 * constructs another separator from the given record.
	 * 
	 * @param record
	 *            The record starting the next separated section, or null.
	 * @param prevWasMrecord
	 *            Indicates whether the previous record was an 'M' record.
	 * @throws FilerException
	 */
	protected void writeSeparator(String record, boolean prevWasMrecord) throws FilerException {
		// Batch files get no separators.
		if (header.getFileType().equals("Batch"))
			return;

		// There are three cases. With no separator yet, nothing is written. When the previous
		// record was M, the open separator is kept and no new one begins. Otherwise the current
		// separator is written with the running totals and the section size.
		if ((separator == null) || prevWasMrecord) {
			if (separator != null)
				return;
		} else {
			separator.setOrderCount(orderCount);
			separator.setRecordCount(recordCount);
			separator.setSize(orderPosition);
			filer.writeClearBytes(separator.toString().getBytes());
		}

		// A null record, as at close, writes the last separator without opening another.
		if (record != null)
			separator = createSeparator(record.getBytes());
	}

	/**
	 * Retrieves the first <i>recordLength</i> bytes of the internal buffer.
	 * 
	 * @return the first record length bytes of the internal buffer, or null if
	 *         there are less than the record length available in the buffer.
	 */
	protected String getRecordFromBuffer() {
		String record = null;

		// A recordLength of 0 yields an empty string, which writeFixedLengthRecord treats as a
		// stop, so the loop ends.
		if (buffer.length() < recordLength)
			return null;

		record = buffer.substring(0, recordLength);
		buffer.delete(0, recordLength);

		return record;
	}

	/**
	 * Parses and writes variable length records.
	 * 
	 * @param encrypt
	 *            Indicates whether the record should be encrypted before it is
	 *            written to disk.
	 * @return true If at least one record was written.
	 * @throws FilerException
	 */
	protected boolean writeVariableLengthRecord(boolean encrypt) throws FilerException {

		String record, term, rec;
		byte[] encrypted;
		int index;

		boolean hasWritten = false;

		while (true) {
			// Each pass removes one record from the front, delimiter included; text after the last
			// delimiter stays for the next call.
			index = buffer.toString().indexOf(delimiter);
			if (index == -1) {
				break;
			}

			// A lone one-character delimiter is dropped and reported as success, though nothing is
			// written.
			if ((index == 0) && (buffer.length() == 1)) {
				buffer.deleteCharAt(0);
				return true;
			}

			record = buffer.substring(0, index + delimiter.length());
			buffer.delete(0, index + delimiter.length());

			if (record.length() == delimiter.length())
				continue; // skip blank lines

			// Only the record's first term.length() characters are compared, so a terminator
			// followed by more text is also dropped.
			term = (fileTerminator == null) ? null : conformedTerminator();

			rec = record;
			if ((term != null) && (rec.length() > term.length()))
				rec = rec.substring(0, term.length());
			if ((term != null) && rec.equals(term))
				continue; // Ignore terminators.

			// Encrypted records are preceded by their length through filer.write(int); clear
			// records keep their trailing delimiter instead.
			if (encrypt) {
				encrypted = filer.encrypt(record.getBytes(), password);
				filer.write(encrypted.length);
				filer.writeClearBytes(encrypted);
				recordCount++;
			} else {
				filer.writeClearBytes(record.getBytes());
				recordCount++;
			}

			hasWritten = true;
		}

		return hasWritten;
	}

	/**
	 * Returns the end of file delimiter, adjusted for any extra line feeds.
	 * 
	 * @return the end of file record, truncated to contain no extra line feeds
	 *         or carriage returns.
	 */
	private String conformedTerminator() {
		// Example: with delimiter \r\n and terminator \r\nEOF\r\n, leading delimiters are stripped
		// to EOF\r\n. The result is then cut after the delimiter's first character to EOF\r, which
		// matches the first four characters of an EOF line.
		String terminator = fileTerminator;

		// The length check stops stripping before the string gets shorter than one delimiter, so a
		// terminator made only of delimiters is not emptied.
		while ((terminator.length() > delimiter.length()) && terminator.startsWith(delimiter))
			terminator = terminator.substring(delimiter.length());

		int pos = terminator.indexOf(delimiter);
		if (pos == -1)
			return terminator;

		terminator = terminator.substring(0, pos + 1); // Keeps the first character of the delimiter.

		return terminator;
	}

	protected boolean writeTextRecord() throws FilerException {
		if ((ruleEngine != null) && ruleEngine.isSatisfied())
			endOfFile = true;

		try {
			// Sends every raw byte gathered since the start, detection prefix included, then
			// empties both buffers; StringBuilder.delete clamps an end past the length.
			txtFiler.writeRecord(rawBuffer.toByteArray());
			rawBuffer.reset();
			buffer.delete(0, buffer.length() + 1);

			return true;
		} catch (Exception e) {
			throw new FilerException(FilerError.FileWriteError, e.toString());
		}
	}

	/**
	 * Parses and writes fixed-length records.
	 * 
	 * @param encrypt
	 *            Indicates whether the record should be encrypted before it is
	 *            written to disk.
	 * 
	 * @return true If at least one record was written.
	 * @throws FilerException
	 */
	protected boolean writeFixedLengthRecord(boolean encrypt) throws FilerException {
		String record = null;
		boolean hasWritten = false;

		// EOF is checked against the data fed so far, before any record is cut.
		if ((ruleEngine != null) && ruleEngine.isSatisfied())
			endOfFile = true;

		while (true) {
			// Stops at the first incomplete record; the remainder waits in buffer.
			if (((record = getRecordFromBuffer()) == null) || (record.length() == 0))
				break;

			if (duplicateMRecord(record))
				continue;

			// Separator handling runs before the write, so a separator written here counts only
			// the records before this one.
			this.prevWasMrecord = handleResponseOrderSeparation(record, prevWasMrecord);
			writeRecord(encrypt, record);
			hasWritten = true;
		}

		return hasWritten;
	}

	private boolean duplicateMRecord(String record) { // Checks for duplicate 'M' records.
		String ftype = header.getFileType();

		if (ftype.equals("Batch") || ftype.equals("Response")) {
			// Drops an M record equal to the most recent M record, even with other records between
			// them; non-M records do not clear lastMRecord.
			if (record.startsWith("M") && record.equals(lastMRecord))
				return true;
			else if (record.startsWith("M"))
				lastMRecord = record;
		}

		return false;
	}

	private void writeRecord(boolean encrypt, String record) throws FilerException {
		byte encrypted[];

		// Handle file writing
		if (encrypt) {
			// Unlike the variable-length path, no length prefix is written before encrypted bytes.
			encrypted = filer.encrypt(record.getBytes(), password);
			filer.writeClearBytes(encrypted);
			recordCount++;
		} else {
			filer.writeClearBytes(record.getBytes());
			recordCount++;
		}
	}

	private boolean handleResponseOrderSeparation(String record, boolean prevWasMrecord) throws FilerException {
		// Only Response headers track sections; returning false here clears prevWasMrecord.
		if (!header.getFileType().equals("Response"))
			return false;

		// Example: M opens a section of size 1 with no prior separator. An S after it keeps that
		// separator, counts an order and grows the size to 2, and a detail line makes 3. The next
		// S writes the separator with orders 1, records 3 and size 3, then restarts the size at 1.
		if (record.startsWith("M") || record.startsWith("B") || record.startsWith("T") || record.startsWith("PID")
				|| record.startsWith("S")) // Order separator
		{
			writeSeparator(record, prevWasMrecord);
			if (record.startsWith("S"))
				orderCount++;

			// True only for an S record that directly follows an M record.
			if (record.startsWith("S") && (!record.startsWith("S") || prevWasMrecord))
			{
				orderPosition++;
			} else {
				orderPosition = 1; // order size for "M", "B", "T" and "PID" records is 1
			}
		} else
			orderPosition++;

		return record.startsWith("M");
	}

	@Override
	public void setFile(File file) {
		this.file = file;

	}

	/**
	 * Ignores the flag and returns the same file as getFile().
	 */
	@Override
	public File getFile(boolean noCheck) throws FilerException {

		return file;
	}

}
