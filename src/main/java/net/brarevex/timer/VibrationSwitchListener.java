/*
 * Copies the vibration switch's state into vibrateEnabled. onTimerFinished reads that field only
 * when the count ends, so a change made mid-count takes effect at the finish.
 */
package net.brarevex.timer;

import android.widget.CompoundButton;

class VibrationSwitchListener implements CompoundButton.OnCheckedChangeListener {

    final MainActivity parent;
    
    VibrationSwitchListener(MainActivity parent) {
        this.parent = parent;
    }
    
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        parent.vibrateEnabled = isChecked;
    }

}
