package com.alrovel.cms.sdk.comm;

import com.alrovel.cms.sdk.common.WrapperFactory;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.SocketException;
import java.nio.ByteBuffer;
import java.nio.channels.ClosedChannelException;
import java.nio.channels.SelectableChannel;
import java.nio.channels.Selector;
import java.nio.channels.ServerSocketChannel;
import java.nio.channels.SocketChannel;

/**
 * Objects with this class type act as wrappers around a ServerSocketChannel,
 * which is used as a listener by a host. Accepted connections are returned
 * as SocketChannel wrappers.
 */
public class ServerSocketChannelWrapper implements SelectableChannelWrapperIF
{
	/**
	 * Reference to the actual, platform-specific service home
	 */
	private ServerSocketChannel channel = null;
	
	/**
	 * Reference to the factory object used to create wrapper objects.
	 */
	protected static WrapperFactory factory = new WrapperFactory(ServerSocketChannelWrapper.class);
	
	/**
	 * Method used to retrieve and prepare an object of this class type.
	 *
	 * @return the next generic object
	 * 
	 * @throws InstantiationException if object wrapper construction fails
	 * @throws IllegalAccessException if class definition can't be accessed
	 * @throws ClassNotFoundException if class type is invalid
	 */
		public static ServerSocketChannelWrapper getInstance() 
		 throws InstantiationException, IllegalAccessException, 
		 		ClassNotFoundException
		{
			// The returned wrapper holds no channel. Call open or setChannel next, or the guarded
			// methods throw CommException.
			return (ServerSocketChannelWrapper)factory.getInstance();
		}
	
	/**
	 * Method used to set the class to be instantiated for every getInstance request. Allows 
	 * application layers to register a stub class for use in test scenarios.
	 *
	 * @param stubClass class to spawn as every generic object
	 * 
	 * @throws Exception if class indicated isn't an extension of this object's class type
	 */
		public static void setStubClass(Class<? extends ServerSocketChannelWrapper> stubClass) 
		 throws Exception
		{
			factory.setStubClass(stubClass);
		}
	
	/**
	 * Alternate way to retrieve an object of this class type, wrapping the
	 * indicated channel.
	 *
	 * @param realChannel channel to wrap
	 * 
	 * @return the next object
	 * 
	 * @throws InstantiationException if object wrapper construction fails
	 * @throws IllegalAccessException if class definition can't be accessed
	 * @throws ClassNotFoundException if class type is invalid
	 */
		public static ServerSocketChannelWrapper getInstance(ServerSocketChannel realChannel) 
		 throws InstantiationException, IllegalAccessException, 
		 		ClassNotFoundException
		{
			ServerSocketChannelWrapper retval = 
				(ServerSocketChannelWrapper)factory.getInstance();
			
			// Sets the private field directly, which also works when the factory returns a stub
			// subclass.
			retval.channel = realChannel;
			
			return retval;
		}
	
	/**
	 * Retrieves the key representing this channel's registration with the
	 * indicated selector.
	 * 
	 * @param sel selector to look up
	 * 
	 * @return the current selection key
	 * 
	 * @throws CommException if channel is not open
	 * @throws IOException  if underlying library call fails
	 * @throws ClassNotFoundException if the key wrapper class is not found
	 * @throws IllegalAccessException if key wrapper creation is not allowed
	 * @throws InstantiationException if key wrapper can't be instantiated
	 * @throws Exception if unable to acquire the next wrapper instance
	 */
		public SelectionKeyWrapper keyFor(SelectorWrapper sel) 
		 throws CommException, IOException, InstantiationException, 
		 		IllegalAccessException, ClassNotFoundException, Exception
		{
			// The key wrapper is obtained before the channel check. Its key is null when the
			// channel is not registered with this selector.
			SelectionKeyWrapper retval = SelectionKeyWrapper.getInstance();
			
			if (channel == null)
				throw new CommException(CommIF.Error.INITIALIZATION_FAILURE,
						"channel is not open");
			
			if (channel != null)
				retval.set(channel.keyFor(sel.get()));
			
			return retval;
		}
	
	/**
	 * Method used to create the server socket channel.
	 * 
	 * @throws IOException  if underlying library call fails
	 * @throws Exception if the class cannot be referenced
	 */
		public void open() 
		 throws IOException, Exception
		{
			// The new channel is blocking and unbound. bind must precede accept, and
			// configureBlocking(false) must precede register.
			channel = ServerSocketChannel.open();
		}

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
		@Override
		public void configureBlocking(boolean block) 
		 throws IOException, CommException, Exception
		{
			if (channel == null)
				throw new CommException(CommIF.Error.INITIALIZATION_FAILURE,
						"channel is not open");

			// Must be false before register. While the channel is registered, switching back to
			// blocking throws IllegalBlockingModeException.
			channel.configureBlocking(block);
		}

	/**
	 * Accepts a new connection from this channel's socket.
	 * 
	 * @return a reference to the incoming connection object
	 * 
	 * @throws CommException if the channel isn't open
	 * @throws IOException if the connection can't be accepted
	 * 
	 * @throws ClassNotFoundException if the wrapper class is not found
	 * @throws IllegalAccessException if wrapper creation is not allowed
	 * @throws InstantiationException if the wrapper can't be instantiated
	 * @throws Exception if the channel wasn't properly instantiated
	 */
		public SocketChannelWrapper accept() 
		 throws CommException, IOException, ClassNotFoundException, 
		 		IllegalAccessException, InstantiationException, Exception
		{
			if (channel == null)
				throw new CommException(CommIF.Error.INITIALIZATION_FAILURE,
		 				"channel is not open");
			
			// In non-blocking mode accept returns null when no connection is pending, and that
			// null is passed on as the channel to wrap.
			SocketChannel ch = channel.accept();
			
			return SocketChannelWrapper.getInstance(ch);
		}
	
	/**
	 * Attaches the indicated socket address to this port for inbound 
	 * connection purposes.
	 * 
	 * @param where 			address to use for the current server
	 * @param backlog			number of connections waiting to be accepted
	 * 
	 * @throws CommException if the channel or its socket isn't open
	 * @throws IOException if the bind fails
	 * @throws Exception if the channel wasn't properly instantiated
	 */
		public void bind(InetSocketAddress where, int backlog) 
		 throws IOException, CommException, Exception
		{
			if (channel == null)
				throw new CommException(CommIF.Error.INITIALIZATION_FAILURE,
						"channel is not open");
			
			ServerSocket sock = channel.socket();
			if (sock == null)
				throw new CommException(CommIF.Error.INITIALIZATION_FAILURE,
		 				"socket is not open");
			
			// A backlog of 0 or less uses the platform default. A null address binds an ephemeral
			// port on the wildcard address; read it back with getLocalPort.
			sock.bind(where, backlog);
		}
			
	/**
	 * Sets the SO_REUSEADDR option of the channel's socket.
	 * 
     * @param doReuse if true, permits binding to a socket address & port in use
	 * @throws CommException if the channel or its socket isn't open
	 * @throws SocketException if unable to set the value
	 * @throws Exception if the channel wasn't properly instantiated
	 */
		public void setReuseAddress(boolean doReuse) 
		 throws CommException, SocketException, Exception
		{
			if (channel == null)
				throw new CommException(CommIF.Error.INITIALIZATION_FAILURE,
						"channel is not open");
			
			ServerSocket sock = channel.socket();
			if (sock == null)
				throw new CommException(CommIF.Error.INITIALIZATION_FAILURE,
		 				"socket is not open");
			
			// Takes effect only if set before bind.
			sock.setReuseAddress(doReuse);
		}

	/**
	 * Closes the underlying channel, if there is one.
	 * 
	 * @throws IOException if the channel can't be closed
	 * @throws Exception if the value can't be referenced
	 */	
		@Override
		public void close() 
		 throws IOException, Exception
		{
			// Closing also cancels this channel's selection keys. Closing an already closed
			// channel does nothing.
			if (channel != null)
				channel.close();
		}
	
	/**
	 * External check for the availability of this object's underlying channel
	 * 
	 * @return true if the channel is open, false otherwise
	 * 
	 * @throws Exception if the channel can't be referenced
	 */	
		@Override
		public boolean isOpen() 
		 throws Exception
		{
			boolean retval = false;
			
			if (channel != null)
				retval = channel.isOpen();
			
			return retval;
		}

	/**
	 * Retrieves the channel wrapper that represents this socket channel.
	 *
	 * @return this wrapper, which implements the channel methods itself
	 */
		@Override
		public SelectableChannelWrapperIF getChannelWrapper()
		{
			return this;
		}

	/**
	 * Sets the ServerSocketChannel object wrapped by this object.
	 *
	 * @param value new channel field value
	 * 
	 * @throws Exception if the value can't be registered
	 */
		public void setChannel(ServerSocketChannel value)
		 throws Exception
		{
			this.channel = value;
		}
	
	/**
	 * Retrieves the actual, platform-specific object; useful when the object was "created" in
	 * a context different from the one being used.
	 * 
	 * @return appropriate class instance
	 */
		@Override
		public SelectableChannel channel()
		{
			return channel;
		}
		
	/**
	 * Registers the current channel with the provided selector, allowing
	 * use of the select method to get notifications when the indicated
	 * interest event occurs. For example, to wait for incoming connections.
	 *
	 * @param sel		the selector to register with this channel
	 * @param ops		bitmap indicating which event this channel 
	 * 					should be notified of, using the same values 
	 * 					as java.nio.channels.SelectionKey.
	 * 
	 * @return selection key for the channel/selector pair; holds no key
	 * 					if there is no channel
	 * 
	 * @throws ClosedChannelException if the channel is closed
	 * @throws InstantiationException if the selection key couldn't be created
	 * @throws IllegalAccessException if the selection key couldn't be created 
	 * @throws ClassNotFoundException if the selection key couldn't be created
	 * @throws Exception if the selector can't be registered
	 */
		@Override
		public SelectionKeyWrapper register(SelectorWrapper sel, int ops) 
		 throws ClosedChannelException, InstantiationException, 
		 	IllegalAccessException, ClassNotFoundException, Exception
		{
			SelectionKeyWrapper retval = SelectionKeyWrapper.getInstance();
			Selector rsel = sel.get();
			
			// With no channel the wrapper holds a null key, and its methods then throw
			// NullPointerException. A server channel accepts only OP_ACCEPT; other bits throw
			// IllegalArgumentException.
			if (channel != null)
				retval.set(channel.register(rsel, ops));
			
			return retval;
		}

	/**
	 * Server (accepting) channels are never connected.
	 * 
	 * @return always false
	 * 
	 * @throws Exception never
	 */
		@Override
		public boolean isConnected() 
		 throws Exception
		{
			// A listening channel never carries a connection of its own, whether or not it is
			// bound.
			return false;	
		}
		
	/**
	 * Indicates whether the channel is in blocking mode.
	 * 
	 * @return whether channel is set to blocking mode
	 * 
	 * @throws Exception if the channel can't be referenced
	 */
		@Override
		public boolean isBlocking() 
		 throws CommException, Exception
		{
			return channel.isBlocking();
		}

	/**
	 * This method is not valid for the server channel.
	 * 
	 * @return always -1
	 */
		@Override
		public int read(ByteBuffer buff)
		 throws IOException, CommException, Exception
		{
			// -1 is the end-of-stream value of channel reads, so a generic read loop over the
			// interface treats a server channel as exhausted.
			return -1;
		}

	/**
	 * This method is not valid for the server channel.
	 * 
	 * @return always -1
	 */
		@Override
		public int write(ByteBuffer buff) 
		 throws IOException, CommException, Exception
		{
			return -1;
		}

	/**
	 * Server (accepting) sockets have no SoLinger time; always throws.
	 * 
	 * @throws CommException always
	 */
		@Override
		public int getSoLinger() 
		 throws SocketException, CommException, Exception
		{
			// ARGUMENT_MISMATCH marks an operation that doesn't apply to this channel type.
			// INITIALIZATION_FAILURE is used when the channel is missing.
			throw new CommException(CommIF.Error.ARGUMENT_MISMATCH,
					"There is no SoLinger variable for Server (accepting) sockets");
		}

	/**
	 * Server (accepting) sockets have no SoLinger time; always throws.
	 *
	 * @param turnOn enables/disables SoLinger functionality	 
	 * @param value the timeout value for the socket
	 * 
	 * @throws CommException always
	 */
		@Override
		public void setSoLinger(boolean turnOn, int value)
		 throws SocketException, CommException, Exception
		{
			throw new CommException(CommIF.Error.ARGUMENT_MISMATCH,
					"There is no SoLinger variable for Server (accepting) sockets");
		}

	/**
	 * Server (accepting) sockets can't shut down input; always throws.
	 * 
	 * @throws CommException always
	 */
		@Override
		public void shutdownInput()
		 throws CommException, IOException, Exception
		{
			throw new CommException(CommIF.Error.ARGUMENT_MISMATCH,
					"There is no shutdown for Server (accepting) sockets");
		}

	/**
	 * Server (accepting) sockets can't shut down output; always throws.
	 * 
	 * @throws CommException always
	 */
		@Override
		public void shutdownOutput()
		 throws CommException, IOException, Exception
		{
			throw new CommException(CommIF.Error.ARGUMENT_MISMATCH,
					"There is no shutdown for Server (accepting) sockets");
		}

	/**
	 * Used to get the port associated with the channel.
	 * 
	 * @throws CommException when the channel or socket is not open
	 * @throws Exception when the socket is not open
	 */
		@Override
		public int getLocalPort() 
		 throws CommException, Exception
		{
			int retval = 0;
			
			if (channel == null)
				throw new CommException(CommIF.Error.INITIALIZATION_FAILURE,
						"channel is not open");
			
			ServerSocket sock = channel.socket();
			if (sock != null)
			{
				// ServerSocket reports -1 while unbound. The initial 0 is never returned.
				retval = sock.getLocalPort();
				return retval;
			}
				
			throw new CommException(CommIF.Error.INITIALIZATION_FAILURE,
	 				"socket is not open");
		}

}
