/*
 * Declares the contract for reading a response submission. Its getters return records as
 * ResponseIF, raw records as String, or a RequestIF, and most throw SubmissionException; the
 * has-checks, close and the plain getters throw none. Failures are named by the nested Error
 * constants, each numbered in declaration order, and the interface fixes no order among open, the
 * reads and close.
 */
package com.alrovel.cms.sdk.framework.interfaces;

import com.alrovel.cms.sdk.configurator.ConfigurationData;
import com.alrovel.cms.sdk.framework.exceptions.SubmissionException;

public interface ResponseDescriptorIF 
    {

    public String getFileName();

    public String getName();

    //** gets the response header ************
    public ResponseIF getHeader() throws SubmissionException;

    //** gets the response trailer ************
    public ResponseIF getTrailer() throws SubmissionException;

    //** gets the submission totals ************
    public ResponseIF getTotals() throws SubmissionException;

    //** gets the batch totals ************
    public ResponseIF getBatchTotals() throws SubmissionException;

    public ConfigurationData getConfig();

    /**
     * Returns an int, while the submission side reports its order count as a long.
     */
    public int getOrderCount() throws SubmissionException;

    public boolean hasNextOrder () throws SubmissionException;

    public void resetReader() throws SubmissionException;

    public ResponseIF getNext() throws SubmissionException;

    //** Makes the next order in the submission the current order and returns it ************
    public ResponseIF getNextOrder() throws SubmissionException;

    //** Returns the last order in the submission ************
    public ResponseIF getLastOrder() throws SubmissionException;

    //** Returns the previous order in the submission ************
    public ResponseIF getPreviousOrder() throws SubmissionException;

    public RequestIF getNextRequest() throws SubmissionException;

    /**
     * The three has-checks declare no checked exception, so a read loop can test for more data
     * without catching SubmissionException, unlike the get methods.
     */
    public boolean hasNext();

    public boolean hasNextRecord();

    public boolean hasPreviousOrder();

    public String getNextRecord() throws SubmissionException;

    public ResponseIF getNextParsedRecord() throws SubmissionException;

    public ResponseIF getErrorResponse();

    public String getResponseType();

    public String getSFTPFilename();

    /**
     * close declares no exception while open throws SubmissionException, so of the two only a
     * failure to open reaches callers as a checked exception.
     */
    public void close();

    public void open() throws SubmissionException;


    //
    // Error class - for holding error codes as well as messages
    //
    public class Error {

        private final String name;
        /**
         * Counter for this class alone; static fields initialise in text order and each constant
         * takes the next value, so INITIALIZATION_ERROR is 0 and BATCH_NOT_OPEN 1.
         */
        private static int nextOrdinal = 0;
        private final int ordinal = nextOrdinal++;
        private Error(String name) {this.name = name; }
        public String toString() { return name; }
        /**
         * Orders by ordinal difference; with ordinals from 0 to 15 the subtraction cannot
         * overflow. Any argument that is not this Error throws ClassCastException.
         */
        public int compareTo(Object o)   { return ordinal - ((Error) o).ordinal; }
        /**
         * Equality and hashCode both rest on the ordinal and so agree; an Error from another
         * interface is a different class, fails instanceof and is never equal, even with the same
         * name.
         */
        public boolean equals(Object o)  { return o instanceof Error && this.compareTo(o) == 0; }
        public int hashCode() { return ordinal; }
        public int getOrdinal() { return ordinal; }


        public final static Error INITIALIZATION_ERROR = new Error("InitializationError");
        public final static Error BATCH_NOT_OPEN = new Error("BatchNotOpen");
        public final static Error INCOMPLETE_RESPONSE = new Error("IncompleteResponse");
        public final static Error REQUEST_ERROR = new Error("RequestError");
        public final static Error CONVERSION_ERROR = new Error("ConversionError");
        public final static Error INVALID_HEADER = new Error ("InvalidHeader");
        public final static Error CREATE_RESPONSE_ERROR = new Error("CreateResponseError");
        public final static Error INVALID_FILE_NAME = new Error ("InvalidFileName");
        public final static Error INVALID_RECORD_LENGTH = new Error("InvalidRecordLength");
        public final static Error NO_MORE_ORDERS = new Error("NoMoreOrders");
        public final static Error READ_ONLY_ERROR = new Error("ReadOnlyError");
        public final static Error INVALID_AMOUNT = new Error("InvalidAmount");
        public final static Error METHOD_NOT_SUPPORTED = new Error("MethodNotSupported");
        public final static Error FILE_NOT_FOUND = new Error("FileNotFound");
        public final static Error FILE_READ_ERROR = new Error("FileReadError");
        /**
         * Last constant, ordinal 15; new ones added below it leave every existing ordinal
         * unchanged.
         */
        public final static Error DECRYPTION_ERROR = new Error("DecryptionError");
    }

}
