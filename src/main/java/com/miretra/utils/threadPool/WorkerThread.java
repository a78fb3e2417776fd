package com.miretra.utils.threadPool;

/**
 * WorkerThread
 * <p>This is the worker thread--it waits for a request to appear on
 * the work queue and then processes that work.</p>
 */

public class WorkerThread extends Thread{
    /**
     * ID of this thread.  This can be useful for debugging and
     * maintenance.
     */
    private int ID;
    /**
     * Useful for debugging: count how many events were
     * processed by this object.
     */
    private int used;
    /**
     * If true, no more requests are processed.
     */
    private volatile boolean stopFlag = false;
    /**
     * The working queue containing jobs.
     */
    private FIFOQueue work_queue;
    /**
     * Useful for debugging: how many milliseconds were spent
     * blocked.
     */
    private long timeIdle;
    /**
     * Useful for debugging: how many milliseconds were spent processing
     * requests.
     */
    private long timeWorked;
    /**
     * Only used to assign each new object its unique ID.
     */
    private static int count = 0;


    /**
     * Constructor
     * @param queue FIFOQueue
     */
    public WorkerThread(FIFOQueue queue){
        super();
        // The static counter is shared by every pool, so IDs keep rising across pools; the
        // increment is not synchronized.
        this.ID = count++;
        this.work_queue = queue;
        // Starting in the constructor means the thread runs before any subclass setup finishes.
        this.start();
    }


    /**
     * Continuously processes requests found on the queue until
     * the thread is stopped.
     */
    public void run(){
        // The flag is checked only between jobs, so a stop takes effect after the current job.
        while(!(stopFlag)){
            long t0 = System.currentTimeMillis();
            // Blocks until a job is available; null once the queue is closed and empty.
            Runnable job = (Runnable)work_queue.fetch();
            if (job == null) {
                break;
            }
            long t1 = System.currentTimeMillis();
            // Idle time is the wait inside fetch, in milliseconds.
            timeIdle+=(t1-t0);
            // Process event. A failing job is reported as an uncaught exception would be, and
            // the worker goes on with the next one.
            try {
                job.run();
            } catch (RuntimeException e) {
                getUncaughtExceptionHandler().uncaughtException(this, e);
            }
            timeWorked+=System.currentTimeMillis()-t1;
            used++;
        }
    }



    /**
     * This stops the thread from running. It will do this once
     * the current job finishes processing and returns to fetch a new
     * one.
     */
    public void setStopped(){
        this.stopFlag = true;
    }



    /**
     * toString() methods generates a nicely formatted list of useful data
     * for tracking.
     */
    public String toString() {
        // Example: "Thread # 0, Time Idle: 120 ms, Time Worked: 3000 ms, No of jobs: 1".
        StringBuffer buff = new StringBuffer("Thread # ");
        buff.append(ID);
        buff.append(", Time Idle: "+timeIdle+" ms, ");
        buff.append("Time Worked: "+timeWorked+" ms, ");
        buff.append("No of jobs: "+used);
        return buff.toString();

    }
    public synchronized long getTimeIdle(){
        return timeIdle;
    }

    public synchronized long getTimeWorked(){
        return timeWorked;
    }

    public synchronized  int getJobsDone(){
        return used;
    }

}
