/*
 * Runs once per audio buffer; while holding the fragment's waveLock it hands a WaveDrawTask to
 * ClickUtils.post when samples is non-null, so the lock covers posting only.
 */
package com.calritra.workspace.UI.fragment.home;

import app.util.ClickUtils;

public class AudioWaveThread extends Thread {
    public final short[] samples;
    public final IntercomFragment fragment;

    public AudioWaveThread(IntercomFragment fragment, short[] samples) {
        this.fragment = fragment;
        this.samples = samples;
    }

    @Override
    public void run() {
        synchronized (fragment.waveLock) {
            if (samples != null) {
                ClickUtils.post(new WaveDrawTask(this));
            }
        }
    }

}
