/*
 * Read-only content provider that hands the current session to other apps. query returns one row
 * with the token, raw user JSON, verified flag, email and display name. It does so only when the
 * lock is off or vault_unlocked is true, and a verified session is stored. Every other case yields
 * a cursor with no rows, and insert, update and delete change nothing.
 */
package com.torsato.authsolen.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torsato.auth.sdk.AuthSession;

import store.SessionStore;

/**
 * Выдаёт токен и данные пользователя внешним приложениям.
 */
public final class AuthSessionProvider extends ContentProvider {

    @Override
    public boolean onCreate() {
        return true;
    }

    /**
     * The uri, projection, selection and sort order are not consulted, so every query gets the
     * same result.
     */
    @Override
    @Nullable
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection,
                        @Nullable String selection, @Nullable String[] selectionArgs,
                        @Nullable String sortOrder) {
        Context ctx = getContext();
        // getContext can be null before the provider is attached. In that case null is returned
        // rather than an empty cursor.
        if (ctx == null) return null;
        if (SessionStore.isLockEnabled(ctx) && !SessionStore.getPrefs(ctx).getBoolean("vault_unlocked", false))
            return emptyCursor();
        AuthSession session = SessionStore.loadSession(ctx);
        if (session == null) return emptyCursor();
        if (!session.getVerified()) return emptyCursor();

        MatrixCursor cursor = new MatrixCursor(new String[]{
                "session_token", "user_json", "verified", "email", "display_name"});
        cursor.addRow(new Object[]{
                session.getSessionToken(),
                session.getRawUserJson(),
                session.getVerified() ? 1 : 0,
                session.getEmail(),
                session.getDisplayName()});
        return cursor;
    }

    /**
     * Has only two of the five columns and no rows, so callers tell the cases apart by row count,
     * not by column names.
     */
    private Cursor emptyCursor() {
        return new MatrixCursor(new String[]{"session_token", "user_json"});
    }

    @Override
    public String getType(@NonNull Uri uri) {
        return "vnd.android.cursor.item/vnd.torsato.auth.session";
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        return null; // только чтение
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values,
                      @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }
}
