/*
 * A plain title and URL pair that HistoryRepository fills from each row.
 */
package com.com.com;

/**
 * One visited page.
 */
public class HistoryItem {
    public String title;
    public String url;
}
