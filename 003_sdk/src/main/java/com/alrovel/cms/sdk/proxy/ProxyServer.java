/*
 * Relays length-prefixed messages between inbound TCP connections accepted on configured listening
 * ports (server side) and outbound connections to configured destinations (client side), all from
 * one selector-driven loop. Every table of connections, the wait queues and both selectors are
 * static and shared by all methods. processLoop runs each pass in a fixed order: it starts or
 * finishes client connections, rebuilds the selector from the tables, dispatches ready keys,
 * drains queued virtual requests, flushes partial reads and writes, and expires timed-out
 * requests. A request sent from a server-side connection to a client-side one is recorded under
 * its message ID, so the matching response can be routed back to its sender. The constructor must
 * load ProxyConfig before startupComm and processLoop run.
 */
package com.alrovel.cms.sdk.proxy;

import com.alrovel.cms.sdk.comm.CommException;
import com.alrovel.cms.sdk.comm.CommIF;
import com.alrovel.cms.sdk.comm.CommUtils;
import com.alrovel.cms.sdk.comm.SSLSocketWrapper;
import com.alrovel.cms.sdk.comm.SelectableChannelWrapperIF;
import com.alrovel.cms.sdk.comm.SelectionKeyWrapper;
import com.alrovel.cms.sdk.comm.SelectorWrapper;
import com.alrovel.cms.sdk.comm.ServerSocketChannelWrapper;
import com.alrovel.cms.sdk.comm.SocketChannelWrapper;
import com.alrovel.cms.sdk.common.Utils;
import com.alrovel.cms.sdk.proxy.translations.TranslationIF;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.WriteAbortedException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketTimeoutException;
import java.nio.ByteBuffer;
import java.nio.channels.CancelledKeyException;
import java.nio.channels.SelectionKey;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.logging.log4j.Logger;
import org.w3c.dom.Document;

/**
 * All state is static, so every instance shares one set of connection tables and one selector;
 * constructing an instance only loads configuration and starts helpers, while main calls
 * startupComm and then processLoop.
 */
public class ProxyServer
{
	/**
	 * Outbound connections that a ConnectThread has reported connected, keyed by channel wrapper
	 * and registered for OP_READ on every pass. Most lookups go through mapChannelToInfo, which
	 * compares underlying channels rather than using the map key.
	 */
	private static Map<SelectableChannelWrapperIF, ConnectionInfo> clientSide = new HashMap<SelectableChannelWrapperIF, ConnectionInfo>();
    /**
     * The same client connections as a list, the order getBestClient scans them in; finishClients
     * removes any entry on the same channel before appending, so a channel appears only once.
     */
    private static List<ConnectionInfo> clientList = new ArrayList<ConnectionInfo>();
	/**
	 * Connections whose ConnectThread has started but has not yet reported itself established;
	 * finishClients drains it, and handleKeys searches it last when mapping a ready key.
	 */
	private static List<ConnectionInfo> pendingConnectList = new ArrayList<ConnectionInfo>();
	/**
	 * Accepted inbound connections keyed by the accepted channel; acceptConnection caps its size
	 * at ProxyConfig.getMaxConnections().
	 */
	private static Map<SelectableChannelWrapperIF, ConnectionInfo> serverSide = new HashMap<SelectableChannelWrapperIF, ConnectionInfo>();
	private static Map<SelectableChannelWrapperIF, ConnectionInfo> acceptors = new HashMap<SelectableChannelWrapperIF, ConnectionInfo>();
    /**
     * For each client-side channel, a map from request ID to the server-side connection waiting
     * for that response. addWaitQ fills it, getDestConn removes an entry when the response
     * arrives, checkTimeouts expires entries and closeConnection discards a channel's whole queue.
     */
    private static Map<SelectableChannelWrapperIF, Map<String, ConnectionInfo>> waitingMess = new HashMap<SelectableChannelWrapperIF, Map<String, ConnectionInfo>>();
    /**
     * Requests handed in from other threads; every access synchronizes on the list itself.
     */
    private static List<ConnectionInfo> virtualRequestMess = new LinkedList<ConnectionInfo>();
    /**
     * Volatile copy of the list size so processLoop can test for work without taking the lock;
     * handleVirtuals checks it again under the lock.
     */
    private static volatile int virtualRequestCount = 0;
    private static Logger proxyLog = null;
    private static ProxyConfig cfg = null;
    /**
     * Select timeout in milliseconds, shrunk to the nearest deadline (connect retry, response
     * timeout, write timeout, SSL read completion) and reset to the full response timeout by
     * checkTimeouts once no request is waiting. The constructor replaces the initial 2000.
     */
    private static long minRemainingTime = 2000;
    private static SelectorWrapper selector = null;
    /**
     * Separate selector used only by isReadData to poll one channel, so polling never disturbs the
     * main selector's key set.
     */
    private static SelectorWrapper tmpselector = null;
    /**
     * When set, the next waitForActivity skips select once and clears the flag, so the loop goes
     * straight on to virtual requests and key handling.
     */
    private static boolean wakeupCondition = false;
    /**
     * Once true, waitForActivity returns null, createClients and registerSocks do nothing, and
     * processLoop leaves its loop after its next wait.
     */
    private static boolean doingShutdown = false;

    /**
     * Delegates with a null Document, so configuration comes from configPath through the
     * two-argument constructor.
     */
    public ProxyServer(String configPath) throws FileNotFoundException, IOException, Exception
    {
        this((Document)null, configPath);
    }

	public ProxyServer(Document dom, String configPath) throws FileNotFoundException, IOException, Exception
    {
	    try
        {
    		// cfg is static, so only the first instance in the JVM builds a ProxyConfig; later
    		// instances reuse it and their arguments are ignored.
    		if (cfg == null)
            {
           	    cfg = new ProxyConfig(dom, configPath);
            }
        }
        catch (Exception ex)
        {
            // The logger is fetched even when configuration fails, before the exception goes back
            // to the caller.
            if (proxyLog == null)
            {
                proxyLog = ProxyConfig.getProxyLog();
            }
            throw ex; 
        }

        if (proxyLog == null)
            proxyLog = ProxyConfig.getProxyLog();
        // The response timeout becomes the initial select wait, e.g. 30 seconds gives 30000 ms.
        setMinRemainingTime(ProxyConfig.getResponseTimeoutSecs() * 1000);
        if (ProxyConfig.isDebugOn())
            ProxyConfig.dumpProperties(System.out);
        // The hook runs doShutdown when the JVM exits, which sets the shutdown flag and wakes both
        // selectors, so the main loop stops waiting and exits.
        Runtime.getRuntime().addShutdownHook(new Thread()
        {
            public void run()
            {
                doShutdown();
            }
        });
        // The retry thread is started only when retries are configured; transferMessage gives it
        // server-side requests that found no destination.
        if (ProxyConfig.getRetryAttempts() > 0)
        {
            RetryThread th = new RetryThread(proxyLog);
            th.start();
        }
    }

    protected static void setSelector(SelectorWrapper value)
    {
    	selector = value;
    }

    protected static void setTmpSelector(SelectorWrapper value)
    {
    	tmpselector = value;
    }
   
    protected static void setWakeupCondition(boolean value)
    {
    	wakeupCondition = value;
    }
   
    /**
     * Callable from any thread. The message is relayed only when the main loop next reaches
     * handleVirtuals, so a caller that needs prompt handling must also call wakeupSelector.
     */
    public static void addVirtualRequest(ConnectionInfo info)
    {
    	synchronized(virtualRequestMess)
        {
	        virtualRequestMess.add(info);
	        virtualRequestCount = virtualRequestMess.size();
        }
    }
    
    public static void wakeupSelector()
    {
    	// The flag is set only after wakeup succeeds; if wakeup throws, the exception is logged
    	// and the flag is left as it was.
    	try
    	{
    		if (selector != null)
    			selector.wakeup();
    		wakeupCondition = true;
    	}
    	catch (Exception ex) { proxyLog.info("Exception: " + ex.getMessage() + " generated in wakeupSelector() method"); }
    }

    protected static void setShutdown(boolean value)
    {
    	doingShutdown = value;
    }

    public static void doShutdown()
    {
        // The flag is set before anything else, so a loop woken here sees shutdown and exits
        // instead of handling keys. Only connected client-side channels are closed below; accepted
        // and listening channels are left to JVM exit.
        doingShutdown = true;
    	proxyLog.info("Proxy Shutting Down . . .");
    	// This stops the main thread
    	if (selector != null)
    	{
    		try
    		{
    			selector.wakeup();
    		}
            catch (Exception e)
            {
                e.printStackTrace();
            }
    	}
    	if (tmpselector != null)
    	{
    		try
    		{
    			tmpselector.wakeup();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
    	}
    	for (Map.Entry<SelectableChannelWrapperIF, ConnectionInfo> conn : clientSide.entrySet())
        {
    	    ConnectionInfo curr = conn.getValue();
    	    if (curr == null)
        		continue;
        	SocketChannelWrapper channel = (SocketChannelWrapper) curr.getChannel();
        	if (channel == null)
        		continue;
        	boolean isConnected = false;
            try {
                isConnected = channel.isConnected();
            } catch (Exception ex) {
                isConnected = false;
            }
            if (channel != null && isConnected)
			{
				proxyLog.info("Closing TCP connection: " + curr.connStr());
                // Each shutdown step has its own try block, so a failure cancelling the key or
                // half-closing the socket does not stop the close that follows.
                try {
                    SelectionKeyWrapper key = channel.keyFor(selector);
                    if (key != null)
                    {
                        key.cancel();
                    }
                } catch (Exception e) { /* ignore */ }
                try {
                    channel.shutdownInput();
                    channel.shutdownOutput();
                } catch (Exception e) { /* ignore */ }
                try
				{
					channel.close();
				}
				catch (Exception ex)
				{
					proxyLog.info("While closing raw socket, got exception: " + ex.getClass().getName() + " with message: " + ex.getMessage());
				}
				try
				{
					channel.close();
				}
				catch (Exception ex)
				{
					proxyLog.info("While closing socket, got exception: " + ex.getClass().getName() + " with message: " + ex.getMessage());
				}
			}
        }
    }
    
    /**
     * Returns true if at least one connection is both connected and open. With quit set, the scan
     * stops at the first good one, so later bad connections are not found on that call. Bad ones
     * are collected first and closed after the loop, because closeConnection removes entries from
     * the map being iterated.
     */
    private static boolean validateConnections(Map<SelectableChannelWrapperIF, ConnectionInfo> connections, boolean quit)
    {
    	boolean retval = false;
    	List<ConnectionInfo> badones = new ArrayList<ConnectionInfo>();
    	for (Map.Entry<SelectableChannelWrapperIF, ConnectionInfo> entry : connections.entrySet())
        {
            ConnectionInfo curr = entry.getValue();
            SocketChannelWrapper channel = (SocketChannelWrapper) curr.getChannel();
            if (channel == null)
        		continue;
            boolean isConnected = false;
            boolean isOpen = false;
            try
            {
                isConnected = channel.isConnected();
                isOpen = channel.isOpen();
            }
            catch (Exception ex) {
                isConnected = false;
                isOpen = false;
            }
            if (!isConnected || !isOpen)
            {
             	badones.add(curr);
            }
           	else
            {
               	retval = true;
               	if (quit)
              		break;
            }
        }
    	for (ConnectionInfo victim : badones)
        {
            closeConnection(victim, null);
        }
    	return retval;
    }

    /**
     * Rebuilds registrations on every call: recycleSelector cancels every old key, then all three
     * tables are registered again, so channels opened or closed since the last pass are picked up.
     * Returns the selected keys, or null on shutdown, with nothing to watch, when the wakeup flag
     * was pending, on a timeout or on a select failure.
     */
    protected static Set<SelectionKeyWrapper> waitForActivity(SocketChannelWrapper other) throws Exception
    {
    	Set<SelectionKeyWrapper> retval = null;
    	boolean restoreBlocking = false;
    	SelectionKeyWrapper key = null;
        
        if (doingShutdown)
            return null;
        
        // With no connections and no extra channel there is nothing to select on, so the call
        // returns at once and processLoop goes on to createClients and the timeout checks.
        if (clientSide.size() + serverSide.size() + acceptors.size() == 0 && other == null)
        {
        	// no connections, no connect threads, nothing is happening
        	return null;
        }

        selector = recycleSelector(selector);
        
        registerSocks(selector, clientSide,   SelectionKey.OP_READ);
		registerSocks(selector, serverSide,   SelectionKey.OP_READ);
		registerSocks(selector, acceptors,    SelectionKey.OP_ACCEPT);

        // NIO allows only non-blocking channels to be registered, so a blocking extra channel is
        // switched for the wait and switched back in the finally block.
        if (other != null)
    	{
    		if (other.isBlocking())
            {
                other.configureBlocking(false);
                restoreBlocking = true;
            }
    		key = other.register(selector, SelectionKey.OP_READ);
    	}
        
    	try
        {
        	try
            {
                if (!wakeupCondition)
                {
                    proxyLog.debug("Waiting " + minRemainingTime + " millisecs for activity");
					// Waits at most minRemainingTime; e.g. if a pending request has 4500 ms left
					// of its response timeout, select returns within 4500 ms so checkTimeouts can
					// expire it on time.
					if (selector.select(minRemainingTime) > 0)
	            	{
	            		retval = selector.selectedKeys();
	            		proxyLog.debug("Found activity on " + retval.size() + " sockets");
	            	}
	            	else
	            		proxyLog.debug("Found no activity ");
                }
                else
                {
                    wakeupCondition = false;
                }
            }
    		catch (Exception ex)
            {
                proxyLog.info("While in select() got exception: ", ex);
            }
        }
    	finally
    	{
			// The temporary key is cancelled whether select succeeded or threw, so the caller's
			// channel never stays registered with the main selector.
			if (other != null && key != null)
            {
                try
                {
                    key.cancel();
                    if (restoreBlocking)
                    {
                        other.configureBlocking(true);
                    }
                }
    			catch (Exception ex) { }
            }
    	}
    	return retval;
    }

    protected static void createClients()
    {
        // finishClients runs first so connections that finished since the last pass are counted in
        // clientSide before the comparison that decides whether more need starting.
        if (doingShutdown)
            return;
        
        finishClients();
        if (ProxyConfig.getClientSideDefs().size() > clientSide.size())
            startClients();
    }

    /**
     * Sorts each pending connection: a valid thread that is connected moves into clientSide and
     * clientList; an established one leaves the pending list; a missing or invalid thread, or a
     * connection no longer flagged pending, counts as bad. One pass can both connect and establish
     * the same entry. The lists are applied after the scan because pendingConnectList is modified.
     */
    private static void finishClients()
    {
        List<ConnectionInfo> connectedOnes = new ArrayList<ConnectionInfo>();
        List<ConnectionInfo> establishedOnes = new ArrayList<ConnectionInfo>();
        List<ConnectionInfo> badOnes = new ArrayList<ConnectionInfo>();
        
        for (ConnectionInfo each : pendingConnectList)
        {
            ConnectThread th = each.getConnectThread();
            if (th != null)
            {
                if (th.isValid() && each.isConnectPending())
                {
                    if (th.isConnected())
                    {
                        connectedOnes.add(each);
                    }
                    if (th.isEstablished())
                    {
                        establishedOnes.add(each);
                    }
                }
                else
                {
                    badOnes.add(each);
                }
            }
            else
            {
                badOnes.add(each);
            }
        }
        if (connectedOnes.size() > 0)
        {
            for (ConnectionInfo each : connectedOnes)
            {
                SelectableChannelWrapperIF key = each.getChannel();
                // Guards against adding a channel twice when a connection stays connected but not
                // yet established over several passes.
                if (clientSide.get(key) == null)
                {
                    clientSide.put(key, each);
                    removeInfoFromList(clientList, each);
                    clientList.add(each);
                }
            }
        }
        if (establishedOnes.size() > 0)
        {
            for (ConnectionInfo each : establishedOnes)
            {
                pendingConnectList.remove(each);
                each.setConnectPending(false);
            }
        }
        if (badOnes.size() > 0)
        {
            for (ConnectionInfo each : badOnes)
            {
                // A bad connection is closed only if still enabled, then stamped with the current
                // time so startClients waits a full retry interval before trying it again.
                if (!each.isDisabled())
                    closeConnection(each, null);
                each.setRequestSentTime(System.currentTimeMillis());
                pendingConnectList.remove(each);
                each.setConnectPending(false);
            }
        }
    }
    
    /**
     * For each configured client that is neither pending nor live, starts a connect once the retry
     * wait has passed since its last stamp; otherwise shrinks the select wait to the time left.
     * Example: a 10 s retry wait and a last attempt 7 s ago give 3000 ms left, which lowers a 5000
     * ms wait to 3000.
     */
    private static void startClients()
    {
        List<ConnectionInfo> badOnes = new ArrayList<ConnectionInfo>();
        long retryWait = ProxyConfig.getConnectRetryWaitSecs() * 1000;
        long currTime;
        long lastSentTime;
        long timeSinceLastTry;
        long timeLeft;

        for (ConnectionInfo each : ProxyConfig.getClientSideDefs())
        {
            // get rid of old connections and fill it again.
            if (!each.isConnectPending() && clientSide.get(each.getChannel()) == null)
            {
                currTime = System.currentTimeMillis();
                lastSentTime = each.getRequestSentTime();
                timeSinceLastTry = (currTime - lastSentTime);
                if (timeSinceLastTry >= retryWait)
                {
                    // A failed start is closed and re-stamped after the loop, which delays the
                    // next attempt by the full retry wait.
                    if (!createClient(each))
                    {
                        badOnes.add(each);
                    }
                }
                else
                {
                    timeLeft = retryWait - timeSinceLastTry;
                    if (timeLeft < minRemainingTime)
                    {
                        setMinRemainingTime(timeLeft);
                    }
                }
            }
        }

        if (badOnes.size() > 0)
        {
            for (ConnectionInfo curr : badOnes)
            {
                closeConnection(curr, null);
                curr.setRequestSentTime(System.currentTimeMillis());
            } 
        }

        // While any configured client is still unconnected, select never waits longer than one
        // retry interval.
        if (retryWait < minRemainingTime && ProxyConfig.getClientSideDefs().size() > clientSide.size())
        {
            setMinRemainingTime(retryWait);
        }
    }

    protected static void setMinRemainingTime(long remaining)
    {
    	minRemainingTime = remaining;
    }

    /**
     * Starts only for a connection that is disabled and not pending, which is the state
     * closeConnection leaves behind; an active or pending connection returns false. The channel is
     * cleared first, so the connect thread supplies a new one. The thread class is configurable
     * per connection, is instantiated reflectively through its no-argument constructor and
     * defaults to ConnectThread.
     */
    private static boolean startConnectThread(ConnectionInfo info) throws Exception
    {
        boolean success = false;
        
        // stop possible thread safe issues
        if (info.isDisabled() && !info.isConnectPending())
        {    
            info.setChannel(null);
            Class<?> connClass = info.getConnectThreadClass();
            if (connClass == null)
                connClass = ConnectThread.class;
            if (connClass != null)
            {
                ConnectThread th = (ConnectThread) connClass.newInstance();
                th.setInfo(info);
                th.setLogger(proxyLog);
                info.setConnectThread(th);
                info.setConnectPending(true);
                // The connection is added to the pending list before the thread starts, so
                // finishClients can see it on the next pass however quickly the thread connects.
                pendingConnectList.add(info);
                th.start();
            }
                    
            success = true;
        }
        
        return success;
    }

    protected static boolean createClient(ConnectionInfo info)
    {
        boolean success = false;
        // Exceptions from reflection or thread start are logged here; any failure clears the
        // thread reference and pending flag so the connection can be tried again later.
        try
        {
            success = startConnectThread(info);
        }
        catch (Exception ex)
        {
            proxyLog.debug("Got exception while starting connection thread: " + ex.getMessage());
            ex.printStackTrace();
        }
        finally
        {
            if (!success)
            {
                info.setConnectThread(null);
                info.setConnectPending(false);
            }
        }
        return success;
    }
    
    /**
     * Repeats single removals while the last pass reported another match, so every entry on the
     * same channel goes. Example: [A on ch1, B on ch2, C on ch1] with info on ch1: the first pass
     * removes A and reports C, the second removes C and reports nothing more.
     */
    private static void removeInfoFromList(List<ConnectionInfo> list, ConnectionInfo info)
    {
        while (removeOneInfoFromList(list, info));
    }

    /**
     * Entries match by the same wrapper or the same underlying channel; a null channel on either
     * side never matches. Only the first match is removed, and the return value says whether a
     * second one exists.
     */
    private static boolean removeOneInfoFromList(List<ConnectionInfo> list, ConnectionInfo info)
    {
        int victim = -1;
        int counter = 0;
        boolean incomplete = false;

        if (list != null && info != null)
        {
            for (ConnectionInfo item : list)
            {
                SelectableChannelWrapperIF left = item.getChannel();
                SelectableChannelWrapperIF right = info.getChannel();
                if (left != null && right != null)
                {
                    if (left == right || left.channel() == right.channel())
                    {
                        if (victim == -1)
                            victim = counter;
                        else
                            incomplete = true;
                    }
                }
                counter++;
            }
        }
        if (victim != -1 && list != null)
        {
            list.remove(victim);
        }
        return incomplete;
    }

    private static void processLoop() throws Exception
    {
    	Set<SelectionKeyWrapper> keys = null;

    	// Runs until shutdown; any exception escapes to main, which exits. createClients runs both
    	// before and after the wait, so connect threads that finished during select are adopted on
    	// the same pass.
    	while (true)
    	{
            createClients();
            // Wait for an event on any connection
    	    keys = waitForActivity(null);
            
    	    if (doingShutdown)
            {
                break;
            }

    	    createClients();
            	    	
    	    if (virtualRequestCount > 0)
    	    {
    	    	handleVirtuals();
    	    }

    	    if (keys != null)
    	    {
    	    	handleKeys(keys);
    	    	proxyLog.debug("The number of connections is: " + serverSide.size());
    	    }

    	    // Recycling cancels and flushes every key, so no channel is still registered while
    	    // leftover reads and writes are processed.
    	    selector = recycleSelector(selector);
    	    doLeftovers(serverSide);
    	    doLeftovers(clientSide);
            
            // With a zero response timeout, neither request timeouts nor idle client connections
            // are checked, since checkTimeouts also runs the idle check.
            if (ProxyConfig.getResponseTimeoutSecs() != 0)
            {
    	      checkTimeouts();
            }
            
        	// Closes accepted connections whose peers have gone, once per pass.
        	validateConnections(serverSide, false);
    	}
    }

    protected static void handleVirtuals()
    {
        // The lock is held while every queued message is transferred, so addVirtualRequest blocks
        // on other threads until the whole batch is done. Entries with no request bytes are
        // dropped by the clear; handleTransfer catches failures, so one bad entry does not stop
        // the rest.
        synchronized (virtualRequestMess)
        {
            if (virtualRequestCount > 0)
            {
                for (ConnectionInfo info : virtualRequestMess)
                {
                    byte[] message = info.getVirtualRequest();
                    if (message != null)
                    {
                        handleTransfer(info, ByteBuffer.wrap(message));
                    }
                }
                virtualRequestMess.clear();
                virtualRequestCount = 0;
            }
        }
    }

    /**
     * Completes partial reads and writes left from earlier passes for enabled connections not
     * marked to close on their next read event. Connections are copied into lists first because
     * the handlers may close them and so change the map.
     */
    private static void doLeftovers(Map<SelectableChannelWrapperIF, ConnectionInfo> connections)
    {
        List<ConnectionInfo>leftBehindReads = new ArrayList<ConnectionInfo>();
        List<ConnectionInfo>leftBehindWrites = new ArrayList<ConnectionInfo>();
        for (Map.Entry<SelectableChannelWrapperIF, ConnectionInfo> each : connections.entrySet())
        {
            ConnectionInfo info = each.getValue();
            if (!info.isDisabled() && !info.getCloseOnNextReadEvent())
            {
                if (info.getLeftOverRead() != null || info.getLeftOverHdr() != null)
                {
                    leftBehindReads.add(info);
                }
                if (info.getLeftOverWrite() != null)
                {
                    leftBehindWrites.add(info);
                }
            }
        }
        // the get handled fns will increase and decrease connection counts and move each connection info
        // object around in the maps. we need to iterate over a list instead of the actual maps, in order to avoid a
        // concurrent modification exception.    
        for (ConnectionInfo info : leftBehindReads)
        {
            try
            {
                sendLeftOverRead(info);
            }
            catch (Exception ex)
            {
                closeConnection(info, ex);
            }
        }
        // When the read step has already closed a connection, closeConnection cleared its leftover
        // write, so the write step does nothing for it.
        for (ConnectionInfo info : leftBehindWrites)
        {
            try
            {
                sendLeftOverWrite(info);
            }
            catch (Exception ex)
            {
                closeConnection(info, ex);
            }
        }
    }

    /**
     * Works in two phases: first it copies each ready key's flags and channel and cancels the key
     * at once, then it dispatches from the copies. Handling may close channels and cancel other
     * keys, so the first phase makes sure later dispatches no longer depend on key objects. A
     * channel is looked up in serverSide, then clientSide, then acceptors, then the pending list;
     * one found nowhere is closed.
     */
    protected static void handleKeys(Set<SelectionKeyWrapper> keys)
    {
        SelectionKeyWrapper key = null;
        SelectableChannelWrapperIF chankey = null;
    	
		// Holds one key's readiness flags and channel, read before the key is cancelled.
		class keyinfo
        {
    		boolean isAcceptable;
    		boolean isReadable;
    		boolean isValid;
    		SelectableChannelWrapperIF channel;
    	}
    	
    	List<keyinfo> selectionList = new ArrayList<keyinfo>();
    	
        for (SelectionKeyWrapper skey : keys)
        {
        	key = skey;
        	keyinfo kinfo = new keyinfo();
            //
            // Need to wrap each key call in a try/catch , since there
        	// are timing issues with the select call, and we can get
        	// back keys that have already been cancelled.
        	//
            try
            {
            	if (!key.isValid())
            	{
            		continue;
            	}
            }
        	 catch (Exception ex) {
                 continue;
             }
              
             try
             {
             	kinfo.isAcceptable = key.isAcceptable();
             	kinfo.isReadable = key.isReadable();
             	kinfo.isValid = key.isValid();
             	kinfo.channel = key.getChannelWrapper();
             	// free the selection key as soon as we get the key info
             	key.cancel();
             }
             catch (CancelledKeyException ex)
             {
                proxyLog.debug("Key was cancelled after being selected");
             	continue;
             }
             catch (Exception ex)
             {
             	proxyLog.debug("Exception: " + ex.getClass().getName() + " with message: " + ex.getMessage() + " was thrown while accessing a selected key");
             	continue;
             }
             selectionList.add(kinfo);
        }

    	for (keyinfo kinfo : selectionList)
    	{
    		boolean isAcceptable = kinfo.isAcceptable;
    		boolean isReadable = kinfo.isReadable;
    		boolean isValid = kinfo.isValid;
    		chankey = kinfo.channel;
        
            ConnectionInfo info = mapChannelToInfo(chankey, serverSide);
            if (info == null)
			{
                info = mapChannelToInfo(chankey, clientSide);
                if (info == null)
                {
                    info = mapChannelToInfo(chankey, acceptors);
                    if (info == null)
                    {
                        info = listChannelToInfo(chankey, pendingConnectList);
                        if (info == null)
                        {
                            try
                            {
                                chankey.close();
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                            proxyLog.warn("Socket for read event not found, usually a socket has closed, and has already been dealt with.");
                            continue;
                        }
                    }
                    else
                    {
                        proxyLog.debug("socket is an acceptor");
                    }
                    // belongs on listen interface
                    if (!info.isAcceptor())
                    {
                        proxyLog.error(" Socket type does not match interface it is found on");
                        continue;
                    }
                }
                else
                {
                    if (!info.isClientSide())
                    {
                        proxyLog.warn(" Socket type does not match interface it is found on");
                        continue;
                    }
                    proxyLog.debug("socket is on client side: " + info.connStr());
                }
            }
            else
            {
                if (!info.isServerSide())
                {
                    proxyLog.warn(" Socket type does not match interface it is found on");
                    continue;
                }
                proxyLog.debug("socket is on server side: " + info.connStr());
            }

            // A connection marked to close on its next read event is closed on any event from its
            // key, without reading.
            if (info.getCloseOnNextReadEvent())
            {
                proxyLog.debug("Close on Read Event for: " + info.connStr());
                closeConnection(info, null);
                continue;
            }
            
            if (isValid)
            {
                SelectableChannelWrapperIF channel = info.getChannel();
                if (isAcceptable)
                {
                    if (info.isAcceptor())
                    {
                        try
                        {
                            acceptConnection(info);
                            // failing to accept a connection is fine
                        }
                        catch (Exception ex)
                        {
                            proxyLog.warn("Got an exception: " + ex.getMessage() + "while accepting a new connection");
                        }
                    }
                    else
                    {
                        proxyLog.warn("Got an accept event on a read/write socket!");
                    }
                    
                }
                else if (isReadable)
                {
                    if (info.isClientSide() || info.isServerSide())
                    {
                        try
                        {
                            if (channel.isConnected() && channel.isOpen())
                            {
                                // Keeps reading while handleConnection reports that another
                                // message is already buffered, and stops once the connection has
                                // been disabled, since closeConnection may have run inside the
                                // call.
                                do
                                {
                                    try
                                    {
                                        if (info.isDisabled())
                                            break;
                                        
                                        if (!handleConnection(info))
                                            break;
                                        else
                                            proxyLog.debug("Handling multiple messages.");
                                    }
                                    catch (Exception ex)
                                    {
                                        // Only client-side failures are logged here, but both
                                        // sides clear their last destination, so any error frame
                                        // sent during the close carries no host or port.
                                        if (info.isClientSide())
                                        {
                                            proxyLog.warn("Got exception: " + ex.getClass().toString() + " with message: " + ex.getMessage() + " for: " + info.connStr());
                                        }
                                        info.setLastDestHost(null);
                                        info.setLastDestPort(null);
                                        closeConnection(info, ex);
                                        break;
                                    }
                                } while (true);
                            }
                            // After reading, a connection that is still enabled and writable but
                            // no longer connected is closed here.
                            if (!info.isDisabled() && !info.isWriteDisabled())
                            {
                            	if (!channel.isConnected())
                                {
                            	    closeConnection(info, null);
                                }
                            }
                        }
                        catch (Exception ex)
                        {
                            if (info.isClientSide())
                            {
                                proxyLog.warn("Got exception: " + ex.getClass().toString() + " with message: " + ex.getMessage() + " for: " + info.connStr());
                            }
                            info.setLastDestHost(null);
                            info.setLastDestPort(null);
                            closeConnection(info, ex);
                        }
                    }
                    else
                    {
                        proxyLog.warn("got a read/write event on a \"listener\" socket");
                    }
                }
                else
                {
                    // Only read and accept interest are registered, so a valid key with neither
                    // flag set leads to the connection being closed.
                    proxyLog.debug("socket not readable or acceptable: " + info.connStr());
                    closeConnection(info, null);
                }
            }
            else
            {
                proxyLog.debug("key is not valid!!");
            }
        }
    }

    /**
     * Compares underlying channels instead of using map lookup, so a different wrapper around the
     * same channel, such as one taken from a selected key, still finds its connection.
     */
    private static ConnectionInfo mapChannelToInfo(SelectableChannelWrapperIF which, Map<SelectableChannelWrapperIF, ConnectionInfo> map)
    {
    	ConnectionInfo retval = null;

       	if (which != null)
        {
	    	for (Map.Entry<SelectableChannelWrapperIF, ConnectionInfo> entry : map.entrySet())
		    {
    			ConnectionInfo info = entry.getValue();
    			if (info != null && info.getChannel() != null && info.getChannel().channel() == which.channel())
                {
                    retval = info;
                    break;
                }
	    	}
        }
    	return retval;
    }

    /**
     * Removes the first entry whose connection uses the given channel and returns true only when
     * something was removed; closeConnection uses that result to tell whether the connection was
     * in this map.
     */
    private static boolean removeInfoFromMap(Map<SelectableChannelWrapperIF, ConnectionInfo> map, SelectableChannelWrapperIF which)
    {
    	boolean retval = false;
    	SelectableChannelWrapperIF victim = null;

       	if (which != null)
        {
	    	for (Map.Entry<SelectableChannelWrapperIF, ConnectionInfo> entry : map.entrySet())
		    {
    			ConnectionInfo info = entry.getValue();
    			if (info != null && info.getChannel() != null && info.getChannel().channel() == which.channel())
                {
                    victim = entry.getKey();
                    break;
                }
	    	}
        }
    	if (victim != null)
    	{
    		retval = (map.remove(victim) != null);
    	}

    	return retval;
    }
    
    private static ConnectionInfo listChannelToInfo(SelectableChannelWrapperIF which, List<ConnectionInfo> list)
    {
        ConnectionInfo retval = null;
           
        if (which != null)
        {
            for (ConnectionInfo info : list)
            {
                if (info != null && info.getChannel() != null && info.getChannel().channel() == which.channel())
                {
                    retval = info;
                    break;
                }
            }
        }
        return retval;
    }

    /**
     * Cancelling alone leaves a key registered until the selector's next select, so selectNow is
     * called and repeated, with the configured pause between tries, until the key no longer
     * appears among the selected keys. With no selector given, the key's own selector is used.
     * Every exception is swallowed, including an interrupt during the pause.
     */
    private static void unregisterKey(SelectionKeyWrapper key, SelectorWrapper sel)
    {
		try
		{
			if (key != null && key.isValid())
			{
                if (sel == null)
                    sel = key.selector();
				key.cancel();
				if (sel != null)
				{
					// Select again so the cancelled key is dropped; repeat until
					// it no longer shows up among the selected keys
					sel.selectNow();
					Set<SelectionKeyWrapper>selectedKeys = sel.selectedKeys();
					while (selectedKeys != null && key.isInside(selectedKeys))
					{
						sel.selectNow();
						Thread.sleep(ProxyConfig.getSelectKeyClearWaitMSecs());
						selectedKeys = sel.selectedKeys();
					}
				}
			}
		}
		catch (Exception ex) { }
    }
    
    /**
     * SSL writes go through the blocking SSL socket, so the connection's key is unregistered from
     * the main selector, the channel is made blocking for the write and flush, and the finally
     * block always switches it back. Either the whole remainder is reported written and the
     * position advanced (e.g. position 0, limit 120 gives 120 and position 120), or a socket
     * timeout reports 0 and leaves the position unchanged.
     */
    private static int writeStream(ConnectionInfo info, ByteBuffer outbuf) throws IOException, Exception
    {
        int pos = outbuf.position();
        int retval = 0;
        SSLSocketWrapper sslSocket = info.getSSLSocket();
        boolean success = false;
        SelectableChannelWrapperIF channel = info.getChannel();
        
        if (sslSocket == null || sslSocket.isClosed() || sslSocket.isOutputShutdown() || !sslSocket.isConnected())
            throw new Exception("SSL Connection Closed");
        
        try
        {
            unregisterKey(info.getSelectionKey(), ProxyServer.selector);
            if (!channel.isBlocking())
                channel.configureBlocking(true);
            sslSocket.write(outbuf.array(), outbuf.position(), outbuf.remaining());
            // success is set before flush, so a timeout during flush still counts the bytes as
            // written.
            success = true;
            sslSocket.flush();
        }
        catch (SocketTimeoutException ex)
        {
            // socket did not work properly
            success = false;
        }
        finally
        {
            if (channel != null)
            {
                try
                {
                    channel.configureBlocking(false);
                }
                catch (Exception e) { }
            }
        }
        if (success)
        {
        	retval = outbuf.remaining();
            outbuf.position(pos + retval);
        }
        
        return retval;
    }

    private static int readStream(ConnectionInfo info, ByteBuffer buff) throws IOException, Exception
    {
        // Reads into the buffer's backing array at its position, up to its remaining space, using
        // the SSL socket's own channel if it has one. A socket timeout counts as 0 bytes read;
        // fillInfo sets a 1 ms timeout on accepted SSL sockets, so a read with no data waiting
        // returns 0 quickly. A -1 from the socket is returned unchanged, and readMinimum treats it
        // as end of stream.
        int len = 0;
        SSLSocketWrapper sslSocket = info.getSSLSocket();
        SelectableChannelWrapperIF channel = info.getChannel();
        
        if (sslSocket == null || sslSocket.isClosed() || sslSocket.isInputShutdown() || !sslSocket.isConnected())
            throw new Exception("SSL Connection Closed");
        
        try
        {
            if (sslSocket.getChannelWrapper() != null)
                channel = sslSocket.getChannelWrapper();
            unregisterKey(info.getSelectionKey(), ProxyServer.selector);
            if (!channel.isBlocking())
                channel.configureBlocking(true);
            len = sslSocket.read(buff.array(), buff.position(), buff.remaining());
        }
        catch (SocketTimeoutException ex)
        {
            // socket did not work properly
            len = 0;
        }
        finally
        {
            if (channel != null)
            {
                try
                {
                    channel.configureBlocking(false);
                }
                catch (Exception ex) 
                {
                    if (len > 0)
                        proxyLog.warn("Could not switch channel to non-blocking");
                }
            }
        }
        
        if (len > 0)
        {
            buff.position(buff.position() + len);
        }
        
        return len;
    }

    /**
     * The client side connection is write disabled, if nec.
     * 
     * @param clientSideConn
     * @return true if we just disabled it
     */
    private static boolean disableClient(ConnectionInfo clientSideConn)
    {
    	// Each expired request on a connection calls this once, so the outstanding count falls by
    	// one per expired request (e.g. 3 becomes 2), and the write-disabled flag makes
    	// getBestClient skip the connection from then on.
    	boolean retval = false;
    	if (clientSideConn != null)
    	{
    		if (clientSideConn.getOutstanding() > 0)
    		{
    			clientSideConn.setIsWriteDisabled(true);
    			clientSideConn.setOutstanding(clientSideConn.getOutstanding() - 1);
    			proxyLog.debug("There are currently " + clientSideConn.getOutstanding() + " requests for: " + clientSideConn.connStr());
    			retval = true;
    		}
    	}
    	return retval;
    }

	/**
	 * For each client channel's wait queue, a request older than the response timeout disables
	 * that client and lowers its count, and its requester is closed with a "Request Timeout"
	 * error. Requests still in time shrink the select wait: with a 30000 ms timeout, a request
	 * sent 26000 ms ago has 4000 ms left. A write-disabled client is closed once nothing is
	 * outstanding or every waiter in its queue is dead.
	 */
	protected static void checkTimeouts()
	{
	    long timeout = ProxyConfig.getResponseTimeoutSecs() * 1000;
	    long elapsedTime = 0;
	    long remainingTime = 0;
	    boolean haveWaiters = false;
	    List<String> removeList = new ArrayList<String>();
	    List<ConnectionInfo> disabledList = new ArrayList<ConnectionInfo>();
	    
	    for (Map.Entry<SelectableChannelWrapperIF, Map<String, ConnectionInfo>> each : waitingMess.entrySet())
	    {
	    	// Have to map back to client-side info + map, in case the connection is
	    	// gone and a new connection has taken its place
	    	ConnectionInfo clientSideConn = clientSide.get(each.getKey());
            Map<String, ConnectionInfo> waitQ = each.getValue();
	        long systime = System.currentTimeMillis();

	        // elapsed is measured from the requester's stamp, which addWaitQ sets when the request
	        // is written; e.g. 31000 ms elapsed against a 30000 ms timeout gives -1000, so the
	        // request has expired.
	        for (Map.Entry<String, ConnectionInfo> one : waitQ.entrySet())
	        {
            	ConnectionInfo info = one.getValue();
            	if (info.isDisabled())
            		continue;
            	elapsedTime = 0;
            	remainingTime = 0;
            	elapsedTime = systime - info.getRequestSentTime();
            	remainingTime = timeout - elapsedTime;
            	if (remainingTime <= 0)
                {
                    // timed-out requests are closed after this loop
                    removeList.add(one.getKey());
                    if (clientSideConn != null)
                    {
                        proxyLog.warn("Request with id: " + one.getKey() + " on connection: " + clientSideConn.connStr() + " has timed out. Disabling this " +
                                      "connection and creating a new one");
                    }
                    disableClient(clientSideConn);
                }
                else
                {
                    if (remainingTime < minRemainingTime)
                    {
                        setMinRemainingTime(remainingTime);
                	}
                    haveWaiters = true;
            	}
            }
	        for (String idstr : removeList)
            {
                ConnectionInfo cinfo = waitQ.get(idstr);
                // if we did not remove the wait queue id earlier, we need to remove
                // it now.
                if (clientSideConn != null && clientSideConn.getOutstanding() == 0)
                {
                    waitQ.remove(idstr);
                    proxyLog.debug("On wait queue for: " + clientSideConn.connStr() + ", removing wait queue id: " + idstr +
                                   " that came from connection: " + cinfo.connStr() + " total is now: "+ waitQ.size());
                }
                // Closing a server-side requester inside the loop does not touch waitingMess,
                // since closeConnection changes wait queues only for client-side connections.
                if (cinfo != null && !cinfo.isDisabled())
                {
                    closeConnection(cinfo, new Exception("Request Timeout"));
            	}
            }
            removeList.clear();
            if (clientSideConn != null && clientSideConn.isWriteDisabled())
            {
                if (clientSideConn.getOutstanding() <= 0 || allBadInQueue(waitQ))
                {
                    disabledList.add(clientSideConn);
                }
            }
		}

		if (ProxyConfig.getCloseIdleClientConnectionSecs() > 0)
		{
			checkIdleTimeout();
        }
	    // With no live waiters, or a wait that has dropped to zero, the select wait goes back to
	    // the full response timeout.
	    if (minRemainingTime == 0 || !haveWaiters)
	    {
	    	setMinRemainingTime(timeout);
	    }
		// Client connections are closed only after the scan because closing one removes its entry
		// from waitingMess, which is being iterated above.
		for (ConnectionInfo dinfo : disabledList)
		{
			if (dinfo != null && !dinfo.isDisabled())
				closeConnection(dinfo, null);
		}
	}

	private static void checkIdleTimeout()
	{
		// Closes client connections with no outstanding requests whose request-sent stamp is older
		// than the idle limit, e.g. a 300 s limit becomes 300000 ms. Connections still connecting
		// are skipped, and closing is deferred until after the scan because it removes entries
		// from clientSide.
		List<ConnectionInfo> badones = new ArrayList<ConnectionInfo>();
		long elapsedTime = 0;
    	long remainingTime = 0;
		long timeout = ProxyConfig.getCloseIdleClientConnectionSecs() * 1000;
		long systime = System.currentTimeMillis();
	    for (Map.Entry<SelectableChannelWrapperIF, ConnectionInfo> conn : clientSide.entrySet())
	    {
	        ConnectionInfo curr = conn.getValue();
        	if (curr == null)
                continue;
                
            elapsedTime = 0;
            remainingTime = 0;
			if (curr.isConnectPending())
            {
            	continue;
            }
			if (curr.getOutstanding() == 0)
			{
				elapsedTime = systime - curr.getRequestSentTime();
				remainingTime = timeout - elapsedTime;
				if (remainingTime <= 0)
				{
					badones.add(curr);
				}
			}
		}
		for (ConnectionInfo victim : badones)
        {
			proxyLog.debug("Connection: " + victim.connStr() + " has exceeded the maximum idle time of " +
			                               ProxyConfig.getCloseIdleClientConnectionSecs() + " seconds. Now closing it.");
            closeConnection(victim, null);
        }
	}
	
    /**
     * Binds to all local addresses when the definition has no host, otherwise to that host, with
     * the configured backlog. The channel is made non-blocking so it can be registered for accept
     * events. Any failure is logged and returns false, leaving the definition without a listener.
     */
    private static boolean startListener(ConnectionInfo info)
    {
    	boolean completed = false;
    	ServerSocketChannelWrapper serverChannel = null;
    	
    	try
        {
    		//
    		// Open the ServerSocket and bind to the port, non-blocking
    		//
    		serverChannel = ServerSocketChannelWrapper.getInstance();
    		serverChannel.open();
    		if (info.getHost() == null)
    			serverChannel.bind(new InetSocketAddress(info.getPort()), ProxyConfig.getConnectBacklog());
    		else
    			serverChannel.bind(new InetSocketAddress(info.getHost(), info.getPort()), ProxyConfig.getConnectBacklog());
        	serverChannel.configureBlocking(false);
        	completed = true;
        }
    	catch (Exception ex)
        {
    		proxyLog.info("Failed to bind to port: " + info.getPort());
    		proxyLog.debug("bind()", ex);
        }

    	if (completed)
        {
    		info.setServerChannel(serverChannel);
    		info.setIsAcceptor(true);
    		String listenMsg = "Listening for ";
    		if (info.getEncrypt())
    			listenMsg += "SSL ";
    		listenMsg += "connections on port: " + info.getPort();
    		try
    		{
    			listenMsg += " and local IP address is: " + ConnectionInfo.getLocalHost();
    		}
            catch (Exception e) { }
    		proxyLog.info(listenMsg);	
        }
    	
        return completed;
    }

    protected static void startupComm() throws Exception
    {
        // Starts a connect thread for every configured client; a failed start is closed and
        // stamped so its retry waits a full interval.
        List<ConnectionInfo> badOnes = new ArrayList<ConnectionInfo>();
        
        for (ConnectionInfo cInfo : ProxyConfig.getClientSideDefs())
        {
            boolean success = false;
            try
            {
                success = createClient(cInfo);
            }
            catch (Exception ex)
            {
                proxyLog.debug("Got exception: " + ex.getMessage() + "\nwhile starting connection thread for: " + cInfo.getHost() + ":" + cInfo.getPort());
            }
            finally
            {
                if (!success)
                {
                    badOnes.add(cInfo);
                }
            }
        }

        for (ConnectionInfo curr : badOnes)
        {
            closeConnection(curr, null);
            curr.setRequestSentTime(System.currentTimeMillis());
        }
        
        int failCount = 0;
        for (ConnectionInfo cInfo : ProxyConfig.getServerSideDefs())
        {
            if (startListener(cInfo))
            {
                acceptors.put(cInfo.getServerChannel(), cInfo);
            }
            else
            {
                failCount++;
            }
        }
        // Startup fails only when every listener failed, e.g. 2 of 3 failing still starts the
        // proxy on the third. An empty list of server definitions also matches here, since 0
        // failures equals a size of 0.
        if (failCount == ProxyConfig.getServerSideDefs().size())
        {
            proxyLog.error("All attempts to create listening sockets have failed.");
            throw new Exception("Could not bind listeners");
        }
    }
    
    private static void registerSocks(SelectorWrapper sel, Map<SelectableChannelWrapperIF, ConnectionInfo> map, int option)
    {
        if (doingShutdown)
            return;
        
        // Connections that cannot be registered (no channel, closed, or register threw) are closed
        // after the scan, because closing removes them from the map being iterated.
        List<ConnectionInfo> badConnections = new ArrayList<ConnectionInfo>();
        for (Map.Entry<SelectableChannelWrapperIF, ConnectionInfo> each : map.entrySet())
		{
			ConnectionInfo info = each.getValue();
			if (!registerSock(sel, info, option))
            {
                badConnections.add(info);
            }
		}
		for (ConnectionInfo info : badConnections)
        {
            closeConnection(info, null);
        }
    }

    private static boolean registerSock(SelectorWrapper sel, ConnectionInfo info, int option)
    {
        boolean retval = true;
        SelectableChannelWrapperIF channel = info.getChannel();
        try
        {
            if (channel != null && channel.isOpen())
            {
            	// The key is stored on the connection so readStream and writeStream can unregister
            	// it before switching the channel to blocking.
            	SelectionKeyWrapper key = channel.register(sel, option);
                info.setSelectionKey(key);
            }
            else
                retval = false;
        }
        catch (Exception ex)
        {
            proxyLog.info("Failed to register select key", ex);
            retval = false;
        }
        return retval;
    }
    
    private static boolean acceptConnection(ConnectionInfo cInfo) throws CommException, ClassNotFoundException, Exception
    {
        boolean retval = false;
    	ServerSocketChannelWrapper channel = cInfo.getServerChannel();

        // Below the limit, accepts and builds the connection through fillInfo, which may perform
        // an SSL handshake; if that fails, the new socket is closed. At the limit (e.g. max 100
        // with 100 accepted), the pending connection is still accepted, sent a
        // MaxConnectionsReached error, given the close-wait time to read it, and then closed.
        if (channel != null && serverSide.size() < ProxyConfig.getMaxConnections())
        {
            SocketChannelWrapper newChannel = null;
            try
            {
                // A non-blocking accept can return null when no connection is actually waiting;
                // that case is skipped quietly.
                newChannel = channel.accept();
            }
            catch (Exception ex)
            {
                proxyLog.info("accept() Failed ", ex);
                proxyLog.debug("Number of connections is: " + serverSide.size());
            }
            if (newChannel != null)
            {
                ConnectionInfo newInfo = fillInfo(newChannel, cInfo);
                if (newInfo != null)
                {
                    proxyLog.debug("Successfully accepted connection from host: " + newInfo.getHost() + ":" + newInfo.getPort());
                    serverSide.put(newChannel, newInfo);
                    retval = true;
                    newInfo.setIsServerSide(true);
                }
                else
                {
                    if (newChannel != null && newChannel.isOpen())
                    {
                        try
                        {
                            newChannel.close();
                        }
                        catch (Exception ex)
                        {
                            proxyLog.info("Failed to close newly accepted connection",ex);
                        }
                    }
                    newChannel = null;
                }
            }
        }
        else if (serverSide.size() < ProxyConfig.getMaxConnections())
        {
            proxyLog.warn("Accept event on a non-listener socket!");
        }
        else
        {
            String message = "Reached maximum number of connections allowed: " + ProxyConfig.getMaxConnections();
            proxyLog.warn(message);
            SocketChannelWrapper newChannel = null;
            // Accept the over-limit connection only to send it an error and close it
            try
            {
                if (channel != null)
                    newChannel = channel.accept();
            }
            catch (Exception ex)
            {
                proxyLog.warn("Got exception: " + ex.getClass().getName() + " with message: " + ex.getMessage() + " while accepting \"over limit\" connection");
            }
            sendError(fillInfo(newChannel, cInfo), "MaxConnectionsReached", message);
            
            try
            {
                Thread.sleep(ProxyConfig.getCloseWaitMSecs());
            }
            catch (InterruptedException e) { }
            CommUtils.closeConnection(newChannel, true);
        }
        
        return retval;
    }
    
    private static ConnectionInfo fillInfo(SocketChannelWrapper newChannel, ConnectionInfo info) throws ClassNotFoundException,
                                                                                                  CommException, Exception
    {
        // Builds the connection for a newly accepted socket: host and port are the remote peer's,
        // and the framing settings (magic, length layout, header type, encryption) are copied from
        // the listener. Returns null when the SSL handshake fails, after closing the socket;
        // otherwise the connection is left enabled, writable and non-blocking.
        ConnectionInfo retval = null;
        
        InetAddress addr = newChannel.getInetAddress();    
        String host = addr.getHostAddress();
        int port = newChannel.getRemotePort();
        retval = new ConnectionInfo(host, port);
        retval.setLocalPort(newChannel.getLocalPort());
        retval.setEncrypt(info.getEncrypt());
        retval.setServerCN(info.getServerCN());
        retval.setCloseLingerSecs(info.getCloseLingerSecs());
        retval.setTcpNoDelay(info.getTcpNoDelay());
        retval.setVerifyMagic(info.getVerifyMagic());
        retval.setMagicValue(info.getMagicValue());
        retval.setMagicPosition(info.getMagicPosition());
        retval.setMessageStartPosition(info.getMessageStartPosition());
        retval.setLengthEndian(info.getLengthEndian());
        retval.setLengthPosition(info.getLengthPosition());
        retval.setLengthSize(info.getLengthSize());
        retval.setHeaderType(info.getHeaderType());
 
        try
        {
            newChannel.setSoLinger(true, info.getCloseLingerSecs());
        }
        catch (Exception ex)
        {
            proxyLog.info("While calling setSoLinger(), got exception: " + ex.getClass().getName() + " with message: " + ex.getMessage());
        }

        // For SSL, the handshake runs in the server role. Afterwards the socket gets a 1 ms read
        // timeout so reads with no data return quickly, and the channel is replaced by the SSL
        // socket's own wrapper when there is one.
        if (info.doEncrypt())
        {
            // the connect is inverted here
            SSLSocketWrapper sslSocket = null;
            try 
            {
                sslSocket = CommUtils.doSSL(newChannel, host, port, null, ProxyConfig.getReadTimeoutSecs(), false, info.getCiphers(), info.getProtocols());
            }
            catch (Exception ex)
            {
                if (newChannel != null && newChannel.isOpen())
                {
                    try
                    {
                        newChannel.close();
                    }
                    catch (Exception e)
                    {
                        proxyLog.info("Failed to close newly accepted connection",ex);
                    }
                }
                newChannel = null;
                retval = null;
            }
            if (retval != null && sslSocket != null)
            {
                try
                {
                    // Set one millisecond timeout for reads
                    sslSocket.setSoTimeout(1);
                }
                catch (Exception ex)
                {
                    proxyLog.warn("Unable to set SSL Socket timeout value");
                }
                try
                {
                    if (sslSocket.getChannelWrapper() != null)
                    {
                        SocketChannelWrapper tmpChannel = sslSocket.getChannelWrapper();
                        newChannel = tmpChannel;
                    }
                }
                catch (Exception ex)
                {
                    proxyLog.warn("Unable to get channel from SSL socket");
                }
            	retval.setSSLSocket(sslSocket);
                retval.setEncrypt(true);
            }
            if (!info.getTcpNoDelay() && newChannel != null)
            {
                try
                {
                    newChannel.setTcpNoDelay(false);
                }
                catch (Exception ex)
                {
                    proxyLog.info("While calling setTcpNoDelay(), got exception: " + ex.getClass().getName() + " with message: " + ex.getMessage());
                }
            }
        }
        else
        {
            try
            {
                newChannel.setTcpNoDelay(info.getTcpNoDelay());
            }
            catch (Exception ex)
            {
                proxyLog.info("While calling setTcpNoDelay(), got exception: " + ex.getClass().getName() + " with message: " + ex.getMessage());
            }
        }

        // Retries until the channel reports non-blocking, pausing the configured SSL handshake
        // wait between tries; a configureBlocking failure gives up and the channel is stored as it
        // is.
        if (retval != null && newChannel != null)
        {
            // Set non-blocking
            while (newChannel.isBlocking())
            {
                try
                {
                    newChannel.configureBlocking(false);
                    if (!newChannel.isBlocking())
                        break;
                }
                catch (Exception ex)
                {
                    proxyLog.info("configureBlocking() failed ", ex);
                    break;
                }
                try
                {
                    Thread.sleep(ProxyConfig.getFinishSSLHandshakeWaitMSecs());
                }
                catch (InterruptedException e) { }
            }
            retval.setChannel(newChannel);
            retval.setIsDisabled(false);
            retval.setIsWriteDisabled(false);
        }

        return retval;
    }

    private static ConnectionInfo getDestConn(ByteBuffer msg, ConnectionInfo info, MessageInfo msgInfo) throws FileNotFoundException
    {
        // Two routes. A response from a client-side connection (destination interface differs from
        // origination) is matched by ID in that connection's wait queue; the entry is removed and
        // the outstanding count lowered, and an unmatched response write-disables the connection.
        // Anything else goes to an explicit next destination, back to the sender when both
        // interfaces are the same, or to the best client. A null result tells transferMessage no
        // destination was found.
        SelectableChannelWrapperIF channel = info.getChannel();

        if (msgInfo == null)
            throw new FileNotFoundException("MessageInfo object is null");

        Map<String, ConnectionInfo>waitQ = null;
        ConnectionInfo destConn = null;
        
        String idstr = null;
        
        try
        {
            idstr = msgInfo.getIDString(msg);
        }
        catch (Exception ex)
        {
            proxyLog.info("Could not find message id for message: " + msgInfo.getTypeName() + " from connection: " + info.connStr()); 
        }
            
        if (info.isClientSide() && !msgInfo.getDestinationInterface().equalsIgnoreCase(msgInfo.getOriginationInterface()))
        {   
			// A response without an ID cannot be matched to its requester, so it fails here
			// instead of being dropped silently.
			if (idstr == null)
                throw new FileNotFoundException("No ID string in message");
            waitQ = waitingMess.get(channel);
            if (waitQ != null)
            {
                destConn = waitQ.get(idstr);
                if (destConn != null)
                {
                	if (info.getOutstanding() > 0)
                	    info.setOutstanding(info.getOutstanding() - 1);
                    waitQ.remove(idstr);
                    proxyLog.debug("Removing wait queue id: " + idstr + " from connection: " + destConn.connStr() +
                    		       " in waitQ for connection: " + info.connStr() + ", total is now: " + waitQ.size());
                }
                else
                {
                    proxyLog.warn("Failed to find request ID: " + idstr + " in waitQ for connection: " + info.connStr());
                }
            }
            else
            {
                proxyLog.debug("Failed to find waitQ for connection: " + info.connStr());
            }

			if (destConn == null)
            {
                proxyLog.warn("No request waiting for this response that came in on: " + info.connStr());
                info.setIsWriteDisabled(true);
            }
        }
        else
        {
            if (info.getNextDestConnection() != null)
            {
                destConn = info.getNextDestConnection();
            }
            else
            {
                // if destination type == my source type, then I was waiting for someone to contact my
                // ServerSocket and now I send their response back to them
                if (msgInfo.getDestinationInterface().equalsIgnoreCase(msgInfo.getOriginationInterface()))
                {
                    destConn = info;
                }
                else if (msgInfo.isClientDestination() && idstr != null)
                {
                    // find lowest loaded client, check queue, if id is in queue ignore that client and go to next
        
                    String requiredHost = null;
                    String requiredPort = null;
        
                    // Host or port routing hints apply only when this message type is listed for
                    // them; otherwise any client may take the request.
                    if (Utils.inStringList(info.getNextDestPortTypes(), msgInfo.getTypeName()))
                        requiredPort = info.getNextDestPort();
                    if (Utils.inStringList(info.getNextDestHostTypes(), msgInfo.getTypeName()))
                        requiredHost = info.getNextDestHost();
        
                    // an exception thrown in this call is interpreted by method caller
                    try
                    {
                        destConn = getBestClient(idstr, requiredHost, requiredPort, info.isDoingVerify(), info.getHeaderType());
                    }
                    catch (FileNotFoundException ex)
                    {
                        // only rethrow when no retries remain
                        if (info.getRetryCount() == 0)
                        {
                            throw ex;
                        }
                    }
                }
                else
                {
                    proxyLog.info("I got a message from: " + info.connStr() + " with an unknown destination, discarding");
                    throw new FileNotFoundException("Unknown Destination for message");
                }
            }
        }
        
        return destConn;
    }
    
    private static ConnectionInfo getBestClient(String idstr, String requiredHost, String requiredPort, boolean doingVerify, String headerType) throws FileNotFoundException
    {
    	// Skips clients that are disabled, disconnected, still connecting (unless verifying),
    	// holding an unfinished write, using another header type, on the wrong host or port, or
    	// already waiting for the same ID. Among the rest, the lowest priority value wins and ties
    	// go to fewer outstanding requests: A (priority 1, 5 outstanding), B (1, 2) and C (0, 9)
    	// gives C; without C it gives B. Connections found dead are closed after the scan.
    	Map<String, ConnectionInfo> waitQ = null;
    	ConnectionInfo destConn = null;
    	boolean foundValidOne = false;
        
        proxyLog.debug("Looking for the client connection with the least activity");
        ConnectionInfo lowest = null;
        List<ConnectionInfo> badConnections = new ArrayList<ConnectionInfo>();
        
        for (ConnectionInfo curr : clientList)
        {
            if (curr == null || curr.getHost() == null || curr.getPort() == 0)
            {
                proxyLog.debug("Badly formed connection object");
                badConnections.add(curr);
                continue;
            }
            proxyLog.debug("Looking at connection: " + curr.connStr() + " with " + curr.getOutstanding() + " outstanding requests");
            SelectableChannelWrapperIF dchannel = curr.getChannel();
            if (curr.isWriteDisabled() || curr.isDisabled())
            {
                proxyLog.debug("This socket is disabled");
                if (dchannel != null)
                    waitQ = waitingMess.get(dchannel);
                // A disabled client is closed once nothing is outstanding or every requester
                // waiting on it is dead; otherwise it is left for its remaining responses.
                if (curr.getOutstanding() <= 0)
                {
                    badConnections.add(curr);
                    continue;
                }
                else if (waitQ != null && allBadInQueue(waitQ))
                {
                    badConnections.add(curr);
                    continue;
                }
                        
                continue;   // disabled, go to next.  Socket read/write thread for this
                            // connection will close this connection once all responses have been
                            // processed
            }
            try
            {
                if (!dchannel.isConnected() || !dchannel.isOpen())
                {
                    proxyLog.debug("Bad connection, skipping");
                    badConnections.add(curr);
                    continue;
                }
            }
            catch (Exception ex)
            {
                proxyLog.debug("Bad connection, skipping");
                badConnections.add(curr);
                continue;
            }
            if (curr.isConnectPending() && !doingVerify)
            {
                proxyLog.debug("Connection " + curr.connStr() + " is still verifying, skipping");
                continue;
            }
                    
            // left over write exists when we previously were unable to write a complete
            // message onto the tcp/ip stack/socket, this is due to timing issues, the wire
            // was clogged and we could not finish, now can either spin waiting to finish,
            // or go get the next best connection
            if (curr.getLeftOverWrite() != null)
            {
                proxyLog.debug("Leftover write, skipping");
                continue;
            }
            if (!headerType.equals(curr.getHeaderType()))
            {
                proxyLog.debug("wrong header type, skipping");
                continue;
            }
            if (requiredHost != null && !curr.getHost().equalsIgnoreCase(requiredHost))
            {
                proxyLog.debug("Required host is: " + requiredHost + " and this host is: " + curr.getHost() + ", skipping");
                continue;
            }
            if (requiredPort != null)
            {
                String portStr = Integer.toString(curr.getPort());
                if (!portStr.equals(requiredPort))
                {
                    proxyLog.debug("Required port is: " + requiredPort + " and this port is: " + portStr + ", skipping");
                    continue;
                }
            }
            // Set before the duplicate-ID check, so a client skipped only because it already holds
            // this ID still counts as valid and suppresses the pause below.
            foundValidOne = true;
            waitQ = waitingMess.get(dchannel);
            if (waitQ != null)
            {
                // we could be the other client in the race to the response
                ConnectionInfo waiter = waitQ.get(idstr);
                if (waiter != null)
                {
                    proxyLog.debug("identical ID: " + idstr + " in Q, skipping");
                    // wrap up where we didn't wrap up before
                    if (allBadInQueue(waitQ))
                    {
                        badConnections.add(curr);
                    }
                    continue;   // socket read/write thread for this connection will
					            // remove the wait queue from connection Q
                }
            }
            
            if (lowest == null)
            {
                lowest = curr;
            }
            else if (lowest.getPriority() == curr.getPriority())
            {
                if (lowest.getOutstanding() > curr.getOutstanding())
                {
                  lowest = curr;
                }
            }
            else if (lowest.getPriority() > curr.getPriority())
            {
                  lowest = curr;
            }
        }
        destConn = lowest;

        for (ConnectionInfo dinfo : badConnections)
		{
			closeConnection(dinfo, null);
		}
        
        if (destConn != null)
        {
            proxyLog.debug("Using client connection: " + destConn.connStr());
        }
        
        if (destConn == null)
        {
            proxyLog.debug("No Destination Found");
            // check to see if we have at least one valid connection to the requested destination server
            if (requiredHost != null || requiredPort != null)
            {
                String host = requiredHost;
                String port = requiredPort;
                if (host == null)
                    host = "<any host>";
                if (port == null)
                    port = "<any port>";
                throw new FileNotFoundException("No current connection available to requested destination host: " + host + " and port: " + port);
            }
            // When no client passed the filters at all, the main loop sleeps for the configured
            // pause before returning null, which delays every other connection too.
            long pauseMSecs = ProxyConfig.getNoClientPauseMSecs();
            if (!foundValidOne && pauseMSecs > 0)
            {
                try
                {
                    Thread.sleep(pauseMSecs);
                }
                catch (Exception e) { }
            }
        }
        
        return destConn;
    }

    private static boolean allBadInQueue(Map<String, ConnectionInfo> queue)
    {
    	// Returns true when every waiter is disabled, disconnected or throws while checked,
    	// stopping at the first live one; an empty queue gives true.
    	boolean retval = true;

    	for (Map.Entry<String, ConnectionInfo>each : queue.entrySet())
    	{
    		ConnectionInfo currInfo = each.getValue();
    		SelectableChannelWrapperIF channel = currInfo.getChannel();
    		try
    		{
	    		if (currInfo.isDisabled() || !channel.isConnected() || !channel.isOpen())
                {
                    continue;
                }
	    		retval = false;
    		}
    		catch (Exception ex)
    		{
    			continue;
    		}
    		break;
    	}
    	return retval;
    }

    private static ByteBuffer translateMessage(ConnectionInfo srcConn, MessageInfo msgInfo, ByteBuffer msg) throws Exception
    {
        // Two optional steps. A fixed byte value overwrites the message in place at a 1-based
        // position, cut off at the limit: position 5 with a 3-byte value on a 6-byte message
        // writes only indexes 4 and 5. A translation class is then loaded by name on every call
        // and must list TranslationIF among its directly declared interfaces; an inherited
        // implementation is not detected. It gets the whole backing array, and its output becomes
        // the new message.
        byte[] buf = msg.array();
        byte[] trans = msgInfo.getTranslationValue();
        String className = msgInfo.getTranslationClass();
        int pos = msgInfo.getTranslationPos() - 1;
        
        ByteBuffer retval = msg;
        
        if (trans != null)
        {
            int len = trans.length;
            proxyLog.debug("For message from: " + srcConn.connStr() + ", overwriting position " + pos + " with string: " + new String(trans));
			for (int i = 0; i < len && i + pos < msg.limit(); i++)
            {
                buf[i + pos] = trans[i];
            }
        }
        if (className != null)
        {
            Object obj = null;
            Class<?> classObj = null;
            TranslationIF tran = null;
            try
            {
                classObj = Class.forName(className);
                if (classObj != null)
                    obj = classObj.newInstance();
            }
            catch (Exception ex)
            {
                proxyLog.info("While getting the translation class: " + className + " Got exception: " + ex.getClass().toString() + " with message: " + ex.getMessage());
            }
            if (obj != null && classObj != null)
            {
                Class<?> ifs[] = classObj.getInterfaces();
                boolean hasIF = false;
                for (int i = 0; i < ifs.length; i++)
                {
                    if (ifs[i].getName().equals("com.alrovel.cms.sdk.proxy.translations.TranslationIF"))
                    {
                        hasIF = true;
                    }
                }
                if (hasIF)
                {
                    tran = (TranslationIF)obj;
                    byte [] out = tran.translate(srcConn, msgInfo, buf);
                    retval = ByteBuffer.wrap(out);
                }
                else
                {
                    proxyLog.info("Defined Translation class: " + className + " does not implement the TranslationIF interface");
                }
            }
        }
        
    	return retval;
    }

    private static ByteBuffer getNewMessage(ConnectionInfo info) throws Exception
    {
        // Logs which side is being read, and logs a failure only for client-side connections;
        // every exception is rethrown.
        ByteBuffer retval = null;
        // This check is just for debugging
        if (info.isClientSide())
        {
            proxyLog.debug("Trying to receive a message from the client side connection: " + info.connStr() + " (usually getting a response)");
        }
        else if (info.isServerSide())
        {
            proxyLog.debug("Trying to receive a message from the server side connection: " + info.connStr() + " (usually getting a request)");
        }
        else
        {
            proxyLog.warn("Trying to receive a message from an acceptor socket (attempt to connect to proxy)");
        }
        try
        {
            retval = recvMessage(info);
        }
        catch (Exception ex)
        {
            if (info.isClientSide())
            {
               proxyLog.info(info.connStr() + " Got exception: " + ex.getClass().toString() + " with message: " + ex.getMessage());
            }
            throw ex;
        }
        return retval;
    }

    private static void sendLeftOverRead(ConnectionInfo info) throws Exception
    {
        // Resumes a partial header or body left by an earlier read; a message completed now is
        // relayed like a freshly read one.
        ByteBuffer leftOverRead = null;
        if (info.getLeftOverRead() != null || info.getLeftOverHdr() != null)
            leftOverRead = recvMessage(info);
        if (leftOverRead != null)
        {
            proxyLog.debug("Doing leftover request from: " + info.connStr());
            handleTransfer(info, leftOverRead);
        }
    }

    /**
     * Reads a message from a readable connection and passes it on.
     *
     * @param info the connection which is readable
     * @return true if another buffered message is ready to be handled
     */
    private static boolean handleConnection(ConnectionInfo info) throws Exception
  	{
        // Reads at most one message per call and relays it; the caller's loop calls again when
        // true is returned.
        ByteBuffer newbuf = null;
        boolean anotherOne = false;
       
        try
        {
        	newbuf = getNewMessage(info);
            if (info.isMultiBuffered() && newbuf != null)
            {
                // Multi-buffered connections read one extra byte, which becomes the first byte of
                // the next header; a leftover header at position 1 means that byte arrived, so
                // another message may already be waiting.
                if (info.getLeftOverHdr() != null && info.getLeftOverHdr().position() == 1)
                {
                    anotherOne = true;
                }
            }
        }
        catch (Exception e)
        {
            // A server-side failure is replaced by "Server Side Exception", which sendError
            // refuses to send, so the peer gets no error frame for its own broken read.
            Exception ex = e;
            if (info.isClientSide())
            {
                proxyLog.warn("Failed to read new message from: " + info.connStr());
            }
            else
            {
        	    // a gotcha.  This won't do notification to the client
                ex = new Exception("Server Side Exception");
            }
	        throw ex;
        }
        if (newbuf != null)
        {
            handleTransfer(info, newbuf);
        }
        // A write-disabled client with no outstanding requests has nothing left to receive, so it
        // is closed now that its last response has been relayed.
        if (info.isClientSide() && info.getOutstanding() == 0)
        {
            if (info.isWriteDisabled() && !info.isDisabled())
            {
                closeConnection(info, null);
            }
        }
        try
        {
            sendLeftOverWrite(info);
        }
        catch (Exception ex)
        {
            proxyLog.info("Failed to send leftover writes for connectin: " + info.connStr(), ex);
            closeConnection(info, null);
        }
        return anotherOne;
    }

    /**
     * Back-dates a retry stamp so startClients retries after the short clear pause instead of the
     * full wait. Example: retry wait 10 s and pause 500 ms give now minus 9500, so the elapsed
     * time reaches the 10000 ms retry wait 500 ms later.
     */
    private static long soonestNewConnectionMSecs()
	{
		long retval = System.currentTimeMillis();
		long retry = ProxyConfig.getConnectRetryWaitSecs() * 1000;
		long minimum = ProxyConfig.getClearConnectionPauseMSecs();
        retval = retval - retry;
        retval = retval + minimum;
		return retval;
	}

    private static void handleTransfer(ConnectionInfo info, ByteBuffer newbuf)
    {
        // Any transfer failure closes the source with the exception as the reason, so a
        // server-side source gets an error frame; its last destination port is cleared first.
        try
        {
            transferMessage(info, newbuf);
        }
        catch (Exception ex)
        {
            proxyLog.info("Got exception: " + ex.getMessage() + ", closing connection with " + info.connStr());
            info.setLastDestPort(null);
            closeConnection(info, ex);
        }
    }

    private static boolean transferMessage(ConnectionInfo info, ByteBuffer onemsg) throws Exception
    {
    	ConnectionInfo destConn = null;
    	boolean retval = false;

		if (onemsg != null)
        {
            MessageInfo msgInfo = ProxyConfig.findMsgInfo(onemsg);

            while (msgInfo != null)
            {  
                try
                {
                    destConn = getDestConn(onemsg, info, msgInfo);
                }
                catch (Exception ex)
                {
                    proxyLog.info("While getting a destination connection for a message from: " + info.connStr() + ", got exception: " + ex.getClass().toString() + " with message: " + ex.getMessage());
                    throw ex;
                }

                if (destConn == null)
                {
                    proxyLog.debug("Failed to get a destination for message from: " + info.connStr());
                    if (info.isServerSide() && info.getChannel().isConnected() == false)
                        throw new Exception("Request connection has closed");
                    if (info.isServerSide() && info.getRetryCount() > 0)
                    {
                        if (badDestination(info))
                        {
                            closeConnection(info, new Exception("Requested Host and Port: " + info.getNextDestHost() + ":" + info.getNextDestPort() +
                                                                " is not a configured Destination in the proxy config file: proxyconfig.xml"));
                        }
                        else
                        {
                            RetryThread.addRetry(info, onemsg.array());
                        }
                    }
                    else
                    {
                        closeConnection(info, new Exception("No destination available"));                    
                    }
                    break;
                }
		
                // if the request has come to nothing. read socket timed out.  The destination connection should be
	            // closed
                if (destConn.getSourceThread() == null && (destConn.isDisabled() || !destConn.getChannel().isOpen() || !destConn.getChannel().isConnected()))
                {
                    if (destConn.getSourceThread() == null)
                    {
                        if (info.isClientSide() && info.isWriteDisabled())
                        {
                            Map<String, ConnectionInfo>waitQ = waitingMess.get(info.getChannel());
                            if (waitQ != null && allBadInQueue(waitQ))
                            {
                                closeConnection(info, null);
                            }
                        }
                        // it might already be disabled and another thread is finishing with it
                        if (!destConn.isDisabled())
                        {
                            closeConnection(destConn, null);
                        }
                        proxyLog.warn("Throwing out response for closed request connection");
                    }
                    break;
                }
			
               // recvMessage clears the translated flag for each new message, and the flag is set
               // here, so a retry pass of this loop does not translate the same bytes twice.
               if (!info.isTranslated() && (msgInfo.getTranslationValue() != null || msgInfo.getTranslationClass() != null))
                {
                    onemsg = translateMessage(info, msgInfo, onemsg);
                    info.setTranslated(true);
                }
    
                try
                {
                    retval = completeTransfer(info, destConn, msgInfo, onemsg);
                }
                catch (WriteAbortedException ex)
                {
                    // rewind so the message can be sent again
                    onemsg.position(0);
                    if (destConn.isClientSide())
                    {
                        proxyLog.debug("Failed to transfer message from: " + info.connStr() + ", attempting with a different server connection");
                        continue;
                    }
                    else
                    {
                        // if you did not get the response, the message is gone
                        proxyLog.warn("Throwing out response for closed request connection: " + destConn.connStr());
                        // it might already be disabled and another thread is finishing with it
                        if (!destConn.isDisabled())
                        {
                            closeConnection(destConn, null);
                        }
                    }
                }
                if (destConn.isClientSide() && destConn.isWriteDisabled())
                {
                    if (destConn.getOutstanding() == 0 && !destConn.isDisabled())
                    {
                        closeConnection(destConn, null);
                    }
                }
                break;
            }
        	if (msgInfo == null)
            {
                // if you got an unknown message from a client side connection, just stop writing
                // any more messages to that connection, leave it for timeout
                if (info.isClientSide())
                {
                    info.setIsWriteDisabled(true);
                }
                // if you got an unknown message from the server side connection, close it immediately
                else if (info.isServerSide())
                {
                    info.setLastDestHost(null);
                    info.setLastDestPort(null);
                    closeConnection(info, new Exception("Unknown Message Type"));
                }
            }
        }
        // A retry count below the configured maximum means this was a retried request, and its
        // success is logged.
        if (retval && info.isServerSide() && info.getRetryCount() < ProxyConfig.getRetryAttempts() && info.getSourceThread() == null)
        {
            proxyLog.info("Successful retry, port is: " + info.getPort());
        }
		return retval;
    }

    private static boolean badDestination(ConnectionInfo info)
    {
        // True when a next host or port was requested and no configured client definition matches
        // both; a missing part matches anything. Example: port "9000" with no host gives false if
        // any definition uses port 9000. A non-numeric port makes parseInt throw.
        boolean retval = false;
        
        if (info.getNextDestHost() != null || info.getNextDestPort() != null)
        {
            retval = true;
            String nextDestHost = info.getNextDestHost();
            int nextDestPort = 0;
            if (info.getNextDestPort() != null)
                nextDestPort = Integer.parseInt(info.getNextDestPort());
            for (ConnectionInfo next :  ProxyConfig.getClientSideDefs())
            {
                int port = next.getPort();
                String host = next.getHost();
                if (info.getNextDestPort() != null && nextDestPort != port)
                {
                    continue;
                }
                if (nextDestHost != null && !nextDestHost.equals(host))
                {
                    continue;
                }
                retval = false;
                break;
            }
        } 
        return retval;
    }

    protected static boolean noClients(String host, String port)
    {
    	// Returns false as soon as one client connection matches the host and port (null matches
    	// any) and is either still connecting or connected and writable; connecting entries count
    	// without checking the socket.
    	boolean retval = true;
        for (Map.Entry<SelectableChannelWrapperIF, ConnectionInfo> conn : clientSide.entrySet())
        {
            ConnectionInfo curr = conn.getValue();
        	if (curr == null)
                continue;
            if (!curr.isConnectPending())
            {
                SelectableChannelWrapperIF channel = curr.getChannel();
            	try
                {
                	if (channel == null || !channel.isConnected())
                    {
                        continue;
                    }
                }
            	catch (Exception ex) { continue; }
            	if (curr.isWriteDisabled() || curr.isDisabled())
                {
                    continue;   // disabled
                }
            }
            if (host != null && !curr.getHost().equals(host))
            {
                continue;
            }
            if (port != null)
            {
               int intport = Integer.parseInt(port);
               if (curr.getPort() != intport)
                   continue;
            }

            retval = false;
            break;
        }
        return retval;
    }

    protected static boolean completeTransfer(ConnectionInfo srcConn, ConnectionInfo destConn, MessageInfo msgInfo, ByteBuffer onemsg) throws WriteAbortedException
    {
    	// A destination with a waiting source thread gets the bytes through setVirtualResponse and
    	// a notify on that thread's lock; any other destination is written with close-on-failure.
    	// After success, host and port hints are cleared for the listed message types, so each
    	// hint routes only one message. WriteAbortedException goes back to transferMessage for a
    	// retry; other failures are only logged.
    	boolean sendSuccess = false;

		if (destConn != null && onemsg != null && onemsg.remaining() > 0)
        {
            if (destConn.isClientSide())
            {
                proxyLog.debug("Sending to server application at: " + destConn.connStr());
            }
            else
            {
                proxyLog.debug("Sending response to client at: " + destConn.connStr());
            }
            try
            {
           	    if (destConn.getSourceThread() != null)
                {
                     destConn.setVirtualResponse(onemsg.array());
                     synchronized (destConn.getSourceThread().syncThread)
                     {
                         destConn.getSourceThread().syncThread.notify();
                     }
                }
                else
                {
                     sendMessage(srcConn, destConn, onemsg, true);
                }
                sendSuccess = true;
            }
            catch (WriteAbortedException ex)
            {
                throw ex;
            }
            catch (Exception ex)
            {
                proxyLog.warn(ex.getMessage());
            }
            if (sendSuccess)
            {
                if (Utils.inStringList(srcConn.getNextDestHostTypes(), msgInfo.getTypeName()))
                {
                    srcConn.setNextDestHost(null);
                    srcConn.setNextDestHostTypes(null);
                }
                if (Utils.inStringList(srcConn.getNextDestPortTypes(), msgInfo.getTypeName()))
                {
                    srcConn.setNextDestPort(null);
                    srcConn.setNextDestPortTypes(null);
                }
            }
        }
        else
            proxyLog.debug("message empty or no destination ");

        //
        // ignore "empty" responses being sent to client - that is going to bring us thru here
        //
        if (!sendSuccess && srcConn != null && srcConn.isServerSide() && destConn == null && !validateConnections(clientSide, true))
        {
        	proxyLog.error("The proxy is not connected to a server application, " + 
						   "current request from: " + srcConn.connStr() + " is being dropped");
            srcConn.setLastDestHost(null);
            srcConn.setLastDestPort(null);
        	closeConnection(srcConn, new Exception("Proxy is not connected to any server"));
            srcConn = null;
        }
    	return sendSuccess;
    }
    private static ByteBuffer concatByteBuffer(ByteBuffer first, ByteBuffer second)
    {
        // Both buffers must be unread (position 0). Their remaining bytes are copied into a new
        // buffer, and both sources are flipped back so their contents can be read again. Example:
        // an 8-byte header and a 100-byte body give a 108-byte buffer ready to read. Otherwise
        // null is returned and sendMessage writes nothing.
        ByteBuffer retval = null;

    	if (first == null)
            first = ByteBuffer.allocate(0);
    	if (second == null)
            second = ByteBuffer.allocate(0);

    	// Buffers almost always are in flip-mode
        if (first.position() == 0 && second.position() == 0)
        {
            retval = ByteBuffer.allocate(first.remaining() + second.remaining());
    		retval.put(first);
    		retval.put(second);
    		first.flip();
    		second.flip();
            retval.flip();
        }
        else
            proxyLog.info("Concatenating byte buffers that have not been flipped");

       	return retval;
    }

    private static ByteBuffer cleanByteBuffer(ByteBuffer source)
    {
        // Copies only the unread remainder into a new buffer positioned at 0, so a saved leftover
        // write starts at the first unsent byte.
        ByteBuffer retval = ByteBuffer.allocate(source.remaining());
        retval.put(source);
        retval.flip();

        return retval;
    }

    /**
     * Sends a message to the appropriate SocketChannel.
     *
     * @param fromInfo source of the message, may be null
     * @param toInfo destination of the message
     * @param outbuf the message to be sent.
     * @param doClose whether to close the destination on a write failure
     */
    private static void sendMessage(ConnectionInfo fromInfo, ConnectionInfo toInfo, ByteBuffer outbuf, boolean doClose) throws Exception, WriteAbortedException
    {
        // The message goes out with a freshly built header as one buffer. A partial plain write
        // saves the remainder as a leftover write and still counts as sent. For a server-to-client
        // request, the ID is then queued so the response can find its way back, and the last
        // destination is recorded for error frames.
        SelectableChannelWrapperIF channel = toInfo.getChannel();
        int len = 0;

    	// Only one partial write may be pending per connection: a server-side destination raises
    	// WriteAbortedException, and a client-side one raises a plain exception that
    	// completeTransfer only logs.
    	if (toInfo.getLeftOverWrite() != null)
    	{
            if (toInfo.isServerSide())
                throw new WriteAbortedException("Left over write buffer exists", null);
            else
                throw new Exception("Client Side socket is jammed, discarding response");
    	}
        // header and message are written as one contiguous buffer
        ByteBuffer hdr = createMessageHeader(toInfo, outbuf.remaining());
        
        ByteBuffer newbuf = concatByteBuffer(hdr, outbuf);

        // This check is just for debugging
        if (toInfo.isClientSide())
        {
            proxyLog.debug("Trying to send a message on the client side to: " + toInfo.connStr());
        }
        else if (toInfo.isServerSide())
        {
            proxyLog.debug("Trying to send a message on the server side to: " + toInfo.connStr());
        }
        else
        {
            proxyLog.warn("Trying to send a message on an acceptor socket");
        }

        if (channel != null && channel.isConnected() && newbuf != null)
        {
    		try
    		{
                if (toInfo.doEncrypt())
                    len = writeStream(toInfo, newbuf);
                else
                	len = channel.write(newbuf);
                proxyLog.debug("wrote " + len + " bytes to: " + toInfo.connStr());
    		}
            catch (Exception ex)
    		{
                proxyLog.debug("While writing to: " + toInfo.connStr() + ", Got exception: " + ex.getClass().toString() + " with message: " + ex.getMessage());
    			// A failing connection is closed only when nothing is outstanding and the caller
    			// allows it; otherwise it is write-disabled so pending responses can still arrive.
    			if (toInfo.getOutstanding() == 0)
                {
                    if (doClose)
                    {
                        closeConnection(toInfo, ex);
                    }
                }
                else
                {
        			toInfo.setIsWriteDisabled(true);
                }
                // Unsent bytes to a client make transferMessage try another client; a partly
                // written response cannot be resent and fails the transfer.
                if (newbuf.remaining() != 0)
                {
                    if (toInfo.isClientSide())
                        throw new WriteAbortedException("Incomplete write to server socket", ex);
                    else
                    	throw new Exception("partially wrote response");
                }
                newbuf = null;
    		}
            if (newbuf != null)
            {
                if (newbuf.remaining() != 0)
                {
                	toInfo.setLeftOverWrite(cleanByteBuffer(newbuf));
                }
        		if (fromInfo != null && toInfo != null && fromInfo.isServerSide() && toInfo.isClientSide())
        		{
        			// The body without its header is passed, since message IDs are found in the
        			// body.
        			addWaitQ(fromInfo, toInfo, outbuf);
        			fromInfo.setLastDestHost(toInfo.getHost());
        			fromInfo.setLastDestPort(Integer.toString(toInfo.getPort()));
        		}
            }
        }
    }

    /**
     * Creates the message header for a message of the given length
     * @param info
     * @param msgLen
     * @throws CommException
     */
    private static ByteBuffer createMessageHeader(ConnectionInfo info, int msgLen) throws CommException
    {
    	// The header is messageStartPosition minus 1 bytes, with 1-based positions for the length
    	// and magic fields. Example: start 9, length at position 1, size 4, big-endian, length 300
    	// gives 00 00 01 2C then four zero bytes (or magic); little-endian writes 2C 01 00 00.
    	// Both fields must fit inside the header, and magic overlapping the length field is
    	// rejected.
    	int messagepos = info.getMessageStartPosition() - 1;
        byte[] buf = new byte[messagepos];
        int lenpos = info.getLengthPosition() - 1;
        int magicpos = info.getMagicPosition() - 1;
    	int lensize = info.getLengthSize();
    	byte[] magicval = info.getMagicValue();
    	int magicsize = 0;
    	if (magicval != null)
    		magicsize = magicval.length;

    	if (magicpos + magicsize > messagepos || lenpos + lensize > messagepos)
    		throw new CommException(CommIF.Error.ARGUMENT_MISMATCH, "length and magic must be in message header, not in message itself");

        for (int i = 0; i < buf.length; i++)
            buf[i] = 0;
            
    	if (info.getLengthEndian() == ConnectionInfo.EndianType.little)
        {
        	for (int i = 0; i < lensize; i++)
            {
                // Shifting with >>> copies successive low bytes of the length; bytes beyond
                // lensize are dropped, so a 2-byte field keeps only the low 16 bits.
                buf[lenpos + i] = (byte)(0xFF & msgLen);
                msgLen = msgLen >>> 8;
            }
        }
		else if (info.getLengthEndian() == ConnectionInfo.EndianType.big)
        {
        	for (int i = lensize - 1; i >= 0; i--)
            {
                buf[lenpos + i] = (byte)(0xFF & msgLen);
                msgLen = msgLen >>> 8;
            }
        }
        else
            throw new CommException(CommIF.Error.ARGUMENT_MISMATCH, "message length endian-ness must be specified");

    	if (magicval != null)
    	{
    	    for (int i = 0; i < magicsize; i++)
            {
                int pos = magicpos + i;
                buf[pos] = magicval[i];
                if (pos >= lenpos && pos < lenpos + lensize)
                    throw new CommException(CommIF.Error.ARGUMENT_MISMATCH, "magic number overwrites message length in message header");
            }
        }
        return ByteBuffer.wrap(buf);
    }


	private static void sendLeftOverWrite(ConnectionInfo cInfo) throws Exception
    {
		// Makes one write attempt per call; the leftover is cleared only once fully written, so a
		// still-partial plain write stays for the next pass. An SSL write sends the rest in one go
		// or nothing. Exceptions go back to the caller, which closes the connection.
		SelectableChannelWrapperIF channel = cInfo.getChannel();
        ByteBuffer leftover = cInfo.getLeftOverWrite();
        if (leftover != null)
        {
    		try
    		{
                if (cInfo.doEncrypt())
                    writeStream(cInfo, leftover);
                else
                    channel.write(leftover);
    		}
            catch (Exception ex)
    		{
    			proxyLog.info("While writing to: " + cInfo.connStr() + ", " +
    					      "Got exception: " + ex.getClass().toString() +
                              " with message: " + ex.getMessage());
                throw ex;
    		}
            // clear the leftover buffer once it has been fully written
            if (leftover.remaining() == 0)
            {
                cInfo.setLeftOverWrite(null);
            }
        }
    }

	private static void addWaitQ(ConnectionInfo fromInfo, ConnectionInfo toInfo, ByteBuffer msg) throws Exception
    {
        // Records the sender under the message ID in the client's queue, stamps the sender for the
        // response timeout and raises the client's outstanding count. A duplicate ID on the same
        // client throws after the message has already been written.
        if (toInfo.isClientSide() && fromInfo.isServerSide())
        {
			MessageInfo msgInfo = ProxyConfig.findMsgInfo(msg);
            if (msgInfo != null)
			{
                String idString = msgInfo.getIDString(msg);
                if (idString != null)
                {
                    Map <String, ConnectionInfo>waitQ = waitingMess.get(toInfo.getChannel());
                    if (waitQ == null)
                    {
                        waitQ = new HashMap<String, ConnectionInfo>();
                        waitingMess.put(toInfo.getChannel(), waitQ);
                    }
                    else
                    {
                        if (waitQ.get(idString) != null)
                        {
                            proxyLog.warn(idString + " is already in the waitQ for " + toInfo.connStr());
                            throw new Exception("Add Wait Q failure");
                        }
                    }
                    waitQ.put(idString, fromInfo);
                    proxyLog.debug("Adding wait queue id: " + idString + " to wait Q for: " + toInfo.connStr() + " total is now: " + waitQ.size());
                    fromInfo.setRequestSentTime(System.currentTimeMillis());
                    toInfo.setOutstanding(toInfo.getOutstanding() + 1);
                    // For a non-empty message, select waits no longer than the write timeout, so
                    // the new request's first timeout check is not delayed by a longer wait set
                    // earlier.
                    if (msg.remaining() ==  0) { }
                    // Make sure the next check time isn't unduly long
                    else if (minRemainingTime > ProxyConfig.getWriteTimeoutSecs() * 1000)
                    {
                        setMinRemainingTime(ProxyConfig.getWriteTimeoutSecs() * 1000);
                    }
                }
                else
                {
                    proxyLog.warn("addWaitQ() no idString found for msg from: " + fromInfo.connStr());
                }
            }
            else
            {
                proxyLog.warn("addWaitQ() no message type found for msg from: " + fromInfo.connStr());
            }
        }
        else
            proxyLog.warn("addWaitQ() tried to add a non-server msg from: " + fromInfo.connStr() + " to wait queue for: " + toInfo.connStr());
    }
    
    protected static void closeConnection(ConnectionInfo info, Exception reason)
    {
        // The disabled flag makes closing happen once; a second call only logs and prints a stack
        // trace. The connection is removed from the client tables. If it was server-side and a
        // reason is given, an error frame is sent first. A client-side close wakes virtual
        // waiters, closes every requester in its queue and sets the retry stamp. Finally all state
        // is reset and the connection marked disabled, which lets startConnectThread reuse a
        // client definition.
        if (ProxyConfig.isDebugOn() && info != null)
        {
            Exception ep = new Exception ("Stack trace for connection close for " + info.connStr());
            ep.printStackTrace();
        }
    	///////////////////////////////////////////////
    	// SDK has not closed the application
    	// just close their connection and don't allow
    	// any more messages from their SDK app
    	///////////////////////////////////////////////
        if (info != null && !info.isDisabled())
        {
        	SelectableChannelWrapperIF channel = info.getChannel();
        	
            if (channel != null)
            {
                removeInfoFromMap(clientSide, channel);
                removeInfoFromList(clientList, info);
                try
    	    	{
    		    	if (removeInfoFromMap(serverSide, channel))
    	        	{
                        if (channel.isOpen() && channel.isConnected() && reason != null)
                        {
                            String name = reason.getClass().getName();
                            String message = reason.getMessage();
                            // A "Request Timeout" reason is reported under the name
                            // ProxyRequestTimeout instead of the exception's class name.
                            if (message != null && message.equals("Request Timeout"))
                                name = "ProxyRequestTimeout";
                            sendError(info, name, message);
                        }
                    }
    	    	}
                catch (Exception e) { }
    	    	if (info.isClientSide())
                {
                    Map<String, ConnectionInfo>waitQ = waitingMess.get(channel);
                    if (waitQ != null)
                    {
        	     		Collection<ConnectionInfo>infos = waitQ.values();
        	     		try
        	     		{
                            for (ConnectionInfo curr : infos)
                            {
                                ConnectThread it = curr.getSourceThread();
				    		    if (it != null && it.isAlive())
                                {
                                    synchronized (it.syncThread)
                                    {
                                        it.syncThread.notify();
                                    }
						        }
					        }
        	     		}
                        catch (Exception ex)
                        {
                     		ex.printStackTrace();
                        }
                        cleanQ(waitQ, info.getHost(), info.getPort());
                        waitingMess.remove(channel);
                    }
                    // A client that was still connecting waits a full retry interval; an
                    // established one is back-dated so it reconnects after the short clear pause.
                    if (pendingConnectList.remove(info))
                        info.setRequestSentTime(System.currentTimeMillis());
                    else
                        info.setRequestSentTime(soonestNewConnectionMSecs());
                }
                // SSL channels are switched back to blocking before closing.
                if (info.doEncrypt())
                {
                    try
                    {
                        if (!channel.isBlocking())
                            channel.configureBlocking(true);
                    }
                    catch (Exception e) { }
				}

                // Client connections wait the close-wait time before closing so the peer can read
                // pending messages; server connections linger only when a linger time is
                // configured.
                if (info.isClientSide())
                {
                    proxyLog.info("Closing TCP connection with: " + info.connStr());
                    try
					{
			    		// give server side a chance to read any pending messages (errors)
						Thread.sleep(ProxyConfig.getCloseWaitMSecs());
					}
					catch (Exception e) { }
                    CommUtils.closeConnection(channel, true);
                }
                else
                {
                	proxyLog.debug("closing TCP connection with: " + info.connStr());
                    CommUtils.closeConnection(channel, info.getCloseLingerSecs() > 0);
                }
            }
			if (info.getServerChannel() != null)
            {
				removeInfoFromMap(acceptors, info.getServerChannel());
            }
			info.setServerChannel(null);
        	info.setLeftOverHdr(null);
        	info.setLeftOverRead(null);
        	info.setLeftOverWrite(null);
        	info.setOutstanding(0);
        	info.setPriority(0);
        	info.setIsWriteDisabled(true);
        	info.setIsDisabled(true);
        	info.setSSLSocket(null);
        	info.setLocalPort(0);
            ConnectThread it = info.getConnectThread();

    		try 
            {
                // Both the connect thread and any virtual source thread are notified, so a thread
                // blocked on this connection wakes to find it disabled instead of waiting forever.
                if (it != null && it.isAlive())
                {
                    synchronized (it.syncThread)
                    {
                        it.syncThread.notify();
                    }
                }
        	    it = info.getSourceThread();
                if (it != null && it.isAlive())
                {
                    synchronized (it.syncThread)
                    {
                        it.syncThread.notify();
                    }
                }
            } 
            catch (Exception ex)
            {
                ex.printStackTrace();
            }

        	info.setConnectThread(null);
        	info.setSourceThread(null);
        	info.setConnectPending(false);
        }
        else
        {
            if (info != null)
            {
                proxyLog.debug("Re-closing TCP connection with: " + info.connStr());
                Exception ep = new Exception ("Stack trace for connection close for " + info.connStr());
                ep.printStackTrace();
            }
        }
    }

    private static void sendError(ConnectionInfo info,  String name, String message) throws Exception
    {
        // Frame layout: "!e", name, CR, message, CR, last host, CR, last port, CR, sent with the
        // connection's normal header. Example: name ProxyRequestTimeout, message "Request
        // Timeout", host hostA and port 7000 give "!eProxyRequestTimeout\rRequest
        // Timeout\rhostA\r7000\r". An empty message is replaced by "Unknown Error".
        if (info.getChannel().isConnected() && info.getChannel().isOpen())
        {
            String cmdbuf = "!e";
            cmdbuf += name;
            cmdbuf += "\r";
            if (message == null || message.length() == 0)
                cmdbuf += "Unknown Error";
            cmdbuf += message;
            cmdbuf += "\r";
	        if (info != null)
            {
                String hostname = info.getLastDestHost();
                if (hostname != null && hostname.length() > 0)
    	    	    cmdbuf += hostname;
	        }
            cmdbuf += "\r";
    	    if (info != null)
            {
                String portnum = info.getLastDestPort();
                if (portnum != null && portnum.length() > 0)
    		        cmdbuf += portnum;
            }
            cmdbuf += "\r";
    	    ByteBuffer outbuf = ByteBuffer.wrap(cmdbuf.getBytes());
    	
    	    // only process error messages that originated in the proxy
    	    if (message != null && !message.equals("Server Side Exception"))
            {
                try
                {
                    sendMessage(null, info, outbuf, false);
                } catch (Exception e) { }
            }
        }
    }
    
    private static void cleanQ(Map<String, ConnectionInfo>waitQ, String host, int port)
    {
    	// Each requester still enabled is closed with a "Request Timeout" reason, so it receives a
    	// ProxyRequestTimeout error frame, and the discarded IDs are logged in one warning.
    	int count = 0;
        String id;

    	if (waitQ != null && waitQ.size() != 0)
		{
    		StringBuffer outstr = new StringBuffer();
		    outstr.append("Request Q for " + host + ":" + port +
                          " is not empty.  The following requests (IDs) are being discarded:");

    		for (Map.Entry<String, ConnectionInfo>one : waitQ.entrySet())
			{
			    ConnectionInfo info = one.getValue();
    			if (!info.isDisabled())
				{
			        id = one.getKey();
					outstr.append("\n" + id);
					closeConnection(info, new Exception("Request Timeout"));
					count++;
				}
			}
        	if (count > 0)
            {
                proxyLog.warn(outstr.toString());
            }
		}
    }
    
    /**
     *  Try to get an entire message from the connection
     *
     *  @param info Connection with a new message ready to be read
     */
    private static ByteBuffer recvMessage(ConnectionInfo info) throws Exception
    {
    	// Resumes a saved partial body, otherwise reads the header to size a new one;
    	// multi-buffered connections get one extra byte for the first byte of the next header.
    	// Example, size 100 multi-buffered: 101 bytes read returns 100 and keeps the extra byte as
    	// the next header's start; 100 read returns them with no extra byte; 60 read saves the
    	// buffer for later. Returns null while the header or body is incomplete.
    	ByteBuffer inbuf = null;

        inbuf = info.getLeftOverRead();
        info.setLeftOverRead(null);
        ByteBuffer retval = null;

        if (inbuf == null)
        {
        	int msgSize = getMessageSize(info);
        	if (msgSize > 0)
            {
                // multi-buffered connections read one extra byte of the next header
                if (info.isMultiBuffered())
                    inbuf = ByteBuffer.allocate(msgSize+1);
                else
                	inbuf = ByteBuffer.allocate(msgSize);
            }
        }
    	if (inbuf != null)
    	{
    	    int numRead = readMinimum(info, inbuf);
    	    if (numRead < 0)
            {
    	        closeConnection(info, null);
            }
    	    else
            {
                if (info.isMultiBuffered())
                {
                    ByteBuffer newbuf = ByteBuffer.allocate(inbuf.limit()-1);
                    if (inbuf.remaining() == 0)
                    {
                        info.setLeftOverHdr(ByteBuffer.allocate(info.getMessageStartPosition() - 1));
                        info.getLeftOverHdr().put(inbuf.array()[inbuf.limit()-1]);
                        newbuf.put(inbuf.array(), 0, inbuf.limit()-1);
                        newbuf.flip();
                        retval = newbuf;
                    }
                    else if (inbuf.remaining() == 1)
                    {
                        inbuf.flip();
                        newbuf.put(inbuf);
                        newbuf.flip();
                        retval = newbuf;
                    }
                    else if (inbuf.remaining() > 1)
                    {
                        info.setLeftOverRead(inbuf);
                    }
                }
                else if (inbuf.remaining() > 0)
                {
                    info.setLeftOverRead(inbuf);
                }
                else
                {
                    inbuf.flip();
                    retval = inbuf;
                }
                // A completed read resets per-message state: no virtual request or response, no
                // source thread, not translated, and a full retry count.
                info.setVirtualRequest(null);
                info.setVirtualResponse(null);
                info.setSourceThread(null);
                info.setTranslated(false);
                info.setRetryCount(ProxyConfig.getRetryAttempts());
            }
        }
    	return retval;
    }

    private static int getMessageSize(ConnectionInfo info) throws Exception
    {
    	// The header buffer is kept across calls until complete, so a header split over several
    	// reads is built up in place; 0 is returned until it is whole. Example check: start 9,
    	// length position 5, size 4 gives 9, allowed; position 6 gives 10 and is rejected.
    	int retval = 0;
    	ByteBuffer buff = info.getLeftOverHdr();

    	if (buff == null)
    	{
    		if (info.getLengthPosition() + info.getLengthSize() > info.getMessageStartPosition())
            {
    			throw new CommException(CommIF.Error.ARGUMENT_MISMATCH, "Currently do not support message " +
                                                           "length inside of message");
            }
    		buff = ByteBuffer.allocate(info.getMessageStartPosition() - 1);
    	}

    	int numRead = 0;
    	if (buff.remaining() > 0)
        {
    		numRead = readMinimum(info, buff);
        }
    	if (numRead > 0)
        {
    		if (buff.remaining() > 0)
    		{
    			proxyLog.debug("Partial read of message header "+info.connStr());
    			info.setLeftOverHdr(buff);
    		}
    		else
    			info.setLeftOverHdr(null);
    	}
    	boolean haveHeader = false;
    	if (buff.remaining() == 0)
    	{
        	buff.flip();
        	retval = (int)extractLength(info, buff);
        	haveHeader = true;
    	}

    	// A magic mismatch in a complete header ends in reportMessageProblem, which always throws,
    	// so the caller closes the connection.
    	if (info.getVerifyMagic() && haveHeader)
    	{
    		if (!verifyMagic(info, buff))
            {
    			reportMessageProblem(info, buff);
            }
    	}
        return retval;
    }

    private static boolean verifyMagic(ConnectionInfo info, ByteBuffer buff) throws Exception
    {
    	// Compares the configured magic bytes with the header starting at the 1-based magic
    	// position; the first mismatch fails.
    	boolean success = true;
    	byte[] bytes = buff.array();
    	byte[] magic = info.getMagicValue();
    	int magicPos = info.getMagicPosition() - 1;
    	int magicLen = magic.length;
    	for (int i = 0; i < magicLen; i++)
    	{
            if (bytes[i + magicPos] != magic[i])
    		{
                success = false;
                break;
            }
        }
	 	return success;
    }

    private static void reportMessageProblem(ConnectionInfo info, ByteBuffer buff) throws Exception
    {
        // Logs a hint suited to the side (a non-SDK or wrongly encrypted peer on the server side,
        // a bad header on the client side), then always throws.
        String sslmsg = "SSL";
        if (info.isServerSide())
        {
        	if (info.doEncrypt())
            {
                sslmsg = "non-" + sslmsg;
            }
            proxyLog.warn("Either a non-SDK client or a " + sslmsg + " configured SDK from " + info.connStr() + " has tried to connect");
        }
        else if (info.isClientSide())
        {
            if (!info.doEncrypt())
            {
                sslmsg = "non-" + sslmsg;
            }
            proxyLog.warn("Invalid Message Header from: " + info.connStr());
        }
        throw new Exception("badly formed message size");
    }

    private static long extractLength(ConnectionInfo info, ByteBuffer buff) throws Exception
    {
    	// The length bytes are gathered in big-endian order (reversed when little-endian) because
    	// DataInputStream reads big-endian. Example: little-endian 2C 01 00 00 becomes 00 00 01
    	// 2C, which gives 300.
    	long retval = 0;
    	byte[] bytes = buff.array();
    	int numbytes = info.getLengthSize();
    	byte[] lengthBuf = new byte[numbytes];
    	int lengthPos = info.getLengthPosition() - 1;
		if (info.getLengthEndian() == ConnectionInfo.EndianType.little)
		{
			for (int i = 0, j = numbytes - 1; i < numbytes; i++, j--)
			{
				lengthBuf[i] = bytes[j + lengthPos];
			}
		}
		else if (info.getLengthEndian() == ConnectionInfo.EndianType.big)
		{
			for (int i = 0; i < numbytes; i++)
			{
				lengthBuf[i] = bytes[i + lengthPos];
			}
		}
        else
			throw new CommException(CommIF.Error.ARGUMENT_MISMATCH, "Message length endian: " + info.getLengthEndian() + " not supported.");
    	ByteArrayInputStream bstream = new ByteArrayInputStream(lengthBuf);
    	DataInputStream istream = new DataInputStream(bstream);
        try
    	{
    		switch(numbytes)
    		{
    			case 2: //short
    					retval = istream.readShort();
    					// A 2-byte length is read as signed, so it is masked back to unsigned:
    					// bytes FF FE read as -2 become 65534. Lengths of 4 or 8 bytes keep their
    					// sign, and getMessageSize narrows the result to int.
    					if (retval < 0)
    					{
                            // mask off sign extension
                            long mask = 0x0000FFFF;
	        				retval = retval & mask;
    					}
    					break;
    			case 4: //int
    					retval = istream.readInt();
    					break;
    			case 8: //long
    					retval = istream.readLong();
    					break;
    			default: throw new CommException(CommIF.Error.ARGUMENT_MISMATCH, "Size of message length: " + numbytes + " in header is not supported.");
    		}
    	}
        catch (IOException ex)
    	{
    		throw new Exception("could not read length");
    	}
    	return retval;
    }

    private static int readMinimum(ConnectionInfo info, ByteBuffer inbuf) throws Exception
    {
		// Reads until the buffer is full (one byte short counts as full for multi-buffered
		// connections), a read returns 0, or a plain channel has no more data ready according to
		// isReadData. Returns the total read in this call. A failure after some bytes arrived is
		// rethrown as a data-lost error; end of stream with room left throws.
		boolean partialMessage = true;
        int bytesRead = 0;
        int totalRead = 0;
        SelectableChannelWrapperIF channel = info.getChannel();

        while (partialMessage)
        {
      	    if (!channel.isConnected())
            {
                throw new Exception("no longer connected.");
            }
            try
			{
                if (info.doEncrypt())
                    bytesRead = readStream(info, inbuf);
                else
                    bytesRead = channel.read(inbuf);
                if (bytesRead > 0)
                {
                    totalRead += bytesRead;
                    info.setLastSuccessfulReadTime(System.currentTimeMillis());
                }
			}
            catch (Exception ex)
            {
                    if (inbuf.position() > 0)
                    {
                        proxyLog.warn(info.connStr() + " got exception during read(): " + ex.getClass().toString() + " with message: " + ex.getMessage());
                        proxyLog.warn(ex.getMessage() + " length is: " + inbuf.position() + " only part of message read. ");
                        if (ProxyConfig.isDebugOn())
                            proxyLog.debug("it was: " + new String(inbuf.array(), 0, inbuf.position()));
                        throw new Exception("\"data lost\" read failure for " + info.connStr(), ex);
                    }
                    else
                    {
                        throw ex;
                    }
            }
            // The second part of the check is added for multi-buffered messages
			if (inbuf.remaining() == 0 || (info.isMultiBuffered() && inbuf.remaining() == 1))
            {
    			partialMessage = false;
    			break;
            }

		    //
		    // There is still data to read
		    //
    	    if (bytesRead < 0)
            {
                throw new Exception("EOF read failure.");
            }
            else if (bytesRead == 0)
            {
            	if (!info.doEncrypt())
                {
                    proxyLog.debug("got zero bytes from " + info.connStr());
                }
				break;
            }
            // For unencrypted connections, stop when no more data is pending on the channel
            if (!info.doEncrypt() && !ProxyServer.isReadData(channel))
            {
                proxyLog.debug("Read " + bytesRead + " bytes. Nothing more to read now from " + info.connStr());
                break;
            }
        }
		// An SSL read stopped short shrinks the select wait to the finish-read time, so the
		// leftover read is resumed soon by doLeftovers.
		if (partialMessage && info.doEncrypt())
                setMinRemainingTime(ProxyConfig.getFinishReadWaitMSecs());
    	return totalRead;
    }

    protected static SelectorWrapper recycleSelector(SelectorWrapper sel)
    {
        // A null selector is replaced by a new open one. Otherwise every key is cancelled and
        // selectNow deregisters them, so the same selector can be reused without its channels
        // still registered. On failure the selector is closed and null is returned; callers store
        // that result, and the next call opens a fresh selector.
        SelectorWrapper retval = null;
        try
        {
            if (sel == null)
            {
                sel = SelectorWrapper.getInstance();
                sel.open();
            }
            else
            {
                SelectionKeyWrapper key = null;
                // Keys need to be cancelled, otherwise socket is still "in" select set
                for (SelectionKeyWrapper theKey : sel.keys())
                {
                    key = theKey;
                    key.cancel();
                }
                sel.selectNow();
            }
            retval = sel;
        }
        catch (Exception ex)
        {
            proxyLog.info("Got exception during selector recycling: " +
                          ex.getClass().toString() + " with message: " + ex.getMessage());
            try
            {
                sel.close();
            }
            catch (Exception e)
            {
                proxyLog.info("While closing a selector, got exception: "+e.getClass().getName() +
                        " with message: " + e.getMessage());
            }
        }
        return retval;
    }

    private static boolean isReadData(SelectableChannelWrapperIF channel) throws Exception
    {
    	// The polling selector is created on first use and recycled on later calls, so the
    	// previous poll's key is gone before the channel is registered again.
    	if (tmpselector == null)
        {
    		tmpselector = SelectorWrapper.getInstance();
            tmpselector.open();
        }
    	else
        {
    		tmpselector = recycleSelector(tmpselector);
        }

    	boolean retval = false;
		if (tmpselector != null)
        {
    		retval = isReadData(channel, tmpselector);
        }
    	return retval;
    }

	/**
	 * Determine if the SocketChannel connection has any readable data available.
     *
     * @param channel the SocketChannel which is readable
	 * @return true or false.
	 */
	private static boolean isReadData(SelectableChannelWrapperIF channel, SelectorWrapper sel) throws Exception
	{
        // Registers the channel for read, polls once without blocking, and counts data as present
        // only when its key is among the selected keys. The key is unregistered afterwards so the
        // channel is no longer tied to the polling selector. A registration failure means no poll
        // and a false result.
        Set<SelectionKeyWrapper> keys = null;
    	SelectionKeyWrapper key = null;
		boolean isSuccess = false;
		boolean inputPresent = false;

    	try
    	{
    	    key = channel.register(sel, SelectionKey.OP_READ);
    	}
        catch (Exception ex)
    	{
    		 proxyLog.info("While registering a select key, Got exception: " + ex.getClass().toString() + " with message: " + ex.getMessage());
    	}

    	try
    	{
    		if (key != null && sel.selectNow() != 0)
    		{
                inputPresent = true;
                keys = sel.selectedKeys();
    		}
    	}
        catch (Exception ex)
    	{
    		proxyLog.info("While in select, Got exception: " + ex.getClass().toString() + " with message: " + ex.getMessage());
    	}
    	if (inputPresent)
		{
            if (keys != null && (key == null || key.isInside(keys)))
        		isSuccess = true;
            else
                proxyLog.info("select() returned invalid SelectKey");
		}
    	try
    	{
    		if (key != null)
    			unregisterKey(key, sel);
    	}
        catch (Exception ex)
    	{
    		proxyLog.info("Got exception during SelectionKeyWrapper.cancel(): " + ex.getClass().toString() + " with message: " + ex.getMessage());
    	}
        return isSuccess;
    }

    /**
     * @param args optional MSDK_HOME directory as the first argument
     *
     */
    public static void main(String[] args)
    {
        // Home is taken from the first argument (a leading "MSDK_HOME=" is stripped, so
        // "MSDK_HOME=/srv/proxy" gives "/srv/proxy") and must exist; otherwise from the
        // environment or system property, else "..". proxyconfig.xml is looked for in
        // home/config/, then in the current directory. Exits with 1 when construction fails and 2
        // when startup or the loop fails; returns normally after shutdown.
        String commandLineSpectrumHome = null;

        if (args.length > 0)
        {
    	    commandLineSpectrumHome = args[0];
            if (commandLineSpectrumHome.startsWith("MSDK_HOME="))
            {
                commandLineSpectrumHome = commandLineSpectrumHome.replaceFirst("MSDK_HOME=", "");
            }
    	    new File(commandLineSpectrumHome);
            if (!fileExists(commandLineSpectrumHome))
    		{
                System.err.println("File/Directory: " + commandLineSpectrumHome + " does not exist");
                return;
    	    }
        }
        if (commandLineSpectrumHome == null)
        {
    	    commandLineSpectrumHome = getenv("MSDK_HOME");
        }
        if (commandLineSpectrumHome == null || !fileExists(commandLineSpectrumHome))
        {
            commandLineSpectrumHome = "..";
        }
    	// Look for proxyconfig.xml file
        String configPath = commandLineSpectrumHome + "/config/";
        if (!fileExists(configPath + "proxyconfig.xml"))
        {
    	    // If not found there, look in the current directory
            commandLineSpectrumHome = "./";
    		configPath = commandLineSpectrumHome;
            if (!fileExists(configPath + "proxyconfig.xml"))
            {
                System.err.println("The proxyconfig.xml file could not be found.");
                return;
    		}
        }
    	// The chosen home is published as a system property before configuration loads.
    	System.setProperty("MSDK_HOME", commandLineSpectrumHome);
        ProxyServer proxyServer = null;
        try
        {
    		proxyServer = new ProxyServer(configPath);
    	}
        catch (Exception ex)
        {
            String home = System.getProperty("MSDK_HOME");
            if (home == null)
            {
                home = getenv("MSDK_HOME");
            }
            if (proxyLog != null)
            {
                proxyLog = null;
            }
            if (home == null)
            {
                String msg = "MSDK_HOME must be specified in the system environment or on the command line.";
                if (proxyLog != null)
                {
                    proxyLog.warn(msg);
                }
                else
                {
                    System.err.println(msg);
                }
            }
            else if (!fileExists(home))
    		{
    		    System.err.println("File/Directory: " + home + " does not exist");
    		}
            if (proxyLog != null)
            {
    		    proxyLog.error("EXITING.", ex);
            }
            else
            {
    		    System.err.println("Fatal Error, Exiting");
    		    ex.printStackTrace(System.err);
            }
    		System.exit (1);
    	}
        if (proxyServer != null)
        {
            // Listeners and client connections must be set up before the loop, since
            // waitForActivity has nothing to watch without them.
            try
            {
                startupComm();
                processLoop();
            }
            catch (Exception ex)
            {
                if (proxyLog == null)
                {
                    proxyLog = ProxyConfig.getProxyLog();
                }
                if (proxyLog != null)
                {
                    proxyLog.error("Fatal Error, EXITING.", ex);
                }
                System.exit(2);
            }
        }
    }

    private static boolean fileExists(String filename)
    {
    	File fobj = new File(filename);
        return fobj.exists();
    }

    // on Java 1.4 only system properties are used; otherwise the environment, then system properties
    public static String getenv(String variable)
    {
        String retval = null;

        // A version string such as "1.4.2" takes the property-only path; on later versions an
        // unset environment variable falls back to the property, and null means neither is set.
        if (System.getProperty("java.version").startsWith("1.4"))
        {
            retval = System.getProperty(variable);
        }
        else
        {
            retval = System.getenv(variable);
            if (retval == null)
            {
                retval = System.getProperty(variable);
            }
        }
        return retval;
    }
}
