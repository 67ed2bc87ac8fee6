// Stand-in for the support library's notification builder, kept under its short compiled name;
// the framework's Notification.Builder does the work.
package android.support.v4.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.widget.RemoteViews;

public class bm extends Notification.Builder {

    public bm(Context context) {
        super(context);
    }

    /** Small icon. */
    public bm a(int icon) {
        setSmallIcon(icon);
        return this;
    }

    /** Priority. */
    public bm b(int priority) {
        setPriority(priority);
        return this;
    }

    /** Visibility on the lock screen. */
    public bm c(int visibility) {
        setVisibility(visibility);
        return this;
    }

    /** Time shown. */
    public bm a(long when) {
        setWhen(when);
        return this;
    }

    public bm a(RemoteViews content) {
        setContent(content);
        return this;
    }

    public bm a(PendingIntent contentIntent) {
        setContentIntent(contentIntent);
        return this;
    }

    public Notification a() {
        return build();
    }
}
