/*
 * Holds process-wide constants, read once when the class is first loaded, from system properties,
 * the archive directory and the two property files inside it. Static fields initialize in the
 * order they are written, so each value must come after the fields it is built from.
 */
package edit;

import java.io.File;

import utilities.OrderedProperties;
import utilities.Utilities;

/** Information about the local environment. */

class Environment {

  static final String LINE_SEPARATOR = System.getProperty("line.separator");
  static final String OS_NAME = System.getProperty("os.name");
  static final String USER_DIRECTORY_PATH = System.getProperty("user.dir");

  static final String EDIT_GETTING_STARTED_URL = 
    "http://editor-docs.example/Edit/GettingStarted.html";

  /**
   * Declared first because both property file paths below are derived from it.
   */
  static final String ARCHIVE_DIRECTORY_PATH = Utilities.getArchiveDirectoryPath();
  static final String PROPERTIES_FILE_PATH = Utilities.getArchivePropertiesFilePath(ARCHIVE_DIRECTORY_PATH);
  static final String PAGE_PROPERTIES_FILE_PATH = Utilities.getArchivePagePropertiesFilePath(ARCHIVE_DIRECTORY_PATH);
  static final OrderedProperties PROPERTIES = OrderedProperties.getProperties(PROPERTIES_FILE_PATH);
  static final OrderedProperties PAGE_PROPERTIES = OrderedProperties.getProperties(PAGE_PROPERTIES_FILE_PATH);

  static final String IMAGE_DIRECTORY_NAME = "images";
  static final String EDIT_DIRECTORY_NAME = "edit";
  /**
   * Relative path; with "/" as the separator this gives "images/edit".
   */
  static final String IMAGE_DIRECTORY_PATH = 
    IMAGE_DIRECTORY_NAME + File.separator + EDIT_DIRECTORY_NAME;
  /**
   * Reads PROPERTIES, so it must stay below that field.
   */
  static final String BROWSER_COMMAND_PATH = Utilities.getEnvironmentVariable("BROWSER", PROPERTIES);

  static final String MAC_OS = "Mac OS";


  /** No-argument constructor. */
  public Environment() {}
}
