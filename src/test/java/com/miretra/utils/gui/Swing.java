package com.miretra.utils.gui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

/** Drives Swing from tests: runs code on the event thread and finds components and windows. */
public class Swing {
	public interface Code {
		void run() throws Exception;
	}

	public static void edt(Code code) throws Exception {
		Exception[] failure = new Exception[1];
		SwingUtilities.invokeAndWait(() -> {
			try {
				code.run();
			} catch (Exception e) {
				failure[0] = e;
			}
		});
		if (failure[0] != null)
			throw failure[0];
	}

	/** For code that opens a modal dialog. */
	public static void later(Runnable code) {
		SwingUtilities.invokeLater(code);
	}

	public static <T> List<T> all(Container root, Class<T> type) {
		List<T> found = new ArrayList<>();
		for (Component c : root.getComponents()) {
			if (type.isInstance(c))
				found.add(type.cast(c));
			if (c instanceof Container)
				found.addAll(all((Container) c, type));
		}
		return found;
	}

	public static AbstractButton button(Container root, String text) {
		return all(root, AbstractButton.class).stream().filter(b -> text.equals(b.getText())).findFirst().get();
	}

	/** Waits for a showing window of the type that passes the test. */
	public static <T extends Window> T window(Class<T> type, Predicate<T> test) throws Exception {
		for (int i = 0; i < 200; i++) {
			for (Window w : Window.getWindows())
				if (type.isInstance(w) && w.isShowing() && test.test(type.cast(w)))
					return type.cast(w);
			Thread.sleep(50);
		}
		throw new AssertionError("no window " + type.getSimpleName());
	}

	public static void waitUntil(Predicate<Void> test) throws Exception {
		for (int i = 0; i < 200 && !test.test(null); i++)
			Thread.sleep(50);
		edt(() -> {});
	}
}
