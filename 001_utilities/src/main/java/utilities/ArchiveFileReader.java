package utilities;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.swing.JFrame;

/**
 * The ArchiveFileReader class is a utility class for extracting file from compressed
 * archive and a client can extract file from archive.
 * <p>
 * A client can write:
 * <pre>
 *    <blockquote>
 *    ArchiveFileReader.extractEntry(frame,archiveFilePath,entryPath,targetDirectoryPath);
 *    </blockquote>
 * </pre>
 *      frame:                parent frame of calling instance.
 *      archiveFilePath:      full path of archive file to read.
 *      entryPath:            file path of entry relative to root of archive.
 *      targetDirectoryPath:  directory to which to write file.
 * Note: Parameters must not be null.
 */

public class ArchiveFileReader
{

  /**
   * Extracts entries from compressed archive to file system.
   * @param frame parent frame of calling instance.
   * @param archiveFilePath full path of archive file to read.
   * @param targetDirectoryPath directory to which to write file.
   */

  public static void extractEntry(JFrame frame, String archiveFilePath,
                                                String targetDirectoryPath)
  {
    // The wait cursor is set before the checks and reset at the end on every path, because
    // IOException is caught inside and nothing else returns early.
    Utilities.showWaitCursor(frame);

    // If the archive can't be read or the target can't be written, nothing is extracted and no
    // message is shown.
    if (Utilities.isReadable(archiveFilePath) &&
        Utilities.isWritable(targetDirectoryPath))
    {
      InputStream      input  = null;
      FileOutputStream output = null;
      ZipFile          archive = null;

      try
      {
        byte[] buffer = new byte[512];

        archive = new ZipFile(archiveFilePath);

        Enumeration enumeration = archive.entries();

        while (enumeration.hasMoreElements())
        {
          ZipEntry entry = (ZipEntry)enumeration.nextElement();

          // Zip entry names always use '/', so they are converted to the host separator before
          // being joined to the target path.
          String entryPath = entry.getName().replace('/',File.separatorChar);

          File file = new File(targetDirectoryPath+File.separator+entryPath);

          // An entry whose canonical path falls outside the target, for example "../x", is skipped
          // and the remaining entries are still extracted.
          if (!isInsideDirectory(targetDirectoryPath,file))
          {
            continue;
          }

          if (entry.isDirectory())
          {
            file.mkdirs();
          }
          else
          {
            // Parent directories are created first because the archive may hold a file entry
            // without a separate entry for its directory.
            file.getParentFile().mkdirs();
            file.createNewFile();

            input = archive.getInputStream(entry);

            output = new FileOutputStream(file);

            int numberBytesRead = 0;

            while ((numberBytesRead = input.read(buffer)) > -1)
            {
              output.write(buffer,0,numberBytesRead);
            }

            // Streams are closed after each entry so they don't pile up across entries. The closes
            // after the try block cover a failure in the middle of a copy.
            output = Utilities.close(output);
            input  = Utilities.close(input);
          }

          // This runs after the copy because writing the file would otherwise overwrite the
          // modification time.
          file.setLastModified(entry.getTime());
        }
      }
      catch (IOException exception)
      {
        // The first I/O failure stops all remaining entries. It is only printed.
        System.out.println(exception);
      }

      output = Utilities.close(output);
      input  = Utilities.close(input);
      Utilities.close(archive);
    }

    Utilities.showDefaultCursor(frame);
  }

  /**
   * Extracts entries from compressed archive to file system.
   * @param frame parent frame of calling instance.
   * @param archiveFilePath full path of archive file to read.
   * @param specifiedEntryPath the path of the entry relative to the root of the archive.
   * @param targetDirectoryPath directory to which to write file.
   */

  public static void extractEntry(JFrame frame, String archiveFilePath,
                                                String specifiedEntryPath,
                                                String targetDirectoryPath)
  {
    Utilities.showWaitCursor(frame);

    if (Utilities.isReadable(archiveFilePath) &&
        Utilities.isWritable(targetDirectoryPath))
    {
      // Zip entry names use '/', so a path given with '\\' is normalised before the lookup.
      specifiedEntryPath = specifiedEntryPath.replace('\\','/');

      InputStream      input  = null;
      FileOutputStream output = null;
      ZipFile          archive = null;

      try
      {
        byte[] buffer = new byte[512];

        archive = new ZipFile(archiveFilePath);

        ZipEntry entry = archive.getEntry(specifiedEntryPath);

        // A missing entry or a directory entry falls through to the prefix search below.
        if (entry != null && !entry.isDirectory())
        {
          String entryPath = entry.getName().replace('/',File.separatorChar);

          File file = new File(targetDirectoryPath+File.separator+entryPath);

          if (!isInsideDirectory(targetDirectoryPath,file))
          {
            // Unlike the loop, a single requested entry that escapes the target aborts with an
            // exception.
            throw new IOException("Entry is outside of target directory: "+entry.getName());
          }

          file.getParentFile().mkdirs();
          file.createNewFile();

          input = archive.getInputStream(entry);

          output = new FileOutputStream(file);

          int count = 0;

          while ((count = input.read(buffer)) > -1)
          {
            output.write(buffer,0,count);
          }

          output = Utilities.close(output);
          input  = Utilities.close(input);

          file.setLastModified(entry.getTime());
        }
        else
        {
          Enumeration enumeration = archive.entries();

          while (enumeration.hasMoreElements())
          {
            entry = (ZipEntry)enumeration.nextElement();

            String entryPath = entry.getName().replace('/',File.separatorChar);

            // The separator is appended to the prefix, so "docs" does not match "docsOld/a". Both
            // are compared in the archive's own '/' form.
            if (entry.getName().startsWith(specifiedEntryPath+"/"))
            {
              File file = new File(targetDirectoryPath+File.separator+entryPath);

              if (!isInsideDirectory(targetDirectoryPath,file))
              {
                continue;
              }

              if (entry.isDirectory())
              {
                file.mkdirs();
              }
              else
              {
                file.getParentFile().mkdirs();
                file.createNewFile();

                input = archive.getInputStream(entry);

                output = new FileOutputStream(file);

                int count = 0;

                while ((count = input.read(buffer)) > -1)
                {
                  output.write(buffer,0,count);
                }

                output = Utilities.close(output);
                input  = Utilities.close(input);
              }

              file.setLastModified(entry.getTime());
            }
          }
        }
      }
      catch (IOException exception)
      {
        System.out.println(exception);
      }

      output = Utilities.close(output);
      input  = Utilities.close(input);
      Utilities.close(archive);
    }

    Utilities.showDefaultCursor(frame);
  }

  /**
   * Canonical paths resolve ".." and symbolic links. This makes the check apply to where the file
   * would really be written.
   */
  private static boolean isInsideDirectory(String directoryPath, File file)
    throws IOException
  {
    String basePath = new File(directoryPath+File.separator).getCanonicalPath();
    String filePath = file.getCanonicalPath();
    // A root such as "/" already ends in a separator, so it isn't doubled. Otherwise "/tmp/out"
    // would accept "/tmp/output/x".
    String prefix = basePath.endsWith(File.separator) ? basePath : basePath+File.separator;
    return filePath.equals(basePath) || filePath.startsWith(prefix);
  }

}
