// Stand-in for the renamed okhttp name http.HttpHeaders (okhttp3.Headers); hands on to the served okhttp3 3.12.
package http;

import okhttp3.Headers;

public final class HttpHeaders {

    private final Headers headers;

    public HttpHeaders(Headers headers) {
        this.headers = headers;
    }

    /** The last value of the named header, or null. */
    public String get(String name) {
        return headers.get(name);
    }

    @Override
    public String toString() {
        return headers.toString();
    }
}
