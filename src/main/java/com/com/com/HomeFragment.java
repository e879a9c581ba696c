/*
 * Drives the WebView and the sites grid found in the host activity's layout, switching between
 * them by the pageOpen flag in resetView. Finished pages are recorded in HistoryRepository, and
 * downloads a page starts go to DownloadManager and are listed in HistoryStore. loadUrl registers
 * the fragment for back and clearSearch takes it out of BackStack, so back reaches it only while a
 * page is open. Views are looked up in onActivityCreated, so loadUrl, resetView and the other view
 * methods need that to have run first.
 */
package com.com.com;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.format.Formatter;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.xx.xxvi.xxvidownloder.R;

import java.io.File;
import java.text.DateFormat;
import java.util.Date;

/**
 * The browser of the main screen, with no view of its own: it drives the WebView and the sites
 * grid of MainActivity's layout. While a page is open it takes the back key.
 */
public class HomeFragment extends BaseFragment implements MainActivity.OnBackListener {

    private WebView webView;
    private View sitesList;
    /**
     * True from loadUrl until clearSearch; resetView reads it to choose which view is shown.
     */
    private boolean pageOpen;
    /**
     * Created with the activity as its context, one per fragment instance.
     */
    private HistoryRepository history;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        webView = getActivity().findViewById(R.id.webView);
        sitesList = getActivity().findViewById(R.id.rvVideoSitesList);
        history = new HistoryRepository(getActivity());
        // JavaScript runs in every page loaded here.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Called for every finished load, including back navigation, so going back also
                // moves a page to the top of history.
                history.addHistory(view.getTitle(), url);
            }
        });
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
                // Hands the file's details to download, which may first ask for the storage
                // permission.
                download(url, contentDisposition, mimeType, contentLength);
            }
        });
    }

    /**
     * Opens the page in place of the grid and the search bar, closing history or downloads when
     * it is opened from them.
     */
    public void loadUrl(String url) {
        pageOpen = true;
        // Runs after pageOpen is set, so the WebView shows and the grid hides.
        resetView();
        getMainActivity().hideToolbar();
        webView.loadUrl(url);
        // Registered here and taken out of BackStack in clearSearch, so the registration lasts
        // while a page is open.
        getMainActivity().addListener(this);
        ((BottomNavigationView) getActivity().findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_home);
    }

    /**
     * Back goes back in the page's history, and past its first page asks whether to exit.
     */
    @Override
    public void onBack() {
        // canGoBack is false on the first page and after clearSearch has cleared the WebView's
        // history.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            getMainActivity().showExitFragment();
        }
    }

    /**
     * Closes the page and shows the grid again.
     */
    public void clearSearch() {
        webView.stopLoading();
        // Clears the WebView's back list, so the next page starts with nothing to go back to.
        webView.clearHistory();
        pageOpen = false;
        // Taken out of BackStack so back no longer reaches this fragment once the grid shows.
        BackStack.instance().remove(this);
        resetView();
    }

    public void pause() {
        // WebView.onPause suspends the page's extra processing; refresh resumes it with onResume.
        webView.onPause();
    }

    public void refresh() {
        webView.onResume();
    }

    public void release() {
        // Only stops the current load; the WebView itself stays usable.
        webView.stopLoading();
    }

    /**
     * Shows the open page, or the grid when none is open.
     */
    public void resetView() {
        webView.setVisibility(pageOpen ? View.VISIBLE : View.GONE);
        sitesList.setVisibility(pageOpen ? View.GONE : View.VISIBLE);
    }

    public void onHistoryClosed() {
        refresh();
    }

    /**
     * Saves the file under the public Downloads folder through DownloadManager and lists it in
     * HistoryStore. Where Android asks for the storage permission, it is requested first.
     */
    private void download(final String url, final String contentDisposition, final String mimeType, final long contentLength) {
        // Below Android 10, writing to the public Downloads folder needs WRITE_EXTERNAL_STORAGE.
        // From Android 10 on, the check is skipped.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // The callback is stored before the request, so a grant can call download again with
            // the same arguments. A denial or an empty result drops the download.
            getMainActivity().setPermissionCallback(new ActivityCompat.OnRequestPermissionsResultCallback() {
                @Override
                public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
                    if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        download(url, contentDisposition, mimeType, contentLength);
                    }
                }
            });
            // Returns at once; the download starts again only from the callback, after the user
            // answers.
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            return;
        }
        // The name is taken from Content-Disposition, the URL or the MIME type. The same name is
        // used for the saved file and for the entry.
        String fileName = URLUtil.guessFileName(url, contentDisposition, mimeType);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setMimeType(mimeType);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
        ((DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);

        InactiveEntry entry = new InactiveEntry();
        entry.title = fileName;
        entry.url = url;
        entry.mimeType = mimeType;
        entry.size = Formatter.formatFileSize(getActivity(), contentLength);
        // Size and date are stored as display strings, fixed when the download is queued.
        entry.date = DateFormat.getDateTimeInstance().format(new Date());
        // Built from the external storage root plus the Downloads folder and the guessed name.
        // DownloadsFragment later opens this path.
        entry.path = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DOWNLOADS + File.separator + fileName).getPath();
        // The entry is saved as soon as the download is queued, before the download finishes.
        HistoryStore.load(getActivity()).add(getActivity(), entry);
    }
}
