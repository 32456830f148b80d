package unnamed;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.util.EndConsumerHelper;

import java.util.concurrent.atomic.AtomicReference;

/**
 * An abstract observer that keeps its upstream {@link Disposable}
 * and can be disposed.
 *
 */
public abstract class AbstractDisposableObserver implements Observer<Object>, Disposable {

    /**
     * This holds the upstream Disposable. DisposableHelper.DISPOSED in it marks the disposed state
     * read by isDisposed().
     */
    public final AtomicReference<Disposable> subscription = new AtomicReference<Disposable>();

    @Override
    public final void dispose() {
        DisposableHelper.dispose(subscription);
    }

    @Override
    public final boolean isDisposed() {
        return subscription.get() == DisposableHelper.DISPOSED;
    }

    @Override
    public final void onSubscribe(@NonNull Disposable s) {
        // onStart() is called only when setOnce returns true for s.
        if (EndConsumerHelper.setOnce(subscription, s, AbstractDisposableObserver.class)) {
            onStart();
        }
    }

    /**
     * Called once the subscription has been set on this observer; override this
     * to perform initialization.
     */
    public void onStart() {

    }
}
