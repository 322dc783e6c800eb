/*
 * Runs SoftAP network configuration for a device on a new thread and reports the result to the
 * caller's Handler. startSoftAPConfig clears the shared cancel flag and records the call. The
 * thread then resets the shared ConfigData and runs the blocking SoftAPConfig call. Unless the
 * flag is set or no handler was given, it sends a message with the result and saves timing data
 * for reporting. cancel() only sets the flag, so the configuration still runs to its end and only
 * its message and report are dropped.
 */
package com.lorreno.opensdk.softap;

import android.os.Handler;
import android.os.Message;

import com.lorreno.common.log.Logger;
import com.lorreno.common.softap.SoftAPConfig;
import com.lorreno.opensdk.data.Call;
import com.lorreno.opensdk.data.ClientInfo;
import com.lorreno.opensdk.data.ConfigData;
import com.lorreno.opensdk.data.InterfaceStatisticsData;
import com.lorreno.opensdk.media.RunnableRest;

public class LCOpenSDK_SoftAPConfig {

    public static final String TAG = "LCOpenSDK_SoftAPConfig";
    /**
     * Equal to Integer.MAX_VALUE. The result message uses this what value and carries the result
     * in arg1.
     */
    public static final int MSG_WHAT = 0x7FFFFFFF;

    /**
     * Static; set by cancel() and set back to false when a new configuration starts.
     */
    public static volatile boolean cancelled;

    public static boolean isCancelled() {
        return cancelled;
    }

    public static void cancel() {
        cancelled = true;
    }


    /**
     * 开始SoftAP配网
     * @param wifiName 路由器名称
     * @param wifiPwd 路由器密码
     * @param deviceId 设备序列号
     * @param devicePwd 设备密码
     * @param isSC 是否为SC模式
     * @param handler 接收配网结果消息
     * @param timeout 超时时间
     */
    public static void startSoftAPConfig(final String wifiName, final String wifiPwd, final String deviceId,
                                         final String devicePwd, final boolean isSC, final Handler handler, final int timeout) {

        // The flag is shared by all calls, so starting again also clears cancellation for an
        // earlier thread that is still waiting.
        cancelled = false;
        InterfaceStatisticsData.getInstance().setCalls(new Call("softAPConfig"));

        Thread softAPConfigThread = new Thread(new Runnable() {

            @Override
            public void run() {
                ConfigData.getInstance().resetConfigData()
                        .setBeginTime(String.valueOf(System.currentTimeMillis()))
                        .setConfigMode("SoftAP")
                        .setDid(deviceId)
                        .setClientNetwork(ClientInfo.getInstance().getClientNetwork())
                        .setMobileVersion(ClientInfo.getInstance().getMobileVersion());

                Logger.e(TAG, "startSoftAPConfig: wifiName=" + wifiName + ", wifiPwd=***" +
                        ", deviceId=" + deviceId + ", devicePwd=***" + ", isSC=" +
                        isSC + ", timeout=" + timeout);
                final int result = SoftAPConfig.startSoftAPConfig(wifiName, wifiPwd, deviceId, devicePwd, isSC, timeout);
                // A null handler skips the end time, code and report as well as the message.
                if (!isCancelled() && null != handler) {
                    Message msg = handler.obtainMessage(MSG_WHAT);
                    msg.arg1 = result;
                    msg.sendToTarget();
                    ConfigData.getInstance().setEndTime(String.valueOf(System.currentTimeMillis()))
                            .setCode(String.valueOf(result));
                    // consume is end minus begin, e.g. 1700000005000 - 1700000000000 = 5000. The
                    // stored code is the result.
                    long consume = Long.parseLong(ConfigData.getInstance().getEndTime()) - Long.parseLong(ConfigData.getInstance().getBeginTime());
                    ConfigData.getInstance().setConsume(String.valueOf(consume));
                    // Saves the singleton ConfigData once all its fields are set; the begin time
                    // was set at the start of this same thread.
                    RunnableRest.ReportDataList.getInstance().saveData(ConfigData.getInstance());
                }
            }
        });
        softAPConfigThread.start();
    }

}
