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
            // Empty or non-numeric input throws NumberFormatException. Above 2147483 seconds the
            // product overflows int.
            parent.durationMillis = 1000 * Integer.valueOf(parent.inputField.getText().toString());
            parent.startTimer();
        } else {
            parent.timerButton.setText(R.string.timerStart);
            // Pausing discards the countdown, and resuming restarts from the field's value.
            parent.timer.cancel();
            parent.timer = null;
            parent.releaseWakeLock();
        }        
    }

}
