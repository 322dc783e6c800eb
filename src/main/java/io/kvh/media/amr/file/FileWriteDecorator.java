/*
 * Runs AMR recording for one process on a single HandlerThread, so the tasks that open, write and
 * close the file run one at a time, in the order they are queued. initFileWrite creates a
 * FileWrite with a timestamped AMR file, writeFile appends copies of caller buffers, and
 * closeFileWrite closes the file and reports its path and id to the listener. The singleton
 * instance, the executor, the looper thread and the listener are static and shared. They are
 * created lazily without locking.
 */
package io.kvh.media.amr.file;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

public class FileWriteDecorator {

    public static final String TAG = "WorkThreadFactory";
    /**
     * Started once by createLooper and shared by the executor, so every task runs on this one
     * thread.
     */
    public static HandlerThread executorThread;

    public FileWrite mFileWrite;

    public static FileWriteDecorator instance;
    public static WorkServiceExecutor mExecutor;
    public static FileWriteListener mFileWriteListener;


    public String filepath = "";
    public int intercomId = 0;

    public FileWriteDecorator() {

    }

    /* 创建一个looper */
    public static Looper createLooper() {
        if (executorThread == null) {
            executorThread = new HandlerThread("WorkThread");
            executorThread.start();
        }
        // HandlerThread.getLooper waits until the started thread has prepared its looper, so the
        // Handler built from it is ready at once.
        return executorThread.getLooper();
    }

    public static WorkServiceExecutor getExecutor() {
        if (mExecutor == null) {
            mExecutor = new WorkServiceExecutor();
        }
        return mExecutor;
    }

    public static FileWriteDecorator getInstance() {
        if (instance == null) {
            instance = new FileWriteDecorator();
        }
        return instance;
    }

    public static void setFileWriteListener(FileWriteListener listener) {
        mFileWriteListener = listener;
    }


    /**
     * A Handler bound to the worker looper. Tasks travel as message objects and run one at a time,
     * in the order they were sent.
     */
    public static class WorkServiceExecutor extends Handler {

        public WorkServiceExecutor() {
            super(createLooper());
        }

        /**
         * @param runnable 传入的任务
         * @description 任务执行
         */
        private void executeInternal(Runnable runnable) {
            try {
                // Catching Throwable keeps one failing task from ending the worker thread's
                // message loop. Later tasks still run.
                runnable.run();
            } catch (Throwable t) {
                Log.e("sipdebug", "error on run task:" + runnable, t);
            }
        }

        /**
         * @description 放入任务执行队列
         */
        public void execute(WorkRunnable runnable) {
            // The task is carried in obj with what 0, not posted as a callback. handleMessage
            // picks it out by checking obj's type.
            Message.obtain(this, 0, runnable).sendToTarget();
        }

        /**
         * @description 处理任务
         */
        @Override
        public void handleMessage(Message message) {
            Object object = message.obj;
            if (object instanceof Runnable) {
                executeInternal((Runnable) object);
            }
        }

        /**
         * @description 清除任务
         */
        public void clearRunnable(Runnable runnable) {
            removeCallbacks(runnable); // 移除指定任务
        }

        /**
         * @description 清除所有任务
         */
        public void clearAllRunnable() {
            Log.e(TAG, "清空了所有的消息");
            // A null token removes every pending message on this handler, so queued write and
            // close tasks that have not run yet are dropped.
            removeCallbacksAndMessages(null); //To remove 所有
        }
    }

    /**
     * 定义事件类型
     *
     */
    public static abstract class WorkRunnable implements Runnable {
        @Override
        public void run() {
            try {
                // A SameThreadException from doRun is logged here and not passed on.
                doRun();
            } catch (SameThreadException e) {
                Log.e(TAG, "Not done from same thread");
            }
        }

        public abstract void doRun() throws SameThreadException;
    }

    /**
     * A non-static inner class, so an instance needs an enclosing FileWriteDecorator.
     */
    public class SameThreadException extends Exception {

        public static final long serialVersionUID = -905639124232613768L;

        public SameThreadException() {
            super("Should be launched from a single worker thread");
        }
    }


    public interface FileWriteListener {

        /**
         * filepath is whatever createAmrFileStream returned, which is "" if the file could not be
         * opened.
         */
        public void onStartWrite(String filepath);

        public void onEndWrite(String filepath,int id);
    }

    public void closeFileWrite() {

        // execute queues the task on the worker looper, so close, init and write all run in
        // order on the single worker thread.
        FileWriteDecorator.getExecutor().execute(new WorkRunnable() {
            @Override
            public void doRun() {
                // The null check makes a second close a no-op. The listener fires only when a
                // writer existed, and it gets the path and id before they are reset.
                if (mFileWrite != null) {
                    mFileWrite.close();
                    if (mFileWriteListener != null) {
                        mFileWriteListener.onEndWrite(filepath,intercomId);
                    }
                    filepath = "";
                    intercomId = 0;
                    mFileWrite = null;
                }
            }
        });


    }


    public void initFileWrite(final String fileprefix, final int id) {
        FileWriteDecorator.getExecutor().execute(new WorkRunnable() {
            @Override
            public void doRun() {
                // A new FileWrite always has os null, so createAmrFileStream opens a new file and
                // writes the AMR header. If that fails, os stays null and writeAmrFile skips later
                // writes.
                mFileWrite = new FileWrite();
                filepath = mFileWrite.createAmrFileStream(fileprefix);

                intercomId = id;
                if (mFileWriteListener != null) {
                    mFileWriteListener.onStartWrite(filepath);
                }
            }
        });

    }

    public void writeFile(final byte[] buffer) {
        // Cloning copies the bytes now, so the caller can reuse buffer before the queued task
        // runs. A null buffer stays null.
        final byte[] data = buffer == null ? null : buffer.clone();
        FileWriteDecorator.getExecutor().execute(new WorkRunnable() {
            @Override
            public void doRun() {
                // Writes queued before initFileWrite's task or after closeFileWrite's task find
                // mFileWrite null and are dropped.
                if (mFileWrite != null) {
                    mFileWrite.writeAmrFile(data);
                }
            }
        });

    }
}
