/*
 * Adapts CountDownTimer to the activity by passing each tick's remaining milliseconds to
 * showRemaining and the end of the count to onTimerFinished, keeping no state but that reference.
 */
package net.brarevex.timer;

import android.os.CountDownTimer;

class TimerCountDown extends CountDownTimer {
    final MainActivity parent;
    
    TimerCountDown(MainActivity parent, long duration, long tickMillis) {
        super(duration, tickMillis);
        this.parent = parent;
    }

    @Override
    public void onFinish() {
        parent.onTimerFinished();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        parent.showRemaining(millisUntilFinished);
    }

}
