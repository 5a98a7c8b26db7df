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
 * This class handles encryption and decryption of AES encrypted files.
 */
public class AESFiler implements FilerIF {

   /**
    * The number of characters in the length field of each transaction.
    */
   private static final int INTEGER_LENGTH = 20;

   /**
    * The logger.
    */
   private Logger logger = null;

   /**
    * The open state of the file.
    */
   private boolean open = false;

   /**
    * The filename.
    */
   private String filename = null;

   /**
    * The character size of a block or data chunk used for encryption.
    */
   private static final int BLOCK_SIZE = 16;

   /**
    * The encrypted file update stream.
    */
   private RandomAccessFileIF fileStream = null;

   /**
    * A flag indicating that the file is to be encrypted or decrypted.
    */
   private boolean doEncryption = true;

   /** The file configurations. */
   private ConfigurationData configData = null;

   /** The file. */
   private File file = null;

   /** The file header. */
   private FileHeader header = null;

   /** The number of orders in this file. */
   private long orderCount = 0;

   /** The number of records in this file. */
   private long recordCount = 0;

   /** The object that does all the encryption works. */
   private AESEncryptionProcessorIF processor = null;

   private DispatcherFactoryIF factory = null;

   /**
    * Creates a new instance of this class for a file of unspecified name.
    * @throws FilerException if there is a problem setting up the logger.
    */
   public AESFiler() throws FilerException {
      this(null, null, new DispatcherFactory());
   }

   /**
    * Creates a new instance of this class for an encrypted file of the given name.
    * @param filename The file's name.
    * @throws FilerException if there is a problem setting up the logger.
    */
   public AESFiler(String filename) throws FilerException {
      this(filename, null, new DispatcherFactory());
   }

   /**
    * Creates a new instance of this class for a file of unspecified name.
    * @param header The file header.
    * @throws FilerException if there is a problem setting up the logger.
    */
   public AESFiler(FileHeader header) throws FilerException {
      this(null, header, new DispatcherFactory());
   }

   /**
    * Creates a new instance of this class for an encrypted file of the given name.
    * @param filename The file's name.
    * @param header The file header.
    * @param factory The object factory.
    * @throws FilerException if there is a problem setting up the logger.
    */
   public AESFiler(String filename, FileHeader header, DispatcherFactoryIF factory) throws FilerException {
      this.filename = filename;
      this.header = header;
      this.factory = factory;
      processor = factory.makeAESEncryptionProcessor();
      try {
         logger = factory.getEngineLogger();
      } catch (DispatcherException e) {
         throw new FilerException(FilerError.InitializationFailure, "Failed to initialize logging.", e);
      }
   }

   /**
    * Getter for the file header.
    * @return The file header.
    */
   @Override
   public FileHeader getFileHeader() {
      return header;
   }

   /**
    * Gets the length of the file.
    * @return The length of the file.
    */
   @Override
   public long length() {
      try {
         return fileStream.length();
      } catch (Exception e) {
         logger.error("Cannot get file length.", e);
         // A failed length lookup is logged and reported as 0 rather than thrown.
         return 0;
      }
   }

   /**
    * Calculates the byte-size of an encrypted field that contains a cleartext field of the length provided. Encryption
    * is on a block basis, so the field must be a multiple of the block size.
    * @param recordLength the length in bytes of a cleartext record field.
    * @return the cipher-block-length of an encrypted field that contains a cleartext field of that length.
    */
   public static int getEncryptedRecordLength(int recordLength) {
      // Rounds up to whole 16-byte blocks. For example, 121 gives 7 full blocks with a remainder
      // of 9, so the result is 8 × 16 = 128; 32 stays 32 and 0 stays 0.
      int base = recordLength/BLOCK_SIZE;
      if (recordLength%BLOCK_SIZE > 0) {
         base++;
      }
      int result = base*BLOCK_SIZE;
      return result;
   }

   /**
    * Rounds the given record size up to the encryption block size.
    * @param minSize File records of an unspecified size.
    * @return The actual record size reflecting encryption.
    */
   @Override
   public int getRecordSize(int minSize) {
      return getEncryptedRecordLength(minSize);
   }

   /**
    * Checks to see if the end of file (EOF) has been reached.
    * @return Flag indicating whether the current file position is the end of file or not. If the result is true, then
    *         the end of file has been reached.
    * @throws FilerException if there is a problem with the file system.
    */
   @Override
   public boolean isEOF() throws FilerException {
      try {
         // A pointer at or past the length counts as end of file.
         return fileStream.getFilePointer() >= fileStream.length();
      } catch (Exception e) {
         logger.error(e.getMessage(), e);
         throw new FilerException(FilerError.FileReadError, e.getMessage(), e);
      }
   }

   /**
    * Closes the file.
    * @throws FilerException if there is a problem closing the file.
    */
   @Override
   public void closeFile() throws FilerException {
      closeFile(false);
   }

   /**
    * Closes the file.
    * @param setClosedFlag Unused; the open flag is always cleared after a successful close.
    * @throws FilerException if there is a problem closing the file.
    */
   private void closeFile(boolean setClosedFlag) throws FilerException {
      try {
         // Closing a filer that is not open does nothing. The open flag is cleared only after the
         // stream closes without error.
         if (!open) {
            return;
         }
         if (fileStream != null) {
            logger.debug("Doing final close on file " + filename);
            fileStream.close();
         }
      } catch (Exception e) {
         String msg = "Error while closing the file.";
         logger.warn(msg, e);
         throw new FilerException(FilerError.UnknownFileError, msg, e);
      }
      open = false;
   }

   /**
    * Decrypts the file input stream to the given output stream.
    * @param encryptedFilename The name of the encrypted input file.
    * @param decryptedFilename The name of the decrypted output file.
    * @throws FilerException if there is a problem with the file-size, or with the decryption.
    */
   @Override
   public void decryptFile(String encryptedFilename, String decryptedFilename) throws FilerException {
      File inputFile = factory.makeFile(encryptedFilename);
      File outputFile = factory.makeFile(decryptedFilename);
      decryptFile(inputFile, outputFile, null);
   }

   /**
    * Getter for the open flag.
    * @return The open flag.
    */
   @Override
   public boolean isOpen() {
      return open;
   }

   /**
    * Opens a file and reads its header.
    * @param fileName The filename of the file.
    * @throws FilerException if the file has a length of zero, if there is a problem reading the file, or if it is
    *            already open.
    */
   @Override
   public void openFile(String fileName) throws FilerException {
      filename = fileName;
      File file = factory.makeFile(filename);
      openFile(file);
   }

   /**
    * Opens a file and reads its header.
    * @param inputFile the program preloaded file object.
    * @throws FilerException if the file has a length of zero, if there is a problem reading the file, or if it is
    *            already open.
    */
   @Override
   public void openFile(File inputFile) throws FilerException {
      // A repeat open is rejected. A null file reopens the filename stored
      // by an earlier call.
      if (open) {
         logger.error("Open file failed. The file is already open.");
         throw new FilerException(FilerError.FileAlreadyOpen, "Open file failed. The file is already open.");
      }
      FilerException exception = null;
      try {
         if (inputFile == null) {
            file = factory.makeFile(filename);
            fileStream = factory.makeRandomAccessFile(file, "rw");
         } else {
            file = inputFile;
            fileStream = factory.makeRandomAccessFile(file, "rw");
         }
         // An empty file is rejected before any header read is attempted.
         if (file.length() == 0) {
            String msg = "The file \"" + file.getAbsolutePath() + "\" is empty or corrupt.";
            logger.error(msg);
            throw new FilerException(FilerError.FileReadError, msg);
         }
         readHeader();
         // Response and Batch files are scanned for a trailing order record. The scan can shorten
         // the file on disk because the stream is opened read-write.
         if (header.getFileType().equals("Response") || header.getFileType().equals("Batch")) {
            gatherEOFData();
         }
         // The open flag is set only after the header and end-of-file data are read, so any
         // failure leaves the filer closed.
         open = true;
      } catch (FilerException e) {
         exception = e;
      } catch (FileNotFoundException e) {
         logger.error("File not found.", e);
         exception = new FilerException(FilerError.FileNotFound, "File not found.", e);
      } catch (Exception e) {
         logger.error("Failed to open the file.", e);
         exception = new FilerException(FilerError.FileReadError, "Failed to open the file.", e);
      } finally {
         // Any failure closes the stream before rethrowing. FilerExceptions pass through
         // unchanged, and other errors are wrapped.
         if (exception != null) {
            try {
               if (fileStream != null) {
                  fileStream.close();
               }
            } catch (Exception e) {
               // Okay.
            }
            throw exception;
         }
      }
   }

   /**
    * Attempts to read a transaction into the stack.
    * @return The next transaction in the file. The return value can be null if the EOF is reached.
    * @throws FilerException If there was a problem reading the transaction, or if an EOF is detected.
    */
   @Override
   public byte[] readRecord() throws FilerException {
      return readRecord(true);
   }

   /**
    * Attempts to read a transaction into the stack.
    * @param warnOnEOF A flag which indicates whether an EOF is to be logged or not. <code>true</code> causes an EOF to
    *           be logged.
    * @return The next transaction in the file. The result can be null if the EOF is reached.
    * @throws FilerException If there was a problem reading the transaction, or if the end of file is detected.
    */
   private byte[] readRecord(boolean warnOnEOF) throws FilerException {
      // Files other than Batch and Response hold length-prefixed records: a 20-character text
      // length followed by that many bytes.
      if (!header.getFileType().equals("Batch") && !header.getFileType().equals("Response")) {
         int lineLength = readInt();
         return read(lineLength);
      } else {// The file is encrypted, so the next block-sized chunk is read.
         try {
            // Returns null rather than throwing when fewer bytes than the header's line length
            // remain.
            if (fileStream.getFilePointer() + header.getLineLength() > fileStream.length()) {
               if (warnOnEOF) {
                  logger.warn("Premature end of file reached.");
               }
               return null;
            }
         } catch (Exception e) {
            logger.error(e.getMessage(), e);
            throw new FilerException(FilerError.FileReadError, e.getMessage(), e);
         }
      }
      // Batch and Response records are fixed-size: the header's line length rounded up to a
      // multiple of 16.
      return read(getRecordSize(header.getLineLength()));
   }

   /**
    * Reads an integer representing the length of the next transaction to be read.
    * @return The next transaction's length.
    * @throws FilerException if there is a problem reading the integer.
    */
   private int readInt() throws FilerException {
      int num = 0;
      // The length field is a fixed 20 bytes, space-padded as written by write(int). The spaces
      // are trimmed before parsing.
      byte[] bytes = read(INTEGER_LENGTH);
      try {
         String text = new String(bytes);
         num = Integer.parseInt(text.trim());
      } catch (Exception e) {
         logger.error("Failed to read integer.", e);
         throw new FilerException(FilerError.FileReadError, "Failed to read integer.", e);
      }
      return num;
   }

   /**
    * Reads the next record of the given size into a buffer.
    * @param bytesToRead The length of the next record to read.
    * @return The next record read.
    * @throws FilerException if there is a problem reading the file.
    */
   @Override
   public byte[] read(int bytesToRead) throws FilerException {
      byte[] buffer = null;
      try {
         // A negative size fails array creation and surfaces as a FileReadError.
         buffer = new byte[bytesToRead];
         fileStream.read(buffer);
      } catch (Exception e) {
         logger.error("Failed to open the file.", e);
         throw new FilerException(FilerError.FileReadError, "Failed to open the file.", e);
      }
      return buffer;
   }

   /**
    * Determines the current position in the file.
    * @return The current file pointer.
    * @throws FilerException if the position cannot be determined.
    */
   @Override
   public long getPosition() throws FilerException {
      try {
         return fileStream.getFilePointer();
      } catch (Exception ex) {
         throw new FilerException(FilerError.FileReadError, "Could not determine the file length.", ex);
      }
   }

   /**
    * Writes a byte[] unencrypted.
    * @param bytes The data bytes to write to the file.
    * @throws FilerException if there is a problem with writing the information to the file.
    */
   @Override
   public void writeClearBytes(byte[] bytes) throws FilerException {
      try {
         fileStream.write(bytes);
      } catch (Exception e) {
         logger.error(e.getMessage(), e);
         throw new FilerException(FilerError.FileWriteError, e.getMessage(), e);
      }
   }

   /**
    * Getter for the file's starting position, which follows the header.
    * @return the file's starting position.
    */
   @Override
   public long getStartPosition() {
      // This must equal the 165 bytes consumed by readHeader, so data positions begin right after
      // the header.
      return 165L;
   }

   /**
    * Getter for the position following the end of the file.
    * @return The end of file position.
    */
   @Override
   public long getEndOfFilePosition() {
      long position = 0;
      try {
         position = fileStream.length();
      } catch (Exception e) {
         logger.error("Failed to get the file length.", e);
      }
      return position;
   }

   /**
    * The and order count for the file.
    * @return The order count for a response, change or cancel file or a request for orders which is unfiltered. It will
    *         be zero if the order count is unknown.
    */
   @Override
   public long getOrderCount() {
      return orderCount;
   }

   /**
    * Gets a record count for the request if known.
    * @return The record count. This will be zero, if the count is unknown. Otherwise, it will be a positive long.
    */
   @Override
   public long getRecordCount() {
      return recordCount;
   }

   /**
    * Writes a block to the file as given, without padding or encryption.
    * @param buffer The byte array to write.
    * @return The number of bytes written.
    * @throws FilerException if there is a problem writing to the file.
    */
   @Override
   public int write(byte[] buffer) throws FilerException {
      try {
         fileStream.write(buffer);
      } catch (Exception e) {
         logger.error("Error writing buffer.", e);
         throw new FilerException(FilerError.FileWriteError, "Error writing buffer.", e);
      }
      return buffer.length;
   }

   /**
    * Writes an integer unencrypted as text, padded with spaces to the fixed integer field length.
    * @param number The value to write to the file.
    * @return The number of bytes written. This will always be the integer field length.
    * @throws FilerException if there is a problem writing to the file.
    */
   @Override
   public int write(int number) throws FilerException {
      try {
         // An int needs at most 11 characters, so the padding always brings the field to exactly
         // 20 bytes. For example, 123 is followed by 17 spaces.
         byte[] bytes = Integer.toString(number).getBytes();
         fileStream.write(bytes);
         String pad = "";
         while (bytes.length + pad.length() < INTEGER_LENGTH) {
            pad = pad + " ";
         }
         fileStream.write(pad.getBytes());

      } catch (Exception e) {
         logger.error(e.getMessage(), e);
         throw new FilerException(FilerError.FileWriteError, e.getMessage(), e);
      }
      return INTEGER_LENGTH;
   }

   /**
    * Get the file descriptor.
    * @return The file's descriptor.
    * @throws FilerException if the file descriptor cannot be found.
    */
   @Override
   public FileDescriptor getFD() throws FilerException {
      try {
         return fileStream.getFD();
      } catch (Exception ex) {
         logger.error("Failure getting the file descriptor.", ex);
         throw new FilerException(FilerError.UnknownFileError, "Failure getting the file descriptor.", ex);
      }
   }

   /**
    * Getter for the file object.
    * @return The file object.
    */
   @Override
   public File getFile() {
      return file;
   }

   /**
    * Setter for the configuration data class. This must be called before calling any method which uses the config data
    * class.
    * @param configData The configuration data object.
    */
   @Override
   public void setConfig(ConfigurationData configData) {
      this.configData = configData;
   }

   /**
    * Seeks to a specific position in the file.
    * @param position The point to position the file pointer.
    * @return The previous position in bytes from the start of the file.
    * @throws FilerException if the seek fails.
    */
   @Override
   public long seek(long position) throws FilerException {
      try {
         long originalPosition = fileStream.getFilePointer();
         // The position before the seek is returned so callers can restore it.
         fileStream.seek(position);
         return originalPosition;
      } catch (Exception ex) {
         logger.error("Failure seeking the file position.", ex);
         throw new FilerException(FilerError.UnknownFileError, "Failure seeking the file position.", ex);
      }
   }

   /**
    * Creates a new file using the existing file object.
    * @param encrypt Whether the file is encrypted; the header is only written in that case.
    * @param fileType The type of the file.
    * @param file The user supplied file object.
    * @throws FilerException if the file cannot be created or the header cannot be written.
    */
   private void createFile(boolean encrypt, FileType fileType, File file) throws FilerException {
      doEncryption = encrypt;
      this.file = file;
      this.filename = file.getAbsolutePath();
      try {
         fileStream = factory.makeRandomAccessFile(file, "rw");
      } catch (FileNotFoundException ex) {
         logger.error("File not found", ex);
         throw new FilerException(FilerError.FileNotFound, "File not found", ex);
      }
      try {
         // The header should now be written.
         if (doEncryption) {
            // makeRandomSalt keeps an existing salt, so a header that already carries one is
            // written unchanged. Unencrypted files get no header.
            processor.makeRandomSalt(header);
            fileStream.writeBytes(header.getPrefix());
            fileStream.write(header.getSalt());
            fileStream.writeBytes(header.getSuffix());
         }
      } catch (IOException ex) {
         // On a header write failure the stream is closed and dropped, and the open flag stays
         // false.
         try {
            fileStream.close();
         } catch (Exception e) {
            // Okay.
         }
         fileStream = null;
         logger.error("Failed to create the file.", ex);
         throw new FilerException(FilerError.FileWriteError, "Failed to create the file.", ex);
      }
      open = true;
   }

   /**
    * Creates a new encrypted file.
    * @param file The file to create.
    * @throws FilerException if the file cannot be created.
    */
   @Override
   public void createFile(File file) throws FilerException {
      createFile(true, FileType.Submission, file);
   }

   /**
    * Writes the header to the file. This is useful when the file is created.
    * @throws FilerException if the header cannot be written.
    */
   @Override
   public void writeHeader() throws FilerException {
      try {
         // The pointer is restored so that writing continues where it left off after the header is
         // rewritten at offset 0.
         long origPos = fileStream.getFilePointer();
         fileStream.seek(0);
         fileStream.writeBytes(header.getPrefix());
         // The header's salt must already be set. It is written as raw bytes between the prefix
         // and the suffix.
         fileStream.write(header.getSalt());
         fileStream.writeBytes(header.getSuffix());
         fileStream.seek(origPos);
      } catch (Exception ex) {
         logger.error("Failed to write the header.", ex);
         throw new FilerException(FilerError.FileWriteError, "Failed to write the header.", ex);
      }

   }

   /**
    * Encrypts the input data when given the key.
    * @param data The data to be encrypted.
    * @param password The password used for seeding the encryption key.
    * @return The encrypted data.
    * @throws FilerException if there is a problem with the encryption.
    */
   @Override
   public byte[] encrypt(byte[] data, String password) throws FilerException {
      return processor.encrypt(data, password, header);
   }

   /**
    * Decrypts the input data when given the key.
    * @param data The data to be decrypted.
    * @param password The password used for seeding the encryption key.
    * @return The decrypted data.
    * @throws FilerException if there is a problem with the decryption.
    */
   @Override
   public String decrypt(byte[] data, String password) throws FilerException {
      return processor.decrypt(data, password, header);
   }

   /**
    * Encrypts the file input stream to the given output stream.
    * @param clearFilename The name of the input file.
    * @param encryptedFilename The name of the output file.
    * @param password The password used to seed the encryption key.
    * @throws FilerException if there is a problem with the encryption.
    */
   @Override
   public void encryptFile(String clearFilename, String encryptedFilename, String password) throws FilerException {
      File inputFile = factory.makeFile(clearFilename);
      File outputFile = factory.makeFile(encryptedFilename);
      // A null password is rejected before any file is opened or created.
      if (password == null) {
         String msg = "The password is null.";
         logger.error(msg);
         throw new FilerException(FilerError.EncryptionError, msg);
      }
      InputStream inputStream = null;
      BufferedReaderIF reader = null;
      FilerException exception = null;
      boolean created = false;
      try {
         try {
            inputStream = factory.makeDataInputStream(inputFile);
            reader = factory.makeBufferedReader(inputStream);
         } catch (Exception ex) {
            logger.error("Failed to open input stream for clear file.", ex);
            throw new FilerException(FilerError.EncryptionError, "Failed to open input stream for clear file.", ex);
         }
         // The output file and its header, including the salt, are written before any record is
         // encrypted, so every record uses the salt stored in the header.
         createFile(true, FileType.Response, outputFile);
         created = true;
         String line;
         while ((line = reader.readLine()) != null) {
            // readLine strips line terminators. Each record gets a carriage return and is
            // encrypted on its own.
            line = line + "\r";
            byte[] encryptedData = processor.encrypt(line.getBytes(), password, header);
            write(encryptedData);
         }
         // The end marker is written in clear after the last record. decryptFile stops at the
         // first chunk that starts with it.
         write("EOFEOFEOF".getBytes());
         closeFile();
      } catch (FilerException e) {
         exception = e;
      } catch (Exception e) {
         logger.error("Failed to write encrypted data to the file.", e);
         exception = new FilerException(FilerError.EncryptionError, "Failed to write encrypted data to the file.", e);
      } finally {
         // The input stream and the reader are closed on every path, whether or not encryption
         // succeeded.
         try {
            if (inputStream != null) {
               inputStream.close();
            }
         } catch (Exception e) {
            // Okay.
         }
         try {
            if (reader != null) {
               reader.close();
            }
         } catch (Exception e) {
            // Okay
         }
         if (created) {
            try {
               closeFile();
            } catch (FilerException e) {
               // Okay.
            }
         }
         if (exception != null) {
            throw exception;
         }
      }
   }

   /**
    * Decrypts the file input stream to the given output stream.
    * @param inputFile The encrypted input file.
    * @param outputFile The decrypted output file.
    * @param keyFile Unused.
    * @throws FilerException if there is a problem with the file-size, or with the decryption.
    */
   private void decryptFile(File inputFile, File outputFile, File keyFile) throws FilerException {
      // The password comes from the configuration, so setConfig must have been called first.
      if (configData.getField("SubmissionFilePassword") == null) {
         String msg = "The password is null.";
         logger.error(msg);
         throw new FilerException(FilerError.DecryptionError, msg);
      }
      OutputStream decrypted = null;
      try {
         decrypted = factory.makeFileOutputStream(outputFile);
      } catch (FileNotFoundException e) {
         logger.error(e.getMessage(), e);
         throw new FilerException(FilerError.DecryptionError, e.getMessage(), e);
      }
      // Chunks are a fixed 128 bytes, the block-rounded size of 121.
      int recordLength = getRecordSize(121);
      FilerException exception = null;
      boolean opened = false;
      try {
         // Opening reads the header, whose salt and iteration count the decrypt calls need, so it
         // must come before the loop.
         this.openFile(inputFile);
         opened = true;
         while (true) {
            byte[] record = read(recordLength);
            String eofCheck = new String(record);
            // Returning here still runs the finally block, so the output stream is closed.
            if (eofCheck.startsWith("EOFEOFEOF")) {
               return;
            }
            String line = decrypt(record, configData.getField("SubmissionFilePassword"));
            try {
               decrypted.write(line.getBytes());
            } catch (IOException e) {
               logger.error("Failed to write to decrypted file.", e);
               throw new FilerException(FilerError.FileWriteError, "Failed to write to decrypted file.", e);
            }
         }
      } catch (FilerException ex) {
         exception = ex;
      } finally {
         try {
            decrypted.close();
         } catch (IOException e) {
            // Okay.
         }
         if (opened) {
            try {
               closeFile();
            } catch (FilerException e) {
               // Okay.
            }
         }
         if (exception != null) {
            throw exception;
         }
      }
   }

   /**
    * Searches the end of the input file for the order and record count to grab. Then, removes the record so that it is
    * hidden from normal processing.
    * @throws FilerException If there is a problem reading the file data.
    */
   private void gatherEOFData() throws FilerException {
      long origin = 0;
      FilerException exception = null;
      try {
         int recordSize = getRecordSize(121);
         // The position is saved and restored in the finally block, so callers see the pointer
         // unchanged even on failure.
         origin = fileStream.getFilePointer();// Saves the current position.
         // Record-sized chunks are read backwards from the end and parsed to determine if they are an order record.
         fileStream.seek(fileStream.length() - recordSize);
         while (true) {
            byte[] bytes = new byte[recordSize];
            fileStream.read(bytes);
            // The read moves forward recordSize bytes, so backing up recordSize + 1 shifts the
            // window one byte toward the start on each pass. For example, with length 1000 and
            // size 128, the first read covers 872..999 and the next read starts at 871.
            fileStream.seek(fileStream.getFilePointer() - recordSize - 1); // Backs up to read again.
            String str = new String(bytes);
            if (str.startsWith("Order")) {
               OrderSeparator sep = new OrderSeparator(str);
               orderCount = sep.getOrderCount();
               recordCount = sep.getRecordCount();
               // The pointer now sits one byte before the matched chunk, so the new length ends
               // the file exactly after that chunk. Everything after it is cut off.
               fileStream.setLength(fileStream.getFilePointer() + recordSize + 1);
               break;
            }
            // The scan stops once it backs up to the end of the header, leaving the counts
            // unchanged if no record was found.
            if (fileStream.getFilePointer() <= getStartPosition()) {
               break;
            }
         }
      } catch (Exception e) {
         logger.error("Failed to determine the end of file position", e);
         exception = new FilerException(FilerError.FileReadError, "Failed to determine the end of file position", e);
      } finally {
         try {
            fileStream.seek(origin);
         } catch (IOException e) {
            // Okay.
         }
         if (exception != null) {
            throw exception;
         }
      }
   }

   /**
    * Reads the file header.
    * @throws IOException if the header cannot be read.
    * @throws FilerException if the header cannot be parsed.
    */
   private void readHeader() throws IOException, FilerException {
      // The header size read here must match getStartPosition.
      byte[] headerBytes = new byte[165];
      fileStream.read(headerBytes, 0, 165);
      header = new FileHeader(headerBytes);
   }
}
