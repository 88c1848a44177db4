/*
 * Bridges Kotlin callers to ApiClient's hand-written suspending methods, turning each answer into
 * a Result that holds the response JSONObject or the failure.
 */
package app.remote

import coroutine.Resumable
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import org.json.JSONObject
import results.Outcome
import util.Helpers

/** The name the Kotlin callers use for ApiClient's calls. */
object AuthRemote {
    suspend fun login(email: String, password: String) = call { ApiClient.INSTANCE.request(email, password, it) }

    suspend fun register(email: String, password: String, username: String) =
        call { ApiClient.INSTANCE.update(email, password, username, it) }

    suspend fun sendCode(token: String) = call { ApiClient.INSTANCE.load(token, it) }

    suspend fun verify(token: String, code: String) = call { ApiClient.INSTANCE.send(token, code, it) }

    // A Java suspending method answers either at once, unboxed, or later through the continuation,
    // boxed in an Outcome.
    private suspend fun call(start: (Resumable) -> Any?): Result<JSONObject> {
        // The block's return is the direct answer; when that is COROUTINE_SUSPENDED, answer
        // becomes whatever value later resumes the continuation.
        val answer = suspendCoroutineUninterceptedOrReturn<Any?> { start(Resumable.of(it)) }
        val value = if (answer is Outcome) answer.value else answer
        return runCatching {
            Helpers.throwOnFailure(value)
            // A value of any other type fails the cast, and runCatching turns that exception into
            // a failed Result.
            value as JSONObject
        }
    }
}
