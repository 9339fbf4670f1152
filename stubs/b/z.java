// Stand-in for the obfuscated okhttp name b.z (okhttp3.Request); hands on to the served okhttp3 3.12.
package b;

import okhttp3.HttpUrl;
import okhttp3.Request;

public final class z {

    private final Request request;

    z(Request request) {
        this.request = request;
    }

    /** url */
    public HttpUrl a() {
        return request.url();
    }

    /** method */
    public String b() {
        return request.method();
    }

    /** headers */
    public r c() {
        return new r(request.headers());
    }

    /** body; null for a request without one */
    public aa d() {
        return request.body() == null ? null : new aa(request.body());
    }

    /** The okhttp3 request behind this name. */
    public Request unwrap() {
        return request;
    }

    /** Request.Builder */
    public static final class a_2 {

        /**
         * Offers only headers, url and post, while okhttp3's Request.Builder also has get, header,
         * addHeader and method.
         */
        private final Request.Builder builder = new Request.Builder();

        /** headers(headers) */
        public a_2 a(r headers) {
            builder.headers(headers.unwrap());
            return this;
        }

        /** url(url) */
        public a_2 a(String url) {
            builder.url(url);
            return this;
        }

        /** post(body) */
        public a_2 a(aa body) {
            builder.post(body.unwrap());
            return this;
        }

        /** build */
        public z a() {
            return new z(builder.build());
        }
    }
}
