package com.alrovel.cms.sdk.filer;

import com.alrovel.cms.sdk.framework.exceptions.DispatcherException;

import java.io.File;

/**
 * This interface provides method signatures for classes that convert input files of one
 * FileReaderIF format to fixed-format Order files expected by Dispatcher.
 */
public interface FileConverterIF {
	/**
	 * This method converts the <i>inputName</i> file of the given format.
	 * @param format FileReader format of input file
	 * @param inputName Name of the input file.
	 * @throws FilerException
	 */
	public void convertTo(FileReaderIF format, String inputName) throws FilerException;

	/**
	 * This method converts from a <i>fileNum</i> field in the <i>inputFile</i> csv file
	 * to a <i>fileNum</i> field in the <i>outputFile</i> delimited file.
	 * @param format FileReader format of input file
	 * @param inputFile Input file object.
	 * @param outputFile Path to output file.
	 * @throws FilerException
	 */
	public void convertTo(FileReaderIF format, File inputFile, File outputFile) throws FilerException;

	/**
	 * This method converts from a text <i>fileNum</i> field in the <i>inputFile</i> csv file
	 * to a <i>fileNum</i> field in the <i>outputFile</i> delimited file.
	 * @param format FileReader format of input file
	 * @param inputFile Input text file object.
	 * @param outputFile Path to output file.
	 * @throws FilerException
	 */
	public void convertTextFileTo(FileReaderIF format, File inputFile, File outputFile) throws FilerException;
	
	/**
	 * Convert from a fixed length order file into a csv order file.
	 * @param inputFile The fixed length file to convert
	 * @param outputFile The output file
	 * @throws FilerException Any filer or i/o exception that occurs while reading or writing files
	 * @throws DispatcherException Any dispatcher exception that occurs during the conversion process 
	 */
	public void convertFrom(String inputFile, String outputFile) throws FilerException, DispatcherException;
	
	/**
	 * Convert from a fixed length order file into a csv order file.
	 * @param inputFileParam The fixed length file to convert
	 * @param inputFormat The input file format
	 * @param outputFormat The output file format
	 * @throws FilerException Any filer or i/o exception that occurs while reading or writing files
	 * @throws DispatcherException Any dispatcher exception that occurs during the conversion process
	 */
	public void convertFrom(File inputFileParam, File inputFormat, File outputFormat) throws FilerException, DispatcherException;
	
	/**
	 * Convert from a fixed length order file into a csv order file.
	 * @param inputFileParam The fixed length file to convert
	 * @param inputFile The input file
	 * @param outputFile The output file
	 * @param deleteOnExit boolean
	 * @throws FilerException Any filer or i/o exception that occurs while reading or writing files
	 * @throws DispatcherException Any dispatcher exception that occurs during the conversion process
	 */
	public void convertFrom(File inputFileParam, File inputFile, File outputFile, boolean deleteOnExit)
			throws FilerException, DispatcherException;
	
	/**
	 * Convert from a fixed length error file into a csv format.
	 * @param errFile The fixed length file to convert
	 * @return errFile The result file name
	 * @throws FilerException Any filer or i/o exception that occurs while reading or writing files
	 * @throws DispatcherException Any dispatcher exception that occurs during the conversion process 
	 */
	public String convertErrorFrom(String errFile) throws FilerException, DispatcherException;

	/**
	 * Convert from a fixed length error file into a csv format.
	 * @param inputFile The fixed length file to convert
	 * @param outputFile The exception file
	 * @return errFile The result file
	 * @throws FilerException Any filer or i/o exception that occurs while reading or writing files
	 * @throws DispatcherException Any dispatcher exception that occurs during the conversion process 
	 */
	public String convertErrorFrom(File inputFile, File outputFile) throws FilerException, DispatcherException;
}
