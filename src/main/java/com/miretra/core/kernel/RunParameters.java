package com.miretra.core.kernel;

import java.io.File;

/**
 * The run's folders. The working directory and the library directory are settings (the system
 * properties below); every folder returned ends with a separator, since callers append file names
 * to it.
 */
public class RunParameters {
	/** System property naming the working directory; the JVM's current folder by default. */
	public static final String WORKING_DIRECTORY_PROPERTY = "miretra.workingDirectory";
	/** System property naming the library directory; the working directory's library/ by default. */
	public static final String LIBRARY_DIRECTORY_PROPERTY = "miretra.libraryDirectory";

	public static final String TEMPLATE_DIR = "templates";
	public static final String RESOURCES_DIR = "resources";
	public static final String COMPONENT_DIR = "components";

	public static final String SEPERATOR = File.separator;
	public static final String CURRENT_DIRECTORY = ".";

	public static String getWorkingDirectory() {
		return addFileSeperator(System.getProperty(WORKING_DIRECTORY_PROPERTY, System.getProperty("user.dir")));
	}

	public static String getLibraryDirectory() {
		// The default library folder follows the working directory at each call, unless the
		// library property is set.
		return addFileSeperator(System.getProperty(LIBRARY_DIRECTORY_PROPERTY, getWorkingDirectory() + "library"));
	}

	public static String getTemplateDirectory() {
		return getLibraryDirectory() + TEMPLATE_DIR + SEPERATOR;
	}

	public static String getResourcesDirectory() {
		return getLibraryDirectory() + RESOURCES_DIR + SEPERATOR;
	}

	public static String getComponentDirectory() {
		return getLibraryDirectory() + COMPONENT_DIR + SEPERATOR;
	}

	public static String addFileSeperator(String dir) {
		return dir.endsWith(SEPERATOR) ? dir : dir + SEPERATOR;
	}

	/**
	 * The path of toDir relative to fromDir: CURRENT_DIRECTORY for the same folder, null when toDir
	 * is not inside fromDir.
	 */
	public static String getRelativePath(String fromDir, String toDir) {
		// Both paths are made absolute, normalized and given a trailing separator. So "a/./b"
		// equals "a/b", and "/x/ab" is not taken as inside "/x/a".
		String from = addFileSeperator(new File(fromDir).getAbsoluteFile().toPath().normalize().toString());
		String to = addFileSeperator(new File(toDir).getAbsoluteFile().toPath().normalize().toString());
		if (to.equals(from)) {
			return CURRENT_DIRECTORY;
		}
		if (!to.startsWith(from)) {
			return null;
		}
		// Drops from's prefix and to's trailing separator: from "/x/" and to "/x/a/b/" give "a/b".
		return to.substring(from.length(), to.length() - SEPERATOR.length());
	}

	/**
	 * The part of file's folder below dir: "" when the file is directly in dir, null when it is not
	 * under dir.
	 */
	public static String getSubDirStem(File file, File dir) {
		// Compares dir with the file's parent folder, both normalized.
		String relative = getRelativePath(dir.getPath(), file.getAbsoluteFile().getParent());
		return CURRENT_DIRECTORY.equals(relative) ? "" : relative;
	}

	public static String appendWorkingDirectory(String name) {
		// Absolute names are kept; relative ones resolve against the working directory setting,
		// not the JVM's current folder.
		return new File(name).isAbsolute() ? name : getWorkingDirectory() + name;
	}
}
