package cn.valdario.phone.sipAPI;

import android.content.Context;

/**
 * Callbacks of SIPEngine to the app: the service finished sipInit (success false when the binder
 * call failed), and the service created an account.
 */
public interface SIPEngineMonitor {
    void onInitComplete(Context context, boolean success);

    void onCreateAccount(SIPAccount account);
}
