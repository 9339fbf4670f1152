// Stand-in for the obfuscated okhttp name b.w (okhttp3.OkHttpClient); hands on to the served okhttp3 3.12.
package b;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;

public final class w {

    private final OkHttpClient client;

    public w(OkHttpClient client) {
        this.client = client;
    }

    /** newCall(request) */
    public e a(z request) {
        return new e(client.newCall(request.unwrap()));
    }

    /** The okhttp3 client behind this name. */
    public OkHttpClient unwrap() {
        return client;
    }

    /** OkHttpClient.Builder */
    public static final class a_2 {

        /**
         * Each a_2 starts from a fresh okhttp3 builder, and nothing here derives one from an
         * existing client the way OkHttpClient.newBuilder does.
         */
        private final OkHttpClient.Builder builder = new OkHttpClient.Builder();

        /** addInterceptor(interceptor) */
        public a_2 a(final t interceptor) {
            builder.addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    return interceptor.a(new t.a_2(chain)).unwrap();
                }
            });
            return this;
        }

        /** connectTimeout */
        public a_2 a(long timeout, TimeUnit unit) {
            builder.connectTimeout(timeout, unit);
            return this;
        }

        /** readTimeout */
        public a_2 b(long timeout, TimeUnit unit) {
            builder.readTimeout(timeout, unit);
            return this;
        }

        /** writeTimeout */
        public a_2 c(long timeout, TimeUnit unit) {
            builder.writeTimeout(timeout, unit);
            return this;
        }

        /** build */
        public w a() {
            return new w(builder.build());
        }
    }
}
