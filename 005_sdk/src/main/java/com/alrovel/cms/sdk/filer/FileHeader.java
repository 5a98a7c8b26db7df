package com.alrovel.cms.sdk.filer;

import com.alrovel.cms.sdk.common.Utils;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 *         <p/>
 *         The file header is LENGTH characters long and laid out as follows:
 *         batchClosed: 20 characters, version: 20 characters, salt:
 *         SALT_LENGTH characters, iterationCount: 20 characters, fileType: 25
 *         characters, formatName: 30 characters, lineLength: 20 characters,
 *         recordDelimiter: 5 characters, fieldDelimiter: 5 characters.
 *         <p/>
 *         All elements are padded with spaces to fill the entire length.
 *         <p/>
 */
public class FileHeader {

	/**
	 * Offsets: batchClosed 0-20, version 20-40, salt 40-60, iterationCount 60-80, fileType 80-105,
	 * formatName 105-135, lineLength 135-155, recordDelimiter 155-160, fieldDelimiter 160-165.
	 * That is 20+20+20+20+25+30+20+5+5 = 165.
	 */
	public static final int LENGTH = 165;
	public static final int SALT_LENGTH = 20;
	// ID elements for header
	private int iterationCount = 2;

	private byte salt[] = null;
	private String version = null;
	private String fileType = null;
	private String formatName = null;
	private boolean batchClosed = false;
	private int lineLength = 0;
	private String fieldDelimiter = null;
	private String recordDelimiter = null;

	public FileHeader() {
		version = null;
		salt = new byte[20];
	}

	@Override
	public boolean equals(Object obj) {
		// Requires the exact class, so a subclass instance never compares equal.
		if (obj == null || !obj.getClass().equals(FileHeader.class)) {
			return false;
		} else {
			FileHeader header = (FileHeader) obj;
			boolean same = true;
			same = same && header.isBatchClosed() == isBatchClosed();
			same = same && isEqual(header.getVersion(), getVersion());
			same = same && isEqual(header.getRecordDelimiter(), getRecordDelimiter());
			same = same && isEqual(header.getFieldDelimiter(), getFieldDelimiter());
			// Compared through the getter, so a null file type equals an empty one.
			same = same && isEqual(header.getFileType(), getFileType());
			same = same && isEqual(header.getFormatName(), getFormatName());
			same = same && header.getIterationCount() == getIterationCount();
			same = same && header.getLineLength() == getLineLength();
			same = same && Arrays.equals(header.getSalt(), getSalt());
			return same;
		}
	}

	private boolean isEqual(Object obj1, Object obj2) {
		if (obj1 == null && obj2 == null) {
			return true;
		} else if (obj1 == null || obj2 == null) {
			return false;
		} else {
			return obj1.equals(obj2);
		}
	}

	public int getHashCode() {
		return 0;
	}

	@Override
	public int hashCode() {
		return getHashCode();
	}

	/**
	 * Returns the number of key-derivation iterations stored in the header.
	 */
	public int getIterationCount() {
		return this.iterationCount;
	}

	/**
	 * Sets the number of key-derivation iterations stored in the header.
	 */
	public void setIterationCount(int iterCount) {
		this.iterationCount = iterCount;
	}

	/**
	 * Returns the salt.
	 */
	public byte[] getSalt() {
		if (salt == null) {
			return null;
		} else {
			// Returns the stored array itself, so a caller's changes show in the header. setSalt,
			// by contrast, stores a copy.
			return salt;
		}
	}

	/**
	 * Sets the salt to a copy of the given bytes.
	 */
	public void setSalt(byte[] saltVal) {
		// The length is taken as given. toString reads only the first 20 characters.
		this.salt = new byte[saltVal.length];
		System.arraycopy(saltVal, 0, this.salt, 0, saltVal.length);
	}

	/**
	 * Returns the file type string, or an empty string if none is set
	 */
	public String getFileType() {
		if (fileType == null)
			return "";
		return fileType;
	}

	/**
	 * Sets the file type string
	 */
	public void setFileType(String fileType) {
		this.fileType = fileType;
	}

	/**
	 * Returns the format name
	 */
	public String getFormatName() {
		return formatName;
	}

	/**
	 * Sets the format name
	 */
	public void setFormatName(String formatName) {
		this.formatName = formatName;
	}

	/**
	 * Returns the version
	 */
	public String getVersion() {
		return version;
	}

	/**
	 * Sets the version
	 */
	public void setVersion(String version) {
		this.version = version;
	}

	/**
	 * Returns the batch closed boolean
	 */
	public boolean isBatchClosed() {
		return batchClosed;
	}

	/**
	 * Sets the batch closed boolean
	 */
	public void setBatchClosed(boolean batchClosed) {
		this.batchClosed = batchClosed;
	}

	/**
	 * Returns the line length
	 */
	public int getLineLength() {
		return lineLength;
	}

	/**
	 * Sets the line length
	 */
	public void setLineLength(int lineLength) {
		this.lineLength = lineLength;
	}

	/**
	 * Returns the field delimiter
	 */
	public String getFieldDelimiter() {
		return fieldDelimiter;
	}

	/**
	 * Sets the field delimiter
	 */
	public void setFieldDelimiter(String delimiter) {
		this.fieldDelimiter = delimiter;
	}

	/**
	 * Returns the record delimiter
	 */
	public String getRecordDelimiter() {
		return recordDelimiter;
	}

	/**
	 * Sets the record delimiter
	 */
	public void setRecordDelimiter(String delimiter) {
		this.recordDelimiter = delimiter;
	}

	@Override
	public String toString() {
		StringBuffer buff = new StringBuffer();
		buff.append(Utils.padRight(batchClosed ? 1L : 0L, ' ', 20));
		buff.append(Utils.padRight(this.version, ' ', 20));
		buff.append((new String(salt, StandardCharsets.ISO_8859_1)).substring(0, 20));
		buff.append(Utils.padRight(iterationCount, ' ', 20));
		buff.append(Utils.padRight(fileType, ' ', 25));
		buff.append(Utils.padRight(formatName, ' ', 30));
		buff.append(Utils.padRight(this.lineLength, ' ', 20));
		buff.append(Utils.padRight(this.recordDelimiter, ' ', 5));
		buff.append(Utils.padRight(this.fieldDelimiter, ' ', 5));
		return buff.toString();
	}

	/**
	 * Covers offsets 0-40. getSuffix covers 60-165, which leaves the 20-byte salt for the caller
	 * to place between them.
	 */
	public String getPrefix() {
		StringBuffer buff = new StringBuffer();
		buff.append(Utils.padRight(batchClosed ? 1L : 0L, ' ', 20));
		buff.append(Utils.padRight(this.version, ' ', 20));
		return buff.toString();
	}

	public String getSuffix() {
		StringBuffer buff = new StringBuffer();
		buff.append(Utils.padRight(iterationCount, ' ', 20));
		buff.append(Utils.padRight(fileType, ' ', 25));
		buff.append(Utils.padRight(formatName, ' ', 30));
		buff.append(Utils.padRight(this.lineLength, ' ', 20));
		buff.append(Utils.padRight(this.recordDelimiter, ' ', 5));
		buff.append(Utils.padRight(this.fieldDelimiter, ' ', 5));
		return buff.toString();
	}

	/**
	 * Constructor to generate the file header from its byte form.
	 */
	public FileHeader(byte[] header) {
		// The input must hold at least 165 characters. The salt bytes are decoded one character
		// per byte, so the string offsets line up with the raw bytes.
		String buffer = new String(header, 0, 40) + new String(header, 40, 20, StandardCharsets.ISO_8859_1)
				+ new String(header, 60, header.length - 60);
		String temp = buffer.substring(0, 20).trim();
		this.batchClosed = temp.equals("1");
		this.version = buffer.substring(20, 40).trim();
		salt = new byte[20];
		// Copies the salt from the raw bytes, so the bytes are kept exactly as stored.
		for (int i = 40; i < 60; i++) {
			salt[i - 40] = header[i];
		}
		temp = buffer.substring(60, 80).trim();
		// A blank or non-numeric count throws NumberFormatException. The same applies to
		// lineLength.
		iterationCount = Integer.parseInt(temp);
		fileType = buffer.substring(80, 105).trim();
		formatName = buffer.substring(105, 135).trim();
		temp = buffer.substring(135, 155).trim();
		this.lineLength = Integer.parseInt(temp);
		// Strips only spaces, unlike trim(), so tab, CR or LF delimiters survive. For example, "\t
		// " gives "\t".
		recordDelimiter = trimSpaces(buffer.substring(155, 160));// to remove
																	// spaces
		fieldDelimiter = trimSpaces(buffer.substring(160, 165));
	}

	private String trimSpaces(String string) {
		while (string.startsWith(" ")) {
			string = string.substring(1);
		}
		while (string.endsWith(" ")) {
			string = string.substring(0, string.length() - 1);
		}
		return string;
	}

	public byte[] toByteArray() {
		byte[] prefix = getPrefix().getBytes();
		byte[] suffix = getSuffix().getBytes();
		byte[] bytes = new byte[prefix.length + 20 + suffix.length];
		System.arraycopy(prefix, 0, bytes, 0, prefix.length);
		System.arraycopy(salt, 0, bytes, prefix.length, 20);
		System.arraycopy(suffix, 0, bytes, prefix.length + 20, suffix.length);
		return bytes;
	}
}
