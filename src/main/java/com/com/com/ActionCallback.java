/*
 * Callback with a single no-argument method, run when an action happens.
 */
package com.com.com;

public interface ActionCallback {
    void onAction();
}
