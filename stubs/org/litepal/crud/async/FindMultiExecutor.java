// Stand-in for LitePal's FindMultiExecutor (not served): runs a find off the main thread.
package org.litepal.crud.async;

import android.os.Handler;
import android.os.Looper;

import org.litepal.crud.callback.FindMultiCallback;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * listen starts the query on a worker thread and hands the rows to the callback on the main thread.
 */
public class FindMultiExecutor<T> {
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor();
    private final Callable<List<T>> query;

    public FindMultiExecutor(Callable<List<T>> query) {
        this.query = query;
    }

    public void listen(final FindMultiCallback<T> callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        WORKER.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final List<T> list = query.call();
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFinish(list);
                        }
                    });
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        });
    }
}
