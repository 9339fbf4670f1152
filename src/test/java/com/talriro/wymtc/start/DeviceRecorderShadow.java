/*
 * Stands in for a device recorder: start() stamps the start time, and stop() writes an AMR file to
 * the output path holding the header and one NO_DATA frame byte for each 20 ms elapsed since then.
 * DeviceMediaPlayerShadow reads such a file back as 20 ms per byte, so a recorded clip plays back
 * with about the length it was recorded for.
 */
package com.talriro.wymtc.start;

import android.media.MediaRecorder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaRecorder;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Host part: a device's recorder leaves the recording in its output file when it stops;
 * Robolectric's records nothing, so this one writes an AMR file of silence (a header and one
 * empty 20 ms frame per 20 ms recorded) there.
 */
@Implements(MediaRecorder.class)
public class DeviceRecorderShadow extends ShadowMediaRecorder {

    private static final byte[] AMR_HEADER = "#!AMR\n".getBytes();
    /**
     * Set by start(); stop() measures from it, so stop() without an earlier start() measures from
     * 0.
     */
    private long startedAt;

    @Implementation
    @Override
    protected void start() {
        super.start();
        // Stamped after super.start() so the measured time begins once the recorder is running.
        startedAt = System.currentTimeMillis();
    }

    @Implementation
    @Override
    protected void stop() {
        super.stop();
        // With no output path set, nothing is written.
        if (getOutputPath() == null) {
            return;
        }
        try (FileOutputStream out = new FileOutputStream(getOutputPath())) {
            out.write(AMR_HEADER);
            // One byte for each started 20 ms: after 50 ms the loop runs for 0, 20 and 40, writing
            // 3 frames, which the player shadow reads as 60 ms.
            for (long ms = 0; ms < System.currentTimeMillis() - startedAt; ms += 20) {
                out.write(0x7c); // AMR-NB frame header of a NO_DATA frame
            }
        } catch (IOException e) {
            // stop() cannot throw checked exceptions, so a write failure is rethrown unchecked to
            // fail the test.
            throw new IllegalStateException(e);
        }
    }
}
