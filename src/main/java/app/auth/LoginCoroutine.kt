/*
 * Shows a progress status, logs in through AuthRemote, and hands a successful response to
 * handleAuthResponse with false; a failure either opens email verification or shows the error
 * text.
 */
package app.auth

import android.content.Intent
import android.widget.TextView
import com.torsato.authsolen.AuthMainActivity
import com.torsato.authsolen.EmailVerifyActivity
import com.torsato.authsolen.R
import app.remote.AuthRemote

suspend fun AuthMainActivity.login(email: String, password: String) {
    findViewById<TextView>(R.id.statusText).text = "Вход…"
    val result = AuthRemote.login(email, password)
    result.fold(
        onSuccess = { response ->
            handleAuthResponse(response, false)
        },
        onFailure = { err ->
            val msg = err.message ?: "Ошибка"
            if (msg.contains("email_not_verified", ignoreCase = true)) {
                startActivity(Intent(this@login, EmailVerifyActivity::class.java))
                finish()
            } else {
                findViewById<TextView>(R.id.statusText).text = msg
            }
        },
    )
}
