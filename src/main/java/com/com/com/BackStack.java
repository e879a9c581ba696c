/*
 * Keeps a single lazily created, app-wide list of back listeners. push moves a listener to the
 * end, remove drops it, and top reads the end without removing it. Nothing here synchronizes
 * access, so all calls must come from one thread.
 */
package com.com.com;

import java.util.ArrayList;
import java.util.List;

/**
 * The screens that want the back key, the latest on top.
 */
public class BackStack {

    private static BackStack instance;
    private final List<MainActivity.OnBackListener> listeners = new ArrayList<>();

    public static BackStack instance() {
        if (instance == null) {
            instance = new BackStack();
        }
        return instance;
    }

    /**
     * A listener pushed again moves to the top rather than standing twice.
     */
    public void push(MainActivity.OnBackListener listener) {
        // remove matches by equals, so pushing an equal listener also moves it. Removing a
        // listener that is not in the list does nothing.
        listeners.remove(listener);
        listeners.add(listener);
    }

    public void remove(MainActivity.OnBackListener listener) {
        listeners.remove(listener);
    }

    /**
     * The latest listener, or null when there is none.
     */
    public MainActivity.OnBackListener top() {
        return listeners.isEmpty() ? null : listeners.get(listeners.size() - 1);
    }
}
