/*
 * Posts an ongoing status-bar notification that opens RecordActivity with a null-argument intent,
 * and cancels notifications by id. On Android 8.0 and later, a low-importance channel is
 * registered first, because notifications posted without a channel are not shown there.
 */
package com.eldaza.text.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;

import com.eldaza.text.R;
import com.eldaza.text.record.RecordActivity;

public class NotificationUtil {

    /**
     * The id of the held notification; the setting's switch cancels it under this id.
     */
    public static final int NEW_NOTE_ID = 3;
    /**
     * Used both to register the channel and to address the builder, so the two must match.
     */
    private static final String CHANNEL_ID = "new_note";

    /**
     * Holds a notification in the status bar that opens the editor on a new note.
     */
    public static void showNewNoteNotification(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "快速新建", NotificationManager.IMPORTANCE_LOW);
            // Registering an existing channel id again does not create a second channel, so repeat
            // calls are harmless.
            context.getSystemService(NotificationManager.class).createNotificationChannel(channel);
        }
        Intent intent = RecordActivity.createIntent(context, null, null);
        // A fixed request code with FLAG_UPDATE_CURRENT makes repeat calls reuse one PendingIntent
        // with its extras refreshed. FLAG_IMMUTABLE stops other apps from filling in the intent.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, NEW_NOTE_ID, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_action__add)
                .setContentTitle("新建笔记")
                .setContentText("点击记下新的内容")
                .setContentIntent(pendingIntent)
                .setOngoing(true);
        // Posting under the same id replaces any existing notification rather than stacking a
        // second one. setOngoing keeps the user from swiping it away.
        NotificationManagerCompat.from(context).notify(NEW_NOTE_ID, builder.build());
    }

    public static void cancelNotification(Context context, int id) {
        NotificationManagerCompat.from(context).cancel(id);
    }
}
