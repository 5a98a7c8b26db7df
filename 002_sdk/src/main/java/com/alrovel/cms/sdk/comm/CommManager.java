package com.alrovel.cms.sdk.comm;

import com.alrovel.cms.sdk.common.LoggerWrapper;
import com.alrovel.cms.sdk.configurator.ConfigurationData;
import com.alrovel.cms.sdk.configurator.ConfiguratorException;
import com.alrovel.cms.sdk.framework.CommModule;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.logging.log4j.Logger;

/**
 * Caches comm modules per config name, each name holding up to MAX_LIST_SIZE modules, one per
 * distinct set of comm values.
 */
public class CommManager implements CommManagerIF {
	private Logger commLogger = LoggerWrapper.getEngineLogger();
	
	// key is the config name, value is a list
	// 	of comm objects (which may number 1 or more)
	private Map<String, List<CommIF>> commObjectLists =
			new ConcurrentHashMap<String, List<CommIF>>();
	private final Object SyncObj = new Object();
	
	public final int MAX_LIST_SIZE = 100;
	
	public CommManager() throws CommException {
		commLogger.debug("********** Constructed a new CommManager Object **********");
	}

	/**
	 * A null config name returns null without touching the cache; with createIfMissing false this
	 * is lookup only. Only list creation is locked, so two callers cannot install separate lists
	 * for one name. The search and add run unlocked over a CopyOnWriteArrayList, which tolerates
	 * concurrent iteration.
	 */
	public CommIF getCommObject(ConfigurationData cdata, boolean createIfMissing) throws CommException {
		String which = cdata.getConfigName();
		CommIF module = null;
		
		if (which == null) {
			return null;
		}
		
		List<CommIF> which_list = null;
		synchronized (SyncObj) {
			// check to see if this object has been
			//	inserted into the list of objects
			which_list = commObjectLists.get(which);
			if (which_list == null) {
				// if not, add it
				which_list = new CopyOnWriteArrayList<CommIF>();
				commObjectLists.put(which, which_list);
			}
		}
		
		// search the list of objects for this config name
		//	looking for one that satisfies the connection info
		for (CommIF member : which_list) {
			// The first module whose comm values match wins.
			if (member.getConfig().compareCommValues(cdata)) {
				// if we find it, return it
				module = member;
				break;
			}
		}
		
		// if not found, create it
		if (module == null && createIfMissing) {
			module = createModule(cdata);
			if (module != null) {
				which_list.add(module);
				// On the 101st add the oldest module at index 0 leaves the cache and is closed.
				if (which_list.size() > MAX_LIST_SIZE) {
					commLogger.warn("Maximum size for communications module list reached");
					which_list.remove(0).close();
				}
			}
		}
		return module;
	}
	
	// takes an input CommArgs object, containing an input message
	// 	whose protocol type is set to the type of object to 
	//  be retrieved
	// if the associated communications object does not exist, 
	// 	it is created automatically
	// after the communications object is retrieved, it is used 
	// 	to complete the outgoing communications defined in the 
	// 	input CommArgs object, and the reply is placed in the 
	// 	output CommArgs object
	public CommArgs completeTransaction(CommArgs args) throws CommException {
		CommArgs retval = null;
		// Args built without configuration data, such as the reply-only constructors, make
		// getCommObject throw NullPointerException.
		ConfigurationData cdata = args.getConfigData();
		CommIF commObject = null;
		
		commObject = getCommObject(cdata, true);
		if (commObject == null) {
			String str = "Unknown module type: ";
			if (cdata.getProtocol() != null)
				str += cdata.getProtocol().toString();
			else
				str += "null";
			throw new CommException(CommIF.Error.MODULE_UNAVAILABLE, str);
		}

		// use the comm object to communicate with the partner
		
		CommIF which_mod = commObject;
		retval = which_mod.completeTransaction(args);
		return retval;
	}
	
	// close any open sockets whose lifespan is linked to the
	//  comm manager instance
	public void close() {
		// Only TCPConnect and PNSConnect modules are closed; the cache itself is kept.
		if (commObjectLists != null) {
			for (Map.Entry<String, List<CommIF>> entry : 
				commObjectLists.entrySet()) {
				List<CommIF> module_list = entry.getValue();
				for (CommIF each : module_list) {
					if ((each instanceof TCPConnect) ||
							(each instanceof PNSConnect))
						each.close();
				}
			}
		}
	}
	
	public void close(ConfigurationData cdata) {
		CommIF commObject = null;
		try {
			commObject = getCommObject(cdata, false);
		} catch (CommException e) {
			e.printStackTrace();
		}
		if (commObject != null)
			commObject.close();
	}
	
	public void close(String batchUID, ConfigurationData cdata) {
		CommIF commObject = null;
		String whichModule = cdata.getConfigName();
		// The batch key is batchUID followed by the current thread id, e.g. "B1" on thread 17
		// gives "B117".
		String batchID = batchUID + Thread.currentThread().getId();
		try {
			commObject = getCommObject(cdata, false);
		} catch (CommException e) {
			commLogger.warn("could not find comm object with config name: " + whichModule
					+ " while trying to close it");
		}
		if (commObject != null) {
			try {
				// A null batchUID closes the whole module; otherwise only HTTPSUpload and
				// PNSUpload close the batch, and other types are left open.
				if (batchUID != null) {
					if (commObject instanceof HTTPSUpload) {
						HTTPSUpload conn = (HTTPSUpload)commObject;
						conn.close(batchID);
					}
					else if (commObject instanceof PNSUpload) {
						PNSUpload conn = (PNSUpload)commObject;
						conn.close(batchID);
					}
				}
				else {
					CommIF conn = commObject;
					conn.close();
				}
			} catch (CommException ex) {
				commLogger.info("Failure during close of comm module" + ex);
			}
		}
		else
			commLogger.warn("could not find comm object with config name: " + whichModule
					+ " while trying to close it");
	}
	
	@Override
	protected void finalize() throws Throwable {
		super.finalize();
		// close any open sockets whose lifespan is linked to the
		//  comm manager instance
		close();
	}

	private CommIF createModule(ConfigurationData cdata) throws CommException {
		CommModule which = cdata.getProtocol();
		
		CommIF retval = null;
		if (which == null) {
			return null;
		}
		
		try {
			// Configuration errors surface as INITIALIZATION_FAILURE.
			switch (which)  {
				case TCPConnect: retval = new TCPConnect(cdata);  break;
				case TCPBatch: retval = new TCPBatch(cdata); break;
				case SFTPBatch: retval = new SFTPBatch(cdata); break;
				case PNSConnect: retval = new PNSConnect(cdata); break;
				case PNSUpload: retval = new PNSUpload(cdata); break;
				case HTTPSConnect: retval = new HTTPSConnect(cdata); break;
				case HTTPSUpload: retval = new HTTPSUpload(cdata); break;
				default: throw new CommException
						(CommIF.Error.ARGUMENT_MISMATCH,
								"Module: " + 
								which.toString() + "not supported"
								);
			}
		}
		catch (ConfiguratorException e) {
			throw new CommException
	            (CommIF.Error.INITIALIZATION_FAILURE, e.getMessage(), e);
		}
		
		commLogger.debug("CommManager created a comm module of type " + 
				which.toString() +
				" with the following configuration values:\n" + 
				cdata.dumpFieldValues(true));

		return retval;
	}
	
	/**
	 * Null for a config name never looked up.
	 */
	public List<CommIF> getObjects(String configName) {
		return commObjectLists.get(configName);
	}
	
	public int numObjects(String configName) {
		List<CommIF> list = getObjects(configName);
		if (list == null)
			return 0;
		return list.size();
	}
}
