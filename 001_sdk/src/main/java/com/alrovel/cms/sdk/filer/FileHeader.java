package com.alrovel.cms.sdk.filer;

import com.alrovel.cms.sdk.common.Utils;

import java.util.Arrays;

/**
 * The FileHeader class is used to create, store, and retrieve top header information
 * of the "dummy" added by the Filers during the write and read methods, respectively.
 */
public class FileHeader {
	/**
	 * A header that never receives an iteration count reports 2.
	 */
	private int iterationCount = 2;
	private byte[] salt = null;
	private String version = null;
	private String fileType = null;
	private String formatName = null;
	private boolean batchClosed = false;
	private int lineLength = 0;
	private String fieldDelimiter = null;
	private String recordDelimiter = null;
	
	/**
	 * 165 = 20 closed flag + 20 version + 20 salt + 20 iterations + 25 file type + 30 format + 20
	 * line length + 5 record delimiter + 5 field delimiter.
	 */
	public static final int LENGTH = 165;
	public static final int SALT_LENGTH = 20;

	/**
	 * Constructor.
	 */
	public FileHeader() {
		version = null;
		salt = new byte[SALT_LENGTH];
	}

	@Override
	public boolean equals(Object obj) {
		// Compares the exact class, so a subclass instance is never equal to a FileHeader.
		if (obj == null || !obj.getClass().equals(FileHeader.class)) {
			return false;
		}

		FileHeader header = (FileHeader) obj;

		boolean same = true;

		same = same && header.isBatchClosed() == isBatchClosed();
		same = same && isEqual(header.getVersion(), getVersion());
		same = same && isEqual(header.getRecordDelimiter(), getRecordDelimiter());
		same = same && isEqual(header.getFieldDelimiter(), getFieldDelimiter());
		same = same && isEqual(header.getFileType(), getFileType());
		same = same && isEqual(header.getFormatName(), getFormatName());
		same = same && header.getIterationCount() == getIterationCount();
		same = same && header.getLineLength() == getLineLength();
		same = same && Arrays.equals(header.getSalt(), getSalt());

		return same;
	}

	/**
	 * This method checks for equality of the two passed in objects.
	 * @param obj1 Object
	 * @param obj2 Object
	 * @return boolean
	 */
	private boolean isEqual(Object obj1, Object obj2) {
		if (obj1 == null && obj2 == null) {
			return true;
		}

		if (obj1 != null && obj2 != null) {
			return obj1.equals(obj2);
		} else {
			return false;
		}
	}

	public int getHashCode() {
		return 0;	// hash code is undefined for this class
	}

	@Override
	public int hashCode() {
		return getHashCode();
	}

	/**
	 * Accessor.
	 * @return int
	 */
	public int getIterationCount() {
		return iterationCount;
	}

	/**
	 * Mutator.
	 * @param iterationCount int
	 */
	public void setIterationCount(int iterationCount) {
		this.iterationCount = iterationCount;
	}

	/**
	 * Accessor.
	 * @return byte[]
	 */
	public byte[] getSalt() {
		if (salt == null) {
			return null;
		}

		return salt;
	}

	/**
	 * Mutator.
	 * @param salt byte[]
	 */
	public void setSalt(byte[] salt) {
		// Stores a copy so later changes to the caller's array do not reach the header. A null
		// salt throws NullPointerException.
		this.salt = new byte[salt.length];
		System.arraycopy(salt, 0, this.salt, 0, salt.length);
	}

	/**
	 * Accessor.
	 * @return String
	 */
	public String getFileType() {
		// A null file type reads as "", so equals treats a null type and an empty one as the same.
		if (fileType == null) {
			return "";
		}

		return fileType;
	}

	/**
	 * Mutator.
	 * @param fileType String
	 */
	public void setFileType(String fileType) {
		this.fileType = fileType;
	}

	/**
	 * Accessor.
	 * @return String
	 */
	public String getFormatName() {
		return formatName;
	}

	/**
	 * Mutator.
	 * @param formatName String
	 */
	public void setFormatName(String formatName) {
		this.formatName = formatName;
	}

	/**
	 * Accessor.
	 * @return String
	 */
	public String getVersion() {
		return version;
	}

	/**
	 * Mutator.
	 * @param version String
	 */
	public void setVersion(String version) {
		this.version = version;
	}

	/**
	 * Accessor.
	 * @return boolean
	 */
	public boolean isBatchClosed() {
		return batchClosed;
	}

	/**
	 * Mutator.
	 * @param batchClosed boolean
	 */
	public void setBatchClosed(boolean batchClosed) {
		this.batchClosed = batchClosed;
	}

	/**
	 * Accessor.
	 * @return int
	 */
	public int getLineLength() {
		return lineLength;
	}

	/**
	 * Mutator.
	 * @param lineLength int
	 */
	public void setLineLength(int lineLength) {
		this.lineLength = lineLength;
	}

	/**
	 * Accessor.
	 * @return String
	 */
	public String getFieldDelimiter() {
		return fieldDelimiter;
	}

	/**
	 * Mutator.
	 * @param delimiter String
	 */
	public void setFieldDelimiter(String delimiter) {
		this.fieldDelimiter = delimiter;
	}

	/**
	 * Accessor.
	 * @return String
	 */
	public String getRecordDelimiter() {
		return recordDelimiter;
	}

	/**
	 * Mutator.
	 * @param delimiter String
	 */
	public void setRecordDelimiter(String delimiter) {
		this.recordDelimiter = delimiter;
	}

	/**
	 * This method returns a string representation of this object.
	 * @return String
	 */
	@Override
	public String toString() {
		StringBuilder buff = new StringBuilder();

		// The field widths here must match the offsets read by the byte[] constructor. Changing
		// one width shifts every later field.
		buff.append(Utils.padRight((batchClosed ? 1L : 0L), ' ', 20));
		buff.append(Utils.padRight(version, ' ', 20));
		// The salt goes through the platform charset, and substring fails if the decoded text is
		// shorter than 20 characters.
		buff.append(new String(salt).substring(0, SALT_LENGTH));
		buff.append(Utils.padRight(iterationCount, ' ', 20));
		buff.append(Utils.padRight(fileType, ' ', 25));
		buff.append(Utils.padRight(formatName, ' ', 30));
		buff.append(Utils.padRight(lineLength, ' ', 20));
		buff.append(Utils.padRight(recordDelimiter, ' ', 5));
		buff.append(Utils.padRight(fieldDelimiter, ' ', 5));

		return buff.toString();
	}

	/**
	 * This method returns the part of the header that precedes the salt.
	 * @return String
	 */
	public String getPrefix() {
		// The prefix plus the 20 salt bytes plus the suffix gives the same layout as toString.
		StringBuilder buff = new StringBuilder();

		buff.append(Utils.padRight((batchClosed ? 1L : 0L), ' ', 20));
		buff.append(Utils.padRight(version, ' ', 20));

		return buff.toString();
	}

	/**
	 * This method returns the part of the header that follows the salt.  See getPrefix().
	 * @return String
	 */
	public String getSuffix() {
		StringBuilder buff = new StringBuilder();

		buff.append(Utils.padRight(iterationCount, ' ', 20));
		buff.append(Utils.padRight(fileType, ' ', 25));
		buff.append(Utils.padRight(formatName, ' ', 30));
		buff.append(Utils.padRight(lineLength, ' ', 20));
		buff.append(Utils.padRight(recordDelimiter, ' ', 5));
		buff.append(Utils.padRight(fieldDelimiter, ' ', 5));

		return buff.toString();
	}

	/**
	 * Constructor used during read of file header.
	 * @param header byte[]
	 */
	public FileHeader(byte[] header) {
		// The input needs at least 165 bytes, or substring throws. Non-numeric iteration or
		// line-length text throws NumberFormatException. The offsets assume each byte decodes to
		// one character.
		String buffer = new String(header);
		String temp = buffer.substring(0, 20).trim();

		batchClosed = temp.equals("1");
		version = buffer.substring(20, 40).trim();

		salt = new byte[SALT_LENGTH];
		// The salt is copied from the raw bytes, not the decoded string, so its bytes survive any
		// charset decoding.
		for (int i = 40; i < 60; i++) {
			salt[i - 40] = header[i];
		}

		temp = buffer.substring(60, 80).trim();
		iterationCount = Integer.parseInt(temp);

		fileType = buffer.substring(80, 105).trim();
		formatName  = buffer.substring(105, 135).trim();
		temp = buffer.substring(135, 155).trim();
		lineLength  = Integer.parseInt(temp);

		// Only spaces are stripped, unlike trim(). A tab, CR or LF delimiter therefore survives
		// the round trip.
		recordDelimiter = trimSpaces(buffer.substring(155, 160));
		fieldDelimiter = trimSpaces(buffer.substring(160, 165));
	}

	private String trimSpaces(String string) {
		String text = string;

		while (text.startsWith(" ")) {
			text = text.substring(1);
		}

		while (text.endsWith(" ")) {
			text = text.substring(0, text.length() - 1);
		}

		return text;
	}

	/**
	 * This method returns a byte array representation of this object.
	 * @return byte[]
	 */
	public byte[] toByteArray() {
		// Encoded with the platform default charset, matching the decoding in the byte[]
		// constructor on the same platform.
		return toString().getBytes();
	}
}
