package testsupport;

import android.media.MediaRecorder;

import java.io.FileOutputStream;
import java.io.IOException;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaRecorder;

/**
 * The device's microphone for MediaRecorder (Robolectric's recorder writes nothing): a recording
 * stopped after start leaves {@link #sound} in its output file. Use with
 * {@code @Config(shadows = Microphone.class)}.
 */
@Implements(MediaRecorder.class)
public class Microphone extends ShadowMediaRecorder {

    /** what the microphone hears */
    public static byte[] sound = "#!AMR\n".getBytes();

    @Implementation
    @Override
    protected void stop() {
        super.stop();
        try (FileOutputStream out = new FileOutputStream(getOutputPath())) {
            out.write(sound);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
