/*
 * Reads or writes text through one object, opened either on a file name with mode "r" or "w" or on
 * an existing input stream. open sets the flags that readLine, read and readAll check, and close
 * releases whichever side is open. Writes go through a UTF-8 writer, while reads use
 * InputStreamReader's platform default charset. Calls go in the order open, then read or write,
 * then close.
 */
package com.alrovel.cms.sdk.common;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;

public class TextFile implements TextFileIF
{
	private DataInputStream inputStream = null;
    private BufferedReader reader = null;
    private FileInputStream fstream = null;
    private boolean openedForReading = false;
    private boolean openedForWriting = false;
    private String filename = null;
    private FileOutputStream fos = null;
    private OutputStreamWriter out = null;
    
    /* (non-Javadoc)
	 * @see com.alrovel.cms.sdk.common.TextFileIF#open(java.lang.String, java.lang.String)
	 */
    @Override
	public void open (String filename, String operation) throws FileNotFoundException, UnsupportedEncodingException
    {
    	this.filename = filename;
        // The mode is compared case-insensitively, and any other value leaves both flags false, so
        // reads then throw IOException.
        if (operation.toLowerCase().equals("r")) {
        	openForReading(filename);
				openedForReading = true;
			} else
				if (operation.toLowerCase().equals("w")) {
					fos = new FileOutputStream(filename);
					out = new OutputStreamWriter(fos, "UTF-8");
					openedForWriting = true;
				}
    }
	
    /* (non-Javadoc)
	 * @see com.alrovel.cms.sdk.common.TextFileIF#open(java.io.InputStream)
	 */
    @Override
	public void open (InputStream stream)
    {
    	// filename is left unchanged and fstream stays unset, so close closes only these wrappers.
    	inputStream = new DataInputStream (stream);
        reader = new BufferedReader (new InputStreamReader (inputStream));
        openedForReading = true;
    }
    
    /* (non-Javadoc)
	 * @see com.alrovel.cms.sdk.common.TextFileIF#getFileName()
	 */
    @Override
	public String getFileName()
    {
    	return filename;
    }
    
    /* (non-Javadoc)
	 * @see com.alrovel.cms.sdk.common.TextFileIF#readLine()
	 */
    @Override
	public String readLine() throws IOException
    {
    	if (openedForReading){
            return reader.readLine();
    	}else {
    		throw new IOException("File not opened for reading.");
    	}    	
    }
    
    /* (non-Javadoc)
	 * @see com.alrovel.cms.sdk.common.TextFileIF#read(int)
	 */
    @Override
	public String read(int numBytes) throws IOException {
    	if (openedForReading){
			char[] bytes =  new char[numBytes];
			// Counts characters, not bytes: asking for 10 with 4 left returns 4 characters, and
			// the next call returns "" because -1 is clamped to 0.
			int count = reader.read(bytes);
			return new String(bytes, 0, Math.max(count, 0));
    	}else {
    		throw new IOException("File not opened for reading.");
    	}    	
    }
    
    /* (non-Javadoc)
	 * @see com.alrovel.cms.sdk.common.TextFileIF#readAll()
	 */
    @Override
	public String readAll() throws IOException
    {
    	String line = "";
    	if (openedForReading){
            StringBuffer text = new StringBuffer();
            // readLine strips line terminators, so "a\nb" comes back as "ab".
            while ((line = reader.readLine()) != null)
            {
            	text.append(line);
            }
            return text.toString();

    	}else {
    		throw new IOException("File not opened for reading.");
    	}
    	
    }
    
    /* (non-Javadoc)
	 * @see com.alrovel.cms.sdk.common.TextFileIF#close()
	 */
    @Override
	public void close() throws IOException
    {
    	// The flags are reset, so a second close does nothing.
    	if (openedForReading) {
            reader.close();
            inputStream.close();
            if (fstream != null) {
            	fstream.close();
            }
            openedForReading = false;
    	}
    	if (openedForWriting) {
        	openedForWriting = false;
        	out.close();
        	fos.close();
    	}
    	
    }
    
    /* (non-Javadoc)
	 * @see com.alrovel.cms.sdk.common.TextFileIF#writeLine(java.lang.String)
	 */
    @Override
	public void writeLine(String line) throws IOException {
    	out.write(line);
    	// Uses the platform separator, so the same lines end in \n on some systems and \r\n on
    	// others.
    	out.write(System.getProperty("line.separator"));
    }
    
    /* (non-Javadoc)
	 * @see com.alrovel.cms.sdk.common.TextFileIF#write(java.lang.String)
	 */
    @Override
	public void write(String data) throws IOException {
    	out.write(data);
    }
    
    private void openForReading(String filename) throws FileNotFoundException
    {
        // Kept in a field so that close can close the file stream as well.
        fstream = new FileInputStream(filename);
        inputStream = new DataInputStream (fstream);
        reader = new BufferedReader (new InputStreamReader (inputStream));
    }
}
