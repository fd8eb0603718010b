package edit;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * A file chooser filter for one file type. Directories are always accepted, so that they can be
 * opened and chosen.
 */
class ExtendedFileFilter extends FileFilter
{
    private String description = null;
    private String extension = null;

    public ExtendedFileFilter(String description, String extension)
    {
        this.description = description;
        this.extension = extension;
    }

    public boolean accept(File file)
    {
        return file.isDirectory() || file.getName().endsWith(extension);
    }

    public String getDescription()
    {
        return description;
    }

    /**
     * The extension includes its dot, e.g. ".java".
     */
    public String getExtension()
    {
        return extension;
    }
}
