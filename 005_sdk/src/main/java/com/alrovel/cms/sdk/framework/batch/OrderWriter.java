/*
 * Writes one converted order to a batch submission file and returns updated running totals. The
 * converter turns the request into a payload, which is cut into records of the converter's batch
 * record length and written one by one. They go either at the end of the file or at a given
 * position, after which the writer returns to where it was. Appended orders add their amount to
 * the totals unless totals are skipped, and an order separator with counts and amounts is written
 * after the records.
 */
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

public class OrderWriter implements OrderWriterIF {

    private FileWriterIF writer = null;
    private BatchConverterIF converter = null;
    private Logger logger = null;
    private Logger detailLogger = null;
    private DispatcherFactoryIF factory = null;
    /**
     * Replaced in the constructor by the converter's batch record length, which drives
     * splitOrderPayload.
     */
    private int recordSize = 121;

    public OrderWriter(FileWriterIF writer, BatchConverterIF converter, String password,
                Logger engineLogger, Logger detailLogger, DispatcherFactoryIF factory) {
        this.factory = factory;
        this.writer = writer;
        this.converter = converter;
        logger = engineLogger;
        this.detailLogger = detailLogger;
        recordSize = converter.getBatchRecordLength();
    }

    @Override
    public Amounts addOrder(RequestImplIF request, long position,
                            boolean skipTotals, boolean writeEOF,
                            Amounts totalAmounts) throws SubmissionException {
        // A new Amounts built from the caller's totals receives every update below and is
        // returned; totalAmounts itself is not updated.
        Amounts amounts = new Amounts(totalAmounts);
        String payload = null;
        ConverterArgs args = null;

        try {
            args = converter.convertRequest(request);
            payload = args.getRequest();

            // The masked payload and field dump are built only when the detail logger has debug
            // output on.
            if (detailLogger.isDebugEnabled()) {
                String maskedPayload = args.getMaskedRequest();
                detailLogger.debug("[" + maskedPayload + "]");
                detailLogger.debug(request.dumpMaskedFieldValues());
            }
        } catch (Exception ce) {
            // Any exception from conversion becomes a CONVERSION_ERROR, logged at error level with
            // its cause.
            throw makeException(SubmissionDescriptorIF.Error.CONVERSION_ERROR,
                    "The request could not be converted, error=" +
                            ce.getMessage(), ce);
        }

        // A position of -1 means append; only appended orders count toward the totals, and
        // skipTotals suppresses even those.
        if (position == -1 && !skipTotals) {
            updateTotals(amounts, request.getType(), totalAmounts.orders, args);
        }

        String[] records = splitOrderPayload(payload);
        int ordersWritten = 0;

        try {
            writer.seekToEnd();
        } catch (FilerException ex) {
        }

        // Only records the writer reports as written raise the record count and the separator
        // size.
        for (int i = 0; i < records.length; i++) {
            if (writeRecord(records[i], position, writeEOF)) {
                ordersWritten++;
                amounts.records++;
            }
        }

        try {
            OrderSeparator sep = new OrderSeparator();

            // Skipped totals mark the separator "Sp" and keep the order count; otherwise the count
            // includes this order, e.g. 4 prior orders give 5.
            if (skipTotals) {
                sep.setType("Sp");
                sep.setOrderCount(amounts.orders);
            } else {
                sep.setOrderCount(amounts.orders + 1);
            }

            // Size counts this call's written records, while record count is cumulative.
            sep.setSize(ordersWritten);
            sep.setRecordCount(amounts.records);
            sep.setTotalRefunds(amounts.refunds);
            sep.setTotalSales(amounts.sales);
            sep.setTotals(amounts.totals);

            writer.writeRecord(sep.toString().getBytes(), false);
        } catch (FilerException ex) {
            throw new SubmissionException(ex, "Failed to update the header.");
        }

        return amounts;
    }

    private boolean writeRecord(String payload, long position, boolean writeEOF)
            throws SubmissionException {
        try {
            boolean recordWritten = false;
            long original = 0;

            // With an explicit position the current position is saved, the record written there,
            // and the writer moved back unless it already stood there.
            if (position != -1) {
                original = writer.getPosition();
                writer.seek(position);
            }

            recordWritten = writer.writeRecord(payload.getBytes());

            if ((position != -1) && (original != position)) {
                writer.seek(original);
            }

            return recordWritten;
        } catch (FilerException fe) {
            throw new SubmissionException(fe);
        }
    }

    private void updateTotals(Amounts amounts, String requestType,
                              long originalOrders, ConverterArgs args)
            throws SubmissionException {
        // Every order adds to the overall total; refunds and sales also add to their own sums,
        // e.g. a refund of 500 raises totals and refunds by 500.
        amounts.totals += args.getLongData();

        if (args.getOrderType() == ConverterArgs.AmtType.Refund) {
            amounts.refunds += args.getLongData();
        } else if (args.getOrderType() == ConverterArgs.AmtType.Sales) {
            amounts.sales += args.getLongData();
        }

        StringBuffer buffer =
                new StringBuffer("Added a new Request named \"");
        buffer.append(requestType);
        buffer.append("\" to the submission file.\n")
                .append("Current Totals:\r")
                .append("    Total Orders: ")
                .append(originalOrders + 1)
                .append("\r")
                .append("    Total Records: ")
                .append(amounts.records)
                .append("\r")
                .append("    Total Amount: ")
                .append(amounts.totals)
                .append("\r")
                .append("    Total Sales Amount: ")
                .append(amounts.sales)
                .append("\r")
                .append("    Total Refund Amount: ")
                .append(amounts.refunds);

        logger.debug(buffer.toString());
    }

    private String[] splitOrderPayload(String order) throws SubmissionException {
        // Integer division sets the count: with a record length of 121, a 242-character payload
        // gives 2 records, each the first 121 characters of what remains.
        int recordCount = (order.length() / recordSize);
        String[] records = new String[recordCount];

        for (int i = 0; i < recordCount; i++) {
            if (order.length() < recordSize) {
                throw makeException(SubmissionDescriptorIF.Error.INVALID_RECORD_LENGTH,
                        "A record in the payload is of an incorrect length.",
                        false);
            }

            records[i] = order.substring(0, recordSize);

            if (recordSize + 1 < order.length()) {
                order = order.substring(recordSize);
            }
        }

        return records;
    }

    /**
     * isDebug only picks the log level; both overloads return the exception for the caller to
     * throw.
     */
    private SubmissionException makeException(SubmissionDescriptorIF.Error error, String message, boolean isDebug) {
        if (isDebug) {
            logger.debug(message);
        } else {
            logger.error(message);
        }

        return new SubmissionException(error, message);
    }

    private SubmissionException makeException(SubmissionDescriptorIF.Error error, String message, Throwable cause) {
        logger.error(message, cause);

        return new SubmissionException(error, message, cause);
    }
}
