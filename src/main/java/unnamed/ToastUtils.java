package unnamed;

import android.widget.Toast;

/**
 * Short toasts over the application context. MessageUtils was another name for it.
 */
public class ToastUtils {

    public static void show(String message) {
        Toast.makeText(AppInitializer.getContext(), message, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(String message) {
        show(message);
    }

    public static void showToast(int resId, Object... args) {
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
