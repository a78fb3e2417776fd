/*
 * Shows a non-modal find and replace dialog whose four buttons all report to one actionPerformed,
 * which dispatches on the event source. setTextEditor must be called before Find Next, Replace or
 * Replace All is used, because those methods call the editor directly. Find Next searches forward
 * from the caret and wraps once to the start. Replace swaps the current selection only when it
 * equals the find text, then searches again. Replace All rewrites the whole text in one step.
 */
package com.miretra.sdk.gui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

/**
 * Non-modal find and replace dialog working on the text editor last set.
 */
public class FindAndReplaceDialog extends JDialog implements ActionListener {
	JTextField findField = new JTextField(20);
	JTextField replaceField = new JTextField(20);
	JLabel statusLabel = new JLabel(" ");
	JButton findNextButton = new JButton("Find Next");
	JButton replaceButton = new JButton("Replace");
	JButton replaceAllButton = new JButton("Replace All");
	JButton closeButton = new JButton("Close");
	private JTextComponent textEditor;

	public FindAndReplaceDialog() {
		setTitle("Find and Replace");
		setModal(false);
		JPanel fields = new JPanel(new GridLayout(2, 2, 4, 4));
		fields.add(new JLabel("Find:"));
		fields.add(findField);
		fields.add(new JLabel("Replace:"));
		fields.add(replaceField);
		JPanel buttons = new JPanel(new FlowLayout());
		JButton[] all = { findNextButton, replaceButton, replaceAllButton, closeButton };
		for (int i = 0; i < all.length; i++) {
			all[i].addActionListener(this);
			buttons.add(all[i]);
		}
		getContentPane().add(fields, BorderLayout.NORTH);
		getContentPane().add(statusLabel, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		pack();
	}

	public void setTextEditor(JTextComponent textEditor) {
		this.textEditor = textEditor;
	}

	public void actionPerformed(ActionEvent e) {
		Object source = e.getSource();
		if (source == findNextButton) {
			findNext();
		} else if (source == replaceButton) {
			replace();
		} else if (source == replaceAllButton) {
			replaceAll();
		} else {
			// Any other source, which here can only be Close, hides the dialog instead of
			// disposing it, so the field texts are still there when it is shown again.
			setVisible(false);
		}
	}

	/**
	 * Selects the next occurrence after the caret, wrapping to the start.
	 */
	public boolean findNext() {
		String find = findField.getText();
		String text = textEditor.getText();
		// Empty find text gives -1 at once, which skips the wrap-around search and reports not
		// found. For example, with text "abcab", find "ab" and caret 3 the match is at 3; with
		// caret 4 the first search gives -1 and the wrap gives 0.
		int index = find.length() == 0 ? -1 : text.indexOf(find, textEditor.getCaretPosition());
		if (index == -1 && find.length() > 0) {
			index = text.indexOf(find);
		}
		if (index == -1) {
			statusLabel.setText("\"" + find + "\" was not found.");
			return false;
		}
		statusLabel.setText(" ");
		// select leaves the caret at the end of the match, so the next Find Next starts searching
		// after this occurrence.
		textEditor.select(index, index + find.length());
		return true;
	}

	/**
	 * Replaces the selected occurrence, then finds the next.
	 */
	public void replace() {
		String find = findField.getText();
		// getSelectedText returns null when nothing is selected, and equals(null) is false. So a
		// selection the user made by hand is replaced only if it matches the find text exactly.
		if (find.length() > 0 && find.equals(textEditor.getSelectedText())) {
			textEditor.replaceSelection(replaceField.getText());
		}
		findNext();
	}

	/**
	 * Replaces every occurrence.
	 */
	public void replaceAll() {
		String find = findField.getText();
		if (find.length() > 0) {
			// String.replace works left to right without overlaps, so "aaa" with find "aa" and
			// replacement "b" gives "ba". The text is swapped in with a single setText.
			textEditor.setText(textEditor.getText().replace(find, replaceField.getText()));
		}
	}
}
