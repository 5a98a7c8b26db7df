package com.alrovel.cms.sdk.configurator;

import com.alrovel.cms.sdk.common.Utils;
import com.alrovel.cms.sdk.converter.Converter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Manage all field maks.
 */
public class FieldMasks {
    /**
     * The list of masked fields.
     */
    private Map<String, List<Mask>> masks;

    /**
     * Parse the mask definitions from configuration file and construct resulting
     * structures.
     * @param documentNode Node to parse mask definitions from
     */
    public FieldMasks( Element documentNode ) {
        // Keyed by TransactionType name; a later element with the same name replaces the earlier
        // list.
        masks = new HashMap<String, List<Mask>>();

        // Parse definitions
        NodeList maskNodes = documentNode.getElementsByTagName( "TransactionType" );
        // getElementsByTagName searches all descendants in document order.
        for( int i = 0; i < maskNodes.getLength(); i++ ) {
            Node node = maskNodes.item( i );
            String name = Utils.getAttributeValue( "name", (String) null, node );
            if( name != null ) {
                List<Mask> list = new ArrayList<Mask>();

                // Parse the includes
                NodeList includeNodes = ((Element)node).getElementsByTagName( "Include" );
                for( int j = 0; j < includeNodes.getLength(); ++j ) {
                    Node n = includeNodes.item( j );
                    // Pull TrType
                    String include = Utils.getAttributeValue( "name", (String) null, n );
                    // Includes resolve only against types parsed earlier in document order. An
                    // included type that appears later, an unknown name, or a missing name
                    // attribute adds nothing.
                    if( this.masks.containsKey( include ) ) {
                        // The included Mask objects are shared, not copied.
                        list.addAll( this.masks.get( include ) );
                    }
                }

                NodeList fieldNodes = ((Element)node).getElementsByTagName( "Field" );
                for( int j = 0; j < fieldNodes.getLength(); ++j ) {
                    Node n = fieldNodes.item( j );
                    Mask m = parseMask( n );
                    list.add( m );
                }

                this.masks.put( name, list );
            }
        }
    }

    private Mask parseMask( Node node ) {
        String name          = Utils.getAttributeValue( "name", (String) null, node );
        String justification = Utils.getAttributeValue( "justification", "None", node );
        // Normalize the case to match the justification constant names.
        justification = justification.substring( 0, 1 ).toUpperCase() + justification.substring( 1 ).toLowerCase();
        // A non-numeric expose attribute throws NumberFormatException.
        int expose        = Integer.parseInt( Utils.getAttributeValue( "expose", "0", node ) );

        Mask m = new Mask();
        m.name = name;
        m.justification = Converter.TextJustification.valueOf( Converter.TextJustification.class, justification );
        m.expose = expose;
        return m;
    }

    public List<Mask> getMasks( String transactionType ) {
        // An unknown type gets a new empty list; a known type gets its live list.
        if( !this.masks.containsKey( transactionType ) ) {
            // No masks so return an empty list
            return new ArrayList<Mask>();
        }
        else {
            return this.masks.get( transactionType );
        }
    }

    /**
     * Apply input masks to passed in value.
     * 
     * @param name name of field value used to determin if mask exists.
     * @param value value to mask
     * @param transactionType transaction type for masks
     * @return masked value or unmodified input value.
     */
    public String maskValue( String name, String value, String transactionType ) {
        String retval = null;

        // Null and empty values are returned unchanged.
        if( (value == null) || (value.length() == 0) ) {
            retval = value;
        }
        else {
            List<Mask> masks = getMasks( transactionType );
            for( Mask mask : masks ) {
                // The first mask with a matching name wins.
                if( name.equals( mask.name ) ) {
                    switch( mask.justification ) {
                        case None :
                        case Left : {
                            // None masks like Left: all but the last expose characters are hidden,
                            // so "4111111111111111" with expose 4 becomes "############1111". When
                            // expose exceeds the length, maskLength is negative and the value
                            // stays unchanged.
                            retval = FieldMasks.maskLeft( value, '#', value.length() - mask.expose );
                            break;
                        }

                        case Right : {
                            // Keeps the first expose characters, so with expose 6
                            // "4111111111111111" becomes "411111##########".
                            retval = FieldMasks.maskRight( value, '#', mask.expose );
                            break;
                        }
                    }
                    return retval;
                }
            }
            // No mask for this name, so the value passes through unchanged.
            if( retval == null ) {
                retval = value;
            }
        }

        return retval;
    }

    /**
     * Return a new string based on the source string with the first maskLength characters
     * replaced by the padWith character.
     * @param source
     * @param padWith char to pad result with.
     * @param maskLength length of the pad.
     * @return A new string based on the source string with the first maskLength characters
     * replaced by the padWith character.
     */
    public static String maskLeft( String source, char padWith, int maskLength ) {
        String safeSource = "";
        StringBuffer buffer = null;

        // Null is treated as an empty string. maskLength must not exceed the string's length, or
        // setCharAt throws; zero or a negative value leaves it unchanged.
        if( source != null ) {
            safeSource = source;
        }
        buffer = new StringBuffer( safeSource );
        for( int i = 0; i < maskLength; ++i ) {
            buffer.setCharAt( i, padWith );
        }

        return buffer.toString();
    }

    /**
     * Return a new string based on the source string with all characters after exposeLength padded
     * with the padWith character.
     * @param source
     * @param padWith char to pad result with.
     * @param exposeLength length of the source string to leave unmasked.
     * @return A new string based on the source string with all characters after exposeLength padded
     * with the padWith character.
     */
    public static String maskRight( String source, char padWith, int exposeLength ) {
        String safeSource = "";
        StringBuffer buffer = null;

        if( source != null ) {
            safeSource = source;
        }
        buffer = new StringBuffer( safeSource );
        int len = safeSource.length();
        // An exposeLength at or beyond the length leaves the string unchanged; null gives an empty
        // string.
        for( int i = exposeLength; i < len; ++i ) {
            buffer.setCharAt( i, padWith );
        }

        return buffer.toString();
    }
}
