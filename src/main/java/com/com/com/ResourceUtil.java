/*
 * Wraps Context.getString, so a string resource can be looked up by id through one static method.
 */
package com.com.com;

import android.content.Context;

/**
 * Reads the app's resources.
 */
public class ResourceUtil {

    public static String getString(Context context, int id) {
        return context.getString(id);
    }
}
