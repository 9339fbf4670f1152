// Stand-in for the obfuscated okio name c.l (okio.Okio); hands on to the served okio 1.x.
package c;

import java.io.IOException;

import okio.Buffer;
import okio.Okio;
import okio.Source;
import okio.Timeout;

public final class l {

    private l() {
    }

    /** buffer(source) */
    public static e a(final s source) {
        if (source instanceof e) {
            return new e(Okio.buffer(((e) source).unwrap()));
        }
        return new e(Okio.buffer(new Source() {
            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                return source.a(new c_2(sink), byteCount);
            }

            @Override
            public Timeout timeout() {
                // Adapted sources never time out here, because s offers no timeout to pass on.
                return Timeout.NONE;
            }

            @Override
            public void close() throws IOException {
                source.close();
            }
        }));
    }
}
