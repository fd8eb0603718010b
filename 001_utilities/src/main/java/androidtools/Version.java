/*
 * Holds the tool version and project site strings as interface constants; the about text is
 * assembled from the version number at compile time.
 */
package androidtools;

public interface Version {
    public static final String ANDROID_TOOLS_VERSION = "0.05";
    public static final String FIELD_BIRD_URL = "http://www.projectsite.example/";
    public static final String FIELD_BIRD_ANDROID_TOOLS_URL = FIELD_BIRD_URL + "AndroidTools/";
    public static final String ABOUT_ANDROID_TOOLS = "Android Tools Version " + ANDROID_TOOLS_VERSION +
        "\nCopyright 2013 Jane Sample\nhttp://www.projectsite.example/AndroidTools/";
}
