/*
 * Loads the proxy's configuration into static fields and exposes it through static getters.
 * Constructing ProxyConfig drives the whole load: the bundled ProxyDefs.xml defaults are applied
 * through the init methods, then the external file (or a supplied DOM) provides connection
 * definitions and overriding properties. The bundled MessageHeaderTypes.xml and MessageTypes.xml
 * then add per-connection header parameters and message-type definitions. Logging is set up before
 * any of this is logged, and key and trust stores are installed last, when an encrypted
 * Origination or Destination was found. Lookup helpers then match hosts, ports and incoming
 * message bytes against the loaded definitions.
 */
package com.alrovel.cms.sdk.proxy;

import com.alrovel.cms.sdk.comm.CommException;
import com.alrovel.cms.sdk.comm.CommIF;
import com.alrovel.cms.sdk.comm.CommUtils;
import com.alrovel.cms.sdk.common.LoggingSetup;
import com.alrovel.cms.sdk.common.Utils;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.xpath.XPathExpressionException;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXParseException;

public class ProxyConfig
{
   /**
    * Plain holder for one header layout read from MessageHeaderTypes.xml, keyed in
    * headerDefinitions by the element's local name. Every value stays a string here and is copied
    * field by field onto each ConnectionInfo whose HeaderType names it.
    */
   static class HeaderDefinition
   {
      String headerType;
      String lengthSize;
      String lengthEndian;
      String lengthPosition;
      String messageStartPosition;
      String verifyMagic;
      String magicPosition;
      String magicValue;
      String connectThreadClass;

      String getHeaderType() { return headerType; }
      String getLengthSize() { return lengthSize; }
      String getLengthEndian() { return lengthEndian; }
      String getLengthPosition() { return lengthPosition; }
      String getMessageStartPosition() { return messageStartPosition; }
      String getVerifyMagic() { return verifyMagic; }
      String getMagicPosition() { return magicPosition; }
      String getMagicValue() { return magicValue; }
      String getConnectThreadClass() { return connectThreadClass; }

      void setHeaderType(String HeaderType) { headerType = HeaderType; }
      void setLengthSize(String LengthSize) { lengthSize = LengthSize; }
      void setLengthEndian(String LengthEndian) { lengthEndian = LengthEndian; }
      void setLengthPosition(String LengthPosition) { lengthPosition = LengthPosition; }
      void setMessageStartPosition(String MessageStartPosition) { messageStartPosition = MessageStartPosition; }
      void setVerifyMagic(String VerifyMagic) { verifyMagic = VerifyMagic; }
      void setMagicPosition(String MagicPosition) { magicPosition = MagicPosition; }
      void setMagicValue(String MagicValue) { magicValue = MagicValue; }
      void setConnectThreadClass(String ConnectThreadClass) { connectThreadClass = ConnectThreadClass; }
   }

   // main data holders

   private static List<ConnectionInfo> clientSideDefs;
   /**
    * Built from the Origination elements, while clientSideDefs above holds the Destination
    * elements. Both stay null until loadProxyDefs runs or a setter assigns them, so the host and
    * port lookups below need one of those first.
    */
   private static List<ConnectionInfo> serverSideDefs;
   /**
    * Message definitions keyed by their type-identifier bytes and split by the
    * OriginationInterface value: "server" entries go here, "client" ones go into clientMsgDefs.
    * Entries are only added and never cleared, so a second construction adds to what is already
    * there.
    */
   private static Map<byte[], MessageInfo> serverMsgDefs = new HashMap<byte[], MessageInfo>();
   private static Map<byte[], MessageInfo> clientMsgDefs = new HashMap<byte[], MessageInfo>();
   /**
    * Header layouts by header type name, filled by getMessageHeaderDefs; a repeated name replaces
    * the earlier entry.
    */
   private static Map<String, HeaderDefinition> headerDefinitions = new HashMap<String, HeaderDefinition>();

   // simple scalar variables

   private static Logger proxyLog = null;
   private static String spectrumHome = null;
   private static String configPath = null;
   private static boolean debugOn = false;
   private static String configFile = null;
   private static String configDir = null;
   /**
    * Stored as bytes in the platform default charset by initConnectVerifyMessage; stays null
    * unless a configuration supplies a value.
    */
   private static byte[] connectVerifyMessage = null;
   private static byte[] connectVerifyResponseBegins = null;
   /**
    * These numeric values are defaults that hold until an init method below stores a configured
    * value.
    */
   private static int closeWaitMSecs = 500;
   private static int selectKeyClearWaitMSecs = 100;
   private static int finishReadWaitMSecs = 500;
   private static int finishConnectWaitMSecs = 2000;
   private static int finishSSLHandshakeWaitMSecs = 20;
   private static int noClientPauseMSecs = 500;
   private static int clearConnectionPauseMSecs = 2000;
   private static int responseTimeoutSecs = 30;
   private static int connectTimeoutSecs = 30;
   private static int writeTimeoutSecs = 30;
   private static int readTimeoutSecs = 30;
   private static int connectBacklog = 50;
   private static int connectRetryWaitSecs = 30;
   private static boolean connectBlocking = true;
   private static boolean connectVerify = false;
   private static int maxConnections = 100;
   /**
    * One handler shared by every schema-validated parse; its file names are reset before each
    * parse so that messages name the resource being read.
    */
   private static DOMErrorHandler errorHandler;
   private static String defaultLogConfigFile = "proxylogging.xml";
   private static boolean watchLogConfig = true;
   private static long watchLogConfigDelaySecs = 10;
   private static int closeIdleClientConnectionSecs = 0;
   private static int retryIntervalSecs = 0;
   private static int retryAttempts = 0;
   private static String keyStorePath = null;
   private static String trustStorePath = null;
   /**
    * Built-in default, used when no KeyStorePassword is configured; getKeyStorePword hands it to
    * Utils.specifyKeyStore.
    */
   private static String keyStorePword = "changeit";
   private static String trustStorePassword = null;
   /**
    * Set by getConnectionInfo when it sees an encrypted entry. loadProxyDefs resets it between the
    * Destination and Origination passes so that each side's encryption can be told apart, then
    * leaves it as the OR of both.
    */
   private static boolean doingSSL = false;
   /**
    * True when an Origination entry is encrypted; makes the constructor install the key store.
    */
   private static boolean usingKeyStore = false;
   /**
    * True when a Destination entry is encrypted; makes the constructor install the trust store and
    * load the security provider classes.
    */
   private static boolean usingTrustStore = false;
   private static boolean enhancedHostProcessing = false;

   private static String version = "0.0.0";
   private static String buildDate = null;

   /**
    * Inner, non-static class, so it is created through an instance as config.new
    * DOMErrorHandler(); that is why loadInternalConfig takes the ProxyConfig. Errors and fatal
    * errors end the JVM, while warnings only log.
    */
   class DOMErrorHandler implements ErrorHandler
   {
      String xmlFileName = "unknown";
      String schemaFileName = "unknown";

      void setXmlFileName( String name )
      {
         xmlFileName = name;
      }

      void setSchemaFileName( String name )
      {
         schemaFileName = name;
      }

      /**
       * Writes to standard error when no logger exists yet. This is the case while the bundled
       * defaults are parsed, before loadLoggingConfig runs, unless setProxyLog was called first.
       */
      void logError( String message )
      {
         if( proxyLog == null )
         {
            System.err.println( message );
            System.err.println( "This error is fatal, quitting" );
         }
         else
         {
            proxyLog.error( message );
            proxyLog.error( "This error is fatal, quitting" );
         }
      }

      @Override
      public void fatalError(SAXParseException ex)
      {
         logError( "While validating XML file: " + xmlFileName +
                 "\nUsing schema: " + schemaFileName +
                 "\nReceived error: " + ex.getMessage() );
         // Exit status 5 marks a fatal parse error and 6 below marks a recoverable validation
         // error; both stop the process instead of returning control to the parser.
         System.exit( 5 );
      }

      @Override
      public void error(SAXParseException ex)
      {
         logError( "While validating XML file: " + xmlFileName +
                 "\nUsing schema: " + schemaFileName +
                 "\nReceived error: " + ex.getMessage() );
         System.exit( 6 );
      }
      /**
       * Logs only and returns, so the parse continues.
       */
      @Override
      public void warning(SAXParseException ex)
      {
         logError( "While validating XML file: " + xmlFileName +
                 "\nUsing schema: " + schemaFileName +
                 "\nReceived error: " + ex.getMessage() );
      }
   }

   /**
    * Order matters here. Internal defaults come first because they supply configFile and
    * DefaultLogConfigFile, which the next two steps read. Logging comes before loadProperties
    * because connection parsing logs through proxyLog. The stores come last because usingKeyStore
    * and usingTrustStore are known only after the connection entries are parsed. When dom is
    * given, the external file is not read, but configPath still decides where the log
    * configuration is looked for.
    */
   public ProxyConfig( Document dom, String cfgPath ) throws IOException, java.io.FileNotFoundException, Exception
   {
      Document document = null;

      // All results land in static fields. This instance serves only as the target passed to the
      // init calls and as the outer object of the error handler, so a second construction
      // overwrites the scalars and lists.
      configPath = cfgPath;
      spectrumHome = ProxyServer.getenv( "MSDK_HOME" );
      
      loadInternalConfig( this );
      
      if( dom == null )
      {
         document = loadExternalConfig( this );
      }
      else
      {
         document = dom;
      }
      // A logger given to setProxyLog before construction takes precedence; loadLoggingConfig is
      // then skipped, and Utils and CommUtils are not given a logger here.
      if( proxyLog == null )
      {
         // no logger has been supplied via setProxyLog()

         loadLoggingConfig();
      }
      loadProperties( this, document );

      // The configuration is logged through a masked copy, so the store passwords do not appear
      // and the DOM itself is left unchanged.
      proxyLog.info( "BEGIN CONFIGURATION:\n" + maskedConfigXML( document ) +
              "END CONFIGURATION\n" );

      // An encrypted Origination without a KeyStorePath stops startup with INITIALIZATION_FAILURE
      // before any store is touched.
      if( usingKeyStore )
      {
         if( getKeyStorePath() == null )
         {
            throw new CommException( CommIF.Error.INITIALIZATION_FAILURE,
                 "SSL Encryption from SDK to proxy ( <Origination> spec ) requires a key store " + 
                 "specification <KeyStorePath>" );
         }
         try
         {
            Utils.specifyKeyStore( getKeyStorePath(), getKeyStorePword() );
         }
         catch( java.io.FileNotFoundException ex )
         {
            // The message prefers the javax.net.ssl.keyStore system property, then the configured
            // path, then the literal "null", so it always names some path.
            String path = System.getProperty( "javax.net.ssl.keyStore" );
                    
            if( path == null ) path = getKeyStorePath();
            if( path == null ) path = "null";
            
            throw new CommException( CommIF.Error.INITIALIZATION_FAILURE,
                 "Key Store File: " + path + " not found", ex );
         }
      }
      else
      {
         proxyLog.debug( "No Origination Encryption Specified" );
      }
      if( usingTrustStore )
      {
         try
         {
            Utils.specifyTrustStore( getTrustStorePath(), getTrustStorePassword(), "config" );
         }
         catch( java.io.FileNotFoundException ex )
         {
            String path = System.getProperty( "javax.net.ssl.trustStore" );
            
            if( path == null ) path = getTrustStorePath();
            if( path == null ) path = "null";
            
            throw new CommException( CommIF.Error.INITIALIZATION_FAILURE,
                 "Trust Store File: " + path + " not found", ex );
         }
         // Security provider classes are read from the configuration document only when a
         // Destination entry is encrypted.
         Utils.loadSecurityProviderClasses( document );
      }
      else
      {
         proxyLog.debug( "No Destination Encryption Specified" );
      }
   }

   /**
    * Exact, case-sensitive match of host against each Destination entry's host; a null or empty
    * host gives false. clientSideDefs must already be loaded, since the loop does not guard
    * against null.
    */
   public static boolean isValidDestinationHost( String host )
   {
      if( host != null && host.length() != 0 )
      {
         boolean success = false;
         
         for( ConnectionInfo nextItem : clientSideDefs )
         {
            if( host.equals( nextItem.getHost() ) )
            {
               success = true;
               break;
            }
         }
         return success;
      }
      else
      {
         return false;
      }
   }

   /**
    * Compares numerically, so "0080" matches port 80. The port is parsed inside the loop: with no
    * Destination entries nothing is parsed and the result is false, otherwise a non-numeric port
    * throws NumberFormatException.
    */
   public static boolean isValidDestinationPort( String port )
   {
      if( port != null && port.length() != 0 )
      {
         boolean success = false;
         
         for( ConnectionInfo nextItem : clientSideDefs )
         {
            int portnum = Integer.parseInt( port );
            
            if( portnum == nextItem.getPort() )
            {
               success = true;
               break;
            }
         }
         return success;
      }
      else
      {
         return false;
      }
   }

   /*
    *
    * This routine is only used for testing if you're debugging series of
    * configuration file parsing
    *
    */

   public static void dumpProperties( PrintStream out )
   {
      out.println("clientSideDefs Values are: ");
      for( ConnectionInfo nextItem : clientSideDefs )
      {
         nextItem.dump( out );
      }

      out.println("serverSideDefs Values are: ");
      for( ConnectionInfo nextItem : serverSideDefs )
      {
         nextItem.dump( out );
      }

      out.println("------------------------------------------");
      out.println("Client Message Type String are: ");
      for( Map.Entry<byte[], MessageInfo> entry : clientMsgDefs.entrySet() )
      {
         // Type keys are decoded with the platform default charset, the same charset getBytes used
         // when they were stored.
         String typeString = new String( entry.getKey() );
         MessageInfo val = entry.getValue();
         
         out.println("----------------------------------");
         out.println("For Message Type String: " + typeString );
         val.dump( out );
      }
      out.println("------------------------------------------");
      out.println("Server Message Type String are: ");
      for( Map.Entry<byte[], MessageInfo> entry : serverMsgDefs.entrySet() )
      {
         String typeString = new String( entry.getKey() );
         MessageInfo val = entry.getValue();
         
         out.println("----------------------------------");
         out.println("For Message Type String: " + typeString );
         val.dump( out );
      }
      String holder = null;

      out.println("debugOn=" + isDebugOn());
      // Byte arrays print as text through the default charset; a null array prints as the word
      // null.
      if( connectVerifyMessage == null )
      {
         holder = "null";
      }
      else
      {
         holder = new String( connectVerifyMessage );
      }
      out.println("connectVerifyMessage=" + holder );
      if( connectVerifyResponseBegins == null )
      {
         holder = "null";
      }
      else
      {
         holder = new String( connectVerifyResponseBegins );
      }
      out.println("connectVerifyResponseBegins=" + holder);
      out.println("configFile=" + getConfigFile() );
      out.println("configDir=" + getConfigDir() );
      out.println("closeWaitMSecs=" + getCloseWaitMSecs() );
      out.println("selectKeyClearWaitMSecs=" + getSelectKeyClearWaitMSecs() );
      out.println("finishReadWaitMSecs=" + getFinishReadWaitMSecs() );
      out.println("finishConnectWaitMSecs=" + getFinishConnectWaitMSecs() );
      out.println("finishSSLHandshakeWaitMSecs=" + getFinishSSLHandshakeWaitMSecs() );
      out.println("noClientPauseMSecs=" + getNoClientPauseMSecs() );
      out.println("clearConnectionPauseMSecs=" + getClearConnectionPauseMSecs() );
      out.println("ResponseTimeoutSecs=" + getResponseTimeoutSecs() );
      out.println("ConnectTimeoutSecs=" + getConnectTimeoutSecs() );
      out.println("ReadTimeoutSecs=" + getReadTimeoutSecs() );
      out.println("WriteTimeoutSecs=" + getWriteTimeoutSecs() );
      out.println("ConnectBacklog=" + getConnectBacklog() );
      out.println("ConnectRetryWaitSecs=" + getConnectRetryWaitSecs() );
      out.println("ConnectBlocking=" + isConnectBlocking() );
      out.println("ConnectVerify=" + doConnectVerify() );
      out.println("MaxConnections=" + getMaxConnections() );
   }

   /**
    * Reads the bundled ProxyDefs.xml, validated against ProxyDefs.xsd, and hands its PropertyList
    * to Utils.fillDataClassWithDefaults with the "init" prefix. Per the section comment further
    * down, that routes each property to its initXxx method. The "ns" prefix argument fits the
    * namespaced bundled file; the external pass in loadProxyDefs uses unprefixed paths.
    */
   private static void loadInternalConfig( ProxyConfig config ) throws Exception
   {
      // Created here because this is the first schema-validated parse; the later parses of bundled
      // files reuse it.
      errorHandler = config.new DOMErrorHandler();

      String xmlName = "com/alrovel/cms/sdk/proxy/definitions/ProxyDefs.xml";
      InputStream xmlStr = ClassLoader.getSystemResourceAsStream( xmlName );
      String schemaName = "com/alrovel/cms/sdk/proxy/definitions/ProxyDefs.xsd";
      InputStream schemaStr = ClassLoader.getSystemResourceAsStream( schemaName );

      errorHandler.setXmlFileName( xmlName );
      errorHandler.setSchemaFileName( schemaName );

      Document doc = Utils.createDOM( xmlStr, schemaStr, errorHandler );
      Utils.fillDataClassWithDefaults( config, "init", "/ns:xml/ns:PropertyList/", doc, true, "ns" );
   }

   /**
    * configFile comes from the bundled defaults, so loadInternalConfig must have run first.
    * configPath is prepended as is and needs its own trailing separator: configPath "cfg/" and
    * configFile "proxy.xml" give "cfg/proxy.xml".
    */
   private static Document loadExternalConfig( ProxyConfig config ) throws java.io.FileNotFoundException
   {
      String fname = configPath + configFile;
      InputStream fstr = null;
      Document document = null;

      fstr = Utils.getFileStream( fname );
      
      // Printed to standard output because the logger is normally not set up yet at this point. It
      // comes before the null check, so it appears even when the file is missing.
      System.out.println( "Loaded Configuration parameters from: " + fname );
      // A missing file and a document that fails to build both surface as a FileNotFoundException
      // without a message.
      if( fstr == null )
      {
         throw new java.io.FileNotFoundException();
      }

      document = Utils.createDOM( fstr );
      if( document == null )
      {
         throw new java.io.FileNotFoundException();
      }
      return document;
   }

   /**
    * Reached only when no logger was supplied. Utils and CommUtils share this same logger. The
    * log configuration is DefaultLogConfigFile in the configuration directory, when it exists.
    */
   private static void loadLoggingConfig() throws Exception
   {
      // Plain concatenation again, so configPath needs a trailing separator. When the file is
      // absent, the log4j configuration is left as it is and the named logger is still obtained.
      String logConfig = configPath + getDefaultLogConfigFile();

      if( new java.io.File( logConfig ).exists() )
      {
         LoggingSetup.configureLogging( logConfig );
      }
      proxyLog = LogManager.getLogger( "com.alrovel.cms.sdk.proxy" );
      Utils.setLogger( proxyLog );
      CommUtils.setLogger( proxyLog );
   }
   
   /**
    * Serializes a copy of the configuration with store password values replaced, for logging.
    */
   private static String maskedConfigXML( Document document ) throws Exception
   {
      // Deep clone, so masking leaves the live document intact; Utils.loadSecurityProviderClasses
      // still reads that document afterwards.
      Document copy = (Document) document.cloneNode( true );
      // Unprefixed names at any depth, matching the external file's unnamespaced elements. A null
      // result from getXPathNodes is tolerated by the loop condition.
      NodeList pwords = Utils.getXPathNodes( copy, "//KeyStorePassword | //TrustStorePassword" );

      for( int i = 0; pwords != null && i < pwords.getLength(); i++ )
      {
         pwords.item( i ).setTextContent( "********" );
      }
      return Utils.docToXML( copy );
   }

   /**
    * Debug aid: the XPath "/" selects the document node, and dumpNode walks the whole tree from
    * there.
    */
   private static void dumpDocument( Document document )
   {
      String root = "/";
      NodeList defNodes = Utils.getXPathNodes( document, root );
      
      for( int i = 0; i < defNodes.getLength(); i++ )
      {
         Node each = defNodes.item( i );
         
         dumpNode( each );
      }
   }

   /**
    * Prints each node as name(value), depth first and without indentation. Elements and the
    * document have a null DOM node value, so they print as name(null), while text nodes print as
    * #text with their content.
    */
   private static void dumpNode( Node node )
   {
      String typeName = node.getNodeName();

      System.out.println( typeName + "(" + node.getNodeValue() + ")" );

      NodeList typeNodes = node.getChildNodes();

      for( int j = 0; j < typeNodes.getLength(); j++ )
      {
         dumpNode( typeNodes.item( j ) );
      }
   }

   /**
    * Connection definitions and overriding properties come from the external document. Message
    * types always come from the bundled MessageTypes.xml, so the configuration file cannot change
    * them.
    */
   private static void loadProperties( Object config, Document document ) throws Exception
   {
      loadProxyDefs( config, document, "/xml/SocketInterfaces" );

      String xmlName = "com/alrovel/cms/sdk/proxy/definitions/MessageTypes.xml";
      InputStream xmlStr = ClassLoader.getSystemResourceAsStream( xmlName );
      String schemaName = "com/alrovel/cms/sdk/proxy/definitions/MessageTypes.xsd";
      InputStream schemaStr = ClassLoader.getSystemResourceAsStream( schemaName );
  
      errorHandler.setXmlFileName( xmlName );
      errorHandler.setSchemaFileName( schemaName );

      Document doc = Utils.createDOM( xmlStr, schemaStr, errorHandler );
      // debugOn may have been set by the bundled defaults or by the external PropertyList, both of
      // which have been applied by now.
      if( debugOn )
      {
         dumpDocument( doc );
      }
      loadMessageDefs( doc, "/ns:MessageTypes" );
   }

   /**
    * The doingSSL reset between the two getConnectionInfo calls lets an encrypted Destination set
    * only usingTrustStore and an encrypted Origination set only usingKeyStore. The external
    * PropertyList is applied after the connections are parsed, so its values are not yet in effect
    * while the entries are read. Header parameters are copied on last because both lists must
    * exist first.
    */
   private static void loadProxyDefs( Object config, Document document, String rootPath ) throws Exception
   {
      clientSideDefs = getConnectionInfo( document, rootPath + "/Destination" );
      if( doingSSL )
      {
         usingTrustStore = true;
      }
      doingSSL = false;
      
      serverSideDefs = getConnectionInfo( document, rootPath + "/Origination" );
      if( doingSSL )
      {
         usingKeyStore = true;
      }
      
      // An empty Origination list also results when every entry was dropped over a number format
      // problem in getConnectionInfo; either way the process exits with status 12.
      if( serverSideDefs.size() == 0 )
      {
         proxyLog.error( "Origination port (and optional host) must be specified in " + configFile );
         proxyLog.error( "EXITING." );
         System.exit( 12 );
      }
      
      doingSSL = usingTrustStore || usingKeyStore;

      // No "ns" prefix here, because the external file uses unnamespaced element names under
      // /xml/PropertyList/.
      Utils.fillDataClassWithDefaults( config, "init", "/xml/PropertyList/", document );

      String xmlName = "com/alrovel/cms/sdk/proxy/definitions/MessageHeaderTypes.xml";
      InputStream xmlStr = ClassLoader.getSystemResourceAsStream( xmlName );
      String schemaName = "com/alrovel/cms/sdk/proxy/definitions/MessageHeaderTypes.xsd";
      InputStream schemaStr = ClassLoader.getSystemResourceAsStream( schemaName );

      errorHandler.setXmlFileName( xmlName );
      errorHandler.setSchemaFileName( schemaName );

      Document doc = Utils.createDOM( xmlStr, schemaStr, errorHandler );
     
      // Header definitions from the bundled file are parsed first, then copied onto every
      // Destination and Origination entry.
      getMessageHeaderDefs( doc );
      populateConnectionHeaderParams( clientSideDefs );
      populateConnectionHeaderParams( serverSideDefs );

   }

   /**
    * For each entry whose HeaderType has a definition, copies the length, magic and start-position
    * strings onto it. Entries with no HeaderType or an unknown one are left unchanged and log
    * nothing. A ConnectThread class is taken only if it loads and its direct superclass is
    * ConnectThread; otherwise setConnectThreadClass is not called and a warning is logged.
    * Example: class "Foo" is loaded as com.alrovel.cms.sdk.proxy.derivations.Foo. The load is
    * repeated for each entry, so warnings repeat per connection sharing a header type.
    */
   private static void populateConnectionHeaderParams( List<ConnectionInfo> list ) throws CommException
   {
      HeaderDefinition header = null;

      for( ConnectionInfo nextItem : list )
      {
         header = headerDefinitions.get( nextItem.getHeaderType() );

         if( header != null )
         {
            nextItem.setLengthEndian( header.getLengthEndian() );
            nextItem.setLengthPosition( header.getLengthPosition() );
            nextItem.setLengthSize( header.getLengthSize() );
            nextItem.setMagicPosition( header.getMagicPosition() );
            nextItem.setMagicValue( header.getMagicValue() );
            nextItem.setMessageStartPosition( header.getMessageStartPosition() );
            nextItem.setVerifyMagic( header.getVerifyMagic() );

            if( header.getConnectThreadClass() != null )
            {
               Class<?> connectClass = null;

               try
               {
                  // load the class here so a bad specification is caught
                  // early and the default is used for that connection type
                  
                  connectClass = Class.forName( "com.alrovel.cms.sdk.proxy.derivations." + 
                          header.getConnectThreadClass() );
               }
               catch( Exception ex )
               {
                  proxyLog.warn( ex.getMessage() + " for class: " + header.getConnectThreadClass() + 
                          " Defaulting to ConnectThread " + 
                          "class for connection threads for message type: " + header.getHeaderType() );
               }
               if( connectClass != null )
               {
                  // getSuperclass looks only one level up, so a subclass of a ConnectThread
                  // subclass is refused.
                  if( connectClass.getSuperclass() == ConnectThread.class )
                  {
                     nextItem.setConnectThreadClass( connectClass );
                  }
                  else
                  {
                     // don't use it
                     
                     proxyLog.warn( "Class definition for class: " + header.getConnectThreadClass() +
                          " not derived from com.alrovel.cms.sdk.proxy.ConnectThread" +
                          " Defaulting to ConnectThread " + 
                          "class for connection threads for message type: " + header.getHeaderType() );
                  }
               }
               else
               {
                     // don't use it
                     
                     proxyLog.warn( "Class definition for class: " + header.getConnectThreadClass() +
                          " not defined. Defaulting to ConnectThread " + 
                          "class for connection threads for message type: " + header.getHeaderType() );
               }
            }
            else
            {
               proxyLog.warn( "No class specified for connect threads for message type: " +
                       header.getHeaderType() + " so defaulting to ConnectThread class" );
            }
         }
      }
   }

   /**
    * The document's first child is taken as the root, and each element under it becomes one
    * HeaderDefinition named by its local name; text nodes have a null local name and are skipped.
    * Under each element, Magic, MessageLength, ConnectThread and MessageStartPosition are read.
    * Any other child is ignored, and a missing one leaves that field null.
    */
   private static void getMessageHeaderDefs( Document doc ) throws XPathExpressionException
   {
      Node node = doc.getFirstChild();

      Node child = node.getFirstChild();

      String name = null;

      while( child != null )
      {
         name = child.getLocalName();
         
         if( name != null )
         {
            HeaderDefinition header = new HeaderDefinition();
            header.setHeaderType( name );
            Node firstLevel = child.getFirstChild();

            while( firstLevel != null )
            {
               String firstName = firstLevel.getLocalName();

               if( firstName != null )
               {
                  if( firstName.equals( "Magic" ) )
                  {
                     fillHeaderMagic( firstLevel, header );
                  }
                  else if( firstName.equals( "MessageLength" ) )
                  {
                     fillHeaderLength( firstLevel, header );
                  }
                  else if( firstName.equals( "ConnectThread" ) )
                  {
                     fillConnectThread( firstLevel, header );
                  }
                  else if( firstName.equals( "MessageStartPosition" ) )
                  {
                     header.setMessageStartPosition( Utils.getNodeValue( firstLevel ) );
                  }
               }

               firstLevel = firstLevel.getNextSibling();
            }

            // A later element with the same local name replaces the earlier definition.
            headerDefinitions.put( name, header );
         }
         
         child = child.getNextSibling();
      }
   }

   /**
    * Reads the position, length and endian children into the length fields; if a child name
    * repeats, the last one wins.
    */
   private static void fillHeaderLength( Node parent, HeaderDefinition header )
   {
      Node secondLevel = parent.getFirstChild();

      while( secondLevel != null )
      {
         String secondName = secondLevel.getLocalName();

         if( secondName != null )
         {
            if( secondName.equals( "position" ) )
            {
               header.setLengthPosition( Utils.getNodeValue( secondLevel ) );
            }
            else if( secondName.equals( "length" ) )
            {
               header.setLengthSize( Utils.getNodeValue( secondLevel ) );
            }
            else if( secondName.equals( "endian" ) )
            {
               header.setLengthEndian( Utils.getNodeValue( secondLevel ) );
            }
         }

         secondLevel = secondLevel.getNextSibling();
      }
   }

   /**
    * Only a non-null class value is stored and logged, and a later class child overrides an
    * earlier one.
    */
   private static void fillConnectThread( Node parent, HeaderDefinition header )
   {
      Node secondLevel = parent.getFirstChild();

      while( secondLevel != null )
      {
         String secondName = secondLevel.getLocalName();

         if( secondName != null )
         {
            if( secondName.equals( "class" ) )
            {
               String it = Utils.getNodeValue( secondLevel );

               if( it != null )
               {
                  header.setConnectThreadClass( it );
                  proxyLog.info( it + " is specified as the " + 
                          "class to use for connection threads for the message type: " +
                          header.getHeaderType() );
               }
            }
         }

         secondLevel = secondLevel.getNextSibling();
      }
   }

   /**
    * Reads the position, verify and value children into the magic fields, all kept as strings;
    * populateConnectionHeaderParams later passes them to ConnectionInfo unparsed.
    */
   private static void fillHeaderMagic( Node parent, HeaderDefinition header )
   {
      Node secondLevel = parent.getFirstChild();

      while( secondLevel != null )
      {
         String secondName = secondLevel.getLocalName();

         if( secondName != null )
         {
            if( secondName.equals( "position" ) )
            {
               header.setMagicPosition( Utils.getNodeValue( secondLevel ) );
            }
            else if( secondName.equals( "verify" ) )
            {
               header.setVerifyMagic( Utils.getNodeValue( secondLevel ) );
            }
            else if( secondName.equals( "value" ) )
            {
               header.setMagicValue( Utils.getNodeValue( secondLevel ) );
            }
         }

         secondLevel = secondLevel.getNextSibling();
      }
   }

   /**
    * Every child of each matched MessageTypes node is passed by node name to addMsgDef, which
    * filters out text nodes. The names are qualified, prefix included, and are spliced into XPath
    * paths as they are.
    */
   private static void loadMessageDefs( Document document, String rootPath )
   {
      NodeList defNodes = Utils.getXPathNodes( document, rootPath );
      
      for( int i = 0; i < defNodes.getLength(); i++ )
      {
         NodeList typeNodes = defNodes.item( i ).getChildNodes();
         
         for( int j = 0; j < typeNodes.getLength(); j++ )
         {
            String typeName = typeNodes.item( j ).getNodeName();

            addMsgDef( document, rootPath, typeName );
         }
      }
   }

   /**
    * Builds one MessageInfo from the type's subtree and files it by origination. The debug note
    * about request/response matching appears only when no Identifier list came back and
    * origination differs from destination. An origination other than client or server, compared
    * case-insensitively, leaves the definition stored in neither map.
    */
   private static void addMsgDef( Document document, String rootPath, String typeName )
   {
      if( typeName != null && typeName.length() != 0 && ! typeName.equals( "#text" ) )
      {
         proxyLog.debug( "Adding: " + typeName );

         MessageInfo newMess = new MessageInfo();

         getMessageValues( document, newMess, rootPath, typeName );

         newMess.setTypeName( typeName );

         String orig = newMess.getOriginationInterface();
         String dest = newMess.getDestinationInterface();

         if( ! getMessageIds( document, newMess, rootPath, typeName ) )
         {
            if( ! orig.equals( dest ) )
            {
               proxyLog.debug( "Request/Response matching criteria for message type: " +  typeName +
                       " not specified ( tag " +
                       "is <Identifier> ) so each " +
                       "request will wait for a " +
                       "response before the next " +
                       "request.");
            }
         }

         if( orig.equalsIgnoreCase( "client" ) )
         {
            // findMsgInfo searches this client map only after the server map.
            clientMsgDefs.put( newMess.getTypeID(), newMess );
         }
         else if( orig.equalsIgnoreCase( "server" ) )
         {
            serverMsgDefs.put( newMess.getTypeID(), newMess );
         }
      }
   }

   /**
    * Reads each optional field with its own XPath under rootPath/typeName; a missing value only
    * logs at debug level and leaves that MessageInfo field untouched. The type id value is not
    * trimmed, so surrounding whitespace becomes part of the bytes that searchMsgDefs matches.
    * Interface names, companion type and translation fields are trimmed. Strings become bytes in
    * the platform default charset.
    */
   private static void getMessageValues( Document document, MessageInfo mess, String rootPath, String typeName )
   {
      String value;
      String xpath = rootPath + "/" + typeName;
      
      value = Utils.getXPathValue( document, xpath + "/ns:TypeIdentifier/ns:value/text()" );
      if( value != null )
      {
         mess.setTypeID( value.getBytes() );
      }
      else
      {
         proxyLog.debug( "Message type: " + typeName + " does not have a type id" );
      }
      value = Utils.getXPathValue( document, xpath + "/ns:TypeIdentifier/ns:position/text()" );
      if( value != null )
      {
         mess.setTypeIDPos( value );
      }
      else
      {
         proxyLog.debug( "Message type: " + typeName + " does not have a type id position" );
      }
      value = Utils.getXPathValue( document, xpath + "/ns:OriginationInterface/text()" );
      if( value != null )
      {
         mess.setOriginationInterface( value.trim() );
      }
      else
      {
         proxyLog.debug( "Message type: " + typeName + " does not have an Origination interface" );
      }
      value = Utils.getXPathValue( document, xpath + "/ns:DestinationInterface/text()" );
      if( value != null )
      {
         mess.setDestinationInterface( value.trim() );
      }
      else
      {
         proxyLog.debug( "Message type: " + typeName + " does not have an Destination interface" );
      }
      value = Utils.getXPathValue( document, xpath + "/ns:CompanionType/text()" );
      if( value != null )
      {
         mess.setCompanionType( value.trim() );
      }
      else
      {
         proxyLog.debug( "Message type: " + typeName + " does not have a CompanionType" );
      }
      value = Utils.getXPathValue( document, xpath + "/ns:Translation/ns:position/text()" );
      if( value != null )
      {
         mess.setTranslationPos( value.trim() );
      }
      else
      {
         proxyLog.debug( "Message type: " + typeName + " does not have a Translation Position" );
      }
      value = Utils.getXPathValue( document, xpath + "/ns:Translation/ns:value/text()" );
      if( value != null )
      {
         mess.setTranslationValue( value.trim().getBytes() );
      }
      else
      {
         proxyLog.debug( "Message type: " + typeName + " does not have a Translation Value" );
      }
      value = Utils.getXPathValue( document, xpath + "/ns:Translation/ns:class/text()" );
      if( value != null )
      {
         mess.setTranslationClass( value.trim() );
      }
      else
      {
         proxyLog.debug( "Message type: " + typeName + " does not have a Translation Class" );
      }

      // Each Target element adds one trimmed name, in document order.
      NodeList targetNodes = Utils.getXPathNodes( document, xpath + "/ns:Target" );

      if( targetNodes != null ) 
      {
         for( int i = 0; i < targetNodes.getLength(); i++ )
         {
            String tname = Utils.getNodeValue( targetNodes.item( i ) );
            
            mess.addTarget( tname.trim() );
         }
      }
   }

   /**
    * Returns false only when getXPathNodes gives null; an empty list still counts as true even
    * though no id is added. Each Identifier adds one id when both position and length are present,
    * and an Identifier missing either is skipped without a message. Child names are matched with
    * their ns: prefix, so the bundled file must use that prefix.
    */
   private static boolean getMessageIds( Document document, MessageInfo mess, String rootPath, String typeName )
   {
      String xpath = rootPath + "/" + typeName;
      NodeList uniList = Utils.getXPathNodes( document, xpath + "/ns:Identifier" );
      
      boolean retval = true;
      
      if( uniList != null )
      {
         for( int i = 0; i < uniList.getLength(); i++ )
         {
            NodeList kids = uniList.item( i ).getChildNodes();
            String position = null;
            String length = null;
            List<MessageInfo.ConditionalInfo> excludes = null;
            List<MessageInfo.ConditionalInfo> includes = null;

            for( int j = 0; j < kids.getLength(); j++ )
            {
               Node np = kids.item( j );
               String name = np.getNodeName();
               String value = Utils.getNodeValue( np );
                  
               if( name.equals( "ns:position" ) )
               {
                  position = value;
               }
               else if( name.equals( "ns:length" ) )
               {
                  length = value;
               }
               else if( name.equals( "ns:conditionals" ) )
               {
                  // Both lists come from the same conditionals node; if several conditionals
                  // children appear, the last one wins.
                  excludes = doConditional( np, "ns:exclude", mess );
                  includes = doConditional( np, "ns:include", mess );
               }
            }
            if( position != null && length != null )
            {
               mess.addId( position, length, excludes, includes );
            }
         }
      }
      else
      {
         retval = false;
      }
      return retval;
   }

   /**
    * Collects every condName child of root. Returns null when there is none, and an empty list
    * when such children exist but each lacks a position or a value. Complete pairs are handed to
    * MessageInfo.addConditional together with the list being built.
    */
   private static List<MessageInfo.ConditionalInfo> doConditional( Node root, String condName,
                                                            MessageInfo mess )
   {
      List<MessageInfo.ConditionalInfo> retval = null;

      NodeList condList = root.getChildNodes();

      for( int i = 0; i < condList.getLength(); i++ )
      {
         Node each = condList.item( i );

         if( each.getNodeName().equals( condName ) )
         {
            NodeList kids = each.getChildNodes();
            String position = null;
            String value = null;

            for( int j = 0; j < kids.getLength(); j++ )
            {
               Node np = kids.item( j );
               String name = np.getNodeName();
               String str = Utils.getNodeValue( np );
               
               if( name.equals( "ns:position" ) )
               {
                  position = str;
               }
               else if( name.equals( "ns:value" ) )
               {
                  value = str;
               }
            }

            if( retval == null )
            {
               retval = new ArrayList<MessageInfo.ConditionalInfo>();
            }

            if( value != null && position != null )
            {
               mess.addConditional( value, position, retval );
            }
         }
      }
      return retval;
   }

   /**
    * Builds one ConnectionInfo per node matched by xpath, reading the known child elements by
    * exact unprefixed name; unknown children are ignored and absent ones are passed as null. A
    * Host or Port element that is present but empty aborts configuration with an Exception. A bad
    * number makes the ConnectionInfo constructor throw NumberFormatException, and only that entry
    * is dropped, with a warning. Any encrypted entry sets doingSSL for loadProxyDefs to read.
    */
   private static List<ConnectionInfo> getConnectionInfo( Document document, String xpath ) throws Exception
   {
      NodeList hostNodes = Utils.getXPathNodes( document, xpath );
      List<ConnectionInfo> retval = new ArrayList<ConnectionInfo>();
      
      if( hostNodes != null )
      {
         for( int i = 0; i < hostNodes.getLength(); i++ )
         {
            NodeList childNodes = hostNodes.item( i ).getChildNodes();
            String host = null;
            String port = null;
            String priority = null;
            String encrypt = null;
            String serverCN = null;
            String closeLingerSecs = null;
            String tcpNoDelay = null;
            String echoIntervalSecs = null;
            String echoWhenIdleOnly = null;
            String[] ciphers = null;
            String[] protos = null;
            String headerType = null;
                        
            for( int j = 0; j < childNodes.getLength(); j++ )
            {
               Node nodeptr = childNodes.item( j );
               
               // The checks are separate ifs rather than else-ifs, but a node has only one name,
               // so at most one branch runs per child.
               if( nodeptr.getNodeName().equals( "Host" ) )
               {
                  host = Utils.getNodeValue( nodeptr );
                  if( host == null || host.length() == 0 )
                  {
                     throw new Exception( xpath + "/<Host> specification cannot be empty" );
                  }
                  proxyLog.info( xpath + "/Host" + " = " + host );
               }
               if( nodeptr.getNodeName().equals( "Port" ) )
               {
                  port = Utils.getNodeValue( nodeptr );
                  if( port == null || port.length() == 0 )
                  {
                     throw new Exception( xpath + "/<Port> specification cannot be empty" );
                  }
                  proxyLog.info( xpath + "/Port" + " = " + port );
               }
               if( nodeptr.getNodeName().equals( "Priority" ) )
               {
                  priority = Utils.getNodeValue( nodeptr );
               }
               if( nodeptr.getNodeName().equals( "Encrypt" ) )
               {
                  encrypt = Utils.getNodeValue( nodeptr );
               }
               if( nodeptr.getNodeName().equals( "ServerCN" ) )
               {
                  serverCN = Utils.getNodeValue( nodeptr );
               }
               if( nodeptr.getNodeName().equals( "CloseLingerSecs" ) )
               {
                  closeLingerSecs = Utils.getNodeValue( nodeptr );
               }
               if( nodeptr.getNodeName().equals( "TcpNoDelay" ) )
               {
                  tcpNoDelay = Utils.getNodeValue( nodeptr );
               }
               if( nodeptr.getNodeName().equals( "EchoIntervalSecs" ) )
               {
                  echoIntervalSecs = Utils.getNodeValue( nodeptr );
               }
               if( nodeptr.getNodeName().equals( "EchoWhenIdleOnly" ) )
               {
                  echoWhenIdleOnly = Utils.getNodeValue( nodeptr );
               }
               // Ciphers and Protocols are free-form lists parsed by listParse; a null array means
               // none were given.
               if( nodeptr.getNodeName().equals( "Ciphers" ) )
               {
                  String rawCiphers = Utils.getNodeValue( nodeptr );
                  
                  if( rawCiphers != null )
                  {
                     ciphers = listParse( rawCiphers );
                  }
               }
               if( nodeptr.getNodeName().equals( "Protocols" ) )
               {
                  String rawProtos = Utils.getNodeValue( nodeptr );
                  
                  if( rawProtos != null )
                  {
                     protos = listParse( rawProtos );
                  }
               }
               if( nodeptr.getNodeName().equals( "HeaderType" ) )
               {
                  headerType = Utils.getNodeValue( nodeptr );
               }
            }
            try
            {
               ConnectionInfo newOne = new ConnectionInfo( host, port, priority, encrypt,
                                                    serverCN, closeLingerSecs, tcpNoDelay,
                                                    echoIntervalSecs, echoWhenIdleOnly,
                                                    ciphers, protos, headerType );

               if( newOne.getEncrypt() )
               {
                  doingSSL = true;
                  
                  // The cipher list text is built only when info logging is enabled, so the string
                  // building is skipped otherwise.
                  if( proxyLog.isInfoEnabled() && ciphers != null )
                  {
                     StringBuffer outstr = new StringBuffer( "Encrypted connections on this interface will " +
                                                             "have these ciphers enabled: " );

                     for( int j = 0; j < ciphers.length; j++ )
                     {
                        outstr.append( "\n" + ciphers[ j ] );
                     }
                     proxyLog.info( outstr.toString() );
                  }
               }
               retval.add( newOne );
            }
            catch( NumberFormatException ex )
            {
               proxyLog.warn( "Number format for something in entry for: " +
                       host + ":" + port + " or priority: " + priority + " is wrong." );
            }
         }
      }
      return retval;
   }

   /**
    * Commas, double quotes and single quotes all become spaces before the split on whitespace, so
    * quotes do not group words. Tracing the example: it becomes roughly "  This  that    something
    * somethingelse " and splits into "", This, that, something and somethingelse. split drops
    * trailing empty strings, and the branch below drops the leading one. Input made only of blanks
    * splits to nothing and returns null.
    */
   private static String[] listParse( String rawString )
   {
      // transforms rawstring (", 'This, that',  something , somethingelse,") into a meaningful string array

      String[] splitStrings = null;
      String[] retval = null;

      if( rawString != null )
      {
         String noCommas = rawString.replace( ',', ' ' );
         String noDoubleQuotes = noCommas.replace( '"', ' ' );
         String cleanString = noDoubleQuotes.replace( '\'', ' ' );
         splitStrings = cleanString.split( "\\s+" );
      }

      if( splitStrings == null )
      {
         splitStrings = new String[ 0 ];
      }

      // A leading separator leaves an empty first token, which is dropped here. An empty input
      // gives a single empty token, which is kept, because this check needs more than one token.
      if( splitStrings.length > 1 && splitStrings[ 0 ].equals( "" ) )
      {
         retval = new String[ splitStrings.length - 1 ];

         for( int i = 0; i < retval.length; i++ )
         {
            retval[ i ] = splitStrings[ i + 1 ];
         }
      }
      else if( splitStrings.length > 0 )
      {
         retval = splitStrings;
      }
      return retval;
   }

   /*
    **************************************************************
    *
    *  This section contains the initialization of the
    *  so-called "init" variables whose names are
    *  declared in the ProxyDefs.xml file.
    *
    **************************************************************
    */

   public static void initDebugOn( String val ) 
   {
      // Like every init method below, a null argument leaves the current value, so a later pass
      // that passes null keeps the earlier setting. Boolean values go through
      // Utils.stringToBoolean.
      if( val != null )
      {
         debugOn = Utils.stringToBoolean( val );
      }
   }

   public static void initConfigFile( String val )
   {
      // loadExternalConfig reads this before the external PropertyList is applied, so only the
      // bundled value decides which external file is read.
      if( val != null )
      {
         configFile = val;
      }
   }

   public static void initConfigDir( String val )
   {
      if( val != null )
      {
         configDir = val;
      }
   }

   public static void initConnectVerifyMessage( String val )
   {
      if( val != null )
      {
         // Converted with the platform default charset, the same way message type ids are.
         connectVerifyMessage = val.getBytes();
      }
   }

   public static void initConnectVerifyResponseBegins( String val )
   {
      if( val != null )
      {
         connectVerifyResponseBegins = val.getBytes();
      }
   }

   public static void initCloseWaitMSecs( Integer val )
   {
      if( val != null )
      {
         // Unboxed without range checks, so zero or negative values are stored as given.
         closeWaitMSecs = val;
      }
   }

   public static void initSelectKeyClearWaitMSecs( Integer val )
   {
      if( val != null )
      {
         selectKeyClearWaitMSecs = val;
      }
   }
   
   public static void initFinishReadWaitMSecs( Integer val )
   {
      if( val != null )
      {
         finishReadWaitMSecs = val;
      }
   }

   public static void initFinishConnectWaitMSecs( Integer val )
   {
      if( val != null )
      {
         finishConnectWaitMSecs = val;
      }
   }
   
   public static void initFinishSSLHandshakeWaitMSecs( Integer val )
   {
      if( val != null )
      {
         finishSSLHandshakeWaitMSecs = val;
      }
   }

   public static void initNoClientPauseMSecs( Integer val )
   {
      if( val != null )
      {
         noClientPauseMSecs = val;
      }
   }

   public static void initClearConnectionPauseMSecs( Integer val )
   {
      if( val != null )
      {
         clearConnectionPauseMSecs = val;
      }
   }

   public static void initResponseTimeoutSecs( Integer val )
   {
      if( val != null )
      {
         responseTimeoutSecs = val;
      }
   }

   public static void initConnectTimeoutSecs( Integer val )
   {
      if( val != null )
      {
         connectTimeoutSecs = val;
      }
   }

   public static void initReadTimeoutSecs( Integer val )
   {
      if( val != null )
      {
         readTimeoutSecs = val;
      }
   }

   public static void initWriteTimeoutSecs( Integer val )
   {
      if( val != null )
      {
         writeTimeoutSecs = val;
      }
   }

   public static void initConnectBacklog( Integer val )
   {
      if( val != null )
      {
         connectBacklog = val;
      }
   }

   public static void initConnectRetryWaitSecs( Integer val )
   {
      if( val != null )
      {
         connectRetryWaitSecs = val;
      }
   }

   public static void initConnectBlocking( String val )
   {
      if( val != null )
      {
         connectBlocking = Utils.stringToBoolean( val );
      }
   }

   public static void initConnectVerify( String val )
   {
      if( val != null )
      {
         connectVerify = Utils.stringToBoolean( val );
      }
   }

   public static void initMaxConnections( Integer val )
   {
      if( val != null )
      {
         maxConnections = val;
      }
   }

   public static void initDefaultLogConfigFile( String val )
   {
      // loadLoggingConfig runs before the external PropertyList is applied, so only the bundled
      // value decides which log configuration is read at startup.
      if( val != null )
      {
         defaultLogConfigFile = val;
      }
   }

   public static void initWatchLogConfig( String val )
   {
      if( val != null )
      {
         watchLogConfig = Utils.stringToBoolean( val );
      }
   }

   public static void initWatchLogConfigDelaySecs( Integer val )
   {
      if( val != null )
      {
         watchLogConfigDelaySecs = val;
      }
   }

   public static void initKeyStorePath( String val )
   {
      if( val != null )
      {
         keyStorePath = val;
      }
   }

   public static void initKeyStorePassword( String val )
   {
      if( val != null )
      {
         // Replaces the built-in default password; KeyStorePassword elements are masked when the
         // configuration is logged.
         keyStorePword = val;
      }
   }

   public static void initTrustStorePath( String val )
   {
      if( val != null )
      {
         trustStorePath = val;
      }
   }

   public static void initTrustStorePassword( String val )
   {
      if( val != null )
      {
         trustStorePassword = val;
      }
   }

   public static void initCloseIdleClientConnectionSecs( Integer val )
   {
      if( val != null )
      {
         closeIdleClientConnectionSecs = val;
      }
   }

   public static void initRetryIntervalSecs( Integer val )
   {
      if( val != null )
      {
         retryIntervalSecs = val;
      }
   }

   public static void initRetryAttempts( Integer val )
   {
      if( val != null )
      {
         retryAttempts = val;
      }
   }

   public static void initEnhancedHostProcessing( String val )
   {
      if( val != null )
      {
         enhancedHostProcessing = Utils.stringToBoolean( val );
      }
   }

   /**
    * Stays "0.0.0" unless a PropertyList supplies a value.
    */
   public static void initVersion( String val )
   {
      if( val != null )
      {
         version = val;
      }
   }

   public static void initBuildDate( String val )
   {
      if( val != null )
      {
         buildDate = val;
      }
   }

   /*
    **************************************************************
    *
    *  This section contains the get routines for the key=value
    *  tags given in this configuration file
    *
    **************************************************************
    */

   public static List<ConnectionInfo> getClientSideDefs()
   {
      // Returns the live static list, not a copy, so changes made by callers are seen by the
      // lookups here.
      return clientSideDefs;
   }

   public static List<ConnectionInfo> getServerSideDefs()
   {
      return serverSideDefs;
   }

   public static Map<byte[], MessageInfo> getServerMsgDefs()
   {
      // Live map keyed by byte arrays; findMsgInfo matches messages by scanning its entries and
      // comparing bytes, not by key lookup.
      return serverMsgDefs;
   }

   public static Map<byte[], MessageInfo> getClientMsgDefs()
   {
      return clientMsgDefs;
   }

   public static Logger getProxyLog()
   {
      return proxyLog;
   }

   /**
    * Takes effect on startup only when called before ProxyConfig is constructed. It replaces only
    * this class's logger, not the ones held by Utils and CommUtils.
    */
   public static void setProxyLog( Logger log )
   {
      proxyLog = log;
   }

   public static boolean isDebugOn()
   {
      return debugOn;
   }

   public static String getConfigFile()
   {
      return configFile;
   }

   public static String getConfigDir()
   {
      return configDir;
   }

   /**
    * Returns the stored array itself, so a caller that modifies it changes the configured message.
    */
   public static byte[] getConnectVerifyMessage()
   {
      return connectVerifyMessage;
   }

   public static byte[] getConnectVerifyResponseBegins()
   {
      return connectVerifyResponseBegins;
   }

   public static int getCloseWaitMSecs()
   {
      return closeWaitMSecs;
   }

   public static int getSelectKeyClearWaitMSecs()
   {
      return selectKeyClearWaitMSecs;
   }

   public static int getFinishReadWaitMSecs()
   {
      return finishReadWaitMSecs;
   }

   public static int getFinishConnectWaitMSecs()
   {
      return finishConnectWaitMSecs;
   }

   public static int getFinishSSLHandshakeWaitMSecs()
   {
      return finishSSLHandshakeWaitMSecs;
   }

   public static int getNoClientPauseMSecs()
   {
      return noClientPauseMSecs;
   }

   public static int getClearConnectionPauseMSecs()
   {
      return clearConnectionPauseMSecs;
   }

   public static int getResponseTimeoutSecs()
   {
      return responseTimeoutSecs;
   }

   public static int getConnectTimeoutSecs()
   {
      return connectTimeoutSecs;
   }

   public static int getReadTimeoutSecs()
   {
      return readTimeoutSecs;
   }

   public static int getWriteTimeoutSecs()
   {
      return writeTimeoutSecs;
   }

   public static int getConnectBacklog()
   {
      return connectBacklog;
   }

   public static int getConnectRetryWaitSecs()
   {
      return connectRetryWaitSecs;
   }

   public static boolean isConnectBlocking()
   {
      return connectBlocking;
   }

   public static boolean doConnectVerify()
   {
      return connectVerify;
   }

   public static boolean enhancedHostProcessing()
   {
      return enhancedHostProcessing;
   }

   public static int getMaxConnections()
   {
      return maxConnections;
   }

   /**
    * Protected, so only this package and subclasses can read the log settings and the store paths
    * and passwords below.
    */
   protected static boolean getWatchLogConfig()
   {
      return watchLogConfig;
   }

   protected static String getDefaultLogConfigFile()
   {
      return defaultLogConfigFile;
   }

   protected static long getWatchLogConfigDelaySecs()
   {
      return watchLogConfigDelaySecs;
   }

   protected static String getKeyStorePath()
   {
      return keyStorePath;
   }

   protected static String getTrustStorePath()
   {
      return trustStorePath;
   }

   protected static String getKeyStorePword()
   {
      return keyStorePword;
   }

   protected static String getTrustStorePassword()
   {
      return trustStorePassword;
   }

   public static int getCloseIdleClientConnectionSecs()
   {
      return closeIdleClientConnectionSecs;
   }

   public static int getRetryIntervalSecs()
   {
      return retryIntervalSecs;
   }

   public static int getRetryAttempts()
   {
      return retryAttempts;
   }

   public static String getVersion()
   {
      return version;
   }

   public static String getBuildDate()
   {
      return buildDate;
   }

   /**
    * These setters replace the connection lists directly, bypassing configuration parsing and
    * header population; isValidDestinationHost and isValidDestinationPort then check against the
    * new list.
    */
   public static void setClientSideDefs( List<ConnectionInfo> list )
   {
      clientSideDefs = list;
   }

   public static void setServerSideDefs( List<ConnectionInfo> list )
   {
      serverSideDefs = list;
   }

   /**
    * Searches server-origination types before client-origination types and returns the first
    * definition whose type id bytes appear at its position, or null when none match. Within one
    * map the order is HashMap iteration order, so when two types could match the same message,
    * which one wins is not fixed.
    */
   public static MessageInfo findMsgInfo( ByteBuffer msg )
   {
      MessageInfo retval = null;
      
      retval = searchMsgDefs( getServerMsgDefs(), msg );
      if( retval == null )
      {
         retval = searchMsgDefs( getClientMsgDefs(), msg );
      }
      return retval;
   }
   
   /**
    * Positions are 1-based: typeIDPos 3 with type id "AB" compares the message bytes at array
    * indexes 2 and 3. The whole backing array of msg is used, counting from index 0 rather than
    * from the buffer's position. array() throws for buffers without an accessible array, so a heap
    * buffer is needed.
    */
   private static MessageInfo searchMsgDefs( Map<byte[], MessageInfo> defs, ByteBuffer msg )
   {
      MessageInfo retval = null;
      boolean matches = false;
      
      for( Map.Entry<byte[], MessageInfo> entry : defs.entrySet() )
      {
         MessageInfo mess = entry.getValue();
         int pos = mess.getTypeIDPos() - 1;
         int len = mess.getTypeID().length;
         byte[] buf = msg.array();
         byte[] typebuf = mess.getTypeID();

         matches = true;
         
         for( int i = 0; i < len; i++ )
         {
            // An id running past the end of the array counts as a mismatch, so a short message
            // cannot raise an index error.
            if( i + pos >= buf.length )
            {
               matches = false;
               break;
            }
            if( typebuf[ i ] != buf[ i + pos ] )
            {
               matches = false;
               break;
            }
         }
         if( matches )
         {
            retval = mess;
            break;
         }
      }
      return retval;
   }
}
