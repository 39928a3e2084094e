/*
 * Robolectric tests for the settings screen's IR emitter test entry and the camera preview it
 * leads to. Every test starts from HostState.reset and a freshly set-up Preferencias.
 * clickTestEntry taps the preference_testirmitter row and idles the main looper, so the posted
 * permission request, snackbar or activity start has happened before the assertions. With the
 * camera permission already granted the tap opens CameraPreview at once; otherwise a request or a
 * rationale snackbar comes first. The preview tests call the SurfaceHolder callbacks themselves,
 * since the fake holder only stores them.
 */
package com.solrero.ircamshooter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.solrero.host.HostState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class IrmitterTestScreenTest {
    private Preferencias settings;

    @Before
    public void openSettings() {
        HostState.reset();
        settings = Robolectric.buildActivity(Preferencias.class).setup().get();
    }

    @Test
    public void grantedOpensPreviewPlayingPentaxClipUntilBack() {
        // Granted before the tap, so the tap starts the preview directly and no permission request
        // is recorded.
        shadowOf(settings.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // One back-facing camera with id 0 and orientation 90 gives the preview a camera to open.
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        info.orientation = 90;
        ShadowCamera.addCameraInfo(0, info);
        // The clip's URI is registered with a 200 ms duration and no preparation delay, so the
        // preview's player can load R.raw.pentax_shot.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://"
                + settings.getPackageName() + "/" + R.raw.pentax_shot), new ShadowMediaPlayer.MediaInfo(200, 0));

        clickTestEntry();
        // Settings finishes itself once it has started the preview.
        assertTrue(settings.isFinishing());
        CameraPreview preview = Robolectric.buildActivity(CameraPreview.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();

        CameraPreview2 surface = (CameraPreview2) ((FrameLayout) preview.findViewById(R.id.Preview)).getChildAt(0);
        ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) Shadow.extract(surface)).getFakeSurfaceHolder();
        // Each stored callback gets created and then changed at 480 by 640, the order a real
        // surface reports. After that the camera is expected to be open and previewing on this
        // holder.
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
            callback.surfaceChanged(holder, PixelFormat.OPAQUE, 480, 640);
        }
        Camera camera = surface.camera;
        assertTrue(shadowOf(camera).isPreviewing());
        assertEquals(holder, shadowOf(camera).getPreviewDisplay());

        // The player comes from the preview's timer, which must be a PlaybackTimer for this cast
        // to work.
        MediaPlayer player = ((PlaybackTimer) preview.timer).player;
        assertEquals(R.raw.pentax_shot, shadowOf(player).getSourceResId());
        int[] plays = new int[1];
        player.setOnCompletionListener(mp -> plays[0]++);
        // A 200 ms clip played back to back would complete 17 times in 3500 ms, so expecting 4
        // pins the spacing the timer leaves between plays.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        assertEquals(4, plays[0]);

        preview.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(preview.isFinishing());
        // Another 3000 ms after Back with the count still at 4 shows that finishing the preview
        // stops the timer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals(4, plays[0]);
        // The test relies on tearing the surface down to release the camera.
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceDestroyed(holder);
        }
        assertTrue(shadowOf(camera).isReleased());
    }

    @Test
    public void previewWithoutUsableCameraStaysEmpty() {
        // Three cameras: none is opened, and each surface callback passes over the missing camera.
        for (int id = 0; id < 3; id++) ShadowCamera.addCameraInfo(id, new Camera.CameraInfo());
        CameraPreview preview = Robolectric.buildActivity(CameraPreview.class).setup().get();
        CameraPreview2 surface = (CameraPreview2) ((FrameLayout) preview.findViewById(R.id.Preview)).getChildAt(0);
        ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) Shadow.extract(surface)).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
            callback.surfaceChanged(holder, PixelFormat.OPAQUE, 480, 640);
            // Destroy follows change within each callback, so teardown runs with no camera ever
            // having been opened.
            callback.surfaceDestroyed(holder);
        }
        assertNull(surface.camera);
    }

    @Test
    public void requestedPermissionGrantedOpensPreview() {
        // Without a grant, the tap records a permission request instead of starting the preview.
        clickTestEntry();
        ShadowActivity.PermissionsRequest request = shadowOf(settings).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[0]);
        // The permission is granted in the shadow as well as in the result array, so a later
        // permission check agrees with the reported result.
        shadowOf(settings.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        settings.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED});
        assertEquals(CameraPreview.class.getName(),
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void deniedSnackbarOpensAppDetails() {
        clickTestEntry();
        ShadowActivity.PermissionsRequest request = shadowOf(settings).getLastRequestedPermission();
        // A denial makes settings show the permission_denied_explanation snackbar. Its action
        // opens this app's details page in system settings through a package: URI.
        settings.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_DENIED});
        clickSnackbarAction(R.string.permission_denied_explanation);
        Intent details = shadowOf(settings).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        assertEquals("package:" + settings.getPackageName(), details.getDataString());
    }

    @Test
    public void rationaleSnackbarRequestsAgain() {
        // With the rationale flag set, the tap shows a rationale snackbar and requests nothing
        // until its action is pressed.
        shadowOf(settings.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        clickTestEntry();
        assertNull(shadowOf(settings).getLastRequestedPermission());
        clickSnackbarAction(R.string.permission_rationale);
        assertEquals(Manifest.permission.CAMERA, shadowOf(settings).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void previewFailureShowsToast() {
        // Every MediaPlayer created from here on throws, so the preview's setup fails and it shows
        // the error toast.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> {
            throw new IllegalStateException("no media service");
        });
        CameraPreview preview = Robolectric.buildActivity(CameraPreview.class).setup().get();
        assertEquals("Error initializing the camera", ShadowToast.getTextOfLatestToast());
        preview.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(preview.isFinishing());
    }

    /**
     * Items are matched by identity against findPreference. If the key is missing, nothing is
     * clicked, and the failure only shows in the caller's later assertions.
     */
    private void clickTestEntry() {
        ListView list = settings.getListView();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i) == settings.findPreference("preference_testirmitter")) {
                list.performItemClick(null, i, i);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Idles first so the snackbar posted by the previous step is on screen. The snackbar is looked
     * up by the support design library's ids in the decor view.
     */
    private void clickSnackbarAction(int textId) {
        shadowOf(Looper.getMainLooper()).idle();
        View root = settings.getWindow().getDecorView();
        TextView text = root.findViewById(android.support.design.R.id.snackbar_text);
        assertEquals(settings.getString(textId), text.getText().toString());
        root.findViewById(android.support.design.R.id.snackbar_action).performClick();
        // Idles again so whatever the action posts has run before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
