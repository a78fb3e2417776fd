package com.miretra.utils.threadPool;

import com.miretra.utils.log.LogManager;

/**
 * ThreadPool:This class implements a simple thread pool.  It
 * contains a
 * vector of threads and a vector to queue work objects.  When a
 * work object appears in
 * the queue, the threads in the thread pool check to see if any
 * are avaliable.  If one
 * is, that thread is woken up to service the work item.  If none
 * are avaliable, the work
 * object waits in the queue until one becomes free.
 *
 * To use, create an instance of this class specifying optionally
 * the number of threads to
 * contain in the pool.  Then you can queue work objects using
 * the addRequest method.
 */
 public class ThreadPool{

    /**
     * maximum number of threads in the pool.
     */
    private int MAX_THREADS;

    /**
     * The worker threads of the pool.
     */
    private WorkerThread[] threadPool;

    /**
     * The queue holding pending work.
     */
    private FIFOQueue workQueue;

    /**
     * Logger for exceptions and other messages meant for the
     * 'application developer'
     */
    private static LogManager log =
                        new LogManager(ThreadPool.class.getName());
    /**
     * Constructor
     * @param maxthreads
     */
     public ThreadPool(int maxthreads){
        // No check on the value: 0 gives a pool whose queued work is never run, and a negative
        // value makes the array allocation throw.
        MAX_THREADS = maxthreads;
        threadPool = new WorkerThread[MAX_THREADS];
        workQueue = new FIFOQueue();
        // Workers start inside their constructor, so the queue must exist before this call.
        initThreads();
     }


    /**
     * Constructor for two threads
     *
     */
    public ThreadPool(){
        // Two workers when no size is given.
        this(2);
    }


    /**
     * Start the threads.
     */
    private void initThreads(){
        for(int i=0;i<threadPool.length;i++){
            // All workers share the one queue; each thread is already running once this returns.
            threadPool[i] = new WorkerThread(workQueue);
        }
    }

    /**
     * This method allows you to add a request to the work queue. The
     * next inactive worker thread
     * will grab this request and start it, or if all threads are
     * busy, the request will be added to
     * the queue.  Note that 'h' must be a class implementing the
     * Runnable interface.
     */
    public void addRequest(Runnable h) throws ClosedException{
        // Never blocks; the next worker free to fetch runs the job.
        workQueue.addObject(h);
    }



    /**
     * Convenience method to close the worker threads.  Threads stop
     * once they finish their current work, and adding new work
     * afterwards throws a ClosedException.
     * This method could be called from the finalize() method of the
     * object that is using the
     * thread pool to ensure that all threads terminate normally.
     **/
    public void close(){
        // Closing the queue wakes the workers blocked in an empty queue's fetch, and they end.
        stopThreads();
        workQueue.close();
    }


    /**
     * Convenience method to
     * instract all threads to stop when they finish current work.
     */
    private void stopThreads() {
        // Only sets flags; no thread is interrupted or joined.
        for(int i=0;i<threadPool.length;i++)
        threadPool[i].setStopped();
    }


    /**
     * Prints current state of all worker threads.
     */
    public String printStats() {
        // One line per worker, each ending in a newline.
        StringBuffer buf = new StringBuffer();
        for(int i=0;i<threadPool.length;i++){
            String stat = threadPool[i].toString();
            log.debug(stat);
            buf.append(stat);
            buf.append('\n');
        }
        return buf.toString();
    }

    /**
     * Counts queued jobs that no worker has fetched yet.
     */
    public int getQueueLength()
    {
       return workQueue.size();
       
    }

        /**
         * This method returns number of worker threads in the pool.
         * @return int
         */
        public int getThreadCount(){
                // Fixed at construction; workers are never added or removed.
                return this.MAX_THREADS;
        }

}
