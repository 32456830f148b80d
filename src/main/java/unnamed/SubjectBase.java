/*
 * Declares the state queries a subject exposes on top of being both source and receiver of RxJava
 * items.
 */
package unnamed;

import io.reactivex.Observable;
import io.reactivex.Observer;

/**
 * An Observable that is also an Observer and reports its state, as SerializedSubscriber wraps it.
 */
public abstract class SubjectBase<T> extends Observable<T> implements Observer<T> {

    public abstract Throwable getThrowable();

    public abstract boolean hasComplete();

    public abstract boolean hasSubscribers();

    public abstract boolean hasValues();
}
