/* Plain stand-in for WebRTC (org.webrtc, a native library no registry serves) as the media engine uses it: no capture, rendering or codec work. */
package org.webrtc;

public class Camera1Enumerator {
    public static void init(android.content.Context context) {
    }

    public static String getDeviceName(int index) {
        return "Camera " + index + ", Facing " + (index == 1 ? "front" : "back") + ", Orientation 90";
    }
}
