// Stand-in for the device's microphone (a device: there is none here). Robolectric's MediaRecorder
// writes nothing, so this shadow, registered for the start and the tests alike in
// robolectric.properties, does as the platform documents: recording fills the output file with
// AMR audio (silence), prepare() throws an IOException when the output file cannot be opened, and stop() throws when nothing is recording or no audio was received yet.
package host;

import android.media.MediaRecorder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaRecorder;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

@Implements(MediaRecorder.class)
public class Microphone extends ShadowMediaRecorder {
    private long started;

    @Override
    @Implementation
    protected void prepare() {
        try {
            new RandomAccessFile(getOutputPath(), "rw").close();
        } catch (IOException e) {
            Microphone.<RuntimeException>rethrow(e); // checked, as MediaRecorder.prepare declares
        }
        super.prepare();
    }

    @SuppressWarnings("unchecked")
    private static <E extends Exception> void rethrow(Exception e) throws E {
        throw (E) e;
    }

    @Override
    @Implementation
    protected void start() {
        super.start();
        started = System.currentTimeMillis();
        try (FileOutputStream out = new FileOutputStream(getOutputPath())) {
            out.write("#!AMR\n".getBytes());
            out.write(new byte[320]);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    @Implementation
    protected void stop() {
        if (getState() != STATE_RECORDING || System.currentTimeMillis() - started < 500) {
            throw new RuntimeException("stop failed.");
        }
        super.stop();
    }
}
