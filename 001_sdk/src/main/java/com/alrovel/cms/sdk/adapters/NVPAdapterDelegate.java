/*
 * Routes each name/value request to one of two adapters. Requests with a non-null control.Method
 * value go to an old-API adapter, which is built lazily and at most once per delegate. All other
 * requests go to the parent adapter passed to the constructor.
 */
package com.alrovel.cms.sdk.adapters;

import com.alrovel.cms.sdk.configurator.ConfiguratorException;
import com.alrovel.cms.sdk.framework.core.Metrics;
import com.alrovel.cms.sdk.framework.exceptions.DispatcherException;
import com.alrovel.cms.sdk.framework.exceptions.RequestException;
import com.alrovel.cms.sdk.framework.exceptions.ResponseException;
import com.alrovel.cms.sdk.framework.exceptions.SubmissionException;
import com.alrovel.cms.sdk.framework.interfaces.DispatcherIF;

import java.util.Map;

public class NVPAdapterDelegate implements NVPAdapterIF {

	/**
	 * Volatile so the unsynchronized first check in getOldAPIInstance sees a fully built instance.
	 * The second check inside the lock stops two racing threads from both building one.
	 */
	protected volatile NVPAdapterIF oldApiDelegate = null; 
	protected NVPAdapterIF newApiDelegate = null;
	protected NVPAdapterIF apiDelegate = null;
	protected DispatcherIF dispatcher = null;

	public NVPAdapterDelegate(NVPAdapterIF parent, DispatcherIF dispatcher) throws DispatcherException {
        this.dispatcher = dispatcher;
        newApiDelegate = parent;
    }

    public NVPAdapterIF getOldAPIInstance() throws DispatcherException {

        if (oldApiDelegate != null) return oldApiDelegate;

        synchronized (this) // critical section (double-check locking)
        {
            if (oldApiDelegate != null) return oldApiDelegate; // check again in sync block

            oldApiDelegate = new NVPAdapterOldAPI(dispatcher); // Initialize once
            return oldApiDelegate;
        }
    }

    @Override
    public Map<String, String> nvpToCore(final Map<String, String> args, Metrics metrics) throws
            DispatcherException, RequestException, ResponseException, SubmissionException,
            ClassNotFoundException, InstantiationException, IllegalAccessException,
            ConfiguratorException, InterruptedException, AdapterException {
        // A control.Method key whose value is null counts as absent, so that request takes the
        // new-API path.
        final NVPAdapterIF delegate = (args.get("control.Method") == null) ? newApiDelegate : getOldAPIInstance();
        apiDelegate = delegate;
        return delegate.nvpToCore(args, metrics);
    }
}
