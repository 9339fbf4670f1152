// Stand-in for the obfuscated okhttp name b.e (okhttp3.Call); hands on to the served okhttp3 3.12.
package b;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Offers only enqueue, while okhttp3's Call also has execute, cancel and clone.
 */
public final class e {

    private final Call call;

    e(Call call) {
        this.call = call;
    }

    /** enqueue(callback) */
    public void a(final f callback) {
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException ex) {
                callback.a(e.this, ex);
            }

            @Override
            public void onResponse(Call c, Response response) throws IOException {
                callback.a(e.this, new ab(response));
            }
        });
    }
}
