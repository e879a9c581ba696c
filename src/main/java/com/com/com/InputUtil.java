/*
 * One static helper that asks the input method manager to hide the soft keyboard of a given
 * window. Flags of 0 hide it however it was shown.
 */
package com.com.com;

import android.content.Context;
import android.os.IBinder;
import android.view.inputmethod.InputMethodManager;

/**
 * Keyboard helpers.
 */
public class InputUtil {

    public static void hideKeyboard(Context context, IBinder windowToken) {
        ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(windowToken, 0);
    }
}
