package com.alrovel.cms.sdk.configurator;

import com.alrovel.cms.sdk.common.Utils;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Manage all Orbital array definitions.
 */
public class OrbitalArrayDef {
    /**
     * The list of Orbital arrays.
     */
    private Map<String, OrbitalArray> arrays;

    /**
     * Parse the array definitions from configuration file and construct resulting
     * structures.
     * @param documentNode Node to parse Orbital array definitions from
     */
    public OrbitalArrayDef( Element documentNode ) {
        // Keyed by the name attribute: a later duplicate replaces the earlier one, and an Array
        // without a name is stored under a null key.
        arrays = new HashMap<String, OrbitalArray>();

        // Parse definitions
        NodeList arrayNodes = documentNode.getElementsByTagName( "Array" );
        for( int i = 0; i < arrayNodes.getLength(); i++ ) {
            Node node = arrayNodes.item( i );
            OrbitalArray array = new OrbitalArray();
            array.arrayName = Utils.getAttributeValue( "name", (String) null, node );
            array.countField = Utils.getAttributeValue( "count", (String) null, node );
            array.indexField = Utils.getAttributeValue( "index", (String) null, node );

            // Add array to list.
            arrays.put( array.arrayName, array );
        }
    }

    /**
     * A live view of the map's values.
     */
    public Collection<OrbitalArray> getArrays() {
        return arrays.values();
    }

    public OrbitalArray get( String array ) {
        // Unknown names give null.
        if( arrays.containsKey( array ) ) {
            return arrays.get( array );
        }
        else {
            return null;
        }
    }
}
