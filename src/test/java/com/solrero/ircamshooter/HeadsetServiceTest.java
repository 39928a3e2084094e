/*
 * Checks that ShutterController starts and stops HeadsetService through service intents. It also
 * checks that, while the service runs, a headset plug broadcast comes back to it as a forwarded
 * start intent that switches the audio mode. Robolectric only records started services and never
 * runs them, so the running-service test builds the service itself from the recorded intent. It
 * then feeds each forwarded intent back in by hand. HostState is reset before each test so no
 * recorded intents or settings carry over.
 */
package com.solrero.ircamshooter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;

import com.solrero.host.HostState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class HeadsetServiceTest {
    private Application app;
    private AudioManager audio;

    @Before
    public void setUp() {
        HostState.reset();
        app = RuntimeEnvironment.getApplication();
        audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
    }

    @Test
    public void startAndStopHeadset() {
        ShutterController shutter = ShutterController.getInstance();
        // Two rounds show that a start after a stop launches the service again.
        // getNextStartedService and getNextStoppedService consume the recorded intent, so each
        // round checks only its own start and stop.
        for (int round = 0; round < 2; round++) {
            shutter.startHeadset();
            Intent started = shadowOf(app).getNextStartedService();
            assertEquals(HeadsetService.class.getName(), started.getComponent().getClassName());
            shutter.stopHeadset();
            Intent stopped = shadowOf(app).getNextStoppedService();
            assertEquals(HeadsetService.class.getName(), stopped.getComponent().getClassName());
        }
    }

    @Test
    public void plugBroadcastReachesServiceWhileItRuns() {
        ShutterController.getInstance().startHeadset();
        // The recorded intent drives onCreate and then onStartCommand with flags 0 and startId 1.
        // Once that first command has run, the service has put the audio manager in call mode.
        ServiceController<HeadsetService> service = Robolectric
                .buildService(HeadsetService.class, shadowOf(app).getNextStartedService())
                .create().startCommand(0, 1);
        assertEquals(AudioManager.MODE_IN_CALL, audio.getMode());

        // In the platform's plug broadcast, state 0 means unplugged and 1 means plugged.
        // Unplugging returns the mode to normal, and plugging returns it to call mode.
        plug(service, 0);
        assertEquals(AudioManager.MODE_NORMAL, audio.getMode());

        // Speakerphone is forced on first, so the check after the plug proves the service turns it
        // off.
        audio.setSpeakerphoneOn(true);
        plug(service, 1);
        assertEquals(AudioManager.MODE_IN_CALL, audio.getMode());
        assertFalse(audio.isSpeakerphoneOn());

        // After onDestroy the same unplug broadcast must start nothing, which shows the broadcast
        // is only forwarded while the service exists.
        service.destroy();
        app.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedService());
    }

    /** Sends the plug broadcast and hands the start it forwards to the running service. */
    private void plug(ServiceController<HeadsetService> service, int state) {
        app.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", state));
        // Broadcasts are delivered on the main looper, so it must be idled before the forwarded
        // start can be read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent forwarded = shadowOf(app).getNextStartedService();
        assertEquals(HeadsetService.class.getName(), forwarded.getComponent().getClassName());
        // The forwarded start is delivered with startId 2, after the startId 1 used when the
        // service was built.
        service.withIntent(forwarded).startCommand(0, 2);
    }
}
