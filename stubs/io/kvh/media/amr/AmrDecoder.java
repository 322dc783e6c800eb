/* Plain stand-in for the opencore-amr NB decoder (a JNI codec no registry serves): every frame
   decodes to 160 samples of silence. */
package io.kvh.media.amr;

public class AmrDecoder {
    private static long states;

    public static synchronized long init() {
        return ++states;
    }

    /** Decodes one AMR frame (header byte first) into 160 samples. */
    public static void decode(long state, byte[] in, short[] out) {
        java.util.Arrays.fill(out, 0, Math.min(160, out.length), (short) 0);
    }

    public static void exit(long state) {
    }
}
