/*
 * Tests FileUtil against the working-directory and file-encoding system properties.
 * absoluteToRelative should strip the working directory only from paths inside it. Saving should
 * write the given encoding with CRLF line ends, copying should keep the bytes, and loading should
 * read the configured encoding back with \n line ends. Each test puts the properties back in a
 * finally block.
 */
package com.miretra.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileUtilTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void absoluteToRelativeStripsTheWorkingDirectoryOnly() throws Exception {
		File work = tmp.newFolder("work");
		// The sibling's path starts with the working directory's path as plain text, so the
		// outside case checks that matching is by folder, not by string prefix.
		File sibling = tmp.newFolder("work2");
		String old = System.setProperty("miretra.workingDirectory", work.getPath());
		try {
			assertEquals("a.txt", FileUtil.absoluteToRelative(new File(work, "a.txt")));
			assertEquals("sub" + File.separator + "b.txt",
					FileUtil.absoluteToRelative(new File(work, "sub/b.txt")));
			File outside = new File(sibling, "c.txt");
			assertEquals(outside.getPath(), FileUtil.absoluteToRelative(outside));
		} finally {
			restore("miretra.workingDirectory", old);
		}
	}

	@Test
	public void saveCopyAndLoadUseTheEncodingAndLineEnds() throws Exception {
		File file = new File(tmp.getRoot(), "t.txt");
		FileUtil.saveToFile(file.getPath(), "ISO-8859-1", "caf\u00e9\nend");
		// Expected bytes: each \n written as \r\n plus a final \r\n, and é as its single
		// ISO-8859-1 byte.
		assertArrayEquals("caf\u00e9\r\nend\r\n".getBytes("ISO-8859-1"), Files.readAllBytes(file.toPath()));

		File target = tmp.newFolder("copy");
		FileUtil.copyFile(file, target.getPath());
		assertArrayEquals(Files.readAllBytes(file.toPath()), Files.readAllBytes(new File(target, "t.txt").toPath()));

		String old = System.setProperty("miretra.fileEncoding", "ISO-8859-1");
		try {
			// Loading with ISO-8859-1 set as the file encoding is expected to give \n line ends,
			// including the one after the last line.
			assertEquals("caf\u00e9\nend\n", FileUtil.loadFileInfo(file.getPath()));
		} finally {
			restore("miretra.fileEncoding", old);
		}
	}

	/**
	 * Clears the property when the saved value is null, because System.setProperty throws on a
	 * null value.
	 */
	static void restore(String name, String value) {
		if (value == null) {
			System.clearProperty(name);
		} else {
			System.setProperty(name, value);
		}
	}
}
