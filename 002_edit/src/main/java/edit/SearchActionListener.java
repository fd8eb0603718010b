package edit;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.text.BadLocationException;

import utilities.ExtendedJTextField;
import utilities.Utilities;

/**
 *  The actionPerformed method in this class is called for the Find First Match,
 *  Find Next Match, Find Previous Match, Find Last Match, Replace Current Match,
 *  Replace Next Match, Replace Previous Match and Replace All Matches commands.
 */

class SearchActionListener implements ActionListener {


	private Edit edit = null;
	private ExtendedUndoManager undoManager = null;
	private JCheckBoxMenuItem matchLetterCaseCheckBoxMenuItem = null;
	private JCheckBoxMenuItem matchLineStartCheckBoxMenuItem = null;
	private JCheckBoxMenuItem matchLineEndCheckBoxMenuItem = null;
	private EditTextArea textArea = null;
	private ExtendedJTextField findField = null;
	private ExtendedJTextField replaceField = null;


	/**
	 *  Constructor for this class.
	 *
	 *@param  edit  Object calling this object.
	 */
	public SearchActionListener(Edit edit) {

		this.edit = edit;
	}


	/**
	 *  Updates find-related variables from the Edit object.
	 */
	void updateVariables() {

		// actionPerformed does not call this method, so it must run before the first command and
		// again whenever Edit replaces these controls. Until it runs, these fields are null.
		matchLetterCaseCheckBoxMenuItem = edit.matchLetterCaseCheckBoxMenuItem;
		matchLineStartCheckBoxMenuItem = edit.matchLineStartCheckBoxMenuItem;
		matchLineEndCheckBoxMenuItem = edit.matchLineEndCheckBoxMenuItem;
		findField = edit.findField;
		replaceField = edit.replaceField;
	}


	/**
	 *  Finds and selects a match or replaces selected text with replacement text.
	 *
	 *@param  event  Occurrence of a Find First Match, Find Next Match,
	 *      Find Previous Match, Find Last Match, Replace Current Match, Replace Next
	 *      Match, Replace Previous Match or Replace All Matches command.
	 */
	public void actionPerformed(ActionEvent event) {

		// These two are re-read on every command, unlike the fields set in updateVariables.
		undoManager = edit.undoManager;
		textArea = edit.textArea;

		String commandString = event.getActionCommand();

		if (commandString.equals("Find First Match")) {
			findFirstMatch();
		} else if (commandString.equals("Find Next Match")) {
			findNextMatch();
		} else if (commandString.equals("Find Previous Match")) {
			findPreviousMatch();
		} else if (commandString.equals("Find Last Match")) {
			findLastMatch();
		} else if (commandString.equals("Replace Current Match")) {
			replaceCurrentMatch();
		} else if (commandString.equals("Replace Next Match")) {
			replaceNextMatch();
		} else if (commandString.equals("Replace Previous Match")) {
			replacePreviousMatch();
		} else if (commandString.equals("Replace All Matches")) {
			replaceAllMatches();
		} else {
			// An unrecognized command is only printed, and nothing in the text area changes.
			System.out.println("Unknown find command " + commandString);
		}
	}


	/**
	 *  Finds and selects the first match in the Text Area.
	 */
	private void findFirstMatch() {

		updateFindText(true);

		// An empty document has nothing to search, so focus returns to the text area. When there
		// is nothing to search for, focus goes to the find field so text can be typed.
		if (textArea.getDocument().getLength() > 0) {
			if (isMatchPossible()) {
				int index = getFirstMatchIndex();

				if (index > -1) {
					textArea.setCaretPosition(index);
					textArea.moveCaretPosition(index + getFindText().length());
				}

				Utilities.setKeyboardFocus(textArea);
			} else {
				Utilities.setKeyboardFocus(findField);
			}
		} else {
			Utilities.setKeyboardFocus(textArea);
		}
	}


	/**
	 *  Finds and selects the next match after the current selection or caret in
	 *  the Text Area.
	 */
	private void findNextMatch() {

		// Passing false collapses a non-matching selection to its end when the find field has
		// focus, so the forward search continues past it.
		updateFindText(false);

		if (textArea.getDocument().getLength() > 0) {
			if (isMatchPossible()) {
				int index = getNextMatchIndex();

				if (index > -1) {
					textArea.setCaretPosition(index);
					textArea.moveCaretPosition(index + getFindText().length());
				}

				Utilities.setKeyboardFocus(textArea);
			} else {
				Utilities.setKeyboardFocus(findField);
			}
		} else {
			Utilities.setKeyboardFocus(textArea);
		}
	}


	/**
	 *  Finds previous match by searching backward from the current selection or
	 *  caret in the Text Area.
	 */
	private void findPreviousMatch() {

		// Passing true collapses a non-matching selection to its start, so the backward search
		// begins before it.
		updateFindText(true);

		if (textArea.getDocument().getLength() > 0) {
			if (isMatchPossible()) {
				int index = getPreviousMatchIndex();

				if (index > -1) {
					// Setting the caret at the match end and moving it to the start leaves the
					// caret at the start of the match, unlike forward finds.
					textArea.setCaretPosition(index + getFindText().length());
					textArea.moveCaretPosition(index);
				}

				Utilities.setKeyboardFocus(textArea);
			} else {
				Utilities.setKeyboardFocus(findField);
			}
		} else {
			Utilities.setKeyboardFocus(textArea);
		}
	}


	/**
	 *  Finds last match by searching backward from the end of the Text Area.
	 */
	private void findLastMatch() {

		updateFindText(false);

		if (textArea.getDocument().getLength() > 0) {
			if (isMatchPossible()) {
				int index = getLastMatchIndex();

				if (index > -1) {
					textArea.setCaretPosition(index + getFindText().length());
					textArea.moveCaretPosition(index);
				}

				Utilities.setKeyboardFocus(textArea);
			} else {
				Utilities.setKeyboardFocus(findField);
			}
		} else {
			Utilities.setKeyboardFocus(textArea);
		}
	}


	/**
	 *  Replaces a selected matched text with replacement text as a single undoable
	 *  edit.
	 */
	private void replaceCurrentMatch() {

		if (textArea.getDocument().getLength() > 0) {
			if (isMatchPossible()) {
				// Only a selection that matches under the current case and line options is
				// replaced. Otherwise nothing changes and focus simply returns.
				if (isMatchFound()) {
					// The startEdit(true) and startEdit(false) pair brackets the replacement so it
					// undoes as one edit.
					undoManager.startEdit(true);
					textArea.replaceSelection(getReplaceText());
					undoManager.startEdit(false);
				}

				Utilities.setKeyboardFocus(textArea);
			} else {
				Utilities.setKeyboardFocus(findField);
			}
		} else {
			Utilities.setKeyboardFocus(textArea);
		}
	}


	/**
	 *  Selects the next match in the Text Area and replaces it with replacement
	 *  text as a single undoable edit.
	 */
	private void replaceNextMatch() {

		if (textArea.getDocument().getLength() > 0) {
			if (isMatchPossible()) {
				int index = getNextMatchIndex();

				if (index > -1) {
					// The match is selected first because replaceSelection acts on the selection.
					textArea.setCaretPosition(index);
					textArea.moveCaretPosition(index + getFindText().length());

					undoManager.startEdit(true);
					textArea.replaceSelection(getReplaceText());
					undoManager.startEdit(false);
				}

				Utilities.setKeyboardFocus(textArea);
			} else {
				Utilities.setKeyboardFocus(findField);
			}
		} else {
			Utilities.setKeyboardFocus(textArea);
		}
	}


	/**
	 *  Selects the previous match in the Text Area, replaces it with replacement
	 *  text as a single undoable edit and moves the caret to the start of the
	 *  replacement text.
	 */
	private void replacePreviousMatch() {

		if (textArea.getDocument().getLength() > 0) {
			if (isMatchPossible()) {
				int index = getPreviousMatchIndex();

				if (index > -1) {
					// selects matched text
					textArea.setCaretPosition(index + getFindText().length());
					textArea.moveCaretPosition(index);

					undoManager.startEdit(true);
					textArea.replaceSelection(getReplaceText());
					// replaceSelection leaves the caret after the inserted text. The step below
					// moves it back, so the next Replace Previous searches before the replacement
					// rather than over it.
					undoManager.startEdit(false);

					// moves caret to the start of the replacement text
					textArea.setCaretPosition(
						textArea.getCaretPosition() - getReplaceText().length());
				}

				Utilities.setKeyboardFocus(textArea);
			} else {
				Utilities.setKeyboardFocus(findField);
			}
		} else {
			Utilities.setKeyboardFocus(textArea);
		}
	}


	/**
	 *  Replaces all matches in the Text Area with replacement text as a single
	 *  undoable edit.
	 */
	private void replaceAllMatches() {

		if (textArea.getDocument().getLength() > 0) {
			if (isMatchPossible()) {
				int index = getFirstMatchIndex();
				if (index > -1) {
					textArea.setCaretPosition(index);
					textArea.moveCaretPosition(index + getFindText().length());

					// The edit opened here stays open through the loop and is closed only after
					// the last replacement, so all replacements undo together.
					undoManager.startEdit(true);
					textArea.replaceSelection(getReplaceText());

					// When find text is set, each replacement collapses the selection to the end
					// of the inserted text, so isMatchFound is false and the next search starts
					// there. Inserted text is never searched again, so a replacement that contains
					// the find text cannot loop forever.
					while ((index = getNextMatchIndex()) > -1) {
						textArea.setCaretPosition(index);
						textArea.moveCaretPosition(index + getFindText().length());
						textArea.replaceSelection(getReplaceText());
					}

					undoManager.startEdit(false);
				}

				Utilities.setKeyboardFocus(textArea);
			} else {
				Utilities.setKeyboardFocus(findField);
			}
		} else {
			Utilities.setKeyboardFocus(textArea);
		}
	}


	/**
	 *  Gets index of the first match in the Text Area.
	 *
	 *@return index of the first match or -1 if no match is found
	 */
	private int getFirstMatchIndex() {

		String findString = getFindText();
		int findLength = findString.length();
		int startOffset = 0;

		if (findLength > 0) {
			return getNextMatchIndex(findString, findLength, startOffset);
		}

		// This is reached only with empty find text. Both anchors match the first empty line. Line
		// start alone matches offset 0, and line end alone matches the end of line 0.
		if (matchLineStartCheckBoxMenuItem.isSelected()) {
			if (matchLineEndCheckBoxMenuItem.isSelected()) {
				try {

					int lineCount = textArea.getLineCount();
					for (int i = 0; i < lineCount; ++i) {
						int lineStart = textArea.getLineStartOffset(i);
						int lineEnd = textArea.getLineEndOffsetBeforeNewline(i);
						if (lineStart == lineEnd) {
							return lineStart;
						}
					}
				} catch (BadLocationException ble) {
					System.out.println(ble);
				}
			} else {
				return 0;
			}
		} else if (matchLineEndCheckBoxMenuItem.isSelected()) {
			try {
				return textArea.getLineEndOffsetBeforeNewline(0);
			} catch (BadLocationException ble) {
				System.out.println(ble);
			}
		}
		return -1;
	}


	/**
	 *  Gets index of the next match in the Text Area.
	 *
	 *@return index of the next match or -1 if no match is found
	 */
	private int getNextMatchIndex() {

		// When the selection already is a match, the search starts after it so the same match is
		// not found again. Otherwise it starts at the selection start, so a match beginning there
		// is found.
		String findString = getFindText();
		int findLength = findString.length();
		int startOffset =
			isMatchFound() ? textArea.getSelectionEnd() : textArea.getSelectionStart();

		// No match can start at or past the end of the document. This also ends anchor-only
		// searches with the caret at the very end.
		if (startOffset >= textArea.getDocument().getLength()) {
			return -1;
		}

		if (findLength > 0) {
			return getNextMatchIndex(findString, findLength, startOffset);
		}

		if (matchLineStartCheckBoxMenuItem.isSelected()) {
			if (matchLineEndCheckBoxMenuItem.isSelected()) {
				try {
					int lineCount = textArea.getLineCount();
					// The scan starts on the line after the reference offset's line, so an empty
					// line holding the caret is skipped.
					for (int i = textArea.getLineOfOffset(startOffset) + 1;
						i < lineCount; ++i) {
						int lineStart = textArea.getLineStartOffset(i);
						int lineEnd = textArea.getLineEndOffsetBeforeNewline(i);
						if (lineStart == lineEnd) {
							return lineStart;
						}
					}
				} catch (BadLocationException ble) {
					System.out.println(ble);
				}
			} else {
				try {
					// Line start alone matches the start of the following line. On the last line
					// there is none.
					int index = textArea.getLineOfOffset(startOffset);
					if (index >= textArea.getLineCount() - 1) {
						return -1;
					}
					return textArea.getLineStartOffset(index + 1);
				} catch (BadLocationException ble) {
					System.out.println(ble);
				}
			}
		} else if (matchLineEndCheckBoxMenuItem.isSelected()) {
			try {
				// Line end alone matches the current line's end if the reference lies before it,
				// and otherwise the next line's end.
				int index = textArea.getLineOfOffset(startOffset);
				int lineEndOffset = textArea.getLineEndOffsetBeforeNewline(index);
				if (startOffset < lineEndOffset) {
					return lineEndOffset;
				}
				if (index >= textArea.getLineCount() - 1) {
					return -1;
				}
				return textArea.getLineEndOffsetBeforeNewline(index + 1);
			} catch (BadLocationException ble) {
				System.out.println(ble);
			}
		}

		return -1;
	}


	/**
	 *  Gets index of the next match in text displayed in the Text Area.
	 *
	 *@param  findString  Text to find
	 *@param  findLength  Length of the text to find
	 *@param  startOffset Search starting index, inclusive
	 *@return index of the next match or -1 if no match is found
	 */
	private int getNextMatchIndex(
		String findString,
		int findLength,
		int startOffset) {

		String text = textArea.getText();
		int index;

		if (matchLetterCaseCheckBoxMenuItem.isSelected()) {
			if (matchLineStartCheckBoxMenuItem.isSelected()) {
				if (matchLineEndCheckBoxMenuItem.isSelected()) {
					// Each hit that fails the line anchors is stepped over whole, so an occurrence
					// overlapping it is not tested. The line end is checked at the offset just
					// past the match.
					while ((index = text.indexOf(findString, startOffset)) > -1) {
						if (isLineStart(index) && isLineEnd(index + findLength)) {
							return index;
						}

						startOffset = index + findLength;
					}
				} else {
					while ((index = text.indexOf(findString, startOffset)) > -1) {
						if (isLineStart(index)) {
							return index;
						}

						startOffset = index + findLength;
					}
				}
			} else if (matchLineEndCheckBoxMenuItem.isSelected()) {
				while ((index = text.indexOf(findString, startOffset)) > -1) {
					if (isLineEnd(index + findLength)) {
						return index;
					}
					startOffset = index + findLength;
				}
			} else {
				return text.indexOf(findString, startOffset);
			}
		} else {
			if (matchLineStartCheckBoxMenuItem.isSelected()) {
				if (matchLineEndCheckBoxMenuItem.isSelected()) {
					while ((index = indexOfIgnoreCase(text, findString, startOffset))
							> -1) {
						if (isLineStart(index) && isLineEnd(index + findLength)) {
							return index;
						}

						startOffset = index + findLength;
					}
				} else {
					while ((index = indexOfIgnoreCase(text, findString, startOffset))
							> -1) {
						if (isLineStart(index)) {
							return index;
						}

						startOffset = index + findLength;
					}
				}
			} else if (matchLineEndCheckBoxMenuItem.isSelected()) {
				while ((index = indexOfIgnoreCase(text, findString, startOffset)) > -1) {
					if (isLineEnd(index + findLength)) {
						return index;
					}

					startOffset = index + findLength;
				}
			} else {
				return indexOfIgnoreCase(text, findString, startOffset);
			}
		}
		return -1;
	}


	/**
	 *  Gets index of the previous match in source code text.
	 *
	 *@return index of the previous match or -1 if no match is found
	 */
	private int getPreviousMatchIndex() {

		String findString = getFindText();
		int findLength = findString.length();

		// search starts one find text length before the selection
		int startOffset =
			(isMatchFound() ? textArea.getSelectionStart() : textArea.getSelectionEnd()) - findLength;

		// lastIndexOf takes its start as the latest allowed match start, so subtracting the find
		// length keeps a match from running past the reference point. For example, with selection
		// start 10 and find text "ab", the search starts at 8, and a match there covers offsets 8
		// and 9. A negative start leaves no room for a match. With empty find text the start is
		// the reference point itself.
		if (startOffset < 0) {
			return -1;
		}

		if (findLength > 0) {
			return getPreviousMatchIndex(findString, findLength, startOffset);
		}

		if (matchLineStartCheckBoxMenuItem.isSelected()) {
			if (matchLineEndCheckBoxMenuItem.isSelected()) {
				try {
					// The scan starts on the line before the reference offset's line.
					for (int i = textArea.getLineOfOffset(startOffset) - 1; i >= 0;
						--i) {
						int lineStart = textArea.getLineStartOffset(i);
						int lineEnd = textArea.getLineEndOffsetBeforeNewline(i);
						if (lineStart == lineEnd) {
							return lineStart;
						}
					}
				} catch (BadLocationException ble) {
					System.out.println(ble);
				}
			} else {
				try {
					// Line start alone matches the current line's start if the reference lies
					// after it, and otherwise the previous line's start.
					int index = textArea.getLineOfOffset(startOffset);
					int lineStartOffset = textArea.getLineStartOffset(index);
					if (startOffset > lineStartOffset) {
						return lineStartOffset;
					}
					if (index <= 0) {
						return -1;
					}
					return textArea.getLineStartOffset(index - 1);
				} catch (BadLocationException ble) {
					System.out.println(ble);
				}
			}
		} else if (matchLineEndCheckBoxMenuItem.isSelected()) {
			try {

				// Line end alone skips the current line and matches the previous line's end. On
				// the first line there is none.
				int index = textArea.getLineOfOffset(startOffset);
				if (index <= 0) {
					return -1;
				}
				return textArea.getLineEndOffsetBeforeNewline(index - 1);
			} catch (BadLocationException ble) {
				System.out.println(ble);
			}
		}

		return -1;
	}


	/**
	 *  Gets index of the last match in text displayed in the Text Area.
	 *
	 *@return index of the last match or -1 if no match is found
	 */
	private int getLastMatchIndex() {

		String findString = getFindText();
		int findLength = findString.length();
		// Starting at the document length lets a match end at the very end of the text. With empty
		// find text, line end alone matches the document end, and line start alone matches the
		// start of the last line.
		int startOffset = textArea.getDocument().getLength();

		if (findLength > 0) {
			return getPreviousMatchIndex(findString, findLength, startOffset);
		}

		if (matchLineStartCheckBoxMenuItem.isSelected()) {
			if (matchLineEndCheckBoxMenuItem.isSelected()) {
				try {
					// The scan includes the last line, so a trailing empty line can match.
					for (int i = textArea.getLineOfOffset(startOffset); i >= 0; --i) {
						int lineStart = textArea.getLineStartOffset(i);
						int lineEnd = textArea.getLineEndOffsetBeforeNewline(i);
						if (lineStart == lineEnd) {
							return lineStart;
						}
					}
				} catch (BadLocationException ble) {
					System.out.println(ble);
				}
			} else {
				try {
					int index = textArea.getLineOfOffset(startOffset);
					return textArea.getLineStartOffset(index);
				} catch (BadLocationException ble) {
					System.out.println(ble);
				}
			}
		} else if (matchLineEndCheckBoxMenuItem.isSelected()) {
			return startOffset;
		}

		return -1;
	}


	/**
	 *  Gets index of the previous match in text displayed in the Text Area.
	 *
	 *@param  findString  Text to find
	 *@param  findLength  Length of the text to find
	 *@param  startOffset Search starting index
	 *@return index of the previous match or -1 if no match is found
	 */
	private int getPreviousMatchIndex(
		String findString,
		int findLength,
		int startOffset) {

		String text = textArea.getText();
		int index;

		if (matchLetterCaseCheckBoxMenuItem.isSelected()) {
			if (matchLineStartCheckBoxMenuItem.isSelected()) {
				if (matchLineEndCheckBoxMenuItem.isSelected()) {
					// Stepping back by the find length means the next candidate must end at or
					// before the start of the rejected one. A negative start ends the loop because
					// lastIndexOf then returns -1.
					while ((index = text.lastIndexOf(findString, startOffset))
							> -1) {
						if (isLineStart(index) && isLineEnd(index + findLength)) {
							return index;
						}

						startOffset = index - findLength;
					}
				} else {
					while ((index = text.lastIndexOf(findString, startOffset))
							> -1) {
						if (isLineStart(index)) {
							return index;
						}

						startOffset = index - findLength;
					}
				}
			} else if (matchLineEndCheckBoxMenuItem.isSelected()) {
				while ((index = text.lastIndexOf(findString, startOffset)) > -1) {
					if (isLineEnd(index + findLength)) {
						return index;
					}

					startOffset = index - findLength;
				}
			} else {
				return text.lastIndexOf(findString, startOffset);
			}
		} else {
			if (matchLineStartCheckBoxMenuItem.isSelected()) {
				if (matchLineEndCheckBoxMenuItem.isSelected()) {
					while ((index =
							lastIndexOfIgnoreCase(text, findString, startOffset))
							> -1) {

						if (isLineStart(index) && isLineEnd(index + findLength)) {
							return index;
						}

						startOffset = index - findLength;
					}
				} else {
					while ((index =
							lastIndexOfIgnoreCase(text, findString, startOffset))
							> -1) {
						if (isLineStart(index)) {
							return index;
						}

						startOffset = index - findLength;
					}
				}
			} else if (matchLineEndCheckBoxMenuItem.isSelected()) {
				while ((index = lastIndexOfIgnoreCase(text, findString, startOffset))
						> -1) {
					if (isLineEnd(index + findLength)) {
						return index;
					}

					startOffset = index - findLength;
				}
			} else {
				return lastIndexOfIgnoreCase(text, findString, startOffset);
			}
		}

		return -1;
	}


	/**
	 *  Version of the String indexOf method that ignores case sensitivity.  Searches
	 *  forward from the starting index for the specified matching string.
	 *
	 *@param  text        Text to be searched
	 *@param  str         String for indexOf to locate
	 *@param  startIndex  Forward search starting index
	 *@return             Start location of the matching string
	 */
	private int indexOfIgnoreCase(String text, String str, int startIndex) {

		// String.indexOf(char) is case-sensitive, so candidates are gathered twice: once for the
		// first character as given and once for its other case. The smaller index wins.
		// regionMatches with ignoreCase returns false rather than throwing when the region runs
		// past the text. str must not be empty because of charAt(0), and callers pass only
		// non-empty find text. For example, "Ab" in "xaB" finds no 'A', then finds 'a' at 1,
		// giving 1.
		int bestMatchIndex = -1;

		char first = str.charAt(0);
		int len = str.length();
		int index;

		// find match starting with the first char as given
		for (index = startIndex; (index = text.indexOf(first, index)) > -1; ++index) {
			if (text.regionMatches(true, index, str, 0, len)) {
				bestMatchIndex = index;
				break;
			}
		}

		// find match starting with the first char in the other case
		char alternate = first;
		if (Character.isUpperCase(first)) {
			alternate = Character.toLowerCase(first);
		} else if (Character.isLowerCase(first)) {
			alternate = Character.toUpperCase(first);
		}

		// Characters with no case skip the second pass. Swapping the first character does not
		// change the ignore-case comparison.
		if (alternate != first) {
			str = alternate + str.substring(1);

			for (index = startIndex; (index = text.indexOf(alternate, index)) > -1; ++index) {
				if (text.regionMatches(true, index, str, 0, len)) {
					if (bestMatchIndex < 0 || bestMatchIndex > index) {
						bestMatchIndex = index;
					}
					break;
				}
			}
		}

		return bestMatchIndex;
	}


	/**
	 *  Version of the String lastIndexOf method that ignores case sensitivity.
	 *  Searches backward from the starting index for the specified matching string.
	 *
	 *@param  text        Text to be searched
	 *@param  str         String for lastIndexOf to locate
	 *@param  startIndex  Backward search starting index
	 *@return             Start location of the matching string
	 */
	private int lastIndexOfIgnoreCase(String text, String str, int startIndex) {

		// This mirrors indexOfIgnoreCase searching backward, so the larger index wins. A negative
		// startIndex finds nothing and gives -1.
		int bestMatchIndex = -1;

		char first = str.charAt(0);
		int len = str.length();
		int index;

		// find match starting with the first char as given
		for (index = startIndex; (index = text.lastIndexOf(first, index)) > -1; --index) {
			if (text.regionMatches(true, index, str, 0, len)) {
				bestMatchIndex = index;
				break;
			}
		}

		// find match starting with the first char in the other case
		char alternate = first;
		if (Character.isUpperCase(first)) {
			alternate = Character.toLowerCase(first);
		} else if (Character.isLowerCase(first)) {
			alternate = Character.toUpperCase(first);
		}

		if (alternate != first) {
			str = alternate + str.substring(1);

			for (index = startIndex; (index = text.lastIndexOf(alternate, index)) > -1; --index) {
				if (text.regionMatches(true, index, str, 0, len)) {
					if (bestMatchIndex < 0 || bestMatchIndex < index) {
						bestMatchIndex = index;
					}
					break;
				}
			}
		}

		return bestMatchIndex;
	}


	/**
	 *  Converts the Find field text shown with the arrow character 0x2192 to the
	 *  Find String equivalent tab character and returns this converted string.
	 *
	 *@return    String text in the Find field
	 */
	private String getFindText() {

		// The find field shows tabs as U+2192 arrows, so arrows are turned back into tabs here. A
		// typed arrow therefore searches for a tab.
		return findField.getText().replace(Constants.RIGHT_ARROW, '\t');
	}


	/**
	 *  Converts a tab character in a Find String to the arrow character 0x2192, in
	 *  order to display the character in the Find field.
	 *
	 *@param  str  Text to show in the Find field.
	 */
	private void setFindText(String str) {

		// This is the inverse of getFindText, so a tab taken from the selection stays visible in
		// the field.
		findField.setText(str.replace('\t', Constants.RIGHT_ARROW));
	}


	/**
	 *  Updates the Find String from text selected in TextArea.
	 *
	 *@param  moveStart  when true and the Find field has focus and selected text
	 *      does not match the Find string, cause the caret to be moved to the
	 *      beginning of selected text, otherwise to its end
	 */
	private void updateFindText(boolean moveStart) {

		// Nothing changes when there is no selection or when it already equals the find text
		// exactly.
		String selectedText = textArea.getSelectedText();
		if (selectedText == null || selectedText.equals(getFindText())) {
			return;
		}

		// With focus in the text area, the selection becomes the new find text. With focus in the
		// find field, the selection is collapsed to one end instead, so the search runs from there
		// rather than treating the selection as the current match. Any other owner leaves both
		// alone.
		Object owner = edit.focusOwner;
		if (owner == textArea) {
			setFindText(selectedText);
		} else if (owner == findField) {
			if (moveStart) {
				textArea.setCaretPosition(textArea.getSelectionStart());
			} else {
				textArea.setCaretPosition(textArea.getSelectionEnd());
			}
		}
	}


	/**
	 *  Converts the Replace field text shown with the arrow character 0x2192 to the
	 *  equivalent tab character and returns this converted string.
	 *
	 *@return    String text in the Replace field
	 */
	private String getReplaceText() {

		// The replace field uses the same arrow-for-tab display, so an arrow inserts a tab.
		return replaceField.getText().replace(Constants.RIGHT_ARROW, '\t');
	}


	/**
	 *  Determines whether a match can be searched for.
	 *
	 *@return    True if the Find field contains text to find or Match Line Start or
	 *      Match Line End is selected in the Search menu.
	 */
	private boolean isMatchPossible() {

		// Empty find text with neither anchor selected leaves nothing to search for, and callers
		// then move focus to the find field.
		return getFindText().length() > 0 ||
			matchLineStartCheckBoxMenuItem.isSelected() ||
			matchLineEndCheckBoxMenuItem.isSelected();
	}


	/**
	 *  Determines if the selected text matches the Find text.
	 *
	 *@return    True if the selected text, which must be at a line start or line end
	 *      if appropriate is selected in the Search menu, matches the Find text.
	 *      True is also returned if there is no Find string and Match Line Start or
	 *      Match Line End is selected and the caret is at the line start or line
	 *      end.
	 */
	private boolean isMatchFound() {

		String findString = getFindText();
		String selectedText = textArea.getSelectedText();

		// With find text, the selection must equal it (exactly or ignoring case, per the option)
		// and satisfy the selected anchors. With empty find text only a bare caret counts, tested
		// against the anchors, and a selection never matches.
		if (findString.length() > 0) {
			if (selectedText != null &&
				(matchLetterCaseCheckBoxMenuItem.isSelected() ?
					findString.equals(selectedText) :
					findString.equalsIgnoreCase(selectedText))) {
				int start = textArea.getSelectionStart();
				int end = textArea.getSelectionEnd();

				if (matchLineStartCheckBoxMenuItem.isSelected()) {
					if (matchLineEndCheckBoxMenuItem.isSelected()) {
						return isLineStart(start) && isLineEnd(end);
					} else {
						return isLineStart(start);
					}
				} else if (matchLineEndCheckBoxMenuItem.isSelected()) {
					return isLineEnd(end);
				}

				return true;
			}
		} else if (selectedText == null) {
			int start = textArea.getCaretPosition();

			if (matchLineStartCheckBoxMenuItem.isSelected()) {
				if (matchLineEndCheckBoxMenuItem.isSelected()) {
					return isLineStart(start) && isLineEnd(start);
				} else {
					return isLineStart(start);
				}
			} else if (matchLineEndCheckBoxMenuItem.isSelected()) {
				return isLineEnd(start);
			}
		}

		return false;
	}


	/**
	 *  Determines if an offset is at the start of a line.
	 *
	 *@param  offset  to find line start
	 *@return    True if the offset is at the start of a line or false for any error.
	 */
	private boolean isLineStart(int offset) {

		try {
			// An offset is a line start only if it equals the start of its own line. A bad
			// location yields false rather than an exception.
			if (offset != textArea.getLineStartOffset(textArea.getLineOfOffset(offset))) {
				return false;
			}
		} catch (BadLocationException ble) {
			System.out.println(ble);
			return false;
		}

		return true;
	}


	/**
	 *  Determines if an offset is at the end of a line.
	 *
	 *@param  offset  to find line end
	 *@return    True if the offset is at the end of a line or false for any error.
	 */
	private boolean isLineEnd(int offset) {

		try {
			// An offset is a line end only if it equals the offset getLineEndOffsetBeforeNewline
			// gives for its own line. A bad location yields false.
			if (offset != textArea.getLineEndOffsetBeforeNewline(
				textArea.getLineOfOffset(offset))) {
				return false;
			}
		} catch (BadLocationException ble) {
			System.out.println(ble);
			return false;
		}
		return true;
	}
}
