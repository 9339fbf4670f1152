// Stand-in for the obfuscated okio name c.c_2 (okio.Buffer); hands on to the served okio 1.x.
package c;

import okio.Buffer;

public final class c_2 {

    private final Buffer buffer;

    public c_2() {
        this(new Buffer());
    }

    c_2(Buffer buffer) {
        this.buffer = buffer;
    }

    /** readUtf8 */
    public String o() {
        return buffer.readUtf8();
    }

    /** The okio buffer behind this name. */
    public Buffer unwrap() {
        return buffer;
    }
}
