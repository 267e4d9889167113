/*
 * Reports connectivity through one lazily created shared instance: callers get it with
 * getInstance, then ask isOnline, which reads the active network from the system connectivity
 * service.
 */
package com.lantavel.common.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device is online.
 */
public class NetworkHelper {
    private static NetworkHelper instance;

    public static NetworkHelper getInstance(Context context) {
        if (instance == null) {
            instance = new NetworkHelper();
        }
        return instance;
    }

    /** True when the active network is connected. */
    public boolean isOnline(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        // No active network gives null, which counts as offline.
        return network != null && network.isConnected();
    }
}
