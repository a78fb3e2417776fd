package com.miretra.utils;

/**
 * When accessing the working directory we need to do this in a synchonized manner,
 * because lots of different threads might access it.  this class, provides a busy flag
 * so client actions can check to see if another client is currently modifying
 * the working directory.
 */

public class BusyFlag {

    protected Thread busyFlag = null;
    public static final BusyFlag workingDirectoryBusyFlag = new BusyFlag();

    public BusyFlag() {
	super();
    }
    
    /**
     * Get the busy flag or if it's already allocated, block.
     */
    public void getBusyFlag() {

	// Polls every 100 ms instead of wait/notify; the lock is held only for the check-and-set, so
	// the sleep never blocks freeBusyFlag.
	while (true) {

	    synchronized (this) {
	    
		if (busyFlag == null) {
		    busyFlag = Thread.currentThread();
		    return;
		}
	    }
	    
	    try {
		Thread.sleep(100);
	    }
	    catch (InterruptedException e) {
	    	System.err.println("BusyFlag Thread interrupted: " + e);
	    }
	}
    }
    
    /**
     * Free a previously acquired busy flag.
     */
    public synchronized void freeBusyFlag() {

	// Only the owning thread can clear the flag; a call from any other thread leaves it set.
	if (busyFlag == Thread.currentThread()) {
	    busyFlag = null;
	}
    }
}
