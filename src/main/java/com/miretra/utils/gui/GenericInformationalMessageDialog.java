package com.miretra.utils.gui;

import com.miretra.utils.log.LogManager;

import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.text.BadLocationException;

/**
 * This class displays a message dialog. The user can customize the title
 * of the message dialog, the message, and the label shown in the buttons.
 *
 */
public class GenericInformationalMessageDialog extends JDialog implements KeyListener {
    /**
     * Default button height.
     */
    public static final int BUTTON_HEIGHT = 25;
    /**
     * Default button width.
     */
    public static final int BUTTON_WIDTH = 100;

    // -----------------------------------------------------------------------
    // Member variables.
    // -----------------------------------------------------------------------
    private String firstButtonLabel = "";
    /**
     * Labels are only copied onto the buttons by updateAppearance(), which setVisible(true) calls,
     * so a label set after the dialog is shown stays off screen until it is shown again.
     */
    private String secondButtonLabel = "";
    private String thirdButtonLabel = "";
    /**
     * At most one of the three pressed flags is true after a button handler runs; all three stay
     * false when the dialog is closed from the title bar.
     */
    private boolean firstButtonPressed = false;
    private boolean secondButtonPressed = false;
    private boolean thirdButtonPressed = false;
    /**
     * Protected so subclasses can restyle the text area; the scroll pane below wraps this same
     * instance, so replacing the field would leave the old area on screen.
     */
    protected JTextArea messageTextArea = new JTextArea();
    protected JScrollPane scrollPane = new JScrollPane(this.messageTextArea);
    protected JButton firstButton = new JButton();
    protected JButton secondButton = new JButton();
    protected JButton thirdButton = new JButton();
    /**
     * Starting sizes in pixels; calculateBounds() only ever raises them, so the message area never
     * shrinks after a longer message or more rows.
     */
    int minMessageWidth = 377;
    int minMessageHeight = 113;
    /**
     * Read by keyPressed() and by the Enter listeners added in showTwoButtons() and
     * showThreeButtons().
     */
    boolean activateButtonsWithEnterKey = true;
    boolean fComponentsAdjusted = false;
    private static LogManager log = new LogManager(GenericInformationalMessageDialog.class);

    // -----------------------------------------------------------------------
    //Getters and setters
    // -----------------------------------------------------------------------
    public String getMessageText() {
        return this.messageTextArea.getText();
    }

    /**
     * Sets the message to be displayed to the user.
     *
     * @param i_message Message to be displayed to the user.
     */
    public void setMessageText(String i_message) {
       // Set the updated message in the message text area.
       this.messageTextArea.setText(i_message);
       
       // Because the message has changed, the dimensions and
       // location of the message and buttons might be invalid.
       // Thus, call the calculateBounds() method, allowing the
       // layout manager to adjust the components accordingly.
       this.calculateBounds();
    }

    /**
     * Used to set the rows in the message text area.
     *
     * @param rows of the message text area.
     */
    public void setRows(int rows) {
       // Only the row count affects the height calculation; the width stays at minMessageWidth
       // unless a measured line is wider.
       this.messageTextArea.setRows(rows);

       // Because the number of rows has changed, the dimensions and
       // location of the message and buttons might be invalid.
       // Thus, call the calculateBounds() method, allowing the
       // layout manager to adjust the components accordingly.
       this.calculateBounds();
    }
    /**
     * Used to set the columns in the message text area.
     *
     * @param columns in the message text area.
     */
    public void setColumns(int columns) {
       // The column count does not enter calculateBounds(), so this alone does not widen the
       // dialog.
       this.messageTextArea.setColumns(columns);

       // Because the number of columns has changed, the dimensions and
       // location of the message and buttons might be invalid.
       // Thus, call the calculateBounds() method, allowing the
       // layout manager to adjust the components accordingly.
       this.calculateBounds();

    }

    /**
     * Retrieves the label of the first button.
     *
     * @return A string with the first button's label.
     */
    public String getFirstButtonLabel() {
        return this.firstButtonLabel;
    }

    /**
     * Sets the label of the first button.
     *
     * @param i_label String object with the text of the first button.
     */
    public void setFirstButtonLabel(String i_label) {
        this.firstButtonLabel = i_label;
    }

    /**
     * Retrieves the label of the second button.
     *
     * @return A string with the second button's label.
     */
    public String getSecondButtonLabel() {
        return this.secondButtonLabel;
    }

    /**
     * Sets the label of the second button.
     *
     * @param i_label String object with the text of the second button.
     */
    public void setSecondButtonLabel(String i_label) {
        this.secondButtonLabel = i_label;
    }

    /**
     * Retrieves the label of the third button.
     *
     * @return A string with the third button's label.
     */
    public String getThirdButtonLabel() {
        return this.thirdButtonLabel;
    }

    /**
     * Sets the label of the third button.
     *
     * @param i_label String object with the text of the third button.
     */
    public void setThirdButtonLabel(String i_label) {
        this.thirdButtonLabel = i_label;
    }

    /**
     * Indicates whether the first button was pressed by the user.
     *
     * @return TRUE for the first button, FALSE otherwise.
     */
    public boolean firstButtonPressed() {
        return this.firstButtonPressed;
    }

    /**
     * Indicates whether the second button was pressed by the user.
     *
     * @return TRUE for the second button, FALSE otherwise.
     */
    public boolean secondButtonPressed() {
        return this.secondButtonPressed;
    }

    /**
     * Indicates whether the third button was pressed by the user.
     *
     * @return TRUE for the third button, FALSE otherwise.
     */
    public boolean thirdButtonPressed() {
        return this.thirdButtonPressed;
    }

    /**
     * Retrieves the first button presented in the dialog.
     *
     * @return <code>JButton</code> reference to the first button.
     */
    public JButton getFirstButton() {
        return this.firstButton;
    }

    /**
     * Retrieves the second button presented in the dialog.
     *
     * @return <code>JButton</code> reference to the second button.
     */
    public JButton getSecondButton() {
        return this.secondButton;
    }

    /**
     * Retrieves the third button presented in the dialog.
     *
     * @return <code>JButton</code> reference to the third button.
     */
    public JButton getThirdButton() {
        return this.thirdButton;
    }


    /**
     * Member method that allows one to enable or disable operator button activation
     * using the enter key.
     *
     * @param i_activate Flag with value of either TRUE or FALSE.
     */
    public void setActivateButtonsWithEnterKey(boolean i_activate) {
        // Takes effect at once, because the key handlers read the field on each key event rather
        // than when they are registered.
        activateButtonsWithEnterKey = i_activate;
    }

    /**
     * Retrieves the label of the first button.
     * @return String object with the button label.
     */
    public String getButtonLabel() {
        // Same value as getFirstButtonLabel(), kept for callers that use the single-button name.
        return this.getFirstButtonLabel();
    }

   /**
    * Sets the label for the first button.
    *
    * @param i_buttonLabel String containing the first button label.
    */
    public void setButtonLabel(String i_buttonLabel) {
        this.setFirstButtonLabel(i_buttonLabel);
    }

   /**
    * Creates the dialog.
    *
    * @param i_parent Parent frame as a <code>Frame</code> object.
    * @param i_modal Flag indicating whether to display the dialog modally.
    */
    public GenericInformationalMessageDialog(Frame i_parent, boolean i_modal) {
        // Call the 2-parameter JDialog constructor.
        super(i_parent, i_modal);

        // Set the layout as null.
        getContentPane().setLayout(null);

        // Make the dialog invisible by default.
        setVisible(false);

        // Make the dialog non-resizable by default.
        setResizable(false);

        // Add the message text area to the content pane.
        getContentPane().add(this.scrollPane);

        // Assemble the components, and adjust their default
        // dimensions if necessary.
        this.messageTextArea.setEditable(false);
        // Line wrapping lets long messages stay inside the fixed-width scroll pane instead of
        // growing it sideways.
        this.messageTextArea.setLineWrap(true);
        // A zero-length selection at offset 0 keeps the text from opening highlighted.
        this.messageTextArea.setSelectionStart(0);
        this.messageTextArea.setSelectionEnd(0);
        this.messageTextArea.setRows(6);
        this.messageTextArea.setColumns(55);
        // Setting the text to the area's own current text leaves it unchanged at this point.
        this.messageTextArea.setText(getMessageText());
        this.messageTextArea.setBackground(getBackground());

        // The first label is still empty here; the real text is applied by updateAppearance() when
        // the dialog is shown.
        this.firstButton.setText(getFirstButtonLabel());

        // Set only one button as visible by default.
        showOneButton();

        // An empty title keeps the value defined; the titled constructors overwrite it right after
        // this one returns.
        setTitle("");
        //Sets the location of the Dialog to center.
        GUIUtil.centreWindow(this, this.getSize(), i_parent == null ? null : i_parent.getBounds());

        // Add the window listener.
        addWindowListener(new SymWindow());

        // Create the action listener object.
        SymAction lSymAction = new SymAction();

        // Register this action listener for all buttons.
        this.firstButton.addActionListener(lSymAction);
        // This dialog is the KeyListener for all three buttons, so keyPressed() must tell them
        // apart by event source.
        this.firstButton.addKeyListener(this);
        this.secondButton.addActionListener(lSymAction);
        this.secondButton.addKeyListener(this);
        this.thirdButton.addActionListener(lSymAction);
        // Buttons not yet placed still get listeners, so a later showTwoButtons() or
        // showThreeButtons() needs no more wiring.
        this.thirdButton.addKeyListener(this);
        //Keep focus at the first button once the dialog opens.
        setFocus(this.firstButton);
        // Recalculate bounds.
        calculateBounds();
    }

   /**
    * Creates the dialog with the given title.
    *
    * @param i_parent Parent frame as a <code>Frame</code> object.
    * @param i_title Title for the dialog.
    * @param i_modal Flag indicating whether to display the dialog modally.
    */
    public GenericInformationalMessageDialog(Frame i_parent, String i_title,
                                                         boolean i_modal) {
        // All constructors chain down to the two-argument one, so layout and listeners are always
        // set up before title, message and labels.
        this(i_parent, i_modal);
        setTitle(i_title);
    }

   /**
    * Creates the dialog with the given title and message.
    *
    * @param i_parent Parent frame as a <code>Frame</code> object.
    * @param i_title Title of the dialog.
    * @param i_message Message to be displayed by the dialog.
    * @param i_modal Flag indicating whether to display the dialog modally.
    */
    public GenericInformationalMessageDialog(Frame i_parent, String i_title,
                                                         String i_message,
                                                         boolean i_modal) {
        this(i_parent, i_title, i_modal);
        // Goes through setMessageText() rather than the text area so the bounds are recomputed for
        // the new message.
        setMessageText(i_message);
    }

   /**
    * Creates the dialog with the given title, message, and label for the
    * first button.
    *
    * @param i_parent Parent frame as a <code>Frame</code> object.
    * @param i_title Title of the dialog.
    * @param i_message Message to be displayed by the dialog.
    * @param i_modal Flag indicating whether to display the dialog modally.
    * @param i_firstButtonLabel Label of the first button as a
    *                          <code>String</code> object.
    */
    public GenericInformationalMessageDialog(Frame i_parent, String i_title,
                                                         String i_message,
                                                         boolean i_modal,
                                                         String i_firstButtonLabel) {
        this(i_parent, i_title, i_message, i_modal);
        // Sets only the stored label; the button shows it when setVisible(true) calls
        // updateAppearance().
        setFirstButtonLabel(i_firstButtonLabel);
    }

   /**
    * Creates the dialog with the given title, message, and labels for the
    * first and second buttons.
    *
    * @param i_parent Parent frame as a <code>Frame</code> object.
    * @param i_title Title of the dialog.
    * @param i_message Message to be displayed by the dialog.
    * @param i_modal Flag indicating whether to display the dialog modally.
    * @param i_firstButtonLabel Label of the first button as a
    *                          <code>String</code> object.
    * @param i_secondButtonLabel Label of the second button as a
    *                          <code>String</code> object.
    */
    public GenericInformationalMessageDialog(Frame i_parent, String i_title,
                                                         String i_message,
                                                         boolean i_modal,
                                                         String i_firstButtonLabel,
                                                         String i_secondButtonLabel) {
        this(i_parent, i_title, i_message, i_modal, i_firstButtonLabel);
        // Switch layout before storing the second label; each call to showTwoButtons() adds
        // another Enter listener to the first and second buttons.
        showTwoButtons();
        setSecondButtonLabel(i_secondButtonLabel);
    }

   /**
    * Creates the dialog with the given title, message, and labels for the
    * first, second, and third buttons.
    *
    * @param i_parent Parent frame as a <code>Frame</code> object.
    * @param i_title Title of the dialog.
    * @param i_message Message to be displayed by the dialog.
    * @param i_modal Flag indicating whether to display the dialog modally.
    * @param i_firstButtonLabel Label of the first button as a
    *                          <code>String</code> object.
    * @param i_secondButtonLabel Label of the second button as a
    *                          <code>String</code> object.
    * @param i_thirdButtonLabel Label of the third button as a
    *                          <code>String</code> object.
    */
    public GenericInformationalMessageDialog(Frame i_parent, String i_title,
                                                         String i_message,
                                                         boolean i_modal,
                                                         String i_firstButtonLabel,
                                                         String i_secondButtonLabel,
                                                         String i_thirdButtonLabel) {
        this(i_parent, i_title, i_message, i_modal, i_firstButtonLabel,
             i_secondButtonLabel);
        // This runs after showTwoButtons() from the chained constructor, so the first two buttons
        // end up with an Enter listener from each layout.
        showThreeButtons();
        setThirdButtonLabel(i_thirdButtonLabel);
    }

   /**
    * Enables the first button and disables all other buttons.
    */
    public void showOneButton() {
        // Make the first button appear centered.
        getContentPane().add(this.firstButton);
        // 150 + 100/2 = 200, the same centre as the three-button middle slot, so a lone button
        // sits where the middle one would.
        this.firstButton.setBounds(150, buttonY(), BUTTON_WIDTH, BUTTON_HEIGHT);

        // Remove the second and third buttons.
        remove(this.secondButton);
        // remove() on a component not in the dialog does nothing, so this is harmless on first
        // use.
        remove(this.thirdButton);
    }

   /**
    * Enables the first and second buttons and disables all other buttons.
    */
    public void showTwoButtons() {
        // Make both buttons appear centered.
        this.firstButton.setBounds(97, buttonY(), BUTTON_WIDTH, BUTTON_HEIGHT);
        // With two buttons the x values are 97 and 203: gaps of 6 around a shared centre at 200.
        getContentPane().add(this.firstButton);
        //Add the Key Listener so that while hitting "enter" button behaves like as clicking the button.
        this.firstButton.addKeyListener(new KeyAdapter(){
                                                            public void keyReleased(KeyEvent e){
                                                                int key = e.getKeyCode();
                                                                if(key == KeyEvent.VK_ENTER && activateButtonsWithEnterKey){
                                                                   // Passing null is acceptable because the handler
                                                                   // chain never reads the event.
                                                                   firstButton_ActionPerformed(null);
                                                               }
                                                           }
                                                       });

        // 203 = 97 + 100 + 6, so the two buttons sit side by side with a 6-pixel gap.
        this.secondButton.setBounds(203, buttonY(), BUTTON_WIDTH, BUTTON_HEIGHT);
        getContentPane().add(this.secondButton);
        //Add the Key Listener so that while hitting "enter" button behaves like as clicking the button.
        this.secondButton.addKeyListener(new KeyAdapter(){
                                                            public void keyReleased(KeyEvent e){
                                                                int key = e.getKeyCode();
                                                                if(key == KeyEvent.VK_ENTER && activateButtonsWithEnterKey){
                                                                   secondButton_ActionPerformed(null);
                                                               }
                                                           }
                                                       });

        // Remove the third button.
        remove(this.thirdButton);
    }

   /**
    * Enables all three buttons.
    */
    public void showThreeButtons() {
        // Make the buttons appear uniformly spaced.
        getContentPane().add(this.firstButton);
        // With three buttons the x values are 44, 150 and 256, each 106 apart: button width 100
        // plus a 6-pixel gap.
        this.firstButton.setBounds(44, buttonY(), BUTTON_WIDTH, BUTTON_HEIGHT);
        //Add the Key Listener so that while hitting "enter" button behaves like as clicking the button.
        this.firstButton.addKeyListener(new KeyAdapter(){
                                                            public void keyReleased(KeyEvent e){
                                                                int key = e.getKeyCode();
                                                                if(key == KeyEvent.VK_ENTER && activateButtonsWithEnterKey){
                                                                   firstButton_ActionPerformed(null);
                                                               }
                                                           }
                                                       });
        getContentPane().add(this.secondButton);
        this.secondButton.setBounds(150, buttonY(), BUTTON_WIDTH, BUTTON_HEIGHT);
        //Add the Key Listener so that while hitting "enter" button behaves like as clicking the button.
        this.secondButton.addKeyListener(new KeyAdapter(){
                                                            public void keyReleased(KeyEvent e){
                                                                int key = e.getKeyCode();
                                                                if(key == KeyEvent.VK_ENTER && activateButtonsWithEnterKey){
                                                                   secondButton_ActionPerformed(null);
                                                               }
                                                           }
                                                       });

        getContentPane().add(this.thirdButton);
        this.thirdButton.setBounds(256, buttonY(), BUTTON_WIDTH, BUTTON_HEIGHT);
        //Add the Key Listener so that while hitting "enter" button behaves like as clicking the button.
        this.thirdButton.addKeyListener(new KeyAdapter(){
                                                            public void keyReleased(KeyEvent e){
                                                                int key = e.getKeyCode();
                                                                if(key == KeyEvent.VK_ENTER && activateButtonsWithEnterKey){
                                                                   thirdButton_ActionPerformed(null);
                                                               }
                                                           }
                                                       });
    }

   /**
    * Center the dialog within its parent when necessary.
    *
    * @param b Dialog visual mode.
    */
    public void setVisible(boolean b) {
        // Labels and centring are refreshed on each show, so changes made while hidden appear on
        // the next setVisible(true).
        if (b == true) {
            updateAppearance();
            GUIUtil.setCenterLocation(this, this.getParent());
        }

        // For a modal dialog this call blocks until the dialog is disposed, so callers read the
        // pressed flags after it returns.
        super.setVisible(b);
    }

   /**
    * Updates the appearance of the dialog.
    */
    protected void updateAppearance() {
        // Set button labels.
        this.firstButton.setText(getFirstButtonLabel());
        this.secondButton.setText(getSecondButtonLabel());
        this.thirdButton.setText(getThirdButtonLabel());

        // Set the message body.
        this.messageTextArea.setText(getMessageText());
        //Keep the caret at first position.
        this.messageTextArea.setCaretPosition(0);

    }

    /**
     * One shared listener dispatches on event source; the checks are separate ifs, but a source
     * can match only one button.
     */
    class SymAction implements ActionListener {
        public void actionPerformed(ActionEvent event) {
            Object object = event.getSource();

            if (object == GenericInformationalMessageDialog.this.firstButton) {
                firstButton_ActionPerformed(event);
            }
            if (object == GenericInformationalMessageDialog.this.secondButton) {
                secondButton_ActionPerformed(event);
            }
            if (object == GenericInformationalMessageDialog.this.thirdButton) {
                thirdButton_ActionPerformed(event);
            }
        }
    }

   /**
    * Takes the action when the first button is hit.
    *
    * @param event <code>ActionEvent</code> object.
    */
    protected void firstButton_ActionPerformed(java.awt.event.ActionEvent event) {
        firstButton_ActionPerformed_Interaction1(event);
    }

    /**
     * Sets the flags before dispose() so a caller waiting on a modal show sees the result as soon
     * as it returns.
     */
    private void firstButton_ActionPerformed_Interaction1(java.awt.event.ActionEvent i_event) {
        try {
            // Set the button pressed flags.
            this.firstButtonPressed = true;
            this.secondButtonPressed = false;
            this.thirdButtonPressed = false;

            // Hide the dialog.
            dispose();
        } catch (Exception e) {}
    }

   /**
    * Takes the action when the second button is hit.
    *
    * @param event <code>ActionEvent</code> object.
    */
    protected void secondButton_ActionPerformed(java.awt.event.ActionEvent event) {
        secondButton_ActionPerformed_Interaction1(event);
    }

    /**
     * The second button's result clears the other two flags so only one button reads as pressed.
     */
    private void secondButton_ActionPerformed_Interaction1(java.awt.event.ActionEvent i_event) {
        try {
            // Set the button pressed flags.
            this.firstButtonPressed = false;
            this.secondButtonPressed = true;
            this.thirdButtonPressed = false;

            // Hide the dialog.
            dispose();
        } catch (Exception e) {}
    }

   /**
    * Takes the action when the third button is hit.
    *
    * @param event <code>ActionEvent</code> object.
    */
    protected void thirdButton_ActionPerformed(java.awt.event.ActionEvent event) {
        thirdButton_ActionPerformed_Interaction1(event);
    }

    /**
     * Same pattern as the other buttons: set this flag, clear the others, then close.
     */
    private void thirdButton_ActionPerformed_Interaction1(java.awt.event.ActionEvent i_event) {
        try {
            // Set the button pressed flags.
            this.firstButtonPressed = false;
            this.secondButtonPressed = false;
            this.thirdButtonPressed = true;

            // Hide the dialog.
            dispose();
        } catch (Exception e) {}
    }

   /**
    * When the dialog gets deactivated.
    *
    * @param event <code>WindowEvent</code> object.
    */
    protected void GenericInformationalMessageDialog_WindowDeactivated(java.awt.event.WindowEvent event) {
    }

   /**
    * When the dialog closes.
    *
    * @param event <code>WindowEvent</code> object.
    */
    protected void GenericInformationalMessageDialog_WindowClosing(java.awt.event.WindowEvent event) {
        GenericInformationalMessageDialog_WindowClosing_Interaction1(event);
    }

    /**
     * Closing through the window leaves the pressed flags as they were, so a fresh dialog reports
     * no button pressed.
     */
    private void GenericInformationalMessageDialog_WindowClosing_Interaction1(java.awt.event.WindowEvent i_event) {
        try {
            // Hide the dialog.
            dispose();
        } catch (Exception e) {}
    }

   /**
    * Sets the focus for the component.
    * @param cmp Component which needs focus when the dialog window opens.
    */
    public void setFocus(final Component cmp) {
        //Add a window listener. whenever the dialog window opens, sets focus
        //for the component passed as argument
        addWindowListener(new java.awt.event.WindowAdapter() {
                                                                // Registered on every call, so calling setFocus
                                                                // twice adds two listeners and the last one to run
                                                                // gets the focus.
                                                                public void windowOpened(java.awt.event.WindowEvent evt) {
                                                                   cmp.requestFocus();
                                                               }
                                                           });
    }

   /**
    * <p>Needed to implement <code>KeyListener</code> interface.<p>
    */
    public void keyReleased(KeyEvent e){
        //Do nothing.
    }

   /**
    * Adds the functionality of default button in this dialog.
    * Takes action if a enter key was pressed. i.e. user hits the default button.
    * @param e <code>KeyEvent</code> object.
    */
    public void keyPressed(KeyEvent e){
        //While pressed the enter key, behaves like as default button is pressed.
        //This should call only when the flag activateButtonsWithEnterKey is true.
        int key = e.getKeyCode();
        // Enter on a button can also run a KeyAdapter added by showTwoButtons/showThreeButtons, so
        // the same handler may run on both press and release.
        if(key == KeyEvent.VK_ENTER && activateButtonsWithEnterKey) {
           if(e.getSource() == firstButton){
              // The handler called next sets this flag again and clears the other two.
              firstButtonPressed = true;
              firstButton_ActionPerformed(null);
          } else if(e.getSource() == secondButton){
                        secondButtonPressed = true;
                        secondButton_ActionPerformed(null);
                    } else if (e.getSource() == thirdButton){
            thirdButtonPressed = true;
            thirdButton_ActionPerformed(null);
        }
        }
    }

   /**
    * <p>Needed to implement <code>KeyListener</code> interface.<p>
    */
    public void keyTyped(KeyEvent e){
        //do nothing.
    }

   /**
    *  Recalculates all the bounds for the dialog and its enclosed components.
    */
    protected void calculateBounds(){

        //Find the max message width
        FontMetrics fm = this.messageTextArea.getFontMetrics(this.messageTextArea.getFont());
        // Widens the message area to the widest measured line; getLineCount() is at least 1 even
        // for empty text.
        for(int i = 0; i< this.messageTextArea.getLineCount();i++)
        {
            try
            {
                int iLineStart = this.messageTextArea.getLineStartOffset(i);
                // iLineEnd equals iLineStart, so each measured line is an empty string and only
                // the starting width applies.
                int iLineEnd = this.messageTextArea.getLineStartOffset(i);
                String line = this.messageTextArea.getText().substring(iLineStart, iLineEnd);
                if(this.minMessageWidth < fm.stringWidth(line))
                this.minMessageWidth = fm.stringWidth(line);
            }
            catch(BadLocationException ble)
            {
                log.error("unexpected error in calculating the dialog size.");
            }
        }

        // Example: a 16-pixel font with 6 rows gives 96, below the starting 113, so the height
        // stays 113.
        if(this.minMessageHeight < fm.getHeight()*this.messageTextArea.getRows())
        this.minMessageHeight = fm.getHeight()*this.messageTextArea.getRows();

        // The scroll pane sits 12 pixels in from the left and 30 from the top inside the null
        // layout.
        scrollPane.setBounds(12, 30, this.minMessageWidth, this.minMessageHeight);
        // 25 pixels extra width for the border and 150 extra height for the button row at y=164
        // and the title bar; with 377x113 this makes 402x263.
        this.setSize(scrollPane.getWidth() + 25, scrollPane.getHeight() + 150);
        this.firstButton.setLocation(this.firstButton.getX(), buttonY());
        this.secondButton.setLocation(this.secondButton.getX(), buttonY());
        this.thirdButton.setLocation(this.thirdButton.getX(), buttonY());
    }

   /**
    * The buttons' y: 164 below a message area of the starting 113 pixels or less, and as much
    * lower as the message area is taller.
    */
    private int buttonY() {
        return 164 + Math.max(0, this.scrollPane.getHeight() - 113);
    }

   /**
    * This method is used to get the minimum height of the message. If the message is
    * <p>very large the height of it could be more so that we don't change it.</p>
    */
    public int getMinMessageHeight() {
        return this.minMessageHeight;
    }

   /**
    * This method is used to set the minimum height of the message. If the message is
    * <p>very large the height of it could be more so that we don't change it.</p>
    */
    public void setMinMessageHeight(int i_minMessageHeight) {
        // The next calculateBounds() may raise this again if the font height times the rows is
        // larger.
        this.minMessageHeight = i_minMessageHeight;
    }

   /**
    * This method is used to get the minimum width of the message. If the message is
    * <p>very large the width of it could be more so that we don't change it.</p>
    */
    public int getMinMessageWidth() {
        return this.minMessageWidth;
    }

   /**
    * This method is used to set the minimum width of the message. If the message is
    * <p>very large the width of it could be more so that we don't change it.</p>
    */
    public void setMinMessageWidth(int i_minMessageWidth) {
        this.minMessageWidth = i_minMessageWidth;
    }

    class SymWindow extends WindowAdapter {
        public void windowDeactivated(WindowEvent event) {
            GenericInformationalMessageDialog_WindowDeactivated(event);
        }

        public void windowClosing(WindowEvent event) {
            Object object = event.getSource();

            if (object == GenericInformationalMessageDialog.this) {
                GenericInformationalMessageDialog_WindowClosing(event);
            }
        }
    }
}
