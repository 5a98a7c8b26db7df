package com.alrovel.cms.sdk.comm;

import com.alrovel.cms.sdk.common.Utils;
import com.alrovel.cms.sdk.configurator.ConfigurationData;
import com.alrovel.cms.sdk.configurator.ConfiguratorException;
import com.alrovel.cms.sdk.filer.FileReaderIF;
import com.alrovel.cms.sdk.filer.FileWriterIF;
import com.alrovel.cms.sdk.filer.FilerException;

import java.nio.ByteBuffer;

/**
 * Our TCP batch transaction.
 * 
 */
public class TCPBatch extends TCPBase implements CommIF {
	/**
	 * Request end-of-file indicator
	 */
	private static final byte []	trailerRec = {0x45, 0x4f, 0x46, 0x45, 0x4f, 0x46, 0x45, 0x4f, 0x46, 0x0d, 0x0d };

	/*
	 * We require a minimum cache of 11 bytes for the trailer.
	 * We add 110 so we can have a perf improvements.
	 */
	private static final int MINIMUM_CACHE_SIZE = 11 + 110; // 121

	
    /**
     * Default maxConnections from central configuration
     * @return integer
     */
    @Override
	protected int getMaxConnectionsDefault() {
    	return 5;
    }
     
    /**
     * Default closeLingerSecs from central configuration
     * @return integer
     */
    @Override
	protected int getCloseLingerSecsDefault() {
    	return 60;
    }
     
    /**
     * Default verifyHost from central configuration
     * @return boolean
     */
    @Override
	protected boolean getVerifyHostDefault() {
    	return true;
    }
     
    /**
     * Default connectLoopWaitMSecs from central configuration
     * @return integer
     */
    @Override
	protected int getConnectLoopWaitMSecsDefault() {
    	return 1000;
    }
     
    /**
     * Default socketTimeoutSecs from central configuration
     * @return integer
     */
    @Override
	protected int getSocketTimeoutSecsDefault() {
    	return 0;
    }
     
    /**
     * Default socketReceiveBufferSize from central configuration
     * @return integer
     */
    @Override
	protected int getSocketReceiveBufferSizeDefault() {
    	return 1024;
    }
     
    /**
     * Default socketSendBufferSize from central configuration
     * @return integer
     */
    @Override
	protected int getSocketSendBufferSizeDefault() {
    	return 484;
    }
     
    /**
     * Default connectTimeoutSecs from central configuration
     * @return integer
     */
    @Override
	protected int getConnectTimeoutSecsDefault() {
    	return 60;
    }
     
    /**
     * Default readLoopWaitMSecs from central configuration
     * @return integer
     */
    @Override
	protected int getReadLoopWaitMSecsDefault() {
    	return 100;
    }
     
    /**
     * Default readTimeoutSecs from central configuration
     * @return integer
     */
    @Override
	protected int getReadTimeoutSecsDefault() {
    	return 60;
    }
     
    /**
     * Default writeLoopWaitMSecs from central configuration
     * @return integer
     */
    @Override
	protected int getWriteLoopWaitMSecsDefault() {
    	return 1000;
    }
     
    /**
     * Default writeTimeoutSecs from central configuration
     * @return integer
     */
    @Override
	protected int getWriteTimeoutSecsDefault() {
    	return 60;
    }
     
    /**
     * Default blockingConnect from central configuration
     * @return boolean
     */
    @Override
	protected boolean getBlockingConnectDefault() {
    	return true;
    }
     
    /**
     * Default socketTCPNoDelay from central configuration
     * @return boolean
     */
    @Override
	protected boolean getSocketTcpNoDelayDefault() {
    	return true;
    }
     
    /**
     * Default sendCloseOnNextRead from central configuration
     * @return boolean
     */
    @Override
	protected boolean getSendCloseOnNextReadDefault() {
    	return false;
    }
     
    /**
     * Default blockingRead from central configuration
     * @return boolean
     */
    @Override
	protected boolean getBlockingReadDefault() {
    	return false;
    }
     
    /**
     * Default blockingWrite from central configuration
     * @return boolean
     */
    @Override
	protected boolean getBlockingWriteDefault() {
    	return true;
    }
     
    /**
     * Get the name of our module.
     * @return String
     */
    @Override
	protected String getModuleName() {
    	return "TCPBatch";
    }
     

	/**
	 * Every setting read below falls back to the default shown when the key is absent.
	 * SendBufferSize 484 and ReceiveBufferSize 1024 match the socket buffer defaults above.
	 */
	public TCPBatch(ConfigurationData cdata) throws CommException, ConfiguratorException {
		super(cdata);
		/*
		 * Thresholds above which slow file and socket operations are logged.
		 */
		fileReadDebugTriggerMSecs = cdata.getInteger("FileReadDebugTriggerMSecs", 100);
		fileWriteDebugTriggerMSecs = cdata.getInteger("FileWriteDebugTriggerMSecs", 100);
		commWriteDebugTriggerMSecs = cdata.getInteger("CommWriteDebugTriggerMSecs", 100);
		commReadDebugTriggerMSecs = cdata.getInteger("CommReadDebugTriggerMSecs", 100);

		/*
		 * Seconds to wait to send the file once we have connected to the 
		 * server.  Defaults to 10 secs.
		 */
		fileSendDelaySecs = cdata.getInteger("FileSendDelaySecs", 10);

		/*
		 * msecs to wait once we have finished sending the file.
		 * Defaults to 100 msecs.
		 */
		resetWaitMSecs = cdata.getInteger("ResetWaitMSecs", 100);

        /*
         * May be set to avoid conflicts between batch and front
         */

        sendBufferSize = cdata.getInteger("SendBufferSize", 484);
        receiveBufferSize = cdata.getInteger("ReceiveBufferSize", 1024);

        /*
         * May be set to handle batch recovery to smooth out bursts
         */

        responseDelayMSecs = cdata.getInteger("ResponseDelayMSecs", 0);


		/*
		 * Now output the variables used so they are available
		 * to the user to validate they are correct.
		 */
		getLogger().debug(Utils.getMethodReturnValues(this, "get"));
	}

	/**
	 * (T) Trigger value for logging a file read.
	 */
	private int fileReadDebugTriggerMSecs = 0;
	private int getFileReadDebugTriggerMSecs() {
		return fileReadDebugTriggerMSecs;
	}

	/**
	 * (T) Trigger value for logging a file write.
	 */
	private int fileWriteDebugTriggerMSecs = 0;
	private int getFileWriteDebugTriggerMSecs() {
		return fileWriteDebugTriggerMSecs;
	}
	
	/**
	 * (T) Trigger value for logging a socket write.
	 */
	private int commWriteDebugTriggerMSecs = 0;
	private int getCommWriteDebugTriggerMSecs() {
        return commWriteDebugTriggerMSecs;
    }

	/**
	 * (T) Trigger value for logging a socket read.
	 */
	private int commReadDebugTriggerMSecs = 0;
	private int getCommReadDebugTriggerMSecs() {
        return commReadDebugTriggerMSecs;
    }

	/**
	 * (T) Number of seconds to wait once we have connected to the batch server 
	 * before sending our file.
	 */
	private int fileSendDelaySecs = 0;
	private int getFileSendDelaySecs() {
		return fileSendDelaySecs;
	}
	
	/**
	 * (T) Number of msecs to wait once we have finished sending our file
	 * records before sending the trailer.
	 */
	private int resetWaitMSecs = 0;
	private int getResetWaitMSecs() {
		return resetWaitMSecs;
	}

    /**
     * Send BufferSize
     */
    private int sendBufferSize = 0;
    private int getSendBufferSize() {
        return sendBufferSize;
    }

    /**
     * Receive BufferSize
     */
    private int receiveBufferSize = 0;
    private int getReceiveBufferSize() {
        return receiveBufferSize;
    }

    /**
     * Response Delay
     */
    private int responseDelayMSecs = 0;
    private int getResponseDelayMSecs() {
         return responseDelayMSecs;
     }


    private void firstTimeFailure(int numbytes, boolean isWrite) throws CommException {
        String msg = "There was a failure while " + (isWrite?"writing ":"reading ") + 
                  numbytes + " bytes.  The Paymentech server may have rejected the " + 
                  "connection,\n make sure IP address is registered with the server and all identity data is correct."; 
        throw new CommException(isWrite ? CommIF.Error.WRITE_FAILURE : CommIF.Error.READ_FAILURE, msg);
    }

	/**
	 * Send an entire file to the batch server.
	 * @param ofile The file to send.
	 * @throws CommException May be Errors.CONNECT_FAILURE, Errors.WRITE_FAILURE
	 */
	private void sendFile(FileReaderIF ofile) throws CommException {
		ClientInfo cInfo = null;
		CommException saveEx = null;
		
		try {
			cInfo = batchConnect(this.getBlockingWrite());
			if(cInfo == null || cInfo.getChannel() == null) {
				throw new CommException(Error.CONNECT_FAILURE, "Could not connect to batch server: " +
						this.getHost() + ":" + this.getPort());
			}
			
			byte []inbuf = null;
			byte []extraBytes = null;
			// try to completely fill each write to minimize number of writes
		    int cacheSize = (this.getSendBufferSize() > MINIMUM_CACHE_SIZE) ? this.getSendBufferSize() : MINIMUM_CACHE_SIZE;
			ByteBuffer byteCache = ByteBuffer.allocate(cacheSize);
			boolean isEOF = !ofile.hasNextRecord();
			long startFileReadTime = 0, startCommWriteTime = 0, duration = 0;
			int writeCount = 0;
			int sendBufSize = 0;

            // If the socket size cannot be read, sendBufSize stays 0. Only a failure with nothing
            // written then counts as a first-time failure.
            try {
                sendBufSize = cInfo.getChannel().getSendBufferSize();
            } catch (Exception ex) {}

			// Sleep, wait for the server to perform any necessary processing
			if(this.getFileSendDelaySecs() > 0) {
				getLogger().debug("Waiting " + this.getFileSendDelaySecs() + 
						" seconds for server to recognize the connection . . .");
				try {
					Thread.sleep(this.getFileSendDelaySecs()*1000);
				} catch (InterruptedException ex) {
					// Ignore
				}
				getLogger().debug("Now sending the file.");
			} // if delayed writing.
			
			// Write request from client
			while(!isEOF) {
				if(getLogger().isDebugEnabled()) {
					startFileReadTime = System.currentTimeMillis();
				} // if
				try {
					inbuf = ofile.getNextRecord();
				} catch (FilerException ex) {
					throw new CommException(Error.READ_FAILURE, ex.getMessage(), ex);
				}
				if(getLogger().isDebugEnabled()) {
					duration = System.currentTimeMillis() - startFileReadTime;
					if(duration > this.getFileReadDebugTriggerMSecs()) {
						getLogger().debug("Unusually long file record access of " + duration + " milliseconds");
					}
				}

				isEOF = !ofile.hasNextRecord();
				if(inbuf != null) {
					// appendBytes fills the cache from the record. Whatever did not fit comes back
					// in extraBytes and is put into the emptied cache after the flush below.
					extraBytes = CommUtils.appendBytes(byteCache, inbuf);
				}
				// Write only when the cache is full, or when the last record has been taken, so
				// each socket write is as large as possible.
				if(byteCache.remaining() == 0 || isEOF) {
					byteCache.flip();
					if(getLogger().isDebugEnabled()) {
						startCommWriteTime = System.currentTimeMillis();
					} // if
					
		            int start = byteCache.position();
		            try {
		                CommUtils.writeMinimum(cInfo, byteCache, this.getWriteTimeoutSecs(), this.getWriteLoopWaitMSecs());
		                // writeCount counts bytes that actually left the cache, including a
		                // partial write before a failure. The failure checks below use it.
		                writeCount += byteCache.position() - start;
		            } catch (CommException ex) {
                        writeCount += byteCache.position() - start;
                        // A failure while the total written still fits in the socket send buffer,
                        // or right after exactly one full cache with TCP no-delay, is treated as
                        // the server refusing the connection. firstTimeFailure always throws, so
                        // the original exception is rethrown only otherwise.
                        if(writeCount <= sendBufSize ||
                                (writeCount == cacheSize && getSocketTcpNoDelay())) {
                            firstTimeFailure(byteCache.capacity(), true);
                        }
		                throw ex;
		            }

					if(getLogger().isDebugEnabled()) {
						duration = System.currentTimeMillis() - startCommWriteTime;
						if(duration > this.getCommWriteDebugTriggerMSecs()) {
							getLogger().debug("Unusually long TCP write of " + 
									duration + " milliseconds on " + cInfo.connStr());
						}
					}
	
					byteCache.clear();
					if(extraBytes != null) {
						byteCache.put(extraBytes);
						extraBytes = null;
						// At EOF the loop is about to end, so the carried-over bytes must be
						// written now or they would be lost.
						if(isEOF) {
							byteCache.flip();
			                CommUtils.writeMinimum(cInfo, byteCache, this.getWriteTimeoutSecs(), this.getWriteLoopWaitMSecs());
							byteCache.clear();
						}
					} // if extrabytes
				} // if cache data plus or EOF
			} // while

			// The trailer goes in its own write, after the record data and after a ResetWaitMSecs
			// pause. It is sent even when the file had no records.
			ByteBuffer outbuf = ByteBuffer.wrap(this.trailerRec);
			try { 
				Thread.sleep(this.getResetWaitMSecs());
			} catch (InterruptedException ex) {
				// ignore
			}
			
            try {
                CommUtils.writeMinimum(cInfo, outbuf, this.getWriteTimeoutSecs(), this.getWriteLoopWaitMSecs());
            } catch (CommException ex) {
                writeCount += outbuf.position();
                if(writeCount <= sendBufSize || 
                        (writeCount == cacheSize && this.getSocketTcpNoDelay())) {
                    this.firstTimeFailure(writeCount, true);
                }
                
                throw ex;
            }
		} catch (CommException ex) {
			saveEx = ex;
		} finally{
			ofile.close();
			// Cleanup from our connection.
			CommUtils.closeConnection(cInfo);
			if(saveEx != null) {
				throw saveEx;
			}
		}
	} // sendFile()

	/**
	 * Receive our response file from the batch server.
	 * @param ifile
	 * @param reqMessage
	 * @return int
	 * @throws CommException, FilerException
	 */
	private int receiveFile(FileWriterIF ifile, byte [] reqMessage) 
	throws CommException, FilerException {
		int readCount = 0;
		ClientInfo cInfo = null;
		ByteBuffer inbuf = null;
		int numBytes = 0;
		long totalBytes = 0;
		SocketChannelWrapper channel = null;
		CommException saveEx = null;
		String nl = System.getProperty("line.separator");
		
		try {
			cInfo = sendRFR(reqMessage);
			inbuf = ByteBuffer.allocate(ifile.getMinBytesToRead());
			channel = cInfo.getChannel();
			try {
				if(channel == null || !channel.isConnected()) {
					throw new CommException(CommIF.Error.CONNECT_FAILURE, "Faile to connect");
				}
			} catch (Exception ex) {
				if(ex instanceof CommException) {
					throw (CommException)ex;
				}
				throw new CommException(CommIF.Error.CONNECT_FAILURE, "Faile to connect", ex);
			}
			
			// Set the configured blocking mode for reads.
			try {
				channel.configureBlocking(this.getBlockingRead());
			} catch (Exception ex) {
				throw new CommException(CommIF.Error.READ_FAILURE, "Could not set non-blocking I/O mode", ex);
			}

			long startTime = System.currentTimeMillis();
			byte [] nullArray = new byte[0];
			boolean isBlockingTimeOut = false;
			int readTimeOutSecs = this.getReadTimeoutSecs();
			long startFileWriteTime = 0, startCommReadTime = 0, duration = 0;
			boolean firstTime = true;
			boolean firstBytes = true;
			
			while(!ifile.isEOF()) {
				if(getLogger().isDebugEnabled()) {
					startCommReadTime = System.currentTimeMillis();
				} // if
				
				
				try {
					numBytes = CommUtils.readBuffer(cInfo, inbuf, readTimeOutSecs);

                    // A zero first byte means the server is sending a length-prefixed online
                    // stream on the batch port. That is rejected before anything is written to the
                    // file.
                    if(firstBytes && numBytes > 0) {
                        if(inbuf.get(0) == 0) {
                            throw new CommException(CommIF.Error.RESPONSE_FAILURE, 
                                    "Incorrect Server Configuration for Batch. " +
                                    		"Online length detected at start of batch. Remove 'L' from <port>L from server configuration");
                        }
                        firstBytes = false;
                    }

                    firstTime = false;

				} catch (CommException ex) {
					// Only a read timeout on a blocking channel is tolerated. The bytes gathered
					// so far are kept and written, and then the READ_TIMEOUT below is raised if
					// the file is still incomplete.
					if(ex.error != CommIF.Error.READ_TIMEOUT) {
						// A failure on the very first read is reported as a probable rejected
						// connection instead of the raw error.
						if(firstTime) {
							this.firstTimeFailure(inbuf.limit(), false);
						}
						throw ex;
					} // Not a read timeout
					// We have a Read timeout so process it accordingly.
					if(!getBlockingRead()) {
						if(firstTime) {
							this.firstTimeFailure(inbuf.limit(), false);
						}
						throw ex;
					}
					isBlockingTimeOut = true;
					numBytes = inbuf.position();
				}

				if(getLogger().isDebugEnabled()) {
					duration = System.currentTimeMillis() - startCommReadTime;
					if(duration > this.getCommReadDebugTriggerMSecs()) {
						getLogger().debug("Unusually long network read of " + 
								duration + " milliseconds on " + cInfo.connStr()); 
					} // if
				} // if
				
				// End of stream stops reading. The checks after the finally block decide whether
				// that was early.
				if(numBytes < 0) {
					// End of file on stream.
					break;
				} // end of file detected.
				if(numBytes > 0) {
					// Something was received, so see if full record has been received.
					totalBytes = totalBytes + numBytes;
					// startTime is reset on every receipt, so the timeout below measures idle time
					// since the last data, not total transfer time.
					startTime = System.currentTimeMillis();
					++readCount;
					byte [] sbuf = extractBytes(inbuf);
					if(getLogger().isDebugEnabled()) {
						startFileWriteTime = System.currentTimeMillis();
						// Output a message with line separator to guarantee that it
						// gets output as one line in the log.
						if(this.getLogRawData()) {
							getLogger().debug(nl + "Raw Data:" + nl + 
									Utils.bytesToHexString(sbuf) + nl);
						} // if
					} // if debug
					ifile.writeRecord(sbuf);
					if(getLogger().isDebugEnabled()) {
						duration = System.currentTimeMillis() - startFileWriteTime;
						if(duration > this.getFileWriteDebugTriggerMSecs()) {
							getLogger().debug("Unusually long write to file of " + duration + " milliseconds");
						} // if
					} // if debug
				} else { // nothing received in read request from client
					// Message is incomplete.  See if a timeout should occur.
					if(!isBlockingTimeOut) {
						com.alrovel.cms.sdk.comm.CommUtils.checkTimeout(startTime, this.getReadTimeoutSecs()*1000L, true);
					} // if
					// On passes with no data the writer is still called with an empty record. The
					// loop's end depends only on ifile.isEOF().
					ifile.writeRecord(nullArray);
					if(!ifile.isEOF()) {
						try {
							Thread.sleep(this.getReadLoopWaitMSecs());
						} catch (Exception ex) {} // ignore
					}
				} // if
				
				if(isBlockingTimeOut && !ifile.isEOF()) {
					// Timed out before the end of the file was reached.
					throw new CommException(Error.READ_TIMEOUT, "Read timed out");
				} // if
				// The next buffer asks only for what is still missing of the minimum. With a
				// minimum of 120 and 50 bytes received so far it is 70 bytes. Once the minimum is
				// met, reads use ReceiveBufferSize chunks.
				int len = (int)(ifile.getMinBytesToRead() - totalBytes);
				if(len > 0) {
					inbuf = ByteBuffer.allocate(len);
				} else {
					inbuf = ByteBuffer.allocate(this.getReceiveBufferSize());
				}
			} // while reading
			// Only finish here if the file was received correctly
		} catch (CommException ex) {
			saveEx = ex;
		} finally {
			ifile.close();
			CommUtils.closeConnection(cInfo);
            if(saveEx != null) {
                throw saveEx;
            }
            
            if(this.getResponseDelayMSecs() > 0) {
                try {Thread.sleep(this.getResponseDelayMSecs());} catch (Exception ex) {}
            }
		}
		// readCount counts read passes that returned data. No data at all is reported as a likely
		// rejected connection. A stream that ends before the writer reaches EOF is a response
		// failure.
		if(readCount == 0) {
		    String msg = "Failed to read any data from server. The Paymentech server may have rejected the connection,\n make sure IP address is registered with the server and all identity data is correct."; 
			throw new CommException(CommIF.Error.READ_FAILURE, msg);
		}
		
		if(!ifile.isEOF()) {
			throw new CommException(Error.RESPONSE_FAILURE, "End of File not reached");
		}

		return readCount;
	}

	/**
	 * Extract bytes from a buffer.
	 * @param buf ByteBuffer
	 * @return byte []
	 */
	private byte [] extractBytes(ByteBuffer buf) {
		// Copies bytes 0 to position-1 from the backing array. This relies on an array-backed
		// buffer starting at offset 0, as ByteBuffer.allocate gives. Returns null when nothing was
		// read.
		byte [] retval = null;
		int pos = buf.position();
		if(pos > 0) {
			byte[] src = buf.array();
			retval = new byte[pos];
			for(int i=0; i < pos; i++) {
				retval[i] = src[i];
			} // for
		} // if
		return retval;
	}


	/**
	 * Send the RFR message to the server
	 * @param reqMessage
	 * @return ClientInfo
	 * @throws CommException
	 */
	private ClientInfo sendRFR(byte [] reqMessage) 
	throws CommException {
		ClientInfo cInfo = this.batchConnect(this.getBlockingWrite());

		ByteBuffer outbuf = ByteBuffer.allocate(reqMessage.length);
        outbuf.put(reqMessage);
        outbuf.flip();
        
        try {
            CommUtils.writeMinimum(cInfo, outbuf, this.getWriteTimeoutSecs(), this.getWriteLoopWaitMSecs());
        } catch (CommException ex) {
            // firstTimeFailure always throws, so any failure to write the request ends the call
            // with the rejection message.
            CommUtils.closeConnection(cInfo);
            this.firstTimeFailure(reqMessage.length, true);
        }
		return cInfo;
	}

	/**
	 * Connect to the batch server, synchronizing the connect if configured.
	 * @param blocking
	 * @return ClientInfo
	 * @throws CommException
	 */
	private ClientInfo batchConnect(boolean blocking) throws CommException {
		ClientInfo retval = null;
		boolean doSync = false;
        // Encrypted connects use the SSL synchronize flag and plain connects use the other one.
        // Either may serialize the connect.
        if(this.getEncrypt()) {
            if(this.getSynchronizeSSLConnect()) {
                doSync = true;
            }
        } else {
            if(this.getSynchronizeConnect()) {
                doSync = true;
            }
        }
        if(doSync) {
			// syncConnect is static, so a synchronized connect is serialized across every TCPBatch
			// instance in the JVM.
			synchronized(syncConnect) {
				try {
					retval = this.doConnect();
				} catch (Exception ex) {
					throw new CommException(CommIF.Error.CONNECT_FAILURE, "Connect Failure.", ex);
				}
			} // synchronized
		} else {
			try {
				retval = this.doConnect();
			} catch (Exception ex) {
				throw new CommException(CommIF.Error.CONNECT_FAILURE, "Connect Failure.", ex);
			}
		}
        if(retval != null) {
            // Set it blocking or not.  
            try {
                // The blocking mode is applied to every new connection: blocking writes for the
                // file send and the request. receiveFile then switches to the configured read
                // mode.
                retval.getChannel().configureBlocking(blocking);
            } catch (Exception ex) {
                throw new CommException(CommIF.Error.INITIALIZATION_FAILURE, 
                        "Could not set blocking I/O mode", ex);
            }
            getLogger().debug("SocketTcpNoDelay: " + this.getSocketTcpNoDelay()); 
            getLogger().debug("SocketReceiveBufferSize: " + this.getSocketReceiveBufferSize()); 
            getLogger().debug("SocketSendBufferSize: " + this.getSocketSendBufferSize()); 
            getLogger().debug("ReceiveBufferSize: " + this.getReceiveBufferSize()); 
            getLogger().debug("SendBufferSize: " + this.getSendBufferSize()); 
        } // if
		return retval;
	} // batchConnect()

	private static Object syncConnect = new Object();
	// ///////////////////////////////////////////////////////////////////////////////////////
	// Public methods.
	/////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * Overrides default TCP batch behavior.
	 * 
	 * @param args CommArgs
	 * @return args if a response file was received, otherwise null.
	 */
    @Override
	public CommArgs completeTransaction(CommArgs args)
	throws CommException {
		CommArgs retval = null;
		
		// The send and the receive are each optional and run in that order on separate
		// connections. receiveFile either throws or returns a positive count, so null comes back
		// only when no writer is given.
		if(args.getFileReader() != null) {
			sendFile(args.getFileReader());
		}

		if(args.getFileWriter() != null) {
			try {
				if(this.receiveFile(args.getFileWriter(), args.getData()) > 0) {
					retval = args;
				} // if
			} catch (FilerException ex) {
				throw new CommException(Error.RESPONSE_FAILURE,
						"Failure trying to receive a batch file", ex);

			} // if
		}
		return retval;
	}
	
}
