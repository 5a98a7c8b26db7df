package com.alrovel.cms.sdk.comm;

import java.io.IOException;
import java.net.SocketException;
import java.nio.ByteBuffer;
import java.nio.channels.ClosedChannelException;
import java.nio.channels.SelectableChannel;

/**
 * Defines the methods used to handle channels under the Multi-Thread Wrapper 
 * framework
 */
public interface SelectableChannelWrapperIF
{
	/**
	 * Should return a reference to the lower-layer object, or itself if 
	 * that's where the methods are defined.
	 * 
	 * @return best implementing object in the channel class family for further operations
	 */
		public SelectableChannelWrapperIF getChannelWrapper();

	/**
	 * Indicates whether the channel is connected.
	 * 
	 * @return true if connected
	 * 
	 * @throws Exception if the socket channel can't be referenced
	 */
		public boolean isConnected() 
		 throws Exception;
		
	/**
	 * Indicates whether the channel is open.
	 * 
	 * @return true if open
	 * 
	 * @throws Exception if the socket channel can't be referenced
	 */
		public boolean isOpen() 
		 throws Exception;
	
	/**
	 * Indicates whether the channel is in blocking mode.
	 * 
	 * @return whether channel is set to blocking mode
	 * 
	 * @throws CommException if the channel isn't open
	 * @throws Exception if the value can't be referenced
	 */
		public boolean isBlocking() 
		 throws CommException, Exception;
	
	/**
	 * Sets blocking behavior, so that a calling application layer's
	 * reading and writing attempts don't overlap/conflict with those
	 * from a watcher thread.
	 * 
	 * @param block enables blocking mode if flag is true, non-blocking otherwise
	 * 
	 * @throws IOException if value can't be set
	 * @throws CommException if the channel isn't open
	 * @throws Exception if the value can't be referenced
	 */
		public void configureBlocking(boolean block) 
		 throws IOException, CommException, Exception;

	/**
	 * Closes the channel.
	 * 
	 * @throws IOException if the channel can't be closed
	 * @throws Exception if the value can't be referenced
	 */
		public void close() 
		 throws IOException, Exception;

	/**
	 * Registers the current channel with the provided selector, allowing
	 * use of the select method to get notifications when the indicated
	 * interest event occurs. Example -- to wait for incoming data 
	 * on a connection
	 *
	 * @param sel		the selector to register with this channel
	 * @param ops		bitmap indicating which event this channel 
	 * 					should be notified of, using the same values 
	 * 					as java.nio.channels.SelectionKey.
	 * 
	 * @return selection key for the channel/selector pair
	 * 
	 * @throws ClosedChannelException if the channel is closed
	 * @throws InstantiationException if the selection key couldn't be created
	 * @throws IllegalAccessException if the selection key couldn't be created 
	 * @throws ClassNotFoundException if the selection key couldn't be created
	 * @throws Exception if the selector can't be registered
	 */
		public SelectionKeyWrapper register(SelectorWrapper sel, int ops) 
		 throws ClosedChannelException, InstantiationException, 
			 	IllegalAccessException, ClassNotFoundException, Exception;
	
	/**
	 * Uses the current channel to try to read bytes, if the channel is open
	 * and in a read mode. 
	 * 
	 * @param buff	buffer to write data from the channel into
	 * 
	 * @return tally of bytes that were added to the buffer
	 * 
	 * @throws IOException if comms layer fails
	 * @throws CommException if channel is not open and readable
	 * @throws Exception if the channel can't be referenced
	 */
		public int read(ByteBuffer buff) 
		 throws IOException, CommException, Exception;

	/**
	 * Uses the current channel to try to write bytes, if the channel is open
	 * and in a write mode. 
	 * 
	 * @param buff	buffer containing the data that should be sent by the channel
	 * 
	 * @return tally of bytes that were written from the buffer
	 * 
	 * @throws IOException if comms layer fails
	 * @throws CommException if channel is not open and writeable
	 * @throws Exception if the channel can't be referenced
	 */
		public int write(ByteBuffer buff) 
		 throws IOException, CommException, Exception;

	/**
	 * Retrieves the current SoLinger time, the amount of time (in seconds)
	 * the operating system will continue trying to send data after this 
	 * socket is closed.
	 * 
	 * @throws SocketException if unable to do the operation
	 * @throws CommException if unable to initialize the socket
	 * @throws Exception if the socket can't be referenced
	 */
		public int getSoLinger() 
		 throws SocketException, CommException, Exception;

	/**
	 * Sets the SoLinger time, the amount of time, in seconds, 
	 * the operating system will continue trying to send data after this 
	 * socket is closed.
	 * 
	 * @param turnOn - enables/disables SoLinger functionality	 
	 * @param value - the timeout value for the socket
	 * 
	 * @throws SocketException if unable to do the operation
	 * @throws CommException if an invalid timeout value is provided
	 * @throws Exception if an unexpected error occurs
	 */
		public void setSoLinger(boolean turnOn, int value) 
		 throws SocketException, CommException, Exception;

	/**
	 * Shuts down the current socket channel's Input stream, stops any 
	 * I/O operations from the peer
	 * 
	 * @throws CommException if can't shutdown input
	 * @throws IOException if can't shutdown input
	 * @throws Exception if can't be referenced
	 */
		public void shutdownInput() 
		 throws CommException, IOException, Exception;

	/**
	 * Shuts down the Output stream, and sends a FIN message to the peer 
	 * 
	 * @throws CommException if can't shutdown output
	 * @throws IOException if can't shutdown output
	 * @throws Exception if the value can't be referenced
	 */
		public void shutdownOutput() 
		 throws CommException, IOException, Exception;

	/**
	 * Used to get the port associated with the channel.
	 * 
	 * @throws CommException when the socket is not open
	 * @throws Exception when the socket is not open
	 */
		public int getLocalPort() 
		 throws CommException, Exception;

	/**
	 * Retrieves the actual, platform-specific object; useful when the object
	 * was "created" in a context different from the one being used.
	 * 
	 * @return appropriate class instance
	 */
		public SelectableChannel channel();
}
