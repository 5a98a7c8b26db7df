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
 * A class wrapper for the JSCH SFTP class for unit testing
 */

public class SFTPWrapper {

	// Wrapper factory
	protected static WrapperFactory factory = new WrapperFactory(SFTPWrapper.class);
	/**
	 * Returns the real wrapper or the stub class set through setStubClass.
	 */
	public static SFTPWrapper getInstance() throws InstantiationException, 
													IllegalAccessException,
													ClassNotFoundException {
		return (SFTPWrapper)factory.getInstance();
	}
	public static void setStubClass(Class <? extends SFTPWrapper> stubClass) throws Exception {
		factory.setStubClass(stubClass);
	}
	
	/**
	 * The methods below do nothing when there is no session or channel yet, so calls out of order
	 * fail silently rather than throwing.
	 */
	private JSch JSchObj = null;
	private Session session = null;
	private ChannelSftp channelSftp = null;
	
    /**
     * Create an instance of JSch that we wrap
     */

    public void open() throws Exception {
    	 JSchObj = new JSch();
    }

	/**
     * Create an instance of the Session that we wrap.
     */
    public void getSession(String user, String host, int port) throws JSchException, Exception{
    	// Replaces any earlier session; open must have been called first.
    	session = JSchObj.getSession(user, host, port);
    }
	
    /**
     * Set the user info
     * 
     */
    public void setUserInfo(UserInfo info)  throws Exception{
    	if( session != null) {
    		session.setUserInfo(info);
    	}
    }
    /**
     * Set the proxy settings
     * 
     */
    public void setProxy(ProxyHTTP proxy)  throws Exception{
    	if( session != null) {
    		session.setProxy(proxy);
    	}
    }
    /**
     * Set the password
     * 
     */
    public void setPassword(String password)  throws Exception{
    	if( session != null) {
    		session.setPassword(password);
    	}
    }
    
    /**
     * Set the session config
     * 
     */
    public void setConfig(Properties prop)  throws Exception{
    	if( session != null) {
    		session.setConfig(prop);
    	}
    }
    
    /**
     * Set the identity 
     */
    public void addIdentity(String privateKeyLoc, String pssPhase)  throws JSchException, Exception{
    		// Unlike the other setters this one does not check for null, so open must come first.
    		JSchObj.addIdentity(privateKeyLoc, pssPhase);
    }

    /**
     * Connect
     */
    public void connect(int timeout)  throws JSchException, Exception{		
    	if( session != null) {
    		session.connect(timeout);
    	}
    }
    
    /**
     * Open channel and create the channelSftp object that is wrapped
     */
    public void openChannel(String channelName, int timeout)   throws JSchException, Exception{		
    	// The channel exists only after a connected session; cd, put, get, ls and rm rely on it.
    	if( session != null) {
    		Channel retval = session.openChannel(channelName);
    		retval.connect(timeout);
    		channelSftp = (ChannelSftp)retval;
    	}
    }
    
    /**
     * Remote directory change
     */
    public void cd(String remoteDirName)  throws  SftpException, Exception{		
    	if( channelSftp != null) {
    		channelSftp.cd(remoteDirName);
    	}
    }
    
    /**
     * Put a file to remote directory
     */
    public void put(FileInputStream localFD, String remoteFileName)  throws SftpException, Exception{		
    	if( channelSftp != null) {
    		channelSftp.put(localFD, remoteFileName);
    	}
    }
    
    /**
     * Get a file from the remote directory
     */
    public void get(String remoteFileName, FileOutputStream localFD)  throws SftpException, Exception{		
    	if( channelSftp != null) {
    		channelSftp.get(remoteFileName, localFD);
    	}
    }
    
    /**
     * Search the remote directory
     */
    public Vector<?> ls(String remoteDirName)   throws SftpException, Exception{		
    	// Returns null rather than throwing when no channel is open.
    	if( channelSftp == null) {
    		return null;
    	}
    	return (Vector<?>)channelSftp.ls( remoteDirName);
    }
    
    /**
     * Remove a file from the remote directory
     */
    public void rm(String remoteFile)   throws SftpException, Exception{		
    	if( channelSftp != null) {
    		channelSftp.rm(remoteFile);
    	}
    }
          
    /**
     * Disconnect
     */
    public void disconnect() throws Exception{		
    	// The channel is closed before the session that carries it.
    	if( channelSftp != null) {
    		channelSftp.disconnect();
    	}
    	if( session != null) {
    		session.disconnect();
    	}

    }

 
}
