/*
 * Checks the two splash screens and the exit screen, each built directly rather than reached from
 * the launcher. Every test starts from the profile saved in storeConfig, whose title, update URL
 * and banner ad unit the first splash reads. Navigation is checked by tapping a view and reading
 * the class of the next started intent.
 */
package com.com.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.xx.xxvi.xxvidownloder.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Before
    public void storeConfig() {
        // @Before runs before each test, so every screen sees this profile; fields not set here
        // keep UserProfile's defaults.
        new PreferencesStore(RuntimeEnvironment.getApplication()).saveSettings(new UserProfile()
                .setTitle("New version").setUpdateUrl("https://example.com/update").setAdUnitId("banner"));
    }

    private static String tapAndNext(Activity activity, int id) {
        activity.findViewById(id).performClick();
        MainActivityTest.idle();
        // Throws NullPointerException if the tap started nothing.
        return MainActivityTest.nextStarted().getComponent().getClassName();
    }

    private static void tapLabelWithNoAppForTheLink(Activity activity, int id) {
        // checkActivities(true) makes startActivity throw for an intent no activity resolves, as
        // on a device without a matching app, so the tap takes the no_app toast path.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        activity.findViewById(id).performClick();
        assertEquals(activity.getString(R.string.no_app), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void firstSplashShowsTitleAndAdsAndLeadsOn() {
        NativeAdSplashActivity activity = Robolectric.setupActivity(NativeAdSplashActivity.class);
        MainActivityTest.idle();
        assertEquals("New version", ((TextView) activity.findViewById(R.id.videocallss)).getText().toString());
        // The banner container is expected to hold exactly one child.
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.adMobView_open)).getChildCount());
        UnifiedNativeAdView ad = (UnifiedNativeAdView) ((ViewGroup) activity.findViewById(R.id.nativ_start_splash)).getChildAt(0);
        // The native ad view is in place, but its body stays INVISIBLE and its icon GONE.
        assertEquals(View.INVISIBLE, ad.getBodyView().getVisibility());
        assertEquals(View.GONE, ad.getIconView().getVisibility());

        assertEquals(NativeAdSplashTwoActivity.class.getName(), tapAndNext(activity, R.id.videocall));
        // Tapping the title label opens the stored update URL with ACTION_VIEW.
        activity.findViewById(R.id.videocallss).performClick();
        Intent update = MainActivityTest.nextStarted();
        assertEquals(Intent.ACTION_VIEW, update.getAction());
        assertEquals("https://example.com/update", update.getDataString());
        // Back on the first splash starts ExitActivity.
        activity.onBackPressed();
        assertEquals(ExitActivity.class.getName(), MainActivityTest.nextStarted().getComponent().getClassName());
        // Runs last because checkActivities(true) stays on for the rest of the test and would make
        // the earlier taps throw.
        tapLabelWithNoAppForTheLink(activity, R.id.videocallss);
    }

    @Test
    public void secondSplashLeadsToTheMainScreenAndBack() {
        NativeAdSplashTwoActivity activity = Robolectric.setupActivity(NativeAdSplashTwoActivity.class);
        MainActivityTest.idle();
        assertTrue(((ViewGroup) activity.findViewById(R.id.nativ_start_splash_two)).getChildAt(0) instanceof UnifiedNativeAdView);
        assertEquals(MainActivity.class.getName(), tapAndNext(activity, R.id.videocall_two));
        activity.onBackPressed();
        // Back on the second splash returns to the first splash.
        assertEquals(NativeAdSplashActivity.class.getName(), MainActivityTest.nextStarted().getComponent().getClassName());
        tapLabelWithNoAppForTheLink(activity, R.id.videocallss_two);
    }

    @Test
    public void exitScreenClosesTheAppOrReturns() {
        // A fresh ExitActivity is built for each button, and both exit_yes and exit_no are
        // expected to finish it.
        for (int button : new int[]{R.id.exit_yes, R.id.exit_no}) {
            ExitActivity activity = Robolectric.setupActivity(ExitActivity.class);
            activity.findViewById(button).performClick();
            assertTrue(activity.isFinishing());
        }
    }
}
