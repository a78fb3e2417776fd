package com.miretra.utils;

import com.miretra.utils.log.LogManager;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.BuildListener;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.taskdefs.Copy;
import org.apache.tools.ant.taskdefs.Delete;
import org.apache.tools.ant.taskdefs.Mkdir;
import org.apache.tools.ant.types.FileSet;
import org.apache.xerces.parsers.SAXParser;
import org.xml.sax.SAXException;

/**
 * A set of directory utilities.
 */

public class DirectoryUtil {

	/** The path seperator character for the current system. */
	public static final String PATH_SEPERATOR = System.getProperty("file.separator");

	/** Comma seperator for various strings. */
	public static final String COMMA = ", ";
	
	private static final LogManager log = new LogManager(DirectoryUtil.class);
	
	/**
	 * This utility will a create a disk directory for the specified
	 * file path.
	 * @param dir - the directory.
	 * @return true, if successful.
	 */
	public static boolean makeDirectory(File dir)
	{
		
		log.info("Creating directory: " + dir.getAbsolutePath());
		
		try
		{	
			Project project = new Project();
			// The listener only forwards Ant messages to the debug log; the other build events are
			// ignored.
			project.addBuildListener(new BuildListener() {
                public void buildStarted(org.apache.tools.ant.BuildEvent e) {
                    
                }
                public void buildFinished(org.apache.tools.ant.BuildEvent e) {
                    
                }
                public void targetStarted(org.apache.tools.ant.BuildEvent e) {
                    
                }
                public void targetFinished(org.apache.tools.ant.BuildEvent e) {
                    
                }
                public void taskStarted(org.apache.tools.ant.BuildEvent e) {
                    
                }
                public void taskFinished(org.apache.tools.ant.BuildEvent e) {
                    
                }
                public void messageLogged(org.apache.tools.ant.BuildEvent e) {
                    log.debug(e.getMessage());
                }
			});
			
			Mkdir mkdir = new Mkdir();
			mkdir.setProject(project);
			mkdir.setDir(dir);
			mkdir.execute();
		}
		catch(BuildException e)
		{
			log.error(e.getMessage());
			return false;
		}	
		
		return true;
	}
	
	public static boolean copyDirectory(final String fromDirectory, 
                                            final String toDirectory)
	{
		// Copying a directory onto itself is treated as success without touching any files.
		if(fromDirectory.equals(toDirectory))
		{
			return true;
		}
		
		log.info("Copying files from " + fromDirectory + " to " + toDirectory);
		
		FileSet allFiles = new FileSet();
		allFiles.setDir(new File(fromDirectory));
		allFiles.setIncludes("**");
		return copyFiles(fromDirectory, allFiles, toDirectory);
	}
	
	public static boolean copyFiles(final String fromDirectory, 
                                    final FileSet files, 
                                    final String toDirectory)
	{
		try
		{	
			Project project = new Project();
			// Relative paths in the file set resolve against fromDirectory.
			project.setBasedir(fromDirectory);
			project.addBuildListener(new BuildListener() {
                public void buildStarted(org.apache.tools.ant.BuildEvent e) {
                }
                public void buildFinished(org.apache.tools.ant.BuildEvent e) {
                }
                public void targetStarted(org.apache.tools.ant.BuildEvent e) {
                }
                public void targetFinished(org.apache.tools.ant.BuildEvent e) {
                }
                public void taskStarted(org.apache.tools.ant.BuildEvent e) {
                }
                public void taskFinished(org.apache.tools.ant.BuildEvent e) {
                }
                public void messageLogged(org.apache.tools.ant.BuildEvent e) {
                    log.debug(e.getMessage());
                }
			});

			Copy copy = new Copy();
			copy.setProject(project);
			// Existing files in the target are always replaced, even when they are newer.
			copy.setOverwrite(true);
			copy.setTodir(new File(toDirectory));
			copy.addFileset(files);
			copy.execute();
		}
		catch(BuildException e)
		{
			log.error(e.getMessage());
			return false;
		}	
		
		return true;
	}

	/**
	 * Delete a directory and its contents.
	 * @param path the directory to delete.
	 * @return true, if successful.
	 */
	public static boolean deleteDirectory(final String path){
		log.info("Deleting directory" +path);
		
		File file = new File(path);
		
		// A missing directory counts as failure, not as already deleted.
		if(!file.exists()){
			log.warn("Directory does not exist" +path);
			return false;
		}
		
		
		try
		{	
			Project project = new Project();
			project.setBasedir(path);
			project.addBuildListener(new BuildListener() {
                public void buildStarted(org.apache.tools.ant.BuildEvent e) {
                }
                public void buildFinished(org.apache.tools.ant.BuildEvent e) {
                }
                public void targetStarted(org.apache.tools.ant.BuildEvent e) {
                }
                public void targetFinished(org.apache.tools.ant.BuildEvent e) {
                }
                public void taskStarted(org.apache.tools.ant.BuildEvent e) {
                }
                public void taskFinished(org.apache.tools.ant.BuildEvent e) {
                }
                public void messageLogged(org.apache.tools.ant.BuildEvent e) {
                    log.debug(e.getMessage());
                }
			});

			Delete delete = new Delete();
			delete.setProject(project);
			delete.setDir(new File(path));
			delete.execute();
		}
		catch(BuildException e)
		{
			return false;
		}	
		
		return true;
	}

	/**
	 * This utility will copy a component file and the files it references
	 * from the "from" directory to the "to" directory.
	 */	
	public static Vector copyComponentFiles(final String from, 
                                            final String to, 
                                            final String component,
                                            final boolean includeUIFiles)
	{
		Vector files = new Vector();
		if(from.equals(to))
		{
			return files;
		}
		
		FileSet allFiles = new FileSet();
		allFiles.setDir(new File(from));
		StringBuffer fileList = new StringBuffer();
		addFiles(from, "", component, fileList, includeUIFiles, new Vector());
		// Each name is its own pattern: setIncludes would split a name at its spaces.
		StringTokenizer includes = new StringTokenizer(fileList.toString(), COMMA.trim());
		while(includes.hasMoreTokens())
		{
			allFiles.createInclude().setName(includes.nextToken().trim());
		}
		// The include pattern list is matched without regard to case.
		allFiles.setCaseSensitive(false);

		StringBuffer buffer = new StringBuffer();
		buffer.append("Copying the following files from ");
		buffer.append(from);
		buffer.append(" to ");
		buffer.append(to);
		buffer.append(":\n");
		buffer.append(fileList);
		log.info(buffer.toString());

		if(!copyFiles(from, allFiles, to))
		{
			return files;
		}
		
		// The file list is joined with ", "; splitting at the comma alone keeps a name with a space
		// whole.
		StringTokenizer fileTokens = new StringTokenizer(fileList.toString(), COMMA.trim());
		int num = fileTokens.countTokens();
		for(int i = 0;i < num;i++)
		{
			files.add(fileTokens.nextToken().trim());
		}

		return files;
	}
	
	/**
	 * Referenced Files
	 * 
	 * This utility will return a vector of filenames found within the contents 
	 * of a file.
	 */	
	public static Vector referencedFiles(final String from, 
                                         final String component,
                                         final boolean includeUIFiles)
	{
		Vector files = new Vector();
		
		FileSet allFiles = new FileSet();
		allFiles.setDir(new File(from));
		StringBuffer fileList = new StringBuffer();
		addFiles(from, "", component, fileList, includeUIFiles, new Vector());
		
		StringTokenizer fileTokens = new StringTokenizer(fileList.toString(), COMMA.trim());
		int num = fileTokens.countTokens();
		for(int i = 0;i < num;i++)
		{
			files.add(fileTokens.nextToken().trim());
		}

		return files;
	}
	
	
	private static void addFiles(final String rootDirectory, 
                                 final String relativeDirectory, 
                                 final String component,
                                 final StringBuffer fileList,
                                 final boolean includeUIFiles,
                                 final List handledFiles)
	{
		handledFiles.add(new File(rootDirectory + PATH_SEPERATOR + relativeDirectory + component).toPath().normalize());
		SAXParser parser = new SAXParser();
		OPALHandler handler = new OPALHandler(rootDirectory + PATH_SEPERATOR + relativeDirectory);
		parser.setContentHandler(handler);

		// The component itself always comes first in the list, even if parsing it fails.
		fileList.append(relativeDirectory + component);
		try
		{
			parser.parse(rootDirectory + PATH_SEPERATOR + relativeDirectory + component);
		}
		catch(SAXException e)
		{
			log.error(e.getMessage());
		}
		catch(IOException e)
		{
			log.error(e.getMessage());
		}
		List data = handler.getData();
		
		for(int i = 0;i < data.size();i++)
		{
			String dataName = (String)data.get(i);
			File file = new File(rootDirectory + PATH_SEPERATOR + relativeDirectory + dataName);
			// Only references that exist as regular files under the current relative directory are
			// added.
			if(file.exists() && !file.isDirectory())
			{
				fileList.append(COMMA);
				fileList.append(relativeDirectory + dataName);
			}
		}
		
		if(includeUIFiles)
		{
			List components = handler.getComponents();
			for(int i = 0;i < components.size();i++)
			{
				String componentName = (String)components.get(i);
				File file = new File(rootDirectory + PATH_SEPERATOR + relativeDirectory + componentName);
				// A component already handled (one that refers back, say) is not listed or read again.
				if(file.exists() && !file.isDirectory() && !handledFiles.contains(file.toPath().normalize()))
				{
					fileList.append(COMMA);
					// Splits the referenced path into directory and name so the recursive call
					// resolves that file's own references relative to its directory.
					int index = componentName.lastIndexOf(file.getName());
					String newDirectory = relativeDirectory;
					if(index != -1)
					{
						newDirectory += componentName.substring(0, index);
					}
					addFiles(rootDirectory, newDirectory, file.getName(), fileList, includeUIFiles, handledFiles);
				}
			}
		}
	}
	
	/**
	 * Returns the directory portion of the file path. The returned directory
	 * string must not contain any '/' terminator. If the path provided represents 
	 * a directory the directory itself will be returned. Otherwise, the directory
	 * container of the file indicated by the path will be returned.
	 * @param filePath the path to the file or directory.
	 * @return the directory of the file or the directory itself.
	 */ 
	public static String getDirectory( String filePath )
	{
		File file = new File(filePath);
		
		// A path that does not exist is treated as a file, so its parent is returned, which may be
		// null.
		if( file.isDirectory() )
			return file.getAbsolutePath();
		
		return file.getParent();
	}
}
