package com.miretra.utils.gui;

import com.miretra.core.kernel.RunParameters;
import com.miretra.utils.log.LogManager;

import java.io.File;
import java.io.FileFilter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

public class ClassLocator {

	protected final static FilenameFilter CLASS_FILTER = new ClassFilenameFilter();
	protected final static FileFilter DIRECTORY_FILTER = new DirectoryFileFilter();
	protected final static String CLASS_SUFFIX = ".class";
	protected final static String CLASS_PATH = "java.class.path";
	private static LogManager log = new LogManager(ClassLoader.class);
	
	private Vector excludedJars = null;
	private Hashtable instancesCache = new Hashtable();
	private Vector classesInClassPath = null;
	
	public static ClassLocator instance = new ClassLocator();
	
	/**
	 * Returns a vector of classes located starting from a particular name.
	 * In this case, name represents the name of a directory or jar that needs to be searched.
	 */
	private Vector findClasses(String name) {	
		return findClasses(name,"");
	}

	/**
	 * Returns a vector of classes located starting from a particular name, each
	 * prefixed with whatever was passed in as the packageSeed.  In this case, name represents
	 * the name of the directory that needs to be searched while packageSeed is the
	 * familiar Java notation for packages - java.util., java.sql., etc.
	 */
	private Vector findClasses(String name, String packageSeed) {
		Vector list = new Vector();
		if (name.endsWith(".jar")) {
	        addClassFilesFromJar(name, list);
		}
		else {
			File dir = new File(name);
			File[] classFiles = dir.listFiles(CLASS_FILTER);
			if(classFiles != null) {
				addFiles(classFiles, packageSeed, list);
			}
	
			File[] directories = dir.listFiles(DIRECTORY_FILTER);
			if(directories != null) {
				traverseDirectories(name, directories, packageSeed, list);
			}
		}
	    
		return list;
	}

	private void traverseDirectories(String name, File[] directories, String packageSeed, Vector list) {
		for(int i = 0; i < directories.length; i++) {
			String newPackage = null;
	    	if (packageSeed.length() > 0) {
	    		newPackage = packageSeed + directories[i].getName() + ".";
	    	}
		    else {
		    	newPackage = directories[i].getName() + ".";
		    }
	    	// Paths are built from the raw class path entry, while package names are built from
	    	// directory names relative to that root. This keeps the fully qualified name correct.
	    	String directory = name + File.separator + directories[i].getName();
	    	
		    Vector newList = findClasses(directory, newPackage);
	
		    // Adds the subdirectory's names in reverse order, so the final order of the list is
		    // not alphabetical or stable. Callers only filter it, so order doesn't matter.
		    for(int j = newList.size() - 1; j >= 0; j--) {
			    list.add(newList.elementAt(j));
		    }
		}
	}

	private void addFiles(File[] classFiles, String packageSeed, Vector list) {
		for (int i = 0; i < classFiles.length; i++) {
	    	String filename = classFiles[i].getName();
	    	// The filter only accepts names that end with ".class".
	    	filename = filename.substring(0, (filename.length() - CLASS_SUFFIX.length()));
	    	
	    	if(packageSeed.length() > 0) {
			    filename = packageSeed + filename;
		    }
		    list.add(filename);
		}
	}
	
	protected String replaceSubstring(String original, String substring, String replacement) {
		String remainingString = original;
		int cutoff = 0;
		StringBuffer newString = new StringBuffer();
		// Each match is cut out and replaced, and scanning resumes after it, so the replacement
		// text is never searched again. With an empty substring, indexOf always returns 0 and the
		// loop never ends.
		while( (cutoff = remainingString.indexOf(substring)) >= 0) {
			newString.append(remainingString.substring(0, cutoff)).append(replacement);
			remainingString = remainingString.substring((cutoff + substring.length()));
		}
		newString.append(remainingString);
		return newString.toString();
	}

	public void addClassFilesFromJar(String filename, Vector list) {
		try {
			// The path came from URL.getPath(), which keeps escapes, so a space arrives as "%20".
			// For example "my%20lib.jar" becomes "my lib.jar". Other escapes are left as they are.
			if (filename.indexOf("%20") >= 0) {
				filename = replaceSubstring(filename, "%20", " ");
			}
			JarFile jarFile = new JarFile(filename);
		    Enumeration e = jarFile.entries();
		    
		    while (e.hasMoreElements()) {
		    	JarEntry entry = (JarEntry)e.nextElement();
		    	String entryName = entry.getName();
		    	
		    	if (entryName.endsWith(CLASS_SUFFIX)) {
		    		String name = entryName.substring(0, (entryName.length() - CLASS_SUFFIX.length()));
			    	// Jar entry names always use '/', so "a/b/C.class" becomes "a.b.C". The
			    	// package prefix is built here and not passed in.
			    	list.add(name.replace('/', '.'));
		    	}
		    }
		    jarFile.close();
		}
		catch(IOException ioe) {
			// An unreadable jar adds nothing and the scan goes on with the other entries.
			System.err.println("Bad jar file - " + filename);
		}
	}
	
	public Vector filterNames(String criteria) {
		return filterNames(criteria, null);
	}
			
	public Vector filterNames(String criteria, String exceptionCriteria) {
		Vector filteredList = new Vector();
		for (int i = getClassesInClassPath().size() - 1; i >= 0; i--) {
			String name = (String)getClassesInClassPath().elementAt(i);
			// Case-sensitive substring match. Duplicates from the same class on several path
			// entries are dropped, at O(n^2) cost through contains.
			if ((name.indexOf(criteria) != -1) && (!filteredList.contains(name))){
				if (exceptionCriteria == null || !name.endsWith(exceptionCriteria)) {
					filteredList.add(name);
				}
			}
		}
		return filteredList;
	}

	public Vector filterInstances(Class desiredInterface) {
		return filterInstances(getClassesInClassPath(), desiredInterface);
	}
	
	public Vector filterInstances(Vector list, Class desiredInterface) {
		// The cache key is the list with the interface.
		java.util.List key = java.util.Arrays.asList(new Object[] {list, desiredInterface});
		Vector candidates = (Vector)instancesCache.get(key);
		
		//If first time, create set of instance and put in cache
		if (candidates == null) {
			candidates = new Vector();
			for (int i = list.size() - 1; i >= 0; i--) {
				String name = list.elementAt(i).toString();
				try {
					// Each class is loaded without running its static initializer; only a class
					// that is kept is initialized, so one whose initializer fails is still skipped.
					// Any Error from loading, not just a missing class, skips that name.
					Class c = Class.forName(name, false, ClassLocator.class.getClassLoader());
					if (desiredInterface.isAssignableFrom(c)) {
						int mod = c.getModifiers();
						// Keeps only concrete classes, which callers can presumably instantiate.
						if (!Modifier.isAbstract(mod) && !Modifier.isInterface(mod)) {
							Class.forName(name);
							candidates.add(name);
						}
					}
				}
				catch(ClassNotFoundException cnfe) {
					continue;
				}
				catch(NoClassDefFoundError e) {
					continue;
				}
				catch(Error e) {
					continue;
				}
			}
			instancesCache.put(key, candidates);
		}
		return candidates;
	}

	public Vector getExcludedJars() {
		if (excludedJars == null) {
			excludedJars = new Vector();
			excludedJars.addElement("ant-");
			excludedJars.addElement("antlr-");
	        excludedJars.addElement("backport-");
	        excludedJars.addElement("JavaCC.zip");
			excludedJars.addElement("jdom-");
			excludedJars.addElement("junit-");
			excludedJars.addElement("lf5.jar");
			excludedJars.addElement("log4j-");
			excludedJars.addElement("mail.jar");
			excludedJars.addElement("oaa-");
			excludedJars.addElement("servlet");
			excludedJars.addElement("webl-");
			excludedJars.addElement("xalan-");
			excludedJars.addElement("xercesImpl-");
			excludedJars.addElement("xml-apis");
			excludedJars.addElement("cryptix32");
		}
		return excludedJars;
	}
	
	/**
	 * Returns true if the given class path entry contains any of the excluded jar names.
	 */
	private boolean excluded(String name) {
		boolean result = false;
		for (int i = 0; i < getExcludedJars().size(); i++) {
			String excluded = getExcludedJars().get(i).toString();
			// Substring match on the whole path. For example "servlet" excludes any entry whose
			// directory or jar name contains it.
			if (name.indexOf(excluded) != -1) {
				result = true;
				break;
			}
		}
		return result;
	}
	
	public Vector getClassesInClassPath() {
		// Built once and cached for the singleton. Class path changes after the first call are
		// never seen, and this is not thread-safe.
		if (classesInClassPath == null) {
			classesInClassPath = new Vector();
	
			Vector classPathEntries = new Vector();
			// Decide if class loader used is URLClassLoader or AppClassLoader
			ClassLoader appClass = RunParameters.class.getClassLoader();
			if (appClass instanceof URLClassLoader) {
				URLClassLoader urlLoader = (URLClassLoader) appClass;
				URL[] urls = urlLoader.getURLs();
				for (int i = 0; i < urls.length; i++) {
					String entry = urls[i].getPath();
	
					if (!excluded(entry)) {
						classPathEntries.addElement(entry);
					}
				}
			} else {
				String classpath = System.getProperty(CLASS_PATH);
				StringTokenizer t = new StringTokenizer(classpath, File.pathSeparator);
				while (t.hasMoreTokens()) {
					String entry = t.nextToken();
					if (!excluded(entry)) {
						classPathEntries.addElement(entry);
					}
				}
			}
			
			// Traverse classpath and valid names into vector
			for (int i = 0; i < classPathEntries.size(); i++) {
				Vector names = findClasses((String) classPathEntries.elementAt(i));
				for (int j = names.size() - 1; j >= 0; j--) {
					String name = (String) names.elementAt(j);
					// Do not include inner classes or Test classes
					if (name.indexOf("$") == -1 && !name.endsWith("_Test")) {
						classesInClassPath.add(name);
					}
				}
			}
		}
		return classesInClassPath;
	}
	
	/**
	 * Private constructor, so the single shared instance is used.
	 */
	private ClassLocator() {
	}
	
	static class ClassFilenameFilter implements FilenameFilter {

		public boolean accept(File dir, String name) {
	    	if(name.endsWith(CLASS_SUFFIX)) {
	    		return true;
	    	}
	    	return false;
		}
	}
	
	static class DirectoryFileFilter implements FileFilter {

		public boolean accept(File file) {
			if (file.isDirectory()) { 
				return true;
			}
			return false;
		}
	}

}
