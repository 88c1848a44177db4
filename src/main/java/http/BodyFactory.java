/*
 * Makes an OkHttp request body from text with the given media type.
 */
package http;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public final class BodyFactory {
    public static RequestBody fromString(String content, MediaType type) {
        return RequestBody.create(content, type);
    }
}
