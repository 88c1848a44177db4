/*
 * Talks JSON over HTTP to the sign-in server from Java suspending methods written as explicit
 * state machines. The four endpoint calls build a JSON body and pass their own frame to fetch or
 * submit, which run the request on the IO dispatcher. Each method keeps a frame whose label
 * records whether its inner call has been started, and a frame passed back in with the sign bit of
 * its label set is read as a resume.
 */
package app.remote;

import coroutine.Resumable;

import http.HttpClient;

import java.util.Map;

import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

import okhttp3.MediaType;

import org.json.JSONObject;

import results.Outcome;

import util.Helpers;

/**
 * Client of the sign-in server at baseUrl. Each suspending method answers the unboxed value of a
 * Result (a JSONObject or a failure), or COROUTINE_SUSPENDED and resumes its completion later.
 */
public final class ApiClient {
    /**
     * Single shared instance; the Kotlin side reaches these calls through ApiClient.INSTANCE.
     */
    public static final ApiClient INSTANCE = new ApiClient();
    public static String baseUrl = "http://localhost:8000";
    public static final MediaType jsonMediaType = MediaType.get("application/json; charset=utf-8");
    /**
     * One client shared by all calls, so OkHttp's connection pool and threads are reused instead
     * of being built per request.
     */
    public static final HttpClient httpClient = new HttpClient();

    private ApiClient() {
    }

    public final Object fetch(String url, JSONObject body, Resumable completion) {
        FetchContinuation frame;
        // A FetchContinuation with the sign bit set means this call is being re-entered: the bit
        // is cleared and the frame reused. Example: label Integer.MIN_VALUE + 1 becomes 1, so the
        // start branch is skipped and the stored result is read.
        if (completion instanceof FetchContinuation && (((FetchContinuation) completion).label & Integer.MIN_VALUE) != 0) {
            frame = (FetchContinuation) completion;
            frame.label -= Integer.MIN_VALUE;
        } else {
            // Any other completion, including another method's frame, gets a fresh frame that
            // wraps it.
            frame = new FetchContinuation(this, completion);
        }
        Object result = frame.result;
        Helpers.throwOnFailure(result);
        // Label 0 means the IO request has not been started; it is set to 1 before the call so
        // that a later resume takes the other path.
        if (frame.label == 0) {
            frame.label = 1;
            result = BuildersKt.withContext(Dispatchers.getIO(), new PostJsonContinuation(url, body, null), frame);
            if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                return result;
            }
        }
        // Both a direct answer from withContext and a resumed result are cast to Outcome, and its
        // value is handed back unboxed.
        return ((Outcome) result).value;
    }

    /**
     * The same state machine as fetch, except that the token is also passed to the request.
     */
    public final Object submit(String url, String token, JSONObject body, Resumable completion) {
        SubmitContinuation frame;
        if (completion instanceof SubmitContinuation && (((SubmitContinuation) completion).label & Integer.MIN_VALUE) != 0) {
            frame = (SubmitContinuation) completion;
            frame.label -= Integer.MIN_VALUE;
        } else {
            frame = new SubmitContinuation(this, completion);
        }
        Object result = frame.result;
        Helpers.throwOnFailure(result);
        if (frame.label == 0) {
            frame.label = 1;
            result = BuildersKt.withContext(Dispatchers.getIO(), new PostJsonAuthContinuation(url, token, body, null), frame);
            if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                return result;
            }
        }
        return ((Outcome) result).value;
    }

    // Logs in. Like the three below, a direct answer of fetch or submit is already unboxed; one
    // that resumes this frame comes boxed in an Outcome.
    public final Object request(String email, String password, Resumable completion) {
        RequestContinuation frame;
        if (completion instanceof RequestContinuation && (((RequestContinuation) completion).label & Integer.MIN_VALUE) != 0) {
            frame = (RequestContinuation) completion;
            frame.label -= Integer.MIN_VALUE;
        } else {
            frame = new RequestContinuation(this, completion);
        }
        Helpers.throwOnFailure(frame.result);
        if (frame.label == 0) {
            frame.label = 1;
            // Map.of rejects null values, so a null email or password throws NullPointerException
            // before any request is made.
            return fetch("/auth/login", new JSONObject(Map.of("email", email, "password", password)), frame);
        }
        return ((Outcome) frame.result).value;
    }

    // Registers.
    public final Object update(String email, String password, String username, Resumable completion) {
        UpdateContinuation frame;
        if (completion instanceof UpdateContinuation && (((UpdateContinuation) completion).label & Integer.MIN_VALUE) != 0) {
            frame = (UpdateContinuation) completion;
            frame.label -= Integer.MIN_VALUE;
        } else {
            frame = new UpdateContinuation(this, completion);
        }
        Helpers.throwOnFailure(frame.result);
        if (frame.label == 0) {
            frame.label = 1;
            // As with login, Map.of throws if any of the three values is null.
            return fetch("/auth/register", new JSONObject(Map.of("email", email, "password", password, "username", username)), frame);
        }
        return ((Outcome) frame.result).value;
    }

    // Asks the server to send the e-mail code.
    public final Object load(String token, Resumable completion) {
        LoadContinuation frame;
        if (completion instanceof LoadContinuation && (((LoadContinuation) completion).label & Integer.MIN_VALUE) != 0) {
            frame = (LoadContinuation) completion;
            frame.label -= Integer.MIN_VALUE;
        } else {
            frame = new LoadContinuation(this, completion);
        }
        Helpers.throwOnFailure(frame.result);
        if (frame.label == 0) {
            frame.label = 1;
            // The body is an empty JSON object, so the token is the only input the server gets.
            return submit("/auth/send-code", token, new JSONObject(), frame);
        }
        return ((Outcome) frame.result).value;
    }

    // Verifies the e-mail with the code.
    public final Object send(String token, String code, Resumable completion) {
        SendContinuation frame;
        if (completion instanceof SendContinuation && (((SendContinuation) completion).label & Integer.MIN_VALUE) != 0) {
            frame = (SendContinuation) completion;
            frame.label -= Integer.MIN_VALUE;
        } else {
            frame = new SendContinuation(this, completion);
        }
        Helpers.throwOnFailure(frame.result);
        if (frame.label == 0) {
            frame.label = 1;
            // A null code makes Map.of throw before the request is sent.
            return submit("/auth/verify", token, new JSONObject(Map.of("code", code)), frame);
        }
        return ((Outcome) frame.result).value;
    }
}
