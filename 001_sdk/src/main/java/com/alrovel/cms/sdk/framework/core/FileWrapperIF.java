/*
 * Declares the file operations that FileWrapper implements: existence, rename, delete, size and
 * name queries on a wrapped File, plus helpers that build paths from the configured batch
 * directories and create temporary or counter-numbered files.
 */
package com.alrovel.cms.sdk.framework.core;

import com.alrovel.cms.sdk.framework.exceptions.DispatcherException;

import java.io.File;

public interface FileWrapperIF  
{
	public boolean exists(); 

	public boolean renameTo(final String destinationFilename);

	public boolean renameFile(final String source, final String destination);

	public boolean delete();

	public File createTempFile(String filename, String suffix) throws DispatcherException;
	
	public File createFile(String filename, final String directory) throws DispatcherException;

	/**
	 * In FileWrapper, location 1 picks the incoming batch directory and any other value picks the
	 * outgoing one, whereas getPathFromDirProperty maps only 1 and 2.
	 */
	public File createFile(String filename, int location) throws DispatcherException;

	public File createTempFile(String filename, String suffix, int location);

	public boolean createNewFile() throws DispatcherException;

	public String createTempFileName(String filename, String suffix, int location);

	public String getPathFromProperty(String filename, String property);

	public String getPathFromDirProperty(String filename, int dir);

	public String[] getPathFromInputStream(String filename, Object obj) throws DispatcherException;
	
	public File getFile();
	
	public long length();
	
	public String getAbsolutePath();
	
	public String getName();

}
