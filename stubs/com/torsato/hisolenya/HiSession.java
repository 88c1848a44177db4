// Stand-in for the other app's session class that the SDK reaches by reflection: it keeps what it is given.
package com.torsato.hisolenya;

import android.content.Context;

import org.json.JSONObject;

public final class HiSession {
    public static String token;
    public static JSONObject user;

    public static void save(Context ctx, String sessionToken, JSONObject userJson) {
        token = sessionToken;
        user = userJson;
    }
}
