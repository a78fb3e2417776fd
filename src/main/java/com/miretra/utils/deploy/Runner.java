package com.miretra.utils.deploy;

import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;

/**
 * Class to load and run a class without using the system class loader.
 *
 * The classes directory and all files of the lib directory under the include
 * directory are put on the class path of a new class loader, and the main
 * method of the requested class is invoked.
 */
public class Runner
{
    private static URL[] cpURLs = null;
    private static String classRoot = null;
    private static ClassLoader classLoader = null;

    /**
     * Method to load all the files into the URL list.
     */
    public static void loadClassURLs()
    {
        File classesDirectory = new File(getClassesDirectory());
        File libDirectory = new File(getLibDirectory());
        File[] filesToLoad = libDirectory.listFiles();
        int numFilesToLoad = 0;

        if (filesToLoad != null) {
            numFilesToLoad = filesToLoad.length;
        }
        // The array holds one slot for the classes directory when it exists plus one per lib
        // entry; subdirectories of lib are also added.
        if (classesDirectory.exists()) {
            cpURLs = new URL[numFilesToLoad + 1];
        } else {
            cpURLs = new URL[numFilesToLoad];
        }

        int index = 0;

        if (classesDirectory.exists()) {
            try {
                // A trailing slash makes URLClassLoader treat the path as a directory instead of a
                // jar.
                cpURLs[index] = new URL("file", "",
                                        classesDirectory.getPath() + "/");
                index++;
            } catch (Exception e) {
                System.err.println(
                    "Error loading classes from URL: " +
                    classesDirectory.getPath() + " Error is:" + e.getMessage() );
            }
        }
        for (int i = 0; i < numFilesToLoad; i++) {
            try {
                cpURLs[index] = new URL("file", "",
                                         filesToLoad[i].getPath());
                // index only advances on success, so a failed entry leaves a null slot at the end
                // of cpURLs.
                index++;
            } catch (Exception e) {
                System.err.println(
                    "Error loading file: " +
                    filesToLoad[i].getPath() + " from URL: " +
                    libDirectory.getPath() +
                    " Error is:" + e.getMessage() );

            }
        }
    }

    /**
     * Displays command-line usage information.
     * @param os  The output stream on which the usage is displayed.
     */
    private static void usage(PrintStream os) {
        os.println("============================================================================");
        os.println("  USAGE: java Runner [-dir <include_dir>] <class_to_run> [<args>]  ");
        os.println("                                                                            ");
        os.println("      include_dir: name of the include directory.                           ");
        os.println("                   The classes directory under this directory and all files ");
        os.println("                   in the lib directory under this directory will be added  ");
        os.println("                   to the class path.                                       ");
        os.println("     class_to_run: name of the class to run.                                ");
        os.println("                   The main method of this class will be invoked.           ");
        os.println("             args: arguments passed to the main method of <class_to_run>.   ");
        os.println("                                                                            ");
        os.println("  If the -dir argument is not provided then the include directory under the ");
        os.println("  working directory would be used.                                          ");
        os.println("                                                                            ");
        os.println("  Example usage:                                                            ");
        os.println("     java com.miretra.core.deployment.Runner -dir c:/include com.miretra.sdk.ide.IDERunner myNetwork.opal");
        os.println("============================================================================");
        os.flush();
    }

    /**
     * Main method.
     *
     * @param args command line arguments.
     */
    public static void main(String args[]) throws Exception {
        String className;
        int i = 0;

        if (args.length == 0) {
            usage(System.out);
            return;
        }

        if (args[i].equals("-dir")) {
            i++;
            // With -dir both a directory value and a class name are needed, so at least three
            // arguments must be given.
            if (args.length < 3) {
                usage(System.out);
                return;
            }

            classRoot = args[i++];
            // A separator is appended when missing so the lib and classes paths can be built by
            // plain concatenation; an empty directory argument would throw here.
            if (classRoot.charAt(classRoot.length()-1) != '/' &&
                classRoot.charAt(classRoot.length()-1) != '\\') {
                classRoot = classRoot + '/';
            }
        } else {
            classRoot = System.getProperty("user.dir") + "/include/";
        }

        loadClassURLs();

        className = args[i];
        // Everything after the class name is forwarded unchanged; for "-dir d Foo x y", passedArgs
        // is {x, y}.
        String [] passedArgs = new String[args.length - i - 1];
        System.arraycopy(args, i+1, passedArgs, 0, passedArgs.length);
        // Without a parent argument the new loader delegates to the system class loader first, so
        // classes already on the launching class path take precedence.
        classLoader = new URLClassLoader(cpURLs);

        Class toRun;
        try {
            toRun = classLoader.loadClass(className);
        } catch (Exception ex) {
            System.err.println ("Error loading " + className);
            System.err.println ("Does the class exist? (" + className + ")");
            System.err.println ("Does the include directory exist? (" + classRoot + ")");
            System.err.println ("Error is: " + ex.getMessage());
            System.err.println ("Call Runner with no arguments for help.");
            return;
        }

        Method main =
            toRun.getMethod("main", new Class[] { String[].class });

        // Target main must be public and static; exceptions it throws arrive wrapped in
        // InvocationTargetException.
        main.invoke(null, new Object[] {passedArgs});
    }

    /**
     * Returns the full path to the context-specific lib directory.
     *
     * @return A String presenting the full path of the lib directory.
     */
    public static String getLibDirectory()
    {
        return (classRoot + "lib/");
    }

    /**
     * Returns the full path to the context-specific class directory.
     *
     * @return A String presenting the full path of the class directory.
     */
    public static String getClassesDirectory()
    {
        return (classRoot + "classes/");
    }

    /**
     * Returns the internal ClassLoader for Runner.
     */
    public static ClassLoader getClassLoader()
    {
        // Null until main has built the loader.
        return classLoader;
    }
}
