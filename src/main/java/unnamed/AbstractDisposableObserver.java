package unnamed;

import java.util.concurrent.atomic.AtomicReference;

/**
 * An abstract observer that keeps its upstream {@link Disposable}
 * and can be disposed.
 *
 */
public abstract class AbstractDisposableObserver implements UpstreamObserver, Disposable {

    /**
     * This holds the upstream Disposable. DisposableRefs.DISPOSED in it marks the disposed state
     * read by isDisposed().
     */
    public final AtomicReference<Disposable> subscription = new AtomicReference<Disposable>();

    @Override
    public final void dispose() {
        DisposableRefs.dispose(subscription);
    }

    @Override
    public final boolean isDisposed() {
        return subscription.get() == DisposableRefs.DISPOSED;
    }

    @Override
    public final void onSubscribe(@NonNull Disposable s) {
        // onStart() is called only when setOnce returns true for s.
        if (UpstreamHelper.setOnce(subscription, s, AbstractDisposableObserver.class)) {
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
