package com.alrovel.cms.sdk.framework.core;

import com.alrovel.cms.sdk.comm.CommArgs;
import com.alrovel.cms.sdk.comm.CommException;
import com.alrovel.cms.sdk.comm.CommManagerIF;
import com.alrovel.cms.sdk.common.FileName;
import com.alrovel.cms.sdk.common.Utils;
import com.alrovel.cms.sdk.common.UtilsWrapperIF;
import com.alrovel.cms.sdk.configurator.ConfigurationData;
import com.alrovel.cms.sdk.configurator.ConfiguratorIF;
import com.alrovel.cms.sdk.converter.ConverterArgs;
import com.alrovel.cms.sdk.filer.FileWriterIF;
import com.alrovel.cms.sdk.filer.FilerException;
import com.alrovel.cms.sdk.framework.CommModule;
import com.alrovel.cms.sdk.framework.exceptions.DispatcherException;
import com.alrovel.cms.sdk.framework.exceptions.SubmissionException;
import com.alrovel.cms.sdk.framework.factory.DispatcherFactoryIF;
import com.alrovel.cms.sdk.framework.interfaces.DispatcherIF;
import com.alrovel.cms.sdk.framework.interfaces.ResponseDescriptorIF;
import com.alrovel.cms.sdk.framework.interfaces.ResponseIF;
import com.alrovel.cms.sdk.framework.interfaces.SubmissionDescriptorIF;

import java.io.File;
import java.text.FieldPosition;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.logging.log4j.Logger;

/**
 * Shared base for dispatchers. comm is static, so every instance shares one CommManagerIF, while
 * the factory, logger and utils references are per instance.
 */
public class DispatcherBase {
   protected static String newline = System.getProperty("line.separator");
   protected DispatcherFactoryIF factory = null;
   protected Logger engineLogger = null;
   protected UtilsWrapperIF utils = null;
   protected static CommManagerIF comm = null;
   protected String sep = System.getProperty("file.separator");

   //Switch for entering/leaving trace logging.
   private static final boolean LOG_ENTERING_LEAVING = false;

   /**
    * Use the CommunicationsManager to receive the response file.
    *
    * @param writer FileWriterIF
    * @param rfr byte[]
    * @param configData ConfigurationData
    * @throws DispatcherException
    * @return boolean
    */
   protected boolean receiveFile(FileWriterIF writer, byte[] rfr,
                                 ConfigurationData configData)
       throws DispatcherException {
      // This call goes through getLogger, which caches engineLogger; the catch block below uses
      // engineLogger directly.
      info("Receiving new file.");
      DispatcherException exception = null;
      boolean retVal = false;
      try {
         CommArgs args = new CommArgs(writer, rfr, configData);

         //Normally, we would call the comm mgr to do the work...
         if (configData.getField("DebugReceiveFile") == null) {
            // Success here means completeTransaction returned a non-null result. Any value for
            // DebugReceiveFile, even an empty one, takes the copy path instead.
            retVal = factory.getBatchCommManager().completeTransaction(args) != null;
         }
         //...but if the debug setting is present, copy the file from there instead.
         else
            retVal = getDebugResponseFile(args);
      } catch (CommException ex) {
         exception = new DispatcherException(ex);
         engineLogger.error("Failed to receive the file.", ex);
      } finally {
         try {
            // The writer is closed on every path, including failure. A close error is reported
            // only when the receive itself did not fail, so it cannot replace that exception.
            writer.close();
         } catch (FilerException ex1) {
            if (exception == null) {
               exception = new DispatcherException(ex1);
            }
         }
         if (exception != null) {
            // The CommException is rethrown, wrapped, only after the writer is closed.
            throw exception;
         }
      }
      return retVal;
   }

   /**
    * Copy a Response file from the path specified in the "DebugReceiveFile"
    * setting into the writer's file. This is just a test feature.
    *
    * @param args CommArgs
    * @return boolean
    */
   private boolean getDebugResponseFile(CommArgs args) {
      //We can just take a certain file from one of our tests and pretend it's the new file.
      String filename = args.getConfigData().getField("DebugReceiveFile");
      debug("Using DebugReceiveFile. Receiving from " + filename);
      File sourceFile = new File(filename);
      // A missing source file yields false with no log entry, the same result as a failed copy.
      if (!sourceFile.exists()) {
         return false;
      }
      File destFile = null;
      try {
         destFile = args.getFileWriter().getFile();
         Utils.copyFile(sourceFile, destFile);
         return true;
      } catch (Exception e) {
         // destFile is still null if getFile itself threw, so the message falls back to UNKNOWN.
         String dest = destFile != null ? destFile.getAbsolutePath() : "UNKNOWN";
         error("Failed to copy the file \"" + sourceFile.getAbsolutePath() +
               "\" to \"" + dest + "\".");
         return false;
      }
   }

   /**
    * Open a ResponseDescriptor for the given Response file. If the name does not
    * match the embedded batch name, we rename the file as necessary.
    *
    * @param filename String
    * @param serverFilename String
    * @param password String
    * @param responseType String
    * @param batchName String
    * @param configData ConfigurationData
    * @throws DispatcherException
    * @return ResponseDescriptorIF
    */
   protected ResponseDescriptorIF buildResponseDescriptor(String filename, String serverFilename,
                                                          String password, String responseType,
                                                          String batchName,
                                                          ConfigurationData configData) throws
       DispatcherException {
      // The candidate name always lies in the incoming directory and ends in ".response".
      String destinationFilename = buildResponseFileName(filename, password,
          responseType, batchName, configData);

      FileWrapperIF wrapper = factory.makeFileWrapper(configData);

      //If the name we came up with from the Response file itself doesn't match our
      //temp file, then we try to rename it. This may not be possible if the Response
      //file contains a batch name that matches another Response already in the
      //incoming directory.
      if (!filename.equals(destinationFilename)) {
         int tries = 0;

         // Each retry rebuilds the name. A name taken from a batch name comes out the same every
         // time; a date-stamped name only changes once the clock moves to the next second.
         while (!wrapper.renameFile(filename, destinationFilename)) {
            // Counting the first attempt, there are 1001 rename attempts before falling back to
            // the temporary name.
            if (tries < 1000) {
               tries++;
               destinationFilename = buildResponseFileName(filename, password,
                   responseType, batchName, configData);
            } else {
               StringBuilder msg = new StringBuilder("The file ");
               msg.append(destinationFilename);
               msg.append(" already exists. This descriptor will use its ");
               msg.append("temporary file name.");
               debug(msg.toString());
               // The SFTP file name is still recorded on the fallback descriptor.
               ResponseDescriptorIF desc = openDescriptor(filename, password, configData);
               factory.setSFTPFileName(desc, serverFilename);
               return desc;
            }
         }
      }

      ResponseDescriptorIF desc = openDescriptor(destinationFilename, password, configData);
      factory.setSFTPFileName(desc, serverFilename);

      return desc;
   }

   /**
    * Construct the local filename for a retrieved Response file before we
    * rename it. If the caller already knows the batch name (from a batch
    * object, for example), we just use that.
    *
    * @param filename String
    * @param password String
    * @param responseType String
    * @param batchName String
    * @param configData ConfigurationData
    * @throws DispatcherException
    * @return String
    */
   private String buildResponseFileName(String filename, String password,
                                        String responseType, String batchName,
                                        ConfigurationData configData) throws
       DispatcherException {
      String destinationFilename = null;

      // Three naming rules: the batch name for "Response", selected fields for
      // "DelimitedFileReport", and the type plus a timestamp for anything else.
      if (responseType.equals("Response")) {
         if (batchName == null) {
            // This opens and reads the Response file to get its embedded batch name.
            destinationFilename = getBatchName(filename, password, configData);
         } else {
            destinationFilename = batchName;
         }

      } else if (responseType.equals("DelimitedFileReport")) {
         //We didn't get a proper filename; how about if we base the filename on some
         //other fields so the delimited report will at least be distinct?
         String dateTime = Utils.getCustomDateString("MM-dd-yy hh.mm.ss");

         // The fallback name is built before reading the file, so it is ready if parsing fails.
         String tempfilename = responseType + "_" + dateTime;
         tempfilename = Utils.replace(tempfilename, " ", "_");

         ResponseDescriptorIF response = null;
         ResponseIF resp = null;

         try {
            response = factory.makeResponseDescriptor(filename, password,
                configData);
            resp = response.getNext();
            String pid = resp.getField("PID");
            String entType = resp.getField("EntityType");
            String entNum = resp.getField("EntityNumber");
            String frq = resp.getField("Frequency");

            // Gives responseType_PID_EntityType_EntityNumber_Frequency_MM-dd-yy_hh.mm.ss. A null
            // field appears as the text "null".
            destinationFilename = responseType + "_" + pid + "_" + entType +
                "_" + entNum + "_" + frq + "_" + Utils.replace(dateTime, " ", "_");

            response.close();
         } catch (Exception e) {
            // Any failure, including from getNext, falls back to the timestamp-only name, and the
            // descriptor is still closed.
            if (response != null) {
               response.close();
            }
            getLogger().warn("Error while renaming the delimited report", e);
            destinationFilename = tempfilename;
         }
      }

      else {
         //Name the file after the response type and the current date-time.
         destinationFilename = responseType + "_" +
             Utils.getCustomDateString("MM-dd-yy hh.mm.ss");
         // The space between date and time becomes an underscore, e.g. "T_MM-dd-yy_hh.mm.ss".
         destinationFilename = Utils.replace(destinationFilename, " ", "_");
      }

      FileWrapperIF wrapper = factory.makeFileWrapper(configData);
      // Directory 1 is the incoming directory. An absolute name is not prefixed with it.
      StringBuilder dest = new StringBuilder(wrapper.getPathFromDirProperty(
          destinationFilename, 1));
      dest.append(".response");

      destinationFilename = dest.toString();
      return destinationFilename;
   }

   /**
    * Open a ResponseDescriptor for the given file and retrieve the embedded
    * batch name from it. The descriptor is closed afterwards.
    *
    * @param filename String
    * @param password String
    * @param configData ConfigurationData
    * @throws DispatcherException
    * @return String
    */
   protected String getBatchName(String filename, String password,
                                 ConfigurationData configData) throws
       DispatcherException {
      // If creating the descriptor fails, that exception propagates directly; only failures from
      // getName are wrapped.
      ResponseDescriptorIF descriptor = factory.makeResponseDescriptor(filename, password,
          configData);
      DispatcherException exception = null;
      String name = null;
      try {
         name = descriptor.getName();
      } catch (Exception e) {
         exception = e instanceof DispatcherException ?
             (DispatcherException) e : new DispatcherException(e);
      } finally {
         // The descriptor is closed before any exception is rethrown.
         descriptor.close();
         if (exception != null) {
            throw exception;
         }
      }
      return name;
   }

   /**
    * Create a descriptor for the given Response file.
    *
    * @param fileName String
    * @param password String
    * @param configData ConfigurationData
    * @throws DispatcherException
    * @return ResponseDescriptorIF
    */
   protected ResponseDescriptorIF openDescriptor(String fileName, String password,
                                                 ConfigurationData configData)
       throws DispatcherException {
      // This keeps the caller's original name for the incoming-directory fallback below.
      String name = fileName;
      String homeDir = factory.getHomeDirectory();

      // A relative name is resolved against the home directory first, when one is set.
      if (!Utils.isAbsolutePath(fileName) && homeDir != null) {
         fileName = Utils.concat(homeDir, sep, fileName);
      }

      FileWrapperIF file = factory.makeFileWrapper(fileName, configData);


      if (!file.exists()) {
         //If we're here and the filename is not fully-qualified yet (the absolute path),
         //the file is probably in the incoming batch directory.
         if (!Utils.isAbsolutePath(name)) {
            // The fallback uses the literal "incoming" folder, not the IncomingBatchDirectory
            // setting. Its existence is not checked here.
            fileName = Utils.concat(homeDir, sep, "incoming", sep, name);
         }
      }

      ResponseDescriptorIF resp = factory.makeResponseDescriptor(fileName, password,
          configData);

      try {
         //Reading the first record fails if the password is wrong.
         resp.getNextRecord();

         // The password check consumed the first record, so the reader is rewound for the caller.
         resp.resetReader();
         return resp;
      } catch (SubmissionException ex) {
         // The descriptor is closed before throwing so the file is not left open.
         resp.close();
         String msg = "Failed to open the descriptor. Verify that the password is correct.";
         throw new DispatcherException(DispatcherIF.Error.INVALID_PARAMETER, msg, ex);
      }
   }

   /**
    * Don't put a request in a file if the response file already exists. Non-duplicate
    * request IDs only prevent identical submissions, but not duplicate responses.
    *
    * @param submission SubmissionDescriptorIF
    * @throws DispatcherException
    */
   protected void verifyResponseFileDoesNotExist(SubmissionDescriptorIF submission) throws
       DispatcherException {
      // Only the name from FileName.getName is checked, not the submission's full path.
      String name = FileName.getName(submission.getFileName());
      verifyResponseFileDoesNotExist(name, submission.getConfig());
   }

   /**
    * Don't put a request in a file if the response file already exists. Non-duplicate
    * request IDs only prevent identical submissions, but not duplicate responses.
    *
    * @param name String
    * @param configData ConfigurationData
    * @throws DispatcherException
    */
   protected void verifyResponseFileDoesNotExist(String name, ConfigurationData configData) throws
       DispatcherException {
      FileName fname = new FileName();
      fname.setFilename(name);
      fname.setExtension("response");
      // The directory setting is always appended to the home directory, without the absolute-path
      // check that getPathFromProperty applies.
      fname.setPath(this.factory.getHomeDirectory() + this.sep +
                    configData.getField("IncomingBatchDirectory"));

      FileWrapperIF wrapper = factory.makeFileWrapper(fname.toString(), configData);

      if (wrapper.exists()) {
         StringBuffer msg = new StringBuffer("The Response file ");
         msg.append(name);
         msg.append(" already exists in the incoming directory. ");
         msg.append("The file must be deleted before sending this ");
         msg.append("submission.");
         throw new DispatcherException(DispatcherIF.Error.FILE_EXISTS, msg.toString());
      }
   }

   /**
    * Delete the given file on disk. If no File is given, the file is looked
    * up by its name.
    *
    * @param file File
    * @param filename String
    */
   protected void deleteFile(File file, String filename) {
      FileWrapperIF wrapper = null;
      // With no File, the name is resolved through a wrapper built with null config. Delete
      // results are ignored in both branches.
      if (file == null) {
         wrapper = factory.makeFileWrapper(filename, null);
         wrapper.delete();
      } else {
         file.delete();
      }
   }

   /**
    * Get the engine logger from the factory, caching it on first use.
    *
    * @return Logger
    */
   protected Logger getLogger() {
      // The logger is fetched lazily. A failed fetch is swallowed, so this can return null, and
      // later calls try again.
      try {
         if (engineLogger == null) {
            engineLogger = factory.getEngineLogger();
         }
      } catch (DispatcherException ex) {
      }
      return engineLogger;
   }

   protected void debug(String one, Throwable cause) {
      getLogger().debug(one, cause);
   }

   protected void entering(String method) {
      //Implemented by subclasses
   }

   protected void leaving(String method) {
   }

   /**
    * Parts are joined with no separator: ("a", "b") logs "ab". No arguments logs an empty string.
    */
   protected void debug(String... message) {
      String msg = "";
      for (String text : message) {
         msg += text;
      }
      getLogger().debug(msg);
   }

   /**
    * Log the concatenated message at info level.
    *
    * @param message String
    */
   protected void info(String... message) {
      String msg = "";
      for (String text : message) {
         msg += text;
      }
      getLogger().info(msg);
   }

   protected void warn(String... message) {
      String msg = "";
      for (String text : message) {
         msg += text;
      }
      getLogger().warn(msg);
   }

   protected void error(String... message) {
      String msg = "";
      for (String text : message) {
         msg += text;
      }
      getLogger().error(msg);
   }

   public ConfiguratorIF getConfigurator() throws DispatcherException {
      return factory.getConfigurator();
   }

   /**
    * The exception is returned for the caller to throw; it is only logged here.
    */
   protected DispatcherException notSupported(String methodName, CommModule module) {
      StringBuffer msg = new StringBuffer("Method ");
      msg.append(methodName);
      msg.append(" not supported for the comm mode \"");
      msg.append(module.toString());
      msg.append("\".");

      getLogger().error(msg.toString());

      return new DispatcherException(DispatcherIF.Error.INVALID_COMM_MODULE, msg.toString());
   }

   protected void logResponseAndPayload(ConverterArgs args) throws DispatcherException {
      Logger detailLogger = factory.getDetailLogger();
      // This returns early when debug is off, so the masked XML and field dump are never built.
      if (!detailLogger.isDebugEnabled()) {
         return;
      }

      try {
         detailLogger.debug("Logging Response XML:");
         detailLogger.debug("[" + args.getResponseData().getMaskedXML() + "]");
         detailLogger.debug("Logging Response fields:");
         detailLogger.debug("[" +
                            args.getResponseData().dumpMaskedFieldValues() + "]");
      } catch (Exception ex) {
         getLogger().warn("Failed to log the masked response.", ex);
      }
   }

   protected boolean isEmpty(String text) {
      // A whitespace-only string counts as empty.
      return text == null || text.trim().length() == 0;
   }

   protected String getCurrentDateString() {
      Date date = new Date();
      // Six digits, two each for year, month and day, in the default time zone.
      SimpleDateFormat sdf = new SimpleDateFormat("yyMMdd");
      FieldPosition pos = new FieldPosition(0);
      StringBuffer empty = new StringBuffer();
      StringBuffer dateStr = sdf.format(date, empty, pos);
      return dateStr.toString();
   }

   /**
    * The config data may contain just the key filename without any path.
    * Resolve it to a usable path and store that back in the config data.
    *
    * @param name String
    * @param configData ConfigurationData
    * @throws DispatcherException
    * @return boolean - true if the original RSA private key was modified
    */
   protected boolean setKeyFilePath(String name, ConfigurationData configData) throws
       DispatcherException {
      // This returns false when the named field is absent; the config is then left unchanged.
      boolean isRSAPrivateKeyModified = false;
      FileWrapperIF wrapper = factory.makeFileWrapper(configData);

      String key = configData.getField(name);
      if (key == null) {
         return isRSAPrivateKeyModified;
      }
      String[] result = wrapper.getPathFromInputStream(key, this);
      // Only RSAMerchantPrivateKey reports whether its contents were copied to a temp file. Other
      // names still get their path rewritten.
      if(name.equals("RSAMerchantPrivateKey")){
          isRSAPrivateKeyModified = result[1].equals("true");
      }
      configData.setField(name, result[0], false);
      return isRSAPrivateKeyModified;
   }
}
