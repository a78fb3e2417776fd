/*
 * Builds a message dialog with a checkbox on top of GenericInformationalMessageDialog, so callers
 * can read whether the user ticked it after the dialog closes. Each constructor delegates to the
 * next shorter one and adds one setting (title, message text, button labels), so additionalInit
 * runs exactly once per instance.
 */
package com.miretra.utils.gui;

import java.awt.Checkbox;
import java.awt.Frame;
import java.awt.SystemColor;

public class UserPermittedMessageDialog extends GenericInformationalMessageDialog {
  Checkbox checkBox = new Checkbox();

  public boolean checkboxChecked() {
    return checkBox.getState();
  }

  public void setCheckBoxLabel(String s) {
    checkBox.setLabel(s);
  }

  public UserPermittedMessageDialog(Frame f, boolean modal) {
    super(f, modal);
    additionalInit();
  }

  public UserPermittedMessageDialog(Frame f, String title, boolean modal) {
    this(f, modal);
    setTitle(title);
  }

  public UserPermittedMessageDialog(Frame f, String title, String messageText, boolean modal) {
    this(f, title, modal);
    setMessageText(messageText);
  }

  public UserPermittedMessageDialog(Frame f, String title, String messageText, boolean modal, String firstButtonLabel) {
    this(f, title, messageText, modal);
    setFirstButtonLabel(firstButtonLabel);
  }

  /**
   * showTwoButtons is called before the second label is set, and the three-button constructor then
   * calls showThreeButtons the same way.
   */
  public UserPermittedMessageDialog(Frame f, String title, String messageText, boolean modal, String firstButtonLabel, String secondButtonLabel) {
    this(f, title, messageText, modal, firstButtonLabel);
    showTwoButtons();
    setSecondButtonLabel(secondButtonLabel);
  }

  public UserPermittedMessageDialog(Frame f, String title, String messageText, boolean modal, String firstButtonLabel, String secondButtonLabel, String thirdButtonLabel) {
    this(f, title, messageText, modal, firstButtonLabel, secondButtonLabel);
    showThreeButtons();
    setThirdButtonLabel(thirdButtonLabel);
  }


  /**
   * Enlarges the message area and places the checkbox at fixed bounds below it, then gives the
   * first button the initial focus.
   */
  private void additionalInit() {
    setMinMessageHeight(98);
    setRows(5);

    add(checkBox);
    checkBox.setBounds(12, 134, 377, 15);
    checkBox.setBackground(SystemColor.activeCaptionBorder);

    setFocus(getFirstButton());
  }
}
