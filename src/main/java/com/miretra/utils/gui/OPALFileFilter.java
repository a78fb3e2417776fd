package com.miretra.utils.gui;

import java.io.File;
import java.io.FilenameFilter;

/**
 * This is a <code>FilenameFilter</code> which returns TRUE only if the given
 * input file has a .opal extension.
 *
 */
public class OPALFileFilter implements FilenameFilter{
  /**
   * Tests if a specified file has the .opal extension.
   *
   * @param dir The directory in which the file was found.
   * @param name  The name of the file.
   * @return TRUE if the file name ends with .opal, FALSE otherwise.
   */
  public boolean accept(File dir,String name){
    // Lower-casing makes the match ignore case, so "A.OPAL" is accepted; dir is not used.
    String fileName = name.toLowerCase();

    // Check to see if the given file ends with the .opal file extension.
    if (fileName.endsWith(".opal")){
      return true;
    }else{
        return false;
    }
  }
}
