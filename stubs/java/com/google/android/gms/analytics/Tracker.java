package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the analytics tracker: send keeps each hit in memory; nothing leaves the machine.
 */
public class Tracker {

    private final List<Map<String, String>> mHits = new ArrayList<Map<String, String>>();

    public void send(Map<String, String> hit) {
        mHits.add(hit);
    }

    /**
     * The library's Tracker has no getHits.
     */
    public List<Map<String, String>> getHits() {
        return Collections.unmodifiableList(mHits);
    }
}
