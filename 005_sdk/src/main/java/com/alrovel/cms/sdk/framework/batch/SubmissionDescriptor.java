package com.alrovel.cms.sdk.framework.batch;

import com.alrovel.cms.sdk.common.FileName;
import com.alrovel.cms.sdk.common.Utils;
import com.alrovel.cms.sdk.configurator.ConfigurationData;
import com.alrovel.cms.sdk.converter.BatchConverterIF;
import com.alrovel.cms.sdk.converter.ConverterArgs;
import com.alrovel.cms.sdk.converter.ConverterException;
import com.alrovel.cms.sdk.filer.FileHeader;
import com.alrovel.cms.sdk.filer.FileReaderIF;
import com.alrovel.cms.sdk.filer.FileWriterIF;
import com.alrovel.cms.sdk.filer.FilerException;
import com.alrovel.cms.sdk.filer.OrderSeparator;
import com.alrovel.cms.sdk.framework.CommModule;
import com.alrovel.cms.sdk.framework.core.DispatcherBase;
import com.alrovel.cms.sdk.framework.core.Metrics;
import com.alrovel.cms.sdk.framework.core.RequestImplIF;
import com.alrovel.cms.sdk.framework.core.ResponseImplIF;
import com.alrovel.cms.sdk.framework.exceptions.DispatcherException;
import com.alrovel.cms.sdk.framework.exceptions.RequestException;
import com.alrovel.cms.sdk.framework.exceptions.SubmissionException;
import com.alrovel.cms.sdk.framework.factory.DispatcherFactory;
import com.alrovel.cms.sdk.framework.factory.DispatcherFactoryIF;
import com.alrovel.cms.sdk.framework.interfaces.RequestIF;
import com.alrovel.cms.sdk.framework.interfaces.ResponseDescriptorIF;
import com.alrovel.cms.sdk.framework.interfaces.SubmissionDescriptorIF;

import java.io.File;

/**
 * A SubmissionDescriptor is used to create a batch file, to write requests
 * to it, and to read the file back again.
 */
public class SubmissionDescriptor extends DispatcherBase implements SubmissionDescriptorIF,
                                                                    SubmissionDescriptorImplIF
  {
    private FileWriterIF      fileWriter               = null ;
    private FileReaderIF      fileReader               = null ;
    private File              file                     = null ;
    private String            fileName                 = null ;
    private  BatchConverterIF converter                = null ;
    private String            password                 = null ;
    private Amounts           totalAmounts             = new Amounts();
    /**
     * Shared by every instance, indexed by HEADER_INDEX, BATCH_INDEX, TOTALS_INDEX and
     * TRAILER_INDEX. If these entries are still null, setHeader rejects every header, and add
     * rejects none of the auto-filled record types.
     */
    private static String[]   autoFillTemplates        =
    { null, null, null, null } ;
    private static boolean
                              autoFillTemplatesLoaded  = false ;
    private boolean           batchClosed              = false ;
    private RequestImplIF     batchHeader              = null ;
    private boolean           batchCreated             = false ;
    private boolean           doNotDeleteFile          = true ;
    private OrderWriterIF     writer                   = null ;
    private long              batchCreateTimeStamp     = 0L ;
    private long              timeSpentInSDK           = 0L ;
    private String            sftpFileName             = null ;
    private CommModule        batchModule              = CommModule.Unknown ;
    private ConfigurationData config                   = null ;
    private String            configName               = null ;
    private Metrics           metrics                  = null ;
    private final static int  HEADER_INDEX             = 0 ;
    private final static int  BATCH_INDEX              = 1 ;
    private final static int  TOTALS_INDEX             = 2 ;
    private final static int  TRAILER_INDEX            = 3 ;

    /**
     * This constructor creates a submission using a default DispatcherFactory.
     * @param  name           the submission file name.
     * @param  password       the password to be used to read or write the file.
     * @param  configData     the configuration data for this batch submission.
     * @throws SubmissionException
     *                        if an error occurs while creating the submission.
     */
    public SubmissionDescriptor(String              name,
                                String              password,
                                ConfigurationData   configData)
    throws SubmissionException
    {
        // A null File makes the delegated constructor build the file from the name.
        this(name, password, configData, null, new DispatcherFactory());
        // Allows the public createBatch to delete the file if creation fails.
        doNotDeleteFile = false;

        try
          {
            // metrics was assigned at the end of the delegated constructor. Any failure here is
            // ignored and does not prevent construction.
            factory.getConfigurator().setSDKVersion(metrics.getSDKVersion());
          }
        catch (Exception e)
          {
          }
    }

    /**
     * This constructor creates a submission using the given factory.
     * @param  trans          the communication module; not used.
     * @param  name           the submission file name.
     * @param  password       the password to be used to read or write the file.
     * @param  configData     the configuration data for this batch submission.
     * @param  factory        the factory to use to create CMSSDK components.
     * @throws SubmissionException
     *                        if an error occurs while creating the submission.
     */
    public SubmissionDescriptor(
   CommModule        trans,
   String            name,
   String            password,
   ConfigurationData configData,
   DispatcherFactoryIF factory)
   throws SubmissionException
    {
        this(name, password, configData, null, factory);
        doNotDeleteFile = false;
    }

    /**
     * This constructor creates a submission that uses the specified File object
     * as the submission file, or a file made from the name if it is null.
     * @param  name           the submission file name.
     * @param  password       the password to be used to read or write the file.
     * @param  configData     the configuration data for this batch submission.
     * @param  f              the file associated to the submission.
     * @param  factory        the factory to use to create CMSSDK components.
     * @throws SubmissionException
     *                        if an error occurs while creating the submission.
     */
    public SubmissionDescriptor(
   String            name,
   String            password,
   ConfigurationData configData,
   File              f,
   DispatcherFactoryIF factory)
   throws SubmissionException
    {
        this.file = (f == null) ? factory.makeFile(name) : f ;
        this.factory = factory;
        utils = factory.makeUtilsWrapper();
        this.config = configData;
        // configData must not be null; it is dereferenced here, before any error handling.
        this.configName = configData.getConfigName();
        batchModule = config.getProtocol();

        try
          {
            this.fileName = name;
            this.password = password;
            engineLogger = factory.getEngineLogger();
            converter = factory.makeBatchConverter(config);
            fileWriter = factory.makeFileWriter(config, batchModule);
          }
        catch (DispatcherException ex)
          {
            String msg = ex.getMessage();
            engineLogger.error(msg, ex);
            throw new SubmissionException(Error.INITIALIZATION_ERROR,
                                          ex.getMessage(),
                                          ex);
          }
        catch (ConverterException ex)
          {
            String msg = ex.getMessage();
            engineLogger.error(msg, ex);
            throw new SubmissionException(Error.INITIALIZATION_ERROR,
                                          ex.getMessage(),
                                          ex);
          }

        if (name == null)
          {
            String msg = "The file name is null.";
            engineLogger.error(msg);
            throw new SubmissionException(Error.INVALID_FILE_NAME, msg);
          }

        // The name without path and extension may be at most 8 characters.
        if (FileName.getName(name).length() > 8)
          {
            String msg =
  "The file name is too long: " + FileName.getNameAndExtension(name);
            engineLogger.error(msg);
            throw new SubmissionException(Error.INVALID_FILE_NAME, msg);
          }

        // The template names must be loaded before any header can pass setHeader.
        reload();
        metrics = new Metrics(Metrics.Service.Dispatcher, Metrics.ServiceFormat.API);
        metrics.setPointOfEntry(Metrics.PointOfEntry.Stratus);
        metrics.setMessageOrigin(Metrics.MessageOrigin.Local);
        metrics.setCommMode(configData.getProtocol());
        debug("Created Submission for file \"" + name + "\".");
    }

    /**
     * Open the batch submission for read and write access.
     * @throws SubmissionException
     *                         if the submission cannot be opened.
     */
    public void openBatch()
    throws SubmissionException
    {
        // Marked closed before anything is read, so a failed open leaves add and closeBatch
        // refusing to run. The real state comes from the file header at the end.
        batchClosed = true;

        if (fileReader != null && fileReader.isOpen())
          {
            try
              {
                fileReader.close();
              } catch (Exception e)
              {
              }
          }

        info("Opening submission file " + fileName);

        try
          {
            ConfigurationData configData =
              getConfigurator().getProtocolConfig(configName);
            ResponseDescriptorIF resp =
              factory.makeResponseDescriptor(file, password, configData);
            ResponseImplIF header = (ResponseImplIF) resp.getHeader();
            batchHeader = factory.makeRequest(
                    header,
                    configData,
                    getConfigurator().getSpecialTemplateNames().getHeader());
            // The returned order is not used. The call is made before the reader and its
            // OrderSeparator totals are taken.
            resp.getLastOrder();
            fileReader = factory.getFileReader(resp);
            OrderSeparator sep = fileReader.getOrderSeparator();
            // Restores the running totals from the existing file, so later orders and the closing
            // totals records continue from them.
            totalAmounts.orders = sep.getOrderCount();
            totalAmounts.records = sep.getRecordCount();
            totalAmounts.refunds = sep.getTotalRefunds();
            totalAmounts.sales = sep.getTotalSales();
            totalAmounts.totals = sep.getTotals();

            // Rewinds the reader after the totals scan.
            fileReader.resetReader();
          }
        catch (Exception ex)
          {
            // Every failure in this block is reported as a likely wrong password, whatever its
            // actual cause.
            String msg = "Error opening the file. Verify that the password is correct.";
            engineLogger.error(msg, ex);
            throw new SubmissionException(Error.FILE_READ_ERROR, msg, ex);
          }

        try
          {
            // The writer opens the reader's filer, so records added after reopening go to the same
            // file.
            fileWriter.openFile(fileReader.getFiler(), password);
          }
        catch (Exception ex)
          {
            try
              {
                fileReader.close();
              } catch (Exception e)
              {
              }
            String msg = ex.getMessage();
            engineLogger.error(msg, ex);
            throw new SubmissionException(Error.UNKNOWN_ERROR, msg, ex);
          }

        try
          {
            RequestImplIF header = factory.makeRequest("SubmissionHeader", config);
            header.setField("PID", "dummy");
            header.setField("PIDPassword", "dummy");
            header.setField("SID", "dummy");
            header.setField("SIDPassword", "dummy");
            header.setField("FileName", fileName, true);
          }
        catch (RequestException ex)
          {

          }

        // A file whose header says it is closed stays closed: add and closeBatch will refuse it.
        // batchCreated is set either way, because a reopened file needs no createBatch call.
        batchClosed = fileReader.getFileHeader().isBatchClosed();
        batchCreated = true;
    }

    /**
     * Clears a static flag, so the next reload re-reads the template names for every submission.
     */
    public void reloadConfiguration()
        {
            autoFillTemplatesLoaded = false;
            reload();
        }

        /**
         * Loads the four special template names only while autoFillTemplatesLoaded is false, so
         * the lookup normally runs once for all submissions. On DispatcherException the flag stays
         * false and the entries keep their earlier values, which are null if no load has succeeded
         * yet.
         */
        private void reload()
        {
            if (autoFillTemplatesLoaded == false)
              {
                try
                  {
                    autoFillTemplates[HEADER_INDEX] =
                     getConfigurator().getSpecialTemplateNames().getHeader();
                    autoFillTemplates[BATCH_INDEX] =
                           getConfigurator().getSpecialTemplateNames()
                                                           .getBatchTotals();
                    autoFillTemplates[TOTALS_INDEX] =
                                      getConfigurator().getSpecialTemplateNames()
                                                              .getTotals();
                    autoFillTemplates[TRAILER_INDEX] =
                     getConfigurator().getSpecialTemplateNames().getTrailer();

                    autoFillTemplatesLoaded = true;
                } catch (DispatcherException ex)
                {

                } // templates stay unloaded until a later reload succeeds
            }
        }

        /**
         * Creates a batch.
         * @param  header          the header request.
         * @return true            if the batch was created or is already open,
         *                         false if the batch is already closed.
         * @throws SubmissionException
         *                         if the submission cannot be created.
         */
        @Override
        public synchronized boolean createBatch(RequestIF header)
                throws SubmissionException
        {
            // On any failure the file is deleted only when doNotDeleteFile is false, as set by the
            // name-based constructors. The submission is always removed from the factory, and the
            // cause is rethrown as a SubmissionException.
            try
              {
                return createBatch(file, (RequestImplIF) header);
            } catch (SubmissionException ex)
              {
                if (file != null && doNotDeleteFile == false)
                  {
                    file.delete();
                }

                factory.removeSubmission(getName());
                throw ex;
            } catch (Exception ex)
              {
                if (file != null && doNotDeleteFile == false)
                  {
                    file.delete();
                }

                factory.removeSubmission(getName());
                String msg = ex.getMessage();
                engineLogger.error(msg, ex);
                throw new SubmissionException(Error.UNKNOWN_ERROR, msg, ex);
            }
        }

        @Override
        public ConfigurationData getConfig()
          {
        return config;
          }

        /**
         * Order matters. A null header throws. A closed batch returns false. Next, VersionInfo,
         * CreationDate and FileName are stamped onto the header, with failures only logged or
         * ignored. Only after that does an already open writer return true, so the header is
         * re-stamped even then.
         */
        private synchronized boolean createBatch(File file, RequestImplIF header)
    throws SubmissionException
  {
    if (header == null)
      {
        String msg = "The header Request is null.";
        engineLogger.error(msg);
        throw new SubmissionException(Error.INVALID_HEADER, msg);
      }

    // A closed batch is reported by return value, not by exception.
    if (batchClosed == true)
      {
        return false;
      }

    try
      {
        header.setField("VersionInfo", header.getMetrics().toBase64(), true);
      } catch (RequestException e1)
      {
        engineLogger.warn("Error setting metrics");
      }

    try
      {
        header.setField("CreationDate", getCurrentDateString(), true);
      } catch (RequestException e1)
      {
        engineLogger.warn("Error setting CreationDate");
      }

    try
      {
        header.setField("FileName", FileName.getName(fileName), true);
      } catch (Exception e)
      {

      }

    if (file == null)
      {
        this.file = factory.makeFile(fileName);
      }

    // Repeated calls after a successful create return true without creating the file again.
    if (fileWriter != null && fileWriter.isOpen() == true)
      {
        return true;
      }

    try
      {
        batchCreateTimeStamp = System.currentTimeMillis();
        info("Creating batch for submission " + getName());
        info("Batch file: " + getFileName());
        String filename = fileName;

        // The absolute path of the File object takes precedence over the plain name.
        if (file != null)
          {
            filename = file.getAbsolutePath();
          }

        try
          {
            // The file header takes its delimiters and format from the converter's "Response"
            // record info, and its line length from the batch record length.
            ConverterArgs args =
              converter.getResponseRecordInfo(null, "Response");
            FileHeader fheader = new FileHeader();
            fheader.setBatchClosed(false);
            fheader.setRecordDelimiter(args.getRecordDelimiter());
            fheader.setFileType("Batch");
            fheader.setFormatName(args.getFormat());
            fheader.setFieldDelimiter(args.getFieldDelimiter());
            fheader.setLineLength(converter.getBatchRecordLength());
            fileWriter.createFile(filename, password, fheader);

            // A non-empty file at this point is treated as one that already existed and is
            // rejected with FILE_EXISTS.
            if (file != null && file.length() != 0L)
              {
                StringBuffer msg = new StringBuffer("Cannot create the ");
                msg.append("file \"");
                msg.append(file.getAbsolutePath());
                msg.append("\". The file already exists!");
                engineLogger.error(msg.toString());
                throw new SubmissionException(Error.FILE_EXISTS,
                    msg.toString());
              }
          } catch (SubmissionException ex)
          {
            file.delete();
            throw ex;
          } catch (FilerException ex)
          {
            if (file != null)
              {
                file.delete();
              }
            throw new SubmissionException(ex);
          } catch (Exception ex)
          {
            if (file != null)
              {
                file.delete();
              }

            String msg = ex.getMessage();
            engineLogger.error(msg, ex);
            throw new SubmissionException(Error.UNKNOWN_ERROR, msg, ex);
          }

        // The header type is checked and the header written as the first record before the batch
        // counts as created.
        setHeader(header);
        batchHeader = header;
        batchCreated = true;
        // The header becomes the only record counted, whatever record count the writer returned
        // for it.
        totalAmounts.records = 1L;
        return true;
      } catch (SubmissionException ex)
      {
        // Any failure marks the batch closed and removes the file, so later calls to createBatch
        // return false and calls to add throw.
        batchClosed = true;

        if (file != null)
          {
            file.delete();
          }

        throw ex;
      } catch (Exception ex)
      {
        batchClosed = true;

        if (file != null)
          {
            file.delete();
          }

        String msg = ex.getMessage();
        engineLogger.error(msg, ex);
        throw new SubmissionException(Error.UNKNOWN_ERROR, msg, ex);
      } finally
      {
        leaving("createBatch");
        // Assigned, not added: the creation time starts the per-submission SDK time that add then
        // accumulates.
        timeSpentInSDK = System.currentTimeMillis() - batchCreateTimeStamp;
      }
  }

        private synchronized void setHeader(RequestImplIF header)
    throws SubmissionException
  {
    String requestType = header.getType();

    // The header's type must equal the configured header template name.
    if (requestType.equals(autoFillTemplates[HEADER_INDEX]) == false)
      {
        String msg =
      "The request \"" + requestType + "\" is not a valid header request.";
        engineLogger.error(msg);
        throw new SubmissionException(Error.INVALID_HEADER, msg);
      }

    FileName fname = new FileName(fileName);

    try
      {
        // Overwrites the name-only FileName set in createBatch with the name plus extension.
        header.setField("FileName", fname.getNameAndExtension(), true);
      } catch (RequestException ex)
      {
        String msg = "Failed to set the filename in the header.";
        engineLogger.error(msg, ex);
        throw new SubmissionException(Error.REQUEST_ERROR, msg, ex);
      }

    // Position 0. skipTotals is true so the header is not counted as an order. writeEOF is false.
    addOrder(header, 0L, true, false);
  }

        /**
         * Adds a Request to the submission.
         * @param  req             the request to add.
         * @throws SubmissionException
         *                         if the request cannot be added to the submission.
         */
        @Override
        public synchronized void add(RequestIF req)
            throws SubmissionException
        {
            RequestImplIF request = factory.requestToImpl(req);

            if (batchClosed == true)
          {
                String msg = "The batch closed. No more orders can be added to this submission.";
            engineLogger.error(msg);
            throw new SubmissionException(Error.BATCH_NOT_OPEN, msg);
          }

        if (batchCreated == false)
          {
            String msg = "The batch has not yet been created. You must first call createBatch before adding orders.";
            engineLogger.error(msg);
            throw new SubmissionException(Error.BATCH_NOT_OPEN, msg);
          }

        long start = System.currentTimeMillis();

        try
          {

            String requestType = request.getType();

            // The header, batch totals, file totals and trailer records are written only by
            // createBatch and closeBatch, so a client request of any of those types is refused.
            for (int i = 0; i < autoFillTemplates.length; i++)
              {

            if (requestType.equals(autoFillTemplates[i]))
              {
                String msg = "Manual creation of this record is not allowed.";
                engineLogger.error(msg);
                throw new SubmissionException(Error.INVALID_REQUEST, msg);
              }
            }

            // Counted as an order, and EOF is written after it.
            addOrder(request, -1);
          } finally
          {
            // Time is accumulated even when the add fails.
            timeSpentInSDK += (System.currentTimeMillis() - start);
          }
      }

        /**
   * Cancels the submission. Equivalent to cancel().
         * @throws SubmissionException
   *                         if the submission cannot be cleared or canceled.
   * @deprecated Use cancel instead.
   */
  @Deprecated
    @Override
    public synchronized void clear()
      throws SubmissionException
  {
    cancel();
  }

        /**
         * Cancels the submission: closes it and removes it from the factory.
         * @throws SubmissionException
         *                         if the submission cannot be canceled.
         */
        @Override
        public synchronized void cancel()
            throws SubmissionException
        {
            // Cancelling closes the file handles and unregisters the submission, but does not
            // delete the file or set batchClosed.
            if (batchClosed == true)
          {
                String msg = "The batch is not open for modification.";
            engineLogger.error(msg);
            throw new SubmissionException(Error.BATCH_NOT_OPEN, msg);
          }

        close();
        factory.removeSubmission(getName());
        // After this, getFileName returns null.
        fileName = null;
    }

        /**
         * Closes the underlying file writer and file reader.
         */
        @Override
        public synchronized void close()
    {
        try
          {
            try
              {
                if (fileWriter != null)
                  {
                    // close(false) here, while closeBatch finishes the file with close(true).
                    fileWriter.close(false);
                  }
              } finally
              {
                if (fileReader != null)
                  {
                    fileReader.close();
                  }
              }
        } catch (FilerException ex)
          {
            engineLogger.error("File failed to close.", ex);
        }
    }

        /**
         * Closes the batch. This method is equivalent to closeSubmission and adds
         * the batch totals, file totals and trailer records to close the batch.
         */
        @Override
        public synchronized void closeBatch() throws SubmissionException
        {
            closeSubmission();
        }

        /**
         * Closes the batch. This method is equivalent to closeBatch and adds
         * the batch totals, file totals and trailer records to close the batch.
         */
        @Override
        public synchronized void closeSubmission()
    throws SubmissionException
  {
    // Requires a created batch with an open writer that is not yet closed.
    if (isBatchOpen() && batchCreated)
      {
        try
          {
            String templateName =
              getConfigurator().getSpecialTemplateNames().getTrailer();
            RequestImplIF trailer = null;

            // Built from the configurator's trailer name, not from autoFillTemplates.
            trailer = factory.makeRequest(templateName, getConfig());

            // The credentials and creation date are copied from the batch header, which after
            // openBatch is the header read back from the file.
            trailer.setField("PID", batchHeader.getField("PID"));
            trailer.setField("PIDPassword", batchHeader.getField("PIDPassword"));
            trailer.setField("SID", batchHeader.getField("SID"));
            trailer.setField("SIDPassword", batchHeader.getField("SIDPassword"));
            trailer.setField("CreationDate",
                batchHeader.getField("CreationDate"),
                true);
            closeBatch(trailer);
          } catch (RequestException ex)
          {
            String msg = "Failed to set the trailer fields.";
            engineLogger.error(msg, ex);
            throw new SubmissionException(Error.REQUEST_ERROR, msg, ex);
          } catch (DispatcherException ex)
          {
            String msg = "Failed to set the trailer fields.";
            engineLogger.error(msg, ex);
            throw new SubmissionException(Error.REQUEST_ERROR, msg, ex);
          }
    } else

      {
        String msg = "The batch is not open for modification.";
        engineLogger.error(msg);
        throw new SubmissionException(Error.BATCH_NOT_OPEN, msg);
      }
  }

        /**
         * Closes the batch, writing the batch totals, file totals and the given
         * trailer.
         * @param  trailer         a request or response containing the batch
         *                         trailer.
         * @throws SubmissionException
         *                         if the batch cannot be closed.
         */
        public synchronized void closeBatch(RequestIF trailer)
            throws SubmissionException
        {
            if (batchClosed == true)
          {
                String msg = "The batch is not open for modification.";
            engineLogger.error(msg);
            throw new SubmissionException(Error.BATCH_NOT_OPEN, msg);
          }

        try
          {
            // Records are written in a fixed order: batch totals, file totals, then the trailer.
            // Each is written with skipTotals true so it does not add to the order count.
            RequestImplIF batchTotals =
              factory.makeRequest(autoFillTemplates[BATCH_INDEX], config);
            setRequestField("BatchRecordCount",
                Long.toString(totalAmounts.records),
                batchTotals);
            setRequestField("BatchOrderCount",
                Long.toString(totalAmounts.orders),
                batchTotals);
            setRequestField("BatchAmountTotal",
                Long.toString(totalAmounts.totals),
                batchTotals);
            setRequestField("BatchAmountSales",
                Long.toString(totalAmounts.sales),
                batchTotals);
            setRequestField("BatchAmountRefunds",
                Long.toString(totalAmounts.refunds),
                batchTotals);
            addOrder(batchTotals, -1, true, true);

            RequestImplIF totals =
              factory.makeRequest(autoFillTemplates[TOTALS_INDEX], config);
            // Values are read after the batch totals record was added, so these counts reflect
            // whatever the writer returned for that record.
            setRequestField("FileRecordCount",
                Long.toString(totalAmounts.records),
                totals);
            setRequestField("FileOrderCount",
                Long.toString(totalAmounts.orders),
                totals);
            setRequestField("FileAmountTotal",
                Long.toString(totalAmounts.totals),
                totals);
            setRequestField("FileAmountSales",
                Long.toString(totalAmounts.sales),
                totals);
            setRequestField("FileAmountRefunds",
                Long.toString(totalAmounts.refunds),
                totals);
            addOrder(totals, -1, true, true);

            addOrder(factory.requestToImpl(trailer), -1, true, true);

            try
              {
                // batchClosed is set only after the writer closes successfully. If writing fails,
                // the batch stays not closed.
                fileWriter.close(true);
              } catch (FilerException ex)
              {
                String msg = ex.getMessage();
                engineLogger.error(msg, ex);
                throw new SubmissionException(Error.FILE_WRITE_ERROR, msg, ex);
              }

            batchClosed = true;
          } catch (SubmissionException ex)
          {
            throw ex;
          } catch (Exception ex)
          {
            String msg = ex.getMessage();
            engineLogger.error(msg, ex);
            throw new SubmissionException(Error.UNKNOWN_ERROR, msg, ex);
          } finally
          {
            // Runs on success and on failure alike: the submission is always removed from the
            // factory, and the summary is logged.
            factory.removeSubmission(getName());
            long end = System.currentTimeMillis();
            String elapsedTime = Utils.elapsedTime(batchCreateTimeStamp, end);
            info("Closing submission file " + getFileName());
            StringBuffer buff = new StringBuffer("The batch is now closed for submission ");
            buff.append(getName());
            buff.append(", total time to create the batch: ");
            buff.append(elapsedTime);
            info(buff.toString());
            buff = new StringBuffer("Number of orders written: ");
            buff.append(totalAmounts.orders);
            buff.append(", Number of records written: ");
            buff.append(totalAmounts.records);
            info(buff.toString());
            buff = new StringBuffer("Total processing time within the SubmissionDescriptor: ");
            // timeSpentInSDK is a duration, so it is formatted as elapsed time from zero.
            buff.append(Utils.elapsedTime(0, timeSpentInSDK));
            info(buff.toString());
          }
      }

  private void setRequestField(String name, String value, RequestIF request)
    throws SubmissionException
  {
    try
      {
        request.setField(name, value);
      } catch (RequestException ex)
      {
        String msg = ex.getMessage();
        engineLogger.error(msg, ex);
        throw new SubmissionException(Error.REQUEST_ERROR, msg, ex);
      }
  }

        /**
         * Gets the file name associated with the submission, which may be that of an
         * existing file or a file to be created.
         *
         * @return java.lang.String the file name.
         */
        @Override
        public String getFileName()
    {
        return fileName;
    }

        @Override
        public String getSFTPFileName()
    {
        return sftpFileName;
    }

        @Override
        public void setSFTPFileName(String sName)
    {
        sftpFileName = sName;
    }

        /**
   * Gets the file name without the path or extension.
   * @return java.lang.String the name of file without the path or extension.
         *
         */
        @Override
        public String getName()
    {
        return FileName.getName(fileName);
    }

        /**
         * Get the password associated with the submission.
         *
         * @return java.lang.String the password
         */
        @Override
        public String getPassword()
    {
        return password;
    }

        /**
         * Get the underlying file object.
         * @return java.io.File the file object.
         */
        @Override
        public File getFile()
    {
        return file;
    }

        /**
         * Gets the number of orders written to the submission.
         *
         * @return long the number of orders.
         */
        @Override
        public long getOrderCount()
    {
        return totalAmounts.orders;
    }

        /**
         * Gets whether the batch submission is open or not.
         * @return boolean true if the batch is open, false if the batch is closed.
         */
        @Override
        public synchronized boolean isBatchOpen()
          {
        if (batchClosed)
          {
            return false;
          }

        // fileWriter is always set once construction succeeds, so the writer alone decides
        // openness when the batch is not closed.
        return fileWriter.isOpen();
  }

        /**
         * Gets whether the batch submission is closed or not.
         * @return boolean true if the batch closed, false if it is open.
         */
        @Override
        public synchronized boolean isBatchClosed()
    {
        return batchClosed;
    }

        /**
         * Gets whether createBatch has been called or not.
         * @return boolean true if the batch was created, false if the batch was not yet
         *         created.
         */
        @Override
        public synchronized boolean isBatchCreated()
    {
        return batchCreated;
    }

        /**
   * Gets the total number of records written to the batch.
   * @return long the record count.
         */
        @Override
        public long getTotalRecords()
            throws SubmissionException
        {
            return totalAmounts.records;
        }

        /**
         * Gets the sum of the totals from all orders in the file.
         * @return long the sum of the totals.
         */
        @Override
        public long getTotalAmounts()
            throws SubmissionException
        {
            return totalAmounts.totals;
        }

        /**
         * Gets the sum of the sale orders in the file.
         * @return long the sum of the totals.
         */
        @Override
        public long getTotalSalesAmounts()
            throws SubmissionException
        {
            return totalAmounts.sales;
        }

        /**
         * Gets the sum of the refund orders in the file.
         * @return long the sum of the totals.
         */
        @Override
        public long getTotalRefundAmounts()
            throws SubmissionException
        {
            return totalAmounts.refunds;
        }

        /**
         * Form used for client orders: counted as an order, with writeEOF true.
         */
        private void addOrder(RequestImplIF request, long position)
            throws SubmissionException
        {
            addOrder(request, position, false, true);
        }

        /**
         * The writer receives the running totalAmounts and returns new amounts. records, totals,
         * sales and refunds are replaced by the writer's result. orders is counted only here, and
         * only when skipTotals is false.
         */
        private void addOrder(RequestImplIF request,
                              long position,
                              boolean skipTotals,
                              boolean writeEOF)
            throws SubmissionException
        {
            try
              {
                // Created on first use and reused for the rest of the submission, so the header,
                // the orders and the closing records all go through one writer.
                if (writer == null)
                  {
                    writer =
                      factory.makeOrderWriter(fileWriter,
                                            converter,
                                            password,
                                            factory);
            }
          } catch (DispatcherException ex)
            {
                String msg = ex.getMessage();
            engineLogger.error(msg, ex);
            throw new SubmissionException(Error.FILE_CREATION_FAILURE,
                    msg,
                                          ex);
          }

        Amounts amounts =
          writer.addOrder(request, position, skipTotals, writeEOF, totalAmounts);

        if (!skipTotals)
          {
            totalAmounts.orders++;
          }

        totalAmounts.records = amounts.records;
        totalAmounts.totals = amounts.totals;
        totalAmounts.sales = amounts.sales;
        totalAmounts.refunds = amounts.refunds;
    }

        /**
         * Sets the metrics for the submission.
         * @param metrics          the metrics.
         */
        @Override
        public void setMetrics(Metrics metrics)
          {
        // Replaces the Metrics object created by the constructor.
        this.metrics = metrics;
          }

        /**
         * Gets the metrics for the submission.
         * @return the metrics object
         */
        @Override
        public Metrics getMetrics()
          {
        return metrics;
          }
  }
