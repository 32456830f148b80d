/*
 * Runs the wrapped Runnable while recording the executing thread in runner, and clears it once the
 * Runnable ends.
 */
package unnamed;

import io.reactivex.plugins.RxJavaPlugins;

public final class ThreadTrackingTask extends AbstractDirectTask implements Runnable {
    public static final long serialVersionUID = 1811839108042568751L;

    public ThreadTrackingTask(Runnable runnable) {
        super(runnable);
    }

    @Override
    public void run() {
        runner = Thread.currentThread();
        try {
            runnable.run();
            runner = null;
        } catch (Throwable ex) {
            runner = null;
            lazySet(AbstractDirectTask.FINISHED);
            RxJavaPlugins.onError(ex);
        }
    }
}
