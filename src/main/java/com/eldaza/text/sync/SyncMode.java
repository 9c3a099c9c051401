/*
 * Base for sync strategies; getCurrent picks one from preferences, and startSync does nothing
 * unless a subclass overrides it.
 */
package com.eldaza.text.sync;

import android.preference.PreferenceManager;

import com.eldaza.text.App;

public abstract class SyncMode {
    public static SyncMode getCurrent() {
        SyncMode mode;
        // Read again on every call. A value of 2 gives the offline singleton; 1, any other number,
        // or no stored value gives TextSyncManager's instance.
        int syncType = PreferenceManager.getDefaultSharedPreferences(App.getInstance()).getInt("sync_type", 1);
        switch (syncType) {
            case 2:
                mode= OfflineSyncMode.getInstance();
                break;
            case 1:
            default:
               mode= TextSyncManager.getInstance();
               break;
        }
        return mode;
    }

    public abstract boolean isEnabled();

    /**
     * Starts a sync run; a no-op by default, TextSyncManager overrides it.
     */
    public void startSync() {
    }
}
