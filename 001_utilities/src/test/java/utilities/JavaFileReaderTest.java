package utilities;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.TreeSet;

import org.junit.Test;

/** The local classes that a source file uses, under the src folder of the working directory. */
public class JavaFileReaderTest {
    private static void write(File folder, String path, String text) throws Exception {
        File file = new File(folder, path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes());
    }

    @Test
    public void aWildcardImportBringsTheClassesUsedFromItsPackage() throws Exception {
        File folder = Files.createTempDirectory("reader").toFile();
        // Environment reads the working directory when it is first used, here.
        System.setProperty("user.dir", folder.getPath());
        write(folder, "src/app/Main.java", "package app;\nimport lib.*;\nclass Main { Used used; }\n");
        write(folder, "src/lib/Used.java", "package lib;\nimport deep.Deep;\npublic class Used { Deep d; }\n");
        write(folder, "src/lib/Unused.java", "package lib;\npublic class Unused {}\n");
        write(folder, "src/deep/Deep.java", "package deep;\npublic class Deep {}\n");

        TreeSet classFilePaths = new TreeSet();
        JavaFileReader.getLocalClassFilePathsUsed("app/Main.java", classFilePaths);
        assertEquals("[deep/Deep.class, lib/Used.class]", classFilePaths.toString());
    }
}
