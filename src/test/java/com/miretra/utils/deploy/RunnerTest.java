/*
 * Tests Runner, which loads a named class from a directory and runs its main with the remaining
 * arguments. compile generates a small program whose main writes its class name and arguments to
 * the file named by its first argument, so each run is checked by reading that file back. The
 * tests show classes found under classes and inside jars under lib, usage printed to standard
 * output, and load errors printed to standard error.
 */
package com.miretra.utils.deploy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import javax.tools.ToolProvider;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class RunnerTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Compiles with the JDK's in-process compiler into out and returns the class file. The
	 * generated main writes "Name:arg0,arg1,..." to arg0.
	 */
	private File compile(String name, File out) throws Exception {
		File src = new File(tmp.newFolder(), name + ".java");
		Files.writeString(src.toPath(), "public class " + name + " { public static void main(String[] a) throws Exception {"
				+ " java.nio.file.Files.writeString(java.nio.file.Path.of(a[0]), \"" + name + ":\" + String.join(\",\", a)); } }");
		out.mkdirs();
		// Status 0 means compilation succeeded, so this test needs a JDK, not only a runtime.
		assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-d", out.getPath(), src.getPath()));
		return new File(out, name + ".class");
	}

	@Test
	public void runsMainFromClassesAndLibJars() throws Exception {
		File dir = tmp.newFolder("include");
		compile("RunnerFromClasses", new File(dir, "classes"));
		File jarred = compile("RunnerFromJar", tmp.newFolder("jarred"));
		new File(dir, "lib").mkdir();
		// The class goes in the default package at the jar's root, so Runner has to find it inside
		// lib/app.jar by name alone.
		try (JarOutputStream jar = new JarOutputStream(new FileOutputStream(new File(dir, "lib/app.jar")))) {
			jar.putNextEntry(new JarEntry(jarred.getName()));
			jar.write(Files.readAllBytes(jarred.toPath()));
		}
		File out = new File(tmp.getRoot(), "out.txt");
		// The output path is also the program's first argument, so the file reads, for example,
		// RunnerFromClasses:<out path>,x.
		Runner.main(new String[] {"-dir", dir.getPath(), "RunnerFromClasses", out.getPath(), "x"});
		assertEquals("RunnerFromClasses:" + out + ",x", Files.readString(out.toPath()));
		// A directory given with a trailing slash must work as well.
		Runner.main(new String[] {"-dir", dir.getPath() + "/", "RunnerFromJar", out.getPath()});
		assertEquals("RunnerFromJar:" + out, Files.readString(out.toPath()));
	}

	@Test
	public void printsUsageAndLoadErrors() throws Exception {
		PrintStream oldOut = System.out;
		PrintStream oldErr = System.err;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ByteArrayOutputStream err = new ByteArrayOutputStream();
		try {
			System.setOut(new PrintStream(out, true));
			System.setErr(new PrintStream(err, true));
			// No arguments, or a directory without a class name, each print usage, which makes two
			// banners. An unknown class prints a load error instead.
			Runner.main(new String[0]);
			Runner.main(new String[] {"-dir", tmp.getRoot().getPath()});
			Runner.main(new String[] {"-dir", tmp.getRoot().getPath(), "no.Such"});
		} finally {
			System.setOut(oldOut);
			System.setErr(oldErr);
		}
		// With limit -1, split keeps trailing empty pieces, so the piece count minus one equals
		// the number of banners.
		assertEquals(2, out.toString().split("USAGE: java Runner", -1).length - 1);
		assertTrue(err.toString(), err.toString().startsWith("Error loading no.Such"));
		assertTrue(err.toString().contains("Does the class exist? (no.Such)"));
	}
}
