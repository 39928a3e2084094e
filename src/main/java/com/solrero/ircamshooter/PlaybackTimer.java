/*
 * Counts down five minutes and calls start on the media player on every one-second tick. The
 * player is released when the countdown ends.
 */
package com.solrero.ircamshooter;

import android.media.MediaPlayer;
import android.os.CountDownTimer;

final class PlaybackTimer extends CountDownTimer {
    final MediaPlayer player;
    final CameraPreview preview;

    PlaybackTimer( CameraPreview preview, final MediaPlayer player ){
        // 5*60*1000 = 300000 ms in total, ticking every 1000 ms.
        super( 5*60*1000, 1000 );
        this.preview = preview;
        this.player = player;
    }

    @Override
    public final void onFinish() {
        if( player != null ){
            player.release();
        }
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        try{
            player.start();
        } catch (Exception ex){
            // If start fails, the preview's timer is cancelled and the player is released.
            preview.timer.cancel();
            if( player != null ){
                player.release();
            }
        }
    }
}
