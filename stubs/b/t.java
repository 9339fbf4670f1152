// Stand-in for the obfuscated okhttp name b.t (okhttp3.Interceptor); hands on to the served okhttp3 3.12.
package b;

import java.io.IOException;

import okhttp3.Interceptor;

/**
 * The chain offers only request and proceed, while okhttp3's Interceptor.Chain also gives
 * connection, call and timeouts.
 */
public interface t {

    /** intercept(chain) */
    ab a(a_2 chain) throws IOException;

    /** Interceptor.Chain */
    final class a_2 {

        private final Interceptor.Chain chain;

        a_2(Interceptor.Chain chain) {
            this.chain = chain;
        }

        /** request */
        public z a() {
            return new z(chain.request());
        }

        /** proceed(request) */
        public ab a(z request) throws IOException {
            return new ab(chain.proceed(request.unwrap()));
        }
    }
}
