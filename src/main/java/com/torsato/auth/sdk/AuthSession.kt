/*
 * Holds the signed-in user's session token and user fields, built by fromJson from a user JSON
 * object, which also keeps that object's full text.
 */
package com.torsato.auth.sdk

import org.json.JSONObject

/**
 * Session data of the signed-in user.
 */
data class AuthSession(
    val sessionToken: String,
    val userId: String,
    val email: String,
    val displayName: String,
    val verified: Boolean,
    val planId: String,
    val rawUserJson: String, // full user JSON
) {
    companion object {
        /**
         * Missing keys fall back to defaults: "User" for displayName, false for verified and
         * "free" for planId, while userId and email get optString's empty string.
         */
        fun fromJson(sessionToken: String, user: JSONObject): AuthSession = AuthSession(
            sessionToken = sessionToken,
            userId       = user.optString("user_id"),
            email        = user.optString("email"),
            displayName  = user.optString("display_name", "User"),
            verified     = user.optBoolean("verified", false),
            planId       = user.optString("plan_id", "free"),
            rawUserJson  = user.toString(),
        )
    }
}
