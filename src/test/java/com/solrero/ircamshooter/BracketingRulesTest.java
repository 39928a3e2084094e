package com.solrero.ircamshooter;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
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
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** Rules the bracketing jobs rest on: start checks, exposure steps, sequence and set counters. */
@RunWith(RobolectricTestRunner.class)
public class BracketingRulesTest {
    private IRBraketingActivity activity;
    /** Uptime of each shutter clip written (trigger mode "1"). */
    private final List<Long> shots = new ArrayList<>();

    @Before
    public void setUp() {
        HostState.reset();
        ShadowAudioTrack.addAudioDataListener(
                (track, data, format) -> shots.add(SystemClock.uptimeMillis()));
        activity = Robolectric.buildActivity(IRBraketingActivity.class, new Intent()).setup().get();
    }

    /** Opens a setting's dialog, turns its wheels (m, s, hundredths / mm, ss / count), confirms. */
    private void pick(int button, int... items) {
        activity.findViewById(button).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        int[] wheels = items.length == 3 ? new int[] {R.id.minsdec, R.id.segsdec, R.id.decsdec}
                : items.length == 2 ? new int[] {R.id.mins, R.id.segs}
                : new int[] {R.id.wheelNumExposiciones};
        for (int i = 0; i < items.length; i++)
            ((WheelView) dialog.findViewById(wheels[i])).setCurrentItem(items[i]);
        dialog.findViewById(R.id.btn_ok_buscar).performClick();
    }

    private void start() {
        activity.findViewById(R.id.brak_shutter_up).performClick();
    }

    private static void idle(long millis) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private String lastToast() {
        String text = ShadowToast.getTextOfLatestToast();
        ShadowToast.reset();
        return text;
    }

    private String toast(int res) {
        return activity.getString(res).toUpperCase(Locale.getDefault());
    }

    @Test
    public void startChecksInOrder() {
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
        activity.findViewById(R.id.brak_tog_britest_up).performClick();
        idle(3000);
        shots.clear();
        start();
        idle(12000);
        assertEquals(8, shots.size());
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
        for (int run = 1; run <= 2; run++) {
            start();
            idle(1000);
            assertEquals("001", lcd.repeatseqText.getText().toString());
            idle(5000);
            assertEquals("002", lcd.repeatseqText.getText().toString());
            idle(4000);
            assertFalse(activity.bracketingController.running);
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
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putString("preference_mode", "3").commit();
        IRIntervalometerActivity main =
                Robolectric.buildActivity(IRIntervalometerActivity.class).setup().get();
        View bracketing = main.findViewById(R.id.inter_brak_up);
        bracketing.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        bracketing.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertTrue(opened.getBooleanExtra("builtin_available", false));
        activity = Robolectric.buildActivity(IRBraketingActivity.class, opened).setup().get();
        pick(R.id.brak_tog_darker_up, 0, 1, 0);
        pick(R.id.brak_tog_brighter_up, 0, 2, 0);
        pick(R.id.brak_tog_exp_up, 0);
        start();
        idle(500);
        assertEquals(1, IrEmitterShadow.sent.size());
        idle(5000);
        assertEquals(4, IrEmitterShadow.sent.size());
        assertTrue(shots.isEmpty());
        assertEquals(null, ShadowToast.getTextOfLatestToast());
    }
}
