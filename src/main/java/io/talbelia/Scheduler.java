package io.talbelia;

/**
 * Runs tasks on its own threads.
 */
public abstract class Scheduler {

    public abstract void scheduleDirect(Runnable run);
}
