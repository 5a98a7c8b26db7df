package com.alrovel.cms.sdk.framework.core;

import com.alrovel.cms.sdk.common.FileHandler;
import com.alrovel.cms.sdk.common.Utils;
import com.alrovel.cms.sdk.framework.interfaces.DocumentLoaderIF;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Every loader parses with the builder from Utils.getSafeDocumentBuilder. Most wrap parse and I/O
 * errors in a plain Exception whose message has a code prefix, e.g. "[XML_LoadError] " followed by
 * the cause's message.
 */
public class DocumentLoader implements DocumentLoaderIF {

   private String getMsg(String errorCode, Exception ex) {
      return getMsg(errorCode, ex.getMessage());
   }

   private String getMsg(String errorCode, String message) {
      return ("[" + errorCode + "] " + message);
   }

	/**
	 * Reads a file and returns a DOM.
	 *
	 * @param filename       the filename to use
	 *
	 * @throws Exception an error occurred while parsing the xml
	 */
	@Override
	public Document loadFromFile(String filename) throws Exception {

	   try {
	      DocumentBuilder domBuilder = Utils.getSafeDocumentBuilder();

	      // A resource found through FileHandler takes precedence. Otherwise the name is handed to
	      // DocumentBuilder.parse as a URI.
	      InputStream is = FileHandler.getFileAsInputStream(this, filename);
	      if (is != null) {
	         try {
	            return domBuilder.parse(is);
	         } finally {
	            try { is.close(); } catch (IOException e1) {}
	         }
	      }

	      // treat the path as a file to load
	      return domBuilder.parse(filename);

	   } catch (SAXException ex) {
         throw new Exception(getMsg("XML_LoadError", ex), ex);
	   } catch (IOException ex) {
         throw new Exception(getMsg("XML_LoadError", ex), ex);
	   }
		
	}
	
	/**
	 * Reads an XML messages, parses it and returns a DOM.
	 *
	 * @param xml  The XML message
	 * @return     The DOM
	 *
	 * @throws Exception an error occurred while parsing the message
	 */
	@Override
	public Document loadFromString(String xml) throws Exception {
		return loadFromString(xml,true);
	}


	   public Document loadFromString(String xml, boolean validating) throws Exception {
		      Document document = null;
		      try {
		         DocumentBuilder builder = Utils.getSafeDocumentBuilder();

		         // A null string yields an empty document rather than an error.
		         if (xml == null) {
		            return (builder.newDocument());
		         }

		         // The characters are parsed directly, so no byte encoding is involved.
		         document = builder.parse(new InputSource(new StringReader(xml)));

		      } catch (SAXException ex) {
		         throw new Exception(getMsg("XML_LoadError", ex), ex);

		      } catch (IOException ex) {
		         throw new Exception(getMsg("XML_LoadError", ex), ex);
		      }

		      return (document);
		   }
	
	/**
	 * Reads data from a stream and returns a parsed DOM.
	 *
	 * @param stream The stream
	 * @return       The document.
	 *
	 * @throws Exception an error occurred while parsing the xml
	 */
	@Override
	public Document loadFromStream(InputStream stream) throws Exception {
	   Document document = null;
	   try {
	      DocumentBuilder builder = Utils.getSafeDocumentBuilder();

	      // A null stream yields an empty document. Errors here keep the cause's message with no
	      // code prefix.
	      if (stream == null) {
	         return(builder.newDocument());
	      }

	      document = builder.parse(stream);

	   } catch (SAXException ex) {
         throw new Exception(ex.getMessage(), ex);

	   } catch (IOException ex) {
         throw new Exception(ex.getMessage(), ex);
	   }

		return(document);
	}


    /**
     * Attempts to load a DOM from a filename. If no file exists, then try
     * loading it as a stream
     *
     * @param filename The data
     * @return         The DOM
     *
     * @throws Exception an error occurred while parsing the data
     */
    public Document loadFromFileOrStream(String filename) throws Exception {

       // A file on disk wins over a resource of the same name. If neither exists, an exception
       // naming it is thrown.
       File file = new File(filename);
       if (file.exists()) {
          return(loadFromFile(filename));
       }

       InputStream is = FileHandler.getFileAsInputStream(this, filename);
       if (is != null) {
          try {
             return(loadFromStream(is));
          } finally {
             try { is.close(); } catch (IOException e1) {}
          }
       }

       throw new Exception("Cannot find file or resource named \"" + filename + "\".");
   }


	/**
	 * Attempts to load a DOM from a stream. If no stream exists, then try
	 * loading it as a file
	 *
	 * @param filename         The data
	 * @return                 The DOM
	 *
	 * @throws Exception an error occurred while parsing the data
	 */
	@Override
	public Document loadFromStreamOrFile(String filename) throws Exception {

		// The resource is tried first. If it is missing or fails to parse, the parse error is
		// dropped and the name is loaded as a file.
		InputStream is = FileHandler.getFileAsInputStream(this, filename);
		if (is != null) {
			try {
				return loadFromStream(is);
			} catch (Exception ex) {
			} finally {
				try { is.close(); } catch (IOException e1) {}
			}
		}
			
		return loadFromFile(filename);
	}

    /**
     * Reads a template and creates a DOM.
     *
     * @param name          The template name
     * @param isInclude     True if this is an include file
     * @return              The DOM
     * @throws              Exception
     */
     @Override
     public Document loadFromStream(String name, boolean isInclude) throws Exception {
        InputStream inputStream = null;
        Exception exception = null;
        Document doc = null;

        // The stream is closed on every path. Close errors are ignored, and any load error is
        // rethrown after closing.
        try {
           inputStream = getTemplateStream(name, isInclude);
           doc = loadFromStream(inputStream);
        } catch (Exception e) {
           exception = e;
        } finally {
           try {
              if (inputStream != null) {
                 inputStream.close();
              }
           } catch (Exception e1) {}

           if (exception != null) {
              throw exception;
           }
        }
        return doc;
     }

    /**
     * <code>getTemplateStream</code> will get an input stream for a template name
     *
     * @param name            The name of the file or include to load
     * @param isInclude       True if an include file is being loaded
     * @return                The input stream
     * @throws                Exception
     */
    private InputStream getTemplateStream(String name, boolean isInclude) throws Exception {
       String path = null;
       // ".xml" is always appended, so "order" loads "order.xml". Includes are resolved through
       // FileHandler, and a null path raises TemplateNotFound.
       name += ".xml";

       if (!isInclude) {
          path = name;
       } else {
          path = FileHandler.getFileFromInclude(this, name);
       }

       String msg = Utils.concat("The template \"", name, "\" could not be loaded.");
       if (path == null) {
          throw new Exception(getMsg("TemplateNotFound", msg));
       }

       // try and open an input stream based on the path string
       InputStream in = FileHandler.getFileAsInputStream(this, path);
       // Falls back to the file system when no resource matches the path.
       if (in == null) {
          try {
             in = new FileInputStream(path);
          } catch (FileNotFoundException ex) {
             throw new Exception(getMsg("TemplateNotFound", ex), ex);
          }
       }
       return in;
    }
}
