/*
 * Declares the contract for building a submission. RequestIF records are passed to createBatch and
 * add; closeBatch, clear, cancel and the totals throw SubmissionException, while close, the order
 * count and the batch-state checks throw none. Counts and amount totals come back as long values.
 * Failures are named by the nested Error constants, each numbered in declaration order, and the
 * interface fixes no order among its calls.
 */
package com.alrovel.cms.sdk.framework.interfaces;

import com.alrovel.cms.sdk.configurator.ConfigurationData;
import com.alrovel.cms.sdk.framework.exceptions.SubmissionException;

public interface SubmissionDescriptorIF 
    {


    public String getFileName();

    public String getName();

    /**
     * Provider method to get the SFTP Filename
     */
    public String getSFTPFileName();

    /**
     * Gets the password.
     *
     * @return the password
     */
    public String getPassword();

    /**
     * Reports an outcome both as a boolean result and by throwing SubmissionException, so callers
     * need to handle a false return as well as the exception.
     */
    public boolean createBatch(RequestIF req) throws SubmissionException;

    public void add(RequestIF req) throws SubmissionException;

    public void closeBatch() throws SubmissionException;

    public void clear() throws SubmissionException;

    public void cancel() throws SubmissionException;

    public void close();

    /**
     * This count and the three batch-state checks declare no exception, so they can be queried
     * without catching SubmissionException.
     */
    public long getOrderCount();

    public boolean isBatchOpen();

    public boolean isBatchClosed();

    public boolean isBatchCreated();

    public long getTotalRecords() throws SubmissionException;

    public long getTotalAmounts() throws SubmissionException;

    public long getTotalSalesAmounts() throws SubmissionException;

    public long getTotalRefundAmounts() throws SubmissionException;

    public ConfigurationData getConfig();

    //
    // Error class - for holding error codes as well as messages
    //
    public class Error 
        {

        private final String name;
        /**
         * Counter for this class alone, taking values in text order: NO_ERROR is 0,
         * INITIALIZATION_ERROR 2 and FILE_NOT_FOUND 18, so inserting a constant mid-list shifts
         * every later ordinal.
         */
        private static int nextOrdinal = 0;
        private final int ordinal = nextOrdinal++;
        private Error(String name) {this.name = name; }
        public String toString() { return name; }
        /**
         * Orders by ordinal difference, which stays within 0 to 30 in magnitude; an argument that
         * is not this Error throws ClassCastException.
         */
        public int compareTo(Object o)   { return ordinal - ((Error) o).ordinal; }
        /**
         * Equality rests on the ordinal alone; INITIALIZATION_ERROR here has ordinal 2 while the
         * one in ResponseDescriptorIF has 0, and as different classes they are never equal.
         */
        public boolean equals(Object o)  { return o instanceof Error && this.compareTo(o) == 0; }
        public int hashCode() { return ordinal; }
        public int getOrdinal() { return ordinal; }


        public final static Error NO_ERROR = new Error("NoError");
        public final static Error NOT_SUPPORTED = new Error("NotSupported");
        public final static Error INITIALIZATION_ERROR = new Error("InitializationError");
        public final static Error BATCH_NOT_OPEN = new Error("BatchNotOpen");
        /**
         * Batch Not Closed error.
         */
        public final static Error BATCH_NOT_CLOSED = new Error("BatchNotClosed");
        public final static Error REQUEST_ERROR = new Error("RequestError");
        public final static Error CONVERSION_ERROR = new Error("ConversionError");
        public final static Error INVALID_HEADER = new Error ("InvalidHeader");
        public final static Error CREATE_RESPONSE_ERROR = new Error("CreateResponseError");
        public final static Error INVALID_FILE_NAME = new Error ("InvalidFileName");
        public final static Error INVALID_RECORD_LENGTH = new Error("InvalidRecordLength");
        public final static Error INVALID_AMOUNT = new Error("InvalidAmount");
        public final static Error INVALID_REQUEST = new Error("InvalidRequest");
        public final static Error INVALID_FILE_TYPE = new Error("InvalidFileType");
        public final static Error UNKNOWN_ERROR = new Error("UnknownError");
        public final static Error NO_MORE_ORDERS = new Error("NoMoreOrders");
        public final static Error INCOMPLETE_RESPONSE = new Error("IncompleteResponse");
        /**
         * toString gives FileCreationError, not a name matching FILE_CREATION_FAILURE, so text
         * built from toString differs from this constant's name.
         */
        public final static Error FILE_CREATION_FAILURE = new Error("FileCreationError");
        public final static Error FILE_NOT_FOUND = new Error("FileNotFound");
        public final static Error FILE_EXISTS = new Error("FileExists");
        public final static Error FILE_WRITE_ERROR = new Error("FileWriteError");
        public final static Error FILE_READ_ERROR = new Error("FileReadError");
        public final static Error ENCRYPTION_ERROR = new Error("EncryptionError");
        public final static Error DECRYPTION_ERROR = new Error("DecryptionError");
        public final static Error FILE_ALREADY_OPEN = new Error("FileAlreadyOpen");
        public final static Error FILE_WRITE_INCOMPLETE = new Error("FileWriteIncomplete");
        public final static Error INVALID_FILE_POSITION = new Error("InvalidFilePosition");
        public final static Error INVALID_ORDER_SEPARATOR = new Error("InvalidOrderSeparator");
        public final static Error INVALID_RESPONSE_TYPE = new Error("InvalidResponseType");
        public final static Error RULE_ENGINE_INIT_FAILED = new Error ("RuleEngineInitFailed");
        /**
         * Last constant, ordinal 30; new ones added below it keep every existing ordinal.
         */
        public final static Error FILE_NOT_OPEN = new Error("FileNotOpen");
    }

}
