package com.alrovel.cms.sdk.adapters;

import com.alrovel.cms.sdk.framework.Dispatcher;
import com.alrovel.cms.sdk.framework.exceptions.DispatcherException;

import java.util.HashMap;

/** factory for creation of transaction processing adapters to be passed to a Dispatcher.  Contains
 * logic to select an adapter, based on the content type that is passed. 
 *
 */
public class AdapterFactory {
	/**
	 * Null selects the adapters' no-argument constructors in newInstance; otherwise every adapter
	 * created here receives this Dispatcher.
	 */
	Dispatcher dispatcher = null;
	/**
	 * Sized to the number of ContentType constants, one slot per type. Writes happen only inside
	 * the synchronized block in getInstance.
	 */
	protected volatile HashMap<ContentType, AdapterIF>cache = new HashMap<ContentType, AdapterIF>(ContentType.values().length);
	
	/** Creates a new AdapterFactory with no Dispatcher
	 */
	public AdapterFactory() {
		this(null);
	}
	
	/** Creates a new AdapterFactory
	 * 
	 * @param disp Dispatcher in operation in the server.
	 */
	public AdapterFactory(Dispatcher disp) {
		dispatcher = disp;
	}
	
	/** creates a new AdapterIF instancs for a content type,
	 * without checking the cache.
	 * 
	 * @param ctype the ContenType needed
	 * @return the new AdapterIF instance, or null if the content type has no adapter
	 * @throws DispatcherException if the adapter cannot be created
	 */
	private AdapterIF newInstance(ContentType ctype) throws DispatcherException {
		
		if (dispatcher == null) {
			switch (ctype) {
				case JSON_RPC :
					return new JsonRpcAdapter();
				case XML_RPC :
					return new XmlRpcAdapter();
				case XML :
					return new XmlAdapter();
				case CSV :
					return new CsvAdapter();
				case URL_ENCODED :
					return new UrlEncodedAdapter();
				default :
					break;
			}
		}else {
			switch (ctype) {
				case JSON_RPC :
					return new JsonRpcAdapter(dispatcher);
				case XML_RPC :
					return new XmlRpcAdapter(dispatcher);
				case XML :
					return new XmlAdapter(dispatcher);
				case CSV :
					return new CsvAdapter(dispatcher);
				case URL_ENCODED :
					return new UrlEncodedAdapter(dispatcher);
				default :
					break;
	    	}
		}
		// TEXT and NONE reach here and get null. XML_RPC is mapped here, unlike the file-extension
		// mapping in AdapterUtils.
		return null;
       
	}
	
	/** return a AdapterIF instance based on the content-type
	 * passed to the Dispatcher. the Dispatcher retrieves
	 * the proper adapter. 
	 * 
	 * @param ctype a ContentType, from the HttpServletRequest
	 * @return an AdapterIF instance.
	 */
	public AdapterIF getInstance(ContentType ctype) throws DispatcherException {
		AdapterIF adapter;
		synchronized(cache) {
			adapter = cache.get(ctype);
		}
		
		if(adapter == null) {
			synchronized(cache) {
				adapter = cache.get(ctype);
				if(adapter == null) {
					adapter = newInstance(ctype);
					// A null result is stored as null. A type without an adapter is therefore
					// built again on every call, and getInstance returns null for it.
					cache.put(ctype, adapter);
				}
			}
		}
		return adapter;
	}
}
