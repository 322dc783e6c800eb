/*
 * Voice-call screen that, from initView2, reads the caller name from the fragment arguments,
 * starts a proximity sensor listener and creates a proximity screen-off wake lock. The listener
 * releases the lock when the sensor reports near and acquires it when it reports far. onStop stops
 * the listener and releases the lock if held, so neither outlives the visible screen.
 */
package call;

import android.content.Context;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.View;

import com.calritra.workspace.UI.fragment.call.CallFragment;

import app.util.ProximitySensorHelper;

/**
 * 语音通话fragment
 */

public class AudioCallFragment extends CallFragment {
    /**
     * Created in initCall and shared by proximityListener and onStop; it stays null until
     * initView2 has run.
     */
    public PowerManager.WakeLock wakeLock;
    //接近传感器监听
    public ProximitySensorHelper callManager;

    @Override
    public int getLayoutId() {
        return 2131493114;
    }

    @Override
    public void initView2(Bundle savedInstanceState, View rootView) {
        initCall();
    }

    @Override
    public void onStop() {
        super.onStop();
        // 停止监听接近传感器
        if (callManager != null) {
            callManager.stopListening();
        }
        // The isHeld check avoids releasing a lock that is not held, which PowerManager rejects
        // with an exception.
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
    }

    public final void initCall() {
        Bundle bundle = getArguments();
        String remoteName = bundle.getString("call_number");
        String callName = bundle.getString("call_name");
        boolean callOut = bundle.getBoolean("is_call_out");
        setRemoteName(callName);
        // 语音模式  近距离感应器自动锁屏
        // 设置监听接近传感器状态
        callManager = new ProximitySensorHelper(getActivity());
        callManager.startListening(proximityListener);

        PowerManager powerManager = (PowerManager) getActivity().getSystemService(Context.POWER_SERVICE);
        wakeLock = powerManager.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, "CallFragment");
    }

    public ProximitySensorHelper.ProximityListener proximityListener = new ProximitySensorHelper.ProximityListener() {
        @Override
        public void onProximityChanged(boolean isNear) {
            if (isNear) {
                if (wakeLock.isHeld())
                    wakeLock.release();
            } else {
                if (!wakeLock.isHeld()) {
                    wakeLock.acquire();
                }
            }
        }
    };
}
