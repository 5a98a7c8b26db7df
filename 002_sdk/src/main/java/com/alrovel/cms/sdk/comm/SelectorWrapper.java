package com.alrovel.cms.sdk.comm;

import com.alrovel.cms.sdk.common.WrapperFactory;

import java.io.IOException;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.util.HashSet;
import java.util.Set;

/**
 * Objects with this class type act as wrappers around a Selector used for
 * notifications of connection events such as incoming traffic.
 */
public class SelectorWrapper
{
	/**
	 * Reference to the factory object used to create wrapper objects.
	 */
	protected static WrapperFactory factory = new WrapperFactory(SelectorWrapper.class);
	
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
		public static void setStubClass(Class<? extends SelectorWrapper> stubClass) 
		 throws Exception
		{
			factory.setStubClass(stubClass);
		}

	/**
	 * Method used to retrieve and prepare an object of this class type.
	 *
	 * @return the next generic object
	 * 
	 * @throws InstantiationException if object wrapper construction fails
	 * @throws IllegalAccessException if class definition can't be accessed
	 * @throws ClassNotFoundException if class type is invalid
	 */
		public static SelectorWrapper getInstance() 
		 throws InstantiationException, IllegalAccessException, 
		 		ClassNotFoundException
		{
			return (SelectorWrapper)factory.getInstance();
		}
	
	/**
	 * Reference to the Selector used to watch one or more channels
	 */
	private Selector selector = null;

	/**
	 * Used to wake up the selector, nothing else. Allows application layers to
	 * give the select method a chance to operate and avoid an unchanging 
	 * control flow.
	 * 
	 * @throws Exception if selector can't be referenced
	 */
		public void wakeup() 
		 throws Exception
		{
			// Makes a select blocked in another thread return at once. If none is blocked, the
			// next select returns immediately instead.
			this.selector.wakeup();
		}

	/**
	 * Retrieves the real selector object, so that the communications layer can
	 * interpret it.
	 *
	 * @return current Selector handle
	 */
		public Selector get()
		{
			return selector;
		}

	/**
	 * Sets the real selector object, assuming that the communications layer
	 * has just created it.
	 *
	 * @param val field to use in next call to a selector watch method
	 */
		public void set(Selector val)
		{
			selector = val;
		}
	
	/**
	 * Return the ready-set of keys of the current selector, so that a monitoring
	 * thread knows which channel/selector pairs should be serviced.
	 * 
	 * @return set of selection key wrapper objects.
	 * 
	 * @throws InstantiationException if unable to instantiate the selection key 
	 * 		wrapper
	 * @throws IllegalAccessException if unable to instantiate the selection key 
	 * 		wrapper
	 * @throws ClassNotFoundException if unable to instantiate the selection key 
	 * 		wrapper
	 * @throws Exception if selector can't be referenced
	 */
		public Set<SelectionKeyWrapper> selectedKeys() 
		 throws InstantiationException, IllegalAccessException, 
		 		ClassNotFoundException, Exception
		{
			Set<SelectionKey> values = null;
			
				// The selector's own selected-key set is not cleared by this copy. Removing
				// wrappers from the result leaves the keys selected until they are removed through
				// get().selectedKeys().
				values = selector.selectedKeys();
			
			// convert to selection key wrapper objects
			Set<SelectionKeyWrapper> retval = 
				new HashSet<SelectionKeyWrapper>(values.size());
			
			// The selector's key sets are not thread-safe. Iterate from the thread that selects,
			// or with the selector otherwise quiet.
			for (SelectionKey key : values)
			{
				SelectionKeyWrapper curr = SelectionKeyWrapper.getInstance();
				
				curr.set(key);
				// Wrappers use identity equality, so every key gets its own entry. The set size
				// always matches the selector's set.
				retval.add(curr);
			}
			
			return retval;
		}
		
	/**
	 * Blocks until an event occurs on one of the registered channels, and fills
	 * in the ready-set retrieved via calls to selectedKeys method above.
	 * 
	 * @param timeout	timeout value, used to wait that long or until the 
	 * 					channel is ready, whichever comes first
	 * 					
	 * @return				the number of keys selected
	 * @throws IOException  if underlying library call fails
	 * @throws Exception if selector can't be referenced
	 */
		public long select(long timeout) 
		 throws IOException, Exception
		{
			long retval = 0;
			
			// Timeout is in milliseconds. 0 blocks with no limit, and a negative value throws
			// IllegalArgumentException. A result of 0 can come from a timeout, a wakeup or an
			// interrupt.
			retval = selector.select(timeout);
			
			return retval;
		}

	/**
	 * Method used to perform an immediate select, like the blocking one above, but 
	 * which doesn't wait.
	 * 
	 * @return tally of results received from this immediate select
	 * @throws IOException  if underlying library call fails
	 * @throws Exception if selector can't be referenced
	 */
		public int selectNow() 
		 throws IOException, Exception
		{
			// Also clears the effect of any earlier wakeup call.
			return selector.selectNow();
		}
		
	/**
	 * Provide access to the currently registered selection key objects, used when
	 * there's a requirement for polling the selector.
	 * 
	 * @return set of selection keys
	 * 
	 * @throws InstantiationException if unable to instantiate the selection key 
	 * 		wrapper
	 * @throws IllegalAccessException if unable to instantiate the selection key 
	 * 		wrapper
	 * @throws ClassNotFoundException if unable to instantiate the selection key 
	 * 		wrapper
	 * @throws Exception if selector can't be referenced
	 */
		public Set<SelectionKeyWrapper> keys()
		 throws InstantiationException, IllegalAccessException, 
 				ClassNotFoundException, Exception
 		{
 			// Includes cancelled keys until the next select removes them, so entries may already
 			// be invalid.
 			Set<SelectionKey> values = selector.keys();
 				
 			// convert to selection key wrapper objects
 			Set<SelectionKeyWrapper> retval = 
 				new HashSet<SelectionKeyWrapper>(values.size());
 				
 			for (SelectionKey key : values)
 			{
 				SelectionKeyWrapper curr = SelectionKeyWrapper.getInstance();
 						
 				curr.set(key);
 				retval.add(curr);
 			}
 				
 			return retval;
 		}
	
	/**
	 * Closes the current selector, ensuring all resources are freed.
	 * 
	 * @throws IOException if the selector can't be closed
	 * @throws Exception if the value can't be referenced
	 */
		public void close() 
		 throws IOException, Exception
		{
			// Wakes any thread blocked in select and cancels all keys. Later calls throw
			// ClosedSelectorException.
			selector.close();
		}

	/**
	 * Initializes the current selector.
	 * 
	 * @throws IOException if the selector cannot be opened
	 * @throws Exception if the value can't be  referenced
	 */
		public void open() 
		 throws IOException, Exception
		{
			// Must run before every other method here; none of them check for a null selector.
			selector = Selector.open();
		}
}
