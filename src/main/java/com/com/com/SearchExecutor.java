/*
 * Reads the search bar's trimmed text, hides the keyboard, and gives the resulting URL to the home
 * fragment's loadUrl.
 */
package com.com.com;

import android.net.Uri;
import android.util.Patterns;
import android.widget.EditText;

/**
 * Opens the search bar's text in the browser: a web address as it is, other words as a web search.
 * Empty text does nothing.
 */
public class SearchExecutor {

    private final EditText searchBar;
    private final MainActivity activity;

    public SearchExecutor(EditText searchBar, MainActivity activity) {
        this.searchBar = searchBar;
        this.activity = activity;
    }

    public void execute() {
        // Trimmed first, so text of only spaces counts as empty.
        String text = searchBar.getText().toString().trim();
        if (text.isEmpty()) {
            return;
        }
        InputUtil.hideKeyboard(activity, searchBar.getWindowToken());
        String url;
        if (Patterns.WEB_URL.matcher(text).matches()) {
            url = text.contains("://") ? text : "http://" + text;
        } else {
            // Uri.encode percent-encodes spaces and symbols, so "cat videos" becomes
            // q=cat%20videos.
            url = "https://www.google.com/search?q=" + Uri.encode(text);
        }
        activity.getHomeFragment().loadUrl(url);
    }
}
