package runtime;

interface Constants
{
	// Find action names
	String
	FIND_NEXT_MATCH = "Find Next Match",
	FIND_PREVIOUS_MATCH = "Find Previous Match",
	previousTextAction = "previous-text",
	nextTextAction = "next-text";

	// Click interval and count
	int
	CLICK_INTERVAL = 400,
	CLICK_COUNT = 4;

	// Other values
	String
	NONE = "";
	/**
	 * READ_LENGTH is the char buffer size ProcessReaderThread uses to drain process output.
	 */
	int
	READ_LENGTH = 512,
	TEXT_HISTORY_SIZE = 50;

}
