package listener;

import com.github.faucamp.simplertmp.RtmpHandler;

import net.ossrs.yasea.SrsEncodeHandler;
import net.ossrs.yasea.SrsRecordHandler;

/**
 * The push screen's view of the live stream: every encoder, RTMP and record callback that
 * PushStreamService forwards to it.
 */
public interface LiveStateListener extends SrsEncodeHandler.SrsEncodeListener, RtmpHandler.RtmpListener,
        SrsRecordHandler.SrsRecordListener {
}
