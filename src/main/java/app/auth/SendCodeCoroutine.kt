/*
 * Requests a verification code for the token and reports the outcome in the verify screen's
 * status.
 */
package app.auth

import com.torsato.authsolen.EmailVerifyActivity
import app.remote.AuthRemote

suspend fun EmailVerifyActivity.sendCode(silent: Boolean, token: String) {
    // silent hides only the progress and failure texts; a successful send still updates the
    // status.
    if (!silent) EmailVerifyActivity.setVerifyStatus(this, "Отправка…")
    val result = AuthRemote.sendCode(token)
    result.fold(
        onSuccess = { json ->
            var msg = json.optString("message", "Код отправлен")
            val devCode = json.optString("dev_code", "")
            if (devCode.isNotBlank()) msg += "\n[dev] $devCode"
            EmailVerifyActivity.setVerifyStatus(this, msg)
        },
        onFailure = { e ->
            if (!silent) EmailVerifyActivity.setVerifyStatus(this, e.message ?: "Ошибка отправки")
        },
    )
}
