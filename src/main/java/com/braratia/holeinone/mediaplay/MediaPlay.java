/*
 * Holds process-wide static players for a looping intro track and a one-shot hit sound, both gated
 * by the shared isPlaySound flag that the activities toggle. playIntroSound builds and starts the
 * intro only when none exists, so repeated calls never stack players.
 */
package com.braratia.holeinone.mediaplay;

import android.content.Context;
import android.media.MediaPlayer;

import com.braratia.holeinone.R;

public class MediaPlay {

	public static boolean isPlaySound;
	public static MediaPlayer introSound;
	
	public static MediaPlayer hitSound;
	
	public static void playIntroSound(Context context) {
		if(isPlaySound){
			if(introSound == null){
				introSound = MediaPlayer.create(context, R.raw.intro);
				introSound.setLooping(true);
				introSound.start();
			}
			
		}
	}
	
	public static void stopSound() {
		try{
			// Nulling after release lets the next playIntroSound build a fresh player.
			if (introSound != null) {
				introSound.stop();
				introSound.release();
				introSound = null;
			}
		}catch(Exception e){
			
		}
		
	}

	public static void playHitSound(Context context) {
		if (isPlaySound) {
			if(hitSound == null){
				// Created once, then reused for every later hit until stopHitSound releases it.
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
