/*
 * Empty listener class whose onNewGame hook does nothing unless overridden.
 */
package com.dordalix.app.android.model.notifications;

public class OnNewGameListener {

    public void onNewGame() {}
}
