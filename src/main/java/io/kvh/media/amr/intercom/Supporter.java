/*
 * Groups the callback interfaces of the audio pipeline: PCM frames with a continued flag (Recorder
 * sends false with null data to mark the end), AMR buffers with a duration, a start/stop switch
 * and a file handoff.
 */
package io.kvh.media.amr.intercom;

import java.io.File;

/**
 * Auxiliary interface
 */
public class Supporter {

    public static final int SLICE_SECOND = 20;

    public interface PcmConsumer {
        void onPcmFeed(boolean continued, short[] data, int length);

        void onPcmStop();
    }

    public interface AmrConsumer {
        void onAmrFeed(byte[] buf, int duration);
    }

    public interface OnOffSwitcher {
        void start();

        void stop();
    }

    public interface FileConsumer {
        void onFileFeed(File input);
    }

}
