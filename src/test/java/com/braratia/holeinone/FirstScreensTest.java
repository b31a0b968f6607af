/*
 * Checks the first screens in the order a player meets them: the logo measuring the screen and
 * handing over to the sound screen, the sound screen's two answers, the intro's tables and music,
 * and the intro's Back dialog. Each test starts from the cleared static state that Host sets up.
 * The main looper is advanced by hand, so delayed work runs only when a test idles it.
 */
package com.braratia.holeinone;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;

import com.braratia.holeinone.data.CS;
import com.braratia.holeinone.mediaplay.MediaPlay;
import com.braratia.holeinone.menu.MenuActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

public class FirstScreensTest extends Host {

	@Test
	public void logoMeasuresTheScreenAndOpensTheSoundScreenTwoSecondsLater() {
		LogoActivity logo = Robolectric.setupActivity(LogoActivity.class);
		// The 480x800 mdpi qualifiers from Host give these metrics, and mdpi gives a density of 1.
		assertEquals(480, CS.screenWidth);
		assertEquals(800, CS.screenHeight);
		assertEquals(1f, CS.density, 0f);
		assertEquals(2, CS.handNo);
		// Nothing has started at 1900 ms, and the extra 100 ms up to 2000 ms starts the sound
		// screen, so the hand-over falls between the two.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
		assertNull(shadowOf(logo).getNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertEquals(SoundActivity.class.getName(), shadowOf(logo).getNextStartedActivity().getComponent().getClassName());
		assertTrue(logo.isFinishing());
	}

	@Test
	public void soundScreenYesTurnsSoundOnAndNoTurnsItOff() {
		SoundActivity yes = Robolectric.setupActivity(SoundActivity.class);
		yes.findViewById(R.id.btn_yes).performClick();
		assertTrue(MediaPlay.isPlaySound);
		assertEquals(IntroActivity.class.getName(), shadowOf(yes).getNextStartedActivity().getComponent().getClassName());
		assertTrue(yes.isFinishing());

		SoundActivity no = Robolectric.setupActivity(SoundActivity.class);
		no.findViewById(R.id.btn_no).performClick();
		assertFalse(MediaPlay.isPlaySound);
		assertEquals(IntroActivity.class.getName(), shadowOf(no).getNextStartedActivity().getComponent().getClassName());
		assertTrue(no.isFinishing());
	}

	@Test
	public void introFillsTheTablesLoopsItsMusicAndPlayOpensTheMenu() {
		// Sound is turned on first so that the intro's music exists to check, since Host leaves it
		// off.
		MediaPlay.isPlaySound = true;
		ActivityController<IntroActivity> controller = Robolectric.buildActivity(IntroActivity.class).setup();
		IntroActivity intro = controller.get();
		// The sure shot table has nine rows and the rapid fire table seven, and each ends with the
		// player's own row of zeros and dashes.
		assertEquals(9, CS.player.size());
		assertEquals(7, CS.player1.size());
		String[] userRow = { "0", "0", "0", "0", "0", "0", "0", "---", "---" };
		assertArrayEquals(userRow, CS.player.get(8));
		assertArrayEquals(userRow, CS.player1.get(6));
		assertTrue(MediaPlay.introSound.isPlaying());
		assertTrue(MediaPlay.introSound.isLooping());

		// Pausing releases the music and clears the field, and resuming starts it again.
		controller.pause();
		assertNull(MediaPlay.introSound);
		controller.resume();
		assertTrue(MediaPlay.introSound.isPlaying());
		// Recreating the activity runs onCreate again, and sizes that stay at 9 and 7 show the
		// tables are not filled twice.
		intro = controller.recreate().get();
		assertEquals(9, CS.player.size());
		assertEquals(7, CS.player1.size());

		intro.findViewById(R.id.intro_play).performClick();
		assertEquals(MenuActivity.class.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
		assertTrue(intro.isFinishing());
	}

	@Test
	public void introBackAsksBeforeLeaving() {
		IntroActivity intro = Robolectric.setupActivity(IntroActivity.class);
		// Cancel leaves the intro running, and only OK finishes it.
		tap(pressBack(intro), DialogInterface.BUTTON_NEGATIVE);
		assertFalse(intro.isFinishing());
		tap(pressBack(intro), DialogInterface.BUTTON_POSITIVE);
		assertTrue(intro.isFinishing());
	}
}
