/*
 * Shared installer strings: labels used both as action commands and tool tips, prompts for the
 * editable combo boxes, a description text and a flag for first-time combo box setup.
 */
package install.androidtools;

interface Constants {
    /**
     * Serves as the frame title and as an action command, so changing it changes both.
     */
    static final String INSTALL_ANDROID_TOOLS = "Install Android Tools";
    static final String UNINSTALL_ANDROID_TOOLS = "Uninstall Android Tools";
    static final String SHOW_LOG = "Show Log";
    static final String EXIT_INSTALL_ANDROID_TOOLS = "Exit Install Android Tools";
    /**
     * HelpActionListener compares incoming commands to this text, so the menu item and the
     * listener must keep sharing this constant.
     */
    static final String ABOUT_ANDROID_TOOLS = "About Android Tools";
    static final String SELECT_OR_ENTER_JAVA_HOME_DIRECTORY = "Select or Enter Java Home Directory";
    static final String SELECT_OR_ENTER_ANDROID_HOME_DIRECTORY = "Select or Enter Android Home Directory";
    static final String SELECT_OR_ENTER_ANT_HOME_DIRECTORY = "Select or Enter Ant Home Directory";
    static final String SELECT_OR_ENTER_INSTALLATION_DIRECTORY = "Select or Enter Installation Directory";
    static final String SELECT_OR_ENTER_BROWSER_COMMAND = "Select or Enter Browser Command";
    
    static final String ANDROID_TOOLS_DESCRIPTION = "Create, build, emulate and sign Android applications";
    
    static final String NONE = "";
    
    /**
     * Passed to each combo box update method when the installer window is first built.
     */
    static final boolean INITIALIZE = true;
}
