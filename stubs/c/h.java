// Stand-in for the obfuscated okio name c.h (okio.ForwardingSource).
package c;

import java.io.IOException;

public class h implements s {

    private final s delegate;

    public h(s delegate) {
        this.delegate = delegate;
    }

    /**
     * read, handed on to the wrapped source. Declared without throws because the tree overrides it
     * that way; an IOException of the wrapped source still reaches the reader unchanged.
     */
    @Override
    public long a(c_2 sink, long byteCount) {
        try {
            return delegate.a(sink, byteCount);
        } catch (IOException ex) {
            throw h.<RuntimeException>rethrow(ex);
        }
    }

    @Override
    public void close() throws IOException {
        delegate.close();
    }

    @SuppressWarnings("unchecked")
    private static <X extends Throwable> X rethrow(Throwable t) throws X {
        throw (X) t;
    }
}
