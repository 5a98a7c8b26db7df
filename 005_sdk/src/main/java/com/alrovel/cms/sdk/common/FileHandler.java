package com.alrovel.cms.sdk.common;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * The FileHandler utility class provides utility method to get file path for
 * resources used by the sdk.
 */
public class FileHandler {

  private static final String MSDK_HOME = "MSDK_HOME";
  private static String sdkHome = null;

  /**
   * Set the home directory. A relative path is made absolute, so the paths built from the home
   * resolve again wherever they are looked up.
   *
   * @param path to the home directory
   */
  public static void setSDKHome(final String path) {
    sdkHome = (path == null) ? null : new File(path).getAbsolutePath();
  }

  /**
   * Get the path to a file in include, falling back to pnsinclude.
   *
   * @param fileName   resource name
   * @return String
   */
  public static String getFileFromInclude(final Object owner, final String fileName) {
    String path = getFilePath(owner, fileName, "include");
    if (path != null) {
      return path;
    }

    path = getFilePath(owner, fileName, "pnsinclude");
    if (path != null) {
      return path;
    }

    return null;
  }

  /**
   * Check whether path is provided, else look for it in ENV
   * Make it file validation as well
   *
   * @param subDirectory subdirectory path
   * @param fileName     file name
   * @return the correct absolute path to file.
   */
  public static String getFilePath(final Object owner, String fileName, final String subDirectory) {
    if (fileName == null) {
      return null;
    }

    // Let's fix the path separator first
    final String sep = File.separator;
    // Separators are made to match the platform: "conf/a.xml" becomes "conf\a.xml" on Windows.
    final String wrongSep = sep.equals("/") ? "\\" : "/";

    fileName = fileName.replace(wrongSep.charAt(0), sep.charAt(0));

    if (fileName == null) {
      return null;
    }

    // if subdirectory is specified, try to adjust the path
    if (subDirectory != null) {
      // Strips a leading subdirectory so it is not doubled when added back. With subDirectory
      // "include", "include/x.xml" becomes "x.xml".
      if (fileName.startsWith(Utils.concat(subDirectory, sep))) {
        fileName = fileName.substring(subDirectory.length() + 1);
      }
    }

    String path = null;

    // new way to find possible location of properties
    if ((path = getPathFromSDKHome(fileName, subDirectory)) != null) {
      return path;
    }

    // first check if the file absolute path is specified ... and the file exists
    if (Utils.isAbsolutePath(fileName)) {
      final File file = new File(fileName);
      if (file.exists()) {
        return fileName;
      }
    }

    // combine the subdir with the filename and try again
    if (subDirectory != null) {
      if (Utils.isAbsolutePath(subDirectory)) {
        final File file = new File(subDirectory + sep + fileName);
        if (file.exists()) {
          return file.getAbsolutePath();
        }
      }
    }

    // Then try to see if we could find the file in the engine's home directory
    if ((path = getPathFromHomeDir(fileName, subDirectory)) != null) {
      return path;
    }

    // check if a relative path is specified and the file exists ..
    // path relative to the classpath.
    if (subDirectory != null) {
      // combine the subdir with the filename and try again
      if ((path = getPathFromClassPath(owner, subDirectory + "/" + fileName)) != null) {
        return path;
      }
    } else {
      // or maybe this is a top level one
      if ((path = getPathFromClassPath(owner, fileName)) != null) {
        return path;
      }
    }

    // file path not found
    return null;
  }

  public static String getSDKHomePath() {
    return sdkHome;
  }

  /**
   * Check if the file is resided under sdk.home path.
   *
   * @param filename     properties file
   * @param subDirectory with home path
   * @return String absolute path to file if found, else null
   */
  private static String getPathFromSDKHome(final String filename, final String subDirectory) {
    if (sdkHome == null) {
      return null;
    }

    final StringBuffer builder = new StringBuffer(sdkHome);
    if (!sdkHome.endsWith("/")) {
      builder.append("/");
    }

    if (subDirectory != null && subDirectory.length() > 0) {
      if (!filename.startsWith(subDirectory + "/")) {
        builder.append(subDirectory);
        builder.append("/");
      }
    }

    builder.append(filename);
    final String path = builder.toString();
    final File dir = new File(path);

    if (dir.exists()) {
      return path;
    }

    return null;
  }

  /**
   * Check if the file is resided under home path
   *
   * @param filename properties file
   * @return String absolute path to file if found, else null
   */
  private static String getPathFromHomeDir(final String filename, final String subDirectory) {
    if (sdkHome != null) {
      return getPathFromSDKHome(filename, subDirectory);
    }

    // else, try to use an alternative way to detect sdk home
    sdkHome = Utils.getenv(MSDK_HOME);
    if (sdkHome == null) {
      // Try using the JVM option only once and memorize its result
      sdkHome = System.getProperty(MSDK_HOME);
    }

    return getPathFromSDKHome(filename, subDirectory);
  }

  /**
   * Check if file is under classpath.
   *
   * @param filename properties file
   * @return String filepath relative to the classpath
   */
  private static String getPathFromClassPath(final Object owner, final String filename) {
    // owner is used only for its class; a null owner throws NullPointerException.
    final URL url = owner.getClass().getResource("/" + filename);

    if (url == null) {
      return null;
    }

    InputStream is = Thread.currentThread().getContextClassLoader().getResourceAsStream("/" + filename);
    if (is != null) {
      closeQuietly(is);
      return "/" + filename;
    }

    // Try using another way to validate the existence of this file in classpath
    try {
      is = url.openStream();
    } catch (Exception e) {
      return null;
    }
    closeQuietly(is);

    return (is != null) ? filename : url.getPath();
  }

  private static void closeQuietly(final InputStream is) {
    if (is == null) {
      return;
    }
    try {
      is.close();
    } catch (IOException e) {
      // ignored
    }
  }

  /**
   * Open a classpath resource as a stream.
   *
   * @param filename resource name
   * @return the resource stream, or null if not found
   */
  public static InputStream getFileAsInputStream(final Object owner, final String filename) {
    InputStream is = null;
    final String altFileName = (filename.startsWith("/")) ? filename : "/" + filename;
    is = Thread.currentThread().getContextClassLoader().getResourceAsStream(altFileName);
    if (is == null) {
      is = Thread.currentThread().getContextClassLoader().getResourceAsStream(altFileName.substring(1));
    }

    if (is == null) {
      is = owner.getClass().getResourceAsStream(filename);
    }

    if (is == null) {
      is = owner.getClass().getResourceAsStream(altFileName);
    }

    return is;
  }
}
