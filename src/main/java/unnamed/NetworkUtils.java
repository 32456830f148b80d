/*
 * Maps the active connection to one of three codes for callers deciding how to stream.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state for the player: -1 none, 1 Wi-Fi or Ethernet, 2 mobile or other metered data.
 */
public class NetworkUtils {

    public static int getNetworkState(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service, no active network, or a network that is not connected
        // all give -1.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return -1;
        }
        int type = info.getType();
        // Only Wi-Fi and Ethernet give 1; every other connected type, such as mobile or Bluetooth,
        // gives 2.
        return type == ConnectivityManager.TYPE_WIFI || type == ConnectivityManager.TYPE_ETHERNET ? 1 : 2;
    }
}
