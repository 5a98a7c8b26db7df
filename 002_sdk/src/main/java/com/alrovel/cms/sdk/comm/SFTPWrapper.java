package com.alrovel.cms.sdk.comm;

import com.jcraft.jsch.Channel;
import com.jcraft.jsch.ChannelSftp;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.JSchException;
import com.jcraft.jsch.ProxyHTTP;
import com.jcraft.jsch.Session;
import com.jcraft.jsch.SftpException;
import com.jcraft.jsch.UserInfo;
import com.alrovel.cms.sdk.common.WrapperFactory;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;
import java.util.Vector;

/**
 * Objects with this class type act as wrappers around a SFTP session, and are
 * used to pass file data to and from the host associated with that session.
 */
public class SFTPWrapper
{
	/**
	 * Reference to the factory object used to create wrapper objects.
	 */
	protected static WrapperFactory factory = new WrapperFactory(SFTPWrapper.class);
	
	/**
	 * Method used to retrieve and prepare an object of this class type.
	 *
	 * @return the next generic object
	 * 
	 * @throws InstantiationException if object wrapper construction fails
	 * @throws IllegalAccessException if class definition can't be accessed
	 */
		public static SFTPWrapper getInstance() 
		 throws InstantiationException, IllegalAccessException
		{
			// The cast holds because setStubClass only accepts subclasses of this class, so the
			// factory yields either this class or a registered stub.
			return (SFTPWrapper)factory.getInstance();
		}
	
	/**
	 * Method used to set the class to be instantiated for every getInstance request. Allows application layers to 
	 * register a stub class for use in test scenarios.
	 *
	 * @param stubClass class to spawn as every generic object
	 * 
	 * @throws Exception if class indicated isn't an extension of this object's class type
	 */
		public static void setStubClass(Class<? extends SFTPWrapper> stubClass) 
		 throws Exception
		{
			factory.setStubClass(stubClass);
		}
		
	/**
	 * Reference to the JSch object that instantiates sessions
	 */
	private JSch JSchObj = null;
	
	/**
	 * Reference to the SFTP session object
	 */
	private Session session = null;
	
	/**
	 * Reference to the primary communication channel, used to send commands to the connected host
	 */
	private ChannelSftp channelSftp = null;

	/**
	 * Initialization method; creates the JSch object used to open sessions.
	 *
	 * @throws Exception if the JSch object can't be created
	 */
	public void open() throws Exception
	{
		// Must run before getSession and addIdentity, which use this object without a null check.
		// Calling either one first throws NullPointerException.
		JSchObj = new JSch();
	}
    
    /**
     * Configure the new connection to the indicated user and server
     * @param user
     * @param host
     * @param port
	 * @throws JSchException when argument values are invalid
     * @throws Exception when class is not initialized
     */
    public void getSession(String user, String host, int port) throws JSchException, Exception {
         // The setters and connect below act on the session held here. Before this call they
         // return without doing anything and without raising an error.
         session = JSchObj.getSession(user, host, port);
    }
    
    /**
     * Add the indicated user info to the connection
     * @param info
     * @throws Exception when class is not initialized
     */
    public void setUserInfo(UserInfo info) throws Exception {
        // JSch reads user info, proxy, password and config when the session connects. Set them
        // after getSession and before connect.
        if (session != null) {
            session.setUserInfo(info);
        }
    }
    
    /**
     * Change the proxy used by the connection
     * @param proxy
     * @throws Exception when class is not initialized
     */
    public void setProxy(ProxyHTTP proxy) throws Exception {
        if (session != null) {
            session.setProxy(proxy);
        }
    }
    
    /**
     * Change the password used to connect
     * @param password
     * @throws Exception when class is not initialized
     */
    public void setPassword(String password) throws Exception {
        if (session != null) {
            session.setPassword(password);
        }
    }
    
    /**
     * Configure connection properties
     * @param properties
     * @throws Exception when class is not initialized
     */
    public void setConfig(Properties properties) throws Exception {
        if (session != null) {
            session.setConfig(properties);
        }
    }
    
    /**
     *  Add an identity to authenticate with the session
     * @param privateKeyLoc
     * @param passPhrase
     * @throws JSchException when identity can't be set from indicated data
     * @throws Exception when class is not initialized
     */
    public void addIdentity(String privateKeyLoc, String passPhrase) throws JSchException, Exception {
        // Identities belong to the JSch object, not the session, so they apply to every session it
        // creates. They can be added before or after getSession but must come before connect.
        JSchObj.addIdentity(privateKeyLoc, passPhrase);
    }
    
    /**
     * Connect the configured Session to the target host
     * @param timeout
     * @throws JSchException when Session has insufficient data to connect
     * @throws Exception when class is not initialized
     */
    public void connect(int timeout) throws JSchException, Exception {
        // With no session this returns quietly, so a skipped getSession step only shows up later
        // as calls that do nothing.
        if (session != null)
        {
            session.connect(timeout);
        }
    }

    /**
     * Open a communication channel to the target
     * @param name
     * @param timeout
     * @throws JSchException when channel can't be opened from current configuration
     * @throws Exception when class is not initialized
     */
    public void openChannel(String name, int timeout) throws JSchException, Exception {
        if (session != null) {
            // The name must select an SFTP channel, because the connected channel is cast to
            // ChannelSftp. Any other type fails here with ClassCastException.
            Channel channel = session.openChannel(name); // retrieve communication channel using provided name
            channel.connect(timeout);
            channelSftp = (ChannelSftp)channel;
        }
    }
    
    /**
     * Navigate to a different directory
     * @param dir
     * @throws SftpException when channel is unable to navigate as indicated
     * @throws Exception when class is not initialized
     */
    public void cd(String dir) throws SftpException, Exception
    {
    	// cd, put, get, rm and ls do nothing when no channel is open. Relative remote names
    	// resolve against the directory last set here.
    	if (channelSftp != null)
    	{
    		channelSftp.cd(dir);
    	}
    }
    
    /**
     * Upload a file to the current directory
     * @param localFD
     * @param remoteFileName
     * @throws SftpException when upload fails
     * @throws Exception when class is not initialized
     */
    public void put(FileInputStream localFD, String remoteFileName) throws SftpException, Exception
    {
    	if (channelSftp != null)
    	{
    		channelSftp.put(localFD, remoteFileName);
    	}
    }
    
    /**
     * Download a file from the current directory
     * @param remoteFileName
     * @param localFD
     * @throws SftpException when download fails
     * @throws Exception when class is not initialized
     */
    public void get(String remoteFileName, FileOutputStream localFD) throws SftpException, Exception
    {
    	if (channelSftp != null)
    	{
    		channelSftp.get(remoteFileName, localFD);
    	}
    }
    
    /**
     * Perform a directory listing
     * @param remoteDirName
     * @return listing, or null if no channel is open
     * @throws SftpException when listing fails
     * @throws Exception when class is not initialized
     */
    public Vector<?> ls(String remoteDirName) throws SftpException, Exception
    {
    	Vector<?> retval = null;
    	
    	// A null result means no channel was open, which is different from an empty listing.
    	if (channelSftp != null) {
    		retval = channelSftp.ls(remoteDirName);
    	}
    	
    	return retval;
    }
    
    /**
     * Remove a file in the current directory
     * @param fileName
     * @throws SftpException when the file can't be removed
     * @throws Exception when class is not initialized
     */
    public void rm(String fileName) throws SftpException, Exception
    {
    	if (channelSftp != null)
    	{
    		channelSftp.rm(fileName);
    	}
    }
    
    /**
     * Disconnect the communication channel and session
     * @throws Exception when class is not initialized
     */
    public void disconnect() throws Exception {
        // The channel closes before the session it runs over. Each null check lets this run after
        // a setup that stopped at any step.
        if (channelSftp != null)
        {
        	channelSftp.disconnect();
        }
        if (session != null) {
            session.disconnect();
        }
    }
	
}
