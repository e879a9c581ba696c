/*
 * Drives MainActivity through Robolectric and holds small helpers that the other test classes in
 * this package reuse for starting the activity, acting on it and reading the result. Every action
 * is followed by idling the main looper, so work the app posts has run before any assertion. Each
 * test opens the activity in try-with-resources, so the controller is closed when the test ends.
 */
package com.com.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.xx.xxvi.xxvidownloder.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    static void idle() {
        // Runs every task due on the Robolectric main looper; without it, work the app posts would
        // not have happened by the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** MainActivity as the app starts it, with the given latest version stored. */
    static ActivityController<MainActivity> start(String latestVersion) {
        // Replaces the stored profile with only a latest version and an update URL, which the
        // update check reads. In these tests "2" gives no update dialog and "2.1" gives one.
        new PreferencesStore(RuntimeEnvironment.getApplication()).saveSettings(new UserProfile()
                .setLatestVersion(latestVersion).setUpdateUrl("https://example.com/update"));
        // setup takes the activity through create, start and resume and makes it visible.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        return controller;
    }

    static Intent nextStarted() {
        // Takes the intent off the queue, so each call returns the next one started, or null if
        // none remain.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static void click(MainActivity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    static void back(MainActivity activity) {
        activity.onBackPressed();
        idle();
    }

    static String page(MainActivity activity) {
        // Gives null until a page has been loaded, which the blank-search check relies on.
        return shadowOf((WebView) activity.findViewById(R.id.webView)).getLastLoadedUrl();
    }

    @Test
    public void siteTapOpensItsPageAndHomeReturnsToTheGrid() {
        try (ActivityController<MainActivity> controller = start("2")) {
            MainActivity activity = controller.get();
            RecyclerView grid = activity.findViewById(R.id.rvVideoSitesList);
            // The grid holds six sites, and position 1 opens vimeo.
            assertEquals(6, grid.getAdapter().getItemCount());
            grid.measure(0, 0);
            grid.layout(0, 0, 1000, 1000);
            grid.findViewHolderForAdapterPosition(1).itemView.performClick();
            idle();
            assertEquals("https://vimeo.com", page(activity));
            assertEquals(View.VISIBLE, activity.findViewById(R.id.webView).getVisibility());
            assertEquals(View.GONE, grid.getVisibility());
            assertEquals(View.GONE, activity.findViewById(R.id.toolbar).getVisibility());

            click(activity, R.id.btn_home);
            assertEquals(View.VISIBLE, grid.getVisibility());
            assertEquals(View.GONE, activity.findViewById(R.id.webView).getVisibility());
            assertEquals(View.VISIBLE, activity.findViewById(R.id.toolbar).getVisibility());
            // Going home also empties BackStack, so top() gives null.
            assertNull(BackStack.instance().top());
        }
    }

    @Test
    public void searchOpensAddressesAndSearchesWords() {
        try (ActivityController<MainActivity> controller = start("2")) {
            MainActivity activity = controller.get();
            EditText bar = activity.findViewById(R.id.et_search_bar);
            // Text that is only whitespace starts no search and leaves the cancel button hidden.
            bar.setText("   ");
            click(activity, R.id.btn_search);
            assertNull(page(activity));
            assertEquals(View.GONE, activity.findViewById(R.id.btn_search_cancel).getVisibility());

            bar.setText("cat videos");
            // The cancel button shows as soon as the bar holds text, before any search.
            assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_search_cancel).getVisibility());
            click(activity, R.id.btn_search);
            // Words become a Google search, with the space percent-encoded as %20.
            assertEquals("https://www.google.com/search?q=cat%20videos", page(activity));

            bar.setText("example.com/a");
            bar.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_GO);
            idle();
            assertEquals("http://example.com/a", page(activity));

            click(activity, R.id.btn_search_cancel);
            assertEquals("", bar.getText().toString());
        }
    }

    @Test
    public void bottomBarItemsOpenTheirScreensAndBackReturnsHome() {
        try (ActivityController<MainActivity> controller = start("2")) {
            MainActivity activity = controller.get();
            int[] items = {R.id.navigation_history, R.id.navigation_downloads};
            Class<?>[] screens = {HistoryFragment.class, DownloadsFragment.class};
            for (int i = 0; i < items.length; i++) {
                click(activity, items[i]);
                // Each bottom item puts its fragment in main_content; back removes the fragment
                // and selects home again.
                assertTrue(screens[i].isInstance(activity.getSupportFragmentManager().findFragmentById(R.id.main_content)));
                back(activity);
                assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.main_content));
                assertEquals(R.id.navigation_home, ((com.google.android.material.bottomnavigation.BottomNavigationView)
                        activity.findViewById(R.id.nav_view)).getSelectedItemId());
            }
            click(activity, R.id.navigation_downloads);
            click(activity, R.id.navigation_home);
            // Choosing home while downloads is open also clears main_content and BackStack.
            assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.main_content));
            assertNull(BackStack.instance().top());
        }
    }

    @Test
    public void backGoesBackInThePageThenAsksToExit() {
        try (ActivityController<MainActivity> controller = start("2")) {
            MainActivity activity = controller.get();
            WebView webView = activity.findViewById(R.id.webView);
            activity.getHomeFragment().loadUrl("https://a.example/1");
            idle();
            // The page's own link to a second page.
            shadowOf(webView).pushEntryToHistory("https://a.example/1");
            shadowOf(webView).pushEntryToHistory("https://a.example/2");
            // With two entries in the page history, back returns to the first page and the
            // fragment tagged Q is not shown.
            back(activity);
            assertEquals("https://a.example/1", webView.getUrl());
            assertNull(activity.getSupportFragmentManager().findFragmentByTag("Q"));

            // At the first entry there is nothing left to go back to, so back shows the fragment
            // tagged Q. exit_no removes it and keeps the activity, and exit_yes finishes it.
            back(activity);
            assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("Q"));
            click(activity, R.id.exit_no);
            assertNull(activity.getSupportFragmentManager().findFragmentByTag("Q"));
            assertFalse(activity.isFinishing());

            back(activity);
            click(activity, R.id.exit_yes);
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void backAtTheGridOpensTheSecondSplashScreen() {
        try (ActivityController<MainActivity> controller = start("2")) {
            // Back on the grid, with no page open, starts NativeAdSplashTwoActivity.
            back(controller.get());
            assertEquals(NativeAdSplashTwoActivity.class.getName(), nextStarted().getComponent().getClassName());
        }
    }

    @Test
    public void settingsHidesTheBarChecksForUpdateAndBackClosesIt() {
        try (ActivityController<MainActivity> controller = start("2")) {
            MainActivity activity = controller.get();
            // Settings hides the bottom bar; with latest version "2" stored, check_update reports
            // up to date.
            click(activity, R.id.btn_settings);
            assertEquals(View.GONE, activity.findViewById(R.id.nav_view).getVisibility());
            click(activity, R.id.check_update);
            assertEquals(activity.getString(R.string.up_to_date), ShadowToast.getTextOfLatestToast());
            back(activity);
            // Back removes the fragment tagged LL and shows the bar again.
            assertNull(activity.getSupportFragmentManager().findFragmentByTag("LL"));
            assertEquals(View.VISIBLE, activity.findViewById(R.id.nav_view).getVisibility());
        }
    }

    @Test
    public void updateDialogShowsOnlyForANewerVersion() {
        try (ActivityController<MainActivity> controller = start("2")) {
            // With "2" stored, no dialog appears, so getLatestDialog is still null at this point
            // in the test.
            assertNull(ShadowDialog.getLatestDialog());
        }
        try (ActivityController<MainActivity> controller = start("2.1")) {
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle();
            Intent intent = nextStarted();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals("https://example.com/update", intent.getDataString());
            assertTrue(controller.get().isFinishing());
        }
    }
}
