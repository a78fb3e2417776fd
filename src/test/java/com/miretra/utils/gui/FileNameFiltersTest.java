/*
 * Creates files in a temporary folder and lists it through each of four filename filters. Each
 * filter must keep only its own extension, in any letter case. A bare name equal to the extension,
 * a longer extension such as scnx, and a second extension after it are all rejected.
 */
package com.miretra.utils.gui;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileNameFiltersTest {
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	@Test
	public void listTheFilesWithTheirExtensionInAnyCase() throws Exception {
		for (String name : new String[] { "a.atf", "B.ATF", "c.Scn", "d.smp", "e.SMP", "f.opal", "g.Opal", "atf", "h.opal.txt", "i.scnx" })
			dir.newFile(name);
		FilenameFilter[] filters = { new ATFFileFilter(), new SCNFileFilter(), new SMPFileFilter(), new OPALFileFilter() };
		List<List<String>> expected = List.of(List.of("B.ATF", "a.atf"), List.of("c.Scn"), List.of("d.smp", "e.SMP"), List.of("f.opal", "g.Opal"));
		for (int i = 0; i < filters.length; i++) {
			String[] names = dir.getRoot().list(filters[i]);
			// File.list gives no order, so names are sorted before comparing.
			Arrays.sort(names);
			assertEquals(expected.get(i), Arrays.asList(names));
		}
	}
}
