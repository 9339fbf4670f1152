// Stand-in for the obfuscated okio name c.s (okio.Source).
package c;

import java.io.Closeable;
import java.io.IOException;

public interface s extends Closeable {

    /** read: moves up to byteCount bytes into sink, or returns -1 at the end. */
    long a(c_2 sink, long byteCount) throws IOException;
}
