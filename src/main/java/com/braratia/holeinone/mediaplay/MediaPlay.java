package com.braratia.holeinone.mediaplay;

import android.content.Context;
import android.media.MediaPlayer;

import com.braratia.holeinone.R;

/**
 * One shared player per sound, kept in static fields so every activity starts and stops the same
 * instance.
 */
public class MediaPlay {

	public static boolean isPlaySound;
	public static MediaPlayer laughSound;
	
	public static MediaPlayer hitSound;
	
	public static void playlaughSound(Context context) {
		if(isPlaySound){
			// Creating only when null keeps repeated onResume calls from stacking a second looping
			// intro track.
			if(laughSound == null){
				laughSound = MediaPlayer.create(context, R.raw.intro);
				laughSound.setLooping(true);
				laughSound.start();
			}
			
		}
	}
	
	public static void stopSound() {
		try{
			// Nulling after release lets the next playlaughSound build a fresh player.
			if (laughSound != null) {
				laughSound.stop();
				laughSound.release();
				laughSound = null;
			}
		}catch(Exception e){
			
		}
		
	}

	public static void playHitSound(Context context) {
		if (isPlaySound) {
			if(hitSound == null){
				hitSound = MediaPlayer.create(context, R.raw.gun_shot2);
			}
			hitSound.start();
		}
	}

	public static void stopHitSound() {
		if (hitSound != null) {
			hitSound.stop();
			hitSound.release();
			hitSound = null;
		}
	}

	
}
