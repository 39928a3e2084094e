/*
 * Fires a camera shutter either through an infrared transmitter or by playing a recorded signal
 * through the audio output; the preference_mode setting chooses which. A single instance, built
 * lazily from the application context, is shared through getInstance(). setDeviceInfo() supplies
 * the shutterType that playShutterSound() uses to pick the transmit code or the raw sample.
 * startHeadset() starts HeadsetService and calls setupAudioRouting(), which puts the audio manager
 * into call mode; stopHeadset() stops the service, and resetAudioMode() returns the audio mode to
 * normal.
 */
package com.solrero.ircamshooter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Build;
import android.preference.PreferenceManager;

import com.solrero.infrared.IrTransmitter;

import java.io.IOException;
import java.io.InputStream;

public final class ShutterController {

   /**
    * Becomes true once setupAudioRouting() has run, and is read through isInCall().
    */
   private boolean inCall = false;
   /**
    * Conexión por jack de audio activa
    */
   private boolean serviceStarted = false;
   /**
    * Created on the first getInstance() call and returned by every later call.
    */
   private static ShutterController instance = null;
   /**
    * Used only when preference_mode is "3"; playShutterSound() passes it shutterType parsed as an
    * integer.
    */
   public IrTransmitter camera;
   /**
    * Empty until setDeviceInfo() is called. It selects the raw sound sample or the infrared code.
    */
   private String shutterType = "";
   private String model = "";
   /**
    * Kept between calls so the previous track can be released before a new one is built.
    */
   private AudioTrack audioTrack = null;
   private Context context;
   private SharedPreferences prefs;
   /**
    * Set together with serviceStarted when startHeadset() starts the service, and cleared by
    * stopHeadset(); while it is set, startHeadset() does not start the service again.
    */
   private Intent serviceIntent;
   /**
    * Cached SDK level; 0 means it has not been determined yet.
    */
   private static int sdkVersion = 0;
   /**
    * Created the first time playShutterSound() runs.
    */
   private ToastHelper toast;

   private ShutterController(Context context) {
      this.context = context;
      // Preferences come from the application context; playShutterSound() reads preference_mode
      // from them on each call.
      prefs = PreferenceManager.getDefaultSharedPreferences(this.context.getApplicationContext());
   }

   /**
    * @return the single instance of the factory object
    */
   public static ShutterController getInstance() {
      // Lazy creation: the first caller builds the instance from PhotoIRmoteApplication's context.
      if (instance == null) {
         instance = new ShutterController(PhotoIRmoteApplication.getAppContext());
      }
      return instance;
   }

   /**
    * @return El nivel del android SDK del dispositivo
    */
   private static int getSdkVersion() {

      // Return control immediately if SDK was determined before
      if (sdkVersion > 0) return sdkVersion;

      // Level 3 predates Build.VERSION.SDK_INT, so the string field is checked first. Later levels
      // read SDK_INT by reflection.
      if (Build.VERSION.SDK.equalsIgnoreCase("3")) {
         sdkVersion = 3;
      } else {
         try {
            sdkVersion = (Integer) Build.VERSION.class.getDeclaredField("SDK_INT").get(
                     null);
         } catch (Exception ex) {
            // A reflection failure returns 0 without caching it, so the next call tries again.
            // With 0, setupAudioRouting() takes its last branch.
            return 0;
         }
      }

      return sdkVersion;
   }

   /**
    * Getter method
    * 
    * @return String
    */
   public String getModel() {
      return model;
   }

   /**
    * Setter method.
    * 
    * @param model
    *           String
    * @param shutterType
    *           String
    */
   public void setDeviceInfo(String model, String shutterType) {
      // Both values replace the previous ones. The next playShutterSound() call uses the new
      // shutterType.
      this.shutterType = shutterType;
      this.model = model;
   }

   /**
    * Play de infrared signal
    */
   public void playShutterSound() {

      if (toast == null) {
         toast = new ToastHelper(context);
      }
      // Mode "3" transmits infrared, mode "2" does nothing, and any other value, including the
      // default "1", plays the audio sample.
      String trigger_mode = prefs.getString("preference_mode", "1");
      if (trigger_mode.equals("3")) {
         try {
            // Any exception here, such as a shutterType that is not an integer like "Test", shows
            // the device_no_compatible toast instead of propagating.
            camera.transmit(Integer.valueOf(shutterType));
         } catch (Exception e) {
            toast.show(context.getResources().getString(
                     R.string.device_no_compatible));
         }
      } else if (!trigger_mode.equals("2")) {
         // select the audio sample based on the manufacturer
         InputStream ins = null;
         // Each recognised shutterType opens its own raw sample. The value "Test" selects the test
         // sample.
         if (shutterType.equals("0"))
            ins = context.getApplicationContext().getResources().openRawResource(
                     R.raw.canon_shot);
         if (shutterType.equals("1"))
            ins = context.getApplicationContext().getResources().openRawResource(
                     R.raw.nikon_shot);
         if (shutterType.equals("2"))
            ins = context.getApplicationContext().getResources().openRawResource(
                     R.raw.pentax_shot);
         if (shutterType.equals("Test"))
            ins = context.getApplicationContext().getResources().openRawResource(
                     R.raw.test_shot);
         if (shutterType.equals("3"))
            ins = context.getApplicationContext().getResources().openRawResource(
                     R.raw.sony_shot);
         if (shutterType.equals("4"))
            ins = context.getApplicationContext().getResources().openRawResource(
                     R.raw.olymp_shot);
         if (shutterType.equals("5"))
            ins = context.getApplicationContext().getResources().openRawResource(
                     R.raw.samsung_shot);
         byte[] soundData = null;
         int length = 0;
         try {
            // Read the sound file (in res/raw)

            length = ins.available();

            // The buffer is sized from available(). An IOException while reading returns without
            // playing anything.
            soundData = new byte[length];
            ins.read(soundData);
            ins.close();
         } catch (IOException e) {
            return;
         }

         // Allocate a new AudioTrack object, or release the old one and create
         // a new one.

         if (audioTrack == null) {
            /* 3: media stream */
            audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, 44100,
                     AudioFormat.CHANNEL_OUT_STEREO,
                     AudioFormat.ENCODING_PCM_16BIT, length,
                     AudioTrack.MODE_STATIC);
         } else {
            // Releasing the previous track frees its resources before a new static track is
            // created, sized to this sample's length.
            audioTrack.release();
            audioTrack = null;
            audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, 44100,
                     AudioFormat.CHANNEL_OUT_STEREO,
                     AudioFormat.ENCODING_PCM_16BIT, length,
                     AudioTrack.MODE_STATIC);
         }

         // Load the audio sample into the AudioTrack
         // object and play it

         audioTrack.write(soundData, 0, length);
         // In static mode the data is written before play(), so the sample plays once from its
         // start.
         audioTrack.play();
      }
   }

   /**
    * Activate audio jack service
    */
   public void startHeadset() {
      // The service is started unless this controller has already started it. Routing is
      // reapplied on every call.
      if (serviceIntent == null) {
         // The intent is kept so stopHeadset() can stop the same service.
         serviceIntent = new Intent(context, HeadsetService.class);
         context.startService(serviceIntent);
         serviceStarted = true;
      }
      setupAudioRouting();
   }

   /**
    * Hang up audio jack service
    */
   public void stopHeadset() {
      // Only a service started by startHeadset() is stopped. Calling this twice, or before
      // startHeadset(), does nothing.
      if (serviceStarted) {
         context.stopService(serviceIntent);
         serviceIntent = null;
         serviceStarted = false;
      }
   }

   /**
    * Set-up audio jack port
    */
   public void setupAudioRouting() {
      // inCall is set before the branch is chosen, so it becomes true whichever branch runs.
      inCall = true;
      AudioManager audioMgr = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
      int sdk = getSdkVersion();
      // On levels 3 and 4 the code only switches to call mode.
      if (Build.VERSION_CODES.CUPCAKE == sdk
               || Build.VERSION_CODES.DONUT == sdk) {
         audioMgr.setMode(AudioManager.MODE_IN_CALL);
         
         /*Samsung devices*/

      } else if (Build.BRAND.equalsIgnoreCase("samsung")
               && (sdk > Build.VERSION_CODES.DONUT)
               && (sdk < Build.VERSION_CODES.GINGERBREAD_MR1)) {
         // Samsung devices above level 4 and below GINGERBREAD_MR1 go into call mode and straight
         // back to normal, then turn the speakerphone off.
         audioMgr.setMode(AudioManager.MODE_IN_CALL);
         audioMgr.setMode(AudioManager.MODE_NORMAL);
         audioMgr.setSpeakerphoneOn(false);
      } else {
         // Every other case, including an SDK level of 0, stays in call mode with the speakerphone
         // off.
         audioMgr.setMode(AudioManager.MODE_IN_CALL);
         audioMgr.setSpeakerphoneOn(false);
      }
   }

   /**
    * Set audio mode normal
    */
   public void resetAudioMode() {
	
	   // Only the mode is restored; inCall and the headset service are left as they are.
	   AudioManager audioMgr = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
	   audioMgr.setMode(AudioManager.MODE_NORMAL);
   }

   /*Getter method*/
   public boolean isInCall() {
      return inCall;
   }
   
}
