/*
 * Builds an intercom that sends one local audio track and tracks the current speaker through
 * native code. A constructor creates a send-only connection with that track and makes a native
 * proxy for the caller's observer. bind opens the native intercom environment on a local port pair
 * and registers that proxy, and connet adds the remote peer's ports. speakTo and speakStop begin
 * and end a talk turn for a group by toggling the track and updating the native session, while
 * IntercomObserverImpl carries native speaker events back to the caller. release frees the
 * connection, audio source and native proxy.
 */
package com.valdario.intercom;

import com.valdario.media.SMCodec;
import com.valdario.media.SMConnection;
import com.valdario.media.SMMediaEngine;
import com.valdario.media.SMMediaStream;

import org.webrtc.AudioSource;
import org.webrtc.AudioTrack;
import org.webrtc.MediaConstraints;

public class SMIntercom {
    public static final String TAG = "SMIntercom";
    public static final String AUDIO_TRACK_ID = "INTERCOMAUDIOTRACK";

    /**
     * 对讲接口
     */
    public interface IntercomObserver {
        //开启对讲请求，返回是否允许
        public boolean onSpeakStart(long speakerId, long sessionId, long groupId);
        //被拒绝
        public void onSpeakReject(long speakerId, long sessionId, long groupId);
        //当前的对讲结束
        public void onSpeakEnd(long speakerId, long sessionId, long groupId);
        //录音结束
        public void onRecordComplete(long speakerId, long sessionId, long groupId,
                                     String fileName, long timeStamp, long duration);
    }

    /**
     * Forwards each native event to the wrapped observer and checks for a null observer on every
     * call; with no observer, onSpeakStart answers false, which refuses the talk request.
     */
    public class IntercomObserverImpl implements IntercomObserver {
        public IntercomObserver observer;

        public IntercomObserverImpl(IntercomObserver observer) {
            this.observer = observer;
        }

        public boolean onSpeakStart(long speakerId, long sessionId, long groupId) {
            if (observer != null) {
                return observer.onSpeakStart(speakerId, sessionId, groupId);
            } else {
                return false;
            }
        }

        public void onSpeakReject(long speakerId, long sessionId, long groupId) {
            if (observer != null) observer.onSpeakReject(speakerId, sessionId, groupId);
        }

        public void onSpeakEnd(long speakerId, long sessionId, long groupId) {
            if (observer != null) observer.onSpeakEnd(speakerId, sessionId, groupId);
        }

        public void onRecordComplete(long speakerId, long sessionId, long groupId,
                                     String fileName, long timeStamp, long duration) {
            if (observer != null) observer.onRecordComplete(speakerId, sessionId, groupId,
                                     fileName, timeStamp, duration);
        }
    }

    public SMMediaEngine engine;
    public SMConnection connection;
    public SMMediaStream mediaStream;
    public AudioSource audioSource;
    public AudioTrack localAudioTrack;
    public String host;
    public long userID;

    //内部接口对象
    public long nativeIntercom;
    /**
     * Handle from nativeCreateObserver; 0 means none was made because the engine was null, or
     * release has already freed it, and both bind and release test for 0.
     */
    public long nativeObserver;

    public boolean gatewayMode;  //网关模式
    public boolean enableRecord; //是否开启录音

    /**
     * With a null engine the constructor returns at once, leaving connection null and
     * nativeObserver 0, so bind, connet and setOutputVolume do nothing and speakTo returns 0.
     */
    public SMIntercom(SMMediaEngine engine, boolean gatewayMode, IntercomObserver observer) {
        this.gatewayMode = gatewayMode;

        if (engine == null) {
            return;
        }

        this.engine = engine;
        // The connection observer ignores added and removed streams and returns no codec for video
        // tracks, so nothing is done with remote media here.
        connection = this.engine.createConnection(new SMConnection.ConnectionObserver() {
            @Override
            public void onRemoveStream(SMMediaStream stream) {

            }

            @Override
            public SMCodec onReceiveVideoTrack(int payloadType, int ssrc) {
                return null;
            }

            @Override
            public void onAddStream(SMMediaStream stream) {

            }
        });

        mediaStream = this.engine.createLocalMediaStream("INTERCOM");
        MediaConstraints constraints = new MediaConstraints();
        audioSource = this.engine.createAudioSource(constraints);
        localAudioTrack = this.engine.createAudioTrack(AUDIO_TRACK_ID, audioSource);
        // The track starts enabled, which isBusy counts as busy until speakStop disables it
        // outside gateway mode.
        localAudioTrack.setEnabled(true);
        mediaStream.addTrack(localAudioTrack);
        connection.addSendStream(mediaStream);

        // The proxy wraps the caller's observer, which may be null, and is handed to the native
        // intercom only later, in bind.
        nativeObserver = nativeCreateObserver(new IntercomObserverImpl(observer));
    }

    /**
     * Same setup as the other constructor, but gatewayMode keeps its default false, so speakTo and
     * speakStop always toggle the local track.
     */
    public SMIntercom(SMMediaEngine engine, IntercomObserver observer) {
        if (engine == null) return;
        this.engine = engine;

        connection = this.engine.createConnection(new SMConnection.ConnectionObserver() {
            @Override
            public void onRemoveStream(SMMediaStream stream) {

            }

            @Override
            public SMCodec onReceiveVideoTrack(int payloadType, int ssrc) {
                return null;
            }

            @Override
            public void onAddStream(SMMediaStream stream) {

            }
        });

        mediaStream = this.engine.createLocalMediaStream("INTERCOM");

        MediaConstraints constraints = new MediaConstraints();
        audioSource = this.engine.createAudioSource(constraints);
        localAudioTrack = this.engine.createAudioTrack(AUDIO_TRACK_ID, audioSource);
        localAudioTrack.setEnabled(true);
        mediaStream.addTrack(localAudioTrack);

        connection.addSendStream(mediaStream);

        nativeObserver = nativeCreateObserver(new IntercomObserverImpl(observer));
    }

    public void bind(String host, int port) {
        if (connection != null) {
            // The native environment takes two consecutive ports: for port 5000 it gets 5000 and
            // 5001, and the returned handle is kept in nativeIntercom.
            nativeIntercom = connection.createIntercomEnv(host, port, port + 1);
            // Registration follows environment creation and is skipped when the constructor made
            // no observer.
            if (nativeObserver != 0) {
                nativeRegObserver(nativeObserver);
            }
            // Gateway mode, fixed at construction, is passed to native code on every bind.
            nativeSetGatewayMode(gatewayMode);
        }
    }

    public void connet(String host, int port) {
        if (connection != null) {
            this.host = host;
            // The remote side gets the same port and port + 1 pairing that bind uses locally; host
            // is also kept for getHost.
            connection.addRemoteAddr(host, port, port + 1);
        }
    }

    /**
     * Each resource is nulled or zeroed after disposal, so a second release does nothing, and
     * afterwards bind, connet and setOutputVolume are no-ops because connection is null.
     */
    public void release() {
        if (connection != null) {
            connection.dispose();
            connection = null;
        }

        if (audioSource != null) {
            audioSource.dispose();
            audioSource = null;
        }

        if (nativeObserver != 0) {
            nativeFreeObserver(nativeObserver);
            nativeObserver = 0;
        }
    }

    public void setUserID(long id) {
        userID = id;
        // The id is kept in Java as well, so getUserID returns the last value set here.
        nativeSetUser(id);
    }

    public long getUserID() {
        return userID;
    }

    public String getHost() {
        return host;
    }

    public long getSpeaker() {
        return nativeGetSpeaker();
    }

    public long getSpeakerGroup() {
        return nativeGetSpeakerGroup();
    }

    public boolean isBusy() {
        // Busy when native code reports a non-zero current speaker or the local track is enabled;
        // a null track leaves only the native check.
        return (nativeGetSpeaker() != 0) || (localAudioTrack != null && localAudioTrack.enabled());
    }

    public boolean enableVoiceRecord(String fileName) {
        // A null fileName returns false without touching native state or enableRecord; otherwise
        // enableRecord is set true before, and regardless of, the native result that is returned.
        if (fileName != null) {
            enableRecord = true;
            return nativeEnableVoiceRecord(fileName);
        } else {
            return false;
        }
    }

    public boolean disableVoiceRecord() {
        enableRecord = false;
        return nativeDisableVoiceRecord();
    }

    public void setOutputVolume(double volume) {
        if (connection != null) {
            connection.setOutputVolume(volume);
        }
    }

    /**
     * Sets the target group before issuing the native session update and returns that update's
     * result; with no local track it returns 0 and changes nothing, and in gateway mode the
     * track's state is left as it is.
     */
    public int speakTo(long groupId) {
        if (localAudioTrack != null) {
            if (!gatewayMode) {
                localAudioTrack.setEnabled(true);
            }
            nativeSetIntercomGroup(groupId);

            return nativeUpdateSession();

        } else {
            return 0;
        }
    }

    public void speakStop() {
        //先关闭音轨
        if (localAudioTrack != null) {
            // With no local track even the native stop is skipped; in gateway mode only the native
            // session is stopped.
            if (!gatewayMode) {
                localAudioTrack.setEnabled(false);
            }
            nativeStopSession();
        }
    }

    /**
     * 创建内部的监听代理
     */
    private native long nativeCreateObserver(IntercomObserver observer);
    /**
     * 注册本地的监听代理到nativeIntercom
     */
    private native void nativeRegObserver(long observerPtr);
    /**
     * 释放本地代理对象
     */
    private native void nativeFreeObserver(long observerPtr);
    /**
     * 设置用户ID
     */
    private native void nativeSetUser(long user);
    /**
     * 开启网关部分模式
     */
    private native void nativeSetGatewayMode(boolean bPartGateway);
    /**
     * 更新会话人到对方设备
     */
    private native int nativeUpdateSession();
    /**
     * 停止本地会话，并通知其他对讲人
     */
    private native void nativeStopSession();
    /**
     * 返回当前的对讲人
     */
    private native long nativeGetSpeaker();
    /**
     * 指定对讲人员组
     */
    private native void nativeSetIntercomGroup(long user);
    /**
     * 返回对讲人员组
     */
    private native long nativeGetSpeakerGroup();
    /**
     * 开始对讲录音
     */
    private native boolean nativeEnableVoiceRecord(String fileName);
    /**
     * 停止对讲录音
     */
    private native boolean nativeDisableVoiceRecord();
}
