/*
 * Builds, from a tree of XML templates, an index of which included templates may repeat and where
 * each placeholder field appears. scanTemplates loads PNSNewTransaction.xml; scanFile walks the
 * root's children, recording elements whose text is a "[%...%]" placeholder under the current
 * path, then processTemplateIncludes follows each TemplateInclude element, loads that template
 * from "pnsinclude/" and scans it with the include name appended to the path. getInstance caches
 * one fully scanned instance, while the public constructors leave both indexes empty until a scan
 * is run. allowsMultiples and getFieldPaths answer queries from the two collections.
 */
package com.alrovel.cms.sdk.framework.core;

import com.alrovel.cms.sdk.common.FieldIdentifier;
import com.alrovel.cms.sdk.common.FileName;
import com.alrovel.cms.sdk.common.Utils;
import com.alrovel.cms.sdk.framework.exceptions.RequestException;
import com.alrovel.cms.sdk.framework.factory.DispatcherFactoryIF;
import com.alrovel.cms.sdk.framework.interfaces.DocumentLoaderIF;
import com.alrovel.cms.sdk.framework.interfaces.RequestIF;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * A class that helps reflect upon a set of XML templates to identify attributes like
 * allows multiples and other interesting facts so object model creation can take into
 * consideration details embedded in the template structure.
 */
public class TemplateInfo {

    /**
     * Cached instance returned by getInstance; it is set only after a scan completes.
     */
    private static TemplateInfo instance = null;
    
    /**
     * Template names, including any filePrefix, whose include element has a max other than "1".
     */
    private ArrayList<String> allowsMultiples;
    /**
     * Maps an element name to every combined path where it appears as a placeholder; repeated
     * occurrences are added as separate entries.
     */
    private Map<String, ArrayList<String>> fields;
    /**
     * Set by scanTemplates; processTemplate prepends it to each included template name.
     */
    private String templatePath;
    private DocumentLoaderIF loader = null;

    public TemplateInfo()
    {
        allowsMultiples = new ArrayList<String>();
        fields = new HashMap<String, ArrayList<String>>();
        templatePath = null;
        loader = new DocumentLoader();
    }
    
    public TemplateInfo(DocumentLoaderIF loader) throws RequestException
    {
        allowsMultiples = new ArrayList<String>();
        fields = new HashMap<String, ArrayList<String>>();
        templatePath = null;
        this.loader = loader;
    }
    
    public TemplateInfo(DispatcherFactoryIF factory) throws RequestException
    {
    	allowsMultiples = new ArrayList<String>();
        fields = new HashMap<String, ArrayList<String>>();
        templatePath = null;
    	loader = factory.makeDocumentLoader();
    }
    
    /**
     * The scan finishes before the instance is stored, so a failing scan throws, leaves the cache
     * empty, and the next call scans again.
     */
    public static synchronized TemplateInfo getInstance()
    throws RequestException
    {
        if (instance != null)
            return instance;
        
        TemplateInfo info = new TemplateInfo();
        info.scanTemplates();
        instance = info;
        
        return instance;
    }
    
    public boolean allowsMultiples(String type)
    {
        return allowsMultiples.contains(type);
    }

    public String[] getFieldPaths(String field)
    {
        // An unknown field yields an empty array rather than null.
        if (!fields.containsKey(field)) return new String[0];

        ArrayList<String> array = fields.get(field);
        return array.toArray(new String[array.size()]);
    }

    public void scanTemplates()
    throws RequestException
    {
        // The include directory is set before loading so nested includes resolve under
        // "pnsinclude/".
        templatePath = "pnsinclude/";
        Document document = loadDocument(FileName.normalize("PNSNewTransaction.xml"), loader);
        scanFile(document, "");
    }

    private Document loadDocument(String filename, DocumentLoaderIF loader)
    throws RequestException
    {
        try
        {
            return loader.loadFromFile(filename);
        }
        catch (Exception ex)
        {
            throw new RequestException(RequestIF.Error.INITIALIZATION_ERROR, ex.getMessage(), ex);
        }
    }

    public void scanFile(Document document, String path)
    throws RequestException
    {
        if (document == null)
            return;

        // Only the root's children are scanned for fields; the root element itself is never
        // checked.
        NodeList nodes = document.getDocumentElement().getChildNodes();
        for (int i = 0; i < nodes.getLength(); i++)
        {
            scanFields(nodes.item(i), path);
        }
        // Includes are handled after the fields, and getElementsByTagName finds TemplateInclude
        // elements at any depth in the document.
        processTemplateIncludes(document, path);
    }
    
    private void processTemplate(String templateName, String path) 
    throws RequestException
    {
        Document document = loadDocument(templatePath + templateName + ".xml", loader);
        scanFile(document, path);
    }
    
    /**
     * An element whose trimmed text looks like "[%Amount%]" is recorded under its own element name
     * and its subtree is not searched further; any other node is searched through its children.
     */
    private void scanFields(Node node, String path)
    {
        if (node == null) return;
        
        if ( node.getNodeType() == Node.ELEMENT_NODE)
        {
            String value = Utils.getNodeValue(node);
            if (value.length() > 0)
            {
                value = value.trim();
                if (value.startsWith("[%") &&
                    value.endsWith("%]"))
                {
                    String name = node.getNodeName();
                    addField(name, path);
                    return;
                }
            }
        }
        NodeList nodes = node.getChildNodes();
        for (int i = 0; i <= nodes.getLength(); i++)
        {
            scanFields(nodes.item(i), path);
        }
    }
    
    /**
     * For name "Amount" on path "Order", the value FieldIdentifier.combine("Order", "Amount") is
     * appended to the list for "Amount", creating the list on first use.
     */
    public void addField(String name, String path)
    {
        if (fields.containsKey(name))
        {
            fields.get(name).add(FieldIdentifier.combine(path, name));
        }
        else
        {
            ArrayList<String> list = new ArrayList<String>();
            list.add(FieldIdentifier.combine(path, name));
            fields.put(name, list);
        }
    }
    
    private void processTemplateIncludes(Document document, String path)
    throws RequestException
    {
        NodeList tiNodes = document.getElementsByTagName("TemplateInclude");
        for (int i = 0; i < tiNodes.getLength(); i++) {
            // The max attribute defaults to "0", so an include without max counts as allowing
            // multiples; only exactly "1" does not.
            String value = Utils.getAttributeValue("max", "0", tiNodes.item(i));

            String name = Utils.getNodeValue(tiNodes.item(i));
            // Strips the "[#" and "#]" markers, turning "[#Item#]" into "Item".
            name = Utils.replace(Utils.replace(name, "[#", ""), "#]", "").trim();
            
            String withPrefix = Utils.getAttributeValue("filePrefix", null, tiNodes.item(i));
            // With filePrefix "Tcp" and name "Item", the file loaded is "pnsinclude/TcpItem.xml"
            // and "TcpItem" is the multiples key, but the field path uses only "Item".
            if (withPrefix != null) withPrefix =  withPrefix + name;
            else withPrefix = name;
            if (!value.equals("1")) {
                allowsMultiples.add(withPrefix);
            }

            processTemplate(withPrefix, FieldIdentifier.combine(path, name));
        }
    }
    
    /**
     * Prints both indexes to standard output; a field with one path stays on its own line, while
     * several paths each go on a separate indented line.
     */
    public void dumpTemplateInfo()
    {
        String newLine = System.getProperty("line.separator");
        StringBuffer dump = new StringBuffer("TemplateInfo Dump Begins");
        dump.append(newLine);
        dump.append("Templates that allow multiples:");
        dump.append(newLine);
        for (int i = 0; i < allowsMultiples.size(); i++)
        {
            dump.append("  ");
            dump.append(allowsMultiples.get(i));
            dump.append(newLine);
        }
        dump.append(newLine);
        dump.append("Fields:");
        dump.append(newLine);

        for (Map.Entry<String, ArrayList<String>> entry : fields.entrySet())
        {
            dump.append("  ");
            dump.append(entry.getKey());
            dump.append(" = ");
            ArrayList<String> list = entry.getValue();
            if (list.size() == 1)
            {
                dump.append(list.get(0));
                dump.append(newLine);
                continue;
            }

            for (int i = 0; i < list.size(); i++)
            {
                dump.append(newLine).append("    ").append(list.get(i));
            }
            dump.append(newLine);
        }

        System.out.println (dump.toString ());
    }
}
