/*
 * Sends a JSON POST carrying a bearer token and reduces the reply to one Outcome. invoke makes a
 * fresh copy through create and runs invokeSuspend on it at once. That call performs the request
 * synchronously and parses a 2xx body as a JSONObject. Any other status, and any error thrown from
 * building the request onward, becomes a failure value instead of escaping.
 */
package app.remote;

import call.HttpCall;

import compat.HttpRequest;

import continuation.SuspendBlock;

import coroutine.Resumable;

import http.BodyFactory;
import http.HttpClient;
import http.HttpResponse;
import http.RequestBuilder;
import http.ResponseContent;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;

import org.json.JSONObject;

import results.Outcome;

import util.Helpers;

public final class PostJsonAuthContinuation extends SuspendBlock implements Function2<Object, Object, Object> {
    public final String token;
    public final String url;
    public Object scope;
    public final JSONObject body;

    public PostJsonAuthContinuation(String url, String token, JSONObject body, Resumable completion) {
        super(completion);
        this.url = url;
        this.token = token;
        this.body = body;
    }

    @Override
    public final Resumable create(Object obj, Resumable completion) {
        // Each invocation gets its own instance carrying the same url, token and body, with scope
        // taken from invoke's first argument.
        PostJsonAuthContinuation postJsonAuthContinuation = new PostJsonAuthContinuation(this.url, this.token, this.body, completion);
        postJsonAuthContinuation.scope = obj;
        return postJsonAuthContinuation;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        return ((PostJsonAuthContinuation) create(arg1, (Resumable) arg2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Helpers.throwOnFailure(obj);
        try {
            RequestBuilder builder = new RequestBuilder();
            // The path is appended with no separator, so baseUrl and url must agree on where the
            // slash goes.
            builder.url(ApiClient.baseUrl + url);
            builder.header("Authorization", "Bearer " + token);
            builder.header("X-Torsato-App", "YOUR_APP_ID");
            String string = body.toString();
            Helpers.checkExpression(string, "toString(...)");
            builder.method("POST", BodyFactory.fromString(string, ApiClient.jsonMediaType));
            HttpRequest request = builder.build();
            HttpClient client = ApiClient.httpClient;
            client.getClass();
            HttpResponse response = new HttpCall(client, request, false).execute();
            // Holds the throwable from the body handling, so closeFinally knows whether it is
            // closing the response after an error.
            Throwable failure = null;
            try {
                ResponseContent responseBody = response.body;
                String bodyText = responseBody != null ? responseBody.readText() : null;
                if (bodyText == null) {
                    // A missing body is read as an empty string, so the error branch always has
                    // text to work with.
                    bodyText = "";
                }
                int code = response.code;
                if (200 <= code && code < 300) {
                    // A 2xx body that is not a JSON object, such as an empty string or an array,
                    // makes this constructor throw, and the outer catch turns that into a failure.
                    obj = new JSONObject(bodyText);
                } else {
                    try {
                        // Error replies prefer the detail field, e.g. the body
                        // {"detail":"expired"} gives the message expired; a body that is not JSON
                        // keeps its raw text.
                        bodyText = new JSONObject(bodyText).optString("detail", bodyText);
                    } catch (Exception unused) {
                    }
                    if (StringsKt.isBlank(bodyText)) {
                        // An empty or whitespace-only body on status 503 becomes the message HTTP
                        // 503.
                        bodyText = "HTTP " + code;
                    }
                    throw new IllegalStateException(bodyText);
                }
            } catch (Throwable th) {
                failure = th;
                throw th;
            } finally {
                Helpers.closeFinally(response, failure);
            }
        } catch (Throwable th) {
            // Network, parse and status errors all end here, so the caller receives an Outcome
            // rather than an exception.
            obj = Helpers.createFailure(th);
        }
        return new Outcome(obj);
    }
}
