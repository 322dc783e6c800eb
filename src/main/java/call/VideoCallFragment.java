/*
 * Video-call screen whose view setup only stores the root view and shows the remote name, while
 * the video renderers are built when onCallConnected reports an answered call. The connection
 * values (hasVideo, size, rotation) are cached in fields. Video starts at once if the fragment is
 * resumed, or later from onResume. A main-looper Handler schedules a follow-up five seconds after
 * connection. onDestroyView clears that Handler, then releases the monitor, the renderers and the
 * EGL context, in that order.
 */
package call;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;

import com.valdario.media.view.SMPercentFrameLayout;
import com.valdario.media.view.SMSurfaceViewRenderer;
import com.calritra.workspace.SCCAPP;
import com.calritra.workspace.UI.fragment.call.CallFragment;

import app.esl.listener.VideoMonitor;
import app.util.ClickUtils;

import log.Logger2;

import org.pjsip.pjsua2.app.R;
import org.webrtc.EglBase;
import org.webrtc.RendererCommon;
import org.webrtc.SurfaceViewRenderer;

/**
 * 视频通话fragment
 */

public class VideoCallFragment extends CallFragment {
    public SMSurfaceViewRenderer localVideoView;
    public SMSurfaceViewRenderer remoteVideoView;
    public SMPercentFrameLayout localVideoLayout;
    public SMPercentFrameLayout remoteVideoLayout;

    public EglBase eglBase;

    /**
     * Guards setupVideoViews so the stubs are inflated and the renderers initialised only once per
     * view.
     */
    public boolean viewInitialized = false;

    /**
     * Values cached by onCallConnected; onResume reuses them to restart video when the fragment
     * returns to the foreground.
     */
    public boolean hasVideo;
    public int videoWidth;
    public int videoHeight;
    public int videoRotation;
    /**
     * True between onResume and onPause; it decides whether onCallConnected starts video now or
     * leaves it to onResume.
     */
    public boolean resumed;

    public View rootView;
    public boolean starting;
    /**
     * Filled from the "server" argument and passed to the monitor by startVideo; onCallConnected
     * starts video only when it is non-empty, and TextUtils.isEmpty also treats null as empty.
     */
    public String serverAddress = "";
    public Handler handler = new Handler(Looper.getMainLooper());

    // 通话接通 5 秒后执行
    public Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            startTimer2();
            starting = true;
        }
    };

    public VideoMonitor mediaMonitor;

    public VideoCallFragment() {
        new Runnable() {
            @Override
            public void run() {
                stopTimer();
                starting = false;
            }
        };
        Logger2.v("CallFragment", "new  CallVideoFragment");
        Logger2.d("CallActivity321", "new  CallVideoFragment");
        mediaMonitor = new VideoMonitor();
    }

    @Override
    public int getLayoutId() {
        return 2131493115;
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        int orientation = config.orientation;

    }

    @Override
    public void onDestroyView() {
        Logger2.d("CallFragment", "onDestroyView ");
        // Dropping pending callbacks first keeps timeoutRunnable from firing after the views below
        // are released.
        handler.removeCallbacksAndMessages(null);
        if (mediaMonitor != null) {
            Logger2.d("CallFragment", " MediaVideoMonitor  onDestroyView ");
            mediaMonitor.stop();
            mediaMonitor = null;
        }
        if (localVideoView != null) {
            localVideoView.release();
            localVideoView = null;
        }
        if (remoteVideoView != null) {
            remoteVideoView.release();
            remoteVideoView = null;
        }
        // Released last because both renderers were initialised with this EGL context.
        if (eglBase != null) {
            eglBase.release();
            eglBase = null;
        }
        super.onDestroyView();
        Logger2.i("CallActivity321", "onDestroyView");
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger2.d("CallFragment", "onResume:" + Thread.currentThread().getName());
        resumed = true;
        // All four conditions must hold: a call connected at 640x480 with rotation 0 is not
        // restarted here, since rotation must be above zero.
        if (videoWidth > 0 && videoHeight > 0 && videoRotation > 0 && hasVideo) {
            if (mediaMonitor != null) {
                startVideo(videoWidth, videoHeight, videoRotation);
            }
        }
    }

    @Override
    public void onPause() {
        resumed = false;
        super.onPause();
    }

    @Override
    public void toggleSpeaker() {
        if (mediaMonitor != null) {
            mediaMonitor.switchCamera();
        }
    }

    public final void initView3() {
        Bundle bundle = getArguments();
        String remoteName = bundle.getString("call_number");
        String callName = bundle.getString("call_name");
        boolean callOut = bundle.getBoolean("is_call_out");
        serverAddress = bundle.getString("server");
        // A non-empty display name wins over the number: name "" with number "1001" shows "1001".
        if (!TextUtils.isEmpty(callName)) {
            remoteName = callName;
        }
        setRemoteName(remoteName);
        setVideoEnabled(false);
        Logger2.d("CallActivity321", "  void initView()  ");
    }

    @Override
    public void initView2(Bundle savedInstanceState, View rootView) {
        this.rootView = rootView;
        initView3();
    }

    public final void setupVideoViews(View rootView) {
        // Returns early on a repeat call or before initView2 has stored the root view; in the
        // latter case the flag stays false, so a later call can still do the setup.
        if (viewInitialized || rootView == null)
            return ;
        viewInitialized = true;

        ViewStub stubOne = rootView.findViewById(2131297151);
        ViewStub stubTwo = rootView.findViewById(2131297444);
        // Each stub is inflated only if found, since an inflated stub is removed from the
        // hierarchy.
        if (stubOne != null)
            stubOne.inflate();
        if (stubTwo != null)
            stubTwo.inflate();

        remoteVideoView = (SMSurfaceViewRenderer) rootView.findViewById(R.id.remote_video_view);
        remoteVideoLayout = (SMPercentFrameLayout) rootView.findViewById(R.id.remote_video_layout);
        localVideoView = (SMSurfaceViewRenderer) rootView.findViewById(R.id.local_video_view);
        localVideoLayout = (SMPercentFrameLayout) rootView.findViewById(R.id.local_video_layout);

        eglBase = EglBase.create();
        localVideoView.init(eglBase.getEglBaseContext(), null);
        remoteVideoView.init(eglBase.getEglBaseContext(), null);
        // Places the local preview surface above the remote surface so the inset stays visible.
        localVideoView.setZOrderMediaOverlay(true);

        arrangeVideoViews(localVideoView, remoteVideoView, localVideoLayout, remoteVideoLayout);

        localVideoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mediaMonitor.switchCamera();
            }
        });
    }

    public void arrangeVideoViews(SMSurfaceViewRenderer localView,
                                  SMSurfaceViewRenderer remoteView,
                                  SMPercentFrameLayout localLay,
                                  SMPercentFrameLayout remoteLay) {
        // Does nothing unless all four views were found. The remote layout takes the full 0 to 100
        // span and the local one a 25 by 25 box at 74,5, giving a small preview inset over the
        // remote video.
        if (localView == null || remoteView == null
            || localLay == null || remoteLay == null)
            return;

        // Adjust the remote view.
        remoteLay.setPosition(0, 0, 100, 100);
        remoteView.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT);
        remoteView.setMirror(false);

        // Adjust the local view.
        localLay.setPosition(74, 5, 25, 25);
        localView.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT);
        localView.setMirror(false);

        remoteView.requestLayout();
        localView.requestLayout();
    }

    @Override
    public void onCallConnected(final boolean hasVideo, final int videoWidth, final int videoHeight, final int videoRotation) {
        Logger2.d("CallFragment", "  onAnswer:" + resumed);
        this.hasVideo = hasVideo;
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
        this.videoRotation = videoRotation;

        // View work happens inside this posted runnable, while the field assignments above take
        // effect at once for onResume.
        ClickUtils.post(new Runnable() {
            @Override
            public void run() {
                setupVideoViews(rootView);
                setVideoEnabled(true);
                setCallState(4);
                startTimer();
                setIconVisible(false, true);

                // If the fragment is not resumed, starting video is left to onResume, which uses
                // the cached fields.
                if (!TextUtils.isEmpty(serverAddress) && hasVideo) {
                    if (resumed) {
                        startVideo(videoWidth, videoHeight, videoRotation);
                    }
                }
                if (handler != null) {
                    // Clearing first keeps only one timeoutRunnable pending if the call is
                    // reported connected more than once.
                    handler.removeCallbacksAndMessages(null);
                    handler.postDelayed(timeoutRunnable, 5 * 1000);
                }
            }
        });

    }

    public final void startVideo(int videoWidth, int videoHeight, int videoRotation) {
        Context ctx = getActivity();
        Logger2.i("CallFragment", "startVideo onAnswer ....00.:" + Thread.currentThread().getName());
        // getActivity() returns null once the fragment is detached, so the application context is
        // used instead.
        if(ctx == null) {
            ctx = SCCAPP.appContext;
        }
        // The renderers exist only after setupVideoViews, so a call made before connection does
        // nothing.
        if (localVideoView != null && remoteVideoView != null) {
            if(ctx != null) {
                mediaMonitor.start(ctx, serverAddress, videoWidth, videoHeight, videoRotation, localVideoView, remoteVideoView);
            }
        }
        Logger2.i("CallFragment", "startVideo onAnswer ....11.");
    }



    public final void setVideoEnabled(boolean value) {
    }

    public final void setCallState(int stateIndex) {
    }

    public final void startTimer2() {
    }

    public final void stopTimer() {
    }
}
