/*
 * Asserts nothing: it fails only if a lookup or cast throws, and otherwise prints the display
 * fields and the names of the stored camera and trigger mode.
 */
package com.solrero.ircamshooter;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/**
 * Starts the app in its host: asks for the manifest's launcher activity, takes it through create,
 * start and resume, and prints what its screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartMainScreen {

    @Test
    public void start() throws Exception {
        PackageManager packageManager = RuntimeEnvironment.getApplication().getPackageManager();
        // getLaunchIntentForPackage gives null when the manifest has no launcher activity, and the
        // next line then throws.
        Intent launch = packageManager.getLaunchIntentForPackage("com.solrero.ircamshooter");
        Class<?> launcher = Class.forName(launch.getComponent().getClassName());
        // asSubclass throws ClassCastException if the launcher is not an IRIntervalometerActivity.
        IRIntervalometerActivity activity = (IRIntervalometerActivity) Robolectric
                .buildActivity(launcher.asSubclass(IRIntervalometerActivity.class), launch)
                .setup().get();

        DisplayCtrl display = activity.display;
        Resources res = activity.getResources();
        // The stored value is looked up in the values array, and the entry at that index is read
        // from the entries array. A value missing from camera_values gives index -1 and an
        // ArrayIndexOutOfBoundsException.
        String camera = res.getStringArray(R.array.camera_entries)[Arrays.asList(
                res.getStringArray(R.array.camera_values)).indexOf(activity.cameraType)];
        String mode = res.getStringArray(R.array.mode_entries)[Arrays.asList(
                res.getStringArray(R.array.mode_values)).indexOf(activity.triggerMode)];
        System.out.println("Launcher: " + launcher.getSimpleName());
        // Each time is printed as its whole and decimal text views joined by a dot.
        System.out.println("Timer    " + display.timerText.getText() + "." + display.timerDecText.getText());
        System.out.println("Bulb     " + display.bulbText.getText() + "." + display.bulbDecText.getText());
        System.out.println("Interval " + display.intervalText.getText() + "." + display.intervalDecText.getText());
        System.out.println("Shots    " + display.numExposuresText.getText());
        System.out.println("Camera   " + camera + " (preference_camera=" + activity.cameraType + ")");
        System.out.println("Trigger  " + mode + " (preference_mode=" + activity.triggerMode + ")");
    }
}
