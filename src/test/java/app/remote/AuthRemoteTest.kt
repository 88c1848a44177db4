/*
 * Runs AuthRemote against the in-process sign-in server. JSON replies must come back as successful
 * Results, and error replies must fail with the server's detail text. Errors without a body must
 * fail with the HTTP status, and an unreachable host with an IOException. setUp points
 * ApiClient.baseUrl at the shared server, and some tests redirect it to an endpoint of their own.
 */
package app.remote

import com.sun.net.httpserver.HttpServer
import java.io.IOException
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.util.UUID
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.SignInServer

@RunWith(RobolectricTestRunner::class)
class AuthRemoteTest {
    /**
     * Each test instance gets a fresh address. The server starts only once and keeps its users, so
     * a reused address would be refused as email_taken.
     */
    private val email = "${UUID.randomUUID()}@mail.example"

    @Before
    fun setUp() {
        ApiClient.baseUrl = SignInServer.start()
    }

    /**
     * ok unwraps the Result and rethrows its failure; detail answers only the failure's message,
     * which is null on success.
     */
    private fun ok(call: suspend AuthRemote.() -> Result<JSONObject>) = runBlocking { AuthRemote.call() }.getOrThrow()

    private fun detail(call: suspend AuthRemote.() -> Result<JSONObject>) =
        runBlocking { AuthRemote.call() }.exceptionOrNull()?.message

    private fun registered() = ok { register(email, "secret1", "Ann") }.getString("session_token")

    @Test
    fun registerAnswersSessionOfNewUser() {
        val reply = ok { register(email, "secret1", "Ann") }
        val user = reply.getJSONObject("user")
        assertEquals(email, user.getString("email"))
        assertEquals("Ann", user.getString("display_name"))
        assertFalse(user.getBoolean("verified"))
        assertTrue(reply.getString("session_token").isNotBlank())
    }

    @Test
    fun sentCodeVerifiesEmailAndLoginAnswersVerifiedUser() {
        val token = registered()
        val code = ok { sendCode(token) }.getString("dev_code")
        assertTrue(code.matches(Regex("\\d{6}")))
        assertTrue(ok { verify(token, code) }.getJSONObject("user").getBoolean("verified"))
        val user = ok { login(email, "secret1") }.getJSONObject("user")
        assertEquals(email, user.getString("email"))
        assertTrue(user.getBoolean("verified"))
    }

    @Test
    fun errorRepliesFailWithServerDetail() {
        val token = registered()
        assertEquals("email_not_verified", detail { login(email, "secret1") })
        assertEquals("invalid_credentials", detail { login(email, "wrong-one") })
        assertEquals("invalid_code", detail { verify(token, "000000") })
    }

    @Test
    fun errorWithoutBodyFailsWithStatus() {
        val server = HttpServer.create(InetSocketAddress("localhost", 0), 0)
        // A length of -1 sends the headers with no body, so the client sees status 503 and nothing
        // to parse.
        server.createContext("/") { it.sendResponseHeaders(503, -1); it.close() }
        server.start()
        ApiClient.baseUrl = "http://localhost:${server.address.port}"
        try {
            assertEquals("HTTP 503", detail { login(email, "secret1") })
            assertEquals("HTTP 503", detail { sendCode("token") })
        } finally {
            server.stop(0)
        }
    }

    @Test
    fun unreachableServerFails() {
        // ServerSocket(0) takes a free port and use closes it at once, which leaves a port that
        // nothing listens on.
        ApiClient.baseUrl = "http://localhost:${ServerSocket(0).use { it.localPort }}"
        assertTrue(runBlocking { AuthRemote.sendCode("token") }.exceptionOrNull() is IOException)
    }
}
