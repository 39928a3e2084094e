/*
 * Drives camera shots as a chain of countdown timers that share the fields below, with each
 * timer's onFinish starting the next stage. In interval mode a run goes from the delay to an
 * exposure, then a pause and another exposure, until the shot count is used up. In bracketing
 * mode, sets are separated by an interval, and each set steps through exposures whose length is
 * interpolated from rangeStart to rangeEnd. resetTimers cancels pending timers and restores all
 * readouts.
 */
package com.solrero.ircamshooter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.SystemClock;

public final class Intervalometer {
   /**
    * Compared against mode; any other value runs the interval path.
    */
   static short BRACKETING_MODE = 1;
   static short INTERVAL_MODE = 0;
   AudioTrack audioTrack;
   ButtonSelector buttonSelector;
   /**
    * Each timer field holds the last started timer of its kind so resetTimers can cancel it;
    * pauseTimer also holds bracket waits and steps.
    */
   CountDownTimer delayTimer;
   DisplayCtrl display;
   DisplayCtrlBraketing bracketDisplay;
	CountDownTimer exposureTimer;
	CountDownTimer pauseTimer;
   ShutterController shutter;
   Context context;
	Handler handler;
   /**
    * Set to -1 by startDelay to mark that no delay was configured; ShutterCountdownTimer sees the
    * marker and puts it back to 0.
    */
   int delayMinutes;
	boolean running;
   int delaySeconds;
   int exposureMinutes;
   int exposureSeconds;
   int exposureHundredths;
   int darkMinutes;
   int darkSeconds;
   int darkHundredths;
   int pauseMinutes;
   int pauseSeconds;
   int brightMinutes;
   int brightSeconds;
   int brightHundredths;
   int shotsRemaining;
   int shotsTotal;
   int bracketRemaining;
   int bracketTotal;
   /**
    * Exposure lengths in milliseconds for the first and last step of a bracket set.
    */
   int rangeStart;
   int rangeEnd;
   int bracketIntervalMinutes;
   int bracketIntervalSeconds;
   /**
    * Seconds between bracket steps; the first step of a set waits only 1 ms.
    */
   int bracketStepSeconds;
	/**
	 * When set, bracket shots use the regular exposure time and ShutterCountdownTimer takes a
	 * regular shot instead of a bracket step.
	 */
	boolean singleShot;
   boolean delayPending;
   /**
    * While true, advanceBracket waits 1 ms instead of the step time; BracketCountdownTimer sets it
    * again after each set wait.
    */
   boolean firstBracketStep;
   /**
    * While true, startBracket waits 1 ms before a set instead of the full interval.
    */
   boolean firstBurstStep;
   short mode;
	int bracketSetsRemaining;
	int bracketSetsTotal;
   /**
    * When true, a set pause keeps the run going whatever shotsRemaining is, and
    * PauseCountdownTimer leaves the count alone.
    */
   boolean unlimitedShots;
   Runnable tickRunnable;
   /**
    * Set by startDelay and read with the -1 marker by ShutterCountdownTimer, so one shot comes off
    * the count per delay.
    */
   boolean ticking;
	long startTime;

   public Intervalometer(Context context, DisplayCtrl display, DisplayCtrlBraketing bracketDisplay, ShutterController shutter, ButtonSelector buttonSelector, short mode) {
      this.mode = 0;
      this.delayMinutes = 0;
      this.delaySeconds = 0;
      this.exposureMinutes = 0;
      this.exposureSeconds = 0;
      this.exposureHundredths = 0;
      this.pauseMinutes = 0;
      this.pauseSeconds = 0;
      this.shotsRemaining = 0;
      this.shotsTotal = 0;
      this.bracketRemaining = 0;
      this.bracketTotal = 0;
      this.rangeStart = 0;
      this.rangeEnd = 0;
      this.darkMinutes = 0;
      this.darkSeconds = 0;
      this.darkHundredths = 0;
      this.brightMinutes = 0;
      this.brightSeconds = 0;
      this.brightHundredths = 0;
      this.bracketSetsRemaining = 0;
      this.bracketSetsTotal = 0;
      this.bracketIntervalMinutes = 0;
      this.bracketIntervalSeconds = 0;
      this.bracketStepSeconds = 1;
      this.singleShot = false;
      this.firstBracketStep = true;
      this.firstBurstStep = true;
      this.delayTimer = null;
      this.exposureTimer = null;
      this.pauseTimer = null;
		this.running = false;
      this.unlimitedShots = true;
      this.handler = new Handler();
		this.startTime = 0L;
		this.ticking = false;
		this.tickRunnable = new ElapsedTickRunnable(this);
      this.display = display;
      this.bracketDisplay = bracketDisplay;
      this.shutter = shutter;
      this.context = context;
      this.buttonSelector = buttonSelector;
      this.mode = mode;
   }

	/**
	 * Plays the shot tone once and blocks until it has played. Of the 2 * 44100 bytes generated,
	 * only the first 44100 are written. As 8-bit stereo that is 22050 frames, half a second at
	 * 44100 Hz, and the wait ends when the play head reaches those 22050 frames.
	 */
	@SuppressLint("NewApi")
	private void playTone() {
		double volume = 4.652007308841189E18D;

		int numSamples = 44100;
		double angularFreq = 804.247719318987D;
		double[] sample = new double[numSamples];
		byte[] generatedSnd = new byte[2 * numSamples];

		for (int i = 0; i < numSamples; ++i) {
			// The sign of the sine, scaled to plus or minus 0.5, gives a square wave (0 where the
			// sine is exactly 0).
			sample[i] = 0.5D * Math.signum(Math.sin(angularFreq * (double) i / (double) numSamples));
		}

		int idx = 0;

		// left and right channel get opposite signs
		for (int sampleIndex = 0; sampleIndex < numSamples; ++sampleIndex) {
			generatedSnd[idx++] = (byte) (int) (volume * sample[sampleIndex]);
			generatedSnd[idx++] = (byte) (int) -(sample[sampleIndex] * volume);
		}

		this.audioTrack = new AudioTrack(AudioManager.STREAM_VOICE_CALL,
				numSamples, AudioFormat.CHANNEL_OUT_STEREO,
				AudioFormat.ENCODING_PCM_8BIT,
				numSamples, AudioTrack.MODE_STATIC);

		this.audioTrack.write(generatedSnd, 0, numSamples);
      if(Build.VERSION.SDK_INT >= 21) {
			this.audioTrack.setVolume(1.0f);
		} else {
			this.audioTrack.setStereoVolume(1.0f, 1.0f);
		}
		this.audioTrack.play();

		while (this.audioTrack.getPlaybackHeadPosition() < numSamples / 2) {
			// busy-wait until half of the buffer has been played
		}

		this.audioTrack.stop();
		this.audioTrack.release();

		this.audioTrack = null;
	}

   /**
    * Starts one shot. With no exposure time and no bracket step, the shot is instant: a blocking
    * tone or the shutter sound, then the pause or the end of the run. Otherwise the button shows
    * pressed, the sound or a looping tone starts, and an ExposureCountdownTimer times the
    * exposure. Always returns 0.
    */
   public final short startShot(boolean bracketFlag, int bracketStep) {
      if(this.exposureMinutes == 0 && this.exposureSeconds == 0 && this.exposureHundredths == 0 && !bracketFlag) {
         if (this.shutter.getModel().equals("2")) {
            this.playTone();
         } else {
            this.shutter.playShutterSound();
         }

         if((this.shotsRemaining > 0 || this.unlimitedShots) && (this.pauseMinutes != 0 || this.pauseSeconds != 0)) {
            this.startPause();
         } else {
            // The run is over, so the counter goes back to its total for the next start.
            this.shotsRemaining = this.shotsTotal;
            this.display.numExposuresText.setText(String.format("%03d", this.shotsRemaining));
         }
      } else {
         this.buttonSelector.showPressed();
         if (this.mode != BRACKETING_MODE) {
            this.display.bulbIcon.startAnimation(this.display.blinkAnimation);
         }

			this.running = true;
         if (this.shutter.getModel().equals("2")) {
				double volume = 4.652007308841189E18D;

				int numSamples = 44100;
				double angularFreq = 804.247719318987D;
				double[] sample = new double[numSamples];
				byte[] generatedSnd = new byte[2 * numSamples];

				for (int i = 0; i < numSamples; ++i) {
					sample[i] = 0.5D * Math.signum(Math.sin(angularFreq * (double) i / (double) numSamples));
				}

				int idx = 0;

				// left and right channel get opposite signs
				for (int sampleIndex = 0; sampleIndex < numSamples; ++sampleIndex) {
					generatedSnd[idx++] = (byte) (int) (volume * sample[sampleIndex]);
					generatedSnd[idx++] = (byte) (int) -(sample[sampleIndex] * volume);
				}

				// Same samples as playTone, but looped over frames 0 to 22050, the 44100 bytes
				// written, so the tone lasts until the exposure ends.
				this.audioTrack = new AudioTrack(AudioManager.STREAM_VOICE_CALL,
						numSamples, AudioFormat.CHANNEL_OUT_STEREO,
						AudioFormat.ENCODING_PCM_8BIT,
						numSamples, AudioTrack.MODE_STATIC);

				this.audioTrack.write(generatedSnd, 0, numSamples);
            if(Build.VERSION.SDK_INT >= 21) {
					this.audioTrack.setVolume(1.0f);
				} else {
					this.audioTrack.setStereoVolume(1.0f, 1.0f);
				}

				// keeps looping until stopTone() is called
				this.audioTrack.setLoopPoints(0, numSamples / 2, -1);
				this.audioTrack.play();
			} else {
				this.shutter.playShutterSound();
			}

			int exposureMillis;
         if(bracketFlag && !this.singleShot) {
				// exposure time grows linearly from rangeStart to rangeEnd over the bracket steps
				double range = (double) this.rangeEnd - this.rangeStart;
				double steps = this.bracketTotal - 1.0D;
				double step = bracketStep;
				// Example: rangeStart 1000, rangeEnd 5000 and 5 exposures give step 2 a length of
				// 4000 / 4 * 2 + 1000 = 3000 ms.
				exposureMillis = (int) (range / steps * step + this.rangeStart);
			} else {
				// exposureHundredths comes from the 0-99 wheel, so 5 adds 50 ms.
				exposureMillis = this.exposureMinutes * 60 * 1000 + this.exposureSeconds * 1000 + this.exposureHundredths * 10;
			}

			this.exposureTimer = new ExposureCountdownTimer(this, exposureMillis, bracketFlag).start();
      }

      return 0;
   }

   public final void stopTone() {
		if (this.audioTrack != null) {
			this.audioTrack.stop();
			this.audioTrack.release();
			this.audioTrack = null;
		}
   }

	/**
	 * The second removal drops the 100 ms post, so one tick stays pending, due 10 ms after
	 * startTime; removing first keeps repeated starts from running parallel tick loops.
	 */
	public final void startTicking() {
		this.handler.removeCallbacks(this.tickRunnable);
		this.handler.postDelayed(this.tickRunnable, 100L);
		this.startTime = SystemClock.uptimeMillis();
		this.handler.removeCallbacks(this.tickRunnable);
		this.handler.postDelayed(this.tickRunnable, 10L);
	}

	public final void stopTicking() {
		this.display.setTimer(0L);
		this.handler.removeCallbacks(this.tickRunnable);
	}

   /**
    * Cancels the three stored timers and restores the active mode's readouts and counters from the
    * configured values; for shutter model "2" the looping tone is stopped too.
    */
   public final void resetTimers() {
      if(this.delayTimer != null) {
         this.delayTimer.cancel();
      }

      if(this.exposureTimer != null) {
         this.exposureTimer.cancel();
      }

      if(this.pauseTimer != null) {
         this.pauseTimer.cancel();
      }

      if(this.mode == BRACKETING_MODE) {
         this.bracketDisplay.setInterseqClock(this.bracketIntervalMinutes, this.bracketIntervalSeconds);
         this.bracketDisplay.setDarkerTime(this.darkMinutes, this.darkSeconds, this.darkHundredths);
         this.bracketDisplay.setBrighterTime(this.brightMinutes, this.brightSeconds, this.brightHundredths);
         this.bracketDisplay.expTotalText.setText(this.bracketTotal + "");
         this.bracketDisplay.expText.setText("0");
         this.bracketRemaining = this.bracketTotal;
         this.bracketDisplay.repeatseqTotalText.setText(String.format("%03d", this.bracketSetsTotal));
         this.bracketDisplay.repeatseqText.setText(String.format("%03d", 0));
         this.bracketSetsRemaining = this.bracketSetsTotal;
			
         this.bracketDisplay.setBrakCounter(0L);
      } else {
         this.display.timerIcon.clearAnimation();
         this.display.setTimerClock(this.delayMinutes, this.delaySeconds);
         this.display.bulbIcon.clearAnimation();
         this.display.setBulbClock(this.exposureMinutes, this.exposureSeconds);
         this.display.intervalIcon.clearAnimation();
         // The shot counter restarts at its total, as at the end of a run.
         this.shotsRemaining = this.shotsTotal;
         this.display.numExposuresText.setText(String.format("%03d", this.shotsRemaining));
         this.display.setIntervalClock(this.pauseMinutes, this.pauseSeconds);
      }

      if (this.shutter.getModel().equals("2")) {
			this.stopTone();
		}

   }

	/**
	 * Starts the pre-shot delay; 1 min 30 s gives 90000 ms. With no delay configured it still runs
	 * a 1 ms ShutterCountdownTimer, with delayMinutes marked -1 so that its finish restores 0.
	 */
	public final short startDelay() {
		int delayMillis = 1;
		boolean noDelay = false;
		if (this.delayMinutes == 0 && this.delaySeconds == 0) {
			this.delayMinutes = -1;
			noDelay = true;
		}

		if (this.delayMinutes == 0 && this.delaySeconds == 0) {
			this.startPause();
		} else {
			this.ticking = true;
			this.buttonSelector.showPressed();
			int configuredMillis = this.delayMinutes * 60 * 1000 + this.delaySeconds * 1000;
			if (!noDelay) {
				this.running = true;
				this.display.timerIcon.startAnimation(this.display.blinkAnimation);
				delayMillis = configuredMillis;
			} else {
				this.delayMinutes = -1;
			}

			this.delayTimer = new ShutterCountdownTimer(this, delayMillis).start();
		}
		return 0;
	}

	/**
	 * Schedules the wait before the next bracket set: 1 ms before the first set, the set interval
	 * after that. With no sets remaining nothing starts and the set count returns to its total.
	 */
	public final short startBracket() {
		int firstMillis = 1;
		if (this.bracketSetsRemaining > 0) {
			this.running = true;
			this.buttonSelector.showPressed();
			int waitMillis;
			int intervalMillis = this.bracketIntervalMinutes * 60 * 1000 + this.bracketIntervalSeconds * 1000;
			if (this.firstBurstStep) {
				this.firstBurstStep = false;
				waitMillis = firstMillis;
			} else {
				waitMillis = intervalMillis;
			}

			this.pauseTimer = new BracketCountdownTimer(this, waitMillis).start();
		} else {
			this.bracketSetsRemaining = this.bracketSetsTotal;
		}

		return 0;
	}

	/**
	 * Schedules the next bracket step: 1 ms for a set's first step, bracketStepSeconds after that.
	 * With no steps left the set is over. The button is released, the step count resets, and the
	 * next set's wait starts if sets remain; otherwise the set count resets.
	 */
	public final short advanceBracket() {
		int firstMillis = 1;
		if (this.bracketRemaining > 0) {
			this.running = true;
			int stepMillis = this.bracketStepSeconds * 1000;
			if (this.firstBracketStep) {
				this.firstBracketStep = false;
				stepMillis = firstMillis;
				this.bracketDisplay.setBrakIconDark();
			}

			this.pauseTimer = new BracketStepTimer(this, stepMillis).start();
		} else {
			this.buttonSelector.showUnpressed();
			this.bracketRemaining = this.bracketTotal;
			if (this.bracketSetsRemaining > 0) {
				this.startBracket();
			} else {
				this.bracketSetsRemaining = this.bracketSetsTotal;
			}
		}
		return 0;
	}

	/**
	 * Only delay, exposure and pause times count; bracket interval and dark or bright times are
	 * not checked.
	 */
	public final boolean isTimeSet() {
		return this.delayMinutes != 0 || this.delaySeconds != 0 || this.exposureMinutes != 0 || this.exposureSeconds != 0 || this.exposureHundredths != 0 || this.pauseMinutes != 0 || this.pauseSeconds != 0;
	}

	/**
	 * Starts the pause before the next interval shot, or shoots at once when no shots remain or no
	 * pause is set. startShot's instant path calls back here only when a pause will start, so the
	 * two do not recurse.
	 */
	public final short startPause() {
		if ((this.shotsRemaining > 0 || this.unlimitedShots) && (this.pauseMinutes != 0 || this.pauseSeconds != 0)) {
			this.running = true;
			this.buttonSelector.showPressed();
			this.display.intervalIcon.startAnimation(this.display.blinkAnimation);
			int pauseMillis = this.pauseMinutes * 60 * 1000 + this.pauseSeconds * 1000;
			this.pauseTimer = new PauseCountdownTimer(this, pauseMillis).start();
		} else {
			this.startShot(false, 0);
		}
		return 0;
	}
}
