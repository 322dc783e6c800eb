/*
 * Drives a single USB video camera through a Handler bound to a dedicated looper thread. create
 * starts CameraThread, blocks until that thread has built the SMUVCCamera handler, and keeps it as
 * the static instance. Public calls then post messages, and handleMessage replays them on the
 * camera thread against CameraThread's handle methods, so camera work runs in posting order off
 * the caller's thread. Opening takes two steps: an open overload asks USBMonitor for permission,
 * and the onConnect callback supplies the control block that MSG_OPEN uses. The state field gates
 * open, close and release, while mSync guards the handler and UVCCamera references shared between
 * threads.
 */
package com.serenegiant.usb;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.usb.UsbDevice;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.SurfaceHolder;

import valdario.mediaenginelibv2.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 这个类负责相机的访问和操作
 * 这个类的定义是单例的,在一个时刻(App运行期间),只能供一个USB摄像头连接(单一摄像头)
 * 下面有3个相关的内部类
 * 外部的回调由CameraListener响应
 */
public final class SMUVCCamera extends Handler implements USBMonitor.OnDeviceConnectListener {
    public static final boolean DEBUG = false;
    public static final String TAG = "SMUVCCamera";

    /**
     * These values are compared with < in release and open(ctrlBlock), so their order matters:
     * INITED 1 < CLOSE 2 < OPEN 3 < RELEASE 4. This lets a closed camera be opened again and makes
     * release do nothing once it has run.
     */
    public static final int STATE_CLOSE = 0x02;
    public static final int STATE_INITED = 0x01;
    public static final int STATE_OPEN = 0x03;
    public static final int STATE_RELEASE = 0x04;

    /**
     * These codes are passed to CameraListener.onError; handleOpen also reports -100, which has no
     * constant here.
     */
    public static final int ERROR_CODE_NO_PERMISSION = -2;
    public static final int ERROR_CODE_DEV_NOT_FONUD = -1;
    public static final int ERROR_CODE_BUS_ERROR = -3;

    /**
     * 弱引用
     */
    public final WeakReference<CameraThread> mWeakThread;

    /**
     * 照相机:单例
     */
	public static SMUVCCamera instance;
    /**
     * Registered in the constructor with this object as its connect listener, and unregistered in
     * release.
     */
    public USBMonitor mUsbMonitor;

    /**
     * Holds one of the STATE_ values; it is written both by the public methods and by handleOpen
     * on the camera thread.
     */
    public int state;
    public DeviceFilter mDevfilter;

    /**
     * 回调接口
     */
    public CameraListener mListener;

    /**
     * 外部的回调由CameraListener响应
     */
    public interface CameraListener {
        /**
         * Called on the camera thread from handleOpen, while mSync is held, once supported sizes
         * were found.
         */
        void onOpenSuccess(SMUVCCamera sCamera);
        /**
         * Called from open(index, listener) on the caller's thread, or from handleOpen on the
         * camera thread.
         */
        void onError(SMUVCCamera sCamera, int errorcode);
    }

	/** 创建摄像头方法(单例),并启动线程;已存在实例时返回null */
    public synchronized static SMUVCCamera create(final Context context) {
        // Stays null when an instance already exists, so a second create returns null without
        // starting a thread.
        SMUVCCamera smuvcCamera2=null;
        if(instance==null)
        {
            CameraThread thread= new CameraThread(context);
            thread.start();
            // getHandler waits on mSync until run has built the handler on the new thread, so the
            // returned object is bound to that thread's looper.
            smuvcCamera2=	thread.getHandler();
            instance=smuvcCamera2;
            return smuvcCamera2;
        }
       return smuvcCamera2;
    }

    /**
     * 由CameraThread在其Looper线程中创建
     */
    private SMUVCCamera(Context context,final CameraThread thread) {
        mWeakThread = new WeakReference<>(thread);
        if (mUsbMonitor == null) {
            mUsbMonitor = new USBMonitor(context, this);
            mUsbMonitor.register();
        }
        //读取配置文件
        final List<DeviceFilter> devFilters = DeviceFilter.getDeviceFilters(context, R.xml.device_filter);
        //只使用第一个设备过滤器
        mDevfilter=devFilters.get(0);
        state = STATE_INITED;
    }

    /**
     * 在gc()期间释放资源,然后调用super.finalize()
     */
    @Override
    public void finalize() throws Throwable {
        // release checks state, so a finalize after an explicit release does nothing more.
        release();
        super.finalize();
    }

    /**
     * 释放摄像头
     * 发送消息释放资源,然后改变该类的状态
     */
    public void release() {
        if (state < STATE_RELEASE) {
            // MSG_RELEASE is queued behind any pending messages, so earlier work still runs before
            // handleRelease closes the camera and quits the looper.
            sendEmptyMessage(MSG_RELEASE);
            mUsbMonitor.unregister();
            // Clearing the singleton lets create build a fresh camera and thread later.
            instance =null;
            state = STATE_RELEASE;
        }
     }

    /**
     * 按设备ID打开摄像头
     */
    @SuppressLint("NewApi")
    public void open(final int index, final CameraListener listener) {
        Log.d(TAG, "open camera:" + index);
        mListener = listener;
        boolean found=false;
        // Device IDs are matched against the filtered list only; a matching device gets a
        // permission request, and opening continues in onConnect when USBMonitor reports the
        // connection.
        final List<UsbDevice> list = mUsbMonitor.getDeviceList(mDevfilter);
        for (final UsbDevice device: list) {
            if (device.getDeviceId() == index) {
                found=true;
                mUsbMonitor.requestPermission(device);
                break;
            }
        }

        // An unmatched ID, for example 1005 when only device 1004 is attached, reports
        // ERROR_CODE_DEV_NOT_FONUD at once; with a null listener nothing is reported.
        if (!found&&listener != null) {
            listener.onError(this, ERROR_CODE_DEV_NOT_FONUD);
        }
    }

    /**
     * 获得权限后打开摄像头
     */
    public void open(final USBMonitor.UsbControlBlock ctrlBlock) {
        // Accepts STATE_INITED or STATE_CLOSE. The state becomes OPEN before the camera thread has
        // run handleOpen, and handleOpen moves it back to CLOSE if opening throws.
        if (state < STATE_OPEN) {
            if (!mWeakThread.get().isOpened()) {//相机还没打开
                // The control block travels as msg.obj and is consumed by handleOpen.
                sendMessage(obtainMessage(MSG_OPEN, ctrlBlock));
            }
            state = STATE_OPEN;
        }
    }

    /**
     * Acts only on an open camera that the thread reports as opened. The stop message is queued
     * before MSG_CLOSE, so the preview stops before the camera is destroyed.
     */
    public void close() {
        if (state == STATE_OPEN) {
            final CameraThread thread = mWeakThread.get();
            if (thread != null && thread.isOpened()) {
                stopPreview();
                sendEmptyMessage(MSG_CLOSE);
                state = STATE_CLOSE;
            }
        }
    }

    /**
     * Preview calls only post messages; each takes effect later on the camera thread and is
     * ignored there when no camera is held.
     */
    public void startPreview() {
        sendMessage(obtainMessage(MSG_PREVIEW_START));
    }
    public void stopPreview() {
        sendEmptyMessage(MSG_PREVIEW_STOP);
    }
    public void setPreviewDisplay(final SurfaceHolder holder) {
        sendMessage(obtainMessage(MSG_PREVIEW_SET, holder));
    }
    public void setPreviewTexture(final SurfaceTexture texture) {
        sendMessage(obtainMessage(MSG_PREVIEW_SET, texture));
    }

    /**
     * 设置帧回调和预览尺寸
     */
    public void setFrameCallback(final IFrameCallback callback) {
        sendMessage(obtainMessage(MSG_PREVIEW_CALLBACK, callback));
    }
    /**
     * handleSetPreviewSize reads only width and height; the other three Size arguments are filled
     * with -1.
     */
    public void setPreviewSize(final int width, final int height) {
        sendMessage(obtainMessage(MSG_PREVIEW_SIZE, new Size(-1, -1, -1, width, height)));
    }
    /**
     * Returns the list found by the last handleOpen, read without locking; it is null before any
     * open or when the thread has been collected.
     */
    public List<Size> getSupportedSize() {
        final CameraThread thread = mWeakThread.get();
        return thread != null ? thread.getSupportedSize() : null;
    }

    /**
     * 状态获取
     */
    public boolean isOpened() {
        final CameraThread thread = mWeakThread.get();
        return thread != null && thread.isOpened();
    }

    /**
     * 当前设备的相机列表
     */
    public List<SMUVCCameraID> getCameraList() {
        final List<UsbDevice> devices = mUsbMonitor.getDeviceList(mDevfilter);
        // An empty device list is reported as null rather than as an empty list, so callers must
        // check for null.
        if (devices.size() == 0) {
            return null;
        }

        final List<SMUVCCameraID> result = new ArrayList<>();
        for (final UsbDevice device: devices) {
            result.add(new SMUVCCameraID(device));
        }
        return result;
    }

    /**
     * 设备插入时,请求打开第一个匹配的设备
     */
    @Override
    public void onAttach(final UsbDevice device) {
        // Uses the listener from the last open call and requests permission for the first filtered
        // device, which is not necessarily the one just attached.
        open(mListener);
    }

    @Override
    public void onDettach(final UsbDevice device) {
    }

    /**
     * Picks the first device in the filtered list and requests permission for it; with no matching
     * device nothing happens and no error is reported.
     */
    @SuppressLint("NewApi")
    public void open(final CameraListener listener){
        if (listener != mListener) mListener = listener;

        final List<UsbDevice> devices = mUsbMonitor.getDeviceList(mDevfilter);

        if (devices != null && devices.size() != 0) {
            final UsbDevice deviceItem = devices.get(0);
            mUsbMonitor.requestPermission(deviceItem);
        }
    }

    @Override
    public void onConnect(final UsbDevice device, final USBMonitor.UsbControlBlock ctrlBlock, final boolean createNew) {
        // Receives the control block once USBMonitor reports a connection, and starts the actual
        // open on the camera thread.
        open(ctrlBlock);
    }
    @Override
    public void onDisconnect(final UsbDevice device, final USBMonitor.UsbControlBlock ctrlBlock) {
        // close does nothing unless state is OPEN and a camera exists.
        close();
    }
    @Override
    public void onCancel(final UsbDevice device) {
    }

    @Override
    public void handleMessage(final Message msg) {
        // The thread is held weakly; if it has been collected, messages are dropped.
        final CameraThread thread = mWeakThread.get();
        if (thread == null) return;
        switch (msg.what) {
        case MSG_OPEN:
            thread.handleOpen((USBMonitor.UsbControlBlock)msg.obj);
            break;
        case MSG_CLOSE:
            thread.handleClose();
            break;
        case MSG_PREVIEW_START:
            thread.handleStartPreview();
            break;
        case MSG_PREVIEW_STOP:
            thread.handleStopPreview();
            break;
        case MSG_PREVIEW_SET:
            thread.handleSetPreview(msg.obj);
            break;
        case MSG_PREVIEW_CALLBACK:
            thread.handleSetPreviewCallBack((IFrameCallback)msg.obj);
            break;
        case MSG_PREVIEW_SIZE:
            thread.handleSetPreviewSize((Size)msg.obj);
            break;
        case MSG_RELEASE:
            thread.handleRelease();
            break;
        default:
            // Codes with no case here throw on the camera thread.
            throw new RuntimeException("unsupported message:what=" + msg.what);
        }
    }
    /**
     * 消息类型:打开/关闭相机
     */
    public static final int MSG_OPEN = 0;
    public static final int MSG_CLOSE = 1;

    /**
     * 预览消息
     */
    public static final int MSG_PREVIEW_START = 2;
    public static final int MSG_PREVIEW_STOP = 3;

    /**
     * 预览输出的Surface和帧回调
     */
    public static final int MSG_PREVIEW_SET = 4;
    public static final int MSG_PREVIEW_CALLBACK = 5;

    public static final int MSG_PREVIEW_SIZE = 6;
    public static final int MSG_CAPTURE_STILL = 7;
    public static final int MSG_RELEASE = 9;

    /**
     * 相机ID,描述一个USB设备
     */
    public static class SMUVCCameraID {
        public int mID;
        public String mName;

        @SuppressLint("NewApi")
        public SMUVCCameraID(final UsbDevice device) {
            mID = device.getDeviceId();
            // Each field prints as four hex digits and is upper-cased. For example, class 239,
            // subclass 2, vendor 0x1A2B and product 0x0C3D give UVC(00EF:0002:1A2B:0C3D).
            mName = String.format("UVC(%04x:%04x:%04x:%04x)",
                device.getDeviceClass(),
                device.getDeviceSubclass(),
                device.getVendorId(),
                device.getProductId()).toUpperCase();
        }

        public int getID() {
            return mID;
        }
        @Override
        /**
         * 仅仅是返回相机的usb名字而已
         */
        public String toString() {
            return mName;
        }
    }

    /**
     * 相机线程,持有Looper并在其中执行相机操作
     */
    public static final class CameraThread extends Thread {
        public static final String TAG_THREAD = "SMUVCCamera";
        /**
         * Lock and wait/notify monitor that guards mHandler and mUVCCamera between the caller's
         * thread and the camera thread.
         */
        public final Object mSync = new Object();
        public Context mContext;

        /**
         * The handler built in run on this thread's looper; it is null before run starts and after
         * the loop ends.
         */
        public SMUVCCamera mHandler;
        /**
         * When true, handleRelease closes the camera but leaves the looper running.
         */
        public boolean mIsRecording;
        /**
         * Sizes reported by the camera at the last open; getSupportedSize reads them without
         * mSync.
         */
        public List<Size> mSizes;
        public UVCCamera mUVCCamera;
        /**
         * Closed by handleClose after the camera is destroyed.
         */
        public USBMonitor.UsbControlBlock mCtrlBlock;

        /**
         * @param context 调用者的Context
         */
        private CameraThread(final Context context) {
            super("CameraThread");
            mContext = context;
        }

        /**
         * Blocks the caller until run has published mHandler; an interrupt ends the wait early and
         * may return null.
         */
        public SMUVCCamera getHandler() {
            synchronized (mSync) {
                if (mHandler == null)
                    try {
                        mSync.wait();
                    } catch (final InterruptedException e) {
                    }
            }
            return mHandler;
        }

        public List<Size> getSupportedSize() {
            return mSizes;
        }

        /**
         * True whenever a UVCCamera object is held, including one whose size list came back empty.
         */
        public boolean isOpened() {
            synchronized (mSync) {
                return mUVCCamera != null;
            }
        }


        public void handleOpen(final USBMonitor.UsbControlBlock ctrlBlock) {
            // Any camera from an earlier open is destroyed and its control block closed first, so
            // at most one camera is held.
            handleClose();
            mCtrlBlock = ctrlBlock;

            try {
                synchronized (mSync) {
                    mUVCCamera = new UVCCamera();
                    mUVCCamera.open(ctrlBlock);
                    // If the current frame format yields no sizes, mCurrentFrameFormat is reset to
                    // 0 and the list is read once more.
                    mSizes = mUVCCamera.getSupportedSizeList();
                    if (mSizes.size() == 0) {
                        mUVCCamera.mCurrentFrameFormat = 0;
                        mSizes = mUVCCamera.getSupportedSizeList();
                    }
                    // With no sizes in either format, -100 is reported and the opened camera is
                    // kept, so isOpened still returns true.
                    if (mSizes.size()==0) {
                        if (mHandler.mListener != null) {
                             mHandler.mListener.onError(mHandler, -100);
                        }
                        return;
                    }
                    if (mHandler.mListener != null) {
                         mHandler.mListener.onOpenSuccess( mHandler);
                    }
                }
            } catch (final Exception e) {
                // Any exception from creating or opening the camera discards it. State drops from
                // OPEN to CLOSE so that a later open(ctrlBlock) is accepted again.
                synchronized (mSync) {
                    if (mUVCCamera != null) {
                        mUVCCamera.destroy();
                        mUVCCamera = null;
                    }
                }
                if (mHandler.state == STATE_OPEN) {
                    mHandler.state = STATE_CLOSE;
                }
                if (mHandler.mListener != null) {
                    mHandler.mListener.onError(mHandler, -100);
                }
            }
        }

        /**
         * Destroys the camera before closing its control block; each step is skipped when its
         * field is already null, so repeated calls do nothing.
         */
        public void handleClose() {
            synchronized (mSync) {
                if (mUVCCamera != null) {
                    mUVCCamera.stopPreview();
                    mUVCCamera.destroy();
                    mUVCCamera = null;
                }
            }
            if (mCtrlBlock != null) {
                mCtrlBlock.close();
                mCtrlBlock = null;
            }
        }

        /**
         * Reads mUVCCamera without the lock; when called from handleMessage it runs on the camera
         * thread, where the shown handlers make their assignments.
         */
        public void handleStartPreview() {
            if (mUVCCamera != null) {
                mUVCCamera.startPreview();
            }
        }

        public void handleStopPreview() {
            synchronized (mSync) {
                if (mUVCCamera != null) {
                    mUVCCamera.stopPreview();
                }
                // Wakes any thread waiting on mSync after the preview has stopped.
                mSync.notifyAll();
            }
        }

        public void handleSetPreview(final Object surface) {
            // A null surface, a missing camera, or any object that is neither a SurfaceHolder nor
            // a SurfaceTexture is ignored.
            if (mUVCCamera != null && surface != null) {
                if (surface instanceof SurfaceHolder)
                    mUVCCamera.setPreviewDisplay((SurfaceHolder) surface);
                else if (surface instanceof SurfaceTexture)
                    mUVCCamera.setPreviewTexture((SurfaceTexture) surface);
            }
        }

        public void handleSetPreviewCallBack(final IFrameCallback callback) {
            // Ignored when no camera is held or the callback is null.
            if (mUVCCamera != null && callback != null) {
                mUVCCamera.setFrameCallback(callback, 4);
            }
        }

        public void handleSetPreviewSize(final Size size) {
            if (mUVCCamera != null && size != null) {
                // The size is tried with a third argument of 1, then 0. If both throw
                // IllegalArgumentException, the camera is destroyed and isOpened turns false,
                // while mCtrlBlock stays set until the next handleClose.
                try {
                    mUVCCamera.setPreviewSize(size.width, size.height,
                        1);
                } catch (final IllegalArgumentException e) {
                    try {
                        mUVCCamera.setPreviewSize(size.width, size.height,
                            0);
                    } catch (final IllegalArgumentException e1) {
                        synchronized (mSync) {
                            mUVCCamera.destroy();
                            mUVCCamera = null;
                        }
                    }
                }
            }
        }

        public void handleRelease() {
            // The camera is closed first, so nothing is left open once the looper stops.
            handleClose();
            if (!mIsRecording) {
                // Quitting the looper ends Looper.loop in run, which then clears mHandler.
                Looper.myLooper().quit();
            }
        }

        @Override
        /**
         * 准备Looper并创建mHandler,getHandler方法会等待mHandler创建完成
         * mSync线程锁
         * handleRelease会让Looper退出
         */
        public void run() {
            // Looper.prepare must come before the handler is created, because a Handler built with
            // no looper argument binds to the current thread's looper and fails without one.
            Looper.prepare();
            synchronized (mSync) {
                mHandler = new SMUVCCamera(mContext,this);
                // The context is dropped once the handler and its USBMonitor are built, so the
                // thread no longer references it.
                mContext=null;
                // Releases any getHandler callers waiting for mHandler.
                mSync.notifyAll();
            }

            Looper.loop();

            // After the loop ends, mHandler is cleared and waiters are woken.
            synchronized (mSync) {
                mHandler = null;
                mSync.notifyAll();
            }
        }
    }
}
