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
 * Handles creation of communication modules, which can have different properties depending on the
 * configuration
 *
 */
public class CommManager implements CommManagerIF {

    private Logger commLogger = LoggerWrapper.getEngineLogger();
    /**
     * Each configuration name maps to its own list, because modules sharing a name can still
     * differ in their communication values.
     */
    private Map<String, List<CommIF>> commObjectLists = new ConcurrentHashMap<>();
    private final Object SyncObj = new Object();

    public final int MAX_LIST_SIZE = 100;

    /**
     * Class Constructor
     *
     */
    public CommManager() throws CommException {

        commLogger.debug("********** Constructed a new CommManager Object **********");

    }

    /**
     * Gets a communication object depending on the ConfigurationData object passed
     *
     * @param cdata A ConfigurationData object containing the config values for a communication
     * module instance.
     * @param createIfMissing Boolean determines if communication module should be created if not
     * found
     * @return CommIF A communication object
     */
    public CommIF getCommObject(ConfigurationData cdata, boolean createIfMissing) throws CommException {

        String which = cdata.getConfigName();
        CommIF module = null;

        // A null config name returns null without registering a list, so completeTransaction
        // reports an unknown module type.
        if (which == null) {
            return null;
        }

        List<CommIF> which_list = null;

        // Lookup and insert run under one lock, so two threads seeing a new config name cannot
        // each install a list and lose modules added to the other.
        synchronized (SyncObj) {
            which_list = commObjectLists.get(which);

            if (which_list == null) {
                which_list = new CopyOnWriteArrayList<>();
                commObjectLists.put(which, which_list);
            }
        }

        // Reuse an existing module whose communication values match the configuration,
        // otherwise a new one is created below
        for (CommIF member : which_list) {
            // The first module whose values match is reused. The CopyOnWriteArrayList iterates
            // over a snapshot, so concurrent adds do not disturb this loop.
            if (member.getConfig().compareCommValues(cdata)) {
                module = member;
                break;
            }
        }

        // The close paths pass false for createIfMissing, so closing never builds a module.
        if (module == null && createIfMissing) {
            module = createModule(cdata);
            if (module != null) {
                which_list.add(module);
                // The list is capped at MAX_LIST_SIZE. Adding the 101st module evicts the oldest,
                // at index 0, which is dropped from the list and closed.
                if (which_list.size() > MAX_LIST_SIZE) {
                    commLogger.warn("Maximum size for communications module list reached");
                    CommIF evicted = which_list.remove(0);
                    evicted.close();
                }
            }
        }

        return module;
    }

    /**
     * Complete the request/response cycle (using the appropriate module)
     *
     * @param args A CommArgs object containing the data and other info needed for the communication
     * layer to perform its job.
     * @return CommArgs A CommArgs object containing the results
     *
     */
    @Override
    public CommArgs completeTransaction(CommArgs args)
            throws CommException {

        CommArgs retval = null;
        ConfigurationData cdata = args.getConfigData();


        CommIF commObject = null;

        commObject = this.getCommObject(cdata, true);

        if (commObject == null) {

            String str = "Unknown module type: ";
            if (cdata.getProtocol() != null) {
                str += cdata.getProtocol().toString();
            } else {
                str += "null";
            }

            throw new CommException(CommIF.Error.MODULE_UNAVAILABLE, str);

        }

        CommIF which_mod = (CommIF) commObject;

        // Actually do the send/recv
        retval = which_mod.completeTransaction(args);

        return retval;
    }

    /**
     * Close a communication module's resources.
     *
     */
    @Override
    public void close() {

        if (commObjectLists != null) {
            // Close the connect style modules of every configuration
            for (Map.Entry<String, List<CommIF>> entry : commObjectLists.entrySet()) {
                List<CommIF> module_list = entry.getValue();

                for (CommIF each : module_list) {
                    // Only connect-style modules are closed here; batch and upload modules stay
                    // open.
                    if (each instanceof TCPConnect || each instanceof PNSConnect) {
                        each.close();
                    }
                }

            }

        }
    }

    @Override
    public void close(ConfigurationData cdata) {

        CommIF commObject = null;

        try {
            commObject = this.getCommObject(cdata, false);
        } catch (CommException e) {
            e.printStackTrace();
        }

        if (commObject != null) {
            commObject.close();
        }

    }

    @Override
    public void close(String batchUID, ConfigurationData cdata) {

        CommIF commObject = null;
        String whichModule = cdata.getConfigName();

        // This must match the upload ID HTTPSUpload builds from the batch UID plus the thread id
        // (batch "B1" on thread 12 gives "B112"), so close has to run on the sending thread.
        String batchID = batchUID + Thread.currentThread().getId();

        try {
            commObject = this.getCommObject(cdata, false);
        } catch (CommException e) {
            commLogger.warn("could not find comm object with config name: " + whichModule + " while trying to close it");
        }

        if (commObject != null) {
            try {

                // A null batchUID closes the whole module. Otherwise only HTTPSUpload and
                // PNSUpload drop that one batch; other module types are left untouched.
                if (batchUID != null) {
                    if (commObject instanceof HTTPSUpload) {
                        HTTPSUpload conn = ((HTTPSUpload) commObject);
                        conn.close(batchID);
                    } else if (commObject instanceof PNSUpload) {
                        PNSUpload conn = ((PNSUpload) commObject);
                        conn.close(batchID);
                    }
                } else {
                    CommIF conn = (CommIF) commObject;
                    conn.close();
                }

            } catch (CommException ex) {
                commLogger.info("Failure during close of comm module" + ex);
            }

        } else {
            commLogger.warn("could not find comm object with config name: " + whichModule + " while trying to close it");
        }
    }

    /**
     * Method called by the garbage collector on an object when garbage collection determines that
     * there are no more references to the object
     *
     */
    @Override
    protected void finalize()
            throws Throwable {

        super.finalize();

        // Connect-style modules are released when the garbage collector finalizes this manager.
        close();

    }

    // Creates the module specified by the ConfigurationData values.
    private CommIF createModule(ConfigurationData cdata)
            throws CommException {

        CommModule which = cdata.getProtocol();

        CommIF retval = null;
        if (which == null) {
            return null;
        }

        try {
            switch (which) {
                case TCPConnect:
                    retval = new TCPConnect(cdata);
                    break;

                case TCPBatch:
                    retval = new TCPBatch(cdata);
                    break;

                case SFTPBatch:
                    retval = new SFTPBatch(cdata);
                    break;

                case PNSConnect:
                    retval = new PNSConnect(cdata);
                    break;

                case PNSUpload:
                    retval = new PNSUpload(cdata);
                    break;

                case HTTPSConnect:
                    retval = new HTTPSConnect(cdata);
                    break;

                case HTTPSUpload:
                    retval = new HTTPSUpload(cdata);
                    break;

                default:
                    throw new CommException(CommIF.Error.ARGUMENT_MISMATCH,
                            "Module: " + which.toString() + "not supported");
            }
        } catch (ConfiguratorException e) {
            // Configuration errors from module constructors surface as INITIALIZATION_FAILURE,
            // keeping the cause.
            throw new CommException(CommIF.Error.INITIALIZATION_FAILURE, e.getMessage(), e);
        }

        commLogger.debug("CommManager created a comm module of type " + which.toString()
                + " with the following configuration values:"
                + "\n" + cdata.dumpFieldValues(true));

        return retval;

    }

    /**
     * Get list of communication objects based on configuration name
     *
     */
    public List<CommIF> getObjects(String configName) {

        // This returns the live list, or null for a name never requested.
        return commObjectLists.get(configName);

    }

    /**
     * Get the number of existing comm objects with a particular configuration
     */
    public int numObjects(String configName) {

        List<CommIF> list = getObjects(configName);
        if (list == null) {
            return 0;
        }
        return list.size();

    }

}
