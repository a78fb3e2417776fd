package com.miretra.utils;

import com.miretra.core.kernel.RunParameters;
import com.miretra.core.nlp.text.ParserParameters;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;

import org.apache.tools.ant.types.FileSet;

/**
 * A file utility class used to provide easy conversion between absolute 
 * and relative paths and other common file manipulation utilities.
 */

public class FileUtil
{
    /** End Of Line */
    public static final String EOL = "\r\n";

    /**
     * Convert a file path to a relative path from the working directory.
     * @param file the absolute path.
     * @return the relative path.
     */
    public static String absoluteToRelative(File file)
    {
        StringBuffer sb = new StringBuffer();
        
        // directoryPath ends with a separator but workingPath does not, so this equality test only
        // matches when the working directory itself ends in a separator.
        String directoryPath = new File(file.getParent()).getPath() 
            + System.getProperty("file.separator");
        String workingPath = new File(RunParameters.getWorkingDirectory()).getPath();
        
        if (directoryPath.equals(workingPath))
        {
            sb.append(file.getName());
        }
        else if (directoryPath.indexOf(workingPath + System.getProperty("file.separator")) == 0)
        {
            // Skips the separator after the working path.
            sb.append(directoryPath.substring(workingPath.length() + 1));
            sb.append(file.getName());
        }
        else
        {
            // In Windows, the first directory is like C: and is not the parent of
            // any directory. Therefore the drive prefix up to the colon is dropped.
            // i.e. C:\Program Files\lib ==> \Program Files\lib

            int colonIndex;

            if((colonIndex = directoryPath.indexOf(':')) >= 0)
            {
                sb.append(directoryPath.substring(colonIndex + 1));   
            }
            else
            {
                sb.append(directoryPath);
            }
            
            sb.append(file.getName());
        }

        return sb.toString();
    }

    /**
     * Save the contents of the designated string to file using the specified
     * encoding.
     * todo - terminates each line with the EOL, so if you're using this with other
     * IO files (like batch scripts), you will need some logic for this to change the
     * newline character accordingly. also, we are "removing" all the EOLs and inserting
     * our own
     * @param filePath the path of the file to be saved.
     * @param encoding the encoding to save the file.
     * @param inputText the text to write.
     * @throws java.io.IOException
     */
    public static final void saveToFile(String filePath, String encoding, String inputText)
        throws IOException
    {
        BufferedWriter fileWriter = new BufferedWriter(new OutputStreamWriter(
                                                       new FileOutputStream(filePath),
                                                       encoding));
        String line;

        BufferedReader textReader = new BufferedReader(new StringReader(inputText));
        // readLine drops every original line ending, so each line is written with CRLF, including
        // the last one.
        while ((line = textReader.readLine()) != null)
        {
            fileWriter.write(line);
            fileWriter.write(EOL);
        }
        fileWriter.close();
    }

    /**
     * Copy the source file to the target directory.
     * @param sourceFile the path to the source file.
     * @param targetDirectory the target directory.
     */
    public static void copyFile(File sourceFile, String targetDirectory)
    { 
        FileSet file = new FileSet();
        file.setFile(sourceFile);
        // The copy result is ignored, so callers cannot tell that it failed.
        DirectoryUtil.copyFiles(sourceFile.getParent(), file, targetDirectory);
    }


    /**
     * 
     * returns the contents of the specified file on the filesystem
     * 
     * @param fileName the path of the file to read.
     * @return the file contents, each line terminated by a newline.
     * @throws UnsupportedEncodingException 
     * @throws FileNotFoundException 
     * @throws IOException 
     */
    public static String loadFileInfo(String fileName) throws UnsupportedEncodingException, FileNotFoundException,
        IOException
    {
        File file = new File(fileName);
        BufferedReader bufferedReader;
        String data;
        StringBuffer buffer = new StringBuffer();

        // Reads with the parser's configured encoding and normalises every line ending to "\n".
        bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream(file.getPath()),
                                                                  ParserParameters.getFileEncoding()));
        while ((data = bufferedReader.readLine()) != null)
        {
            buffer.append(data);
            buffer.append("\n");
        }
        bufferedReader.close();

        return buffer.toString();
    }
}
