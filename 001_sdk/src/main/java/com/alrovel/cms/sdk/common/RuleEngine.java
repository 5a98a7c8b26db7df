/*
 * Watches a byte stream for text patterns defined in an XML rule file. The constructor picks the
 * rules of the named engine, or of the "Default" engine if none exist, and builds a Rule for each
 * with its pattern, minimum time, endRead flag and dependencies. addData pushes bytes one at a
 * time into a circular buffer sized to the longest unsatisfied pattern, re-checking the rules
 * after each byte. setEndRead later satisfies matched rules that wait for end of read once their
 * minimum time has passed. The engine is satisfied when every rule is.
 */
package com.alrovel.cms.sdk.common;

import com.alrovel.cms.sdk.filer.FilerError;
import com.alrovel.cms.sdk.filer.FilerException;
import com.alrovel.cms.sdk.framework.factory.DispatcherFactory;
import com.alrovel.cms.sdk.framework.factory.DispatcherFactoryIF;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

public class RuleEngine implements RuleEngineIF {

	private String name = null;
	/**
	 * Stays null until some rule has a non-empty pattern, and addData drops input while it is
	 * null.
	 */
	private CircularBuffer buffer = null;

	private ArrayList<Rule> rules = new ArrayList<Rule>();
	private DispatcherFactoryIF factory = null;

	public RuleEngine(String name) throws Exception {
		this(name, new DispatcherFactory());
	}

	public RuleEngine(String name, DispatcherFactoryIF factory) throws Exception {
		this.name = name;
		this.factory = factory;
		NodeList nodes = null;
		NodeList engineNodes = null;
		long overrideMinTime = 0;
		// For the name "Login" this selects //RuleEngine/Engine[@name ='Login']/Rule.
		String xPath = Utils.concat("//RuleEngine/Engine[@name ='", name, "']/Rule");

		// The embedded definition takes precedence, and the config file is searched only when it
		// is absent.
		Document document = factory.getEmbeddedDocument("definitions/RuleEngine.xml");
		if (document == null) {
			String path = this.factory.getFilePath("RuleEngine.xml", "config");
			if (path == null) {
				throw new FilerException(FilerError.RuleEngineInitFailed, "Failed to load RuleEngine.xml");
			}
			document = factory.loadXMLFile(path);
		}
		nodes = Utils.getXPathNodes(document, xPath);
			
		engineNodes = Utils.getXPathNodes(document, "//RuleEngine");
		long minTime = overrideMinTime;
		if (minTime == 0) {
			// The engine-wide default is read from the first RuleEngine element, 5000 ms if the
			// attribute is missing, and each rule's own minTime overrides it.
			minTime = Utils.getLongAttributeValue("minTime", 5000, engineNodes.item(0));
		}

		if (nodes == null || nodes.getLength() == 0) {
			nodes = Utils.getXPathNodes(document, "//RuleEngine/Engine[@name ='Default']/Rule");
		}

		if (nodes == null || nodes.getLength() == 0) {
			throw new FilerException(FilerError.RuleEngineInitFailed, "The specified engine could not be found.");
		}
		for (int i = 0; i < nodes.getLength(); i++) {
			String ruleName = Utils.getAttributeValue("name", null, nodes.item(i));
			String method = Utils.getAttributeValue("method", null, nodes.item(i));
			String pattern = Utils.getAttributeValue("pattern", null, nodes.item(i));
			// Patterns written in XML as literal \r, \n, \t, &nbsp;, &lt; or &gt; become the real
			// characters before any matching.
			pattern = ConvertEscapeCharacters(pattern);
			boolean endRead = Utils.stringToBoolean(Utils.getAttributeValue("endRead", "false", nodes.item(i)));
			long minMilliSeconds = Utils.getLongAttributeValue("minTime", minTime, nodes.item(i));
			Rule rule = new Rule(ruleName, method, pattern);
			rule.setMinMilliSeconds(minMilliSeconds);
			rule.setEndReadRequired(endRead);
			// Each Depends child holds the name of a rule that must be satisfied before this rule
			// is evaluated.
			NodeList dependsNodes = Utils.getXPathNodes(nodes.item(i), "Depends");
			if (dependsNodes != null) {
				for (int j = 0; j < dependsNodes.getLength(); j++) {
					String depends = Utils.getNodeValue(dependsNodes.item(j));
					rule.getDependencies().add(depends);
				}
			}
			rules.add(rule);
		}
		// Creates the buffer so that addData starts accepting bytes.
		ResizeBuffer();
	}

	public String getName() {
		return name;
	}

	/**
	 * Reports the current window size, which shrinks as long patterns are satisfied, or 0 before a
	 * buffer exists.
	 */
	public int getLength() {
		if (buffer == null) {
			return 0;
		}
		return buffer.getLimit();
	}

	public boolean isSatisfied() {
		for (int i = 0; i < rules.size(); i++) {
			if (!rule(i).isSatisfied()) {
				return false;
			}
		}
		return true;
	}

	/**
	 * The array is new, but the Rule objects are the engine's own, so changing them changes engine
	 * state.
	 */
	public Rule[] getRules() {
		Rule[] test = new Rule[rules.size()];
		return rules.toArray(test);
	}

	public Rule getRule(String name) {
		for (int i = 0; i < rules.size(); i++) {
			if (rule(i).getName().equals(name)) {
				return rule(i);
			}
		}
		return null;
	}

	public void addData(byte[] data) {
		if (buffer == null) {
			return;
		}
		// Resolving after every byte notices a match at the byte that completes it, and the kept
		// buffer finds patterns split across calls.
		for (int i = 0; i < data.length; i++) {
			buffer.add(data[i]);
			ResolveRules();
		}
	}

	public void setEndRead() {
		Date time = Calendar.getInstance().getTime();
		for (int i = 0; i < rules.size(); i++) {
			Rule rule = rule(i);
			// A rule matched at t=1000 with minTime 5000 stays unsatisfied at t=4000 (3000 ms) and
			// becomes satisfied at t=6500, so callers may repeat this call.
			if (rule.isEndReadRequired() && rule.isPatternMatched()) {
				long interval = time.getTime() - rule.getTimeMatched().getTime();
				if (interval >= rule.getMinMilliSeconds()) {
					rule.setSatisfied(true);
				}
			}
		}
	}

	private void ResolveRules() {
		for (int i = 0; i < rules.size(); i++) {
			Rule rule = rule(i);
			// Rules whose method is not "match" (case ignored) are not evaluated here.
			if (!rule.isSatisfied() && rule.getMethod().equalsIgnoreCase("match")) {
				if (DependenciesAreMet(rule)) {
					String buff = new String(buffer.get());
					if (buff.indexOf(rule.getPattern()) != -1) {
						// The first match starts the interval that setEndRead measures.
						if (!rule.isPatternMatched()) {
							rule.setTimeMatched(Calendar.getInstance().getTime());
						}
						rule.setPatternMatched(true);
					}
					// Rules without endRead are satisfied at the match, while endRead rules wait
					// for setEndRead.
					if (rule.isPatternMatched() && !rule.isEndReadRequired()) {
						rule.setSatisfied(true);
					}
				}
			}
		}
		// Satisfied rules drop out of the size calculation, so the window can shrink after each
		// pass.
		ResizeBuffer();
	}

	private boolean DependenciesAreMet(Rule rule) {
		for (int i = 0; i < rule.getDependencies().size(); i++) {
			Rule depend = getRule(rule.getDependencies().get(i));
			// A dependency name that matches no rule is ignored rather than blocking.
			if (depend != null) {
				if (!depend.isSatisfied()) {
					return false;
				}
			}
		}
		return true;
	}

	private void ResizeBuffer() {
		int size = 0;
		// With unsatisfied patterns "OK" and "LOGIN:" the size is 6, and it becomes 2 once
		// "LOGIN:" is satisfied.
		for (int i = 0; i < rules.size(); i++) {
			Rule rule = rule(i);
			if (!rule.isSatisfied()) {
				if (rule.getPattern() != null && rule.getPattern().length() > size) {
					size = rule.getPattern().length();
				}
			}
		}
		// When no unsatisfied rule has a pattern, the existing buffer is kept as is.
		if (size == 0) {
			return;
		}
		if (buffer == null) {
			buffer = new CircularBuffer(size);
		} else {
			if (size == buffer.getLimit()) {
				return;
			}
			// The retained bytes are replayed into the new buffer so that partial matches carry
			// over.
			byte[] bytes = buffer.get();
			buffer = new CircularBuffer(size);
			buffer.add(bytes);
		}
	}

	private String ConvertEscapeCharacters(String pattern) {
		if (pattern == null)
			return pattern;
		// The regex matches a backslash followed by r, turning that two-character sequence into
		// one carriage return, and a null pattern passes through unchanged.
		String newPattern = pattern.replaceAll("\\\\r", "\r");
		newPattern = newPattern.replaceAll("\\\\n", "\n");
		newPattern = newPattern.replaceAll("\\\\t", "\t");
		newPattern = newPattern.replaceAll("&nbsp;", " ");
		newPattern = newPattern.replaceAll("&lt;", "<");
		newPattern = newPattern.replaceAll("&gt;", ">");
		return newPattern;
	}

	private Rule rule(int index) {
		return rules.get(index);
	}
}
