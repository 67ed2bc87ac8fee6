/*
 * Builds and posts a notification with a custom layout as soon as it is constructed. Each
 * setContent call then changes its text in place by reposting under the same id 1. The
 * notification's reset button sends a RESET broadcast that MainActivity listens for, and tapping
 * the rest of it opens MainActivity as the launcher would. The builder and RemoteViews are kept so
 * every update rebuilds from the same views.
 */
package net.brarevex.timer.notification;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import net.brarevex.timer.MainActivity;
import net.brarevex.timer.R;

public class NotificationHelper {
    
    /**
     * Action of the reset broadcast; MainActivity's receiver filters on this same constant.
     */
    public static final String RESET = "net.brarevex.timer.MainActivity.RESET";

    NotificationManager notificationManager;
    
    NotificationCompat.Builder builder;
    
    RemoteViews remoteViews;
    
    String title;
    String content;

    public NotificationHelper(Activity parent) {
        title = parent.getResources().getString(R.string.notification_title);
        content = parent.getResources().getString(R.string.initialSeconds);
        
        // Max priority and public visibility keep the notification prominent and show it in full
        // on the lock screen.
        builder = new NotificationCompat.Builder(parent)
                .setSmallIcon(R.drawable.notification_icon)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setWhen(0L);
        
        remoteViews = new RemoteViews(parent.getPackageName(), R.layout.notification_main);
        remoteViews.setImageViewResource(R.id.notification_logo, R.drawable.icon_xhdpi);
        remoteViews.setTextViewText(R.id.notification_title, title);
        remoteViews.setTextViewText(R.id.notification_content, content);

        Intent resetIntent = new Intent().setAction(RESET);
        // Request codes 3 here and 2 below keep the two PendingIntents apart, and
        // FLAG_UPDATE_CURRENT updates an existing one instead of making another.
        PendingIntent resetPendingIntent = PendingIntent.getBroadcast(parent, 3, resetIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.notification_reset, resetPendingIntent);
        
        builder.setContent(remoteViews);
        
        Intent notificationIntent = new Intent(parent, MainActivity.class)
                .setAction(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER);
        PendingIntent pendingIntent = PendingIntent.getActivity(parent, 2, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pendingIntent);

        notificationManager = (NotificationManager) parent.getSystemService(Context.NOTIFICATION_SERVICE);
        // Id 1 is the one that setContent reposts under and cancelNotification removes.
        notificationManager.notify(1, builder.build());
    }
    
    public void cancelNotification() {
        notificationManager.cancel(1);
    }
    
    public void setContent(String text) {
        this.content = text;
        remoteViews.setTextViewText(R.id.notification_content, content);
        // Posting again under the same id replaces the shown notification rather than adding a
        // second one.
        notificationManager.notify(1, builder.build());
    }
}
