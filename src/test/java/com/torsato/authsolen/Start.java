/*
 * Builds GateActivity with a MAIN intent, then repeatedly takes the intent the top activity
 * started and builds that activity from it, printing each hop. Once the top activity has started
 * nothing by the end of its setup, the loop stops and that screen's views are printed depth first.
 */
package com.torsato.authsolen;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.remote.ApiClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.DeviceKeyStore;
import standin.SignInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start, not a test: runs the app as Android would, with Robolectric as its host and stubs/ as the device keystore
 * and the sign-in server. It launches GateActivity, the launcher, follows the activities it starts and prints the
 * screen on top: the activity and its visible texts (an empty field shows its hint in brackets).
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        DeviceKeyStore.install();
        ApiClient.baseUrl = SignInServer.start();
        Activity top = Robolectric.buildActivity(GateActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        // getNextStartedActivity removes the intent it returns, so each start is followed once.
        // Work still running on other threads when setup returns is not waited for.
        for (Intent next; (next = shadowOf(top).getNextStartedActivity()) != null; ) {
            System.out.println(top.getClass().getSimpleName() + " -> " + next.getComponent().getShortClassName());
            // The class name comes from the intent, so the cast to Class<Activity> cannot be
            // checked at compile time; hence the suppression.
            Class<Activity> type = (Class<Activity>) Class.forName(next.getComponent().getClassName());
            top = Robolectric.buildActivity(type, next).setup().get();
        }
        System.out.println("Screen: " + top.getClass().getSimpleName());
        print(top.getWindow().getDecorView());
    }

    private static void print(View view) {
        // An invisible or gone view is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && (((TextView) view).length() > 0 || ((TextView) view).getHint() != null)) {
            TextView text = (TextView) view;
            System.out.println("  " + (text.length() > 0 ? text.getText() : "[" + text.getHint() + "]"));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
