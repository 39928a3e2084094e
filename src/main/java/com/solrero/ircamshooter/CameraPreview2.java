package com.solrero.ircamshooter;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.hardware.Camera;
import android.os.Build;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;

import java.io.IOException;
import java.util.List;

/**
 * Preview surface that opens a camera when the surface is created, sizes the preview when it
 * changes and releases the camera when it is destroyed.
 */
@SuppressLint({"NewApi"})
@TargetApi(9)
final class CameraPreview2 extends SurfaceView implements SurfaceHolder.Callback {
   Camera camera;
   SurfaceHolder holder = this.getHolder();

   CameraPreview2(Context context) {
      super(context);
      this.holder.addCallback(this);
      // Older platforms need push buffers for a camera preview surface.
      this.holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
   }

   public final void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
      // No camera was opened, or it was released after a failure: there is no preview to size.
      if (this.camera == null) {
         return;
      }
      Camera.Parameters parameters = this.camera.getParameters();
      List<Camera.Size> previewSizes = parameters.getSupportedPreviewSizes();
      // For example, a 1280x720 surface gives a target ratio of about 1.78.
      double targetRatio = (double) width / height;
      Camera.Size optimalSize = null;
      if (previewSizes != null) {
         double minDiff = Double.MAX_VALUE;

         // prefer a size with the requested aspect ratio and the closest height
         for (Camera.Size size : previewSizes) {
            // This pass skips sizes whose ratio differs from the surface by more than 0.05.
            if (Math.abs((double) size.width / size.height - targetRatio) > 0.05D) {
               continue;
            }
            if (Math.abs(size.height - height) < minDiff) {
               optimalSize = size;
               minDiff = Math.abs(size.height - height);
            }
         }

         // If no size matched the ratio, the size with the closest height wins, whatever its
         // ratio.
         if (optimalSize == null) {
            minDiff = Double.MAX_VALUE;
            for (Camera.Size size : previewSizes) {
               if (Math.abs(size.height - height) < minDiff) {
                  optimalSize = size;
                  minDiff = Math.abs(size.height - height);
               }
            }
         }
      }

      // The preview size must be set before startPreview. Macro focus is applied afterwards, and
      // only when the device lists it.
      parameters.setPreviewSize(optimalSize.width, optimalSize.height);
      this.camera.setParameters(parameters);
      this.camera.startPreview();
      List<String> focusModes = parameters.getSupportedFocusModes();
      if(focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_MACRO)) {
			parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_MACRO);
			this.camera.setParameters(parameters);
		}

   }

   @TargetApi(9)
   public final void surfaceCreated(SurfaceHolder surfaceHolder) {
      int openedId = 0;
      try {
         this.camera = null;
         if(Build.VERSION.SDK_INT >= 9) {
            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
            int numberOfCameras = Camera.getNumberOfCameras();
            // With exactly two cameras, only back-facing ones are opened.
            if(numberOfCameras == 2) {
               int cameraId = 0;

               while(cameraId < numberOfCameras) {
						Camera.getCameraInfo(cameraId, cameraInfo);
						if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
							try {
								this.camera = Camera.open(cameraId);
								openedId = cameraId;
							} catch (RuntimeException e) {
								Log.e("Preview", "Camera failed to open: " + e.getLocalizedMessage());
							}
						}

                  ++cameraId;
               }
            }

				// A single camera is opened whatever its facing. Any other camera count leaves
				// camera null.
				if (numberOfCameras == 1) {
					Camera.getCameraInfo(0, cameraInfo);

					try {
						this.camera = Camera.open(0);
					} catch (RuntimeException e) {
						Log.e("Preview", "Camera failed to open: " + e.getLocalizedMessage());
					}
				}
         } else {
            this.camera = Camera.open();
         }
      } catch (Exception e) {
         Log.e("Preview", "Camera failed to open: " + e.getLocalizedMessage());
         return;
      }

      // Open failed or no camera was chosen: the surface stays without a preview.
      if (this.camera == null) {
         return;
      }

      try {
         Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
         // The rotation is worked out from the opened camera's info.
         Camera.getCameraInfo(openedId, cameraInfo);
         int degrees = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
         Log.d("Utils", "Current orientation = " + degrees);
         // Maps the Surface.ROTATION_* constant to degrees. Unknown values count as 0.
         switch (degrees) {
				case Surface.ROTATION_0:
					degrees = 0;
					break;
				case Surface.ROTATION_90:
					degrees = 90;
					break;
				case Surface.ROTATION_180:
					degrees = 180;
					break;
				case Surface.ROTATION_270:
					degrees = 270;
					break;
				default:
					degrees = 0;
					break;
			}

         // Front-facing previews are mirrored, so the angle is compensated. Orientation 270
         // with display 90 gives (360 - 0) % 360 = 0. For a back camera, orientation 90 with
         // display 270 gives (90 - 270 + 360) % 360 = 180.
         if(cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            degrees = (360 - (degrees + cameraInfo.orientation) % 360) % 360;
         } else {
            degrees = (cameraInfo.orientation - degrees + 360) % 360;
         }

         this.camera.setDisplayOrientation(degrees);
         this.camera.setPreviewDisplay(surfaceHolder);
      } catch (IOException e) {
         this.camera.release();
         this.camera = null;
      }

   }

   // The callback is cleared and the preview stopped before release. Without a camera there is
   // nothing to release.
   public final void surfaceDestroyed(SurfaceHolder surfaceHolder) {
      if (this.camera == null) {
         return;
      }
      this.camera.setPreviewCallback(null);
      this.camera.stopPreview();
      this.camera.release();
      this.camera = null;
   }
}
