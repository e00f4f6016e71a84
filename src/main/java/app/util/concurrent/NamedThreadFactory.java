/*
 * Creates threads through the JVM's default factory, wraps each task in a NamedRunnable, and gives
 * every thread the same fixed name.
 */
package app.util.concurrent;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import com.google.android.gms.common.internal.Preconditions;

public class NamedThreadFactory implements ThreadFactory {
    private final ThreadFactory defaultFactory = Executors.defaultThreadFactory();
    private final String name;

    public NamedThreadFactory(String name) {
        // A null name fails here at construction rather than later in newThread.
        Preconditions.checkNotNull(name, "Name must not be null");
        this.name = name;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        final Thread thread = defaultFactory.newThread(new NamedRunnable(runnable, 0));
        thread.setName(name);
        return thread;
    }
}
