package com.alrovel.cms.sdk.filer;

import com.alrovel.cms.sdk.configurator.ConfigurationData;
import com.alrovel.cms.sdk.framework.exceptions.DispatcherException;
import com.alrovel.cms.sdk.framework.factory.DispatcherFactory;
import com.alrovel.cms.sdk.framework.factory.DispatcherFactoryIF;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.logging.log4j.Logger;

/**
 * This class manages encrypted flat files and contains functionality for writing
 * encrypted lines of data.
 *   
 */
public class AESFiler implements FilerIF 
{
	/**
	 * The length of an integer record in the file.
	 */
	private static final int INTEGER_LENGTH = 20;

	/** Logger instance */
	private Logger logger = null;
	
	/** Open status of the file */
	private boolean open = false;
	
	/** Name of the file */
	private String filename = null;
	
	/** The AES block size in bytes */
	private static final int BLOCK_SIZE = 16;
	
	/** The Input stream for the flat file.*/
	private RandomAccessFileIF fileStream = null;
	
	/** The configuration data for the file */
	private ConfigurationData configData = null;
	
	/** The file object that represents the file */
	private File file = null;
	
	/** The header at the top of the file */
	private FileHeader header = null;
	
	/** The total number of orders in the file (for end of file) */
	private long orderCount = 0;
	
	/** The total number of records in the file (for end of file) */
	private long recordCount = 0;

	/** The vendor-specific file encryption processor */
	private AESEncryptionProcessorIF processor = null;
	
	/** The factory for the instances and mocks. */
	private DispatcherFactoryIF factory = null;

	/**
	 * Creates a non-initialized AES filer to encrypt and decrypt AES files.
	 * 
	 * @throws FilerException A filer exception is thrown when the operation fails.
	 */
	public AESFiler() throws FilerException {
		// Header stays null until openFile or a header-taking constructor supplies one; encrypt
		// and decrypt need it.
		this(null, null, new DispatcherFactory());
	}

	/**
	 * Creates an AES filer to encrypt and decrypt AES files with the specified filename.
	 * 
	 * @param filename Specifies the name of the file.
	 * 
	 * @throws FilerException A filer exception is thrown when the operation fails.
	 */
	public AESFiler(String filename) throws FilerException {
		this(filename, null, new DispatcherFactory());
	}

	/**
	 * Creates an AES filer to encrypt and decrypt AES files with a header that does not have
	 * a file name.
	 * 
	 * @param header Identifies the file header.
	 *        
	 * @throws FilerException A filer exception is thrown when the operation fails.
	 */
	public AESFiler(FileHeader header) throws FilerException {
		this(null, header, new DispatcherFactory());
	}
	
	/**
	 * Creates a new AES filer to encrypt and decrypt AES files.
	 * 
	 * @param filename Specifies the name of the file.
	 * @param header Identifies the file header.
	 * @param factory Specifies the factory for the instances and mocks.
	 * 
	 * @throws FilerException A filer exception is retrieved when the operation fails.
	 */
	public AESFiler(String filename, FileHeader header, DispatcherFactoryIF factory) 
		throws FilerException
	{
		this.filename = filename;
		this.header = header;
		this.factory = factory;
	    // Processor and logger come from the factory so tests can substitute mocks.
	    processor = factory.makeAESEncryptionProcessor();
	    try{
	    	logger = factory.getEngineLogger();
	    }
	    catch(DispatcherException ex){
	    	throw new FilerException(FilerError.InitializationFailure, 
	    			"Failed to initialize logging.", ex);
	    }
	}

	public FileHeader getFileHeader(){
		return header;
	}
	
	/**
	 * Gets the length of the file.
	 * 
	 * @return a long number of the length.
	 */
	public long length() { 
		try{
		    return fileStream.length();
		}
		catch(Exception ex){
			logger.error("Cannot get file length.", ex);
			// A failure reads as length 0, indistinguishable from an empty file.
			return 0;
		}
	}

	/**
	 * Rounds the record length up to a multiple of the AES block size.
	 * 
	 * @param recordLength Identifies the length of the record.
	 * 
	 * @return an integer of the encrypted length of the record.
	 */
	public static int getEncryptedRecordLength(int recordLength){
		// Rounds up to whole 16-byte blocks: 121 gives 7 remainder 9, so 8 blocks = 128; 32 stays
		// 32; 0 stays 0.
		int base = recordLength / BLOCK_SIZE;
		if((recordLength % BLOCK_SIZE) > 0)
			++base;
		return base * BLOCK_SIZE;
	}

	/**
	 * Gets the length of a line of data. This method adds any additional characters from the encryption
	 * that are needed for the implementation.
	 * 
	 * @param minSize Specifies the total stream length.
	 * 
	 * @return an integer of the total line length.
	 */
	public int getRecordSize(int minSize){
		return getEncryptedRecordLength(minSize);
	}
	
	/**
	 * Verifies whether the end of file has been reached.
	 * 
	 * @return True or False, depending on whether the end of file is reached.
	 * 
	 * @throws FilerException A filer exception is thrown when the operation fails.
	 */
	public boolean isEOF() throws FilerException {
		try
		{
			return fileStream.getFilePointer() >= fileStream.length();
		}
		catch(Exception ex)
		{
			logger.error(ex.getMessage(), ex);
			throw new FilerException(FilerError.FileReadError, ex.getMessage(), ex);
		}
	}
	
	/**
	 * Closes the file and declares that it is available for other file operations.
	 * 
	 * @throws FilerException A filer exception is thrown when the operation fails.
	 */
	public void closeFile() throws FilerException {
		try{
			// Closing a file that is not open does nothing. If close throws, open stays true.
			if(! open)
				return;
			if(fileStream != null){
				logger.debug("Doing final close on file " + filename);
				fileStream.close();
			}
		}
		catch (Exception ex){
			String msg = "Error while closing the file.";
			logger.warn(msg, ex);
			throw new FilerException(FilerError.UnknownFileError, msg, ex);
		}
		open = false;
	}
	
	/**
	 * Decrypts a specified file and writes the clear text to the decrypted file name.
	 * 
	 * @param encryptedFilename Specifies the name of the file to decrypt.
	 * @param decryptedFilename Specifies the name of the file that contains clear text.
	 */
	public void decryptFile(String encryptedFilename, String decryptedFilename)
		throws FilerException
	{
		File inputFile = factory.makeFile(encryptedFilename);
		File outputFile = factory.makeFile(decryptedFilename);
		decryptFile(inputFile, outputFile);
	}
	
	/**
	 * Determines whether the encrypted file is located and open.
	 * 
	 * @return True or False, depending on whether the encrypted file is located and open.
	 */
	public boolean isOpen(){
	    return open;
	}
	
	/**
	 * Locates and opens the specified encrypted file.
	 * 
	 * @param fileName Specifies the encrypted file to find.
	 */
	public void openFile(String fileName) 
		throws FilerException
	{
		filename = fileName;
		File file = factory.makeFile(filename);
		openFile(file);
	}
	
	/**
	 * Locates and opens the specified encrypted file.
	 * 
	 * @param inputFile Specifies the encrypted file to open.
	 * 
	 * @throws FilerException A filer exception is thrown when the operation fails.
	 */
	public void openFile(File inputFile) 
		throws FilerException
	{
		// A reopen is refused only when no file is passed; with an explicit file the stream that is
		// already open is closed first, then the open proceeds.
		if(open && inputFile == null){
			logger.error("Open file failed. The file is already open.");
			throw new FilerException(FilerError.FileAlreadyOpen, 
									 "Open file failed. The file is already open.");
		}

		closeFile();
		FilerException exception = null;

        try{
        	exception = tryOpen(inputFile);
        }
        finally
        {
        	// tryOpen returns its exception instead of throwing, so the stream can be closed
        	// first. Close errors are dropped so the open error is what the caller sees.
        	if(exception != null)
        	{
                  //Do our best
                  try{
                      if(fileStream != null)
                           fileStream.close();
                  }catch(Exception ex){}
                  throw exception;
        	}
        }
	}

	/**
	 * Locates and opens the specified encrypted file.
	 * 
	 * @return an exception object.
	 */
	private FilerException tryOpen(File inputFile)
	{
		FilerException exception = null;
        	
		try{
			if(inputFile == null)
			{
				// With no file given, the file is reopened by the stored filename.
				file = factory.makeFile(filename);
				// Opened "rw" even for reading because gatherEOFData may truncate the file.
				fileStream = factory.makeRandomAccessFile(file, "rw");
			}
			else
			{
				file = inputFile;
				fileStream = factory.makeRandomAccessFile(file, "rw");
			}

			if(file.length() == 0){
				String msg = "The file \"" + file.getAbsolutePath() + "\" is empty or corrupt.";
				logger.error(msg);
				throw new FilerException(FilerError.FileReadError, msg);
			}

			// Leaves the pointer at 165, the value getStartPosition reports.
			readHeader();
			// Only Response and Batch files are scanned for an order separator at the end.
			// gatherEOFData restores the pointer afterwards.
			if(header.getFileType().equals("Response")
					|| header.getFileType().equals("Batch"))
				gatherEOFData();
			// Set only after the header and end-of-file data were read without error.
			open = true;
		}
		catch(FilerException ex){
			exception = ex;
		}
		catch(FileNotFoundException ex){
			logger.error("File not found." + filename, ex);
			exception = new FilerException(FilerError.FileNotFound, 
							                "File not found." + filename, ex);
		}
		catch(Exception ex){
			logger.error("Failed to open the file.", ex);
			exception = new FilerException(FilerError.FileReadError, 
									       "Failed to open the file.", ex);
		}
		return exception;
	}
	
	/**
	 * Reads the encrypted data and sets the position for the next record.
	 * 
	 * @return Byte data that represents the encrypted data from the opened file.
	 *
	 * @throws FilerException A filer exception is thrown when the operation fails.
	 */
	public byte[] readRecord()
		throws FilerException
	{
		return readRecord(true);
	}
	
	/**
	 * Reads the encrypted data. Logs a warning when the end of file is reached.
	 * 
	 * @return Byte data that represents the encrypted data from the opened file.
	 *
	 * @throws FilerException A filer exception is thrown when the operation fails.
	 */
	private byte[] readRecord(boolean warnOnEOF) 
		throws FilerException 
	{
		/** For reading the response and batch files, the record is a fixed length. */
		if(header.getFileType().equals("Batch")
			|| header.getFileType().equals("Response"))
		{
			try 
			{
				// Refuses a partial fixed-length record; null is the caller's end signal.
				if(fileStream.getFilePointer() + header.getLineLength() 
					> fileStream.length())
				{
					if(warnOnEOF)
					logger.warn("Premature end of file reached.");
					return null;
				}
			}
			catch(Exception ex) 
			{
				logger.error(ex.getMessage(), ex);
				throw new FilerException(FilerError.FileReadError, ex.getMessage(), ex);
			}
			return read(getRecordSize(header.getLineLength()));
		}
		/** For the other files, the record length is prepended to the record.
		  * The record length is stored in a fixed-width text field. */
		else
		{
			// Other file types carry a 20-character text length before each record, as written by
			// write(int).
			int lineLength = readInt();
			return read(lineLength);
		}
	}
	
	/**
	 * Reads an integer record.
	 * 
	 * @return an int integer from the data.
	 * 
	 * @throws FilerException A filer exception is thrown when the operation fails.
	 */
	private int readInt() throws FilerException
	{
		byte[] bytes = read(INTEGER_LENGTH);
		try
		{
			String text = new String(bytes);
			// trim drops the space padding; non-numeric text becomes a FileReadError.
			return Integer.parseInt(text.trim());
		}
		catch(Exception ex)
		{
			logger.error("Failed to read integer.", ex);	
			throw new FilerException(FilerError.FileReadError, 
									 "Failed to read integer.", 
									 ex);
		}
	}
	
	/**
	 * Reads a segment of raw bytes from the file.
	 * 
	 * @param bytesToRead Specifies the length of data to read.
	 * 
	 * @return Byte data that represents the segment.
	 * 
	 * @throws FilerException A filer exception is thrown when the operation fails.
	 */
	public byte[] read(int bytesToRead) throws FilerException {
		byte[] buffer = null;
		try {
			// A negative length throws NegativeArraySizeException here, reported as a
			// FileReadError.
			buffer = new byte[bytesToRead];
			fileStream.read(buffer);
		}
		catch(Exception ex) {
			logger.error("Failed to open the file.", ex);
			throw new FilerException(FilerError.FileReadError, 
									 "Failed to open the file.", 
									 ex);
		}
		return buffer;
	}

	/**
	 * Gets the current position within the file.
	 * 
	 * @return a long number that represents the current position within the file.
	 */
	public long getPosition() throws FilerException{
		try {
			return fileStream.getFilePointer();
		} catch (Exception ex) {
			throw new FilerException(FilerError.FileReadError, 
					                 "Could not determine the file length.", ex);
		}
	}

	/**
	 * Writes an unencrypted segment.
	 * 
	 * @param bytes Specifies the unencrypted segment.
	 * 
	 * @throws FilerException A filer exception is thrown when the operation fails.
	 */
	public void writeClearBytes(byte[] bytes)
									throws FilerException{
		try{
			fileStream.write(bytes);
		}catch(Exception ex){
			logger.error(ex.getMessage(), ex);
			throw new FilerException(FilerError.FileWriteError, ex.getMessage(), ex);
		}
	}

	/**
	 * Gets the position of the first order in the file.
	 * 
	 * @return a long number that represents the position of the first order.
	 */
	public long getStartPosition() {
		// Equals the 165-byte header size used by readHeader.
		return FileHeader.LENGTH;
	}

	/**
	 * Gets the position of the end of the file.
	 * 
	 * @return a long number that represents the final position within the file.
	 */
	public long getEndOfFilePosition() {
		try{
			return fileStream.length();
		}
		catch(Exception ex){
			logger.error("Failed to get the file length.", ex);
			return 0;
		}
	}
	
	/**
	 * Gets the total number of orders within the file.
	 * 
	 * @return a long number attribute that represents the total order count.
	 */
	public long getOrderCount() {
		return orderCount;
	}
	
	/**
	 * Gets the total number of order lines within the file.
	 * 
	 * @return a long number that represents the total number of records in the file.
	 */
	public long getRecordCount() {
		return recordCount;
	}

	/**
	 * Write a set of encrypted bytes to the file.
	 * 
	 * @param buffer Identifies the bytes to write.
	 * 
	 * @return an integer that represents the number of bytes written.
	 * 
	 * @throws FilerException A filer exception is thrown when the operation fails.
	 */
	public int write(byte [] buffer) 
		throws FilerException
	{
		try {
			fileStream.write(buffer);
		} catch(Exception ex) {
			logger.error("Error writing buffer.", ex);
			throw new FilerException(FilerError.FileWriteError, "Error writing buffer.", ex);
		}
		return buffer.length;
	}
	
	/**
	 * Writes the integer to the file as a space-padded text field.
	 * 
	 * @param number Specifies the integer to write to the file.
	 * 
	 * @return integer that represents the length of the written field.
	 *
	 * @throws FilerException A filer exception is thrown when the operation fails.
	 */
	public int write(int number)
		throws FilerException
	{
		try {
			// Always exactly 20 bytes: 1234 is written as "1234" plus 16 spaces. An int has at
			// most 11 characters, so it never exceeds the width.
			byte[] bytes = Integer.toString(number).getBytes();
			fileStream.write(bytes);
			StringBuilder pad = new StringBuilder();
			while(bytes.length + pad.length() < INTEGER_LENGTH)
				pad.append(" ");
			fileStream.write(pad.toString().getBytes());
			return INTEGER_LENGTH;
		} catch(Exception ex) {
			logger.error(ex.getMessage(), ex);
			throw new FilerException(FilerError.FileWriteError, ex.getMessage(), ex);
		}
	}
	
	/** 
	 * Moves the file position.
	 * 
	 * @param position Specifies the new position.
	 * 
	 * @return a long number that represents the original position.
	 * 
	 * @throws FilerException A filer exception is thrown when the operation fails.
	 */
	public long seek(long position) 
		throws FilerException 
	{
		try {
			// Returns the previous position so the caller can seek back.
			long originalPosition = fileStream.getFilePointer();
			fileStream.seek(position);
			return originalPosition;
		} catch (Exception ex) {
			logger.error("Failure seeking the file position.", ex);
			throw new FilerException(FilerError.UnknownFileError, 
									 "Failure seeking the file position.", ex);
		}
	}
	
	/**
	 * Gets the file descriptor to manage low-level file I/O.
	 * 
	 * @return a FileDescriptor object.
	 *
	 * @throws FilerException A filer exception is thrown when the operation fails.
	 */
	public FileDescriptor getFD() throws FilerException {
		try{
			return fileStream.getFD();
		}
		catch (Exception ex){
			logger.error("Failure getting the file descriptor.", ex);
			throw new FilerException(FilerError.UnknownFileError, 
									 "Failure getting the file descriptor.", ex);
		}
	}

	/**
	 * Obtains a file object that represents the file.
	 * 
	 * @return a file object.
	 */
	public File getFile() {
		return file;
	}
	
	/**
	 * Sets the data from the configuration file.
	 * 
	 * @param configData Contains the data from the configuration file.
	 */
	public void setConfig(ConfigurationData configData){
		this.configData = configData;		
	}

	/**
	 * Creates a file.
	 * 
	 * @param encrypt True if the file is encrypted; otherwise, False.
	 * @param file Specifies the file to create.
	 * 
	 * @throws FilerException A filer exception is thrown when the operation fails.
	 */
	 private void createFile(boolean encrypt, File file) 
	 	throws FilerException 
	{
		this.file = file;
		filename = file.getAbsolutePath();
		
		try {
			fileStream = factory.makeRandomAccessFile(file, "rw");
		} catch(FileNotFoundException ex){
			logger.error("File not found " + filename, ex);
			throw new FilerException(FilerError.FileNotFound, "File not found " + filename, ex);
		}
		
		try
		{
			if(encrypt)
			{
				// The salt must exist before the header is written, and later encrypt calls reuse
				// it.
				processor.makeRandomSalt(header);
				// Header layout is prefix, salt, suffix, identical to writeHeader.
				fileStream.writeBytes(header.getPrefix());
				fileStream.write(header.getSalt());
				fileStream.writeBytes(header.getSuffix());
			}
		}catch(IOException ex) {
			// On a write failure the stream is closed and cleared, and open is left unchanged.
			try{
				fileStream.close();
			}catch(Exception e){}
			fileStream = null;
			logger.error("Failed to create the file.", ex);
			throw new FilerException(FilerError.FileWriteError, 
									        "Failed to create the file.", ex);
		}
		open = true;
	}
	
	/**
	 * Creates an encrypted file.
	 * 
	 * @param file Specifies the encrypted file to create.
	 * 
	 * @throws FilerException A filer exception is thrown when the operation fails.
	 */
	public void createFile(File file) throws FilerException {
		createFile(true, file);
	}

	/**
	 * Writes the header at the top of the file.
	 * 
	 * @throws FilerException A filer exception is thrown when the operation fails.
	 */
	public void writeHeader() 
		throws FilerException 
	{
		try {
			// Rewrites the header at offset 0, then returns to the old position so appending
			// continues.
			long origPos = fileStream.getFilePointer();
			fileStream.seek(0);
			fileStream.writeBytes(header.getPrefix());
			fileStream.write(header.getSalt());
			fileStream.writeBytes(header.getSuffix());
			fileStream.seek(origPos);
		} catch(Exception ex) {
			logger.error("Failed to write the header.", ex);
			throw new FilerException(FilerError.FileWriteError,
									        "Failed to write the header.", ex);
		}
	}
	
	/**
	 * Encrypts the line data.
	 * 
	 * @param data Specifies the line to encrypt.
	 * @param password Specifies the password to use to encrypt the data.
	 * 
	 * @return an array of bytes that represents the encrypted string.
	 */
	public byte[] encrypt(byte[] data, String password)
		throws FilerException
	{
		return processor.encrypt(data, password, header);
	}

	/**
	 * Decrypts the byte-array to a line string.
	 * 
	 * @param data Specifies the encrypted line to decrypt.
	 * @param password Specifies the password to use to decrypt the string.
	 * <p>
	 * @return a line String object.
	 */
	public String decrypt(byte[] data, String password)
		throws FilerException
	{
		return processor.decrypt(data, password, header);
	}
	
	/**
	 * Encrypts the specified file.
	 * 
	 * @param clearFilename Specifies the file to encrypt.
	 * @param encryptedFilename Specifies the file that contains the encrypted data.
	 * @param password Specifies the password to encrypt the file.
	 * 
	 * @throws FilerException A filer exception is thrown when the operation fails.
	 */
	public void encryptFile(String clearFilename, String encryptedFilename, String password)
		throws FilerException
	{
		File inputFile = factory.makeFile(clearFilename);
		File outputFile = factory.makeFile(encryptedFilename);
		if(password == null)
		{
			String msg = "The password is null.";
			logger.error(msg);
			throw new FilerException(FilerError.EncryptionError, msg);
		}

		InputStream inputStream = null;
		BufferedReaderIF reader = null;
		FilerException exception = null;
		boolean created = false;
		try
		{
			inputStream = factory.makeDataInputStream(inputFile);
			reader = factory.makeBufferedReader(inputStream);
		}
		catch(Exception ex)
		{
			logger.error("Failed to open input stream for clear file.", ex);
			exception = new FilerException(FilerError.EncryptionError, 
											"Failed to open input stream for clear file.", ex);
		}
		
		try
		{
			// The open failure is thrown inside the try so the finally block still closes whatever
			// was opened.
			if(exception != null)
				throw exception;
			
			createFile(true, outputFile);
			created = true;
	
			for(String line = reader.readLine(); line != null; line = reader.readLine())
			{
				/** Each line is encrypted separately and terminated by \r. */
				line = line + "\r";
				// Each line is encrypted on its own, and its ciphertext is block-rounded.
				// decryptFile reads back in fixed chunks of getRecordSize(121) = 128 bytes.
				byte[] encryptedData = processor.encrypt(line.getBytes(), password, header);
				write(encryptedData);
			}
	
			// Plain-text end marker after the last record; decryptFile stops when a chunk starts
			// with it.
			write("EOFEOFEOF".getBytes());
			closeFile();
		}
		catch (FilerException ex)
		{
			exception = ex;
		}
		catch(Exception ex)
		{
			logger.error("Failed to write encrypted data to the file.", ex);
			exception = new FilerException(FilerError.EncryptionError, 
											"Failed to write encrypted data to the file.", ex);
		}
		finally
		{
			try{
				// Both streams are closed in every case. Close errors are ignored so the first
				// failure is the one thrown.
				if(inputStream != null)
					inputStream.close();
			}catch(Exception e){}

			try{
				if(reader != null)
					reader.close();
			}catch(Exception e){}

			if(created && open){
				try{
					fileStream.close();
				}catch(Exception e){}
				open = false;
			}

			if(exception != null)
				throw exception;
		}
	}
	
	/**
	 * Decrypts the encrypted file.
	 * 
	 * @param inputFile Specifies the encrypted file to decrypt.
	 * @param outputFile Specifies the file that contains the clear text.
	 *
	 * @throws FilerException A filer exception is thrown when the operation fails.
	 */
	private void decryptFile(File inputFile, File outputFile) 
		throws FilerException 
	{
		// configData must be set with setConfig before this call.
		if(configData.getField("SubmissionFilePassword") == null)
		{
			String msg = "The password is null.";
			logger.error(msg);
			throw new FilerException(FilerError.DecryptionError, msg);
		}

		OutputStream decrypted = null;
		try{
			decrypted = factory.makeFileOutputStream(outputFile);
		} catch(FileNotFoundException ex){
			logger.error(ex.getMessage(), ex);
			throw new FilerException(FilerError.DecryptionError, ex.getMessage(), ex);
		}
		try{
			openFile(inputFile);
		}catch(FilerException ex){
			try{
				decrypted.close();
			}catch(IOException e){}
			throw ex;
		}
		
		// 121 rounds up to 128 bytes per record.
		int recordLength = getRecordSize(121);
		FilerException exception = null;
		try
		{
			while(true)
			{
				byte [] record;
				try 
				{
					record = read(recordLength);
					String eofCheck = new String(record);
					// The marker is checked on the raw bytes, before any decryption is attempted.
					if(eofCheck.startsWith("EOFEOFEOF"))
						break;
					// Uses the configured password and the salt from the header read by openFile.
					String line = decrypt(record, configData.getField("SubmissionFilePassword"));
					writeDecryptedLine(decrypted, line);
				}
				catch(FilerException ex) 
				{
					// The first failure ends the loop. The output is closed before the exception
					// is rethrown.
					exception = ex;
					break;
				}
			}
		}
		finally
		{
			try{
				decrypted.close();
			}catch(IOException ex){}
			try{
				closeFile();
			}catch(FilerException ex){
				if(exception == null)
					exception = ex;
			}
		}
		
		if(exception != null)
			throw exception;
	}

	/**
	 * Writes a decrypted line of data to the file.
	 * 
	 * @param decrypted Specifies the file that contains decrypted data.
	 * @param line Identifies a line of data in the decrypted file.
	 */
	private void writeDecryptedLine(OutputStream decrypted, String line) 
		throws FilerException {
		try {
			decrypted.write(line.getBytes());
		} catch (IOException ex) {
			logger.error("Failed to write to decrypted file.", ex);
			throw new FilerException(FilerError.FileWriteError, 
										"Failed to write to decrypted file.", ex);
		}
	}
	
	/**
	 * Gathers data from the end of the file such as the order count and line count.
	 * 
	 * @throws FilerException A filer exception is retrieved when the operation fails.
	 */
	private void gatherEOFData() throws FilerException
	{
		long origin = 0;
		FilerException exception = null;
		try 
		{
			int recordSize = getRecordSize(121);
			origin = fileStream.getFilePointer();
			// The scan starts at the last full record and walks toward the header.
			fileStream.seek(fileStream.length() - recordSize);
			do
			{
				byte[] bytes = new byte[recordSize];
				fileStream.read(bytes);
				// read advanced the pointer by recordSize, so this seeks to one byte before the
				// chunk just read. The scan therefore moves back one byte per pass. Example: read
				// L-128..L, then seek to L-129, so the next read covers L-129..L-1.
				fileStream.seek(fileStream.getFilePointer() - recordSize - 1);
				String str = new String(bytes);
				if(str.startsWith("Order"))
				{
					OrderSeparator sep = new OrderSeparator(str);
					orderCount = sep.getOrderCount();
					recordCount = sep.getRecordCount();
					//Truncate the file right after the order separator record.
					fileStream.setLength(fileStream.getFilePointer() + recordSize + 1);
					break;
				}
			}while(fileStream.getFilePointer() > getStartPosition());
		} 
		catch (Exception ex) 
		{
			logger.error("Failed to determine the end of file position", ex);
			exception = new FilerException(FilerError.FileReadError, 
											"Failed to determine the end of file position", ex);
		}
		finally
		{
			try{
				// Restores the position from before the scan, even on failure.
				fileStream.seek(origin);
			}catch(IOException ex){
			}
			if(exception != null)
				throw exception;
		}
	}

	/**
	 * Reads the header and sets the number field during the initial file open.
	 * 
	 * @throws IOException An exception is generated when the process fails.
	 */
	private void readHeader() throws IOException
	{
		byte headerBytes[] = new byte[FileHeader.LENGTH];
		// The header is a fixed 165 bytes; after this read the pointer is at the first record.
		fileStream.read(headerBytes, 0, FileHeader.LENGTH);
	    header = new FileHeader(headerBytes);
	}
}
