/*
 * Decodes the game's bitmaps from drawable resources into fields of a GameActivity on a background
 * thread, and later recycles them. Building the object starts an MThread. That thread calls
 * loading() for the images both shot modes use, then loadSureShot() when CS.shotMode is 0 or
 * loadRapid() otherwise, waits a second and posts CS.GAME to the activity's myHandler. Nearly
 * every field is decoded only while it is null, so bitmaps left from an earlier load are reused;
 * flags is the exception. unloading() recycles everything, resets the fields to null so the next
 * load decodes from scratch, and posts CS.GAMEOVER.
 */
package com.braratia.holeinone.game;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.braratia.holeinone.R;
import com.braratia.holeinone.data.CS;

public class LoadGameImage {
	/**
	 * Every bitmap is written into and freed from fields of this activity, and its myHandler
	 * receives both completion messages.
	 */
	private GameActivity activity;
	/**
	 * Holds the same object as activity, typed as a Context.
	 */
	Context context;
	/**
	 * Refers to the most recently started loader, since each run() call replaces it.
	 */
	MThread thread;
	int picSize = 500;

	
	/**
	 * Construction starts the load at once, so the activity's bitmap fields must not be read until
	 * myHandler receives CS.GAME.
	 */
	public LoadGameImage(GameActivity activity) {
		this.activity = activity;
		context = activity;
		run();
	}

	/**
	 * Interrupting makes the loader's one-second sleep throw, at once if the flag was set while
	 * decoding, so CS.GAME is not posted. loading() has no interrupt checks, so decoding already
	 * under way runs to its end and its bitmaps stay in the activity's fields.
	 */
	public void clearThread() {
		thread.interrupt();
	}

	/**
	 * The constructor already calls this once. Calling it again starts a second loader next to the
	 * first, and clearThread() then reaches only the newer one.
	 */
	public void run() {
		thread = new MThread();
		thread.start();
	}

	/**
	 * Only the bitmap is recycled; the caller's field still points at it. The caller must set that
	 * field to null, because a recycled bitmap can no longer be drawn. Null input is ignored.
	 */
	public void unLoadingImage(Bitmap bitmap) {
		if (bitmap != null) {
			bitmap.recycle();
		}
	}

	int i;

	/**
	 * Runs on the loader thread before the mode-specific loader. A guarded field decodes once and
	 * stays until unloading() nulls it. For example, a second load without unloading keeps the
	 * existing keyboard and ball images and decodes only the flags again.
	 */
	public void loading() {
		if (activity.Image_keyboard == null) {
			activity.Image_keyboard = BitmapFactory.decodeResource(
					activity.getResources(), R.drawable.keyboard);
		}
		if (activity.Image_keyboard1 == null) {
			activity.Image_keyboard1 = BitmapFactory.decodeResource(
					activity.getResources(), R.drawable.keyboard1);
		}
		if (activity.Image_keyboard2 == null) {
			activity.Image_keyboard2 = BitmapFactory.decodeResource(
					activity.getResources(), R.drawable.keyboard2);
		}
		if (activity.Image_ball_a == null) {
			activity.Image_ball_a = BitmapFactory.decodeResource(
					activity.getResources(), R.drawable.ball_a);
		}
		if (activity.Image_ball_b == null) {
			activity.Image_ball_b = BitmapFactory.decodeResource(
					activity.getResources(), R.drawable.ball_b);
		}
		if (activity.sbg_img == null) {
			activity.sbg_img = BitmapFactory.decodeResource(
					activity.getResources(), R.drawable.sbg_l2_qualify);
		}
		if (activity.img_ball == null) {
			activity.img_ball = BitmapFactory.decodeResource(
					activity.getResources(), R.drawable.ball);
		}
		if (activity.img_base == null) {
			activity.img_base = BitmapFactory.decodeResource(
					activity.getResources(), R.drawable.base);

		}
		if (activity.dot_img == null) {
			activity.dot_img = BitmapFactory.decodeResource(
					activity.getResources(), R.drawable.dot);

		}
		if (activity.border_img == null) {
			activity.border_img = BitmapFactory.decodeResource(
					activity.getResources(), R.drawable.zoom_border);

		}
		if (activity.stand_img == null) {
			activity.stand_img = BitmapFactory.decodeResource(
					activity.getResources(), R.drawable.stand);
		}
		if (activity.cursor_img == null) {
			activity.cursor_img = BitmapFactory.decodeResource(
					activity.getResources(), R.drawable.cursor);
		}
		if (activity.numbers == null) {
			// Index d holds panel_d, so a digit value indexes its own image directly; for example,
			// 7 gives the panel_7 bitmap.
			activity.numbers = new Bitmap[10];
			activity.numbers[0] = BitmapFactory.decodeResource(
					activity.getResources(), R.drawable.panel_0);
			activity.numbers[1] = BitmapFactory.decodeResource(
					activity.getResources(), R.drawable.panel_1);
			activity.numbers[2] = BitmapFactory.decodeResource(
					activity.getResources(), R.drawable.panel_2);
			activity.numbers[3] = BitmapFactory.decodeResource(
					activity.getResources(), R.drawable.panel_3);
			activity.numbers[4] = BitmapFactory.decodeResource(
					activity.getResources(), R.drawable.panel_4);
			activity.numbers[5] = BitmapFactory.decodeResource(
					activity.getResources(), R.drawable.panel_5);
			activity.numbers[6] = BitmapFactory.decodeResource(
					activity.getResources(), R.drawable.panel_6);
			activity.numbers[7] = BitmapFactory.decodeResource(
					activity.getResources(), R.drawable.panel_7);
			activity.numbers[8] = BitmapFactory.decodeResource(
					activity.getResources(), R.drawable.panel_8);
			activity.numbers[9] = BitmapFactory.decodeResource(
					activity.getResources(), R.drawable.panel_9);
		}
		if (activity.ball == null) {
			// The eight frames ball0 to ball7 are stored in index order and built together in one
			// pass, because the guard checks only the array, not each entry.
			activity.ball = new Bitmap[8];
			activity.ball[0] = BitmapFactory.decodeResource(
					activity.getResources(), R.drawable.ball0);
			activity.ball[1] = BitmapFactory.decodeResource(
					activity.getResources(), R.drawable.ball1);
			activity.ball[2] = BitmapFactory.decodeResource(
					activity.getResources(), R.drawable.ball2);
			activity.ball[3] = BitmapFactory.decodeResource(
					activity.getResources(), R.drawable.ball3);
			activity.ball[4] = BitmapFactory.decodeResource(
					activity.getResources(), R.drawable.ball4);
			activity.ball[5] = BitmapFactory.decodeResource(
					activity.getResources(), R.drawable.ball5);
			activity.ball[6] = BitmapFactory.decodeResource(
					activity.getResources(), R.drawable.ball6);
			activity.ball[7] = BitmapFactory.decodeResource(
					activity.getResources(), R.drawable.ball7);
		}
		// Flags are rebuilt on every call, with no null guard. Entry i always belongs to
		// CS.countryName[i], so CS.countryName must hold at least 16 non-null names. A name with no
		// matching drawable leaves a null entry.
		activity.flags = new Bitmap[16];
		for (int i = 0; i < 16; i++) {
			// These two names are matched here because getBitmapFlag has no branch for them; every
			// other name is passed on to it.
			if (CS.countryName[i].equals("czech republic")) {
				activity.flags[i] = BitmapFactory.decodeResource(
						activity.getResources(), R.drawable.flags_czech);
			} else if (CS.countryName[i].equals("u.s.a")) {
				activity.flags[i] = BitmapFactory.decodeResource(
						activity.getResources(), R.drawable.flags_us);
			} else {
				activity.flags[i] = getBitmapFlag(CS.countryName[i]);
			}
		}

		if (activity.stick == null) {
			// The eight brassie drawables go into indexes 0 to 7 in order. As with ball, only a
			// null array triggers a rebuild.
			activity.stick = new Bitmap[8];
			activity.stick[0] = BitmapFactory.decodeResource(
					activity.getResources(), R.drawable.brassie0);
			activity.stick[1] = BitmapFactory.decodeResource(
					activity.getResources(), R.drawable.brassie1);
			activity.stick[2] = BitmapFactory.decodeResource(
					activity.getResources(), R.drawable.brassie2);
			activity.stick[3] = BitmapFactory.decodeResource(
					activity.getResources(), R.drawable.brassie3);
			activity.stick[4] = BitmapFactory.decodeResource(
					activity.getResources(), R.drawable.brassie4);
			activity.stick[5] = BitmapFactory.decodeResource(
					activity.getResources(), R.drawable.brassie5);
			activity.stick[6] = BitmapFactory.decodeResource(
					activity.getResources(), R.drawable.brassie6);
			activity.stick[7] = BitmapFactory.decodeResource(
					activity.getResources(), R.drawable.brassie7);
		}
	}

	/**
	 * Compares name with case-sensitive equals against fourteen lowercase names and decodes a new
	 * bitmap on each call, with no caching. Any other string returns null, including "Germany" and
	 * "czech republic". A null name throws NullPointerException.
	 */
	public Bitmap getBitmapFlag(String name) {
		if (name.equals("austria")) {
			return BitmapFactory
					.decodeResource(activity.getResources(), R.drawable.flags_austria);
		} else if (name.equals("china")) {
			return BitmapFactory.decodeResource(activity.getResources(), R.drawable.flags_china);
		} else if (name.equals("finland")) {
			return BitmapFactory
					.decodeResource(activity.getResources(), R.drawable.flags_finland);
		} else if (name.equals("france")) {
			return BitmapFactory.decodeResource(activity.getResources(), R.drawable.flags_france);
		} else if (name.equals("germany")) {
			return BitmapFactory
					.decodeResource(activity.getResources(), R.drawable.flags_germany);
		} else if (name.equals("hungary")) {
			return BitmapFactory.decodeResource(activity.getResources(),
					R.drawable.flags_hungary);
		} else if (name.equals("india")) {
			return BitmapFactory.decodeResource(activity.getResources(), R.drawable.flags_india);
		} else if (name.equals("italy")) {
			return BitmapFactory.decodeResource(activity.getResources(), R.drawable.flags_italy);
		} else if (name.equals("poland")) {
			return BitmapFactory
					.decodeResource(activity.getResources(), R.drawable.flags_poland);
		} else if (name.equals("romania")) {
			return BitmapFactory.decodeResource(activity.getResources(),
					R.drawable.flags_romania);
		} else if (name.equals("russia")) {
			return BitmapFactory.decodeResource(activity.getResources(), R.drawable.flags_russia);
		} else if (name.equals("serbia")) {
			return BitmapFactory.decodeResource(activity.getResources(), R.drawable.flags_serbia);
		} else if (name.equals("british")) {
			return BitmapFactory.decodeResource(activity.getResources(),
					R.drawable.flags_british);
		} else if (name.equals("ukraine")) {
			return BitmapFactory.decodeResource(activity.getResources(),
					R.drawable.flags_ukraine);
		}
		return null;
	}

	/**
	 * Loads images for any CS.shotMode other than 0. target_img, round_img and bg_img share fields
	 * with loadSureShot but use different drawables, and each is null-guarded. After a mode change
	 * they show the new mode's images only if those fields were null beforehand.
	 */
	public void loadRapid() {
		if (activity.target_img == null) {
			activity.target_img = BitmapFactory.decodeResource(
					activity.getResources(), R.drawable.target);
		}
		if (activity.round_img == null) {
			activity.round_img = BitmapFactory.decodeResource(
					activity.getResources(), R.drawable.roundbg_rapid);
		}
		if (activity.sbg1_img == null) {
			activity.sbg1_img = BitmapFactory.decodeResource(
					activity.getResources(), R.drawable.sbg_l2_final);
		}
		if (activity.bg_img == null) {
			activity.bg_img = BitmapFactory.decodeResource(
					activity.getResources(), R.drawable.sky);

		}
		if (activity.bg_a_img == null) {
			activity.bg_a_img = BitmapFactory.decodeResource(
					activity.getResources(), R.drawable.bg0a);

		}
		if (activity.bg_b_img == null) {
			activity.bg_b_img = BitmapFactory.decodeResource(
					activity.getResources(), R.drawable.bg0b);

		}
		if (activity.bg_c_img == null) {
			activity.bg_c_img = BitmapFactory.decodeResource(
					activity.getResources(), R.drawable.bg0c);
		}
		if (activity.water_img == null) {
			activity.water_img = BitmapFactory.decodeResource(
					activity.getResources(), R.drawable.water);

		}
		if (activity.bgfront_img == null) {
			activity.bgfront_img = BitmapFactory.decodeResource(
					activity.getResources(), R.drawable.bg_front);
		}
		if (activity.bgback_img == null) {
			activity.bgback_img = BitmapFactory.decodeResource(
					activity.getResources(), R.drawable.bgback);
		}
		// Holds four images, tr0 to tr3 in order. unloading() loops over exactly four entries, so
		// this size and that loop bound must change together.
		if (activity.tree == null) {
			activity.tree = new Bitmap[4];
			activity.tree[0] = BitmapFactory.decodeResource(
					activity.getResources(), R.drawable.tr0);
			activity.tree[1] = BitmapFactory.decodeResource(
					activity.getResources(), R.drawable.tr1);
			activity.tree[2] = BitmapFactory.decodeResource(
					activity.getResources(), R.drawable.tr2);
			activity.tree[3] = BitmapFactory.decodeResource(
					activity.getResources(), R.drawable.tr3);
		}
		if (activity.flag_img == null) {
			activity.flag_img = BitmapFactory.decodeResource(
					activity.getResources(), R.drawable.flag);

		}
	}

	/**
	 * Used when CS.shotMode is 0. It fills water_img, target_img, round_img and bg_img, which
	 * loadRapid also fills, here from the map, roundbg and bg drawables. spot_img and img_map are
	 * decoded only by this method.
	 */
	public void loadSureShot() {
		if (activity.water_img == null) {
			activity.water_img = BitmapFactory.decodeResource(
					activity.getResources(), R.drawable.water);

		}
		if (activity.target_img == null) {
			activity.target_img = BitmapFactory.decodeResource(
					activity.getResources(), R.drawable.map);
		}

		if (activity.round_img == null) {
			activity.round_img = BitmapFactory.decodeResource(
					activity.getResources(), R.drawable.roundbg);
		}
		if (activity.spot_img == null) {
			activity.spot_img = BitmapFactory.decodeResource(
					activity.getResources(), R.drawable.zoom_spot);

		}
		if (activity.img_map == null) {
			activity.img_map = BitmapFactory.decodeResource(
					activity.getResources(), R.drawable.zoom_map);
		}
		if (activity.bg_img == null) {
			activity.bg_img = BitmapFactory.decodeResource(activity.getResources(), R.drawable.bg);
		}
	}

	/**
	 * Recycles every loaded bitmap, sets each field back to null so that a later load decodes it
	 * again, and then signals myHandler with CS.GAMEOVER.
	 */
	public void unloading() {
		
		System.out.println("-------------unloading()-------------");
		// This local shadows the field i, so the loops below never change the field.
		int i;
		// tree is set to null inside its guard; the single-image fields are set to null together
		// further down.
		if (activity.tree != null) {
			for (i = 0; i < 4; i++) {
				unLoadingImage(activity.tree[i]);
			}
			activity.tree = null;
		}
		if (activity.Image_keyboard != null)
			unLoadingImage(activity.Image_keyboard);
		if (activity.Image_keyboard1 != null)
			unLoadingImage(activity.Image_keyboard1);
		if (activity.Image_keyboard2 != null)
			unLoadingImage(activity.Image_keyboard2);
		if (activity.img_map != null)
			unLoadingImage(activity.img_map);
		if (activity.flag_img != null)
			unLoadingImage(activity.flag_img);
		if (activity.bgback_img != null)
			unLoadingImage(activity.bgback_img);
		if (activity.bgfront_img != null)
			unLoadingImage(activity.bgfront_img);
		if (activity.water_img != null)
			unLoadingImage(activity.water_img);
		if (activity.stand_img != null)
			unLoadingImage(activity.stand_img);
		if (activity.bg_a_img != null)
			unLoadingImage(activity.bg_a_img);
		if (activity.bg_b_img != null)
			unLoadingImage(activity.bg_b_img);
		if (activity.bg_c_img != null)
			unLoadingImage(activity.bg_c_img);
		if (activity.img_base != null)
			unLoadingImage(activity.img_base);
		if (activity.img_ball != null)
			unLoadingImage(activity.img_ball);
		if (activity.bg_img != null)
			unLoadingImage(activity.bg_img);
		if (activity.target_img != null)
			unLoadingImage(activity.target_img);
		if (activity.cursor_img != null)
			unLoadingImage(activity.cursor_img);
		if (activity.Image_ball_a != null)
			unLoadingImage(activity.Image_ball_a);
		if (activity.Image_ball_b != null)
			unLoadingImage(activity.Image_ball_b);
		if (activity.sbg_img != null)
			unLoadingImage(activity.sbg_img);
		if (activity.img_ball != null)
			unLoadingImage(activity.img_ball);
		if (activity.img_base != null)
			unLoadingImage(activity.img_base);
		if (activity.dot_img != null)
			unLoadingImage(activity.dot_img);
		if (activity.border_img != null)
			unLoadingImage(activity.border_img);

		if (activity.numbers != null) {
			for (i = 0; i < activity.numbers.length; i++) {
				unLoadingImage(activity.numbers[i]);
			}
		}
		activity.numbers = null;
		if (activity.ball != null) {
			for (i = 0; i < activity.ball.length; i++) {
				unLoadingImage(activity.ball[i]);
			}
			activity.ball = null;
		}
		if (activity.stick != null) {
			for (i = 0; i < activity.stick.length; i++) {
				unLoadingImage(activity.stick[i]);
			}
			activity.stick = null;
		}
		if (activity.round_img != null)
			unLoadingImage(activity.round_img);
		if (activity.spot_img != null)
			unLoadingImage(activity.spot_img);
		if (activity.sbg1_img != null)
			unLoadingImage(activity.sbg1_img);
		// Entries may be null where a country name had no drawable; unLoadingImage skips those.
		if (activity.flags != null) {
			for (i = 0; i < activity.flags.length; i++) {
				unLoadingImage(activity.flags[i]);
			}
			activity.flags = null;
		}
		// Every single-image field is set to null here, after all recycling is done. A field added
		// to a loader must be recycled above and listed here. Otherwise the next load's null guard
		// keeps the recycled bitmap instead of decoding a new one.
		activity.Image_keyboard = activity.Image_keyboard1 = activity.Image_keyboard2 = activity.img_map
				= activity.flag_img = activity.bgback_img = activity.bgfront_img = activity.water_img
				= activity.stand_img = activity.bg_a_img = activity.bg_b_img = activity.bg_c_img
				= activity.img_base = activity.img_ball = activity.bg_img = activity.target_img
				= activity.cursor_img = activity.Image_ball_a = activity.Image_ball_b = activity.sbg_img
				= activity.dot_img = activity.border_img = activity.round_img = activity.spot_img
				= activity.sbg1_img = null;
		// An interrupt only cuts this pause short; garbage collection and CS.GAMEOVER still follow.
		try {
			Thread.sleep(40);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		// Requests a collection once all references have been dropped; the runtime may treat it
		// only as a hint.
		System.gc();
		// CS.GAMEOVER tells the activity that unloading has finished.
		activity.myHandler.sendEmptyMessage(CS.GAMEOVER);
	}

	/**
	 * Works in a fixed order: shared images, then mode images, then the view reference is cleared,
	 * then the wait, then the signal. CS.shotMode is read when the thread reaches that check, not
	 * when the object is built.
	 */
	class MThread extends Thread {
		@Override
		public void run() {
			System.out.println("-------------loading()-------------");
			
			loading();
			// 0 selects the sure-shot images, and any other value selects the rapid images; for
			// example, 1 and -1 both lead to loadRapid().
			if (CS.shotMode == 0) {
				loadSureShot();
			}
			else{
				loadRapid();
			}
			// The activity's gameScreenView is cleared before CS.GAME is posted, so whatever
			// handles that message finds it null.
			if(activity.gameScreenView != null){
				activity.gameScreenView = null;
			}
			
			// Holds the loading phase for at least one second. If interrupted, as when the game is
			// left while loading, the wait ends early and CS.GAME is not sent.
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				return;
			}
			// CS.GAME tells the activity that all bitmaps for the current mode are ready.
			activity.myHandler.sendEmptyMessage(CS.GAME);
		}
	}
}
