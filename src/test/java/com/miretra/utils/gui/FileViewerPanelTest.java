/*
 * Builds a FileViewerPanel on the event thread, with the working directory and encoding set as
 * system properties, and loads a file by relative name. It then asks for a missing file and checks
 * the message dialog that results. Both properties are cleared after the test.
 */
package com.miretra.utils.gui;

import static org.junit.Assert.assertEquals;

import com.miretra.core.kernel.RunParameters;
import com.miretra.core.nlp.text.ParserParameters;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.swing.JTextArea;
import javax.swing.border.TitledBorder;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileViewerPanelTest {
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	@After
	public void clearSettings() {
		System.clearProperty(RunParameters.WORKING_DIRECTORY_PROPERTY);
		System.clearProperty(ParserParameters.FILE_ENCODING_PROPERTY);
	}

	@Test
	public void loadsAFileOfTheWorkingDirectoryWithTheEncodingAndReportsAMissingOne() throws Exception {
		// The file has Windows line ends and an accented letter in ISO-8859-1. The panel shows \n
		// line ends and adds one after the last line.
		Files.write(dir.getRoot().toPath().resolve("source.txt"), "café\r\nzwei".getBytes(StandardCharsets.ISO_8859_1));
		System.setProperty(RunParameters.WORKING_DIRECTORY_PROPERTY, dir.getRoot().getPath());
		System.setProperty(ParserParameters.FILE_ENCODING_PROPERTY, "ISO-8859-1");
		FileViewerPanel panel = WindowDriver.edt(() -> {
			FileViewerPanel p = new FileViewerPanel();
			p.initialize();
			p.loadSource("source.txt");
			return p;
		});
		assertEquals("File Viewer", ((TitledBorder) panel.getBorder()).getTitle());
		assertEquals("café\nzwei\n", panel.sourceText.getText());

		String[] shown = new String[2];
		// The handler is set up before loadSource runs so it can catch the message dialog the
		// failed load shows. It records the dialog's title and text, then clicks OK.
		WindowDriver.whenShown(MessageDialog.class, w -> WindowDriver.edt(() -> {
			shown[0] = w.getTitle();
			shown[1] = WindowDriver.all(w, JTextArea.class).get(0).getText();
			w.OKButton.doClick();
			return null;
		}));
		WindowDriver.edt(() -> { panel.loadSource("missing.txt"); return null; });
		assertEquals("File Viewer", shown[0]);
		assertEquals("Unable to open the file.", shown[1]);
		// A failed load leaves the text area empty.
		assertEquals("", panel.sourceText.getText());
	}
}
