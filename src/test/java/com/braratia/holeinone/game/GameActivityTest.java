/*
 * Drives the game screen as a player would: openGame walks the logo, intro and country screens to
 * reach GameActivity. The tests then touch the pad on the GameScreenView and read its fields and
 * the pixels that DeviceScreen captured. The game draws on its own thread, so every wait goes
 * through until or run, which sleep in 50 ms steps while idling the main looper. Several tests
 * stop the loop by clearing isRun and call calculateScore directly, to check the scoring by its
 * numbers. stopGame clears isRun after each test so that no view is left running.
 */
package com.braratia.holeinone.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.braratia.holeinone.DeviceScreen;
import com.braratia.holeinone.Host;
import com.braratia.holeinone.IntroActivity;
import com.braratia.holeinone.R;
import com.braratia.holeinone.data.CS;
import com.braratia.holeinone.mediaplay.MediaPlay;
import com.braratia.holeinone.menu.CountryActivity;
import com.braratia.holeinone.menu.MenuActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

public class GameActivityTest extends Host {
	ActivityController<GameActivity> controller;
	GameActivity game;
	GameScreenView view;

	/** Goes to the game as a player does (logo, intro, name and country), and waits for it to load. */
	void openGame(int shotMode, int mode) {
		passLogo();
		Robolectric.setupActivity(IntroActivity.class);
		// The modes are set before the country screen so that its play button starts the game in
		// them. Per the menu tests, 1 means rapid fire for shotMode and tournament for mode, while
		// 0, 0 is sure shot quick play.
		CS.shotMode = shotMode;
		CS.mode = mode;
		CountryActivity country = Robolectric.setupActivity(CountryActivity.class);
		shadowOf(Looper.getMainLooper()).idle();
		((EditText) country.findViewById(R.id.country_editText)).setText("Ace");
		// A name that is not blank is needed here, or play only shows an error and starts nothing.
		country.findViewById(R.id.county_play).performClick();
		Intent start = shadowOf(country).getNextStartedActivity();
		// The game is built from the very intent the country screen started, so it opens as that
		// screen asked.
		controller = Robolectric.buildActivity(GameActivity.class, start).setup();
		game = controller.get();
		// Loading counts as done once the view exists and DeviceScreen has had at least one frame
		// posted.
		until("the game to load", 5000, () -> game.gameScreenView != null && DeviceScreen.frames > 0);
		view = game.gameScreenView;
	}

	@After
	public void stopGame() {
		// view stays null when a test never reached the game view, and then there is nothing to
		// stop.
		if (view != null) view.isRun = false;
	}

	/** Lets the game run until the condition holds; fails after the given time. */
	static void until(String what, long millis, BooleanSupplier condition) {
		// The condition is checked before each step, so one that already holds returns at once. t
		// counts in 50 ms steps, so the wait fails on the first check after more than millis has
		// passed.
		for (long t = 0; !condition.getAsBoolean(); t += 50) {
			if (t > millis) throw new AssertionError("timed out waiting for " + what);
			run(50);
		}
	}

	static void touch(View view, int action, float x, float y) {
		long t = SystemClock.uptimeMillis();
		// The down time and the event time are both now, with no meta state, and each call sends a
		// single event.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
	}

	/** The pad's centre on a 480x800 screen: its image is 160 px wide, 20 px from the corner. */
	static final float PAD_X = 100, PAD_Y = 700;

	/** Waits for the target, then presses the pad and lets go: one shot. */
	void shoot() {
		// Pressing and releasing at the pad's centre fires one shot without steering the cursor.
		until("the target", 12000, () -> view.canShowTarget);
		touch(view, MotionEvent.ACTION_DOWN, PAD_X, PAD_Y);
		touch(view, MotionEvent.ACTION_UP, PAD_X, PAD_Y);
	}

	@Test
	public void loadingDrawsTheGameAndShowsTheButtonsAndTheBanner() {
		passLogo();
		game = Robolectric.setupActivity(GameActivity.class);
		// Until the images load, the game layout is hidden and no game view exists.
		assertEquals(View.INVISIBLE, game.findViewById(R.id.game_layout).getVisibility());
		assertNull(game.gameScreenView);
		until("the images", 2000, () -> game.stick != null);
		// The loader's thread is still alive once stick is set, so loading goes on after the first
		// images arrive.
		assertTrue(game.loadGameImage.thread.isAlive());
		until("the game view", 3000, () -> game.gameScreenView != null && DeviceScreen.frames > 0);
		view = game.gameScreenView;
		assertEquals(View.VISIBLE, game.findViewById(R.id.game_layout).getVisibility());
		assertEquals(View.VISIBLE, game.findViewById(R.id.btn_gameLayout).getVisibility());
		// The banner must be placed inside adLayout.
		assertEquals(game.findViewById(R.id.adLayout), game.adView.getParent());
		// The 200 ms wait lets the game thread post a frame drawn after loading, and a fixed pixel
		// of that frame is then read.
		run(200);
		assertEquals(Color.rgb(0x70, 0x70, 0x70), DeviceScreen.pixel(30, 700));
	}

	@Test
	public void backWhileLoadingLeavesForTheMenu() {
		passLogo();
		game = Robolectric.setupActivity(GameActivity.class);
		// OK is tapped while the game is still loading. The 1500 ms wait lets the loader run, and
		// the game must leave for the menu without ever creating its view.
		tap(pressBack(game), DialogInterface.BUTTON_POSITIVE);
		run(1500);
		assertTrue(game.isFinishing());
		assertNull(game.gameScreenView);
		assertEquals(MenuActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	@Config(qualifiers = "w240dp-h400dp-mdpi")
	public void aSmallScreenAimsFromBelowTheCentreAndScoresTheShot() {
		openGame(0, 0);
		until("the target", 6000, () -> view.canShowTarget);
		assertTrue(view.cursorY > 0);
		// PAD_X and PAD_Y only fit a 480x800 screen, so the pad's own drawx and drawy are used
		// here.
		touch(view, MotionEvent.ACTION_DOWN, view.KeyBoard.drawx, view.KeyBoard.drawy);
		touch(view, MotionEvent.ACTION_UP, view.KeyBoard.drawx, view.KeyBoard.drawy);
		until("the zoom view", 1000, () -> view.canShowZoom);
		assertFalse(Float.isNaN(view.zoomX));
	}

	@Test
	public void aFrameThatFailsIsStillPosted() {
		openGame(0, 0);
		// Status 14 is the score table's status. Forcing it before any round has ended must not
		// stop frames from being posted.
		game.status = 14;
		int frames = DeviceScreen.frames;
		run(300);
		assertTrue(DeviceScreen.frames > frames);
	}

	@Test
	public void sureShotAimsFiresAndScoresTheShot() {
		MediaPlay.isPlaySound = true;
		openGame(0, 0);
		// roundY is the banner's y, and after 200 ms it must have moved up.
		int banner = view.roundY;
		run(200);
		assertTrue(view.roundY < banner);
		until("the target", 6000, () -> view.canShowTarget);

		touch(view, MotionEvent.ACTION_DOWN, PAD_X, PAD_Y);
		float from = view.cursorX;
		// The cursor is steered toward the centre: one right of it (positive cursorX) moves left,
		// and otherwise it moves right.
		float toward = from > 0 ? -1 : 1;
		// A point 70 px off the pad's centre sets full cursorSpeed along x, as the next line
		// checks.
		touch(view, MotionEvent.ACTION_MOVE, PAD_X + toward * 70, PAD_Y);
		assertEquals(toward * view.cursorSpeed, view.speedX, 0);
		run(500);
		// 500 ms at that speed must carry the cursor more than 10 units toward the centre.
		assertTrue((view.cursorX - from) * toward > 10);
		touch(view, MotionEvent.ACTION_UP, PAD_X + toward * 70, PAD_Y);

		until("the zoom view", 1000, () -> view.canShowZoom);
		assertTrue(MediaPlay.hitSound.isPlaying());
		// This is the same rule the calculateScore test checks: 109 less the distance from the
		// centre scaled by map_zoom, truncated to an int.
		int distance = (int) (Math.sqrt(view.zoomX * view.zoomX + view.zoomY * view.zoomY) * view.map_zoom);
		assertEquals("" + (109 - distance), view.score.get(0));
		// After 2500 ms a fixed pixel of the shot's display is checked, and once the bar shows,
		// one of the bar.
		run(2500);
		assertEquals(Color.rgb(0x81, 0xC7, 0x84), DeviceScreen.pixel(340, 660));
		until("the bar", 4000, () -> view.canShowBar);
		run(100);
		assertEquals(Color.rgb(0xF3, 0xE5, 0xAB), DeviceScreen.pixel(300, 760));
	}

	@Test
	public void quickPlayEndsAfterTenShotsRanksThePlayerAndSavesTheTotal() {
		openGame(0, 0);
		int sum = 0;
		// Each shot waits for the target, then for its score to be added, then for the bar and the
		// zoom to clear before the next shot.
		for (int shot = 0; shot < 10; shot++) {
			shoot();
			int made = shot + 1;
			// made is a fresh effectively final copy of the count, so the lambda can read it.
			until("the score", 1000, () -> view.score.size() == made);
			sum += Integer.parseInt(view.score.get(shot));
			until("the next shot", 12000, () -> !view.canShowBar && !view.canShowZoom);
		}
		until("the score table", 4000, () -> game.status == 14);
		// total.get(0) is this round's total, which must equal the ten shot scores summed.
		assertEquals("" + sum, view.total.get(0));
		assertEquals(9, CS.player.size());
		// index maps each rank to the entry's place in CS.nameCountrys, where the player's entry
		// is "Ace" joined with the stored country.
		int rank = 0;
		while (!CS.nameCountrys.get(game.index[rank]).equals("Ace,austria    ")) rank++;
		assertEquals(sum, game.scores[rank]);
		// The table is sorted with the highest total first.
		for (int k = 1; k < 9; k++) assertTrue(game.scores[k - 1] >= game.scores[k]);
		run(200);
		// rowY is DY plus one dspace step plus one more per rank. A strongly red pixel in the 20
		// px above it marks the player's row.
		int rowY = view.DY + view.dspace + view.dspace * rank;
		boolean red = false;
		for (int x = 96; x < 240; x++) {
			for (int y = rowY - 20; y < rowY; y++) {
				int c = DeviceScreen.pixel(x, y);
				red |= Color.red(c) > 150 && Color.green(c) < 90 && Color.blue(c) < 90;
			}
		}
		assertTrue(red);
		assertEquals(Color.rgb(0xE6, 0x19, 0x4B), DeviceScreen.pixel(255, rowY - 10));

		Bitmap ball = game.img_ball;
		// A release anywhere on the table leaves the round. The game then finishes, recycles its
		// bitmaps and saves the total as the best score.
		touch(view, MotionEvent.ACTION_UP, 240, 400);
		until("the menu", 3000, () -> game.isFinishing());
		assertTrue(ball.isRecycled());
		assertEquals(sum, CS.score[0]);
		Intent menuIntent = shadowOf(game).getNextStartedActivity();
		MenuActivity menu = Robolectric.buildActivity(MenuActivity.class, menuIntent).setup().get();
		menu.findViewById(R.id.topscore).performClick();
		// The menu's top score list then shows the new total first.
		assertEquals("" + sum, ((TextView) menu.findViewById(R.id.score1)).getText().toString());
	}

	@Test
	public void menuButtonAndBackPauseTheGameAndAsk() {
		openGame(0, 0);
		game.findViewById(R.id.btn_gamemenu).performClick();
		// The menu button pauses the view while its dialog is up, and Cancel resumes it.
		assertTrue(view.isPause());
		tap((AlertDialog) ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_NEGATIVE);
		assertFalse(view.isPause());

		AlertDialog dialog = pressBack(game);
		assertTrue(view.isPause());
		Bitmap ball = game.img_ball;
		LoadGameImage loader = game.loadGameImage;
		// OK is clicked without idling, and until then runs the looper until the game is
		// finishing.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		until("the menu", 2000, () -> game.isFinishing());
		assertFalse(view.isRun);
		assertTrue(ball.isRecycled());
		assertEquals(MenuActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
		// Calling the loader again after leaving must load fresh bitmaps rather than keep the
		// recycled ones.
		loader.loading();
		loader.loadSureShot();
		assertFalse(game.img_ball.isRecycled());
		assertFalse(game.bg_img.isRecycled());
	}

	@Test
	public void soundButtonTogglesTheHitSoundAndLeavingPausesTheGame() {
		MediaPlay.isPlaySound = true;
		openGame(0, 0);
		View sound = game.findViewById(R.id.btn_gamesound);
		// The button's image is the opposite of the sound's state: sound_off while sound plays and
		// sound_on while it is muted.
		assertEquals(R.drawable.btn_sound_off, shadowOf(sound.getBackground()).getCreatedFromResId());
		sound.performClick();
		assertFalse(MediaPlay.isPlaySound);
		assertEquals(R.drawable.btn_sound_on, shadowOf(sound.getBackground()).getCreatedFromResId());
		sound.performClick();
		assertTrue(MediaPlay.isPlaySound);
		assertEquals(R.drawable.btn_sound_off, shadowOf(sound.getBackground()).getCreatedFromResId());

		controller.pause();
		assertTrue(view.isPause());
		// The 100 ms wait lets a frame in flight finish, and then no frame may be posted for 300
		// ms while the game is paused.
		run(100);
		int frames = DeviceScreen.frames;
		run(300);
		assertEquals(frames, DeviceScreen.frames);
		controller.resume();
		assertFalse(view.isPause());
		run(300);
		assertTrue(DeviceScreen.frames > frames);
	}

	@Test
	public void padPinsAFingerOutsideItToItsRim() {
		openGame(0, 0);
		view.isRun = false;
		Bitmap pad = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
		// This is a 20x20 pad at (0, 0). The view's loop is stopped, so only these calls change
		// speedX and speedY.
		KeyBoardView keyBoard = new KeyBoardView(view, 0, 0, pad, pad, pad);
		long t = SystemClock.uptimeMillis();
		// (20, 20) lies outside the pad and is ignored. (1, 2) lies inside and becomes the offset
		// as it is.
		assertFalse(keyBoard.onTouch(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0), false));
		assertTrue(keyBoard.onTouch(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 2, 0), false));
		assertEquals(1, keyBoard.spacex, 0);
		assertEquals(2, keyBoard.spacey, 0);
		// A finger at (30, 40) is 50 from the origin, so it is pinned to the rim at length 10:
		// (30, 40) × 10/50 gives (6, 8). Each axis then gets full cursorSpeed in its own
		// direction.
		keyBoard.onTouch(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 30, 40, 0), true);
		assertEquals(6, keyBoard.spacex, 1e-4);
		assertEquals(8, keyBoard.spacey, 1e-4);
		assertEquals(view.cursorSpeed, view.speedX);
		assertEquals(view.cursorSpeed, view.speedY);
		keyBoard.onTouch(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, -30, -40, 0), true);
		assertEquals(-6, keyBoard.spacex, 1e-4);
		assertEquals(-8, keyBoard.spacey, 1e-4);
		assertEquals(-view.cursorSpeed, view.speedX);
		// (0, 50) is pinned to (0, 10), with nothing on x.
		keyBoard.onTouch(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 0, 50, 0), true);
		assertEquals(10, keyBoard.spacey, 0);
		assertEquals(0, keyBoard.spacex, 0);
		// Lifting the finger returns false and stops the cursor on both axes.
		assertFalse(keyBoard.onTouch(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, 50, 0), true));
		assertEquals(0, view.speedX);
		assertEquals(0, view.speedY);
	}

	@Test
	public void aShotScoresTenNineLessItsScaledDistanceAndTenAreKept() {
		openGame(0, 0);
		// Stopping the loop and waiting 100 ms leaves calculateScore as the only thing that
		// changes the scores.
		view.isRun = false;
		run(100);
		// A shot at the centre scores the full 109. A shot at (30, 40), 50 units out, scores 17
		// less, which is 92.
		view.zoomX = 0;
		view.zoomY = 0;
		view.calculateScore(null);
		view.zoomX = 30;
		view.zoomY = 40;
		view.calculateScore(null);
		assertEquals("109", view.score.get(0));
		assertEquals("92", view.score.get(1));
		// Nine more calls make eleven shots, but only ten are kept and counted: 109 plus nine
		// times 92.
		for (int i = 0; i < 9; i++) view.calculateScore(null);
		assertEquals(10, view.score.size());
		assertEquals(109 + 92 * 9, view.totalScore);
	}

	/**
	 * Plays as a player firing at every target does until the condition holds: holds the pad
	 * towards the screen's centre for a frame, steering the cursor there, then lets go, unless
	 * the condition already holds.
	 */
	void tapUntil(String what, long millis, BooleanSupplier condition) {
		for (long t = 0; !condition.getAsBoolean(); t += 50) {
			if (t > millis) throw new AssertionError("timed out waiting for " + what);
			// The pad is pushed 40 px on each axis against the sign of the cursor's offset, which
			// steers the cursor toward the centre. An axis already at 0 is not pushed.
			float x = PAD_X - Math.signum(view.cursorX) * 40, y = PAD_Y - Math.signum(view.cursorY) * 40;
			touch(view, MotionEvent.ACTION_DOWN, PAD_X, PAD_Y);
			touch(view, MotionEvent.ACTION_MOVE, x, y);
			run(50);
			// Releasing the pad fires a shot, so the release is skipped once the condition holds,
			// to avoid an extra shot.
			if (!condition.getAsBoolean()) touch(view, MotionEvent.ACTION_UP, x, y);
		}
	}

	/** The first target hit with a score over 1.0, or -1. */
	int hit() {
		// Scans all 20 rapid fire slots of score2 in order.
		for (int i = 0; i < 20; i++) {
			if (Integer.parseInt(view.score2[i]) > 10) return i;
		}
		return -1;
	}

	/** The player's own total on the score table. */
	int playersTotal() {
		// The match is on "Ace," because the country after the comma depends on the spinner.
		int rank = 0;
		while (!CS.nameCountrys.get(game.index1[rank]).startsWith("Ace,")) rank++;
		return game.scores1[rank];
	}

	@Test
	public void rapidFireShootsAtTheRowOfTargetsOnceEachAndRanksThePlayer() {
		openGame(1, 0);
		until("the row of targets", 6000, () -> view.canShowTarget);
		tapUntil("a hit", 8000, () -> hit() >= 0);
		run(100);
		int shot = hit();
		// A white pixel anywhere on the row 8 px above the hit's y must show that the disc is
		// drawn.
		int row = (int) view.cY[shot] - 8;
		boolean disc = false;
		for (int x = 0; x < 480; x++) disc |= DeviceScreen.pixel(x, row) == Color.WHITE;
		assertTrue(disc);
		tapUntil("the bar", 12000, () -> view.canShowBar);
		int shots = 0, sum = 0;
		for (int i = 0; i < 20; i++) {
			// A slot with a non-zero cX was fired at. The number of such slots must equal
			// view.count, and the score2 values must sum to the total.
			if (view.cX[i] != 0) shots++;
			sum += Integer.parseInt(view.score2[i]);
		}
		assertEquals(view.count, shots);
		assertEquals(sum, view.totalScore);
		run(200);
		assertEquals(Color.rgb(0xFF, 0xE0, 0xB2), DeviceScreen.pixel(300, 700));

		until("the score table", 4000, () -> game.status == 14);
		// Rapid fire's table has seven rows, sorted with the highest total first.
		assertEquals(7, CS.player1.size());
		assertEquals(sum, playersTotal());
		for (int k = 1; k < 7; k++) assertTrue(game.scores1[k - 1] >= game.scores1[k]);
	}

	@Test
	public void tournamentRoundsFollowEachOtherAndTheirTotalsAddUp() {
		openGame(1, 1);
		// The player's total on the round 1 table must equal that round's total.
		tapUntil("round 1's table", 15000, () -> game.status == 14);
		int first = Integer.parseInt(view.total.get(0));
		assertEquals(first, playersTotal());
		// The game's buttons are hidden while the table shows and come back once round 2 starts.
		assertEquals(View.INVISIBLE, game.findViewById(R.id.btn_gameLayout).getVisibility());

		// A release on the table starts the next round, which means status 0 and round 2.
		touch(view, MotionEvent.ACTION_UP, 240, 400);
		until("round 2", 1000, () -> game.status == 0);
		assertEquals(2, view.round);
		assertEquals(View.VISIBLE, game.findViewById(R.id.btn_gameLayout).getVisibility());
		tapUntil("round 2's table", 15000, () -> game.status == 14);
		int second = Integer.parseInt(view.total.get(1));
		// After round 2 the player's table total is the two rounds added together, and some row
		// must hold exactly 942 + 988.
		assertEquals(first + second, playersTotal());
		boolean rival = false;
		for (int k = 0; k < 7; k++) rival |= game.scores1[k] == 942 + 988;
		assertTrue(rival);
	}

	@Test
	public void tournamentsFinalRoundBarShowsItsTwentyTargetsInTwoRows() {
		openGame(1, 1);
		// Round 7 is set straight away, the tournament's final round, without playing the earlier
		// ones.
		view.round = 7;
		tapUntil("the bar", 15000, () -> view.canShowBar);
		run(100);
		// The bar's colour at (300, 700) is the reference. Any pixel that differs from it in x
		// 200–419, y 744–763 shows the upper row of targets.
		int bar = DeviceScreen.pixel(300, 700);
		boolean upperRow = false;
		for (int x = 200; x < 420; x++) {
			for (int y = 744; y < 764; y++) upperRow |= DeviceScreen.pixel(x, y) != bar;
		}
		assertTrue(upperRow);
	}

	@Test
	public void aRapidFireShotScoresOnlyWhenNearAndAFarOneIsAMiss() {
		openGame(1, 0);
		view.isRun = false;
		run(100);
		// With tarM set as shown, a cursor at the centre scores the full 109.
		view.tarM = 480 + 24 - 240;
		view.n = 0;
		view.cursorX = 0;
		view.cursorY = 0;
		view.calculateScore(null);
		assertEquals("109", view.score2[0]);
		view.n = 1;
		// 200 below the centre is a miss that scores "0", yet cY still records 600, and the total
		// stays at 109.
		view.cursorY = 200;
		view.calculateScore(null);
		assertEquals("0", view.score2[1]);
		assertEquals(600, view.cY[1], 0);
		assertEquals(109, view.totalScore);
	}
}
