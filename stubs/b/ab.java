// Stand-in for the obfuscated okhttp name b.ab (okhttp3.Response); hands on to the served okhttp3 3.12.
package b;

import okhttp3.Response;

public final class ab {

    private final Response response;

    ab(Response response) {
        this.response = response;
    }

    /** request */
    public z a() {
        // Each call wraps the request anew, so two calls give different objects, while okhttp3's
        // request() returns the same Request.
        return new z(response.request());
    }

    /** code */
    public int b() {
        return response.code();
    }

    /** isSuccessful */
    public boolean c() {
        return response.isSuccessful();
    }

    /** message */
    public String d() {
        return response.message();
    }

    /** headers */
    public r f() {
        return new r(response.headers());
    }

    /** body */
    public ac g() {
        return ac.wrap(response.body());
    }

    /** newBuilder */
    public a_2 h() {
        return new a_2(response.newBuilder());
    }

    /** sentRequestAtMillis */
    public long k() {
        return response.sentRequestAtMillis();
    }

    /** receivedResponseAtMillis */
    public long l() {
        return response.receivedResponseAtMillis();
    }

    /** The okhttp3 response behind this name. */
    public Response unwrap() {
        return response;
    }

    /** Response.Builder */
    public static final class a_2 {

        private final Response.Builder builder;

        a_2(Response.Builder builder) {
            this.builder = builder;
        }

        /** body(body) */
        public a_2 a(ac body) {
            builder.body(body);
            return this;
        }

        /** build */
        public ab a() {
            return new ab(builder.build());
        }
    }
}
