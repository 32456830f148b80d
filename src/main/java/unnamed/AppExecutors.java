/*
 * One shared cached pool: it starts threads as tasks arrive, reuses idle threads and ends those
 * left idle for sixty seconds.
 */
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The worker threads of the data layer: requests, page parsing and database reads.
 */
public class AppExecutors {
    public static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
}
