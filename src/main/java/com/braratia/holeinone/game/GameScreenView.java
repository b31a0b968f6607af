/*
 * Runs the golf shooting game on a SurfaceView. A RenderThread locks the surface about every 50 ms
 * and calls onMDraw, which draws either the play screen (activity.status 0) or the ranked result
 * table (status 14). Play moves forward through frame counters and phase flags, not timers:
 * paintMan shows the round banner and then sets canShowTarget, a touch release fires a shot,
 * paintMan scores it through calculateScore, and in shotMode 0 paintZoom replays the ball before
 * canShowBar hands over to paintBar. After 50 frames paintBar stores the round total and calls
 * showRound. In shotMode 0 a drifting cursor is aimed at one fixed target; in shotMode 1 a row of
 * targets scrolls past the cursor and each shot is judged against target index n. Scores are
 * integers in tenths, shown with a dot before the last digit, and getScore ranks them into the
 * activity arrays that paintScore draws.
 */
package com.braratia.holeinone.game;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.braratia.holeinone.data.CS;
import com.braratia.holeinone.mediaplay.MediaPlay;
import com.braratia.holeinone.util.Util;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Random;

/**
 * Drawing runs on the render thread, while onTouch and the surface callbacks arrive on the view's
 * own thread; the two sides share state through plain fields such as isOnShoot, isFired, isDown
 * and backToGame.
 */
public class GameScreenView extends SurfaceView  implements
		SurfaceHolder.Callback, View.OnTouchListener {
	/**
	 * Loop condition of RenderThread and gate for play-screen touches; surfaceCreated sets it, and
	 * paintScore clears it when a finished game returns to the menu.
	 */
	public boolean isRun = false;
	/**
	 * While true, RenderThread keeps sleeping without drawing, and onTouch will not fire a shot.
	 */
	private boolean isPause = false;
	/**
	 * Set by paintBar when the last round ends; it blanks the play screen in onMDraw and makes the
	 * score screen go back to the menu instead of starting another round.
	 */
	private boolean isGameOver = false;
	private boolean isGameScore = false;

	GameActivity activity;
	KeyBoardView KeyBoard;
	Random random;
	Paint paint;

	Paint textPaint;
	private RenderThread renderThread;
	/**
	 * In shotMode 0 a touch sets it, and the next paintTarget turns it into targetEnd. In shotMode
	 * 1 paintTarget rewrites it every frame from the cursor-over-target test, and onTouch refuses
	 * to fire while it is true.
	 */
	private boolean isFired = false;
	/**
	 * Remembers that isFired was already cleared for the current pass of the cursor over a target,
	 * so a shot fired there keeps isFired true until the cursor leaves.
	 */
	private boolean fireLock = false;
	/**
	 * Canvas locked by RenderThread for the current frame; onMDraw receives the same object, and
	 * playingBall, playingBall2 and paintScore draw through this field.
	 */
	private Canvas c;
	/**
	 * Shots fired in the current shotMode 1 target row; onTouch stops counting once it reaches the
	 * row size of 10 or 20.
	 */
	int count;
	int fireTime;
	int targetNum;
	/**
	 * Scroll offset of the front ground layer, wrapped into one screen width so that two copies
	 * drawn side by side cover the screen.
	 */
	float bg_movefDx;
	/**
	 * Scroll offset of the far backdrop strip, which moves at a third of the front speed across
	 * three screen widths of images.
	 */
	float bg_movesDx;
	String memory;
	String totalmemory;
	InputStream is;
	String tmpStr_text;

	// side scrolling-------
	int ballshow = 0;
	int ball_move_end = 0;
	/**
	 * Index of the target the cursor is judged against in shotMode 1; it is also the slot that
	 * calculateScore writes in score2, cX and cY.
	 */
	int n = 0;
	/**
	 * Per-shot horizontal drift, decreased by bg_movespeed each frame so that a shot's label moves
	 * along with the targets.
	 */
	int[] curM = new int[20];
	/**
	 * Screen point of each shotMode 1 shot; a slot with 0 in either coordinate counts as not shot
	 * and gets no label.
	 */
	float[] cX = new float[20];
	float[] cY = new float[20];
	/**
	 * Per-target shotMode 1 scores in tenths, stored as text; "0" marks a slot that holds no
	 * score.
	 */
	String score2[] = { "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0",
			"0", "0", "0", "0", "0", "0", "0", "0", "0" };

	/**
	 * Swing and flight frame counters; -1 means not started, and each use increments first, so the
	 * first frame drawn is frame 0.
	 */
	int ballmove = -1;
	int stickmove = -1;
	/**
	 * Frame counter of the waiting swing shown in shotMode 0 while a target is up; it runs from 0
	 * to 24 and then wraps.
	 */
	int brassiecount = -1;
	int brassiecount1 = -1;

	/**
	 * Vertical offset of the score digits from the bottom edge; init picks it by layout preset,
	 * shot mode and game mode.
	 */
	int dy = -18;
	/**
	 * Extra lift of the upper row in the 20-slot shotMode 1 score bar.
	 */
	int dy2 = -26;
	int bar_move_y = -20;
	/**
	 * Offset of the round banner from the bottom edge: it starts at 50, below the screen, and
	 * shrinks each frame until the whole banner is visible.
	 */
	int roundY = 50;
	int roundS = 1;
	int barY = 0;

	/**
	 * Set by onTouch when a shot is fired and consumed by paintMan in a later frame, which plays
	 * the hit sound and scores the shot.
	 */
	boolean isOnShoot = false;
	/**
	 * True while the player stands idle or waits to shoot in shotMode 0; paintMan uses it to keep
	 * the ball and the waiting swing on screen, and clears it when the shot is taken.
	 */
	boolean isOnShootlock = false;
	/**
	 * Phase flags that paintTarget, paintZoom, paintBar and paintMan pass between one another:
	 * target up, zoom replay (shotMode 0 only), score bar and, with canShowBall, a shotMode 1
	 * swing in progress.
	 */
	boolean canShowTarget = false;

	boolean canShowZoom = false;

	boolean canShowBar = false;
	boolean canShowBall = false;

	/**
	 * Pixels the target row has scrolled; it grows by bg_movespeed each frame and resets once the
	 * row has passed.
	 */
	int tarM = 0;
	/**
	 * Scale from pixel distance to lost tenths: map_zoom applies to the zoom-map offset in
	 * shotMode 0, and map_zoom2 to the cursor-to-target distance in shotMode 1.
	 */
	float map_zoom = 1.0f;
	float map_zoom2 = 1.0f;
	/**
	 * Current round, counted from 1; in CS.mode 1 round 7 is the last, and in CS.mode 0 the first
	 * round is already the final one.
	 */
	int round = 1;
	int gameCnt = 0;
	boolean lock = false;
	boolean canShowRound = false;
	boolean canBack = false;
	/**
	 * Sum of this round's scores in tenths, so 873 is shown as 87.3.
	 */
	int totalScore = 0;
	/**
	 * Frame counters: barCnt holds the score bar for 50 frames, and zoomCnt times the 100-frame
	 * zoom replay.
	 */
	int barCnt = 0;
	int zoomCnt = 0;
	/**
	 * Round totals as strings, one per finished round, so that getScore can read the current round
	 * at index round - 1.
	 */
	ArrayList<String> total = new ArrayList<String>();
	/**
	 * Per-shot scores of the current shotMode 0 round; ten entries end the round.
	 */
	ArrayList<String> score = new ArrayList<String>();

	/**
	 * Cursor offset from the screen centre, in pixels.
	 */
	float cursorX;
	float cursorY;
	/**
	 * Half range of cursor travel; the drift steps in paintCursor are fractions of it.
	 */
	int cursorSpareR;
	int cursorSpeed;
	/**
	 * Added to the cursor every frame while it stays in range; this class only ever resets them to
	 * 0.
	 */
	int speedX;
	int speedY;
	int xDir;
	int yDir;
	/**
	 * Landing offset on the zoom map, derived from the cursor offset when a shotMode 0 shot is
	 * taken; paintZoom shifts the map by it and calculateScore scores its length.
	 */
	float zoomX;
	float zoomY;

	/**
	 * Frames waited after the round banner, or between shots, before the target appears; the wait
	 * is 40 frames.
	 */
	int manCnt;
	/**
	 * Two-band scale from cursor offset to map offset: mapSpareR and zoomSpareR apply to small
	 * offsets, and mapSpareR2 and zoomSpareR2 apply from mapSpareR outward.
	 */
	float mapSpareR;
	float zoomSpareR;
	float mapSpareR2;
	float zoomSpareR2;
	float bg_movespeed = 7.0f;

	/**
	 * Keyboard press state returned by KeyBoard.onTouch and passed back into DrawKeyBoard.
	 */
	boolean isDown = false;
	/**
	 * Set by a release on the score screen; paintScore acts on it in its next frame.
	 */
	boolean backToGame = false;
	int textSize = 20;
	
	/**
	 * The layout positions and sizes below are defaults; init overwrites them from the CS.handNo
	 * preset.
	 */
	int bg_c_y = 135;
	int bgback_y = 130;
	int bgfront_y = 161;
	int stand_y = 176;
	int water_img_x = 22;
	int water_img_y = 143;
	int tree_x = 0;
	int tree_y = 122;
	int treespace = 4;
	int base_y = 175;
	int ball_start_y = 0;
	int target_img_w = 0;
	int zoomspace = 2;
	/**
	 * Width taken by ten score slots; each slot is a tenth of it, and the round total is drawn to
	 * its right.
	 */
	int score10W = 950;
	int stickx = -10;
	int sticky = -15;
	/**
	 * Top line of the score table in paintScore.
	 */
	int DY = 0;
	int dspace = 0;
	/**
	 * Ball flight tuning for playingBall: horizontal pixels per frame, and the divisor that shapes
	 * the drop curve.
	 */
	float ball_speed;
	float ball_endh;

	public GameScreenView(GameActivity context) {
		super(context);
		init(context);
	}

	/**
	 * Has to run before the first frame. playAgain resets the game state, CS.handNo then picks one
	 * of five layout presets, and the remaining sizes are derived from the screen and bitmap
	 * sizes. A handNo outside 0 to 4 keeps the field defaults.
	 */
	public void init(Context context) {
		activity = (GameActivity) context;
		getHolder().addCallback(this);
		setKeepScreenOn(true);
		paint = new Paint();
		paint.setAntiAlias(true);
		textPaint = new Paint();
		textPaint.setAntiAlias(true);
		textPaint.setStyle(Paint.Style.STROKE);
		textPaint.setTypeface(Typeface.DEFAULT_BOLD);
		setFocusableInTouchMode(true);
		this.setOnTouchListener(this);
		random = new Random();
		playAgain();

		switch (CS.handNo) {
		case 0:
			bg_c_y = 135;
			bgback_y = 130;
			bgfront_y = 161;
			stand_y = CS.screenHeight - activity.stand_img.getHeight();
			water_img_x = CS.screenWidth - activity.water_img.getWidth();
			water_img_y = 143;
			tree_x = 0;
			tree_y = 122;
			textSize = 22;
			cursorSpareR = 38;
			mapSpareR = 11;
			zoomSpareR = 15;
			mapSpareR2 = 14;
			zoomSpareR2 = 19;
			target_img_w = activity.target_img.getWidth() + 10;
			stickx = -15;
			sticky = -10;
			zoomspace = 2;
			treespace = 4;
			dspace = 20;
			// Only shotMode 1 sets dy2, and there CS.mode 0, which uses the 20-slot bar, gets a
			// more negative dy than CS.mode 1.
			if (CS.shotMode == 0) {
				dy = -7;
			} else {
				dy2 = 17;
				if (CS.mode == 0) {
					dy = -12;
				} else {
					dy = -7;
				}
			}
			cursorSpeed = 4;
			bg_movespeed = 7.0f;
			ball_speed = 2.0f;
			ball_endh = 101;

			break;
		case 1:
			bg_c_y = 135;
			bgback_y = 130;
			bgfront_y = 161;
			stand_y = CS.screenHeight - activity.stand_img.getHeight();
			water_img_x = CS.screenWidth - activity.water_img.getWidth();
			water_img_y = 143;
			tree_x = 0;
			tree_y = 122;
			textSize = 25;
			cursorSpareR = 51;
			mapSpareR = 15;
			zoomSpareR = 20;
			mapSpareR2 = 19;
			zoomSpareR2 = 25;
			target_img_w = activity.target_img.getWidth() + 10;
			stickx = -15;
			sticky = -10;
			zoomspace = 2;
			treespace = 4;
			dspace = 20;
			if (CS.shotMode == 0) {
				dy = -7;
			} else {
				dy2 = 17;
				if (CS.mode == 0) {
					dy = -12;
				} else {
					dy = -7;
				}
			}
			cursorSpeed = 4;
			bg_movespeed = 7.0f;
			ball_speed = 3.0f;
			ball_endh = 152;

			break;
		case 2:
			bg_c_y = 647;
			bgback_y = 434;
			bgfront_y = 625;
			stand_y = CS.screenHeight - activity.stand_img.getHeight();
			water_img_x = CS.screenWidth - activity.water_img.getWidth();
			water_img_y = 520;
			tree_x = 0;
			tree_y = 425;
			textSize = 28;
			cursorSpareR = 76;
			stickx = -115;
			sticky = -10;
			zoomspace = 5;
			treespace = 10;
			dspace = 34;
			if (CS.shotMode == 0) {
				dy = -10;
			} else {
				dy2 = 26;
				if (CS.mode == 0) {
					dy = -18;
				} else {
					dy = -10;
				}
			}

			mapSpareR = 22;
			zoomSpareR = 30;
			mapSpareR2 = 28;
			zoomSpareR2 = 38;
			// Distance scales for the larger presets; presets 0 and 1 keep 1.0, so there each
			// pixel of distance costs one tenth.
			map_zoom = 0.34965035f;
			map_zoom2 = 0.81300811f;
			cursorSpeed = 6;
			bg_movespeed = 10.0f;
			// Target spacing is the target width plus two frames of scrolling; presets 0 and 1 use
			// a fixed 10-pixel gap instead.
			target_img_w = activity.target_img.getWidth()
					+ (int) bg_movespeed * 2;
			ball_speed = 6.0f;
			ball_endh = 635;
			break;
		case 3:
			bg_c_y = 979;
			bgback_y = 664;
			bgfront_y = 954;
			stand_y = CS.screenHeight - activity.stand_img.getHeight();
			water_img_x = CS.screenWidth - activity.water_img.getWidth();
			water_img_y = 770;
			tree_x = 0;
			tree_y = 650;
			textSize = 38;
			cursorSpareR = 118;
			stickx = -173;
			sticky = 35;
			zoomspace = 10;
			treespace = 24;
			dspace = 52;
			if (CS.shotMode == 0) {
				dy = -16;
			} else {
				dy2 = 38;
				if (CS.mode == 0) {
					dy = -26;
				} else {
					dy = -16;
				}
			}

			mapSpareR = 33;
			zoomSpareR = 44;

			mapSpareR2 = 44;
			zoomSpareR2 = 54;
			map_zoom = 0.23364486f;
			map_zoom2 = 0.543478261f;
			cursorSpeed = 9;
			bg_movespeed = 15.0f;
			target_img_w = activity.target_img.getWidth()
					+ (int) bg_movespeed * 2;
			ball_speed = 10.0f;
			ball_endh = 635;
			break;
		case 4:
			bg_c_y = 1516;
			bgback_y = 1038;
			bgfront_y = 1457;
			stand_y = CS.screenHeight - activity.stand_img.getHeight();
			water_img_x = CS.screenWidth - activity.water_img.getWidth();
			water_img_y = 1185;
			tree_x = 0;
			tree_y = 1000;
			textSize = 45;
			cursorSpareR = 188;

			stickx = -220;
			sticky = 80;
			zoomspace = 10;
			treespace = 44;
			dspace = 76;
			if (CS.shotMode == 0) {
				dy = -23;
			} else {
				dy2 = 57;
				if (CS.mode == 0) {
					dy = -40;
				} else {
					dy = -23;
				}
			}

			mapSpareR = 48;
			zoomSpareR = 66;

			mapSpareR2 = 66;
			zoomSpareR2 = 83;
			map_zoom = 0.155763240f;
			map_zoom2 = 0.362318841f;
			cursorSpeed = 13;
			bg_movespeed = 21.0f;
			target_img_w = activity.target_img.getWidth()
					+ (int) bg_movespeed * 2;
			ball_speed = 16.0f;
			ball_endh = 768;
			break;

		default:
			break;
		}
		// Example: a screen height of 480 and textSize 25 give DY = 96 + 75 = 171.
		DY = (int) (CS.screenHeight * 0.2f) + textSize * 3;
		// Example: an 800-pixel-wide screen gives 800 * 95 / 108 = 703 with integer division.
		score10W = CS.screenWidth * 95 / 108;
		textPaint.setTextSize(textSize);
		base_y = CS.screenHeight - activity.stand_img.getHeight()/2;
		// The ball's bottom edge sits 2/9 of the base's height below the base's top edge.
		ball_start_y = base_y + activity.img_base.getHeight() * 2 / 9
				- activity.img_ball.getHeight();
		// The keyboard's centre sits half its own size plus 20 pixels in from the bottom-left
		// corner.
		KeyBoard = new KeyBoardView(this, activity.Image_keyboard.getWidth()
				/ 2 + 20, CS.screenHeight - activity.Image_keyboard.getHeight()
				/ 2 - 20, activity.Image_keyboard, activity.Image_keyboard1,
				activity.Image_keyboard2);

	}

	/**
	 * Draw order sets the stacking: background, targets, cursor, player, zoom replay, swing, score
	 * bar, and the keyboard on top. A null canvas skips the frame, and statuses other than 0 and
	 * 14 draw nothing.
	 */
	public void onMDraw(Canvas c) {
		if (c == null)
			return;
		paint.setColor(Color.BLACK);

		switch (activity.status) {
		case 0:
			if (!isGameOver && !isGameScore) {

				if (CS.shotMode == 0) {
					c.drawBitmap(activity.bg_img, 0, 0, null);
				} else {
					paintBackGround(c);
				}
				paintTarget(c);
				paintCursor(c);
				paintMan(c);
				paintZoom(c);
				// The shotMode 1 swing runs here rather than in paintZoom, so the targets keep
				// scrolling behind it.
				if (CS.shotMode == 1 && canShowBall) {

					playingBall2(c);
				}
				paintBar(c);
				KeyBoard.DrawKeyBoard(c, isDown);

			}
			break;
		case 14:
			paintScore(c);
			break;
		
			
		}
	}

	/**
	 * Static scene used as the base of every shotMode 1 frame; paintTarget draws its scrolling
	 * layers over it while targets are up.
	 */
	public void paintBackGround(Canvas c) {

		c.drawBitmap(activity.bg_img, 0, 0, null);
		c.drawBitmap(activity.bgback_img, 0, bgback_y, null);
		c.drawBitmap(activity.bg_c_img, 0, bg_c_y - activity.bg_c_img.getHeight(), null);
		c.drawBitmap(activity.water_img, water_img_x, water_img_y, null);
		c.drawBitmap(activity.bgfront_img, 0, bgfront_y, null);
		c.drawBitmap(activity.tree[2], tree_x, tree_y, null);
		c.drawBitmap(activity.stand_img, 0, stand_y, null);
	}

	/**
	 * Runs every frame. In shotMode 0 it also closes the target phase once a shot is fired. In
	 * shotMode 1 it scrolls the target row, decides whether a shot may be fired, labels past shots
	 * and ends the row.
	 */
	public void paintTarget(Canvas c) {

		if (isFired && CS.shotMode == 0) {
			targetEnd();
		}
		if (canShowTarget && !canShowZoom) {
			if (CS.shotMode != 0) {

				// Front layer: one bg_movespeed step per frame, wrapped modulo the screen width
				// once it passes it.
				if (bg_movefDx < CS.screenWidth) {
					bg_movefDx += bg_movespeed;
				} else {
					bg_movefDx = (bg_movefDx + bg_movespeed) % CS.screenWidth;
				}
				// Backdrop: a third of the step, across three screen widths of images (c, b, a);
				// past three widths it wraps modulo one width.
				if (bg_movesDx < CS.screenWidth * 3) {
					bg_movesDx += bg_movespeed / 3;
				} else {
					bg_movesDx = (bg_movesDx + bg_movespeed / 3)
							% CS.screenWidth;
				}
				tarM += bg_movespeed;

				c.drawBitmap(activity.bg_c_img, 0 - bg_movesDx, bg_c_y
						- activity.bg_c_img.getHeight(), paint);
				c.drawBitmap(activity.bg_b_img, CS.screenWidth - bg_movesDx,
						bg_c_y - activity.bg_b_img.getHeight(), paint);
				c.drawBitmap(activity.bg_a_img, CS.screenWidth * 2 - bg_movesDx, 
						bg_c_y- activity.bg_a_img.getHeight(), paint);

				// In the last third, another copy of bg_c_img joins the strip's end, and the water
				// and first trees are drawn three widths further on so they scroll in with it.
				if (bg_movesDx > CS.screenWidth * 2
						&& bg_movesDx < CS.screenWidth * 3) {
					c.drawBitmap(activity.bg_c_img, CS.screenWidth * 3
							- bg_movesDx, bg_c_y
							- activity.bg_c_img.getHeight(), paint);
					c.drawBitmap(activity.water_img, CS.screenWidth * 3
							+ CS.screenWidth * 0.12f - bg_movesDx,
							water_img_y, paint);
					c.drawBitmap(activity.tree[2], CS.screenWidth * 3 + 1
							- bg_movesDx, tree_y, paint);
					c.drawBitmap(activity.tree[3], CS.screenWidth * 4
							+ CS.screenWidth * 0.36f - bg_movesDx, water_img_y
							+ activity.tree[3].getHeight(), paint);

				} else {
					c.drawBitmap(activity.water_img, CS.screenWidth * 0.12f
							- bg_movesDx, water_img_y, paint);
					c.drawBitmap(activity.tree[2], 1 - bg_movesDx, tree_y, paint);
					c.drawBitmap(activity.tree[3], CS.screenWidth
							+ CS.screenWidth * 0.36f - bg_movesDx, water_img_y
							+ activity.tree[3].getHeight(), paint);
				}
				c.drawBitmap(activity.tree[2],
						CS.screenWidth + CS.screenWidth * 0.69f - bg_movesDx,
						tree_y, paint);
				c.drawBitmap(activity.tree[2],
						CS.screenWidth * 2 + CS.screenWidth * 0.73f
								- bg_movesDx, tree_y - treespace, paint);

				c.drawBitmap(
						activity.tree[3],
						CS.screenWidth * 2 + CS.screenWidth * 0.19f
								- bg_movesDx, water_img_y
								- activity.tree[3].getHeight() + treespace,
						paint);
				c.drawBitmap(
						activity.tree[3],
						CS.screenWidth * 2 + CS.screenWidth * 0.87f
								- bg_movesDx, water_img_y
								- activity.tree[3].getHeight() + treespace * 2,
						paint);
				// Row size: 20 targets for CS.mode 0 or for the final round 7 of CS.mode 1,
				// otherwise 10; onTouch and paintBar use the same rule.
				int num = 0;
				if (CS.mode == 0 || (CS.mode == 1 && round == 7)) {
					num = 20;
				} else {
					num = 10;
				}

				// Target i starts at the right edge, i slots further right, and every target moves
				// left by tarM.
				for (int i = 0; i < num; i++) {
					c.drawBitmap(
							activity.target_img,
							CS.screenWidth + target_img_w * i - tarM,
							(CS.screenHeight - activity.target_img.getHeight()) / 2,
							paint);
					c.drawBitmap(
							activity.flag_img,
							CS.screenWidth + target_img_w * i - tarM + bg_movespeed * 2,
							(CS.screenHeight - activity.target_img.getHeight()) / 2 + bg_movespeed * 2,
							paint);

				}

				// n moves on once the current target's left edge is a full slot left of centre,
				// and it stops at the last target. Example: with width 800, slot 60 and n 0, it
				// advances when 800 - tarM < 340, that is once tarM passes 460.
				if (CS.screenWidth + n * target_img_w - tarM < CS.screenWidth
						/ 2 - target_img_w && n < (num -1)) {
					n++;
				}

				c.drawBitmap(activity.bgfront_img, 0 - bg_movefDx, bgfront_y,
						paint);

				c.drawBitmap(activity.bgfront_img, CS.screenWidth - bg_movefDx,
						bgfront_y, paint);
				c.drawBitmap(activity.stand_img, 0, stand_y, paint);
				// Passes the cursor's screen point and the current target's box, shifted one frame
				// of scrolling ahead, to Util.CheckTouch.
				if (Util.CheckTouch(CS.screenWidth / 2 + (int) cursorX,
						CS.screenHeight / 2 + (int) cursorY, CS.screenWidth + n
								* target_img_w - (tarM + bg_movespeed),
						(CS.screenHeight - activity.target_img.getHeight()) / 2,
						target_img_w, activity.target_img.getHeight())) {
					// On the first frame over a target, isFired is cleared once so that one shot
					// is allowed; the lock keeps a fired shot from being re-armed on the same
					// target.
					if (!fireLock) {
						isFired = false;
						fireLock = true;
					}
				} else {
					// Off target, shooting is blocked and the lock is released for the next
					// target.
					fireLock = false;
					isFired = true;
				}

				textPaint.setTextAlign(Paint.Align.CENTER);
				textPaint.setColor(Color.BLACK);
				Paint mPaint = new Paint();
				mPaint.setStyle(Paint.Style.FILL);
				mPaint.setColor(Color.rgb(255, 255, 255));
				// Labels each recorded shot: a white disc with the score text when the score is
				// above 10 tenths, otherwise "Miss". A slot whose calculateScore result was not
				// positive keeps "0" and so shows as a miss.
				for (int i = 0; i < num; i++) {
					if (cX[i] == 0 || cY[i] == 0) {
						continue;
					}
					if (Integer.parseInt(score2[i]) > 10) {
						curM[i] -= bg_movespeed;
						c
								.drawArc(new RectF(cX[i] + curM[i] - textSize
										* 2 / 5, cY[i] - textSize * 2 / 5,
										cX[i] + curM[i] + textSize * 2 / 5,
										cY[i] + textSize * 2 / 5), 0, 360,
										true, mPaint);
						textPaint.setTextSize(textSize / 2);
						c.drawText(score2[i], cX[i] + curM[i], cY[i]
								+ textSize / 4, textPaint);
					} else {
						textPaint.setTextSize(textSize);
						curM[i] -= bg_movespeed;
						c.drawText("Miss", cX[i] + curM[i], cY[i] + textSize
								/ 2, textPaint);
					}
				}
				textPaint.setTextSize(textSize);

				// Once the last target passes the same mark as in the n check above, the row ends:
				// the score bar takes over and the scroll resets.
				if (CS.screenWidth + (num - 1)
						* target_img_w - tarM < CS.screenWidth / 2
						- target_img_w) {
					canShowBar = true;
					canShowTarget = false;
					tarM = 0;
				}

			} else {
				// shotMode 0 has a single fixed target in the screen centre.
				c.drawBitmap(activity.target_img,
						(CS.screenWidth - activity.target_img.getWidth()) / 2,
						(CS.screenHeight - activity.target_img.getHeight()) / 2,
						paint);
			}

		}
	}

	/**
	 * Ends the target phase at most once; in shotMode 0 it starts the zoom replay, and in shotMode
	 * 1 it only hides the target.
	 */
	public void targetEnd() {
		if (canShowTarget) {
			canShowTarget = false;
			if (CS.shotMode == 0) {
				canShowZoom = true;
			}
		}
	}

	/**
	 * Moves the cursor in a random drift and draws it, but only while a target is up. The drift
	 * directions are re-picked whenever gameCnt is a multiple of 10.
	 */
	public void paintCursor(Canvas c) {

		if (canShowTarget) {
			if (CS.shotMode == 0) {
				if (gameCnt % 10 == 0) {
					xDir = Math.abs(random.nextInt()) % 2;
					yDir = Math.abs(random.nextInt()) % 2;
				}

				// shotMode 0 bounds: vertical from -cursorSpareR/4 to cursorSpareR, horizontal
				// within plus or minus cursorSpareR, in steps of R/40 and R/30 per frame. Example:
				// R = 51 gives 1.275 and 1.7 pixels.
				switch (yDir) {
				case 0:
					if (cursorY > -cursorSpareR / 4) {
						cursorY -= cursorSpareR / 40f;
					}
					break;
				case 1:
					if (cursorY < cursorSpareR) {
						cursorY += cursorSpareR / 40f;
					}
					break;
				}
				switch (xDir) {
				case 0:
					if (cursorX > -cursorSpareR) {
						cursorX -= cursorSpareR / 30f;
					}
					break;
				case 1:
					if (cursorX < cursorSpareR) {
						cursorX += cursorSpareR / 30f;
					}
					break;
				}

				// speedX and speedY are applied only when the result stays strictly inside plus or
				// minus cursorSpareR.
				if (cursorX + speedX > -cursorSpareR
						&& cursorX + speedX < cursorSpareR) {
					cursorX += speedX;
				}
				if (cursorY + speedY > -cursorSpareR
						&& cursorY + speedY < cursorSpareR) {
					cursorY += speedY;
				}
				c.drawBitmap(activity.cursor_img, (CS.screenWidth - activity.cursor_img
						.getWidth())
						/ 2
						+ cursorX, (CS.screenHeight - activity.cursor_img
						.getHeight())
						/ 2 - 2 + cursorY, paint);
			} else {
				// shotMode 1 narrows the drift: vertical from -R/4 to R/2, horizontal within R/6
				// with integer division, so R = 51 gives plus or minus 8.
				if (gameCnt % 10 == 0) {
					xDir = Math.abs(random.nextInt()) % 2;
					yDir = Math.abs(random.nextInt()) % 2;
				}
				switch (yDir) {
				case 0:
					if (cursorY > -cursorSpareR / 4) {
						cursorY -= cursorSpareR / 40f;
					}
					break;
				case 1:
					if (cursorY < cursorSpareR / 2) {
						cursorY += cursorSpareR / 40f;
					}
					break;
				}
				switch (xDir) {
				case 0:
					if (cursorX > -cursorSpareR / 6) {
						cursorX -= cursorSpareR / 30f;
					}
					break;
				case 1:
					if (cursorX < cursorSpareR / 6) {
						cursorX += cursorSpareR / 30f;
					}
					break;
				}
				// Here speedX is applied according to the current position, not the position after
				// the step.
				if (cursorX > -cursorSpareR / 6
						&& cursorX < cursorSpareR / 6) {
					cursorX += speedX;
				}
				if (cursorY + speedY > -cursorSpareR
						&& cursorY + speedY < cursorSpareR) {
					cursorY += speedY;
				}

				c.drawBitmap(activity.cursor_img, (CS.screenWidth - activity.cursor_img
						.getWidth())
						/ 2
						+ cursorX, (CS.screenHeight - activity.cursor_img
						.getHeight())
						/ 2 + cursorY, paint);
			}

		}
	}

	/**
	 * Draws the golfer and base, runs the round banner and the 40-frame wait before a target,
	 * shows the waiting swing, and processes a fired shot.
	 */
	public void paintMan(Canvas c) {
		// Idle phase between targets: nothing else is on screen, so the ball and stick are drawn
		// at rest and the replay counter is rewound.
		if (!canShowTarget && !canShowZoom && !canShowBar) {

			isOnShootlock = true;
			ball_move_end = 0;
			c.drawBitmap(activity.img_base, (CS.screenWidth - activity.img_base
					.getWidth())
					/ 2, base_y, paint);

			c.drawBitmap(activity.img_ball, (CS.screenWidth - activity.img_ball
					.getWidth())
					/ 2, ball_start_y, paint);
			c.drawBitmap(activity.stick[0], stickx, sticky, paint);

			textPaint.setTextAlign(Paint.Align.CENTER);
			textPaint.setColor(Color.WHITE);
			// An empty score list means a round is starting, so the banner slides up; this class
			// adds to score only in shotMode 0, so in shotMode 1 the banner shows before each row.
			if (score.size() == 0) {
				if (roundY > -activity.round_img.getHeight()) {
					c.drawBitmap(activity.round_img, 0, CS.screenHeight
							+ roundY - 2, paint);
					if (round == 7 || CS.mode == 0) {
						c.drawText("Final Round", activity.round_img.getWidth()
								/ 2 + 2, CS.screenHeight + roundY
								+ activity.round_img.getHeight() * 0.8f,
								textPaint);
					} else {
						c.drawText("Round" + round,
								activity.round_img.getWidth() / 2 + 2,
								CS.screenHeight + roundY
										+ activity.round_img.getHeight()
										* 0.8f, textPaint);
					}
					// Example: a banner 60 pixels tall rises 3 pixels per frame, so starting from
					// roundY 50 it takes about 37 frames to pass -60.
					roundY -= activity.round_img.getHeight() / 20;
				} else {
					roundY = -activity.round_img.getHeight();
					if (manCnt < 40) {
						manCnt++;
					} else {
						manCnt = 0;
						roundY = 50;
						canShowTarget = true;
						lock = false;
						// Opening cursor for shotMode 0: x from -(R-1) to R-1, since a negative
						// remainder is kept, and y from R/4 to R/4 + R - 1.
						cursorX = random.nextInt() % cursorSpareR;
						cursorY = Math.abs(random.nextInt() % cursorSpareR)
								+ cursorSpareR / 4;
					}
					c.drawBitmap(activity.round_img, 0, CS.screenHeight
							+ roundY - 2, paint);
					if (round == 7 || CS.mode == 0) {
						c.drawText("Final Round", activity.round_img.getWidth()
								/ 2 + 2, CS.screenHeight + roundY
								+ activity.round_img.getHeight() * 0.8f,
								textPaint);
					} else {
						c.drawText(
								"Round " + round, activity.round_img.getWidth()/ 2 + 2, 
								CS.screenHeight + roundY+ activity.round_img.getHeight() * 0.8f, 
								textPaint);
					}
				}
			} else {
				// Between shots of a shotMode 0 round there is no banner, only the 40-frame wait.
				if (manCnt >= 40) {
					manCnt = 0;
					roundY = 50;
					canShowTarget = true;
					lock = false;
					cursorX = random.nextInt() % cursorSpareR;
					cursorY = Math.abs(random.nextInt() % cursorSpareR)
							+ cursorSpareR / 4;
				} else {
					manCnt++;
				}
			}

			// In shotMode 1 this block catches manCnt in the same frame it reaches 40, before the
			// branches above reset it, and so it sets the opening cursor. For R = 51, x runs from
			// -101 to -1 and y from -25 to -14. It also rewinds the swing counters.
			if (manCnt >= 40 && CS.shotMode == 1) {
				manCnt = 0;
				roundY = 50;
				canShowTarget = true;
				lock = false;
				cursorX = random.nextInt() % cursorSpareR - cursorSpareR;
				cursorY = Math.abs(random.nextInt() % (cursorSpareR / 4))
						- cursorSpareR / 2;

				ballmove = -1;
				stickmove = -1;

			}
		} else {
			// While a target, replay or bar phase is active and no shot is pending, the player is
			// drawn standing.
			if (!isOnShoot) {
				c.drawBitmap(activity.img_base, (CS.screenWidth - activity.img_base
						.getWidth())
						/ 2, base_y, paint);

				if (CS.shotMode == 0) {
					if (ballshow == 1) {
						c.drawBitmap(activity.img_ball, (CS.screenWidth - activity.img_ball
								.getWidth())
								/ 2, ball_start_y, paint);
					}

					// Waiting swing: stick frames 0, 1, 2, 1, 0, five frames each, over a 25-frame
					// cycle.
					if (isOnShootlock) {
						c.drawBitmap(activity.img_ball, (CS.screenWidth - activity.img_ball
								.getWidth())
								/ 2, ball_start_y, paint);

						brassiecount++;
						if (brassiecount < 25) {

							if (brassiecount < 5) {
								c.drawBitmap(activity.stick[0], stickx, sticky, paint);
							} else if (brassiecount < 10) {
								c.drawBitmap(activity.stick[1], stickx, sticky, paint);
								
							} else if (brassiecount < 15) {
								c.drawBitmap(activity.stick[2], stickx, sticky, paint);
							
							} else if (brassiecount < 20) {
								c.drawBitmap(activity.stick[1], stickx, sticky, paint);
							} else {
								c.drawBitmap(activity.stick[0], stickx, sticky, paint);

							}
						} else {
							brassiecount = 0;
							c.drawBitmap(activity.stick[0], stickx, sticky, paint);
						}
					}
				} else {

					// In shotMode 1 the resting ball and stick are hidden while playingBall2 draws
					// the swing.
					if (!canShowBall) {
							c.drawBitmap(activity.img_ball, (CS.screenWidth - activity.img_ball
									.getWidth())
									/ 2, ball_start_y, paint);
						c.drawBitmap(activity.stick[0], stickx, sticky, paint);

					}
				}

			} else {
				// A shot was fired: it is consumed once, the ball stays shown until playingBall
				// hides it, and the waiting swing stops.
				playSound();
				ballshow = 1;
				isOnShootlock = false;
				isOnShoot = false;
				brassiecount = -1;
				if (CS.shotMode == 0) {

					// Two-band mapping per axis. Example with preset 0: cursorX 10 is under
					// mapSpareR 11, so zoomX = 15 * 10 / 11 = 13.6; cursorX 20 falls in the outer
					// band and gives 19 * 20 / 14 = 27.1.
					if (Math.abs(cursorX) < mapSpareR) {
						zoomX = zoomSpareR * cursorX / mapSpareR;
					} else {

						zoomX = zoomSpareR2 * cursorX / mapSpareR2;
					}
					if (Math.abs(cursorY) < mapSpareR) {
						zoomY = zoomSpareR * cursorY / mapSpareR;
					} else {

						zoomY = zoomSpareR2 * cursorY / mapSpareR2;
					}
				}
				// Scoring happens in the shot frame; paintBar shows the result later.
				calculateScore(c);

			}
		}
	}

	/**
	 * shotMode 0 replay of 99 frames: first the swing and flight, then a zoomed map in the
	 * bottom-right border showing where the ball landed. At frame 100 it hands over to the score
	 * bar.
	 */
	public void paintZoom(Canvas c) {

		if (canShowZoom) {
			zoomCnt++;
			if (zoomCnt < 100) {
				// Frames 1 to 39 run playingBall.
				if (zoomCnt < 40) {
					playingBall(c);
				} else {
					
					// The map is drawn between Util.setClip, given the border area inset by
					// zoomspace on each side, and Util.restoreSetClip. It is shifted by minus
					// zoomX and minus zoomY, so the landing point sits under the spot marker drawn
					// at the border's centre.
					Util.setClip(c, CS.screenWidth - activity.border_img.getWidth() + zoomspace, CS.screenHeight
							- activity.border_img.getHeight() +zoomspace, activity.border_img.getHeight() - zoomspace*2, activity.border_img.getHeight() - zoomspace*2  );
					c.drawBitmap(activity.img_map, CS.screenWidth
							- (activity.img_map.getWidth() + activity.border_img
									.getWidth()) / 2 - zoomX, CS.screenHeight
							- (activity.img_map.getHeight() + activity.border_img
									.getHeight()) / 2 - zoomY, paint);
					Util.restoreSetClip(c);
					c.drawBitmap(activity.spot_img, CS.screenWidth- (activity.spot_img.getWidth() + activity.border_img.getWidth()) / 2, 
							CS.screenHeight-(activity.spot_img.getHeight() + activity.border_img.getHeight()) / 2, paint);
					// The ball rolls in from the bottom-right corner toward the border's centre
					// column in steps of an eighth of the border width, two frames per step.
					ball_move_end++;
					if (ball_move_end < 2) {

						c.drawBitmap(activity.ball[0], CS.screenWidth
								- activity.ball[0].getWidth() / 2, CS.screenHeight
								- activity.ball[0].getHeight() / 2, paint);

					} else if (ball_move_end < 4) {
						c
								.drawBitmap(activity.ball[0], CS.screenWidth
										- activity.ball[0].getWidth() / 2
										- activity.border_img.getWidth() / 8, CS.screenHeight
										- activity.ball[0].getHeight() / 2
										- activity.border_img.getWidth() / 8,
										paint);

					} else if (ball_move_end < 6) {
						c
								.drawBitmap(activity.ball[0], CS.screenWidth
										- activity.ball[0].getWidth() / 2
										- activity.border_img.getWidth() / 4, CS.screenHeight
										- activity.ball[0].getHeight() / 2
										- activity.border_img.getWidth() / 4,
										paint);

					} else if (ball_move_end < 8) {
						c
								.drawBitmap(activity.ball[0], CS.screenWidth
										- activity.ball[0].getWidth() / 2
										- activity.border_img.getWidth() * 3 / 8, CS.screenHeight
										- activity.ball[0].getHeight() / 2
										- activity.border_img.getWidth() * 3 / 8,
										paint);

					} else if (zoomX >= -7 && zoomX <= 7 && zoomY >= -7
							&& zoomY <= 7 ) {
						// A landing within 7 map pixels on both axes shows the ball with the
						// Image_ball_a and Image_ball_b overlays until frame 13, after which no
						// ball is drawn.
						if(ball_move_end<14)
						{
							c
								.drawBitmap(activity.ball[0], CS.screenWidth
										- activity.ball[0].getWidth() / 2
										- activity.border_img.getWidth() / 2, CS.screenHeight
										- activity.ball[0].getHeight() / 2
										- activity.border_img.getWidth() / 2,
										paint);

						c
								.drawBitmap(activity.Image_ball_a, CS.screenWidth
										- activity.Image_ball_a.getWidth() / 2
										- activity.border_img.getWidth() / 2, CS.screenHeight
										- activity.Image_ball_a.getHeight() / 2
										- activity.border_img.getWidth() / 2,
										paint);
						c
								.drawBitmap(activity.Image_ball_b, CS.screenWidth
										- activity.Image_ball_b.getWidth() / 2
										- activity.border_img.getWidth() / 2, CS.screenHeight
										- activity.Image_ball_b.getHeight() / 2
										- activity.border_img.getWidth() / 2,
										paint);
						}
					} else {
						// Any other landing leaves the ball at the centre.
						c
								.drawBitmap(activity.ball[0], CS.screenWidth
										- activity.ball[0].getWidth() / 2
										- activity.border_img.getWidth() / 2, CS.screenHeight
										- activity.ball[0].getHeight() / 2
										- activity.border_img.getWidth() / 2,
										paint);
					}

					c.drawBitmap(activity.border_img, CS.screenWidth
							- activity.border_img.getWidth(), CS.screenHeight
							- activity.border_img.getHeight(), paint);

				}
			} else {
				// Rewinds the swing counters for the next shot and opens the score bar.
				ballmove = -1;
				stickmove = -1;
				zoomCnt = 0;
				canShowZoom = false;

				canShowBar = true;

			}
		}
	}

	/**
	 * Draws the score bar for 50 frames, then decides whether the round is over. shotMode 0 shows
	 * the shots taken so far, and shotMode 1 shows every slot of the row.
	 */
	public void paintBar(Canvas c) {
		if (canShowBar) {
			int num = 0;
			if (CS.shotMode == 0) {
				c.drawBitmap(activity.sbg_img, (CS.screenWidth - activity.sbg_img
						.getWidth())
						/ 2 - 1, CS.screenHeight - activity.sbg_img.getHeight()
						+ barY, paint);
				num = score.size();
			} else {
				if (CS.mode == 0 || (CS.mode == 1 && round == 7)) {
					c.drawBitmap(activity.sbg1_img, (CS.screenWidth - activity.sbg1_img
							.getWidth())
							/ 2, CS.screenHeight - activity.sbg1_img.getHeight()
							+ barY, paint);
					num = 20;
				} else {
					c.drawBitmap(activity.sbg_img, (CS.screenWidth - activity.sbg_img
							.getWidth())
							/ 2, CS.screenHeight
							- activity.sbg_img.getHeight() + barY, paint);
					num = 10;
				}

			}

			textPaint.setColor(Color.BLACK);
			textPaint.setTextAlign(Paint.Align.CENTER);
			String tmpScore = null;
			for (int i = 0; i < num; i++) {
				if (CS.shotMode == 0) {
					tmpScore = score.get(i);
				} else {
					tmpScore = score2[i];
				}

				// Scores are stored as whole tenths, so "109" is drawn as 10.9 and "85" as 8.5. A
				// one-character entry is an unplayed "0" and shows as "-.-". In the 20-slot layout
				// (num 20) the first ten slots are raised by dy2 to form a second row.
				if (CS.shotMode == 1 && num == 20) {
					if (tmpScore.length() > 2) {
						c.drawBitmap(
								activity.numbers[Integer.parseInt(tmpScore
										.substring(0, 1))], i % 10 * score10W
										/ 10, CS.screenHeight + barY + dy
										- activity.numbers[0].getHeight() - (20-i-1)/10 * dy2,
								paint);
						c.drawBitmap(activity.numbers[Integer.parseInt(tmpScore
								.substring(1, 2))]
								, activity.numbers[0].getWidth() + i % 10
										* score10W / 10, CS.screenHeight + barY
										+ dy - activity.numbers[0].getHeight()-(20-i-1)/10 * dy2, paint);
						c.drawBitmap(activity.dot_img, activity.numbers[0].getWidth() * 2 + i % 10 * score10W / 10, 
								CS.screenHeight + barY + dy -(20-i-1)/10 * dy2 - activity.dot_img.getHeight(), paint);
						c
								.drawBitmap(
										activity.numbers[Integer
												.parseInt(tmpScore.substring(2))],
										activity.numbers[0].getWidth() * 2
												+ activity.dot_img.getWidth()
												+ i % 10 * score10W / 10,
										CS.screenHeight + barY + dy
												- activity.numbers[0].getHeight()-(20-i-1)/10 * dy2, paint);
					} else if (tmpScore.length() == 1) {
						c.drawText("-.-", score10W/20 + i % 10 * score10W/10, CS.screenHeight
								+ barY + dy -(20-i-1)/10 * dy2, textPaint);

					} else {
						c.drawBitmap(
								activity.numbers[Integer.parseInt(tmpScore
										.substring(0, 1))], activity.dot_img.getWidth() + i % 10 * score10W / 10, CS.screenHeight + barY + dy
										- activity.numbers[0].getHeight() -(20-i-1)/10 * dy2, paint);
						c.drawBitmap(activity.dot_img, activity.numbers[0].getWidth() + activity.dot_img.getWidth() + i %10 * score10W / 10,
								CS.screenHeight + barY + dy -(20-i-1)/10 * dy2 - activity.dot_img.getHeight(), paint);
						c
								.drawBitmap(
										activity.numbers[Integer
												.parseInt(tmpScore.substring(1))],
										activity.numbers[0].getWidth() + activity.dot_img.getWidth()*2 + i % 10
												* score10W / 10, CS.screenHeight
												+ barY + dy - activity.numbers[0].getHeight()-(20-i-1)/10 * dy2, paint);
					}
				} else {
					if (tmpScore.length() > 2) {
						c
								.drawBitmap(
										activity.numbers[Integer
												.parseInt(tmpScore.substring(0, 1))],
										score10W * i / 10,
										CS.screenHeight + barY + dy
												- activity.numbers[0].getHeight(),
										paint);
						c
								.drawBitmap(
										activity.numbers[Integer
												.parseInt(tmpScore.substring(1, 2))],
										activity.numbers[0].getWidth() + score10W
												* i / 10, CS.screenHeight + barY
												+ dy - activity.numbers[0].getHeight(),
										paint);
						c.drawBitmap(activity.dot_img, activity.numbers[0].getWidth() * 2 + score10W * i / 10, 
								CS.screenHeight + barY + dy - activity.dot_img.getHeight(), paint);
						c.drawBitmap(
								activity.numbers[Integer.parseInt(tmpScore
										.substring(2))],
								activity.numbers[0].getWidth() * 2 + activity.dot_img.getWidth() + score10W
										* i / 10, CS.screenHeight + barY + dy
										- activity.numbers[0].getHeight(), paint);
					} else if (tmpScore.length() == 1) {
						c.drawText("-.-", score10W/20 + i % 10 * score10W/10, CS.screenHeight
								+ barY + dy -activity.dot_img.getHeight(), textPaint);

					} else {
						c.drawBitmap(
								activity.numbers[Integer.parseInt(tmpScore
										.substring(0, 1))], activity.dot_img.getWidth() + score10W * i / 10, CS.screenHeight + barY + dy
										- activity.numbers[0].getHeight(), paint);
						c.drawBitmap(activity.dot_img, activity.numbers[0].getWidth() + activity.dot_img.getWidth() + score10W * i / 10,
								CS.screenHeight + barY + dy - activity.dot_img.getHeight(), paint);
						c
								.drawBitmap(
										activity.numbers[Integer
												.parseInt(tmpScore.substring(1))],
										activity.numbers[0].getWidth() + activity.dot_img.getWidth() * 2 + score10W
												* i / 10, CS.screenHeight
												+ barY + dy - activity.numbers[0].getHeight(), paint);
					}
				}
			}
			// Total formatted in tenths. Example: 873 becomes "87.3", and shotMode 1 turns a
			// one-digit total such as 7 into "0.7".
			String tmpTotal = null;
			if (CS.shotMode == 0) {
				tmpTotal = String.valueOf(totalScore);
				tmpTotal = tmpTotal.substring(0, tmpTotal.length() - 1) + "."
						+ tmpTotal.substring(tmpTotal.length() - 1);
				textPaint.setColor(Color.BLACK);
				textPaint.setTextAlign(Paint.Align.LEFT);
				c.drawText(tmpTotal, score10W, CS.screenHeight + barY
						+ dy, textPaint);
			} else {
				tmpTotal = String.valueOf(totalScore);
				if (tmpTotal.length() < 2) {
					tmpTotal = "0."
							+ tmpTotal.substring(tmpTotal.length() - 1);
				} else {
					tmpTotal = tmpTotal.substring(0, tmpTotal.length() - 1)
							+ "." + tmpTotal.substring(tmpTotal.length() - 1);
				}
				textPaint.setColor(Color.BLACK);
				textPaint.setTextAlign(Paint.Align.CENTER);
				// With two rows, the total is centred between them.
				if (num == 20) {
					c.drawText(tmpTotal, (CS.screenWidth + score10W) / 2, CS.screenHeight + barY
							+ dy -dy2/2, textPaint);
				}else
				{
					c.drawText(tmpTotal, (CS.screenWidth + score10W) / 2, CS.screenHeight + barY
							+ dy , textPaint);
				}
			}
			barY = 0;
			// After 50 frames the bar closes. In shotMode 0 the round only ends at ten shots;
			// before that, paintMan's wait leads to the next target.
			if (barCnt < 50) {
				barCnt++;
			} else {
				isFired = false;
				if (CS.shotMode == 0) {
					// Round end: the total is recorded, CS.lock is set so that getScore merges it,
					// and the result screen is requested. CS.mode 0 ends the game after one round,
					// and CS.mode 1 ends it after round 7.
					if (score.size() == 10) {
						if (CS.mode == 0) {
							CS.lock = true;
							total.add(String.valueOf(totalScore));
							score.clear();
							canShowRound = true;
							isGameOver = true;
							showRound();

						}
						if (CS.mode == 1) {
							if (round <= 7) {
								CS.lock = true;
								total.add(String.valueOf(totalScore));
								score.clear();
								canShowRound = true;
								if (round == 7) {
									isGameOver = true;
								}
								showRound();
							}
						}
					}
				} else {
					// In shotMode 1 each bar ends a row and therefore a round. CS.mode 0 clears
					// the row here, while CS.mode 1 leaves that to backToGame in paintScore.
					if (CS.mode == 0) {
						CS.lock = true;
						total.add(String.valueOf(totalScore));
						score2 = new String[20];
						for (int i = 0; i < score2.length; i++) {
							score2[i] = "0";
						}
						canShowRound = true;
						isGameOver = true;
						showRound();
					}
					if (CS.mode == 1) {
						if (round <= 7) {
							CS.lock = true;
							total.add(String.valueOf(totalScore));
							canShowRound = true;
							if (round == 7) {
								isGameOver = true;
							}
							showRound();
						}
					}
				}

				barCnt = 0;
				canShowBar = false;

			}

		}

	}

	/**
	 * shotMode 0 swing and flight, one frame per call: eight stick frames with the ball resting
	 * for the first six, then 16 flight frames.
	 */
	public void playingBall(Canvas canvas) {
		stickmove++;
		if (stickmove < 8) {
			 
			if(stickmove<6)
			{
				c.drawBitmap(activity.img_ball, (CS.screenWidth - activity.img_ball
						.getWidth())
						/ 2, ball_start_y, paint);
			}
			c.drawBitmap(activity.stick[stickmove], stickx, sticky, paint);
		} else {
			ballshow = 0;
			ballmove++;

			if (ballmove < 16) {
				 
				// Flight frame k uses ball image k/2, moves right by k * ball_speed and drops
				// along k squared. Example with preset 1 on a 480-pixel screen: k = 10 gives y =
				// 100 * 480 / 152 = 315.8 plus 16 * density.
				c.drawBitmap(activity.ball[ballmove / 2],
						(CS.screenWidth - activity.img_ball.getWidth()) / 2 + ballmove* ball_speed, 
						ballmove * ballmove * (CS.screenHeight) / ball_endh + 16* CS.density,  paint);
			}

		}
	}

	/**
	 * shotMode 1 swing: eight stick frames, after which it clears canShowBall and rewinds
	 * stickmove, so onTouch can accept the next shot.
	 */
	public void playingBall2(Canvas canvas) {

		stickmove++;

		if (stickmove < 8) {

			if(stickmove<6)
			{
				c.drawBitmap(activity.img_ball, (CS.screenWidth - activity.img_ball
						.getWidth())
						/ 2, ball_start_y, paint);
			}
			c.drawBitmap(activity.stick[stickmove], stickx, sticky, paint);
		} else {

			canShowBall = false;
			stickmove = -1;
		}
	}

	/**
	 * Scores a shot in tenths as 109 minus a scaled distance.
	 */
	public void calculateScore(Canvas canvas) {
		if (CS.shotMode == 0) {
			// shotMode 0: the length of the zoom offset times map_zoom, truncated. Example with
			// preset 2: offset (30, 40) has length 50, and 50 * 0.3497 truncates to 17, so the
			// shot scores 92, shown as 9.2. Shots beyond ten are ignored.
			int dis = (int) (Math.sqrt((zoomX) * (zoomX) + (zoomY) * (zoomY)) * map_zoom);
			if (score.size() < 10) {
				score.add("" + (109 - dis));
				totalScore += (109 - dis);
			}
		} else {
			// shotMode 1: distance in screen pixels from the cursor point to the centre of target
			// n at mid-screen height.
			float tmpX = CS.screenWidth + n * target_img_w - tarM
					+ activity.target_img.getWidth() / 2;
			float tmpY = CS.screenHeight / 2f;
			float cX = CS.screenWidth / 2f + cursorX;
			float cY = CS.screenHeight / 2f + cursorY;
			float dis = (float) Math.sqrt((
					(Math.abs(tmpX - cX) * Math.abs(tmpX - cX)) 
					+ (Math.abs(tmpY - cY) * Math.abs(tmpY - cY))));
			// The shot point is recorded even when the score is not positive, so paintTarget still
			// labels it as a miss.
			this.cX[n] = cX;
			this.cY[n] = cY;
			// Example: a distance of 50 with map_zoom2 1.0 stores "59"; a distance of 109 or more
			// stores nothing and adds nothing.
			if (n < 20 && 109 - (int) (dis * map_zoom2) > 0) {

				score2[n] = "" + (109 - (int) (dis * map_zoom2));

				totalScore += (109 - (int) (dis * map_zoom2));

			}
		}
	}

	/**
	 * Result screen: the title, this round's score once getScore has set tmpStr_text, the ranked
	 * table, and the response to a release.
	 */
	public void paintScore(Canvas canvas) {
		paint.setColor(Color.rgb(0, 0, 0));
		Util.fillRect(canvas, paint, 0, 0, CS.screenWidth, CS.screenHeight);
		textPaint.setColor(Color.WHITE);
		textPaint.setTextAlign(Paint.Align.CENTER);
		if (round == 7 || CS.mode == 0) {
			c.drawText("Final Round",CS.screenWidth / 2, textSize * 3, textPaint);
		} else {
			c.drawText("Round " + round, CS.screenWidth / 2, textSize * 3, textPaint);
		}

		if (total.size() > 0 && tmpStr_text != null) {
			c.drawText("Current Round Score:" + tmpStr_text, CS.screenWidth / 2, DY - textSize, textPaint);
		}
		paint.setColor(Color.rgb(77, 77, 77));
		for (int i = 0; i < 5; i++) {
			Util.fillRect(canvas, paint, dspace / 2, DY + dspace * 2 * i, CS.screenWidth - dspace, dspace);
		}
		paint.setColor(Color.rgb(53, 53, 53));
		for (int i = 0; i < 5; i++) {
			Util.fillRect(canvas, paint, dspace / 2, dspace * 2 + DY + dspace * 2 * i, CS.screenWidth - dspace, dspace);
		}
		textPaint.setTextAlign(Paint.Align.LEFT);
		c.drawText("No.", CS.screenWidth * 0.08f, DY, textPaint);
		c.drawText("Name", CS.screenWidth * 0.2f, DY, textPaint);
		c.drawText("Country", CS.screenWidth * 0.5f, DY, textPaint);
		c.drawText("Total", CS.screenWidth * 0.8f, DY, textPaint);
		if (CS.shotMode == 0) {
			// Rows follow activity.index, which maps rank k to an entry of CS.nameCountrys written
			// by getScore as "name,country"; the player's own row is drawn red.
			for (int k = 0; k < activity.index.length; k++) {
				String tmp = String
						.valueOf(activity.scores[k]);
				String tmpStr = CS.nameCountrys.get(activity.index[k]);
				String nameStr = tmpStr.substring(0, tmpStr.indexOf(","));
				if (nameStr.equals(CS.name)) {
					textPaint.setColor(Color.rgb(255, 0, 0));
				} else {
					textPaint.setColor(Color.rgb(255, 255, 255));
				}
				c.drawText((k + 1) + ".", CS.screenWidth * 0.08f, DY + dspace
						+ dspace * k, textPaint);
				c.drawText(nameStr, CS.screenWidth * 0.2f, DY + dspace
						+ dspace * k, textPaint);
				// Example: a score of 873 is shown as "87.3".
				tmp = tmp.substring(0, tmp.length() - 1) + "."
						+ tmp.substring(tmp.length() - 1);
				
				c.drawText(tmp, CS.screenWidth * 0.8f, DY + dspace + dspace * k, textPaint);
				String tmpCountry = tmpStr.substring(tmpStr.indexOf(",") + 1).trim();
				// The flag drawn is the one whose CS.countryName entry equals the trimmed country
				// text.
				for (int i = 0; i < CS.countryName.length; i++) {
					if (tmpCountry.equals(CS.countryName[i])) {
						c.drawBitmap(activity.flags[i], CS.screenWidth* 0.52f, 
								DY + dspace + dspace * k- activity.flags[i].getHeight(), paint);
					}
				}
			}
		}
		else {
			for (int k = 0; k < activity.index1.length; k++) {
				String tmp = String.valueOf(activity.scores1[k]);
				String tmpStr = CS.nameCountrys.get(activity.index1[k]);
				String nameStr = tmpStr.substring(0, tmpStr.indexOf(","));
				if (nameStr.equals(CS.name)) {
					textPaint.setColor(Color.rgb(255, 0, 0));
				} else {
					textPaint.setColor(Color.rgb(255, 255, 255));
				}
				c.drawText((k + 1) + ".", CS.screenWidth * 0.08f, DY + dspace	+ dspace * k, textPaint);
				c.drawText(nameStr, CS.screenWidth * 0.2f, DY + dspace+ dspace * k, textPaint);
				tmp = tmp.substring(0, tmp.length() - 1) + "." + tmp.substring(tmp.length() - 1);
				c.drawText(tmp, CS.screenWidth * 0.8f, DY + dspace + dspace * k, textPaint);
				String tmpCountry = tmpStr.substring(tmpStr.indexOf(",") + 1).trim();
				for (int i = 0; i < CS.countryName.length; i++) {
					if (tmpCountry.equals(CS.countryName[i])) {
						c.drawBitmap(activity.flags[i],
								CS.screenWidth * 0.51f,
								DY + dspace + dspace * k
										- activity.flags[i].getHeight(), paint);
					}
				}
			}
		}
		if (backToGame) {
			// Clearing isRun lets RenderThread leave its loop after this frame, and the handler
			// message switches to the menu.
			if (isGameOver) {
				isRun = false;
				activity.myHandler.sendEmptyMessage(CS.MENUVIEWFRAME);
			} else {
				// Next round: the round total resets, shotMode 1 also resets its target row, and
				// status 0 returns to the play screen.
				round++;
				paint.setColor(Color.rgb(0, 0, 0));
				Util.fillRect(canvas, paint, 0, 0, CS.screenWidth, CS.screenHeight);
				textPaint.setTextAlign(Paint.Align.CENTER);
				textPaint.setColor(Color.rgb(255, 255, 255));
				c.drawText("loading...", CS.screenWidth / 2, CS.screenHeight / 2 + 50, textPaint);

				totalScore = 0;
				tmpStr_text = null;
				if (CS.shotMode == 1) {
					backToGame();
				}

				activity.status = 0;
				backToGame = false;

			}
		}
	}

	public boolean isPause() {
		return isPause;
	}

	public void setPause() {
		isPause = true;
	}

	public void setStart() {
		isPause = false;
	}

	/**
	 * Merges the finished round into the CS player list and ranks it for paintScore. It runs only
	 * while paintBar has set CS.lock and clears it afterwards, so each round end is merged once.
	 */
	public void getScore() {

		if (CS.lock) {

			// The index arrays start as identity, so before sorting, rank k is player k.
			for (int i = 0; i < activity.index.length; i++) {
				activity.index[i] = i;
			}
			for (int i = 0; i < activity.index1.length; i++) {
				activity.index1[i] = i;
			}
			if (CS.playerTotalScore.size() != 0) {
				CS.playerTotalScore.clear();
			}
			// Once the list holds 9 entries (shotMode 0) or 7 (shotMode 1), the entry at index 8
			// or 6 is removed before CS.tmpS is added, so the list keeps that length.
			if (CS.shotMode == 0) {
				if (CS.player.size() < 9) {

				} else if (CS.player.get(8) != null) {
					CS.player.remove(8);
				}
			} else {
				if (CS.player1.size() < 7) {

				} else if (CS.player1.get(6) != null) {
					CS.player1.remove(6);
				}
			}

			// total needs an entry for each round so far. Slots 0 to 6 of CS.tmpS hold round
			// totals, slot 7 the name and slot 8 the country; CS.mode 0 stores its single round in
			// slot 6.
			tmpStr_text = total.get(round - 1);
			CS.tmpS[7] = CS.name;
			CS.tmpS[8] = CS.country;
			if (CS.mode == 1) {
				CS.tmpS[round - 1] = tmpStr_text;
			} else {
				CS.tmpS[6] = tmpStr_text;
			}
			if (CS.shotMode == 0) {
				CS.player.add(CS.tmpS);
			} else {
				CS.player1.add(CS.tmpS);
			}
		
			// CS.mode 1 ranks by the sum of rounds 1 to round, so every player entry needs a
			// number in each of those slots; CS.mode 0 ranks by slot 6.
			if (CS.mode == 1) {
				if (CS.shotMode == 0) {
					for (int i = 0; i < CS.player.size(); i++) {
						String[] tmp = CS.player.get(i);
						int tmpTotal = 0;
						for (int j = 0; j < round; j++) {
							tmpTotal += Integer.parseInt(tmp[j]);
							
						}
						
						CS.playerTotalScore.add(String.valueOf(tmpTotal));
					}
				} else {
					for (int i = 0; i < CS.player1.size(); i++) {
						String[] tmp = CS.player1.get(i);
						int tmpTotal = 0;
						for (int j = 0; j < round; j++) {
							tmpTotal += Integer.parseInt(tmp[j]);
							
						}
						
						CS.playerTotalScore.add(String.valueOf(tmpTotal));
					}
				}
			} else {
				if (CS.shotMode == 0) {
					for (int i = 0; i < CS.player.size(); i++) {
						String[] tmp = CS.player.get(i);
						int tmpTotal = Integer.parseInt(tmp[6]);
						CS.playerTotalScore.add(String.valueOf(tmpTotal));
					}
				} else {
					for (int i = 0; i < CS.player1.size(); i++) {
						String[] tmp = CS.player1.get(i);
						int tmpTotal = Integer.parseInt(tmp[6]);
						CS.playerTotalScore.add(String.valueOf(tmpTotal));
					}
				}
			}
			
			// Example: "873" becomes "87.3" for the round score line.
			tmpStr_text = tmpStr_text.substring(0, tmpStr_text.length() - 1)
					+ "." + tmpStr_text.substring(tmpStr_text.length() - 1);
			CS.lock = false;

			// Adds one "name,country" entry per player, with the country lowercased, in player
			// order, and copies each player's total into activity.scores.
			if (CS.shotMode == 0) {
				for (int k = 0; k < CS.player.size(); k++) {
					String[] tmp = CS.player.get(k);
					String name = tmp[7];
					String tmpCountry = null;
					if (tmp[8] != null) {
						tmpCountry = tmp[8].toLowerCase();
					}
					CS.nameCountrys.add(name + "," + tmpCountry);
					activity.scores[k] = Integer.parseInt(CS.playerTotalScore.get(k));
					
				}
				
				// Pairwise passes swap scores[i] and scores[j] when scores[i] is higher, and apply
				// the same swap to index so each score stays paired with its nameCountrys entry.
				for (int i = 1; i < activity.scores.length; i++) {
					for (int j = 0; j < activity.scores.length - 1; j++) {
						if (activity.scores[i] > activity.scores[j]) {
							int temp = activity.scores[i];
							activity.scores[i] = activity.scores[j];
							activity.scores[j] = temp;

							int temp1 = activity.index[i];
							activity.index[i] = activity.index[j];
							activity.index[j] = temp1;
						}
					}
				}
			
			} else {
				for (int k = 0; k < CS.player1.size(); k++) {
					String[] tmp = CS.player1.get(k);
					String name = tmp[7];
					String tmpCountry = null;
					if (tmp[8] != null) {
						tmpCountry = tmp[8].toLowerCase();
					}
					CS.nameCountrys.add(name + "," + tmpCountry);
					activity.scores1[k] = Integer.parseInt(CS.playerTotalScore.get(k));
				
					
				}
				for (int i = 1; i < activity.scores1.length; i++) {
					for (int j = 0; j < activity.scores1.length - 1; j++) {
						if (activity.scores1[i] > activity.scores1[j]) {
							int temp = activity.scores1[i];
							activity.scores1[i] = activity.scores1[j];
							activity.scores1[j] = temp;

							int temp1 = activity.index1[i];
							activity.index1[i] = activity.index1[j];
							activity.index1[j] = temp1;
						}
					}
				}
			
			}
		}

	}

	/**
	 * Asks the activity once, through CS.GAMESCREENFRAME, to show the round result; canShowRound
	 * makes sure a second request in the same round does nothing.
	 */
	public void showRound() {
		if (canShowRound) {
			canShowRound = false;
			activity.myHandler.sendEmptyMessage(CS.GAMESCREENFRAME);
		}

	}

	public void playSound() {
		MediaPlay.playHitSound(activity);
	}

	public void stopSound() {
		MediaPlay.stopHitSound();
	}

	/**
	 * Clears the shotMode 1 target row and shot records for a new row, keeping the round, the
	 * totals and the rest of the game state.
	 */
	public void backToGame() {

		fireLock = false;
		count = 0;
		fireTime = 0;

		tarM = 0;

		targetNum = 0;
		n = 0;
		cX = new float[20];
		cY = new float[20];
		curM = new int[20];
		score2 = new String[20];
		for (int i = 0; i < score2.length; i++) {
			score2[i] = "0";
		}

	}

	/**
	 * Full reset to round 1 with empty scores, totals and CS.nameCountrys; init calls it before
	 * applying the layout presets.
	 */
	public void playAgain() {

		fireLock = false;
		count = 0;
		fireTime = 0;

		tarM = 0;

		targetNum = 0;
		n = 0;
		cX = new float[20];
		cY = new float[20];
		curM = new int[20];
		score2 = new String[20];
		for (int i = 0; i < score2.length; i++) {
			score2[i] = "0";
		}
		roundY = 50;
		round = 1;
		gameCnt = 0;
		canBack = false;
		isFired = false;
		canShowTarget = false;

		lock = false;
		canShowZoom = false;
		isOnShoot = false;
		canShowBar = false;
		manCnt = 0;
		score.clear();

		isGameOver = false;
		zoomCnt = 0;
		barCnt = 0;
		totalScore = 0;

		cursorX = 0;
		cursorY = 0;
		speedX = 0;
		speedY = 0;
		xDir = 0;
		yDir = 0;
		zoomX = 0;
		zoomY = 0;
		if (total.size() != 0) {
			total.clear();
		}
		if (CS.nameCountrys.size() != 0) {
			CS.nameCountrys.clear();
		}

	}
	/**
	 * Has to run before the surface is created again: a Thread can be started only once, and
	 * surfaceCreated makes a new one only when this field is null.
	 */
	public void clearThread()
	{
		if(renderThread != null){
			// Interrupting only cuts the render thread's sleep short; that thread ends once isRun
			// is false.
			renderThread.interrupt();
		}
		renderThread = null;
	}
	/**
	 * Clears the same state as playAgain.
	 */
	public void delete() {
		
		fireLock = false;
		count = 0;
		fireTime = 0;

		tarM = 0;

		targetNum = 0;
		n = 0;
		cX = new float[20];
		cY = new float[20];
		curM = new int[20];
		score2 = new String[20];
		for (int i = 0; i < score2.length; i++) {
			score2[i] = "0";
		}
		roundY = 50;
		round = 1;
		gameCnt = 0;
		canBack = false;
		isFired = false;
		canShowTarget = false;
		lock = false;
		canShowZoom = false;
		isOnShoot = false;
		canShowBar = false;
		manCnt = 0;
		score.clear();
		isGameOver = false;
		
		zoomCnt = 0;
		barCnt = 0;
		totalScore = 0;

		cursorX = 0;
		cursorY = 0;
		speedX = 0;
		speedY = 0;
		xDir = 0;
		yDir = 0;
		zoomX = 0;
		zoomY = 0;
		if (total.size() != 0) {
			total.clear();
		}
		if (CS.nameCountrys.size() != 0) {
			CS.nameCountrys.clear();
		}


	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
	}

	/**
	 * A surface change resumes drawing.
	 */
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		isPause = false;
	}

	public void surfaceCreated(SurfaceHolder holder) {
		// isRun is set before start so that the new thread's loop does not exit at once.
		isRun = true;
		if (renderThread == null)
			renderThread = new RenderThread();
		if (renderThread != null) {
			renderThread.start();
		}
	}

	public void surfaceDestroyed(SurfaceHolder holder) {

	}

	/**
	 * On the play screen a release fires a shot, and KeyBoard also receives every event, with its
	 * answer stored in isDown. Returns false when the view is not running, or on a release on the
	 * score screen.
	 */
	public boolean onTouch(View v, MotionEvent event) {

		switch (activity.status) {
		case 0:
			if (isRun) {
				// A release counts only if isDown, KeyBoard's answer for the previous event, is
				// true.
				if (isDown) {
					switch ( event.getAction() ) {
					case MotionEvent.ACTION_UP:
						System.out.println("canShowTarget="+canShowTarget);
						System.out.println("isFired="+isFired);
						System.out.println("canShowBall="+canShowBall);
						// Firing needs a visible target, an open shot (isFired false), no pause
						// and no swing in progress.
						if (canShowTarget && !isFired && !isPause && !canShowBall) {
							if (CS.shotMode == 1) {
								int num = 0;
								if (CS.mode == 0 || (CS.mode == 1 && round == 7)) {
									num = 20;
								} else {
									num = 10;
								}

								// shotMode 1 allows at most num shots per row; backToGame resets
								// count.
								if (count < num) {
									isFired = true;
									isOnShoot = true;
									canShowBall = true;
									count++;
								}
							} else {
								
								isFired = true;
								isOnShoot = true;
							}

						}
						break;
						
					}
				}
				isDown = KeyBoard.onTouch(event, isDown);
				if (isDown) {
					return this.isDown;
				}
			} else {
				return false;
			}
			break;
		case 14:
			// On the score screen any release sets backToGame, and paintScore acts on it in the
			// next frame: it ends the game once isGameOver is set, or else starts the next round.
			if (event.getAction() == MotionEvent.ACTION_UP) {
				if (isGameOver) {
					backToGame = true;
				} else {
					backToGame = true;
					activity.btnlayout.setVisibility(View.VISIBLE);
				}
				return false;
			}
			break;
		default:
			break;
		}
		return true;
	}

	/**
	 * Frame loop of at most about 20 frames a second because of the 50 ms sleep; the frame
	 * counters above advance at most once per loop.
	 */
	class RenderThread extends Thread {

		public void run() {
			while (isRun) {
				c = null;

				if (!isPause) {
					try {
						if (c == null) {
							// Locking and drawing happen while holding the holder's monitor.
							// lockCanvas can return null; then onMDraw draws nothing and nothing
							// is posted.
							synchronized (getHolder()) {
								c = getHolder().lockCanvas(null);
								try {
									onMDraw(c);
								} catch (Exception e) {
									// A frame that fails is reported and still posted below, so
									// the surface is unlocked for the next frame.
									e.printStackTrace();
								}
							}
						}
						if (c != null) {
							getHolder().unlockCanvasAndPost(c);
						}
					} catch (Exception e) {

					}
				}
				try {
					Thread.sleep(50);
				} catch (Exception e) {
				}
			}
		}
	}

}
