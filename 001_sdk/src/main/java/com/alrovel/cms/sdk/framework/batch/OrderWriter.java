package com.alrovel.cms.sdk.framework.batch;

import com.alrovel.cms.sdk.converter.BatchConverterIF;
import com.alrovel.cms.sdk.converter.ConverterArgs;
import com.alrovel.cms.sdk.filer.FileWriterIF;
import com.alrovel.cms.sdk.filer.FilerException;
import com.alrovel.cms.sdk.filer.OrderSeparator;
import com.alrovel.cms.sdk.framework.core.RequestImplIF;
import com.alrovel.cms.sdk.framework.exceptions.SubmissionException;
import com.alrovel.cms.sdk.framework.factory.DispatcherFactoryIF;
import com.alrovel.cms.sdk.framework.interfaces.SubmissionDescriptorIF;

import org.apache.logging.log4j.Logger;

/**
 * Takes a single payload, converts it and writes it to the destination
 * Batch file.  The payload is formatted into fixed length records,
 * followed by an order separator carrying the updated totals.
 */
public class OrderWriter implements OrderWriterIF {

	private FileWriterIF writer                          = null;
	private BatchConverterIF converter                   = null;
	private Logger logger                                = null;
	private Logger detailLogger                          = null;
    private DispatcherFactoryIF factory                  = null;
	/**
	 * 121 holds only until the constructor replaces it with the converter's record length.
	 */
	private int recordSize                               = 121;

	/**
	 * Constructor.
	 */
	public OrderWriter(FileWriterIF writer,
		                BatchConverterIF converter,
		                String password,
		                Logger engineLogger,
		                Logger detailLogger,
                        DispatcherFactoryIF factory) {
        this.factory = factory;
		this.writer = writer;
		this.converter = converter;
		this.logger = engineLogger;
		this.detailLogger = detailLogger;
		this.recordSize = converter.getBatchRecordLength();
	}

	/**
	 * Takes a single payload, converts it and writes it to the batch file.
	 *
	 * @param Request The request to add.
	 * @param long The position to write at.  If set to -1, it will
	 *			   write to the end.  Any other value, will seek to it.
	 *			   After it writes a record, it will seek back to the
	 *			   previous position.
	 * @param boolean When set, the totals are not updated and the
	 *                separator is written with the current order count.
	 * @param boolean Whether the EOF should be written for the file.
	 * @param Amounts The current set of amounts in the batch.
	 * @return Amounts The amounts from the addition of this request.
	 */
	@Override
	public Amounts addOrder(RequestImplIF request,
		                     long position,
		                     boolean skipTotals,
		                     boolean writeEOF,
                             Amounts totalAmounts)
		throws SubmissionException {

		// Work on a copy so the caller's totals stay unchanged if conversion or writing throws.
		Amounts amounts = new Amounts(totalAmounts);
		String payload = null;
		ConverterArgs args = null;
		try {
			args = converter.convertRequest(request);
			payload = args.getRequest();
            if (detailLogger.isDebugEnabled()) {
                String maskedPayload = args.getMaskedRequest();
                detailLogger.debug("["+maskedPayload+"]");
                detailLogger.debug(request.dumpMaskedFieldValues());
            }
		} catch (Exception ce) {
            throw makeException(SubmissionDescriptorIF.Error.CONVERSION_ERROR,
                                "The request could not be converted, error=" + ce.getMessage(),
                                ce);		
		}

		// Sums change only when appending with totals enabled. Writes at a given position leave
		// the sums alone, though records are still counted.
		if (position==-1L && !skipTotals) {
			updateTotals(amounts,
				         request.getType(),
				         totalAmounts.orders,
				         args); 
		}

		String[] records = splitOrderPayload(payload);
		int ordersWritten = 0;
		// A failed seek is ignored, and the writes go wherever the writer already points.
		try { writer.seekToEnd(); }
		catch (FilerException fe) {}
		for (int i=0; i<records.length; i++) {
			// Only records the writer reports as written count toward the size and the record
			// total.
			if (writeRecord(records[i], position, writeEOF)) {
				ordersWritten++;
				amounts.records++;
			}
		}

		// Write the order separator with the updated totals.
		try {
			OrderSeparator sep = new OrderSeparator();
			// "Sp" keeps the current order count. Otherwise the count includes this order: 4
			// orders give 5 here. amounts.orders itself is never raised, so the caller must
			// advance it.
			if (skipTotals) {
				sep.setType("Sp");
				sep.setOrderCount(amounts.orders);
			} else {
				sep.setOrderCount(amounts.orders + 1);
			}
			sep.setSize(ordersWritten);
			sep.setRecordCount(amounts.records);
			sep.setTotalRefunds(amounts.refunds);
			sep.setTotalSales(amounts.sales);
			sep.setTotals(amounts.totals);
			writer.writeRecord(sep.toString().getBytes(), false);
		} catch (FilerException fe) {
			throw new SubmissionException(fe, "Failed to update the header.");
		}

		return amounts;
	}

	/**
	 * After a positioned write, the writer returns to its prior position so later appends continue
	 * from there.
	 */
	private boolean writeRecord(String payload, long position, boolean writeEOF)
		throws SubmissionException {
		try {
			long original = 0;
			boolean recordWritten = false;
			if (position != -1L) {
				original = writer.getPosition();
				writer.seek(position);
			}
			recordWritten = writer.writeRecord(payload.getBytes());
			if ((position != -1L)
                && (original != position)) {
                writer.seek(original);
            }
            return recordWritten;
		} catch (FilerException fe) {
			throw new SubmissionException(fe);
		}
	}

	/**
	 * Every order's amount is added to the total. Refunds and sales are also added to their own
	 * sums, and other types change only the total.
	 */
	private void updateTotals(Amounts amounts,
		                       String requestType,
		                       long originalOrders,
		                       ConverterArgs args)
		throws SubmissionException {
		amounts.totals += args.getLongData();

		if (args.getOrderType() == ConverterArgs.AmtType.Refund) {
			amounts.refunds += args.getLongData();
		} else if (args.getOrderType() == ConverterArgs.AmtType.Sales) {
			amounts.sales += args.getLongData();
		}

		StringBuffer buffer = new StringBuffer("Added a new Request named \"");
		buffer.append(requestType);
		buffer.append("\" to the submission file.\n");
		buffer.append("Current Totals:\r");
		buffer.append("    Total Orders: ");
		// The logged order count includes this order.
		buffer.append(originalOrders + 1);
		buffer.append("\r    Total Records: ");
		buffer.append(amounts.records);
		buffer.append("\r    Total Amount: ");
		buffer.append(amounts.totals);
		buffer.append("\r    Total Sales Amount: ");
		buffer.append(amounts.sales);
		buffer.append("\r    Total Refund Amount: ");
		buffer.append(amounts.refunds);
		logger.debug(buffer.toString());
	}


	/*
	 * This function takes a string of records and splits it into
	 * an array of strings.
	 */
	private String[] splitOrderPayload(String order)
		throws SubmissionException {
		// Integer division drops a short tail. With 250 characters and a 121-character record
		// there are 2 records, and the last 8 characters are not returned.
		int recordCount = order.length()/recordSize;
		String[] records = new String[recordCount];
		for (int i=0; i<recordCount; i++) {
			if (order.length() < recordSize) {
				String message = "A record in the payload is of an incorrect length.";
                throw makeException(SubmissionDescriptorIF.Error.INVALID_RECORD_LENGTH,
                		            message,
				                    false);
			}
			records[i] = order.substring(0,recordSize);
			if (recordSize+1 < order.length()) {
				order = order.substring(recordSize);
			}
		}
		return records;
	}

	/**
	 * The flag chooses debug or error logging for the message.
	 */
	private SubmissionException makeException(SubmissionDescriptorIF.Error error,
			                                   String message,
			                                   boolean isDebug) {
	    if (isDebug) {
	        logger.debug(message);
	    } else {
            logger.error(message);
    	}
		return new SubmissionException(error, message);
	}

    /**
     * Handle exceptions with a cause.  This functions logs the exceptions
     * and creates a new SubmissionException with the new type and message.
     *
     * @param Error The new error code to throw in the exception.
     * @param String The new error message to throw in the exception.
     * @param Throwable The original exception that this exception is based upon.
     * @return SubmissionException The new exception to throw.
     */
    private SubmissionException makeException(SubmissionDescriptorIF.Error error,
    		                                   String message,
    		                                   Throwable cause) {
		logger.error(message, cause);
		return new SubmissionException(error, message, cause);
	}
};
