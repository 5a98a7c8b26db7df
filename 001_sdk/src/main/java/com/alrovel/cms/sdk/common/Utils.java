package com.alrovel.cms.sdk.common;

import com.alrovel.cms.sdk.configurator.ConfiguratorException;
import com.alrovel.cms.sdk.configurator.ConfiguratorIF;
import com.alrovel.cms.sdk.framework.CommModule;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.lang.management.ManagementFactory;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.Provider;
import java.security.Security;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.apache.logging.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;

/**
 * Static helpers shared by the SDK, the simulators and the proxy: XML/DOM access, string and
 * byte handling, time stamps, files and SSL store set-up.
 */
public final class Utils {

	private static final String BASE64_DIGITS =
		"ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";

	private static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

	/**
	 * An "[n]" array index inside a field name.
	 */
	private static final Pattern INDEXER = Pattern.compile("\\[\\d+\\]");

	/**
	 * The last time used by getUniqueBatchName, so two calls in the same millisecond still differ.
	 */
	private static long lastBatchTime = 0;

	private static Logger logger = LoggerWrapper.getEngineLogger();

	private Utils() {
	}

	/**
	 * Set the logger used for this class's own messages.
	 * @param newLogger the logger
	 */
	public static void setLogger(Logger newLogger) {
		logger = newLogger;
	}

	// ------------------------------------------------------------------------------------------
	// Environment
	// ------------------------------------------------------------------------------------------

	/**
	 * Look up an environment variable, falling back to the system property of the same name, so
	 * -DMSDK_HOME=... works as well as the environment.
	 * @param name variable name
	 * @return the value, or null if neither is set
	 */
	public static String getenv(String name) {
		String value = System.getenv(name);
		if (value == null) {
			value = System.getProperty(name);
		}
		return value;
	}

	/**
	 * Return the first JVM argument that contains name, as written on the command line. For
	 * "log4j" this may give "-Dlog4j.configurationFile=/x/log4j2.xml".
	 * @param name text to look for
	 * @return the whole argument, or null if none contains name
	 */
	public static String getRuntimeVariable(String name) {
		List<String> args = ManagementFactory.getRuntimeMXBean().getInputArguments();
		for (String arg : args) {
			if (arg.contains(name)) {
				return arg;
			}
		}
		return null;
	}

	// ------------------------------------------------------------------------------------------
	// XML / DOM
	// ------------------------------------------------------------------------------------------

	/**
	 * Return a new, non-namespace-aware document builder that loads no external entities or
	 * DTDs.
	 * @return the builder
	 */
	public static DocumentBuilder getSafeDocumentBuilder() {
		try {
			return newSafeFactory().newDocumentBuilder();
		} catch (ParserConfigurationException ex) {
			throw new IllegalStateException("The XML parser could not be configured.", ex);
		}
	}

	/**
	 * Parse a document.
	 * @param xml the XML text
	 * @return the document, or null if it could not be parsed
	 */
	public static Document createDOM(InputStream xml) {
		try {
			return getSafeDocumentBuilder().parse(xml);
		} catch (Exception ex) {
			logger.error("Failed to parse the XML document: " + ex.getMessage());
			return null;
		}
	}

	/**
	 * Parse a document namespace-aware and validate it against a W3C XML schema. Validation
	 * problems go to the error handler.
	 * @param xml the XML text
	 * @param xsd the schema
	 * @param handler receives the validation errors
	 * @return the document
	 */
	public static Document createDOM(InputStream xml, InputStream xsd, ErrorHandler handler)
		throws ParserConfigurationException, SAXException, IOException {
		SchemaFactory schemaFactory = SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI);
		Schema schema = schemaFactory.newSchema(new StreamSource(xsd));

		DocumentBuilderFactory factory = newSafeFactory();
		factory.setNamespaceAware(true);
		factory.setSchema(schema);
		DocumentBuilder builder = factory.newDocumentBuilder();
		builder.setErrorHandler(handler);
		return builder.parse(xml);
	}

	private static DocumentBuilderFactory newSafeFactory() throws ParserConfigurationException {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		factory.setExpandEntityReferences(false);
		return factory;
	}

	/**
	 * Return an attribute of an element.
	 * @param name attribute name
	 * @param defaultValue returned when the attribute is absent or node is not an element
	 * @param node the element
	 * @return the attribute text or defaultValue
	 */
	public static String getAttributeValue(String name, String defaultValue, Node node) {
		if (node instanceof Element && ((Element) node).hasAttribute(name)) {
			return ((Element) node).getAttribute(name);
		}
		return defaultValue;
	}

	/**
	 * Return an attribute as an int; defaultValue when absent or not a number.
	 */
	public static int getIntAttributeValue(String name, int defaultValue, Node node) {
		return stringToInt(getAttributeValue(name, null, node), defaultValue);
	}

	/**
	 * Return an attribute as a long; defaultValue when absent or not a number.
	 */
	public static long getLongAttributeValue(String name, long defaultValue, Node node) {
		String value = getAttributeValue(name, null, node);
		if (value != null) {
			try {
				return Long.parseLong(value.trim());
			} catch (NumberFormatException ex) {
				// fall through to the default
			}
		}
		return defaultValue;
	}

	/**
	 * Return an attribute as a boolean. "true" and "false" count in any case; anything else,
	 * or no attribute, gives defaultValue.
	 */
	public static boolean getBoolAttributeValue(String name, boolean defaultValue, Node node) {
		String value = getAttributeValue(name, null, node);
		if (value != null) {
			value = value.trim();
			if (value.equalsIgnoreCase("true")) {
				return true;
			}
			if (value.equalsIgnoreCase("false")) {
				return false;
			}
		}
		return defaultValue;
	}

	/**
	 * Return the first text or CDATA child of a node. A text node itself has no children, so it
	 * gives null.
	 * @param node the node
	 * @return the text child or null
	 */
	public static Node getTextNode(Node node) {
		NodeList children = node.getChildNodes();
		for (int i = 0; i < children.getLength(); i++) {
			Node child = children.item(i);
			if (isText(child)) {
				return child;
			}
		}
		return null;
	}

	/**
	 * Return the text of a node: the value of a text node, or the direct text and CDATA children
	 * of an element joined together, untrimmed. An element without text gives "", never null.
	 * @param node the node
	 * @return the text
	 */
	public static String getNodeValue(Node node) {
		if (isText(node)) {
			return node.getNodeValue();
		}
		StringBuilder buff = new StringBuilder();
		NodeList children = node.getChildNodes();
		for (int i = 0; i < children.getLength(); i++) {
			Node child = children.item(i);
			if (isText(child)) {
				buff.append(child.getNodeValue());
			}
		}
		return buff.toString();
	}

	private static boolean isText(Node node) {
		return node.getNodeType() == Node.TEXT_NODE || node.getNodeType() == Node.CDATA_SECTION_NODE;
	}

	/**
	 * Return the text of the first element with the given tag.
	 * @param tag element name
	 * @param defaultValue returned when there is no such element or it has no text
	 * @param document the document
	 * @return the text or defaultValue
	 */
	public static String findNodeValue(String tag, String defaultValue, Document document) {
		Node node = document.getElementsByTagName(tag).item(0);
		if (node == null || getTextNode(node) == null) {
			return defaultValue;
		}
		return getNodeValue(node);
	}

	/**
	 * Evaluate an XPath to a node list. The context may be a document or a node inside one, for
	 * relative paths. The prefix "ns:" is bound to the namespace of the document element.
	 * @param context document or node
	 * @param expression the XPath
	 * @return the nodes, or null if the expression fails
	 */
	public static NodeList getXPathNodes(Node context, String expression) {
		try {
			return (NodeList) newXPath(context).evaluate(expression, context, XPathConstants.NODESET);
		} catch (XPathExpressionException ex) {
			logger.error("XPath \"" + expression + "\" failed: " + ex.getMessage());
			return null;
		}
	}

	/**
	 * Evaluate an XPath, usually ending in "/text()", and return the value of the first node it
	 * matches. The prefix "ns:" is bound as in getXPathNodes.
	 * @param document the document
	 * @param expression the XPath
	 * @return the value, or null if nothing matches
	 */
	public static String getXPathValue(Document document, String expression) {
		try {
			Node node = (Node) newXPath(document).evaluate(expression, document, XPathConstants.NODE);
			if (node == null) {
				return null;
			}
			return node.getTextContent();
		} catch (XPathExpressionException ex) {
			logger.error("XPath \"" + expression + "\" failed: " + ex.getMessage());
			return null;
		}
	}

	private static XPath newXPath(Node context) {
		XPath xpath = XPathFactory.newInstance().newXPath();
		Document document = (context instanceof Document) ? (Document) context : context.getOwnerDocument();
		Element root = document.getDocumentElement();
		if (root != null && root.getNamespaceURI() != null) {
			xpath.setNamespaceContext(new NamespaceContextImpl("ns", root.getNamespaceURI()));
		}
		return xpath;
	}

	/**
	 * Serialize a document to XML text.
	 * @param document the document
	 * @return the XML
	 */
	public static String docToXML(Document document) {
		try {
			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			StringWriter writer = new StringWriter();
			transformer.transform(new DOMSource(document), new StreamResult(writer));
			return writer.toString();
		} catch (TransformerException ex) {
			throw new IllegalStateException("The XML document could not be serialized.", ex);
		}
	}

	/**
	 * Return a deep copy of a document.
	 * @param source the document
	 * @return the copy
	 */
	public static Document cloneDocument(Document source) {
		Document copy = getSafeDocumentBuilder().newDocument();
		copy.appendChild(copy.importNode(source.getDocumentElement(), true));
		return copy;
	}

	/**
	 * Same as the six-argument form with callMissing false and no namespace prefix, so only
	 * values present in the document are applied.
	 */
	public static void fillDataClassWithDefaults(Object target, String prefix, String xpathPrefix, Document document)
		throws Exception {
		fillDataClassWithDefaults(target, prefix, xpathPrefix, document, false, null);
	}

	/**
	 * Same as the six-argument form with no namespace prefix.
	 */
	public static void fillDataClassWithDefaults(Object target, String prefix, String xpathPrefix, Document document,
		boolean callMissing) throws Exception {
		fillDataClassWithDefaults(target, prefix, xpathPrefix, document, callMissing, null);
	}

	/**
	 * Call each public one-argument method prefix+Name of target (static or instance) with the
	 * text of element Name under xpathPrefix. For example, with prefix "init" and xpathPrefix
	 * "/xml/PropertyList/", &lt;Port&gt;5555&lt;/Port&gt; calls initPort(5555). The argument
	 * type may be String or Integer; methods taking other types are skipped.
	 *
	 * @param target object whose methods are called
	 * @param prefix method name prefix
	 * @param xpathPrefix path of the parent element, ending in "/"
	 * @param document the document
	 * @param callMissing also call the method, with null, when the element is absent
	 * @param nsPrefix namespace prefix put before each element name, or null
	 */
	public static void fillDataClassWithDefaults(Object target, String prefix, String xpathPrefix, Document document,
		boolean callMissing, String nsPrefix) throws Exception {
		for (Method method : target.getClass().getMethods()) {
			String methodName = method.getName();
			if (!methodName.startsWith(prefix) || methodName.length() == prefix.length()
				|| method.getParameterCount() != 1) {
				continue;
			}
			Class<?> type = method.getParameterTypes()[0];
			if (type != String.class && type != Integer.class) {
				continue;
			}

			String name = methodName.substring(prefix.length());
			String path = xpathPrefix + ((nsPrefix != null) ? nsPrefix + ":" : "") + name + "/text()";
			String value = getXPathValue(document, path);
			if (value == null && !callMissing) {
				continue;
			}

			Object arg = value;
			if (type == Integer.class && value != null) {
				arg = Integer.valueOf(value.trim());
			}
			method.invoke(target, arg);
		}
	}

	/**
	 * Register the JCE providers named in the document, in order. Each entry is
	 * &lt;SecurityProvider&gt;&lt;Name IgnoreException="true|false"&gt;class&lt;/Name&gt;; a
	 * provider that fails to load is skipped when IgnoreException is true, otherwise the failure
	 * is thrown. A document without SecurityProvider does nothing.
	 * @param document the document
	 */
	public static void loadSecurityProviderClasses(Document document) throws ReflectiveOperationException {
		NodeList providers = document.getElementsByTagName("SecurityProvider");
		for (int i = 0; i < providers.getLength(); i++) {
			NodeList children = providers.item(i).getChildNodes();
			for (int j = 0; j < children.getLength(); j++) {
				Node child = children.item(j);
				if (child.getNodeType() != Node.ELEMENT_NODE || !child.getNodeName().equals("Name")) {
					continue;
				}
				String className = getNodeValue(child).trim();
				try {
					Class<?> providerClass = Class.forName(className);
					Security.addProvider((Provider) providerClass.getDeclaredConstructor().newInstance());
					logger.debug("Loaded security provider " + className);
				} catch (ReflectiveOperationException ex) {
					if (!stringToBoolean(getAttributeValue("IgnoreException", "false", child))) {
						throw ex;
					}
					logger.warn("Security provider " + className + " could not be loaded: " + ex);
				}
			}
		}
	}

	// ------------------------------------------------------------------------------------------
	// Strings and numbers
	// ------------------------------------------------------------------------------------------

	/**
	 * Join the parts into one string.
	 */
	public static String concat(String... parts) {
		StringBuilder buff = new StringBuilder();
		for (String part : parts) {
			buff.append(part);
		}
		return buff.toString();
	}

	/**
	 * Append text followed by the platform line separator.
	 */
	public static void appendLine(StringBuilder buff, String text) {
		buff.append(text);
		buff.append(System.lineSeparator());
	}

	/**
	 * Pad on the left with c up to width. Longer text is not cut, and null counts as "".
	 */
	public static String padLeft(String text, char c, int width) {
		StringBuilder buff = new StringBuilder();
		String value = (text == null) ? "" : text;
		for (int i = value.length(); i < width; i++) {
			buff.append(c);
		}
		buff.append(value);
		return buff.toString();
	}

	public static String padLeft(long value, char c, int width) {
		return padLeft(Long.toString(value), c, width);
	}

	/**
	 * Pad on the right with c up to width. Longer text is not cut, and null counts as "".
	 */
	public static String padRight(String text, char c, int width) {
		StringBuilder buff = new StringBuilder((text == null) ? "" : text);
		while (buff.length() < width) {
			buff.append(c);
		}
		return buff.toString();
	}

	public static String padRight(long value, char c, int width) {
		return padRight(Long.toString(value), c, width);
	}

	/**
	 * Return up to length characters from start. Out-of-range parts are left out, so
	 * substring("abc", 1, 10) is "bc" and substring("abc", 5, 2) is "".
	 */
	public static String substring(String text, int start, int length) {
		int end = Math.min(start + length, text.length());
		if (start < 0 || start >= end) {
			return "";
		}
		return text.substring(start, end);
	}

	/**
	 * Return text without the length characters at start; remove("abcdef", 1, 2) is "adef".
	 */
	public static String remove(String text, int start, int length) {
		int end = Math.min(start + length, text.length());
		return text.substring(0, start) + text.substring(end);
	}

	/**
	 * Replace every occurrence of target, taken literally (not as a regex).
	 */
	public static String replace(String text, String target, String replacement) {
		return text.replace(target, replacement);
	}

	/**
	 * Split on a literal delimiter, keeping empty fields: split("a,,b,", ",") gives
	 * {"a", "", "b", ""}.
	 */
	public static String[] split(String text, String delimiter) {
		return text.split(Pattern.quote(delimiter), -1);
	}

	/**
	 * Strip leading occurrences of c.
	 */
	public static String trimStart(char c, String text) {
		int i = 0;
		while (i < text.length() && text.charAt(i) == c) {
			i++;
		}
		return text.substring(i);
	}

	/**
	 * Remove every "[n]" index: "Order[2].Item[1].Amount" gives "Order.Item.Amount".
	 */
	public static String stripIndexer(String name) {
		return INDEXER.matcher(name).replaceAll("");
	}

	/**
	 * Same as stripIndexer.
	 */
	public static String stripArrayIndex(String name) {
		return stripIndexer(name);
	}

	/**
	 * True when list is not null and contains value.
	 */
	public static boolean inStringList(List<String> list, String value) {
		return list != null && list.contains(value);
	}

	/**
	 * Parse a trimmed int; defaultValue for null or text that is not an int.
	 */
	public static int stringToInt(String value, int defaultValue) {
		if (value == null) {
			return defaultValue;
		}
		try {
			return Integer.parseInt(value.trim());
		} catch (NumberFormatException ex) {
			return defaultValue;
		}
	}

	/**
	 * True only for "true" in any case, ignoring surrounding blanks; null gives false.
	 */
	public static boolean stringToBoolean(String value) {
		return value != null && value.trim().equalsIgnoreCase("true");
	}

	/**
	 * True when the text is not empty and holds only the digits 0-9.
	 */
	public static boolean isNumeric(String value) {
		if (value == null || value.length() == 0) {
			return false;
		}
		for (int i = 0; i < value.length(); i++) {
			if (value.charAt(i) < '0' || value.charAt(i) > '9') {
				return false;
			}
		}
		return true;
	}

	/**
	 * True when Integer.parseInt accepts the text.
	 */
	public static boolean isInteger(String value) {
		try {
			Integer.parseInt(value);
			return true;
		} catch (NumberFormatException ex) {
			return false;
		}
	}

	/**
	 * True when Long.parseLong accepts the text.
	 */
	public static boolean isLong(String value) {
		try {
			Long.parseLong(value);
			return true;
		} catch (NumberFormatException ex) {
			return false;
		}
	}

	/**
	 * Turn hex pairs into characters: "0D0A" gives "\r\n".
	 */
	public static String hexToString(String hex) {
		StringBuilder buff = new StringBuilder();
		for (int i = 0; i + 1 < hex.length(); i += 2) {
			buff.append((char) Integer.parseInt(hex.substring(i, i + 2), 16));
		}
		return buff.toString();
	}

	/**
	 * Return the one character whose code is the hex value: "20" gives " ".
	 */
	public static String stringToHexChar(String hex) {
		return String.valueOf((char) Integer.parseInt(hex, 16));
	}

	// ------------------------------------------------------------------------------------------
	// Bytes
	// ------------------------------------------------------------------------------------------

	/**
	 * Decode bytes as ISO-8859-1, one character per byte.
	 */
	public static String byteArrayToISOString(byte[] bytes) {
		return new String(bytes, StandardCharsets.ISO_8859_1);
	}

	/**
	 * Return the bytes as upper-case hex, two digits per byte.
	 */
	public static String bytesToHexString(byte[] bytes) {
		return bytesToHexString(bytes, 0, bytes.length);
	}

	private static String bytesToHexString(byte[] bytes, int offset, int length) {
		StringBuilder buff = new StringBuilder();
		for (int i = offset; i < offset + length; i++) {
			buff.append(HEX_DIGITS[(bytes[i] >> 4) & 0x0f]);
			buff.append(HEX_DIGITS[bytes[i] & 0x0f]);
		}
		return buff.toString();
	}

	/**
	 * Return label followed by the hex of length bytes from offset, for debug logs. The range is
	 * cut at the end of the array.
	 */
	public static String printBytes(String label, byte[] bytes, int offset, int length) {
		int end = Math.min(offset + length, bytes.length);
		return label + bytesToHexString(bytes, offset, Math.max(end - offset, 0));
	}

	/**
	 * True when pattern occurs in bytes at offset. A range outside the array gives false; an
	 * empty pattern gives true.
	 */
	public static boolean bytesEqual(byte[] bytes, int offset, byte[] pattern) {
		if (offset < 0 || offset + pattern.length > bytes.length) {
			return false;
		}
		for (int i = 0; i < pattern.length; i++) {
			if (bytes[offset + i] != pattern[i]) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Same as bytesEqual.
	 */
	public static boolean bytesStartWith(byte[] bytes, int offset, byte[] pattern) {
		return bytesEqual(bytes, offset, pattern);
	}

	/**
	 * Return the base64 character for a six-bit value 0-63 (A-Z, a-z, 0-9, +, /).
	 * @throws IllegalArgumentException for a value outside 0-63
	 */
	public static int base64Digit(byte value) {
		if (value < 0 || value > 63) {
			throw new IllegalArgumentException("Not a six-bit value: " + value);
		}
		return BASE64_DIGITS.charAt(value);
	}

	/**
	 * Return the six-bit value of a base64 character, or -1 if it is not one.
	 */
	public static int decodeBase64(char c) {
		return BASE64_DIGITS.indexOf(c);
	}

	// ------------------------------------------------------------------------------------------
	// Time
	// ------------------------------------------------------------------------------------------

	/**
	 * Format the time between two millisecond stamps as H:mm:ss.SSS; elapsedTime(0, d) formats
	 * the duration d.
	 */
	public static String elapsedTime(long start, long end) {
		long millis = end - start;
		return String.format("%d:%02d:%02d.%03d", millis / 3600000, (millis / 60000) % 60,
			(millis / 1000) % 60, millis % 1000);
	}

	/**
	 * Format the current local time with a SimpleDateFormat pattern.
	 */
	public static String getCustomDateString(String pattern) {
		return new SimpleDateFormat(pattern).format(new Date());
	}

	/**
	 * Return the current GMT time as yyyyMMddHHmmss (14 characters), for the heartbeat's
	 * CurrentGMTTime field.
	 */
	public static String getCurrentGMTTimeString() {
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
		format.setTimeZone(TimeZone.getTimeZone("GMT"));
		return format.format(new Date());
	}

	// ------------------------------------------------------------------------------------------
	// Files
	// ------------------------------------------------------------------------------------------

	/**
	 * True for "/x", "\x" and "C:x" style paths; null gives false.
	 */
	public static boolean isAbsolutePath(String path) {
		if (path == null || path.length() == 0) {
			return false;
		}
		if (path.charAt(0) == '/' || path.charAt(0) == '\\') {
			return true;
		}
		return path.length() > 1 && path.charAt(1) == ':' && Character.isLetter(path.charAt(0));
	}

	/**
	 * Open a file, or failing that a class-path resource of that name. The caller closes the
	 * stream.
	 * @param path file path or resource name
	 * @return the stream, or null if neither exists
	 */
	public static InputStream getFileStream(String path) {
		File file = new File(path);
		if (file.isFile()) {
			try {
				return new FileInputStream(file);
			} catch (FileNotFoundException ex) {
				logger.error("Could not open " + path + ": " + ex.getMessage());
				return null;
			}
		}
		return Utils.class.getResourceAsStream(path.startsWith("/") ? path : "/" + path);
	}

	/**
	 * Copy a file, replacing the destination if it exists.
	 */
	public static void copyFile(File source, File destination) throws IOException {
		Files.copy(source.toPath(), destination.toPath(), StandardCopyOption.REPLACE_EXISTING);
	}

	/**
	 * List the entry names of a zip or jar file.
	 * @param path the file
	 * @return the names; empty if the file cannot be opened
	 */
	public static String[] getZipDirListing(String path) {
		List<String> names = new ArrayList<String>();
		try (ZipFile zip = new ZipFile(path)) {
			Enumeration<? extends ZipEntry> entries = zip.entries();
			while (entries.hasMoreElements()) {
				names.add(entries.nextElement().getName());
			}
		} catch (IOException ex) {
			logger.debug("Could not open " + path + " as a zip file: " + ex.getMessage());
		}
		return names.toArray(new String[names.size()]);
	}

	/**
	 * Return root followed by a time stamp (yyMMddHHmmssSSS). Each call in this process gets a
	 * later stamp than the one before, so names never repeat.
	 * @param root name root
	 * @param configName the configuration name (not part of the name)
	 * @return the submission name
	 */
	public static synchronized String getUniqueBatchName(String root, String configName) {
		long now = System.currentTimeMillis();
		if (now <= lastBatchTime) {
			now = lastBatchTime + 1;
		}
		lastBatchTime = now;
		return root + new SimpleDateFormat("yyMMddHHmmssSSS").format(new Date(now));
	}

	/**
	 * Build an SFTP server file name, PID.SDK&lt;name&gt;&lt;ddHHmmSSS&gt;.&lt;extension&gt;, the
	 * same way SFTPBatch does. The extension is FileExtension of the SFTPBatch configuration, or
	 * "asc". Characters other than letters and digits are removed from each part.
	 * @param configurator source of the SFTPBatch configuration
	 * @param pid the PID, digits only
	 * @param name the submission name
	 * @return the name, or null if pid or name is null, pid is not numeric, or the result is
	 * longer than 31 characters
	 */
	public static String getUniqueFileName(ConfiguratorIF configurator, String pid, String name) {
		if (pid == null || name == null || !pid.matches("[0-9]*")) {
			return null;
		}
		String extension = "asc";
		try {
			extension = configurator.getProtocolConfig(CommModule.SFTPBatch).getString("FileExtension", "asc");
		} catch (ConfiguratorException ex) {
			logger.debug("No SFTPBatch configuration, using the file extension \"asc\".");
		}

		String fileName = validateSFTPFileName(pid) + ".SDK" + validateSFTPFileName(name)
			+ new SimpleDateFormat("ddHHmmSSS").format(new Date()) + "." + validateSFTPFileName(extension);
		if (fileName.length() > 31) {
			return null;
		}
		return fileName;
	}

	/**
	 * Keep only letters A-Z, a-z and digits.
	 */
	public static String validateSFTPFileName(String name) {
		return name.replaceAll("[^A-Za-z0-9]", "");
	}

	// ------------------------------------------------------------------------------------------
	// SSL stores
	// ------------------------------------------------------------------------------------------

	/**
	 * Point javax.net.ssl.keyStore (and keyStorePassword when given) at a key store found under
	 * the "config" directory or as given.
	 * @param path key store path
	 * @param password key store password, or null
	 * @throws FileNotFoundException when the key store cannot be found
	 */
	public static void specifyKeyStore(String path, String password) throws FileNotFoundException {
		String found = FileHandler.getFilePath(new Utils(), path, "config");
		if (found == null) {
			throw new FileNotFoundException("Key store " + path + " not found");
		}
		System.setProperty("javax.net.ssl.keyStore", found);
		if (password != null) {
			System.setProperty("javax.net.ssl.keyStorePassword", password);
		}
		logger.debug("Using key store " + found);
	}

	/**
	 * Point javax.net.ssl.trustStore (and trustStorePassword when given) at a trust store found
	 * under subDirectory or as given. A null path leaves the JVM default trust store in place.
	 * @param path trust store path, or null
	 * @param password trust store password, or null
	 * @param subDirectory directory to look in, e.g. "config"
	 * @throws FileNotFoundException when the trust store cannot be found
	 */
	public static void specifyTrustStore(String path, String password, String subDirectory)
		throws FileNotFoundException {
		if (path == null) {
			return;
		}
		String found = FileHandler.getFilePath(new Utils(), path, subDirectory);
		if (found == null) {
			throw new FileNotFoundException("Trust store " + path + " not found");
		}
		System.setProperty("javax.net.ssl.trustStore", found);
		if (password != null) {
			System.setProperty("javax.net.ssl.trustStorePassword", password);
		}
		logger.debug("Using trust store " + found);
	}

	/**
	 * Return the JRE's cacerts file.
	 * @return its path, or null if it does not exist
	 */
	public static String getCacertsPath() {
		File file = new File(System.getProperty("java.home"), "lib" + File.separator + "security"
			+ File.separator + "cacerts");
		return file.exists() ? file.getPath() : null;
	}

	// ------------------------------------------------------------------------------------------
	// Misc
	// ------------------------------------------------------------------------------------------

	/**
	 * List "name = value" for each no-argument instance method whose name starts with prefix,
	 * declared in the object's class or a superclass, one per line in name order. Only methods
	 * returning a primitive, a wrapper, a String, an enum or an array of these are called, so
	 * getters that do work (opening a connection, building a pool) are left alone.
	 * @param object the object to describe
	 * @param prefix method name prefix, e.g. "get"
	 * @return the lines
	 */
	public static String getMethodReturnValues(Object object, String prefix) {
		Map<String, String> values = new TreeMap<String, String>();
		for (Class<?> c = object.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
			for (Method method : c.getDeclaredMethods()) {
				String name = method.getName();
				if (!name.startsWith(prefix) || method.getParameterCount() != 0
					|| Modifier.isStatic(method.getModifiers()) || !isValueType(method.getReturnType())
					|| values.containsKey(name)) {
					continue;
				}
				String value;
				try {
					method.setAccessible(true);
					Object result = method.invoke(object);
					value = (result instanceof Object[]) ? Arrays.toString((Object[]) result) : String.valueOf(result);
				} catch (Exception ex) {
					value = "<" + ex + ">";
				}
				values.put(name, value);
			}
		}
		StringBuilder buff = new StringBuilder();
		for (Map.Entry<String, String> entry : values.entrySet()) {
			appendLine(buff, entry.getKey() + " = " + entry.getValue());
		}
		return buff.toString();
	}

	private static boolean isValueType(Class<?> type) {
		if (type.isArray()) {
			return !type.getComponentType().isPrimitive() && isValueType(type.getComponentType());
		}
		return (type.isPrimitive() && type != void.class) || type == String.class || type.isEnum()
			|| Number.class.isAssignableFrom(type) || type == Boolean.class || type == Character.class;
	}

	/**
	 * True for the modules that reach the gateway over the Internet: HTTPSConnect, HTTPSUpload
	 * and SFTPBatch.
	 */
	public static boolean isInternet(CommModule module) {
		return module == CommModule.HTTPSConnect || module == CommModule.HTTPSUpload || module == CommModule.SFTPBatch;
	}
}
