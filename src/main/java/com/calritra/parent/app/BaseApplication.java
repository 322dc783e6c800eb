package com.calritra.parent.app;

import android.app.Application;

/**
 * Application base of the parent module; the app's Application (SCCAPP) extends it and does its
 * own set-up in onCreate.
 */
public class BaseApplication extends Application {
}
