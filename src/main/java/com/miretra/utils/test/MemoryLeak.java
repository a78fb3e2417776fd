/*
 * Steadily uses up heap for testing. Building an instance starts a background thread. At each
 * interval, that thread appends a new char array to a list that is never cleared.
 */
package com.miretra.utils.test;

import com.miretra.utils.log.LogManager;

import java.util.LinkedList;

public class MemoryLeak implements Runnable {

  private static final int DEFAULT_ALLOC_SIZE = 100000;

  private static final long DEFAULT_ALLOC_INTERVAL = 1000;

  protected int allocSize;

  protected long allocInterval;

  private LinkedList memoryLeak = new LinkedList();

  private static LogManager log = new LogManager(MemoryLeak.class);

  public MemoryLeak() {
    this(DEFAULT_ALLOC_SIZE, DEFAULT_ALLOC_INTERVAL);
  }

  public MemoryLeak(int allocSize, long allocInterval) {
    this.allocSize = allocSize;
    this.allocInterval = allocInterval;
    new Thread(this).start();
  }

  public void run() {
    while (true) {
      try {
        Thread.sleep(allocInterval);
        memoryLeak.add(new char[allocSize]);
      } catch (OutOfMemoryError e) {
        // After an OutOfMemoryError the next array size is halved, so the thread keeps filling
        // what memory is left, e.g. 100000 becomes 50000, then 25000.
        allocSize = allocSize / 2;
        log.error("Memory leak.", e);
      } catch (InterruptedException e) {
        // keep going
      }
    }
  }
}
