package com.alrovel.cms.sdk.comm;

import com.jcraft.jsch.ChannelSftp;
import com.jcraft.jsch.ProxyHTTP;
import com.jcraft.jsch.SftpATTRS;
import com.jcraft.jsch.UserInfo;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.logging.log4j.Logger;

/**
 * <p/>
 * This class provides what is required for the the SFTP Gateway.
 * <p/>
 * SFTP Listener authenticates the SFTP client based on IP address of the
 * SFTP Server and finger print. This class provides methods to connect,
 * get some input data, put some output data.
 * <p/>
 */

public class SFTPClient {

    /**
     * Holds the connection settings and one wrapped JSch session and SFTP channel. The setters
     * must run before connect.
     */
    private ProxyHTTP proxy = null;
    private SFTPWrapper sftpObj = null;
    private String pword = null;
    private String privateKeyLoc = null;
    private String passphrase = null;
    private Map<String, String> fingerPrintMap = new LinkedHashMap<String, String>();
    private Logger engineLogger;
    private String remoteDirName = null;
    private String sftpHostName = null;
    private int sftpHostPort = 22;
    private int timeOut = 0;

    /**
     * Initializes the SFTP Client object.
     *
     * @param log Logger object to be used for logging.
     *
     * @throws CommException
     */

    SFTPClient(Logger log) throws CommException {
        //Initialize SFTPWrapper through the factory so that it can be stubbed for testing
        try {
            // Created through the factory so tests can substitute a stub. open creates the JSch
            // instance that getSession and addIdentity need.
            sftpObj = SFTPWrapper.getInstance();
            sftpObj.open();
        } catch (Exception e) {
            e.printStackTrace();
            throw new CommException(CommIF.Error.INITIALIZATION_FAILURE,
                    "Could not initialize SFTPWrapper object");
        }
        engineLogger = log;
    }

    /**
     * Used to set the password.
     *
     * @param password Password to be used for authentication with the
     *                 SFTP server. Either password or private key need
     *                 to be set.
     */

    void setPassword(String password) {
        this.pword = password;
    }

    /**
     * Used to set the SFTP Timeout interval. This is the time
     * given to SFTP Server to send some data.
     *
     * @param timOut SFTP Timeout interval.
     */

    void setTimeout(int timOut) {
        this.timeOut = timOut;
    }

    /**
     * Used to set the SFTP Server name
     *
     * @param hostName SFTP Server name
     * @param port     SFTP Server port number
     */

    void setServerNamePort(String hostName, int port) {
        this.sftpHostName = hostName;
        // A port of 0 or less keeps the port already set, so a zero FailoverPort reuses the
        // primary's port.
        if (port > 0) this.sftpHostPort = port;
    }

    /**
     * This method sets the remote directory name to which the
     * SFTP connection should connect.
     *
     * @param name Remote directory to change after connecting
     *             to SFTP server
     */

    void setRemoteDirName(String name) {
        // Null is ignored and the previous directory is kept.
        if (name != null) {
            this.remoteDirName = name;
        }
    }

    /**
     * Sets private key and the pass phrase used to create it, if any.
     *
     * @param prvtKeyLoc private key location
     * @param passphrase   passphrase used for creating the private key
     *                   if any
     */

    void setPrivateKey(String prvtKeyLoc, String passphrase) {
        this.privateKeyLoc = prvtKeyLoc;
        this.passphrase = passphrase;
        if (prvtKeyLoc != null)
            engineLogger.debug("SSH private key location is" + prvtKeyLoc);
        else
            engineLogger.error("SSH private key location is null");
    }

    /**
     * KnownHosts maintain the server host name and 
     * corresponding finger print used to authenticate
     * when connecting to the SFTP Server.
     * 
     * @param serverName Serever's Host Name
     * @param fingerPrint SServer's Finger Print
     */

    void addFingerPrint(String serverName, String fingerPrint) {

        fingerPrintMap.put(serverName, fingerPrint);
        engineLogger.debug("SSH finger print [" + fingerPrint + "] for server [" + serverName + "]");

    }

    /**
     * Connects/opens connection with the SFTP server. This is a Main 
     * method which must to be called after calling all required setters.
     * 
     * @throws CommException
     */

    void connect(String ftpUserName) throws CommException {

	try {
            // A new session is built on every call, so a client can retry after a failed connect.
            sftpObj.getSession(ftpUserName, sftpHostName, sftpHostPort);
            userInfo ui = new userInfo();
            sftpObj.setUserInfo(ui);

            if (proxy != null) sftpObj.setProxy(proxy);
            // A password takes precedence; the private key is used only when no password is set.
            if (pword != null) sftpObj.setPassword(pword);
            else sftpObj.addIdentity(privateKeyLoc, passphrase);

            Properties sftpConfig = new Properties();
            // With "ask", JSch passes unknown host keys to userInfo.promptYesNo, which decides
            // against the fingerprint map.
            sftpConfig.put("StrictHostKeyChecking", "ask");
            sftpObj.setConfig(sftpConfig);

            // The timeout is stored in seconds; JSch expects milliseconds.
            sftpObj.connect(timeOut * 1000);

            sftpObj.openChannel("sftp", timeOut * 1000);
            try {
                sftpObj.cd(remoteDirName);
            } catch(Exception ex) {
                // This error code tells SFTPBatch to stop retrying.
                throw new CommException(CommIF.Error.UNKNOWN_SFTP_DIRECTROY, " Exception while changing SFTP directory to [" + remoteDirName + "] in [" + sftpHostName + "]"  + ex.toString());
            }

	} catch (CommException cex) {
		// Close the sftp connection object and rethrow the same error.
		disconnect();
		throw cex;
	} catch (Exception e) {
		// Close the sftp connection object and throw the error as a CommException.
		disconnect();
		throw new CommException(CommIF.Error.INITIALIZATION_FAILURE,e.toString());
        }

    }

    /**
     * This method sets the proxy server and port. This method should
     * be called if Proxy server is being used for connecting SFTP server.
     *
     * This method should be called before connect method.
     *
     * @param url Proxy server url.
     * @param port Proxy server port number
     */

    void setProxy(String url, int port) {
        proxy = new ProxyHTTP(url, port);
    }

    /**
     * This method sets the proxy user name and password. This method
     * should be called after setting the proxy server and port.
     * 
     * @param uname    User Name
     * @param password Password
     */

    void setProxyUserPassword(String uname, String password) {
        // setProxy must be called first; proxy is null until then.
        proxy.setUserPasswd(uname, password);
    }

    /**
     * This method sends the file to SFTP Server. File should be provided by the
     * user in its local file system.
     *
     * @param fd local file which needs to be sent
     * @param remoteFileName remote file name
     * 
     * @throws CommException
     */

    void putFile(FileDescriptor fd, String remoteFileName) throws CommException {

	try {
            // On failure the connection is closed here, before the CommException reaches the
            // caller.
            sftpObj.put(new FileInputStream(fd), remoteFileName);
	} catch (Exception e) {
		//Close the sftp connection object and throw the same error.
		disconnect();
            throw new CommException(CommIF.Error.WRITE_FAILURE,
                    "Exception while sending SFTP file [" + remoteFileName + "] in [" + sftpHostName + "]"  + e.toString());
        }

    }


    /**
     * Get the specified file from SFTP Server to in local file system.
     *
     * @param remoteFileName remote file name
     * @param fd local file descriptor
     * 
     * @throws CommException
     */

    void getFile(String remoteFileName, FileDescriptor fd) throws CommException {
	try {
            sftpObj.get(remoteFileName, new FileOutputStream(fd)); 
	} catch (Exception e) {
		// Close the sftp connection object and throw the same error.
		disconnect();
            throw new CommException(CommIF.Error.READ_FAILURE,
                    "Exception while receiving SFTP file [" + remoteFileName + "] in [" + sftpHostName + "]"  + e.toString());
        }
    }

    /**
     * Gets the in-bound file name from the SFTP server.
     * 
     * If more than one file matches the given pattern, the one with
     * the latest access time is taken.
     * 
     * @param pattern Input file pattern
     *
     * @throws CommException
     *
     * @return Server file name to be returned.
    */

    String getFileName(String pattern) throws CommException {

        // Starting at 0 means entries with an access time of 0 or less are never chosen. On equal
        // times the first entry listed wins.
        int time = 0;
        String fileName = null;
        Vector<?> objectVect;
        try {

            objectVect = sftpObj.ls(".");
            for(int ctr = 0; ctr < objectVect.size(); ctr++) {

                Object obj = (Object) objectVect.elementAt(ctr);
                if (obj instanceof ChannelSftp.LsEntry) {
                    ChannelSftp.LsEntry entry = (ChannelSftp.LsEntry) obj;
                    // The pattern must match the whole long listing line (String.matches), not
                    // just the file name. Directories and links are skipped.
                    if (entry.getLongname().matches(pattern) ) {
                        SftpATTRS attr = entry.getAttrs();
                        if (attr.isDir() || attr.isLink() || attr.getATime() <= time) continue;
                        time = attr.getATime();
                        fileName = entry.getFilename();
                    }
                }
            }

	} catch (Exception pse) {
            // Close the sftp connection object and throw the same error.
            disconnect();
            throw new CommException(CommIF.Error.READ_FAILURE,
                    "Exception while doing directory search for pattern [" + pattern + "] in [" + sftpHostName + "] "  + pse.getMessage());
	}

        return fileName;

    }

    /**
     * Deletes the file from the server that you put earlier.
     *
     * @param fileName File Name to be deleted
     *
     * @return boolean returns true if file got deleted successfully, false otherwise
     */

    boolean deleteFile(String fileName) {
	// Never throws. A failed rm is logged at info and reported as false.
	try {
            sftpObj.rm(fileName);
            return true;
        } catch (Exception e) { 
            engineLogger.info("Error while deleting SFTP filename [" + fileName + "] in [" + sftpHostName + "]"  + e.toString());
            return false;
        }
    }

    /**
     * Disconnects the connection with the server if any.
     * 
     */

    void disconnect() {
       // Can be called repeatedly; errors from the wrapper are ignored.
       if( sftpObj != null ) {
           try { 
               sftpObj.disconnect();
           } catch(Exception ex) {
                // Nothing to do
           }  
       }
    }

    /**
     * Non-interactive: no password or passphrase is supplied here, and password or passphrase
     * prompts are declined. The key passphrase is given through addIdentity instead.
     */
    public class userInfo implements UserInfo {

        userInfo() { super(); }

        public String getPassword() { return null; }

        public String getPassphrase() { return null; }

        public boolean promptPassphrase(String message) {
            engineLogger.debug(message);
            return false;
        }

        public void showMessage(String message) {
            engineLogger.debug(message);
        }

        public boolean promptPassword(String message) {
            engineLogger.debug(message);
            return false;
        }

        /**
         * Accepts the host key only if the message contains a configured host name and the
         * fingerprint configured for that same host name.
         */
        public boolean promptYesNo(String msg) {

            boolean serverMatch = false;
            boolean keyMatch = false;

            engineLogger.debug(msg);
            for ( Map.Entry<String, String> entry : fingerPrintMap.entrySet()) {

                // DOTALL lets ".*" span the line breaks in JSch's message.
                Pattern srvNamePat = Pattern.compile(".*" + Pattern.quote(entry.getKey()) + ".*", Pattern.DOTALL);
                Matcher srvNameMat = srvNamePat.matcher(msg);
                Pattern fingerprintPat = Pattern.compile(".*" + Pattern.quote(entry.getValue()) + ".*", Pattern.DOTALL);
                Matcher fingerprintMat = fingerprintPat.matcher(msg);

                // Are the server name and its key from the same entry of user's input map list
                if ( srvNameMat.matches() && fingerprintMat.matches() ) {
                    serverMatch = true;
                    keyMatch = true;
                }

            }

            // Name and Key matches
            if ( serverMatch && keyMatch ) {
                engineLogger.debug("Finger print accepted");
                return true;
            } else {
               engineLogger.warn(msg);
               engineLogger.warn("Finger print rejected");
               return false;
            } 
        }
    }


}
