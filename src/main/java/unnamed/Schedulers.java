package unnamed;

import android.support.annotation.CheckResult;

import io.reactivex.Scheduler;
import io.reactivex.annotations.NonNull;
import io.reactivex.internal.schedulers.*;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

/**
 * Utility class to access standard Scheduler instances and construct
 * new custom Scheduler instances.
 * <p>
 * Use {@link #newThread()} to get the new-thread scheduler.<br>
 * Use {@link #io()} to get the scheduler for IO-bound work.<br>
 * Use {@link #computation()} to get the scheduler for computational work.<br>
 * Use {@link #single()} to get the single-thread scheduler.<br>
 * Use {@link #trampoline()} to get the trampoline scheduler.<br>
 * Use {@link #fromExecutor(Executor)} to wrap an {@link Executor}.
 */
public final class Schedulers {

    @NonNull
    public static final Scheduler newThread;

    @NonNull
    public static final Scheduler single;

    /**
     * Not instantiable.
     */
    public Schedulers() {
        throw new IllegalStateException("No instances!");
    }

    /**
     * Returns the default new-thread Scheduler.
     *
     * @return the new-thread scheduler
     */
    @NonNull
    public static Scheduler newThread() {
        // The default field is passed through RxJavaPlugins on every call rather than returned
        // directly. computation(), single() and io() do the same.
        return RxJavaPlugins.onNewThreadScheduler(newThread);
    }

    /**
     * Returns a Scheduler intended for computational work.
     *
     * @return a default instance of a scheduler meant for computation-bound work
     */
    @NonNull
    public static Scheduler computation() {
        return RxJavaPlugins.onComputationScheduler(computation);
    }

    /**
     * Returns the default single Scheduler.
     *
     * @return the single scheduler
     */
    @NonNull
    public static Scheduler single() {
        return RxJavaPlugins.onSingleScheduler(single);
    }

    @NonNull
    public static final Scheduler io;

    /**
     * Returns a Scheduler intended for IO-bound work.
     *
     * @return a default instance of a scheduler meant for IO-bound work
     */
    @NonNull
    public static Scheduler io() {
        return RxJavaPlugins.onIoScheduler(io);
    }

    @NonNull
    public static final Scheduler computation;

    static {
        // Each default goes through an RxJavaPlugins init call with a Callable. The holder classes
        // delay constructing a scheduler until its instance is first read. trampoline has no init
        // hook and uses the shared TrampolineScheduler instance.
        newThread = RxJavaPlugins.initNewThreadScheduler(new NewThreadCallable());
        io = RxJavaPlugins.initIoScheduler(new IoCallable());
        computation = RxJavaPlugins.initComputationScheduler(new ComputationCallable());
        trampoline = TrampolineScheduler.instance();
        single = RxJavaPlugins.initSingleScheduler(new SingleCallable());
    }

    /**
     * Starts the standard scheduler instances and the shared scheduler pools.
     */
    public static void start() {
        // Starting goes through the hooked getters, so whichever scheduler the hooks return is the
        // one started. The shared pools are started last.
        io().start();
        computation().start();
        single().start();
        newThread().start();
        trampoline().start();

        SchedulerPoolFactory.start();
    }

    /** Singleton instance. */
    @NonNull
    public static final Scheduler trampoline;

    /**
     * Shuts down the standard scheduler instances and the shared scheduler pools.
     */
    public static void shutdown() {
        // Shutdown mirrors start(): the hooked getters are used, and the shared pools go last.
        io().shutdown();
        computation().shutdown();
        single().shutdown();
        newThread().shutdown();
        trampoline().shutdown();

        SchedulerPoolFactory.shutdown();
    }

    /**
     * Returns the trampoline Scheduler.
     *
     * @return the trampoline scheduler
     */
    @NonNull
    public static Scheduler trampoline() {
        // Unlike the other getters, trampoline is returned without an RxJavaPlugins call.
        return trampoline;
    }

    /**
     * Converts an {@link Executor} into a new Scheduler instance.
     *
     * @param executor
     *            the executor to wrap
     * @return the new Scheduler instance that wraps the executor
     */
    @NonNull
    public static Scheduler fromExecutor(@NonNull final Executor executor) {
        // Tasks on the wrapped executor are not interruptible; use the two-argument overload to
        // change that. Each call builds a new scheduler, and nothing is cached.
        return new ExecutorScheduler(executor, false);
    }

    /**
     * Converts an {@link Executor} into a new Scheduler instance and
     * indicates if the scheduled tasks can be interrupted.
     *
     * @param executor
     *            the executor to wrap
     * @param interruptibleWorker
     *            if the scheduled tasks can be interrupted
     * @return the new Scheduler instance that wraps the executor
     */
    @CheckResult
    @NonNull
    public static Scheduler fromExecutor(@NonNull final Executor executor, boolean interruptibleWorker) {
        return new ExecutorScheduler(executor, interruptibleWorker);
    }

    public static final class IoCallable implements Callable<Scheduler> {
        @Override
        public Scheduler call() throws Exception {
            return IoSchedulerHolder.instance;
        }
    }

    public static final class ComputationCallable implements Callable<Scheduler> {
        @Override
        public Scheduler call() throws Exception {
            return ComputationSchedulerHolder.instance;
        }
    }

    public static final class NewThreadCallable implements Callable<Scheduler> {
        @Override
        public Scheduler call() throws Exception {
            return NewThreadSchedulerHolder.instance;
        }
    }

    public static final class SingleCallable implements Callable<Scheduler> {
        @Override
        public Scheduler call() throws Exception {
            return SingleSchedulerHolder.instance;
        }
    }

    /**
     * The JVM initializes a holder class on its first use, so each scheduler is created only when
     * its Callable reads instance.
     */
    public static final class IoSchedulerHolder {
        public static final Scheduler instance = new IoScheduler();
    }

    public static final class NewThreadSchedulerHolder {
        public static final Scheduler instance = new NewThreadScheduler();
    }

    public static final class ComputationSchedulerHolder {
        public static final Scheduler instance = new ComputationScheduler();
    }

    public static final class SingleSchedulerHolder {
        public static final Scheduler instance = new SingleScheduler();
    }
}
