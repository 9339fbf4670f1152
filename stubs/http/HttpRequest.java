// Stand-in for the renamed okhttp name http.HttpRequest (okhttp3.Request); hands on to the served okhttp3 3.12.
package http;

import buffer.RequestBodyBuffer;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.RequestBody;

public final class HttpRequest {

    private final Request request;

    public HttpRequest(Request request) {
        this.request = request;
    }

    public HttpUrl url() {
        return request.url();
    }

    public HttpHeaders headers() {
        return new HttpHeaders(request.headers());
    }

    public String method() {
        return request.method();
    }

    /** The body; null for a request without one. */
    public Body body() {
        return request.body() == null ? null : new Body(request.body());
    }

    /** okhttp3.RequestBody */
    public static final class Body {

        private final RequestBody body;

        Body(RequestBody body) {
            this.body = body;
        }

        /**
         * Writes the body into the buffer. Declared without throws because the tree calls it that
         * way; an IOException still reaches the caller unchanged.
         */
        public void writeTo(RequestBodyBuffer sink) {
            try {
                body.writeTo(sink.unwrap());
            } catch (IOException ex) {
                throw Body.<RuntimeException>rethrow(ex);
            }
        }

        @SuppressWarnings("unchecked")
        private static <X extends Throwable> X rethrow(Throwable t) throws X {
            throw (X) t;
        }
    }
}
