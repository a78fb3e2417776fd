/*
 * Exercises DirectoryUtil inside a temporary folder. The first test creates, copies, resolves and
 * deletes directories. The second builds a small library whose opal file refers to other files in
 * several ways, then checks the list of referenced files and that copying takes only those files.
 */
package com.miretra.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DirectoryUtilTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private File write(File dir, String name, String text) throws Exception {
		File f = new File(dir, name);
		f.getParentFile().mkdirs();
		Files.writeString(f.toPath(), text);
		return f;
	}

	@Test
	public void makeCopyDeleteAndGetDirectory() throws Exception {
		File from = new File(tmp.getRoot(), "from/deep");
		// The parent folder "from" does not exist yet, so the call has to create the whole nested
		// path.
		assertTrue(DirectoryUtil.makeDirectory(from));
		assertTrue(from.isDirectory());
		File a = write(from, "a.txt", "A");
		String to = new File(tmp.getRoot(), "to").getPath();
		assertTrue(DirectoryUtil.copyDirectory(from.getParent(), to));
		assertEquals("A", Files.readString(new File(to, "deep/a.txt").toPath()));
		// Copying a folder onto itself is expected to succeed.
		assertTrue(DirectoryUtil.copyDirectory(to, to));

		// A directory is expected to resolve to its absolute path, while a file resolves to its
		// parent's path in the form it was given.
		assertEquals(from.getAbsolutePath(), DirectoryUtil.getDirectory(from.getPath()));
		assertEquals(from.getPath(), DirectoryUtil.getDirectory(a.getPath()));

		assertTrue(DirectoryUtil.deleteDirectory(to));
		assertFalse(new File(to).exists());
		// A second delete of a folder that is already gone is expected to return false.
		assertFalse(DirectoryUtil.deleteDirectory(to));
	}

	@Test
	public void componentFilesFollowTheOpalReferences() throws Exception {
		File from = tmp.newFolder("lib");
		// References come from Data elements (one name contains a space), from names quoted inside
		// the Policies text, and from TemplateName, whose file in turn quotes inner.txt. An Agent
		// points to ui/child.opal. missing.txt has no file and is expected to be left out.
		write(from, "net.opal", "<Network>\n <Data>data.txt</Data>\n <Data>two words.txt</Data>\n"
				+ " <Policies>use 'pol.txt' or 'missing.txt'</Policies>\n <TemplateName>tmpl.txt</TemplateName>\n"
				+ " <Agent>\n  <SubDirectory>ui</SubDirectory>\n  <OpalFileName>child.opal</OpalFileName>\n </Agent>\n</Network>\n");
		write(from, "tmpl.txt", "load 'inner.txt'");
		for (String name : new String[] {"data.txt", "two words.txt", "pol.txt", "inner.txt", "extra.txt", "ui/childdata.txt"}) {
			write(from, name, name);
		}
		// child.opal refers back to net.opal
		write(from, "ui/child.opal", "<Agent><Data>childdata.txt</Data><SubDirectory>..</SubDirectory>"
				+ "<OpalFileName>net.opal</OpalFileName></Agent>");

		List<String> base = List.of("net.opal", "data.txt", "two words.txt", "pol.txt", "tmpl.txt", "inner.txt");
		// Without the flag the Agent's opal file is not followed. The list keeps the order opal,
		// data, policies, template, then the template's references, and extra.txt is never named.
		assertEquals(base, DirectoryUtil.referencedFiles(from.getPath(), "net.opal", false));
		List<String> all = List.of("net.opal", "data.txt", "two words.txt", "pol.txt", "tmpl.txt", "inner.txt", "ui/child.opal",
				"ui/childdata.txt");
		// With the flag, the child opal and its data are added under the ui/ prefix, and the
		// back-reference to net.opal adds no second entry.
		assertEquals(all, DirectoryUtil.referencedFiles(from.getPath(), "net.opal", true));

		File to = new File(tmp.getRoot(), "out");
		assertEquals(all, DirectoryUtil.copyComponentFiles(from.getPath(), to.getPath(), "net.opal", true));
		for (String name : all) {
			assertTrue(name, new File(to, name).isFile());
		}
		assertFalse(new File(to, "extra.txt").exists());
		// Copying a library onto itself is expected to copy nothing and return an empty list.
		assertTrue(DirectoryUtil.copyComponentFiles(to.getPath(), to.getPath(), "net.opal", true).isEmpty());
	}
}
