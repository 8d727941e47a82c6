/*
 * Sync adapter run by the system: each sync fetches the game list from the server and hands it,
 * with the sync result, to the local merge.
 */
package com.dordalix.app.android.model.accounts;

import android.accounts.Account;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.OperationApplicationException;
import android.content.SyncResult;
import android.os.Bundle;
import android.os.RemoteException;

import com.dordalix.app.android.model.provider.db.DataBaseAccess;
import com.dordalix.app.android.model.ws.API;

/**
 * Sync of the game catalogue: merges the server's game list into the local game table.
 */
public class SyncAdapter extends AbstractThreadedSyncAdapter {

    public SyncAdapter(Context context, boolean autoInitialize) {
        super(context, autoInitialize);
    }

    @Override
    public void onPerformSync(Account account, Bundle extras, String authority, ContentProviderClient provider,
                              SyncResult syncResult) {
        try {
            // onPerformSync runs on the adapter's own worker thread, so the blocking network call
            // is allowed here.
            DataBaseAccess.updateLocalGameData(getContext(), API.getGameList(null), syncResult);
        } catch (RemoteException e) {
            // Both database failures only flag databaseError, which the sync framework reads as a
            // hard error; unchecked exceptions are not caught here.
            syncResult.databaseError = true;
        } catch (OperationApplicationException e) {
            syncResult.databaseError = true;
        }
    }
}
