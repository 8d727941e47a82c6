/*
 * Sync service whose binder exposes a single app-wide sync adapter.
 */
package com.dordalix.app.android.model.accounts;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Bound service that hands the sync adapter to the system.
 */
public class SyncService extends Service {

    private static final Object sSyncAdapterLock = new Object();
    private static SyncAdapter sSyncAdapter;

    @Override
    public void onCreate() {
        // The static field outlives service instances; the lock keeps a second onCreate from
        // building another adapter.
        synchronized (sSyncAdapterLock) {
            if (sSyncAdapter == null) {
                sSyncAdapter = new SyncAdapter(getApplicationContext(), true);
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // onCreate always runs before onBind, so the adapter exists here.
        return sSyncAdapter.getSyncAdapterBinder();
    }
}
