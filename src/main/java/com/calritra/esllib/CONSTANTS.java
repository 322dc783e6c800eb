package com.calritra.esllib;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Constants of the ESL library. The byte/short/int conversions (big-endian) are the intercom
 * twin's, inherited; connectStatus is the socket state (1 connecting, 2 down, 3 connected).
 */
public class CONSTANTS extends io.kvh.media.amr.intercom.CONSTANTS {

    public static volatile int connectStatus;

    public static boolean isNetWorkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
