/*
 * Produces the standard 44-byte little-endian RIFF/WAVE header for uncompressed PCM from four
 * fixed values. The header has the RIFF chunk, a 16-byte fmt chunk with format code 1, and the
 * data chunk header. Callers write the PCM bytes after it.
 */
package io.kvh.media.amr.file;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * The 44-byte RIFF/WAVE header of a PCM file: data size, sample rate, channels and bits per sample.
 */
public class WavHeader {
    public final int pcmAudioByteCount;
    public final int sampleRate;
    public final short channels;
    public final short bitNum;

    public WavHeader(int pcmAudioByteCount, int sampleRate, short channels, short bitNum) {
        this.pcmAudioByteCount = pcmAudioByteCount;
        this.sampleRate = sampleRate;
        this.channels = channels;
        this.bitNum = bitNum;
    }

    public byte[] getHeader() {
        // Bytes per sample frame: 1 channel × 16 bits / 8 = 2. The byte rate written below is
        // sampleRate × blockAlign, for example 8000 × 2 = 16000.
        short blockAlign = (short) (channels * bitNum / 8);
        ByteBuffer b = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        // The RIFF size counts everything after its own first 8 bytes: the remaining 36 header
        // bytes plus the PCM data.
        b.put(new byte[]{'R', 'I', 'F', 'F'}).putInt(36 + pcmAudioByteCount).put(new byte[]{'W', 'A', 'V', 'E'});
        b.put(new byte[]{'f', 'm', 't', ' '}).putInt(16).putShort((short) 1).putShort(channels)
                .putInt(sampleRate).putInt(sampleRate * blockAlign).putShort(blockAlign).putShort(bitNum);
        b.put(new byte[]{'d', 'a', 't', 'a'}).putInt(pcmAudioByteCount);
        return b.array();
    }
}
