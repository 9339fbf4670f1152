// Stand-in for the obfuscated okio name c.h (okio.ForwardingSource).
package c;

import java.io.IOException;

/**
 * Concrete here, unlike okio's abstract ForwardingSource.
 */
public class h implements s {

    private final s delegate;

    public h(s delegate) {
        this.delegate = delegate;
    }

    /** read, handed on to the wrapped source. */
    @Override
    public long a(c_2 sink, long byteCount) throws IOException {
        return delegate.a(sink, byteCount);
    }

    @Override
    public void close() throws IOException {
        delegate.close();
    }
}
