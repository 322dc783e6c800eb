package com.valdario.media.view;

import android.content.Context;
import android.util.AttributeSet;

import org.webrtc.SurfaceViewRenderer;

/**
 * Video view of the call screens (local preview and remote video).
 */
public class SMSurfaceViewRenderer extends SurfaceViewRenderer {
    public SMSurfaceViewRenderer(Context context) {
        super(context);
    }

    public SMSurfaceViewRenderer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
