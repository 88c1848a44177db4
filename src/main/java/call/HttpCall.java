/*
 * Runs one HTTP exchange through OkHttp's RealCall, built from the client and the wrapped request;
 * execute blocks until the response arrives and wraps it.
 */
package call;

import compat.HttpRequest;

import http.HttpClient;
import http.HttpResponse;

import okhttp3.internal.connection.RealCall;

public final class HttpCall {
    private final RealCall call;

    public HttpCall(HttpClient client, HttpRequest request, boolean forWebSocket) {
        this.call = new RealCall(client, request.request, forWebSocket);
    }

    public HttpResponse execute() {
        return new HttpResponse(call.execute());
    }
}
