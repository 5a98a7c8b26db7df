/*
 * Builds a plain-text diagnostic report of the Java runtime and the SDK installation, echoing
 * warnings to the console. The constructor opens a uniquely named report file, then process runs
 * three steps in a fixed order: dump every system property, read MSDK_HOME and MSDK_LOGDIR to
 * resolve sdkHome, then copy each XML file under sdkHome/config into the report. sdkHome is the
 * state shared between the last two steps, and the report writer is shared by all of them. Callers
 * must call close afterwards, or buffered report text may never reach the file.
 */
package com.alrovel.cms.sdk.support;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class Validator {
	private final String version = "1.0.0";
	private final String eol = System.getProperty("line.separator");
	/**
	 * Stays null when the constructor could not open the file, which turns every later writeln
	 * into a no-op.
	 */
	private BufferedWriter report = null;
	private String sdkHome = null;
	private String sdkJarPath = null;			

	/** Writes the report {@code SDKReport-<date>.txt} into the working directory. */
	public static void main(String[] args) throws IOException {
		Validator validator = new Validator();
		validator.process();
		validator.close();
	}

	// Constructor
	public Validator() {
		try {
			// Overwriting is harmless here because getFileName only returns a name that does not
			// exist yet.
			report = new BufferedWriter(new FileWriter(getFileName(), false));
			writeln("Acme SDK Validator MSDK Java Report");
			writeln();
			System.out.println("Acme SDK Validator, Version " + version);
			System.out.println("MSDK Java");
			System.out.println("Copyright" + " (c)2017" + ", Example Holdings, LLC. All rights reserved");
			System.out.println();
		} catch (Exception e) {
			// If opening fails, report stays null; writeln() and close() allow for that.
			System.err.println("Error: " + e.getMessage());
		}
	}

	/**
	 * Renders the full stack trace into a string so that it can be written into the report.
	 */
	public String getStackTrace(Throwable aThrowable) {
		Writer result = new StringWriter();
		PrintWriter printWriter = new PrintWriter(result);
		aThrowable.printStackTrace(printWriter);
		return result.toString();
	}

	private boolean isEmpty(String text) {
		// A string holding only whitespace counts as empty, just like null.
		return ((text == null) || (text.trim().length() == 0));
	}

	public void close() throws IOException {
		if (report != null) {
			report.close();
		}
	}

	private boolean FileExists(String filename) {
		return new File(filename).exists();
	}

	private String getFileName() {
		Date date = new Date();

		// The day field is not zero-padded, so 5 March 2017 at 14:07:09 becomes
		// "2017-03-5-14-07-09".
		Format formatter = new SimpleDateFormat("yyyy-MM-d-HH-mm-ss");
		String dateTime = formatter.format(date);

		String baseFilename = String.format("SDKReport-%s", dateTime);
		String filename = baseFilename + ".txt";
		int i = 1;

		// Two runs in the same second yield SDKReport-X.txt, then SDKReport-X(1).txt, then
		// SDKReport-X(2).txt, and so on.
		while (FileExists(filename)) {
			filename = String.format("%s(%d).txt", baseFilename, i);
			i++;
		}

		return filename;
	}

	private void writeln() throws IOException {
		writeln("");
	}

	private void writeln(String format, Object... args) throws IOException {
		if (report == null) {
			return;
		}
		// With no arguments the text is written verbatim, so a % sign in dumped file contents is
		// never treated as a format specifier.
		if (args.length == 0) {
			report.write(format + eol);
		} else {
			report.write(String.format(format, args) + eol);
		}
	}

	/**
	 * validateEnvironment must run before dumpConfigFiles, because it sets the sdkHome that
	 * dumpConfigFiles reads.
	 */
	public void process() throws IOException {

		validateTargetSystem();
		validateEnvironment();
		dumpConfigFiles();
	}

	private void validateTargetSystem() throws IOException {
		for (Map.Entry<Object, Object> e : System.getProperties().entrySet()) {
			// The classpath entry is set off by blank lines. Entries appear in the Properties
			// iteration order, not sorted.
			if (e.getKey().equals("java.class.path")) {
				writeln();
				writeln("%s: %s", e.getKey(), e.getValue());
				writeln();

			} else {
				writeln("%s: %s", e.getKey(), e.getValue());
			}
		}
	}

	private void validateEnvironment() throws IOException {
		writeln();
		writeln("****** Examining environment variables ******");
		writeln();

		try {
			sdkHome = System.getenv("MSDK_HOME");
			String logDir = System.getenv("MSDK_LOGDIR");
			String path = sdkJarPath;

			writeln("MSDK_HOME=%s", sdkHome);
			writeln("MSDK_LOGDIR=%s", logDir);

			// Without sdkJarPath the jar is looked up under MSDK_HOME, or else relative to the
			// working directory.
			if (isEmpty(sdkJarPath) && !isEmpty(sdkHome)) {
				path = sdkHome + "/lib/jpmc-msdk.jar";
			}

			if (isEmpty(sdkJarPath) && isEmpty(sdkHome)) {
				path = "../lib/jpmc-msdk.jar";
			}

			if (isEmpty(sdkHome)) {
				System.out.println("MSDK_HOME is not set. Are you specifying it in your code?");
			}

			File file = new File(path);
			if (!file.exists()) {
				writeln("WARNING: \"%s\" does not exist.", path);
				System.out.println(String.format("WARNING: \"%s\" does not exist.", path));
				// When sdkHome is cleared, dumpConfigFiles builds the directory path "null/config"
				// from it.
				sdkHome = null;
				return;
			}

			// Derives the home directory from the jar path. For example, "../lib/jpmc-msdk.jar"
			// gives "../". A home taken from MSDK_HOME is kept unchanged.
			if (isEmpty(sdkHome)) {
				sdkHome = path;
				int pos = sdkHome.indexOf("lib/jpmc-msdk.jar");

				if (pos != -1) {
					sdkHome = sdkHome.substring(0, pos);
				}
			}

		} catch (Exception ex) {
			// Whatever sdkHome held before the failure remains in place for dumpConfigFiles.
			System.out.println("Failed to examine the Environment variables. Skipping this check.");
			writeln("Failed to examine the Environment variables. Skipping this check.");
			writeln(getStackTrace(ex));
		}
	}

	private void dumpConfigFiles() throws IOException {
		File dir = new File(sdkHome + "/config");
		File[] files = dir.listFiles();

		// listFiles returns null when the path is missing, is not a directory, or cannot be read.
		if (files == null) {
			writeln("WARNING: Could not find config files.");
			System.out.println(String.format("WARNING: Could not find config files."));
			return;
		}

		List<String> filenames = new ArrayList<String>();

		for (int i = 0; i < files.length; ++i) {
			// Only regular files whose names end in lowercase ".xml" are collected, as absolute
			// paths.
			if (files[i].isFile() && files[i].getName().endsWith(".xml")) {
				filenames.add(files[i].getAbsolutePath());
			}
		}
		
		for (String name : filenames) {
            try {
    			writeln();
                writeln("\n\n====================================================================");
                writeln("Dumping config file %s", name);
                writeln("====================================================================\n");
    			writeln();
                writeln(readTextFile(name));
    			writeln();
            } catch (Exception e) {
                // A file that fails is noted in the report, and the loop goes on to the next file.
                writeln("Failed to read file %s", name);
            }
        }
	}

	private String readTextFile(String filename) throws IOException {
	    FileInputStream inputStream = new FileInputStream(filename);
	    // InputStreamReader decodes the file with the platform default charset.
	    BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
	    
	    String line;
	    String sep = System.getProperty("line.separator");
	    
	    try {
	        StringBuffer text = new StringBuffer();

	        // readLine strips each line terminator, so every line, including the last, is
	        // re-terminated with the platform separator.
	        while ((line = reader.readLine()) != null) {
	            text.append(line);
	            text.append(sep);
	        }
	        return text.toString();
	    } finally {
	        // The finally block closes the streams even when reading throws.
	        reader.close();	        
	        inputStream.close();
	    }
	}
}
