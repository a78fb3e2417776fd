package com.miretra.utils;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.function.BiFunction;
import java.util.function.Function;

/**
 * Extends the Hashtable class to provide self-expiring entries. Entries are
 * removed once the timeout (30 minutes by default) has passed since they were
 * put in the table or accessed.
 */
public class TimedHashtable extends Hashtable {
    /**
     * (1 / .75) is about 1.33, so this value works out to 101.
     */
    public static final int DEFAULT_CAPACITY = (int) ((1 / .75) + 100);

    public static final float DEFAULT_LOAD_FACTOR = (float) .75;
    
    public static final float DEFAULT_LOAD_FACTOR_DELTA = (float) .1;

    /**
     * 30 * 60 * 1000 = 1,800,000 ms.
     */
    public static final long DEFAULT_TIME_OUT = 30L * 60L * 1000L; // 30min *
                                                                    // 60sec *
                                                                    // 1000mil
                                                                    // =
                                                                    // milliseconds

    /**
     * The table the stores the time stamps for each member of the main
     * hashtable.
     */
    private Hashtable timeTable;

    /** The timeout threshold for this hashtable. */
    private long timeOut;

    /** The capacity of the hashtable. */
    private int capacity;

    /**
     * The lower end of the load factor band used to determine when the hash
     * table gets rehashed.
     */
    private float lowerLoadFactor;

    /**
     * If true, then accessed items get their time stamp renewed. Otherwise,
     * time stamps are not renewed after an item in the Hashtable is accessed.
     */
    private boolean doesRenew = true;

    /**
     * A thread to keep the hashtable clean by removing members who have timed
     * out. It's probably best to set this thread's priority so that it is not
     * too low because this thread takes care of the hashtable keeping it clean
     * and doesn't drain the system's resources.
     */
    protected CleanupThread cleanupThread = null;

    /**
     * This flag is never read by the code of this class.
     */
    boolean debug = true;

    /**
     * Construct a Hashtable that expires entries after an amount of time has
     * passed in which the entry has not been accessed.
     */
    public TimedHashtable(int initialCapacity, float loadFactor,
            float lowerLoadFactor, long timeOut, boolean doesRenew) {
        super(initialCapacity, loadFactor);
        // timeTable mirrors the keys of the main table; every put and remove must update both, or
        // getTimeStamp will fail for the missing key.
        this.timeTable = new Hashtable(initialCapacity, loadFactor);
        this.lowerLoadFactor = lowerLoadFactor;
        this.setTimeOut(timeOut);
        this.capacity = initialCapacity;
        this.doesRenew = doesRenew;
    }

    public TimedHashtable(int initialCapacity, float loadFactor,
            float lowerLoadFactor, long timeOut) {
        this(initialCapacity, loadFactor, lowerLoadFactor, timeOut, true);
    }

    public TimedHashtable(int initialCapacity, float loadFactor,
            float lowerLoadFactor) {
        this(initialCapacity, loadFactor, lowerLoadFactor, DEFAULT_TIME_OUT);
    }

    public TimedHashtable(int initialCapacity, float loadFactor, long timeOut) {
        // The lower load factor defaults to 0.1 below the upper one, e.g. 0.75 gives 0.65.
        this(initialCapacity, loadFactor, loadFactor-DEFAULT_LOAD_FACTOR_DELTA,
                timeOut);
    }

    public TimedHashtable(int initialCapacity, float loadFactor) {
        this(initialCapacity, loadFactor, loadFactor-DEFAULT_LOAD_FACTOR_DELTA, DEFAULT_TIME_OUT);
    }

    public TimedHashtable(int initialCapacity, long timeOut, boolean doesRenew) {
        this(initialCapacity, DEFAULT_LOAD_FACTOR, DEFAULT_LOAD_FACTOR-DEFAULT_LOAD_FACTOR_DELTA,
                timeOut, doesRenew);
    }

    public TimedHashtable(int initialCapacity, long timeOut) {
        this(initialCapacity, DEFAULT_LOAD_FACTOR, DEFAULT_LOAD_FACTOR-DEFAULT_LOAD_FACTOR_DELTA,
                timeOut);
    }

    public TimedHashtable(int initialCapacity) {
        this(initialCapacity, DEFAULT_LOAD_FACTOR, DEFAULT_LOAD_FACTOR-DEFAULT_LOAD_FACTOR_DELTA,
                DEFAULT_TIME_OUT);
    }

    public TimedHashtable() {
        this(DEFAULT_CAPACITY, DEFAULT_LOAD_FACTOR, DEFAULT_LOAD_FACTOR-DEFAULT_LOAD_FACTOR_DELTA,
                DEFAULT_TIME_OUT);
    }

    public TimedHashtable(Map t) {
        // The capacity is at least 11 and at least twice the source size, so putAll should not
        // trigger early rehashing.
        this(Math.max(2 * t.size(), 11), DEFAULT_LOAD_FACTOR, DEFAULT_LOAD_FACTOR-DEFAULT_LOAD_FACTOR_DELTA,
                DEFAULT_TIME_OUT);
        this.putAll(t);
    }

    public synchronized Object put(Object key, Object value) {
        final Object val = super.put(key, value);
        // The timestamp is taken after the value is stored, so it reflects the time of insertion
        // or replacement.
        this.timeTable.put(key, new Long(System.currentTimeMillis()));
        return val;
    }

    // Hashtable's own putIfAbsent, computeIfAbsent, compute and merge bypass put, so these keep
    // timeTable in step with the main table.
    public synchronized Object putIfAbsent(Object key, Object value) {
        final Object val = get(key);
        return (val != null) ? val : put(key, value);
    }

    public synchronized Object computeIfAbsent(Object key, Function mappingFunction) {
        final Object val = get(key);
        return (val != null) ? val : stamp(key, super.computeIfAbsent(key, mappingFunction));
    }

    public synchronized Object compute(Object key, BiFunction remappingFunction) {
        return stamp(key, super.compute(key, remappingFunction));
    }

    public synchronized Object merge(Object key, Object value, BiFunction remappingFunction) {
        return stamp(key, super.merge(key, value, remappingFunction));
    }

    private Object stamp(Object key, Object val) {
        if (val == null)
            this.timeTable.remove(key);
        else
            this.timeTable.put(key, new Long(System.currentTimeMillis()));
        return val;
    }

    public synchronized boolean containsKey(Object key) {
        if (key == null)
            return false;
        // Goes through get, so an expired key reports false and is removed as a side effect, and a
        // read can renew the timestamp.
        if (get(key) != null)
            return true;
        return false;
    }

    public synchronized Object get(Object key) {
        // A missing key returns null without touching timeTable.
        if (super.get(key) == null) {
            return null;
        } else if ((System.currentTimeMillis() -
              (((Long)this.timeTable.get(key)).longValue()))
                 > timeOut) {
            // The get timed out. remove and return null
            remove(key);
            return null;
        } else {
            // When renewal is on, every successful read restarts the timeout clock for that entry.
            if (this.doesRenew)
                this.timeTable.put(key, new Long(System.currentTimeMillis()));
            return super.get(key);
        }
    }

    public synchronized void clear() {
        this.timeTable.clear();
        super.clear();
    }

    public synchronized Object clone() {
        TimedHashtable t = (TimedHashtable) super.clone();
        // timeTable is cloned as well, so the copy expires entries independently of the original.
        t.timeTable = (Hashtable) this.timeTable.clone();
        return t;
    }

    /**
     * Returns a rather long string representation of the object.
     */
    public synchronized String toString() {
        int max = size() - 1;
        StringBuffer buf = new StringBuffer();
        buf.append("{");
        for (Iterator it = entrySet().iterator(); it.hasNext();) {
            Map.Entry e = (Map.Entry)it.next();
            Object key = e.getKey();
            // getTimeStamp is called per key, so both tables must hold the same key set while this
            // runs.
            buf.append(key + "=[" + e.getValue() + "," + 
                    this.getTimeStamp(key) + "]");

            if (max > 0) {
                buf.append(", ");
                max--;
            }
        }
        buf.append("}");
        return buf.toString();
    }

    protected void rehash() {

        // Reap expired entries first so that they don't count towards the
        // load; skip growing if enough room was freed
        reaper();
        // If reaping brings the size down to the lower band, e.g. 65 entries or fewer at capacity
        // 100 with 0.65, the table does not grow.
        if (size() <= (int) (capacity * lowerLoadFactor)) {
            return;
        }

        // The tracked capacity follows Hashtable's growth of old * 2 + 1, e.g. 101 becomes 203.
        super.rehash(); // This will make the capacity more than 2x the old
                        // so reset capacity to reflect this.
        this.capacity = (this.capacity * 2) + 1;
    }
    
    public synchronized Object remove(Object key) {
        this.timeTable.remove(key);
        return super.remove(key);
    }

    /**
     * Go through the hashtable and remove items that have timed out.
     */
    public synchronized void reaper() {
        // Hashtable's keys() Enumeration is not fail-fast, so removing entries while it is being
        // walked does not throw.
        final Enumeration keys = keys();
        while (keys.hasMoreElements()) {
            Object o = keys.nextElement();
            if (tooOld(this.getTimeStamp(o)))
                remove(o);
        }
    }

    public long getTimeStamp(Object o) {
        return ((Long) this.timeTable.get(o)).longValue();
    }

    /**
     * Set this Hashtable's timeout threshold.
     */
    public void setTimeOut(long newTimeOut) {
        this.timeOut = newTimeOut;
    }

    public long getTimeOut() {
        return this.timeOut;
    }

    /**
     * Expiry here uses >= while get uses >, so an entry exactly timeOut old is reaped but can
     * still be read.
     */
    private boolean tooOld(long when) {
        if ((System.currentTimeMillis() - when) >= this.timeOut) {
            return true;
        }
        return false;
    }

    public int getCapacity() {
        return capacity;
    }

    public int getTimeTableSize() {
        return timeTable.size();
    }

    public boolean getDoesRenew() {
        return doesRenew;
    }

    public void setDoesRenew(boolean doesRenew) {
        this.doesRenew = doesRenew;
    }

    public void startCleanupThread(long sleepTime) {
        if (this.cleanupThread == null) {
            // The argument is the interval the cleanup thread sleeps between sweeps, not an entry
            // timeout.
            this.cleanupThread = new CleanupThread(sleepTime);
            this.cleanupThread.start();
        }
    }

    public void stopCleanupThread() {
        if (this.cleanupThread != null) {
            cleanupThread.stopRunning();
            this.cleanupThread = null;
        }
    }

    /**
     * This Thread will periodically go through the entire Hashtable and remove
     * all items that have timed out.
     */
    protected class CleanupThread extends Thread {
        // How long is this thread supposed to sleep for before waking up?
        private long sleepTime;

        private volatile boolean keepRunning = true;

        public CleanupThread(long sleepTime) {
            this.sleepTime = sleepTime;
        }

        public void stopRunning() {
            this.keepRunning = false;
            // Clears the outer field so that startCleanupThread can create a new thread
            // afterwards.
            cleanupThread = null;
        }

        public void run() {
            int priority = getPriority();
            if (priority < Thread.MAX_PRIORITY) {
                this.setPriority(priority + 1);
            }
            
            // The loop checks keepRunning only after each sleep; an interrupt ends it.
            while (keepRunning) {
                reaper();
                try {
                    sleep(sleepTime);
                } catch (InterruptedException e) {
                    keepRunning = false;
                }
            }
        }

    }

}
