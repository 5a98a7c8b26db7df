/*
 * Contract for a writer that takes a file target and a header, accepts record data in chunks, and
 * reports its state, position, counts and terminators. In FileWriter, createFile or openFile comes
 * first, writeRecord is called repeatedly, and close finishes the file. getMinBytesToRead,
 * getRecordTerminator and getFileTerminator expose the values that type detection relies on or
 * finds.
 */
package com.alrovel.cms.sdk.filer;

import com.alrovel.cms.sdk.configurator.ConfigurationData;

import java.io.File;
import java.io.FileDescriptor;

public interface FileWriterIF
{
    public boolean isEOF();
    public boolean hasNoData(); 
    public File getFile() throws FilerException; 
    /**
     * FileWriter ignores the flag and returns the same file as getFile().
     */
    public File getFile(boolean f) throws FilerException; 
    public String getFileName();
    public String getFormatName();
    public FileHeader getFileHeader();
    public long getStartPosition();
    public long getPosition() throws FilerException;
    public void seek(long pos) throws FilerException;
    public void seekToEnd() throws FilerException;
    
    public void write(int val) throws FilerException;
    public boolean isOpen();
    public int getOrderCount();
    
    public void createFile(String filename, String password, FileHeader header) throws FilerException;
    public void createFile(File file, String password, FileHeader header) throws FilerException;
    public void openFile(String filename, String password) throws FilerException;
    public void openFile(String filename, String password, boolean forWriting) throws FilerException;
    public void openFile(FilerIF file, String password) throws FilerException;
    public void openFile(File file, String password, boolean forWriting) throws FilerException;
    /**
     * FileWriter treats this as writeRecord with encryption on.
     */
    public boolean writeRecord(byte[] bytes) throws FilerException;
    public boolean writeRecord(byte[] bytes, boolean encrypt) throws FilerException;
    public void close() throws FilerException;
    public void close(boolean closeBatch) throws FilerException;
    public boolean exists() throws FilerException;
    public ConfigurationData getConfig();
    public void setConfig(ConfigurationData config);
    public byte[] getFileTerminator();
    public byte[] getRecordTerminator();
    public int getMinBytesToRead();
    public String getResponseType();
    public long size();
    public FileDescriptor getFD() throws FilerException;
    
    public String getSFTPFilename();
    public void setSFTPFilename(String filename);

    public void setFile(File file);
    
}
