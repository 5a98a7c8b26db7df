/*
 * Sends request bytes to a gateway as HTTP or HTTPS POSTs through Apache HttpClient, and every
 * client it builds shares one lazily created connection pool. The constructor reads all
 * connection, proxy, timeout and retry settings from configuration once. getHttpClient hands out a
 * free HttpWrapper from a list or builds a new one with getHttpClientBuilder. The helpers
 * createMethod, doRequest and handleResponse build the POST, execute it and check the reply.
 * completeTransaction wraps the abstract completeTransactionImpl with a cap on concurrent calls,
 * and HTTP errors and failed executions become CommException values with an error category.
 */
package com.alrovel.cms.sdk.comm;

import com.alrovel.cms.sdk.configurator.ConfigurationData;
import com.alrovel.cms.sdk.framework.core.TransactionControlValues;

import java.io.IOException;
import java.net.ConnectException;
import java.net.InetAddress;
import java.net.NoRouteToHostException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.security.NoSuchAlgorithmException;
import java.security.Principal;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLPeerUnverifiedException;

import org.apache.http.Consts;
import org.apache.http.Header;
import org.apache.http.HttpHost;
import org.apache.http.StatusLine;
import org.apache.http.auth.AuthProtocolState;
import org.apache.http.auth.AuthScope;
import org.apache.http.auth.AuthState;
import org.apache.http.auth.Credentials;
import org.apache.http.auth.NTCredentials;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.client.AuthCache;
import org.apache.http.client.CredentialsProvider;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.protocol.HttpClientContext;
import org.apache.http.config.ConnectionConfig;
import org.apache.http.config.Registry;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.config.SocketConfig;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.conn.ssl.DefaultHostnameVerifier;
import org.apache.http.conn.ssl.SSLConnectionSocketFactory;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.BasicCredentialsProvider;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.client.ProxyAuthenticationStrategy;
import org.apache.http.impl.conn.PoolingHttpClientConnectionManager;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;
import org.apache.logging.log4j.Logger;

/**
 * Subclasses implement completeTransactionImpl and may override any get...Default method to change
 * the value used when a key is not configured.
 */
public abstract class HTTPSBase extends CommBase {

	/**
	 * Created on the first call to getConnectionManager and then shared by every client this
	 * instance builds; close only drains its idle connections.
	 */
	private PoolingHttpClientConnectionManager conman = null;
	/**
	 * Auth cache from the last request whose proxy authentication succeeded, which doRequest
	 * replays when preemptive proxy auth is on. All threads using this instance share it, and it
	 * is reset to null after a proxy exchange that did not succeed.
	 */
	private AuthCache previousAuthCache = null;

	/**
	 * Performs one exchange for the request; completeTransaction calls it only after taking one of
	 * the maxConnections slots.
	 */
	protected abstract CommArgs completeTransactionImpl(CommArgs request)
			throws CommException;

	/**
	 * Reads every setting once and falls back to the matching get...Default method, so a subclass
	 * changes a default by overriding that method. Those overrides run before the subclass's own
	 * field initializers, so they can rely only on constants.
	 */
	public HTTPSBase(ConfigurationData cdata) throws CommException {
		super(cdata);
		host = cdata.getString("Host", this.getHostDefault());
		proxyHost = cdata.getString("ProxyHost", null);
		failoverHost = cdata
				.getString("FailoverHost", this.getFailoverHostDefault());
		port = cdata.getInteger("Port", this.getPortDefault());
		proxyPort = cdata.getInteger("ProxyPort", this.getProxyPortDefault());
		failoverPort = cdata.getInteger("FailoverPort",
				this.getFailoverPortDefault());
		timeoutSecs = cdata.getInteger("TimeoutSecs",
				this.getTimeoutSecsDefault());
		authorizationURI = cdata.getString("AuthorizationURI",
				this.getAuthorizationURIDefault());
		connectFailRetries = cdata.getInteger("ConnectFailRetries",
				this.getConnectFailRetriesDefault());
		proxyAuthScheme = cdata.getString("ProxyAuthScheme",
				this.getProxyAuthSchemeDefault());
		proxyAuthPreempt = cdata.getBoolean("ProxyAuthPreempt",
				this.getProxyAuthPreemptDefault());
		verifyHost = cdata.getBoolean("VerifyHost", this.getVerifyHostDefault());
		encrypt = cdata.getBoolean("Encrypt", this.getEncryptDefault());
		maxConnections = cdata.getInteger("MaxConnections",
				this.getMaxConnectionsDefault());
		connectLoopWaitMSecs = cdata.getInteger("ConnectLoopWaitMSecs",
				this.getConnectLoopWaitMSecsDefault());
		closeLingerSecs = cdata.getInteger("CloseLingerSecs",
				this.getCloseLingerSecsDefault());
		closeIdleConnectionSecs = cdata.getInteger("CloseIdleConnectionSecs",
				this.getCloseIdleConnectionSecsDefault());
		failoverDurationSecs = cdata.getInteger("FailoverDurationSecs",
				this.getFailoverDurationSecsDefault());
		// Ciphers, Protocols and ConnectFailRetryReasons have no default; the getters below turn
		// an unset list into an empty array.
		String value = cdata.getString("Ciphers", null);
		ciphers = cdata.stringToStringArray(value);
		value = cdata.getString("Protocols", null);
		protocols = cdata.stringToStringArray(value);
		value = cdata.getString("ConnectFailRetryReasons", null);
		connectFailRetryReasons = cdata.stringToStringArray(value);
	}

	/**
	 * These defaults are used only when the configuration lacks the key; the host defaults are
	 * null, so Host must be configured for a usable target.
	 */
	protected String getHostDefault() {
		return null;
	}

	protected String getFailoverHostDefault() {
		return null;
	}

	/**
	 * 1200 seconds is twenty minutes.
	 */
	protected int getFailoverDurationSecsDefault() {
		return 1200;
	}

	protected String getAuthorizationURIDefault() {
		return "/NetConnect/controller";
	}

	protected int getPortDefault() {
		return 443;
	}

	protected int getFailoverPortDefault() {
		return 443;
	}

	protected int getProxyPortDefault() {
		return 0;
	}

	protected int getTimeoutSecsDefault() {
		return 90;
	}

	protected String getProxyAuthSchemeDefault() {
		return "DIGEST";
	}

	protected boolean getProxyAuthPreemptDefault() {
		return true;
	}

	protected int getMaxConnectionsDefault() {
		return 20;
	}

	protected int getCloseLingerSecsDefault() {
		return 10;
	}

	protected boolean getVerifyHostDefault() {
		return true;
	}

	protected boolean getEncryptDefault() {
		return true;
	}

	protected int getConnectLoopWaitMSecsDefault() {
		return 1000;
	}

	protected int getConnectFailRetriesDefault() {
		return 3;
	}

	protected int getCloseIdleConnectionSecsDefault() {
		return 600;
	}

	private int port = 0;

	protected int getPort() {
		return this.port;
	}

	private String host = null;

	protected String getHost() {
		return this.host;
	}

	private int timeoutSecs = 0;

	protected int getTimeoutSecs() {
		return this.timeoutSecs;
	}

	private String authorizationURI = null;

	protected String getAuthorizationURI() {
		return this.authorizationURI;
	}

	private String proxyHost = null;

	protected String getProxyHost() {
		return this.proxyHost;
	}

	private int connectFailRetries = 0;

	protected int getConnectFailRetries() {
		return this.connectFailRetries;
	}

	private String[] connectFailRetryReasons = null;

	/**
	 * If the field is still null, reads the key from the configuration again, then caches an empty
	 * array if that also yields nothing. Callers such as the retry handler therefore never see
	 * null, and an empty list means no exception class is ever retried.
	 */
	protected String[] getConnectFailRetryReasons() {
		if (connectFailRetryReasons == null) {
			String value = getConfig().getString("ConnectFailRetryReasons",
					null);
			if (value != null) {
				connectFailRetryReasons = getConfig().stringToStringArray(value);
			}
		}
		if (connectFailRetryReasons == null) {
			connectFailRetryReasons = new String[0];
		}
		return connectFailRetryReasons;
	}

	private String[] ciphers = null;

	/**
	 * Lazily replaces null with an empty array; getConnectionManager treats an empty array as a
	 * request for the socket factory's defaults.
	 */
	protected String[] getCiphers() {
		if (ciphers == null) {
			ciphers = new String[0];
		}
		return ciphers;
	}

	private String[] protocols = null;

	/**
	 * Follows the same null-to-empty rule as getCiphers.
	 */
	protected String[] getProtocols() {
		if (protocols == null) {
			protocols = new String[0];
		}
		return protocols;
	}

	private int proxyPort = 0;

	protected int getProxyPort() {
		return this.proxyPort;
	}

	private String proxyAuthScheme = null;

	protected String getProxyAuthScheme() {
		return this.proxyAuthScheme;
	}

	private String failoverHost = null;

	protected String getFailoverHost() {
		return this.failoverHost;
	}

	private boolean proxyAuthPreempt = false;

	protected boolean getProxyAuthPreempt() {
		return this.proxyAuthPreempt;
	}

	private boolean verifyHost = false;

	protected boolean getVerifyHost() {
		return this.verifyHost;
	}

	private boolean encrypt = true;

	protected boolean getEncrypt() {
		return this.encrypt;
	}

	private int maxConnections = 0;

	protected int getMaxConnections() {
		return this.maxConnections;
	}

	private int connectLoopWaitMSecs = 0;

	protected int getConnectLoopWaitMSecs() {
		return this.connectLoopWaitMSecs;
	}

	private int closeLingerSecs = 0;

	protected int getCloseLingerSecs() {
		return this.closeLingerSecs;
	}

	private int closeIdleConnectionSecs = 0;

	protected int getCloseIdleConnectionSecs() {
		return this.closeIdleConnectionSecs;
	}

	private int failoverPort = 0;

	protected int getFailoverPort() {
		return this.failoverPort;
	}

	private int failoverDurationSecs = 0;

	protected int getFailoverDurationSecs() {
		return this.failoverDurationSecs;
	}

	/**
	 * Builds the shared pool on first use and is synchronized so that concurrent first callers
	 * create only one. When a default SSLContext is available, https connections use it with the
	 * configured protocols and ciphers and a DefaultHostnameVerifier; otherwise the pool falls
	 * back to its own default registry.
	 */
	protected synchronized PoolingHttpClientConnectionManager getConnectionManager() {
		if (conman == null) {
			SSLContext context = null;
			try {
				context = SSLContext.getDefault();
			} catch (NoSuchAlgorithmException ex) {
				context = null;
			}
			if (context != null) {
				HostnameVerifier hostnameVerifier = new DefaultHostnameVerifier();
				String[] protos = getProtocols();
				String[] cipher = getCiphers();
				// Passing null instead of an empty array leaves protocol and cipher choice to the
				// SSL socket defaults, whereas an empty array would enable none.
				if (protos.length == 0)
					protos = null;
				if (ciphers.length == 0)
					cipher = null;
				Registry<ConnectionSocketFactory> reg = RegistryBuilder
						.<ConnectionSocketFactory> create()
						.register("http",
								PlainConnectionSocketFactory.getSocketFactory())
						.register(
								"https",
								new SSLConnectionSocketFactory(context,
										protos, cipher, hostnameVerifier))
						.build();
				conman = new PoolingHttpClientConnectionManager(reg);
			} else {
				conman = new PoolingHttpClientConnectionManager();
			}
			// The socket and connection settings are applied both as pool defaults and
			// specifically to the route for the configured host and port.
			HttpHost dest = new HttpHost(getHost(), getPort());
			// Converts seconds to milliseconds, so the default 90 becomes a 90000 ms SO_TIMEOUT.
			int timeout = getTimeoutSecs() * 1000;
			ConnectionConfig connectionConfig = ConnectionConfig.custom()
					.setCharset(Consts.ASCII).build();
			SocketConfig socketConfig = SocketConfig.custom()
					.setSoLinger(getCloseLingerSecs()).setSoTimeout(timeout)
					.build();
			if (this.conman != null) {
				this.conman.setDefaultSocketConfig(socketConfig);
				this.conman.setSocketConfig(dest, socketConfig);
				this.conman.setDefaultConnectionConfig(connectionConfig);
				this.conman.setConnectionConfig(dest, connectionConfig);
				// The total and per-route limits are equal, so with the default 20 a single route
				// can use the whole pool; completeTransaction uses the same figure as its
				// concurrency cap.
				this.conman.setMaxTotal(getMaxConnections());
				this.conman.setDefaultMaxPerRoute(getMaxConnections());
				// This runs only when the pool is first built; close later drops all idle
				// connections.
				if (getCloseIdleConnectionSecs() > 0)
					this.conman.closeIdleConnections(
							getCloseIdleConnectionSecs(), TimeUnit.SECONDS);
			}
		}
		return this.conman;
	}

	/**
	 * These are candidate lists for getHttpClient. Copy-on-write lets one thread scan a snapshot
	 * while another appends a new wrapper, without a ConcurrentModificationException.
	 */
	protected List<HttpWrapper> primaries = new CopyOnWriteArrayList<HttpWrapper>();
	protected List<HttpWrapper> failovers = new CopyOnWriteArrayList<HttpWrapper>();

	/**
	 * Returns a wrapper already marked busy: the first member of list whose busy flag is clear, or
	 * else a newly built one appended to list. This method never clears the flag.
	 */
	protected HttpWrapper getHttpClient(List<HttpWrapper> list,
			String hostname, int portnum, String proxyHost, int proxyPort,
			String proxyUser, String proxyPass) throws CommException {
		HttpWrapper retval = null;
		for (HttpWrapper member : list) {
			// Checking and setting busy under the member's lock keeps two threads from claiming
			// the same wrapper.
			synchronized (member) {
				if (!member.isBusy()) {
					retval = member;
					member.setBusy(true);
				}
			}
			if (retval != null) {
				break;
			}
		}
		if (retval == null) {
			HttpClientBuilder builder = getHttpClientBuilder(hostname, portnum,
					proxyHost, proxyPort, proxyUser, proxyPass);
			if (builder != null) {
				// With cookies disabled, a wrapper reused across requests carries no cookie state
				// from one request to the next.
				builder.disableCookieManagement();
				Exception err = null;
				try {
					retval = HttpWrapper.getInstance();
				} catch (InstantiationException ex) {
					err = ex;
				} catch (IllegalAccessException ex) {
					err = ex;
				} catch (ClassNotFoundException ex) {
					err = ex;
				}
				// Each of the three reflective instantiation failures is logged and rethrown as
				// INITIALIZATION_FAILURE.
				if (err != null) {
					CommBase.getLogger().error(
							"HttpWrapper.build() - failed to create object",
							err);
					throw new CommException(
							CommIF.Error.INITIALIZATION_FAILURE,
							"Could not instantiate a HttpWrapper object", err);
				}
				if (retval != null) {
					try {
						retval.build(builder);
					} catch (Exception e) {
						throw new CommException(
								CommIF.Error.INITIALIZATION_FAILURE,
								"Could not build a HttpWrapper object", e);
					}
					// The wrapper remembers its host and port, so createMethod and getTarget
					// address the request from it rather than from configuration.
					retval.setPort(portnum);
					retval.setHost(hostname);
					retval.setBusy(true);
					// The wrapper is added only after build succeeded and busy is set, so threads
					// scanning the list never claim the new wrapper.
					list.add(retval);
				}
			}
		}
		return retval;
	}

	/**
	 * Builds the POST for one request. The URL and Host header come from the wrapper's host and
	 * port, most other headers copy the request's control values, and login and proxy routing come
	 * from configuration. Throws INITIALIZATION_FAILURE when the request holds no data.
	 */
	protected HttpPost createMethod(HttpWrapper httpClient, CommArgs request)
			throws CommException {
		HttpPost method = null;
		ConfigurationData config = request.getConfigData();
		TransactionControlValues control = request.getControlValues();
		byte[] reqData = request.getData();
		if (reqData == null) {
			throw new CommException(CommIF.Error.INITIALIZATION_FAILURE,
					"No data to send in request");
		}
		HttpHost target = getTarget(httpClient);
		method = new HttpPost(target.getSchemeName() + "://"
				+ httpClient.getHost() + ":" + httpClient.getPort()
				+ this.getAuthorizationURI());
		method.addHeader("MIME-Version", "1.1");
		addMimeHeader(control, "TraceNumber", method, "Trace-Number");
		addMimeHeader(control, "MerchantID", method, "Merchant-ID");
		addMimeHeader(control, "Interface-Version", method,
				"Interface-Version");
		addMimeHeader(control, "AuthMid", method, "Auth-MID");
		addMimeHeader(control, "AuthTid", method, "Auth-TID");
		addMimeHeader(control, "ContentType", method, "Content-Type");
		addMimeHeader(control, "ContentTransferEncoding", method,
				"Content-Transfer-Encoding");
		addMimeHeader(control, "RequestNumber", method, "Request-Number");
		addMimeHeader(control, "DocumentType", method, "Document-type");
		// Host carries host:port explicitly, for example h:443.
		method.addHeader("Host", target.getHostName() + ":" + target.getPort());
		// Auth-User and Auth-Password are sent only when UserName is set; dumpHeaders masks the
		// password in debug logs.
		if (config.getField("UserName") != null) {
			method.addHeader("Auth-User", config.getField("UserName"));
			method.addHeader("Auth-Password", config.getField("UserPassword"));
		}
		// A missing value counts as stateless. A value of true in any case asks the server to
		// close the connection after the reply, and the Stateless-Transaction header carries the
		// value as given or defaulted.
		String st = control.getValue("StatelessTransaction");
		if (st == null) {
			st = "true";
		}
		if (st.equalsIgnoreCase("true")) {
			method.addHeader("Connection", "close");
		}
		method.addHeader("Stateless-Transaction", st);
		try {
			method.setEntity(new ByteArrayEntity(request.getData()));
		} catch (Exception ex) {
			throw new CommException(CommIF.Error.INITIALIZATION_FAILURE,
					"Failed to add payload", ex);
		}
		// -----
		// If we have a proxy setup, we must handle rerouting our request through
		// the proxy
		// ----
		if ((getProxyHost() != null) && (getProxyPort() != 0)) {
			// A per-request proxy is set only when both a proxy host and a non-zero port are
			// configured, so with the default port 0 no proxy is used here.
			HttpHost proxy = new HttpHost(getProxyHost(), getProxyPort());
			RequestConfig rconfig = null;
			// ----
			// Handle possible proxy preferred auth scheme but no creds
			// ----
			String schm = getProxyAuthScheme();
			// A non-empty ProxyAuthScheme becomes the only preferred proxy scheme, for example the
			// default DIGEST; otherwise HttpClient picks the scheme itself.
			if ((schm != null) && (schm.length() > 0)) {
				List<String> schemes = new ArrayList<String>();
				schemes.add(getProxyAuthScheme());
				rconfig = RequestConfig.custom().setProxy(proxy)
						.setProxyPreferredAuthSchemes(schemes).build();
			} else {
				rconfig = RequestConfig.custom().setProxy(proxy).build();
			}
			method.setConfig(rconfig);
		}
		return method;
	}

	/**
	 * Copies one control value into a header and skips null or empty values, so no blank headers
	 * are sent.
	 */
	private void addMimeHeader(TransactionControlValues control,
			String mapName, HttpPost method, String mimeName) {
		String value;
		value = control.getValue(mapName);
		if ((value != null) && (value.length() > 0)) {
			method.addHeader(mimeName, value);
		}
	}

	// ---
	// Limit the HTTPS threads.
	// ----
	private int currThreads = 0;
	/**
	 * Lock and counters for completeTransaction's cap. currThreads counts calls inside
	 * completeTransactionImpl, and waitingThreads counts callers that have waited at least once.
	 */
	private Object syncThreads = new Object();
	private int waitingThreads = 0;

	/**
	 * Lets at most getMaxConnections callers run completeTransactionImpl at once; the others wait
	 * on syncThreads and recheck. The finally block gives the slot back even when the
	 * implementation throws.
	 */
	public CommArgs completeTransaction(CommArgs request) throws CommException {
		CommArgs retval = null;
		int capacity = getMaxConnections();
		boolean firstTime = true;
		try {
			synchronized (syncThreads) {
				while (currThreads >= capacity) {
					try {
						// firstTime makes sure a caller is counted in waitingThreads only once,
						// however many times it loops.
						if (firstTime) {
							waitingThreads++;
							firstTime = false;
						}
						// The one-second timeout makes waiters recheck the count even without a
						// notify. An interrupt is printed and the loop continues, so interruption
						// does not release a waiting caller.
						syncThreads.wait(1000);
					} catch (InterruptedException e) {
						// ---
						// We should wake up
						// ----
						e.printStackTrace();
					}
				}
				// The slot is taken inside the same lock that checked the count, so two callers
				// cannot both claim the last slot.
				currThreads++;
			}
			retval = completeTransactionImpl(request);
		} finally {
			synchronized (syncThreads) {
				// The guard keeps the counter from going negative.
				if (currThreads > 0) {
					currThreads--;
				}
				// Each finished call wakes one waiter and decrements the waiter count for it; the
				// woken thread still rechecks currThreads before taking a slot.
				if (waitingThreads > 0) {
					waitingThreads--;
					syncThreads.notify();
				}
			}
		}
		return retval;
	}

	/**
	 * Maps an HTTP status to a CommException, and 200 returns normally. A 412 is a gateway error
	 * described by the Error-Code and Error-Reason response headers, a 407 is a proxy
	 * authentication failure, and any other code is HTTPS_FAILURE; each sets the status or gateway
	 * code as the external error.
	 */
	protected void evaluateResponse(int respCode, String respStr,
			HttpWrapper client) throws CommException {
		if (respCode == 412) {
			Header errorCodeHdr = null;
			try {
				errorCodeHdr = client.getFirstHeader("Error-Code");
			} catch (Exception e) {
				errorCodeHdr = null;
			}
			String errorCodeStr = null;
			int errorValue = 0;
			CommException ex = null;
			String errorStr = null;
			Header errorStrHdr = null;
			if (errorCodeHdr != null) {
				errorCodeStr = errorCodeHdr.getValue();
			}
			if (errorCodeStr != null) {
				// A non-numeric Error-Code header throws NumberFormatException from here.
				errorValue = Integer.parseInt(errorCodeStr);
			}
			// Error-Reason is read only for a non-zero code; a code of 0 or a missing header falls
			// back to respStr as the message.
			if (errorValue != 0) {
				try {
					errorStrHdr = client.getFirstHeader("Error-Reason");
				} catch (Exception e) {
					errorStrHdr = null;
				}
			}
			if (errorStrHdr != null) {
				errorStr = errorStrHdr.getValue();
			}
			if (errorStr != null) {
				ex = new CommException(CommIF.Error.GATEWAY_FAILURE,
						"Gateway error code " + errorValue + ": " + errorStr);
			} else {
				ex = new CommException(CommIF.Error.GATEWAY_FAILURE, respStr);
			}
			// For example, Error-Code 5 with Error-Reason Bad gives the message "Gateway error
			// code 5: Bad" and external error 5. With no Error-Code, the message is respStr and
			// the external error is 412.
			if (errorValue != 0) {
				ex.setExternalError(errorValue);
			} else {
				ex.setExternalError(respCode);
			}
			throw ex;

		} else if (respCode == 407) {
			// A 407 from a proxy is reported as CONNECT_FAILURE, not HTTPS_FAILURE.
			CommException ex = new CommException(
					CommIF.Error.CONNECT_FAILURE,
					"Firewall proxy authentication failed.");
			ex.setExternalError(respCode);
			throw ex;
		} else if (respCode != 200) {
			// For example, status 500 with body x gives HTTPS_FAILURE, the message "HTTP response
			// code 500: x" and external error 500.
			CommException ex = new CommException(CommIF.Error.HTTPS_FAILURE,
					respStr);
			ex.setExternalError(respCode);
			throw ex;
		}
	}

	/**
	 * Reads the status and body from the wrapper after a request, checks the status with
	 * evaluateResponse and returns the body bytes.
	 */
	protected byte[] handleResponse(HttpWrapper client) throws CommException {
		StatusLine respLine = null;
		if (this.getLogger().isDebugEnabled()) {
			// -----
			// Only if debug enabled, because that's a lot of
			// debug output
			// -----
			getLogger().debug("Response Mime Headers:");
			dumpHeaders(client.getAllHeaders());
		}
		try {
			respLine = client.getStatusLine();
		} catch (Exception e) {
			respLine = null;
		}
		// Stays 0 when no status line could be read, and that skips evaluateResponse.
		int respCode = 0;
		if (respLine != null) {
			respCode = respLine.getStatusCode();
		}
		byte[] respBytes = null;
		IOException readErr = null;
		try {
			// A failure reading the body is reported after the status check. Other failures lead
			// to an empty array rather than null.
			respBytes = EntityUtils.toByteArray(client.getEntity());
		} catch (IOException ex) {
			readErr = ex;
		} catch (Exception ex) {
		}
		// The body is decoded with the platform default charset only for this message; the
		// returned bytes are left untouched.
		String holder = "HTTP response code " + respCode;
		if (respBytes != null) {
			holder += ": " + new String(respBytes);
		} else {
			respBytes = new byte[0];
		}
		// Status errors take precedence: a bad status throws from evaluateResponse before any body
		// read error is reported.
		if (respCode > 0) {
			this.evaluateResponse(respCode, holder, client);
		}
		if (readErr != null) {
			throw new CommException(CommIF.Error.READ_FAILURE,
					"Failed to read response body", readErr);
		}
		return respBytes;
	}

	/**
	 * Logs at debug level unconditionally, so callers check isDebugEnabled first to avoid the
	 * cost.
	 */
	protected void dumpHeaders(Header[] headers) {
		Logger logger = getLogger();
		for (int i = 0; i < headers.length; i++) {
			Header next = headers[i];
			// Never write the password header value to the log
			String shown = "Auth-Password".equalsIgnoreCase(next.getName()) ? "********"
					: next.getValue();
			logger.debug(next.getName() + " : " + shown + "\n");
		}
		logger.debug("");
	}

	/**
	 * The scheme follows Encrypt while host and port follow the wrapper, so with Encrypt off the
	 * same wrapper is addressed over plain http.
	 */
	protected HttpHost getTarget(HttpWrapper httpClient) {
		String protoStr = getEncrypt() ? "https" : "http";
		return new HttpHost(httpClient.getHost(), httpClient.getPort(),
				protoStr);
	}

	/**
	 * Executes the POST and keeps the proxy auth cache in step when preemption is on.
	 * SocketTimeoutException passes through unchanged, and any other failure is wrapped in a
	 * CommException whose category depends on the exception's exact class.
	 */
	protected void doRequest(HttpPost method, HttpWrapper httpClient,
			HttpClientContext context, HttpHost target) throws CommException,
			SocketTimeoutException {
		Throwable ex = null;
		try {
			// This starts false for every request, so the retry handler, which reads this
			// attribute, treats a request that never reached the server as eligible for retry.
			context.setAttribute("http.request_sent", Boolean.FALSE);
			// Reuses the last successful proxy auth cache so credentials can go out with the first
			// request instead of after a 407 challenge.
			if (getProxyAuthPreempt() && (getProxyHost() != null)
					&& (previousAuthCache != null)) {
				context.setAuthCache(previousAuthCache);
			}
			if (this.getLogger().isDebugEnabled()) {
				// -----
				// Only done selectively, because it
				// produces a lot of output in our logs.
				// -----
				getLogger().debug("Request Mime Headers:");
				dumpHeaders(method.getAllHeaders());
			}
			httpClient.execute(target, method, context);

			if (getProxyHost() != null) {
				AuthState proxyAuthState = context.getProxyAuthState();
				if (proxyAuthState != null) {
					getLogger().debug(
							"Proxy auth state: " + proxyAuthState.getState());
					// Any state other than SUCCESS drops the cache so that it is not replayed.
					if (getProxyAuthPreempt()) {
						if (proxyAuthState.getState() == AuthProtocolState.SUCCESS) {
							previousAuthCache = context.getAuthCache();
						} else {
							previousAuthCache = null;
						}
					}
				}
			}

		} catch (SocketTimeoutException e) {
			// Rethrown as it is, before the IOException clause can catch it.
			throw e;
		} catch (IOException e) {
			ex = e;
		} catch (Throwable e) {
			ex = e;
		}
		if (ex != null) {
			CommIF.Error err = CommIF.Error.UNKNOWN_FAILURE;
			// These are exact class matches, so subclasses count only through the package test.
			// For example, HttpHostConnectException, a ConnectException subclass in
			// org.apache.http.conn, still maps to CONNECT_FAILURE.
			if (ex.getClass().equals(UnknownHostException.class)
					|| ex.getClass().equals(NoRouteToHostException.class)
					|| ex.getClass().equals(ConnectException.class)
					|| ex.getClass().getName()
							.startsWith("org.apache.http.conn")) {
				err = CommIF.Error.CONNECT_FAILURE;
			} else if (ex.getClass().equals(SSLPeerUnverifiedException.class)
					|| ex.getClass().equals(SSLHandshakeException.class)) {
				// Certificate or handshake failures become TRUST_FAILURE; in every case the
				// message is the class name, a colon and the original message.
				err = CommIF.Error.TRUST_FAILURE;
			}
			throw new CommException(err, ex.getClass().getName() + ": "
					+ ex.getMessage(), ex);

		}
	}

	/**
	 * Returns a builder for one client that uses the shared pool and the configured timeouts, and
	 * routes through a proxy with credentials suited to ProxyAuthScheme when a proxy host is
	 * given. Its retry handler retries only configured exception types for requests not yet sent.
	 */
	protected HttpClientBuilder getHttpClientBuilder(String hostname,
			int portnum, String proxyHost, int proxyPort, String proxyUser,
			String proxyPass) throws CommException {
		final RequestConfig.Builder configbldr = RequestConfig.custom();
		final SocketConfig.Builder sockbldr = SocketConfig.custom();
		// One timeout value bounds the wait for a pooled connection, the connect and each socket
		// read.
		int timeout = getTimeoutSecs() * 1000;
		configbldr.setConnectionRequestTimeout(timeout);
		configbldr.setConnectTimeout(timeout);
		configbldr.setSocketTimeout(timeout);
		sockbldr.setSoLinger(getCloseLingerSecs());
		sockbldr.setSoTimeout(timeout);
		// The pool belongs to the module and serves all its clients, so closing one client must
		// not shut it down.
		HttpClientBuilder retval = HttpClients.custom()
				.useSystemProperties().setConnectionManager(this.getConnectionManager())
				.setConnectionManagerShared(true)
				.setDefaultSocketConfig(sockbldr.build())
				.setDefaultRequestConfig(configbldr.build());
		// The client-level proxy comes from the arguments, while createMethod separately sets a
		// per-request proxy from configuration.
		if (proxyHost != null) {
			HttpHost proxy = new HttpHost(proxyHost, proxyPort);
			retval.setProxy(proxy);
			// Credentials are set only for a non-empty user, and a null password becomes an empty
			// one.
			if ((proxyUser != null) && (proxyUser.length() > 0)) {
				if (proxyPass == null) {
					proxyPass = "";
				}
				CredentialsProvider provider = new BasicCredentialsProvider();
				String sch = getProxyAuthScheme();
				if ((sch != null) && (sch.length() > 0)) {
					ProxyAuthenticationStrategy pstrat = new ProxyAuthenticationStrategy();
					retval.setProxyAuthenticationStrategy(pstrat);
					// BASIC and DIGEST take a plain user and password, scoped to the proxy host
					// and port in any realm.
					if (sch.equalsIgnoreCase("BASIC")
							|| sch.equalsIgnoreCase("DIGEST")) {
						provider.setCredentials(new AuthScope(proxyHost,
								proxyPort, AuthScope.ANY_REALM),
								new UsernamePasswordCredentials(proxyUser,
										proxyPass));
					} else if (sch.equalsIgnoreCase("NTLM")) {
						// NTLM also needs this machine's name as the workstation and uses the
						// proxy host as the domain; if the name cannot be resolved, the build
						// stops with INITIALIZATION_FAILURE.
						String lhost;
						try {
							lhost = InetAddress.getLocalHost()
									.getHostName();
						} catch (UnknownHostException e) {
							throw new CommException(
									CommIF.Error.INITIALIZATION_FAILURE,
									"Could not get local host name for NTLM authentication");
						}
						NTCredentials creds = new NTCredentials(proxyUser,
								proxyPass, lhost, proxyHost);
						provider.setCredentials(new AuthScope(proxyHost,
								proxyPort, AuthScope.ANY_REALM), creds);
					} else if (sch.equalsIgnoreCase("KERBEROS")
							|| sch.equalsIgnoreCase("SPNEGO")) {
						// Empty credentials so that JAAS supplies the real ones
						Credentials use_jaas_creds = new Credentials() {

							public String getPassword() {
								return null;
							}

							public Principal getUserPrincipal() {
								return null;
							}
						};
						// The scope covers any host, port and realm, so the Kerberos or SPNEGO
						// scheme always finds a credentials entry.
						provider.setCredentials(new AuthScope(null, -1, null),
								use_jaas_creds);
					} else {
						// Any other scheme name is rejected with ARGUMENT_MISMATCH before a client
						// is built.
						throw new CommException(
								CommIF.Error.ARGUMENT_MISMATCH,
								"The ProxyAuthScheme: " + sch
										+ " is not supported");
					}
				} else {
					// Without a scheme, plain credentials are scoped to the proxy host and port
					// for any realm.
					provider.setCredentials(
							new AuthScope(proxyHost, proxyPort),
							new UsernamePasswordCredentials(proxyUser,
									proxyPass));
				}
				retval.setDefaultCredentialsProvider(provider);
			}
		}
		// Retries only while executionCount is below ConnectFailRetries, the request was not sent,
		// and the exception's class name exactly equals a configured reason; each retry first
		// sleeps ConnectLoopWaitMSecs. With the default of 3, failures on executions 1 and 2 can
		// be retried.
		HttpRequestRetryHandler myretryhandler = new HttpRequestRetryHandler() {
			public boolean retryRequest(IOException exception,
					int executionCount, HttpContext context) {
				CommBase.getLogger().debug(
						"Retry handler got exception: "
								+ exception.getClass().getName());
				String exceptionName = exception.getClass().getName();
				boolean retval = false;
				Boolean requestSent = (Boolean) context
						.getAttribute("http.request_sent");
				// A missing attribute counts as sent, which disables retries for contexts not
				// prepared by doRequest.
				boolean requSent = true;
				if (requestSent != null) {
					requSent = requestSent.booleanValue();
				}
				if (executionCount < getConnectFailRetries() && !requSent) {
					String[] retryExs = HTTPSBase.this
							.getConnectFailRetryReasons();
					for (int i = 0; i < retryExs.length; i++) {
						// Names must be fully qualified, for example java.net.ConnectException,
						// and a subclass does not match its parent's name.
						if (retryExs[i].equals(exceptionName)) {
							CommBase.getLogger().debug(
									"Retrying HTTPS request . . .");
							if (getConnectLoopWaitMSecs() > 0) {
								try {
									Thread.sleep(getConnectLoopWaitMSecs());
								} catch (InterruptedException e) {
									// intentionally empty
								}
							}
							retval = true;
							break;
						}
					}
				} else {
					CommBase.getLogger().debug(
							"Reached retry maximum of: "
									+ getConnectFailRetries());
				}
				return retval;
			}
		};
		retval.setRetryHandler(myretryhandler);
		return retval;
	}

	/**
	 * Closes the pool's idle connections. The pool itself stays open: the module stays cached in
	 * CommManager and its clients keep using this pool, which opens new connections as needed.
	 */
	@Override
	public synchronized void close() {
		// A zero timeout closes every connection that is idle at this moment; leased connections
		// are left alone.
		if (conman != null) {
			conman.closeIdleConnections(0, TimeUnit.MILLISECONDS);
		}
	}
}
