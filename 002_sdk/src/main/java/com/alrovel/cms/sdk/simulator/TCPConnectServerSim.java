/*
 * Simulates a TCP server that answers each incoming request by echoing it back with some fields
 * rewritten, so clients can be tested without a real backend. The base class runs the connection
 * loop and calls getMessageSize to frame each request, then translateData to build the reply.
 * translateData copies a 22-byte order ID out of the request, and fills an 84-byte response header
 * when the request is long enough. It then builds a length-prefixed reply from configured data or
 * the request itself, and puts the order ID back at the same payload offset. A static counter
 * gives each header a rotating last digit.
 */
package com.alrovel.cms.sdk.simulator;

import com.alrovel.cms.sdk.comm.ClientInfo;
import com.alrovel.cms.sdk.comm.CommException;
import com.alrovel.cms.sdk.comm.CommUtils;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.ByteBuffer;

public class TCPConnectServerSim extends SimServerBase 
{
	/**
	 * Byte offset of the order ID in the request; the reply carries it at the same payload offset,
	 * which is buffer index 8 after the 4-byte length prefix.
	 */
	private static final int ORDER_ID_POS = 4;
	private static final int ORDER_ID_LEN = 22;

	public static void main(String[] args) 
	{
		Main(TCPConnectServerSim.class, args);
	}

	protected TCPConnectServerSim() throws FileNotFoundException, Exception {
		super();
		
		// Missing configuration is only logged; construction still goes on to serve requests.
		if (this.getConfigCount() == 0)
			logger.error("No Configuration Entries Found");

		// The hook reports throughput when the JVM exits, since processLoop is entered from this
		// constructor.
		Runtime.getRuntime().addShutdownHook(new Thread() {
			public void run() {
				reportTransPerSec();
			}
		});
		
		// loop infinitely for incoming connections
		processLoop();
		
		
	}

	@Override
	protected int getMessageSize(ClientInfo clientInfo, int soTimeoutValue, int recvInterval)
			throws CommException, IOException {
	
		int retval = 0;
		
		// Framing is delegated entirely to CommUtils; this simulator adds no size logic of its
		// own.
		retval = CommUtils.getSLMMessageSize(clientInfo, soTimeoutValue, recvInterval);

		return retval;
	}
	
	
	
	
	
	
	
	
	@Override
	protected ByteBuffer translateData(SimData.ConfigEntry configData, ByteBuffer recvBuf) 
	{
		byte[] orderID = new byte[ORDER_ID_LEN];
		
		byte[] inbytes = recvBuf.array();
		
		// 26 is ORDER_ID_POS plus ORDER_ID_LEN, the shortest request that holds the whole order
		// ID; the later copy-back checks the same bound.
		if(inbytes.length >= 26) {
			int i = 0, j = ORDER_ID_POS;
			while(i < orderID.length) {
				orderID[i] = inbytes[j];
				i++; j++;
			}
		}
		
		ByteBuffer retval = null;
		
		int outlen = 0;
		
			
		// Builds the reply header over request bytes 26 to 82: the fields read at request offsets
		// 26, 28, 47 and 61 are placed at 67, 44, 63 and 71, and unset positions stay spaces.
		if (inbytes.length > 84 ) {
			// build the response header fields from the request and copy them back into it
			byte[] respstart = new byte[84];
            setdata(respstart, 0, (byte)' ', respstart.length);

			copydata(respstart,67,inbytes,26,2);
			copydata(respstart,44,inbytes,28,19);
			copydata(respstart,63,inbytes,47,4);
			copydata(respstart,71,inbytes,61,12);
			
			inbytes[0] = (byte)84;
			// Bytes 26 to 28 become "100" after the '1' overwrite.
			setdata(respstart,26,(byte)'0',3);
			respstart[26] = (byte)'1';
			setdata(respstart,35,(byte)'0',6);
			// The counter cycles 0 to 9 and is static, so the digit at byte 40 advances across all
			// requests, e.g. the eleventh reply gets '0' again.
			if(authCodeIncrementer>= 10){authCodeIncrementer = 0;}
			
			respstart[40] = (byte)('0'+authCodeIncrementer++);
			
			// Only 57 bytes (26 to 82) are written back, so request bytes 83 and beyond are kept.
			copydata(inbytes, 26,respstart,26,57);

		}
		 int newbufLen = 0;
		 

					
					// A position of zero or less means the whole reply is replaced; otherwise the
					// configured data is spliced into the request.
					if (configData.getResponsePosition() <= 0) {
						byte[] data = configData.getResponseData();
						
						if(data == null) {
							// This copies the full backing array, not just the bytes received so
							// far.
							data = new byte[inbytes.length];
							for(int i = 0; i < inbytes.length; i++) {
								data[i] = inbytes[i];
							}
						}
						
						outlen = data.length;
						// A carriage return (13) is appended when missing, and outlen counts it.
						if (data[data.length - 1] != 13)
							outlen++;
						newbufLen = outlen + CommUtils.INTSIZE;					

						retval = ByteBuffer.allocate(newbufLen);
						retval.putInt(outlen);
						retval.put(data);
						if (data[data.length - 1] != 13)
							retval.put((byte) 13);						
						
						
					} else {

						// Positions are 1-based; e.g. position 5, 3 data bytes and a 10-byte
						// request give request bytes 0 to 3, the data, then request bytes 7 to 9.
						int offset = configData.getResponsePosition() - 1;

						// flip limits reading to the bytes actually received, starting from index
						// 0.
						recvBuf.flip();
						outlen = offset + configData.getResponseData().length < recvBuf.remaining() ? recvBuf.remaining() : offset + configData.getResponseData().length;
						newbufLen = outlen + CommUtils.INTSIZE;
						retval = ByteBuffer.allocate(newbufLen);
						retval.putInt(outlen);

						for (int j = 0; j < offset; j++)
							retval.put(recvBuf.hasRemaining() ? recvBuf.get() : (byte) 0);

						retval.put(configData.getResponseData(), 0, configData.getResponseData().length);

						for (int k = 0; k < configData.getResponseData().length && recvBuf.hasRemaining(); k++)
							recvBuf.get();

						// Any request bytes left after the overwritten span fill the rest of the
						// reply.
						if (retval.remaining() > 0)
							retval.put(recvBuf);
					}

		byte[] outbytes = retval.array();
		
		if(inbytes.length >= 26 && outbytes.length >= 30) {
			int i = 0, j = 8;//order id in response
			while(i < orderID.length) {
				outbytes[j] = orderID[i];
				i++; j++;
			}
		}
		
		// Flipping lets the caller read from the length prefix onward.
		retval.flip();
	
	
		// delay response if set
		if (getResponseDelayMSecs() > 0) 
		{
			try { Thread.sleep(getResponseDelayMSecs()); } catch (InterruptedException e) {}
		}

		incrementResponseCount();

		return (retval);
	
		}

private static int authCodeIncrementer = 0;

/**
 * No bounds checks: an index past either array end throws ArrayIndexOutOfBoundsException.
 */
private void copydata(byte[] toBuffer, int toIndex, byte[] fromBuffer,int fromIndex,int len) {
	for (int i=0;i<len;i++) {
		toBuffer[toIndex++] = fromBuffer[fromIndex++];
	}
}

private void setdata(byte[] toBuffer, int toIndex,byte value,int len) {
    for(int i = 0; i < len; i++)
    	toBuffer[toIndex++] = value;
}
}
