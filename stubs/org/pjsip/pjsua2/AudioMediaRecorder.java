/* Plain stand-in for the pjsua2 SIP stack (a native SWIG library no registry serves): no network; see Endpoint. */
package org.pjsip.pjsua2;

/** A recorder port: creates its file (no audio is written into it). */
public class AudioMediaRecorder extends AudioMedia {
    public String file;
    public static AudioMedia typecastFromAudioMedia(AudioMedia media) { return media; }
    public void createRecorder(String file_name, long enc_type) {
        file = file_name;
        try {
            new java.io.FileOutputStream(file_name).close();
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
    }
    public void delete() {
        sinks.clear();
    }
}
