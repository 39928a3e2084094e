package com.solrero.ircamshooter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.media.AudioTrack;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;

import com.solrero.host.HostState;
import com.solrero.host.IrEmitterShadow;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** Rules the screen's jobs rest on: Intervalometer's phases and counters, ShutterController's clip and the tone. */
@RunWith(RobolectricTestRunner.class)
public class IntervalometerRulesTest {
    private final List<byte[]> writes = new ArrayList<>();
    private final List<AudioTrack> tracks = new ArrayList<>();
    private final List<Long> times = new ArrayList<>();
    private SharedPreferences prefs;
    private IRIntervalometerActivity activity;
    private Intervalometer iv;

    @Before
    public void setUp() {
        HostState.reset();
        prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        prefs.edit().putBoolean("welcome_msg", false).commit();
        ShadowAudioTrack.addAudioDataListener((track, data, format) -> {
            tracks.add(track);
            writes.add(data);
            times.add(SystemClock.uptimeMillis());
        });
        activity = Robolectric.buildActivity(IRIntervalometerActivity.class).setup().get();
        iv = activity.intervalometer;
    }

    @Test
    @Config(shadows = IrEmitterShadow.class)
    public void firstStartWithEmitterPicksBuiltInIr() {
        assertEquals("3", prefs.getString("preference_mode", ""));
        assertEquals("3", activity.triggerMode);
        assertTrue(IRIntervalometerActivity.builtinIr.isStarted());
    }

    @Test
    public void withoutDelayExposureAndPauseAlternate() {
        iv.intervalSeconds = 2;
        iv.pauseSeconds = 1;
        count(2);
        long start = SystemClock.uptimeMillis();
        iv.startDelay();
        idle(10000);
        // Open at once, close after the exposure, open after the pause, close (on the host each
        // timer ends a few ms late).
        long[] gaps = { 1, 2000, 1000, 2000 };
        assertEquals(gaps.length, times.size());
        for (int n = 0; n < gaps.length; n++)
            assertEquals(gaps[n], times.get(n) - (n == 0 ? start : times.get(n - 1)), 50);
        assertEquals(0, iv.delayMinutes);
        assertEquals("002", activity.display.numExposuresText.getText().toString());
        assertFalse(iv.running);
    }

    @Test
    public void shotCounterRules() {
        // A delay uses up the first shot when it ends, each pause the next; the end restores the count.
        iv.delaySeconds = 1;
        iv.pauseSeconds = 1;
        count(2);
        iv.startDelay();
        idle(1100);
        assertEquals("001", shots());
        idle(1000);
        assertEquals("002", shots());
        assertEquals(2, writes.size());
        // Unlimited: the run goes on until it is stopped, the counter untouched.
        iv.delaySeconds = 0;
        count(0);
        iv.unlimitedShots = true;
        iv.startDelay();
        idle(3500);
        assertEquals(6, writes.size());
        assertTrue(iv.running);
        iv.resetTimers();
        idle(3000);
        assertEquals(6, writes.size());
        // No pause: one shot whatever the count.
        iv.pauseSeconds = 0;
        count(5);
        iv.startDelay();
        idle(3000);
        assertEquals(7, writes.size());
        assertEquals("005", shots());
    }

    @Test
    public void clipFollowsCameraAndModeThreeFailsToToast() throws Exception {
        ShutterController shutter = ShutterController.getInstance();
        String[] cameras = { "0", "1", "2", "3", "4", "5", "Test" };
        int[] clips = { R.raw.canon_shot, R.raw.nikon_shot, R.raw.pentax_shot, R.raw.sony_shot,
                R.raw.olymp_shot, R.raw.samsung_shot, R.raw.test_shot };
        for (int n = 0; n < cameras.length; n++) {
            shutter.setDeviceInfo("1", cameras[n]);
            shutter.playShutterSound();
            assertArrayEquals(cameras[n], raw(clips[n]), writes.get(n));
            assertEquals(AudioTrack.PLAYSTATE_PLAYING, tracks.get(n).getPlayState());
            if (n > 0) assertEquals(AudioTrack.STATE_UNINITIALIZED, tracks.get(n - 1).getState());
        }
        prefs.edit().putString("preference_mode", "2").commit();
        shutter.playShutterSound();
        assertEquals(cameras.length, writes.size());
        prefs.edit().putString("preference_mode", "3").commit();
        shutter.setDeviceInfo("3", "1");
        shutter.playShutterSound();
        assertEquals(activity.getString(R.string.device_no_compatible).toUpperCase(Locale.getDefault()),
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cableToneIsSquareWaveHeldForExposure() {
        prefs.edit().putString("preference_mode", "2").commit();
        iv.shutter.setDeviceInfo("2", "0");
        // Instant shot: half a second of a 128 Hz square wave, channels in opposite phase, then released.
        iv.startShot(false, 0);
        byte[] tone = writes.get(0);
        assertEquals(44100, tone.length);
        assertArrayEquals(new byte[] { 0, 0, -1, 0 }, java.util.Arrays.copyOf(tone, 4));
        assertEquals(-1, tone[2 * 172]);
        assertEquals(-1, tone[2 * 173 + 1]);
        assertEquals(AudioTrack.STATE_UNINITIALIZED, tracks.get(0).getState());
        // Exposure: the same tone loops until the exposure ends.
        iv.intervalSeconds = 1;
        iv.startShot(false, 0);
        assertArrayEquals(tone, writes.get(1));
        idle(900);
        assertEquals(AudioTrack.PLAYSTATE_PLAYING, tracks.get(1).getPlayState());
        idle(200);
        assertEquals(AudioTrack.PLAYSTATE_STOPPED, tracks.get(1).getPlayState());
        assertNull(iv.audioTrack);
        // A stop in the middle of an exposure ends the tone too.
        iv.startShot(false, 0);
        iv.resetTimers();
        assertEquals(AudioTrack.PLAYSTATE_STOPPED, tracks.get(2).getPlayState());
    }

    @Test
    public void shootClickNeedsATimeInCableAndHoldModes() {
        activity.triggerMode = "2";
        activity.findViewById(R.id.botonDisparador).performClick();
        idle(100);
        assertFalse(iv.running);
        assertEquals(0, writes.size());
        activity.triggerMode = "1";
        activity.holdMode = true;
        activity.findViewById(R.id.botonDisparador).performClick();
        idle(100);
        assertEquals(0, writes.size());
        iv.pauseSeconds = 1;
        activity.findViewById(R.id.botonDisparador).performClick();
        idle(100);
        assertTrue(iv.running);
        assertEquals(1, writes.size());
    }

    private void count(int shots) {
        iv.unlimitedShots = false;
        iv.shotsTotal = shots;
        iv.shotsRemaining = shots;
    }

    private String shots() {
        return activity.display.numExposuresText.getText().toString();
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private byte[] raw(int res) throws Exception {
        InputStream in = activity.getResources().openRawResource(res);
        byte[] data = new byte[in.available()];
        in.read(data);
        in.close();
        return data;
    }
}
