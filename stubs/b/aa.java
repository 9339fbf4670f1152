// Stand-in for the obfuscated okhttp name b.aa (okhttp3.RequestBody); hands on to the served okhttp3 3.12.
package b;

import java.io.IOException;

import c.c_2;
import okhttp3.RequestBody;

/**
 * Final here, so it cannot be subclassed for a custom body the way okhttp3's abstract RequestBody
 * can.
 */
public final class aa {

    private final RequestBody body;

    aa(RequestBody body) {
        this.body = body;
    }

    /** create(contentType, content) */
    public static aa a(u contentType, byte[] content) {
        return new aa(RequestBody.create(contentType == null ? null : contentType.unwrap(), content));
    }

    /**
     * writeTo(sink). Declared without throws because the tree calls it that way; an IOException
     * still reaches the caller unchanged.
     */
    public void a(c_2 sink) {
        try {
            body.writeTo(sink.unwrap());
        } catch (IOException ex) {
            throw aa.<RuntimeException>rethrow(ex);
        }
    }

    /** The okhttp3 body behind this name. */
    public RequestBody unwrap() {
        return body;
    }

    @SuppressWarnings("unchecked")
    private static <X extends Throwable> X rethrow(Throwable t) throws X {
        throw (X) t;
    }
}
