package com.miretra.utils.threadPool;

import java.util.Vector;

/**
 * FIFOQueue:A class that implements a simple FIFO queue.
 *
 * It stores objects in a
 * Vector and releases the first Object in the vector if someone
 * asks for an Object.
 */

public class FIFOQueue extends Vector
{

    /**
     * If true, no more objects are accepted.
     */
    private boolean closed = false;


    /**
     * Constructor
     */
    public FIFOQueue(){
        // Initial capacity of 5; the Vector grows as more objects are queued.
        super(5);
    }


    /**
     * Adds an object to the queue.
     * @param object
     * @throws ClosedException
     */
    public void addObject(Object object) throws ClosedException{

        synchronized(this){
            // Checked under the lock that close takes, so no object gets in after a close.
            if(closed){
                throw new ClosedException("Queue closed .... ");
            }
            addElement(object);
            // Wakes every worker blocked in fetch; each rechecks size and only one takes this
            // object.
            notifyAll();
        }

    }


    /**
     * Retrieves an object from the queue, using a FIFO queue.
     * Blocks until an object is available.
     * @return the first object, or null once the queue is closed and empty
     */
    Object fetch(){

        synchronized (this) {
            // Loop, not if: after a wakeup another worker may already have taken the element.
            while (size()==0 && !closed) {
                try{
                    // Interrupts are swallowed, so a blocked worker keeps waiting rather than
                    // exiting.
                    wait();
                } catch (InterruptedException ex) {}
            }
            if (size()==0) {
                return null;
            }

            // Taking index 0 and removing it under the same lock keeps the order first in, first
            // out.
            Object removeObject = elementAt(0);
            removeElementAt(0);
            return removeObject;
        }

    }

    /**
     * Closes the queue and wakes the workers waiting in fetch.
     */
    synchronized void close(){
        closed = true;
        notifyAll();
    }




}
