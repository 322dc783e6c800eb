/* Plain stand-in for the opencore-amr NB encoder (a JNI codec no registry serves): frames have the
   right AMR size and header byte for their mode; their payload is silence. */
package io.kvh.media.amr;

public class AmrEncoder {
    public enum Mode { MR475, MR515, MR59, MR67, MR74, MR795, MR102, MR122, MRDTX }

    /** Bytes of one 20 ms frame per mode, header byte included. */
    public static final int[] FRAME_SIZE = {13, 14, 16, 18, 20, 21, 27, 32, 6};

    public static boolean dtx;

    public static void init(int dtxFlag) {
        dtx = dtxFlag != 0;
    }

    /** Encodes 160 samples (8 kHz, 20 ms) into out; returns the frame length. */
    public static int encode(int mode, short[] in, byte[] out) {
        int size = FRAME_SIZE[mode];
        java.util.Arrays.fill(out, 0, size, (byte) 0);
        out[0] = (byte) ((mode << 3) | 0x04);
        return size;
    }

    public static void exit() {
    }
}
