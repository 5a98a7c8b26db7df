/*
 * Parses XML into DOM Documents from a file path, a string, an input stream or a named template,
 * each through the builder that Utils.getSafeDocumentBuilder returns. A name is first looked up
 * through FileHandler.getFileAsInputStream and otherwise treated as a plain path; the combined
 * loaders differ only in which source they try first and whether a failure falls through to the
 * other one. Parse and I/O failures are rethrown as plain Exceptions, most with an "[code]
 * message" text, and streams obtained here are closed before the method returns.
 */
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

public class DocumentLoader
    implements DocumentLoaderIF {
  public DocumentLoader() {
  }

  /**
   * Builds the bracketed error text from the exception's message; a null message gives "[code]
   * null" through string concatenation.
   */
  private String getMsg(String errorCode, Exception e) {
    return getMsg(errorCode, e.getMessage());
  }

  private String getMsg(String errorCode, String message) {
    return "[" + errorCode + "] " + message;
  }

  /**
   * Close errors are swallowed so they cannot replace the parsed result or the parse exception
   * already in flight.
   */
  private void closeQuietly(InputStream in) {
    try {
      in.close();
    }
    catch (IOException e) {
    }
  }

  /**
   * loadFromFile
   *
   * @param filename String
   * @throws Exception
   * @return Document
   */
  @Override
  public Document loadFromFile(String filename) throws Exception {
    try {
      DocumentBuilder domBuilder = Utils.getSafeDocumentBuilder();

      InputStream is = FileHandler.getFileAsInputStream(this, filename);
      if (is != null) {
        try {
          return domBuilder.parse(is);
        }
        finally {
          // Runs whether parse returns or throws, so the resource stream is released on both
          // paths.
          closeQuietly(is);
        }
      }
         else {
         //If we couldn't find it in the resources, then we'll pass it on to parse. If it's still
         //not available, it will simply post an error from there.
         return domBuilder.parse(filename);
      }
    }
    catch (SAXException e) {
      throw new Exception(getMsg("XML_LoadError", e), e);
    }
    catch (IOException e) {
      throw new Exception(getMsg("XML_LoadError", e), e);
    }
  }

  /**
   * loadFromString
   *
   * @param xml String
   * @throws Exception
   * @return Document
   */
  @Override
  public Document loadFromString(String xml) throws Exception {
    return loadFromString(xml, true);
  }

  public Document loadFromString(String xml, boolean validating) throws Exception {
    Document document = null;
    try {
      DocumentBuilder builder = Utils.getSafeDocumentBuilder();
      // A null input yields a new empty Document rather than an error.
      if (xml == null) {
        return builder.newDocument();
      }

      // The characters are parsed directly, so no byte encoding is involved.
      InputSource stream = new InputSource(new StringReader(xml));
      document = builder.parse(stream);
      return document;

        }
        catch (SAXException e) {
      throw new Exception(getMsg("XML_LoadError", e), e);
        }
        catch (IOException e) {
      throw new Exception(getMsg("XML_LoadError", e), e);
        }
    }


  /**
   * loadFromStream
   *
   * @param stream InputStream
   * @throws Exception
   * @return Document
   */
  @Override
  public Document loadFromStream(InputStream stream) throws Exception {
    Document document = null;
    try {
      DocumentBuilder builder = Utils.getSafeDocumentBuilder();
      // As with a null string, a null stream yields an empty Document instead of failing.
      if (stream == null) {
        return builder.newDocument();
      }

      document = builder.parse(stream);
      return document;

    }
    catch (SAXException e) {
      // Unlike the other loaders, the message carries no "[XML_LoadError]" prefix, only the
      // parser's own text.
      throw new Exception(e.getMessage(), e);
    }
    catch (IOException e) {
      throw new Exception(e.getMessage(), e);
    }

  }

  /**
   * Load the xml document from a file if it exists, otherwise from a stream
   * found by FileHandler.
   */
  public Document loadFromFileOrStream(String filename) throws Exception {
    // A file on disk wins; the resource stream is tried only when no such file exists, and if
    // neither is found the name is reported as missing.
    File file = new File(filename);
    if (file.exists()) {
      return loadFromFile(filename);
    }
    else {
      InputStream is = FileHandler.getFileAsInputStream(this, filename);
      if (is != null) {
        try {
          return loadFromStream(is);
        }
        finally {
          closeQuietly(is);
        }
      }
      else {
        throw new Exception("Cannot find file or resource named \"" + filename + "\".");
      }
    }
  }

  /**
   * Load the xml document from a stream found by FileHandler, otherwise from a file.
   */
  @Override
  public Document loadFromStreamOrFile(String filename) throws Exception {
    InputStream is = FileHandler.getFileAsInputStream(this, filename);
    if (is != null) {
      try {
        return loadFromStream(is);
      }
      catch (Exception ex) {
        //Fall back to loading it as a file.
      }
      finally {
        closeQuietly(is);
      }
    }

    // Reached when no stream was found or the stream failed to parse; that parse error is
    // discarded, so only this file attempt's error reaches the caller.
    return loadFromFile(filename);
  }

  @Override
  public Document loadFromStream(String name, boolean isInclude)
      throws Exception {
    InputStream inputStream = null;
    Exception exception = null;
    Document doc = null;
    try {
      // If getTemplateStream throws, inputStream stays null and the finally block skips closing
      // it.
      inputStream = getTemplateStream(name, isInclude);
      doc = loadFromStream(inputStream);
    }
    catch (Exception e) {
      exception = e;
    }
    finally {
      try {
        if (inputStream != null) {
          inputStream.close();
        }
      }
      catch (Exception e) {
      }

      // Rethrown only after the close attempt, so a close failure never hides the load failure.
      if (exception != null) {
        throw exception;
      }
    }

    return doc;
  }

  private InputStream getTemplateStream(String name, boolean isInclude)
      throws Exception {
    String path = null;
    // The suffix is always added, e.g. "header" becomes "header.xml"; include names are resolved
    // through FileHandler.getFileFromInclude, others are used directly as the path.
    name += ".xml";
    if (! isInclude) {
      path = name;
    }
    else {
      path = FileHandler.getFileFromInclude(this, name);
    }
    // Built before the null check but used only when no path was resolved.
    String msg = Utils.concat("The template \"", name, "\" could not be loaded.");
    if (path == null) {
      throw new Exception(getMsg("TemplateNotFound", msg));
    }

    InputStream in = FileHandler.getFileAsInputStream(this, path);

    // Not found as a resource, so the path is opened directly from disk; a missing file becomes a
    // TemplateNotFound error carrying the FileNotFoundException message.
    if(in == null){
      try {
        in = new FileInputStream(path);
      }
      catch (FileNotFoundException ex) {
        throw new Exception(getMsg("TemplateNotFound", ex), ex);
      }
    }

    return in;
  }
}
