// Stand-in for the renamed okio name buffer.RequestBodyBuffer (okio.Buffer); hands on to the served okio 1.x.
package buffer;

import okio.Buffer;

public final class RequestBodyBuffer {

    private final Buffer buffer = new Buffer();

    public String readUtf8() {
        return buffer.readUtf8();
    }

    /** The okio buffer behind this name. */
    public Buffer unwrap() {
        return buffer;
    }
}
