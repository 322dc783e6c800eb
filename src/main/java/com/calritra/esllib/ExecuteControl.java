/*
 * Tracks requests that are waiting for a reply and ends each one by reply, by timeout or by
 * clearQueue. addExecuteToQueue gives each request its own Timer and stores the request under its
 * cmdID. removeExecuteToQueue matches a reply by the key requestCode_responseCode and completes it
 * off the calling thread. The timer task calls onTimeout and drops the entry, and clearQueue fails
 * every entry. Every method here that touches mArrayList, including the timer task, locks this
 * instance, so these paths take turns on the list.
 */
package com.calritra.esllib;

import android.os.Handler;

import com.calritra.esllib.Execute.Execute;
import com.calritra.esllib.Execute.ExecutorServiceUtils;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class ExecuteControl {
    public static final int queueMaxLen = 1000;
    /**
     * Default wait in milliseconds (10 000), used when a request's getTimeout() returns 0.
     */
    public static final int mTimeout = 10 * 1000;
    public static final String TAG = "ExecuteControl";

    /**
     * addExecuteToQueue uses only the three-argument constructor, so every queued entry has a
     * timer to cancel.
     */
    public class ExecuteInfo {
        public Execute mExecute;
        public String cmdID;
        public short mResponseCode;
        public Timer mTimer;

        public ExecuteInfo(String cmdID, Execute execute) {
            this.cmdID = cmdID;
            this.mExecute = execute;
        }

        public ExecuteInfo(short mResponseCode, String cmdID, Execute mExecute) {
            this.cmdID = cmdID;
            this.mResponseCode = mResponseCode;
            this.mExecute = mExecute;
        }

        public ExecuteInfo(String cmdID, Execute execute, Timer timer) {
            this.cmdID = cmdID;
            this.mExecute = execute;
            this.mTimer = timer;
        }
    }

    public ArrayList<ExecuteInfo> mArrayList = new ArrayList<>();

    public synchronized void addExecuteToQueue(final short mainType, Execute execute) {

        final Execute mExecute = execute;
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                synchronized (ExecuteControl.this) {
                XLog.e(TAG, "超时验证 size:" + mArrayList.size());
                for (int i = mArrayList.size() - 1; i >= 0; i--) {
                    ExecuteInfo executeInfo = mArrayList.get(i);
                    // Matches the entry holding this request. onTimeout runs first, then
                    // only that one entry is removed.
                    if (executeInfo != null && executeInfo.mExecute == mExecute) {
                        executeInfo.mTimer.cancel();
                        executeInfo.mExecute.onTimeout();
                        mArrayList.remove(executeInfo);
                        XLog.e(TAG, "消息超时 :" + executeInfo.mExecute.responseCode);
                        break;
                    }
                }
                }
            }
        };

        // Each request gets its own Timer, and so its own background thread, named after the
        // request's hash code; cancelling the timer ends that thread.
        Timer timer = new Timer(mExecute.hashCode() + "");
        // For example, getTimeout() of 0 waits 10 000 ms and 3000 waits 3000 ms.
        timer.schedule(task, mExecute.getTimeout() == 0 ? mTimeout : mExecute.getTimeout());

        mArrayList.add(new ExecuteInfo(mExecute.cmdID, mExecute, timer));
        XLog.d(TAG, "添加消息:" + mArrayList.size() + " type:" + mainType);
    }

    public synchronized void clearQueue() {
        for (int i = mArrayList.size() - 1; i >= 0; i--) {
            ExecuteInfo executeInfo = mArrayList.get(i);
            // Each entry is failed before its timer is cancelled. The loop stops at a null entry,
            // and the list is emptied either way.
            if (executeInfo == null)
                break;
            executeInfo.mExecute.onFail();
            executeInfo.mTimer.cancel();
        }
        mArrayList.clear();
    }

    public synchronized void removeExecuteToQueue(final short requestCode, final short responseCode, final byte[] data, Handler mHandler) {
        XLog.d(TAG, "移除消息:" + mArrayList.size() + " type:" + data);

        for (int i = mArrayList.size() - 1; i >= 0; i--) {
            final ExecuteInfo executeInfo = mArrayList.get(i);
            XLog.d(TAG, "移除消息,遍历:" + executeInfo.cmdID + "  " + requestCode + "_" + responseCode);
            // Key example: requestCode 12 and responseCode 7 build "12_7", which must equal the
            // cmdID the request was queued with.
            if (executeInfo != null && (requestCode + "_" + responseCode).equals(executeInfo.cmdID)) {

                // leave group (14) and enter group (12) are completed on the shared executor
                if (requestCode == 14 || requestCode == 12) {
                    Runnable runnable = new Runnable() {
                        @Override
                        public void run() {
                            executeInfo.mTimer.cancel();
                            executeInfo.mExecute.executeComplete(data);
                        }
                    };

                    ExecutorServiceUtils.getInstance().run(runnable);
                } else {
                    // Any other request is completed on a new thread of its own, so
                    // executeComplete never runs on the caller's thread.
                    new Thread() {
                        @Override
                        public void run() {
                            executeInfo.mTimer.cancel();
                            executeInfo.mExecute.executeComplete(data);
                        }
                    }.start();
                }
                XLog.w(TAG, "移除消息:" + requestCode);
                // The entry leaves the list at once, under the lock, so a timeout that fires
                // before the completion thread runs finds nothing to expire. The break means only
                // the newest matching entry is taken.
                mArrayList.remove(executeInfo);
                break;
            }
        }
    }
}
