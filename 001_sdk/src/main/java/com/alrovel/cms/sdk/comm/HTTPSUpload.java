/*
 * Sends the records of a batch upload over HTTP, keeping every record of one batch on the same
 * client and the same cookies. A header record chooses the primary or failover host in
 * determineClient and stores that client in uploadList. Later records reuse that client, and the
 * trailer removes the entry. After the header exchange, the Set-Cookie values are saved in
 * cookieList and attached as Cookie headers to each following record, until the trailer or a close
 * drops them. Both maps are keyed by the batch UID followed by the current thread id, so all of a
 * batch's records must be sent from the same thread.
 */
package com.alrovel.cms.sdk.comm;

import com.alrovel.cms.sdk.common.Utils;
import com.alrovel.cms.sdk.configurator.ConfigurationData;
import com.alrovel.cms.sdk.configurator.ConfiguratorException;
import com.alrovel.cms.sdk.framework.core.TransactionControlValues;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.http.Header;
import org.apache.http.HeaderElement;
import org.apache.http.HttpHost;
import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.protocol.HttpClientContext;

/**
 * Implements the CommIF interface for batch HTTP communication.
 *
 */
public class HTTPSUpload extends HTTPSBase implements CommIF {

    // Map to keep track of uploads in process
    private Map<String, HttpWrapper> uploadList = new ConcurrentHashMap<>();

    /**
     * Cookies returned for each upload's header record, keyed like uploadList. They are replaced
     * on every header and removed on the trailer.
     */
    private Map<String, HeaderElement[]> cookieList = new ConcurrentHashMap<>();

    /**
     * Class Constructor
     *
     * @param cdata A ConfigurationData object that contains communication configuration data.
     */
    public HTTPSUpload(ConfigurationData cdata)
            throws CommException, ConfiguratorException {

        super(cdata);

        getLogger().debug("\n" + Utils.getMethodReturnValues(this, "get"));

    }

    /**
     * A header record picks a client, the primary unless primaryFailed is set, and stores it.
     * Every other record fetches the client stored for this upload, which gives null when no
     * header was sent for it from this thread.
     */
    protected HttpWrapper determineClient(CommArgs request, boolean primaryFailed)
            throws SocketException, CommException, IllegalStateException, InstantiationException,
            IllegalAccessException, ClassNotFoundException, Exception {

        HttpWrapper retval = null;
        ConfigurationData config = request.getConfigData();
        TransactionControlValues control = request.getControlValues();

        // Example: batch UID "B7" on thread 42 gives the key "B742". completeTransactionImpl and
        // close(String) must build the same string.
        String uploadID = control.getPNSBatchUID() + Thread.currentThread().getId();

        if (control.getBoolValue("isPNSBatchHeader")) {

            if (primaryFailed) {
                retval = getHttpClient(failovers, getFailoverHost(), getFailoverPort(),
                        getProxyHost(), getProxyPort(), config.getField("ProxyUserName"), config.getField("ProxyPassword"));
                retval.setHost(getFailoverHost());
                retval.setPort(getFailoverPort());
            } else {
                retval = getHttpClient(primaries, getHost(), getPort(),
                        getProxyHost(), getProxyPort(), config.getField("ProxyUserName"), config.getField("ProxyPassword"));
                retval.setHost(getHost());
                retval.setPort(getPort());
            }

            // A new header replaces any client already stored under this key.
            uploadList.put(uploadID, retval);
        } else {
            retval = uploadList.get(uploadID);
        }

        // The trailer's client is returned for this last record but removed from the map, so
        // isActiveUpload is false afterwards. A record that is both header and trailer is stored
        // and removed in the same call.
        if (control.getBoolValue("isPNSBatchTrailer")) {
            uploadList.remove(uploadID);

        }

        return retval;
    }

    @Override
    protected String getModuleName() {
        return "HTTPSUpload";
    }

    /**
     * Complete the request/response cycle
     *
     * @param request A CommArgs object containing the data and information needed for the
     * transaction.
     * @return CommArgs A CommArgs object containing the data and information returned from the
     * transaction.
     *
     */
    @Override
    protected CommArgs completeTransactionImpl(CommArgs request)
            throws CommException {

        CommArgs response = null;
        HttpWrapper httpClient = null;
        byte[] respBytes = null;
        TransactionControlValues control = request.getControlValues();
        Header[] headers = null;
        HttpPost method = null;
        HttpHost target = null;
        HttpClientContext context = HttpClientContext.create();
        boolean requestSent = false;

        String failoverHost = getFailoverHost();
        int failoverPort = getFailoverPort();
        boolean isHeader = control.getBoolValue("isPNSBatchHeader");
        boolean isTrailer = control.getBoolValue("isPNSBatchTrailer");

        String uploadID = control.getPNSBatchUID() + Thread.currentThread().getId();

        try {
            // At most two attempts. Only a header record may retry; on the second attempt
            // determineClient is told the primary failed, so it uses and stores the failover
            // client.
            for (int i = 0; i < 2; i++) {
                try {
                    // Frees the client from the previous attempt before another is chosen.
                    if (httpClient != null) {
                        httpClient.setBusy(false);
                    }
                    httpClient = determineClient(request, i == 1 && isHeader);
                    target = getTarget(httpClient);
                } catch (Exception ex) {
                    String message = "Got exception: " + ex.getClass().getName() + " with message: " + ex.getMessage();
                    throw new CommException(CommIF.Error.INITIALIZATION_FAILURE, message + "\nFailed to create httpclient", ex);
                }

                method = createMethod(httpClient, request);

                // Every record is marked as not stateless. All records except the trailer also ask
                // to keep the connection open, replacing any Connection header the method already
                // had.
                method.setHeader("Stateless-Transaction", "false");

                if (!isTrailer) {
                    method.removeHeaders("Connection");
                    method.addHeader("Connection", "Keep-Alive, Persistent");
                }

                if (isHeader) {
                    // Only the first record of the batch carries Header-Record.
                    method.addHeader("Header-Record", "true");
                }

                if (!isHeader) {
                    // Add the cookies to any non header calls.
                    HeaderElement[] cookies = cookieList.get(uploadID);
                    if (cookies != null) {
                        // Each stored cookie becomes one Cookie header: name=value followed by ";
                        // " and each of its parameters. For example, a cookie with one parameter
                        // gives "name=value; p=v".
                        for (int j = 0; j < cookies.length; j++) {
                            NameValuePair[] pairs = cookies[j].getParameters();
                            StringBuilder params = new StringBuilder();
                            for (int i1 = 0; i1 < pairs.length; i1++) {
                                params.append("; " + pairs[i1].toString());
                            }
                            method.addHeader("Cookie",
                                    cookies[j].getName() + "=" + cookies[j].getValue() + params.toString());
                        }

                    }
                }

                try {
                    getLogger().debug("Sending " + request.getData().length + " bytes to " + target.getHostName() + ":" + target.getPort());
                    doRequest(method, httpClient, context, target);
                } catch (Exception e) {
                    getLogger().warn("Failed using host: " + target.getHostName() + ":" + target.getPort());
                    // A failed send is retried only for a header record on the first attempt, with
                    // a failover host and port configured, when HttpClient did not mark the
                    // request as sent and the error is not a read timeout. Otherwise the error is
                    // mapped to a CommException and thrown.
                    requestSent = Boolean.TRUE.equals(context.getAttribute("http.request_sent"));
                    if (isHeader && i == 0 && failoverHost != null && failoverPort != 0 && !requestSent && !(e instanceof SocketTimeoutException)) {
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
                    requestSent = (Boolean) context.getAttribute("http.request_sent");
                    // An HTTPS_FAILURE from handleResponse gets the same retry, under the same
                    // header, first-attempt, failover and not-sent conditions.
                    if (isHeader && i == 0 && failoverHost != null && failoverPort != 0 && !requestSent && e.getError().equals(CommIF.Error.HTTPS_FAILURE)) {
                        continue;
                    } else {
                        throw e;
                    }
                }
            }

        } finally {
            // Clears the busy flag of the last client whether the loop broke or threw.
            if (httpClient != null) {
                httpClient.setBusy(false);
            }

        }

        // Reached only with a handled response. After the header exchange, the cookies for this
        // upload are replaced by those from the Set-Cookie headers read from httpClient.
        if (isHeader && httpClient != null) {
            // we sent the header, now remove any existing cookies and get the new ones.
            cookieList.remove(uploadID);

            Header[] setCookieHeaders = httpClient.getHeaders("Set-Cookie");
            if (setCookieHeaders != null) {
                saveCookies(setCookieHeaders, uploadID);
            }
        }

        // The trailer ends the upload, so its cookies are discarded after the last record.
        if (isTrailer) {
            cookieList.remove(uploadID);
        }

        if (respBytes != null && target != null) {
            getLogger().debug("Received " + respBytes.length + " bytes from: " + target.getHostName() + ":" + target.getPort());
        }

        response = new CommArgs(respBytes, headers);

        return response;

    }

    /**
     * Returns true if the passed ID belongs to an upload in process.
     *
     * @param uploadID The unique identifier for the upload
     * @return boolean True if active upload.
     *
     */
    public boolean isActiveUpload(String uploadID) {
        // True between the header and trailer records of an upload, or until close drops the
        // entry.
        return uploadList.get(uploadID) != null;
    }

    /**
     * Joins the elements of all non-null Set-Cookie headers, in order, into one array and stores
     * it under uploadID.
     */
    private void saveCookies(Header[] setCookieHeaders, String uploadID) {

        HeaderElement[] cookieJar = null;
        for (int i = 0; i < setCookieHeaders.length; i++) {
            if (setCookieHeaders[i] != null) {
                HeaderElement[] cookies = setCookieHeaders[i].getElements();
                // The first non-null header starts the jar, even when it has no elements; later
                // non-empty headers are appended. Example: headers with 2 and 1 elements give a
                // jar of 3, with the first two from the first header.
                if (cookieJar == null) {
                    cookieJar = cookies;
                } else if (cookies.length > 0) {
                    // Merge the existing cookies with the new Set-Cookies headers we got back.
                    int jarSize = cookies.length + cookieJar.length;
                    HeaderElement[] newJar = new HeaderElement[jarSize];
                    int j;
                    for (j = 0; j < cookieJar.length; j++) {
                        newJar[j] = cookieJar[j];
                    }
                    for (int c = 0; c < cookies.length; c++) {
                        newJar[j++] = cookies[c];
                    }
                    cookieJar = newJar;
                }

                // The jar is stored while handling the last array slot, and only when that slot is
                // non-null and the jar holds at least one cookie.
                if (i == setCookieHeaders.length - 1) {
                    if (cookieJar != null && cookieJar.length > 0) {
                        cookieList.put(uploadID, cookieJar);
                    }
                }
            }
        }
    }

    /**
     * Close a communication module's resources.
     *
     */
    @Override
    public void close() {

        // Closes every stored client and drops all upload state before the base close runs.
        for (Map.Entry<String, HttpWrapper> entry : uploadList.entrySet()) {
            HttpWrapper module = entry.getValue();
            module.close();
        }
        uploadList.clear();
        cookieList.clear();

        super.close();
    }

    /**
     * Drops the client and cookies kept for the given upload.
     *
     */
    public void close(String uploadID) throws CommException {

        // Drops the stored client and cookies for one upload without closing the client.
        uploadList.remove(uploadID);
        cookieList.remove(uploadID);
    }

}
