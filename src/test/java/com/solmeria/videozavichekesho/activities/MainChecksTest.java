/*
 * Robolectric tests that build MainActivity against the local Backend and follow its startup
 * checks through dialogs, ShadowLog messages and the token the Backend holds for the device. setUp
 * starts Backend and writes a fresh ANDROID_ID. The tests that save fcm_token into the default
 * shared preferences then rebuild MainActivity to drive a new registration or an update. Results
 * come after setup returns, so each test waits with Backend.waitFor on a log line, a dialog or
 * record() instead of asserting straight after setup.
 */
package com.solmeria.videozavichekesho.activities;

import android.content.DialogInterface;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.solmeria.videozavichekesho.Backend;
import com.solmeria.videozavichekesho.R;

import java.util.UUID;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * MainActivity's checks on a fresh start: the package name from api/get_package_name (job 14) and
 * the device's registration with its stored fcm_token (job 15), seen in the stand-in's records.
 */
@RunWith(RobolectricTestRunner.class)
public class MainChecksTest {

    /** A device id of this test alone, so the stand-in's records of other tests do not matter. */
    private final String deviceId = "device-" + UUID.randomUUID();

    @Before
    public void setUp() throws Exception {
        Backend.start();
        // MainActivity's registration is looked up by this id in record(), so a random id per test
        // keeps earlier registrations from matching.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, deviceId);
    }

    @Test
    public void anotherPackageNameShowsWhopsDialogWhoseOkFinishes() throws Exception {
        try {
            // Restarting with other settings gives a package name unlike the app's own, which is
            // the case that raises the whops dialog.
            Backend.restartWith("settings", "{\"packageName\": \"com.example.copy\"}");
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            // The dialog appears only once the check's answer arrives, so wait for it before
            // casting and reading its views.
            Backend.waitFor(() -> ShadowDialog.getLatestDialog() != null);
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals(main.getString(R.string.whops), ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString());
            assertEquals(main.getString(R.string.msg_validate), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // The click's work is posted to the main looper; idling runs it so isFinishing
            // reflects the OK.
            shadowOf(getMainLooper()).idle();
            assertTrue(main.isFinishing());
        } finally {
            // The finally block brings back a Backend with default settings even when an assertion
            // fails, so later tests see the usual package name.
            Backend.stop();
            Backend.start();
        }
    }

    @Test
    public void ownPackageNameShowsNothing() throws Exception {
        main();
        // Waiting for the success log puts the null-dialog check after the check has ended, not
        // before it began.
        Backend.waitFor(() -> logged("Validated") > 0);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void deviceIsRegisteredOnceATokenIsStored() throws Exception {
        // Not registered, so registerToken runs, but without a token it sends nothing.
        main();
        Backend.waitFor(() -> logged("Send data to server...") > 0);
        // The log line only marks that sending began; the half-second sleep gives any send time to
        // land before record() is asserted null.
        Thread.sleep(500);
        assertNull(record());

        // With a token saved, the next MainActivity sends it, and waiting on record() proves the
        // Backend now holds it for this device.
        storeToken("token-1");
        main();
        Backend.waitFor(() -> "token-1".equals(record()));
    }

    @Test
    public void knownDeviceIsUpdatedOnlyForANewToken() throws Exception {
        storeToken("token-1");
        main();
        Backend.waitFor(() -> "token-1".equals(record()));

        storeToken("token-2");
        main();
        Backend.waitFor(() -> "token-2".equals(record()));
        // Exactly one update: the first start sent token-1 as a new device, and only the start
        // with token-2 logged an update.
        assertEquals(1, logged("Update data to server..."));

        // The same token again: the check finds it and sends no update.
        main();
        Backend.waitFor(() -> logged("FCM Token already exists") > 0);
        // Still one, because the third start found the same token and sent nothing.
        assertEquals(1, logged("Update data to server..."));
    }

    private static void main() {
        Robolectric.buildActivity(MainActivity.class).setup();
    }

    private static long logged(String message) {
        // Counts exact message matches across all logged entries, so repeated starts in one test
        // add up.
        return ShadowLog.getLogs().stream().filter(log -> message.equals(log.msg)).count();
    }

    private static void storeToken(String token) {
        // commit writes synchronously, so the next MainActivity built on this thread reads the new
        // token.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("fcm_token", token).commit();
    }

    /** The token the stand-in holds for this device, or null when it does not know the device. */
    private String record() {
        try {
            JSONObject answer = new JSONObject(Backend.get("api/get_user_token?user_unique_id=" + deviceId));
            // Any name other than ok means the device is unknown; otherwise the channel's status
            // field carries the token.
            if (!answer.getString("name").equals("ok")) {
                return null;
            }
            return answer.getJSONObject("channel").getString("status");
        } catch (Exception e) {
            // A failed fetch or parse fails the test instead of reading as an unknown device.
            throw new AssertionError(e);
        }
    }
}
