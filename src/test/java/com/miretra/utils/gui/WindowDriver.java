package com.miretra.utils.gui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

/** Test support: run on the event thread, and act on a (modal) window once it shows. */
public final class WindowDriver {
	public interface Code {
		void run() throws Exception;
	}

	/**
	 * Adapts a void block to the Callable form.
	 */
	public static void edt(Code code) throws Exception {
		edt(() -> {
			code.run();
			return null;
		});
	}

	/**
	 * Must not be called on the event thread, since invokeAndWait throws there. Exceptions from c
	 * are rethrown on the caller's thread as they are. Errors such as a failed assertion come out
	 * wrapped by invokeAndWait.
	 */
	public static <T> T edt(Callable<T> c) throws Exception {
		Object[] r = new Object[1];
		Exception[] e = new Exception[1];
		SwingUtilities.invokeAndWait(() -> {
			try { r[0] = c.call(); } catch (Exception x) { e[0] = x; }
		});
		if (e[0] != null) throw e[0];
		return (T) r[0];
	}

	/** The components of the type inside c, in order. */
	public static <T> List<T> all(Component c, Class<T> type) {
		List<T> found = new ArrayList<>();
		if (type.isInstance(c))
			found.add(type.cast(c));
		if (c instanceof Container)
			for (Component child : ((Container) c).getComponents())
				found.addAll(all(child, type));
		return found;
	}

	/** The button with the text inside c. */
	public static AbstractButton button(Component c, String text) {
		// Throws NoSuchElementException if no button has that text.
		return all(c, AbstractButton.class).stream().filter(b -> text.equals(b.getText())).findFirst().get();
	}

	interface Act<W> {
		void on(W w) throws Exception;
	}

	/** Calls action from a helper thread once a showing window of the type is found. */
	static <W extends Window> void whenShown(Class<W> type, Act<W> action) {
		Thread t = new Thread(() -> {
			try {
				for (int i = 0; i < 500; i++) {
					for (Window w : Window.getWindows())
						if (type.isInstance(w) && w.isShowing()) {
							Thread.sleep(300);
							action.on(type.cast(w));
							return;
						}
					Thread.sleep(20);
				}
			} catch (Exception x) {
				throw new RuntimeException(x);
			}
		});
		t.setDaemon(true);
		t.start();
	}

	/** For code that opens a modal dialog. */
	public static void later(Runnable code) {
		// invokeLater returns at once, so the caller is not blocked while a modal dialog runs.
		SwingUtilities.invokeLater(code);
	}

	/** Waits for a showing window of the type that passes the test. */
	public static <T extends Window> T window(Class<T> type, Predicate<T> test) throws Exception {
		// Polls up to 200 × 50 ms ≈ 10 s, then fails.
		for (int i = 0; i < 200; i++) {
			for (Window w : Window.getWindows())
				if (type.isInstance(w) && w.isShowing() && test.test(type.cast(w)))
					return type.cast(w);
			Thread.sleep(50);
		}
		throw new AssertionError("no window " + type.getSimpleName());
	}

	/**
	 * Gives up after about 10 s without failing. The empty edt call then lets pending events run
	 * first.
	 */
	public static void waitUntil(Predicate<Void> test) throws Exception {
		for (int i = 0; i < 200 && !test.test(null); i++)
			Thread.sleep(50);
		edt(() -> {});
	}
}
