/*
 * Constant arrays only, each one a group to pass to PermissionRequest.permission, which flattens
 * them; asking for STORAGE asks for both read and write.
 */
package unnamed;

import android.Manifest;

/**
 * Runtime permissions in the groups the screens ask for together.
 */
public final class Permissions {

    public static final class Group {
        public static final String[] STORAGE = {
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        public static final String[] LOCATION = {
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    }
}
