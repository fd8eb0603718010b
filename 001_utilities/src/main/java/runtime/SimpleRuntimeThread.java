/*
 * Runs one external command on its own thread and waits for it to finish. Instances come only from
 * the create factories, which always pass a null environment, so Runtime.exec gives the child this
 * process's environment. run defaults the working directory to user.dir and logs the directory and
 * command. It then shows a wait cursor on the parent, starts the process from the tokenized
 * command and drains both output streams with ProcessReaderThread. The default cursor is restored
 * even when starting the process fails.
 */
package runtime;

import java.awt.Component;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.StringTokenizer;

import utilities.ExtendedThread;
import utilities.Log;
import utilities.MessageDialog;
import utilities.Utilities;

public class SimpleRuntimeThread extends ExtendedThread
{
	private Component
	parent = null;
	private String
	command = null;
	private String[]
	environment = null;
	private File
	directory = null;


	private SimpleRuntimeThread(Component parent, String command, String[] environment, File directory)
	{
		setName(Utilities.getUnqualifiedClassName(getClass().getName()));
		this.parent = parent;
		this.command = command;
		this.environment = environment;
		this.directory = directory;
	}


	public static SimpleRuntimeThread create(Component parent, String command)
	{
		return new SimpleRuntimeThread(parent, command, null, null);
	}


	public static SimpleRuntimeThread create(Component parent, String command, File directory)
	{
		return new SimpleRuntimeThread(parent, command, null, directory);
	}


	public void run()
	{
		if (directory == null)
			directory = new File(Environment.USER_DIRECTORY_PATH);
		Log.println();
		Log.println("Directory: " + directory);
		Log.println("Command:   " + command);
		Process
		process = null;
		Utilities.showWaitCursor(parent);
		String[]
		commandTokens = Utilities.getCommandTokens(command);
		int
		commandTokenIndex = 0;
		// When the command begins with the command interpreter, the error message skips the
		// interpreter's tokens and names the program itself. For example, an interpreter string of
		// two whitespace-separated words sets the index to 2.
		if (command.startsWith(Environment.COMMAND_INTERPRETER))
			commandTokenIndex = (new StringTokenizer(Environment.COMMAND_INTERPRETER)).countTokens();
		MessageDialog
		messageDialog = new MessageDialog();
		try
		{
			process = Runtime.getRuntime().exec(commandTokens, environment, directory);
			(new ProcessReaderThread(process.getInputStream())).start();
			(new ProcessReaderThread(process.getErrorStream())).start();
			process.waitFor();
		}
		catch (IOException exception)
		{
			// An IOException whose message contains "error=2" is shown to the user as an unknown
			// command. Any other I/O error is only printed.
			if (exception.getMessage().indexOf("error=2") > -1)
				messageDialog.showErrorDialog("Unknown command " + commandTokens[commandTokenIndex]);
			else
				System.out.println(exception);
		}
		catch (InterruptedException exception)
		{
			System.out.println(exception);
		}
		Utilities.showDefaultCursor(parent);
	}


	// Private classes
	private static class ProcessReaderThread extends ExtendedThread
	{
		private InputStream
		inputStream = null;


		public ProcessReaderThread(InputStream inputStream)
		{
			setName(Utilities.getUnqualifiedClassName(getClass().getName())); 
			this.inputStream = inputStream;
		}


		public void run()
		{
			BufferedReader
			reader = null;
			try
			{
				reader = Utilities.createProcessReader(inputStream);
				char[]
				buffer = new char[Constants.READ_LENGTH];
				// Each call reads up to READ_LENGTH characters, and the loop ends only when the
				// process closes the stream.
				while (reader.read(buffer, 0, buffer.length) != -1)
				{
					// Do Nothing
				}
				reader = Utilities.close(reader);
			}
			catch (IOException exception)
			{
				System.out.println(exception);
			}
			Utilities.close(reader);
		}

	}

}
