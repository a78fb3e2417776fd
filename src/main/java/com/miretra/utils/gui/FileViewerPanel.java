package com.miretra.utils.gui;

import com.miretra.core.kernel.RunParameters;
import com.miretra.core.nlp.text.ParserParameters;

import java.awt.BorderLayout;
import java.awt.LayoutManager;
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.border.Border;

/**
 * FileViewer to display file contents.
 */
public class FileViewerPanel extends JPanel {
    ResourceBundle resourceBundle = ResourceBundle.getBundle("com.miretra.resources.FileViewer");
    private static Border border = BorderFactory.createEtchedBorder();

    /**
     * Creates a FileViewerPanel.
     */
    public FileViewerPanel() {
	super();
    }

    /**
     * Creates a FileViewerPanel.
     *
     * @param isDoubleBuffered boolean flag
     */
    public FileViewerPanel(boolean isDoubleBuffered) {
	super(isDoubleBuffered);
    }

    /**
     * Creates a FileViewerPanel.
     *
     * @param layout java.awt.LayoutManager
     */
    public FileViewerPanel(LayoutManager layout) {
	super(layout);
    }

    /**
     * Creates a FileViewerPanel.
     *
     * @param layout java.awt.LayoutManager
     * @param isDoubleBuffered boolean flag
     */
    public FileViewerPanel(LayoutManager layout, boolean isDoubleBuffered){
	super(layout, isDoubleBuffered);
    }

    /**
       * Puts all the FileViewer GUI objects into a formatted block on the panel
       * taking care of exception handling.
       */
    public void initialize() {
    try
        {
        // Any failure building the border or layout is shown in a dialog instead of being thrown
        // to the caller.
        setBorder(BorderFactory.createTitledBorder(border, resourceBundle.getString("title"),
                                                  javax.swing.border.TitledBorder.LEFT,
                                                  javax.swing.border.TitledBorder.TOP));
	    this.setLayout(new BorderLayout());

        // sourceText is a field initialiser, so it already exists here even though it is declared
        // lower in the class.
        sourceText.setEditable(false);
        this.add(sourceText);
	    }
    catch (Exception e)
        {
        new MessageDialog(resourceBundle.getString("title"), e.getMessage());
	}
    }

    /** The sources text view. */
    JTextArea sourceText = new JTextArea();

    /**
     * Load the source to the source panel; does nothing if no source is given.
         *
      * @param inputSourceName java.lang.String
    */
    public void loadSource(String inputSourceName) {
      // A null or empty name leaves the previous text shown.
      if((inputSourceName == null) || (inputSourceName.length() == 0)) {
        return;
      }

      FileInputStream sourceStream = null;
      StringBuffer sourceBuffer = new StringBuffer();
      try
        {
            // read in the contents
	        sourceStream = new FileInputStream(RunParameters.appendWorkingDirectory(inputSourceName));
            // Decodes with the parser's file encoding, matching the encoding used when files are
            // saved.
            BufferedReader reader = new BufferedReader(new InputStreamReader(
                        sourceStream,
                        ParserParameters.getFileEncoding()));

            String line;

            while((line = reader.readLine()) != null)
            {
                sourceBuffer.append(line);
                // readLine strips line endings, so each line is rebuilt with '\n' whatever the
                // file originally used.
                sourceBuffer.append('\n');
            }

            // The stream is closed here on success, and in the catch below on failure.
            sourceStream.close();
        } catch (Exception e) { // display error message
	    try { if (sourceStream != null) sourceStream.close(); } catch (Exception ce) { }
	    // On error whatever lines were already read are still shown below.
	    new MessageDialog(resourceBundle.getString("title"), resourceBundle.getString("openSourceError"));
	}

    // set the text
    sourceText.setText(sourceBuffer.toString());
    sourceText.setCaretPosition(0);      // scroll to top
    }
}
