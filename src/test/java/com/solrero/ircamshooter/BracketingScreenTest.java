/*
 * Robolectric tests that drive IRBraketingActivity through its own buttons and wheel dialogs. They
 * read the results from the DisplayCtrlBraketing views, from toasts and from the timing of shots.
 * A shot shows up as an AudioTrack write timed on the main looper's clock, or, in built-in mode,
 * as an IrEmitterShadow transmit. Time passes only through idle(), so every timing assertion
 * depends on how far the looper was advanced. Wheel positions are item indexes, not values: the
 * exposure wheel shows index + 2 and the exposure-interval wheel index + 1.
 */
package com.solrero.ircamshooter;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;

import com.solrero.host.HostState;
import com.solrero.host.IrEmitterShadow;
import com.solrero.wheel.WheelView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * The bracketing screen's jobs, each through its buttons and wheel dialogs, then the rules they
 * rest on: the start checks, the exposure steps, the sequence and set counters.
 */
@RunWith(RobolectricTestRunner.class)
public class BracketingScreenTest {
    /**
     * Rebuilt by openFromMainScreen, so tests always read the screen through this field.
     */
    private IRBraketingActivity activity;
    /** Uptime of each shutter clip written (trigger mode "1"): a shot opens and closes with one. */
    private final List<Long> shots = new ArrayList<>();

    @Before
    public void setUp() {
        HostState.reset();
        // Each write records the current uptime; with a paused looper that clock moves only when
        // the test idles.
        ShadowAudioTrack.addAudioDataListener(
                (track, data, format) -> shots.add(SystemClock.uptimeMillis()));
        // An empty intent lacks the builtin_available extra that the main screen supplies, so the
        // screen starts without built-in emitting.
        activity = Robolectric.buildActivity(IRBraketingActivity.class, new Intent()).setup().get();
    }

    /** Opens a setting's dialog, turns its wheels (m, s, hundredths / mm, ss / count), confirms. */
    private void pick(int button, int... items) {
        activity.findViewById(button).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Three items fill the minute, second and hundredth wheels, two fill the minute and second
        // wheels, and one fills the count wheel; for example 0, 1, 50 means 1.50 s.
        int[] wheels = items.length == 3 ? new int[] {R.id.minsdec, R.id.segsdec, R.id.decsdec}
                : items.length == 2 ? new int[] {R.id.mins, R.id.segs}
                : new int[] {R.id.wheelNumExposiciones};
        for (int i = 0; i < items.length; i++)
            ((WheelView) dialog.findViewById(wheels[i])).setCurrentItem(items[i]);
        dialog.findViewById(R.id.btn_ok_buscar).performClick();
    }

    private void click(int button) {
        activity.findViewById(button).performClick();
    }

    private static void idle(long millis) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private void start() {
        activity.findViewById(R.id.brak_shutter_up).performClick();
    }

    private String lastToast() {
        String text = ShadowToast.getTextOfLatestToast();
        // Clearing after reading lets the next check return null when no new toast was shown.
        ShadowToast.reset();
        return text;
    }

    /** Opens this screen as the main screen does, with mode "3" stored. */
    private void openFromMainScreen() {
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putString("preference_mode", "3").commit();
        IRIntervalometerActivity main =
                Robolectric.buildActivity(IRIntervalometerActivity.class).setup().get();
        // The main screen's button is pressed with a raw down/up pair. The bracketing screen is
        // then built from the intent it recorded, carrying the extras the main screen adds.
        touch(main.findViewById(R.id.inter_brak_up));
        activity = Robolectric.buildActivity(IRBraketingActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
    }

    private String toast(int res) {
        return activity.getString(res).toUpperCase(Locale.getDefault());
    }

    private int icon() {
        // Resource id the bracket icon was loaded from, which tells dark, mid and bright apart.
        return shadowOf(activity.displayCtrl.brakIcon.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void settingsShowOnTheLcd() {
        pick(R.id.brak_tog_darker_up, 1, 5, 25);
        pick(R.id.brak_tog_brighter_up, 2, 30, 50);
        // Index 7 shows 9 exposures and index 58 shows an interval of 59; the sequence wheel's
        // index 12 shows 012.
        pick(R.id.brak_tog_exp_up, 7);
        pick(R.id.brak_tog_intervexp_up, 58);
        pick(R.id.brak_tog_seq_up, 12);
        pick(R.id.brak_tog_interv_up, 1, 30);
        DisplayCtrlBraketing lcd = activity.displayCtrl;
        assertEquals("01:05.25 02:30.50 9 59 012 01:30",
                lcd.darkerText.getText() + "." + lcd.darkerDecText.getText() + " "
                + lcd.brighterText.getText() + "." + lcd.brighterDecText.getText() + " "
                + lcd.expTotalText.getText() + " " + lcd.betweenExpText.getText() + " "
                + lcd.repeatseqTotalText.getText() + " " + lcd.interseqText.getText());
    }

    @Test
    public void testShotsFireTheirExposureOnceSet() {
        click(R.id.brak_tog_darktest);
        // Without a darker or brighter time, the test buttons only show an error and write no
        // clip.
        assertEquals(toast(R.string.error_dark), ShadowToast.getTextOfLatestToast());
        click(R.id.brak_tog_britest_up);
        assertEquals(toast(R.string.error_bright), ShadowToast.getTextOfLatestToast());
        assertTrue(shots.isEmpty());

        pick(R.id.brak_tog_darker_up, 0, 1, 50);
        pick(R.id.brak_tog_brighter_up, 0, 4, 0);
        // Darker is 1.50 s and brighter 4.00 s. A test shot is an open clip and a close clip that
        // far apart, giving four clips once both have run.
        click(R.id.brak_tog_darktest);
        // Idling 3 s lets the dark shot finish before the bright one starts.
        idle(3000);
        click(R.id.brak_tog_britest_up);
        idle(6000);
        assertEquals(4, shots.size());
        assertEquals(1500, shots.get(1) - shots.get(0), 30);
        assertEquals(4000, shots.get(3) - shots.get(2), 30);
    }

    @Test
    public void shutterTakesABracketFromDarkToBright() {
        pick(R.id.brak_tog_darker_up, 0, 1, 0);
        pick(R.id.brak_tog_brighter_up, 0, 2, 0);
        // Exposure index 1 means 3 exposures and interval index 1 means 2 s between them; the
        // middle exposure is 1.5 s, halfway between 1 s and 2 s.
        pick(R.id.brak_tog_exp_up, 1);
        pick(R.id.brak_tog_intervexp_up, 1);
        click(R.id.brak_shutter_up);
        List<String> lcd = new ArrayList<>();
        // The LCD is sampled every 100 ms for 10 s and only changes are kept, leaving the icon and
        // counter shown for each exposure.
        for (int t = 0; t < 10000; t += 100) {
            idle(100);
            String now = icon() + ":" + activity.displayCtrl.expText.getText();
            if (lcd.isEmpty() || !lcd.get(lcd.size() - 1).equals(now))
                lcd.add(now);
        }
        assertEquals(Arrays.asList(R.drawable.brak_lcd_ic_dark + ":0",
                R.drawable.brak_lcd_ic_mid + ":1", R.drawable.brak_lcd_ic_bright + ":2",
                R.drawable.brak_lcd_ic_bright + ":3"), lcd);
        assertEquals(6, shots.size());
        // 1 s dark, 2 s pause, 1.5 s mid, 2 s pause, 2 s bright: six clips for three exposures.
        long[] expected = {1000, 2000, 1500, 2000, 2000};
        for (int i = 0; i < expected.length; i++)
            assertEquals("gap " + i, expected[i], shots.get(i + 1) - shots.get(i), 30);
        assertFalse(activity.bracketingController.running);
    }

    @Test
    public void stopAsksFirstAndOkResetsEverything() {
        pick(R.id.brak_tog_darker_up, 0, 1, 0);
        pick(R.id.brak_tog_brighter_up, 0, 2, 0);
        pick(R.id.brak_tog_exp_up, 1);
        click(R.id.brak_shutter_up);
        // Half a second in, the first exposure is open when the sequence button is pressed.
        idle(500);
        // While running, the settings button asks whether to stop instead of opening its dialog.
        click(R.id.brak_tog_seq_up);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.deteneroperacion),
                shadowOf(ask).getMessage().toString());
        // Declining leaves the run going, and three clips are expected 2.5 s in.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(2000);
        assertEquals(3, shots.size());

        click(R.id.brak_shutter_up);
        ask = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(ask.isShowing());
        // Confirming stops the run at once. No more clips come in 10 s, the exposure counter and
        // timer return to 0 and 00:00, and the total keeps its setting of 3.
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(10000);
        assertEquals(3, shots.size());
        DisplayCtrlBraketing lcd = activity.displayCtrl;
        assertEquals("0 00:00 3", lcd.expText.getText() + " " + lcd.brakCounterText.getText() + " "
                + lcd.expTotalText.getText());
        assertFalse(activity.bracketingController.running);
    }

    @Test
    public void builtInModeWithoutReadyEmitterIsRefused() {
        // Mode "3" is stored and no emitter shadow is loaded, so starting must fail with the
        // not-compatible toast and leave the controller stopped.
        openFromMainScreen();
        pick(R.id.brak_tog_darker_up, 0, 1, 0);
        pick(R.id.brak_tog_brighter_up, 0, 2, 0);
        pick(R.id.brak_tog_exp_up, 1);
        click(R.id.brak_shutter_up);
        assertEquals(toast(R.string.device_no_compatible), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.bracketingController.running);
    }

    @Test
    public void backButtonReturnsToTheMainScreen() {
        touch(activity.findViewById(R.id.inter_brak_down));
        // Pressing the back control finishes this screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void startChecksInOrder() {
        // Each step fixes one problem and meets the next check. In order: brighter missing; darker
        // zero; darker 3 s above brighter 2 s; darker equal to brighter with the default exposure
        // count; two sequences with no interval between them. With a 5 s interval no toast appears
        // and the run starts.
        pick(R.id.brak_tog_darker_up, 0, 3, 0);
        pick(R.id.brak_tog_seq_up, 2);
        start();
        assertEquals(toast(R.string.error_bright), lastToast());
        pick(R.id.brak_tog_brighter_up, 0, 2, 0);
        pick(R.id.brak_tog_darker_up, 0, 0, 0);
        start();
        assertEquals(toast(R.string.error_dark), lastToast());
        pick(R.id.brak_tog_darker_up, 0, 3, 0);
        start();
        assertEquals(toast(R.string.error_tiempos_brak), lastToast());
        pick(R.id.brak_tog_darker_up, 0, 2, 0);
        start();
        assertEquals(toast(R.string.error_expo_brak), lastToast());
        // Two exposures, the fewest the wheel offers, pass the check that refused the default
        // count.
        pick(R.id.brak_tog_exp_up, 0);
        start();
        assertEquals(toast(R.string.error_tiempo_seq), lastToast());
        pick(R.id.brak_tog_interv_up, 0, 5);
        start();
        assertEquals(null, lastToast());
        assertTrue(activity.bracketingController.running);
    }

    @Test
    public void stepsRunLinearlyFromDarkToBrightEvenAfterATestShot() {
        pick(R.id.brak_tog_darker_up, 0, 1, 20);
        pick(R.id.brak_tog_brighter_up, 0, 2, 10);
        pick(R.id.brak_tog_exp_up, 2);
        // A bright test shot comes first, to show that it leaves the run's steps unchanged; its
        // clips are then dropped.
        activity.findViewById(R.id.brak_tog_britest_up).performClick();
        idle(3000);
        shots.clear();
        start();
        idle(12000);
        assertEquals(8, shots.size());
        // Four exposures from 1.20 s to 2.10 s take three equal steps of (2.10 - 1.20) / 3 = 0.30
        // s.
        long[] expected = {1200, 1500, 1800, 2100};
        for (int k = 0; k < expected.length; k++)
            assertEquals("step " + k, expected[k], shots.get(2 * k + 1) - shots.get(2 * k), 30);
    }

    @Test
    public void sequencesRepeatAfterTheirIntervalAndCountersRestart() {
        pick(R.id.brak_tog_darker_up, 0, 0, 50);
        pick(R.id.brak_tog_brighter_up, 0, 1, 0);
        pick(R.id.brak_tog_exp_up, 0);
        pick(R.id.brak_tog_seq_up, 2);
        pick(R.id.brak_tog_interv_up, 0, 3);
        DisplayCtrlBraketing lcd = activity.displayCtrl;
        // Running twice shows that the sequence counter starts again from 001 on a new start.
        for (int run = 1; run <= 2; run++) {
            start();
            idle(1000);
            // The first sequence ends at 2.5 s (0.5 s exposure, 1 s pause, 1 s exposure), and the
            // second begins 3 s later at 5.5 s. It is therefore shown at 6 s, and the run is over
            // by 10 s.
            assertEquals("001", lcd.repeatseqText.getText().toString());
            idle(5000);
            assertEquals("002", lcd.repeatseqText.getText().toString());
            idle(4000);
            assertFalse(activity.bracketingController.running);
            // Two sequences of two exposures, with two clips each, add eight clips per run.
            assertEquals(8 * run, shots.size());
        }
        // 0.5 s and 1 s exposures 1 s apart, then 3 s to the next sequence (three chained timers,
        // each of which the host's frames may make up to 15 ms late).
        long[] expected = {500, 1000, 1000, 3000, 500, 1000, 1000};
        for (int i = 0; i < expected.length; i++)
            assertEquals("gap " + i, expected[i], shots.get(i + 1) - shots.get(i), 60);
    }

    @Test
    @Config(shadows = IrEmitterShadow.class)
    public void builtInModeFiresEachExposureByInfrared() {
        openFromMainScreen();
        // With the shadow loaded, the main screen passes builtin_available as true.
        assertTrue(activity.getIntent().getBooleanExtra("builtin_available", false));
        pick(R.id.brak_tog_darker_up, 0, 1, 0);
        pick(R.id.brak_tog_brighter_up, 0, 2, 0);
        pick(R.id.brak_tog_exp_up, 0);
        start();
        idle(500);
        // The two exposures give four transmits, one of them already sent at 0.5 s, and no audio
        // clip is written in this mode.
        assertEquals(1, IrEmitterShadow.sent.size());
        idle(5000);
        assertEquals(4, IrEmitterShadow.sent.size());
        assertTrue(shots.isEmpty());
        assertEquals(null, ShadowToast.getTextOfLatestToast());
    }

    private static void touch(View view) {
        // Down and up at (0, 0) with zero times, delivered straight to the view's touch handling
        // rather than through performClick.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
    }
}
