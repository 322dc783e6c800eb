/*
 * Part of a small stand-in for the MVPArms pieces the app calls (me.jessyan:arms, not served by any
 * registry): AppLifecycles, the Application callbacks a ConfigModule may add.
 */
package com.jess.arms.base.delegate;

import android.app.Application;
import android.content.Context;

public interface AppLifecycles {

    void attachBaseContext(Context base);

    void onCreate(Application application);

    void onTerminate(Application application);
}
