/*
 * Sends one HTTP POST per transaction through HTTPSBase, choosing between a primary and a failover
 * host. completeTransactionImpl makes at most two attempts. Each attempt asks determineClient for
 * a client and records the outcome through clientFailure or clientSuccess. Those calls set
 * lastConnectFailed and lastUsedClient, which, together with the failoverStart timer, decide
 * whether the next call goes to the primary or the failover host. Once traffic has moved off the
 * primary, it goes back there after the failover duration has passed.
 */
package com.alrovel.cms.sdk.comm;

import com.alrovel.cms.sdk.common.Utils;
import com.alrovel.cms.sdk.configurator.ConfigurationData;
import com.alrovel.cms.sdk.configurator.ConfiguratorException;

import java.net.SocketException;
import java.net.SocketTimeoutException;

import org.apache.http.Header;
import org.apache.http.HttpHost;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.protocol.HttpClientContext;
import org.apache.http.util.EntityUtils;

/**
 * Implements the CommIF interface for one-shot HTTP (short session) communication.
 *
 */
public class HTTPSConnect extends HTTPSBase implements CommIF {

    // Used as a timer between self-imposed failovers.
    private long failoverStart = 0;

    /**
     * Host of the most recent attempt, set by clientSuccess or clientFailure. determineClient
     * compares it with the primary host and port to decide whether to start the failover timer.
     */
    protected HttpHost lastUsedClient = null;
    /**
     * True after a failed attempt until the next success. While it is set, determineClient leaves
     * the primary path even if no timer is running.
     */
    protected boolean lastConnectFailed = false;

    /**
     * Class Constructor
     *
     * @param cdata A ConfigurationData object that contains communication configuration data.
     */
    public HTTPSConnect(ConfigurationData cdata)
            throws CommException, ConfiguratorException {

        super(cdata);

        getLogger().debug("\n" + Utils.getMethodReturnValues(this, "get"));
    }

    /**
     * Picks the primary or failover client depending on previous failures and the failover timer.
     *
     * @param request A CommArgs object containing the data and information needed for the
     * transaction.
     * @return HttpWrapper The client to use for the transaction.
     *
     */
    protected HttpWrapper determineClient(CommArgs request)
            throws SocketException, CommException, IllegalStateException, ClassNotFoundException,
            InstantiationException, IllegalAccessException, Exception {

        ConfigurationData config = request.getConfigData();
        String primaryHost = getHost();
        int primaryPort = getPort();
        HttpWrapper retval = null;
        long currTime = System.currentTimeMillis();
        String proxyUserName = config.getField("ProxyUserName");
        String proxyPassword = config.getField("ProxyPassword");

        // Normal path: there is no failover timer and the last attempt succeeded, or none has been
        // made yet, so the primary host is used.
        if (failoverStart == 0 && !lastConnectFailed) {
            retval = getHttpClient(primaries, primaryHost, primaryPort, getProxyHost(),
                    getProxyPort(), proxyUserName, proxyPassword);
        } else if (getFailoverHost() != null && getFailoverPort() > 0) {
            // Example: with a failover duration of 60 secs and failoverStart at 1,000,000 ms, the
            // primary is tried again from 1,060,001 ms on. The timer is cleared first so that a
            // later failure can start it again.
            if (failoverStart > 0
                    && (getFailoverDurationSecs() * 1000) + failoverStart < currTime) {
                // fallback timer has expired therefore we will go back to the primary
                failoverStart = 0;
                retval = getHttpClient(primaries, primaryHost, primaryPort, getProxyHost(),
                        getProxyPort(), proxyUserName, proxyPassword);
            }

            // Reached when the timer is still running, or when no timer exists but the last
            // attempt failed. In both cases the failover host is used.
            if (retval == null) {
                retval = getHttpClient(failovers, getFailoverHost(), getFailoverPort(),
                        getProxyHost(), getProxyPort(), proxyUserName, proxyPassword);
                // The timer starts only when the host that failed was the primary. When the last
                // used host was something else, or nothing has been used yet, failoverStart stays
                // 0, so the next successful call returns to the primary path.
                if (failoverStart == 0) {
                    String lastHost = "";
                    int lastPort = 0;
                    if (lastUsedClient != null) {
                        lastHost = lastUsedClient.getHostName();
                        lastPort = lastUsedClient.getPort();
                    }
                    if (lastHost.equals(primaryHost) && lastPort == primaryPort) {
                        failoverStart = currTime;
                    } else {
                        failoverStart = 0;
                    }
                }
            }
        } else {
            // No failover host and port are configured, so every call uses the primary, whatever
            // failed before.
            retval = getHttpClient(primaries, primaryHost, primaryPort, getProxyHost(),
                    getProxyPort(), proxyUserName, config.getField("ProxyPassword"));
        }

        return retval;
    }

    /**
     * Clears the failure flag; with no timer running, the next determineClient call uses the
     * primary.
     */
    protected void clientSuccess(HttpHost client) {
        lastConnectFailed = false;
        lastUsedClient = client;
    }

    /**
     * Marks the host as failed, so the next determineClient call takes the failover branch when
     * one is configured. This includes the retry inside completeTransactionImpl.
     */
    protected void clientFailure(HttpHost client) {
        lastConnectFailed = true;
        lastUsedClient = client;
    }

    @Override
    protected CommArgs completeTransactionImpl(CommArgs request)
            throws CommException {

        CommArgs response = null;
        HttpWrapper httpClient = null;
        byte[] respBytes = null;
        Header[] headers = null;
        HttpHost target = null;
        HttpClientContext context = HttpClientContext.create();

        try {
            // At most two attempts. The second runs only after a first-attempt failure that allows
            // a retry, and it goes to the failover host because clientFailure has set
            // lastConnectFailed. The loop ends only by break or by throwing.
            for (int i = 0; i < 2; i++) {
                HttpPost method = null;
                try {
                    // Frees the client from the previous attempt before another is chosen, so it
                    // is not left marked busy.
                    if (httpClient != null) {
                        httpClient.setBusy(false);
                    }
                    httpClient = determineClient(request);
                    target = getTarget(httpClient);
                } catch (Exception ex) {
                    String message = "Got exception: " + ex.getClass().getName() + " with message: " + ex.getMessage();
                    throw new CommException(CommIF.Error.INITIALIZATION_FAILURE, message + "\nFailed to create httpclient", ex);
                }

                method = createMethod(httpClient, request);

                try {
                    getLogger().debug("Sending " + request.getData().length + " bytes to " + target.getHostName() + ":" + target.getPort());
                    doRequest(method, httpClient, context, target);
                } catch (Exception e) {
                    // Consumes any entity left on the client, ignoring errors, before the attempt
                    // is given up.
                    try {
                        if (httpClient.getEntity() != null) {
                            EntityUtils.consumeQuietly(httpClient.getEntity());
                        }
                    } catch (Exception ex) {
                    }
                    clientFailure(target);
                    getLogger().warn("Failed using host: " + target.getHostName() + ":" + target.getPort());
                    // HttpClient sets http.request_sent once the request has been written. A retry
                    // is allowed only when that flag is not true, only on the first attempt, only
                    // with a failover configured, and not for a read timeout. This keeps a request
                    // the server may already have received from being sent again.
                    Boolean requestSent = (Boolean) context.getAttribute("http.request_sent");
                    if (i == 0 && getFailoverHost() != null && getFailoverPort() != 0 && !Boolean.TRUE.equals(requestSent) && !(e instanceof SocketTimeoutException)) {
                        getLogger().warn("Retrying using alternate host ");
                        continue;
                    } else if (e instanceof CommException) {
                        throw (CommException) e;
                    } else if (e instanceof SocketTimeoutException) {
                        throw new CommException(CommIF.Error.READ_TIMEOUT, e.getMessage(), e);
                    } else {
                        throw new CommException(CommIF.Error.UNKNOWN_FAILURE, e.getMessage(), e);
                    }
                }

                try {
                    respBytes = handleResponse(httpClient);
                    headers = httpClient.getAllHeaders();
                    getLogger().debug("Received " + respBytes.length + " bytes from: " + target.getHostName() + ":" + target.getPort());
                    break;
                } catch (CommException e) {
                    clientFailure(target);
                    // A response that handleResponse rejects with HTTPS_FAILURE on the first
                    // attempt is retried on the failover host; any other error is passed on.
                    if (i == 0 && getFailoverHost() != null && getFailoverPort() != 0 && e.getError().equals(CommIF.Error.HTTPS_FAILURE)) {
                        continue;
                    } else {
                        throw e;
                    }
                }
            }

        } finally {
            // Runs on every exit, including thrown errors, so the last client used is never left
            // busy.
            if (httpClient != null) {
                httpClient.setBusy(false);
            }

        }

        // Reached only after a break, so respBytes and headers hold the handled response.
        response = new CommArgs(respBytes, headers);

        // Recording success resets lastConnectFailed; the failover timer, if running, keeps its
        // value.
        clientSuccess(target);

        return response;
    }

    @Override
    protected String getModuleName() {
        return "HTTPSConnect";
    }

    /**
     * Close a communication module's resources.
     *
     */
    @Override
    public void close() {

        super.close();

    }

}
