package runtime;

import utilities.Utilities;

/**
 * USER_DIRECTORY_PATH is read once at class load and is SimpleRuntimeThread's default working
 * directory.
 */
public class Environment
{
	// User directory
	static final String
	USER_DIRECTORY_PATH = System.getProperty("user.dir");

	// Source directory
	static final String
	SOURCE_DIRECTORY_NAME = "src";

	// Project directory
	static final String
	PROJECT_DIRECTORY_NAME = "projects";

	// Command interpreter (String)
	static final String
	COMMAND_INTERPRETER = Utilities.getCommandInterpreter();

}
