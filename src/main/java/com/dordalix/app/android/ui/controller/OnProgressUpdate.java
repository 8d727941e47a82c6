/*
 * Receives progress values and visibility changes for a progress display.
 */
package com.dordalix.app.android.ui.controller;

public interface OnProgressUpdate {

    void progressUpdate(int progress);

    void setProgressVisible(int visible);

}
