/*
 * Singleton SyncMode returned for sync_type 2; isEnabled reports a private static flag that this
 * class never sets, so it stays false.
 */
package com.eldaza.text.sync;

/**
 * 关闭同步模式
 */
public class OfflineSyncMode extends SyncMode {

    private static OfflineSyncMode instance = new OfflineSyncMode();
    private static boolean enabled;

    public static SyncMode getInstance() {
        return instance;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }
}
