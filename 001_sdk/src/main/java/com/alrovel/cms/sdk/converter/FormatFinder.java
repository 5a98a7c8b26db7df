/*
 * Picks a format name and response type for response data by walking a rule tree read from an XML
 * node and its If, Mop, Contains and Default children. findFormat dispatches on the node name; an
 * If tests a substring at a position or the count of delimited fields, then tries its children in
 * document order, and the first child that matches has its format name and response type copied
 * into the parent. Before each child runs, the parent pushes its template and field delimiter down
 * to it. Results live in fields, so read getFormatName and getResponseType only after findFormat
 * returns true.
 */
package com.alrovel.cms.sdk.converter;

import com.alrovel.cms.sdk.common.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.w3c.dom.Node;

public class FormatFinder {
    private String type;
    /**
     * -1 means the attribute was absent; resolveIf uses position and fieldCount to choose its
     * test.
     */
    private int position = -1;
    private int length = -1;
    private String contains;
    private String value;
    private int fieldCount = -1;
    private String formatNameValue;
    private String responseTypeValue;

    //output fields
    private String fieldDelimiter = null;
    private String formatName = null;
    private String responseType = null;

    private List<FormatFinder> finders = new ArrayList<>();
    private ResponseTemplate template = null;

    public FormatFinder(Node node, String delim, ResponseTemplate newTemplate) {
        this.template = newTemplate;
        this.fieldDelimiter = delim;
        this.type = node.getNodeName();
        
        
        position = Utils.stringToInt(Utils.getAttributeValue("position", "-1", node), -1);
        length = Utils.stringToInt(Utils.getAttributeValue("length", "-1", node), -1);
        contains = Utils.getAttributeValue("contains", null, node);
        value = Utils.getAttributeValue("value", null, node);
        fieldCount = Utils.stringToInt(Utils.getAttributeValue("field_count", "-1", node), -1);
        formatNameValue = Utils.getAttributeValue("format", null, node);
        responseTypeValue = Utils.getAttributeValue("response_type", null, node);

        for (int i = 0; i < node.getChildNodes().getLength(); i++) {
            Node child = node.getChildNodes().item(i);
            // Only If, Mop, Contains and Default children become finders; text nodes and other
            // elements are skipped.
            if (isValidType(child)) {
                FormatFinder finder = new FormatFinder(child, this.fieldDelimiter, this.template);
                this.finders.add(finder);
            }
        }
    }

    private boolean isValidType(Node child) {
        switch (child.getNodeName()) {
            case "If":
            case "Mop":
            case "Contains":
            case "Default":
                return true;
            default:
                return false;
        }
    }

    public String getFieldDelimiter() {
        return this.fieldDelimiter;
    }

    public void setFieldDelimiter(String newDelimiter) {
        this.fieldDelimiter = newDelimiter;
    }

    public String getFormatName() {
        return this.formatName;
    }

    public String getResponseType() {
        return this.responseType;
    }

    public ResponseTemplate getTemplate() {
        return this.template;
    }

    public void setTemplate(ResponseTemplate newTemplate) {
        this.template = newTemplate;
    }

    /**
     * Any other node type is rejected as a template mismatch.
     */
    public boolean findFormat(String data, String methodOfPayment) throws ConverterException {
        boolean found = false;
        switch (this.type) {
            case "If":
                found = this.resolveIf(data, methodOfPayment);
                break;
            case "Contains":
                found = this.resolveContains(data);
                break;
            case "Mop":
                found = this.resolveMOP(data, methodOfPayment);
                break;
            case "Default":
                found = this.resolveDefault();
                break;
            default:
                String msg = String.format("Format finder failed. The type \"%s\" is invalid.", this.type);
                throw new ConverterException(ConverterError.TemplateLibraryMismatch, msg);
        }

        return found;
    }

    /**
     * A position test takes precedence when both position and field_count are set; an If with
     * neither is a template error.
     */
    private boolean resolveIf(String data, String methodOfPayment) throws ConverterException {
        boolean found = false;

        if (this.position > -1) {
            found = this.resolvePositionIf(data, methodOfPayment);
        } else if (this.fieldCount > -1) {
            found = this.resolveFieldCount(data, methodOfPayment);
        } else {
            String msg = "Format finder failed. An invalid If statement was found.";
            throw new ConverterException(ConverterError.TemplateLibraryMismatch, msg);
        }

        return found;
    }

    /**
     * Counts pieces split on the delimiter taken literally: with "|" the data "A|B|C" counts 3,
     * data with no delimiter counts 0 rather than 1, and because String.split drops trailing empty
     * pieces "A|B|" counts 2. A mismatch fails without trying children.
     */
    private boolean resolveFieldCount(String data, String methodOfPayment) throws ConverterException {
        // Called for its side effect: it may store a delimiter detected from the template.
        this.findDelimiter(data);
        if (this.fieldDelimiter == null) {
            String msg = "If statement failed: The field delimiter was not specified.";
            throw new ConverterException(ConverterError.BadDataError, msg);
        }

        int count = 0;
        if (data.contains(this.fieldDelimiter)) {
            count = data.split(Pattern.quote(fieldDelimiter)).length;
        }

        if (this.fieldCount != count) {
            return false;
        }

        return this.processChildFinders(data, methodOfPayment);
    }

    /**
     * Tries each character of the template's DFR delimiter string in order and keeps the first one
     * that occurs in data; a delimiter already known is never replaced, and without a template
     * nothing is detected.
     */
    private String findDelimiter(String data) {
        if (this.fieldDelimiter != null || this.template == null) {
            return this.fieldDelimiter;
        }

        for (int i = 0; i < this.template.getDFRDelimiter().length(); i++) {
            if (data.contains(this.template.getDFRDelimiter().substring(i, i + 1))) {
                this.fieldDelimiter = this.template.getDFRDelimiter().substring(i, i + 1);
                break;
            }
        }

        return this.fieldDelimiter;
    }

    private boolean processChildFinders(String data, String methodOfPayment) throws ConverterException {
        for (FormatFinder finder : this.finders) {
            // Overwrites the child's template and delimiter so a delimiter detected here is used
            // throughout the subtree.
            finder.template = this.template;
            finder.fieldDelimiter = this.fieldDelimiter;
            if (finder.findFormat(data, methodOfPayment)) {
                this.formatName = finder.getFormatName();
                this.responseType = finder.getResponseType();
                return true;
            }
        }

        return false;
    }

    /**
     * Matches only when the whole data equals the value attribute; no substring test is made.
     */
    private boolean resolveContains(String data) {
        if (data.equals(this.value)) {
            this.formatName = this.formatNameValue;
            this.responseType = this.responseTypeValue;
            return true;
        }

        return false;
    }

    /**
     * Always matches, so a Default child placed before its siblings keeps them from ever being
     * tried.
     */
    private boolean resolveDefault() {
        this.formatName = this.formatNameValue;
        this.responseType = this.responseTypeValue;
        return true;
    }

    private boolean resolvePositionIf(String data, String methodOfPayment) throws ConverterException {
        boolean found = false;

        // Also rejects a slice ending exactly at the end of data: with 10 characters, position 5
        // and length 5 give 10 >= 10 and throw.
        if ((this.position + this.length) >= data.length()) {
            String msg = String.format("Not enough data to process a position-based If statement. Data Length=%d, Position=%d, Length=%d", data.length(), this.position, this.length);
            throw new ConverterException(ConverterError.BadDataError, msg);
        }

        String val = Utils.substring(data, this.position, this.length);
        // With contains set, a match plus a format attribute ends here, a match without one hands
        // the whole data to the children, and a mismatch fails. Without contains, children see
        // only the extracted slice.
        if (this.contains != null) {
            if (this.contains.equals(val) && this.formatNameValue != null) {
                this.formatName = this.formatNameValue;
                this.responseType = this.responseTypeValue;
                return true;
            } else if (!this.contains.equals(val)) {
                return false;
            } else {
                val = data;
            }
        }

        found = this.processChildFinders(val, methodOfPayment);
        return found;
    }

    /**
     * A supplied method of payment equal to value matches at once; otherwise the MOP is read from
     * the data itself using the template's order format and its MOP field.
     */
    private boolean resolveMOP(String data, String methodOfPayment) throws ConverterException {
        String mop = null;

        if (methodOfPayment != null && methodOfPayment.equals(this.value)) {
            this.formatName = this.formatNameValue;
            this.responseType = this.responseTypeValue;
            return true;
        }

        //the order is needed to find the MOP format and field. It's needed for the MOP finders
        ConverterTemplate.Order order = this.template.getOrder();

        //get the format object for the order format.
        Format format = this.template.getFormat(order.getFormatName());
        if (format == null) {
            String msg = "Format Finder failed. The Order's Format could not be found";
            throw new ConverterException(ConverterError.BadDataError, msg);
        }

        //use the field name to get the method of payment field
        Field mopField = format.getField(order.getMopFieldName());
        if (mopField == null) {
            String msg = "Format Finder failed. The Method of Payment Field could not be found";
            throw new ConverterException(ConverterError.BadDataError, msg);
        }

        //iterate through the group of order responses and find the method of payment amoung them.
        int increment = this.template.getDefaultFormatLength() + 1;
        for (int pos = increment; pos < data.length(); pos += increment) {
            String chkFormat = Utils.substring(data, pos, order.getFormatName().length());
            if (chkFormat.equals(order.getFormatName())) {
                //get the MOP from the latest order record
                mop = Utils.substring(data, pos + mopField.getPosition() - 1, mopField.getLength());
                break;
            }
        }

        // No order record found, or a different MOP, means no match.
        if (mop == null || !mop.equals(this.value)) {
            return false;
        }

        this.formatName = this.formatNameValue;
        this.responseType = this.responseTypeValue;
        return true;
    }

}
