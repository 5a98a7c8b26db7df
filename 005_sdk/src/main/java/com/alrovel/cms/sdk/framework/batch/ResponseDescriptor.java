package com.alrovel.cms.sdk.framework.batch;

import com.alrovel.cms.sdk.common.FileName;
import com.alrovel.cms.sdk.configurator.ConfigurationData;
import com.alrovel.cms.sdk.configurator.SpecialTemplateNames;
import com.alrovel.cms.sdk.converter.BatchConverterIF;
import com.alrovel.cms.sdk.converter.ConverterException;
import com.alrovel.cms.sdk.converter.DataElement;
import com.alrovel.cms.sdk.filer.FileReaderIF;
import com.alrovel.cms.sdk.filer.FilerException;
import com.alrovel.cms.sdk.framework.core.DispatcherBase;
import com.alrovel.cms.sdk.framework.exceptions.DispatcherException;
import com.alrovel.cms.sdk.framework.exceptions.RequestException;
import com.alrovel.cms.sdk.framework.exceptions.ResponseException;
import com.alrovel.cms.sdk.framework.exceptions.SubmissionException;
import com.alrovel.cms.sdk.framework.factory.DispatcherFactory;
import com.alrovel.cms.sdk.framework.factory.DispatcherFactoryIF;
import com.alrovel.cms.sdk.framework.interfaces.RequestIF;
import com.alrovel.cms.sdk.framework.interfaces.ResponseDescriptorIF;
import com.alrovel.cms.sdk.framework.interfaces.ResponseIF;
import com.alrovel.cms.sdk.framework.interfaces.SubmissionDescriptorIF;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * A ResponseDescriptor reads a response file, or a batch submission file, back
 * through the batch converter. The header, batch totals, totals and trailer
 * records are told apart from the orders by the special template names; every
 * other record is an order.
 */
public class ResponseDescriptor extends DispatcherBase implements ResponseDescriptorIF
  {
    private FileReaderIF      reader                   = null ;
    private BatchConverterIF  converter                = null ;
    private File              file                     = null ;
    private String            fileName                 = null ;
    private String            password                 = null ;
    private ConfigurationData config                   = null ;
    private String            responseType             = null ;
    private String            sftpFilename             = null ;
    private ResponseIF        errorResponse            = null ;
    private ResponseIF        header                   = null ;
    private ResponseIF        batchTotals              = null ;
    private ResponseIF        totals                   = null ;
    private ResponseIF        trailer                  = null ;
    private List<ResponseIF>  orders                   = new ArrayList<ResponseIF>();
    /**
     * The index of the current order; -1 before the first.
     */
    private int               current                  = -1 ;

    /**
     * This constructor opens the response file with the given name.
     * @param  fileName       the name of the response file.
     * @param  password       the password the file was encrypted with.
     * @param  configData     the configuration data for the file.
     * @throws SubmissionException
     *                        if the file cannot be opened or read.
     */
    public ResponseDescriptor(String            fileName,
                              String            password,
                              ConfigurationData configData)
    throws SubmissionException
    {
        this(new File(fileName), password, configData);
    }

    /**
     * This constructor opens the given response file and reads its records.
     * @param  file           the response file.
     * @param  password       the password the file was encrypted with.
     * @param  configData     the configuration data for the file.
     * @throws SubmissionException
     *                        if the file cannot be opened or read.
     */
    public ResponseDescriptor(File              file,
                              String            password,
                              ConfigurationData configData)
    throws SubmissionException
    {
        this.factory = new DispatcherFactory();
        this.file = file;
        this.fileName = file.getAbsolutePath();
        this.password = password;
        this.config = configData;

        try
          {
            engineLogger = factory.getEngineLogger();
            converter = factory.makeBatchConverter(configData);
          }
        catch (DispatcherException ex)
          {
            throw new SubmissionException(SubmissionDescriptorIF.Error.INITIALIZATION_ERROR,
                                          ex.getMessage(),
                                          ex);
          }
        catch (ConverterException ex)
          {
            String msg = ex.getMessage();
            engineLogger.error(msg, ex);
            throw new SubmissionException(SubmissionDescriptorIF.Error.INITIALIZATION_ERROR,
                                          msg,
                                          ex);
          }

        open();
    }

    /**
     * This constructor makes the descriptor of an SFTP error file. It has no
     * file; it only carries the error response.
     * @param  errorResponse  the response made from the error file.
     * @param  sftpFilename   the name of the error file on the SFTP server.
     * @param  factory        the factory to use to create CMSSDK components.
     */
    public ResponseDescriptor(ResponseIF          errorResponse,
                              String              sftpFilename,
                              DispatcherFactoryIF factory)
    {
        this.errorResponse = errorResponse;
        this.sftpFilename = sftpFilename;
        this.factory = factory;
    }

    /**
     * Opens the file, or opens it again, and reads all of its records. The
     * reader is rewound afterwards, so the raw records can be read from the
     * start.
     * @throws SubmissionException
     *                         if the file cannot be opened, decrypted or
     *                         converted.
     */
    @Override
    public void open()
    throws SubmissionException
    {
        close();
        header = null;
        batchTotals = null;
        totals = null;
        trailer = null;
        orders.clear();
        current = -1;

        info("Opening response file " + fileName);

        try
          {
            reader = factory.makeFileReader(file, password, FileName.getName(fileName));
          }
        catch (DispatcherException ex)
          {
            // The factory only wraps the FilerException of the reader, whose error code the
            // SubmissionException takes over.
            engineLogger.error(ex.getMessage(), ex);
            throw new SubmissionException(ex.getCause());
          }

        responseType = reader.getFileHeader().getFileType();

        try
          {
            SpecialTemplateNames names = getConfigurator().getSpecialTemplateNames();

            while (reader.hasNextRecord())
              {
                String record = new String(reader.getNextRecord());
                addRecord(converter.convertResponse(record, false).getResponseData(), names);
              }

            reader.resetReader();
          }
        catch (FilerException ex)
          {
            close();
            engineLogger.error(ex.getMessage(), ex);
            throw new SubmissionException(ex);
          }
        catch (ConverterException ex)
          {
            close();
            String msg = ex.getMessage();
            engineLogger.error(msg, ex);
            throw new SubmissionException(SubmissionDescriptorIF.Error.CONVERSION_ERROR, msg, ex);
          }
        catch (DispatcherException ex)
          {
            close();
            String msg = ex.getMessage();
            engineLogger.error(msg, ex);
            throw new SubmissionException(SubmissionDescriptorIF.Error.INITIALIZATION_ERROR, msg, ex);
          }
    }

    /**
     * Files the record under the special template name of its format, or as an
     * order.
     */
    private void addRecord(ResponseIF record, SpecialTemplateNames names)
    {
        String name = getTemplateName(record);

        if (name.equals(names.getHeader()))
          {
            header = record;
          }
        else if (name.equals(names.getBatchTotals()))
          {
            batchTotals = record;
          }
        else if (name.equals(names.getTotals()))
          {
            totals = record;
          }
        else if (name.equals(names.getTrailer()))
          {
            trailer = record;
          }
        else
          {
            orders.add(record);
          }
    }

    /**
     * The converter names the element of each record after the record's format.
     */
    private String getTemplateName(ResponseIF record)
    {
        List<DataElement> elements = factory.responseToImpl(record).getDataElements();

        if (elements.isEmpty())
          {
            return "";
          }

        return elements.get(0).getName();
    }

    /**
     * Closes the file. The records read stay available.
     */
    @Override
    public void close()
    {
        if (reader != null)
          {
            reader.close();
          }
    }

    /**
     * Gets the absolute name of the file; null for an error descriptor.
     * @return java.lang.String the file name.
     */
    @Override
    public String getFileName()
    {
        return fileName;
    }

    /**
     * Gets the name of the submission: the FileName field of the header
     * without its extension, or else the name of the file.
     * @return java.lang.String the submission name.
     */
    @Override
    public String getName()
    {
        if (header != null && header.hasField("FileName"))
          {
            try
              {
                return FileName.getName(header.getField("FileName").trim());
              }
            catch (ResponseException ex)
              {
              }
          }

        if (fileName == null)
          {
            return null;
          }

        return FileName.getName(fileName);
    }

    @Override
    public ResponseIF getHeader()
    {
        return header;
    }

    @Override
    public ResponseIF getTrailer()
    {
        return trailer;
    }

    @Override
    public ResponseIF getTotals()
    {
        return totals;
    }

    @Override
    public ResponseIF getBatchTotals()
    {
        return batchTotals;
    }

    @Override
    public ConfigurationData getConfig()
    {
        return config;
    }

    @Override
    public int getOrderCount()
    {
        return orders.size();
    }

    @Override
    public boolean hasNextOrder()
    {
        return hasNext();
    }

    @Override
    public boolean hasNext()
    {
        return current + 1 < orders.size();
    }

    @Override
    public boolean hasPreviousOrder()
    {
        return current > 0;
    }

    /**
     * Rewinds both the raw records and the orders to the start of the file.
     * @throws SubmissionException
     *                         if the file position cannot be set.
     */
    @Override
    public void resetReader()
    throws SubmissionException
    {
        current = -1;

        try
          {
            reader.resetReader();
          }
        catch (FilerException ex)
          {
            throw new SubmissionException(ex);
          }
    }

    /**
     * Gets the next order; the same as getNextOrder.
     */
    @Override
    public ResponseIF getNext()
    throws SubmissionException
    {
        return getNextOrder();
    }

    @Override
    public ResponseIF getNextOrder()
    throws SubmissionException
    {
        if (!hasNext())
          {
            throw noMoreOrders();
          }

        current++;
        return orders.get(current);
    }

    /**
     * Makes the last order the current order.
     * @return the last order, or null if the file has no order.
     */
    @Override
    public ResponseIF getLastOrder()
    {
        if (orders.isEmpty())
          {
            return null;
          }

        current = orders.size() - 1;
        return orders.get(current);
    }

    @Override
    public ResponseIF getPreviousOrder()
    throws SubmissionException
    {
        if (!hasPreviousOrder())
          {
            throw noMoreOrders();
          }

        current--;
        return orders.get(current);
    }

    private SubmissionException noMoreOrders()
    {
        String msg = "There are no more orders in the file.";
        error(msg);
        return new SubmissionException(SubmissionDescriptorIF.Error.NO_MORE_ORDERS, msg);
    }

    /**
     * Gets the next order as a request of the order's template.
     */
    @Override
    public RequestIF getNextRequest()
    throws SubmissionException
    {
        ResponseIF order = getNext();

        try
          {
            return factory.makeRequest(order, config, getTemplateName(order));
          }
        catch (RequestException ex)
          {
            String msg = ex.getMessage();
            engineLogger.error(msg, ex);
            throw new SubmissionException(SubmissionDescriptorIF.Error.REQUEST_ERROR, msg, ex);
          }
    }

    @Override
    public boolean hasNextRecord()
    {
        return reader.hasNextRecord();
    }

    /**
     * Gets the next record of the file in clear.
     * @return java.lang.String the record, or null after the last one.
     * @throws SubmissionException
     *                         if the record cannot be read or decrypted.
     */
    @Override
    public String getNextRecord()
    throws SubmissionException
    {
        try
          {
            byte[] record = reader.getNextRecord();

            if (record == null)
              {
                return null;
              }

            return new String(record);
          }
        catch (FilerException ex)
          {
            throw new SubmissionException(ex);
          }
    }

    /**
     * Gets the next record of the file, converted.
     * @return the record, or null after the last one.
     * @throws SubmissionException
     *                         if the record cannot be read or converted.
     */
    @Override
    public ResponseIF getNextParsedRecord()
    throws SubmissionException
    {
        String record = getNextRecord();

        if (record == null)
          {
            return null;
          }

        try
          {
            return converter.convertResponse(record, false).getResponseData();
          }
        catch (ConverterException ex)
          {
            String msg = ex.getMessage();
            engineLogger.error(msg, ex);
            throw new SubmissionException(SubmissionDescriptorIF.Error.CONVERSION_ERROR, msg, ex);
          }
    }

    /**
     * Gets the response made from an SFTP error file; null for a file.
     */
    @Override
    public ResponseIF getErrorResponse()
    {
        return errorResponse;
    }

    /**
     * Gets the file type from the file header, e.g. "Batch" or "Response".
     */
    @Override
    public String getResponseType()
    {
        return responseType;
    }

    @Override
    public String getSFTPFilename()
    {
        return sftpFilename;
    }

    public void setSFTPFilename(String sftpFilename)
    {
        this.sftpFilename = sftpFilename;
    }

    /**
     * Gets the reader of the file, which stays open for appending.
     */
    public FileReaderIF getFileReader()
    {
        return reader;
    }
  }
