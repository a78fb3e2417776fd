/*
 * Opens an ExendedFileChooser for each library subfolder and checks its two buttons. One goes to
 * the working directory, and the other goes to the library subfolder named by the chooser's start
 * path. The working and library directories are set through the RunParameters system properties,
 * and restore puts back the values they had when the test instance was built.
 */
package com.miretra.utils;

import static com.miretra.utils.gui.WindowDriver.*;
import static org.junit.Assert.assertEquals;

import com.miretra.core.kernel.RunParameters;

import java.io.File;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ExendedFileChooserTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	/**
	 * Read when the test instance is created, before the test changes them. restore clears a
	 * property whose saved value was null, since setProperty rejects null values.
	 */
	String work = System.getProperty(RunParameters.WORKING_DIRECTORY_PROPERTY);
	String library = System.getProperty(RunParameters.LIBRARY_DIRECTORY_PROPERTY);

	@After
	public void restore() {
		for (String[] setting : new String[][] { { RunParameters.WORKING_DIRECTORY_PROPERTY, work },
				{ RunParameters.LIBRARY_DIRECTORY_PROPERTY, library } })
			if (setting[1] == null)
				System.clearProperty(setting[0]);
			else
				System.setProperty(setting[0], setting[1]);
	}

	@Test
	public void buttonsMoveToTheWorkingDirectoryAndTheLibraryFolderNamed() throws Exception {
		File workDir = tmp.newFolder("work");
		File libDir = tmp.newFolder("lib");
		System.setProperty(RunParameters.WORKING_DIRECTORY_PROPERTY, workDir.getPath());
		System.setProperty(RunParameters.LIBRARY_DIRECTORY_PROPERTY, libDir.getPath());
		for (String name : new String[] { "templates", "resources", "components" }) {
			File folder = new File(libDir, name);
			new File(folder, "sub").mkdirs();
			// The chooser starts in the "sub" folder below each library subfolder, yet the library
			// button is expected to go to the subfolder itself, not to sub or to libDir.
			ExendedFileChooser chooser = new ExendedFileChooser(libDir.getPath(), folder.getPath() + "/sub");
			// showOpenDialog blocks until the dialog closes, so it is started through later, and
			// the test waits until the chooser is showing before clicking. cancelSelection closes
			// it so the next pass can open a new one.
			later(() -> chooser.showOpenDialog(null));
			waitUntil(v -> chooser.isShowing());
			edt(() -> {
				chooser.goToAppButton.doClick();
				assertEquals(workDir, chooser.getCurrentDirectory());
				chooser.goToLibButton.doClick();
				assertEquals(folder, chooser.getCurrentDirectory());
				chooser.cancelSelection();
			});
		}
	}
}
