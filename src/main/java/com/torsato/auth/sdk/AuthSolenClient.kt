package com.torsato.auth.sdk

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.net.Uri

import keys.KeyBuilder

import org.json.JSONObject

import prefs.EncryptedPrefs

/**
 * Client for reading the auth session from the auth app's ContentProvider,
 * with a local cache as fallback.
 *
 * The ContentProvider is only queried when the caller holds
 * `com.torsato.permission.READ_AUTH_SESSION`.
 */
object AuthSolenClient {

    private const val AUTHSOLEN_PACKAGE = "com.torsato.authsolen"
    private const val CACHE_NAME        = "torsato_auth_sdk_cache"

    // ── Public API ─────────────────────────────────────────────────────────

    /**
     * Read the current session from the ContentProvider and cache it.
     *
     * Falls back to the locally cached session if the permission is missing,
     * the provider returns no session, or the query fails.
     */
    fun fetchSession(ctx: Context): AuthSession? {
        // Without the permission the provider is never queried.
        if (!hasPermission(ctx)) return readCache(ctx)

        val uri = Uri.parse("content://com.torsato.authsolen.session/session")
        return try {
            ctx.contentResolver.query(uri, null, null, null, null)?.use { c ->
                if (!c.moveToFirst()) return readCache(ctx)
                // A null token becomes empty, so the blank check below catches it.
                val token    = c.getString(c.getColumnIndexOrThrow("session_token")).orEmpty()
                val userJson = c.getString(c.getColumnIndexOrThrow("user_json")) ?: "{}"
                // A blank token leaves the cache untouched.
                if (token.isBlank()) return readCache(ctx)
                val session = AuthSession.fromJson(token, JSONObject(userJson))
                // Only a complete provider read overwrites the cache.
                writeCache(ctx, session)
                session
            } ?: readCache(ctx)
        } catch (_: Exception) {
            // Missing columns, malformed user JSON or provider errors all end here.
            readCache(ctx)
        }
    }

    /**
     * True if the auth app is installed on this device.
     */
    fun isAuthSolenInstalled(ctx: Context): Boolean = try {
        // Flags 0 request no extra package details; only the package's presence is checked.
        ctx.packageManager.getPackageInfo(AUTHSOLEN_PACKAGE, 0)
        true
    } catch (_: PackageManager.NameNotFoundException) {
        false
    }

    /**
     * True if the calling app has the READ_AUTH_SESSION permission granted.
     */
    fun hasPermission(ctx: Context): Boolean =
        ctx.checkSelfPermission("com.torsato.permission.READ_AUTH_SESSION") ==
                PackageManager.PERMISSION_GRANTED

    /**
     * Launches the auth app, or its app details settings screen if it has no
     * launch intent. A non-blank [returnPackage] is passed as the
     * "return_package" extra.
     */
    fun openAuthSolen(ctx: Context, returnPackage: String? = null) {
        val launch = ctx.packageManager.getLaunchIntentForPackage(AUTHSOLEN_PACKAGE)
            ?: Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS).also {
                it.data = Uri.parse("package:$AUTHSOLEN_PACKAGE")
            }
        if (!returnPackage.isNullOrBlank()) {
            launch.putExtra("return_package", returnPackage)
        }
        // A new task flag is needed when ctx is not an Activity.
        launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        ctx.startActivity(launch)
    }

    /**
     * Passes the session to `HiSession.save` through reflection.
     * Any failure is ignored.
     */
    fun syncHiSession(ctx: Context, session: AuthSession) {
        try {
            val userJson = JSONObject(session.rawUserJson)
            val hiCls = Class.forName("com.torsato.hisolenya.HiSession")
            // The lookup needs a public save(Context, String, JSONObject) that matches exactly.
            // Invoking with a null receiver requires it to be static.
            val save = hiCls.getMethod("save", Context::class.java, String::class.java, JSONObject::class.java)
            save.invoke(null, ctx, session.sessionToken, userJson)
        } catch (_: Exception) {
            // Class or method not available; ignored.
        }
    }

    /**
     * Writes the session fields into the legacy account SharedPreferences file.
     */
    fun syncToLegacyPrefs(ctx: Context, session: AuthSession) {
        // apply() writes asynchronously, so the file may lag briefly behind this call.
        ctx.getSharedPreferences("torsato_account", Context.MODE_PRIVATE).edit()
            .putString("session_token", session.sessionToken)
            .putString("user_id",       session.userId)
            .putString("email",         session.email)
            .putString("display_name",  session.displayName)
            .putBoolean("verified",     session.verified)
            .putString("plan_id",       session.planId)
            .apply()
    }

    /**
     * Clear any locally cached session data.
     */
    fun clearCache(ctx: Context) {
        securePrefs(ctx).edit().clear().apply()
    }

    // ── Private helpers ────────────────────────────────────────────────────

    private fun readCache(ctx: Context): AuthSession? {
        val prefs    = securePrefs(ctx)
        val token    = prefs.getString("session_token", "").orEmpty()
        val userJson = prefs.getString("user_json", "{}") ?: "{}"
        // A blank token means no session. Unparsable cached JSON also yields null below.
        if (token.isBlank()) return null
        return try {
            AuthSession.fromJson(token, JSONObject(userJson))
        } catch (_: Exception) {
            null
        }
    }

    private fun writeCache(ctx: Context, session: AuthSession) {
        securePrefs(ctx).edit()
            .putString("session_token", session.sessionToken)
            .putString("user_json",     session.rawUserJson)
            .apply()
    }

    private fun securePrefs(ctx: Context): SharedPreferences {
        val keyBuilder = KeyBuilder(ctx)
        // A key is built on every access to the cache.
        keyBuilder.configure()
        return EncryptedPrefs.openOrReset(ctx, CACHE_NAME, keyBuilder.build())
    }
}
