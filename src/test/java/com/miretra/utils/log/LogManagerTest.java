/*
 * Checks LogManager's set-up in child JVMs started from this class's main method, its error
 * collection across threads, and its level setting. The local test runs the child twice, once with
 * a log4j properties folder first on the class path and once with the library classes packed into
 * a jar. The distributed test gives the child a port, waits for its log server to report that it
 * is ready, then sends an event over a socket appender and waits for it in the server's log file.
 */
package com.miretra.utils.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.miretra.core.nlp.text.action.ErrorActuation;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.spi.ToolProvider;
import java.util.stream.Collectors;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.net.SocketAppender;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class LogManagerTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** Run in a JVM of its own: with a port, sets up DISTRIBUTED logging; else logs locally. */
	public static void main(String[] args) {
		// A port argument selects the distributed set-up; the child then keeps running as a log
		// server until the test kills it.
		if (args.length > 0)
			new LogManager(LogManagerTest.class, Integer.parseInt(args[0]));
		else
			new LogManager(LogManagerTest.class).info("local message");
	}

	private Process start(File dir, String cp, String... args) throws Exception {
		// Uses the same Java installation as the running test.
		List<String> cmd = new ArrayList<>(List.of(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
				"-cp", cp, LogManagerTest.class.getName()));
		cmd.addAll(Arrays.asList(args));
		// The child runs in the given folder and its output and errors go together to out.txt
		// there, so the log files it writes appear in that folder.
		return new ProcessBuilder(cmd).directory(dir).redirectErrorStream(true)
				.redirectOutput(new File(dir, "out.txt")).start();
	}

	private static String read(File f) throws Exception {
		// A file not yet written reads as empty, so await can poll before the child creates it.
		return f.exists() ? new String(Files.readAllBytes(f.toPath())) : "";
	}

	private static void await(File f, String text) throws Exception {
		// Polls up to 300 times at 100 ms, about 30 seconds, before failing.
		for (int i = 0; i < 300 && !read(f).contains(text); i++)
			Thread.sleep(100);
		assertTrue(f + " lacks " + text, read(f).contains(text));
	}

	@Test
	public void localSetUpUsesClassPathFileOrWritesDefault() throws Exception {
		String cp = System.getProperty("java.class.path");
		File conf = tmp.newFolder("conf"), run1 = tmp.newFolder("run1"), run2 = tmp.newFolder("run2");
		// The conf folder goes first on the child's class path, so this file is the configuration
		// found there.
		Files.writeString(new File(conf, "Default_log4j.properties").toPath(),
				"log4j.rootCategory=INFO,F\nlog4j.appender.F=org.apache.log4j.FileAppender\n"
						+ "log4j.appender.F.File=custom.log\nlog4j.appender.F.layout=org.apache.log4j.SimpleLayout\n");
		assertEquals(0, start(run1, conf + File.pathSeparator + cp).waitFor());
		assertEquals("INFO - local message\n", read(new File(run1, "custom.log")));
		// With a configuration found on the class path, no default properties file is written into
		// the working folder.
		assertFalse(new File(run1, "Default_log4j.properties").exists());

		// The library as a jar: no class-path folder holds a properties file.
		File classes = new File(LogManager.class.getProtectionDomain().getCodeSource().getLocation().toURI());
		File jar = new File(tmp.getRoot(), "lib.jar");
		ToolProvider.findFirst("jar").get().run(System.out, System.err, "cf", jar.toString(), "-C", classes.toString(), ".");
		// Swaps that folder on the class path for the jar and keeps every other entry.
		String jarCp = Arrays.stream(cp.split(File.pathSeparator))
				.map(e -> new File(e).equals(classes) ? jar.toString() : e).collect(Collectors.joining(File.pathSeparator));
		assertEquals(0, start(run2, jarCp).waitFor());
		// Then the default properties file is written into the working folder and logging goes to
		// DefaultLog.log.
		assertTrue(read(new File(run2, "Default_log4j.properties")).contains("RFA.File=DefaultLog.log"));
		assertTrue(read(new File(run2, "DefaultLog.log")).contains("INFO  com.miretra.utils.log.LogManagerTest  - local message"));
	}

	@Test
	public void errorsAreCollectedAndLevelIsSet() throws Exception {
		LogManager log = new LogManager("errors.test");
		// The error list is shared static state, so it is cleared before counting.
		LogManager.clearErrors();
		ErrorActuation act = new ErrorActuation("repeated");
		log.error("first");
		// Two errors with the same actuation add its message only once, which is why "repeated"
		// appears a single time.
		log.error("again", act);
		log.error("again", act);
		// An exception is appended after the message as its string form.
		log.error("failed", new IllegalStateException("bad"));
		assertEquals("[first, repeated, failed java.lang.IllegalStateException: bad]", LogManager.getErrors().toString());
		LogManager.clearErrors();
		assertTrue(LogManager.getErrors().isEmpty());

		// Four threads log errors at once (the category is off, so they only collect them).
		Logger.getLogger("errors.test").setLevel(Level.OFF);
		Thread[] ts = new Thread[4];
		for (int t = 0; t < ts.length; t++)
			(ts[t] = new Thread(() -> { for (int i = 0; i < 20000; i++) log.error("e"); })).start();
		for (Thread t : ts)
			t.join();
		Logger.getLogger("errors.test").setLevel(null);
		// 4 threads times 20000 errors; any lost addition would show here.
		assertEquals(80000, LogManager.getErrors().size());
		LogManager.clearErrors();

		// Saves the root level and restores it in finally, so a failed check leaves no change for
		// later tests.
		Level old = Logger.getRootLogger().getLevel();
		log.setLogLevel(Level.WARN);
		try {
			assertFalse(log.isInfoEnabled());
			assertTrue(log.isWarnEnabled());
		} finally {
			log.setLogLevel(old);
		}
	}

	@Test
	public void distributedSetUpStartsLogServer() throws Exception {
		int port;
		// Binding port 0 picks a free port, and closing the socket frees it for the child to bind.
		try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			port = s.getLocalPort();
		}
		File dir = tmp.newFolder("server");
		Process server = start(dir, System.getProperty("java.class.path"), String.valueOf(port));
		try {
			File log = new File(dir, "DefaultLog.log");
			// The server's ready message shows it is accepting before anything is sent.
			await(log, "Waiting to accept a new client.");
			assertTrue(new File(dir, "log4j_server.properties").exists());
			Logger sender = Logger.getLogger("remote.sender");
			// Additivity is off so the event goes only over the socket and not to local appenders.
			sender.setAdditivity(false);
			sender.addAppender(new SocketAppender("127.0.0.1", port));
			sender.warn("over the wire");
			await(log, "WARN  remote.sender  - over the wire");
		} finally {
			Logger.getLogger("remote.sender").removeAllAppenders();
			// Kills the child and waits for it to exit, even when a check failed.
			server.destroyForcibly().waitFor();
		}
	}
}
