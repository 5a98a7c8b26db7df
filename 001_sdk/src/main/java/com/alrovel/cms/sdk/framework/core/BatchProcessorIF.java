/*
 * Declares the batch operations that a dispatcher delegates: sending a submission file, receiving
 * a response descriptor in several ways, building a connection-error response, giving a file to
 * send manually, and deleting a server file. Every operation reports failure by throwing
 * DispatcherException, so callers need only one catch path.
 */
package com.alrovel.cms.sdk.framework.core;

import com.alrovel.cms.sdk.configurator.ConfigurationData;
import com.alrovel.cms.sdk.framework.exceptions.DispatcherException;
import com.alrovel.cms.sdk.framework.interfaces.ResponseDescriptorIF;
import com.alrovel.cms.sdk.framework.interfaces.ResponseIF;
import com.alrovel.cms.sdk.framework.interfaces.SubmissionDescriptorIF;

import java.io.File;

public interface BatchProcessorIF {
	void sendSubmission(File file, ConfigurationData configData) throws DispatcherException;

	ResponseIF createNetConnectError(ConfigurationData configData, File file) throws DispatcherException;

	ResponseDescriptorIF createResponseDescriptor(File requestFile, File responseFile, ConfigurationData configData)
			throws DispatcherException;

	/**
	 * Overload of createNetConnectError that adds a flag named addSubmissionType, which the
	 * two-argument form lacks.
	 */
	ResponseIF createNetConnectError(ConfigurationData configData, File file, boolean addSubmissionType)
			throws DispatcherException;

	/**
	 * receiveResponse has four overloads: by peid with sent and batch file wrappers, by server
	 * file name, by request and response path, and by request with a pgp string and request file.
	 */
	ResponseDescriptorIF receiveResponse(String peid, FileWrapperIF sentFile, FileWrapperIF batchFile,
			ConfigurationData configData) throws DispatcherException;

	ResponseDescriptorIF receiveResponse(String serverFileName, ConfigurationData configData)
			throws DispatcherException;

	ResponseDescriptorIF receiveResponse(RequestImplIF request, String responsePath) throws DispatcherException;

	void sendSubmission(SubmissionDescriptorIF submissionDescriptor, File file) throws DispatcherException;

	String getFileToSendManually(SubmissionDescriptorIF submissionDescriptor) throws DispatcherException;

	ResponseDescriptorIF receiveResponse(RequestImplIF request, String pgp, File requestFile)
			throws DispatcherException;

	boolean deleteServerFile(String filename, ConfigurationData configData) throws DispatcherException;
}
