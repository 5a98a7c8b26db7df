package com.alrovel.cms.sdk.common;

/**
 * Represent a file name
 *
 */
public class FileName
{
	private String name = null;
	private String path = null;
	private String extension = null;
	
	/**
	 * The host platform's separator; both '/' and '\' are converted to it when parsing.
	 */
	private String sep = System.getProperty("file.separator");
	
	/**
	 * Constructor
	 */
	public FileName()
	{
	}
	
	/**
	 * Constructor with file name
	 * @param filename
	 */
	public FileName(String filename)
	{
		this.setFilename(filename);
	}

	/**
	 * Return file name without path or extension
	 * @return file name
	 */
	public String getName()
	{
		return name;
	}
	
	/**
	 * Return filename without path or extension
	 * @return file name
	 */
	public static String getName(String filename)
	{
		FileName fname = new FileName(filename);
		return fname.getName();
	}
	
	/**
	 * Return file name without path
	 * @return file name
	 */
	public String getNameAndExtension()
	{
		StringBuffer fullPath = new StringBuffer(name);

		if (extension != null)
		{
			fullPath.append(".");
			fullPath.append(extension);
		}

		return fullPath.toString();
	}

	/**
	 * Return filename without path
	 * @return file name
	 */
	public static String getNameAndExtension(String filename)
	{
		FileName fname = new FileName(filename);
		return fname.getNameAndExtension();
	}

	/**
	 * Return path
	 * @return path
	 */
	public String getPath()
	{
		// An empty path means the file sits at the root and is reported as the separator; null
		// means no path was given.
		if (path != null && path.length() == 0)
			return sep;
		else if (path == null)
			return "";
		
		return path;
	}
	
	/**
	 * Return extension
	 * @return extension
	 */
	public String getExtension()
	{
		return extension;
	}
	
	/**
	 * Return path
	 * @return path
	 */
	public static String getPath(String filename)
	{
		FileName fname = new FileName(filename);
		return fname.getPath();
	}

	/**
	 * Return extension
	 * @return extension
	 */
	public static String getExtension(String filename)
	{
		FileName fname = new FileName(filename);
		return fname.getExtension();
	}


	/**
	 * Combine strings to make filename beginning with root
	 * Will add proper separator between parts
	 * 
	 * @param parts
	 * @return filename
	 */
	public static String combine(String ... parts)
	{
		String sep = System.getProperty("file.separator");
		String path = "";
		
		for (String part : parts)
		{
			// No separator goes before the first part, and parts are not trimmed, so a part
			// already ending in a separator yields a doubled one.
			if (path.length() > 0)
				path += sep;
			
			path += part;
		}
		
		return path;
	}
	
	/**
	 * Return whole file path
	 * @return the path
	 */
	public String toString()
	{
		StringBuffer fullPath = null;
		
		if (path == null)
			fullPath = new StringBuffer();
		else
			fullPath = new StringBuffer(path);
		
		// An empty path still adds the separator, so "/f.txt" prints back as "/f.txt".
		if (path != null)
			fullPath.append(sep);
		
		fullPath.append(name);
		
		if (extension != null)
		{
			fullPath.append(".");
			fullPath.append(extension);
		}
		
		return fullPath.toString();
	}

	/**
	 * Set filename, parsing for path and extension
	 */
	public void setFilename(String filename)
	{
		// Both slash kinds become the platform separator first, so "d\f.txt" and "d/f.txt" parse
		// the same.
		path = null;
		extension = null;
		name = filename.replace("\\", sep);
		name = name.replace("/", sep);
		
		// Get path
		int pathEnd = name.lastIndexOf(sep);
		
		if (pathEnd != -1)
		{
			// The path excludes the final separator; for "/f.txt" it is "".
			path = name.substring(0, pathEnd);
			name = name.substring(pathEnd + 1);
		}
		
		// Get extension
		int extensionStart = name.lastIndexOf(".");
		
		// Only the last dot splits: "a.tar.gz" gives name "a.tar" and extension "gz"; ".profile"
		// gives an empty name.
		if (extensionStart != -1)
		{
			extension = name.substring(extensionStart + 1);
			name = name.substring(0, extensionStart);
		}
	}
	
	/**
	 * Set extension
	 */
	public void setExtension(String newExtension)
	{
		extension = newExtension;
	}

	/**
	 * Set path
	 */
	public void setPath(String newPath)
	{
		path = newPath;
	}
	
	/**
	 * Normalize filename (i.e., regularize all seperator strings)
	 * @param filename
	 * @return
	 */
	public static String normalize(String filename)
	{
		String sep = System.getProperty("file.separator");
		
		filename = filename.replace("\\", sep);
		filename = filename.replace("/", sep);
		
		return filename;
	}
}
