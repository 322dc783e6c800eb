package com.valdario.media;

import com.valdario.media.view.SMSurfaceViewRenderer;

import org.webrtc.VideoRenderer;

/**
 * Renderer that shows a video track in an SMSurfaceViewRenderer.
 */
public class SMVideoRenderer extends VideoRenderer {
    public SMVideoRenderer(SMSurfaceViewRenderer view) {
        super(view);
    }
}
