package com.alrovel.cms.sdk.comm;

import com.alrovel.cms.sdk.common.FileHandler;
import com.alrovel.cms.sdk.common.Utils;
import com.alrovel.cms.sdk.configurator.ConfigurationData;
import com.alrovel.cms.sdk.configurator.ConfiguratorException;
import com.alrovel.cms.sdk.filer.FileReaderIF;
import com.alrovel.cms.sdk.filer.FileWriterIF;
import com.alrovel.cms.sdk.filer.FilerException;

import java.io.FileDescriptor;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.regex.Pattern;

/**
 * Sends, fetches and deletes batch files over SFTP. Each operation opens its own connection and
 * closes it again, first trying the configured host and then switching to the failover host.
 */
public class SFTPBatch extends CommBase implements CommIF {

    private String userName = null;
    private String sftpPid = null;
    // Get the SFTP Remote Directory
    private String remoteDirectory = null;
    protected String getRemoteDirectory() { return remoteDirectory; }
        
    // Get the SFTP response Pattern
    private String responsePattern = null;
    protected String getResponsePattern() { return responsePattern; }
    
    // Get the SFTP file extension
    private String fileExtension = null;
    protected String getFileExtension() { return fileExtension; }
    
    // Get the SFTP Host Name
    private String host = null;
    protected String getHost() { return host; }
    
    // Get the SFTP port number
    private int port = 0;
    protected int getPort() { return port; }
    
    // Get the SFTP fail over host Name
    private String failoverHost = null;
    protected String getFailoverHost() { return this.failoverHost; }
    
    // Get the SFTP fail over port number
    private int failoverPort = 0;
    protected int getFailoverPort() { return failoverPort; }
    
    // Get the Delete from all Flag
    private boolean deleteFromAll = true;
    protected boolean getDeleteFromAll() { return deleteFromAll; }
 
    // Get the number of connect Attemps
    private int connectFailRetries = 0;
    protected int getConnectFailRetries() { return this.connectFailRetries; }
    
    // Time to wait between the connection attempts
    private int connectLoopWaitMSecs = 0;
    protected int getConnectLoopWaitMSecs() { return connectLoopWaitMSecs; }
    
    /**
     * Seconds, handed to SFTPClient.setTimeout, which multiplies by 1000 (30 becomes 30000 ms).
     */
    private int connectTimeoutSecs = 0;
    protected int getConnectTimeoutSecs() { return connectTimeoutSecs; }
    
    // Constructor
    public SFTPBatch(ConfigurationData cdata)
    				throws CommException, ConfiguratorException {

	// Unset keys fall back to these defaults: FileExtension "asc", Port 0, DeleteFromAll true,
	// ConnectFailRetries 0, ConnectLoopWaitMSecs 300 and ConnectTimeoutSecs 30. A port of 0 leaves
	// SFTPClient on its current port, which is 22 to start with.
	super(cdata);	
	// read the remote directory name
	remoteDirectory = cdata.getField("RemoteDirectory");
	// read the response pattern
	responsePattern = cdata.getField("ResponsePattern");
	// read the extension
	fileExtension = cdata.getString("FileExtension", "asc");		

	host = cdata.getString("Host", null);
 
	port = cdata.getInteger("Port", 0);

	failoverHost = cdata.getString("FailoverHost", null);
	
	failoverPort = cdata.getInteger("FailoverPort", 0);

	deleteFromAll = cdata.getBoolean("DeleteFromAll", true);
	
	connectFailRetries = cdata.getInteger("ConnectFailRetries", 0);

	connectLoopWaitMSecs = cdata.getInteger("ConnectLoopWaitMSecs", 300);

	connectTimeoutSecs = cdata.getInteger("ConnectTimeoutSecs", 30);					   
	

    }

	/**
	 * Uploads the reader's file under a name that must start with the PID and a dot and end with a
	 * dot and the extension. The name is either generated or supplied by the caller, and is at
	 * most 31 characters.
	 */
	private void sendFile(FileReaderIF ofile) throws CommException {
		
		// PID is read from the file's own config on every send, so this field always holds the
		// last PID used.
		sftpPid = ofile.getConfig().getField("PID");
		
		String remoteFileName = null;
		
		if (sftpPid == null || ofile.getFileName() == null) {
			throw new CommException(CommIF.Error.INITIALIZATION_FAILURE,
					"Exception while sending file  to SFTP server - Missing SFTP PID or Submission file name is null");
		}
		
		// A caller-supplied name is checked against the same three rules that getUniqueFileName
		// builds in.
		if (! ofile.isSFTPFileNameSet()) {
			remoteFileName = getUniqueFileName(sftpPid, ofile.getSubmissionName());
		} else {
			/**
			 * When application gives a file, file should be of the format
			 * PID.*.ext
			 *
			 */
			remoteFileName = ofile.getFileName();
			if (! remoteFileName.startsWith(sftpPid +  ".")
					||  ! remoteFileName.endsWith("." + fileExtension)
					|| remoteFileName.length() > 31) {
				throw new CommException(CommIF.Error.INITIALIZATION_FAILURE,
						"Exception while sending file to SFTP server - The given SFTP file name is not a valid file name [" + remoteFileName + "]");
			}
		}
		
		// Reached only from the generated branch, where getUniqueFileName returns null for a
		// non-numeric PID or for a name over 31 characters.
		if (remoteFileName == null) {
			throw new CommException(CommIF.Error.INITIALIZATION_FAILURE,
					"Exception while sending file to SFTP server - Error while getting a unique SFTP file name for PID[" +sftpPid+
					"] SubmissionName[" + ofile.getSubmissionName() + "]");
		}
		
		//Set the SFTP filename in the ofile.
		ofile.setSFTPFilename(remoteFileName);
		
		FileDescriptor fd = null;
		try {
			fd = ofile.getFD();
		} catch (FilerException e) { 
			throw new CommException(CommIF.Error.INITIALIZATION_FAILURE,
					"Exception while getting File descriptor for sending [" + remoteFileName + "]" + e.toString()); 
		}
		
		// Null server means the configured host with failover. putFile disconnects by itself if it
		// fails, so this disconnect only runs after a successful put.
		SFTPClient sftpClient = establishConnection(ofile.getConfig(), null,  0);
		sftpClient.putFile(fd, remoteFileName);
		sftpClient.disconnect();
  
	}

	/**
	 * Returns the size of the downloaded file, or 0 when no remote file matches.
	 * completeTransaction treats 0 as "nothing received".
	 */
	private int receiveFile(FileWriterIF ifile, byte[] reqMessage) throws CommException {

		int retval = 0;
		String fileName = null;
		String filePattern = null;
		
		try {
			// The pattern key is the response type plus "Pattern". A lookup that throws is treated
			// the same as a missing key.
			filePattern = ifile.getConfig().getField(ifile.getResponseType() + "Pattern");
		} catch(Exception ex) {
			// Value not found
		}
	
		if (filePattern == null) {
			throw new CommException(CommIF.Error.SFTP_MISSING_ATTR,
					"Exception while getting the  file pattern for [" + ifile.getResponseType() + "] from SFTPBatchConfig.xml");
		}
    
		FileDescriptor fd = null;
		try {
			fd = ifile.getFD();
		} catch (FilerException e) { 
			throw new CommException(CommIF.Error.INITIALIZATION_FAILURE,
					"Exception while getting File descriptor for receiving SFTP file " + e.toString()); 
		}

		SFTPClient sftpClient = establishConnection(ifile.getConfig(), null,  0);
		// If several files match, the one with the newest access time is returned.
		fileName = sftpClient.getFileName(filePattern);
		//File name will be null in case of no file in the SFTP.
		if (fileName == null) {
			sftpClient.disconnect();
			return retval;
		}
		getLogger().debug("File being retrieved is " + fileName);
		sftpClient.getFile(fileName, fd);
		// Set the SFTP filename in the ifile.
		ifile.setSFTPFilename(fileName);   
    // retrived file size is returned.
		retval = (int)ifile.size();
		sftpClient.disconnect();
		return retval;

	}

	/**
	 * getUniqueFileName constructs a unique file name based on PID,
	 * fileextension, Submission file name and current time
	 * and returns the value.
	 *
	 * @param sftpPid 	PID which is unique for each application for sftp.
	 * @param fileName 	Submission file name
	 */

	private String getUniqueFileName(String sftpPid, String fileName) {

    // Example: PID "123", submission "abc" and extension "asc" give "123.SDKabc" followed by 9
    // timestamp digits and ".asc", 23 characters. The fixed parts take 17 characters, so the
    // cleaned PID and submission name can share at most 14.
    String fileextension = getFileExtension();

    if (sftpPid == null || fileName == null || fileextension == null) {
      return null;
    }
     
    // The PID may contain only digits.
    if (! sftpPid.matches("[0-9]*")) {
      return null;
    }


		/* SFTP File name Pattern: PID.SDK<submission name><ddHHmmSSS>.<extension> */
    Calendar cal = Calendar.getInstance();
    SimpleDateFormat sdf = new SimpleDateFormat("ddHHmmSSS");       
    // Removes all special characters from the pid, filename & extension
    String remoteFileName = Utils.validateSFTPFileName(sftpPid) + ".SDK"+ Utils.validateSFTPFileName(fileName)+ sdf.format(cal.getTime()) + "." + Utils.validateSFTPFileName(fileextension);
    
    // Same 31-character limit as for caller-supplied names in sendFile.
    if ( remoteFileName.length() > 31) {
      return null;
    }

    return remoteFileName;
  }

	/**
	 * Deletes file from primary and failover host based on the given data.
	 *
	 * @param protMgr
	 * @param fileName
	 *
	 * @return true if deleted from specified places
	 */

	private boolean deleteFromServer(ConfigurationData protMgr, String fileName) {

		/*
		 * First we will try to delete from primary.
		 *
		 * If it is not throwing an exception and also not able
		 * to find it in the host server, then probably it
		 * might have been deleted from the server.
		 *
		 */
		String priFileName = "default";
		// The "default" values count as "file still present". A host that could not be reached or
		// queried therefore never counts as deleted.
		String secFileName = "default";
		boolean excep = false;
		SFTPClient sftpClient = null;
		// getFileName matches the whole long listing line, which ends in the file name.
		String listed = ".* " + Pattern.quote(fileName);
		
		try {

			// An explicit host disables failover inside establishConnection, so each host is tried
			// on its own.
			sftpClient = establishConnection(protMgr, getHost(), getPort());
			sftpClient.deleteFile(fileName);
			priFileName = sftpClient.getFileName(listed);

		} catch (CommException e) {
			// Exception may have occured due to unable to contact primary server
			excep = true;
		}

		if (sftpClient != null) sftpClient.disconnect();

		try {

			sftpClient = establishConnection(protMgr, getFailoverHost(), getFailoverPort());

			// The failover copy is deleted when the primary step threw or when DeleteFromAll is
			// set. Otherwise the failover host is only queried.
			if (excep || deleteFromAll) {
				// Either Exception has occured in primary or deleteFromAll
				// is true, on this case we will try to delete a file from
				// failover host.

				excep = false;
				sftpClient.deleteFile(fileName);
			}

			secFileName = sftpClient.getFileName(listed);

		} catch (CommException e) {
			excep = true;
		}

		if (sftpClient != null) sftpClient.disconnect();

		// Returns true when no match is left on either host. With DeleteFromAll off, no match on
		// one host is enough.
		if (priFileName == null && secFileName == null) return true;
		else if (! deleteFromAll && (priFileName == null || secFileName == null)) return true;
		else return false;
	}

	/**
	 * Updates the SftpClient object with user name,
	 * authentication keys etc., and returns the same.
	 *
	 * @param configurationData
	 *
	 * @return SFTPClient
	 *
	 */

	private SFTPClient establishConnection(ConfigurationData configurationData,
			String serverName, int port) throws CommException {

		// Checks every required setting before any network call, then connects with retries. Each
		// host gets ConnectFailRetries + 1 attempts, with the primary first unless failover is
		// disabled.
		SFTPClient sftpClient = null;
		boolean noFailover = false;

		/**
		 * Getting userName, finger prints and private key from configuration file i.e., XML
		 */
		userName = configurationData.getField("UserName");
		// The primary fingerprint is registered for Host and the secondary for FailoverHost; the
		// host-key check accepts a host only with its own fingerprint.
		String priFingerPrint = configurationData.getField("PrimaryFingerPrint");
		String secFingerPrint = configurationData.getField("SecondaryFingerPrint");
		String rsaPrivateKey = configurationData.getField("RSAMerchantPrivateKey");
		if (rsaPrivateKey == null) {
			throw new CommException(CommIF.Error.INITIALIZATION_FAILURE,
					"Exception while connecting to SFTP server - Missing RSAMerchantPrivateKey");
		}
		rsaPrivateKey = FileHandler.getFilePath(this, rsaPrivateKey, "config");
		String rsaPassphrase = configurationData.getField("RSAMerchantPassPhrase");
		boolean connected = false;
		
		if (userName  == null ) {
			throw new CommException(CommIF.Error.INITIALIZATION_FAILURE,
					"Exception while connecting to SFTP server - Missing UserName");
		}
		if(priFingerPrint==null)
		{
			throw new CommException(CommIF.Error.INITIALIZATION_FAILURE,
					"Exception while connecting to SFTP server - Missing PrimaryFingerprint");
		}
		// Fingerprints shorter than 47 characters are rejected here, before any connection is
		// tried.
		if (priFingerPrint.length() < 47) {
			getLogger().debug("Invalid Primary finger print provided["+priFingerPrint+"]");
			throw new CommException(CommIF.Error.INITIALIZATION_FAILURE,
					"Exception while connecting to SFTP server - Invalid PrimaryFingerprint length [" + priFingerPrint.length() + "]");
		}
		if(secFingerPrint==null)
		{
			throw new CommException(CommIF.Error.INITIALIZATION_FAILURE,
					"Exception while connecting to SFTP server - Missing SecondaryFingerprint");
		}
		if (secFingerPrint.length() < 47) {
			getLogger().debug("Invalid Secondary finger print provided["+secFingerPrint+"]");
			throw new CommException(CommIF.Error.INITIALIZATION_FAILURE,
					"Exception while connecting to SFTP server - Invalid SecondaryFingerprint length [" + secFingerPrint.length() + "]");
		}
		if(getFailoverHost() == null) {
		  throw new CommException(CommIF.Error.INITIALIZATION_FAILURE,
		      "Exception while connecting to SFTP server - Missing failoverhost");					
		}
		if(remoteDirectory==null)
		{
			throw new CommException(CommIF.Error.INITIALIZATION_FAILURE,
					"Exception while connecting to SFTP server - Missing remotedirectory");
		}
		if(responsePattern==null)
		{
			throw new CommException(CommIF.Error.INITIALIZATION_FAILURE,
					"Exception while connecting to SFTP server - Missing responsepattern");
		}

		//starting the logic for trying with failover after n attempts 

		int attempts = 0;
		boolean isInFailOverMode = false;
		// One client is reused across attempts. A failed connect disconnects it, and the next
		// connect builds a new session.
		sftpClient = new SFTPClient(getLogger());
        sftpClient.setPrivateKey(rsaPrivateKey, rsaPassphrase);
		sftpClient.addFingerPrint(getHost(), priFingerPrint);
		sftpClient.addFingerPrint(getFailoverHost(), secFingerPrint);
		sftpClient.setRemoteDirName(remoteDirectory);

		if (serverName == null) {
                    // Use the configured host and failover
                    sftpClient.setServerNamePort(getHost(), getPort());
                } else {
                    // A particular one was requested (for delete completetransaction)
                    sftpClient.setServerNamePort(serverName, port);
                    // Don't attempt failover in this case
                    noFailover = true;
                }	     

		while (! connected) {
			try {
				sftpClient.setTimeout(getConnectTimeoutSecs());
				sftpClient.connect(userName);
                                // Returns on the first successful connect, so the loop only
                                // repeats after a CommException.
                                connected = true;
				return sftpClient;
			} catch (CommException e) {

				/* If directory is wrong in config,
				   throw an error immediately instead of counting attempts.*/
                                if (e.getError().equals(CommIF.Error.UNKNOWN_SFTP_DIRECTROY)){
			          throw new CommException(CommIF.Error.UNKNOWN_SFTP_DIRECTROY,e.toString());
                                }
				attempts ++;
				// Example with ConnectFailRetries 2: three failures on the primary, then the
				// counter resets and the failover host gets three attempts before CONNECT_FAILURE.
				if (attempts > getConnectFailRetries() && !noFailover && !isInFailOverMode) {
					sftpClient.setServerNamePort(getFailoverHost(), getFailoverPort());
					attempts = 0;
					isInFailOverMode = true;
					getLogger().warn("Failed to connect to the SFTP host [" + getHost() + "], try connecting to [" + getFailoverHost() + "]");
				}
				// With failover disabled, only the requested host's attempts are counted.
				if (isInFailOverMode && attempts > getConnectFailRetries() || noFailover && attempts > getConnectFailRetries() ) {
					if (noFailover){
					  getLogger().warn("Failed to connect to the SFTP host [" + serverName + "]");
					}
					else {
					  getLogger().warn("Failed to connect to the SFTP host [" + getHost() + "] & failover host  [" + getFailoverHost() + "]");
					}
					throw new CommException(CommIF.Error.CONNECT_FAILURE,
					    "Exception while connecting to SFTP server " + e.toString(),e);
				}
				// Apply sleep for seting the retry time and retry
				try { Thread.sleep(getConnectLoopWaitMSecs()); } catch (InterruptedException ie) {}
			}
		}

		return(sftpClient);
	}

	@Override
	public CommArgs completeTransaction(CommArgs args)
		 throws CommException {
		// Runs send, receive and delete in that order. The result is non-null only if bytes were
		// received or the delete succeeded.
		CommArgs retval = null;
		
		if ( args.getFileReader() != null) {
			sendFile(args.getFileReader());
		}

		if ( args.getFileWriter() != null) {
			int sSize = receiveFile(args.getFileWriter(), args.getData());
			if (sSize > 0) {
				retval = args;
			}
		}
		
		if ( args.getFileName() != null) {
			if(deleteFromServer(args.getConfigData(), args.getFileName())) {
				retval = args;
			}
		}
		return retval;	
	}

	
	
	@Override
	public void close () {
		// Nothing required to close
	}
	
	public boolean getEncrypt() {
		// Encryption is on unless the config sets Encrypt to false.
		return(getConfig().getBoolean("Encrypt", true));
	}
	@Override
	protected String getModuleName() {
		return "SFTPBatch";
	}

}
