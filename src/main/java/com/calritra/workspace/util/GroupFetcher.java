package com.calritra.workspace.util;

import android.os.Handler;
import android.os.Looper;

import com.calritra.workspace.bean.IntercomGroup;

import java.util.List;

import app.database.SipDatabaseHelper;
import app.esl.listener.IntercomHelper;

/**
 * Runs the group screens' work: execute() runs a task on the main thread (the tasks touch views);
 * fetch() fills IntercomHelper's groups from the database when it has none yet, on a worker
 * thread, and then runs the callback on the main thread.
 */
public class GroupFetcher {

    public static final Handler handler = new Handler(Looper.getMainLooper());

    public static void execute(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            handler.post(task);
        }
    }

    public static void fetch(final Runnable callback) {
        new Thread() {
            @Override
            public void run() {
                if (IntercomHelper.getInstance().getGroups().isEmpty()) {
                    List<IntercomGroup> saved = SipDatabaseHelper.getInstance().getIntercomGroups();
                    if (saved != null) {
                        for (IntercomGroup group : saved) {
                            IntercomHelper.getInstance().addGroup(group);
                        }
                    }
                }
                handler.post(callback);
            }
        }.start();
    }
}
