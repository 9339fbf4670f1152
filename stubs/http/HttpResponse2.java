// Stand-in for the renamed okhttp name http.HttpResponse2 (okhttp3.Response); hands on to the served okhttp3 3.12.
package http;

import okhttp3.Response;

public final class HttpResponse2 {

    private final Response response;

    public HttpResponse2(Response response) {
        this.response = response;
    }

    public HttpRequest request() {
        return new HttpRequest(response.request());
    }

    public long sentRequestAtMillis() {
        return response.sentRequestAtMillis();
    }

    public long receivedResponseAtMillis() {
        return response.receivedResponseAtMillis();
    }

    public int code() {
        return response.code();
    }

    public String message() {
        return response.message();
    }
}
