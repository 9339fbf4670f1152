// Stand-in for the obfuscated okhttp name b.ac (okhttp3.ResponseBody). It is itself an okhttp3
// ResponseBody, so a subclass written against the obfuscated names can be handed to okhttp3.
package b;

import java.io.IOException;

import c.e;
import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.BufferedSource;

public abstract class ac extends ResponseBody {

    /** contentType */
    public abstract u a();

    /** contentLength */
    public abstract long b();

    /** source */
    public abstract e c();

    /** string */
    public String e() throws IOException {
        return string();
    }

    @Override
    public MediaType contentType() {
        u type = a();
        return type == null ? null : type.unwrap();
    }

    @Override
    public long contentLength() {
        return b();
    }

    @Override
    public BufferedSource source() {
        return c().unwrap();
    }

    static ac wrap(final ResponseBody body) {
        if (body == null || body instanceof ac) {
            return (ac) body;
        }
        return new ac() {
            private e source;

            @Override
            public u a() {
                MediaType type = body.contentType();
                return type == null ? null : new u(type);
            }

            @Override
            public long b() {
                return body.contentLength();
            }

            @Override
            public e c() {
                if (source == null) {
                    source = new e(body.source());
                }
                return source;
            }
        };
    }
}
