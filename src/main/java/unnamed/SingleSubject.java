/*
 * Holds at most one terminal result, a value or an error, and replays it to every observer. It
 * acts both as a Single that observers subscribe to and as a SingleObserver that an upstream
 * source can feed. Subscribers live in a copy-on-write array that is swapped by compare-and-set.
 * The first onSuccess or onError stores its result, swaps in the TERMINATED sentinel, and signals
 * the observers it took out of the array. Later subscribers find the sentinel, fail to register,
 * and receive the stored result directly. Each subscriber's SubscriptionDisposable unregisters
 * itself when disposed.
 */
package unnamed;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.annotations.CheckReturnValue;
import io.reactivex.annotations.NonNull;
import io.reactivex.annotations.Nullable;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public final class SingleSubject<T> extends Single<T> implements SingleObserver<T> {

    @CheckReturnValue
    @NonNull
    public static <T> SingleSubject<T> create() {
        return new SingleSubject<T>();
    }

    /**
     * Current subscribers. The array is replaced as a whole and never changed in place, so a
     * thread iterating a snapshot is not disturbed by a concurrent add or remove.
     */
    public final AtomicReference<SubscriptionDisposable<T>[]> observers;

    @SuppressWarnings("rawtypes")
    public static final SubscriptionDisposable[] EMPTY = new SubscriptionDisposable[0];

    /**
     * Compared by identity only. It has length 0 like EMPTY, so hasObservers and observerCount
     * report zero after termination, while add and the getters tell the two apart with ==.
     */
    @SuppressWarnings("rawtypes")
    public static final SubscriptionDisposable[] TERMINATED = new SubscriptionDisposable[0];

    public T value;

    public Throwable error;

    /**
     * Flipped by the first onSuccess or onError, so only one terminal result is ever stored and
     * delivered.
     */
    public final AtomicBoolean once;

    @SuppressWarnings("unchecked")
    public SingleSubject() {
        this.once = new AtomicBoolean();
        this.observers = new AtomicReference<SubscriptionDisposable<T>[]>(EMPTY);
    }

    @Override
    public void onSubscribe(@NonNull Disposable d) {
        // Once terminated, this subject has nothing left to receive, so the upstream subscription
        // is cancelled at once.
        if (observers.get() == TERMINATED) {
            d.dispose();
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onSuccess(@NonNull T value) {
        ObjectHelper.requireNonNull(value, "onSuccess called with null. Null values are generally not allowed in 2.x operators and sources.");
        // A second onSuccess, or one that arrives after onError, is dropped without a signal.
        if (once.compareAndSet(false, true)) {
            // The value is written before the sentinel is swapped in, so any reader that sees
            // TERMINATED through the atomic reference also sees this value.
            this.value = value;
            SubscriptionDisposable<T>[] a = observers.getAndSet((SubscriptionDisposable<T>[])TERMINATED);
            for (SubscriptionDisposable<T> observer : a) {
                observer.downstream.onSuccess(value);
            }
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onError(@NonNull Throwable e) {
        ObjectHelper.requireNonNull(e, "onError called with null. Null values are generally not allowed in 2.x operators and sources.");
        if (once.compareAndSet(false, true)) {
            this.error = e;
            for (SubscriptionDisposable<T> observer : observers.getAndSet((SubscriptionDisposable<T>[])TERMINATED)) {
                observer.downstream.onError(e);
            }
        } else {
            // A late error can no longer reach observers, so it goes to the global error handler
            // instead of being lost.
            RxJavaPlugins.onError(e);
        }
    }

    @Override
    public void subscribeActual(@NonNull SingleObserver<? super T> observer) {
        SubscriptionDisposable<T> bs = new SubscriptionDisposable<T>(observer, this);
        // onSubscribe runs before registration so the observer can dispose right away. In that
        // case dispose finds nothing to remove yet, which is why disposal is checked again after
        // add.
        observer.onSubscribe(bs);
        if (add(bs)) {
            if (bs.isDisposed()) {
                remove(bs);
            }
        } else {
            // add fails only after termination. error is tested first, and value is delivered when
            // error is null.
            Throwable ex = error;
            if (ex != null) {
                observer.onError(ex);
            } else {
                observer.onSuccess(value);
            }
        }
    }

    public boolean hasObservers() {
        SubscriptionDisposable<T>[] a = observers.get();
        // This is also false after termination, because TERMINATED is empty.
        return a.length != 0;
    }

    @SuppressWarnings("rawtypes")
    public boolean add(@NonNull SubscriptionDisposable<T> sub) {
        // Copy-on-write retry loop. A failed compareAndSet means another thread changed the array,
        // so the copy is rebuilt from the fresh array.
        for (;;) {
            SubscriptionDisposable<T>[] a = observers.get();
            if (a == TERMINATED) {
                return false;
            }

            int n = a.length;
            @SuppressWarnings("unchecked")
            SubscriptionDisposable<T>[] b = new SubscriptionDisposable[n + 1];
            System.arraycopy(a, 0, b, 0, n);
            b[n] = sub;
            if (observers.compareAndSet(a, b)) {
                return true;
            }
        }
    }

    @SuppressWarnings("unchecked")
    public void remove(@NonNull SubscriptionDisposable<T> sub) {
        for (;;) {
            SubscriptionDisposable<T>[] a = observers.get();
            int n = a.length;
            // This covers both EMPTY and TERMINATED, so a removal after termination does nothing.
            if (n == 0) {
                return;
            }

            int j = -1;
            for (int i = 0; i < n; i++) {
                if (a[i] == sub) {
                    j = i;
                    break;
                }
            }

            if (j < 0) {
                return;
            }
            SubscriptionDisposable<T>[] b;
            if (n == 1) {
                b = EMPTY;
            } else {
                // Example: with n = 3 and j = 1, a[0] goes to b[0], then a[2] goes to b[1].
                b = new SubscriptionDisposable[n - 1];
                System.arraycopy(a, 0, b, 0, j);
                System.arraycopy(a, j + 1, b, j, n - j - 1);
            }
            if (observers.compareAndSet(a, b)) {
                return;
            }
        }
    }

    @Nullable
    public Throwable getError() {
        if (observers.get() == TERMINATED) {
            return error;
        }
        return null;
    }

    @Nullable
    public T getValue() {
        if (observers.get() == TERMINATED) {
            return value;
        }
        return null;
    }

    public boolean hasError() {
        if (observers.get() == TERMINATED) {
            return error != null;
        }
        return false;
    }

    public boolean hasValue() {
        if (observers.get() == TERMINATED) {
            return value != null;
        }
        return false;
    }

    public int observerCount() {
        return observers.get().length;
     }

    public static final class SubscriptionDisposable<T>
    extends AtomicReference<SingleSubject<T>> implements Disposable {
        public static final long serialVersionUID = -7650903191002190468L;

        public final SingleObserver<? super T> downstream;

        public SubscriptionDisposable(SingleObserver<? super T> actual, SingleSubject<T> parent) {
            this.downstream = actual;
            lazySet(parent);
        }

        @Override
        public boolean isDisposed() {
            return get() == null;
        }

        @Override
        public void dispose() {
            // getAndSet(null) lets exactly one of several concurrent dispose calls reach remove.
            SingleSubject<T> parent = getAndSet(null);
            if (parent != null) {
                parent.remove(this);
            }
        }
    }
}
