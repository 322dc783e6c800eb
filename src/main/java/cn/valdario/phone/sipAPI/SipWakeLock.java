package cn.valdario.phone.sipAPI;

import android.os.PowerManager;

import java.util.HashSet;
import java.util.Set;

/**
 * Keeps the CPU awake while SipService executor tasks are queued or running: one partial wake lock,
 * held while any task acquired it and has not released it yet.
 */
public class SipWakeLock {
    public final PowerManager.WakeLock wakeLock;
    public final Set<Object> holders = new HashSet<>();

    public SipWakeLock(PowerManager pm) {
        wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "SipService:executor");
        wakeLock.setReferenceCounted(false);
    }

    public synchronized void acquire(Object holder) {
        holders.add(holder);
        wakeLock.acquire();
    }

    public synchronized void release(Object holder) {
        holders.remove(holder);
        if (holders.isEmpty() && wakeLock.isHeld()) {
            wakeLock.release();
        }
    }
}
