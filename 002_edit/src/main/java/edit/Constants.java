/*
 * Gathers the shared constants of the edit package: menu command labels, tab sizes,
 * syntax-highlighting colors and lexer state codes, page-setup property keys, paper geometry and a
 * few flag values. Because this is an interface, its fields are implicitly public static final,
 * and other classes read them as Constants.NAME. The paper values are worked out in points at 72
 * per inch. A sheet of 8.5 by 11 inches is 612 by 792 points, and a half-inch margin is 36 points.
 * Taking that margin off both sides leaves an imageable area of 540 by 720 points, starting at
 * (36, 36).
 */
package edit;

import javax.swing.plaf.ColorUIResource;

interface Constants
{
	String EDIT_PACKAGE_NAME						= "edit";

	// File menu
	String CREATE_NEW_FILE							= "Create New File";
	String CLOSE_FILE								= "Close File";
	String OPEN_FILE								= "Open File";
	String SAVE_FILE								= "Save File";
	String SAVE_AS_FILE								= "Save As File";
	String CHANGE_PAGE_SETUP						= "Change Page Setup";
	String PRINT_FILE								= "Print File";
	String SHOW_FILE_PROPERTIES						= "Show File Properties";
	String BROWSE_FILE								= "Browse File";
	String DELETE_FILE_OR_DIRECTORY					= "Delete File or Directory";
	String EXIT_EDIT								= "Exit Edit";

	// Edit menu
	String SELECT_ALL_TEXT							= "Select All Text";
	/**
	 * EditActionListener picks a handler by comparing the event's action command with these
	 * Edit-menu strings using equals. A changed value therefore reaches its handler only if the
	 * command carried by the event changes with it, and each value must stay distinct from the
	 * others.
	 */
	String SELECT_TEXT_IN_GROUP						= "Select Text in Group";
	String CUT_SELECTED_TEXT_TO_CLIPBOARD			= "Cut Selected Text to Clipboard";
	String COPY_SELECTED_TEXT_TO_CLIPBOARD			= "Copy Selected Text to Clipboard";
	String PASTE_CLIPBOARD_ON_SELECTED_TEXT			= "Paste Clipboard on Selected Text";
	String CONVERT_SELECTED_TEXT_TO_UPPERCASE		= "Convert Selected Text to Uppercase";
	String CONVERT_SELECTED_TEXT_TO_LOWERCASE		= "Convert Selected Text to Lowercase";
	String INDENT_SELECTED_TEXT						= "Indent Selected Text";
	String UNINDENT_SELECTED_TEXT					= "Unindent Selected Text";
	String UNDO_LAST_EDIT							= "Undo Last Edit";
	String REDO_LAST_UNDONE_EDIT					= "Redo Last Undone Edit";

	// Find menu
	String FIND_FIRST_MATCH							= "Find First Match";
	String FIND_NEXT_MATCH							= "Find Next Match";
	String FIND_PREVIOUS_MATCH						= "Find Previous Match";
	String FIND_LAST_MATCH							= "Find Last Match";
	String REPLACE_CURRENT_MATCH					= "Replace Current Match";
	String REPLACE_NEXT_MATCH						= "Replace Next Match";
	String REPLACE_PREVIOUS_MATCH					= "Replace Previous Match";
	String REPLACE_ALL_MATCHES						= "Replace All Matches";
	String MATCH_LETTER_CASE						= "Match Letter Case";
	String MATCH_LINE_START							= "Match Line Start";
	String MATCH_LINE_END							= "Match Line End";

	// Options menu
	String END_LINES_WITH_RETURN					= "End Lines with Return";
	String END_LINES_WITH_NEWLINE					= "End Lines with Newline";
	String END_LINES_WITH_RETURN_AND_NEWLINE		= "End Lines with Return and Newline";
	String EXPAND_TABS_TO_4_SPACES					= "Expand Tabs to 4 Spaces";
	String EXPAND_TABS_TO_8_SPACES					= "Expand Tabs to 8 Spaces";
	String SHOW_LINE_NUMBERS						= "Show Line Numbers";
	String HIDE_LINE_NUMBERS						= "Hide Line Numbers";
	String WRAP_LINES_AT_CHARACTERS					= "Wrap Lines at Characters";
	String WRAP_LINES_AT_WORDS						= "Wrap Lines at Words";
	String PRINT_PAGES_WITH_HEADER_AND_FOOTER		= "Print Pages With Header And Footer";
	String PRINT_PAGES_WITHOUT_HEADER_AND_FOOTER	= "Print Pages Without Header And Footer";

	// Help menu
	String BROWSE_GETTING_STARTED					= "Browse Getting Started";
	String ABOUT_EDIT								= "About Edit";

	/**
	 * These are the two tab widths the options offer; the unindent command reads the text area's
	 * current tab size to limit how far it measures leading spaces.
	 */
	int TEXT_AREA_TAB_SIZE_4						= 4,
		TEXT_AREA_TAB_SIZE_8						= 8;

	// Syntax-highlighting colors
	ColorUIResource DEFAULT_COLOR					= new ColorUIResource(0, 0, 0),
					COMMENT_COLOR					= new ColorUIResource(0, 160, 0),
					STRING_COLOR					= new ColorUIResource(255, 0, 0),
					IDENTIFIER_COLOR				= new ColorUIResource(128, 0, 0),
					KEYWORD_COLOR					= new ColorUIResource(0, 0, 255);

	/**
	 * The six state codes are distinct ints from 0 to 5; DEFAULT_STATE is 0, the same value an int
	 * field holds before it is assigned.
	 */
	int DEFAULT_STATE								= 0,
		SINGLE_SLASH_COMMENT_STATE					= 1,
		DOUBLE_SLASH_COMMENT_STATE					= 2,
		SINGLE_QUOTE_STRING_STATE					= 3,
		DOUBLE_QUOTE_STRING_STATE					= 4,
		IDENTIFIER_STATE							= 5;

	// Attribute names for paper size
	String PAGE_ORIENTATION_PROPERTY				= "page.orientation",
		   PAPER_WIDTH_PROPERTY						= "paper.width",
		   PAPER_HEIGHT_PROPERTY					= "paper.height",
		   PAPER_IMAGEABLE_X_PROPERTY				= "paper.imageable.x",
		   PAPER_IMAGEABLE_Y_PROPERTY				= "paper.imageable.y",
		   PAPER_IMAGEABLE_WIDTH_PROPERTY			= "paper.imageable.width",
		   PAPER_IMAGEABLE_HEIGHT_PROPERTY			= "paper.imageable.height";

	// Paper constants
	double POINTS_PER_INCH							= 72,
		   PAPER_WIDTH_INCHES						= 8.5,
		   PAPER_HEIGHT_INCHES						= 11,
		   PAPER_MARGIN_INCHES						= 0.5,
		   PAPER_WIDTH								= PAPER_WIDTH_INCHES * POINTS_PER_INCH,
		   PAPER_HEIGHT								= PAPER_HEIGHT_INCHES * POINTS_PER_INCH,
		   PAPER_IMAGEABLE_X						= PAPER_MARGIN_INCHES * POINTS_PER_INCH,
		   PAPER_IMAGEABLE_Y						= PAPER_MARGIN_INCHES * POINTS_PER_INCH,
		   PAPER_IMAGEABLE_WIDTH					= PAPER_WIDTH - 2 * PAPER_IMAGEABLE_X,
		   PAPER_IMAGEABLE_HEIGHT					= PAPER_HEIGHT - 2 * PAPER_IMAGEABLE_Y;

	int EDIT_COUNT									= 50;

	String	NONE									= "";

	char RIGHT_ARROW								= 0x2192;

	/**
	 * EditActionListener passes these to setEnabled: DISABLED gives false and SELECTED gives true,
	 * so SELECTED there means enabled, not a selection state.
	 */
	boolean	DISABLED								= false,
			PAINT_VISIBLE_BORDER_ONLY				= true,
			SELECTED								= true;
}
