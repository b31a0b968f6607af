/*
 * Checks the menu: the two-step game choice that leads to the country screen, the sections that
 * replace the menu panel, the saved top scores and the music toggle. It also checks swiping to
 * reopen a section, the exit dialog and the ads. openMenu passes the logo so the screen metrics
 * are set, then idles the main looper for 600 ms so that work the menu posts on start has run.
 * shown tells whether the view with an id is visible.
 */
package com.braratia.holeinone.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.braratia.holeinone.Host;
import com.braratia.holeinone.R;
import com.braratia.holeinone.data.CS;
import com.braratia.holeinone.mediaplay.MediaPlay;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class MenuActivityTest extends Host {

	private MenuActivity openMenu() {
		passLogo();
		MenuActivity menu = Robolectric.setupActivity(MenuActivity.class);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		return menu;
	}

	private static boolean shown(MenuActivity menu, int id) {
		return menu.findViewById(id).getVisibility() == View.VISIBLE;
	}

	@Test
	public void startGameChoosesShotModeThenGameModeAndOpensTheCountryScreen() {
		MenuActivity menu = openMenu();
		// Start game hides the menu panel and shows page 1, sure shot or rapid fire, then page 2,
		// quick play or tournament. The second choice opens the country screen and finishes the
		// menu.
		menu.findViewById(R.id.startgame).performClick();
		assertFalse(shown(menu, R.id.menuLayout));
		assertTrue(shown(menu, R.id.choosegame_page1));
		menu.findViewById(R.id.btn_rapidfire).performClick();
		assertEquals(1, CS.shotMode);
		assertTrue(shown(menu, R.id.choosegame_page2));
		menu.findViewById(R.id.btn_tournament).performClick();
		assertEquals(1, CS.mode);
		assertEquals(CountryActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
		assertTrue(menu.isFinishing());

		// A second menu checks that the other button on each page sets 0.
		MenuActivity again = openMenu();
		again.findViewById(R.id.startgame).performClick();
		again.findViewById(R.id.btn_sureshot).performClick();
		assertEquals(0, CS.shotMode);
		again.findViewById(R.id.btn_quickplay).performClick();
		assertEquals(0, CS.mode);
		assertEquals(CountryActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void eachSectionHidesTheMenuAndTheMenuButtonBringsItBack() {
		MenuActivity menu = openMenu();
		// Each pair is a menu button and the layout it opens. The menu button inside the section
		// must hide that layout again and bring the panel back.
		int[][] sections = { { R.id.instructions, R.id.instruction_layout }, { R.id.topscore, R.id.topscore_layout },
				{ R.id.about, R.id.about_layout } };
		for (int[] section : sections) {
			menu.findViewById(section[0]).performClick();
			assertFalse(shown(menu, R.id.menuLayout));
			assertTrue(shown(menu, section[1]));
			menu.findViewById(R.id.menu_btn_menu).performClick();
			assertTrue(shown(menu, R.id.menuLayout));
			assertFalse(shown(menu, section[1]));
		}
	}

	@Test
	public void topScoreShowsTheSavedScores() {
		// Only four scores are saved, and commit writes them at once, so the menu reads them when
		// it opens.
		RuntimeEnvironment.getApplication().getSharedPreferences("HoleInOne_Top", 0).edit()
				.putInt("A", 987).putInt("B", 950).putInt("C", 912).putInt("D", 800).commit();
		MenuActivity menu = openMenu();
		menu.findViewById(R.id.topscore).performClick();
		int[] ids = { R.id.score1, R.id.score2, R.id.score3, R.id.score4, R.id.score5 };
		// The fifth score was never saved, so it shows as "0".
		String[] expected = { "987", "950", "912", "800", "0" };
		for (int i = 0; i < 5; i++) {
			assertEquals(expected[i], ((TextView) menu.findViewById(ids[i])).getText().toString());
		}
	}

	@Test
	public void soundButtonTogglesTheMusicAndItsImage() {
		MediaPlay.isPlaySound = true;
		MenuActivity menu = openMenu();
		View sound = menu.findViewById(R.id.btn_menusound);
		assertTrue(MediaPlay.introSound.isPlaying());
		assertEquals(R.drawable.btn_sound_off, shadowOf(sound.getBackground()).getCreatedFromResId());
		// Muting releases the music and clears introSound, and unmuting starts a new player that
		// is playing.
		sound.performClick();
		assertFalse(MediaPlay.isPlaySound);
		assertNull(MediaPlay.introSound);
		assertEquals(R.drawable.btn_sound_on, shadowOf(sound.getBackground()).getCreatedFromResId());
		sound.performClick();
		assertTrue(MediaPlay.introSound.isPlaying());
		assertEquals(R.drawable.btn_sound_off, shadowOf(sound.getBackground()).getCreatedFromResId());
	}

	/**
	 * Sends down, move and up events 50 ms apart at y 300 to the decor view, so the whole window
	 * receives the gesture.
	 */
	private static void swipe(MenuActivity menu, float fromX, float toX) {
		View screen = menu.getWindow().getDecorView();
		long t = SystemClock.uptimeMillis();
		screen.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 300, 0));
		screen.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, toX, 300, 0));
		screen.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, toX, 300, 0));
	}

	@Test
	public void swipeLeftReopensTheLastSection() {
		MenuActivity menu = openMenu();
		menu.findViewById(R.id.about).performClick();
		menu.findViewById(R.id.menu_btn_menu).performClick();
		// A 40 px swipe to the left is too short and leaves the menu showing. An 80 px swipe
		// reopens the last section, which is About here.
		swipe(menu, 460, 420);
		assertTrue(shown(menu, R.id.menuLayout));
		assertFalse(shown(menu, R.id.about_layout));
		swipe(menu, 460, 380);
		assertFalse(shown(menu, R.id.menuLayout));
		assertTrue(shown(menu, R.id.about_layout));
	}

	@Test
	public void backShowsTheExitDialogAndCancelKeepsTheMenu() {
		MenuActivity menu = openMenu();
		AlertDialog dialog = pressBack(menu);
		// Cancel closes the dialog and keeps the menu open.
		tap(dialog, DialogInterface.BUTTON_NEGATIVE);
		assertFalse(dialog.isShowing());
		assertFalse(menu.isFinishing());
	}

	@Test
	public void adsRunThroughTheStandInAndTheInterstitialReportsNoFill() {
		MenuActivity menu = openMenu();
		// The banner is attached when the menu opens. The interstitial reports no fill through a
		// toast, and interstitialBool stays false.
		assertTrue(menu.adView.isAttachedToWindow());
		assertEquals("onAdFailedToLoad (No fill)", ShadowToast.getTextOfLatestToast());
		assertFalse(CS.interstitialBool);
	}
}
