/* Plain stand-in for the LeChange-style camera open SDK (device and cloud side: a host that cannot run here): no device or cloud is reached. */
package com.lorreno.opensdk.media;

public interface IPlayerListener {
    void onBadFile(int playerId);
    void onConnectInfoConfig(int playerId, String str, String str2, int i, int i2);
    void onFileTime(int playerId, long begin, long end);
    void onFrameLost(int playerId);
    void onIVSInfo(int playerId, String str, long j, long j2, long j3);
    void onNetworkDisconnected(int playerId);
    void onPlayBegan(int playerId);
    void onPlayFinished(int playerId);
    void onPlayerResult(int playerId, String msg, int errorNo);
    void onPlayerTime(int playerId, long time);
    void onProgressStatus(int playerId, String msg);
    void onReceiveData(int playerId, int receiveDataBytes);
    void onRecordStop(int playerId, int result);
    void onResolutionChanged(int playerId, int width, int height);
    void onStreamCallback(int playerId, byte[] data, int time);
    void onStreamLogInfo(int playerId, String str);
}
