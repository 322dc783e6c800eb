/*
 * Holds one lazily created shared instance that wraps a single-thread scheduled executor.
 * Runnables passed to run therefore execute one at a time, in submission order, on one background
 * thread.
 */
package com.calritra.esllib.Execute;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public class ExecutorServiceUtils {
    public static ExecutorServiceUtils instance;

    /**
     * Synchronized so racing first calls cannot build two instances here.
     */
    public static synchronized ExecutorServiceUtils getInstance() {
        if (instance == null) {
            instance = new ExecutorServiceUtils();
        }
        return instance;
    }

    public final ScheduledExecutorService executor;

    public ExecutorServiceUtils() {
        this.executor = Executors.newSingleThreadScheduledExecutor();
    }

    public synchronized void run() {
        executor.execute( new Runnable(){

            @Override
            public void run() {
            }

        });
    }

    public synchronized void run(final Runnable runnable) {
        executor.execute( runnable );
    }

}
