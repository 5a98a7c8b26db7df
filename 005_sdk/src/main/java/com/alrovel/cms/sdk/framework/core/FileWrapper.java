package com.alrovel.cms.sdk.framework.core;

import com.alrovel.cms.sdk.common.FileHandler;
import com.alrovel.cms.sdk.common.Utils;
import com.alrovel.cms.sdk.configurator.ConfigurationData;
import com.alrovel.cms.sdk.framework.exceptions.DispatcherException;
import com.alrovel.cms.sdk.framework.interfaces.DispatcherIF;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Methods that touch the wrapped file need the File or name constructor. Methods that read
 * directory settings need the config constructor.
 */
public class FileWrapper implements FileWrapperIF {
   private File file = null;
   private ConfigurationData config = null;
   private String sep = System.getProperty("file.separator");

   public FileWrapper(ConfigurationData config) {
      this.config = config;
   }

   public FileWrapper(String filename) {
      file = new File(filename);
   }

   public FileWrapper(File file) {
      this.file = file;
   }

   //When this is used for a temp file, we care about that internal reference.
   @Override
   public File getFile() {
      return file;
   }

   @Override
   public boolean exists() {
      return file.exists();
   }

   @Override
   public String getName() {
      return file.getName();
   }

   @Override
   public boolean renameTo(String destinationFilename) {
      File destination = new File(destinationFilename);
      // An existing destination is never overwritten; false is returned instead.
      if (destination.exists()) {
         return false;
      }

      return file.renameTo(new File(destinationFilename));
   }

   @Override
   public boolean renameFile(String source, String destination) {
      File dest = new File(destination);
      if (dest.exists()) {
         return false;
      }
      File src = new File(source);
      return src.renameTo(dest);
   }

   @Override
   public boolean delete() {
      return file.delete();
   }

   /**
    * Create a temporary file in the system temp directory.
    *
    * @param prefix String
    * @param suffix String
    * @throws DispatcherException
    * @return File
    */
   @Override
   public File createTempFile(String prefix, String suffix) throws DispatcherException {
      try {
         // The file is created in the system temp directory. Only IOException is wrapped.
         return File.createTempFile(prefix, suffix);
      }
      catch (IOException ex) {
         String msg = "Failed to create temp file.";
         throw new DispatcherException(DispatcherIF.Error.FILE_CREATION_FAILURE, msg, ex);
      }
   }

  /**
   * Create a temporary file reference that depends on the given filename prefix, but adds
   * a counter to it so that it does not match a file that already exists.
   *
   * @param prefix String
   * @param extension String
   * @param dir int - 1 for the incoming directory, 2 for the outgoing directory
   * @return File
   */
  @Override
  public File createTempFile(String prefix, String extension, int dir) {
      // This picks a free name but does not create the file. For prefix "resp" and extension
      // "response" it tries "resp1.response", then "resp2.response", and so on; a null extension
      // adds none.
      String path = getPathFromDirProperty(prefix, dir);
      int fileCount = 1;
      String fileName = null;
      File file = null;
      boolean exists = false;
      do {
         //Start by appending a counter value and then bump it if the file exists.
         StringBuffer buff = new StringBuffer(path);
         buff.append(fileCount);

         if (extension != null) {
            if (! extension.startsWith(".")) {
               buff.append(".");
            }
           buff.append(extension);
         }
         fileName = buff.toString();
         fileCount++;
         file = new File(fileName);
         exists = file.exists();
      } while (exists);

      return file;
   }

  /**
   * Get the absolute path to the temp file we created.
   *
   * @param prefix String
   * @param extension String
   * @param dir int
   * @return String
   */
  @Override
  public String createTempFileName(String prefix, String extension, int dir) {
      File file = createTempFile(prefix, extension, dir);
      return file.getAbsolutePath();
   }

  /**
   * Load the directory property, figure out whether it's really absolute or relative
   * to the package folder, and concatenates it with the given filename.
   *
   * @param filename String
   * @param dir int
   * @return String
   */
  @Override
  public String getPathFromDirProperty(String filename, int dir) {
      // Any dir other than 1 or 2 leaves dirPath null, which falls through to FileHandler
      // resolution.
      String dirPath = null;
      switch (dir) {
         case 1: dirPath = config.getField("IncomingBatchDirectory");
                  break;
         case 2: dirPath = config.getField("OutgoingBatchDirectory");
                  break;
      }

      return getPathFromProperty(filename, dirPath);
   }

   @Override
   public String getPathFromProperty(String filename, String property) {
      // A relative property is taken relative to the SDK home. For example, "incoming" with
      // "a.response" gives "<sdkhome>/incoming/a.response".
      if (!Utils.isAbsolutePath(filename) && property != null) {
         StringBuffer path = new StringBuffer();
         if (Utils.isAbsolutePath(property)) {
            path.append(property);
            path.append(sep);
         }
         else {
             path.append(FileHandler.getSDKHomePath());
             path.append(sep);
             path.append(property);
             path.append(sep);
         }
         path.append(filename);
         return path.toString();
      }
      else {
           return FileHandler.getFilePath(this, filename, null);
      }
   }

  /**
   * Get the path for a file that might be getting read from a stream within one of the
   * jar files. If we're pulling it from a stream, not just a name, we must write its
   * contents into a temp file and return that file's absolute path.
   *
   * @param filename String
   * @param obj Object
   * @throws DispatcherException
   * @return String[] - the path, and "true" if the contents were copied to a temp file
   */
  @Override
  public String[] getPathFromInputStream(String filename, Object obj) throws DispatcherException {
      // result[1] stays "false" unless the contents are copied to a temp file.
      String[] result = new String[]{null, "false"};
      // For a null or absolute name, FileHandler only confirms the file exists; the name itself is
      // returned unchanged.
      if (filename == null || Utils.isAbsolutePath(filename)) {
        String path = FileHandler.getFilePath(obj, filename, null);
        if(path==null) throw new DispatcherException(DispatcherIF.Error.FILE_NOT_FOUND, "The private key could not be found. File=" + filename);
        result[0] = filename;
        return result;
      }
      else {
         String path = filename;
         InputStream in = null;
         DispatcherException exception = null;

         try {
            //First see explicitly if the file exists so we know the name and don't
            //have to copy it through a temp stream.
            String configPath = FileHandler.getFilePath(obj, path, "config");
            if(configPath==null) throw new DispatcherException(DispatcherIF.Error.FILE_NOT_FOUND, "The private key could not be found. File=" + path);
            in = FileHandler.getFileAsInputStream(obj, configPath);
            // No stream means the key is a plain file, so its path is used without copying.
            if (in == null && configPath != null) {
               result[0] = configPath;
               return result;
            }

            // The suffix is used as given, so the temp name ends in "stream" with no dot before
            // it.
            File file = this.createTempFile("jpmc.cms", "stream");
            OutputStream out = new FileOutputStream(file);

            try {
               byte[] bytes = new byte[4096];
               int count;
               while ((count = in.read(bytes)) != -1) {
                  out.write(bytes, 0, count);
               }
            } catch (Exception e) {
               exception = e instanceof DispatcherException ?
                           (DispatcherException)e : new DispatcherException(e);
            } finally {
               if (in != null) {
                  in.close();
               }
               if (out != null) {
                  out.flush();
                  out.close();
               }
               if (exception != null) {
                  throw exception;
               }
            }

            result[0] = file.getAbsolutePath();
            result[1] = "true";
         }
         catch(FileNotFoundException ex) {
            // A FileNotFoundException from opening the temp file maps to FILE_NOT_FOUND; other IO
            // failures map to FILE_CREATION_FAILURE.
            exception = new DispatcherException(DispatcherIF.Error.FILE_NOT_FOUND, ex.getMessage(), ex);
         }
         catch(IOException ex) {
            exception = new DispatcherException(DispatcherIF.Error.FILE_CREATION_FAILURE, ex.getMessage(), ex);
         }
         finally {
            // The inner finally may already have closed in; errors from closing again are ignored.
            if(in != null) {
               try {
                  in.close();
               }
               catch(Exception e) {
               }
            }

            if(exception != null) {
               throw exception;
            }
         }

         return result;
      }
   }

   /**
    * Create a File-type object that clients can use to reference a file on disk.
    * The path is resolved by FileHandler.
    *
    * @param filename String
    * @param dir String
    * @throws DispatcherException
    * @return File
    */
   @Override
   public File createFile(String filename, String dir) throws DispatcherException {
      String path = FileHandler.getFilePath(this, filename, dir);
      if (path == null) {
         throw new DispatcherException(DispatcherIF.Error.FILE_NOT_FOUND, "The file could not be found. File=" + filename);
      }
      return new File(path);
   }

   /**
    * Create a reference to a file, but put it in the directory for incoming or outgoing
    * files.
    *
    * @param filename String
    * @param location int - 1 for the incoming directory, 2 for the outgoing directory
    * @throws DispatcherException
    * @return File
    */
   @Override
   public File createFile(String filename, int location) throws DispatcherException {
      //We don't do anything special if the filename is already in the proper
      //directory. We just add the directory to it again if it's a relative filename.
      String baseFilename = filename;
      String dirPath = null;

      // Only 1 (incoming) and 2 (outgoing) select a directory setting.
      switch(location) {
         case 1:
                              dirPath = config.getField("IncomingBatchDirectory");
                              break;
         case 2:
                              dirPath = config.getField("OutgoingBatchDirectory");
                              break;
      }

      String path = getPathFromProperty(baseFilename, dirPath);

      // A null path can only come from the FileHandler fallback inside getPathFromProperty.
      if(path == null) {
         String msg = "The directory property could not be found.";
         throw new DispatcherException(DispatcherIF.Error.PROPERTY_NOT_FOUND, msg);
      }

      return new File(path);
   }

   /**
    * Return the file size.
    *
    * @return long
    */
   @Override
   public long length() {
      return file.length();
   }

   /**
    * Create the file on disk.
    *
    * @return boolean
    * @throws DispatcherException
    */
   @Override
   public boolean createNewFile() throws DispatcherException {
      try {
         // File.createNewFile returns false when the file already exists.
         return file.createNewFile();
      }
      catch(IOException ex) {
         throw new DispatcherException(DispatcherIF.Error.FILE_CREATION_FAILURE, ex.getMessage(), ex);
      }
   }

   /**
    * Get the absolute path to the file.
    *
    * @return String
    */
   @Override
   public String getAbsolutePath() {
      return file.getAbsolutePath();
   }
}
