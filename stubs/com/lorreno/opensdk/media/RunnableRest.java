/* Plain stand-in for the LeChange-style camera open SDK (device and cloud side: a host that cannot run here): no device or cloud is reached. */
package com.lorreno.opensdk.media;

/**
 * A task of the SDK's worker pool, run on its own thread by addTask. The cloud calls it makes
 * (device status, play address, p2p netsdk handle) find no cloud here: mErrorCode is set to "-1".
 */
public abstract class RunnableRest {
    public static final String CLOUD_UNREACHABLE = "-1";
    private static final java.util.Map<String, Long> taskIds = new java.util.concurrent.ConcurrentHashMap<>();
    private static final java.util.concurrent.atomic.AtomicLong ids = new java.util.concurrent.atomic.AtomicLong();
    public String mErrorCode = "0";
    public String key;

    public abstract void run(long threadId);

    /** Queues task under key; a newer task with the same key makes getBreakPoint true for the older one. */
    public static void addTask(final RunnableRest task, String key, int type, int priority) {
        final long id = ids.incrementAndGet();
        task.key = key;
        taskIds.put(key, id);
        new Thread(new Runnable() { public void run() { task.run(id); } }, "RunnableRest-" + key).start();
    }

    public boolean getBreakPoint(long threadId) {
        Long current = key == null ? null : taskIds.get(key);
        return current != null && current != threadId;
    }

    public Device getDeviceStatus(String token, String deviceId, String productId) {
        mErrorCode = CLOUD_UNREACHABLE;
        return new Device();
    }

    public String getPlayAddress(String url, String token, String deviceId, boolean force, String from) {
        mErrorCode = CLOUD_UNREACHABLE;
        return null;
    }

    public long getNetsdk(String token, String deviceId, int port) {
        mErrorCode = CLOUD_UNREACHABLE;
        return 0;
    }

    /** Usage reports waiting to be sent to the cloud; kept here. */
    public static class ReportDataList {
        private static final ReportDataList instance = new ReportDataList();
        public final java.util.List<Object> data = new java.util.concurrent.CopyOnWriteArrayList<>();
        public static ReportDataList getInstance() { return instance; }
        public void saveData(Object report) { data.add(report); }
    }
}
