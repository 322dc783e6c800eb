/*
 * The constructor starts a background thread that creates the UDP socket, announces itself, then
 * loops on receive until release. Sending runs on the recorder's thread through onPcmFeed, which
 * prefixes every packet with the header built by start, so start must come before any recording.
 * Until the receive thread has created the socket, the socket field is null and send quietly drops
 * packets. The following are used only from the receive thread and freed when its loop ends: the
 * playback AudioTrack, the current speaker and any open .amr file.
 */
package io.kvh.media.amr.intercom;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.util.Log;

import io.kvh.media.amr.AmrDecoder;
import io.kvh.media.amr.AmrEncoder;
import io.kvh.media.amr.file.FileWrite;
import io.kvh.media.amr.file.FileWriteDecorator;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.nio.ByteBuffer;

/**
 * Intercom voice transport to the login host, over UDP on serverPort. Every datagram starts with a
 * big-endian header: int speaker sccid, int intercom group id, short intercom type, int target (the
 * entered group, or the called peer in a single call); AMR-NB 5.9 kbit/s frames of 16 bytes (20 ms
 * of 8 kHz PCM each) follow. A datagram without frames registers this client's address (sent when
 * the thread is created) or ends a talk spurt (sent when recording stops). Received frames are
 * decoded and played, reported through Callback and, while FileWrite.writeAudio is on, written to
 * an .amr file per talk spurt.
 */
public class AudioThread implements Supporter.PcmConsumer {
    public static final String TAG = "AudioThread";
    /**
     * Header length in bytes: 4 + 4 + 2 + 4 = 14.
     */
    public static final int HEADER = 14;
    /**
     * Static, so changing it affects every instance's later sends.
     */
    public static int serverPort = 20062;

    public interface Callback {
        void onReceiver(String ip, int sccid, short[] pcm);

        void onSend(String ip, int sccid, boolean continued, short[] pcm);

        void onSocketError(String error);

        void onReceiveAudioTimeout();
    }

    public interface AudioRecordStopListener {
        void onStopRecord();
    }

    public final int cmd;
    public final String ip;
    /**
     * Native AMR decoder state used by every decode. It is supplied by the caller and is not freed
     * by this class.
     */
    public final long decoderState;
    public volatile Callback callback;
    public volatile AudioRecordStopListener stopListener;
    public DatagramSocket socket;
    public Recorder recorder;
    public volatile boolean recording;
    public volatile boolean released;
    public ByteBuffer sendHeader;
    public AudioTrack audioTrack;
    /**
     * sccid of the speaker whose talk spurt is being received, or 0 when idle. It is set in
     * onPacket and cleared in endSpurt.
     */
    public int receivingFrom;

    public AudioThread(int cmd, String ip, long decoderState) {
        this.cmd = cmd;
        this.ip = ip;
        this.decoderState = decoderState;
        // The receive thread starts before setCallback can run, so socket errors raised before a
        // callback is set go unreported.
        new Thread(this::receiveLoop, TAG).start();
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /** Starts recording and sending: flag = own sccid, id = intercom group, pos = type, port = target. */
    public synchronized void start(int flag, int id, short pos, int port) {
        // Once released, start does nothing.
        if (released) return;
        // Rebuilt on every start, so a new group, type or target applies to the frames that
        // follow. Its backing array is exactly these 14 bytes.
        sendHeader = ByteBuffer.allocate(HEADER).putInt(flag).putInt(id).putShort(pos).putInt(port);
        // One Recorder is created on the first start and reused by later starts.
        if (recorder == null) {
            recorder = new Recorder();
            recorder.setPcmConsumer(this);
        }
        recorder.isStop = false;
        recorder.start();
        recording = true;
    }

    public void stop() {
        stop(null);
    }

    /** Stops recording; the listener hears onStopRecord once the last frame has gone. */
    public synchronized void stop(AudioRecordStopListener listener) {
        // While recording, the listener is kept and called from onPcmStop after the recorder
        // stops. Otherwise it is called at once, on the caller's thread.
        if (recording && recorder != null) {
            stopListener = listener;
            recorder.stop();
        } else if (listener != null) {
            listener.onStopRecord();
        }
    }

    public synchronized void release() {
        // Setting released ends the receive loop at its next check. Closing the socket also
        // interrupts a blocked receive with an IOException, which goes unreported because released
        // is already true.
        released = true;
        if (recorder != null) recorder.stop();
        if (socket != null) socket.close();
    }

    @Override
    public void onPcmFeed(boolean continued, short[] data, int length) {
        byte[] frame = new byte[32];
        // When continued is false, nothing is encoded and size is 0. The header-only datagram this
        // sends is what onPacket on the receiving side treats as the end of a spurt.
        int size = continued ? AmrEncoder.encode(AmrEncoder.Mode.MR59.ordinal(), data, frame) : 0;
        ByteBuffer packet = ByteBuffer.allocate(HEADER + size);
        packet.put(sendHeader.array()).put(frame, 0, size);
        send(packet.array());
        Callback cb = callback;
        // Reports cmd as the sccid. The callback receives a clone of data, not the recorder's own
        // array.
        if (continued && cb != null) cb.onSend(ip, cmd, true, data.clone());
    }

    @Override
    public void onPcmStop() {
        // The listener is read and cleared before it is called, so each listener passed to stop
        // hears onStopRecord at most once.
        recording = false;
        AudioRecordStopListener listener = stopListener;
        stopListener = null;
        if (listener != null) listener.onStopRecord();
    }

    public void send(byte[] data) {
        try {
            DatagramSocket s = socket;
            // The host name is resolved on every send. Any IOException, including a failed lookup,
            // goes to onSocketError instead of propagating to the caller.
            if (s != null) s.send(new DatagramPacket(data, data.length, InetAddress.getByName(ip), serverPort));
        } catch (IOException e) {
            Callback cb = callback;
            if (cb != null) cb.onSocketError(e.toString());
        }
    }

    public void receiveLoop() {
        try {
            socket = new DatagramSocket();
            // receive blocks for at most IntercomEngine.bufferTime ms. A timeout during a spurt
            // ends it and reports onReceiveAudioTimeout; a timeout while idle is ignored.
            socket.setSoTimeout(IntercomEngine.bufferTime);
            send(ByteBuffer.allocate(HEADER).putInt(cmd).array());
            // One buffer serves every packet, and onPacket finishes with it before the next
            // receive.
            byte[] buf = new byte[2048];
            while (!released) {
                DatagramPacket packet = new DatagramPacket(buf, buf.length);
                try {
                    socket.receive(packet);
                } catch (SocketTimeoutException e) {
                    if (receivingFrom != 0) {
                        endSpurt();
                        Callback cb = callback;
                        if (cb != null) cb.onReceiveAudioTimeout();
                    }
                    continue;
                }
                // Wrapping only getLength() bytes keeps leftovers from a longer earlier packet
                // from being parsed.
                onPacket(ByteBuffer.wrap(packet.getData(), 0, packet.getLength()));
            }
        } catch (IOException e) {
            Callback cb = callback;
            if (!released && cb != null) cb.onSocketError(e.toString());
        } finally {
            // Runs on every exit from the loop: closes the socket, closes any open .amr file and
            // releases the AudioTrack.
            if (socket != null) socket.close();
            endSpurt();
            if (audioTrack != null) audioTrack.release();
        }
    }

    public void onPacket(ByteBuffer packet) {
        // Packets shorter than 14 bytes are dropped.
        if (packet.remaining() < HEADER) return;
        int speaker = packet.getInt();
        int groupId = packet.getInt();
        // Type and target are read past and ignored; only speaker and group are used.
        packet.getShort();
        packet.getInt();
        if (!packet.hasRemaining()) {
            endSpurt();
            return;
        }
        // The first speaker of a spurt is kept until it ends. Frames from any sender arriving
        // meanwhile are still played and written to the same file.
        if (receivingFrom == 0) {
            receivingFrom = speaker;
            if (FileWrite.writeAudio) FileWriteDecorator.getInstance().initFileWrite(String.valueOf(speaker), groupId);
        }
        byte[] frame = new byte[16];
        // A 62-byte packet carries (62 − 14) / 16 = 3 frames. A remainder shorter than 16 bytes is
        // ignored.
        while (packet.remaining() >= frame.length) {
            packet.get(frame);
            short[] pcm = new short[160];
            AmrDecoder.decode(decoderState, frame, pcm);
            if (FileWrite.writeAudio) FileWriteDecorator.getInstance().writeFile(frame.clone());
            play(pcm);
            Callback cb = callback;
            if (cb != null) cb.onReceiver(ip, speaker, pcm);
        }
    }

    public void endSpurt() {
        // A file is closed only if a spurt was open and audio writing is on.
        if (receivingFrom != 0 && FileWrite.writeAudio) FileWriteDecorator.getInstance().closeFileWrite();
        receivingFrom = 0;
    }

    public void play(short[] pcm) {
        try {
            if (audioTrack == null) {
                // The buffer is at least 320 bytes, one 160-sample frame of 16-bit PCM.
                int size = AudioTrack.getMinBufferSize(8000, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
                audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, 8000, AudioFormat.CHANNEL_OUT_MONO,
                        AudioFormat.ENCODING_PCM_16BIT, Math.max(size, 320), AudioTrack.MODE_STREAM);
                audioTrack.play();
            }
            audioTrack.write(pcm, 0, pcm.length);
        } catch (RuntimeException e) {
            Log.e(TAG, "play: " + e);
        }
    }
}
