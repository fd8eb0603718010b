/*
 * Holds the string and number constants shared across the program: menu and action labels, titles
 * for selection prompts, bare directory names and two counting values. The menu labels also serve
 * as action commands. HelpActionListener picks its handler by comparing an event's action command
 * with them using equals, so a label's exact text is also the key a handler matches. Fields of an
 * interface are implicitly public, static and final, and the shown users refer to them qualified,
 * as Constants.NAME.
 */
package androidtools;

/**
 * Every field here is a constant variable initialised from a literal, so the compiler copies its
 * value into each class that refers to it. After changing a value, recompile those classes too, or
 * they keep the old text.
 */
public interface Constants {

   // Menu variables.

   public static final String CREATE_DIRECTORY = "Create Directory";
   /**
    * File menu labels. A listener that dispatches with equals, as HelpActionListener does, cannot
    * tell apart two commands whose text is identical, so each label must stay distinct from every
    * other command routed to the same listener.
    */
   public static final String CREATE_FILE      = "Create File";
   public static final String DELETE_DIRECTORY = "Delete Directory";
   public static final String DELETE_FILE      = "Delete File";
   public static final String RENAME_DIRECTORY = "Rename Directory";
   public static final String RENAME_FILE      = "Rename File";
   public static final String EDIT_FILE        = "Edit File";
   public static final String VIEW_FILE        = "View File";
   public static final String SHOW_FILE_PROPERTIES =
                                 "Show File Properties";
   public static final String EXIT_ANDROID_TOOLS =
                                 "Exit Android Tools";

   /**
    * Android tool labels covering targets, virtual devices, emulators, the debug bridge, packages,
    * logs, shells and tests. The same uniqueness rule applies, because each is matched by its full
    * text.
    */
   public static final String LIST_ANDROID_TARGETS =
                                 "List Android Targets";
   public static final String UPDATE_ANDROID_TARGETS =
                                 "Update Android Targets";
   public static final String LIST_ANDROID_VIRTUAL_DEVICES =
                                 "List Android Virtual Devices";
   public static final String CREATE_ANDROID_VIRTUAL_DEVICE =
                                 "Create Android Virtual Device";
   public static final String DELETE_ANDROID_VIRTUAL_DEVICE =
                                 "Delete Android Virtual Device";
   public static final String START_ANDROID_DEVICE_EMULATOR =
                                 "Start Android Device Emulator";
   public static final String LIST_ANDROID_DEVICES =
                                 "List Android Devices";
   public static final String START_ANDROID_DEBUG_BRIDGE =
                                 "Start Android Debug Bridge";
   public static final String STOP_ANDROID_DEBUG_BRIDGE =
                                 "Stop Android Debug Bridge";
   public static final String INSTALL_APPLICATION_PACKAGE =
                                 "Install Application Package";
   public static final String UNINSTALL_APPLICATION_PACKAGE =
                                 "Uninstall Application Package";
   public static final String SHOW_ANDROID_DEVICE_LOG =
                                 "Show Android Device Log";
   public static final String START_ANDROID_DEVICE_SHELL =
                                 "Start Android Device Shell";
   public static final String RUN_STRESS_TEST =
                                 "Run Stress Test";
   public static final String RUN_ANDROID_TEST =
                                 "Run Android Test";
   public static final String START_DALVIK_DEBUG_MONITOR =
                                 "Start Dalvik Debug Monitor";

   /**
    * Project and test labels. The text is matched exactly and case-sensitively by equals, so
    * changing capitalisation or spacing changes which handler a command reaches.
    */
   public static final String CREATE_ANDROID_PROJECT =
                                 "Create Android Project";
   public static final String IMPORT_ANDROID_PROJECT =
                                 "Import Android Project";
   public static final String UPDATE_ANDROID_PROJECT =
                                 "Update Android Project";
   public static final String DELETE_ANDROID_PROJECT =
                                 "Delete Android Project";
   public static final String ANALYZE_ANDROID_PROJECT =
                                 "Analyze Android Project";
   public static final String CREATE_ANDROID_TEST =
                                 "Create Android Test";
   public static final String UPDATE_ANDROID_TEST =
                                 "Update Android Test";

   /**
    * Keystore labels. These follow the same list, create and delete pattern as the labels above.
    */
   public static final String LIST_KEYSTORE_FILE =
                                 "List Keystore File";
   public static final String CREATE_KEYSTORE_FILE =
                                 "Create Keystore File";
   public static final String DELETE_KEYSTORE_FILE =
                                 "Delete Keystore File";

   /**
    * Ant labels. As with every label here, the display text and the command key are the same
    * string.
    */
   public static final String LIST_ANT_TARGETS =
                                 "List Ant Targets";
   public static final String BUILD_ANT_TARGET =
                                 "Build Ant Target";

   /**
    * Log label, kept separate from SHOW_ANDROID_DEVICE_LOG. The two differ in text, so
    * equality-based dispatch keeps them apart.
    */
   public static final String SHOW_ANDROID_TOOLS_LOG =
                                 "Show Android Tools Log";

   /**
    * Help menu labels. HelpActionListener.actionPerformed tests exactly these nine values in turn,
    * and it only prints a command that matches none of them instead of handling it.
    */
   public static final String BROWSE_GETTING_STARTED =
                                 "Browse Getting Started";
   public static final String BROWSE_JAVA_API_SPECIFICATION =
                                 "Browse Java API Specification";
   public static final String BROWSE_JAVA_TOOLS =
                                 "Browse Java Tools";
   public static final String BROWSE_JAVA_TUTORIAL =
                                 "Browse Java Tutorial";
   public static final String BROWSE_ANDROID_API_SPECIFICATION =
                                 "Browse Android API Specification";
   public static final String BROWSE_ANDROID_TOOLS =
                                 "Browse Android Tools";
   public static final String BROWSE_ANDROID_DEVELOPERS_GUIDE =
                                 "Browse Android Developers Guide";
   public static final String BROWSE_ANT_MANUAL =
                                 "Browse Ant Manual";
   /**
    * Unlike the eight browse labels above, this label leads to an information dialog rather than
    * to a browser launch.
    */
   public static final String ABOUT_ANDROID_TOOLS =
                                 "About Android Tools";

   // Select title variables.

   public static final String SELECT_ANDROID_TARGET =
                                 "Select Android Target";
   /**
    * Selection prompt titles. Each names one kind of item, and the resource kinds come in
    * directory and file pairs, such as SELECT_LAYOUT_DIRECTORY with SELECT_LAYOUT_FILE.
    */
   public static final String SELECT_ANDROID_VIRTUAL_DEVICE =
                                 "Select Android Virtual Device";
   public static final String SELECT_ANDROID_DEVICE =
                                 "Select Android Device";
   public static final String SELECT_KEYSTORE_FILE =
                                 "Select Keystore File";
   public static final String SELECT_PROJECT_DIRECTORY =
                                 "Select Project Directory";
   public static final String SELECT_MANIFEST_FILE =
                                 "Select Manifest File";
   public static final String SELECT_PROPERTIES_FILE =
                                 "Select Propperties File";
   public static final String SELECT_BUILD_FILE =
                                 "Select Build File";
   public static final String SELECT_ANT_TARGET =
                                 "Select Ant Target";
   public static final String SELECT_SOURCE_DIRECTORY =
                                 "Select Source Directory";
   public static final String SELECT_SOURCE_FILE =
                                 "Select Source File";
   public static final String SELECT_ANIMATION_DIRECTORY =
                                 "Select Animation Directory";
   public static final String SELECT_ANIMATION_FILE =
                                 "Select Animation File";
   public static final String SELECT_COLOR_DIRECTORY =
                                 "Select Color Directory";
   public static final String SELECT_COLOR_FILE =
                                 "Select Color File";
   public static final String SELECT_DRAWABLE_DIRECTORY =
                                 "Select Drawable Directory";
   public static final String SELECT_DRAWABLE_FILE =
                                 "Select Drawable File";
   public static final String SELECT_LAYOUT_DIRECTORY =
                                 "Select Layout Directory";
   public static final String SELECT_LAYOUT_FILE =
                                 "Select Layout File";
   public static final String SELECT_MENU_DIRECTORY =
                                 "Select Menu Directory";
   public static final String SELECT_MENU_FILE =
                                 "Select Menu File";
   public static final String SELECT_RAW_DIRECTORY =
                                 "Select Raw Directory";
   public static final String SELECT_RAW_FILE =
                                 "Select Raw File";
   public static final String SELECT_VALUE_DIRECTORY =
                                 "Select Value Directory";
   public static final String SELECT_VALUE_FILE =
                                 "Select Value File";
   public static final String SELECT_XML_DIRECTORY =
                                 "Select XML Directory";
   public static final String SELECT_XML_FILE =
                                 "Select XML File";

   // Directory name variables.

   public static final String ASSET_DIRECTORY_NAME =
                                 "assets";
   /**
    * Bare names with no separators, meant to be joined with File.separator the way Environment
    * builds its paths. BINARY_DIRECTORY_NAME has the same text as Environment's "bin" constants
    * but is a separate field, so changing one leaves the others unchanged.
    */
   public static final String BINARY_DIRECTORY_NAME =
                                 "bin";
   public static final String GENERATED_DIRECTORY_NAME =
                                 "gen";
   public static final String LIBRARY_DIRECTORY_NAME =
                                 "libs";
   public static final String RESOURCE_DIRECTORY_NAME =
                                 "res";
   /**
    * Resource subdirectory names. They cover the same eight kinds as the SELECT_*_DIRECTORY titles
    * above: anim, color, drawable, layout, menu, raw, values and xml.
    */
   public static final String ANIMATION_DIRECTORY_NAME =
                                 "anim";
   public static final String COLOR_DIRECTORY_NAME =
                                 "color";
   public static final String DRAWABLE_DIRECTORY_NAME =
                                 "drawable";
   public static final String LAYOUT_DIRECTORY_NAME =
                                 "layout";
   public static final String MENU_DIRECTORY_NAME =
                                 "menu";
   public static final String RAW_DIRECTORY_NAME =
                                 "raw";
   public static final String VALUE_DIRECTORY_NAME =
                                 "values";
   public static final String XML_DIRECTORY_NAME =
                                 "xml";
   /**
    * The source and tests names sit at the project level, beside the res name, rather than among
    * the resource subdirectory names.
    */
   public static final String SOURCE_DIRECTORY_NAME =
                                 "src";
   public static final String TEST_DIRECTORY_NAME =
                                 "tests";
   public static final String NO_DIRECTORY_NAME =
                                 "";

   // Miscellaneous variables.

   public static final int CLICK_INTERVAL = 400;
   public static final int CLICK_COUNT    = 4;

   public static final String NONE = "";


}
