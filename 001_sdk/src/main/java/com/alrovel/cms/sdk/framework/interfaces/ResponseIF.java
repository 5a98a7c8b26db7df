package com.alrovel.cms.sdk.framework.interfaces;

import com.alrovel.cms.sdk.framework.exceptions.ResponseException;

import org.apache.http.Header;

public interface ResponseIF
{
    //** Returns the value of the specified field
    public String getField(String fieldName) throws ResponseException;

    public boolean hasField(String fieldName);

    public String[] getFieldArray(String fieldName) throws ResponseException;

    //** Returns the count of the specified field
    public int getCount(String fieldName) throws ResponseException ;

    //** get data from a repeat (multiples) field **
    public String getField(String fieldName, int index) throws ResponseException;

    //** Returns the value of the specified field as an integer
    public int getIntField(String fieldName) throws ResponseException;

    public boolean hasExtraFields();

    public int getNumExtraFields();
    
    //** Returns the value of a field whose data is being masked (e.g. a credit card number)
    public String getMaskedField(String field_name) throws ResponseException;



    //** Returns the value of the specified field as a long
    public long getLongField(String fieldName) throws ResponseException;

    public byte[] getRawData();

    //** Returns whether this response has a conversion error
    public boolean isConversionError();


    //** Returns a string containing all of the field ID's **
    public String dumpFieldIdentifiers();

    //** If conversion error then pass back the data from the client **
    public String getLeftoverData();

    //** The error description **
    public String getErrorDescription();

    //** Returns the host that this response originated from
    public String getHost();

    //** Returns the port that this response originated from
    public String getPort();

    public String getSDKVersion();

    public String[] getResponseFieldIDs();

    public String dumpFieldValues();

    public String dumpMaskedFieldValues();

    String getXML();

    public String getMaskedXML();

    /**
     * Header is the Apache HttpCore type, so callers of this interface depend on that library.
     */
    public Header[] getMIMEHeaders();

    /**
     * Error class - for holding error codes as well as messages
     */
    public class Error
    {
        private final String name;
        /**
         * Must stay declared above the constants, since static initializers run in text order and
         * a reset after a constant would duplicate ordinals.
         */
        private static int nextOrdinal = 0;
        /**
         * Ordinals follow declaration order, from NO_ERROR at 0 to FIELD_NOT_NUMERIC at 9;
         * appending keeps existing values, inserting shifts them.
         */
        private final int ordinal = nextOrdinal++;

        private Error(String name) {this.name = name; }

        public String toString() { return name; }

        /**
         * Ordinals are small and non-negative, so subtracting them cannot overflow.
         */
        public int compareTo(Object o)   { return ordinal - ((Error) o).ordinal; }

        /**
         * Equality compares ordinals only, so it means something only between constants of this
         * class.
         */
        public boolean equals(Object o)  { return o instanceof Error && this.compareTo(o) == 0; }
        public int hashCode() { return ordinal; }

        public int getOrdinal() { return ordinal; }

        /**
         * There is no name lookup in this class, so error text cannot be turned back into a
         * constant here.
         */
        public final static Error NO_ERROR = new Error("NoError");

        public final static Error INITIALIZATION_ERROR = new Error("InitializationError");

        public final static Error PARSER_CONFIGURATION_ERROR = new Error("ParserConfigurationError");

        public final static Error IO_ERROR = new Error("IOError");

        public final static Error SAX_ERROR = new Error("SAXError");

        public final static Error INVALID_FIELD = new Error("InvalidField");

        public final static Error INVALID_DATA_TYPE = new Error("InvalidDataType");

        public final static Error NULL_VALUE = new Error("NullValue");

        public final static Error FIELD_DOES_NOT_EXIST = new Error("FieldDoesNotExist");

        public final static Error FIELD_NOT_NUMERIC = new Error("FieldNotNumeric");


    }

}
