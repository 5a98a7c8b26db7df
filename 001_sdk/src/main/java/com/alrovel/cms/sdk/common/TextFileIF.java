package com.alrovel.cms.sdk.common;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

/**
 * In TextFile, read counts characters rather than bytes, and readAll returns the lines with their
 * line breaks removed. Writing uses UTF-8, while reading uses the platform charset. An operation
 * other than r or w opens nothing, and the read methods then throw IOException instead of reading.
 */
public interface TextFileIF {
	
	/**
	 * Opens a file for read or write based on the specified operation.
	 * 'r' = Read, 'w' = Write
	 * 
	 * @param filename - the path and file name of the file to open
	 * @param operation - 'r' or 'w'
	 * @throws FileNotFoundException
	 * @throws UnsupportedEncodingException 
	 */
	public void open(String filename, String operation) throws FileNotFoundException, UnsupportedEncodingException;

	/**
	 * Opens a stream in order to read text.
	 * 
	 * @param stream
	 */
	public void open(InputStream stream);

	/**
	 * Reads as many bytes as needed until a newline character is found.
	 * 
	 * @return the characters read as a string
	 * @throws IOException
	 */
	public String readLine() throws IOException;

	/**
	 * Reads the entire file as text.
	 * 
	 * @return the file text as a string
	 * @throws IOException
	 */
	public String readAll() throws IOException;

	/**
	 * Reads a specified number of bytes as text.
	 * 
	 * @param numBytes
	 *            - the number of bytes to read
	 * @return the characters read as a string
	 * @throws IOException
	 */
	public String read(int numBytes) throws IOException;

	/**
	 * Returns the name of the file that was opened for read or write.
	 * 
	 * @return the file name.
	 */
	public String getFileName();

	/**
	 * Closes the file or stream after read or write operations are finished.
	 * @throws IOException
	 */
	public void close() throws IOException;

	/**
	 * Writes the text as a line.
	 * 
	 * @param whichLine
	 *            - the line to write.
	 * @throws IOException
	 */
	public void writeLine(String whichLine) throws IOException;

	/**
	 * Writes the string of text to the file.
	 * 
	 * @param data
	 *            - the text to write
	 * @throws IOException
	 */
	public void write(String data) throws IOException;

}
