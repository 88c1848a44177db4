/*
 * Registers through AuthRemote, passing a successful response to handleAuthResponse with true and
 * showing the error text otherwise.
 */
package app.auth

import android.widget.TextView
import com.torsato.authsolen.AuthMainActivity
import com.torsato.authsolen.R
import app.remote.AuthRemote

suspend fun AuthMainActivity.register(displayName: String, email: String, password: String) {
    findViewById<TextView>(R.id.statusText).text = "Регистрация…"
    val username = displayName.ifBlank { email.substringBefore("@") }
    val result = AuthRemote.register(email, password, username)
    result.fold(
        onSuccess = { response ->
            handleAuthResponse(response, true)
        },
        onFailure = { err ->
            findViewById<TextView>(R.id.statusText).text = err.message ?: "Ошибка"
        },
    )
}
