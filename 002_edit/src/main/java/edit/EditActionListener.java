/*
 * Carries out the Edit-menu commands on the editor's text area: selection, clipboard transfer,
 * case conversion, indentation, undo and redo. updateVariables copies the save, undo and redo
 * controls, the document listener and the message dialog from the Edit instance. actionPerformed
 * rereads the undo manager and text area on every event and then dispatches on the command string.
 * Each text-changing command runs between undoManager.startEdit(true) and startEdit(false). Undo
 * and redo then recompute which save, undo and redo controls are enabled. Bracket matching shares
 * the text snapshot, the group level and the bracket characters across two recursive search
 * methods.
 */
package edit;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.text.BadLocationException;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

import utilities.MessageDialog;
import utilities.Utilities;

class EditActionListener implements ActionListener
{
	private Edit					edit						= null;
	private PlainDocumentListener	plainDocumentListener		= null;
	private ExtendedUndoManager		undoManager					= null;

	private JMenuItem	saveMenuItem			= null,
						undoMenuItem			= null,
						redoMenuItem			= null;

	private JButton		saveButton				= null,
						undoButton				= null,
						redoButton				= null;

	private EditTextArea	textArea			= null;

	private JMenuItem	savePopupMenuItem		= null,
						undoPopupMenuItem		= null,
						redoPopupMenuItem		= null;

	private MessageDialog	messageDialog		= null;

	/**
	 * This is the nesting depth used by the two recursive helpers. selectTextInGroup resets it to
	 * zero before each search so that no count carries over from an earlier search.
	 */
	private int		groupLevel				= 0;
	private char	groupStartCharacter		= 0,
					groupEndCharacter		= 0;

	/**
	 * text is the whole text-area content captured by selectTextInGroup, and the group helpers
	 * search this snapshot rather than the live document.
	 */
	private String text			= null,
				   message		= null;

	public EditActionListener(Edit edit)
	{
		this.edit = edit;
	}

	/**
	 * Copies the controls, the document listener and the message dialog out of edit. It must run
	 * after Edit has created them and before any undo, redo or group selection, because until then
	 * these fields are null and those commands dereference them.
	 */
	void updateVariables()
	{
		plainDocumentListener	= edit.plainDocumentListener;

		// Menu and toolbar components
		saveMenuItem				= edit.saveMenuItem;
		undoMenuItem				= edit.undoMenuItem;
		redoMenuItem				= edit.redoMenuItem;

		saveButton					= edit.saveButton;
		undoButton					= edit.undoButton;
		redoButton					= edit.redoButton;

		// Components associated with the text area pop-up menu
		savePopupMenuItem			= edit.savePopupMenuItem;
		undoPopupMenuItem			= edit.undoPopupMenuItem;
		redoPopupMenuItem			= edit.redoPopupMenuItem;

		// Dialog for displaying messages
		messageDialog				= edit.messageDialog;
	}

	public void actionPerformed(ActionEvent event)
	{
		// These two are reread on every event rather than in updateVariables, so a newly assigned
		// undo manager or text area on edit is used without another updateVariables call.
		undoManager = edit.undoManager;
		textArea	= edit.textArea;

		String command = event.getActionCommand();
		if (command.equals(Constants.SELECT_ALL_TEXT)) selectAllText();
		else if (command.equals(Constants.SELECT_TEXT_IN_GROUP)) selectTextInGroup();
		else if (command.equals(Constants.CUT_SELECTED_TEXT_TO_CLIPBOARD)) cutSelectedTextToClipboard();
		else if (command.equals(Constants.COPY_SELECTED_TEXT_TO_CLIPBOARD)) copySelectedTextToClipboard();
		else if (command.equals(Constants.PASTE_CLIPBOARD_ON_SELECTED_TEXT)) pasteClipboardOnSelectedText();
		else if (command.equals(Constants.CONVERT_SELECTED_TEXT_TO_UPPERCASE)) convertSelectedTextToUppercase();
		else if (command.equals(Constants.CONVERT_SELECTED_TEXT_TO_LOWERCASE)) convertSelectedTextToLowercase();
		else if (command.equals(Constants.INDENT_SELECTED_TEXT)) indentSelectedText();
		else if (command.equals(Constants.UNINDENT_SELECTED_TEXT)) unindentSelectedText();
		else if (command.equals(Constants.UNDO_LAST_EDIT)) undoLastEdit();
		else if (command.equals(Constants.REDO_LAST_UNDONE_EDIT)) redoLastUndoneEdit();
		else System.out.println("Unknown edit command " + command);
	}

	private void selectAllText()
	{
		textArea.selectAll();
		Utilities.setKeyboardFocus(textArea);
	}

	/**
	 * Extends the selection over a bracketed group whose opening or closing bracket sits just
	 * after the caret. For an opener, the forward helper is used and moveCaretPosition keeps the
	 * mark at the caret. For a closer, the backward helper is used, the caret is set after the
	 * closer and then moved to the opener. Example: in a(b(c)) with the caret at 1, the search
	 * sees the ( at 3 before the ) at 5, climbs to level 1, drops back at 5 and returns 6, so
	 * (b(c)) is selected.
	 */
	private void selectTextInGroup()
	{
		text = textArea.getText();

		int	caretPosition		= textArea.getCaretPosition();
		groupLevel			= 0;
		groupStartCharacter	= 0;
		groupEndCharacter	= 0;

		int	startIndex	= -1,
			endIndex	= -1;

		char character = 0;
		if (caretPosition < text.length()) character = text.charAt(caretPosition);
		switch (character)
		{
			case '(':
			{
				groupStartCharacter = '(';
				groupEndCharacter	= ')';

				endIndex = getGroupEndIndex(caretPosition);
				// Moving the caret to endIndex + 1 puts the closer inside the selection; if no
				// match is found, the caret and selection stay as they were.
				if (endIndex > -1) textArea.moveCaretPosition(endIndex + 1);
			}
			break;

			case ')':
			{
				groupStartCharacter = '(';
				groupEndCharacter	= ')';

				endIndex	= caretPosition;
				startIndex	= getGroupStartIndex(endIndex);
				if (startIndex > -1)
				{
					textArea.setCaretPosition(endIndex + 1);
					textArea.moveCaretPosition(startIndex);
				}
			}
			break;

			case '[':
			{
				groupStartCharacter = '[';
				groupEndCharacter	= ']';

				endIndex = getGroupEndIndex(caretPosition);
				if (endIndex > -1) textArea.moveCaretPosition(endIndex + 1);
			}
			break;

			case ']':
			{
				groupStartCharacter = '[';
				groupEndCharacter	= ']';

				endIndex	= caretPosition;
				startIndex	= getGroupStartIndex(endIndex);
				if (startIndex > -1)
				{
					textArea.setCaretPosition(endIndex + 1);
					textArea.moveCaretPosition(startIndex);
				}
			}
			break;

			case '{':
			{
				groupStartCharacter = '{';
				groupEndCharacter	= '}';

				endIndex = getGroupEndIndex(caretPosition);
				if (endIndex > -1) textArea.moveCaretPosition(endIndex + 1);
			}
			break;

			case '}':
			{
				groupStartCharacter = '{';
				groupEndCharacter	= '}';

				endIndex	= caretPosition;
				startIndex	= getGroupStartIndex(endIndex);
				if (startIndex > -1)
				{
					textArea.setCaretPosition(endIndex + 1);
					textArea.moveCaretPosition(startIndex);
				}
			}
			break;

			default:
			{
				message = "Place caret immediately before left or right brace ({}),\n"
						+ "left or right parenthesis (()), or left or right bracket ([])";
				messageDialog.showInformationDialog(message);
			}
			break;
		}
	}

	/**
	 * The cut is bracketed by startEdit(true) and startEdit(false), the same pairing every
	 * text-changing command here uses; any new change should stay inside such a pair.
	 */
	private void cutSelectedTextToClipboard()
	{
		undoManager.startEdit(true);
		textArea.cut();
		undoManager.startEdit(false);
		Utilities.setKeyboardFocus(textArea);
	}

	private void copySelectedTextToClipboard()
	{
		textArea.copy();
		Utilities.setKeyboardFocus(textArea);
	}

	private void pasteClipboardOnSelectedText()
	{
		undoManager.startEdit(true);
		textArea.paste();
		undoManager.startEdit(false);
		Utilities.setKeyboardFocus(textArea);
	}

	private void convertSelectedTextToUppercase()
	{
		undoManager.startEdit(true);

		String selectedText = textArea.getSelectedText();
		if (selectedText != null)
		{
			String replacementText = selectedText.toUpperCase();
			textArea.replaceSelection(replacementText);
		}

		undoManager.startEdit(false);
	}

	private void convertSelectedTextToLowercase()
	{
		undoManager.startEdit(true);

		String selectedText = textArea.getSelectedText();
		if (selectedText != null)
		{
			String replacementText = selectedText.toLowerCase();
			textArea.replaceSelection(replacementText);
		}

		undoManager.startEdit(false);
	}

	/**
	 * Every line from the one holding the selection start through the one holding the selection
	 * end gets a leading tab, so a selection that ends at the very start of a line still indents
	 * that line. Lines are visited from last to first so that each insertion leaves the offsets of
	 * the lines still to be visited unchanged. Lines with no characters before the newline are
	 * skipped.
	 */
	private void indentSelectedText()
	{
		undoManager.startEdit(true);

		try
		{
			int	startPosition	= textArea.getSelectionStart(),
				endPosition		= textArea.getSelectionEnd();

			int	startLine	= textArea.getLineOfOffset(startPosition),
				endLine		= textArea.getLineOfOffset(endPosition);

			for (int i = endLine; i >= startLine; --i)
			{
				int lineStartPosition = textArea.getLineStartOffset(i);
				int lineEndPosition	  = textArea.getLineEndOffsetBeforeNewline(i);
				if (lineStartPosition < lineEndPosition) textArea.insert("\t", lineStartPosition);
			}
		}
		catch (BadLocationException e)
		{
			System.out.println(e);
		}

		undoManager.startEdit(false);
	}

	/**
	 * Removes leading indentation from each non-empty line of the selection, visiting lines from
	 * last to first as indentSelectedText does. A line starting with a tab loses that one tab. A
	 * line starting with a space loses the number of characters Utilities.endOf measures over its
	 * leading spaces. Either kind of line is emptied completely when Utilities.endOf over tabs and
	 * spaces reaches the line's full length.
	 */
	private void unindentSelectedText()
	{
		undoManager.startEdit(true);

		try
		{
			int	startPosition	= textArea.getSelectionStart(),
				endPosition		= textArea.getSelectionEnd();

			int	startLine	= textArea.getLineOfOffset(startPosition),
				endLine		= textArea.getLineOfOffset(endPosition);

			int eol = 0, width = 0;
			for (int i = endLine; i >= startLine; --i)
			{
				int lineStartPosition = textArea.getLineStartOffset(i);
				int lineEndPosition	  = textArea.getLineEndOffsetBeforeNewline(i);
				if (lineStartPosition < lineEndPosition)
				{
					String line = textArea.getText(lineStartPosition, lineEndPosition - lineStartPosition);
					char lineStartCharacter = line.charAt(0);
					if (lineStartCharacter == '\t')
					{
						eol = Utilities.endOf(line, "\t ");
						if (eol == line.length()) textArea.replaceRange(null, lineStartPosition, lineEndPosition);
						else textArea.replaceRange(null, lineStartPosition, lineStartPosition + 1);
					}
					else if (lineStartCharacter == ' ')
					{
						eol = Utilities.endOf(line, "\t ");
						if (eol == line.length()) textArea.replaceRange(null, lineStartPosition, lineEndPosition);
						else
						{
							int tabSize = textArea.getTabSize();
							// Only the first tabSize characters are measured; with tab size 4 and
							// a line of six spaces followed by x, the width comes from the first
							// four characters alone.
							if (lineEndPosition > lineStartPosition + tabSize) line = line.substring(0, tabSize);
							width = Utilities.endOf(line, " ");
							textArea.replaceRange(null, lineStartPosition, lineStartPosition + width);
						}
					}
				}
			}
		}
		catch (BadLocationException e)
		{
			System.out.println(e);
		}

		undoManager.startEdit(false);
	}

	/**
	 * The undo runs inside the startEdit pair, with plainDocumentListener attached only while it
	 * runs. The listener is removed after the catch, so it is detached whether or not the undo
	 * threw.
	 */
	private void undoLastEdit()
	{
		undoManager.startEdit(true);

		// Attach the document listener only while the undo is applied
		textArea.getDocument().addDocumentListener(plainDocumentListener);

		try
		{
			undoManager.undo();
		}
		catch (CannotUndoException e)
		{
			System.out.println(e);
		}

		// Detach the document listener, update the save, undo and redo controls, and put keyboard focus in text area
		textArea.getDocument().removeDocumentListener(plainDocumentListener);

		undoManager.startEdit(false);

		// editCount drops by one for the undone edit, and when it equals editCountSaved the save
		// controls are disabled. Example: saved at count 3, two edits raise it to 5, and two undos
		// bring it back to 3 and disable all three save controls.
		if (--undoManager.editCount == undoManager.editCountSaved)
		{
			saveButton.setEnabled(Constants.DISABLED);
			saveMenuItem.setEnabled(Constants.DISABLED);
			savePopupMenuItem.setEnabled(Constants.DISABLED);
		}
		else
		{
			saveButton.setEnabled(Constants.SELECTED);
			saveMenuItem.setEnabled(Constants.SELECTED);
			savePopupMenuItem.setEnabled(Constants.SELECTED);
		}

		if (undoManager.canUndo())
		{
			undoButton.setEnabled(Constants.SELECTED);
			undoMenuItem.setEnabled(Constants.SELECTED);
			undoPopupMenuItem.setEnabled(Constants.SELECTED);
		}
		else
		{
			undoButton.setEnabled(Constants.DISABLED);
			undoMenuItem.setEnabled(Constants.DISABLED);
			undoPopupMenuItem.setEnabled(Constants.DISABLED);
		}

		if (undoManager.canRedo())
		{
			redoButton.setEnabled(Constants.SELECTED);
			redoMenuItem.setEnabled(Constants.SELECTED);
			redoPopupMenuItem.setEnabled(Constants.SELECTED);
		}
		else
		{
			redoButton.setEnabled(Constants.DISABLED);
			redoMenuItem.setEnabled(Constants.DISABLED);
			redoPopupMenuItem.setEnabled(Constants.DISABLED);
		}

		Utilities.setKeyboardFocus(textArea);
	}

	private void redoLastUndoneEdit()
	{
		undoManager.startEdit(true);

		// Attach the document listener only while the redo is applied
		textArea.getDocument().addDocumentListener(plainDocumentListener);

		try
		{
			undoManager.redo();
		}
		catch (CannotRedoException e)
		{
			System.out.println(e);
		}

		// Detach the document listener, update the save, undo and redo controls, and put keyboard focus in text area
		textArea.getDocument().removeDocumentListener(plainDocumentListener);

		undoManager.startEdit(false);

		// Redo raises the count again; if that brings it back to editCountSaved, the save controls
		// are disabled.
		if (++undoManager.editCount == undoManager.editCountSaved)
		{
			saveButton.setEnabled(Constants.DISABLED);
			saveMenuItem.setEnabled(Constants.DISABLED);
			savePopupMenuItem.setEnabled(Constants.DISABLED);
		}
		else
		{
			saveButton.setEnabled(Constants.SELECTED);
			saveMenuItem.setEnabled(Constants.SELECTED);
			savePopupMenuItem.setEnabled(Constants.SELECTED);
		}

		if (undoManager.canUndo())
		{
			undoButton.setEnabled(Constants.SELECTED);
			undoMenuItem.setEnabled(Constants.SELECTED);
			undoPopupMenuItem.setEnabled(Constants.SELECTED);
		}
		else
		{
			undoButton.setEnabled(Constants.DISABLED);
			undoMenuItem.setEnabled(Constants.DISABLED);
			undoPopupMenuItem.setEnabled(Constants.DISABLED);
		}

		if (undoManager.canRedo())
		{
			redoButton.setEnabled(Constants.SELECTED);
			redoMenuItem.setEnabled(Constants.SELECTED);
			redoPopupMenuItem.setEnabled(Constants.SELECTED);
		}
		else
		{
			redoButton.setEnabled(Constants.DISABLED);
			redoMenuItem.setEnabled(Constants.DISABLED);
			redoPopupMenuItem.setEnabled(Constants.DISABLED);
		}

		Utilities.setKeyboardFocus(textArea);
	}

	/**
	 * Finds the opener that matches the closer at endIndex by comparing the nearest opener and the
	 * nearest closer before it. A nearer closer marks a nested group, so the level rises and the
	 * search resumes from that closer. A nearer opener is the match at level zero; otherwise it
	 * closes one nesting level. Example: in ((a)b) from 5, the ) at 3 raises the level to 1, the (
	 * at 1 lowers it to 0, and then the ( at 0 is returned.
	 */
	private int getGroupStartIndex(int endIndex)
	{
		int groupStartIndex = text.lastIndexOf(groupStartCharacter, endIndex - 1);
		if (groupStartIndex > -1)
		{
			int groupEndIndex = text.lastIndexOf(groupEndCharacter, endIndex - 1);
			if (groupEndIndex < groupStartIndex)
			{
				if (groupLevel == 0) return groupStartIndex;
				else
				{
					--groupLevel;
					return getGroupStartIndex(groupStartIndex);
				}
			}
			else
			{
				++groupLevel;
				return getGroupStartIndex(groupEndIndex);
			}
		}

		return -1;
	}

	/**
	 * Works like getGroupStartIndex but forward, comparing the first closer and the first opener
	 * after startIndex. An opener before the closer raises the level and the search resumes from
	 * it. Otherwise the closer is the match at level zero, or it lowers the level and the search
	 * resumes past it. The result is -1 when the text runs out of closers.
	 */
	private int getGroupEndIndex(int startIndex)
	{
		int groupEndIndex = text.indexOf(groupEndCharacter, startIndex + 1);
		if (groupEndIndex > -1)
		{
			int groupStartIndex	= text.indexOf(groupStartCharacter, startIndex + 1);
			if ((groupStartIndex >= 0) && (groupStartIndex <= groupEndIndex))
			{
				++groupLevel;
				return getGroupEndIndex(groupStartIndex);
			}
			else
			{
				if (groupLevel == 0) return groupEndIndex;
				else
				{
					--groupLevel;
					return getGroupEndIndex(groupEndIndex);
				}
			}
		}

		return -1;
	}
}
