package com.miretra.utils.threadPool;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * This is a simple test of the ThreadPool class.
 *
 * This opens a window with a text
 * field, an Add button, and a Stats button.  The text field shows the
 * number of Add button presses.  Each Add button press puts a request
 * into the thread pool that requires 3 seconds to complete. The Stats
 * button prints the status of the thread pool worker threads.
 */

public class TestThreadPool
{
        
    /**
     * Touched only from the Swing event thread by the Add button listener.
     */
    static int count = 0;
    
    public static void main(String args[]) {

        // Create a test thread pool with 4 worker
        // threads.  This means that up to 4 requests
        // can be processed at once.
        final ThreadPool pool = new ThreadPool(4);

        // Create a bit of work for the threads: just
        // sleep for 3 seconds.  From your program, you
        // might be reading or writing from a socket,
        // creating a swing component, or waiting for
        // an image to load.  These operations can be
        // slow, and it is worth while to have threads
        // process several requests at once in the 
        // background.
        final Runnable object = new Runnable() {
                public void run() {
                    try {
                        // Each job holds a worker for 3000 ms, so with 4 workers a fifth press
                        // waits in the queue.
                        Thread.sleep(3000);
                    } catch (InterruptedException e) {
                    }
                }
            };

        // Create a small button and indicator area to
        // show that something is happening.
        final JFrame frame = new JFrame("Test");
        // Ten columns wide; shows the running press count.
        final JTextField text = new JTextField(10);
        final JButton button = new JButton("Add ...");
        final JButton button1 = new JButton("Print Stats ...");

        // A 5 pixel gap both ways between the text field and the button panel.
        frame.getContentPane().setLayout(new BorderLayout(5, 5));
        frame.getContentPane().add(text, BorderLayout.NORTH);

        JPanel panel = new JPanel();
        panel.add(button);
        panel.add(button1);
        frame.getContentPane().add(panel, BorderLayout.SOUTH);

        // Add an action lister that starts the task.
        button.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent event) {
                    try {
                        // Returns at once because the job is only queued; any ClosedException is
                        // dropped and the count still rises.
                        pool.addRequest(object);
                    } catch (Throwable e) {}

                    // Update the text box to reflect the user
                    // action.  This shows that the user action
                    // is immediate.
                    count++;
                    // Leading space before the number, e.g. " 3" after three presses.
                    text.setText(" " + count);
                }
            });

        // Add an action lister that prints the stats.
        button1.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent event) {
                    // The returned text is discarded; the stats reach only the debug log.
                    pool.printStats();
                }
            });

        // Create window and show.
        frame.pack();
        // The pool threads are non-daemon, so the program keeps running after the window closes.
        frame.setVisible(true);
    }

}
