/*
 * Handles the file commands of the project tree and its combo boxes: creating, renaming and
 * deleting directories and files under the project directory, opening text files for editing and
 * image files for viewing, showing file properties, and exiting. actionPerformed records the event
 * source and dispatches on the command text. Each file command except exit checks the popup's
 * invoker to decide whether the target comes from the tree selection or from a combo box, then
 * passes a TreePath and combo box, or a relative file path, to a worker method. The workers check
 * the tree depth and the fixed folder names (bin, gen, libs, res, src, tests) to refuse protected
 * places, ask for a name and confirmation, change the disk under
 * Environment.PROJECT_DIRECTORY_PATH, then mirror the change in the tree model, reload it and
 * reselect the affected node. updateVariables must copy the shared dialog, tools listener and tree
 * from AndroidTools before any command runs, since those fields start out null.
 */
package androidtools;

import edit.Edit;

import filter.ImageFileNameFilter;
import filter.TextFileNameFilter;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;

import javax.swing.JComboBox;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import utilities.ExtendedJTree;
import utilities.MessageDialog;
import utilities.Utilities;

/**
 * This is the file action listener class.
 */
public class FileActionListener implements ActionListener
{
	// Variables declaration - do not modify
	/** android tools */
	private AndroidTools androidTools = null;

	/** message dialog */
	private MessageDialog messageDialog = null;

	/** tools action listener */
	private ToolsActionListener toolsActionListener = null;

	/** tree */
	private ExtendedJTree tree = null;

	/** source */
	private Object source = null;
	// End of variables declaration

	//==============================================================================================

	/** This is the class constructor. */
	public FileActionListener(AndroidTools androidTools)
	{
		// Set android tools.
		this.androidTools = androidTools;
	}

	//==============================================================================================

	/** Update variables. */
	void updateVariables()
	{
		// Get android tools variables.
		messageDialog = androidTools.messageDialog;
		// Every field except androidTools stays null until this runs, so it must be called after
		// AndroidTools has set up its dialog, tools listener and tree, and before any command
		// reaches actionPerformed. Only references are copied, so if AndroidTools later replaces
		// one of them, this must run again.
		toolsActionListener = androidTools.toolsActionListener;
		tree = androidTools.tree;
	}

	//==============================================================================================

	/**
	 * Perform file listener.
	 *
	 * @param  actionEvent  action event
	 */
	public void actionPerformed(ActionEvent actionEvent)
	{
		// Get action command.
		source = actionEvent.getSource();
		// The source is kept in a field because the private command methods below read it to find
		// the popup menu that held the clicked item. Commands are matched by exact, case-sensitive
		// text, so a label that differs in any character falls through to the unknown-command
		// branch.
		String command = actionEvent.getActionCommand();

		// Perform command.
		if (command.equals("Create Directory")) // File menu
		{
			createDirectory();
		}
		else if (command.equals("Create File"))
		{
			createFile();
		}
		else if (command.equals("Rename Directory"))
		{
			renameDirectory();
		}
		else if (command.equals("Rename File"))
		{
			renameFile();
		}
		else if (command.equals("Delete Directory"))
		{
			deleteDirectory();
		}
		else if (command.equals("Delete File"))
		{
			deleteFile();
		}
		else if (command.equals("Edit File"))
		{
			editFile();
		}
		else if (command.equals("View File"))
		{
			viewFile();
		}
		else if (command.equals("Show File Properties"))
		{
			showFileProperties();
		}
		else if (command.equals("Exit Android Tools"))
		{
			exitAndroidTools();
		}
		else
		{
			// An unknown command is only printed to standard output; nothing is shown to the user
			// and nothing changes.
			System.out.println("Unknown file command " + command);
		}
	}

	//==============================================================================================

	//----------------------------------------------------------------------------------------------
	// File menu actions
	//----------------------------------------------------------------------------------------------

	/** Create Directory. */
	private void createDirectory()
	{
		// Get invoker.
		JPopupMenu popupMenu = (JPopupMenu)((JMenuItem)source).getParent();
		// A menu item sits in a JPopupMenu, and that popup's invoker shows where the command came
		// from. It is a JMenu when the item was chosen from the File menu, the tree for the tree's
		// context menu, or a combo box for that combo box's context menu. The casts assume the
		// source is a JMenuItem whose parent is a popup menu.
		Component invoker = popupMenu.getInvoker();
		TreePath treePath = null;
		JComboBox comboBox;

		// Perform command.
		if (invoker instanceof JMenu || invoker instanceof ExtendedJTree)
		{
			// The File menu and the tree's context menu both act on the current tree selection,
			// which is null when nothing is selected. The matching combo box is looked up from
			// that path, so the worker gets both the path and its combo box.
			treePath = tree.getSelectionPath();
			comboBox = androidTools.getComboBox(treePath);
			createDirectory(treePath, comboBox);
		}
		else if (invoker instanceof JComboBox)
		{
			// From a combo box the lookup runs the other way: the combo box is the target and the
			// tree path is derived from it, so both branches hand the worker the same pair.
			comboBox = (JComboBox)popupMenu.getInvoker();
			treePath = androidTools.getTreePath(comboBox);
			createDirectory(treePath, comboBox);
		}
		else
		{
			// Any other invoker only produces a console message, and the command does nothing.
			System.out.println("Unknown command invoker " + invoker.getClass().getName());
		}
	}

	//----------------------------------------------------------------------------------------------

	/** Create File. */
	private void createFile()
	{
		// Get invoker.
		JPopupMenu popupMenu = (JPopupMenu)((JMenuItem)source).getParent();
		// Uses the same invoker dispatch as createDirectory with createFile as the worker.
		// renameDirectory, renameFile, deleteDirectory and deleteFile repeat this dispatch
		// unchanged apart from the worker they call.
		Component invoker = popupMenu.getInvoker();
		TreePath treePath = null;
		JComboBox comboBox;

		// Perform command.
		if (invoker instanceof JMenu || invoker instanceof ExtendedJTree)
		{
			treePath = tree.getSelectionPath();
			comboBox = androidTools.getComboBox(treePath);
			createFile(treePath, comboBox);
		}
		else if (invoker instanceof JComboBox)
		{
			comboBox = (JComboBox)popupMenu.getInvoker();
			treePath = androidTools.getTreePath(comboBox);
			createFile(treePath, comboBox);
		}
		else
		{
			System.out.println("Unknown command invoker " + invoker.getClass().getName());
		}
	}

	//----------------------------------------------------------------------------------------------

	/** Rename Directory. */
	private void renameDirectory()
	{
		// Get invoker.
		JPopupMenu popupMenu = (JPopupMenu)((JMenuItem)source).getParent();
		Component invoker = popupMenu.getInvoker();
		TreePath treePath = null;
		JComboBox comboBox;

		// Perform command.
		if (invoker instanceof JMenu || invoker instanceof ExtendedJTree)
		{
			treePath = tree.getSelectionPath();
			comboBox = androidTools.getComboBox(treePath);
			renameDirectory(treePath, comboBox);
		}
		else if (invoker instanceof JComboBox)
		{
			comboBox = (JComboBox)popupMenu.getInvoker();
			treePath = androidTools.getTreePath(comboBox);
			renameDirectory(treePath, comboBox);
		}
		else
		{
			System.out.println("Unknown command invoker " + invoker.getClass().getName());
		}
	}

	//----------------------------------------------------------------------------------------------

	/** Rename File. */
	private void renameFile()
	{
		// Get invoker.
		JPopupMenu popupMenu = (JPopupMenu)((JMenuItem)source).getParent();
		Component invoker = popupMenu.getInvoker();
		TreePath treePath = null;
		JComboBox comboBox;

		// Perform command.
		if (invoker instanceof JMenu || invoker instanceof ExtendedJTree)
		{
			treePath = tree.getSelectionPath();
			comboBox = androidTools.getComboBox(treePath);
			renameFile(treePath, comboBox);
		}
		else if (invoker instanceof JComboBox)
		{
			comboBox = (JComboBox)popupMenu.getInvoker();
			treePath = androidTools.getTreePath(comboBox);
			renameFile(treePath, comboBox);
		}
		else
		{
			System.out.println("Unknown command invoker " + invoker.getClass().getName());
		}
	}

	//----------------------------------------------------------------------------------------------

	/** Delete Directory. */
	private void deleteDirectory()
	{
		// Get invoker.
		JPopupMenu popupMenu = (JPopupMenu)((JMenuItem)source).getParent();
		Component invoker = popupMenu.getInvoker();
		TreePath treePath = null;
		JComboBox comboBox;

		// Perform command.
		if (invoker instanceof JMenu || invoker instanceof ExtendedJTree)
		{
			treePath = tree.getSelectionPath();
			comboBox = androidTools.getComboBox(treePath);
			deleteDirectory(treePath, comboBox);
		}
		else if (invoker instanceof JComboBox)
		{
			comboBox = (JComboBox)popupMenu.getInvoker();
			treePath = androidTools.getTreePath(comboBox);
			deleteDirectory(treePath, comboBox);
		}
		else
		{
			System.out.println("Unknown command invoker " + invoker.getClass().getName());
		}
	}

	//----------------------------------------------------------------------------------------------

	/** Delete File. */
	private void deleteFile()
	{
		// Get invoker.
		JPopupMenu popupMenu = (JPopupMenu)((JMenuItem)source).getParent();
		Component invoker = popupMenu.getInvoker();
		TreePath treePath = null;
		JComboBox comboBox;

		// Perform command.
		if (invoker instanceof JMenu || invoker instanceof ExtendedJTree)
		{
			treePath = tree.getSelectionPath();
			comboBox = androidTools.getComboBox(treePath);
			deleteFile(treePath, comboBox);
		}
		else if (invoker instanceof JComboBox)
		{
			comboBox = (JComboBox)popupMenu.getInvoker();
			treePath = androidTools.getTreePath(comboBox);
			deleteFile(treePath, comboBox);
		}
		else
		{
			System.out.println("Unknown command invoker " + invoker.getClass().getName());
		}
	}

	//----------------------------------------------------------------------------------------------

	/** Edit File. */
	private void editFile()
	{
		// Get invoker.
		JPopupMenu popupMenu = (JPopupMenu)((JMenuItem)source).getParent();
		Component invoker = popupMenu.getInvoker();
		TreePath treePath = null;
		JComboBox comboBox;
		String filePath;

		// Perform command.
		if (invoker instanceof JMenu || invoker instanceof ExtendedJTree)
		{
			treePath = tree.getSelectionPath();
			// Edit, View and Show File Properties need only a path, so the tree path or the combo
			// box is turned straight into a file path relative to the project directory. The
			// worker then checks the file type or whether the file exists.
			filePath = androidTools.getFilePath(treePath);
			editFile(filePath);
		}
		else if (invoker instanceof JComboBox)
		{
			comboBox = (JComboBox)popupMenu.getInvoker();
			filePath = androidTools.getFilePath(comboBox);
			editFile(filePath);
		}
		else
		{
			System.out.println("Unknown command invoker " + invoker.getClass().getName());
		}
	}

	//----------------------------------------------------------------------------------------------

	/** View File. */
	private void viewFile()
	{
		// Get invoker.
		JPopupMenu popupMenu = (JPopupMenu)((JMenuItem)source).getParent();
		Component invoker = popupMenu.getInvoker();
		TreePath treePath = null;
		JComboBox comboBox;
		String filePath;

		// Perform command.
		if (invoker instanceof JMenu || invoker instanceof ExtendedJTree)
		{
			treePath = tree.getSelectionPath();
			filePath = androidTools.getFilePath(treePath);
			viewFile(filePath);
		}
		else if (invoker instanceof JComboBox)
		{
			comboBox = (JComboBox)popupMenu.getInvoker();
			filePath = androidTools.getFilePath(comboBox);
			viewFile(filePath);
		}
		else
		{
			System.out.println("Unknown command invoker " + invoker.getClass().getName());
		}
	}

	//----------------------------------------------------------------------------------------------

	/** Show File Properties. */
	private void showFileProperties()
	{
		// Get invoker.
		JPopupMenu popupMenu = (JPopupMenu)((JMenuItem)source).getParent();
		Component invoker = popupMenu.getInvoker();
		TreePath treePath = null;
		JComboBox comboBox;
		String filePath;

		// Perform command.
		if (invoker instanceof JMenu || invoker instanceof ExtendedJTree)
		{
			treePath = tree.getSelectionPath();
			filePath = androidTools.getFilePath(treePath);
			showFileProperties(filePath);
		}
		else if (invoker instanceof JComboBox)
		{
			comboBox = (JComboBox)popupMenu.getInvoker();
			filePath = androidTools.getFilePath(comboBox);
			showFileProperties(filePath);
		}
		else
		{
			System.out.println("Unknown command invoker " + invoker.getClass().getName());
		}
	}

	//----------------------------------------------------------------------------------------------

	/** Exit Android Tools. */
	private void exitAndroidTools()
	{
		ActionEvent actionEvent;

		// Check if a file is open in Edit.
		if (Edit.getFilePath(0) != null)
		{
			// A file path in Edit tab 0 is taken to mean a file is still open there, so the exit
			// is refused and that tab is brought forward. The debug bridge is not stopped in this
			// case.
			messageDialog.showErrorDialog("Exit Edit first");
			Edit.show(0);
			return;
		}

		// Terminate Android Debug Bridge.
		actionEvent = new ActionEvent(this, 1001, "Stop Android Debug Bridge");
		// The Android Debug Bridge is stopped by sending a synthetic event through the tools
		// listener; 1001 is the value of ActionEvent.ACTION_PERFORMED. This must run before
		// System.exit, because nothing after exit executes.
		toolsActionListener.actionPerformed(actionEvent);
		
		// Exit program.
		System.exit(0);
	}

	//==============================================================================================

	//----------------------------------------------------------------------------------------------
	// Create Directory, Create File, Rename Directory and Rename File actions
	//----------------------------------------------------------------------------------------------

	/**
	 * Create Directory.
	 *
	 * @param  fromTreePath  from tree path
	 * @param  comboBox      combo box
	 */
	private void createDirectory(TreePath fromTreePath, JComboBox comboBox)
	{
		// Initialize.
		DefaultMutableTreeNode treeNode;
		DefaultMutableTreeNode toTreeNode;
		TreePath toTreePath;
		String promptMessage = null;
		String initialValue = null;
		int levelCount;
		String name;
		String filePath;
		File toFile;
		String message;

		// Get file. A project directory itself needs no further checks.
		levelCount = fromTreePath == null ? 0 : fromTreePath.getPathCount();
		// The path count gives the depth: 1 is the root only, 2 a project, 3 a direct child of a
		// project such as res, and more is deeper. A null path counts as 0.
		if (levelCount <= 1) // empty
		{
			messageDialog.showErrorDialog("Select Project Directory first");
			return;
		}
		else if (levelCount == 3 // project child
			|| (levelCount == 4 // tests res
				&& fromTreePath.getPathComponent(2).toString().equals("tests")
				&& fromTreePath.getPathComponent(3).toString().equals("res")))
		{
			// The selected directory itself: a child of the project, or tests/res.
			treeNode = (DefaultMutableTreeNode)fromTreePath.getLastPathComponent();
			// The node's allowsChildren flag is how this tree marks directories (createFile
			// inserts file nodes with it set to false), so false here means a file was selected.
			// For a tests/res path the name tested is res.
			name = treeNode.toString();
			if (treeNode.getAllowsChildren() == false)
			{
				messageDialog.showErrorDialog("Select Directory first");
				return;
			}
			else if (name.equals("bin")
				|| name.equals("gen")
				|| name.equals("libs"))
			{
				messageDialog.showErrorDialog("Directory isn't creatable in Directory\n"
					+ androidTools.getFilePath(fromTreePath));
				return;
			}
			else if (name.equals("res"))
			{
				promptMessage = "Enter Directory name (lowercase optionally followed by dash and rest of name)";
				// Only directly under res or tests/res does the prompt allow a dash suffix. There
				// the dialog starts filled with the name getDirectoryName gives for the combo box;
				// everywhere else initialValue stays null.
				initialValue = androidTools.getDirectoryName(comboBox);
			}
		}
		else if (levelCount > 3) // deeper
		{
			// Deeper paths are judged by their top folder under the project, or by the folder
			// under tests when tests is the top. For example, proj/res/values has count 4 and top
			// res, so it is refused, while proj/src/com has top src and passes if it is a
			// directory. tests/res itself never gets here, because the branch above catches it.
			name = fromTreePath.getPathComponent(2).toString();
			if (name.equals("tests"))
			{
				name = fromTreePath.getPathComponent(3).toString();
			}
			if (name.equals("bin")
				|| name.equals("gen")
				|| name.equals("libs")
				|| name.equals("res"))
			{
				// Anything under bin, gen, libs or res is refused either way. Only the message
				// differs: it names the directory when a directory was chosen and asks for one
				// when a file was chosen.
				if (((DefaultMutableTreeNode)fromTreePath.getLastPathComponent()).getAllowsChildren() == true)
				{
					messageDialog.showErrorDialog("Directory isn't creatable in Directory\n"
						+ androidTools.getFilePath(fromTreePath));
					return;
				}
				messageDialog.showErrorDialog("Select Directory first");
				return;
			}
			else if (((DefaultMutableTreeNode)fromTreePath.getLastPathComponent()).getAllowsChildren() == false)
			{
				messageDialog.showErrorDialog("Select Directory first");
				return;
			}
		}

		// Get directory name.
		if (promptMessage == null)
		{
			promptMessage = "Enter Directory name (lowercase)";
		}
		// A null result means the dialog was cancelled; any other string, even an empty one, is
		// left to isName below.
		name = messageDialog.showInputDialog(promptMessage, initialValue);
		if (name == null) // cancel
		{
			return;
		}

		// Check directory name.
		if (androidTools.isName(name) == false)
		{
			messageDialog.showErrorDialog("Directory name isn't valid\n"
				+ name);
			return;
		}

		// Check existing directory.
		filePath = androidTools.getFilePath(fromTreePath) + File.separator + name;
		// filePath stays relative to the project directory for messages and the tree, while toFile
		// puts Environment.PROJECT_DIRECTORY_PATH in front to reach the disk. Every worker below
		// uses this same relative-plus-base split.
		toFile = new File(Environment.PROJECT_DIRECTORY_PATH
			+ File.separator + filePath);
		if (toFile.isDirectory() == true)
		{
			messageDialog.showErrorDialog("Directory already exists\n"
				+ filePath);
			return;
		}

		// Check create directory.
		message = "Are you sure you want to create Directory\n"
			+ filePath;
		// Any result other than 0 from the confirm dialog is treated as no.
		if (messageDialog.showConfirmDialog(message) != 0) // no
		{
			return;
		}

		// Create directory.
		toFile.mkdirs();

		// Create node in tree model.
		toTreeNode = new DefaultMutableTreeNode(name);
		treeNode = (DefaultMutableTreeNode)fromTreePath.getLastPathComponent();
		int index = androidTools.getTreeIndex(treeNode, name, true);
		treeNode.insert(toTreeNode, index);

		// Reload tree model.
		androidTools.reload();

		// Select and update node in tree.
		toTreePath = fromTreePath.pathByAddingChild(toTreeNode);
		// The new path is the old one plus the new node. updateComboBoxes takes that path, so the
		// combo boxes are refreshed from the tree and not from the combo box passed in.
		androidTools.setSelectionPath(toTreePath);
		androidTools.updateComboBoxes(toTreePath);
	}

	//----------------------------------------------------------------------------------------------

	/**
	 * Create File.
	 *
	 * @param  fromTreePath  from tree path
	 * @param  comboBox      combo box
	 */
	private void createFile(TreePath fromTreePath, JComboBox comboBox)
	{
		// Initialize.
		DefaultMutableTreeNode treeNode;
		DefaultMutableTreeNode toTreeNode;
		TreePath toTreePath;
		String promptMessage = null;
		String[] extensions = null;
		int levelCount;
		String name;
		String initialValue;
		String filePath;
		File toFile;
		String packageName;
		String className;
		String message;
		PrintWriter printWriter = null;

		// Get file.
		levelCount = fromTreePath == null ? 0 : fromTreePath.getPathCount();
		// Uses the same depth scheme as createDirectory, but where the file goes decides which
		// extensions are allowed.
		if (levelCount <= 1) // empty
		{
			messageDialog.showErrorDialog("Select Project Directory first");
			return;
		}
		else if (levelCount == 2 // project
			|| (levelCount == 3 // tests
				&& fromTreePath.getPathComponent(2).toString().equals("tests")))
		{
			// A file placed directly in a project (count 2) or in proj/tests (count 3) must be
			// .cfg, .properties or .xml.
			promptMessage = "Enter File name"
				+ " (end with .cfg, .properties or .xml)";
			extensions = new String[] { ".cfg", ".properties", ".xml" };
		}
		else if (levelCount == 3 // project child
			|| (levelCount == 4 // tests res
				&& fromTreePath.getPathComponent(2).toString().equals("tests")
				&& fromTreePath.getPathComponent(3).toString().equals("res")))
		{
			// Here levelCount - 1 is the last component, the selected node. Direct children of the
			// project named bin, gen, libs, res or src, and tests/res, refuse files outright. Any
			// other directory at this depth takes .html, .py or .txt.
			treeNode = (DefaultMutableTreeNode)fromTreePath.getPathComponent(levelCount - 1);
			name = treeNode.toString();
			if (treeNode.getAllowsChildren() == false)
			{
				messageDialog.showErrorDialog("Select Directory first");
				return;
			}
			else if (name.equals("bin")
				|| name.equals("gen")
				|| name.equals("libs")
				|| name.equals("res")
				|| name.equals("src"))
			{
				messageDialog.showErrorDialog("File isn't creatable in Directory\n"
					+ androidTools.getFilePath(fromTreePath));
				return;
			}
			else
			{
				promptMessage = "Enter File name"
					+ " (end with .html, .py or .txt)";
				extensions = new String[] { ".html", ".py", ".txt" };
			}
		}
		else // deeper
		{
			// Deeper placement again follows the top folder: inside res only .xml is allowed and
			// inside src only .java. For example, proj/src/com/example has top src and gets the
			// .java prompt. Tests subfolders are judged by their own top folder, so tests/src/x
			// also gets .java.
			name = fromTreePath.getPathComponent(2).toString();
			if (name.equals("tests"))
			{
				name = fromTreePath.getPathComponent(3).toString();
			}
			if (name.equals("bin")
				|| name.equals("gen")
				|| name.equals("libs"))
			{
				if (((DefaultMutableTreeNode)fromTreePath.getLastPathComponent()).getAllowsChildren() == true)
				{
					messageDialog.showErrorDialog("File isn't creatable in Directory\n"
						+ androidTools.getFilePath(fromTreePath));
					return;
				}
				messageDialog.showErrorDialog("Select Directory first");
				return;
			}
			else if (name.equals("res")) // res
			{
				if (((DefaultMutableTreeNode)fromTreePath.getLastPathComponent()).getAllowsChildren() == false)
				{
					messageDialog.showErrorDialog("Select Directory first");
					return;
				}
				promptMessage = "Enter File name (end with .xml)";
				extensions = new String[] { ".xml" };
			}
			else if (name.equals("src")) // src
			{
				if (((DefaultMutableTreeNode)fromTreePath.getLastPathComponent()).getAllowsChildren() == false)
				{
					messageDialog.showErrorDialog("Select Directory first");
					return;
				}
				promptMessage = "Enter File name"
					+ " (capitalize first letter in each word and end with .java)";
				extensions = new String[] { ".java" };
			}
			else if (((DefaultMutableTreeNode)fromTreePath.getLastPathComponent()).getAllowsChildren() == false)
			{
				messageDialog.showErrorDialog("Select Directory first");
				return;
			}
			else
			{
				promptMessage = "Enter File name"
					+ " (end with .html, .py or .txt)";
				extensions = new String[] { ".html", ".py", ".txt" };
			}
		}

		// Get file name.
		initialValue = (extensions.length == 1) ? extensions[0] : "";
		// Every branch that reaches this point has set extensions, so it is not null here. With a
		// single allowed extension the dialog starts filled with it, for example ".java" inside
		// src, and the user types the name in front of it; with several it starts empty.
		name = messageDialog.showInputDialog(promptMessage, initialValue);
		if (name == null) // cancel
		{
			return;
		}

		// Check file name.
		if (androidTools.isFileName(name, extensions) == false)
		{
			messageDialog.showErrorDialog("File name isn't valid\n"
				+ name);
			return;
		}

		// Check existing file.
		filePath = androidTools.getFilePath(fromTreePath) + File.separator + name;
		toFile = new File(Environment.PROJECT_DIRECTORY_PATH
			+ File.separator + filePath);
		if (toFile.isFile() == true)
		{
			messageDialog.showErrorDialog("File already exists\n"
				+ filePath);
			return;
		}

		// Check create file.
		message = "Are you sure you want to create File\n"
			+ filePath;
		if (messageDialog.showConfirmDialog(message) != 0) // no
		{
			return;
		}

		// Create file.
		try
		{
			// Create file and open print writer.
			toFile.createNewFile();
			// createNewFile makes the empty file first. The writer from Utilities then fills it
			// with starter text chosen by the extension of the entered name.
			printWriter = Utilities.createTextFileWriter(toFile);

			// Print contents.
			if (androidTools.isFileName(name, ".html"))
			{
				printWriter.println("<html>");
				printWriter.println("<head>");
				printWriter.println("</head>");
				printWriter.println("<body>");
				printWriter.println("</body>");
				printWriter.println("</html>");
			}
			else if (androidTools.isFileName(name, ".java"))
			{
				// Get package and class names.
				packageName = getPackageName(filePath);
				// Both names come from the relative filePath. For example,
				// proj/src/com/example/Main.java gives package com.example and class Main, so the
				// generated source matches its folder.
				className = getClassName(filePath);

				// Print source contents.
				printWriter.println("package " + packageName + ";");
				printWriter.println();
				printWriter.println("import android.app.Activity;");
				printWriter.println("import android.os.Bundle;");
				printWriter.println();
				printWriter.println("/** class. */");
				// The template is an Activity subclass whose onCreate calls super.onCreate and
				// then loads the layout R.layout.main. R is not imported, so it refers to an R
				// class in the same package.
				printWriter.println("public class " + className + " extends Activity");
				printWriter.println("{");
				printWriter.println("\t/** on create method. */");
				printWriter.println("\t@Override");
				printWriter.println("\tpublic void onCreate(Bundle bundle)");
				printWriter.println("\t{");
				printWriter.println("\t\t// Initialize activity.");
				printWriter.println("\t\tsuper.onCreate(bundle);");
				printWriter.println();
				printWriter.println("\t\t// Set activity layout.");
				printWriter.println("\t\tsetContentView(R.layout.main);");
				printWriter.println("\t}");
				printWriter.println("}");
			}
			else if (androidTools.isFileName(name, ".properties"))
			{
				printWriter.println("# This file is for properties.");
			}
			else if (androidTools.isFileName(name, ".py"))
			{
				printWriter.println("#!/usr/bin/python");
			}
			else if (androidTools.isFileName(name, ".xml"))
			{
				printWriter.println("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
			}
			else
			{
				// Extensions with no template, such as .txt or .cfg, get a single empty line.
				printWriter.println();
			}

			// Close print writer.
			printWriter = Utilities.close(printWriter);

			// Create node in tree model.
			toTreeNode = new DefaultMutableTreeNode(name, false);
			// The new node was created with allowsChildren false, so the directory checks treat it
			// as a file. getTreeIndex is asked for a file position (false) under the selected
			// directory.
			treeNode = (DefaultMutableTreeNode)fromTreePath.getLastPathComponent();
			int index = androidTools.getTreeIndex(treeNode, name, false);
			treeNode.insert(toTreeNode, index);

			// Reload tree model.
			androidTools.reload();

			// Select and update node in tree.
			toTreePath = fromTreePath.pathByAddingChild(toTreeNode);
			androidTools.setSelectionPath(toTreePath);
			// Unlike createDirectory, only the combo box handed in is refreshed.
			androidTools.updateComboBox(comboBox);
		}
		catch (IOException iOException)
		{
			// Report IO exception.
			System.out.println(iOException);
			// On an IOException the tree is left as it was, and the error goes both to standard
			// output and to a dialog.
			messageDialog.showErrorDialog("File isn't creatable\n" + filePath);
		}
		// Closing again here covers the exception path, where the writer opened in the try may not
		// have reached the close above.
		Utilities.close(printWriter);
	}

	//----------------------------------------------------------------------------------------------

	/**
	 * Rename Directory.
	 *
	 * @param   fromTreePath  from tree path
	 * @param   comboBox      combo box
	 */
	private void renameDirectory(TreePath fromTreePath
		, JComboBox comboBox)
	{
		// Initialize.
		DefaultMutableTreeNode treeNode;
		TreePath toTreePath;
		String filePath;
		String name;
		String toName;
		String toFilePath;
		File fromFile;
		File toFile;
		int tabIndex;
		String openFilePath;
		String message;
		int index;

		// Get and check file.
		treeNode = (DefaultMutableTreeNode)(fromTreePath == null ? null
			: (DefaultMutableTreeNode)fromTreePath.getLastPathComponent());
		// getLevel 0 is the root. Directories are nodes with allowsChildren true, so files and an
		// empty selection are refused alike.
		if (treeNode == null || treeNode.getLevel() == 0 || treeNode.getAllowsChildren() == false) // empty, root or file
		{
			messageDialog.showErrorDialog("Select Directory first");
			return;
		}
		filePath = androidTools.getFilePath(fromTreePath);
		// isDirectoryRequired protects projects and the fixed build folders, for example proj/src
		// itself or anything inside proj/bin.
		if (isDirectoryRequired(fromTreePath) == true)
		{
			messageDialog.showErrorDialog("Directory isn't renamable\n"
				+ filePath);
			return;
		}

		// Check open file.
		tabIndex = Edit.getTabIndex(Environment.PROJECT_DIRECTORY_PATH
			, filePath);
		// getTabIndex returns -1 when no Edit tab matches this path. Otherwise the matching tab is
		// shown and the rename is refused until it is closed.
		if (tabIndex > -1)
		{
			openFilePath = Edit.getFilePath(tabIndex);
			// The open file's path is cut to start where this directory's relative path appears in
			// it, so the message shows the part from the project onward and not the full path with
			// the project directory in front.
			openFilePath = openFilePath.substring(openFilePath.indexOf(filePath));
			messageDialog.showErrorDialog("Close File first\n"
				+ openFilePath);
			Edit.show(tabIndex);
			return;
		}

		// Get to directory name.
		fromFile = new File(Environment.PROJECT_DIRECTORY_PATH
			+ File.separator + filePath);
		name = fromFile.getName();
		// The prompt starts with the current name; the renamed directory stays in the same parent.
		toName = messageDialog.showInputDialog("Enter to Directory name"
			, name);
		if (toName == null) // cancel
		{
			return;
		}

		// Check to directory name.
		if (androidTools.isName(toName) == false)
		{
			messageDialog.showErrorDialog("To Directory name isn't valid\n"
				+ toName);
			return;
		}

		// Check to directory.
		toFilePath = new File(filePath).getParent()
			+ File.separator + toName;
		// Only the last component is swapped: for example, proj/res/values renamed to values-en
		// becomes proj/res/values-en.
		toFile = new File(Environment.PROJECT_DIRECTORY_PATH
			+ File.separator + toFilePath);
		if (toFile.isDirectory() == true)
		{
			messageDialog.showErrorDialog("To Directory already exists\n"
				+ toFilePath);
			return;
		}

		// Check rename directory.
		message = "Are you sure you want to rename Directory\n"
			+ filePath + "\nto Directory\n" + toFilePath;
		if (messageDialog.showConfirmDialog(message) != 0) // no
		{
			return;
		}

		// Rename directory.
		fromFile.renameTo(toFile);

		// Update node in tree model.
		DefaultMutableTreeNode parentTreeNode = (DefaultMutableTreeNode)treeNode.getParent();
		// The parent is read before removeFromParent, because that call clears the node's parent
		// link. The node is then renamed and reinserted at the index getTreeIndex gives for the
		// new name, and its children move with it unchanged.
		treeNode.removeFromParent();
		treeNode.setUserObject(toName);
		index = androidTools.getTreeIndex(parentTreeNode, toName, true);
		parentTreeNode.insert(treeNode, index);

		// Reload tree model.
		androidTools.reload();

		// Select and update node in tree.
		toTreePath = fromTreePath.getParentPath().pathByAddingChild(treeNode);
		// The same node object is reused, so the new path is the old parent path plus that node.
		// Combo boxes are refreshed from this path because the paths of everything below it
		// changed too.
		androidTools.setSelectionPath(toTreePath);
		androidTools.updateComboBoxes(toTreePath);
	}

	//----------------------------------------------------------------------------------------------

	/**
	 * Rename File.
	 *
	 * @param   fromTreePath  from tree path
	 * @param   comboBox      combo box
	 */
	private void renameFile(TreePath fromTreePath, JComboBox comboBox)
	{
		// Initialize.
		DefaultMutableTreeNode treeNode;
		TreePath toTreePath;
		String filePath;
		String name;
		String toName;
		String toFilePath;
		File fromFile;
		File toFile;
		int tabIndex;
		String message;
		int index;

		// Get and check file.
		treeNode = (DefaultMutableTreeNode)(fromTreePath == null ? null
			: fromTreePath.getLastPathComponent());
		// Files are nodes with allowsChildren false, so a directory or no selection is refused.
		if (treeNode == null || treeNode.getAllowsChildren()) // empty or directory
		{
			messageDialog.showErrorDialog("Select File first");
			return;
		}
		filePath = androidTools.getFilePath(fromTreePath);
		// isFileRequired protects the project node itself, the listed build and manifest files at
		// project or tests level, and anything inside bin, gen or libs.
		if (isFileRequired(fromTreePath) == true)
		{
			messageDialog.showErrorDialog("File isn't renamable\n"
				+ filePath);
			return;
		}

		// Check open file.
		tabIndex = Edit.getTabIndex(Environment.PROJECT_DIRECTORY_PATH
			, filePath);
		if (tabIndex > -1)
		{
			messageDialog.showErrorDialog("Close File first\n"
				+ filePath);
			Edit.show(tabIndex);
			return;
		}

		// Get to file name.
		fromFile = new File(Environment.PROJECT_DIRECTORY_PATH
			+ File.separator + filePath);
		name = fromFile.getName();
		// The current extension is taken from the name and kept. The prompt names it, and the new
		// name is checked by isFileName against it, so Main.java is offered for renaming with
		// .java as the required ending.
		String extension = Utilities.getFileNameExtension(name);
		toName = messageDialog.showInputDialog("Enter to File name"
			+ " (end with " + extension + ")", name);
		if (toName == null) // cancel
		{
			return;
		}

		// Check to file name.
		if (androidTools.isFileName(toName, extension) == false)
		{
			messageDialog.showErrorDialog("To File name isn't valid\n"
				+ toName);
			return;
		}

		// Check to file.
		toFilePath = new File(filePath).getParent()
			+ File.separator + toName;
		toFile = new File(Environment.PROJECT_DIRECTORY_PATH
			+ File.separator + toFilePath);
		if (toFile.isFile() == true)
		{
			messageDialog.showErrorDialog("To File already exists\n"
				+ toFilePath);
			return;
		}

		// Check rename file.
		message = "Are you sure you want to rename File\n"
			+ filePath + "\nto File\n" + toFilePath;
		if (messageDialog.showConfirmDialog(message) != 0) // no
		{
			return;
		}

		// Rename file.
		fromFile.renameTo(toFile);

		// Update node in tree model.
		DefaultMutableTreeNode parentTreeNode = (DefaultMutableTreeNode)treeNode.getParent();
		treeNode.removeFromParent();
		treeNode.setUserObject(toName);
		// Makes the same remove, rename and reinsert move as renameDirectory, but passes false so
		// the position is computed for a file entry.
		index = androidTools.getTreeIndex(parentTreeNode, toName, false);
		parentTreeNode.insert(treeNode, index);

		// Reload tree model.
		androidTools.reload();

		// Select and update node in tree.
		toTreePath = fromTreePath.getParentPath().pathByAddingChild(treeNode);
		androidTools.setSelectionPath(toTreePath);
		// Only the passed combo box is refreshed, because no path below a file changes.
		androidTools.updateComboBox(comboBox);
	}

	//==============================================================================================

	//----------------------------------------------------------------------------------------------
	// Delete Directory, Delete File, Edit File, View File and Show File Properties actions
	//----------------------------------------------------------------------------------------------

	/**
	 * Delete Directory.
	 *
	 * @param  fromTreePath  from tree path
	 * @param  comboBox      combo box
	 */
	private void deleteDirectory(TreePath fromTreePath, JComboBox comboBox)
	{
		// Initialize.
		DefaultMutableTreeNode treeNode;
		TreePath toTreePath;
		String filePath;
		int tabIndex;
		String openFilePath;
		String message;

		// Get and check file.
		treeNode = (DefaultMutableTreeNode)(fromTreePath == null ? null
			: (DefaultMutableTreeNode)fromTreePath.getLastPathComponent());
		// Uses the same checks as renameDirectory: the selection must be a directory below the
		// root, and not a protected one.
		if (treeNode == null || treeNode.getLevel() == 0 || treeNode.getAllowsChildren() == false) // empty, root or file
		{
			messageDialog.showErrorDialog("Select Directory first");
			return;
		}
		filePath = androidTools.getFilePath(fromTreePath);
		if (isDirectoryRequired(fromTreePath) == true)
		{
			messageDialog.showErrorDialog("Directory isn't deletable\n"
				+ filePath);
			return;
		}

		// Check open file.
		tabIndex = Edit.getTabIndex(Environment.PROJECT_DIRECTORY_PATH
			, filePath);
		if (tabIndex > -1)
		{
			openFilePath = Edit.getFilePath(tabIndex);
			openFilePath = openFilePath.substring(openFilePath.indexOf(filePath));
			messageDialog.showErrorDialog("Close File first\n"
				+ openFilePath);
			Edit.show(tabIndex);
			return;
		}

		// Check delete directory.
		message = "Are you sure you want to delete Directory\n"
			+ filePath + "\nand all its contents";
		if (messageDialog.showConfirmDialog(message) != 0) // no
		{
			return;
		}
		// The wait cursor appears only after confirmation, because the recursive delete of the
		// directory and all its contents can take a while. It is reset at the end of this method.
		Utilities.showWaitCursor(androidTools);

		// Delete directory.
		Utilities.deleteDirectory(new File(Environment.PROJECT_DIRECTORY_PATH
			+ File.separator + filePath));

		// Remove node from tree model.
		AndroidTools.removeFromParent(treeNode);

		// Reload tree model.
		androidTools.reload();

		// Select and update node in tree.
		toTreePath = fromTreePath.getParentPath();
		// Selection moves to the parent because the deleted node is gone, and the combo boxes are
		// refreshed from that parent path.
		androidTools.setSelectionPath(toTreePath);
		androidTools.updateComboBoxes(toTreePath);
		Utilities.showDefaultCursor(androidTools);
	}

	//----------------------------------------------------------------------------------------------

	/**
	 * Delete File.
	 *
	 * @param   fromTreePath  from tree path
	 * @param   comboBox      combo box
	 */
	private void deleteFile(TreePath fromTreePath, JComboBox comboBox)
	{
		// Initialize.
		DefaultMutableTreeNode treeNode;
		TreePath toTreePath;
		String filePath;
		int tabIndex;
		String message;

		// Get and check file.
		treeNode = (DefaultMutableTreeNode)(fromTreePath == null ? null
			: (DefaultMutableTreeNode)fromTreePath.getLastPathComponent());
		if (treeNode == null || treeNode.getAllowsChildren()) // empty or directory
		{
			messageDialog.showErrorDialog("Select File first");
			return;
		}
		filePath = androidTools.getFilePath(fromTreePath);
		// Required files, such as proj/AndroidManifest.xml or anything inside bin, gen or libs,
		// cannot be deleted.
		if (isFileRequired(fromTreePath) == true)
		{
			messageDialog.showErrorDialog("File isn't deletable\n"
				+ filePath);
			return;
		}

		// Check open file.
		tabIndex = Edit.getTabIndex(Environment.PROJECT_DIRECTORY_PATH
			, filePath);
		if (tabIndex > -1)
		{
			messageDialog.showErrorDialog("Close File first\n"
				+ filePath);
			Edit.show(tabIndex);
			return;
		}

		// Check delete file.
		message = "Are you sure you want to delete File\n"
			+ filePath;
		if (messageDialog.showConfirmDialog(message) != 0) // no
		{
			return;
		}
		// The file is deleted on disk first; then its node is removed, the model reloaded and the
		// selection moved to the parent directory.
		Utilities.showWaitCursor(androidTools);

		// Delete file.
		new File(Environment.PROJECT_DIRECTORY_PATH
			+ File.separator + filePath).delete();

		// Remove node from tree model.
		AndroidTools.removeFromParent(treeNode);

		// Reload tree model.
		androidTools.reload();

		// Select and update node in tree.
		toTreePath = fromTreePath.getParentPath();
		androidTools.setSelectionPath(toTreePath);
		// Only the combo box handed in is refreshed, as in renameFile.
		androidTools.updateComboBox(comboBox);
		Utilities.showDefaultCursor(androidTools);
	}

	//----------------------------------------------------------------------------------------------

	/**
	 * Edit File.
	 *
	 * @param  filePath  file path
	 */
	private void editFile(String filePath)
	{
		// Check extension.
		if (TextFileNameFilter.isTextFileName(filePath) == true)
		{
			// Edit file.
			androidTools.editFile(filePath);
		}
		else
		{
			// TextFileNameFilter decides from the path's name whether it is a text file; any other
			// name gets this message and nothing is opened.
			messageDialog.showErrorDialog("Select Text File first");
		}
	}

	//----------------------------------------------------------------------------------------------

	/**
	 * View File.
	 *
	 * @param  filePath  file path
	 */
	private void viewFile(String filePath)
	{
		// Check extension.
		if (ImageFileNameFilter.isImageFileName(filePath) == true)
		{
			// View file.
			androidTools.viewFile(filePath);
		}
		else
		{
			// ImageFileNameFilter decides from the path's name whether it is an image; any other
			// name gets this message.
			messageDialog.showErrorDialog("Select Image File first");
		}
	}

	//----------------------------------------------------------------------------------------------

	/**
	 * Show file properties.
	 *
	 * @param  filePath  file path
	 */
	private void showFileProperties(String filePath)
	{
		// Show file properties.
		filePath = Environment.PROJECT_DIRECTORY_PATH + File.separator + filePath;
		// The relative path is given the project directory in front. isFile is false for
		// directories and for paths that don't exist, and both cases get the error.
		if (new File(filePath).isFile())
		{
			messageDialog.showPropertiesDialog("File Properties", filePath);
		}
		else
		{
			messageDialog.showErrorDialog("Select File first");
		}
	}

	//==============================================================================================

	//----------------------------------------------------------------------------------------------
	// Miscellaneous actions
	//----------------------------------------------------------------------------------------------

	/**
	 * Get package name.
	 *
	 * @param   filePath  file path (android/proj/name/src/a/b/c/D.java)
	 * @return  package name (a.b.c)
	 */
	private String getPackageName(String filePath)
	{
		// Initialize.
		String packageName;
		String srcDirectory;
		int index;

		// Get package name.
		srcDirectory = File.separator + "src" + File.separator;
		// The marker has a separator on both sides, so a folder that merely contains src in its
		// name doesn't match. The first such folder in the path is the one used.
		index = filePath.indexOf(srcDirectory);
		if (index > -1)
		{
			// Skipping past the marker makes the package start at the first folder inside src.
			index += srcDirectory.length();
		}
		if (index > -1 && (filePath.lastIndexOf(File.separator) > -1))
		{
			packageName = filePath.substring(index, filePath.lastIndexOf(File.separator));
		}
		else
		{
			packageName = "";
		}
		// Folder separators become dots, so com/example under src gives com.example. Without a src
		// folder in the path the result is an empty package name.
		return packageName.replace(File.separatorChar, '.');
	}

	//----------------------------------------------------------------------------------------------

	/**
	 * Get class name.
	 *
	 * @param   filePath  file path (a/b/c/D.java)
	 * @return  class name (D)
	 */
	private String getClassName(String filePath)
	{
		// Initialize.
		String className;
		int index;

		// Get class name.
		index = filePath.lastIndexOf(File.separator);
		if (index > -1)
		{
			index += 1;
		}
		// Takes the text between the last separator and the last dot, so .../Main.java gives Main.
		// A path with no separator or no dot yields an empty name.
		if (index > -1 && (filePath.lastIndexOf(".") > -1))
		{
			className = filePath.substring(index, filePath.lastIndexOf("."));
		}
		else
		{
			className = "";
		}
		return className;
	}

	//----------------------------------------------------------------------------------------------

	/**
	 * Is directory required.
	 *
	 * @param  treePath  tree path
	 */
	private boolean isDirectoryRequired(TreePath treePath)
	{
		int levelCount;
		String componentName;

		// Check required directory.
		levelCount = treePath == null ? 0 : treePath.getPathCount();
		// A count of 0, 1 or 2 means no selection, the root or a project, and all of these are
		// treated as required.
		if (levelCount <= 2) // proj
		{
			return true;
		}
		else if (levelCount == 3 // project child
			|| (levelCount == 4 // tests child
				&& treePath.getPathComponent(2).toString().equals("tests")))
		{
			// At project-child depth, and directly inside tests, the folders bin, gen, libs, res
			// and src are fixed.
			componentName = treePath.getPathComponent(levelCount - 1).toString();
			if (componentName.equals("bin")
				|| componentName.equals("gen")
				|| componentName.equals("libs")
				|| componentName.equals("res")
				|| componentName.equals("src"))
			{
				return true;
			}
		}
		else
		{
			// Deeper down, only the contents of bin, gen and libs are fixed. For example,
			// proj/res/values (count 4, top res) returns false, so it can be renamed or deleted,
			// while proj/libs/x returns true.
			componentName = treePath.getPathComponent(2).toString();
			if (componentName.equals("tests"))
			{
				componentName = treePath.getPathComponent(3).toString();
			}
			if (componentName.equals("bin")
				|| componentName.equals("gen")
				|| componentName.equals("libs"))
			{
				return true;
			}
		}
		// Everything else, including the tests folder itself, may be renamed or deleted.
		return false;
	}

	//----------------------------------------------------------------------------------------------

	/**
	 * Is file required.
	 *
	 * @param  treePath  tree path
	 */
	private boolean isFileRequired(TreePath treePath)
	{
		int levelCount;
		String componentName;

		// Check required file.
		levelCount = treePath == null ? 0 : treePath.getPathCount();
		// No selection, the root and a project are all reported as required.
		if (levelCount <= 2) // proj
		{
			return true;
		}
		else if (levelCount == 3 // project child
			|| (levelCount == 4 // tests child
				&& treePath.getPathComponent(2).toString().equals("tests")))
		{
			// At project level or directly inside tests, these build and manifest files are fixed
			// by name; for example, proj/AndroidManifest.xml has count 3 and returns true.
			componentName = treePath.getPathComponent(levelCount - 1).toString();
			if (componentName.equals("AndroidManifest.xml")
				|| componentName.equals("ant.properties")
				|| componentName.equals("build.properties")
				|| componentName.equals("default.properties")
				|| componentName.equals("local.properties")
				|| componentName.equals("project.properties")
				|| componentName.equals("build.xml"))
			{
				return true;
			}
		}
		else
		{
			// Deeper down, files are fixed only inside bin, gen or libs, so
			// proj/res/layout/main.xml (top res) returns false.
			componentName = treePath.getPathComponent(2).toString();
			if (componentName.equals("tests"))
			{
				componentName = treePath.getPathComponent(3).toString();
			}
			if (componentName.equals("bin")
				|| componentName.equals("gen")
				|| componentName.equals("libs"))
			{
				return true;
			}
		}
		return false;
	}

	//==============================================================================================
}
