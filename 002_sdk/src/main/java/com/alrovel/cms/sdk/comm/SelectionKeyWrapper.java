package com.alrovel.cms.sdk.comm;

import com.alrovel.cms.sdk.common.WrapperFactory;

import java.nio.channels.SelectableChannel;
import java.nio.channels.SelectionKey;
import java.nio.channels.ServerSocketChannel;
import java.nio.channels.SocketChannel;
import java.util.Set;

/**
 * Objects with this class type encapsulate a SelectionKeys associated with 
 * Selectors
 */
public class SelectionKeyWrapper
{
	/**
	 * Reference to the actual, platform-specific service home
	 */
	private SelectionKey selkey = null;
	
	/**
	 * Reference to the factory object used to create wrapper objects.
	 */
	protected static WrapperFactory factory = new WrapperFactory(SelectionKeyWrapper.class);
	
	/**
	 * Method used to retrieve and prepare an object of this class type.
	 *
	 * @return the next generic object
	 * 
	 * @throws InstantiationException if object wrapper construction fails
	 * @throws IllegalAccessException if class definition can't be accessed
	 * @throws ClassNotFoundException if class type is invalid
	 */
		public static SelectionKeyWrapper getInstance() 
		 throws InstantiationException, IllegalAccessException, 
		 		ClassNotFoundException
		{
			return (SelectionKeyWrapper)factory.getInstance();
		}
	
	/**
	 * Method used to set the class to be instantiated for every getInstance
	 * request. Allows application layers to register a stub class for use in 
	 * test scenarios.
	 *
	 * @param stubClass class to spawn as every generic object
	 * 
	 * @throws Exception if class indicated isn't an extension of this object's 
	 * class type
	 */
		public static void setStubClass(Class<? extends SelectionKeyWrapper> stubClass) 
		 throws Exception
		{
			factory.setStubClass(stubClass);
		}
	
	/**
	 * Sets the real selection key object, assuming that the communications 
	 * layer has just created it.
	 *
	 * @param key field used in previous call to a selector
	 */
		public void set(SelectionKey key)
		{
			// Every method below uses the key without a null check, so set must run before any of
			// them.
			selkey = key;
		}

	/**
	 * Retrieves the real selection key object, so that the communications layer
	 * can interpret it.
	 *
	 * @return key field used in next call to a selector
	 */
		public SelectionKey get()
		{
			return selkey;
		}

	/**
	 * Cancels the registration of the current channel that is held by this key.
	 * When cancelled, subsequent references to the selector/channel pair should
	 * throw CancelledKeyExceptions.
	 * 
	 * @throws Exception if the channel can't be referenced
	 */
		public void cancel() 
		 throws Exception
		{
			// The key stays in the selector's key set until the next select. After that it is gone
			// and the channel can be registered again.
			selkey.cancel();
		}

	/**
	 * Tests the state of the pairing represented by the current key. The key is
	 * acceptable if the application should be notified when the current 
	 * selector/channel pair are ready to accept new network connections.
	 * 
	 * @return true if key state is acceptable
	 * 
	 * @throws CancelledKeyException if the channel or selector have closed
	 * @throws Exception if the channel can't be referenced
	 */
		public boolean isAcceptable() 
		 throws Exception
		{
			// This and isReadable throw CancelledKeyException once the key is cancelled or its
			// channel or selector closed. Check isValid first when looping over keys.
			return selkey.isAcceptable();
		}

	/**
	 * Tests the state of the pairing represented by the current key. The key is
	 * readable if the application should be notified when the current 
	 * selector/channel pair are ready to read new incoming network data.
	 * 
	 * @return true if key state is readable
	 * 
	 * @throws CancelledKeyException if the channel or selector have closed
	 * @throws Exception if the channel can't be referenced
	 */
		public boolean isReadable() 
		 throws Exception
		{
			return selkey.isReadable();
		}

	/**
	 * Tests the state of the pairing represented by the current key. The key is
	 * valid if the indicated selector/channel pair are running and registered
	 * with each other.
	 * 
	 * @return true if key is valid
	 * 
	 * @throws Exception if the channel can't be referenced
	 */
		public boolean isValid() 
		 throws Exception
		{
			return selkey.isValid();
		}

	/**
	 * Retrieves the selector that issued the current key
	 * 
	 * @return the selector responsible for issuing the current key
	 * 
	 * @throws InstantiationException if unable to instantiate the value
	 * @throws IllegalAccessException if unable to instantiate the value
	 * @throws ClassNotFoundException if unable to instantiate the value
	 * @throws Exception if the channel can't be referenced
	 */
		public SelectorWrapper selector() 
		 throws InstantiationException, IllegalAccessException, 
		 		ClassNotFoundException, Exception
		{
			// Each call returns a new wrapper around the same selector. Compare results through
			// get(), not with ==.
			SelectorWrapper retval = SelectorWrapper.getInstance();
			
			retval.set(selkey.selector());
			
			return retval;
		}

	/**
	 * Retrieves the channel associated with the current key
	 * 
	 * @return the channel that is associated with the current key
	 * 
	 * @throws Exception if the channel can't be referenced
	 */
		public SelectableChannel channel() 
		 throws Exception
		{
			return selkey.channel();
		}
		
	/**
	 * Retrieves a wrapper around the channel associated with the current key
	 * 
	 * @return the channel wrapper that is associated with the current 
	 * 		selection key, or null if the channel type isn't supported or
	 * 		the wrapper couldn't be created
	 * 
	 * @throws Exception if the channel or wrapper can't be referenced
	 */
		public SelectableChannelWrapperIF getChannelWrapper() 
		 throws Exception
		{
			SelectableChannelWrapperIF retval = null;
			
			try
			{
				SelectableChannel value = selkey.channel();
				
				// Only socket and server socket channels are mapped; any other type yields null.
				// Wrapper creation failures are printed and also yield null, so callers must check
				// for null.
				if (value instanceof SocketChannel)
					retval = SocketChannelWrapper.getInstance(value);
				else if (value instanceof ServerSocketChannel)
				{
					ServerSocketChannelWrapper srv = 
						ServerSocketChannelWrapper.getInstance();
					
					srv.setChannel((ServerSocketChannel)value);
					retval = srv;
				}
			}
			catch (InstantiationException e)
			{
				e.printStackTrace();
			}
			catch (IllegalAccessException e)
			{
				e.printStackTrace();
			}
			catch (ClassNotFoundException e)
			{
				e.printStackTrace();
			}
			
			return retval;
		}
		
	/**
	 * Checks to see if the current key is found inside an existing set of 
	 * selection key wrapper objects.
	 * 
	 * @return true if inside the set.
	 * 
	 * @throws Exception if value can't be referenced
	 */
		public boolean isInside(Set<SelectionKeyWrapper> values)
		 throws Exception
		{
			boolean retval = false;
			
			for (SelectionKeyWrapper key : values)
			{
				// Compares the raw keys by identity. selectedKeys and keys build new wrappers on
				// every call, and this class keeps Object equality, so comparing wrappers would
				// never match. An empty set gives false.
				if (key.get() == selkey)
				{
					retval = true;
					break;
				}
			}
			
			return retval;
		}
}
