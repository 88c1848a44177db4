/*
 * A mutable front for OkHttp's Request.Builder; build wraps the finished request in an
 * HttpRequest.
 */
package http;

import compat.HttpRequest;

import okhttp3.Request;
import okhttp3.RequestBody;

public final class RequestBuilder {
    private final Request.Builder builder = new Request.Builder();

    public void url(String url) {
        builder.url(url);
    }

    public void header(String name, String value) {
        // Replaces any header already set under the same name.
        builder.header(name, value);
    }

    public void method(String method, RequestBody body) {
        builder.method(method, body);
    }

    public HttpRequest build() {
        return new HttpRequest(builder.build());
    }
}
