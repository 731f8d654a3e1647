/*
 * Robolectric tests of ActivityPrivacyPolicy: the policy appears in its WebView only after a
 * delay, a failed load shows a retry panel whose retry loads again, and an error status from the
 * server also shows that panel.
 */
package com.solmeria.videozavichekesho.activities;

import android.content.Intent;
import android.view.View;

import com.solmeria.videozavichekesho.Backend;
import com.solmeria.videozavichekesho.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 13: the privacy policy screen (opened by About's privacy row). */
@RunWith(RobolectricTestRunner.class)
public class ActivityPrivacyPolicyTest {

    private static ActivityPrivacyPolicy open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityPrivacyPolicy.class);
        return Robolectric.buildActivity(ActivityPrivacyPolicy.class, intent).setup().get();
    }

    private static ShadowWebView.LoadDataWithBaseURL page(ActivityPrivacyPolicy policy) {
        // The shadow records the last loadDataWithBaseURL call; null means nothing has been loaded
        // yet.
        return shadowOf(policy.policyView).getLastLoadDataWithBaseURL();
    }

    @Test
    public void policyFillsTheWebViewAfterItsDelay() throws Exception {
        Backend.start();
        ActivityPrivacyPolicy policy = open();
        assertEquals("Privacy policy", policy.getSupportActionBar().getTitle().toString());
        assertEquals(View.VISIBLE, policy.progressBar.getVisibility());
        // Right after setup, the spinner shows and nothing is loaded, which proves the load is
        // deferred.
        assertNull(page(policy));
        Backend.waitFor(() -> policy.progressBar.getVisibility() == View.GONE);
        assertTrue(page(policy).data.contains("<h3>Privacy Policy</h3><p>This app keeps your favourites on your device only."));
        assertEquals(View.GONE, policy.failedLayout.getVisibility());

        // The up button finishes the activity.
        assertTrue(shadowOf(policy).clickMenuItem(android.R.id.home));
        assertTrue(policy.isFinishing());
    }

    @Test
    public void failureShowsRetryWhichLoadsAgain() throws Exception {
        // The screen opens before the server is stopped; the load still fails only because its
        // request is sent after setup returns.
        ActivityPrivacyPolicy policy = open();
        Backend.stop();
        try {
            Backend.waitFor(() -> policy.failedLayout.getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, policy.progressBar.getVisibility());
            assertNull(page(policy));
        } finally {
            Backend.start();
        }
        policy.findViewById(R.id.failed_retry).performClick();
        // Retry swaps the failure panel for the spinner before any answer arrives.
        assertEquals(View.GONE, policy.failedLayout.getVisibility());
        assertEquals(View.VISIBLE, policy.progressBar.getVisibility());
        Backend.waitFor(() -> policy.progressBar.getVisibility() == View.GONE);
        assertEquals(View.GONE, policy.failedLayout.getVisibility());
        assertTrue(page(policy).data.contains("Privacy Policy"));
    }

    @Test
    public void errorStatusShowsRetry() throws Exception {
        try {
            // Without the settings key, the server answers with an error status, which must also
            // end in the failure panel.
            Backend.restartWith("settings", null);
            ActivityPrivacyPolicy policy = open();
            Backend.waitFor(() -> policy.failedLayout.getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, policy.progressBar.getVisibility());
        } finally {
            Backend.stop();
            Backend.start();
        }
    }
}
