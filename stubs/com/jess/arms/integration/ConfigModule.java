/*
 * Part of a small stand-in for the MVPArms pieces the app calls (me.jessyan:arms, not served by any
 * registry): ConfigModule, through which the app's GlobalConfiguration sets the HTTP options.
 */
package com.jess.arms.integration;

import android.content.Context;

import java.util.List;

import app.inject.GlobalConfigModule;
import com.jess.arms.base.delegate.AppLifecycles;

public interface ConfigModule {

    void applyOptions(Context context, GlobalConfigModule.Builder builder);

    void injectAppLifecycle(Context context, List<AppLifecycles> lifecycles);
}
