/*
 * Handles button clicks by flipping isRunning first and then acting on the new value. A start
 * reads the input as whole seconds and calls startTimer; a pause cancels and drops the timer and
 * releases the wake lock. A paused count is not resumed, and the next start begins again from the
 * input.
 */
package net.brarevex.timer;

import android.view.View;

class TimerToggleListener implements View.OnClickListener {
    
    final MainActivity parent;
    
    TimerToggleListener (MainActivity parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        parent.isRunning = !parent.isRunning;
        if (parent.isRunning) {
            parent.timerButton.setText(R.string.timerPause);
            // Empty or non-numeric input, or more than 2147483 seconds, leaves the timer stopped.
            try {
                // multiplyExact throws on int overflow instead of wrapping; an input of "90" gives
                // 90000 ms.
                parent.durationMillis = Math.multiplyExact(1000, Integer.valueOf(parent.inputField.getText().toString()));
            } catch (NumberFormatException | ArithmeticException e) {
                // Undoes the flip made above, so the state matches the timer that never started.
                parent.isRunning = false;
                parent.timerButton.setText(R.string.timerStart);
                return;
            }
            parent.startTimer();
        } else {
            parent.timerButton.setText(R.string.timerStart);
            parent.timer.cancel();
            // Nulled so that startTimer and onDestroy find no timer to cancel.
            parent.timer = null;
            parent.releaseWakeLock();
        }        
    }

}
