/*
 * Wraps a pjsua2 call and reports its state and media changes to one listener. Whenever a call
 * audio stream is active or remotely held, it connects that stream to the capture and playback
 * devices and applies transmit and receive levels. Recording runs on background threads, each
 * registered with the pjsua2 library, and each polls the shared isRecodeAudio flag. That flag ends
 * recording either through stopRecodeAudio(false) or when the call disconnects. An Android
 * Equalizer can be attached to the stored audio session id, and the object parcels only its native
 * pointer.
 */
package cn.valdario.phone.sipAPI.internal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.audiofx.Equalizer;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import cn.valdario.phone.sipAPI.SIPAccount;
import cn.valdario.phone.sipAPI.SIPEngine;
import cn.valdario.phone.sipAPI.SIPServiceImpl;

import org.pjsip.pjsua2.AudioMedia;
import org.pjsip.pjsua2.AudioMediaRecorder;
import org.pjsip.pjsua2.Call;
import org.pjsip.pjsua2.CallInfo;
import org.pjsip.pjsua2.CallMediaInfo;
import org.pjsip.pjsua2.CallMediaInfoVector;
import org.pjsip.pjsua2.IntVector;
import org.pjsip.pjsua2.Media;
import org.pjsip.pjsua2.OnCallMediaStateParam;
import org.pjsip.pjsua2.OnCallRxOfferParam;
import org.pjsip.pjsua2.OnCallStateParam;
import org.pjsip.pjsua2.pjmedia_type;
import org.pjsip.pjsua2.pjsip_inv_state;
import org.pjsip.pjsua2.pjsip_status_code;
import org.pjsip.pjsua2.pjsua2Constants;
import org.pjsip.pjsua2.pjsua_call_media_status;

public class SIPCallInternel extends Call implements Parcelable {
    /**
     * Volatile so the polling loops on recording threads see writes made on other threads. It
     * starts true; once set to false, any recording started later ends at its first check unless
     * stopRecodeAudio(true) resets it.
     */
    public volatile boolean isRecodeAudio = true;

    /**
     * Must not be null: onCallState calls it outside its try block.
     */
    public SIPCallListener observer;
    /**
     * Narrowed to int when handed to an Equalizer as the audio session id.
     */
    public long audsessionid;

    /**
     * The equalizer held by this object; setEqualizer releases the previous one before replacing
     * it.
     */
    private android.media.audiofx.Equalizer mEqualizer;


    public CallInfo ci;


    public SIPCallInternel(SIPAccount acc, int call_id,SIPCallListener observer) {
        super(acc, call_id);
        this.observer = observer;

    }
    public class MyBroad extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

        }
    }


    public Equalizer getEqualizer() {
        // Each call returns a new Equalizer at priority 1000 that this object does not keep, so
        // releasing it is up to the caller.
        return new android.media.audiofx.Equalizer(1000, (int) audsessionid);

    }

    /**
     * Both levels are scaled by 0.8 before being applied, so txt 1.0 becomes 0.8 and rxt 0.5
     * becomes 0.4. Only audio streams that are active or remotely held are touched, and a null
     * argument fails on unboxing.
     */
    public void adjustAudioVolume(Float txt,Float rxt){
        CallInfo ci = null;
        try {
            ci = getInfo();
        } catch (Exception e) {
            // When call info cannot be read, no stream is adjusted.
            return;
        }
        CallMediaInfoVector mediaInfoVector = ci.getMedia();


        for (int i = 0; i < mediaInfoVector.size(); i++) {
            CallMediaInfo mediaInfo = mediaInfoVector.get(i);
            if (mediaInfo.getType() == pjmedia_type.PJMEDIA_TYPE_AUDIO && (
                    mediaInfo.getStatus() == pjsua_call_media_status.PJSUA_CALL_MEDIA_ACTIVE ||
                            mediaInfo.getStatus() == pjsua_call_media_status.PJSUA_CALL_MEDIA_REMOTE_HOLD)) {
                // unfortunately, on Java too, the returned Media cannot be downcasted to AudioMedia
                Media med = getMedia(i);
                AudioMedia aud_med = AudioMedia.typecastFromMedia(med);

                try {
                    aud_med.adjustTxLevel(txt * 0.8f);
                } catch (Exception e) {
                    // A failed transmit adjustment skips the receive adjustment for this stream
                    // and moves on to the next one.
                    continue;
                }
                try {
                    aud_med.adjustRxLevel(rxt * 0.8f);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }

    }

    @Override
    public void onCallState(OnCallStateParam prm) {
        // The listener is told first, so it hears about every state change even when getInfo later
        // throws.
        observer.onCallStateChange(this);
        try {
            CallInfo ci = getInfo();
            // On disconnect the native call is deleted and every recording loop of this call is
            // told to stop; any exception here is swallowed.
            if (ci.getState() == pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED) {
                delete();
                stopRecodeAudio(false);
            }
            if (ci.getState() == pjsip_inv_state.PJSIP_INV_STATE_CONFIRMED){
                Log.d("Equalizer", "audsessionid:" + audsessionid);
                audsessionid = audsessionid;

            }
        } catch (Exception e) {
        }
    }
    @Override public void onCallRxOffer(OnCallRxOfferParam prm)
    {
        // Only logs the offer's status code; the offer is left as received.
        pjsip_status_code status = prm.getStatusCode();

        prm.getOffer();
        Log.e("onCallRxOffer","Equalizer OnCallRxOfferParam: "+status.toString());

    }

    @Override
    public void onCallMediaState(OnCallMediaStateParam prm) {
        CallInfo ci = null;
        try {
            ci = getInfo();
        } catch (Exception e) {
            return;
        }
        CallMediaInfoVector mediaInfoVector = ci.getMedia();
        for (int i = 0; i < mediaInfoVector.size(); i++) {
            CallMediaInfo mediaInfo = mediaInfoVector.get(i);
            // Only active or remotely held audio is wired; held or inactive streams stay
            // disconnected.
            if (mediaInfo.getType() == pjmedia_type.PJMEDIA_TYPE_AUDIO && (
                    mediaInfo.getStatus() == pjsua_call_media_status.PJSUA_CALL_MEDIA_ACTIVE ||
                            mediaInfo.getStatus() == pjsua_call_media_status.PJSUA_CALL_MEDIA_REMOTE_HOLD)) {
                // unfortunately, on Java too, the returned Media cannot be downcasted to AudioMedia
                Media med = getMedia(i);
                AudioMedia aud_med = AudioMedia.typecastFromMedia(med);

                try {
                    // connect the call audio media to sound device
                    SIPServiceImpl.ep.audDevManager().getCaptureDevMedia().startTransmit(aud_med);
                    aud_med.startTransmit(SIPServiceImpl.ep.audDevManager().getPlaybackDevMedia());
                } catch (Exception e) {
                    continue;
                }
                try {
                    // Transmit takes SIPEngine's getVolume and receive takes getMicValue; each
                    // failure is logged on its own.
                    aud_med.adjustTxLevel(SIPEngine.getInstance().getVolume());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    aud_med.adjustRxLevel(SIPEngine.getInstance().getMicValue());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            else if (mediaInfo.getType() == pjmedia_type.PJMEDIA_TYPE_VIDEO &&
                    mediaInfo.getStatus() == pjsua_call_media_status.PJSUA_CALL_MEDIA_ACTIVE) {
                int vidWindow = mediaInfo.getVideoIncomingWindowId();
                int vidPrev = pjsua2Constants.INVALID_ID;
            }
        }
        // Runs after the whole media list is scanned, even when no stream matched.
        observer.onMediaStateChange(this);
    }

    @Override
    public void processConference(IntVector request_ids) {
        super.processConference(request_ids);
    }

    /**
     * Releasing first keeps at most one native equalizer alive per call object. The band levels
     * are logged before and after the change.
     */
    private void setEqualizer(int sessionId,boolean on) {
        // get the Equalizer.
        if (mEqualizer != null) {
            mEqualizer.release();
            mEqualizer = null;
        }
        mEqualizer = new android.media.audiofx.Equalizer(1000, sessionId);
        mEqualizer.setEnabled(on);

        short bands =  mEqualizer.getNumberOfBands();

        for (short aBand = 0; aBand < bands; aBand++) {
            Log.d("Equalizer", "Equalizer: default" +  mEqualizer.getBandLevel(aBand));
        }


        // Levels are in millibels for bands 0 to 4; the device must expose at least five bands,
        // since a missing band index throws. Band 0's 1700 is held to the device's top level, as
        // a level out of range throws too.
        mEqualizer.setBandLevel((short)0,(short)Math.min(1700, mEqualizer.getBandLevelRange()[1]));
        mEqualizer.setBandLevel((short)1,(short)400);
        mEqualizer.setBandLevel((short)2,(short)-300);
        mEqualizer.setBandLevel((short)3,(short)1300);
        mEqualizer.setBandLevel((short)4,(short)1500);


        for (short aBand = 0; aBand < bands; aBand++) {
            Log.d("Equalizer", "Equalizer: change" +  mEqualizer.getBandLevel(aBand));
        }

    }


    /**
     * Records the capture device into the file at path on a new thread until isRecodeAudio turns
     * false.
     */
    private  void recodeRemoteAudio(final String path) throws Exception {

        new Thread() {
            public void run() {
                // pjsua2 must know every thread it is called from; a failed registration is only
                // logged, and recording is still attempted.
                if (! SIPServiceImpl.ep.libIsThreadRegistered()) {
                    Log.e("SIPCallInternel", "register thread");
                    try {
                        SIPServiceImpl.ep.libRegisterThread("ssss");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                try {
                    AudioMediaRecorder globalRecorder = new AudioMediaRecorder();
                    globalRecorder.createRecorder(path, 0);
                    AudioMedia recorder = AudioMediaRecorder.typecastFromAudioMedia(globalRecorder);
                    SIPServiceImpl.ep.audDevManager().getCaptureDevMedia().startTransmit(recorder);




                    // Polls every 100 ms, so recording can run up to about 100 ms past the stop
                    // request.
                    while (isRecodeAudio) {

                        sleep(100);
                    }

                    globalRecorder.stopTransmit(recorder);
                    globalRecorder.delete();
                } catch (Exception e) {
                    e.printStackTrace();
                }



            }
        }.start();



    }

    /**
     * The flag is shared by every recording thread of this call, so false stops them all, while
     * true lets the next recording run.
     */
    public void stopRecodeAudio(boolean on) {
        isRecodeAudio = on;
    }

    /**
     * Same flow as recodeRemoteAudio: capture device to the file at path until the flag turns
     * false.
     */
    public void recodeLocalAudio(final String path) {
        new Thread() {
            public void run() {
                if (!SIPServiceImpl.ep.libIsThreadRegistered()) {
                    Log.e("SIPCallInternel", "register thread");
                    try {
                        SIPServiceImpl.ep.libRegisterThread("ssss");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                try {
                    AudioMediaRecorder globalRecorder = new AudioMediaRecorder();
                    globalRecorder.createRecorder(path, 0);
                    AudioMedia recorder = AudioMediaRecorder.typecastFromAudioMedia(globalRecorder);
                    SIPServiceImpl.ep.audDevManager().getCaptureDevMedia().startTransmit(recorder);


                    while (isRecodeAudio) {

                        sleep(100);
                    }

                    globalRecorder.stopTransmit(recorder);
                    globalRecorder.delete();
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        }.start();


    }
    /**
     * Writes one file at localPath that mixes the capture device with every active or remotely
     * held call audio stream, until isRecodeAudio turns false.
     */
    public void recodeAudio(final String localPath,final String remotePath) {

        new Thread() {
            public void run() {
                if (! SIPServiceImpl.ep.libIsThreadRegistered()) {
                    Log.e("SIPCallInternel", "register thread");
                    try {
                        SIPServiceImpl.ep.libRegisterThread("ssss");
                        Log.e("ContentValues", " startRecorderAudio  4:" );
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.e("ContentValues", " startRecorderAudio  5:" );
                    }
                }
                Log.e("ContentValues", " startRecorderAudio  6:" );

                try {

                    CallInfo ci;
                    // If call info cannot be read, the outer catch logs it before any recorder
                    // exists.
                    ci = getInfo();
                    CallMediaInfoVector mediaInfoVector = ci.getMedia();
                    AudioMediaRecorder globalRecorder = new AudioMediaRecorder();
                    AudioMedia recorder = null;
                    try {
                    globalRecorder.createRecorder(localPath, 0);
                    recorder = AudioMediaRecorder.typecastFromAudioMedia(globalRecorder);
                    SIPServiceImpl.ep.audDevManager().getCaptureDevMedia().startTransmit(recorder);



                    for (int i = 0;i < mediaInfoVector.size();i++) {
                        CallMediaInfo mediaInfo = mediaInfoVector.get(i);
                        if (mediaInfo.getType() == pjmedia_type.PJMEDIA_TYPE_AUDIO && (mediaInfo.getStatus() == pjsua_call_media_status.PJSUA_CALL_MEDIA_ACTIVE
                                || mediaInfo.getStatus() == pjsua_call_media_status.PJSUA_CALL_MEDIA_REMOTE_HOLD)) {
                            Log.e("ContentValues", " startRecorderAudio  7:" );
                            Media med = getMedia(i);
                            AudioMedia aud_med = AudioMedia.typecastFromMedia(med);
                            // Each matching stream feeds the same recorder, so both sides end up
                            // mixed in one file.
                            aud_med.startTransmit(recorder);
                        }
                    }




                    while (isRecodeAudio) {

                        sleep(100);
                    }
                    Log.e("ContentValues", " startRecorderAudio  8:" );
                    } finally {
                        try {
                            if (recorder != null) {
                                globalRecorder.stopTransmit(recorder);
                            }
                        } finally {
                            globalRecorder.delete();
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("ContentValues"," startRecorderAudio : Exception:"+e.getMessage());
                }



            }
        }.start();



    }


    public void setEqualizerA(boolean on) {
        // audsessionid is narrowed to int for the session id.
        setEqualizer((int) audsessionid, on);
    }

    //用于将你的对象转换为Parcel对象
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the native pointer is written, so the parcel makes sense only inside this process
        // while the native call still exists.
        dest.writeLong(swigCPtr);

    }
    //用于从Parcel容器中读取传输过来的数据并赋值给当前对象
    private SIPCallInternel(Parcel parcel) {
        // The false flag follows the SWIG convention of a non-owning wrapper, so this copy does
        // not free the native call.
        super(parcel.readLong(), false);

    }

    /**
     * Parcel uses this to rebuild a wrapper from the pointer; newArray returns an array of nulls.
     */
    public static final    Parcelable.Creator<SIPCallInternel> CREATOR=new Parcelable.Creator<SIPCallInternel>(){
        public SIPCallInternel createFromParcel(Parcel dest){
             return new SIPCallInternel(dest);

        }
        public SIPCallInternel[] newArray(int size){
            return new SIPCallInternel[size];

        }


    };

    //内容接口描述，默认返回0即可
    @Override
    public int describeContents() {

        // 0 means the parcel carries no file descriptors.
        return 0;
    }
    //用来接收call状态的变化
    public interface SIPCallListener {
        void onMediaStateChange(SIPCallInternel call);
        void onCallStateChange(SIPCallInternel call);
    }

}
