/*
 * Serializable record for one entry kept in HistoryStore's list.
 */
package com.com.com;

import java.io.Serializable;

public class InactiveEntry implements Serializable {
    public String mimeType;
    public String url;
    public String title;
    public String size;
    public String date;
    public String path;
    public boolean selected;
}
