package com.alrovel.cms.sdk.common;

import java.util.BitSet;

/**
 * Bit Set representing the ISO bitmaps
 */
public class PNSBitSet extends BitSet
{
	private static final long serialVersionUID = 5433166028664370096L;
	
	/**
	 * Each bitmap holds 64 bits (8 bytes); bits 65..128 go to the secondary bitmap, higher ones to
	 * the tertiary.
	 */
	private static final int numBits = 64;
	
	/**
	 * Bits live in this field, not in the inherited BitSet; only get(int) and set(int) are
	 * redirected here, so other inherited BitSet methods do not see these bits.
	 */
	private BitSet ba = new BitSet(numBits);
	
	private PNSBitSet secondaryBitmap = null;
	private boolean allowSecondaryBitmap = true;
	
	private PNSBitSet tertiaryBitmap = null;
	
	
	/**
	 * Default constructor
	 */
	public PNSBitSet()
	{
	}

	/**
	 * Constructor taking an iso bitmap as an array of bytes.
	 *  Used for the secondary bitmap
	 */
	public PNSBitSet(byte[] values, int offset, int length) throws Exception
	{
		// At most 8 bytes, since 8 * 8 = 64 bits.
		if (length * 8 > PNSBitSet.numBits)
			throw new Exception(" length is too long");
		
		byte[] holder = new byte[length];
		// Must copy this array
		for (int i = 0; i < length; i++)
		{
			// offset + length must lie within values.
			holder[i] = values[i + offset];
		}
		// Bits are only set, never cleared.
		isoBitMapToBitSet(holder);
	}
	
	/**
	 * Add secondary bitmap
	 */
	public void addSecondaryBitmap(byte[] values, int offset, int length) throws Exception
	{
		secondaryBitmap = new PNSBitSet(values, offset, length);
	}
	
	/**
	 * Return number of bits in this bitmap
	 * @return
	 */
	public static int getNumberOfBits()
	{
		return numBits;
	}
	
	/**
	 * Return whether we are allowed to use a secondary bitmap
	 * @return
	 */
	public boolean allowSecondaryBitmap()
	{
		return this.allowSecondaryBitmap;
	}
	
	/**
	 * Set whether we are allowed to use a secondary bitmap
	 */
	public void setAllowSecondaryBitmap(boolean value)
	{
		this.allowSecondaryBitmap = value;
	}
	

	/**
	 * Test whether bit is set
	 */
	public boolean get(int bitIndex)
	{
		// Bits are numbered from 1; bit 70 reads secondary bit 6, and bit 64 stays in the primary.
		if (secondaryBitmap != null &&
				(bitIndex > PNSBitSet.numBits && bitIndex <= PNSBitSet.numBits * 2))
			return secondaryBitmap.get(bitIndex - PNSBitSet.numBits);
		else if (tertiaryBitmap != null && bitIndex > PNSBitSet.numBits * 2)
			return tertiaryBitmap.get(bitIndex - (PNSBitSet.numBits * 2));
		
		// Get element data...count starts at one, offset 0
		return ba.get(bitIndex - 1);
	}

	/**
	 * Set bit index
	 */
	public void set(int bitIndex)
	{
		// Nested bitmaps have this flag off, so every index they get goes straight to their own
		// bits, at index - 1.
		if (allowSecondaryBitmap && (bitIndex > PNSBitSet.numBits && bitIndex <= (PNSBitSet.numBits * 2)))
		{
			if (secondaryBitmap == null)
			{
				secondaryBitmap = new PNSBitSet();
				secondaryBitmap.allowSecondaryBitmap = false;
			}
			// Bit 65 becomes secondary bit 1. ISO bit 1, at offset 0 in ba, flags that a secondary
			// bitmap follows.
			secondaryBitmap.set(bitIndex - PNSBitSet.numBits);
			// Also need to set primary bitmap bit one on to show we have second bitmap
			ba.set(0, true);
		}
		else if (allowSecondaryBitmap && bitIndex > PNSBitSet.numBits * 2)
		{
			if (tertiaryBitmap == null)
			{
				tertiaryBitmap = new PNSBitSet();
				tertiaryBitmap.allowSecondaryBitmap = false;
			}
			tertiaryBitmap.set(bitIndex - (PNSBitSet.numBits * 2));
			if (secondaryBitmap == null)
			{
				secondaryBitmap = new PNSBitSet();
				secondaryBitmap.allowSecondaryBitmap = false;
			}
			// Also need to set bit one in secondary bitmap set to show we have third bitmap
			secondaryBitmap.set(1);
			// And primary bitmap bit one to show we have second bitmap
			ba.set(0, true);
		}
		else
			ba.set(bitIndex - 1, true);
	}
	

	/**
	 * Return string containing set bits
	 */
	public String toString()
	{
		StringBuilder retval = new StringBuilder();
		boolean firstOne = true; 
		
		retval.append('{');
	
		// Bits are listed up to the end of the last bitmap present; with no secondary bitmap the
		// range ends at the primary's highest set bit.
		int last = tertiaryBitmap != null ? PNSBitSet.numBits * 3
				: (secondaryBitmap != null ? PNSBitSet.numBits * 2 : ba.length());
		for (int i = 1; i <= last; i++)
		{
			if (this.get(i))
			{
				if (firstOne == false)
				{
					retval.append(',');
					retval.append(' ');
				}
				else 
					firstOne = false;
				
				retval.append(i);
		}
		}
	
		retval.append('}');
		return retval.toString();
	}

	/**
	 * Return the bitmap as upper case hex digits,
	 * followed by the secondary bitmap if there is one
	 */
	public String bitSetToIsoHex() throws Exception
	{
		StringBuilder retval = new StringBuilder();
		
		// Go by four because a hex digit is a nibble unit
		for (int i = 0; i < PNSBitSet.numBits; i += 4)
		{
			// makeNibble puts the group's first bit in the low bit, and reverseNibble moves it
			// high. With only bit 1 set the hex is "8000000000000000".
			byte holder = makeNibble(i);
			
			byte reverse = reverseNibble(holder);
			retval.append(PNSBitSet.valueToHexChar(reverse));
		}
		
		// valueToHexChar yields lowercase digits.
		String result = retval.toString().toUpperCase();
		
		if (secondaryBitmap != null)
			result = result + secondaryBitmap.bitSetToIsoHex();
		
		return result;
	}
	
	/**
	 * Return the bitmap as bytes, followed by the
	 * secondary and tertiary bitmaps if present
	 */
	public byte[] bitSetToBytes()
	{
		// Bit 8j+1 becomes the most significant bit of byte j; bits 1 and 8 give 0x81.
		byte[] retval = new byte[8];

		int j = 0;
		for (int i = 0; i < PNSBitSet.numBits; j++, i += 8)
		{
			byte holder = makeReverseByte(i);
			retval[j] = holder;
		}
		ByteArrayBuilder list;

		if (secondaryBitmap == null)
			return retval;
		// Primary, then secondary, then tertiary, 8 bytes each: up to 24 bytes.
		list = new ByteArrayBuilder(retval);
		list.append(secondaryBitmap.bitSetToBytes());

		if (tertiaryBitmap != null)
		{
			list.append(tertiaryBitmap.bitSetToBytes());
		}

		return list.getBytes();
	}

	/**
	 * Make a byte from eight bits starting at index,
	 * first bit becoming the most significant
	 */
	private byte makeReverseByte(int index)
	{
		byte retval = 0x00;
		if (index < ba.length() && ba.get(index++))
			retval = (byte) (retval | 0x80);
		if (index < ba.length() && ba.get(index++))
			retval = (byte) (retval | 0x40);
		if (index < ba.length() && ba.get(index++))
			retval = (byte) (retval | 0x20);
		if (index < ba.length() && ba.get(index++))
			retval = (byte) (retval | 0x10);
		if (index < ba.length() && ba.get(index++))
			retval = (byte) (retval | 0x8);
		if (index < ba.length() && ba.get(index++))
			retval = (byte) (retval | 0x4);
		if (index < ba.length() && ba.get(index++))
			retval = (byte) (retval | 0x2);
		if (index < ba.length() && ba.get(index++))
			retval = (byte) (retval | 0x1);

		return retval;
	}

	/**
	 * Make a nibble for this part of the bitmap
	 */
	public byte makeNibble(int index)
	{
		byte retval = 0x0;
	
		if (index < ba.length() && ba.get(index++))
			retval = (byte) (retval | 0x1);
	
		if (index < ba.length() && ba.get(index++))
			retval = (byte) (retval | 0x2);
	
		if (index < ba.length() && ba.get(index++))
			retval = (byte) (retval | 0x4);
	
		if (index < ba.length() && ba.get(index++))
			retval = (byte) (retval | 0x8);
	
		return retval;
	}
	
	/**
	 * Take an iso bitmap as an array of bytes
	 * and put bits into appropriate place
	 */
	public void isoBitMapToBitSet(byte[] values)
	{
		for (int i = 0; i < values.length; i++)
		{
			byte holder = values[i];
			
			// This reverses makeReverseByte: bit 0x80 of byte i sets offset 8i, ISO bit 8i+1, so
			// 0x40 in byte 0 sets ISO bit 2.
			if ((holder & 0x1) == 0x1)
				ba.set(i * 8 + 8 - 1, true);
			if ((holder & 0x2) == 0x2)
				ba.set(i * 8 + 8 - 2, true);
			if ((holder & 0x4) == 0x4)
				ba.set(i * 8 + 8 - 3, true);
			if ((holder & 0x8) == 0x8)
				ba.set(i * 8 + 8 - 4, true);
			
			if ((holder & 0x10) == 0x10)
				ba.set(i * 8 + 8 - 5, true);
			if ((holder & 0x20) == 0x20)
				ba.set(i * 8 + 8 - 6, true);
			if ((holder & 0x40) == 0x40)
				ba.set(i * 8 + 8 - 7, true);
			if ((holder & 0x80) == 0x80)
				ba.set(i * 8 + 8 - 8, true);
		}
	}
	

	
	/**
	 * Reverse the nibble so that MSB is first bit in nibble
	 * @param val
	 * @return
	 */
	public static byte reverseNibble(byte val)
	{
		// Mirrors the four bits: 0x1 gives 0x8, 0x3 gives 0xC.
		byte retval = 0x0;
		
		if ((val & 0x1) == 0x1)
			retval  = (byte)(retval | 0x8);
		
		if ((val & 0x2) == 0x2)
			retval  = (byte)(retval | 0x4);
	
		if ((val & 0x4) == 0x4)
			retval  = (byte)(retval | 0x2);
	
		if ((val & 0x8) == 0x8)
			retval  = (byte)(retval | 0x1);
		
		return retval;
	}


	public static char valueToHexChar(byte val) throws Exception
	{
		char retval = '0';
	    
	    // Only 0 to 15 map to a digit; any other value throws.
	    switch(val)
	    {
	        case 0: 
	            retval = '0';
	            break;
	        case 1: 
	            retval = '1';
	            break;
	        case 2:   
	            retval = '2';
	            break;
	        case 3:   
	            retval = '3';
	            break;
	        case 4:   
	            retval = '4';
	            break;
	        case 5:   
	            retval = '5';
	            break;
	        case 6:   
	            retval = '6';
	            break;
	        case 7:   
	            retval = '7';
	            break;
	        case 8:   
	            retval = '8';
	            break;
	        case 9:   
	            retval = '9';
	            break;
	        case 0xa:   
	            retval = 'a';
	            break;
	        case 0xb:   
	            retval = 'b';
	            break;
	        case 0xc:   
	            retval = 'c';
	            break;
	        case 0xd:   
	            retval = 'd';
	            break;
	        case 0xe:   
	            retval = 'e';
	            break;
	        case 0xf:   
	            retval = 'f';
	            break;
	        default:
	        	throw new Exception("Value: " + val + " not a hex digit");
	    }
	    
	    return retval;
	}

}
