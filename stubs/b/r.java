// Stand-in for the obfuscated okhttp name b.r (okhttp3.Headers); hands on to the served okhttp3 3.12.
package b;

import okhttp3.Headers;

public final class r {

    private final Headers headers;

    r(Headers headers) {
        this.headers = headers;
    }

    /** newBuilder */
    public a_2 c() {
        return new a_2(headers.newBuilder());
    }

    /** The okhttp3 headers behind this name. */
    public Headers unwrap() {
        return headers;
    }

    /** Headers.Builder */
    public static final class a_2 {

        private final Headers.Builder builder;

        public a_2() {
            this(new Headers.Builder());
        }

        a_2(Headers.Builder builder) {
            this.builder = builder;
        }

        /** add(name, value) */
        public a_2 c(String name, String value) {
            builder.add(name, value);
            return this;
        }

        /** build */
        public r a() {
            return new r(builder.build());
        }
    }
}
