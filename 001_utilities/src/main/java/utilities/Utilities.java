/*
 * Static helpers for working with files, for checking and converting names of files, packages and
 * classes, for splitting command lines and version strings, and for small Swing tasks such as
 * cursors, focus, look and feel and icons. Most failures are printed to standard output and
 * swallowed, so callers see them as null, an empty string, false or a call that does nothing. The
 * close overloads return null after a successful close. copyFile and compareFiles assign that
 * result back, so their later cleanup close does nothing. isDirectoryName and isFileName are the
 * building blocks for isClassName, isPackageName and isPackageDirectoryPath, and these checks
 * choose the branch taken in getPackageName and getPackageDirectoryPath.
 */
package utilities;

import filter.DirectoryNameFilter;
import filter.FileNameFilter;

import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Transparency;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.RandomAccessFile;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.InvocationTargetException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.zip.ZipFile;

import javax.swing.ImageIcon;
import javax.swing.InputMap;
import javax.swing.JFrame;
import javax.swing.KeyStroke;
import javax.swing.LookAndFeel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.text.Caret;
import javax.swing.text.JTextComponent;

public class Utilities
{
   /**
    * Named values for the boolean flags of isFileName; passing !DASH_ALLOWED gives false at the
    * call site, as the one-argument isFileName does.
    */
   public static final boolean INITIAL_CAPITAL_REQUIRED = true;
   public static final boolean DASH_ALLOWED = true;

   /**
    * Shared filters passed to File.list and listFiles in findFile, copyDirectory and
    * deleteDirectory; this one picks the entries to recurse into, the other the entries handled
    * one by one.
    */
   private static final DirectoryNameFilter DIRECTORY_NAME_FILTER = new DirectoryNameFilter();
   private static final FileNameFilter FILE_NAME_FILTER = new FileNameFilter();
   /**
    * The pattern gives month/day/year and 24-hour time, and this one shared instance formats every
    * getFileDate call.
    */
   private static final SimpleDateFormat SIMPLE_DATE_FORMAT = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");

   /**
    * FileReader decodes with the platform default character set; the caller owns the reader and
    * releases it with close(BufferedReader).
    */
   public static BufferedReader createTextFileReader(
      String textFilePath)
      throws FileNotFoundException
   {
      return new BufferedReader(
         new FileReader(textFilePath));
   }

   public static BufferedReader createTextFileReader(
      File textFile)
      throws FileNotFoundException
   {
      return new BufferedReader(
         new FileReader(textFile));
   }

   /**
    * FileWriter truncates an existing file. PrintWriter never throws on later write errors, which
    * show only through checkError, and text stays buffered until flush or close.
    */
   public static PrintWriter createTextFileWriter(
      String textFilePath)
      throws IOException
   {
      return new PrintWriter(
         new BufferedWriter(
            new FileWriter(textFilePath)));
   }

   public static PrintWriter createTextFileWriter(
      File textFile)
      throws IOException
   {
      return new PrintWriter(
         new BufferedWriter(
            new FileWriter(textFile)));
   }

   /**
    * A one-character buffer keeps this BufferedReader from holding more than one character beyond
    * what the caller has already taken.
    */
   public static BufferedReader createProcessReader(
      InputStream in)
   {
      return new BufferedReader(
         new InputStreamReader(in), 1);
   }

   /**
    * Autoflush is on, so each println reaches the process's standard input at once instead of
    * waiting in the buffer.
    */
   public static PrintWriter createProcessWriter(
      Process process)
   {
      return new PrintWriter(
         process.getOutputStream(), true);
   }

   /**
    * Returns null after a successful close and the same stream when close throws. Callers write in
    * = close(in), so a later close of that variable does nothing after success but tries again
    * after a failure. Null in gives null out.
    */
   public static InputStream close(
      InputStream in)
   {
      if (in != null)
      {
         try
         {
            in.close();
            in = null;
         }
         catch (IOException exception)
         {
            System.out.println(exception);
         }
      }
      return in;
   }

   /**
    * Flushes before closing; if flush throws, close is not attempted and the stream comes back
    * non-null for another try. Otherwise the same return rule as close(InputStream) applies.
    */
   public static OutputStream close(
      OutputStream out)
   {
      if (out != null)
      {
         try
         {
            out.flush();
            out.close();
            out = null;
         }
         catch (IOException exception)
         {
            System.out.println(exception);
         }
      }
      return out;
   }

   /**
    * The typed overloads only cast through the general close so callers keep the static type in x
    * = close(x). The cast always holds, because the general method returns either null or the very
    * object it received.
    */
   public static DataInputStream close(
      DataInputStream in)
   {
      return (DataInputStream)close(
         (InputStream)in);
   }

   public static DataOutputStream close(
      DataOutputStream out)
   {
      return (DataOutputStream)close(
         (OutputStream)out);
   }

   public static FileInputStream close(
      FileInputStream in)
   {
      return (FileInputStream)close(
         (InputStream)in);
   }

   public static FileOutputStream close(
      FileOutputStream out)
   {
      return (FileOutputStream)close(
         (OutputStream)out);
   }

   /**
    * Same rule for character readers: null on success, the reader itself when close throws.
    */
   public static Reader close(
      Reader in)
   {
      if (in != null)
      {
         try
         {
            in.close();
            in = null;
         }
         catch (IOException exception)
         {
            System.out.println(exception);
         }
      }
      return in;
   }

   /**
    * Flushes, then closes; a writer whose flush throws is returned unclosed. PrintWriter's flush
    * and close never throw IOException, so for it the catch is not reached.
    */
   public static Writer close(
      Writer out)
   {
      if (out != null)
      {
         try
         {
            out.flush();
            out.close();
            out = null;
         }
         catch (IOException exception)
         {
            System.out.println(exception);
         }
      }
      return out;
   }

   public static BufferedReader close(
      BufferedReader in)
   {
      return (BufferedReader)close(
         (Reader)in);
   }

   public static PrintWriter close(
      PrintWriter out)
   {
      return (PrintWriter)close(
         (Writer)out);
   }

   /**
    * RandomAccessFile and ZipFile are not streams, so they get their own overloads with the same
    * null-on-success return.
    */
   public static RandomAccessFile close(
      RandomAccessFile file)
   {
      if (file != null)
      {
         try
         {
            file.close();
            file = null;
         }
         catch (IOException exception)
         {
            System.out.println(exception);
         }
      }
      return file;
   }

   public static ZipFile close(
      ZipFile file)
   {
      if (file != null)
      {
         try
         {
            file.close();
            file = null;
         }
         catch (IOException exception)
         {
            System.out.println(exception);
         }
      }
      return file;
   }

   /**
    * Never overwrites an existing target.
    */
   public static void copyFile(
      String sourcePath,
      String targetPath)
   {
      copyFile(
         sourcePath,
         targetPath,
         false);
   }

   /**
    * A null or empty path on either side makes the call a no-op; otherwise the File overload does
    * all the work.
    */
   public static void copyFile(
      String sourcePath,
      String targetPath,
      boolean overwrite)
   {
      if (sourcePath == null || sourcePath.equals("") || targetPath == null || targetPath.equals(""))
      {
         return;
      }
      copyFile(
         new File(sourcePath),
         new File(targetPath),
         overwrite);
      return;
   }

   public static void copyFile(
      File source,
      File target)
   {
      copyFile(
         source,
         target,
         false);
   }

   /**
    * Each failed precondition returns silently with nothing copied. The source must be a readable
    * regular file. An existing target needs overwrite and write permission, and a new target needs
    * a writable parent directory.
    */
   public static void copyFile(
      File source,
      File target,
      boolean overwrite)
   {
      if (source == null || target == null)
      {
         return;
      }
      if (!source.isFile())
      {
         return;
      }
      // A directory target means copying into it under the source's own name, e.g. source a/x.txt
      // and target b give b/x.txt; the checks below then apply to that file.
      if (target.isDirectory())
      {
         String targetPath =  target.getPath();
         String sourceName = source.getName();
         target = new File(targetPath + File.separator + sourceName);
      }
      if (!source.canRead())
      {
         return;
      }
      if (target.exists())
      {
         if (!overwrite)
         {
            return;
         }
         if (!target.canWrite())
         {
            return;
         }
      }
      else if (!target.getAbsoluteFile().getParentFile().canWrite())
      {
         return;
      }
      FileInputStream in = null;
      FileOutputStream out = null;
      try
      {
         // createNewFile does nothing when the file already exists; the FileOutputStream opened
         // next truncates it in either case.
         target.createNewFile();
         in = new FileInputStream(source);
         out = new FileOutputStream(target);
         // Copies in 512-byte blocks; each write uses the count actually read, so a short last
         // block is not padded.
         byte[] buffer = new byte[512];
         int count;
         while((count = in.read(buffer, 0, buffer.length)) != -1)
         {
            out.write(buffer, 0, count);
         }
         // Closing here and assigning null turns the closes after the catch into no-ops on
         // success, while after an exception they still release whichever stream was opened.
         out = close(out);
         in = close(in);
         // The timestamp is copied only after the output is closed, so no later write to the
         // target can change it.
         target.setLastModified(source.lastModified());
      }
      catch (IOException exception)
      {
         System.out.println(exception);
      }
      close(out);
      close(in);
   }

   /**
    * True only when both paths name readable regular files of equal length with equal bytes; null
    * paths, directories, and missing or unreadable files all give false.
    */
   public static boolean compareFiles(
      String path1,
      String path2)
   {
      if (path1 == null || path2 == null)
      {
         return false;
      }
      File file1 = new File(path1);
      File file2 = new File(path2);
      if (file1.isFile() && file2.isFile())
      {
         if (file1.canRead() && file2.canRead())
         {
            // Different lengths settle the answer without opening either file.
            if (file1.length() != file2.length())
            {
               return false;
            }
            boolean same = true;
            FileInputStream in1 = null;
            FileInputStream in2 = null;
            try
            {
               in1 = new FileInputStream(file1);
               in2 = new FileInputStream(file2);
               byte[] buffer1 = new byte[512];
               byte[] buffer2 = new byte[512];
               // Each round reads up to 512 bytes from each file. Unequal counts end the loop with
               // false, and two -1 counts at once mean both files ended with every byte matched.
               while (same)
               {
                  int count1 = in1.read(buffer1, 0, buffer1.length);
                  int count2 = in2.read(buffer2, 0, buffer2.length);
                  if (count1 == count2)
                  {
                     if (count1 > -1)
                     {
                        for (int i = 0; i < count1; i++)
                        {
                           if (buffer1[i] != buffer2[i])
                           {
                              same = false;
                              break;
                           }
                        }
                     }
                     else
                     {
                        // both files are at their end
                        break;
                     }
                  }
                  else
                  {
                     same = false;
                  }
               }
               // The null assignments make the final closes no-ops unless an exception skipped
               // these lines.
               in2 = close(in2);
               in1 = close(in1);
            }
            catch (IOException exception)
            {
               System.out.println(exception);
               // Files that could not be read to the end are not known to be the same.
               same = false;
            }
            close(in2);
            close(in1);
            return same;
         }
      }
      return false;
   }

   /**
    * Depth-first search: a file directly in the directory wins over anything deeper, and the first
    * match in listing order is returned. File.listFiles promises no particular order.
    */
   public static File findFile(
      File directory,
      String fileName)
   {
      File file = new File(directory, fileName);
      if (file.isFile())
      {
         return file;
      }
      File[] subdirectories = directory.listFiles(DIRECTORY_NAME_FILTER);
      // A directory that can't be listed, or doesn't exist, has nothing to search.
      if (subdirectories == null)
      {
         return null;
      }
      for (int i = 0; i < subdirectories.length; i++)
      {
         file = findFile(subdirectories[i], fileName);
         if (file != null)
         {
            return file;
         }
      }
      return null;
   }

   /**
    * On an IOException the input comes back unchanged, so the result is not always canonical. A
    * null path throws from the File constructor.
    */
   public static String getCanonicalPath(
      String path)
   {
      try
      {
         path = new File(path).getCanonicalPath();
      }
      catch (IOException exception)
      {
         System.out.println(exception);
      }
      return path;
   }

   public static String getFileDate(
      String path)
   {
      return getFileDate(
         new File(path));
   }

   /**
    * A missing file reports lastModified 0, which formats as the epoch in the local time zone
    * rather than failing.
    */
   public static String getFileDate(
      File file)
   {
      return SIMPLE_DATE_FORMAT.format(
         new Date(file.lastModified()));
   }

   /**
    * Cuts at the last period, e.g. a.b.txt gives a.b, and a name with no period comes back whole.
    * A leading period, as in .profile, leaves an empty string.
    */
   public static String deleteFileNameExtension(
      String fileName)
   {
      if (fileName == null)
      {
         return null;
      }
      int lastPeriodPosition = fileName.lastIndexOf('.');
      if (lastPeriodPosition > -1)
      {
         return fileName.substring(0, lastPeriodPosition);
      }
      return fileName;
   }

   /**
    * Keeps the period, e.g. a.b.txt gives .txt; no period gives an empty string and null gives
    * null.
    */
   public static String getFileNameExtension(
      String fileName)
   {
      if (fileName == null)
      {
         return null;
      }
      int lastPeriodPosition = fileName.lastIndexOf('.');
      if (lastPeriodPosition > -1)
      {
         return fileName.substring(lastPeriodPosition);
      }
      return "";
   }

   /**
    * Turns the base name into capitalised words, drops every character that is not a letter or
    * digit, and lowercases the extension. For example, my file-name.TXT gives MyFileName.txt. A
    * name with no period is returned unchanged, and null throws.
    */
   public static String getValidFileName(
      String fileName)
   {
      int lastPeriodPosition = fileName.lastIndexOf('.');
      if (lastPeriodPosition > -1)
      {
         // This flag is set at the start and after each dropped character, so the next kept letter
         // or digit begins a new capitalised word.
         boolean upperCaseNext = true;
         StringBuffer newFileName = new StringBuffer();
         char next;
         for (int i = 0; i < lastPeriodPosition; i++)
         {
            next = fileName.charAt(i);
            if (Character.isLetterOrDigit(next))
            {
               if (upperCaseNext)
               {
                  next = Character.toUpperCase(next);
                  upperCaseNext = false;
               }
               newFileName.append(next);
            }
            else
            {
               upperCaseNext = true;
            }
         }
         int fileNameLength = fileName.length();
         for (int i = lastPeriodPosition; i < fileNameLength; i++)
         {
            next = Character.toLowerCase(fileName.charAt(i));
            newFileName.append(next);
         }
         fileName = newFileName.toString();
      }
      return fileName;
   }

   /**
    * Appends .none and then expects it, so the extension test always passes and only the base name
    * is judged: it needs a capital first letter and no dashes. Foo and Foo2 pass; foo and Foo-Bar
    * do not. A period inside the name fails, since only the last one is stripped.
    */
   public static boolean isFileName(
      String fileName)
   {
      return isFileName(
         fileName + ".none",
         ".none",
         INITIAL_CAPITAL_REQUIRED,
         !DASH_ALLOWED);
   }

   public static boolean isFileName(
      String fileName,
      String extension)
   {
      return isFileName(
         fileName,
         extension,
         INITIAL_CAPITAL_REQUIRED,
         DASH_ALLOWED);
   }

   /**
    * The base name, cut at its last period, must start with an uppercase letter, or with any
    * letter when initialCapitalRequired is false. It continues with letters or digits, plus dashes
    * when dashAllowed is set. With the two-argument overload, My-Class.java and .java pass.
    */
   public static boolean isFileName(
      String fileName,
      String extension,
      boolean initialCapitalRequired,
      boolean dashAllowed)
   {
      if (fileName == null || fileName.equals(""))
      {
         return false;
      }
      if (extension == null || extension.equals(""))
      {
         return false;
      }
      if (!fileName.endsWith(extension))
      {
         return false;
      }
      fileName = deleteFileNameExtension(fileName);
      // A name that is only the extension, such as .java, leaves an empty base and is rejected
      // here, before charAt(0) is read.
      if (fileName.equals(""))
      {
         return false;
      }
      char next = fileName.charAt(0);
      if (initialCapitalRequired)
      {
         if (!Character.isUpperCase(next))
         {
            return false;
         }
      }
      else if (!Character.isLetter(next))
      {
         return false;
      }
      for (int i = 1; i < fileName.length(); i++)
      {
         next = fileName.charAt(i);
         if (!Character.isLetterOrDigit(next))
         {
            // The empty branch accepts a dash and keeps scanning; any other character that is not
            // a letter or digit rejects the name.
            if (dashAllowed && next == '-')
            {
            }
            else
            {
               return false;
            }
         }
      }
      return true;
   }

   public static void copyDirectory(
      String sourcePath,
      String targetPath)
   {
      if (sourcePath == null || sourcePath.equals("") || targetPath == null || targetPath.equals(""))
      {
         return;
      }
      copyDirectory(
         new File(sourcePath),
         new File(targetPath));
      return;
   }

   /**
    * Runs only when the source is a directory and the target does not exist yet, so nothing is
    * ever merged into an existing directory. Files are copied first, without overwrite, and then
    * each subdirectory is copied recursively into a new same-named target.
    */
   public static void copyDirectory(
      File source,
      File target)
   {
      if (source == null || target == null)
      {
         return;
      }
      if (!(source.isDirectory() && !target.exists()))
      {
         return;
      }
      // mkdirs also creates any missing parents of the target.
      target.mkdirs();
      String sourcePath = source.getPath();
      String[] fileNames = source.list(FILE_NAME_FILTER);
      for (int i = 0; i < fileNames.length; i++)
      {
         copyFile(sourcePath + File.separator + fileNames[i], target.getPath());
      }
      String[] directoryNames = source.list(DIRECTORY_NAME_FILTER);
      for (int i = 0; i < directoryNames.length; i++)
      {
         copyDirectory(sourcePath + File.separator + directoryNames[i], target.getPath() + File.separator + directoryNames[i]);
      }
   }

   public static void deleteDirectory(
      String path)
   {
      deleteDirectory(
         new File(path));
   }

   /**
    * Contents are removed before the directory itself because File.delete fails on a non-empty
    * directory. Each delete result is ignored, so anything that cannot be removed stays, and so
    * does its directory.
    */
   public static void deleteDirectory(
      File directory)
   {
      if (!directory.isDirectory())
      {
         return;
      }
      String directoryPath = directory.getPath();
      String[] fileNames = directory.list(FILE_NAME_FILTER);
      for (int i = 0; i < fileNames.length; i++)
      {
         new File(directoryPath + File.separator + fileNames[i]).delete();
      }
      String[] directoryNames = directory.list(DIRECTORY_NAME_FILTER);
      for (int i = 0; i < directoryNames.length; i++)
      {
         deleteDirectory(new File(directoryPath + File.separator + directoryNames[i]));
      }
      directory.delete();
   }

   /**
    * Accepts names that start with a lowercase letter and go on with lowercase letters or digits
    * only; util2 passes, while Util, my_dir and 2d fail.
    */
   public static boolean isDirectoryName(
      String directoryName)
   {
      if (directoryName == null || directoryName.equals(""))
      {
         return false;
      }
      char next = directoryName.charAt(0);
      if (!Character.isLowerCase(next))
      {
         return false;
      }
      for (int i = 1; i < directoryName.length(); i++)
      {
         next = directoryName.charAt(i);
         if (Character.isLowerCase(next) || Character.isDigit(next))
         {
         }
         else
         {
            return false;
         }
      }
      return true;
   }

   /**
    * Returns the letter and colon of a path such as C:\temp, giving C:. Anything not starting with
    * a letter and a colon gives an empty string, including null and one-character strings.
    */
   public static String getDrive(
      String absolutePath)
   {
      if (absolutePath == null || absolutePath.length() <= 1 || !Character.isLetter(absolutePath.charAt(0)) || absolutePath.charAt(1) != ':')
      {
         return "";
      }
      return absolutePath.substring(0, 2);
   }

   public static boolean isReadable(
      String absolutePath)
   {
      return new File(absolutePath).canRead();
   }

   /**
    * Walks up to the nearest existing ancestor and reports whether it can be written, so a file
    * not yet created is judged by its directory. If no ancestor exists, as for a relative name
    * with no parent, the result is false.
    */
   public static boolean isWritable(
      String absolutePath)
   {
      File file = new File(absolutePath);
      while (file != null)
      {
         if (file.exists())
         {
            return file.canWrite();
         }
         file = file.getParentFile();
      }
      return false;
   }

   /**
    * The index counts only the directories that contain the file, not every list entry. With list
    * a:b:c and the file only in b and c, directory c gives 1. Not found gives -1.
    */
   public static int getDirectoryPathIndex(
      String pathList,
      String directoryPath,
      String fileName)
   {
      String[] directoryPaths = getDirectoryPaths(
         pathList,
         fileName);
      for (int i = 0; i < directoryPaths.length; i++)
      {
         if (directoryPaths[i].equals(directoryPath))
         {
            return i;
         }
      }
      return -1;
   }

   /**
    * Splits on the platform path separator and keeps, in list order, each directory holding a
    * regular file of that name; StringTokenizer skips empty entries.
    */
   public static String[] getDirectoryPaths(
      String pathList,
      String fileName)
   {
      Vector directoryPaths = new Vector();
      String directoryPath;
      StringTokenizer tokenizer = new StringTokenizer(
         pathList,
         File.pathSeparator);
      while (tokenizer.hasMoreTokens())
      {
         directoryPath = tokenizer.nextToken();
         if (new File(directoryPath + File.separator + fileName).isFile())
         {
            directoryPaths.add(directoryPath);
         }
      }
      return (String[])directoryPaths.toArray(
         new String[directoryPaths.size()]);
   }

   /**
    * Drops the extension and turns separators into periods; with / as separator,
    * utilities/Utilities.java gives utilities.Utilities.
    */
   public static String getClassName(
      String relativePath)
   {
      return deleteFileNameExtension(relativePath).replace(File.separatorChar, '.');
   }

   /**
    * Keeps the part after the last period, e.g. java.lang.String gives String. A period at index 0
    * or 1 does not count, so a.B is returned whole.
    */
   public static String getUnqualifiedClassName(
      String className)
   {
      if (className == null)
      {
         return null;
      }
      int lastPeriodPosition = className.lastIndexOf('.');
      if (lastPeriodPosition > 1)
      {
         return className.substring(lastPeriodPosition + 1);
      }
      return className;
   }

   /**
    * Strips the package first and then keeps the part after the last dollar: pkg.Outer$Inner gives
    * Outer$Inner and then Inner. As with periods, a dollar at index 0 or 1 is ignored.
    */
   public static String getUnqualifiedInnerClassName(
      String className)
   {
      if (className == null)
      {
         return null;
      }
      className = getUnqualifiedClassName(className);
      int lastDollarPosition = className.lastIndexOf('$');
      if (lastDollarPosition > 1)
      {
         return className.substring(lastDollarPosition + 1);
      }
      return className;
   }

   /**
    * Every token before the last must be a directory name, and the last must pass the one-argument
    * isFileName. utilities.Utilities and Utilities pass. utilities alone fails because no token
    * ends the loop, and a.B.c fails because a token follows B.
    */
   public static boolean isClassName(
      String className)
   {
      if (className == null || className.equals(""))
      {
         return false;
      }
      String token;
      StringTokenizer tokenizer = new StringTokenizer(
         className,
         ".");
      while (tokenizer.hasMoreTokens())
      {
         token = tokenizer.nextToken();
         if (isDirectoryName(token))
         {
         }
         else if (isFileName(token))
         {
            // A class-like token ends the name, so it is valid only when no token follows it.
            return tokenizer.countTokens() == 0;
         }
         else
         {
            return false;
         }
      }
      return false;
   }

   /**
    * The checks run in a fixed order and the first that fits decides. A directory path like a/b
    * gives a.b. A .java or .class path gives its directory in dotted form: a/b/C.java gives a.b,
    * while C.java gives an empty string. A dotted class name gives its package, and anything else
    * gives an empty string.
    */
   public static String getPackageName(
      String relativePath)
   {
      String packageName = "";
      if (relativePath == null || relativePath.equals(""))
      {
         return packageName;
      }
      if (isPackageDirectoryPath(relativePath))
      {
         packageName = relativePath.replace(File.separatorChar, '.');
      }
      else if (relativePath.endsWith(".class") || relativePath.endsWith(".java"))
      {
         int lastSlashPosition = relativePath.lastIndexOf(File.separator);
         if (lastSlashPosition > -1)
         {
            packageName = relativePath.substring(0, lastSlashPosition).replace(File.separatorChar, '.');
         }
      }
      else if (isClassName(relativePath))
      {
         int lastPeriodPosition = relativePath.lastIndexOf('.');
         if (lastPeriodPosition > -1)
         {
            packageName = relativePath.substring(0, lastPeriodPosition);
         }
      }
      return packageName;
   }

   /**
    * Each period-separated token must pass isDirectoryName, so java.util passes and Java fails;
    * StringTokenizer skips empty tokens, so a..b passes too.
    */
   public static boolean isPackageName(
      String packageName)
   {
      if (packageName == null || packageName.equals(""))
      {
         return false;
      }
      StringTokenizer tokenizer = new StringTokenizer(
         packageName,
         ".");
      while (tokenizer.hasMoreTokens())
      {
         if (!isDirectoryName(tokenizer.nextToken()))
         {
            return false;
         }
      }
      return true;
   }

   /**
    * Only periods are replaced and no extension is added, so with / as separator a.B gives a/B.
    */
   public static String getClassPath(
      String className)
   {
      return className.replace('.', File.separatorChar);
   }

   public static String getClassFilePath(
      String className)
   {
      return getClassPath(className) + ".class";
   }

   /**
    * Places the class file under Environment.CLASS_DIRECTORY_PATH, e.g. a.B gives that directory
    * followed by a/B.class.
    */
   public static File getClassFile(
      String className)
   {
      return new File(
         Environment.CLASS_DIRECTORY_PATH + File.separator +
            getClassFilePath(className));
   }

   public static String getJavaFilePath(
      String className)
   {
      return getClassPath(className) + ".java";
   }

   /**
    * The reverse of getPackageName: package name a.b gives a/b, class name a.b.C gives a/b, and a
    * .java or .class path gives its directory part. The package-name check runs before the
    * class-name check, so a.b is read as a package.
    */
   public static String getPackageDirectoryPath(
      String relativePath)
   {
      String directoryPath = "";
      if (relativePath == null || relativePath.equals(""))
      {
         return directoryPath;
      }
      if (isPackageName(relativePath))
      {
         directoryPath = relativePath.replace('.', File.separatorChar);
      }
      else if (isClassName(relativePath))
      {
         int lastPeriodPosition = relativePath.lastIndexOf('.');
         if (lastPeriodPosition > -1)
         {
            directoryPath = relativePath.substring(0, lastPeriodPosition).replace('.', File.separatorChar);
         }
      }
      else if (relativePath.endsWith(".class") || relativePath.endsWith(".java"))
      {
         int lastSlashPosition = relativePath.lastIndexOf(File.separator);
         if (lastSlashPosition > -1)
         {
            directoryPath = relativePath.substring(0, lastSlashPosition);
         }
      }
      return directoryPath;
   }

   /**
    * Each separator-delimited token must be a directory name, so a/b passes and a/B.java fails.
    */
   public static boolean isPackageDirectoryPath(
      String packagePath)
   {
      if (packagePath == null || packagePath.equals(""))
      {
         return false;
      }
      StringTokenizer tokenizer = new StringTokenizer(
         packagePath,
         File.separator);
      while (tokenizer.hasMoreTokens())
      {
         if (!isDirectoryName(tokenizer.nextToken()))
         {
            return false;
         }
      }
      return true;
   }

   /**
    * Returns the length of the leading run of characters drawn from the set, which is also the
    * index of the first character outside it. For --x with set - this gives 2. A null or empty
    * argument of either kind gives 0.
    */
   public static int endOf(
      String string,
      String characters)
   {
      char next;
      if (string == null || string.equals(""))
      {
         return 0;
      }
      if (characters == null || characters.equals(""))
      {
         return 0;
      }
      int i = 0;
      int stringLength = string.length();
      while (i < stringLength)
      {
         next = string.charAt(i);
         if (isMatch(next, characters))
         {
            i++;
         }
         else
         {
            break;
         }
      }
      return i;
   }

   /**
    * Linear search of the set; a null or empty set matches nothing.
    */
   public static boolean isMatch(
      char c,
      String string)
   {
      if (string == null || string.equals(""))
      {
         return false;
      }
      int length = string.length();
      for (int i = 0; i < length; i++)
      {
         if (c == string.charAt(i))
         {
            return true;
         }
      }
      return false;
   }

   public static int indexAfter(
      String source,
      String target)
   {
      return indexAfter(
         source,
         target,
         0);
   }

   /**
    * Returns the index just past the first match at or after position, e.g. key=value with = gives
    * 4. No match gives -1, and so does a match that ends the string, because the returned index
    * must point into the source.
    */
   public static int indexAfter(
      String source,
      String target,
      int position)
   {
      int index = source.indexOf(target, position);
      if (index > -1)
      {
         int position2 = index + target.length();
         if (position2 < source.length())
         {
            return position2;
         }
      }
      return -1;
   }

   /**
    * Splits on whitespace but rejoins a quoted run into one token without its quotes, so run "a b"
    * c gives run, a b and c. Tokens inside a run are joined by single spaces, whatever the
    * original spacing was.
    */
   public static String[] getCommandTokens(
      String command)
   {
      String token;
      Vector tokens = new Vector();
      StringBuffer stringBuffer = new StringBuffer();
      // Set from an opening quote to its closing one; the buffer may still be empty, as after a
      // lone quote.
      boolean isQuoted = false;
      StringTokenizer tokenizer = new StringTokenizer(command);
      while (tokenizer.hasMoreTokens())
      {
         token = tokenizer.nextToken();
         if (isQuoted)
         {
            stringBuffer.append(" ");
            stringBuffer.append(token);
            if (token.endsWith("\""))
            {
               stringBuffer.deleteCharAt(stringBuffer.length() - 1);
               tokens.add(stringBuffer.toString());
               stringBuffer.delete(0, stringBuffer.length());
               isQuoted = false;
            }
         }
         else
         {
            // Only the first quote in the token is removed; a token that also ends in a quote
            // after it, like "x", is a whole quoted token by itself.
            int index = token.indexOf('\"');
            if (index > -1)
            {
               stringBuffer.append(token);
               stringBuffer.deleteCharAt(index);
               // A lone quote opens a run and does not close it.
               if (token.endsWith("\"") && token.length() > index + 1)
               {
                  stringBuffer.deleteCharAt(stringBuffer.length() - 1);
                  tokens.add(stringBuffer.toString());
                  stringBuffer.delete(0, stringBuffer.length());
               }
               else
               {
                  isQuoted = true;
               }
            }
            else
            {
               tokens.add(token);
            }
         }
      }
      String[] commandTokens = new String[tokens.size()];
      for (int i = 0; i < commandTokens.length; i++)
      {
         // The raw Vector yields Objects, so each element is turned back into a String one by one.
         commandTokens[i] = tokens.get(i).toString();
      }
      return commandTokens;
   }

   public static String getFileURL(
      String absolutePath)
   {
      if (Environment.BROWSER_COMMAND_PATH.equals("explorer") ||
         Environment.BROWSER_COMMAND_PATH.endsWith("iexplore") ||
         Environment.BROWSER_COMMAND_PATH.endsWith("iexplore.exe"))
      {
         return absolutePath;
      }
      if (absolutePath.startsWith("http://"))
      {
         return getQuotedString(absolutePath);
      }
      if (absolutePath.startsWith("/"))
      {
         return getQuotedString("file://" + absolutePath);
      }
      return getQuotedString("file:///" + absolutePath);
   }

   /**
    * Trims first. An empty result becomes two quote characters, and a value with a space is
    * wrapped in quotes; null is returned as is.
    */
   public static String getQuotedString(
      String string)
   {
      if (string == null)
      {
         return string;
      }
      string = string.trim();
      if (string.equals(""))
      {
         string = "\"\"";
      }
      else if (string.indexOf(' ') > -1)
      {
         string = "\"" + string + "\"";
      }
      return string;
   }

   /**
    * Splits a camel-case identifier into words and capitalises its first letter: fileName gives
    * File Name, XMLParser gives XML Parser, version2 gives Version 2. The last character is only
    * ever examined as a neighbour, and an empty identifier throws.
    */
   public static String getTitle(
      String identifier)
   {
      StringBuffer title = new StringBuffer(identifier);
      title.setCharAt(0, Character.toUpperCase(identifier.charAt(0)));
      int index = 1;
      // titleIndex tracks the position in the growing title; each inserted space moves it one
      // further ahead of index.
      int titleIndex = 1;
      char nextChar;
      char previousChar;
      while (index < identifier.length() - 1)
      {
         nextChar = identifier.charAt(index);
         if (Character.isLowerCase(nextChar))
         {
            // Here previousChar holds the following character; a lowercase letter followed by an
            // uppercase letter or digit gets a space after it, as in fileName.
            previousChar = identifier.charAt(index + 1);
            if (Character.isUpperCase(previousChar) || Character.isDigit(previousChar))
            {
               title.insert(++titleIndex, ' ');
            }
         }
         else if (Character.isUpperCase(nextChar))
         {
            // An uppercase letter followed by a lowercase one and preceded by an uppercase letter
            // or digit starts a new word, so the space goes before it, as between XML and Parser.
            previousChar = identifier.charAt(index + 1);
            if (Character.isLowerCase(previousChar))
            {
               previousChar = identifier.charAt(index - 1);
               if (Character.isUpperCase(previousChar) || Character.isDigit(previousChar))
               {
                  title.insert(titleIndex++, ' ');
               }
            }
         }
         index++;
         titleIndex++;
      }
      return title.toString();
   }

   /**
    * The start is the first digit followed by a period or the end of the string. The end is the
    * first later character that is neither a digit nor a period. For 1.8.0_292 the start is 0 and
    * the end is the underscore, giving 1.8.0. With no such digit the result is an empty string.
    */
   public static String getVersion(
      String javaVersion)
   {
      if (javaVersion == null)
      {
         return "";
      }
      char nextChar;
      int startPosition = -1;
      int endPosition = javaVersion.length();
      for (int i = 0; i < endPosition; i++)
      {
         nextChar = javaVersion.charAt(i);
         if (Character.isDigit(nextChar))
         {
            if (startPosition < 0)
            {
               // The position past the last character reads as NUL, so the end of the string
               // counts like a following period.
               nextChar = i + 1 == endPosition ? '\0' : javaVersion.charAt(i + 1);
               if (nextChar == '\0' || nextChar == '.')
               {
                  startPosition = i;
               }
            }
         }
         else if (nextChar != '.')
         {
            if (startPosition > -1)
            {
               endPosition = i;
               break;
            }
         }
      }
      return startPosition < 0 ? "" : javaVersion.substring(startPosition, endPosition);
   }

   /**
    * Blocks until the runnable has run on the Swing event thread; interruption and exceptions
    * thrown by the runnable are printed, not rethrown. SwingUtilities.invokeAndWait throws an
    * Error when called on the event thread itself.
    */
   public static void invokeAndWait(
      Runnable runnable)
   {
      try
      {
         SwingUtilities.invokeAndWait(runnable);
      }
      catch (InterruptedException exception)
      {
         System.out.println(exception);
      }
      catch (InvocationTargetException exception)
      {
         System.out.println(exception);
      }
   }

   /**
    * Removes the binding from the map and from each ancestor, because a key stroke left in a
    * parent map still resolves through the child.
    */
   public static void removeKeyStroke(
      InputMap inputMap,
      KeyStroke keyStroke)
   {
      inputMap.remove(keyStroke);
      while ((inputMap = inputMap.getParent()) != null)
      {
         inputMap.remove(keyStroke);
      }
   }

   /**
    * Makes the caret and its selection visible. Then, only if the component lacks focus, it asks
    * the top-level window for focus first and the component second.
    */
   public static void setKeyboardFocus(
      JTextComponent textComponent)
   {
      if (textComponent == null)
      {
         return;
      }
      Caret caret = textComponent.getCaret();
      if (!caret.isSelectionVisible())
      {
         caret.setSelectionVisible(true);
      }
      if (!caret.isVisible())
      {
         caret.setVisible(true);
      }
      if (!textComponent.hasFocus())
      {
         Container container = textComponent.getTopLevelAncestor();
         if (container != null)
         {
            container.requestFocus();
         }
         textComponent.requestFocus();
      }
   }

   public static void showDefaultCursor(
      Component component)
   {
      showCursor(
         component,
         Cursor.DEFAULT_CURSOR);
   }

   public static void showWaitCursor(
      Component component)
   {
      showCursor(
         component,
         Cursor.WAIT_CURSOR);
   }

   /**
    * For a JFrame the cursor goes on its glass pane. The pane is shown for the wait cursor, so
    * that cursor covers the whole content area, and hidden for any other type. Other components
    * get the cursor directly, and null is ignored.
    */
   public static void showCursor(
      Component component,
      int cursorType)
   {
      if (component == null)
      {
         return;
      }
      if (component instanceof JFrame)
      {
         component = ((JFrame)component).getGlassPane();
         if (cursorType == Cursor.WAIT_CURSOR)
         {
            component.setVisible(true);
         }
         else
         {
            component.setVisible(false);
         }
      }
      component.setCursor(
         Cursor.getPredefinedCursor(cursorType));
   }

   /**
    * Switches to the platform look and feel only when it is not already active; a failure is
    * printed and leaves the current one in place.
    */
   public static void setLookAndFeel()
   {
      String systemLookAndFeelClassName = UIManager.getSystemLookAndFeelClassName();
      if (!systemLookAndFeelClassName.equals(getCurrentLookAndFeelClassName()))
      {
         try
         {
            UIManager.setLookAndFeel(systemLookAndFeelClassName);
         }
         catch (ClassNotFoundException exception)
         {
            System.out.println(exception);
         }
         catch (InstantiationException exception)
         {
            System.out.println(exception);
         }
         catch (IllegalAccessException exception)
         {
            System.out.println(exception);
         }
         catch (UnsupportedLookAndFeelException exception)
         {
            System.out.println(exception);
         }
      }
   }

   /**
    * Gives an empty string when no look and feel is set, so the comparison in setLookAndFeel needs
    * no null check.
    */
   public static String getCurrentLookAndFeelClassName()
   {
      LookAndFeel lookAndFeel = UIManager.getLookAndFeel();
      if (lookAndFeel == null)
      {
         return "";
      }
      return lookAndFeel.getClass().getName();
   }

   /**
    * Returns the image held by Environment; nothing is loaded here.
    */
   public static Image getFieldBirdImage()
   {
      return Environment.FIELD_BIRD_IMAGE;
   }

   /**
    * Looks the path up first as a class-path resource, whose names use forward slashes, hence the
    * backslash replacement. If it is not found there, the image is loaded from a file under
    * Environment.USER_DIRECTORY_PATH.
    */
   public static ImageIcon getImageIcon(
      String iconPath)
   {
      ImageIcon icon = null;
      iconPath = iconPath.replace('\\', '/');
      URL systemResource = ClassLoader.getSystemResource(iconPath);
      if (systemResource == null)
      {
         iconPath = Environment.USER_DIRECTORY_PATH.replace('\\', '/') + File.separator + iconPath;
         icon = new ImageIcon(iconPath);
      }
      else
      {
         icon = new ImageIcon(systemResource);
      }
      return icon;
   }

   /**
    * Draws the image rotated by angle degrees about its centre onto a translucent canvas of the
    * same size. Corners that turn outside the canvas are cut off, and uncovered areas stay
    * transparent. The component supplies the graphics configuration and serves as image observer.
    */
   public static ImageIcon rotateImageIcon(
      Component component,
      ImageIcon imageIcon,
      double angle)
   {
      Image image = imageIcon.getImage();
      int width = image.getWidth(component);
      int height = image.getHeight(component);
      BufferedImage bufferedImage = component.getGraphicsConfiguration().createCompatibleImage(width, height, Transparency.TRANSLUCENT);
      Graphics2D g2 = bufferedImage.createGraphics();
      double x = width / 2.0;
      double y = height / 2.0;
      g2.rotate(Math.toRadians(angle), x, y);
      g2.drawImage(image, 0, 0, component);
      g2.dispose();
      return new ImageIcon(bufferedImage);
   }

   public static String getArchiveFilePath()
   {
      return getArchiveFilePath(".jar");
   }

   /**
    * Each step of this chain passes on an empty string when the step before found nothing.
    */
   public static String getArchiveDirectoryPath()
   {
      String archiveFilePath = getArchiveFilePath();
      if (archiveFilePath.equals(""))
      {
         return "";
      }
      return getArchiveDirectoryPath(archiveFilePath);
   }

   public static String getArchivePropertiesFilePath()
   {
      String archiveDirectoryPath = getArchiveDirectoryPath();
      if (archiveDirectoryPath.equals(""))
      {
         return "";
      }
      return getArchivePropertiesFilePath(archiveDirectoryPath);
   }

   public static String getArchivePagePropertiesFilePath()
   {
      String archiveDirectoryPath = getArchiveDirectoryPath();
      if (archiveDirectoryPath.equals(""))
      {
         return "";
      }
      return getArchivePagePropertiesFilePath(archiveDirectoryPath);
   }

   /**
    * Scans java.class.path in order and returns the first entry that ends with the extension and
    * names an existing file, made absolute first. A relative entry starting with the separator
    * gets the drive letter of the user directory. One starting with ~ and a separator gets the
    * home directory, and any other is resolved against the working directory.
    */
   public static String getArchiveFilePath(
      String extension)
   {
      String classPath = System.getProperty("java.class.path");
      String token;
      File file;
      StringTokenizer tokenizer = new StringTokenizer(
         classPath,
         File.pathSeparator);
      while (tokenizer.hasMoreTokens())
      {
         token = tokenizer.nextToken();
         if (token.endsWith(extension))
         {
            file = new File(token);
            if (!file.isAbsolute())
            {
               if (token.startsWith(File.separator))
               {
                  // Takes the first character of Environment.USER_DIRECTORY_PATH as the drive
                  // letter, so with a user directory on C:, \lib\a.jar becomes C:\lib\a.jar.
                  token = Environment.USER_DIRECTORY_PATH.charAt(0) + ":" + token;
               }
               else if (token.startsWith("~" + File.separator))
               {
                  token = Environment.USER_HOME_DIRECTORY_PATH + token.substring(1);
               }
               else
               {
                  token = file.getAbsolutePath();
               }
            }
            if (new File(token).isFile())
            {
               return token;
            }
         }
      }
      return "";
   }

   public static String getArchiveDirectoryPath(
      String archiveFilePath)
   {
      if (archiveFilePath.equals(""))
      {
         return "";
      }
      // getParent is null for a bare file name, which is reported as an empty string.
      String archiveDirectoryPath = new File(archiveFilePath).getParent();
      if (archiveDirectoryPath == null)
      {
         return "";
      }
      return archiveDirectoryPath;
   }

   /**
    * Tries the names in the listed order and returns the first that exists as a file in the
    * directory, or an empty string.
    */
   public static String getArchivePropertiesFilePath(
      String archiveDirectoryPath)
   {
      if (archiveDirectoryPath.equals(""))
      {
         return "";
      }
      String[] fileNames =
      {
         "Edit.properties",
         "JavaTools.properties",
         "J2EETools.properties",
         "AndroidTools.properties"
      };
      String propertiesFilePath;
      for (int i = 0; i < fileNames.length; i++)
      {
         propertiesFilePath = getArchivePropertiesFilePath(
            archiveDirectoryPath, fileNames[i]);
         if (new File(propertiesFilePath).isFile())
         {
            return propertiesFilePath;
         }
      }
      return "";
   }

   /**
    * Only joins the parts; whether the file exists is not checked here.
    */
   public static String getArchivePropertiesFilePath(
      String archiveDirectoryPath,
      String fileName)
   {
      if (archiveDirectoryPath.equals(""))
      {
         return "";
      }
      return archiveDirectoryPath + File.separator + fileName;
   }

   public static String getArchivePagePropertiesFilePath(
      String archiveDirectoryPath)
   {
      if (archiveDirectoryPath.equals(""))
      {
         return "";
      }
      // The path is built whether or not the file exists.
      return archiveDirectoryPath + File.separator + "Page.properties";
   }

   /**
    * Tries three sources in turn: the system property, then the process environment, then
    * systemProperties. The first is passed over when it is null, empty or the unexpanded form
    * %NAME%. Reflection failures are ignored and leave value as it was for the next check. If
    * nothing is found the result is an empty string, never null.
    */
   public static String getEnvironmentVariable(
      String name,
      OrderedProperties systemProperties)
   {
      String value = System.getProperty(name);
      if (value == null || value.equals("") || value.equals("%" + name + "%"))
      {
         try
         {
            // System.getenv is looked up reflectively
            Class[] parameterTypes = new Class[]
            {
               String.class
            };
            Object arguments[] = new Object[]
            {
               name
            };
            value = (String)System.class.getMethod("getenv",
               parameterTypes).invoke(null, arguments);
         }
         catch (IllegalAccessException exception)
         {
         }
         catch (InvocationTargetException exception)
         {
         }
         catch (NoSuchMethodException exception)
         {
         }
         if (value == null || value.equals(""))
         {
            value = systemProperties.getProperty(name);
            // An empty value from systemProperties stays empty; only null or %NAME% are replaced
            // here.
            if (value == null || value.equals("%" + name + "%"))
            {
               value = "";
            }
         }
      }
      return value;
   }

   /**
    * The checks run in order and the first matching prefix wins. Windows NT reaches WINNT only
    * after the earlier families fail, and any other Windows name falls through to Windows.
    * Non-Windows systems give an empty string.
    */
   public static String getWindowsDirectoryName()
   {
      if  (Environment.OS_NAME.startsWith("Windows 95")
        || Environment.OS_NAME.startsWith("Windows 98")
        || Environment.OS_NAME.startsWith("Windows Me"))
      {
         return "WINDOWS";
      }
      if (Environment.OS_NAME.startsWith("Windows XP")
        || Environment.OS_NAME.startsWith("Windows 2000")
        || Environment.OS_NAME.startsWith("Windows 2003"))
      {
         return "WINDOWS";
      }
      if (Environment.OS_NAME.startsWith("Windows NT"))
      {
         return "WINNT";
      }
      if (Environment.OS_NAME.startsWith("Windows"))
      {
         return "Windows";
      }
      return "";
   }

   /**
    * Returns the first java.library.path entry that ends with a separator followed by that
    * directory name; the match is case-sensitive. Off Windows the name is empty, so an entry
    * ending in a bare separator would match.
    */
   public static String getWindowsDirectoryPath()
   {
      String windowsDirectoryName = getWindowsDirectoryName();
      String libraryPath = System.getProperty("java.library.path");
      String token;
      StringTokenizer tokenizer = new StringTokenizer(
         libraryPath,
         File.pathSeparator);
      while (tokenizer.hasMoreTokens())
      {
         token = tokenizer.nextToken();
         if (token.endsWith(File.separator + windowsDirectoryName))
         {
            return token;
         }
      }
      return "";
   }

   public static String getWindowsDrive()
   {
      String windowsDirectoryPath = getWindowsDirectoryPath();
      // Returns the letter and colon that begin the Windows directory path, or an empty string
      // when the path is empty or does not start that way.
      if (windowsDirectoryPath.length() > 0 &&
            Character.isLetter(windowsDirectoryPath.charAt(0)) &&
            windowsDirectoryPath.charAt(1) == ':')
      {
         return windowsDirectoryPath.substring(0, 2);
      }
      return "";
   }

   /**
    * The trailing space lets a caller append the command directly. The older Windows families use
    * command, later ones use cmd, and other systems get no prefix.
    */
   public static String getCommandInterpreter()
   {
      if  (Environment.OS_NAME.startsWith("Windows 95")
        || Environment.OS_NAME.startsWith("Windows 98")
        || Environment.OS_NAME.startsWith("Windows Me"))
      {
         return "command /e:4096 /c ";
      }
      if (Environment.OS_NAME.startsWith("Windows"))
      {
         return "cmd /c ";
      }
      return "";
   }

   /**
    * Suffix for executables on Windows, empty elsewhere; getShellExtension does the same for batch
    * scripts.
    */
   public static String getCommandExtension()
   {
      if (Environment.OS_NAME.startsWith("Windows"))
      {
         return ".exe";
      }
      return "";
   }

   public static String getShellExtension()
   {
      if (Environment.OS_NAME.startsWith("Windows"))
      {
         return ".bat";
      }
      return "";
   }

   /**
    * Monaco on Mac OS; elsewhere DialogInput, a Java logical font that maps to a fixed-width face.
    */
   public static String getFontName()
   {
      if (Environment.OS_NAME.startsWith("Mac OS"))
      {
         return "Monaco";
      }
      return "DialogInput";
   }
}
