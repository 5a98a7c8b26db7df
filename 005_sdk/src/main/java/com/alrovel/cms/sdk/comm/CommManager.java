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
 * Caches comm modules per configuration name. Each name maps to a list of modules, and a module is
 * picked by ConfigurationData.equals.
 */
public class CommManager implements CommManagerIF {

    private Logger commLogger = LoggerWrapper.getEngineLogger();

	/* ++++++++++++++++++++++++++++
	 * Class Variables
	 ++++++++++++++++++++++++++++++*/

    private Map<String, List<CommIF>> commObjectLists = new ConcurrentHashMap<String, List<CommIF>>();
    /**
     * Guards only the get-or-create of a per-name list. Without it, two threads could each put a
     * fresh list for the same name, and modules added to the losing list would be lost.
     */
    private final Object SyncObj = new Object();
    /**
     * Per-name cap. Once a list exceeds it, the oldest module is dropped and closed.
     */
    private final int MAX_LIST_SIZE = 100;   // protect against unlimited growth

	/*+++++++++++++++++++++++++++++++++++
		Constructors
	 +++++++++++++++++++++++++++++++++++*/
    public CommManager() throws CommException {
    	commLogger.debug("********** Constructed a new CommManager Object **********");
    }
    
	/*===========================
	 * getCommObject
	 * The object that supports the
	 * Comm Module.
	 * 
	 * @param  cdata: passed in attributes
	 *        createIfMissing: true if want to create module when not found
	 *
	 * @return CommIF communication object
	 * 
	 * @throws  CommException
	 * 
	 *=========================*/
    public CommIF getCommObject(ConfigurationData cdata, boolean createIfMissing) throws CommException {
        String which = cdata.getConfigName();
        CommIF module = null;

        // A null config name yields null, which completeTransaction reports as MODULE_UNAVAILABLE.
        if (which == null) {
            return null;
        }

        List<CommIF> which_list = null;

        synchronized(SyncObj) {
            which_list = commObjectLists.get(which);
            if (which_list == null) { // new config object
                which_list = new CopyOnWriteArrayList<CommIF>();
                commObjectLists.put(which, which_list);
            }
        }

        // This runs outside the lock. CopyOnWriteArrayList iterates over a snapshot, so concurrent
        // adds or removes cannot break the loop.
        for (CommIF member : which_list) {
            if (member.getConfig().equals(cdata)) {  // find the cdata that matches passed in
                module = member;
                break;
            }
        }

        if (module == null && createIfMissing) {
            module = createModule(cdata);
            if (module != null) {
                which_list.add(module);
                // The add that brings the list to 101 evicts index 0, the oldest entry, which
                // brings the size back to 100.
                if (which_list.size() > MAX_LIST_SIZE) {
                    commLogger.warn("Maximum size for communications module list reached");
                    which_list.remove(0).close(); // get rid of first member when reached max size
                }
            }
        }

        return module;
    }
	
	/*===========================
	 * completeTransaction
	 * Driving method called by multiple
	 * threads.
	 * 
	 * @param   CommArgs args,
	 *        have the following values set prior to the call
	 *  			Address of destination
	 *  			port to use
	 *  			ConfigData
	 *  
	 *          optionally set the following
	 *              Data
     *              NumberOfConnectionAttempts
     *                    
     * return CommArgs  control information associated with the transaction
     *                  
	 * @throws  CommException
	 * 
	 *=========================*/
    @Override
    public CommArgs completeTransaction(CommArgs args) throws CommException {
        CommArgs retval = null;
	
        ConfigurationData cdata = args.getConfigData();
        CommIF commObject = getCommObject(cdata, true);
		
        if (commObject == null) {
            String str = "Unknown module type: ";
            if (cdata.getProtocol() != null) {
                str += cdata.getProtocol().toString();
            }
            else {
                str += "null";
            }
            throw new CommException(CommIF.Error.MODULE_UNAVAILABLE, str);
        }
		
        CommIF which_mod = commObject;  // cast not needed
        retval = which_mod.completeTransaction(args);
		
        return retval;
    }
	
	/*===========================
	 * close
	 * 
	 * Close all connections
	 * 
	 *=========================*/
    @Override
    public void close() {
        // Only TCPConnect and PNSConnect modules are closed here. Modules of other types in the
        // lists are left as they are.
        if (commObjectLists != null) {
            for (Map.Entry<String, List<CommIF>> entry : commObjectLists.entrySet()) {
                List<CommIF> module_list = entry.getValue();
                for (CommIF each : module_list) {
                    if (each instanceof TCPConnect || each instanceof PNSConnect) {
                        each.close();
                    }
                }
            }
        }
    }

	/*===========================
	 * close
	 * 
	 * param cdata
	 * 
	 * Close the module matching the configuration
	 * 
	 *=========================*/
    @Override
    public void close(ConfigurationData cdata) {
        CommIF commObject = null;
        try {
            // The false flag means a lookup made in order to close never builds a new module.
            commObject = getCommObject(cdata, false);
        } catch (CommException e) {
            e.printStackTrace();
        }
        if (commObject != null) {
            commObject.close();
        }
    }

	/*===========================
	 * close
	 * 
	 * param batchUID, cdata
	 * 
	 * Close the batch connection, or all
	 * connections of the module when no batch is given
	 * 
	 *=========================*/
    @Override
    public void close(String batchUID, ConfigurationData cdata) {
        CommIF commObject = null;
        String whichModule = cdata.getConfigName();
		// This must match the key built in PNSUpload.completeTransaction: batch UID plus the
		// current thread id. For example, "B1" on thread 42 gives "B142". Closing from a thread
		// other than the one that sent the batch will not find it.
		String batchID = batchUID + Thread.currentThread().getId();
        try {
            commObject = getCommObject(cdata, false);
        } catch (CommException e) {
            commLogger.warn("could not find comm object with config name: " + whichModule + " while trying to close it");
        }

        if (commObject != null) {
            try {
                // With a batch UID, only the connection of that batch is closed, and only for
                // HTTPSUpload or PNSUpload. Without one, the whole module is closed.
                if (batchUID != null) {
                    if (commObject instanceof HTTPSUpload) {
                        HTTPSUpload conn = (HTTPSUpload) commObject;
                        conn.close(batchID);
                    } else if (commObject instanceof PNSUpload) {
                        PNSUpload conn = (PNSUpload) commObject;
                        conn.close(batchID);
                    }
                }
                else {
                    CommIF conn = commObject ;  // this is how one closes ALL connections
                    conn.close();
                }
            } catch (CommException ex) {
                commLogger.info("Failure during close of comm module" + ex);
            }
        }
        else  {
            commLogger.warn("could not find comm object with config name: " + whichModule + " while trying to close it");
        }
    }

	/*===========================
	 * finalize
	 * 
	 * clean up resources
	 * 
	 * @throws  Throwable
	 *=========================*/
    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        // close() runs if the manager is garbage-collected without an explicit close.
        close();
    }
	
	/*===========================
	 * createModule
	 * create the module that is 
	 * supporting the communication
	 * required
	 * 
	 * @param  cdata - configuration whose protocol tells the type of module to create
	 *
	 * @throws  CommException
	 * 
	 *=========================*/
	private CommIF createModule(ConfigurationData cdata) throws CommException {
	    CommModule which = cdata.getProtocol();
	    CommIF retval = null;
	    if (which == null) {
	        return null;
	    }
	    
	    try {
	        // The protocol alone picks the class. ConfiguratorException from a constructor is
	        // rethrown as INITIALIZATION_FAILURE, keeping the cause.
	        switch (which) {
	            case TCPConnect: retval = new TCPConnect(cdata); break;
	            case TCPBatch: retval = new TCPBatch(cdata);       break;
	            case SFTPBatch: retval = new SFTPBatch(cdata);       break;
	            case PNSConnect: retval = new PNSConnect(cdata); break;
	            case PNSUpload: retval = new PNSUpload(cdata); break;
	            case HTTPSConnect: retval = new HTTPSConnect(cdata);break;
	            case HTTPSUpload: retval = new HTTPSUpload(cdata); break;
	            default: 
	                throw new CommException(CommIF.Error.ARGUMENT_MISMATCH, "Module: " + which.toString() + "not supported");
	        }
	    } catch (ConfiguratorException e) {
	        throw new CommException(CommIF.Error.INITIALIZATION_FAILURE,e.getMessage(),e);
	    }

		commLogger.debug("CommManager created a comm module of type " + which.toString() + " with the following configuration values:\n" + cdata.dumpFieldValues(true));
	    return retval;
	}
}
