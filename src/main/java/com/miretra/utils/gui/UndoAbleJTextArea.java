package com.miretra.utils.gui;

import com.miretra.sdk.gui.FindAndReplaceDialog;

import java.awt.Toolkit;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;
import javax.swing.undo.UndoManager;

public class UndoAbleJTextArea extends javax.swing.JTextArea implements UndoableEditListener, FocusListener, KeyListener {
	// Set limit of UNDO-Buffer
	public static final int UNDO_LIMIT = 1500;

	private UndoManager m_undoManager;
	private boolean changed = false;

	/**
	 * One dialog is shared by every instance; whichever area was created or focused last is the
	 * one it edits.
	 */
	private static FindAndReplaceDialog findAndReplaceDialog = new FindAndReplaceDialog();

	public static FindAndReplaceDialog getFindAndReplaceDialog() {
		return UndoAbleJTextArea.findAndReplaceDialog;
	}

	/**
	 * Constructs an empty text area.
	 */
	public UndoAbleJTextArea() {
		this(new String());
	}

	public UndoAbleJTextArea(String text, int rows, int columns) {
		super(text, rows, columns);
		init();
	}

	/**
	 * Constructs a text area, using the specified text.
	 */
	public UndoAbleJTextArea(String text) {
		super(text);
		init();
	}

	/** initialize */
	private void init() {
		createUndoMananger();
		getDocument().addUndoableEditListener(this);
		addKeyListener(this);
		addFocusListener(this);
                findAndReplaceDialog.setTextEditor(this);
	}

	/** generate an UNDO-Manager and set buffer size */
	private void createUndoMananger() {
		m_undoManager = new UndoManager();
		m_undoManager.setLimit(UNDO_LIMIT);
	}

	//
	// minimal of FocusLister interface
	//
	/** called when component gains focus */
	public void focusGained(FocusEvent event) {
		// regenerate UNDO-Manager
		createUndoMananger();
  	        findAndReplaceDialog.setTextEditor(this);
	}

	/** called when component loses focus */
	public void focusLost(FocusEvent event) {
	}

	//
	// minimal of UndoListener interface
	//

	public void undoableEditHappened(UndoableEditEvent event) {
		// fill undo-buffer
		m_undoManager.addEdit(event.getEdit());
	}

	//
	// minimal of KeyLister interface
	//

	/** Define Keystrokes */
	public void keyPressed(KeyEvent event) {
		// UNDO Ctrl + 'Z'
		if (event.getKeyCode() == KeyEvent.VK_Z && event.isControlDown()) {
			try {
				// Undo with nothing left to undo throws; the beep reports that instead of letting
				// the exception escape the key handler.
				m_undoManager.undo();
			} catch (CannotUndoException cannotUndoException) {
				Toolkit.getDefaultToolkit().beep();
			}
		}
		// REDO Ctrl + 'Y'
		if (event.getKeyCode() == KeyEvent.VK_Y && event.isControlDown()) {
			try {
				m_undoManager.redo();
			} catch (CannotRedoException cannotRedoException) {
				Toolkit.getDefaultToolkit().beep();
			}
		}

		// find/replace text Ctrl + 'F'
		if (event.getKeyCode() == KeyEvent.VK_F && event.isControlDown()) {
			findAndReplaceDialog.setVisible(true);
                        findAndReplaceDialog.toFront();
		}
	}

	/** not used */
	public void keyReleased(KeyEvent event) {
	}

	/** marks the text as changed */
	public void keyTyped(KeyEvent event) {
		// Set on any typed key, even one that leaves the text the same; only setChanged clears it.
		changed  = true;
	}

	/** Undo all recorded edits */
	public void refresh() {
		// Reverts only as far as the current undo history reaches: at most 1500 edits and none
		// made before the last focus gain.
		while (m_undoManager != null && m_undoManager.canUndo())
			m_undoManager.undo();
	}

	public boolean isChanged() {
		return changed;
	}

	public void setChanged(boolean changed) {
		this.changed = changed;
	}

  public static void showFindAndReplaceDialog() {
    findAndReplaceDialog.setVisible(true);
  }

}
