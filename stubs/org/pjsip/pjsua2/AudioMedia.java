/* Plain stand-in for the pjsua2 SIP stack (a native SWIG library no registry serves): no network; see Endpoint. */
package org.pjsip.pjsua2;

/** An audio port of the conference bridge: transmissions and levels are only kept. */
public class AudioMedia extends Media {
    public final java.util.Set<AudioMedia> sinks = java.util.Collections.synchronizedSet(new java.util.HashSet<AudioMedia>());
    public float txLevel = 1f, rxLevel = 1f;
    public static AudioMedia typecastFromMedia(Media media) { return (AudioMedia) media; }
    public void startTransmit(AudioMedia sink) { sinks.add(sink); }
    public void stopTransmit(AudioMedia sink) { sinks.remove(sink); }
    public void adjustTxLevel(float level) { txLevel = level; }
    public void adjustRxLevel(float level) { rxLevel = level; }
}
