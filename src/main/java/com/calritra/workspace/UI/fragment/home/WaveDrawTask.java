/*
 * Adds up to four sampled amplitudes from one audio buffer to the fragment's wave view, and stops
 * early once the view is unbound or the fragment is paused or hidden.
 */
package com.calritra.workspace.UI.fragment.home;

public class WaveDrawTask implements Runnable {
    public final AudioWaveThread audioWaveThread;

    public WaveDrawTask(AudioWaveThread audioWaveThread) {
        this.audioWaveThread = audioWaveThread;
    }

    @Override
    public void run() {
        // The step of 40 and the cut at 160 read indices 0, 40, 80 and 120; a 100-sample buffer
        // gives 0, 40 and 80.
        for (int i = 0; i < audioWaveThread.samples.length; i += 40) {
            if (i >= 160) {
                break;
            }
            if (audioWaveThread.fragment.mWaveView == null) {
                return;
            }
            if (!audioWaveThread.fragment.resumed)
                return;
            if (!audioWaveThread.fragment.visible)
                return;
            // A null tag means someone is speaking; updateSpeakerText sets a non-null tag on stop,
            // which skips drawing.
            if (audioWaveThread.fragment.mWaveView.getTag() == null)
                audioWaveThread.fragment.mWaveView.addAmplitude(audioWaveThread.samples[i]);
        }
    }
}
