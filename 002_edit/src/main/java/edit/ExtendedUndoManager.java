package edit;

import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.event.DocumentEvent;
import javax.swing.event.UndoableEditEvent;
import javax.swing.text.AbstractDocument;
import javax.swing.undo.CompoundEdit;
import javax.swing.undo.UndoManager;
import javax.swing.undo.UndoableEdit;

/** Manages undo/redo operations performed in Edit.
  * Uses a sequence of UndoableEdit objects.
  * The limit is raised as more edits are made.
  * Each "chunk" of presumably related changes can be undone in a single step. */
class ExtendedUndoManager extends UndoManager {
  private Edit edit = null;
  private JMenuItem saveMenuItem = null;
  private JMenuItem undoMenuItem = null;
  private JMenuItem redoMenuItem = null;
  private JButton saveButton = null;
  private JButton undoButton = null;
  private JButton redoButton = null;
  private EditTextArea textArea = null;

  private JMenuItem savePopupMenuItem = null;
  private JMenuItem undoPopupMenuItem = null;
  private JMenuItem redoPopupMenuItem = null;

  private CompoundEdit lastEdit = null;
  private DocumentEvent.EventType lastEditType = null;
  private int lastEditOffset = -1;
  private int lastEditLength = -1;
  private boolean mergeEdit = false;

  int editCount = 0;
  int editCountSaved = 0;


  // Public methods.

  /** Constructor. */
  public ExtendedUndoManager(Edit edit) {
    super();
    // Raised by 50 whenever the count of separate edits exceeds it, so the 51st unmerged edit
    // lifts it to 100.
    setLimit(Constants.EDIT_COUNT);  // Initial limit.
    this.edit = edit;
  }

  /** Copies the menu items and buttons from Edit. */
  void updateVariables() {
    saveMenuItem = edit.saveMenuItem;
    undoMenuItem = edit.undoMenuItem;
    redoMenuItem = edit.redoMenuItem;
    saveButton = edit.saveButton;
    undoButton = edit.undoButton;
    redoButton = edit.redoButton;
    savePopupMenuItem = edit.savePopupMenuItem;
    undoPopupMenuItem = edit.undoPopupMenuItem;
    redoPopupMenuItem = edit.redoPopupMenuItem;
  }

  /** Overrides UndoManager.discardAllEdits method. */
  public synchronized void discardAllEdits() {
    super.discardAllEdits();
    editCount = 0;
    editCountSaved = 0;
  }

  /** Replaces the most recent edit, or adds the edit if there is none. */
  public boolean replaceEdit(UndoableEdit anEdit) {
    if (edits.isEmpty()) addEdit(anEdit);
    else edits.setElementAt(anEdit, edits.size() - 1);
    return true;
  }

  /** Overrides UndoManager.undo method. */
  public void undo() {
    super.undo();
    textArea = edit.textArea;
    // Undo changes the content without calling the document's insertString or remove, so the
    // comment lines are rescanned here.
    if(textArea.isSyntaxHighlighted()) textArea.getMultiLineComments();
  }

  /** Overrides UndoManager.redo method. */
  public void redo() {
    super.redo();
    textArea = edit.textArea;
    if(textArea.isSyntaxHighlighted()) textArea.getMultiLineComments();
  }

  /** Starts a new chunk of edits; if merge is true, the following
    * edits are merged into a single step. */
  void startEdit(boolean merge) {
    // With lastEdit cleared, the next edit is never merged into earlier ones; when merge is true,
    // the edits after it join it.
    lastEdit = null;
    lastEditType = null;
    lastEditOffset = -1;
    lastEditLength = -1;
    if(merge) mergeEdit = true;
    else mergeEdit = false;
  }

  /** Overrides UndoManager.undoableEditHappened method. */
  public void undoableEditHappened(UndoableEditEvent event) {
    // Assumes edits come from an AbstractDocument, whose events are CompoundEdits; any other edit
    // throws ClassCastException.
    CompoundEdit edit = (CompoundEdit)event.getEdit();
    AbstractDocument.DefaultDocumentEvent docEvent = 
      (AbstractDocument.DefaultDocumentEvent)edit;
    DocumentEvent.EventType eventType = docEvent.getType();
    int eventOffset = docEvent.getOffset();
    int eventLength = docEvent.getLength();
    if(isMergeEdit(eventType, eventOffset, eventLength)) {
      lastEdit.addEdit(edit);
      // end() is required because a CompoundEdit still in progress cannot be undone.
      lastEdit.end();
      edit = lastEdit;
      // Replaces the stack entry instead of adding one, so a single undo reverts the whole run.
      replaceEdit(edit);
    }
    else {
      int limit = getLimit();
      // Only edits that were not merged are counted.
      if(++editCount > limit) setLimit(limit + Constants.EDIT_COUNT);
      addEdit(edit);
    }
    lastEditType = eventType;
    lastEditOffset = eventOffset;
    lastEditLength = eventLength;
    // The recorded edit is wrapped in a fresh CompoundEdit so the next merge can add to it.
    lastEdit = new CompoundEdit();
    lastEdit.addEdit(edit);
    saveMenuItem.setEnabled(true);
    saveButton.setEnabled(true);
    savePopupMenuItem.setEnabled(true);
    if(canUndo()) {
      undoMenuItem.setEnabled(true);
      undoButton.setEnabled(true);
      undoPopupMenuItem.setEnabled(true);
    }
    else {
      undoMenuItem.setEnabled(false);
      undoButton.setEnabled(false);
      undoPopupMenuItem.setEnabled(false);
    }
    if(canRedo()) {
      redoMenuItem.setEnabled(true);
      redoButton.setEnabled(true);
      redoPopupMenuItem.setEnabled(true);
    }
    else {
      redoMenuItem.setEnabled(false);
      redoButton.setEnabled(false);
      redoPopupMenuItem.setEnabled(false);
    }
  }


  // Private methods.

  /** Examines whether or not this event should be merged
    * with the preceding event, based on both the type and location. */
  private boolean isMergeEdit(DocumentEvent.EventType type, int offset,
    int length) {
    // Otherwise merges single-character edits of the same type within one position of the previous
    // edit, such as typing at 10 then 11, or deleting at 11 then 10.
    if(lastEdit != null)
      if(mergeEdit) return true;
      else if(type == lastEditType) 
        if(offset == lastEditOffset || offset == lastEditOffset - 1
          || offset == lastEditOffset + 1)
          if(length == 1)
            if(lastEditLength == 1)
              return true;
    return false;
  }
}
