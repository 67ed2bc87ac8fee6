/*
 * Restarts the countdown when the notification's reset button broadcasts NotificationHelper.RESET.
 * It marks the activity running and shows the pause label, then calls startTimer with the stored
 * durationMillis, which is still 0 if no start has happened.
 */
package net.brarevex.timer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import net.brarevex.timer.notification.NotificationHelper;

class ResetReceiver extends BroadcastReceiver {

    final MainActivity parent;
    ResetReceiver(MainActivity parent) {
        this.parent = parent;
    }
    
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(NotificationHelper.RESET)) {
            parent.isRunning = true;
            parent.timerButton.setText(R.string.timerPause);
            parent.startTimer();
        }
    }

}
