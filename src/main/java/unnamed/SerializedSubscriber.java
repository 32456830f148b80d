/*
 * Lets several threads call onSubscribe, onNext, onError and onComplete while the wrapped
 * SubjectBase receives them one at a time. Under this object's lock, the first caller takes the
 * emitter role. It forwards its own signal outside the lock and then drains whatever other threads
 * queued in the meantime. After done is set, values are dropped, errors go to RxJavaPlugins and
 * Disposables are disposed. Subscription and the query methods pass straight through to the
 * processor.
 */
package unnamed;

import io.reactivex.Observer;
import io.reactivex.annotations.Nullable;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.util.AppendOnlyLinkedArrayList;
import io.reactivex.internal.util.NotificationLite;
import io.reactivex.plugins.RxJavaPlugins;

public final class SerializedSubscriber<T> extends SubjectBase<T> implements AppendOnlyLinkedArrayList.NonThrowingPredicate<Object> {

    public final SubjectBase<T> processor;

    public volatile boolean done;

    /**
     * True while one thread owns delivery to processor; guarded by this object's monitor.
     */
    public boolean emitting;
    /**
     * Signals that arrive while emitting is true; null means nothing is waiting.
     */
    public AppendOnlyLinkedArrayList<Object> queue;

    public SerializedSubscriber(SubjectBase<T> processor) {
        this.processor = processor;
    }

    @Override
    @Nullable
    public Throwable getThrowable() {
        return processor.getThrowable();
    }

    @Override
    public boolean hasComplete() {
        return processor.hasComplete();
    }

    @Override
    public boolean hasSubscribers() {
        return processor.hasSubscribers();
    }

    @Override
    public boolean hasValues() {
        return processor.hasValues();
    }

    @Override
    public void subscribeActual(Observer<? super T> observer) {
        processor.subscribe(observer);
    }

    @Override
    public void onSubscribe(Disposable d) {
        boolean needDispose = true;
        if (!done) {
            synchronized (this) {
                if (!done) {
                    if (emitting) {
                        AppendOnlyLinkedArrayList<Object> q = queue;
                        if (q == null) {
                            q = new AppendOnlyLinkedArrayList<Object>(4);
                            queue = q;
                        }
                        q.add(NotificationLite.disposable(d));
                        return;
                    }
                    emitting = true;
                    needDispose = false;
                }
            }
        }

        // Reached only when done was already set: nothing will use the Disposable, so it is
        // released at once.
        if (needDispose) {
            d.dispose();
            return;
        }

        processor.onSubscribe(d);

        drainQueue();
    }

    @Override
    public void onNext(T t) {
        if (done) {
            return;
        }
        synchronized (this) {
            if (done) {
                return;
            }
            if (emitting) {
                AppendOnlyLinkedArrayList<Object> q = queue;
                if (q == null) {
                    q = new AppendOnlyLinkedArrayList<Object>(4);
                    queue = q;
                }
                q.add(NotificationLite.next(t));
                return;
            }

            emitting = true;
        }

        processor.onNext(t);

        drainQueue();
    }

    /**
     * Gives up the emitter role only when it finds no queue, and does so inside the same lock that
     * checks it, so no queued signal is left without a thread to deliver it.
     */
    public void drainQueue() {
        for (; ; ) {
            AppendOnlyLinkedArrayList<Object> q;
            synchronized (this) {
                q = queue;
                if (q == null) {
                    emitting = false;
                    return;
                }
                // Detaching the batch lets other threads start a new queue while this one is
                // replayed without holding the lock.
                queue = null;
            }

            // Stops early when test reports a terminal event, so signals queued after an error or
            // completion are not replayed.
            q.forEachWhile(this);
        }
    }

    @Override
    public void onError(Throwable e) {
        // A second terminal error cannot reach processor, so it goes to the global error hook
        // instead.
        if (done) {
            RxJavaPlugins.onError(e);
            return;
        }
        boolean reportError = true;
        synchronized (this) {
            if (done) {
                reportError = true;
            } else {
                done = true;
                if (emitting) {
                    AppendOnlyLinkedArrayList<Object> q = queue;
                    if (q == null) {
                        q = new AppendOnlyLinkedArrayList<Object>(4);
                        queue = q;
                    }
                    // Overwrites the first queued slot, so the drain meets the error before any
                    // value still waiting.
                    q.setFirst(NotificationLite.error(e));
                    return;
                }
                emitting = true;
                reportError = false;
            }
        }

        if (reportError) {
            RxJavaPlugins.onError(e);
            return;
        }
        processor.onError(e);
    }

    @Override
    public void onComplete() {
        if (done) {
            return;
        }
        synchronized (this) {
            if (done) {
                return;
            }
            done = true;
            if (emitting) {
                AppendOnlyLinkedArrayList<Object> q = queue;
                if (q == null) {
                    q = new AppendOnlyLinkedArrayList<Object>(4);
                    queue = q;
                }
                q.add(NotificationLite.complete());
                return;
            }
            emitting = true;
        }

        // No drain follows: emitting was false, so nothing is queued, and done now blocks every
        // new signal.
        processor.onComplete();
    }

    @Override
    public boolean test(Object o) {
        // Replays one queued signal into processor and returns true on a terminal notification,
        // which ends forEachWhile.
        return NotificationLite.acceptFull(o, processor);
    }
}
