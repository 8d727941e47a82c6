package com.dordalix.app.android.model.ws.net.loaders;

import android.content.Context;
import android.support.v4.content.CursorLoader;

import com.dordalix.app.android.model.provider.PlayContract;

/**
 * Loads the stored user with the given id, and loads it again whenever that row changes.
 */
public class AsyncUserRequest extends CursorLoader {

    public AsyncUserRequest(Context context, String userId) {
        // The user id becomes the last path segment. The null projection, selection, arguments and
        // sort order are left to the provider.
        super(context, PlayContract.User.USER_ID_URI.buildUpon().appendPath(userId).build(), null, null, null, null);
    }
}
