/*
 * Robolectric tests for IrTransmitter.create and the transmitters it returns. The factory is
 * steered by faking the manufacturer, SDK level and release through ShadowBuild and reflection.
 * The helper restores the level right after building, so each transmitter then runs at the host's
 * level. Tests that need a built-in emitter load IrEmitterShadow and check the recorded carrier
 * frequencies and patterns against IrTimingTables.
 */
package com.solrero.infrared;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.solrero.analytics.IrTimingTables;
import com.solrero.host.HostState;
import com.solrero.host.IrEmitterShadow;
import com.solrero.ircamshooter.R;
import com.solrero.ircamshooter.ShutterController;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class IrTransmitterTest {
    private Application app;
    /**
     * Host SDK level and release, saved so that tearDown returns to them even when an assertion
     * fails.
     */
    private int sdk;
    private String release;

    @Before
    public void setUp() {
        HostState.reset();
        IrEmitterShadow.sent.clear();
        app = RuntimeEnvironment.getApplication();
        sdk = Build.VERSION.SDK_INT;
        release = Build.VERSION.RELEASE;
    }

    @After
    public void tearDown() {
        setSdk(sdk, release);
    }

    private static void setSdk(int level, String versionRelease) {
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", level);
        ShadowBuild.setVersionRelease(versionRelease);
    }

    private IrTransmitter create(String maker, int level, String versionRelease) {
        // The manufacturer is not restored and stays as set until the next call.
        ShadowBuild.setManufacturer(maker);
        setSdk(level, versionRelease);
        IrTransmitter transmitter = IrTransmitter.create(app);
        // The level is restored at once, so transmit, start and stop later run at the host's
        // level.
        setSdk(sdk, release);
        return transmitter;
    }

    @Test
    @Config(shadows = IrEmitterShadow.class)
    public void consumerIrSendsCarrierAndTable() {
        IrTransmitter transmitter = IrTransmitter.create(app);
        // With the host's default maker and level and the shadow's emitter, the platform-service
        // transmitter is chosen.
        assertTrue(transmitter instanceof ConsumerIrTransmitter);
        transmitter.transmit(3);
        // Legacy (Samsung on 4.4.2) sends the primary table instead.
        create("samsung", 19, "4.4.2").transmit(1);

        assertEquals(2, IrEmitterShadow.sent.size());
        assertEquals(38000, IrEmitterShadow.sent.get(0).frequency);
        assertArrayEquals(IrTimingTables.getSecondaryTable(3), IrEmitterShadow.sent.get(0).pattern);
        assertEquals(38800, IrEmitterShadow.sent.get(1).frequency);
        assertArrayEquals(IrTimingTables.getPrimaryTable(1), IrEmitterShadow.sent.get(1).pattern);
    }

    @Test
    @Config(shadows = IrEmitterShadow.class)
    public void htcSendsPrimaryTableInMicroseconds() {
        // Installs the package whose presence makes create choose HtcIrTransmitter.
        installHtcModule();
        IrTransmitter transmitter = create("HTC", sdk, release);
        transmitter.start();
        transmitter.transmit(4);
        // Nothing is sent until the main looper runs the queued work.
        assertEquals(0, IrEmitterShadow.sent.size());
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, IrEmitterShadow.sent.size());
        assertEquals(38222, IrEmitterShadow.sent.get(0).frequency);
        // The primary table counts carrier periods; the secondary one holds the same train in µs.
        int[] sent = IrEmitterShadow.sent.get(0).pattern;
        int[] micros = IrTimingTables.getSecondaryTable(4);
        assertEquals(micros.length, sent.length);
        for (int n = 0; n < sent.length; n++)
            assertEquals(micros[n], sent[n], 1);
    }

    @Test
    @Config(shadows = IrEmitterShadow.class)
    public void lgSendsOnlyOnceReady() {
        IrTransmitter transmitter = create("LGE", sdk, release);
        // Before the main looper runs, the transmitter is not ready, and transmit throws without
        // sending.
        assertThrows(Exception.class, () -> transmitter.transmit(5));
        assertEquals(0, IrEmitterShadow.sent.size());

        shadowOf(Looper.getMainLooper()).idle();
        transmitter.transmit(5);
        assertEquals(1, IrEmitterShadow.sent.size());
        assertEquals(38800, IrEmitterShadow.sent.get(0).frequency);
        assertArrayEquals(IrTimingTables.getSecondaryTable(5), IrEmitterShadow.sent.get(0).pattern);
        // Stopped, it is not started and refuses to send until started and ready again.
        transmitter.stop();
        assertFalse(transmitter.isStarted());
        assertThrows(Exception.class, () -> transmitter.transmit(5));
        transmitter.start();
        // Starting again needs another looper pass before sending works.
        shadowOf(Looper.getMainLooper()).idle();
        transmitter.transmit(5);
        assertEquals(2, IrEmitterShadow.sent.size());
    }

    @Test
    public void noEmitterShowsNotCompatible() {
        // IrEmitterShadow is not loaded here, so the host has no built-in emitter and transmitting
        // through what create returns throws.
        IrTransmitter transmitter = IrTransmitter.create(app);
        assertThrows(Exception.class, () -> transmitter.transmit(0));

        // With mode "3" stored and this transmitter as the camera, playShutterSound must fail with
        // the not-compatible message, upper-cased in the default locale.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("preference_mode", "3").commit();
        ShutterController shutter = ShutterController.getInstance();
        shutter.setDeviceInfo("3", "0");
        shutter.camera = transmitter;
        shutter.playShutterSound();
        assertEquals(app.getString(R.string.device_no_compatible).toUpperCase(Locale.getDefault()),
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void createPicksByMakerAndSdk() {
        // For a maker without special handling, level 21 gets the platform service, 19 the legacy
        // class and 18 no transmitter at all.
        assertTrue(create("robolectric", 21, "5.0") instanceof ConsumerIrTransmitter);
        assertTrue(create("robolectric", 19, "4.4.4") instanceof LegacyConsumerIrTransmitter);
        assertNull(create("robolectric", 18, "4.3"));
        // HTC without its IR module falls back to the platform service.
        assertTrue(create("HTC", 21, "5.0") instanceof ConsumerIrTransmitter);
        installHtcModule();
        // Maker strings are matched regardless of case, as the mixed-case calls here show. The
        // module installed above stays for the rest of this test.
        assertTrue(create("htc", 21, "5.0") instanceof HtcIrTransmitter);
        // Below level 19, only makers with their own classes get a transmitter, here
        // LgIrTransmitter and SamsungIrdaTransmitter; at 21 the second maker uses the platform
        // service.
        assertTrue(create("lge", 18, "4.3") instanceof LgIrTransmitter);
        assertTrue(create("SAMSUNG", 21, "5.0") instanceof ConsumerIrTransmitter);
        assertTrue(create("samsung", 18, "4.3") instanceof SamsungIrdaTransmitter);
    }

    @Test
    public void samsungKitKatPatchDecides() {
        // At level 19 this maker's release decides: 4.4.2 gets the legacy class and 4.4.3 the
        // platform one. Level 20 with release 4.4 also gets the platform one.
        assertTrue(create("samsung", 19, "4.4.2") instanceof LegacyConsumerIrTransmitter);
        assertTrue(create("samsung", 19, "4.4.3") instanceof ConsumerIrTransmitter);
        assertTrue(create("samsung", 20, "4.4") instanceof ConsumerIrTransmitter);
    }

    private void installHtcModule() {
        // A PackageInfo with matching application info is enough for the shadow package manager to
        // report the package as installed.
        PackageInfo info = new PackageInfo();
        info.packageName = "com.htc.cirmodule";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        shadowOf(app.getPackageManager()).installPackage(info);
    }
}
