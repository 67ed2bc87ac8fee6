/*
 * Runs a seconds countdown: the user types a whole number of seconds, the button starts or pauses
 * it, a TimerCountDown calls showRemaining each second and onTimerFinished at the end, and a
 * NotificationHelper mirrors the count in a notification whose reset button restarts the last
 * duration through ResetReceiver. The listener and receiver classes read and write this activity's
 * package-visible fields directly, so isRunning, durationMillis, timer and the wake lock are state
 * they share. initViews must run before any of them fires, since they use the views and helpers it
 * assigns.
 */
package net.brarevex.timer;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.PowerManager;
import android.os.Vibrator;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import net.brarevex.timer.notification.NotificationHelper;

public class MainActivity extends AppCompatActivity {
    public final String logTag = "Main Activity";
    
    /**
     * Replaced on each start and set to null on pause, so it is null before the first start and
     * while paused.
     */
    CountDownTimer timer;
    
    boolean isRunning;
    boolean vibrateEnabled;
    /**
     * Kept after a pause or finish, so the notification's reset restarts the last entered length.
     */
    int durationMillis;
    int remainingSeconds;

    /**
     * A partial lock keeps the CPU running with the screen off so ticks keep arriving; startTimer
     * acquires it.
     */
    PowerManager.WakeLock wakeLock;
    Vibrator vibrator;
    
    TextView timerText;
    EditText inputField;
    Button timerButton;
    Switch vibrationSwitch;
    NotificationHelper notificationHelper;
    AdView adView;
        
    public final int tickMillis = 1000;
    public final int vibrateMillis = 5000;
    
    View.OnClickListener clickListener = new TimerToggleListener(this);
    CompoundButton.OnCheckedChangeListener checkedListener = new VibrationSwitchListener(this);
    BroadcastReceiver resetReceiver = new ResetReceiver(this);
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        
        initViews();
                
        // When the hasAds resource is false, adView is never assigned and stays null.
        if (getResources().getBoolean(R.bool.hasAds)) {
            initAds();
        }
    }
    
    public void initViews() {
        isRunning = false;
        vibrateEnabled = true;
        
        timerText = findViewById(R.id.timerTextField);
        inputField = findViewById(R.id.timerEditText);
        timerButton = findViewById(R.id.timerButton);
        vibrationSwitch = findViewById(R.id.vibrationSwitch);
        
        timerButton.setOnClickListener(clickListener);
        vibrationSwitch.setOnCheckedChangeListener(checkedListener);

        notificationHelper = new NotificationHelper(this);
        
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        wakeLock = ((PowerManager) getSystemService(POWER_SERVICE))
                    .newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, logTag);

        // The switch starts on, matching the vibrateEnabled value set above.
        vibrationSwitch.setChecked(vibrateEnabled);
        
        // Registered here and unregistered in onDestroy; the pair must stay balanced, since
        // unregistering a receiver that is not registered throws.
        registerBroadcastReceivers();
    }
    
    private void registerBroadcastReceivers() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(NotificationHelper.RESET);
        registerReceiver(resetReceiver, filter);
    }
    
    private void initAds() {
        adView = findViewById(R.id.adView);
        adView.loadAd(new AdRequest.Builder().build());
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        // Cancelling stops further callbacks that would write to the views of a destroyed
        // activity.
        if (timer != null) {
            timer.cancel();
        }
        // Releasing a lock that is not held throws, hence the check.
        if (wakeLock.isHeld()) {
            releaseWakeLock();
        }
        notificationHelper.cancelNotification();
        unregisterReceiver(resetReceiver);
        super.onDestroy();
    }
    
    final void releaseWakeLock() {
        wakeLock.release();
    }
    
    final void onTimerFinished() {
        timerText.setText(R.string.onFinish);
        timerButton.setText(R.string.timerStart);
        notificationHelper.setContent(getResources().getString(R.string.onFinish));
        if (vibrateEnabled) {
            // Vibrates for 5000 ms only if the switch is on when the count ends.
            vibrator.vibrate(vibrateMillis);
        }
        releaseWakeLock();
        isRunning = false;
    }
    
    void showRemaining(long millis) {
        // millis / 1000 is long division, so the value is truncated before rounding: 9999 ms shows
        // 9.
        remainingSeconds = Math.round(millis / 1000);
        timerText.setText(Long.toString(remainingSeconds));
        String remaining = getResources().getString(R.string.remaining_prefix);
        notificationHelper.setContent( String.format("%1$s %2$s", remaining, remainingSeconds) );
        Log.i(logTag, "[+] remaining: " + millis);
    }

    public void startTimer() {
        // Any running timer is cancelled first, so two timers never count at once.
        if (timer != null) {
            timer.cancel();
        }
        
        // The extra tickMillis/5, 200 ms, lets a slightly late tick still show the whole count:
        // with 10 seconds the timer runs 10200 ms, so a tick at 10195 ms shows 10, where 9995 ms
        // would show 9.
        timer = new TimerCountDown(this, durationMillis + tickMillis/5, tickMillis);
        timer.start();
                
        // a restart while running keeps the single lock that the finish releases
        if (!wakeLock.isHeld()) {
            wakeLock.acquire();
        }
    }
}
