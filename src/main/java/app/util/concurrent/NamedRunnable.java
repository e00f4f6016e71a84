/*
 * Runs a wrapped task after giving the running thread an Android thread priority.
 */
package app.util.concurrent;

import android.os.Process;

/**
 * Sets the thread priority, then runs the wrapped runnable.
 */
final class NamedRunnable implements Runnable {
    private final Runnable runnable;
    private final int priority;

    NamedRunnable(Runnable runnable, int priority) {
        this.runnable = runnable;
        this.priority = priority;
    }

    @Override
    public void run() {
        // The priority is set on the running thread itself, so it stays after the task ends.
        Process.setThreadPriority(priority);
        runnable.run();
    }
}
