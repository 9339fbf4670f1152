/*
 * Lets tests play back recordings with a real length: before Robolectric's player is given a path,
 * setDataSource reads the file, and if it starts with the AMR header it counts frames and
 * registers a media info whose duration is 20 ms per frame. Files that are missing, are not
 * regular files or lack the header pass through unchanged, leaving the player whatever it was told
 * elsewhere. It reads the silent files DeviceRecorderShadow writes.
 */
package com.talriro.wymtc.start;

import android.media.MediaPlayer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * Host part: a device's media player reads a file's length from the file itself; Robolectric's
 * knows only what it is told, so this one reads an AMR-NB file's frames (20 ms each) and tells
 * Robolectric's player that length before the file is set.
 */
@Implements(MediaPlayer.class)
public class DeviceMediaPlayerShadow extends ShadowMediaPlayer {

    private static final String AMR_HEADER = "#!AMR\n";
    /** AMR-NB speech bytes after the frame's header byte, by frame type (the header's bits 3-6). */
    private static final int[] AMR_FRAME_BYTES = {12, 13, 15, 17, 19, 20, 26, 31, 5, 6, 5, 5, 0, 0, 0, 0};

    @Implementation
    @Override
    protected void setDataSource(String path) throws IOException {
        File file = new File(path);
        if (file.isFile()) {
            byte[] bytes = Files.readAllBytes(file.toPath());
            // The header is compared on at most its own six bytes, so a file shorter than that
            // simply does not match.
            if (new String(bytes, 0, Math.min(bytes.length, AMR_HEADER.length()), "US-ASCII").equals(AMR_HEADER)) {
                int frames = 0;
                // Each frame is one header byte plus the speech bytes its type selects from bits
                // 3-6. For the byte 0x7c, (0x7c >> 3) & 0x0f = 15, which maps to 0 extra bytes, so
                // each such frame takes one byte. A file of the header plus 50 of them counts 50
                // frames. The loop checks only where a frame starts, so a cut-off last frame still
                // counts.
                for (int i = AMR_HEADER.length(); i < bytes.length; i += 1 + AMR_FRAME_BYTES[(bytes[i] >> 3) & 0x0f]) {
                    frames++;
                }
                // The media info is added before super.setDataSource so that the call finds it: a
                // duration of frames × 20 ms (50 frames gives 1000 ms) and no preparation delay.
                addMediaInfo(DataSource.toDataSource(path), new MediaInfo(frames * 20, 0));
            }
        }
        super.setDataSource(path);
    }
}
