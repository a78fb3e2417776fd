package com.miretra.utils.threadPool;

/**
 * Thrown when work is added to a queue that has been closed.
 */
 public class ClosedException extends Exception{
    /**
     * Both constructors pass straight to Exception; the message is optional.
     */
    public ClosedException(){
        super();
    }

    public ClosedException(String message){
        super(message);
    }
}
