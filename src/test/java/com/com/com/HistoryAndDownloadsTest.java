/*
 * Covers the history screen, the history repository and file downloads, both through MainActivity
 * and by calling the stores directly. visit loads a URL and then fires the WebView client's
 * onPageFinished by hand, and the history checks rely on that call to record each page. Lists are
 * measured and laid out before their rows are read, because a RecyclerView that was never laid out
 * binds no view holders.
 */
package com.com.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.xx.xxvi.xxvidownloder.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HistoryAndDownloadsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Each visit becomes one history entry, so three visits give the three rows asserted later.
     */
    private static void visit(MainActivity activity, String url) {
        WebView webView = activity.findViewById(R.id.webView);
        activity.getHomeFragment().loadUrl(url);
        shadowOf(webView).getWebViewClient().onPageFinished(webView, url);
        MainActivityTest.idle();
    }

    /** Opens the row's menu and picks the item. */
    private static void pick(RecyclerView list, int row, int item) {
        // The row must already be laid out, or findViewHolderForAdapterPosition returns null and
        // this line throws.
        list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.row_history_menu).performClick();
        // The popup's content is read as a ListView and an item is clicked by position. As the
        // test below shows, item 1 copies the URL and item 2 deletes the row.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView items = (ListView) popup.getContentView();
        items.performItemClick(null, item, 0);
        MainActivityTest.idle();
    }

    @Test
    public void historyListsVisitedPagesAndItsActionsReachTheStore() {
        try (ActivityController<MainActivity> controller = MainActivityTest.start("2")) {
            MainActivity activity = controller.get();
            MainActivityTest.click(activity, R.id.navigation_history);
            // Before any visit, the empty-history view is shown.
            assertEquals(View.VISIBLE, activity.findViewById(R.id.llNoHistory).getVisibility());
            visit(activity, "https://cats.example/");
            visit(activity, "https://dogs.example/");
            visit(activity, "https://birds.example/");
            MainActivityTest.click(activity, R.id.navigation_history);
            RecyclerView list = activity.findViewById(R.id.rvHistoryList);
            // A 1000x1000 layout gives the RecyclerView room to bind its rows so that view holders
            // can be found by position.
            list.measure(0, 0);
            list.layout(0, 0, 1000, 1000);
            assertEquals(3, list.getAdapter().getItemCount());

            EditText search = activity.findViewById(R.id.historySearchText);
            // The search box is given focus before the text is set, as it would have while a user
            // types.
            shadowOf(activity).setCurrentFocus(search);
            search.setText("cats");
            MainActivityTest.click(activity, R.id.historySearchIcon);
            // The filter "cats" matches only cats.example among the three pages.
            assertEquals(1, list.getAdapter().getItemCount());
            MainActivityTest.click(activity, R.id.history_search_cancel);
            assertEquals(3, list.getAdapter().getItemCount());
            // The adapter's data changed twice, so the list is laid out again before its holders
            // are used.
            list.layout(0, 0, 1000, 1000);

            // Row 0 is the newest page, birds.example, because the list is newest first; that is
            // the URL expected on the clipboard.
            pick(list, 0, 1);
            assertEquals(activity.getString(R.string.copy_msg), ShadowToast.getTextOfLatestToast());
            assertEquals("https://birds.example/", ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE))
                    .getPrimaryClip().getItemAt(0).getText().toString());
            pick(list, 0, 2);
            assertEquals(2, list.getAdapter().getItemCount());
            assertEquals(2, new HistoryRepository(app).getAllHistory().size());

            list.layout(0, 0, 1000, 1000);
            // After birds.example is deleted, the rows are dogs then cats, so row 1 is
            // cats.example. Tapping it loads that page and removes the fragment tagged HHH.
            list.findViewHolderForAdapterPosition(1).itemView.performClick();
            MainActivityTest.idle();
            assertEquals("https://cats.example/", MainActivityTest.page(activity));
            assertNull(activity.getSupportFragmentManager().findFragmentByTag("HHH"));

            MainActivityTest.click(activity, R.id.navigation_history);
            // Deleting all history empties the repository and brings back the empty-history view.
            MainActivityTest.click(activity, R.id.btn_delete_history);
            assertTrue(new HistoryRepository(app).getAllHistory().isEmpty());
            assertEquals(View.VISIBLE, activity.findViewById(R.id.llNoHistory).getVisibility());
        }
    }

    @Test
    public void repositoryKeepsPagesNewestFirstOnceEach() {
        HistoryRepository repository = new HistoryRepository(app);
        // a.example is added twice. The second add replaces the first and moves it to the top, so
        // two entries remain and "Cats again" comes first.
        repository.addHistory("Cats", "https://a.example/");
        repository.addHistory("Dogs", "https://b.example/cats");
        repository.addHistory("Cats again", "https://a.example/");
        List<HistoryItem> all = repository.getAllHistory();
        assertEquals(2, all.size());
        assertEquals("Cats again", all.get(0).title);
        // Search matches title or URL without regard to case. "cats" hits the title "Cats again"
        // and the URL b.example/cats, giving 2, while "b.ex" hits only b.example.
        assertEquals(2, repository.searchHistory("cats").size());
        assertEquals(1, repository.searchHistory("b.ex").size());
    }

    @Test
    public void offeredFileIsDownloadedListedAndOpened() {
        try (ActivityController<MainActivity> controller = MainActivityTest.start("2")) {
            MainActivity activity = controller.get();
            WebView webView = activity.findViewById(R.id.webView);
            // Calls the WebView's download listener directly, as a page offering a file would. The
            // arguments are the URL, the user agent, a null content disposition, the MIME type and
            // a length of 2048.
            shadowOf(webView).getDownloadListener().onDownloadStart("https://files.example/clip.mp4", "agent", null, "video/mp4", 2048);
            // Request 0 is the first one enqueued on Robolectric's DownloadManager.
            DownloadManager.Request request = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE)).getRequest(0);
            assertEquals("https://files.example/clip.mp4", shadowOf(request).getUri().toString());

            MainActivityTest.click(activity, R.id.navigation_downloads);
            ListView list = activity.findViewById(R.id.downloads_list);
            assertEquals(1, list.getAdapter().getCount());
            View row = list.getAdapter().getView(0, null, list);
            // The row is expected to show clip.mp4, the file name at the end of the download URL.
            assertEquals("clip.mp4", ((TextView) row.findViewById(android.R.id.text1)).getText().toString());
            // Tapping the row opens the file with ACTION_VIEW and the MIME type given when the
            // download started.
            list.performItemClick(row, 0, 0);
            Intent open = MainActivityTest.nextStarted();
            assertEquals(Intent.ACTION_VIEW, open.getAction());
            assertEquals("video/mp4", open.getType());
            assertTrue(open.getDataString().endsWith("/clip.mp4"));
        }
    }

    @Test
    public void downloadStoreSurvivesALoadAndABrokenFileLeavesItEmpty() throws Exception {
        // Adds one entry and reloads it to show that it persisted. inactive.dat is then
        // overwritten with bytes that are not valid content, after which load is expected to give
        // an empty list rather than throw.
        InactiveEntry entry = new InactiveEntry();
        entry.title = "clip.mp4";
        HistoryStore.load(app).add(app, entry);
        assertEquals("clip.mp4", HistoryStore.load(app).getItems().get(0).title);
        try (FileOutputStream out = new FileOutputStream(new File(app.getFilesDir(), "inactive.dat"))) {
            out.write("broken".getBytes());
        }
        assertTrue(HistoryStore.load(app).getItems().isEmpty());
    }
}
