/*
 * A builder collects permission groups and callbacks; start then checks each permission and asks
 * only for those not yet held. Denied answers go to onDenied. onGranted always receives the full
 * requested list, including permissions that were already held. Call start on the main thread
 * while the activity can still commit fragments.
 */
package unnamed;

import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Asks for runtime permissions: onGranted hears them all when every one is granted (at once when
 * they already are), onDenied hears the denied ones otherwise. The request goes through a
 * headless fragment, which receives the answer.
 */
public class PermissionRequest {

    public interface Action {
        void onAction(List<String> permissions);
    }

    private final FragmentActivity activity;
    /**
     * Groups are appended in order and duplicates are kept, so a permission listed in two groups
     * is checked and asked twice.
     */
    private final List<String> permissions = new ArrayList<>();
    private Action onGranted;
    private Action onDenied;

    private PermissionRequest(FragmentActivity activity) {
        this.activity = activity;
    }

    public static PermissionRequest with(FragmentActivity activity) {
        return new PermissionRequest(activity);
    }

    /**
     * Does nothing and only keeps the chain going.
     */
    public PermissionRequest runtime() {
        return this;
    }

    public PermissionRequest permission(String[]... groups) {
        for (String[] group : groups) {
            permissions.addAll(Arrays.asList(group));
        }
        return this;
    }

    public PermissionRequest onGranted(Action action) {
        onGranted = action;
        return this;
    }

    public PermissionRequest onDenied(Action action) {
        onDenied = action;
        return this;
    }

    public void start() {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // When nothing is missing, no fragment is added and onGranted runs at once, inside start.
        if (missing.isEmpty()) {
            if (onGranted != null) {
                onGranted.onAction(permissions);
            }
            return;
        }
        RequestFragment fragment = new RequestFragment();
        // The fragment holds this request so its result can be passed back to onResult.
        fragment.request = this;
        FragmentManager manager = activity.getSupportFragmentManager();
        // commitNow attaches the fragment before the next line; requestPermissions on a fragment
        // that is not yet attached would fail.
        manager.beginTransaction().add(fragment, "permission_request").commitNow();
        // The request code 1 is never checked when the answer arrives.
        fragment.requestPermissions(missing.toArray(new String[0]), 1);
    }

    void onResult(String[] asked, int[] grantResults) {
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < asked.length; i++) {
            // A permission without a matching grant result counts as denied, so an empty results
            // array denies all of them.
            if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(asked[i]);
            }
        }
        // For example, with A and B asked and results granted then denied, onDenied gets [B]. If
        // both are granted, onGranted gets every permission added through permission().
        if (denied.isEmpty()) {
            if (onGranted != null) {
                onGranted.onAction(permissions);
            }
        } else if (onDenied != null) {
            onDenied.onAction(denied);
        }
    }

    /**
     * Headless fragment that receives the answer and removes itself.
     */
    public static class RequestFragment extends Fragment {
        /**
         * Not saved with the fragment; after the system recreates it, request is null and the
         * answer is dropped.
         */
        PermissionRequest request;

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            // The fragment is removed before the callback runs, allowing state loss so removal
            // does not fail after the activity has saved state.
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (request != null) {
                request.onResult(permissions, grantResults);
            }
        }
    }
}
