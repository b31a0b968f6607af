package com.braratia.holeinone;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.view.KeyEvent;

import com.braratia.holeinone.data.CS;
import com.braratia.holeinone.mediaplay.MediaPlay;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

/**
 * The host's parts for the app under Robolectric: a 480x800 screen, the device's display
 * (DeviceScreen), media the player can open, and a fresh process's static state for each run.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi", shadows = DeviceScreen.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class Host {

	/**
	 * Puts back the static state the screens share, so no test sees another test's scores, names,
	 * sound setting or screen size.
	 */
	@Before
	public void startProcess() {
		// Every data source reports 1000 ms long with no preparation delay, so players can prepare
		// and play without real media.
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		CS.player.clear();
		CS.player1.clear();
		CS.nameCountrys.clear();
		CS.playerTotalScore.clear();
		CS.tmpS = new String[9];
		CS.score = new int[6];
		CS.name = null;
		CS.country = null;
		CS.mode = 0;
		CS.shotMode = 0;
		CS.lock = false;
		CS.interstitialBool = false;
		MediaPlay.isPlaySound = false;
		MediaPlay.introSound = null;
		MediaPlay.hitSound = null;
		// Zeroed so the logo screen's measuring can be checked.
		CS.screenWidth = 0;
		CS.screenHeight = 0;
		CS.density = 0;
		CS.handNo = 0;
	}

	/** Runs the launcher's logo screen, which measures the screen, until it gives way to the sound screen. */
	public static void passLogo() {
		LogoActivity logo = Robolectric.setupActivity(LogoActivity.class);
		// 2000 ms is when the logo starts the sound screen.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
		// Takes the started intent off the queue, so a later getNextStartedActivity does not
		// return it.
		shadowOf(logo).getNextStartedActivity();
	}

	/** Presses Back on the activity, which keeps the key and shows a dialog, and returns that dialog. */
	public static AlertDialog pressBack(Activity activity) {
		// The activity's onKeyDown must return false for Back.
		assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		return dialog;
	}

	/** Taps one of the dialog's buttons. */
	public static void tap(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		// Runs the click's handler and anything it posts before the caller's asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Lets the main thread run for the given time, in step with the clock of the app's own threads. */
	public static void run(long millis) {
		// Real sleep and the looper's clock move together in 50 ms steps, so threads on the real
		// clock keep pace with posted messages. A time that is not a multiple of 50 is rounded up:
		// 120 runs 150 ms.
		for (long t = 0; t < millis; t += 50) {
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		}
	}
}
