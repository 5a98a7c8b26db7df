package com.alrovel.cms.sdk.framework.core;

import com.alrovel.cms.sdk.common.FileHandler;
import com.alrovel.cms.sdk.common.Utils;
import com.alrovel.cms.sdk.configurator.ConfigurationData;
import com.alrovel.cms.sdk.framework.exceptions.DispatcherException;
import com.alrovel.cms.sdk.framework.interfaces.DispatcherIF;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Wraps one java.io.File plus batch-directory lookups. The file-based methods need an instance
 * built from a name or File; the directory methods read config, which only the ConfigurationData
 * constructor sets, so each instance is usable for one group only.
 */
public class FileWrapper implements FileWrapperIF {
	private File file                  = null;
	private ConfigurationData config = null;

	/**
	 * Platform separator used when joining directory properties with file names.
	 */
	private String sep = System.getProperty("file.separator");
	

	//The following functions are used to perform operations on the file

	//creation methods

	public FileWrapper(ConfigurationData config)
	{
		this.config = config;
	}


	public FileWrapper(String filename)
	{
		file = new File(filename);
	}

	public FileWrapper(File file)
	{
		this.file = file;
	}

	public File getFile()
	{
		return file;
	}

	
	public boolean exists()
	{
		return file.exists();
	}

	public String getName()
	{
		return file.getName();
	}

	/**
	 * Refuses to overwrite: an existing destination returns false without touching the source.
	 * Other failures also come back as false from File.renameTo, not as an exception.
	 */
	public boolean renameTo(final String destinationFilename) 
	{
		File destination = new File(destinationFilename);
		if(destination.exists())
		{ 
			return false;
		}
		return file.renameTo(new File(destinationFilename));
	}
	
	/**
     * Renames or moves the source file to the destination specified.
     *
     * @param source  The source filename
     * @param destination  The destination filename
     * @return True, if the file was renamed false otherwise
     */
    public boolean renameFile(final String source, final String destination) {
    	File dest = new File(destination);
    	if(dest.exists()){
    		return false;
    	}
    	File src = new File(source);
        return src.renameTo(dest);
    }
	
	public boolean delete()
	{
		return file.delete();
	}


	/**
	 * A null suffix makes the JDK use ".tmp". A prefix shorter than three characters throws
	 * IllegalArgumentException, which is not wrapped. Only IOException becomes
	 * FILE_CREATION_FAILURE.
	 */
	public File createTempFile(String prefix, String suffix) throws DispatcherException
	{
		File temp = null;
		try
		{
			temp = File.createTempFile(prefix,suffix);
		}
		catch (IOException ex)
		{
			String msg = "Failed to create temp file.";
			throw new DispatcherException(DispatcherIF.Error.FILE_CREATION_FAILURE, msg, ex);
		}
		return temp;
	}
	
	
	/**
	    Returns a file whose name is the path with a counter appended
	    (file1, file2, and so on) followed by the suffix. The first name
	    that does not exist yet is used.
	*/
	public File createTempFile(String filename, String suffix, int dir)
	{
		String path = getPathFromDirProperty(filename, dir);

		String fullname = null;
		boolean exists = false;
		File file = null;
		int fileCount = 1;

		do
		{
			StringBuffer buff = new StringBuffer(path);
			buff.append(fileCount);
			if(suffix != null)
			{
				// Adds a dot only when missing, so "txt" and ".txt" give the same name.
				if(!suffix.startsWith("."))
				{
					buff.append(".");
				}
				buff.append(suffix);
			}
			fullname = buff.toString();			
			fileCount++;
			file = new File(fullname);
			exists = file.exists();
		}
		while(exists);

		return file;
	}

	/**
	    Returns the full name with absolute path for temp file.
	    A counter (file1, file2, and so on) is appended and the first
	    name that does not exist yet is returned
	*/
	public String createTempFileName(String filename, String suffix, int dir)
	{
		File file = createTempFile(filename,suffix,dir);
		return file.getAbsolutePath();
	}

	/**
	    Creates a new file name with path, based on the parameter name
	    The path is extracted from the directory property denoted by the dir param
	*/
	public String getPathFromDirProperty(String filename, int dir)
	{
		String dirPath = null;

		// Any dir other than 1 or 2 leaves dirPath null, so the name is resolved through
		// FileHandler alone.
		switch(dir)
		{
			case 1 :	// incoming directory
				dirPath = config.getField("IncomingBatchDirectory"); //$NON-NLS-1$
				break;
			case 2 :	// outgoing directory
				dirPath = config.getField("OutgoingBatchDirectory"); //$NON-NLS-1$
				break;
		}				

		return getPathFromProperty(filename, dirPath);
	}



	/**
	    Creates a new file name with path, based on the parameter name.
	    A relative directory property is resolved against the SDK home path.
	*/
	public String getPathFromProperty(String filename, String property)
	{
		// An absolute file name or a missing property skips the directory join. FileHandler then
		// resolves the name and may return null, which createFile(String, int) checks.
		if(Utils.isAbsolutePath(filename) || property == null)
		{
			return FileHandler.getFilePath(this, filename, null);
		}

        StringBuffer path = new StringBuffer();
		// A relative property sits under the SDK home. Property "batch/in" and file "a.dat" give
		// <SDK home>/batch/in/a.dat.
		if(Utils.isAbsolutePath(property))
		{
			path.append(property).append(sep);
		}
		else
		{
			path.append(FileHandler.getSDKHomePath()).append(sep);

			path.append(property).append(sep);
		}
		path.append(filename);

		return path.toString();
	}



	/**
	    @param filename - file's name or file's path
	    @return string containing the path String[0], and a boolean String[1]
	    (String.valueOf(true) if inputstream was used.  String.valueOf(false) if path was used.)
	*/
	public String[] getPathFromInputStream(String filename, Object obj) throws DispatcherException
	{
		// The default result is "not found by stream". Element 1 becomes "true" only when a stream
		// could be opened.
		String[] result = new String[]{null, String.valueOf(false)};

		// Null or absolute names must resolve through FileHandler or the call fails with
		// FILE_NOT_FOUND. The returned path is the name as passed, not the resolved one.
		if(filename == null || Utils.isAbsolutePath(filename))
		{
			String path = FileHandler.getFilePath(obj, filename, null);
			if(path == null) 
			{
				throw new DispatcherException(DispatcherIF.Error.FILE_NOT_FOUND,"The private key could not be found. File=" + filename);
			}
			result[0] = filename;
			return result;
		}

		String path = filename;
		InputStream in = null;
		DispatcherException exception = null;
		try{
			// Lookup order: no subdirectory, then "config", then "bin", and finally the bare name.
			String configPath = FileHandler.getFilePath(obj, path, null);
			if(configPath == null)
			{
				configPath = FileHandler.getFilePath(obj, path, "config");
				if(configPath == null)
				{
					configPath = FileHandler.getFilePath(obj, path, "bin");
					if(configPath == null)
					{
						configPath = path;
					}
				}
			}

			in = FileHandler.getFileAsInputStream(obj, configPath);
			// No stream means the path is returned with the flag still "false", for callers to
			// treat it as a plain path.
			if(in == null && configPath != null)
			{
				//if the stream isnt found, use the configPath path as it may be in the classpath
				result[0] = configPath;
				return result;
			}

			result[0] = configPath;
			result[1] = String.valueOf(true);
		} finally	{ 
            try {
                // The stream is opened only to test that it can be read. It is closed here, and
                // close errors are ignored.
                if( in != null ) in.close();
            } catch( Exception ignore) { /* ignored */ }

            if( exception != null ) {
                throw exception;
            }
        }

		return result;
	}


	/**
	    Creates a File for the given name, located through the given directory.
	*/
	public File createFile(String filename, final String directory) throws DispatcherException
	{
		String path = FileHandler.getFilePath(this, filename, directory);
		if(path == null)
		{
			throw new DispatcherException(DispatcherIF.Error.FILE_NOT_FOUND, "The file could not be found. File=" + filename);
		}
		return new File(path);
	}

	
	/**
	    Creates a File for the given name in the incoming batch directory
	    (location 1) or otherwise in the outgoing batch directory.
	    Throws an exception if no path could be determined.
	*/
	public File createFile(String filename, int location) throws DispatcherException
	{
		String basefilename = filename;
		String dirPath = null;

		// Any location other than 1, including 2 and invalid values, selects the outgoing
		// directory.
		if(location == 1)
		{
			dirPath = config.getField("IncomingBatchDirectory");
		}
		else
		{
			dirPath = config.getField("OutgoingBatchDirectory");
		}
		
		String path = getPathFromProperty(basefilename, dirPath);
		if(path == null)
		{
			String msg = "The directory property could not be found.";
			throw new DispatcherException(DispatcherIF.Error.PROPERTY_NOT_FOUND, msg);
		}

		return new File(path);
	}

	
    public long length() {
        return file.length();
    }


	/**
	 * Returns false when the file already exists. An IOException is rethrown with the file path
	 * appended to its message.
	 */
	public boolean createNewFile() throws DispatcherException
	{
		try
		{
			return file.createNewFile(); 
		}
		catch (IOException ex)
		{
			throw new DispatcherException(DispatcherIF.Error.FILE_CREATION_FAILURE, ex.getMessage() + " " + file.getPath(), ex);
		}
	}

    public String getAbsolutePath() {
        return file.getAbsolutePath();
    }

}
