/*
 * Extends the public submission descriptor with the operations the framework uses internally:
 * attaching and reading metrics, exposing the backing file, recording an SFTP file name and
 * closing the submission.
 */
package com.alrovel.cms.sdk.framework.batch;

import com.alrovel.cms.sdk.framework.core.Metrics;
import com.alrovel.cms.sdk.framework.exceptions.SubmissionException;
import com.alrovel.cms.sdk.framework.interfaces.SubmissionDescriptorIF;

import java.io.File;

public interface SubmissionDescriptorImplIF extends SubmissionDescriptorIF {

   public void          setMetrics(Metrics metrics);

   public Metrics       getMetrics();

   public File          getFile();

   public void          setSFTPFileName(String filename);

   public void          closeSubmission() throws SubmissionException;
}
