// Stand-in for the obfuscated okhttp name b.u (okhttp3.MediaType); hands on to the served okhttp3 3.12.
package b;

import okhttp3.MediaType;

/**
 * Offers only parse and toString, while okhttp3's MediaType also gives type, subtype and charset.
 */
public final class u {

    private final MediaType mediaType;

    u(MediaType mediaType) {
        this.mediaType = mediaType;
    }

    /** parse; null when the text is no media type */
    public static u a(String text) {
        MediaType parsed = MediaType.parse(text);
        return parsed == null ? null : new u(parsed);
    }

    /** The okhttp3 media type behind this name. */
    public MediaType unwrap() {
        return mediaType;
    }

    @Override
    public String toString() {
        return mediaType.toString();
    }
}
