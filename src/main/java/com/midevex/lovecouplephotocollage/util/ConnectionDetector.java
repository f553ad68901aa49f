/*
 * Reports whether the device has a connected network by asking the system ConnectivityManager for
 * its active network and checking its state.
 */
package com.midevex.lovecouplephotocollage.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ConnectionDetector {
    private final Context context;

    public ConnectionDetector(Context context) {
        this.context = context;
    }

    /**
     * Returns true when the device has a connected network.
     */
    public boolean isConnectingToInternet() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // With no active network, info is null and the answer is false.
        return info != null && info.isConnected();
    }
}
