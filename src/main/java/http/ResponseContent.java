/*
 * Wraps an OkHttp response body; readText reads all of it as one string, which OkHttp allows only
 * once.
 */
package http;

import java.io.IOException;

import okhttp3.ResponseBody;

public final class ResponseContent {
    private final ResponseBody body;

    public ResponseContent(ResponseBody body) {
        this.body = body;
    }

    public String readText() throws IOException {
        return body.string();
    }
}
