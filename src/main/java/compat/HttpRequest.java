/*
 * Carries a built OkHttp Request from RequestBuilder to HttpCall.
 */
package compat;

import okhttp3.Request;

public final class HttpRequest {
    public final Request request;

    public HttpRequest(Request request) {
        this.request = request;
    }
}
