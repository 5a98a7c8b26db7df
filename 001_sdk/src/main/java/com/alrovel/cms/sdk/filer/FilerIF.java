/*
 * Low-level file access behind FileWriter. A filer is made from a header and then created or
 * opened on a File. It then writes clear or encrypted bytes, moves its position, reads records and
 * its header, and is closed. FileWriter reads the header after opening, writes records through
 * writeClearBytes, and at close rewrites the header before calling closeFile.
 */
package com.alrovel.cms.sdk.filer;

import com.alrovel.cms.sdk.configurator.ConfigurationData;

import java.io.File;
import java.io.FileDescriptor;

public interface FilerIF
{
    public void openFile(String filename) throws FilerException;
    public void closeFile() throws FilerException;
    public boolean isOpen();
    
    public void setConfig(ConfigurationData config);
    public long getStartPosition();
    public long getEndOfFilePosition();
    public boolean isEOF() throws FilerException;
    
    public long getOrderCount();
    public long getRecordCount();
    
    public FileHeader getFileHeader();
    
    public int write(byte[] bytes) throws FilerException;
    public void writeClearBytes(byte[] bytes) throws FilerException;
    public int write(int val) throws FilerException;
    public long seek(long pos) throws FilerException;
    public long getPosition() throws FilerException;
    public byte[] read(int offset) throws FilerException;
    public byte[] readRecord() throws FilerException;
    public int getRecordSize(int offset);
    
    public void createFile(File filename) throws FilerException;
    public void openFile(File filename) throws FilerException;
    /**
     * FileWriter calls this after setting the batch-closed flag on the header.
     */
    public void writeHeader() throws FilerException;
    
    /**
     * FileWriter writes the returned bytes itself through writeClearBytes.
     */
    public byte[] encrypt(byte[] bytes, String keyFile) throws FilerException;
    public void encryptFile(String filenameIn, String filenameOut, String keyFile) throws FilerException;
    public String decrypt(byte[] bytes, String keyFile) throws FilerException;
    public void decryptFile(String filename, String keyFile) throws FilerException;
    
    public File getFile();
    public long length();
    public FileDescriptor getFD() throws FilerException;
}
