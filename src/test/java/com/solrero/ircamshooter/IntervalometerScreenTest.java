/*
 * Each test builds IRIntervalometerActivity afresh with start() and drives it through clicks,
 * touches and wheel dialogs. It moves time forward with idle(), which advances the paused main
 * looper, so the intervalometer's posted timers fire and SystemClock.uptimeMillis moves with them.
 * Audio output is captured by a ShadowAudioTrack listener that records each written buffer, its
 * track and the uptime. Counts of writes therefore stand for shutter events, and time gaps between
 * them stand for delays, exposures and pauses. program() replaces the default time zone to fix the
 * local time of day, and tearDown puts the saved zone back.
 */
package com.solrero.ircamshooter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.solrero.analytics.IrTimingTables;
import com.solrero.host.HostState;
import com.solrero.host.IrEmitterShadow;
import com.solrero.wheel.WheelView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

/**
 * The intervalometer screen's jobs, each worked through its buttons and wheel dialogs, then the
 * rules they rest on: the phase order and counters, the choice of clip and tone.
 */
@RunWith(RobolectricTestRunner.class)
public class IntervalometerScreenTest {
    /**
     * One entry per AudioTrack write, in order. In the clip modes each shot writes the camera clip
     * once, plus once more to close when there is an exposure.
     */
    private final List<byte[]> writes = new ArrayList<>();
    private final List<AudioTrack> tracks = new ArrayList<>();
    /**
     * Uptime of each write, in step with writes, used to measure the gaps between shutter events.
     */
    private final List<Long> times = new ArrayList<>();
    /**
     * Captured when the test object is built, before any test changes the default zone in
     * program(), so tearDown can restore it.
     */
    private final TimeZone zone = TimeZone.getDefault();
    private SharedPreferences prefs;
    /**
     * The controller is kept so a test can drive pause and resume on the same activity.
     */
    private ActivityController<IRIntervalometerActivity> controller;
    private IRIntervalometerActivity activity;
    private DisplayCtrl display;
    private Intervalometer iv;

    @Before
    public void setUp() {
        HostState.reset();
        prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // Turning welcome_msg off keeps the welcome dialog from opening. Only the first-start test
        // clears preferences to see it.
        prefs.edit().putBoolean("welcome_msg", false).commit();
        ShadowAudioTrack.addAudioDataListener((track, data, format) -> {
            tracks.add(track);
            writes.add(data);
            times.add(SystemClock.uptimeMillis());
        });
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
    }

    /**
     * Starting with empty preferences stores camera "0", mode "1" and the system language. Ticking
     * the dialog's checkbox stores the opt-out, and a second start adds no shown dialog to the
     * total.
     */
    @Test
    public void firstStartStoresDefaultsAndWelcomeOptOut() {
        prefs.edit().clear().commit();
        start();
        assertEquals("0", prefs.getString("preference_camera", ""));
        assertEquals("1", prefs.getString("preference_mode", ""));
        assertEquals(Locale.getDefault().getLanguage(), prefs.getString("preference_language", ""));
        Dialog welcome = ShadowDialog.getLatestDialog();
        assertTrue(welcome.isShowing());
        welcome.findViewById(R.id.nov_checkBox).performClick();
        assertFalse(prefs.getBoolean("welcome_msg", true));
        int shown = ShadowDialog.getShownDialogs().size();
        start();
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void timerToggleSetsAndResetsDelay() {
        start();
        click(R.id.Toggle_Timer);
        // Wheel values of 1 and 30 show as "01:30". Clicking the toggle while it is on clears it
        // to "00:00" and zeroes both delay fields. Cancelling the dialog leaves the toggle
        // unpressed.
        wheel(R.id.mins, 1, R.id.segs, 30);
        assertEquals("01:30", text(display.timerText));
        assertEquals(View.VISIBLE, display.timerIcon.getVisibility());
        click(R.id.Toggle_Timer);
        assertEquals("00:00", text(display.timerText));
        assertEquals(0, activity.intervalometer.delayMinutes + activity.intervalometer.delaySeconds);
        click(R.id.Toggle_Timer);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel_buscar).performClick();
        assertFalse(button(R.id.Toggle_Timer).getPress());
    }

    @Test
    public void bulbToggleSetsExposure() {
        start();
        click(R.id.Toggle_Bulb);
        wheel(R.id.mins, 2, R.id.segs, 15);
        assertEquals("02:15", text(display.bulbText));
        assertEquals(View.VISIBLE, display.bulbIcon.getVisibility());
        // The second click turns bulb off and the third opens the dialog again. wheel() with no
        // pairs presses OK with the wheels where they stand, which keeps "00:00" and leaves the
        // toggle unpressed.
        click(R.id.Toggle_Bulb);
        click(R.id.Toggle_Bulb);
        wheel();
        assertEquals("00:00", text(display.bulbText));
        assertFalse(button(R.id.Toggle_Bulb).getPress());
    }

    @Test
    public void intervalToggleSetsInterval() {
        start();
        click(R.id.Toggle_Intervalometro);
        wheel(R.id.mins, 0, R.id.segs, 45);
        assertEquals("00:45", text(display.intervalText));
        assertEquals(View.VISIBLE, display.intervalIcon.getVisibility());
        click(R.id.Toggle_Intervalometro);
        assertEquals("00:00", text(display.intervalText));
        assertFalse(button(R.id.Toggle_Intervalometro).getPress());
    }

    @Test
    public void shotCountRefusedWithoutIntervalThenSet() {
        start();
        // A shot count is refused until an interval is set. The toast carries the upper-cased
        // string, and the toggle stays off.
        click(R.id.Toggle_Expos);
        assertEquals(upper(R.string.exposicioneslerta), ShadowToast.getTextOfLatestToast());
        assertFalse(button(R.id.Toggle_Expos).getPress());
        click(R.id.Toggle_Intervalometro);
        wheel(R.id.segs, 5);
        click(R.id.Toggle_Expos);
        wheel(R.id.wheelNumExposiciones, 7);
        // The count is shown zero-padded to three digits, so 7 displays as "007".
        assertEquals("007", text(display.numExposuresText));
    }

    /**
     * With a 2 s timer, 1 s bulb, 3 s interval and 3 shots, the shutter opens at 2 s, 6 s and 10 s
     * and closes 1 s after each. That gives six writes by 13 s, and the checks fall between these
     * events. The counter drops as each shot opens, and the end of the run restores the counter
     * and the timer text.
     */
    @Test
    public void runCountsDownShotsAndRestoresCounter() throws Exception {
        start();
        set(R.id.Toggle_Timer, R.id.mins, 0, R.id.segs, 2);
        set(R.id.Toggle_Bulb, R.id.mins, 0, R.id.segs, 1);
        set(R.id.Toggle_Intervalometro, R.id.mins, 0, R.id.segs, 3);
        set(R.id.Toggle_Expos, R.id.wheelNumExposiciones, 3);
        click(R.id.botonDisparador);
        idle(1000);
        assertEquals("00:01", text(display.timerText));
        assertEquals(0, writes.size());
        idle(1500);
        assertEquals("002", text(display.numExposuresText));
        assertEquals(1, writes.size());
        idle(2000);
        assertEquals("00:01", text(display.intervalText));
        assertEquals(2, writes.size());
        idle(3500);
        assertEquals("001", text(display.numExposuresText));
        idle(5000);
        assertEquals(6, writes.size());
        assertEquals("003", text(display.numExposuresText));
        assertEquals("00:02", text(display.timerText));
        // Camera "0" is the default, and both opening and closing write the canon_shot clip.
        byte[] clip = readRaw(R.raw.canon_shot);
        for (byte[] write : writes) assertArrayEquals(clip, write);
    }

    /**
     * Mode "3" with camera "1" and the emitter shadow sends exactly one transmission, whose
     * carrier and pattern come from IrTimingTables for camera 1.
     */
    @Test
    @Config(shadows = IrEmitterShadow.class)
    public void builtInIrShotSendsCameraCode() {
        prefs.edit().putString("preference_mode", "3").putString("preference_camera", "1").commit();
        start();
        click(R.id.botonDisparador);
        idle(100);
        assertEquals(1, IrEmitterShadow.sent.size());
        assertEquals(IrTimingTables.getCarrierFrequency(1), IrEmitterShadow.sent.get(0).frequency);
        assertArrayEquals(IrTimingTables.getSecondaryTable(1), IrEmitterShadow.sent.get(0).pattern);
    }

    @Test
    public void cableRunPlaysTone() {
        prefs.edit().putString("preference_mode", "2").commit();
        start();
        set(R.id.Toggle_Timer, R.id.segs, 1);
        // Mode "2" with a 1 s timer plays one 44100-byte 8-bit tone when the delay ends. With no
        // exposure set, the shot is instant and its track is already released
        // (STATE_UNINITIALIZED) afterwards.
        click(R.id.botonDisparador);
        idle(1100);
        assertEquals(1, writes.size());
        assertEquals(44100, writes.get(0).length);
        assertEquals(AudioFormat.ENCODING_PCM_8BIT, tracks.get(0).getAudioFormat());
        assertEquals(AudioTrack.STATE_UNINITIALIZED, tracks.get(0).getState());
    }

    @Test
    public void builtInIrWithoutEmitterShowsToast() {
        prefs.edit().putString("preference_mode", "3").commit();
        start();
        // Without the emitter shadow, mode "3" has no IR to use, so pressing the button only
        // raises the not-compatible toast and writes no audio.
        touch(MotionEvent.ACTION_DOWN);
        assertEquals(upper(R.string.device_no_compatible), ShadowToast.getTextOfLatestToast());
        assertEquals(0, writes.size());
    }

    @Test
    public void stopAsksThenCancelsOrGoesOn() {
        start();
        set(R.id.Toggle_Intervalometro, R.id.segs, 2);
        set(R.id.Toggle_Expos, R.id.wheelNumExposiciones, 5);
        // With a 2 s interval and 5 shots, the first shot fires at once. Pressing the shutter
        // button mid-run asks for confirmation, and the negative answer lets the run continue, so
        // the shot at 2 s makes a second write.
        click(R.id.botonDisparador);
        idle(500);
        click(R.id.botonDisparador);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(2000);
        assertEquals(2, writes.size());
        click(R.id.Toggle_Timer);
        // The positive answer on the latest alert stops the run. No more shots follow, the
        // interval and counter go back to their set values, and the button is unpressed.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(5000);
        assertEquals(2, writes.size());
        assertEquals("00:02", text(display.intervalText));
        assertEquals("005", shots());
        assertFalse(activity.intervalometer.running);
        assertFalse(button(R.id.botonDisparador).getPress());
    }

    @Test
    public void holdModeTouchesOpenAndCloseShutter() {
        start();
        // The lock toggle stores modo_hold and shows the hold icon. One tap opens the shutter and
        // the timer text counts elapsed time. A second tap closes it, resets the text and ends the
        // run, so each tap is one write.
        click(R.id.toogle_modelock);
        assertTrue(prefs.getBoolean("modo_hold", false));
        assertEquals(View.VISIBLE, display.holdModeIcon.getVisibility());
        touch(MotionEvent.ACTION_DOWN);
        touch(MotionEvent.ACTION_UP);
        idle(1500);
        assertEquals("00:01", text(display.timerText));
        assertEquals(1, writes.size());
        touch(MotionEvent.ACTION_DOWN);
        touch(MotionEvent.ACTION_UP);
        idle(100);
        assertEquals(2, writes.size());
        assertEquals("00:00", text(display.timerText));
        assertFalse(activity.intervalometer.running);
    }

    @Test
    public void cableManualShotLastsWhilePressed() {
        prefs.edit().putString("preference_mode", "2").commit();
        start();
        // In cable mode the tone track plays for as long as the button is held, and the timer text
        // shows the elapsed time. Releasing the button stops the track and resets the text.
        touch(MotionEvent.ACTION_DOWN);
        assertEquals(AudioTrack.PLAYSTATE_PLAYING, tracks.get(0).getPlayState());
        idle(1500);
        assertEquals("00:01", text(display.timerText));
        touch(MotionEvent.ACTION_UP);
        idle(100);
        assertEquals(AudioTrack.PLAYSTATE_STOPPED, tracks.get(0).getPlayState());
        assertEquals("00:00", text(display.timerText));
    }

    @Test
    public void programmedStartRunsCountAtInterval() {
        // At 10:00 local time, a start of 10:01, an end of 10:02 and an interval of 0 min 20 s
        // give a 60 s window. That window holds 60 / 20 = 3 shots, which is the count the dialog
        // reports.
        Dialog program = program(36000000L, 10, 1, 10, 2, 0, 20);
        assertTrue(text(program.findViewById(R.id.resultado_exposiciones)).endsWith(": 3"));
        program.findViewById(R.id.btn_ok_buscar).performClick();
        // Nothing fires in the first 50 s because the start is 60 s away. By 150 s all three shots
        // are done and the interval and counter are restored.
        idle(50000);
        assertEquals(0, writes.size());
        idle(100000);
        assertEquals(3, writes.size());
        assertEquals("00:20", text(display.intervalText));
        assertEquals("003", text(display.numExposuresText));
        // A run from a programmed start posts a notification with a content intent.
        Notification shot = shadowOf(activity.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        assertEquals("Procesando disparo...", String.valueOf(shot.extras.getCharSequence(Notification.EXTRA_TEXT)));
        assertNotNull(shot.contentIntent);
    }

    @Test
    public void programmedStartRollsOverToTheNextDay() {
        // At 22:40 a window from 21:15 to 01:15 runs from tomorrow evening into the night after.
        assertTrue(text(program(81600000L, 21, 15, 1, 15, 30, 0).findViewById(R.id.resultado_exposiciones)).endsWith(": 8"));
        // At 10:40 a start at 10:15 waits until tomorrow.
        program(38400000L, 10, 15, 10, 30, 5, 0).findViewById(R.id.btn_ok_buscar).performClick();
        // The 10:15 start has already passed at 10:40, so it waits for tomorrow and the minute
        // idled here sees no shot.
        idle(60000);
        assertEquals(0, writes.size());
    }

    @Test
    public void bracketingAndSettingsButtonsOpenTheirScreens() {
        start();
        // The bracketing control reacts to a raw down and up pair. It opens IRBraketingActivity
        // and shows its pressed top drawable until that screen returns, here with RESULT_CANCELED.
        View hdr = activity.findViewById(R.id.inter_brak_up);
        hdr.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        hdr.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 1, 1, 0));
        Intent bracketing = shadowOf(activity).getNextStartedActivity();
        assertEquals(IRBraketingActivity.class.getName(), bracketing.getComponent().getClassName());
        assertEquals(R.drawable.inter_brak_down, topDrawable(hdr));
        shadowOf(activity).receiveResult(bracketing, android.app.Activity.RESULT_CANCELED, null);
        assertEquals(R.drawable.inter_brak_up, topDrawable(hdr));
        click(R.id.toogle_menusettings);
        assertEquals(Preferencias.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backTwiceLeavesAndRestoresVolumes() {
        // The voice-call volume is read before the activity starts, because starting the screen
        // raises it to the maximum.
        int voice = RuntimeEnvironment.getApplication().getSystemService(AudioManager.class)
                .getStreamVolume(AudioManager.STREAM_VOICE_CALL);
        start();
        AudioManager audio = activity.getSystemService(AudioManager.class);
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL),
                audio.getStreamVolume(AudioManager.STREAM_VOICE_CALL));
        int saved = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
        // The music volume is raised by one after start, so the restore check below proves the
        // screen puts back the level it saw when it started.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, saved + 1, 0);
        activity.onBackPressed();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.press_again_exit),
                ShadowToast.getTextOfLatestToast());
        // The exit window closes after 2 s with nothing posted: the next back is a first press again.
        idle(3000);
        assertTrue(shadowOf(activity.getSystemService(NotificationManager.class)).getAllNotifications().isEmpty());
        activity.onBackPressed();
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(activity.isFinishing());
        idle(1000);
        // A second back within 1 s of the first press finishes the screen.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        // The host's back ends the activity without calling its finish(): call it as the platform does.
        activity.finish();
        // Finishing restores music to the level it had at start and voice-call to its level before
        // start.
        assertEquals(saved, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(voice, audio.getStreamVolume(AudioManager.STREAM_VOICE_CALL));
    }

    @Test
    public void resumeAppliesPreferences() {
        // Camera "1" shows the nikon LCD icon and night mode shows the overlay. Keep-screen-on and
        // statusbar set the keep-on and fullscreen flags, orientation "9" yields reverse portrait,
        // and boost starts HeadsetService.
        prefs.edit().putString("preference_camera", "1").putBoolean("preference_nightmode", true)
                .putBoolean("preference_keep_screen_on", true).putBoolean("preference_statusbar", true)
                .putString("preference_orientation", "9").putBoolean("preference_boost", true).commit();
        start();
        assertEquals(R.drawable.lcd_cam_nikon, shadowOf(display.lcdModelIcon.getDrawable()).getCreatedFromResId());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.night_mode_simp).getVisibility());
        int flags = activity.getWindow().getAttributes().flags;
        assertEquals(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_FULLSCREEN,
                flags & (WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_FULLSCREEN));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT, activity.getRequestedOrientation());
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(HeadsetService.class.getName(), started.getComponent().getClassName());
        // The host lists no started service as running: tell it this one runs.
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = started.getComponent();
        shadowOf(activity.getSystemService(ActivityManager.class)).setServices(Collections.singletonList(running));
        // Changing camera to "4" and turning off night mode and boost takes effect on the next
        // resume. The olymp icon appears, the overlay goes, and the running HeadsetService is
        // stopped.
        prefs.edit().putString("preference_camera", "4").putBoolean("preference_nightmode", false)
                .putBoolean("preference_boost", false).commit();
        controller.pause().resume();
        assertEquals(R.drawable.lcd_cam_olymp, shadowOf(display.lcdModelIcon.getDrawable()).getCreatedFromResId());
        assertEquals(View.GONE, activity.findViewById(R.id.night_mode_simp).getVisibility());
        assertEquals(started.getComponent(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent());
    }

    /**
     * With the emitter shadow and no stored mode, the first start picks mode "3" and starts the
     * built-in IR.
     */
    @Test
    @Config(shadows = IrEmitterShadow.class)
    public void firstStartWithEmitterPicksBuiltInIr() {
        start();
        assertEquals("3", prefs.getString("preference_mode", ""));
        assertEquals("3", activity.triggerMode);
        assertTrue(IRIntervalometerActivity.builtinIr.isStarted());
    }

    @Test
    public void withoutDelayExposureAndPauseAlternate() {
        start();
        iv.exposureSeconds = 2;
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
        // A run started with no delay leaves the delay at zero, restores the counter to "002" and
        // ends on its own.
        assertEquals(0, iv.delayMinutes);
        assertEquals("002", activity.display.numExposuresText.getText().toString());
        assertFalse(iv.running);
    }

    @Test
    public void shotCounterRules() {
        start();
        // A delay uses up the first shot when it ends, each pause the next; the end restores the count.
        iv.delaySeconds = 1;
        iv.pauseSeconds = 1;
        count(2);
        iv.startDelay();
        // At 1.1 s the delay has ended and its shot is taken, so the counter reads "001". At 2.1 s
        // the pause has produced the second shot, the run has ended and the counter is back to
        // "002".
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
        // With a 1 s pause, an unlimited run fires at 0, 1, 2 and 3 s, which adds four writes to
        // the earlier two. resetTimers then stops it, and no write follows in the next 3 s.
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
        // With no pause, a count of 5 still gives a single write, and the counter shows "005"
        // untouched.
        idle(3000);
        assertEquals(7, writes.size());
        assertEquals("005", shots());
    }

    @Test
    public void clipFollowsCameraAndModeThreeFailsToToast() throws Exception {
        start();
        ShutterController shutter = ShutterController.getInstance();
        String[] cameras = { "0", "1", "2", "3", "4", "5", "Test" };
        int[] clips = { R.raw.canon_shot, R.raw.nikon_shot, R.raw.pentax_shot, R.raw.sony_shot,
                R.raw.olymp_shot, R.raw.samsung_shot, R.raw.test_shot };
        // camera values and clips are paired by index. Each play writes the whole matching clip to
        // a new track that is playing, and the previous track has been released.
        for (int n = 0; n < cameras.length; n++) {
            shutter.setDeviceInfo("1", cameras[n]);
            shutter.playShutterSound();
            assertArrayEquals(cameras[n], readRaw(clips[n]), writes.get(n));
            assertEquals(AudioTrack.PLAYSTATE_PLAYING, tracks.get(n).getPlayState());
            if (n > 0) assertEquals(AudioTrack.STATE_UNINITIALIZED, tracks.get(n - 1).getState());
        }
        prefs.edit().putString("preference_mode", "2").commit();
        // With mode "2" stored, playShutterSound writes no clip, so the write count stays at the
        // number of cameras.
        shutter.playShutterSound();
        assertEquals(cameras.length, writes.size());
        prefs.edit().putString("preference_mode", "3").commit();
        // setDeviceInfo takes the mode then the camera. Mode "3" without the emitter shadow ends
        // in the not-compatible toast.
        shutter.setDeviceInfo("3", "1");
        shutter.playShutterSound();
        assertEquals(activity.getString(R.string.device_no_compatible).toUpperCase(Locale.getDefault()),
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cableToneIsSquareWaveHeldForExposure() {
        start();
        prefs.edit().putString("preference_mode", "2").commit();
        iv.shutter.setDeviceInfo("2", "0");
        // Instant shot: half a second of a 128 Hz square wave, channels in opposite phase, then released.
        iv.startShot(false, 0);
        byte[] tone = writes.get(0);
        assertEquals(44100, tone.length);
        // Bytes alternate left and right, and in 8-bit PCM -1 is the top level 0xFF. At 44100
        // frames/s, half a period of 128 Hz is about 172 frames, so the left channel is still high
        // at frame 172 and the right channel has gone high by frame 173.
        assertArrayEquals(new byte[] { 0, 0, -1, 0 }, java.util.Arrays.copyOf(tone, 4));
        assertEquals(-1, tone[2 * 172]);
        assertEquals(-1, tone[2 * 173 + 1]);
        assertEquals(AudioTrack.STATE_UNINITIALIZED, tracks.get(0).getState());
        // Exposure: the same tone loops until the exposure ends.
        iv.exposureSeconds = 1;
        iv.startShot(false, 0);
        assertArrayEquals(tone, writes.get(1));
        // The 1 s exposure keeps the same tone playing at 0.9 s and stops it by 1.1 s, after which
        // the intervalometer drops its audioTrack.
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
        start();
        // In cable mode "2", a click with no time set starts nothing. In mode "1" with hold on, it
        // also writes nothing until a pause is set, after which the click starts a run and fires
        // its first shot.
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

    /**
     * Sets a limited run of the given size. Total and remaining are kept equal so the counter
     * starts full.
     */
    private void count(int shots) {
        iv.unlimitedShots = false;
        iv.shotsTotal = shots;
        iv.shotsRemaining = shots;
    }

    private String shots() {
        return text(display.numExposuresText);
    }

    /**
     * Builds a fresh activity through setup, and refreshes display and iv, because each start
     * replaces them.
     */
    private void start() {
        controller = Robolectric.buildActivity(IRIntervalometerActivity.class).setup();
        activity = controller.get();
        display = activity.display;
        iv = activity.intervalometer;
    }

    /** Puts the wall clock at the given local time of day, then sets the programmed start, end and interval. */
    private Dialog program(long timeOfDay, int... wheelItems) {
        // The zone offset is chosen so that the local time now equals timeOfDay modulo one day.
        // For example, with now at 05:00 UTC in its day and timeOfDay 36000000, the offset is
        // +18000000 and the local time is 10:00.
        long now = Calendar.getInstance().getTimeInMillis();
        TimeZone.setDefault(new SimpleTimeZone((int) (timeOfDay - now % 86400000L), "TEST"));
        start();
        click(R.id.toogle_modecalendar);
        Dialog program = ShadowDialog.getLatestDialog();
        // Start, end and interval each take one (mins, segs) pair. Start and end pairs are read as
        // hour and minute, and the interval pair as minutes and seconds.
        int[] buttons = { R.id.btn_ti, R.id.btn_tf, R.id.btn_tx };
        for (int n = 0; n < buttons.length; n++) {
            program.findViewById(buttons[n]).performClick();
            wheel(R.id.mins, wheelItems[2 * n], R.id.segs, wheelItems[2 * n + 1]);
        }
        return program;
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    private ButtonSelector button(int id) {
        return (ButtonSelector) activity.findViewById(id);
    }

    /** Turns the latest wheel dialog's wheels (id, item pairs) and presses OK. */
    private void wheel(int... wheelItems) {
        // Pairs are wheel id then item index. An odd-length argument list would read past the end.
        Dialog dialog = ShadowDialog.getLatestDialog();
        for (int n = 0; n < wheelItems.length; n += 2)
            ((WheelView) dialog.findViewById(wheelItems[n])).setCurrentItem(wheelItems[n + 1]);
        dialog.findViewById(R.id.btn_ok_buscar).performClick();
    }

    private void set(int toggle, int... wheelItems) {
        click(toggle);
        wheel(wheelItems);
    }

    private void touch(int action) {
        // The event has a down time and event time of 0 and sits at (1, 1) inside the button.
        activity.findViewById(R.id.botonDisparador).dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 1, 1, 0));
    }

    private static void idle(long millis) {
        // idleFor runs every posted message that falls due within the span, and advances uptime by
        // exactly that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /**
     * Toasts are compared upper-cased in the default locale.
     */
    private String upper(int res) {
        return activity.getString(res).toUpperCase(Locale.getDefault());
    }

    private static int topDrawable(View view) {
        // Index 1 of the compound drawables is the top drawable. Its creating resource id
        // identifies which image is shown.
        return shadowOf(((TextView) view).getCompoundDrawables()[1]).getCreatedFromResId();
    }

    private byte[] readRaw(int res) throws Exception {
        java.io.InputStream in = activity.getResources().openRawResource(res);
        // The array is sized from available() and filled with one read, and the result is compared
        // byte for byte with the recorded writes.
        byte[] data = new byte[in.available()];
        in.read(data);
        in.close();
        return data;
    }
}
