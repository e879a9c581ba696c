/*
 * Stores visited pages in a one-table SQLite database keyed by URL. Adding replaces any row with
 * that URL, and reads order by rowid descending. Searching applies LIKE to the title or the URL,
 * and the delete methods remove one URL or every row. Each call opens the helper's database on
 * demand, and the search closes its cursor before returning.
 */
package com.com.com;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The visited pages, in SQLite, newest first. A page stands once, under its URL.
 */
public class HistoryRepository extends SQLiteOpenHelper {

    public HistoryRepository(Context context) {
        // Schema version 1. Raising it runs onUpgrade, which leaves the table as it is.
        super(context, "history.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE history (url TEXT PRIMARY KEY, title TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * A URL already there is replaced, which gives it a new rowid and so moves it to the top.
     */
    public void addHistory(String title, String url) {
        ContentValues values = new ContentValues();
        values.put("url", url);
        values.put("title", title);
        // CONFLICT_REPLACE deletes the old row and inserts a new one, so the title is updated as
        // well as the position.
        getWritableDatabase().insertWithOnConflict("history", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public List<HistoryItem> getAllHistory() {
        return searchHistory("");
    }

    /**
     * Pages whose title or URL contain the text; empty text gives them all.
     */
    public List<HistoryItem> searchHistory(String text) {
        // The text is not escaped, so a '%' or '_' the user types acts as a wildcard: "a_c" also
        // matches "abc". SQLite's LIKE ignores ASCII case by default.
        String pattern = "%" + text + "%";
        Cursor cursor = getReadableDatabase().query("history", new String[]{"title", "url"},
                "title LIKE ? OR url LIKE ?", new String[]{pattern, pattern}, null, null, "rowid DESC");
        List<HistoryItem> items = new ArrayList<>();
        while (cursor.moveToNext()) {
            HistoryItem item = new HistoryItem();
            item.title = cursor.getString(0);
            item.url = cursor.getString(1);
            items.add(item);
        }
        cursor.close();
        return items;
    }

    public void deleteHistory(String url) {
        // Matches the URL exactly; a URL that is not stored deletes nothing.
        getWritableDatabase().delete("history", "url = ?", new String[]{url});
    }

    public void clearHistory() {
        getWritableDatabase().delete("history", null, null);
    }
}
