/*
 * Reads Java source files under Environment.SOURCE_DIRECTORY_PATH line by line to find the names a
 * file imports, which of them its code uses, which classes it declares, and which local class
 * files it depends on. Every scan passes each line through stripLine, which drops comments and
 * string contents and squeezes whitespace. stripLine carries block-comment and string state from
 * one line to the next in two static flags, so initializeStripLine must run before each file and
 * only one file can be scanned at a time. The import lists feed the usage checks, and the usage
 * checks feed the two methods that build sets of class file paths; one of those methods recurses
 * through the files it reaches.
 */
package utilities;

import filter.FileNameExtensionFilter;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.TreeSet;

/**
* <code>JavaFileReader</code> contains methods that support reading files
* containing Java source code.
*
*/
public class JavaFileReader
{
    // Filter for Java source files
    private static final FileNameExtensionFilter JAVA_FILE_NAME_FILTER =
        new FileNameExtensionFilter(".java");

    // Strip line flags
    private static boolean isComment = false;
    /**
     * isString is true between an opening and a closing double quote. Like isComment, it stays set
     * past the end of a line, so a block comment or string spanning lines is still skipped on the
     * next call.
     */
    private static boolean isString = false;

    /**
     * Convenience form that ignores duplicates: fresh sets collect them and are dropped on return.
     */
    public static void getClassNamesImported(
        String javaFilePath, TreeSet importedClassNames, TreeSet importedStaticNames)
    {
        getClassNamesImported(
            javaFilePath,
            importedClassNames, new TreeSet(), 
            importedStaticNames, new TreeSet());
    }
    
    /**
     * Splits each stripped line on spaces, tabs and semicolons. A line of exactly two tokens
     * starting with import is a class import, and a line of three tokens starting with import
     * static is a static import. A name already in the result set goes to the matching duplicate
     * set instead, so a second import of java.util.List lands in duplicateClassNames. Lines with
     * other token counts, such as two imports on one line, are skipped.
     */
    public static void getClassNamesImported(
        String javaFilePath,
        TreeSet importedClassNames, TreeSet duplicateClassNames,
        TreeSet importedStaticNames, TreeSet duplicateStaticNames)
    {
        File javaFile = new File(
            Environment.SOURCE_DIRECTORY_PATH + File.separator + javaFilePath);
        BufferedReader fileReader = null;
        try
        {
            fileReader = Utilities.createTextFileReader(javaFile);
            // Resets the shared comment and string flags so state left by a previous file cannot
            // hide this file's first lines.
            initializeStripLine();
            String javaLine = null;
            while ((javaLine = fileReader.readLine()) != null)
            {
                // Stripping first means a trailing comment, as in import a.B; // note, still
                // leaves exactly two tokens.
                javaLine = stripLine(javaLine);
                StringTokenizer tokenizer = new StringTokenizer(javaLine, " \t;");
                int tokenCount = tokenizer.countTokens();
                if (tokenCount == 2)
                {
                    if (tokenizer.nextToken().equals("import"))
                    {
                        String className = tokenizer.nextToken();
                        if (importedClassNames.contains(className))
                        {
                            duplicateClassNames.add(className);
                        }
                        else
                        {
                            importedClassNames.add(className);
                        }
                    }
                }
                else if (
                    tokenCount == 3 &&
                    tokenizer.nextToken().equals("import") &&
                    tokenizer.nextToken().equals("static"))
                {
                    // The condition has already read import and static off the tokenizer in order,
                    // so this third token is the imported member or wildcard, e.g.
                    // java.lang.Math.max or java.lang.Math.*.
                    String staticName = tokenizer.nextToken();
                    if (importedStaticNames.contains(staticName))
                    {
                        duplicateStaticNames.add(staticName);
                    }
                    else
                    {
                        importedStaticNames.add(staticName);
                    }
                }
            }
            // The value Utilities.close returns is stored back into fileReader before the second
            // close after the catch block, which handles the path where readLine threw.
            fileReader = Utilities.close(fileReader);
        }
        catch (IOException ex)
        {
            // An IOException is only printed; the sets keep whatever was collected before the
            // failure.
            System.out.println(ex);
        }
        Utilities.close(fileReader);
    }
    
    /**
     * Converts the paths found by getLocalClassFilePathsUnimported into class names with
     * Utilities.getClassName and adds them to classNames.
     */
    public static void getLocalClassNamesUnimported(String javaFilePath, TreeSet classNames)
    {
        TreeSet classFilePaths = new TreeSet();
        getLocalClassFilePathsUnimported(javaFilePath, classFilePaths);
        Iterator i = classFilePaths.iterator();
        while (i.hasNext())
        {
            String className = Utilities.getClassName(i.next().toString());
            // Except under version 1.3, only qualified class names are added
            if (!Environment.JAVA_VERSION.startsWith("1.3"))
            {
                // lastIndexOf returns -1 for a name with no dot, so a class in the default package
                // is skipped here.
                if (className.lastIndexOf('.') <= -1)
                {
                    continue;
                }
            }
            classNames.add(className);
        }
    }
    
    /**
     * Finds same-directory classes the file refers to without importing them. The candidates are
     * the .java files beside javaFilePath. The file's own class and any class already reached
     * through a used import are removed. Each remaining name that the file does not declare with
     * class but does use as a whole identifier is added as a .class path in the same package
     * directory.
     */
    public static void getLocalClassFilePathsUnimported(String javaFilePath, TreeSet classFilePaths)
    {
        File javaFile = new File(
            Environment.SOURCE_DIRECTORY_PATH + File.separator + javaFilePath);
        // Get candidate local classes
        TreeSet localClassNames = new TreeSet();
        File packageDirectory = null;
        String packagePath;
        String[] javaFileNames;
        int fileCount;
        // With File.separator "/", utilities/Log.java gives index 9 and packagePath utilities. A
        // path with no separator is in the default package, whose directory is the source root.
        int separatorIndex = javaFilePath.lastIndexOf(File.separator);
        if( separatorIndex > -1)
        {
            packagePath = javaFilePath.substring(0, separatorIndex);
            packageDirectory = new File(Environment.SOURCE_DIRECTORY_PATH +
                File.separator + packagePath);
            javaFileNames = packageDirectory.list(JAVA_FILE_NAME_FILTER);
            fileCount = javaFileNames.length;
            for (int i = 0; i < fileCount; i++)
            {
                localClassNames.add(Utilities.getClassName(javaFileNames[i]));
            }
        }
        else
        {
            // An empty packagePath marks the default package and later selects a bare
            // ClassName.class path.
            packagePath = "";
            packageDirectory = new File(Environment.SOURCE_DIRECTORY_PATH);
            javaFileNames = packageDirectory.list(JAVA_FILE_NAME_FILTER);
            fileCount = javaFileNames.length;
            for (int i = 0; i < fileCount; i++)
            {
                localClassNames.add(Utilities.getClassName(javaFileNames[i]));
            }
        }
        // Remove class
        localClassNames.remove(
            Utilities.getUnqualifiedClassName(Utilities.getClassName(javaFilePath)));
        // Remove classes used
        TreeSet usedClassNames = new TreeSet();
        getClassNamesUsed(javaFilePath, usedClassNames);
        Iterator i = usedClassNames.iterator();
        String className;
        while (i.hasNext())
        {
            className = Utilities.getUnqualifiedClassName(i.next().toString());
            // Comparison is by unqualified name, so a used import of another package's class with
            // the same simple name also removes the local candidate.
            if (localClassNames.contains(className))
            {
                localClassNames.remove(className);
            }
        }
        // Add class file paths used but not defined
        i = localClassNames.iterator();
        while (i.hasNext())
        {
            className = i.next().toString();
            // A name the file itself declares with class is skipped even when a sibling .java file
            // has the same name.
            if (!isClassNameDefined(className, javaFile))
            {
                if (isClassNameUsed(className, javaFile))
                {
                    String classFilePath = null;
                    // With packagePath utilities and class Log this builds utilities/Log.class; in
                    // the default package it builds just Log.class.
                    if (packagePath.equals(""))
                    {
                        classFilePath = className + ".class";
                    }
                    else
                    {
                        classFilePath =
                            packagePath + File.separator + className + ".class";
                    }
                    classFilePaths.add(classFilePath);
                }
            }
        }
    }
  
    
    /**
     * Collects the .class path of every local class that javaFilePath reaches through used
     * imports, following each newly added class into its own source file. Only classes whose .java
     * file exists under the source directory count, so a library import such as java.util.List
     * adds nothing.
     */
    public static void getLocalClassFilePathsUsed(String javaFilePath, TreeSet classFilePaths)
    {
        TreeSet usedClassNames = new TreeSet();
        TreeSet usedStaticNames = new TreeSet();
        getClassNamesUsed(javaFilePath, usedClassNames, usedStaticNames);
        // Add class file paths corresponding to used class names
        String className = null;
        String localJavaFilePath = null;
        String localClassFilePath = null;
        // A wildcard import stands for the classes of its package directory that the file uses.
        File javaFile = new File(
            Environment.SOURCE_DIRECTORY_PATH + File.separator + javaFilePath);
        // Iterates a copy because the loop adds expanded names to usedClassNames, and the
        // fail-fast TreeSet iterator would throw ConcurrentModificationException if the set itself
        // were iterated.
        Iterator i = new TreeSet(usedClassNames).iterator();
        while (i.hasNext())
        {
            className = i.next().toString();
            if (className.endsWith(".*"))
            {
                // For import utilities.* the package path is utilities with the platform
                // separator. Each .java file there becomes a qualified name such as utilities.Log,
                // which is kept only if the file uses it.
                String packagePath = className.substring(0, className.length() - 2).
                    replace('.', File.separatorChar);
                String[] javaFileNames = new File(Environment.SOURCE_DIRECTORY_PATH +
                    File.separator + packagePath).list(JAVA_FILE_NAME_FILTER);
                for (int j = 0; j < javaFileNames.length; j++)
                {
                    className = Utilities.getClassName(
                        packagePath + File.separator + javaFileNames[j]);
                    if (isClassNameUsed(className, javaFile))
                    {
                        usedClassNames.add(className);
                    }
                }
            }
        }
        i = usedClassNames.iterator();
        while (i.hasNext())
        {
            className = i.next().toString();
            localJavaFilePath = Utilities.getJavaFilePath(className);
            if (
                new File(
                    Environment.SOURCE_DIRECTORY_PATH +
                    File.separator + localJavaFilePath).isFile())
            {
                localClassFilePath = Utilities.getClassFilePath(className);
                // Recursion happens only when add returns true, meaning the path is new, so
                // classes that refer to each other stop after one visit instead of looping.
                if (classFilePaths.add(localClassFilePath))
                {
                    getLocalClassFilePathsUsed(localJavaFilePath, classFilePaths);
                }
            }
        }
        // Add class file paths corresponding to used static names
        i = usedStaticNames.iterator();
        String staticName = null;
        while (i.hasNext())
        {
            staticName = i.next().toString();
            // Drops the member after the last dot, so java.lang.Math.max yields java.lang.Math,
            // and a static wildcard java.lang.Math.* also yields java.lang.Math.
            className = staticName.substring(0, staticName.lastIndexOf('.'));
            localJavaFilePath = Utilities.getJavaFilePath(className);
            if (
                new File(
                    Environment.SOURCE_DIRECTORY_PATH +
                    File.separator + localJavaFilePath).isFile())
            {
                localClassFilePath = Utilities.getClassFilePath(className);
                // Classes reached through static imports are added but not followed into their own
                // imports, unlike those in the class loop above.
                classFilePaths.add(localClassFilePath);
            }
        }
    }

    private static void getClassNamesUsed(String javaFilePath, TreeSet localClassNames)
    {
        getClassNamesUsed(javaFilePath, localClassNames, new TreeSet());
    }

    /**
     * Narrows the file's imports to those it uses. A class import is kept when its simple name
     * appears as an identifier, or, for a wildcard, when any class file of its package does. A
     * static import is kept when isStaticNameUsed finds it.
     */
    private static void getClassNamesUsed(
        String javaFilePath, TreeSet classNames, TreeSet staticNames)
    {
        // Get java file
        File javaFile = new File(
            Environment.SOURCE_DIRECTORY_PATH + File.separator + javaFilePath);
        // Get imported classes used
        TreeSet importedClassNames = new TreeSet();
        TreeSet importedStaticNames = new TreeSet();
        // Duplicate imports are discarded here, so each name is tested only once.
        getClassNamesImported(javaFilePath, importedClassNames, importedStaticNames);
        String className = null;
        Iterator i = importedClassNames.iterator();
        while (i.hasNext())
        {
            className = i.next().toString();
            if (isClassNameUsed(className, javaFile))
            {
                classNames.add(className);
            }
        }
        // Get imported static names used
        String staticName = null;
        i = importedStaticNames.iterator();
        while (i.hasNext())
        {
            staticName = i.next().toString();
            if (isStaticNameUsed(staticName, javaFile))
            {
                staticNames.add(staticName);
            }
        } 
    }

    /**
     * Scans stripped lines until one declares className and stops at the first match.
     */
    public static boolean isClassNameDefined(String className, File javaFile)
    {
        boolean isClassNameDefined = false;
        BufferedReader fileReader = null;
        try
        {
            fileReader = Utilities.createTextFileReader(javaFile);
            initializeStripLine();
            String javaLine = null;
            while ((javaLine = fileReader.readLine()) != null)
            {
                if (isClassNameDefined(className, stripLine(javaLine)))
                {
                    isClassNameDefined = true;
                    break;
                }
            }
            fileReader = Utilities.close(fileReader);
        }
        catch (IOException ex)
        {
            System.out.println(ex);
        }
        Utilities.close(fileReader);
        return isClassNameDefined;
    }

    /**
     * Looks only at the token right after the first class keyword on the line. The stripped line
     * public class Log extends JFrame with className Log returns true. A line whose first class
     * keyword is followed by another name returns false, even if a later class keyword on that
     * line is followed by className.
     */
    private static boolean isClassNameDefined(String className, String javaLine)
    {
        boolean isClassPrefix = false;
        StringTokenizer tokenizer = new StringTokenizer(javaLine, " \t;");
        String token = null;
        while (tokenizer.hasMoreTokens())
        {
            token = tokenizer.nextToken();
            if (isClassPrefix)
            {
                if (token.equals(className))
                {
                    return true;
                }
                else
                {
                    return false;
                }
            }
            else if (token.equals("class"))
            {
                isClassPrefix = true;
            }
        }
        return false;
    }

    /**
     * For a wildcard such as utilities.*, returns true as soon as any class of that package
     * directory is used, and returns false if the directory is missing. Otherwise the name is
     * reduced with Utilities.getUnqualifiedClassName and searched for line by line.
     */
    public static boolean isClassNameUsed(String className, File javaFile)
    {
        boolean isClassNameUsed = false; 
        if (className.endsWith(".*"))
        {
            String packagePath = className.substring(0, className.length() - 2).
                replace('.', File.separatorChar);
            // Check package directory for matching class
            File packageDirectory =
                new File(Environment.SOURCE_DIRECTORY_PATH +
                    File.separator + packagePath);
            if (packageDirectory.isDirectory())
            {
                String[] javaFileNames = packageDirectory.list(JAVA_FILE_NAME_FILTER);
                int fileCount = javaFileNames.length;
                for (int i = 0; i < fileCount; i++)
                {
                    className = Utilities.getClassName(
                        packagePath + File.separator + javaFileNames[i]);
                    // Each expanded name takes the non-wildcard branch of this method, which
                    // rescans the whole file once per class.
                    if (isClassNameUsed(className, javaFile))
                    {
                        return true;
                    }
                }
            }
        }
        else
        {
            // Scan java file for matching class
            className = Utilities.getUnqualifiedClassName(className);
            BufferedReader fileReader = null;
            try
            {
                fileReader = Utilities.createTextFileReader(javaFile);
                // The reset matters because callers run this once per candidate name over the same
                // file.
                initializeStripLine();
                String javaLine = null;
                while ((javaLine = fileReader.readLine()) != null)
                {
                    if (isClassNameUsed(className, stripLine(javaLine)))
                    {
                        isClassNameUsed = true;
                        break;
                    }
                }
                fileReader = Utilities.close(fileReader);
            }
            catch (IOException ex)
            {
                System.out.println(ex);
            }
            Utilities.close(fileReader);
        }
        return isClassNameUsed;
    }

    /**
     * Counts an occurrence as a use only when it is a whole identifier not preceded by a dot. With
     * className Log, Log.println(x); matches at index 0 because the dot that follows is not an
     * identifier character. Logger l; fails because g follows, and a.Log fails because a dot
     * precedes. Blank lines and import lines never count, so an import alone does not make a name
     * used.
     */
    private static boolean isClassNameUsed(String className, String javaLine)
    {
        if (!javaLine.equals("") && !javaLine.startsWith("import "))
        {
            char previous;
            char next;
            boolean isFound = false;
            int classNameLength = className.length();
            int classNameIndex = 0;
            int javaLineLength = javaLine.length();
            while (javaLine.indexOf(className, classNameIndex) > -1)
            {
                classNameIndex = javaLine.indexOf(className, classNameIndex);
                // An occurrence at index 0 has no preceding character to test.
                if (classNameIndex > 0)
                {
                    previous = javaLine.charAt(classNameIndex - 1);
                    if (
                        Character.isJavaIdentifierPart(previous) ||
                        previous == '.')
                    {
                        // After a rejected hit the search resumes past it, at the hit index plus
                        // the name length, so each occurrence is examined once.
                        classNameIndex += classNameLength;
                        continue;
                    }
                }
                if (
                    classNameIndex + classNameLength < javaLineLength)
                {
                    next = javaLine.charAt(classNameIndex + classNameLength);
                    if (!Character.isJavaIdentifierPart(next))
                    {
                        isFound = true;
                        break;
                    }
                }
                else
                {
                    // A name that ends the line has no following character, so it counts as found.
                    isFound = true;
                    break;
                }
                classNameIndex += classNameLength;
            }
            return isFound;
        }
        return false;
    }

    /**
     * A static wildcard such as java.lang.Math.* loads the class with Class.forName, so the class
     * must be on the running class path. It then gathers the names of the class's public static
     * fields and methods, including inherited ones, and the import counts as used if any of those
     * names appears as an identifier. If the class cannot be loaded, the exception is printed and
     * the method returns false. A single static import is tested through isClassNameUsed on its
     * name.
     */
    public static boolean isStaticNameUsed(String staticName, File javaFile)
    {
        if (staticName.endsWith(".*"))
        {
            // Create reusable list of static names
            String className = staticName.substring(0, staticName.length() - 2);
            // A TreeSet collapses overloads, so a method name such as max is searched for once.
            TreeSet staticNames = new TreeSet();
            try
            {
                Class localClass = Class.forName(className);
                // Add static fields
                Field[] fields = localClass.getFields();
                Field field = null;
                int fieldCount = fields.length;
                for (int i = 0; i < fieldCount; i++)
                {
                    field = fields[i];
                    if (Modifier.isStatic(field.getModifiers()))
                    {
                        staticNames.add(field.getName());
                    }
                }
                // Add static methods
                Method[] methods = localClass.getMethods();
                Method method = null;
                int methodCount = methods.length;
                for (int i = 0; i < methodCount; i++)
                {
                    method = methods[i];
                    if (Modifier.isStatic(method.getModifiers()))
                    {
                        staticNames.add(method.getName());
                    }
                }
                Iterator i = staticNames.iterator();
                while (i.hasNext())
                {
                    // Each name goes through the file-level isClassNameUsed, so the file is reread
                    // once per name until one matches.
                    if (isClassNameUsed(i.next().toString(), javaFile))
                    {
                        return true;
                    }
                }
            }
            catch (ClassNotFoundException ex)
            {
                System.out.println(ex);
            }
        }
        else if (isClassNameUsed(staticName, javaFile))
        {
            return true;
        }
        return false;
    }

    /**
     * Must run before the first stripLine call on a new file. The file scans in this class and the
     * line counter in MessageDialog call it first.
     */
    public static void initializeStripLine()
    {
        isComment = false;
        isString = false;
    }

    /**
     * Reduces a line to a compact form for token matching. Comments are removed, string contents
     * are dropped so only the two quotes remain, and whitespace is kept only as one space between
     * two identifier characters. For example, String s = "a // b"; becomes String s=""; and the //
     * inside the string does not end the line. A line that strips to nothing returns the empty
     * string, which callers treat as blank or comment-only.
     */
    public static String stripLine(String javaLine)
    {
        // Trimming first means a whitespace character is never first or last, so the neighbour
        // lookups at i - 1 and i + 1 in the whitespace branch stay in range.
        javaLine = javaLine.trim();
        StringBuffer buffer = new StringBuffer();
        boolean appendSpace = false;
        int javaLineLength = javaLine.length();
        char current = 0;
        String expression = null;
        for (int i = 0; i < javaLineLength; i++)
        {
            current = javaLine.charAt(i);
            expression = null;
            if (i + 1 < javaLineLength)
            {
                expression = javaLine.substring(i, i + 2);
            }
            else
            {
                expression = "";
            }
            if (isComment)
            {
                if (expression.equals("*/"))
                {
                    isComment = false;
                    i++;
                }
            }
            else if (expression.equals("/*"))
            {
                if (!isString)
                {
                    isComment = true;
                }
                i++;
            }
            else if (expression.equals("//"))
            {
                if (!isString)
                {
                    break;
                }
                i++;
            }
            else if (expression.equals("\\\\"))
            {
                // An escaped backslash is consumed as a pair, so its second backslash cannot join
                // a following quote into an escaped quote, and that quote still closes the string.
                if (!isString)
                {
                    buffer.append("\\\\");
                }
                i += 1;
            }
            else if (expression.equals("\\\""))
            {
                // An escaped quote inside a string is skipped as a pair, so it does not end the
                // string.
                if (!isString)
                {
                    buffer.append("\\\"");
                }
                i += 1;
            }
            // The quote of a character literal, as in '"', neither opens nor closes a string.
            else if (
                current == '"' &&
                !(i > 0 && javaLine.charAt(i - 1) == '\'' && expression.equals("\"'")))
            {
                // Only the quote characters themselves are kept, so every string literal collapses
                // to "".
                isString = !isString;
                buffer.append("\"");
            }
            else if (Character.isWhitespace(current))
            {
                // Whitespace is resolved by its neighbours. In int  x (two spaces) the first space
                // sees t before it and a space after it, so appendSpace is set; the second sees a
                // space before it and x after it and appends one space, giving int x. A space next
                // to punctuation, as in a = b, is dropped, giving a=b.
                if (!isString)
                {
                    char previous = javaLine.charAt(i - 1);
                    char next = javaLine.charAt(i + 1);
                    if (Character.isJavaIdentifierPart(previous))
                    {
                        if (Character.isJavaIdentifierPart(next))
                        {
                            buffer.append(" ");
                        }
                        else
                        {
                            appendSpace = Character.isWhitespace(next);
                        }
                    }
                    else if (Character.isWhitespace(previous))
                    {
                        if (Character.isJavaIdentifierPart(next))
                        {
                            if (appendSpace)
                            {
                                buffer.append(" ");
                                appendSpace = false;
                            }
                        }
                        else if (!Character.isWhitespace(next))
                        {
                            appendSpace = false;
                        }
                    }
                    else
                    {
                        appendSpace = false;
                    }
                }
            }
            else
            {
                // Outside strings, other characters are copied; inside a string they are dropped.
                if (!isString)
                {
                    buffer.append(current);
                }
            }
        }
        return buffer.toString().trim();
    }
}
