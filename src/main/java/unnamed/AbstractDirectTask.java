/*
 * Holds the state shared by a scheduler's direct task. The inherited reference holds a Future,
 * runnable is the work to run, and runner is the thread running it. FINISHED is a single shared
 * FutureTask, so a stored value can be compared with it by identity.
 */
package unnamed;

import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.internal.functions.Functions;

/**
 * Base of a task run directly on a scheduler: the wrapped runnable, the thread running it, and the
 * FINISHED marker set once it is done.
 */
public abstract class AbstractDirectTask extends AtomicReference<Future<?>> {

    public static final FutureTask<Void> FINISHED = new FutureTask<Void>(Functions.EMPTY_RUNNABLE, null);

    public final Runnable runnable;

    public Thread runner;

    public AbstractDirectTask(Runnable runnable) {
        this.runnable = runnable;
    }
}
