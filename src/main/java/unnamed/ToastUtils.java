/*
 * Every variant funnels into show, which shows a short toast on the main thread using the
 * application context from AppInitializer.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Short toasts over the application context.
 */
public class ToastUtils {

    /**
     * Callable from any thread: a toast from a worker thread (such as the source load's failure)
     * is shown on the main thread.
     */
    public static void show(final String message) {
        // myLooper() is null on a thread with no looper, which also counts as not main.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // The reposted call runs on the main thread and takes the branch below.
            new Handler(Looper.getMainLooper()).post(() -> show(message));
            return;
        }
        Toast.makeText(AppInitializer.getContext(), message, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(String message) {
        show(message);
    }

    public static void showToast(int resId, Object... args) {
        // The arguments fill the resource's format placeholders through getString.
        show(AppInitializer.getContext().getString(resId, args));
    }

    public static void showRes(int resId) {
        show(AppInitializer.getContext().getString(resId));
    }

    public static void showMessage(String message) {
        show(message);
    }

    public static void showErrorToast(String message) {
        show(message);
    }
}
