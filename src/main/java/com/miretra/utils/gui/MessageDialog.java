package com.miretra.utils.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Modal message box that shows itself from its own constructor, so a constructor call blocks until
 * the dialog closes.
 */
public class MessageDialog extends JDialog {

    /**
     * A hidden shared owner frame; the dialog takes its icon, and it is never shown.
     */
    private static JFrame dummyFrame = new JFrame();
    static {
        // If the image resource is missing, the owner keeps the default icon and no error is
        // raised.
        URL url = MessageDialog.class.getResource("/resources/error_dialog.gif");
        if(url != null) {
            dummyFrame.setIconImage(Toolkit.getDefaultToolkit().getImage(url));
        }
    }

    //-----------------------------------------------
    // MEMBER VARIABLES
    //-----------------------------------------------

    private boolean isCancelled = false;

    int DEFAULT_WIDTH = 400; //width of the jdialog
    int DEFAULT_HEIGHT = 400; //height of the jdialog
    /**
     * Characters per line used by myWordWrap, not a pixel width.
     */
    int CHAR_WIDTH = 50; //number of characters on each line of the jdialog

    String errorMsg = "";
    JButton OKButton = new JButton();
    EventHandler eventHandler = new EventHandler();

    JButton cancelButton = new JButton(); //is only shown if showCancel is true
    CancelEventHandler cancelEventHandler = new CancelEventHandler();

    /**
     * Creates a JDialog with the specified title and error message shown within it.
     * another word, the jtextarea will be set as non-editable. In addition, a cancel button
     * will not be added.
     * @param title java.lang.String
     * @param errorMsg java.lang.String
     */
    public MessageDialog(String title, String errorMsg) {
        super(dummyFrame, title);
        this.errorMsg = errorMsg;
        // Everything, including showing the dialog, happens in initialize(), so isCancelled() is
        // only useful once this constructor has returned.
        initialize(false);
    }

    /**
     * Creates a JDialog with the specified title and error message shown within it.
     * another word, the jtextarea will be set as non-editable. In addition, a cancel button
     * will be added if the showCancel parameter is set to true.
     * @param title java.lang.String
     * @param errorMsg java.lang.String
     * @param showCancel boolean if set to true, the cancel button will be shown in the JDialog
     */
    public MessageDialog(String title, String errorMsg, boolean showCancel) {
        super(dummyFrame, title);
        this.errorMsg = errorMsg;
        initialize(showCancel);
    }

    public boolean isCancelled() {
        return this.isCancelled;
    }

    /**
     * Initialise the dialog
     * Create a jtextarea with the error message and the jbutton "OK"
     */
    private void initialize(boolean showCancel) {

        // Must be modal before setVisible(true) at the end so the constructor waits for the user.
        setModal(true);
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

        JTextArea jtextAreaErrorMsg = new JTextArea();
        //it word wraps every CHAR_WIDTH (i.e. 50) chars - see method later in this class
        jtextAreaErrorMsg.setText(myWordWrap(this.errorMsg, CHAR_WIDTH));
        jtextAreaErrorMsg.setTabSize(2);
        jtextAreaErrorMsg.setEditable(false);

        //turn off jtextarea word wrap coz we do this ourselves
        jtextAreaErrorMsg.setLineWrap(false);

        //the errorMsg textarea background colour is light gray
        jtextAreaErrorMsg.setBackground(Color.lightGray);

        //set the caret position so that the scrollbar will be positioned at the zeroth line
        jtextAreaErrorMsg.setCaretPosition(0);

        JPanel jpanel = new JPanel(); //panel that at least consists of the error JTextArea
        JScrollPane scrollPane = new JScrollPane(jtextAreaErrorMsg,
                                                 JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
                                                 JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

        jpanel.setLayout(new BorderLayout());
        jpanel.add(scrollPane, BorderLayout.CENTER);

        JPanel buttonPanel = new JPanel();

        buttonPanel.setLayout(new FlowLayout());
        this.OKButton.setText("OK");
        this.OKButton.addActionListener(this.eventHandler);
        // setSelected marks the button's selected state; it does not make OK the default button
        // for the Enter key.
        this.OKButton.setSelected(true);
        buttonPanel.add(this.OKButton);

        if (showCancel) {
            this.cancelButton.setText("Cancel");
            this.cancelButton.addActionListener(this.cancelEventHandler);
            buttonPanel.add(this.cancelButton);
        }

        jpanel.add(buttonPanel, BorderLayout.SOUTH);

        setContentPane(jpanel);

        int noOfLines =
                jtextAreaErrorMsg.getLineCount();
        int lineHeight = jtextAreaErrorMsg.getFontMetrics(jtextAreaErrorMsg.getFont()).
                         getHeight();
        // One extra line of height as margin; example: 5 lines at 16 pixels gives 96, plus 80 for
        // buttons and frame is 176.
        int calculatedHeight = (noOfLines + 1) * lineHeight;

        // The height is capped at 400 and the scroll pane covers longer text; the width is always
        // 400.
        if ((calculatedHeight + 80) > DEFAULT_HEIGHT) {
            setSize(DEFAULT_WIDTH, DEFAULT_HEIGHT);
        }
        else {
            setSize(DEFAULT_WIDTH, calculatedHeight + 80);
        }

        //center the jdialog on the screen
        int x_location = (Toolkit.getDefaultToolkit().getScreenSize().width -
                          getSize().width) / 2;
        // Centred on the whole screen, not on any parent window.
        int y_location = (Toolkit.getDefaultToolkit().getScreenSize().height -
                          getSize().height) / 2;
        setLocation(x_location, y_location);

        //show the jdialog
        setVisible(true);
    }

    /**
     * Returns a string that word wraps every charPerLine characters. Also,
     * the parameter text may have "\n"s in itself
     * It wraps a line by putting \n in place of spaces.
     * @param text java.lang.String
     * @param charPerLine int
     * @return java.lang.String
     */
    public static String myWordWrap(String text, int charPerLine) {
        // A message-less exception hands in null, shown as an empty message.
        if (text == null) return "";
        // Each cut inserts a newline, so buffer indices run ahead of text's by inserted.
        StringBuffer buffer = new StringBuffer(text);
        int inserted = 0;
        int lengthOfText = text.length();
        int indexNewLine = -1; //index for the next newline
        int indexSpace = 0; //index for the previous space within the charPerLine
        int endOfLastLine = -1; //index for end of last line

        try {
            // Ends when endOfLastLine reaches the text length; every branch moves it forward, so
            // the loop always ends.
            while (endOfLastLine != lengthOfText) {
                //get the index of the next carriage character in the text
                if (indexNewLine < lengthOfText) {
                    // A newline still ahead of the position is found once and reused until the
                    // position passes it.
                    indexNewLine = text.indexOf('\n', endOfLastLine + 1);
                    if (indexNewLine == -1) {
                        indexNewLine = lengthOfText;
                    }
                }
                int endOfNextLine = endOfLastLine + charPerLine + 1; //the break after a full line
                // The rest of the current line fits, so jump straight to its existing newline.
                if (endOfNextLine >= indexNewLine) {
                    //we are at the end of a line
                    endOfLastLine = indexNewLine;
                    continue;
                }
                else {
                    //we are not at the end of a line - find the index of the
                    //previous space within the charPerLine
                    indexSpace = text.lastIndexOf(' ', endOfNextLine);
                    // Only a space after the last break is used; an earlier one would break a line
                    // already finished.
                    if (indexSpace > endOfLastLine) {
                        buffer.replace(indexSpace + inserted, indexSpace + inserted + 1, "\n");
                        endOfLastLine = indexSpace;
                        continue;
                    }
                    else {
                        //incase we dun have a space within charPerLine - must
                        //be a very long word. cut it after charPerLine characters.
                        buffer.insert(endOfNextLine + inserted++, '\n');
                        endOfLastLine = endOfNextLine - 1;
                        continue;
                    }
                }
            }
        }
        catch (Exception ex) {
            //If wrapping fails, then just return the original text.:)
            return text;
        }

        return buffer.toString();
    }

    //-----------------------------------------------------------
    // event handlers
    //-----------------------------------------------------------
    class EventHandler implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            //trap the event from the OKButton
            if (e.getSource() == MessageDialog.this.OKButton) {
                dispose();
            }
        }
    }

    class CancelEventHandler implements ActionListener {

        public void actionPerformed(ActionEvent e) {
            //trap the event from the cancelButton
            if (e.getSource() == MessageDialog.this.cancelButton) {
                MessageDialog.this.isCancelled = true;
                dispose();
            }
        }
    }
}
