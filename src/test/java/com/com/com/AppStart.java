/*
 * Walks the launcher, the first splash screen, the second splash screen and the main screen in
 * that order, building each one from the intent the previous one started. It writes each screen's
 * visible text to standard output. Nothing is asserted, so a failure shows only as an exception,
 * for example a null intent when a tap starts nothing.
 */
package com.com.com;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.sun.net.httpserver.HttpServer;
import com.xx.xxvi.xxvidownloder.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import apiserver.ApiServer;

/**
 * Starts the app on Robolectric, its host here, with the API stand-in running: the launcher, then
 * each screen it leads to, tapping the splash screens' icons as a user would, printing what each
 * screen shows. Run it with `mvn test -Dtest=AppStart`; the default test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        // Unlike ApiTest, this does not move the URL to a free port, so the server binds whatever
        // port ApiConstants.Urls.API_URL already names.
        HttpServer server = ApiServer.start(ApiConstants.Urls.API_URL);
        try {
            Activity launcher = Robolectric.buildActivity(StartActivity.class).setup().get();
            System.out.println("== " + launcher.getLocalClassName());
            // Prints the launcher's latest dialog rather than the activity window; if no dialog
            // has been shown, this line throws.
            print(ShadowDialog.getLatestDialog().getWindow().getDecorView());
            ApiTest.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
            Intent next = show(MainActivityTest.nextStarted(), R.id.videocall);
            next = show(next, R.id.videocall_two);
            // Icon 0 means print only: show returns null without tapping anything.
            show(next, 0);
        } finally {
            server.stop(0);
        }
    }

    /** Opens the screen the intent names, prints it, then taps the given icon. */
    private static Intent show(Intent intent, int icon) throws ClassNotFoundException {
        // Builds an activity of whatever class the intent names and passes the intent on, so the
        // screen sees its extras. asSubclass throws ClassCastException if that class is not an
        // Activity.
        Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
        MainActivityTest.idle();
        System.out.println("== " + activity.getLocalClassName());
        print(activity.getWindow().getDecorView());
        if (icon == 0) {
            return null;
        }
        System.out.println("(tap)");
        activity.findViewById(icon).performClick();
        MainActivityTest.idle();
        // Returns the intent the tap started, or null if it started none; a null then makes the
        // next show call throw.
        return MainActivityTest.nextStarted();
    }

    private static void print(View view) {
        // A hidden view is skipped together with its whole subtree, so the children of a GONE or
        // INVISIBLE parent are never printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof PublisherAdView) {
            System.out.println("   [banner ad stand-in]");
        } else if (view instanceof UnifiedNativeAdView) {
            System.out.println("   [native ad stand-in, no assets]");
        } else if (view instanceof TextView && ((TextView) view).length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        // The native ad view is not descended into, so its one line stands for all of its
        // children.
        if (view instanceof ViewGroup && !(view instanceof UnifiedNativeAdView)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
