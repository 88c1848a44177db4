/*
 * Keeps an OkHttp response's status code and body wrapper; close releases the underlying response
 * and its connection.
 */
package http;

import java.io.Closeable;

import okhttp3.Response;

public final class HttpResponse implements Closeable {
    public final int code;
    public final ResponseContent body;
    private final Response response;

    public HttpResponse(Response response) {
        this.response = response;
        this.code = response.code();
        // body is null when OkHttp gives no body.
        this.body = response.body() != null ? new ResponseContent(response.body()) : null;
    }

    @Override
    public void close() {
        response.close();
    }
}
