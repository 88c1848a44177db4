/*
 * Drives the app's activities end to end under Robolectric, with the in-memory keystore and the
 * localhost sign-in server installed before each test. Helpers open activities, type into fields,
 * answer the latest AlertDialog, and wait for background network work by idling the main looper.
 * The tests cover register, e-mail verification, login and hand-back to a caller; the PIN and
 * biometric lock set in settings; and the session provider and client SDK. The tests edit the
 * SessionStore preferences directly through vault.
 */
package com.torsato.authsolen;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import app.remote.ApiClient;

import com.torsato.auth.sdk.AuthSession;
import com.torsato.auth.sdk.AuthSolenClient;

import java.util.function.BooleanSupplier;

import org.json.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBiometricPrompt;
import org.robolectric.shadows.ShadowResolveInfo;

import standin.DeviceKeyStore;
import standin.SignInServer;

import store.SessionStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AuthFlowTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // install swaps in a new provider object, but the keys sit in a static map that it does
        // not clear, and SignInServer.start reuses the running server with its users.
        DeviceKeyStore.install();
        ApiClient.baseUrl = SignInServer.start();
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    // Network calls run on real threads: idle the main looper until done holds.
    static void await(BooleanSupplier done) throws InterruptedException {
        // Each round idles the looper first, then tests done, and only then checks the 10-second
        // deadline; the loop's update step sleeps 20 ms between rounds.
        for (long end = System.currentTimeMillis() + 10_000; ; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            assertTrue("timed out", System.currentTimeMillis() < end);
        }
    }

    static Intent awaitNext(Activity from, Class<?> expected) throws InterruptedException {
        // peek leaves the intent queued so that await can poll for it. get then removes it, so the
        // next awaitNext on the same activity sees only a later start.
        await(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void answerDialog(String pin) {
        // Works on the newest AlertDialog and expects its custom view to be the EditText itself;
        // the final idle runs whatever the button click posted.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(pin);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    SharedPreferences.Editor vault() {
        return SessionStore.getPrefs(app).edit();
    }

    static AuthMainActivity fill(AuthMainActivity main, int button, String name, String email, String password) {
        type(main, R.id.usernameInput, name);
        type(main, R.id.emailInput, email);
        type(main, R.id.passwordInput, password);
        main.findViewById(button).performClick();
        return main;
    }

    @Test
    public void registerVerifyLoginAndHandBack() throws Exception {
        // The intent that GateActivity starts is replayed to open AuthMainActivity, as Android
        // would.
        AuthMainActivity main = open(AuthMainActivity.class, awaitNext(open(GateActivity.class, null), AuthMainActivity.class));
        Intent toVerify = awaitNext(fill(main, R.id.registerButton, "Анна", "anna@example.com", "secret1"), EmailVerifyActivity.class);
        assertFalse(SessionStore.loadSession(app).getVerified());
        // Login with the still unverified address also leads to EmailVerifyActivity, because the
        // server refuses it with email_not_verified.
        awaitNext(fill(main, R.id.loginButton, "", "anna@example.com", "secret1"), EmailVerifyActivity.class);

        EmailVerifyActivity verify = open(EmailVerifyActivity.class, toVerify);
        await(() -> text(verify, R.id.verifyStatus).contains("[dev] "));
        // The status shows the server's dev_code after "[dev] ". The greedy (?s).* strips
        // everything up to the last marker, across line breaks, leaving the six digits.
        String code = text(verify, R.id.verifyStatus).replaceAll("(?s).*\\[dev\\] ", "");
        // Seven digits never equal the six-digit code, so the server must answer invalid_code.
        type(verify, R.id.codeInput, code + "0");
        verify.findViewById(R.id.confirmButton).performClick();
        await(() -> text(verify, R.id.verifyStatus).equals("invalid_code"));
        type(verify, R.id.codeInput, code);
        verify.findViewById(R.id.confirmButton).performClick();
        awaitNext(verify, AuthMainActivity.class);
        assertTrue(SessionStore.loadSession(app).getVerified());

        // After a restart the account shows at once.
        main = open(AuthMainActivity.class, awaitNext(open(GateActivity.class, null), AuthMainActivity.class));
        assertTrue(text(main, R.id.accountStatus).contains("Анна (anna@example.com)"));

        // Clearing the preferences drops the stored session, so a fresh main screen must sign in
        // again.
        vault().clear().commit();
        AuthMainActivity login = fill(open(AuthMainActivity.class, null), R.id.loginButton, "", "anna@example.com", "wrong!");
        await(() -> text(login, R.id.statusText).equals("invalid_credentials"));
        fill(login, R.id.loginButton, "", "anna@example.com", "secret1");
        await(() -> text(login, R.id.accountStatus).contains("Анна (anna@example.com)"));

        // Registers a launcher activity for the caller package so that the hand-back launch intent
        // can resolve to it.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.example.caller"),
                ShadowResolveInfo.newResolveInfo("Caller", "com.example.caller", "com.example.caller.Main"));
        AuthMainActivity handBack = open(AuthMainActivity.class, new Intent().putExtra("return_package", "com.example.caller"));
        // With return_package set, the main screen is expected to launch that package right away.
        assertEquals("com.example.caller", shadowOf(handBack).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void lockSetInSettingsGuardsTheNextStart() throws Exception {
        SessionStore.saveSession(app, "tok", new JSONObject().put("email", "a@example.com").put("verified", true));
        SettingsActivity settings = open(SettingsActivity.class, null);
        CompoundButton lock = settings.findViewById(R.id.switchBiometric);
        lock.setChecked(true);
        // Checking the switch alone leaves the lock off until a PIN is set below.
        assertFalse(SessionStore.isLockEnabled(app));
        vault().putBoolean("vault_unlocked", true).commit();
        settings.findViewById(R.id.setPinButton).performClick();
        answerDialog("1234");
        settings.findViewById(R.id.setPinButton).performClick();
        // An empty answer must leave the PIN 1234 in force, as the gate check below expects.
        answerDialog("");

        GateActivity gate = open(GateActivity.class, null);
        gate.findViewById(R.id.btnPin).performClick();
        // A wrong PIN starts nothing; 1234 then opens the main screen.
        answerDialog("0000");
        assertNull(shadowOf(gate).getNextStartedActivity());
        gate.findViewById(R.id.btnPin).performClick();
        answerDialog("1234");
        awaitNext(gate, AuthMainActivity.class);

        // Setting the lock up again closes the vault; biometrics open it.
        lock.setChecked(false);
        lock.setChecked(true);
        gate = open(GateActivity.class, null);
        gate.findViewById(R.id.btnBiometric).performClick();
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        awaitNext(gate, AuthMainActivity.class);

        settings.findViewById(R.id.logoutButton).performClick();
        awaitNext(settings, AuthMainActivity.class);
        // Logout is expected to delete the stored session and return to the main screen.
        assertNull(SessionStore.loadSession(app));
    }

    @Test
    public void providerAndClientGiveOnlyAVerifiedUnlockedSession() throws Exception {
        String permission = "com.torsato.permission.READ_AUTH_SESSION";
        // Granted to the test application, so its own calls pass the permission check.
        shadowOf(app).grantPermissions(permission);
        assertEquals(0, rows());
        // Rows stay at 0 in three cases: no session, an unverified session, and a verified session
        // while a lock (biometric_gate with a PIN) is set but vault_unlocked is not.
        SessionStore.saveSession(app, "tok", new JSONObject().put("email", "a@example.com"));
        assertEquals(0, rows());
        SessionStore.saveSession(app, "tok", new JSONObject().put("email", "a@example.com").put("verified", true));
        vault().putBoolean("biometric_gate", true).putString("pin", "1234").commit();
        assertEquals(0, rows());
        assertNull(fetch());

        vault().putBoolean("vault_unlocked", true).commit();
        assertEquals(1, rows());
        shadowOf(app).denyPermissions(permission);
        assertNull(fetch());
        shadowOf(app).grantPermissions(permission);
        assertEquals("a@example.com", fetch().getEmail());
        // Without the permission only the cache answers.
        shadowOf(app).denyPermissions(permission);
        vault().clear().commit();
        // Clearing the preferences empties the provider, yet fetch still returns tok, so the SDK
        // must answer from what the earlier successful fetch cached.
        assertEquals("tok", fetch().getSessionToken());

        // openAuthSolen is expected to start GateActivity and pass the caller's package as
        // return_package.
        AuthSolenClient.INSTANCE.openAuthSolen(app, "com.example.caller");
        Intent launch = shadowOf(app).getNextStartedActivity();
        assertEquals(GateActivity.class.getName(), launch.getComponent().getClassName());
        assertEquals("com.example.caller", launch.getStringExtra("return_package"));
    }

    AuthSession fetch() {
        return AuthSolenClient.INSTANCE.fetchSession(app);
    }

    int rows() {
        return app.getContentResolver().query(Uri.parse("content://com.torsato.authsolen.session/session"),
                null, null, null, null).getCount();
    }
}
