package com.alrovel.cms.sdk.common;

/**
 * A fixed-size byte window that keeps only the last limit bytes added. With limit 3, adding
 * "abcde" leaves "cde".
 */
public class CircularBuffer {

	private byte[] data = null;
	/**
	 * Index of the oldest byte held.
	 */
	private int start = 0;
	private int count = 0;

	/**
	 * Constructor
	 * @param limit the number of bytes kept, at least 1
	 */
	public CircularBuffer(int limit) {
		data = new byte[limit];
	}

	public int getLimit() {
		return data.length;
	}

	/**
	 * Add one byte. When the buffer is full the oldest byte is dropped.
	 * @param b the byte
	 */
	public void add(byte b) {
		if (count < data.length) {
			data[(start + count) % data.length] = b;
			count++;
		} else {
			data[start] = b;
			start = (start + 1) % data.length;
		}
	}

	/**
	 * Add the bytes in order, so a longer array leaves only its tail.
	 * @param bytes the bytes
	 */
	public void add(byte[] bytes) {
		for (int i = 0; i < bytes.length; i++) {
			add(bytes[i]);
		}
	}

	/**
	 * Return a copy of the bytes held, oldest first. It is shorter than the limit until the
	 * buffer has filled.
	 * @return the bytes
	 */
	public byte[] get() {
		byte[] retval = new byte[count];
		for (int i = 0; i < count; i++) {
			retval[i] = data[(start + i) % data.length];
		}
		return retval;
	}
}
