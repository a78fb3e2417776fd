package com.miretra.utils.gui;

import com.miretra.core.kernel.RunParameters;
import com.miretra.core.nlp.text.ParserParameters;
import com.miretra.sdk.gui.AgentDisplayManager;
import com.miretra.sdk.ide.IDE;
import com.miretra.utils.ExendedFileChooser;
import com.miretra.utils.FileUtil;
import com.miretra.utils.log.LogManager;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.border.Border;

import org.jdom.Element;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

/**
 * File Viewer, editor and Library File handler.
 */
public class FilePropertyEditor
   extends JFrame 
   implements FilePropertyEditorInterface{
   private static LogManager log = new LogManager(FilePropertyEditor.class);

   private static Border border = BorderFactory.createEmptyBorder();

   private ResourceBundle resourceBundle =
      ResourceBundle.getBundle("com.miretra.resources.FilePropertyEditor");

   protected UndoAbleJTextArea fileText;
   protected JButton newButton;
   protected JPanel topPanel;
   protected JPanel bottomPanel;
   protected JLabel fileName;
   protected JCheckBox useLibrary;

   protected JLabel fileNameLabel;
   protected JPanel fileNamePanel;
   protected JScrollPane sourcePanel;
   protected JButton loadButton;
   protected JButton saveButton;
   protected JButton saveAsButton;
   protected JPanel buttonsPanel;
   protected JButton okButton;
   protected JButton cancelButton;

   /** Remembers if the current file has been edited without being saved. */
   protected boolean needsToBeSaved = false;

   /** Cancelled flag. */
   protected boolean cancelled = false;

   // textField and isLibrary flag are passed in whenever the editor is
   // invoked - this editor can be used by several components and so the fields
   // that can be edited are different
   protected JTextField textField;
   protected JCheckBox isLibrary;
   protected AgentDisplayManager agentDisplayManager;
   
   /**
    * Starts in the working directory with the resources directory as the second root; the
    * constructor resets the current directory to the working directory as well.
    */
   protected ExendedFileChooser fileChooser = new ExendedFileChooser(RunParameters.getWorkingDirectory(), RunParameters.getResourcesDirectory());
   private EventHandler eventHandler = new EventHandler();
   /**
    * Read once per instance from the bundle; an empty value turns off both the chooser filter and
    * the extension appended in saveAs.
    */
   protected String extension = resourceBundle.getString("extension");
   /**
    * Shared by every instance and used by the static getXmlString, so it must not be reconfigured
    * per editor.
    */
   protected static XMLOutputter xmlOutputter = new XMLOutputter(Format.getPrettyFormat());

   /**
    * Constructor for FilePropertyEditor.
    */
   public FilePropertyEditor() {
	  super();

      // set up the file chooser
      if(extension != null && extension.length() > 0)
      {
         // Only set when an extension is configured, so an empty value leaves the chooser showing
         // all files.
         fileChooser.setFileFilter(new BrowseFilter(extension));
      }
      fileChooser.setCurrentDirectory(new File(RunParameters.getWorkingDirectory()));

	  // Set up the window appearance, size and position.
      this.setBackground(SystemColor.activeCaptionBorder);
      this.setTitle(resourceBundle.getString("title"));
      getContentPane().add(getTopPanel());
      // Requires IDE.instance and its admin GUI to exist before any editor is built; a null bounds
      // would fall back to centring on the whole screen.
      GUIUtil.centreWindow(this, new Dimension(600, 600), IDE.instance.getAdminGUI().getBounds());
      GUIUtil.initFrameIcon(this, "/resources/explanation_config_file.gif");

     // Must run after getTopPanel has built every button, though the lazy getters would create
     // them anyway.
     initConnections();
   }

   /**
    * Return the ButtonsPanel property value.
    *
    * @return javax.swing.JPanel
    */
   protected JPanel getButtonsPanel() {
      if (buttonsPanel == null) {
         try {
            buttonsPanel = new javax.swing.JPanel();
            buttonsPanel.setLayout(new BorderLayout(0, 8));

            buttonsPanel.add(getButtonHolderPanel(), BorderLayout.NORTH);
            buttonsPanel.add(getFileNamePanel(), BorderLayout.CENTER);
         }
         catch (java.lang.Throwable e) {
            handleException(e);
         }
      }
      return buttonsPanel;
   }

   /**
    * Build a new panel holding the New, Load, Save and Save As buttons.
    */
   protected JPanel getButtonHolderPanel() {

      // Add the buttons to the ButtonHolder, left aligned.
      JPanel newPanel =   new JPanel();
      newPanel.setName("ButtonsPanel");
      newPanel.setLayout(new FlowLayout(FlowLayout.LEFT));

      // The constraint is the Load button's name, not New's; FlowLayout ignores the constraint, so
      // this has no effect on placement.
      newPanel.add(getNew(), getLoad().getName());
      newPanel.add(getLoad(), getLoad().getName());
      newPanel.add(getSave(), getSave().getName());
      newPanel.add(getSaveAs(), getSaveAs().getName());

      return newPanel;
   }

   /**
    * Return the BottomPanel property value.
    *
    * @return javax.swing.JPanel
    */
   protected JPanel getBottomPanel() {
      if (bottomPanel == null) {
         try {
            bottomPanel = new javax.swing.JPanel();
            bottomPanel.setName("ButtonsPanel");
            bottomPanel.setLayout(new java.awt.FlowLayout(FlowLayout.CENTER));
            // Safe to call the getter here because bottomPanel is already non-null, so it returns
            // the same panel instead of recursing.
            getBottomPanel().add(getOK(), getOK().getName());
            getBottomPanel().add(getCancel(), getCancel().getName());
         }
         catch (java.lang.Throwable e) {
            handleException(e);
         }
      }
      return bottomPanel;
   }

   /**
    * Return the FileName property value.
    *
    * @return javax.swing.JLabel
    */
   protected JLabel getFileName() {
      if (fileName == null) {
         fileName = new javax.swing.JLabel();
      }
      return fileName;
   }

   /**
    * Return the FileNameLabel property value.
    *
    * @return javax.swing.JLabel
    */
   protected JLabel getFileNameLabel() {
      if (fileNameLabel == null) {
         fileNameLabel = new javax.swing.JLabel(resourceBundle.getString("source"));
      }
      return fileNameLabel;
   }

   /**
    * Return the UseLibrary property value.
    *
    * @return javax.swing.JCheckBox
    */
   protected JCheckBox getUseLibrary() {
      if (useLibrary == null) {
         useLibrary = new javax.swing.JCheckBox();
         // Disabled so the user cannot toggle it; it is only set from load, saveAs and initialize,
         // and save reads it to choose the target directory.
         useLibrary.setEnabled(false);
         useLibrary.setText(resourceBundle.getString("library"));
      }
      return useLibrary;
   }

   /**
    * Return the FileName property value.
    *
    * @return javax.swing.JPanel
    */
   protected JPanel getFileNamePanel() {
      if (fileNamePanel == null) {
         fileNamePanel = new javax.swing.JPanel();
         fileNamePanel.setName("FileNamePanel");
         fileNamePanel.setLayout(new FlowLayout(FlowLayout.LEFT));
         fileNamePanel.add(getFileNameLabel());

         fileNamePanel.add(getFileName());
         // Spacer label that puts a fixed gap between the file name and the library checkbox.
         fileNamePanel.add(new JLabel("     "));
         fileNamePanel.add(getUseLibrary());
      }
      return fileNamePanel;
   }


   /**
    * Return the LoadButton property value.
    *
    * @return javax.swing.JButton
    */
   protected JButton getLoad() {
      if (loadButton == null) {
         try {
            loadButton = new javax.swing.JButton();
            loadButton.setName("Load");
            loadButton.setText(resourceBundle.getString("load"));
            loadButton.setActionCommand("Load");
         }
         catch (java.lang.Throwable e) {
            handleException(e);
         }
      }
      return loadButton;
   }

   /**
    * Return the NewButton property value.
    *
    * @return javax.swing.JButton
    */
   protected JButton getNew() {
      if (newButton == null) {
         try {
            newButton = new javax.swing.JButton();
            newButton.setName("New");
            newButton.setText(resourceBundle.getString("new"));
            newButton.setActionCommand("New");
         }
         catch (java.lang.Throwable e) {
            handleException(e);
         }
      }
      return newButton;
   }

   /**
    * Return the OK property value.
    *
    * @return javax.swing.JButton
    */
   protected JButton getOK() {
      if (okButton == null) {
         try {
            okButton = new javax.swing.JButton();
            okButton.setName("ok");
            okButton.setText(resourceBundle.getString("ok"));
            okButton.setActionCommand("ok");
         }
         catch (java.lang.Throwable e) {
            handleException(e);
         }
      }
      return okButton;
   }

   /**
    * Return the Cancel property value.
    *
    * @return javax.swing.JButton
    */
   protected JButton getCancel() {
      if (cancelButton == null) {
         try {
            cancelButton = new javax.swing.JButton();
            cancelButton.setName("cancel");
            cancelButton.setText(resourceBundle.getString("cancel"));
            cancelButton.setActionCommand("cancel");
         }
         catch (java.lang.Throwable e) {
            handleException(e);
         }
      }
      return cancelButton;
   }


   /**
    * Return the SaveButton property value.
    *
    * @return javax.swing.JButton
    */
   protected JButton getSave() {
      if (saveButton == null) {
         try {
            saveButton = new javax.swing.JButton();
            saveButton.setName("Save");
            saveButton.setText(resourceBundle.getString("save"));
            saveButton.setActionCommand("Save");
         }
         catch (java.lang.Throwable e) {
            handleException(e);
         }
      }
      return saveButton;
   }


   /**
    * Return the SaveAsButton property value.
    *
    * @return javax.swing.JButton
    */
   protected JButton getSaveAs() {
      if (saveAsButton == null) {
         try {
            saveAsButton = new javax.swing.JButton();
            saveAsButton.setName("Save As");
            saveAsButton.setText(resourceBundle.getString("saveAs"));
            saveAsButton.setActionCommand("Save As");
         }
         catch (java.lang.Throwable e) {
            handleException(e);
         }
      }
      return saveAsButton;
   }

   /**
    * Return the SourcePanel property value.
    *
    * @return javax.swing.JScrollPane
    */
   protected JScrollPane getSourcePanel() {
      if (sourcePanel == null) {
         try {
            sourcePanel = new javax.swing.JScrollPane();
            sourcePanel.setName("SourcePanel");

            // fileText is created only here, so initialize, loadFile and newFile rely on
            // getSourcePanel having run in the constructor.
            fileText = new UndoAbleJTextArea();
            fileText.setEditable(true);
            fileText.addKeyListener(
               new KeyListener() {
                  // Only typed keys mark the text dirty; pastes or undo through other paths that
                  // fire no keyTyped event leave needsToBeSaved unchanged.
                  public void keyTyped(KeyEvent event) { handleEdits(); }
                  public void keyPressed(KeyEvent event) {}
                  public void keyReleased(KeyEvent event) {}
               }
            );

            sourcePanel.getViewport().add(fileText);

         }
         catch (java.lang.Throwable e) {
            handleException(e);
         }
      }
      return sourcePanel;
   }

   
     /**
      * Handles all exceptions caught.
      */
     protected void handleException(Throwable e) {
         // Every component creation failure ends up only as an info log line, and the getter then
         // returns whatever partial or null component exists.
         log.info(e.toString());
     }

   /**
    * Some sort of change in the edit window.
    */
   protected void handleEdits() {
      // Save needs a known file name; with none only Save As stays enabled.
      if(getFileName().getText() == null || getFileName().getText().length() == 0) {
         getSave().setEnabled(false);
      } else {
         getSave().setEnabled(true);
      }
      getSaveAs().setEnabled(true);
      needsToBeSaved = true;
   }

   /**
    * Register the event handler with all buttons.
    */
   protected void initConnections() {
      getNew().addActionListener(eventHandler);
      getLoad().addActionListener(eventHandler);
      getSave().addActionListener(eventHandler);
      getSaveAs().addActionListener(eventHandler);
      getOK().addActionListener(eventHandler);
      getCancel().addActionListener(eventHandler);
   }


   /**
    * Return the TopPanel property value.
    *
    * @return javax.swing.JPanel
    */
   protected JPanel getTopPanel() {
      if (topPanel == null) {
         topPanel = new javax.swing.JPanel();
         // Matches the 600x600 size given to centreWindow, but the later pack() in initialize
         // sizes the frame from this preferred size.
         topPanel.setPreferredSize(new Dimension(600, 600));
         topPanel.setLayout(new BorderLayout(0, 8));
         topPanel.setBorder(BorderFactory.createTitledBorder(border));
         topPanel.add(getButtonsPanel(), BorderLayout.NORTH);
         topPanel.add(getSourcePanel(), BorderLayout.CENTER);
         topPanel.add(getBottomPanel(), BorderLayout.SOUTH);
      }
      return topPanel;
   }

   /**
    * Initialise the editor. Store the textfield and isLibrary value so they
    * can be updated when the editing is complete.
    */
   public void initialize(JTextField textField, JCheckBox isLibrary, AgentDisplayManager agentDisplayManager)
    {
      // initialize reuses the same frame for each caller; the field and checkbox stored here are
      // written back only when OK succeeds.
      this.agentDisplayManager = agentDisplayManager;
      
      // store the textfield, isLibrary and selected node data
      this.textField = textField;
      this.isLibrary = isLibrary;

      // initialise the file detail displays
      fileName.setText(textField.getText());
      if(textField.getText().length() > 0)
      {
         // A load failure is reported inside loadFile and leaves the text empty; the dirty flag is
         // still cleared below.
         loadFile(textField.getText(), isLibrary.isSelected());
      }
      else // no file name
      {
         fileText.setText("");
      }

      // initialise the state of the other panels components
      getUseLibrary().setSelected(isLibrary.isSelected());

      // Save stays disabled until the user types, even when a file was loaded, because nothing has
      // changed yet.
      getSave().setEnabled(false);
      getSaveAs().setEnabled(true);
      needsToBeSaved = false;
      cancelled = false;
      
      pack();
      repaint();
      setVisible(true);
    }

   /**
    * Load the file into the editor.
    * This is called by the button action event handler.
    */
   public void load()
    {
      // only load the file if the old file (potentially) saved
      if(!saveCurrentFile()) return;

      // show the file chooser
      if(fileChooser.showOpenDialog(this.getRootPane()) == JFileChooser.APPROVE_OPTION)
        {
         File selectedFile = fileChooser.getSelectedFile();

         // check if it is a library file
         boolean isLibrary = isLibraryFile(selectedFile);

         // get the path to calculate a relative path
         String path = RunParameters.getWorkingDirectory();
         if(isLibrary)
         {
            // Library files are stored relative to the resources directory, others relative to the
            // working directory; loadFile and save apply the same rule.
            path = RunParameters.getResourcesDirectory();
         }

         // calculate the new relative path name and load it
         String fileName = getRelativePath(path, selectedFile.getParent());
         // The error has already been shown by getRelativePath, so this just abandons the load.
         if(fileName == null)
         {
            return;
         }

         // getRelativePath ends in a separator or is empty, so plain concatenation gives for
         // example "sub/" + "a.txt" = "sub/a.txt".
         fileName = fileName + selectedFile.getName();

         loadFile(fileName, isLibrary);
         getUseLibrary().setSelected(isLibrary);
         // Cleared even if loadFile failed, so an empty text area after a failed load never
         // prompts to save.
         needsToBeSaved = false;
      }
    }


   /**
    * This is called once the file name and whether it is a library has been
    * established by either the auto initialisation or the loaded file.
    */
   protected boolean loadFile(String filename, boolean isLibrary)
   {
      // store the file name
      fileName.setText(filename);

      try
      {
         // read the file into the text area
         String fullFileName = RunParameters.getWorkingDirectory() + filename;
         if(isLibrary)
         {
            fullFileName = RunParameters.getResourcesDirectory() + filename;
         }
         fileText.setText(FileUtil.loadFileInfo(fullFileName));
         // Setting the text may leave the caret at the end; resetting it shows the start of the
         // file.
         fileText.setCaretPosition(0);      // scroll to top
      }
      catch(IOException e)
      {
         // alert user
         String errorMessage = "Unable to load file " + filename + ": " + e.getMessage();
         log.error(errorMessage);
         fileText.setText("");
         
         // display error
        JOptionPane.showMessageDialog(this, errorMessage, resourceBundle.getString("title"), JOptionPane.ERROR_MESSAGE);

         // The caller learns of the failure, but initialize and load ignore the return value.
         return false;
      }
      return true;
   }

   /**
    * Load a new "unknown" file.
    * Reset the text component and the user edit flag.
    */
   public void newFile()
    {
      // only load the file if the old file (potentially) saved
      if(!saveCurrentFile()) return;

      fileText.setText("");
      fileText.setCaretPosition(0); // scroll to top
      fileName.setText("");
      getSaveAs().setEnabled(true);
      getSave().setEnabled(false);
      needsToBeSaved = false;
    }

   /**
    * Save the file.
    */
   public boolean save()
    {
      // try to save the file:
      try
        {
	  // The full path is the base directory plus the stored relative name, so the name must be
	  // relative to whichever directory the library flag picks.
	  String path = RunParameters.getWorkingDirectory();

	  // if library then save it to the resources directory
	  if(getIsLibraryCopy())
	  {
	     path = RunParameters.getResourcesDirectory();
       }

	  // save the file
     FileUtil.saveToFile(path + getFileName().getText(), ParserParameters.getFileEncoding(), fileText.getText());
       }
      catch (IOException e)
        {
	  // Report the error
      MessageFormat errorMessage = new MessageFormat(resourceBundle.getString("saveSourceError"));
      // A String array typed as Object[] so it can be passed straight to MessageFormat.format.
      Object[] errorValues = new String[1];
      errorValues[0] = fileName.getText();
      log.error(errorMessage.format(errorValues));
      
      // display error:
      JOptionPane.showMessageDialog(this, errorMessage.format(errorValues), resourceBundle.getString("title"), JOptionPane.ERROR_MESSAGE);
	  // scroll to the start of the source
	  fileText.setCaretPosition(0);
	  return false;
        }

        // everything has been saved
        getSave().setEnabled(false);
        getSaveAs().setEnabled(true);
	needsToBeSaved = false;
	return true;
    }


   /**
    * Save as...
    */
   public boolean saveAs()
    {
      if(fileChooser.showSaveDialog(this.getRootPane()) == JFileChooser.APPROVE_OPTION)
        {
         // store the file and extract its properties
         File saveFile = fileChooser.getSelectedFile();
         String saveFileName = saveFile.getName();
         boolean isLibrary = isLibraryFile(saveFile);

         // add the correct extension if needed
         if((extension != null) && (extension.length() > 0))
         {
            // Appends the extension unless the name already ends with "." + extension: for
            // extension "xml", "a.xml" gives extDot 1 = 5 - 3 - 1 and is kept, while "a.xml.bak"
            // gets ".xml" added.
            int extDot = saveFileName.lastIndexOf("." + extension);
            if((extDot == -1) || (extDot != (saveFileName.length() - extension.length() - 1)))
            {
               saveFileName = saveFileName + "." + extension;
            }
         }

         // get the path to calculate a relative path
         String path = RunParameters.getWorkingDirectory();
         if(isLibrary)
         {
            path = RunParameters.getResourcesDirectory();
         }

         // calculate the new relative path name and save it
         String fileName = getRelativePath(path, saveFile.getParent());
         // The relative path must be worked out before the name is stored; on failure the old name
         // and library flag are kept.
         if(fileName == null)
         {
            return false;
         }

         // store the file name
         getFileName().setText(fileName + saveFileName);
         getUseLibrary().setSelected(isLibrary);

         // save the file
         return save();
      }
      else
      {
         // User cancelled the save
         return false;
      }
   }

   /**
    * Is this file in the current resoruces Directory ?
    */
   protected boolean isLibraryFile(File file)
    {
      // A file counts as a library file when a sub-directory stem under the resources directory is
      // found; null means outside it.
      return RunParameters.getSubDirStem(file,
                                         new File(RunParameters.getResourcesDirectory())) != null;
    }

   /**
    * Save the current file if it needs saving.
    */
   protected boolean saveCurrentFile()
    {
      // check if there is anything to save
      if(needsToBeSaved)
        {
         // ask whether the user wishes to save it
         MessageFormat saveMessage = new MessageFormat(resourceBundle.getString("saveChanges"));
         // Same Object[] of Strings pattern that MessageFormat.format expects.
         Object[] saveValues = new String[1];
         saveValues[0] = getFileName().getText();
         int result = JOptionPane.showConfirmDialog(this.getRootPane(),saveMessage.format( saveValues),
                                              resourceBundle.getString("title"),
                                              JOptionPane.YES_NO_CANCEL_OPTION);

         // save it or not
         if(result == JOptionPane.YES_OPTION)
	 {
	    // call save or saveAs as necessary
	    if((getFileName().getText() != null) && (getFileName().getText().length() != 0))
            {
               return save();
            }
	    else
            {
               return saveAs();
            }
	 }
            else if(result == JOptionPane.CANCEL_OPTION || result == JOptionPane.CLOSED_OPTION)
            {
               // Answering No falls through to true, so the caller discards the edits; closing the
               // dialog (close button or Escape) cancels as Cancel does.
               return false;
            }
        }

      // either it has saved the file or no save necessary
      return true;
    }

   /**
    * Get a relative path from path to fileDirectory.
    * Return null if it is impossible to do this.
    */
   protected String getRelativePath(String path, String fileDirectory)
    {
      String relativePath = "";

      // append a seperator if not supplied
      fileDirectory = RunParameters.addFileSeperator(fileDirectory);

      relativePath = RunParameters.getRelativePath(path, fileDirectory);
      if(relativePath == null)
        {
         // unable to calculate a relative path
         String errorLine = "Unable to find a relative path from " + path +
            " to " + fileDirectory + " when editing file " + fileName.getText();
         log.error(errorLine);

         // display the error
         JOptionPane.showMessageDialog(this, errorLine, resourceBundle.getString("title"), JOptionPane.ERROR_MESSAGE);
         return null;
        }
      else
        {
         // check for the current directory marker and change this to a length
         // zero string
         if(relativePath.equals(RunParameters.CURRENT_DIRECTORY))
            relativePath = "";
         else if(relativePath.length() != 0 && !relativePath.endsWith(RunParameters.SEPERATOR))
            relativePath = relativePath + RunParameters.SEPERATOR;
        }
      return relativePath;
    }

    public boolean cancelled(){
        return cancelled;
    }

   public String getFile() {
      return getFileName().getText();
   }

   public boolean getIsLibraryCopy() {
      return getUseLibrary().isSelected();
   }
   
   /**
    * Returns "" both for a null element and for any output failure, so callers cannot tell an
    * empty result from an error.
    */
   public static String getXmlString(Element elem) {
      if(elem == null) {
         log.error("Given null XML Element");
         return "";
      }
      try {
         return xmlOutputter.outputString(elem);
      } 
      catch(Exception e) {
         log.error("Unable to parse XML Element");
         return "";
      }
   }

   private class EventHandler implements ActionListener {
      /**
       * Handles the events triggered by the buttons of this editor.
       */
      public void actionPerformed(final ActionEvent event) {
         // Buttons are matched by identity against the cached getters, which always return the
         // same instances once built.
         if(event.getSource() == getLoad())
         {
            load(); 
         } 
         else if(event.getSource() == getSave())
            {                 
               save();
            }
          else if(event.getSource() == getNew()) 
            {
               newFile();
            }
          else if(event.getSource() == getSaveAs())
            {
               saveAs();  
            }
          else if(event.getSource() == getOK())
            {
               // try to save the file
               if(saveCurrentFile())
               {
                     textField.setText(getFile());
                     isLibrary.setSelected(getIsLibraryCopy());
                                          
                     // only close once any pending changes have been dealt with
                     setVisible(false);
               } 
               
            }
          else if(event.getSource() == getCancel()) {
                     
               // Cancel leaves the caller's field untouched and callers check cancelled() to see
               // this.
               cancelled = true; 
               setVisible(false);
          }
      }
   }
}
