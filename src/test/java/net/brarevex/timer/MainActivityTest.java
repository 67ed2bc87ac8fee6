/*
 * Robolectric tests that drive MainActivity through its input field, start/pause button, vibration
 * switch and notification, and read the results back from the screen, the notification's inflated
 * views, the wake lock and the vibrator. The main looper's clock moves only when a test calls
 * pass, so every countdown tick is triggered on purpose: run types a value and clicks, click also
 * runs whatever the click posted, and pass advances time by a chosen number of milliseconds. JUnit
 * makes a new instance for each test, so each test starts with a freshly set-up activity.
 */
package net.brarevex.timer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.os.Looper;
import android.os.PowerManager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPowerManager;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * setup() takes the activity through create, start and resume, so its views, notification and
     * ad request already exist when a test begins.
     */
    final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    final MainActivity a = controller.get();

    /**
     * The text is typed as given, which lets tests try an empty value or an out-of-range one.
     */
    void run(String seconds) {
        a.inputField.setText(seconds);
        click();
    }

    void click() {
        a.timerButton.performClick();
        // A zero-length idle runs the tasks the click already posted without moving the clock, so
        // assertions see the click's effects.
        pass(0);
    }

    void pass(int millis) {
        // This advances the paused main-looper clock and runs every task that falls due by then.
        // For example, pass(1000) after starting at 3 fires exactly one tick.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    Notification notification() {
        // Returns null when no notification with id 1 is active, which the close test checks after
        // destroy.
        return shadowOf(a.getSystemService(NotificationManager.class)).getNotification(1);
    }

    View notificationView() {
        // Each call inflates a fresh copy of the RemoteViews against the application, with no
        // parent, so its texts and buttons can be inspected.
        return notification().contentView.apply(a.getApplication(), null);
    }

    String notificationText(int id) {
        return ((TextView) notificationView().findViewById(id)).getText().toString();
    }

    boolean locked() {
        // Only the most recently created wake lock is checked; null means none was ever acquired.
        PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
        return lock != null && lock.isHeld();
    }

    @Test
    public void opensWithToolbarSwitchAndNotification() {
        assertEquals("Timer", ((Toolbar) a.findViewById(R.id.toolbar)).getTitle().toString());
        assertNotNull(a.getSupportActionBar());
        assertTrue(a.vibrationSwitch.isChecked());
        assertEquals(R.layout.notification_main, notification().contentView.getLayoutId());
        assertEquals("Timer", notificationText(R.id.notification_title));
        assertEquals("0", notificationText(R.id.notification_content));
    }

    @Test
    public void countsDownEachSecondOnScreenAndInNotification() {
        // Both an empty value and 3000000 must be rejected: the button stays at Start and no lock
        // is taken.
        for (String bad : new String[] {"", "3000000"}) {
            run(bad);
            assertEquals("Start", a.timerButton.getText().toString());
            assertFalse(locked());
        }
        run("3");
        assertEquals("Pause", a.timerButton.getText().toString());
        assertTrue(locked());
        // The display reads 3 right after start and drops by one every 1000 ms, so the fourth
        // check runs after 3000 ms and sees 0.
        for (String left : new String[] {"3", "2", "1", "0"}) {
            assertEquals(left, a.timerText.getText().toString());
            assertEquals("Seconds left: " + left, notificationText(R.id.notification_content));
            pass(1000);
        }
    }

    @Test
    public void finishShowsTextVibratesAndReleasesLock() {
        run("2");
        // 2500 ms covers both ticks with slack; 5000 is the vibration length the shadow vibrator
        // records.
        pass(2500);
        assertEquals("Time is up", a.timerText.getText().toString());
        assertEquals("Time is up", notificationText(R.id.notification_content));
        assertEquals("Start", a.timerButton.getText().toString());
        assertEquals(5000, shadowOf(a.vibrator).getMilliseconds());
        assertFalse(locked());
    }

    @Test
    public void pauseStopsAndStartBeginsAnew() {
        run("5");
        pass(2000);
        click();
        assertEquals("Start", a.timerButton.getText().toString());
        assertFalse(locked());
        // After 2000 ms of 5 the display reads 3, and a 10 s idle while paused must leave it
        // there. Starting again resets it to the full 5.
        pass(10000);
        assertEquals("3", a.timerText.getText().toString());
        click();
        assertEquals("5", a.timerText.getText().toString());
        assertTrue(locked());
    }

    @Test
    public void switchedOffFinishDoesNotVibrate() {
        a.vibrationSwitch.setChecked(false);
        run("1");
        pass(1500);
        assertEquals("Time is up", a.timerText.getText().toString());
        assertFalse(shadowOf(a.vibrator).isVibrating());
        assertEquals(0, shadowOf(a.vibrator).getMilliseconds());
    }

    @Test
    public void notificationResetRestartsWithOneLock() {
        run("5");
        pass(3000);
        // Reset is clicked at 2 left. The restart must show 5, and it must still run the full 5 s,
        // finishing within 6000 ms and releasing the lock.
        notificationView().findViewById(R.id.notification_reset).performClick();
        pass(0);
        assertEquals("5", a.timerText.getText().toString());
        assertTrue(locked());
        pass(6000);
        assertEquals("Time is up", a.timerText.getText().toString());
        assertFalse(locked());
    }

    @Test
    public void tappingNotificationOpensMainActivity() throws Exception {
        // Sending the content PendingIntent records the started activity in the shadow
        // application.
        notification().contentIntent.send();
        assertEquals(MainActivity.class.getName(),
                shadowOf(a.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void optionsMenuInflates() {
        Menu menu = ((Toolbar) a.findViewById(R.id.toolbar)).getMenu();
        // The activity reports the menu as handled while adding no items.
        assertTrue(a.onCreateOptionsMenu(menu));
        assertEquals(0, menu.size());
    }

    @Test
    public void adBannerAskedToLoad() {
        // The AdView stub stores the request passed to loadAd, so a non-null value means setup
        // asked for an ad.
        assertNotNull(a.adView.request);
    }

    @Test
    public void closeCancelsCountdownNotificationAndReceiver() {
        run("3");
        controller.destroy();
        assertFalse(locked());
        assertNull(notification());
        assertTrue(shadowOf(a.getApplication()).getRegisteredReceivers().isEmpty());
        // No tick may remain scheduled after destroy: 5 s later the display still reads 3 and
        // nothing has vibrated.
        pass(5000);
        assertEquals("3", a.timerText.getText().toString());
        assertEquals(0, shadowOf(a.vibrator).getMilliseconds());
    }
}
