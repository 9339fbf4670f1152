// Stand-in for the obfuscated okio name c.e (okio.BufferedSource); hands on to the served okio 1.x.
package c;

import java.io.IOException;

import okio.BufferedSource;

public class e implements s {

    private final BufferedSource source;

    public e(BufferedSource source) {
        this.source = source;
    }

    @Override
    public long a(c_2 sink, long byteCount) throws IOException {
        return source.read(sink.unwrap(), byteCount);
    }

    @Override
    public void close() throws IOException {
        source.close();
    }

    /** The okio source behind this name. */
    public BufferedSource unwrap() {
        return source;
    }
}
