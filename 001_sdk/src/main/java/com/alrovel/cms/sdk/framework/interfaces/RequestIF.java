package com.alrovel.cms.sdk.framework.interfaces;

import com.alrovel.cms.sdk.configurator.ConfigurationData;
import com.alrovel.cms.sdk.framework.exceptions.RequestException;

import java.lang.reflect.Field;

/**
 * Provides the access methods needed to create/modify and interrogate
 * Requests
 */
public interface RequestIF 
    {


    // Access Methods

    //** get data from a repeat (multiples) field **
    public String getField(String fieldName, int index) throws RequestException;

    //** Returns the value of a field whose data is being masked (e.g. a credit card number)
    public String getMaskedField(String fieldName) throws RequestException;

    //** Returns the value of the specified field as an integer **
    public int getIntField(String fieldName) throws RequestException;

    //** Returns the value of the specified field as a long **
    public long getLongField(String fieldName) throws RequestException;

    public byte[] getBinaryField(String fieldname)throws RequestException;

    // Mutator methods

    public void setField(String fieldName, String value) throws RequestException;

    //** put data into a repeat (multiples) field **
    public void setField(String fieldName, int index, String value) throws RequestException;

    public void setField(String fieldName, byte[] value) throws RequestException;

    public void setField(String fieldName, int value) throws RequestException;

    public void setField(String fieldName, long value) throws RequestException;

    public String getType();

    public void setHost(String host);

    public void setPort(String port);

    public String getTransactionType();

    public ConfigurationData getConfig();

    public String dumpFieldValues();

    public String dumpAllFieldValues();

    public String dumpMaskedFieldValues();

    public String getXML() throws RequestException;

    public String getMaskedXML() throws RequestException;

    public void setControlField(String fieldName, String value);


    //
    // Error class - for holding error codes as well as messages
    //
    public class Error {
        /**
         * Only the constants below can exist, since the constructor is private; each one is both
         * the code and its display text.
         */
        private final String name;
        /**
         * Must stay above the constants: static initializers run in text order, so a constant
         * placed above this line would take an ordinal before the counter is reset to 0, and a
         * later constant would get the same ordinal.
         */
        private static int nextOrdinal = 0;
        /**
         * Ordinals follow declaration order, so NO_ERROR is 0 and FIELD_HIDDEN is 22; inserting or
         * reordering constants renumbers every constant after the change.
         */
        private final int ordinal = nextOrdinal++;
        private Error(String name) { this.name = name; }
        public String toString() { return name; }
        /**
         * Ordinals are small and non-negative, so the subtraction cannot overflow; the argument
         * must be an Error of this same class or the cast throws.
         */
        public int compareTo(Object o)   { return ordinal - ((Error) o).ordinal; }
        /**
         * Equality rests on the ordinal alone, which is unique per constant as long as the counter
         * rule above holds.
         */
        public boolean equals(Object o)  { return o instanceof Error && this.compareTo(o) == 0; }
        public int hashCode() { return ordinal; }
        public int getOrdinal() { return ordinal; }

        // Maps a CamelCase error name to the matching constant, e.g. "FieldNotFound" -> FIELD_NOT_FOUND
        public static Error getError(String name)
        {
            String err_name;

            StringBuffer buf = new StringBuffer();
            // name must not be null; an empty name gives an empty field name and so the fallback
            // below.
            for (int i = 0; i < name.length(); ++i)
            {
                if (Character.isLowerCase(name.charAt(i)))
                {
                    buf.append(Character.toUpperCase(name.charAt(i)));
                    // An underscore is added only after a lowercase letter followed by an
                    // uppercase one, so an already upper-case "FIELD_NOT_FOUND" passes through
                    // unchanged and still resolves.
                    if ((i + 1 < name.length()) && (Character.isUpperCase(name.charAt(i+1))))
                    {
                        buf.append("_");
                    }
                }
                else
                {
                    // Uppercase letters, digits and underscores are copied unchanged.
                    buf.append(name.charAt(i));
                }
            }

            err_name = buf.toString();
            try
            {
                Class<Error> theClass = Error.class;
                // getField sees only public fields, so only the constants below can match, never
                // the private name or counter fields. A constant's own display name matches
                // first, as "XMLLoadError" and "FormatDoesNotExist" convert to no constant name.
                for (Field constant : theClass.getFields())
                {
                    if (name.equals(constant.get(null).toString()))
                    {
                        return (Error)constant.get(null);
                    }
                }
                Field theField = theClass.getField(err_name);
                return (Error)theField.get(null);
            }
            catch (Exception e)
            {
                // Any name that maps to no constant yields INTERNAL_ERROR instead of an exception.
                return INTERNAL_ERROR;
            }
        }

        public final static Error NO_ERROR = new Error("NoError");
        public final static Error INITIALIZATION_ERROR = new Error("InitializationError");
        public final static Error TEMPLATE_NOT_FOUND = new Error("TemplateNotFound");
        public final static Error FIELD_NOT_FOUND = new Error("FieldNotFound");
        public final static Error FIELD_TOO_LONG = new Error("FieldTooLong");
        public final static Error FIELD_MISSING = new Error("FieldMissing");
        public final static Error TEMPLATE_NOT_LOADED = new Error("TemplateNotLoaded");
        public final static Error INVALID_FIELD = new Error("InvalidField");
        public final static Error FORMAT_ALREADY_EXISTS = new Error("FormatAlreadyExists");
        public final static Error INTERNAL_ERROR = new Error("InternalError");
        public final static Error XML_LOAD_ERROR = new Error ("XMLLoadError");
        public final static Error INVALID_OPERATION = new Error("InvalidOperation");
        public final static Error INVALID_TEMPLATE = new Error("InvalidTemplate");
        public final static Error FORMAT_DOES_NOT_EXISTS = new Error("FormatDoesNotExist");
        public final static Error FORMAT_VALIDATION_ERROR = new Error("FormatValidationError");
        public final static Error REMOVED_FROM_TEMPLATE = new Error("RemovedFromTemplate");
        public final static Error READ_ONLY_FIELD = new Error("ReadOnlyField");
        public final static Error NULL_FIELD_NAME = new Error("NullFieldName");
        public final static Error FIELD_NOT_NUMERIC = new Error("FieldNotNumeric");
        public final static Error INVALID_REQUEST_TYPE = new Error("InvalidRequestType");
        public final static Error MAX_FORMATS_EXCEEDED = new Error("MaxFormatsExceeded");
        public final static Error NULL_PASSWORD = new Error("NullPassword");
        public final static Error FIELD_HIDDEN = new Error("FieldHidden");

    }

}
