/*
 * Checks the emailed code for a token. On success it stores the session, opens AuthMainActivity
 * and closes this screen.
 */
package app.auth

import android.content.Intent
import com.torsato.authsolen.AuthMainActivity
import com.torsato.authsolen.EmailVerifyActivity
import app.remote.AuthRemote
import store.SessionStore

suspend fun EmailVerifyActivity.verify(token: String, code: String) {
    EmailVerifyActivity.setVerifyStatus(this, "Проверка…")
    val result = AuthRemote.verify(token, code)
    // The session is saved with the caller's token, and only when the response carries a user
    // object. Navigation happens either way.
    result.fold(
        onSuccess = { resp ->
            val user = resp.optJSONObject("user")
            if (user != null) SessionStore.saveSession(this, token, user)
            EmailVerifyActivity.setVerifyStatus(this, "Email подтверждён")
            startActivity(Intent(this@verify, AuthMainActivity::class.java))
            finish()
        },
        onFailure = { err ->
            EmailVerifyActivity.setVerifyStatus(this, err.message ?: "Неверный код")
        },
    )
}
