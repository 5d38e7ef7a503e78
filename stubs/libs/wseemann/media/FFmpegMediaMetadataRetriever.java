// Stand-in for FFmpegMediaMetadataRetriever (com.github.wseemann, FFmpeg in native code that can't run on
// a JVM): only the members this app calls, written from its callers, over Android's own
// MediaMetadataRetriever.
package wseemann.media;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

public class FFmpegMediaMetadataRetriever {
    public static final String METADATA_KEY_ALBUM = "album";
    public static final String METADATA_KEY_ARTIST = "artist";

    private final MediaMetadataRetriever retriever = new MediaMetadataRetriever();

    public void setDataSource(String path) {
        retriever.setDataSource(path);
    }

    public String extractMetadata(String key) {
        return retriever.extractMetadata(METADATA_KEY_ALBUM.equals(key) ? MediaMetadataRetriever.METADATA_KEY_ALBUM
                : MediaMetadataRetriever.METADATA_KEY_ARTIST);
    }

    /** The frame at [timeUs] µs; option 0 the sync frame before, 1 the one after. */
    public Bitmap getFrameAtTime(long timeUs, int option) {
        return retriever.getFrameAtTime(timeUs, option == 0 ? MediaMetadataRetriever.OPTION_PREVIOUS_SYNC : MediaMetadataRetriever.OPTION_NEXT_SYNC);
    }

    public void release() {
        try {
            retriever.release();
        } catch (Exception e) {
            // already released
        }
    }
}
