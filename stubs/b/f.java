// Stand-in for the obfuscated okhttp name b.f (okhttp3.Callback).
package b;

import java.io.IOException;

public interface f {

    /** onFailure */
    void a(e call, IOException e);

    /** onResponse */
    void a(e call, ab response) throws IOException;
}
