/*
 * Buffers record bytes handed to writeRecord and works out the kind of output once enough data has
 * arrived. It then splits the buffer into records written through a FilerIF or, for TCPPGP, passes
 * it whole to a text file writer. The Batch type comes from the header, while any other type is
 * asked of the batch converter, which also supplies the delimiter, record length, format and file
 * terminator. Response files also get order separator records built from the shared counters. A
 * header must be set by createFile or openFile before writeRecord, and close(true) writes the last
 * separator and rewrites the header.
 */
package com.alrovel.cms.sdk.filer;

import com.alrovel.cms.sdk.common.RuleEngineIF;
import com.alrovel.cms.sdk.common.Utils;
import com.alrovel.cms.sdk.configurator.ConfigurationData;
import com.alrovel.cms.sdk.converter.BatchConverterIF;
import com.alrovel.cms.sdk.converter.ConverterArgs;
import com.alrovel.cms.sdk.converter.ConverterException;
import com.alrovel.cms.sdk.framework.CommModule;
import com.alrovel.cms.sdk.framework.core.FileWrapperIF;
import com.alrovel.cms.sdk.framework.exceptions.DispatcherException;
import com.alrovel.cms.sdk.framework.factory.DispatcherFactoryIF;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileDescriptor;

import org.apache.logging.log4j.Logger;

/**
 * FileWriter is used to write Batch or Response files and provides the ability to query information about the file.
 * Records are written through a FilerIF made by the factory. If TCPPGP is received, writing is delegated to a text file writer.
 * When the file type is not yet known, the converter is asked for the response attributes of the first record.
 */
public class FileWriter implements FileWriterIF {
     /**
      * Static, so one lock object is shared by every FileWriter; createFiler holds it while
      * choosing a temp file and creating the filer.
      */
     private static String lock = "FileWriterLock";
     private Logger logger = null;
     /**
      * Most recent M record written by writeFixedLengthRecord; a later M record equal to it is
      * dropped.
      */
     private String lastMRecord = null;

     private DispatcherFactoryIF factory = null;
     private File file = null;
     private String password = null;
     private FileHeader header = null;
     /**
      * Created lazily, either by openFile or on the first writeRecord via getResponseType or
      * createFiler; it stays null on the TCPPGP path, where txtFiler is used instead.
      */
     private FilerIF filer = null;
     private FileWriterIF txtFiler = null;
     /**
      * Size of the current order, written as the separator size; reset to 1 by M, B, T and PID
      * records and by S records that do not follow an M record.
      */
     private int orderPosition = 0;
     /**
      * Running total of S records in a Response file; never reset.
      */
     private int orderCount = 0;
     /**
      * Running total of records written, including Batch Order records; never reset.
      */
     private int recordCount = 0;
     private BatchConverterIF converter = null;
     /**
      * Decoded text received but not yet written as whole records; a trailing partial record waits
      * here for the next writeRecord.
      */
     private StringBuffer buffer = new StringBuffer();
     /**
      * Raw bytes, appended only while the response type is unknown or TCPPGP, so a PGP stream is
      * passed on without text decoding.
      */
     private ByteArrayOutputStream rawBuffer = new ByteArrayOutputStream();
     private String delimiter = null;
     /**
      * Fixed record length in characters used by getRecordFromBuffer; it comes from the header or
      * the converter.
      */
     private int recordLength = 0;
     /**
      * Separator for the order in progress; it is written and replaced when the next order starts.
      */
     private OrderSeparator separator = null;
     private String format = null;
     /**
      * Whether the last fixed-length Response record began with M; an S record right after an M
      * joins that order instead of starting a new one.
      */
     private boolean prevWasMrecord = false;
     private String fileTerminator = null;
     private ConfigurationData configData = null;
     private String sftpFileName = null;
     /**
      * Null until detected; it chooses between text, fixed-length and variable-length writing.
      */
     private String responseType = null;
     private boolean fileOpen = false;
     /**
      * Set when the converter's args ask to skip writing; writeRecord then returns false and
      * hasNoData reports true.
      */
     private boolean doNotWriteFile = false;
     /**
      * Set once the rule engine reports it is satisfied; exposed by isEOF.
      */
     private boolean endOfFile = false;
     private RuleEngineIF ruleEngine = null;
     private CommModule module = null;

     /**
      * Builds the converter and logger from the factory; any failure is wrapped as
      * InitializationFailure, so no half-built writer is returned.
      */
     public FileWriter(ConfigurationData configData, CommModule module, DispatcherFactoryIF factory) throws FilerException {
          this.factory = factory;
          this.module = module;
          this.configData = configData;
          try {
               converter = factory.makeBatchConverter(configData);
               logger = factory.getEngineLogger();
          }
          catch (Exception ex) {
               throw new FilerException(FilerError.InitializationFailure, ex.getMessage());
          }
     }

     @Override
     public void createFile(String filename, String password, FileHeader header) {
          createFile(factory.makeFile(filename), password, header);
     }

     /**
      * Only records the target; no filer exists yet. One is created on the first writeRecord from
      * this header, which createFiler then updates with the detected attributes.
      */
     @Override
     public void createFile(File file, String password, FileHeader header) {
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
          // createFile also sets file, so calling openFile after createFile on the same writer
          // throws.
          if (this.file != null) { throw new FilerException(FilerError.InitializationFailure, "FileWriter is already initialized."); }

          this.file = file;
          this.password = password;
          try {
               // Uses whatever header is set at this point, then replaces it with the filer's
               // header after opening; responseType stays null, so the first writeRecord still
               // runs detection.
               filer = factory.makeFiler(header);
          }
          catch (DispatcherException ex) {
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

     /**
      * Adopts the given filer and, unlike the File overload, copies the file type into
      * responseType, so writeRecord skips type detection.
      */
     @Override
     public void openFile(FilerIF filer, String password) throws FilerException {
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
          if (filer != null) { filer.write(num); }
     }

     @Override
     public boolean isOpen() {
          // True after createFile even before a filer exists, because fileOpen is set there.
          if (filer != null && filer.isOpen()) {
               return true;
          }
          else {
               return fileOpen;
          }
     }

     @Override
     public int getOrderCount() {
          return orderCount;
     }

     @Override
     public File getFile() {
          return file;
     }

     /**
      * Needs a filer, which exists only after openFile or after the first write that creates one.
      */
     @Override
     public FileDescriptor getFD() throws FilerException {
          return filer.getFD();
     }

     @Override
     public String getFileName() {
          // Requires file to be set.
          return file.getAbsolutePath();
     }

     @Override
     public String getFormatName() {
          return format;
     }

     @Override
     public FileHeader getFileHeader() {
          if (filer == null) {
               return null;
          }
          else {
               return filer.getFileHeader();
          }
     }

     @Override
     public long getStartPosition() {
          if (filer == null) {
               return 0;
          }
          else {
               return filer.getStartPosition();
          }
     }

     @Override
     public long getPosition() throws FilerException {
          if (filer == null) {
               return 0;
          }
          else {
               return filer.getPosition();
          }
     }

     @Override
     public void seek(long offset) throws FilerException {
          if (filer != null) { filer.seek(offset); }
     }

     @Override
     public void seekToEnd() throws FilerException {
          if (filer != null) { filer.seek(filer.getEndOfFilePosition()); }
     }

     @Override
     public boolean writeRecord(byte[] record) throws FilerException {
          // Defaults to encrypting.
          return writeRecord(record, true);
     }

     /**
      * Writes a record to the file.
      * 
      * @param bytes
      *        The record to write to the file.
      * @param encrypt
      *        True to encrypt the record before writing it.
      * @return True if the record was written; false if not.
      * @throws FilerException
      *         An unspecified I/O error occurred.
      */
     @Override
     public boolean writeRecord(byte[] bytes, boolean encrypt) throws FilerException {
          // A null record writes nothing; an empty array is still processed and may signal end of
          // read to the rule engine.
          if (bytes == null) { return false; }
          // Decoded with the platform default charset.
          String record = new String(bytes);

          // Order separator records of a Batch file are written in the clear as they come.
          if (header.getFileType().equals("Batch") && record.startsWith("Order") && !encrypt) {
               // A Batch filer is made here if none exists yet.
               if (filer == null) { getResponseType(record); }
               filer.writeClearBytes(record.getBytes());
               recordCount++;
               return true;
          }

          else {
               // An empty chunk, once a rule engine exists, tells it that reading has ended.
               if ((this.ruleEngine != null) && (bytes.length == 0)) {
                    ruleEngine.setEndRead();
               }
               this.buffer.append(record);
               if (responseType == null || responseType.equals("TCPPGP")) {
                    this.rawBuffer.write(bytes, 0, bytes.length);
               }
               // While the type is unknown, the whole buffer so far is offered for detection. If
               // it is too short, responseType stays null and the method falls through to return
               // false, keeping the data. E.g. with a minimum of 10, a first chunk of 4 bytes
               // returns false, and a second of 8 is tested as the first 10 of 12 characters.
               if (responseType == null) {
                    getResponseType(this.buffer.toString());
                    if (doNotWriteFile) { return false; }
               }
               else if (this.ruleEngine != null) {
                    this.ruleEngine.addData(bytes);
                    if (this.ruleEngine.isSatisfied()) {
                         this.endOfFile = true;
                    }
               }
               if (responseType != null && !doNotWriteFile) {
                    if (responseType.equals("TCPPGP")) {
                         return writeTextRecord();
                    }
                    else if (responseType.equals("Response".toString()) || header.getFileType().equals("Batch")) {
                         return writeFixedLengthRecord(encrypt);
                    }
                    else {
                         return writeVariableLengthRecord(encrypt);
                    }
               }
          }
          // Reached when the type is still unknown.
          return false;
     }

     @Override
     public void close() throws FilerException {
          // Only an open writer is closed, and it is closed as a finished batch.
          if (isOpen()) {
               close(true);
          }
     }

     @Override
     public void close(boolean closeBatch) throws FilerException {
          // Leftover text is never written. It is logged unless format and terminator are known
          // and either the format is NoData or the delimiter plus the leftover equals the
          // terminator.
          if (buffer.length() > 0) {
               String temp = this.delimiter + buffer.toString();
               if ((temp == null) || (this.format == null) || (this.fileTerminator == null) || (this.format.equals("NoData") == false && temp.equals(fileTerminator) == false)) {
                    logger.info("SDK didn't write the following data to the aes file");
                    logger.info("[" + buffer.toString() + "]");
               }
          }

          // A TCPPGP byte stream is written through the text file writer; only that one is closed.
          if (txtFiler != null) {
               logger.debug("Received PGP encrypted/compressed file over TCP, temp file name is [" + file.getName() + "]");
               txtFiler.close();
          }// Otherwise the file is a Batch or Response.
          else if (isOpen() && filer != null) {
               // Flushes the pending order separator (Response files only), marks the batch closed
               // in the header and rewrites it before closing.
               if (closeBatch) {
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
          // Builds a wrapper for the file's absolute path, so file must be set.
          FileWrapperIF mgr = factory.makeFileWrapper(this.file.getAbsolutePath(), this.configData);
          return mgr.exists();
     }

     @Override
     public ConfigurationData getConfig() {
          return configData;
     }

     @Override
     public void setConfig(ConfigurationData manager) {
          this.configData = manager;
     }

     @Override
     public byte[] getFileTerminator() {
          if (fileTerminator == null) { return null; }
          return fileTerminator.getBytes();
     }

     @Override
     public byte[] getRecordTerminator() {
          // Falls back to the filer's header delimiter, or to null before any filer exists.
          if (delimiter == null) {
               if (filer != null) {
                    return filer.getFileHeader().getRecordDelimiter().getBytes();
               }
               else {
                    return null;
               }
          }

          return delimiter.getBytes();
     }

     @Override
     public int getMinBytesToRead() {
          return converter.getMinBytesToRead();
     }

     @Override
     public String getResponseType() {
          // Reads the header, which createFiler overwrites with the detected type for non-TCPPGP
          // output, rather than the responseType field.
          return header.getFileType();
     }

     @Override
     public long size() {
          // Requires a filer.
          return filer.length();
     }

     @Override
     public String getSFTPFilename() {
          return this.sftpFileName;
     }

     @Override
     public void setSFTPFilename(String filename) {
          this.sftpFileName = filename;
     }

     /**
      * Fills responseType, delimiter and record length. For non-Batch data it also sets format,
      * terminator and rule engine, and creates the filer when one is missing.
      */
     private void getResponseType(String record) throws FilerException {
          // Simple - Batch
          if (header.getFileType().equals("Batch")) {
               // The Batch filer is created on the given file from the caller's header, stamped
               // with the SDK version.
               if (filer == null) {
                    setVersionInHeader();
                    try {
                         filer = factory.makeFiler(header);
                    }
                    catch (DispatcherException ex) {
                         throw new FilerException(FilerError.FileWriteError, ex.getMessage());
                    }
                    filer.createFile(file);
                    fileOpen = true;
               }
               responseType = "Batch";
               delimiter = header.getRecordDelimiter();
               this.recordLength = header.getLineLength();
               return;
          }
          // Response; must convert single response record
          if (record.length() < converter.getMinBytesToRead()) { return; }
          String stringToTest = record;
          if (record.length() > converter.getMinBytesToRead()) {
               stringToTest = record.substring(0, converter.getMinBytesToRead());
          }
          ConverterArgs args = null;
          try {
               // The sample goes through Utils.trimStart before the converter classifies it
               // together with the module.
               args = converter.getResponseRecordInfo(Utils.trimStart(' ', stringToTest), null, module);
          }
          catch (ConverterException ex) {
               String msg = Utils.concat("Call to GetResponseAttr failed. Response=", stringToTest);
               logger.error(msg, ex);
               throw new FilerException(FilerError.FileWriteError, msg);
          }
          responseType = args.getStrData();

          this.delimiter = args.getRecordDelimiter();
          this.recordLength = args.getIntData();
          this.fileTerminator = args.getFileTerminator();
          this.format = args.getFormat();
          // When the data lacks the converter's delimiter, a lone "\r" is swapped for "\n" if
          // present, and any other delimiter is tried against "\r". E.g. a converter "\r" with
          // data "A\nB" gives delimiter "\n".
          if (!record.contains(this.delimiter)) {
               String delim = (this.delimiter.equals("\r") ? "\n" : "\r");
               if (record.contains(delim)) {
                    this.delimiter = delim;
               }
          }
          // If this ends up null, we're a dud
          if (responseType == null) {
               throw new FilerException(FilerError.InvalidResponseType, "The ResponseType was not returned from the Converter.");
          }

          try {
               // A rule engine for the type is fed the whole buffer so far and may mark end of
               // file at once.
               ruleEngine = factory.makeRuleEngine(this.responseType);
          }
          catch (Exception ex) {
               throw new FilerException(FilerError.FileWriteError, ex.getMessage());
          }
          ruleEngine.addData(record.getBytes());
          if (ruleEngine.isSatisfied()) {
               endOfFile = true;
          }

          // If this determines that we should not write a file, just return.
          if (args.skipWrite()) {
               doNotWriteFile = true;
               return;
          }
          // If the filer isn't created yet, create it
          if (filer == null) {
               createFiler(args);
          }
     }

     /**
      * TCPPGP output goes to a fresh .pgp temp file that replaces any file set before. Other types
      * first copy the detected attributes into the header, because the filer is built from that
      * header.
      */
     private void createFiler(ConverterArgs args) throws FilerException {
          // Delegate this to a TxtFiler
          if (responseType.equals("TCPPGP")) {
               try {
                    FileWrapperIF fileMgr = factory.makeFileWrapper(this.configData);
                    file = fileMgr.createTempFile("rec", ".pgp", 1);
                    txtFiler = factory.makeTextFileWriter(file, this.responseType);
                    logger.debug("Receiving PGP encrypted/compressed file over TCP, temp file name is [" + file.getName() + "]");
               }
               catch (DispatcherException ex) {
                    throw new FilerException(FilerError.FileWriteError, ex.getMessage());
               }
          }
          // Other byte streams
          else {
               header.setRecordDelimiter(delimiter);
               header.setFieldDelimiter(args.getFieldDelimiter());
               header.setLineLength(recordLength);
               header.setFileType(responseType);
               header.setFormatName(args.getFormat());
               setVersionInHeader();

               // Create the filer
               synchronized (lock) {
                    try {
                         // Create the temp file
                         if (this.file == null) {
                              FileWrapperIF fileMgr = factory.makeFileWrapper(this.configData);
                              // The temp file extension is the response type in lower case, used
                              // only when no file was given.
                              String ext = responseType.toLowerCase();
                              this.file = fileMgr.createTempFile("rec", ext, 1);
                         }
                         filer = factory.makeFiler(header);
                    }
                    catch (DispatcherException ex) {
                         throw new FilerException(FilerError.FileWriteError, ex.getMessage());
                    }

                    filer.createFile(this.file);
               }
          }
     }

     /**
      * A failure is only logged, leaving the header's version as it was.
      */
     private void setVersionInHeader() {
          try {
               String version = factory.getConfigurator().getSDKVersion();
               header.setVersion(version);
          }
          catch (DispatcherException ex) {
               logger.warn("Failed to get the verions string.", ex);
          }
     }

     /**
      * Creates an order separator.
      * 
      * @param record
      *        The record that decides the separator type.
      * @return The new separator.
      */
     private OrderSeparator createSeparator(byte[] record) {
          String line = new String(record);

          OrderSeparator sep = new OrderSeparator();

          // Records starting with PID, "B " or "T " get type Sp; all others keep OrderSeparator's
          // default Or.
          if (line.startsWith("PID") || line.startsWith("B ") || line.startsWith("T ")) {
               sep.setType("Sp");
          }

          return sep;
     }

     /**
      * Writes the pending order separator to a non-Batch file and starts a new one.
      * 
      * @param record
      *        The record that starts the new separator, or null.
      * 
      * @throws FilerException
      *         An unspecified I/O error occurred.
      */
     protected void writeSeparator(String record, boolean prevWasMrecord) throws FilerException {
          // Batch files never get separators here.
          if (header.getFileType().equals("Batch")) { return; }

          // The pending separator is written with cumulative order and record counts and the
          // current order size. These counts are taken before the caller updates them for the
          // triggering record.
          if (separator != null && prevWasMrecord == false) {
               // Write out a separator record based on what's known already.
               separator.setOrderCount(orderCount);
               separator.setRecordCount(recordCount);
               separator.setSize(orderPosition);

               filer.writeClearBytes(separator.toString().getBytes());
          }
          else if (separator != null && prevWasMrecord == true) {
               return;
          }
          // Create a new separator record based on what this record is
          if (record != null) {
               separator = createSeparator(record.getBytes());
          }
     }

     /**
      * Gets a record from the buffer that has the exact record length.
      * 
      * @return The buffer data as a record string
      */
     protected String getRecordFromBuffer() {
          // If we don't have enough data, return null.
          String record = null;
          // With recordLength 0 this returns an empty string rather than null, which
          // writeFixedLengthRecord treats as a stop.
          if (this.buffer.length() < this.recordLength) { return null; }
          record = this.buffer.substring(0, this.recordLength);
          this.buffer.delete(0, this.recordLength);
          return record;
     }

     /**
      * Write record for variable length responses.
      */
     protected boolean writeVariableLengthRecord(boolean encrypt) throws FilerException {
          // Each loop pass takes text up to and including the next delimiter, and text after the
          // last one stays buffered. E.g. with "\n" and buffer "AB\nCD\n\nEF", "AB\n" and "CD\n"
          // are written, the bare "\n" is skipped and "EF" is kept.
          int index;
          String record, rec, term;
          byte[] encrypted;
          boolean hasWritten = false;

          // Must confirm that the buffer does NOT contain ONLY one delimiter!
          while ((index = this.buffer.toString().indexOf(this.delimiter)) != -1) {
               // A buffer that is just a one-character delimiter is dropped, and true is returned
               // though nothing was written.
               if (index == 0 && this.buffer.length() == 1) {
                    this.buffer.deleteCharAt(0);
                    return true;
               }
               else {
                    record = this.buffer.substring(0, index + this.delimiter.length());
                    this.buffer.delete(0, index + this.delimiter.length());
                    if (record.length() == this.delimiter.length()) {
                         continue;
                    }
                    // fileTerminator is only set by the converter path in getResponseType;
                    // without it no record is treated as the terminator.
                    term = conformedTerminator();
                    rec = record;
                    // Only the record's first term.length() characters are compared, so any record
                    // that begins with the terminator is dropped.
                    if (term != null && rec.length() > term.length()) {
                         rec = rec.substring(0, term.length());
                    }
                    if (term == null || !rec.equals(term)) {
                         if (encrypt) {
                              encrypted = this.filer.encrypt(record.getBytes(), password);
                              // In this path the encrypted length is passed to filer.write before
                              // the encrypted bytes; the fixed-length path writes no length.
                              this.filer.write(encrypted.length);
                              this.filer.writeClearBytes(encrypted);
                              recordCount++;
                         }
                         else {
                              this.filer.writeClearBytes(record.getBytes());
                              recordCount++;
                         }
                         hasWritten = true;
                    }
               }
          }

          return hasWritten;
     }

     /**
      * Leading delimiters are stripped while something longer remains, then the rest is cut just
      * after the first character of the next delimiter. E.g. delimiter "\n" and terminator
      * "\n\nEND\nX" give "END\n".
      */
     private String conformedTerminator() {
          String terminator = this.fileTerminator;
          if (terminator == null) { return null; }

          while (terminator.length() > this.delimiter.length() && terminator.startsWith(this.delimiter)) {
               terminator = terminator.substring(this.delimiter.length());
          }
          int pos = terminator.indexOf(this.delimiter);
          if (pos == -1) {
               return terminator;
          }
          else {
               terminator = terminator.substring(0, (pos + 1));
               return terminator;
          }
     }

     /**
      * Writes the whole buffer through the text file writer.
      */
     protected boolean writeTextRecord() throws FilerException {
          // End of file is checked before writing, so the chunk that satisfies the rule engine is
          // still written.
          if (this.ruleEngine != null && this.ruleEngine.isSatisfied()) {
               this.endOfFile = true;
          }

          try {
               // The whole raw buffer goes out as one record and both buffers are then emptied, so
               // no record boundaries are kept.
               txtFiler.writeRecord(this.rawBuffer.toByteArray());
               this.rawBuffer.reset();
               this.buffer.delete(0, this.buffer.length() + 1);
          }
          catch (Exception e) {
               throw new FilerException(FilerError.FileWriteError, e.toString());
          }

          return true;
     }

     /**
      * Write record for fixed length responses.
      */
     protected boolean writeFixedLengthRecord(boolean encrypt) throws FilerException {
          String record = null;
          boolean hasWritten = false;

          if (this.ruleEngine != null) {
               if (this.ruleEngine.isSatisfied()) {
                    this.endOfFile = true;
               }
          }

          byte[] encrypted;
          // Writes every complete recordLength-character slice, and a shorter tail stays buffered.
          // E.g. length 5 and buffer "AAAAABBBBBCC" write AAAAA and BBBBB and keep CC.
          while ((record = getRecordFromBuffer()) != null) {
               // Stops the loop when recordLength is 0, since getRecordFromBuffer would keep
               // returning an empty string.
               if (record.length() == 0) {
                    break;
               }
               if (header.getFileType().equals("Batch") || header.getFileType().equals("Response".toString())) {
                    // Only Batch and Response files drop an M record equal to the last M record
                    // seen.
                    if (record.startsWith("M") && record.equals(this.lastMRecord)) {
                         continue;
                    }
                    if (record.startsWith("M")) {
                         this.lastMRecord = record;
                    }
               }
               // Order bookkeeping runs before the record is written, so a separator lands ahead
               // of the record that starts the next order.
               prevWasMrecord = handleResponseOrderSeparation(record, prevWasMrecord);
               if (encrypt) {
                    encrypted = this.filer.encrypt(record.getBytes(), password);
                    this.filer.writeClearBytes(encrypted);
                    recordCount++;
               }
               else {
                    this.filer.writeClearBytes(record.getBytes());
                    recordCount++;
               }
               hasWritten = true;
          }

          return hasWritten;
     }

     /**
      * Handle response order separations for fixed length responses.
      * 
      * @return True if the record is an M record.
      */
     private boolean handleResponseOrderSeparation(String record, boolean prevWasMrecord) throws FilerException {
          // Only Response files track orders; for any other type false is returned, so
          // prevWasMrecord stays false.
          if (!header.getFileType().equals("Response".toString())) { return false; }

          // Records not starting with M, B, T, PID or S add to the current order's size.
          if (!(record.startsWith("M") || record.startsWith("B") || record.startsWith("T") || record.startsWith("PID") || record.startsWith("S"))) {
               orderPosition++;
          }
          else {
               writeSeparator(record, prevWasMrecord);

               if (record.startsWith("S")) {
                    orderCount++;
               }

               // This reduces to an S record right after an M record, which continues that order;
               // any other marker starts a new order at size 1. E.g. M, S, D gives sizes 1, 2, 3,
               // and the next M writes a separator with size 3.
               if (record.startsWith("S") && (!record.startsWith("S") || prevWasMrecord)) {
                    orderPosition++;
               }
               else {
                    orderPosition = 1;
               }
          }

          return record.startsWith("M");
     }

     @Override
     public void setFile(File file) {
          this.file = file;
     }

     @Override
     public File getFile(boolean noCheck) throws FilerException {
          return this.file;
     }
}
