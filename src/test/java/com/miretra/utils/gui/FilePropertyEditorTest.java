/*
 * Drives FilePropertyEditor, a dialog that edits a text file named in a caller's field, through
 * its New, Load, Save, Save As, OK and Cancel buttons. Each test points the working directory,
 * library directory and file encoding at a temporary folder through system properties. Afterwards
 * it restores them and disposes every window. Swing work goes through WindowDriver: edt runs code
 * on the event thread and waits, while later queues a click without waiting, so the modal dialog
 * it opens can be found with window and answered.
 */
package com.miretra.utils.gui;

import static com.miretra.utils.gui.WindowDriver.*;
import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Robot;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.io.File;
import java.nio.file.Files;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FilePropertyEditorTest {
	/**
	 * System properties the editor reads. saved keeps their earlier values, with null meaning
	 * unset.
	 */
	static final String[] SETTINGS = { "miretra.workingDirectory", "miretra.libraryDirectory", "miretra.fileEncoding" };
	String[] saved = new String[3];
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	File work, resources;
	JTextField field = new JTextField();
	JCheckBox library = new JCheckBox();
	FilePropertyEditor editor;

	@Before
	public void open() throws Exception {
		work = tmp.newFolder("work");
		resources = tmp.newFolder("lib", "resources");
		// The library directory is the parent of resources, and library files are read from its
		// resources folder, as open("r.txt", true) shows.
		String[] values = { work.getPath(), resources.getParent(), "ISO-8859-1" };
		for (int i = 0; i < 3; i++)
			saved[i] = System.setProperty(SETTINGS[i], values[i]);
		// é is one byte in ISO-8859-1, so loading with the wrong encoding would show in the text.
		write(new File(work, "a.txt"), "\u00e91\nb\n");
		write(new File(resources, "r.txt"), "r\n");
		edt(() -> editor = new FilePropertyEditor());
	}

	@After
	public void close() throws Exception {
		// A property that was unset before the test is cleared, not set to null, which setProperty
		// would reject.
		for (int i = 0; i < 3; i++)
			if (saved[i] == null)
				System.clearProperty(SETTINGS[i]);
			else
				System.setProperty(SETTINGS[i], saved[i]);
		// Closes any dialog a failed test left open so it cannot block the next test.
		edt(() -> {
			for (Window w : Window.getWindows())
				w.dispose();
		});
	}

	static void write(File file, String text) throws Exception {
		// Both helpers use ISO-8859-1 to match the encoding set in open.
		Files.write(file.toPath(), text.getBytes(ISO_8859_1));
	}

	static String read(File file) throws Exception {
		return new String(Files.readAllBytes(file.toPath()), ISO_8859_1);
	}

	/**
	 * Fills the caller's field and library box, then initialize loads the named file into the
	 * editor.
	 */
	void open(String name, boolean isLibrary) throws Exception {
		edt(() -> {
			field.setText(name);
			library.setSelected(isLibrary);
			editor.initialize(field, library, null);
		});
	}

	void type(char c) throws Exception {
		// Sends a KEY_TYPED event straight to the text area. The character goes in at the caret,
		// which sits at the start, so typing x gives x before é1.
		edt(() -> editor.fileText.dispatchEvent(new KeyEvent(editor.fileText, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, c)));
	}

	/** Presses the button, then gives the option to the question it asks. */
	static void answer(AbstractButton button, int option) throws Exception {
		// The click must not run through edt, because the question it opens is modal and would
		// block until answered.
		later(button::doClick);
		JDialog dialog = window(JDialog.class, d -> !all(d.getContentPane(), JOptionPane.class).isEmpty());
		// Setting the option pane's value closes the question with that answer, as a button press
		// would.
		edt(() -> all(dialog.getContentPane(), JOptionPane.class).get(0).setValue(option));
	}

	/** Approves the file in the file chooser that shows. */
	static void choose(File file) throws Exception {
		JDialog dialog = window(JDialog.class, d -> !all(d.getContentPane(), JFileChooser.class).isEmpty());
		edt(() -> {
			JFileChooser chooser = all(dialog.getContentPane(), JFileChooser.class).get(0);
			chooser.setSelectedFile(file);
			chooser.approveSelection();
		});
		// An empty edt waits until the events queued by the approval have run, so the save or load
		// is finished before the caller checks.
		edt(() -> {});
	}

	@Test
	public void loadsEditsAndSavesTheNamedFile() throws Exception {
		// The loaded text keeps \n line ends, and Save stays disabled until the text changes.
		open("a.txt", false);
		edt(() -> {
			assertEquals("\u00e91\nb\n", editor.fileText.getText());
			assertFalse(editor.getSave().isEnabled());
		});
		type('x');
		edt(() -> {
			assertTrue(editor.getSave().isEnabled());
			editor.getSave().doClick();
		});
		// Saving writes \r\n line ends in ISO-8859-1, so the file differs from the shown text.
		assertEquals("x\u00e91\r\nb\r\n", read(new File(work, "a.txt")));
		open("r.txt", true);
		edt(() -> assertEquals("r\n", editor.fileText.getText()));
	}

	@Test
	public void saveAsKeepsThePathRelativeAndOkWritesItBack() throws Exception {
		new File(work, "sub").mkdir();
		// An empty name opens a blank text.
		open("", false);
		type('z');
		later(editor.getSaveAs()::doClick);
		choose(new File(work, "sub/c"));
		// Save As adds .txt to a name without an extension and writes into the chosen subfolder of
		// the working directory.
		assertEquals("z\r\n", read(new File(work, "sub/c.txt")));
		later(editor.getSaveAs()::doClick);
		// A target outside both the working and library directories brings up an error dialog. No
		// file is written, and the earlier name stays, relative and using the platform separator.
		choose(new File(tmp.getRoot(), "e.txt"));
		JDialog error = window(JDialog.class, d -> !all(d.getContentPane(), JOptionPane.class).isEmpty());
		edt(() -> {
			error.dispose();
			assertEquals("sub" + File.separator + "c.txt", editor.getFile());
		});
		assertFalse(new File(tmp.getRoot(), "e.txt").exists());
		later(editor.getSaveAs()::doClick);
		// Saving into the library resources folder gives a bare name and turns on the library
		// flag.
		choose(new File(resources, "d.txt"));
		assertEquals("z\r\n", read(new File(resources, "d.txt")));
		edt(() -> {
			assertEquals("d.txt", editor.getFile());
			assertTrue(editor.getIsLibraryCopy());
			// OK writes the name and the library flag back to the caller's field and box, then
			// closes the editor.
			editor.getOK().doClick();
			assertEquals("d.txt", field.getText());
			assertTrue(library.isSelected());
			assertFalse(editor.cancelled() || editor.isVisible());
		});
	}

	@Test
	public void newAndLoadAskToSavePendingEditsAndCancelLeavesTheCaller() throws Exception {
		open("a.txt", false);
		type('x');
		// Cancel on the save question leaves the edited text in place.
		answer(editor.getNew(), JOptionPane.CANCEL_OPTION);
		edt(() -> assertEquals("x\u00e91\nb\n", editor.fileText.getText()));
		// Escape closes the question as Cancel does.
		later(editor.getNew()::doClick);
		// The robot sends real key input after a delay so the question can take focus, and the
		// test waits until the question is gone.
		JDialog question = window(JDialog.class, d -> !all(d.getContentPane(), JOptionPane.class).isEmpty());
		Robot robot = new Robot();
		robot.delay(300);
		robot.keyPress(KeyEvent.VK_ESCAPE);
		robot.keyRelease(KeyEvent.VK_ESCAPE);
		waitUntil(v -> !question.isShowing());
		edt(() -> assertEquals("x\u00e91\nb\na.txt", editor.fileText.getText() + editor.getFile()));
		// No discards the edits. New empties the text and the name, and a.txt stays as it was on
		// disk.
		answer(editor.getNew(), JOptionPane.NO_OPTION);
		edt(() -> assertEquals("", editor.fileText.getText() + editor.getFile()));
		assertEquals("\u00e91\nb\n", read(new File(work, "a.txt")));
		open("a.txt", false);
		type('y');
		// Yes saves the pending edit to a.txt first, then the chooser loads r.txt from the
		// library.
		answer(editor.getLoad(), JOptionPane.YES_OPTION);
		choose(new File(resources, "r.txt"));
		assertEquals("y\u00e91\r\nb\r\n", read(new File(work, "a.txt")));
		edt(() -> {
			assertEquals("r\n", editor.fileText.getText());
			assertEquals("r.txt", editor.getFile());
			assertTrue(editor.getIsLibraryCopy());
			// Cancel marks the editor cancelled and leaves the caller's field and box as they were
			// before it opened.
			editor.getCancel().doClick();
			assertTrue(editor.cancelled());
			assertEquals("a.txt", field.getText());
			assertFalse(library.isSelected());
		});
	}
}
